/*
 * Event carrying an image URL that MainActivity loads into its drawer header.
 */
package com.dortavan.events;

public class ImageEvent {
    public String imageUrl;
}
