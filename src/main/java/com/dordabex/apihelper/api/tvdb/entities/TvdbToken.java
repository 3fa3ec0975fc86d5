/*
 * Holds the token string that login and refreshToken replies deserialize into.
 */
package com.dordabex.apihelper.api.tvdb.entities;

public class TvdbToken {

    public String token;

}
