/*
 * Marker event with no fields; its class alone is the signal.
 */
package com.mirelix.newrent.event;

public class ToMainUIEvent {
}
