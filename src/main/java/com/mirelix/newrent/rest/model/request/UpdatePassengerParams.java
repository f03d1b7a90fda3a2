/*
 * Has no SerializedName annotations, so Gson's default naming uses the Java field names as the
 * JSON keys.
 */
package com.mirelix.newrent.rest.model.request;

public class UpdatePassengerParams {
    public int gender;
    public String nickName;
    public String password;
    //乘客ID
    public String accountId;
}
