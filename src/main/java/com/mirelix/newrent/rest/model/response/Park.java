/*
 * Holds one park record that Gson fills from JSON by the keys in @SerializedName. The record has
 * string ids, a name, a picture and charge text, a double latitude and longitude pair, a distance,
 * and int codes for type, state, charge and selection. It implements Serializable, so the whole
 * record can be passed as one object.
 */
package com.mirelix.newrent.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Park implements Serializable {

    @SerializedName("parkId")
    public String parkId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("platformCode")
    public String platformCode;
    @SerializedName("parkName")
    public String parkName;
    @SerializedName("parkPic")
    public String parkPic;
    @SerializedName("parkCharge")
    public String parkCharge;
    @SerializedName("parkChargeStr")
    public String parkChargeStr;
    /**
     * If a key is absent from the JSON, Gson leaves the field at its default, so missing lat and
     * lng read as 0.0 and not null.
     */
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("address")
    public String address;
    @SerializedName("type")
    public int type;                // 1快 2一般 3慢
    @SerializedName("state")
    public int state;               // 0下架 1上架
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("ifCharge")
    public int ifCharge;            // 0免费 1收费
    @SerializedName("parkDistance")
    public int parkDistance;
    @SerializedName("selectView") // 0 默认 1 选中
    public int selectView;
}
