package com.dortavan;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.ApiStandIn;

/**
 * Starts the API stand-in once for the whole test run, before any app is created, and points the
 * app's API setting at it, as the start command does.
 */
public class StandInListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (System.getProperty("apihelper.base.url") == null) {
            System.setProperty("apihelper.base.url", ApiStandIn.start(0).baseUrl());
            // On a device Retrofit hands its answers to the main thread; it tells a device by this name.
            System.setProperty("java.vm.name", "Dalvik");
        }
    }
}
