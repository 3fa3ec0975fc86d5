/*
 * Event carrying one public String field set at construction.
 */
package com.dortavan.events;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
