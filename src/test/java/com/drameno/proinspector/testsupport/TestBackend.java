package com.drameno.proinspector.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.drameno.backend.BackendServer;
import com.drameno.backend.Store;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.utils.Generic;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test support: starts the backend stand-in from stubs/ on a free 127.0.0.1 port and stores in the
 * app's preferences what a validated licence leaves behind, pointing at it. The licence check
 * itself is untouched: the licence server is never reached and always refuses.
 */
public final class TestBackend {
    /** The seed data of the backend stand-in, relative to the project directory. */
    public static final String DATA_FILE = "stubs/backend-data.json";

    private TestBackend() {
    }

    /** Starts the backend on a free port with a fresh store seeded from DATA_FILE. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(Store.load(Paths.get(DATA_FILE)));
        backend.start(0);
        return backend;
    }

    /**
     * What LoginActivity keeps when the licence server accepts the app's service key: the key
     * under R.string.licenseKey and "ValidLicense", "OnBoardingCompleted", and the service URL
     * (the returned service path + "/ProInspectorJson.svc/") under CustomSharedPreference's
     * SERVICE_URL, all in the "com.drameno.pro_inspector" preferences.
     */
    public static void storeValidatedLicence(Context context, BackendServer backend) {
        String serviceKey = Generic.getInstance(context).getServiceKey(context);
        SharedPreferences preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        preferences.edit()
                .putString(context.getString(R.string.licenseKey), serviceKey)
                .putString("ValidLicense", serviceKey)
                .putBoolean("OnBoardingCompleted", true)
                .commit();
        CustomSharedPreference.saveStringData(context, CustomSharedPreference.SPKey.SERVICE_URL, backend.getServiceUrl());
    }

    /**
     * Runs the main looper, which Robolectric keeps paused and to which Volley posts its answers,
     * its clock advancing so that delayed posts run too, until the condition holds or the timeout
     * passes; returns whether it holds.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
