/*
 * Runs Robolectric UI tests that drive real activities and fragments against a test backend
 * server, which each test starts fresh with a validated licence and a signed-in user. Each test
 * first edits the server's JSON store, because the app downloads its data when a screen starts,
 * and only then builds the activity. The test then polls with waitFor until the screen reflects
 * that data. Results are read back through fragment lookups, or through screen, which collects the
 * text of visible views.
 */
package com.drameno.proinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.backend.BackendServer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.DynamicCheckistExecutionActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.MyTaskDetailFragment;
import com.drameno.proinspector.Task.OpenNCFragment;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.testsupport.TestBackend;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The task screens that TaskJobsTest does not reach: the checklist screen's open NCs (OpenNCFragment)
 * and the map-mode schedule (MyTaskDetailFragment), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskDetailsTest {

    /**
     * Set anew in setUp for every test, so no test sees another's application or server.
     */
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Started before the licence is stored, because storeValidatedLicence takes this server as
        // its argument.
        backend = TestBackend.start();
        TestBackend.storeValidatedLicence(app, backend);
        // Sign-in follows the licence step.
        TaskJobsTest.signIn(app);
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop(app, backend);
        // The static flag outlives the test instance, so it is cleared here to keep map mode from
        // leaking into the next test.
        MainActivity.isGeoFencingMapView = false;
        // Clears any interrupt status left on the test thread so it cannot cut short waits in
        // later tests.
        Thread.interrupted();
    }

    /**
     * Fails the test unless idleUntil reports the condition true within the limit of 10000 it is
     * given.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue(TestBackend.idleUntil(() -> {
            // Each round runs 100 ms of queued main-looper work, so posted callbacks and UI
            // updates happen between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Clears the interrupt status again in every round, so the next check is not cut
            // short.
            Thread.interrupted();
            return condition.getAsBoolean();
        }, 10000));
    }

    private static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen counts as ready only once the downloaded menus include one with code
        // TASK, compared case-insensitively.
        waitFor(() -> {
            for (MenuList menu : MainActivity.getMenuLists(main)) {
                if (menu.getMenuCode().equalsIgnoreCase("TASK")) {
                    return true;
                }
            }
            return false;
        });
        return main;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only shown TextViews count, so text in hidden views is not collected.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a leaf view runs no iterations.
        // Children are visited depth first in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void theChecklistScreensOpenNcMenuListsTheProductsOpenNonConformities() throws Exception {
        Fragment openNc = openNcOfTheChecklistScreen();
        assertTrue(openNc instanceof OpenNCFragment);
        RecyclerView list = openNc.getView().findViewById(R.id.ncRecyclerView);
        // The adapter is attached only after the list data arrives, so its item count can be read
        // safely only after this wait.
        waitFor(() -> list.getAdapter() != null);

        // Of the seeded tasks only the open one of product 502 is listed.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void inMapModeTheScheduleTabOpensTheUsersTasksInTheDetailPager() throws Exception {
        // deepCopy leaves the seeded record untouched, and the copy is then reassigned to user 101
        // with a new schedule and label.
        JsonObject record = backend.getStore().list("myInspections").get(0).getAsJsonObject().deepCopy();
        record.addProperty("UserID", 101);
        record.addProperty("hdn_ScheduleID", 3201);
        record.addProperty("hdn_ScheduleCode", "INS-3201");
        record.addProperty("LTE_INSP_Label1", "Fire door check");
        backend.getStore().list("myInspections").add(record);
        // The map view mode: user 101 holds the geo-fencing access level, which the start downloads.
        backend.getStore().find("accessLevels", "dbUI_Name", "ANDRO_V3_HOME_STATICMENU_GEOFENCING").getAsJsonObject("Grants").addProperty("101", "V");
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottomMenuBar)).setSelectedItemId(R.id.navigation_schedule);
        // Both conditions are required, so the label must be on screen while the detail fragment
        // fills the container.
        waitFor(() -> screen(main).contains("Fire door check")
                && main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyTaskDetailFragment);

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Comparing classes, with null when nothing is shown, makes a failure report which
        // fragment was found.
        assertEquals(MyTaskDetailFragment.class, shown == null ? null : shown.getClass());
    }

    @Test
    public void theOpenNcListScrolledOnAtItsEndKeepsItsRowsAndAddsTheNextPage() throws Exception {
        // Adds 24 copies of task 5001, with IDs 5100 to 5123, giving 25 open tasks for product
        // 502.
        for (int i = 0; i < 24; i++) {
            JsonObject task = backend.getStore().find("tasks", "hdn_TaskID", "5001").deepCopy();
            task.addProperty("hdn_TaskID", 5100 + i);
            task.addProperty("TaskID", 5100 + i);
            backend.getStore().list("tasks").add(task);
        }
        RecyclerView list = openNcOfTheChecklistScreen().getView().findViewById(R.id.ncRecyclerView);
        // Only the first page of 20 rows is loaded at first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        // The finger moves on in small steps while the next page is asked for.
        for (int step = 0; step < 400; step++) {
            // 400 steps of 20 px scroll 8000 px in all.
            list.scrollBy(0, 20);
        }
        // 25 is the first page of 20 plus the last 5 tasks.
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        waitFor(() -> true); // any later answer
        // Still 25 after that extra round, so a late answer added no duplicate rows.
        assertEquals(25, list.getAdapter().getItemCount());
        assertTrue(list.isShown());
    }

    /** The Open NC list of a checklist screen of the task product (502) for entity 4001, as ObjectActivity starts it. */
    private Fragment openNcOfTheChecklistScreen() {
        // The product ID 502 and entity 4001 extras select which tasks the Open NC list shows.
        Intent intent = new Intent(app, DynamicCheckistExecutionActivity.class)
                .putParcelableArrayListExtra("LevelsList", new ArrayList<Levels>())
                .putExtra("InspectionID", 0L)
                .putExtra("ExecutionId", "0")
                .putExtra("ProductID", 502L)
                .putExtra("ObjectID", "0")
                .putExtra("EntityId", "4001")
                .putExtra("InspectionCode", "INS-9001")
                .putExtra("Inspection", new Inspection());
        DynamicCheckistExecutionActivity checklist = Robolectric.buildActivity(DynamicCheckistExecutionActivity.class, intent)
                .setup().get();
        // The Open NC item's handler is called as a tap on it calls it.
        checklist.onOptionsItemSelected(new RoboMenuItem(R.id.menuOpenNC));
        // Runs the posted fragment transaction so the tag lookup below can find the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the handler added no fragment with this tag.
        return checklist.getSupportFragmentManager().findFragmentByTag("OpenNcFragment");
    }
}
