/*
 * Fieldless event; MainActivity answers it by rebuilding every pager tab.
 */
package com.dortavan.events;

public class SyncEvent {
    public SyncEvent() {
    }
}
