/*
 * Robolectric tests that drive the app's object, entity, current-account, checklist and sync
 * screens against an in-process test backend. They check both what the UI shows and what the
 * backend's store holds afterwards. setUp starts a fresh backend, stores a validated licence and
 * writes signed-in preferences; each test then walks from LaunchActivity to MainActivity and on
 * through the bottom bar, More tab or menus. The main looper runs in paused mode, so helpers such
 * as idleUntil and touchRow must advance it by hand, or posted and delayed work never runs.
 * Robolectric does not start activities itself, so each step reads the next started intent from
 * the launching activity's shadow and builds that activity from it.
 */
package com.drameno.proinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.backend.BackendServer;
import com.drameno.backend.Store;
import com.drameno.proinspector.CurrentAccount.CurrentAccountFragment;
import com.drameno.proinspector.Enterprise.Checklist.ChecklistFragment;
import com.drameno.proinspector.Enterprise.Entity.EntityActivity;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.DynamicCheckistExecutionActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteActivity;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectActivity;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.Enterprise.ViewDetailsActivity;
import com.drameno.proinspector.User.LaunchActivity;
import com.drameno.proinspector.testsupport.TestBackend;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Objects, entities and their details, current account, checklists and their sync. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ObjectJobsTest {

    /**
     * Server for one test, started in setUp and stopped in tearDown; tests both seed its store and
     * read back what the app sent.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Fetched again for each test, since the runner gives every test its own application.
        app = RuntimeEnvironment.getApplication();
        // Started before sign-in and before any activity exists, so the app's first requests find
        // a running server.
        backend = TestBackend.start();
        // Today's list on home is not part of these jobs: it is left empty here.
        backend.getStore().root().remove("myInspections");
        // Writes the backend's licence into the app's storage before any activity is built.
        TestBackend.storeValidatedLicence(app, backend);
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failing ones included, so the next setUp starts from a fresh
        // server.
        TestBackend.stop(app, backend);
    }

    /** What signing in as user 101 with enterprise 1 and vertical 11 leaves in the preferences. */
    private void signIn() {
        // The keys come from the app's string resources rather than being spelled out, so they
        // follow whatever names the app itself reads.
        SharedPreferences prefs = app.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        // commit, unlike apply, writes synchronously, so the values are in place before
        // LaunchActivity reads them.
        prefs.edit()
                .putString(app.getString(R.string.userID), "101")
                .putString(app.getString(R.string.loginUserID), "101")
                .putString(app.getString(R.string.languageID), "1")
                .putString(app.getString(R.string.enterpriseID), "1")
                .putString(app.getString(R.string.verticalID), "11")
                .putString(app.getString(R.string.businessVerticalID), "1")
                .putString(app.getString(R.string.isLoggedIn), "true")
                .putString("EmployeeName", "Ines Duarte")
                .commit();
    }

    /** LaunchActivity routes the signed-in user to MainActivity, which loads its menus. */
    private MainActivity openMain() throws Exception {
        // setup() runs create, start and resume in order, as the system would for a real launch.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With a paused looper, any routing LaunchActivity posts to the main thread runs only
        // here.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a second call would give the
        // next one or null.
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from LaunchActivity's own intent, so MainActivity sees every extra that routing
        // put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView menus = main.findViewById(R.id.menuRecyclerView);
        // The menus load asynchronously; the adapter is null until the first response arrives,
        // hence both checks.
        assertTrue("menus shown", idleUntil(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() > 0, 10000));
        return main;
    }

    /**
     * TestBackend.idleUntil, but with the looper clock moved on as well, so work the app posts
     * with a delay (the translation step posts its follow-up 100 ms later) also runs.
     */
    private static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // Each poll first moves the paused looper's clock on by 100 ms and then checks the
        // condition, so delayed posts come due as polling goes on.
        return TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, timeoutMillis);
    }

    /** Taps (or long-presses) the row at the position, as a finger would. */
    private static void touchRow(RecyclerView list, int position, boolean longPress) throws InterruptedException {
        // findViewByPosition returns null for a position that is not laid out, so the row must be
        // on screen before this is called.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are relative to the list, matching the coordinates the list's
        // dispatchTouchEvent expects; a row at top 200 with height 100 is touched at y = 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Under Robolectric uptimeMillis follows the looper clock, and every event of one gesture
        // shares this down time.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // One second of looper time is longer than the system long-press timeout, so the
            // long-press callback fires while the finger is still down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // CANCEL rather than UP ends the gesture without a tap also being reported after the
            // long press.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
        } else {
            // UP 50 ms after DOWN is a short tap, well inside the long-press timeout.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Runs the click or long-click handlers the views posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The More tab of the bottom bar: BlankFragment with the object, entity and sync entries. */
    private static View openMore(MainActivity main) throws InterruptedException {
        BottomNavigationView bar = main.findViewById(R.id.bottomMenuBar);
        // Selecting the item by id runs the bar's listener the same way a tap on the tab would.
        bar.setSelectedItemId(R.id.navigation_more);
        // objectTV exists only once the More fragment's view has been inflated.
        assertTrue("More shown", idleUntil(() -> main.findViewById(R.id.objectTV) != null, 5000));
        // Callers look up the object, entity and sync entries inside this container.
        return main.findViewById(R.id.container);
    }

    /** More, then Objects: the enterprise's objects in ObjectActivity. */
    private ObjectActivity openObjects() throws Exception {
        MainActivity main = openMain();
        // openMain's assertions run first, so a failure here points at the More tab and not at
        // sign-in.
        openMore(main).findViewById(R.id.objectTV).performClick();
        // Polled rather than read once, since the click may start the activity from posted work.
        Intent list = nextStarted(main);
        assertEquals(ObjectActivity.class.getName(), list.getComponent().getClassName());
        ObjectActivity objects = Robolectric.buildActivity(ObjectActivity.class, list).setup().get();
        // Lets the first page of objects reach the list before callers read it.
        shadowOf(Looper.getMainLooper()).idle();
        return objects;
    }

    /** The add button of the object list: an empty object form in ViewDetailsActivity. */
    private static ViewDetailsActivity openAddObject(ObjectActivity objects) throws InterruptedException {
        // The add button starts ViewDetailsActivity; nothing is loaded for an existing object.
        objects.findViewById(R.id.objectFab).performClick();
        Intent add = shadowOf(objects).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), add.getComponent().getClassName());
        // "0" is the ObjectID the list sends for a new object.
        assertEquals("0", add.getStringExtra("ObjectID"));
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, add).setup().get();
        LinearLayout form = details.findViewById(R.id.viewDetails_levelContainer);
        // The form's fields are tagged with their column names and appear only after the form
        // definition loads.
        assertTrue("form built", idleUntil(() -> form.findViewWithTag("SOB_NameofEstablishment") != null, 10000));
        return details;
    }

    /** The given text of every row the list's adapter binds. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rows(RecyclerView list, int textId) {
        // Loops over the adapter's item count rather than the laid-out children, so the result
        // follows the adapter's data.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The cast assumes textId names a TextView in every row.
            texts.add(((TextView) TestBackend.bound(list, i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Waits for the next activity the given one starts. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda hand the intent out, since a lambda cannot assign to
        // a local variable.
        Intent[] next = new Intent[1];
        // The intent is kept inside the condition because getNextStartedActivity removes it;
        // reading it again after the wait would give null.
        assertTrue("an activity starts", idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000));
        return next[0];
    }

    @Test
    public void moreObjectsListsTheObjectsAndAddsOne() throws Exception {
        // The seed data holds three objects; the later tests build on them.
        ObjectActivity objects = openObjects();
        RecyclerView recycler = objects.findViewById(R.id.objFrag_objListRecycler);
        // All the enterprise's objects, sorted by their list label.
        assertEquals(Arrays.asList("Cold room", "Dock", "Kitchen"), rows(recycler, R.id.objRecycler_line1TV));

        // ViewDetailsActivity is created by hand, and the list activity stays alive so it can
        // receive the result later.
        ViewDetailsActivity details = openAddObject(objects);
        LinearLayout form = details.findViewById(R.id.viewDetails_levelContainer);
        ((TextView) form.findViewWithTag("SOB_NameofEstablishment")).setText("Bakery Oven");
        ((TextView) form.findViewWithTag("SOB_AssetNumber")).setText("OV-9");
        details.findViewById(R.id.viewDetails_saveBtn).performClick();
        // The save request is asynchronous, so the store is polled until the new row appears.
        assertTrue("object saved", idleUntil(() -> backend.getStore().find("objects", "SOB_NameofEstablishment", "Bakery Oven") != null, 10000));
        // Checks that a second field of the form was sent too, not only the name.
        assertEquals("OV-9", Store.text(backend.getStore().find("objects", "SOB_NameofEstablishment", "Bakery Oven"), "SOB_AssetNumber"));

        // Back once the save is reported: the list asks the server again and shows the new object.
        assertTrue("save reported", idleUntil(() -> ShadowToast.showedToast("Updated successfully"), 10000));
        // Finishing the details screen sets the result the list waits for.
        details.onBackPressed();
        // Robolectric does not carry results between activities built separately, so the result is
        // handed to the list by hand, which runs its onActivityResult.
        shadowOf(objects).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertTrue("list reloaded", idleUntil(() -> rows(recycler, R.id.objRecycler_line1TV).contains("Bakery Oven"), 10000));
    }

    @Test
    public void entitiesListOpensAnEntitysDetailsAndSavesThem() throws Exception {
        MainActivity main = openMain();
        // entityTV is another entry of the same More fragment.
        openMore(main).findViewById(R.id.entityTV).performClick();
        Intent list = nextStarted(main);
        assertEquals(EntityActivity.class.getName(), list.getComponent().getClassName());

        EntityActivity entities = Robolectric.buildActivity(EntityActivity.class, list).setup().get();
        RecyclerView recycler = entities.findViewById(R.id.entityFrag_entityListRecycler);
        shadowOf(Looper.getMainLooper()).idle();
        // Expected in the order shown, which is not alphabetical.
        assertEquals(Arrays.asList("Retail", "Logistics"), rows(recycler, R.id.entityRecycler_line1TV));

        // A long press on the second row opens that entity's details.
        touchRow(recycler, 1, true);
        Intent open = shadowOf(entities).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), open.getComponent().getClassName());
        // 4002 is the id of the second entity, Logistics.
        assertEquals("4002", open.getStringExtra("EntityId"));

        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, open).setup().get();
        LinearLayout form = details.findViewById(R.id.viewDetails_levelContainer);
        // The SEN_NIF field appears once the entity's form has loaded with its values.
        assertTrue("form built", idleUntil(() -> form.findViewWithTag("SEN_NIF") != null, 10000));
        TextView nif = form.findViewWithTag("SEN_NIF");
        assertEquals("500100300", nif.getText().toString());
        nif.setText("500100399");
        details.findViewById(R.id.viewDetails_saveBtn).performClick();
        // Polled because the save request is asynchronous.
        assertTrue("entity saved", idleUntil(() -> Store.text(backend.getStore().find("entities", "EntityId", "4002"), "SEN_NIF").equals("500100399"), 10000));
        // A field the form did not change still holds its stored value after the save.
        assertEquals("Harbour Warehouse", Store.text(backend.getStore().find("entities", "EntityId", "4002"), "SEN_Name"));
    }

    @Test
    public void currentAccountMenuShowsTheTransactionsInTheDateRangeAndTheBalance() throws Exception {
        MainActivity main = openMain();
        // tapMenu picks the home menu entry by its code.
        TestBackend.tapMenu(main, "CURRENTACCOUNT");
        // The fragment replaces the container asynchronously, so the type check is polled.
        assertTrue("account shown", idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CurrentAccountFragment, 10000));
        View account = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView recycler = account.findViewById(R.id.recyclerView);
        // The transactions arrive by request; the adapter stays null until then.
        assertTrue("transactions shown", idleUntil(() -> recycler.getAdapter() != null, 10000));
        // The enterprise's default range (100 years back) holds all three.
        assertEquals(Arrays.asList("Kitchen audit", "Payment received", "Storage audit"), rows(recycler, R.id.textview_dbDescription));
        TextView balance = account.findViewById(R.id.textview_employeeBalanceValue);
        // endsWith ignores whatever prefix is put before the amount.
        assertTrue("balance shown", idleUntil(() -> balance.getText().toString().endsWith("50.00"), 5000));

        // The filter sheet's start date 30 days back leaves the 90-day-old transaction out.
        shadowOf(main).clickMenuItem(R.id.menuFilter);
        // The filter sheet is a DialogFragment shown asynchronously; it is found by its tag.
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") != null, 5000));
        // Views of a DialogFragment live in its Dialog, not in the activity's layout.
        Dialog sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment")).getDialog();
        // Computed from today, so the test does not depend on the day it runs.
        LocalDate from = LocalDate.now().minusDays(30);
        sheet.findViewById(R.id.startDateTV).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based while LocalDate's are one-based; March (3) is passed as
        // 2.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        // The positive button writes the chosen date back to the sheet.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date listener before Proceed reads the start date.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.filterProceed).performClick();
        // Polled because applying the range fetches the transactions again.
        assertTrue("range applied", idleUntil(() -> rows(recycler, R.id.textview_dbDescription).equals(Arrays.asList("Kitchen audit", "Payment received")), 5000));
    }

    @Test
    public void syncListsTheUsersChecklistsAndDownloadsOne() throws Exception {
        MainActivity main = openMain();
        // syncTV is the More tab's sync entry, distinct from the per-row syncTV inside
        // SyncActivity's list.
        openMore(main).findViewById(R.id.syncTV).performClick();
        Intent list = nextStarted(main);
        assertEquals(SyncActivity.class.getName(), list.getComponent().getClassName());

        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, list).setup().get();
        RecyclerView recycler = sync.findViewById(R.id.sync_recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // One row per checklist of the user, titled by headerTV.
        assertEquals(Arrays.asList("Kitchen Hygiene", "Extinguishers"), rows(recycler, R.id.headerTV));

        // (MainActivity's start-up sync started the service before; only the last start counts.)
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // The empty loop above removed every service start queued so far, so the next intent read
        // is the one this click starts.
        recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.syncTV).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), start.getComponent().getClassName());
        // 701 is the id of the first checklist; the default 0 would show the extra was missing.
        assertEquals(701, start.getIntExtra("ChecklistId", 0));

        // Robolectric does not run services that are started, so the service is created and given
        // the intent here, with flags 0 and start id 1.
        Robolectric.buildService(SyncService.class, start).create().startCommand(0, 1);
        InspectionSQLAdapter sql = InspectionSQLAdapter.getInstance(app);
        // The refresh entry for checklist 701 is written once the download has been stored
        // locally.
        assertTrue("checklist stored", idleUntil(() -> sql.getRefreshTables(701) != null && "2026-12-01T10:00:00".equals(sql.getRefreshTables(701).getRefreshValue()), 10000));
        // The checklist's configuration is now in the local database.
        assertTrue(InspectionCommonHelper.getInstance(app).getChecklistConfigByType(701).size() > 0);
    }

    @Test
    public void aLiteUsersNewInspectionOffersTheProductsChecklists() throws Exception {
        // Lite users (DeleteUserAccount) pick the checklist of a new inspection from a list.
        app.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE).edit().putBoolean("DeleteUserAccount", true).commit();
        // Written before openMain so that MainActivity starts with the lite flag already set.
        MainActivity main = openMain();
        TestBackend.tapMenu(main, "INSPECTION");
        FragmentManager fragments = main.getSupportFragmentManager();
        // Both the fragment and its view must exist before the button inside it can be clicked.
        assertTrue("inspections shown", idleUntil(() -> fragments.findFragmentById(R.id.container) != null
                && fragments.findFragmentById(R.id.container).getView() != null, 10000));
        // The floating button opens the checklist picker in its own container.
        fragments.findFragmentById(R.id.container).getView().findViewById(R.id.fabCreateListing).performClick();
        assertTrue("checklists shown", idleUntil(() -> fragments.findFragmentById(R.id.checklistContainerFL) instanceof ChecklistFragment, 5000));

        View checklists = fragments.findFragmentById(R.id.checklistContainerFL).getView();
        // continueCV makes the picker load its list.
        checklists.findViewById(R.id.continueCV).performClick();
        RecyclerView recycler = checklists.findViewById(R.id.checklistRV);
        assertTrue("list loaded", idleUntil(() -> recycler.getAdapter() != null, 10000));
        // Only the checklists of the menu's product (Inspections, 501).
        assertEquals(Arrays.asList("Kitchen Hygiene"), rows(recycler, R.id.checklistNameTV));
    }

    @Test
    public void searchNarrowsTheLoadedObjectsAndFallsBackToTheServer() throws Exception {
        ObjectActivity objects = openObjects();
        RecyclerView recycler = objects.findViewById(R.id.objFrag_objListRecycler);
        // searchView is a field of the activity, read directly here.
        assertNotNull(objects.searchView);
        // With submit false the list filters as the text changes; "DOCK" matching "Dock" shows
        // that matching ignores case.
        objects.searchView.setQuery("DOCK", false);
        // Read at once: filtering what is already loaded needs no request.
        assertEquals(Arrays.asList("Dock"), rows(recycler, R.id.objRecycler_line1TV));

        // Nothing loaded matches: the server is searched, and it finds nothing either.
        objects.searchView.setQuery("Boiler", false);
        TextView noRecords = objects.findViewById(R.id.NoRecordsFoundTV);
        // The server search is asynchronous; the empty-result view is what it leaves.
        assertTrue("no records shown", idleUntil(() -> noRecords.getVisibility() == View.VISIBLE, 10000));
        // The list is empty, not still showing the earlier match.
        assertEquals(0, recycler.getAdapter().getItemCount());

        // A query of one space brings back all three loaded objects.
        objects.searchView.setQuery(" ", false);
        assertEquals(Arrays.asList("Cold room", "Dock", "Kitchen"), rows(recycler, R.id.objRecycler_line1TV));
    }

    @Test
    public void searchFindsAnObjectOnlyTheServersSecondPageHolds() throws Exception {
        // Adds 100 shelves and then Air Compressor, so with the three seeded objects the server
        // holds 104 and the compressor is last.
        for (int i = 1; i <= 101; i++) {
            backend.getStore().list("objects").add(JsonParser.parseString("{\"ClientId\": 1, \"hdn_ObjectID\": \"" + (6000 + i)
                    + "\", \"hdn_EntityID\": \"4002\", \"hdn_EntityName\": \"Harbour Warehouse\", \"hdn_InstallationType\": \"1\", \"hdn_ParentObjectId\": \"0\","
                    + " \"hdn_ParentObjectTypeId\": \"0\", \"SOB_NameofEstablishment\": \""
                    + (i <= 100 ? "Shelf " + (1000 + i) : "Air Compressor") + "\"}"));
        }
        ObjectActivity objects = openObjects();
        RecyclerView recycler = objects.findViewById(R.id.objFrag_objListRecycler);
        // The lowercase query matches none of the rows loaded in the first page.
        objects.searchView.setQuery("compressor", false);
        // The compressor is shown only once the server's search answer arrives, so the check is
        // polled.
        assertTrue("server row shown", idleUntil(() -> rows(recycler, R.id.objRecycler_line1TV).equals(Arrays.asList("Air Compressor")), 10000));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnlyWhileObjectsAreMissing() throws Exception {
        // 100 shelves plus the three seeded objects make 103, more than one page.
        for (int i = 1; i <= 100; i++) {
            backend.getStore().list("objects").add(JsonParser.parseString("{\"ClientId\": 1, \"hdn_ObjectID\": \"" + (6000 + i)
                    + "\", \"hdn_EntityID\": \"4002\", \"hdn_EntityName\": \"Harbour Warehouse\", \"hdn_InstallationType\": \"1\", \"hdn_ParentObjectId\": \"0\","
                    + " \"hdn_ParentObjectTypeId\": \"0\", \"SOB_NameofEstablishment\": \"Shelf " + (1000 + i) + "\"}"));
        }
        ObjectActivity objects = openObjects();
        RecyclerView recycler = objects.findViewById(R.id.objFrag_objListRecycler);
        // The first page holds 100 of the 103 objects.
        assertEquals(100, recycler.getAdapter().getItemCount());

        // A distance far larger than the list's height reaches its end and triggers the next-page
        // load.
        recycler.scrollBy(0, 1000000);
        // The second page adds the remaining 3 objects: 100 + 3 = 103.
        assertTrue("next page", idleUntil(() -> recycler.getAdapter().getItemCount() == 103, 10000));
        recycler.scrollBy(0, 1000000);
        // A condition that never holds just keeps the looper running for the whole timeout; the
        // result is ignored.
        idleUntil(() -> false, 1000);
        // Nothing is missing any more, so the second scroll to the end adds no rows.
        assertEquals(103, recycler.getAdapter().getItemCount());
    }

    @Test
    public void anObjectWithoutItsMandatoryNameIsNotSaved() throws Exception {
        // The asset number is filled in but the mandatory name is left empty.
        ViewDetailsActivity details = openAddObject(openObjects());
        LinearLayout form = details.findViewById(R.id.viewDetails_levelContainer);
        ((TextView) form.findViewWithTag("SOB_AssetNumber")).setText("OV-9");
        details.findViewById(R.id.viewDetails_saveBtn).performClick();
        // Nothing goes to the server (which would store an object without a name).
        idleUntil(() -> false, 1000);
        // Still only the three seeded objects.
        assertEquals(3, backend.getStore().list("objects").size());
    }

    @Test
    public void aSaveTheServerRefusesSaysSo() throws Exception {
        // Long press on the first object opens its details; the object is gone on the server by
        // the time they are saved.
        ObjectActivity objects = openObjects();
        // Row 0 is Cold Room A, first in the sorted list.
        touchRow(objects.findViewById(R.id.objFrag_objListRecycler), 0, true);
        Intent open = shadowOf(objects).getNextStartedActivity();
        // 5001 is Cold Room A's id.
        assertEquals("5001", open.getStringExtra("ObjectID"));
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, open).setup().get();
        LinearLayout form = details.findViewById(R.id.viewDetails_levelContainer);
        assertTrue("form built", idleUntil(() -> form.findViewWithTag("SOB_NameofEstablishment") != null, 10000));
        // Confirms the form was filled from the stored object before it is taken away.
        assertEquals("Cold Room A", ((TextView) form.findViewWithTag("SOB_NameofEstablishment")).getText().toString());
        // Removes the first stored object, which is the one being edited, before the save is sent.
        backend.getStore().list("objects").remove(0);

        details.findViewById(R.id.viewDetails_saveBtn).performClick();
        // The refusal is reported by a toast, polled because the request is asynchronous.
        assertTrue("refusal shown", idleUntil(() -> ShadowToast.showedToast("Unable to update"), 10000));
    }

    @Test
    public void syncWithoutANetworkStartsNothing() throws Exception {
        MainActivity main = openMain();
        openMore(main).findViewById(R.id.syncTV).performClick();
        // nextStarted is inlined here since the class name was checked in the earlier sync test.
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, nextStarted(main)).setup().get();
        RecyclerView recycler = sync.findViewById(R.id.sync_recyclerView);
        // Lets the checklist list reach its adapter before the row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one queued service start; the empty loop drains all earlier starts so
        // the null check below sees only the click.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // A null active network reads as no connection to the app.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.syncTV).performClick();
        // Nothing was started by the click.
        assertNull(shadowOf(app).getNextStartedService());
        // The message is read from the app's own helper, so the test follows its wording.
        assertEquals(BaseFunction.noInternetMsg(app), ShadowToast.getTextOfLatestToast());
    }

    /** Objects, a tap on the first row (Cold Room A, 5001), its Quick Audit, the product and checklist, Save. */
    private Intent quickAudit() throws Exception {
        // Shared by both quick-audit tests; it ends with the checklist screen's intent.
        ObjectActivity objects = openObjects();
        RecyclerView recycler = objects.findViewById(R.id.objFrag_objListRecycler);
        // A tap on the row hands its Quick Audit button the row's object (Cold Room A, 5001).
        touchRow(recycler, 0, false);
        // The button of row 0 is looked up after the tap, which is what hands it the row's object.
        recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnQuickAudit).performClick();
        FragmentManager fragments = objects.getSupportFragmentManager();
        // The dialog fragment is shown under the tag "ObjectActivity" and is ready only once its
        // view exists.
        assertTrue("dialog shown", idleUntil(() -> fragments.findFragmentByTag("ObjectActivity") != null
                && fragments.findFragmentByTag("ObjectActivity").getView() != null, 10000));
        View dialog = fragments.findFragmentByTag("ObjectActivity").getView();
        Spinner products = dialog.findViewById(R.id.quickInspDialog_productSpinner);
        Spinner checklists = dialog.findViewById(R.id.quickInspDialog_checklistSpinner);
        // The product is chosen and the looper idled before the checklist, so whatever the product
        // selection posts runs first.
        products.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        checklists.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Both spinners hold "Food Safety Audit" at position 0.
        assertEquals("Food Safety Audit", ((Product) products.getSelectedItem()).getDescription());
        assertEquals("Food Safety Audit", checklists.getSelectedItem().toString());
        // Save asks the server to schedule the audit and then opens the checklist screen.
        dialog.findViewById(R.id.quickInspDialog_saveBtn).performClick();
        // Polled, since the checklist screen starts only after the server has answered.
        Intent open = nextStarted(objects);
        assertEquals(DynamicCheckistExecutionActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /** The checklist screen shows the checklist's mandatory question; its "Yes" is stored as the audit's answer. */
    private DynamicCheckistExecutionActivity answerTheColdRoomQuestion(Intent open) throws InterruptedException {
        // Built from quickAudit's intent, which carries the new inspection's id.
        DynamicCheckistExecutionActivity checklist = Robolectric.buildActivity(DynamicCheckistExecutionActivity.class, open).setup().get();
        // The options menu offers the nonconformity entry.
        assertNotNull(shadowOf(checklist).getOptionsMenu().findItem(R.id.menuOpenNC));
        // the questions are drawn once the service has answered that the audit has no answers yet
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText adds to the list without clearing it, so the count is exactly 1 only
        // when the first poll that finds the question finds it once.
        assertTrue("question shown", idleUntil(() -> {
            checklist.getWindow().getDecorView().findViewsWithText(found, "Is the cold room below 5 C?", View.FIND_VIEWS_WITH_TEXT);
            return found.size() == 1;
        }, 5000));
        // The question stays at index 0, so the first view showing "Yes" is at index 1.
        checklist.getWindow().getDecorView().findViewsWithText(found, "Yes", View.FIND_VIEWS_WITH_TEXT);
        found.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The inspection id travels in the intent; 0 is only the default.
        long id = open.getLongExtra("InspectionID", 0);
        // 7103 is the answer id of "Yes", stored in the offline execution details of this
        // inspection.
        assertEquals(7103, InspectionSQLAdapter.getInstance(app).getOfflineChecklistExecutionDetails(id).get(0).getAnswerId());
        return checklist;
    }

    @Test
    public void quickAuditOfAnObjectIsScheduledAnsweredAndCommitted() throws Exception {
        // The server schedules the audit; with no local copy of the checklist it is downloaded.
        Intent open = quickAudit();
        // The id the server gave the new schedule.
        long id = open.getLongExtra("InspectionID", 0);
        // The schedule is found in the store by that id.
        JsonObject scheduled = backend.getStore().find("inspections", "hdn_ScheduleID", String.valueOf(id));
        assertEquals("5001", Store.text(scheduled, "hdn_ObjectID"));
        assertEquals("Cold Room A", Store.text(scheduled, "hdn_WBSName"));
        assertEquals("701", Store.text(scheduled, "hdn_ChecklistID"));
        assertEquals("501", Store.text(scheduled, "hdn_ProductID"));
        // The code is "INS-" plus the schedule id, so an id of 42 gives "INS-42".
        assertEquals("INS-" + id, open.getStringExtra("InspectionCode"));
        // The same inspection also travels whole as a parcelable extra.
        Inspection inspection = open.getParcelableExtra("Inspection");
        assertEquals(String.valueOf(id), inspection.getInspectionID());
        assertEquals("INS-" + id, inspection.getInspectionCode());
        DynamicCheckistExecutionActivity checklist = answerTheColdRoomQuestion(open);

        // Save uploads the answer and commits the schedule; the completion screen opens.
        checklist.findViewById(R.id.inspectionExecution_saveBtn).performClick();
        // Polled because the upload and commit finish asynchronously.
        Intent next = nextStarted(checklist);
        assertEquals(InspectionCompleteActivity.class.getName(), next.getComponent().getClassName());
        // The uploaded answer is filed under the schedule's id.
        assertEquals("7103", Store.text(backend.getStore().find("executionDetails", "ScheduleId", String.valueOf(id)), "AnswerId"));
        // "CL" is the status the commit leaves on the schedule.
        assertEquals("CL", Store.text(scheduled, "hdn_StatusID"));
        InspectionCompleteActivity done = Robolectric.buildActivity(InspectionCompleteActivity.class, next).setup().get();
        // The completion screen shows the same inspection code.
        assertEquals("INS-" + id, ((TextView) done.findViewById(R.id.inspectionCodeTV)).getText().toString());
    }

    @Test
    public void quickAuditWithTheChecklistStoredLocallyOpensItsQuestions() throws Exception {
        // the sync asks under the signed-in enterprise, as MainActivity leaves it
        MainActivity.ENTERPRISE_ID = 1;
        // Set by hand because no MainActivity has run yet in this test.
        MainActivity.VERTICAL_ID = 11;
        // The callback adds to this list; an entry means the checklist has been fetched and
        // stored.
        List<Object> stored = new ArrayList<>();
        // Fetches checklist 701 through the app's helper, which keeps a local copy.
        InspectionCommonHelper.getInstance(app).getChecklist(701, null, new InspectionCommonHelper.InspectionCommonHelperCommunicator() {
            public void onGetChecklistReturned(List<Levels> list) { stored.add(list); }
            public void onGetExecutionDetailsRetrieved(List<ExecutionDetails> list) { }
            public void onGetWorkFlowExecutionRetrieved(List<WorkflowExecutionDetails> list) { }
        });
        // Polled because the callback arrives asynchronously.
        assertTrue("checklist stored", idleUntil(() -> !stored.isEmpty(), 10000));
        // the service's copy is gone: what the screen shows comes from the local one
        backend.getStore().root().remove("checklistConfigurations");
        // The question appears even though the server no longer holds the checklist
        // configurations.
        answerTheColdRoomQuestion(quickAudit());
    }

    @Test
    public void backFromASearchResultsInspectionsLetsAnotherRowBeOpened() throws Exception {
        // Starts from the three seeded objects.
        ObjectActivity objects = openObjects();
        RecyclerView recycler = objects.findViewById(R.id.objFrag_objListRecycler);
        // Narrows the list to the single Dock row.
        objects.searchView.setQuery("DOCK", false);
        assertEquals(Arrays.asList("Dock"), rows(recycler, R.id.objRecycler_line1TV));
        // A tap on the result opens its inspections; back shows the whole list again.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        touchRow(recycler, 0, false);
        // The tap from touchRow is followed by a click on the row view itself.
        recycler.getLayoutManager().findViewByPosition(0).performClick();
        // fragmentOpen is a private field of ObjectActivity, read by reflection.
        assertTrue("inspections shown", idleUntil(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(objects, "fragmentOpen"), 10000));
        // Back closes the inspections and brings the list back.
        objects.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The whole list returns, not only the earlier search result.
        assertEquals(Arrays.asList("Cold room", "Dock", "Kitchen"), rows(recycler, R.id.objRecycler_line1TV));

        // The third row (Kitchen) opens its inspections in turn.
        recycler.measure(0, 0);
        // Laid out again, since back changed what the list shows.
        recycler.layout(0, 0, 480, 2000);
        // Row 2 is Kitchen in the restored list.
        touchRow(recycler, 2, false);
        recycler.getLayoutManager().findViewByPosition(2).performClick();
        assertTrue("inspections shown again", idleUntil(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(objects, "fragmentOpen"), 10000));
    }
}
