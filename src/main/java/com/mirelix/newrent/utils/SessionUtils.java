package com.mirelix.newrent.utils;

/**
 * The login state, over LocalStorage's logged-in flag.
 */
public class SessionUtils {

    public static boolean isLoggedIn() {
        return LocalStorage.isLoggedIn();
    }

    public static void login() {
        LocalStorage.setLoggedIn(true);
    }

    /**
     * Drops the flag, the stored user and the stored account id, so nothing of the old account stays.
     */
    public static void logout() {
        LocalStorage.setLoggedIn(false);
        PersistUtils.clearCurrentUser();
        LocalStorage.clearAccountId();
    }
}
