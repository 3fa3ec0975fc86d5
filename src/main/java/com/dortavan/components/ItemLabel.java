/*
 * Holds a single label string.
 */
package com.dortavan.components;

public class ItemLabel {

    private String label;

    public ItemLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
