package com.mirelix.newrent.persistence;

import com.google.gson.annotations.SerializedName;
import com.mirelix.newrent.rest.model.Account;
import com.mirelix.newrent.utils.PersistUtils;

/**
 * The signed-in user as PersistUtils keeps it. An empty User (account id 0) stands for nobody
 * signed in.
 */
public class User {
    @SerializedName("accountId")
    private long accountId;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("nickName")
    private String nickName;

    public User() {
    }

    public User(Account account) {
        this.accountId = account.getAccountId();
        this.mobile = account.getMobile();
        this.nickName = account.getNickName();
    }

    public long getAccountId() {
        return accountId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * After a profile update: changes the nickname and stores this user again.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
        PersistUtils.saveCurrentUser(this);
    }
}
