/*
 * Event carrying one public boolean flag set at construction.
 */
package com.dortavan.events;

public class BooleanEvent {
    public boolean flag;

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }
}
