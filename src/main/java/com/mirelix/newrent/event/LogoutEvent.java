/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.mirelix.newrent.event;

public class LogoutEvent {
}
