/*
 * Profile of one account as read by Gson: name, privacy and VIP flags, join time, location,
 * biography, avatar images, age and gender. Getters and setters pass values through with no
 * checks. images starts as an empty AvatarImages, so it is non-null unless a setter stores null.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName ("username")
    @Expose
    private String username;

    /**
     * Named _private because private is a Java keyword; the annotation still maps it to the
     * "private" key.
     */
    @SerializedName ("private")
    @Expose
    private boolean _private;

    @SerializedName ("name")
    @Expose
    private String name;

    /**
     * Primitive booleans, so an absent "vip" or "vip_ep" key leaves false, which cannot be told
     * apart from an explicit false.
     */
    @SerializedName ("vip")
    @Expose
    private boolean vip;

    @SerializedName ("vip_ep")
    @Expose
    private boolean vipEp;

    /**
     * Kept as the raw string from the JSON and never parsed to a date, unlike the DateTime fields
     * in UserTraktItem.
     */
    @SerializedName ("joined_at")
    @Expose
    private String joinedAt;

    @SerializedName ("location")
    @Expose
    private String location;

    @SerializedName ("about")
    @Expose
    private String about;

    @SerializedName ("images")
    @Expose
    private AvatarImages images = new AvatarImages();

    /**
     * A missing age key reads as 0 because the field is a primitive int, so 0 cannot be told apart
     * from a supplied 0.
     */
    @SerializedName ("age")
    @Expose
    private int age;

    @SerializedName ("gender")
    @Expose
    private String gender;

    public String getAbout() {
        return about;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public AvatarImages getImages() {
        return images;
    }

    public String getJoinedAt() {
        return joinedAt;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public boolean isPrivate() {
        return _private;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isVipEp() {
        return vipEp;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImages(AvatarImages images) {
        this.images = images;
    }

    public void setJoinedAt(String joinedAt) {
        this.joinedAt = joinedAt;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrivate(boolean _private) {
        this._private = _private;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVipEp(boolean vipEp) {
        this.vipEp = vipEp;
    }
}
