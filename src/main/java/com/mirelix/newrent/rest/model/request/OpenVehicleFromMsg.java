/*
 * Pairs a user id and a controller id with an int state, which Gson sends as 0 when left unset.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class OpenVehicleFromMsg {
    @SerializedName("userId")
    public String userId;
    @SerializedName("controllerId")
    public String controllerId;
    @SerializedName("state")
    public int state;
}
