/*
 * Declares an empty type with no fields or methods, so an instance carries no data.
 */
package com.dordabex.apihelper.api.guidebox.entities;

public class TvEverywhereAndroidSource {
}
