/*
 * Declares no fields, so it carries no data from a response.
 */
package com.dordabex.apihelper.api.trakt.entities;

public class ResponseRevoke {
}
