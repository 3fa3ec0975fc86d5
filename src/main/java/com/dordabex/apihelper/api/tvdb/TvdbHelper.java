/*
 * Declares an empty class with no members, so it holds no state.
 */
package com.dordabex.apihelper.api.tvdb;

public class TvdbHelper {
}
