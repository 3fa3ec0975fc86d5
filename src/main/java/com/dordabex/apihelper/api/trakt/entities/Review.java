/*
 * Holds one flag, isHeader, set and read through its accessors; no review content is stored.
 */
package com.dordabex.apihelper.api.trakt.entities;

public class Review {

    private boolean isHeader;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }
}
