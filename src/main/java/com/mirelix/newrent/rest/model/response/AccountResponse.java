/*
 * Wraps a single Account as the body of a serializable response.
 */
package com.mirelix.newrent.rest.model.response;

import com.mirelix.newrent.rest.model.Account;

import java.io.Serializable;

public class AccountResponse implements Serializable {
    public Account account;
}
