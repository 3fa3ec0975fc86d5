package com.dordabex.apihelper.api;

import io.realm.annotations.RealmModule;

/**
 * A Realm Module listing all RealmObjects that are part of the library.
 */
@RealmModule(library = true, allClasses = true)
public class MyLibraryModule {
}
