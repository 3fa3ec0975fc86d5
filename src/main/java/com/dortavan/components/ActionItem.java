/*
 * Immutable value pairing an action type with a key and a count; the fields are set once in the
 * constructor and have no setters.
 */
package com.dortavan.components;

public class ActionItem {

    private ActionType actionType;
    private String key;
    private int count;

    /**
     * Each kind appears as an ADD/REMOVE pair for one list type.
     */
    public enum ActionType {ADD_FAVORITES, REMOVE_FAVORITES, ADD_WATCHLIST, REMOVE_WATCHLIST, ADD_WATCHEDLIST, REMOVE_WATCHEDLIST, ADD_COLLECTION, REMOVE_COLLECTION, ADD_CUSTOM_LIST, REMOVE_CUSTOM_LIST}


    public ActionItem(ActionType actionType, String key, int count) {
        this.actionType = actionType;
        this.key = key;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }

    public ActionType getActionType() {
        return actionType;
    }
}
