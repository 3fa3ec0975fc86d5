package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of the OAuth token exchange. Either code or refreshToken is set, with the matching
 * grant type; the one left null is not written.
 */
public class TokenBody {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;

    @SerializedName("client_id")
    @Expose
    private String clientId;

    @SerializedName("client_secret")
    @Expose
    private String clientSecret;

    @SerializedName("redirect_uri")
    @Expose
    private String redirectUri;

    @SerializedName("grant_type")
    @Expose
    private String grantType;

    public void setCode(String code) {
        this.code = code;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }
}
