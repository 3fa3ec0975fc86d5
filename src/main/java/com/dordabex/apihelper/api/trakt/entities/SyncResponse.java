/*
 * Empty type: it declares no fields, so any data mapped onto it is dropped.
 */
package com.dordabex.apihelper.api.trakt.entities;

public class SyncResponse {

}
