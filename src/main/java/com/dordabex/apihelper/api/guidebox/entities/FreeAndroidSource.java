package com.dordabex.apihelper.api.guidebox.entities;

/**
 * A class representing a single free android link.
 */
public class FreeAndroidSource {
}
