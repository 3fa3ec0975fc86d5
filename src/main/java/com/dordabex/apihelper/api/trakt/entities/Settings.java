package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

/**
 * Each part starts as an empty object, so a getter returns non-null until a setter or mapping puts
 * null there.
 */
public class Settings {

    @a_2
    @c_2("user")
    private User user = new User();
    @a_2
    @c_2("account")
    private Account account = new Account();
    @a_2
    @c_2("connections")
    private Connections connections = new Connections();
    @a_2
    @c_2("sharing_text")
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
