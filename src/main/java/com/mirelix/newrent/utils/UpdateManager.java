package com.mirelix.newrent.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.mirelix.newrent.support.Constants;

/**
 * Offers a new version of the app and downloads it from Constants.appUrl with the system
 * DownloadManager; its notification opens the installer when the download is done.
 */
public class UpdateManager {

    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Offers the update to versionName; with cancelable the user may put it off.
     */
    public void checkUpdateInfo(String versionName, String versionCode, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 " + versionName + " 已发布，是否立即更新？")
                .setCancelable(cancelable)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (cancelable) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /**
     * This version may no longer be used: the dialog cannot be dismissed, and its button only starts
     * the download.
     */
    public void showForceUpdateDialog(String versionName) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("当前版本已停用，请更新到新版本 " + versionName + " 后使用")
                .setCancelable(false)
                .setPositiveButton("立即更新", null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download();
            }
        });
    }

    private void download() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Constants.appUrl))
                .setTitle("新版本下载")
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "newrent.apk");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        CommonToast.createToast().ToastShow(2, "正在下载新版本...");
    }
}
