/*
 * Fieldless event; MainActivity answers it by redrawing the drawer header.
 */
package com.dortavan.events;

public class UserChangedEvent {
    public UserChangedEvent() {
    }
}
