package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 一键寻车
 * platformCode	字符串	当前坐标系
 *
 * returnType 0 表示获取在线控制器,1表示在线且空闲
 */
public class QuickFindCarRequest {
    @SerializedName("controllerIds")
    public String controllerIds; // 多个controllerId用英文逗号,隔断  一键寻车必填
    @SerializedName("platformCode")
    public String platformCode; //WGS84/BD-09/GOOGLE/GCJ-02
    /**
     * If unset, this defaults to 0, the online option rather than idle.
     */
    @SerializedName("returnType")
    public int returnType; //0->在线 1->空闲
}
