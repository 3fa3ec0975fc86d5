package com.dordabex.apihelper.api.omdb.entities;

import b.c.c.x.c_2;

/**
 * One entry of the OMDb Ratings list: a source name and its value as text, such as "91%" or
 * "74/100".
 */
public class Rating {
    private static final String FIELD_SOURCE = "Source";
    private static final String FIELD_VALUE = "Value";
    @c_2(FIELD_SOURCE)
    private String mSource;
    @c_2(FIELD_VALUE)
    private String mValue;

    public String getSource() {
        return mSource;
    }

    public String getValue() {
        return mValue;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
