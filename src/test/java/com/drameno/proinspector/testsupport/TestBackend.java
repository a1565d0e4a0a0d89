package com.drameno.proinspector.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.backend.BackendServer;
import com.drameno.backend.Store;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.MenuRecyclerAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.TranslationSQLAdapter;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.utils.Generic;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

    /**
     * Starts the backend on a free port with a fresh store seeded from DATA_FILE. The app's
     * singletons keep the database and request queue of the test that made them: each test
     * starts without them, so that the app opens its own on the files Robolectric gives that test.
     */
    public static BackendServer start() throws Exception {
        for (Class<?> c : new Class<?>[]{InspectionSQLAdapter.class, CommonSQLAdapter.class, TranslationSQLAdapter.class,
                InspectionCommonHelper.class, InspectionSyncHelper.class, VolleySingleton.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    if (f.get(null) instanceof VolleySingleton) {
                        ((VolleySingleton) f.get(null)).getRequestQueue().stop();
                    }
                    f.set(null, null);
                }
            }
        }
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

    /** A finger's tap in the middle of the list's row at the position (the list laid out 480 px wide first). */
    public static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
        }
    }

    /** Row i of a list as its adapter binds it. */
    public static RecyclerView.ViewHolder bound(RecyclerView list, int i) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return holder;
    }

    /** A tap on the main screen's menu row with the menu code. */
    public static void tapMenu(MainActivity main, String code) {
        RecyclerView menus = main.findViewById(R.id.menuRecyclerView);
        for (int i = 0; i < menus.getAdapter().getItemCount(); i++) {
            if (((MenuRecyclerAdapter.MenuHolder) bound(menus, i)).menuList.getMenuCode().equals(code)) {
                tapRow(menus, i);
                return;
            }
        }
        throw new AssertionError("no menu " + code);
    }

    /** The texts shown in a view tree. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** Taps the view's centre as a finger would: down and up dispatched through its window's root view. */
    public static void tapCentre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the requests that a test's screens still have in flight on the app's Volley queue end
     * (their answers run on the main looper and may start the next request of a chain), so that
     * none reaches into the next test; then stops the backend.
     */
    public static void stop(Context context, BackendServer backend) throws Exception {
        Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> inFlight = (Set<?>) current.get(VolleySingleton.getInstance(context).getRequestQueue());
        idleUntil(() -> {
            synchronized (inFlight) {
                return inFlight.isEmpty();
            }
        }, 5000);
        // FileProvider keeps each authority's roots in a static cache, and each test has its own
        // files directories: the next test's roots are read again.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        backend.stop();
    }
}
