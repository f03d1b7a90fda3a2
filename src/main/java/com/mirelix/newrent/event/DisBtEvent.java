/*
 * Marker event with no fields; only its class carries meaning.
 */
package com.mirelix.newrent.event;

public class DisBtEvent {
}
