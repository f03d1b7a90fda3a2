package com.mirelix.newrent.utils;

import com.google.gson.Gson;
import com.mirelix.newrent.persistence.User;
import com.mirelix.newrent.rest.model.Account;
import com.mirelix.newrent.support.GlobalContext;

/**
 * Keeps the signed-in user across restarts, as JSON in the app's SharedPreferences.
 */
public class PersistUtils {

    private static final String CURRENT_USER = "current_user";

    /**
     * Never null: with nobody stored it is an empty User whose account id is 0.
     */
    public static User getCurrentUser() {
        String json = GlobalContext.getLocalStorage().getString(CURRENT_USER, null);
        return json == null ? new User() : new Gson().fromJson(json, User.class);
    }

    /**
     * On login: the account the server answered with becomes the signed-in user.
     */
    public static void saveCurrentUser(Account account) {
        saveCurrentUser(new User(account));
    }

    public static void saveCurrentUser(User user) {
        GlobalContext.getLocalStorage().edit().putString(CURRENT_USER, new Gson().toJson(user)).commit();
    }

    public static void clearCurrentUser() {
        GlobalContext.getLocalStorage().edit().remove(CURRENT_USER).commit();
    }
}
