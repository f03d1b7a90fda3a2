/*
 * Carries a card number, name, customer id, password and amount. The amount is a boxed Double, so
 * when it is unset Gson's defaults leave it out of the JSON.
 */
package com.mirelix.newrent.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetWithdrawalsRequest {
    @SerializedName("bankCardNo") public String bankCardNo;
    @SerializedName("name") public String name;
    @SerializedName("customerId") public String customerId;
    @SerializedName("passWord") public String passWord;
   @SerializedName("money") public Double money;
}
