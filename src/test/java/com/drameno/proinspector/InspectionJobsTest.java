/*
 * Robolectric tests that drive the app's inspection screens against an in-process backend server,
 * whose Store holds seeded records that the tests read, change and check. setUp stores a validated
 * licence and the shared preferences of a signed-in user, so LaunchActivity forwards to
 * MainActivity. From there, openMain and openInspections walk to the inspection list. Each test
 * then clicks views, menu items and dialog buttons, and waits with idleUntil, which moves the main
 * looper's clock in 100 ms steps while it polls a condition. Results are checked in shown rows,
 * toasts, started intents and the server's records. Swipes and long presses are handed straight to
 * listeners found by reflection.
 */
package com.drameno.proinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.backend.BackendServer;
import com.drameno.backend.Store;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspection;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionListDetailsFragment;
import com.drameno.proinspector.Enterprise.Inspection.MyTaskMapViewFragment;
import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;
import com.drameno.proinspector.Task.MyTaskFragment;
import com.drameno.proinspector.User.LaunchActivity;
import com.drameno.proinspector.testsupport.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The inspection list and dashboard, the map tab, create, edit and cancel. */
@RunWith(RobolectricTestRunner.class)
public class InspectionJobsTest {

    /**
     * Started anew for each test; the app's requests are answered from its Store, which tests also
     * seed and inspect directly.
     */
    private BackendServer backend;
    private Application app;
    /**
     * Reassigned after mainScreen.recreate(), so helpers that read main always see the current
     * instance.
     */
    private MainActivity main;
    /**
     * Kept so tests can recreate the activity, as a rotation would, and then read the new instance
     * from it.
     */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Started before any activity is built, so the first requests of LaunchActivity and
        // MainActivity already reach this server.
        backend = TestBackend.start();
        TestBackend.storeValidatedLicence(app, backend);
        // What signing in as user 101 (enterprise 1, vertical 11) with entity 4001 chosen leaves.
        app.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.userID), "101")
                .putString(app.getString(R.string.loginUserID), "101")
                .putString(app.getString(R.string.languageID), "1")
                .putString(app.getString(R.string.enterpriseID), "1")
                .putString(app.getString(R.string.verticalID), "11")
                .putString(app.getString(R.string.businessVerticalID), "1")
                .putString(app.getString(R.string.isLoggedIn), "true")
                .putString("EntityId", "4001")
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        // pickMainKitchenAsTheSheetsObject sets this system property; it is cleared so later tests
        // go back to Robolectric's default spinner selection.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // A static field outlives the activity, so it is reset here to keep a map view mode set
        // during one test out of the next.
        MainActivity.isGeoFencingMapView = false;
        // A dashboard refresh waits on a background thread for an answer that Volley posts to the
        // main looper; the answers still on their way are let through before the server stops,
        // or that thread would hold up the next test's dashboard.
        idleUntil(() -> false, 1000);
        // Runs only after the looper has been let through above; stopping first would leave
        // answers in flight with nowhere to go.
        TestBackend.stop(app, backend);
    }

    /**
     * Runs the main looper with its clock moving (the app posts delayed work) until the condition
     * holds. The list screen interrupts the main thread once, which is cleared here.
     */
    private static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds is the default limit for every wait in these tests; a false result is turned
        // into a failure by the caller's assertTrue.
        return idleUntil(condition, 10000);
    }

    /** As idleUntil(condition), for at most timeoutMillis. */
    private static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // Each poll clears the interrupt flag, moves the main looper's clock on by 100 ms, and
        // only then checks the condition, so the check sees what any delayed work posted in that
        // window has done.
        return TestBackend.idleUntil(() -> {
            // Cleared before each idle step, so a flag the list screen set during the previous
            // step is not still set while the looper runs.
            Thread.interrupted();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, timeoutMillis);
    }

    /** LaunchActivity sends the signed-in user to MainActivity, which shows the entity's menus. */
    private RecyclerView openMain() throws Exception {
        // setup() takes the activity through create, start and resume; with the login stored in
        // setUp, it goes on to start MainActivity.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Runs what the launch posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started intent, so the test builds MainActivity itself from
        // that intent.
        Intent next = shadowOf(launch).getNextStartedActivity();
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = mainScreen.get();
        RecyclerView menus = main.findViewById(R.id.menuRecyclerView);
        // The menus come from the server, so the adapter is polled until it holds at least one
        // item; the assertion message names the step that timed out.
        assertTrue("menus shown", idleUntil(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() > 0));
        return menus;
    }

    /** The "Inspections" menu of the main screen opens the list. */
    private InspectionListDetailsFragment openInspections() throws Exception {
        openMain();
        // Chooses the main menu entry labelled "INSPECTION".
        TestBackend.tapMenu(main, "INSPECTION");
        // The dashboard first shows placeholder tiles; the counted ones follow from the server.
        assertTrue("list shown", idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof InspectionListDetailsFragment && list().getAdapter() != null && rowWith(dashboard(), "All - 3") != null));
        // Found again in the container, not kept from the wait, because the wait only returns a
        // boolean.
        return (InspectionListDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Looked up on each call rather than cached, since main is replaced after recreate and the
     * fragment's views may be rebuilt.
     */
    private RecyclerView list() {
        return main.findViewById(R.id.inspFrag_inspListRecycler);
    }

    private RecyclerView dashboard() {
        return main.findViewById(R.id.dashboard_RecyclerRV);
    }

    /** Row i of a list as the adapter binds it. */
    private static View row(RecyclerView recycler, int i) {
        return TestBackend.bound(recycler, i).itemView;
    }

    /** The first bound row showing the text, or null. */
    private static View rowWith(RecyclerView recycler, String text) {
        // The adapter is checked again on every pass, so a missing or empty adapter gives null;
        // callers use that null inside idleUntil as "not yet".
        for (int i = 0; recycler.getAdapter() != null && i < recycler.getAdapter().getItemCount(); i++) {
            View row = row(recycler, i);
            // contains matches a whole text, so "New - 1" will not match "New - 10".
            if (TestBackend.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The schedule codes the list shows (none while it is hidden for "no records"). */
    private List<String> shownCodes() {
        List<String> codes = new ArrayList<>();
        // A hidden list gives an empty result even though its adapter may still hold rows; for
        // example, two shown rows give ["INS-3101", "INS-3102"].
        for (int i = 0; list().getVisibility() == View.VISIBLE && i < list().getAdapter().getItemCount(); i++) {
            // label1TV of each row holds the schedule code that the assertions compare.
            codes.add(((TextView) row(list(), i).findViewById(R.id.label1TV)).getText().toString());
        }
        return codes;
    }

    private JsonObject schedule(String id) {
        // Tests read this record and also change it directly, for example setting a status; the
        // app's next request is then expected to see that change.
        return backend.getStore().find("inspections", "hdn_ScheduleID", id);
    }

    private Dialog dialogOf(String tag) {
        // Callers wait until the tag is found first; with no fragment under the tag this line
        // throws a NullPointerException.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void listShowsTheUsersOpenSchedulesAndADashboardTileFiltersByStatus() throws Exception {
        openInspections();
        // User 101's own schedules that are not closed: not 3103 (closed), 3104 (another user), 3105 (unassigned).
        assertEquals(List.of("INS-3101", "INS-3102"), shownCodes());
        assertNotNull(rowWith(dashboard(), "New - 1"));

        // A tile's click target is dashboardLL, not the row itself; the tile for status New leaves
        // one row.
        rowWith(dashboard(), "New - 1").findViewById(R.id.dashboardLL).performClick();

        // The list is rebuilt from the server's answer, so the wait polls until only INS-3101 is
        // left.
        assertTrue(idleUntil(() -> shownCodes().equals(List.of("INS-3101"))));
    }

    @Test
    public void theToolbarsFilterSheetsObjectNarrowsTheListOnTheServer() throws Exception {
        openInspections();
        // Fires the options item as a tap on the toolbar's filter button would.
        shadowOf(main).clickMenuItem(R.id.menuFilter);
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") != null));
        Dialog sheet = dialogOf("FilterDialogFragment");
        // filterLL is the sheet's filter section; it must be shown before the object row inside it
        // is used.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.filterLL).getVisibility());

        SelectObjectDialog objects = pickMainKitchenAsTheSheetsObject(sheet);
        // bSelect hands the picked object back to the filter sheet.
        objects.getView().findViewById(R.id.bSelect).performClick();
        // Proceed sends the filter to the server; the narrowed list comes back in the server's
        // answer.
        sheet.findViewById(R.id.filterProceed).performClick();

        // The server keeps INS-3102 of the Main Kitchen and leaves out INS-3101 of Cold Room A.
        assertTrue(idleUntil(() -> shownCodes().equals(List.of("INS-3102"))));
    }

    @Test
    public void theFilterSheetsDatesNarrowTheListOnTheServer() throws Exception {
        openInspections();
        // The seed's default range (100 years back, one ahead) holds every seeded schedule.
        assertEquals(List.of("INS-3101", "INS-3102"), shownCodes());
        shadowOf(main).clickMenuItem(R.id.menuFilter);
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") != null));
        Dialog sheet = dialogOf("FilterDialogFragment");
        // The start and the end are given the same day, so the range covers a single day.
        for (int field : new int[]{R.id.startDateTV, R.id.endDateTV}) {
            sheet.findViewById(field).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Calendar months count from zero, so Calendar.DECEMBER is month 11 in the picker.
            picker.updateDate(2026, Calendar.DECEMBER, 17);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the picker's result be written into the field before the next field's picker is
            // opened.
            shadowOf(Looper.getMainLooper()).idle();
        }
        sheet.findViewById(R.id.filterProceed).performClick();

        // Only INS-3102 is dated 17/12/2026; INS-3101 (18/12) is left out.
        assertTrue(idleUntil(() -> shownCodes().equals(List.of("INS-3102"))));
    }

    @Test
    public void theHintOpensTheFilterSheetAndRefreshReloadsTheList() throws Exception {
        openInspections();
        // The hint under the toolbar is a second way into the same filter sheet.
        main.findViewById(R.id.preFilterHint).performClick();
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") != null));

        // The status is changed on the server only; the app learns of it only through a new
        // request.
        schedule("3102").addProperty("hdn_StatusID", "CL");
        // Refresh must ask the server again, or INS-3102 would still be shown from the earlier
        // answer.
        shadowOf(main).clickMenuItem(R.id.menuRefresh);

        assertTrue(idleUntil(() -> shownCodes().equals(List.of("INS-3101"))));
    }

    @Test
    public void createPicksObjectChecklistAndDateThenTheServerKeepsTheSchedule() throws Exception {
        InspectionListDetailsFragment fragment = openInspections();
        // The create button opens the sheet for choosing an object and a checklist.
        fragment.getView().findViewById(R.id.fabCreateListing).performClick();
        // The product's only checklist is filled in; the entity's two objects are offered.
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ObjectChecklistSelectionDialog") != null
                && ((TextView) dialogOf("ObjectChecklistSelectionDialog").findViewById(R.id.checklistET)).getText().toString().equals("Food Safety Audit")));
        Dialog selection = dialogOf("ObjectChecklistSelectionDialog");
        selection.findViewById(R.id.objectET).performClick();
        // The object picker is the newest dialog; its list reuses the userRV id.
        RecyclerView objects = ShadowDialog.getLatestDialog().findViewById(R.id.userRV);
        rowWith(objects, "Main Kitchen").findViewById(R.id.userNameTV).performClick();
        // With both fields filled, Proceed starts NewInspectionActivity instead of showing the
        // mandatory-details toast.
        selection.findViewById(R.id.btnProceed).performClick();

        // getNextStartedActivity also removes the intent, so no later check in this test sees it.
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(NewInspectionActivity.class.getName(), create.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the comparison: 5002 is the object's ID and
        // 701 the checklist's.
        assertEquals(5002, create.getIntExtra("ObjectID", 0));
        assertEquals(701, create.getIntExtra("ChecklistId", 0));

        // "Schedule" asks for the date: a week from today is picked in the date picker.
        NewInspectionActivity activity = Robolectric.buildActivity(NewInspectionActivity.class, create).setup().get();
        // The schedule button shows the date and time dialog under the tag "ScheduleDate".
        activity.findViewById(R.id.bScheduleInsp).performClick();
        assertTrue(idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ScheduleDate") != null));
        Dialog when = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ScheduleDate")).getDialog();
        when.findViewById(R.id.etDate).performClick();
        Calendar day = Calendar.getInstance();
        // Calendar.add carries into the next month; for example, the 28th of a 30-day month plus 7
        // gives the 5th of the next month.
        day.add(Calendar.DAY_OF_MONTH, 7);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming writes the picked day into etDate.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Opening the picker again and cancelling it keeps the picked day.
        shadowOf(Looper.getMainLooper()).idle();
        when.findViewById(R.id.etDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        when.findViewById(R.id.etTime).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Set in 24-hour form, so a quarter to four in the afternoon is expected back as "15:45".
        clock.updateTime(15, 45);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // bUpdate sends the schedule; the activity finishes once the server has answered.
        when.findViewById(R.id.bUpdate).performClick();

        assertTrue(idleUntil(activity::isFinishing));
        // The test expects the server to have stored the new schedule under ID 3106.
        JsonObject saved = schedule("3106");
        // %tF prints a Calendar as year-month-day with hyphens, ten characters long; only the
        // first ten characters of the stored date are compared, so a time part after them is
        // ignored. Locale.ROOT keeps the digits ASCII.
        assertEquals(String.format(Locale.ROOT, "%tF", day), Store.text(saved, "hdn_ScheduleDate").substring(0, 10));
        assertEquals("15:45", Store.text(saved, "hdn_ScheduleStartTime"));
        assertEquals("5002", Store.text(saved, "hdn_ObjectID"));
        assertEquals("701", Store.text(saved, "hdn_ChecklistID"));
        // The entity and the technician come from the preferences set in setUp, not from the
        // screen.
        assertEquals("4001", Store.text(saved, "hdn_EntityId"));
        assertEquals("101", Store.text(saved, "hdn_Technicoid"));
    }

    @Test
    public void anActivityRowIsShownWithoutWaitingForItsUsersPicture() throws Exception {
        // The checklist's workflow has one activity, for Ines Duarte (101) alone.
        NewInspectionActivity activity = createWithWorkflow(workflowActivity(1, "Audit", false, "{UserID: 101, EmployeeName: 'Ines Duarte'}"));
        RecyclerView activities = activity.findViewById(R.id.activityListRV);
        // One activity gives two items; the activity's own row is at position 1, which is used
        // below.
        assertTrue(idleUntil(() -> activities.getAdapter() != null && activities.getAdapter().getItemCount() == 2));
        // An explicit measure and layout give the recycler its children, so findViewByPosition(1)
        // can find the row.
        activities.measure(0, 0);
        activities.layout(0, 0, 480, 2000);

        // Her picture is slow to come: the server holds it until the list has been drawn again.
        CountDownLatch drawn = new CountDownLatch(1);
        // Replaces the answer for the user's picture path with one that waits on the latch for up
        // to ten seconds.
        backend.register("101.png", (call, store) -> {
            try {
                drawn.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the flag that await cleared when it was interrupted.
                Thread.currentThread().interrupt();
            }
            return BackendServer.message("");
        });
        // A new date for the activity redraws the list.
        activities.getLayoutManager().findViewByPosition(1).findViewById(R.id.dateTV).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Wall-clock time, since the server's wait is real time and not the looper's clock.
        long start = System.currentTimeMillis();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activities.measure(0, 0);
        activities.layout(0, 0, 480, 2000);
        // Covers confirming the date, running the looper and the relayout.
        long took = System.currentTimeMillis() - start;
        // Released only after took is read, so the server's wait cannot shorten what is measured.
        drawn.countDown();

        assertEquals("Ines Duarte", ((TextView) activities.getLayoutManager().findViewByPosition(1).findViewById(R.id.userTV)).getText().toString());
        // If drawing waited for the picture, the ten-second hold would push took well past 5000
        // ms.
        assertTrue("list drawn in " + took + " ms", took < 5000);
    }

    @Test
    public void proceedWithoutAnObjectIsRefused() throws Exception {
        InspectionListDetailsFragment fragment = openInspections();
        fragment.getView().findViewById(R.id.fabCreateListing).performClick();
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ObjectChecklistSelectionDialog") != null));

        // Proceed is pressed with no object chosen.
        dialogOf("ObjectChecklistSelectionDialog").findViewById(R.id.btnProceed).performClick();

        assertTrue(ShadowToast.showedToast(app.getString(R.string.SC008_msg_MandatoryDetails)));
        // null means no activity was started after the refusal.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void turningThePhoneWhileTheObjectAndChecklistSheetShowsClosesItAndTheListStays() throws Exception {
        InspectionListDetailsFragment fragment = openInspections();
        fragment.getView().findViewById(R.id.fabCreateListing).performClick();
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ObjectChecklistSelectionDialog") != null
                && ((TextView) dialogOf("ObjectChecklistSelectionDialog").findViewById(R.id.checklistET)).getText().toString().equals("Food Safety Audit")));

        // Destroys and rebuilds MainActivity as a configuration change would.
        mainScreen.recreate();
        // recreate makes a new instance, so main must be read from the controller again.
        main = mainScreen.get();

        // The list fragment is restored, but the sheet must not come back with it.
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InspectionListDetailsFragment
                && main.getSupportFragmentManager().findFragmentByTag("ObjectChecklistSelectionDialog") == null));
    }

    /** A left swipe on row i, handed to the swipe handler the list registered. */
    private void swipeLeft(int i) throws Exception {
        // ItemTouchHelper registers itself with the recycler as an item decoration, so it is found
        // among the decorations.
        for (int d = 0; d < list().getItemDecorationCount(); d++) {
            if (list().getItemDecorationAt(d) instanceof ItemTouchHelper) {
                // mCallback is private in ItemTouchHelper; reflection gives the swipe callback the
                // list gave it.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list().getItemDecorationAt(d)))
                        .onSwiped(list().findViewHolderForAdapterPosition(i), ItemTouchHelper.LEFT);
            }
        }
    }

    private Dialog cancelDialog(InspectionListDetailsFragment fragment) throws Exception {
        // Row 0 is INS-3101 in the default list.
        swipeLeft(0);
        // The cancel dialog lives in the list fragment's child manager, not the activity's.
        assertTrue(idleUntil(() -> fragment.getChildFragmentManager().findFragmentByTag("CancelInspectionDialog") != null));
        return ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("CancelInspectionDialog")).getDialog();
    }

    @Test
    public void swipingCancelsTheScheduleWithTheChosenReason() throws Exception {
        InspectionListDetailsFragment fragment = openInspections();
        Dialog dialog = cancelDialog(fragment);
        ((Spinner) dialog.findViewById(R.id.categorySpinner)).setSelection(1);
        // Run between the two selections, so whatever the category's selection posts has run
        // before the type is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) dialog.findViewById(R.id.typeSpinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a type fills in the reason text that is saved.
        assertEquals("Customer request", ((TextView) dialog.findViewById(R.id.cancelReasonET)).getText().toString());

        dialog.findViewById(R.id.saveBtn).performClick();

        // The server's status becomes "CAN" once the cancel request has been handled.
        assertTrue(idleUntil(() -> "CAN".equals(Store.text(schedule("3101"), "hdn_StatusID"))));
        assertEquals("Customer request", Store.text(schedule("3101"), "CancelReason"));
        // The cancelled schedule leaves the open list, and the dashboard counts it under
        // Cancelled.
        assertTrue(idleUntil(() -> shownCodes().equals(List.of("INS-3102")) && rowWith(dashboard(), "Cancelled - 1") != null));
    }

    @Test
    public void aCancelWithoutReasonIsRefused() throws Exception {
        InspectionListDetailsFragment fragment = openInspections();
        Dialog dialog = cancelDialog(fragment);

        // Save is pressed with no category or type chosen.
        dialog.findViewById(R.id.saveBtn).performClick();

        assertTrue(ShadowToast.showedToast(app.getString(R.string.msg_CancelReasonMandatory)));
        // The server still holds the schedule as NEW, so no cancel request took effect.
        assertEquals("NEW", Store.text(schedule("3101"), "hdn_StatusID"));
    }

    @Test
    public void turningThePhoneWhileTheCancelSheetShowsClosesItAndTheListStays() throws Exception {
        cancelDialog(openInspections());

        mainScreen.recreate();
        main = mainScreen.get();

        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InspectionListDetailsFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().findFragmentByTag("CancelInspectionDialog") == null));
        // Rebuilding the screen did not send a cancel either.
        assertEquals("NEW", Store.text(schedule("3101"), "hdn_StatusID"));
    }

    @Test
    public void aClosedScheduleIsNotCancelled() throws Exception {
        openInspections();
        // The Closed tile narrows the list to INS-3103, which is then row 0.
        rowWith(dashboard(), "Closed - 1").findViewById(R.id.dashboardLL).performClick();
        assertTrue(idleUntil(() -> shownCodes().equals(List.of("INS-3103"))));

        // The swipe is refused with a toast instead of a cancel dialog.
        swipeLeft(0);

        assertTrue(ShadowToast.showedToast(app.getString(R.string.SC005_msg_InspClosed)));
        assertEquals("CL", Store.text(schedule("3103"), "hdn_StatusID"));
    }

    /** Whether the view and every parent up to the row are visible. */
    private static boolean shownInRow(View row, int id) {
        // Climbs from the view through each parent until the row itself, which is not checked; a
        // view can be VISIBLE and still be hidden by a GONE or INVISIBLE parent.
        for (View view = row.findViewById(id); view != row; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void aRowWhoseChecklistHasNoConfigurationClosesItsProgressDialog() throws Exception {
        // The service answers the checklist's configuration with an empty list.
        backend.register("GetChecklistConfiguration", (call, store) -> JsonParser.parseString(
                "{\"GetChecklistConfigurationResult\":[],\"recordCount\":0}").getAsJsonObject());
        openInspections();
        // Opening a row first asks for the checklist's configuration, behind a progress dialog.
        TestBackend.tapRow(list(), 0);

        // The empty configuration list is reported with this toast.
        assertTrue(idleUntil(() -> ShadowToast.showedToast("No checklist configuration is defined for checklist")));
        // The newest dialog is taken as the progress dialog; it must be dismissed, not left
        // showing.
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // No inspection screen is started without a configuration.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCollapsedCardShowsItsActionsOnlyAfterArrowDown() throws Exception {
        openInspections();
        // One bound card is reused, so the click below changes the same views that are checked
        // afterwards.
        View card = row(list(), 0);
        // The edit action is VISIBLE itself, but a collapsed parent hides it, which shownInRow
        // detects.
        assertEquals(View.VISIBLE, card.findViewById(R.id.menuEditInspDetails).getVisibility());
        assertFalse(shownInRow(card, R.id.menuEditInspDetails));
        assertFalse(shownInRow(card, R.id.arrowUpFL));

        // Expanding the card shows its actions and the up arrow that collapses it again.
        card.findViewById(R.id.arrowDownFL).performClick();

        assertTrue(shownInRow(card, R.id.menuEditInspDetails));
        assertTrue(shownInRow(card, R.id.arrowUpFL));
    }

    @Test
    public void editChangesTheContactOfTheScheduleOnTheServer() throws Exception {
        openInspections();
        // Row 0 is INS-3101, an advance schedule, so editing is allowed.
        row(list(), 0).findViewById(R.id.menuEditInspDetails).performClick();
        // peek leaves the intent in place for getNextStartedActivity to take on the next line.
        assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditInspectionActivity.class.getName(), edit.getComponent().getClassName());
        // The schedule reaches the edit screen as a Parcelable extra under "EditInspection".
        assertEquals("Rui Costa", ((EditInspection) edit.getParcelableExtra("EditInspection")).getContactName());

        // The form is filled from the server's schedule; only the contact is changed.
        EditInspectionActivity activity = Robolectric.buildActivity(EditInspectionActivity.class, edit).setup().get();
        assertTrue(idleUntil(() -> TestBackend.texts(activity.getWindow().getDecorView())
                .containsAll(List.of("Rui Costa", "Food Safety Audit", "Routine audit", "Indoor", "Ines Duarte", "10:00",
                        "Rua do Mercado, 12 (Cold Room A)"))));
        ((TextView) activity.findViewById(R.id.nameET)).setText("Ana Lima");
        activity.findViewById(R.id.btnSave).performClick();

        assertTrue(idleUntil(() -> "Ana Lima".equals(Store.text(schedule("3101"), "ContactName"))));
        // The start and end times are saved unchanged, as loaded.
        assertEquals("09:00", Store.text(schedule("3101"), "hdn_ScheduleStartTime"));
        assertEquals("10:00", Store.text(schedule("3101"), "EndTime"));
    }

    @Test
    public void onlyAnAdvanceScheduleOpensForEditing() throws Exception {
        openInspections();
        // INS-3102 is a direct ("D") schedule.
        row(list(), 1).findViewById(R.id.menuEditInspDetails).performClick();
        // The condition never holds, so the looper runs for the whole ten seconds; the result is
        // ignored.
        idleUntil(() -> false);

        assertTrue(ShadowToast.showedToast(app.getString(R.string.SC030_msg_AdvanceScheduleEnable)));
        // No edit screen is started for a direct schedule.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mapTabListsTheScheduleAndARadiusLeavesOutTasksWithoutADistance() throws Exception {
        // The map view mode: user 101 holds the geo-fencing access level, which the start downloads.
        backend.getStore().find("accessLevels", "dbUI_Name", "ANDRO_V3_HOME_STATICMENU_GEOFENCING").getAsJsonObject("Grants").addProperty("101", "V");
        openMain();
        // "View all" of the schedule block opens MyTaskFragment, whose tabs include the map tab.
        main.findViewById(R.id.scheduleViewAllTV).performClick();
        // mapTab() is null until the tab fragment exists, and its view follows later, so both are
        // polled.
        assertTrue(idleUntil(() -> mapTab() != null && mapTab().getView() != null));
        RecyclerView tasks = mapTab().getView().findViewById(R.id.myTaskMap_RecyclerRV);
        assertEquals(List.of("Kitchen audit", "Cold room audit"), List.of(
                ((TextView) row(tasks, 0).findViewById(R.id.ncFragment_Label1TV)).getText().toString(),
                ((TextView) row(tasks, 1).findViewById(R.id.ncFragment_Label1TV)).getText().toString()));

        // The radius bar moved down from "Max" to 5 km: the tasks have no distance, so none is within it.
        mapTab().getView().findViewById(R.id.myTaskMap_RadiusIV).performClick();
        // The radius dialog is found in the parent fragment manager of the map tab.
        assertTrue(idleUntil(() -> mapTab().getParentFragmentManager().findFragmentByTag("Radius") != null));
        Dialog radius = ((DialogFragment) mapTab().getParentFragmentManager().findFragmentByTag("Radius")).getDialog();
        // One DPAD_LEFT press moves the seek bar one step down, from Max to 5 km.
        radius.findViewById(R.id.getRadius_intervalSeekBar).onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        radius.findViewById(R.id.getRadius_applyBT).performClick();

        // The tab keeps the radius as the String "5".
        assertEquals("5", mapTab().radius);
        // With no distance, every task is outside 5 km, so the adapter is empty.
        assertEquals(0, tasks.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mapTab().getView().findViewById(R.id.myTaskMap_NoRecordsFoundTV).getVisibility());
    }

    private MyTaskMapViewFragment mapTab() {
        Fragment schedule = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Returns null while the container is empty or not yet added, so callers polling through
        // idleUntil just wait.
        if (schedule == null || !schedule.isAdded()) {
            return null;
        }
        // The map tab is a child of the schedule fragment, found by type among its children.
        for (Fragment tab : schedule.getChildFragmentManager().getFragments()) {
            if (tab instanceof MyTaskMapViewFragment) {
                return (MyTaskMapViewFragment) tab;
            }
        }
        return null;
    }

    @Test
    public void theScheduleListsToolbarFilterOpensTheSheet() throws Exception {
        openMain();
        main.findViewById(R.id.scheduleViewAllTV).performClick();
        // The schedule screen must be shown with its view before its toolbar menu can be used.
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyTaskFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null));

        shadowOf(main).clickMenuItem(R.id.menuFilter);

        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") != null));
    }

    @Test
    public void openingTheListLeavesTheMainThreadUninterrupted() throws Exception {
        openMain();
        TestBackend.tapMenu(main, "INSPECTION");
        // Waited for without clearing the interrupt flag: the waits on the main thread while the
        // list and its dashboard load must not be cut short.
        assertTrue("list shown", TestBackend.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof InspectionListDetailsFragment && list().getAdapter() != null && rowWith(dashboard(), "All - 3") != null, 10000));
        // The flag must not be set once the list and its dashboard have loaded.
        assertFalse("main thread interrupted", Thread.currentThread().isInterrupted());
    }

    /**
     * The object row opens the object levels; level 1's field lists the entity's objects, and the
     * Main Kitchen is picked there. Its spinner selects anew inside its own callback, so selections
     * are reported as on a device.
     */
    private SelectObjectDialog pickMainKitchenAsTheSheetsObject(Dialog sheet) throws Exception {
        // Uses real spinner selection events for this test; tearDown clears the property.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // rlWbs is the object row of the filter sheet.
        sheet.findViewById(R.id.rlWbs).performClick();
        // Looked up in the platform fragment manager, not the support one that the other dialogs
        // in this class use.
        assertTrue(idleUntil(() -> main.getFragmentManager().findFragmentByTag("SelectObjectDialog") != null));
        SelectObjectDialog objects = (SelectObjectDialog) main.getFragmentManager().findFragmentByTag("SelectObjectDialog");
        // The level-1 spinner carries the tag "1s".
        Spinner level1 = objects.getView().findViewWithTag("1s");
        // The spinner's view for position 0 is built from its adapter and clicked, which opens the
        // list of the entity's objects.
        level1.getAdapter().getView(0, null, level1).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.userRV) != null
                && rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.userRV), "Main Kitchen") != null));
        rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.userRV), "Main Kitchen").findViewById(R.id.userNameTV).performClick();
        // The sheet's object selection holds just "5002", the Main Kitchen's ID.
        assertTrue(idleUntil(() -> objects.getObjectIdsString().equals("5002")));
        return objects;
    }

    /** The service's answer for the entity's objects: Main Kitchen, its coordinates JSON null. */
    private void objectsWithoutCoordinates() {
        // Replaces the answer for the entity's objects; Latitude and Longitude are JSON null, not
        // missing and not strings.
        backend.register("GetParentObject", (call, store) -> JsonParser.parseString("{\"GetParentObjectResult\":["
                + "{\"ID\":5002,\"NameofEstablishment\":\"Main Kitchen\",\"ParentId\":\"0\",\"NaturezaId_CH_tblMastNatureza\":\"2\","
                + "\"ID_PI_Entity\":\"4001\",\"EntityName\":\"Central Market\",\"AssetNumber\":\"KT-1\","
                + "\"Latitude\":null,\"Longitude\":null}],\"recordCount\":1}").getAsJsonObject());
    }

    @Test
    public void theFilterSheetsObjectWithoutCoordinatesIsAtZeroZero() throws Exception {
        // Registered before the screens open, so their first request already gets this answer.
        objectsWithoutCoordinates();
        openInspections();
        shadowOf(main).clickMenuItem(R.id.menuFilter);
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") != null));
        Dialog sheet = dialogOf("FilterDialogFragment");
        Spinner level1 = pickMainKitchenAsTheSheetsObject(sheet).getView().findViewWithTag("1s");

        // Level 1 holds the Main Kitchen at 0.0, 0.0, not at the text "null".
        com.drameno.proinspector.Enterprise.Object.Object kitchen = (com.drameno.proinspector.Enterprise.Object.Object) level1.getSelectedItem();
        assertEquals("Main Kitchen", kitchen.getObjectName());
        // The coordinates are kept as Strings, so null must become "0.0" and not the text "null".
        assertEquals("0.0", kitchen.getLatitude());
        assertEquals("0.0", kitchen.getLongitude());
    }

    @Test
    public void createKeepsAnObjectWithoutCoordinatesAtZeroZero() throws Exception {
        objectsWithoutCoordinates();
        InspectionListDetailsFragment fragment = openInspections();
        fragment.getView().findViewById(R.id.fabCreateListing).performClick();
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ObjectChecklistSelectionDialog") != null
                && ((TextView) dialogOf("ObjectChecklistSelectionDialog").findViewById(R.id.checklistET)).getText().toString().equals("Food Safety Audit")));

        // The objects the dialog loads are kept in the local object table: the Main Kitchen at
        // 0.0, 0.0, not at the text "null".
        InspectionSQLAdapter sql = InspectionSQLAdapter.getInstance(app);
        // The table is filled in the background, so the wait polls for the one object of entity
        // 4001.
        assertTrue(idleUntil(() -> sql.getObjectWBS("4001").size() == 1));
        assertEquals("0.0", sql.getObjectWBS("4001").get(0).getLatitude());
        assertEquals("0.0", sql.getObjectWBS("4001").get(0).getLongitude());
    }

    @Test
    public void anActivityForSeveralUsersFirstShownAfterAUserIsPickedShowsTheActiveUser() throws Exception {
        // The checklist's workflow: Preparation for Ines Duarte (101) or Rui Costa (102), one of them;
        // five steps for Ines alone; then an Audit that Rui and Ines may share.
        StringBuilder activities = new StringBuilder(workflowActivity(1, "Preparation", false,
                "{UserID: 101, EmployeeName: 'Ines Duarte'}, {UserID: 102, EmployeeName: 'Rui Costa'}"));
        for (int id = 2; id <= 6; id++) {
            activities.append(", ").append(workflowActivity(id, "Step " + id, false, "{UserID: 101, EmployeeName: 'Ines Duarte'}"));
        }
        activities.append(", ").append(workflowActivity(7, "Audit", true,
                "{UserID: 102, EmployeeName: 'Rui Costa'}, {UserID: 101, EmployeeName: 'Ines Duarte'}"));
        NewInspectionActivity activity = createWithWorkflow(activities.toString());
        RecyclerView rows = activity.findViewById(R.id.activityListRV);
        assertTrue(idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 8));
        // A phone's height shows the first steps; the Audit is further down.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // The Audit at position 7 has no view yet, so its first binding comes after a user has
        // been picked.
        assertNull(rows.getLayoutManager().findViewByPosition(7));

        // Rui is picked for the Preparation.
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.userLL).performClick();
        assertTrue(idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("UserSelectionDialog") != null));
        View users = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UserSelectionDialog")).getDialog().getWindow().getDecorView();
        RecyclerView userList = users.findViewById(R.id.userListRV);
        // The dialog's list is measured and laid out so that its rows can be clicked.
        userList.measure(0, 0);
        userList.layout(0, 0, 480, 2000);
        rowWith(userList, "Rui Costa").findViewById(R.id.userFL).performClick();
        // assignBT sets the picked user for the activity.
        users.findViewById(R.id.assignBT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Laid out again, so the Preparation row is bound anew with the picked user.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("Rui Costa", ((TextView) rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.userTV)).getText().toString());

        // Scrolled down, the Audit shows Ines, the active user, as the screen takes her for its approver.
        rows.scrollBy(0, 100000);
        // Shows the signed-in user 101, not the user picked for the Preparation.
        assertEquals("Ines Duarte", ((TextView) rows.getLayoutManager().findViewByPosition(7).findViewById(R.id.userTV)).getText().toString());
    }

    /**
     * The checklist's workflow is one phase of these activities. Create, Main Kitchen and Proceed
     * open the new inspection's screen.
     */
    private NewInspectionActivity createWithWorkflow(String activityDetails) throws Exception {
        // Gson's JsonParser.parseString is lenient, so the single quotes and unquoted keys parse;
        // the phase is tied to checklist 701, the one the create sheet fills in.
        backend.getStore().list("activityPhases").add(JsonParser.parseString("{ChecklistId: 701, ActivityDescription: '', ActivityName: 'Checks',"
                + " ID_PI_BPMDefinition: 1, PhaseID: 1, Type: 'P', IsScheduleApproval: false, ActivityDetails: [" + activityDetails + "]}"));
        InspectionListDetailsFragment fragment = openInspections();
        fragment.getView().findViewById(R.id.fabCreateListing).performClick();
        // The checklist field filling in shows that the dialog's loads have come back.
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ObjectChecklistSelectionDialog") != null
                && ((TextView) dialogOf("ObjectChecklistSelectionDialog").findViewById(R.id.checklistET)).getText().length() > 0));
        Dialog selection = dialogOf("ObjectChecklistSelectionDialog");
        selection.findViewById(R.id.objectET).performClick();
        rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.userRV), "Main Kitchen").findViewById(R.id.userNameTV).performClick();
        selection.findViewById(R.id.btnProceed).performClick();
        // The started intent is built into a NewInspectionActivity, since Robolectric only records
        // it.
        return Robolectric.buildActivity(NewInspectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** One activity of a workflow phase, as the service lists it. */
    private static String workflowActivity(int id, String name, boolean severalUsers, String users) {
        // For example, workflowActivity(1, "Audit", false, users) gives an activity with ID 1,
        // named Audit, with IsAllowMultipleUsers false and UserDetail holding the given users.
        return "{ActivityName: '" + name + "', Type: 'A', AllowParallel: false, DurationInterval: null, DurationType: null, ActivityType: 'I',"
                + " ID: " + id + ", ID_PI_BPMDefinition: 1, IsAllowMultipleUsers: " + severalUsers + ", UserDetail: [" + users + "]}";
    }

    @Test
    public void downloadingAWorkflowWithTwoCloneActivitiesStoresTheChecklistsOfBoth() throws Exception {
        // The inspection has one clone (3201).
        downloadTheWorkflowWithTwoCloneActivities();

        // Checklist 702 belongs to the second clone activity; the first is not enough.
        assertTrue(idleUntil(() -> InspectionCommonHelper.getInstance(app).getChecklistConfigByType(702).size() > 0));
    }

    @Test
    public void downloadingAWorkflowWhoseCloneActivitiesHaveNoClonesStillStoresTheirChecklists() throws Exception {
        // The only clone of the inspection is marked deleted on the server.
        backend.getStore().find("subInspections", "hdn_ScheduleID", "3201").addProperty("IsDeleted", "true");
        downloadTheWorkflowWithTwoCloneActivities();

        assertTrue(idleUntil(() -> InspectionCommonHelper.getInstance(app).getChecklistConfigByType(702).size() > 0));
    }

    @Test
    public void downloadingAWorkflowWhoseFirstChecklistHasNoLevelsStillStoresTheNextOne() throws Exception {
        // The first activity's checklist (701) starts with a question, not a level, so it has no levels.
        backend.getStore().find("checklistConfigurations", "dbID", "7101").addProperty("dbType", "Q");
        downloadTheWorkflowWithTwoCloneActivities();

        assertTrue(idleUntil(() -> InspectionCommonHelper.getInstance(app).getChecklistConfigByType(702).size() > 0));
    }

    @Test
    public void downloadingAnInspectionAnsweredOnlineStoresItsAnswerWithIt() throws Exception {
        // INS-3101 has one answer on the server.
        backend.getStore().list("executionDetails").add(JsonParser.parseString("{ID: 9101, ScheduleId: 3101, ExecutionId: 1, ParentId: 7102, AnswerId: 7103}"));
        download(openInspections(), "INS-3101");

        InspectionSQLAdapter sql = InspectionSQLAdapter.getInstance(app);
        // The local copy is found by its online ID, 3101.
        assertTrue(idleUntil(() -> sql.getInspectionDetailsByOnlineInspectionId(3101) != null));
        // The answer is stored under the local schedule ID, which differs from the online one.
        assertEquals(1, sql.getOfflineChecklistExecutionDetails(sql.getInspectionDetailsByOnlineInspectionId(3101).getLocalScheduleId()).size());
    }

    @Test
    public void downloadingAnInspectionWithTwoPicturedAnswersReloadsTheListOnce() throws Exception {
        // INS-3101 has two answers with a picture each.
        Store store = backend.getStore();
        // Each pass adds one answer and one picture for it, IDs 9101 and 9102.
        for (int id = 9101; id <= 9102; id++) {
            store.list("executionDetails").add(JsonParser.parseString("{ID: " + id + ", ScheduleId: 3101, ExecutionId: 1, ParentId: 7102, AnswerId: 7103}"));
            store.list("executionMedia").add(JsonParser.parseString("{ExecutionDetailsId: " + id + ", ImageName: 'seal" + id + ".jpg', Type: 'I'}"));
        }
        InspectionListDetailsFragment fragment = openInspections();
        // the list's reloads from here on
        java.util.Map<String, BackendServer.Handler> handlers = ReflectionHelpers.getField(backend, "handlers");
        BackendServer.Handler inspections = handlers.get("GetInspections");
        java.util.concurrent.atomic.AtomicInteger reloads = new java.util.concurrent.atomic.AtomicInteger();
        // Registered after the list has loaded, so only reloads caused by the download are
        // counted.
        backend.register("GetInspections", (call, s) -> {
            reloads.incrementAndGet();
            return inspections.handle(call, s);
        });
        download(fragment, "INS-3101");

        // Waits for the first reload caused by the download.
        assertTrue(idleUntil(() -> reloads.get() > 0));
        // any further reload has 2 s to come
        idleUntil(() -> false, 2000);
        // Two pictured answers still lead to exactly one reload.
        assertEquals(1, reloads.get());
    }

    /**
     * INS-3101 runs a workflow of two task activities that may be cloned, on checklists 701 and
     * 702; a long press selects it in the list and Download in the selection bar takes it to the
     * device.
     */
    private void downloadTheWorkflowWithTwoCloneActivities() throws Exception {
        Store store = backend.getStore();
        // Links INS-3101 to workflow definition 1.
        schedule("3101").addProperty("hdn_BPMDefId", 1);
        // The second workflowExecutions row of project 3002 is used as the template for both new
        // rows.
        JsonObject activity = store.where("workflowExecutions", "ProjectId", "3002").get(1);
        // Each triple is {activity ID, execution ID, checklist ID}: 641, 6041 and 701, then 642,
        // 6042 and 702.
        long[][] activities = {{641, 6041, 701}, {642, 6042, 702}};
        for (long[] taskActivity : activities) {
            // Copied, so the template row in the store is left unchanged.
            JsonObject row = activity.deepCopy();
            row.addProperty("ProjectId", 3101);
            row.addProperty("hdn_ScheduleID", 3101);
            // "T" marks a task activity, and hdn_IsAllowClone allows cloning it.
            row.addProperty("hdn_Type", "T");
            row.addProperty("hdn_IsAllowClone", true);
            row.addProperty("hdn_ActivityID", taskActivity[0]);
            row.addProperty("hdn_BPMExecutionID", taskActivity[1]);
            row.addProperty("hdn_ChecklistID", taskActivity[2]);
            store.list("workflowExecutions").add(row);
        }
        download(openInspections(), "INS-3101");
    }

    /** A long press selects the row showing the code; Download in the selection bar takes it to the device. */
    private void download(InspectionListDetailsFragment fragment, String code) {
        // The index in the shown list is the row's adapter position; a code that is not shown
        // gives -1.
        int position = shownCodes().indexOf(code);
        ClickListener rows = null;
        // mOnItemTouchListeners is private in RecyclerView; if several RecyclerTouchListeners are
        // registered, the last one's clickListener is used.
        for (Object touch : (List<?>) ReflectionHelpers.getField(list(), "mOnItemTouchListeners")) {
            if (touch instanceof RecyclerTouchListener) {
                rows = ReflectionHelpers.getField(touch, "clickListener");
            }
        }
        // The long press is handed to the listener directly, with the row's view and position.
        rows.onLongClick(row(list(), position), position, false);
        // The long press opened the selection bar; the fragment keeps it in mActionMode.
        ActionMode selection = ReflectionHelpers.getField(fragment, "mActionMode");
        // Runs the selection bar's Download item with no flags, as tapping it would.
        selection.getMenu().performIdentifierAction(R.id.menu_download, 0);
    }
}
