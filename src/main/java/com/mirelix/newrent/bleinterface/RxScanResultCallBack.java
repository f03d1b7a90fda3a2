/*
 * Callback contract for RxAndroidBle scans: RxScanResult receives a ScanResult and RxScanZero
 * carries no data.
 */
package com.mirelix.newrent.bleinterface;

import com.polidea.rxandroidble.scan.ScanResult;

public interface RxScanResultCallBack {
    void RxScanZero();
    void RxScanResult(ScanResult scanResult);
}
