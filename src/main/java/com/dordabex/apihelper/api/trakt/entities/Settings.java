/*
 * Groups the user, account, connections and sharing-text sections of one settings response under
 * their JSON keys. It is a plain Gson object with no persistence or logic beyond getters and
 * setters.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {

    /**
     * Each section starts as an empty object, so a getter returns non-null when the JSON leaves a
     * key out. This holds unless the JSON sets the key to null or a setter passes null.
     */
    @Expose
    @SerializedName("user")
    private User user = new User();
    @Expose
    @SerializedName("account")
    private Account account = new Account();
    @Expose
    @SerializedName("connections")
    private Connections connections = new Connections();
    @Expose
    @SerializedName("sharing_text")
    private SharingText sharingText = new SharingText();

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Connections getConnections() {
        return connections;
    }

    public void setConnections(Connections connections) {
        this.connections = connections;
    }

    public SharingText getSharingText() {
        return sharingText;
    }

    public void setSharingText(SharingText sharingText) {
        this.sharingText = sharingText;
    }
}
