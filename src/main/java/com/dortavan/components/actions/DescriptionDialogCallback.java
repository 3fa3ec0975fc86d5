package com.dortavan.components.actions;

/**
 * Called when a list description is to be shown in full.
 */
public interface DescriptionDialogCallback {
    void onShowDescription();
}
