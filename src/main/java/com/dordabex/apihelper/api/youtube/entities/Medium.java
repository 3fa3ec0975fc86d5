package com.dordabex.apihelper.api.youtube.entities;

/**
 * One size of a video thumbnail; the fields are those of every size.
 */
public class Medium extends Default {
}
