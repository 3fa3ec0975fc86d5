/*
 * This class has no fields, so Gson keeps one empty object per JSON element.
 */
package com.dordabex.apihelper.api.guidebox.entities;

public class SubscriptionAndroidSource {
}
