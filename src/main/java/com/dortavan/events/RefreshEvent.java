/*
 * Fieldless event; subscribers can respond only to its arrival.
 */
package com.dortavan.events;

public class RefreshEvent {
    public RefreshEvent() {
    }
}
