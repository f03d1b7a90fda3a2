/*
 * Builds control command strings by putting the pass between a fixed prefix and a fixed suffix.
 * Each getter rebuilds its string from the current pass and stores it in its field, so setPass
 * changes every later command.
 */
package com.mirelix.newrent.utils;

/**
 * 拼接蓝牙的控车指令
 */

public class BleMsgUtils {
    private String FIND_VEHICLE_Msg;
    private String BLE_STATE_Msg;
    private String FIND_PASS = "18181818";

    public String getBLE_STATE_Msg() {
        BLE_STATE_Msg = "18180D04" + pass + "0100000D0A";
        return BLE_STATE_Msg;
    }

    public String getFIND_PASS() {
        return FIND_PASS;
    }

    public void setFIND_PASS(String FIND_PASS) {
        this.FIND_PASS = FIND_PASS;
    }

    private String START_VEHICLE_Msg;
    private String END_VEHICLE_Msg;
    private String FORTIFY_VEHICLE_Msg;
    private String WITHDRAW_VEHICLE_Msg;
    private String pass;

    /**
     * The pass is inserted verbatim with no length or format check; a null pass becomes the text
     * "null".
     */
    public BleMsgUtils(String pass) {
        this.pass = pass;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getFIND_VEHICLE_Msg() {

        FIND_VEHICLE_Msg = "18180D03" + pass + "0100000D0A";
        return FIND_VEHICLE_Msg;
    }

    public String getSTART_VEHICLE_Msg() {
        // Start and end share a prefix and differ only in the two characters after the pass, "01"
        // versus "00".
        START_VEHICLE_Msg = "18180D01" + pass + "0100000D0A";
        return START_VEHICLE_Msg;
    }

    public String getEND_VEHICLE_Msg() {
        END_VEHICLE_Msg = "18180D01" + pass + "0000000D0A";
        return END_VEHICLE_Msg;
    }

    public String getFORTIFY_VEHICLE_Msg() {
        // Fortify and withdraw pair the same way under their own shared prefix.
        FORTIFY_VEHICLE_Msg = "18180D02" + pass + "0100000D0A";
        return FORTIFY_VEHICLE_Msg;
    }

    public String getWITHDRAW_VEHICLE_Msg() {
        WITHDRAW_VEHICLE_Msg = "18180D02" + pass + "0000000D0A";
        return WITHDRAW_VEHICLE_Msg;
    }
}
