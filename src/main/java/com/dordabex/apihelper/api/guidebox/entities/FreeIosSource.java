package com.dordabex.apihelper.api.guidebox.entities;

/**
 * A class representing a single free ios link.
 */
public class FreeIosSource {
}
