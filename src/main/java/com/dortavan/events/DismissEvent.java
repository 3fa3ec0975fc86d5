/*
 * Fieldless event; MainActivity reacts by rebuilding its custom-list drawer entries.
 */
package com.dortavan.events;

public class DismissEvent {
    public DismissEvent() {
    }
}
