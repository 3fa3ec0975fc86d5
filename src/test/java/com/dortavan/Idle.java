package com.dortavan;

import android.os.Looper;

import com.dortavan.utils.AppStorage;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, as the phone would, while the app waits for the API stand-in. */
public final class Idle {

    private Idle() {
    }

    /** Runs the main looper until the condition holds, or fails after thirty seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            pass();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a moment of app time pass: pending work, animations and network answers. */
    public static void pass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Waits for a list file that the app writes from a thread to hold this many entries. It reads
     * the text itself: the app's reader deletes a file that it finds half written.
     */
    public static void untilListFile(String name, int entries) {
        File file = new File(AppStorage.getInstance().getDirectoryPath() + name);
        until(() -> {
            try {
                return new JSONArray(new String(Files.readAllBytes(file.toPath()))).length() == entries;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
