package com.mirelix.newrent.event;

/**
 * Posted after the profile was saved, so open screens show the new avatar and nickname.
 */
public class UpdateProfileEvent {
    private final String avatar;
    private final String nickName;

    public UpdateProfileEvent(String avatar, String nickName) {
        this.avatar = avatar;
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }
}
