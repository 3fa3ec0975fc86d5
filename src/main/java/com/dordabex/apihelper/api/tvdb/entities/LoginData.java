package com.dordabex.apihelper.api.tvdb.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of the login request: the API key that the token is issued for.
 */
public class LoginData {

	@SerializedName("apikey")
	@Expose
	private String apikey;

	public LoginData(String apikey) {
		this.apikey = apikey;
	}
}
