package com.dordabex.apihelper.api.guidebox.entities;

/**
 * A class representing a web free source.
 */
public class FreeWebSource {
}
