/*
 * Simple holder for a titled link: the constructor sets title and url, and the other fields keep
 * their defaults until assigned.
 */
package com.dortavan.movieprofile.model;

public class ProfileItem {
    public String subtitle;
    public String extra;
    public int index;
    public String title;
    public String url;

    public ProfileItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
