/*
 * Event holding no fields; subscribers can react only to its arrival.
 */
package com.dortavan.events;

public class FlagEvent {
    public FlagEvent(boolean isTrue) {
    }
}
