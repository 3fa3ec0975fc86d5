/*
 * Event carrying one public enabled flag set at construction.
 */
package com.dortavan.events;

public class StateEvent {
    public boolean enabled;

    public StateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
