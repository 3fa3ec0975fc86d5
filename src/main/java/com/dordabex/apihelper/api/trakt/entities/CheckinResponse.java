/*
 * Declares no fields, so any JSON mapped to it yields an empty object.
 */
package com.dordabex.apihelper.api.trakt.entities;

public class CheckinResponse {

}
