/*
 * Declares a Realm module that includes every Realm model class.
 */
package com.dortavan.utils;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true)
public class AppRealmModule {

}
