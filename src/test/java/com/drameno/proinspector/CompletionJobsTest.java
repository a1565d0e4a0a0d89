/*
 * Robolectric tests that drive the inspection completion screen and the flows around it through
 * real activity and fragment instances, against the BackendServer that TestBackend starts for each
 * test. The flows covered are list submission, signatures, re-inspection, sub-inspections,
 * checklist sync, offline upload, invoice printing, consolidated reports and review-all approval.
 * setUp stores a validated licence, writes the signed-in user into shared preferences and
 * MainActivity's statics, and grants Bluetooth permissions; tearDown stops the server. Outcomes
 * are read from the server's Store, the local InspectionSQLAdapter database, toasts, dialogs,
 * notifications and recorded intents. Waits poll a condition with a timeout through
 * TestBackend.idleUntil or the idle helper.
 */
package com.drameno.proinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.backend.BackendServer;
import com.drameno.backend.Store;
import com.drameno.proinspector.BluetoothPrinter.InvoicePrinterDialogFragment;
import com.drameno.proinspector.ConsolidateReport.ConsolidatedReport;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.Report.SendEmailActivity;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryDialog;
import com.drameno.proinspector.Enterprise.OfflineInspection.OfflineInspectionFragment;
import com.drameno.proinspector.ReviewAll.ReviewAllActivity;
import com.drameno.proinspector.RiskManagement.SubInspectionDialogFragment;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.User.LaunchActivity;
import com.drameno.proinspector.testsupport.TestBackend;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Completing an inspection and what follows it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompletionJobsTest {
    /**
     * Schedule id of the inspection most tests complete. It is also passed as its project id, and
     * "INS-" plus it gives its code, INS-3101.
     */
    private static final long SCHEDULE = 3101;

    private BackendServer backend;
    private Store store;
    private Application app;

    /**
     * The server is started first because storeValidatedLicence receives it. signIn then writes
     * the user ids before any test builds a screen.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = TestBackend.start();
        store = backend.getStore();
        TestBackend.storeValidatedLicence(app, backend);
        signIn(app);
        // Granted earlier by the user, so the completion screen asks for nothing.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop(app, backend);
    }

    /** What sign-in leaves for user 101 (ines) of enterprise 1 (see LoginActivity, MainActivity). */
    static void signIn(Context context) {
        // The ids are stored as strings under keys taken from string resources. commit() writes
        // synchronously, so activities built right afterwards already read them.
        context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.userID), "101")
                .putString(context.getString(R.string.loginUserID), "101")
                .putString(context.getString(R.string.enterpriseID), "1")
                .putString(context.getString(R.string.verticalID), "1")
                .putString(context.getString(R.string.languageID), "1")
                .putString(context.getString(R.string.isLoggedIn), "true")
                .commit();
        // MainActivity's static fields receive the same ids, and isLoggedOut is reset to false;
        // logoutBroadcastStopsTheSyncService expects the receiver to set it back to true.
        MainActivity.ACTIVE_USER_ID = 101;
        MainActivity.LOGIN_USER_ID = 101;
        MainActivity.ENTERPRISE_ID = 1;
        MainActivity.VERTICAL_ID = 1;
        MainActivity.LANGUAGE_ID = 1;
        MainActivity.isLoggedOut = false;
    }

    /** The completion screen as the inspection list opens it after an upload (InspectionListDetailsFragment$32). */
    private ActivityController<InspectionCompleteActivityNew> openCompletion(boolean commentRequired) throws Exception {
        // Uses SCHEDULE and passes true for signNotRequired, so Accept commits without asking for
        // a signature.
        return openCompletion(SCHEDULE, commentRequired, true);
    }

    /** signNotRequired: the "IsSignRequired" extra, which tells that no signature is needed. */
    private ActivityController<InspectionCompleteActivityNew> openCompletion(long schedule, boolean commentRequired, boolean signNotRequired) throws Exception {
        // The result the screen shows: schedule id, validity interval -1, result A and system
        // result Approved.
        InspectionCompleteInfo info = new InspectionCompleteInfo();
        info.setInspectionID(schedule);
        info.setValidityInterval(-1);
        info.setResult("A");
        info.setSystemResult("Approved");
        // The extras mirror the list screen's launch. ChecklistId 701 is the checklist used
        // throughout the server data here.
        Intent intent = new Intent(app, InspectionCompleteActivityNew.class)
                .putExtra("ExecutionId", 0L)
                .putExtra("InspectionID", schedule)
                .putExtra("ProjectId", schedule)
                .putExtra("InspectionCode", "INS-" + schedule)
                .putExtra("IsSignRequired", signNotRequired)
                .putExtra("IsCommentRequired", commentRequired)
                .putExtra("IsShowInspResult", true)
                .putExtra("ChecklistId", 701)
                .putExtra("ObjInspectionCompleteInfo", info)
                .putExtra("TabDisplayPositions", "0")
                .putExtra("RequestCode", 100);
        // setup() takes the activity through create, start and resume. btnAccept only appears once
        // the result fragment is shown, so the helper waits up to 5 s for it.
        ActivityController<InspectionCompleteActivityNew> controller = Robolectric.buildActivity(InspectionCompleteActivityNew.class, intent).setup();
        assertTrue("result fragment shown", TestBackend.idleUntil(() ->
                controller.get().findViewById(R.id.btnAccept) != null, 5000));
        return controller;
    }

    /** The main screen as LaunchActivity opens it for the signed-in user, entity 4001 chosen. */
    private MainActivity openMain() throws Exception {
        // Vertical 11, business vertical 1 and the chosen entity 4001 are written before
        // LaunchActivity starts; the vertical id replaces the one signIn stored.
        app.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.verticalID), "11").putString(app.getString(R.string.businessVerticalID), "1")
                .putString("EntityId", "4001").commit();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestBackend.idleUntil(() -> true, 0);
        // MainActivity is built from the intent LaunchActivity recorded as started, so it gets
        // exactly the extras the app passes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(launch).getNextStartedActivity()).setup().get();
        RecyclerView menus = main.findViewById(R.id.menuRecyclerView);
        // the menus and the user's access levels, which the start downloads
        assertTrue(idle(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() > 0
                && InspectionSQLAdapter.getInstance(app).getPiAccessLevelList() > 0));
        return main;
    }

    /** A menu of the main screen. */
    private MainActivity openMenu(String menuCode) throws Exception {
        MainActivity main = openMain();
        TestBackend.tapMenu(main, menuCode);
        return main;
    }

    /** The More tab of the bottom bar (BlankFragment). */
    private static View openMore(MainActivity main) throws Exception {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomMenuBar)).setSelectedItemId(R.id.navigation_more);
        // syncTV belongs to the More fragment, so finding it shows the tab's fragment has been
        // attached.
        assertTrue(idle(() -> main.findViewById(R.id.syncTV) != null));
        return main.findViewById(R.id.container);
    }

    /** The main looper with its clock moving; the list screen interrupts the main thread once, which is cleared. */
    private static boolean idle(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 s. Each pass clears the thread's interrupt flag before idling, since
        // a set flag would make later blocking waits on this thread throw InterruptedException. It
        // then advances the main looper's clock by 100 ms so delayed posts run.
        return TestBackend.idleUntil(() -> {
            Thread.interrupted();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 10000);
    }

    /** Inspections -> INS-3101 -> "Yes" to the cold-room question -> Submit: the completion screen the app opens. */
    private InspectionCompleteActivityNew submitFromTheList() throws Exception {
        MainActivity main = openMenu("INSPECTION");
        assertTrue(idle(() -> main.findViewById(R.id.inspFrag_inspListRecycler) != null
                && ((RecyclerView) main.findViewById(R.id.inspFrag_inspListRecycler)).getAdapter() != null));
        RecyclerView list = main.findViewById(R.id.inspFrag_inspListRecycler);
        // Taps the first row of the inspection list, then waits for the activity that tap starts.
        TestBackend.tapRow(list, 0);
        assertTrue(idle(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null));
        ExecutionScreenActivity execution = follow(main, ExecutionScreenActivity.class);
        RecyclerView rows = execution.findViewById(R.id.executionRV);
        // Robolectric gives views no size, so the RecyclerView is measured and laid out by hand to
        // create its child rows. An 8000 px height leaves room for the rows used below.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 8000);
        // Tapping row 0's level changes the list's contents, so the list is laid out again before
        // row 2's answer button is looked up.
        rows.getChildAt(0).findViewById(R.id.levelLL).performClick();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 8000);
        rows.getChildAt(2).findViewById(R.id.answerBT).performClick();
        execution.findViewById(R.id.submitExecutionBT).performClick();
        assertTrue(idle(() -> Shadows.shadowOf(execution).peekNextStartedActivity() != null));
        InspectionCompleteActivityNew completion = follow(execution, InspectionCompleteActivityNew.class);
        assertTrue(idle(() -> completion.findViewById(R.id.btnAccept) != null));
        return completion;
    }

    /**
     * The server's execution record for SCHEDULE, or null before any commit. Several tests use
     * null to prove nothing was sent.
     */
    private JsonObject execution() {
        return store.find("executions", "ScheduleId", String.valueOf(SCHEDULE));
    }

    @Test
    public void acceptCommitsResultAndCommentAndClosesTheScreen() throws Exception {
        InspectionCompleteActivityNew activity = openCompletion(true).get();
        ((EditText) activity.findViewById(R.id.etComments)).setText("Cold room within limits");
        activity.findViewById(R.id.btnAccept).performClick();

        // Waits up to 5 s for the screen to finish. It then checks what the server stored and that
        // result code 1 was handed back.
        assertTrue(TestBackend.idleUntil(activity::isFinishing, 5000));
        // The typed comment is stored as Observation and the acceptance as code CL.
        assertEquals("Cold room within limits", Store.text(execution(), "Observation"));
        assertEquals("CL", Store.text(execution(), "AcceptRejectCode"));
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void mandatoryCommentLeftEmptyIsRefusedAndNothingIsSent() throws Exception {
        InspectionCompleteActivityNew activity = openCompletion(true).get();
        ((EditText) activity.findViewById(R.id.etComments)).setText("   ");
        // The comment holds only spaces, so the mandatory check must treat it as empty.
        activity.findViewById(R.id.btnAccept).performClick();
        // The condition is never true, so this idles for the full 300 ms and gives any request
        // time to reach the server before the checks run.
        TestBackend.idleUntil(() -> false, 300);

        assertNull(execution());
        assertTrue(!activity.isFinishing());
        assertEquals(app.getString(R.string.SC009_msg_CommentsMandatoryFields), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timePickedBeforeAnyDateIsShown() throws Exception {
        InspectionCompleteActivityNew activity = openCompletion(false).get();
        // Tapping the time field with no date chosen opens a TimePickerDialog straight away.
        activity.findViewById(R.id.inspTimeET).performClick();
        android.app.TimePickerDialog clock = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(9, 30);
        clock.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> false, 200);

        // Hours are zero-padded to two digits, and setting a time alone must leave the screen
        // open.
        assertEquals("09:30", ((EditText) activity.findViewById(R.id.inspTimeET)).getText().toString());
        assertTrue(!activity.isFinishing());
    }

    /**
     * Run on a 240 x 400 dp screen to check that the signature dialog's buttons still fit on a
     * small phone.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w240dp-h400dp") // a small phone
    public void submittedInspectionIsAcceptedWithASignatureAndCommitted() throws Exception {
        InspectionCompleteActivityNew activity = submitFromTheList();
        ((EditText) activity.findViewById(R.id.etComments)).setText("Seals checked");
        activity.findViewById(R.id.btnAccept).performClick();
        // The signature dialog is a child of the fragment in R.id.container, so it is looked up in
        // that fragment's child manager, not the activity's.
        assertTrue(TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentByTag("SignatureDialog") != null, 5000));

        Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        SignatureDialog signature = (SignatureDialog) result.getChildFragmentManager().findFragmentByTag("SignatureDialog");
        ViewGroup content = (ViewGroup) signature.getView();
        // In the dialog's view, child 1 is the drawing pad and child 2 the row of buttons.
        View pad = content.getChildAt(1);
        // DOWN, MOVE and UP draw one stroke so Save has something to store. x = 20 + action * 30
        // gives 20 for DOWN (0), 80 for MOVE (2) and 50 for UP (1), all at y 40.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20 + action * 30, 40, 0));
        }
        ViewGroup buttons = (ViewGroup) content.getChildAt(2);
        // Lets the dialog lay out before visibility is checked.
        TestBackend.idleUntil(() -> false, 200);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // getGlobalVisibleRect returns false for a button pushed off the small screen.
            assertTrue("Clear, Cancel and Save show", buttons.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        // The last button in the row is Save.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();

        assertTrue(TestBackend.idleUntil(activity::isFinishing, 5000));
        assertEquals("CL", Store.text(execution(), "AcceptRejectCode"));
        assertEquals("Seals checked", Store.text(execution(), "Observation"));
        // Exactly one signature file is expected in the Signatures folder under filesDir.
        String[] stored = new File(app.getFilesDir(), "Signatures").list();
        assertEquals(1, stored.length);
    }

    /** Starts the activity the given one started, as Android would. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the recorded intent, so each started activity can be
        // followed only once. The class check fails the test if a different screen was opened.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Builds the started screen through resume with the same intent, as Android would deliver
        // it.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void reportIsViewedAndMailedToTheContact() throws Exception {
        InspectionCompleteActivityNew completion = submitFromTheList();
        completion.findViewById(R.id.fabViewReport).performClick();
        assertTrue(TestBackend.idleUntil(() -> Shadows.shadowOf(completion).peekNextStartedActivity() != null, 5000));
        ViewReportActivity report = follow(completion, ViewReportActivity.class);
        // The report URL points into the server's Documents path.
        assertTrue(report.getIntent().getStringExtra("URL").contains("/Documents/"));

        // Triggers the send-report menu item of the viewer's options menu.
        Shadows.shadowOf(report).clickMenuItem(R.id.menu_send_report);
        assertTrue(TestBackend.idleUntil(() -> Shadows.shadowOf(report).peekNextStartedActivity() != null, 5000));
        SendEmailActivity mail = follow(report, SendEmailActivity.class);
        // Send is tapped without editing the addresses the mail screen was opened with.
        mail.findViewById(R.id.sendEmail_sendBT).performClick();

        assertTrue(TestBackend.idleUntil(mail::isFinishing, 5000));
        // The first stored mail must go to the inspection's contact address.
        assertEquals("rui.costa@example.com", Store.text(store.list("sentMails").get(0).getAsJsonObject(), "MailTo"));
    }

    /**
     * Inspections -> Groups -> the row of INS-3102 -> its Re-inspection button: the screen the list
     * opens.
     */
    private ReInspectionActivity openReInspection() throws Exception {
        MainActivity main = openMenu("INSPECTION");
        // Waits until the Groups button exists and is enabled before tapping it.
        assertTrue(idle(() -> main.findViewById(R.id.btnGroups) != null && main.findViewById(R.id.btnGroups).isEnabled()));
        main.findViewById(R.id.btnGroups).performClick();
        RecyclerView list = main.findViewById(R.id.inspFrag_inspListRecycler);
        // Once the group list shows, with another inspector's INS-3104 in it, INS-3102's row.
        List<String> codes = new ArrayList<>();
        // One-element array, so the lambda can record the row; lambdas can only capture
        // effectively final locals.
        View[] row = new View[1];
        assertTrue(idle(() -> {
            codes.clear();
            // Each pass rebinds every position through TestBackend.bound and records its code.
            // row[0] ends up with the last row whose code is INS-3102.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View shown = TestBackend.bound(list, i).itemView;
                codes.add(((TextView) shown.findViewById(R.id.label1TV)).getText().toString());
                row[0] = codes.get(i).equals("INS-3102") ? shown : row[0];
            }
            // The list counts as the group list only once INS-3104 appears in it.
            return codes.contains("INS-3104");
        }));
        View reInspect = row[0].findViewById(R.id.menuReInspection);
        // The re-inspection button must be visible on that row before it is tapped.
        assertEquals(View.VISIBLE, reInspect.getVisibility());
        reInspect.performClick();
        assertTrue(idle(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null));
        ReInspectionActivity activity = follow(main, ReInspectionActivity.class);
        Spinner type = activity.findViewById(R.id.inspectionTypeSP);
        // Waits for more than one inspection type, since the tests select entry 1.
        assertTrue(TestBackend.idleUntil(() -> type.getCount() > 1, 5000));
        return activity;
    }

    @Test
    public void reInspectionCreatesANewScheduleForTheSameObject() throws Exception {
        ReInspectionActivity activity = openReInspection();
        Spinner type = activity.findViewById(R.id.inspectionTypeSP);
        type.setSelection(1);
        activity.findViewById(R.id.btnSave).performClick();

        assertTrue(TestBackend.idleUntil(activity::isFinishing, 5000));
        // Result code 100 is handed back to the list.
        assertEquals(100, Shadows.shadowOf(activity).getResultCode());
        // The new schedule 3106 keeps the original object 5002 and checklist 701 and is flagged as
        // a re-inspection.
        JsonObject created = store.find("inspections", "hdn_ScheduleID", "3106");
        assertEquals("1", Store.text(created, "hdn_IsReInspection"));
        assertEquals("5002", Store.text(created, "hdn_ObjectID"));
        assertEquals("701", Store.text(created, "hdn_ChecklistID"));
    }

    @Test
    public void subInspectionIsAddedUnderTheParentAndListed() throws Exception {
        // As NewInspectionActivity opens the sub-inspections of a schedule whose activity allows cloning,
        // not executed yet; the project has no activity rows.
        Inspection parent = new Inspection();
        // The parent inspection passed in the INSPECTION extra carries only its schedule id.
        parent.setInspectionID(String.valueOf(SCHEDULE));
        Intent intent = new Intent(app, SubInspectionsActivity.class)
                .putExtra("ScheduleId", SCHEDULE)
                .putExtra("InspectionID", SCHEDULE)
                .putExtra("EntityId", "4001")
                .putExtra("ExecutionId", "0")
                .putExtra("ObjectID", "5001")
                .putExtra("ProductID", 501L)
                .putExtra("ChecklistId", 701)
                .putExtra("ProjectId", SCHEDULE)
                .putExtra("INSPECTION", parent)
                .putExtra("ParentInspectionId", SCHEDULE);
        // The screen is opened directly with the extras that NewInspectionActivity passes, not
        // through the app's menus.
        SubInspectionsActivity activity = Robolectric.buildActivity(SubInspectionsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.subInspection_ListRecycler);
        // Waits until the list shows exactly the one existing row.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000));

        activity.findViewById(R.id.subInspection_CreateFAB).performClick();
        // The create button opens the dialog fragment under the tag SubInspectionDialogFragment.
        assertTrue(TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SubInspectionDialogFragment") != null, 5000));
        // The dialog's fields are looked up through the Dialog it shows.
        SubInspectionDialogFragment dialog = (SubInspectionDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SubInspectionDialogFragment");
        ((EditText) dialog.getDialog().findViewById(R.id.subInspectionFrag_DescriptionET)).setText("Freezer 2");
        dialog.getDialog().findViewById(R.id.subInspectionFrag_SaveBT).performClick();

        // Saving must add a second row, and the server record for it must name SCHEDULE as its
        // parent.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        JsonObject created = store.find("subInspections", "LTE_INSPDETAILS_Label1", "Freezer 2");
        assertEquals(String.valueOf(SCHEDULE), Store.text(created, "ParentScheduleId"));
    }

    @Test
    public void checklistSyncRunsTheServiceAndStoresTheChecklistLocally() throws Exception {
        Checklist checklist = new Checklist();
        checklist.setChecklistId(701);
        checklist.setChecklistName("Food Safety Audit");
        ArrayList<Checklist> checklists = new ArrayList<>();
        checklists.add(checklist);
        // Opened directly with the checklist list as its Checklists extra instead of going through
        // More.
        SyncActivity activity = Robolectric.buildActivity(SyncActivity.class,
                new Intent(app, SyncActivity.class).putParcelableArrayListExtra("Checklists", checklists)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.sync_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Row 0 is checklist 701; tapping its sync asks Android to start a service.
        rows.getChildAt(0).findViewById(R.id.syncTV).performClick();

        // Android starts the service the screen asked for.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        // Robolectric only records the start request, so the test checks it is SyncService.
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        // Builds and runs the service by hand from that intent, with start id 1.
        Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);

        InspectionSQLAdapter database = InspectionSQLAdapter.getInstance(app);
        // Polls the local database until checklist 701's configuration has been stored. Its first
        // entry must carry the description from the server's data.
        assertTrue(TestBackend.idleUntil(() -> !database.getChecklistConfiguration(701, "", 0).isEmpty(), 5000));
        assertEquals("Cold storage", database.getChecklistConfiguration(701, "", 0).get(0).getDescription());
    }

    /** More -> Sync -> the checklist row at the position -> the sync service Android starts for it. */
    private void syncFromMore(int position) throws Exception {
        MainActivity main = openMain();
        // The More tab's Sync entry starts SyncActivity from the main screen.
        openMore(main).findViewById(R.id.syncTV).performClick();
        assertTrue(idle(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null));
        SyncActivity activity = follow(main, SyncActivity.class);
        RecyclerView rows = activity.findViewById(R.id.sync_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Empties the queue of recorded service starts. Otherwise the read below would return an
        // earlier intent instead of the one for this row's tap.
        while (Shadows.shadowOf(app).getNextStartedService() != null) {
            // the main screen's start-up sync
        }
        // position picks the checklist row whose sync is tapped.
        rows.getChildAt(position).findViewById(R.id.syncTV).performClick();
        // Runs the service from the intent recorded for that tap, with start id 1.
        Robolectric.buildService(SyncService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @Test
    public void workflowChecklistSyncStoresTheWorkflowAndItsActivityChecklists() throws Exception {
        syncFromMore(1); // Extinguishers (702), workflow 3

        // The workflow's activity checklist (701) first, its own checklist last.
        InspectionSQLAdapter database = InspectionSQLAdapter.getInstance(app);
        // Waits on checklist 702's refresh value because, per the comment above, the workflow's
        // own checklist is stored last; 701's row is then already in place.
        assertTrue(idle(() -> "2026-12-01T10:00:00".equals(database.getRefreshTables(702).getRefreshValue())));
        assertEquals("2026-12-01T10:00:00", database.getRefreshTables(701).getRefreshValue());
        // Checklist 701's configuration must also be found by type through the helper.
        assertTrue(InspectionCommonHelper.getInstance(app).getChecklistConfigByType(701).size() > 0);
        // the phase and its three activities
        assertEquals(4, database.getWorkFlowActivities(702, 0, 0).size());
    }

    @Test
    public void workflowChecklistSyncStoresAnActivityWithoutAUserGroup() throws Exception {
        // The service sends the Extinguisher check's (622) user group as JSON null.
        store.find("workflowDefinitions", "ID", "3").getAsJsonArray("Phaselist").get(0).getAsJsonObject()
                .getAsJsonArray("ActivityDetails").get(1).getAsJsonObject().add("ID_PI_UserGroup", com.google.gson.JsonNull.INSTANCE);
        syncFromMore(1); // Extinguishers (702), workflow 3

        InspectionSQLAdapter database = InspectionSQLAdapter.getInstance(app);
        // The activity whose user group is null must still be stored, keeping all four rows.
        assertTrue(idle(() -> database.getWorkFlowActivities(702, 0, 0).size() == 4));
    }

    @Test
    public void offlineChangedInspectionIsUploadedFromTheOfflineSheet() throws Exception {
        InspectionSQLAdapter sql = InspectionSQLAdapter.getInstance(app);
        // Returns the local schedule id of the uploaded inspection.
        long local = uploadFromTheOfflineSheet();

        // Success means the answer reached the server and the local row was removed, both within 8
        // s.
        assertTrue(TestBackend.idleUntil(() -> store.find("executionDetails", "Observations", "Door seal worn") != null
                && sql.getInspectionDetails(local) == null, 8000));
        // AnswerId 1 is the answer answeredOffline saved.
        assertEquals("1", Store.text(store.find("executionDetails", "Observations", "Door seal worn"), "AnswerId"));
    }

    @Test
    public void offlineChangedInspectionIsCommittedWhenTheCompletionCarriesNoInspectionDate() throws Exception {
        // Registered before the upload, so the completion call receives the dateless answer.
        completesWithoutAnInspectionDate();
        uploadFromTheOfflineSheet();

        // committed as approved (3)
        assertTrue(TestBackend.idleUntil(() -> execution() != null && "3".equals(Store.text(execution(), "Result")), 8000));
    }

    @Test
    public void committingAnActivityOfAProjectCreatedOfflineKeepsTheWorkflowOfTheServicesProjectWithItsLocalId() throws Exception {
        // Project 3101 was created offline as the device's project 1 and has been synced; its
        // signed activity 641 is answered offline. The service's project 1 was downloaded with
        // its workflow too.
        InspectionSQLAdapter sql = InspectionSQLAdapter.getInstance(app);
        // Activity 641 of project SCHEDULE, carrying signature data, is marked as belonging to the
        // device's local project 1.
        com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails signed = workflowRow(SCHEDULE, 641, 6041, "c2lnbmVk");
        signed.setLocalProjectId(1);
        // A second row for the service's project 1, activity 651, with no signature; after the
        // commit this one must remain.
        sql.saveWorkFlowActivitiesExecutionList(java.util.Arrays.asList(signed, workflowRow(1, 651, 6051, null)));
        // The service completes the activity.
        completesWithoutAnInspectionDate();

        // The downloaded inspection is workflow activity 641 of local project 1.
        long local = uploadFromTheOfflineSheet(inspection -> {
            inspection.setBpmDefId(1);
            inspection.setActivityId(641);
            inspection.setLocalProjectId(1);
        });

        // committed as approved (3) and cleared from the device; the service's project 1 keeps
        // its workflow row
        assertTrue(TestBackend.idleUntil(() -> execution() != null && "3".equals(Store.text(execution(), "Result"))
                && sql.getInspectionDetails(local) == null, 8000));
        // Project 1 still has exactly one workflow row after the offline project's rows were
        // cleared.
        assertEquals(1, sql.getWorkFlowActivitiesExecutions(1, 0).size());
    }

    @Test
    public void uploadAllGoesOnPastAnInspectionAlreadySentWithAnEarlierOnesProject() throws Exception {
        // INS-3101 and INS-3102 are activities of one workflow project, INS-3103 a plain
        // inspection; all three were answered offline.
        answeredOffline(inspection -> inspection.setBpmDefId(1));
        answeredOffline(inspection -> {
            inspection.setInspectionID("3102");
            inspection.setBpmDefId(1);
        });
        answeredOffline(inspection -> {
            inspection.setInspectionID("3103");
            inspection.setProjectId(3103);
        });

        // Upload all on the main screen's offline sheet.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Upload all is tapped on the sheet rather than a single row's button.
        OfflineInspectionFragment sheet = showOfflineSheet(host);
        sheet.getView().findViewById(R.id.uploadAllTV).performClick();

        // Passing shows the upload went on to the third, plain inspection instead of stopping at
        // the second workflow activity.
        assertTrue(TestBackend.idleUntil(() -> !store.where("executionDetails", "ScheduleId", "3103").isEmpty(), 8000));
    }

    @Test
    public void anInspectionCreatedOfflineWithoutAWorkflowIsCreatedOnlineAndItsAnswersSent() throws Exception {
        // Offline-created with schedule 0 and project 0, so the upload has to create the schedule
        // on the server before sending answers.
        uploadFromTheOfflineSheet(inspection -> {
            inspection.setIsOfflineCreated(1);
            inspection.setInspectionID("0");
            inspection.setProjectId(0);
            inspection.setBaseChecklistId(701);
            inspection.setEntityId("4001");
            inspection.setObjectID("5001");
            inspection.setProductID(501);
        });

        // the answer goes to the schedule the service made for it
        assertTrue(TestBackend.idleUntil(() -> store.find("executionDetails", "Observations", "Door seal worn") != null, 8000));
        // The schedule the server created is the last entry of its list; the answer must carry its
        // id.
        JsonObject created = store.list("inspections").get(store.list("inspections").size() - 1).getAsJsonObject();
        assertEquals(Store.text(created, "hdn_ScheduleID"), Store.text(store.find("executionDetails", "Observations", "Door seal worn"), "ScheduleId"));
    }

    @Test
    public void anOfflineInspectionWhoseCommitTheServiceRefusesIsKeptForTheNextUpload() throws Exception {
        // The service completes the inspection and then refuses its commit.
        completesWithoutAnInspectionDate();
        // Counts down when the server receives the commit, so the test knows the refusal has been
        // sent.
        java.util.concurrent.CountDownLatch commit = new java.util.concurrent.CountDownLatch(1);
        backend.register("CommitInspectionResult", (call, s) -> {
            commit.countDown();
            // The commit is answered with the string false.
            return BackendServer.answer("CommitInspectionResultResult", new com.google.gson.JsonPrimitive("false"));
        });
        InspectionSQLAdapter sql = InspectionSQLAdapter.getInstance(app);
        long local = uploadFromTheOfflineSheet();

        assertTrue(TestBackend.idleUntil(() -> commit.getCount() == 0, 8000));
        // Gives the app a second to react to the refusal before checking that the local row is
        // still there.
        TestBackend.idleUntil(() -> false, 1000);
        assertTrue(sql.getInspectionDetails(local) != null);
    }

    /** The service's completion answer, without an inspection date. */
    private void completesWithoutAnInspectionDate() {
        // Replaces the InspectionCompleted handler for the rest of the test. The reply is a JSON
        // array of one result, sent as a string.
        backend.register("InspectionCompleted", (call, s) -> BackendServer.answer("InspectionCompletedResult",
                new com.google.gson.JsonPrimitive("[{\"ErrorCode\":0,\"SystemResult\":\"Approved\",\"Result\":\"A\"}]")));
    }

    /** A workflow activity row of the project (its schedule has the project's id) as its download stores it. */
    private static com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails workflowRow(long project, long activity, long bpmExecution, String signature) {
        com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails row = new com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails();
        row.setProjectId(project);
        // The schedule id is set to the project id, the same value.
        row.setScheduleId(project);
        row.setActivityId(activity);
        row.setBpmExecutionId(bpmExecution);
        row.setPhaseType("T");
        row.setActivityType("I");
        row.setActivityStatus("Ready to start");
        row.setActivityStatusCode("RS");
        row.setIsEnable(1);
        row.setAcceptRejectCode("");
        row.setComments("");
        row.setLayoutNotRequired(true);
        row.setSignatureData(signature);
        return row;
    }

    /**
     * INS-3101 downloaded earlier, as asDownloaded leaves it, and answered offline: the row and its
     * changed answer are local only.
     */
    private Inspection answeredOffline(java.util.function.Consumer<Inspection> asDownloaded) {
        InspectionSQLAdapter sql = InspectionSQLAdapter.getInstance(app);
        Inspection inspection = new Inspection();
        inspection.setInspectionID(String.valueOf(SCHEDULE));
        inspection.setInspectionCode("INS-3101");
        inspection.setChecklistID("701");
        inspection.setProjectId(SCHEDULE);
        inspection.setStatusId("INP");
        inspection.setExecutionID("0");
        // The caller's changes are applied before the local id is chosen and the row saved, so
        // they are stored with it.
        asDownloaded.accept(inspection);
        // Next free local id, one above the highest stored; with local ids up to 4 stored, the new
        // one is 5.
        long local = sql.getMaxScheduleIdValue() + 1;
        inspection.setLocalScheduleId(local);
        sql.saveInspectionDetails(inspection, false);
        ExecutionDetails answer = new ExecutionDetails();
        answer.setScheduleId(local);
        answer.setParentId(7011);
        answer.setAnswerId(1);
        answer.setObservation("Door seal worn");
        // The detail's local key joins the local schedule id and question 7011 with '_', for
        // example "5_7011".
        answer.setLocalDetailsId(local + "_7011");
        // Marked as changed, so the upload includes it.
        answer.setChanged(true);
        sql.saveChecklistExecutionDetails(answer);
        return inspection;
    }

    /** An inspection answered offline, its Upload tapped on the main screen's offline sheet; its local schedule id. */
    private long uploadFromTheOfflineSheet() throws Exception {
        return uploadFromTheOfflineSheet(inspection -> { });
    }

    /** As uploadFromTheOfflineSheet(), the inspection downloaded as asDownloaded leaves it. */
    private long uploadFromTheOfflineSheet(java.util.function.Consumer<Inspection> asDownloaded) throws Exception {
        // answeredOffline saves the row first, so the sheet built next lists it.
        long local = answeredOffline(asDownloaded).getLocalScheduleId();

        // As the main screen's offline sheet shows it (BlankFragment.openOfflineInspectionPopup).
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // A bare AppCompatActivity hosts the sheet, as a parent for its fragment manager.
        showOfflineSheet(host);
        // Row 0 is the only offline inspection unless the test stored more.
        offlineRows(host).getChildAt(0).findViewById(R.id.uploadBtn).performClick();
        return local;
    }

    @Test
    public void theOfflineSheetStillListsItsInspectionWhenThePhoneTurns() throws Exception {
        ActivityController<AppCompatActivity> host = turnWithTheOfflineSheet();

        // After recreation, the sheet the fragment manager restored still shows its one row.
        assertEquals(1, offlineRows(host).getChildCount());
    }

    @Test
    public void theTurnedOfflineSheetAsksOnTheScreenNowShown() throws Exception {
        ActivityController<AppCompatActivity> host = turnWithTheOfflineSheet();
        // offlineRows looks the sheet up again, so this taps delete on the restored instance.
        offlineRows(host).getChildAt(0).findViewById(R.id.deleteBtn).performClick();

        // The delete question belongs to the screen shown after the turn, not to the one the turn
        // destroyed.
        Context owner = ShadowDialog.getLatestDialog().getContext();
        // Unwraps context wrappers such as themed ones until the Activity behind the dialog is
        // reached, or no wrapper is left.
        while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        // The owner must be the activity recreate built, not the destroyed one.
        assertEquals(host.get(), owner);
    }

    @Test
    public void anOfflineUploadThatEndsAfterThePhoneTurnsClearsTheInspection() throws Exception {
        ActivityController<AppCompatActivity> host = turnWithTheOfflineSheet();
        offlineRows(host).getChildAt(0).findViewById(R.id.uploadBtn).performClick();
        // Recreating right after the tap makes the upload finish after its sheet is gone.
        host.recreate();

        // The sheet the upload began on is gone when it ends; the upload is still reported.
        InspectionSQLAdapter sql = InspectionSQLAdapter.getInstance(app);
        assertTrue(TestBackend.idleUntil(() -> store.find("executionDetails", "Observations", "Door seal worn") != null
                && sql.getOfflineInspectionsList().isEmpty() && ShadowToast.showedToast("Inspection upload success"), 8000));
    }

    /** The main screen's offline sheet on its host, listing the stored offline inspections, once shown. */
    private OfflineInspectionFragment showOfflineSheet(ActivityController<AppCompatActivity> host) throws Exception {
        // The sheet is built with the host activity and given the offline list read from the local
        // database now.
        OfflineInspectionFragment sheet = OfflineInspectionFragment.newInstance(host.get());
        sheet.setDetails(InspectionSQLAdapter.getInstance(app).getOfflineInspectionsList());
        sheet.show(host.get().getSupportFragmentManager(), "OfflineInspectionFragment");
        // getView() becomes non-null once the fragment transaction has run.
        assertTrue(TestBackend.idleUntil(() -> sheet.getView() != null, 5000));
        return sheet;
    }

    /** The main screen's offline sheet listing one inspection answered offline, then the phone turned. */
    private ActivityController<AppCompatActivity> turnWithTheOfflineSheet() throws Exception {
        // The inspection is flagged as modified offline before the sheet reads the list.
        answeredOffline(inspection -> inspection.setOfflineModified(true));

        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        showOfflineSheet(host);
        // recreate() destroys and rebuilds the host as a rotation would. Idling the main looper
        // lets the restored sheet finish its pending work.
        host.recreate();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }

    /** The rows of the offline sheet the screen shows, laid out. */
    private static RecyclerView offlineRows(ActivityController<AppCompatActivity> host) {
        // Looks the sheet up by tag each time, so after a recreate it returns the restored
        // fragment rather than the old instance.
        Fragment sheet = host.get().getSupportFragmentManager().findFragmentByTag("OfflineInspectionFragment");
        RecyclerView rows = sheet.getView().findViewById(R.id.inspectionRV);
        // Measured and laid out by hand so the RecyclerView creates its row views.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    @Test
    public void invoiceIsPrintedOnThePairedPrinter() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        Shadows.shadowOf(printer).setName("ZQ520");
        // A bonded device of the imaging major device class is offered as a printer. The adapter
        // is switched on and the device returned as its only bonded one.
        Shadows.shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        Shadows.shadowOf(adapter).setEnabled(true);
        Shadows.shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));
        // The printer's answer as sign-in stored its translation (there is no string resource for it).
        Translation printed = new Translation();
        printed.setKey("msg_PrintDoneSuccessfully");
        printed.setValue("Printed successfully");
        // Saved in the local translation table, where the print result message is looked up.
        TranslationSQLAdapter.getInstance(app).saveInTranslationTable(printed);
        InspectionCompleteActivityNew activity = submitFromTheList();
        Spinner paymentType = activity.findViewById(R.id.paymentTypeSpinner);
        // Three payment types loaded means the invoice part of the screen has its data.
        assertTrue(TestBackend.idleUntil(() -> paymentType.getCount() == 3, 5000));
        // The price from the server's parameters is shown with two decimals.
        assertEquals("123.00", ((TextView) activity.findViewById(R.id.ifbPriceTV)).getText().toString());

        // Paid in cash, with its receipt number (spaces and all): the invoice sheet shows whom it is made out to.
        ((RadioButton) activity.findViewById(R.id.cashInvoiceRB)).setChecked(true);
        // Position 1 of the payment types is recorded on the invoice as PaymentMethod 1, asserted
        // below.
        paymentType.setSelection(1);
        ((EditText) activity.findViewById(R.id.ifbPaymentRefET)).setText("MB-REF 7731 0042");
        activity.findViewById(R.id.printInvoiceBT).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The confirmation sheet names the entity the invoice is made out to.
        assertEquals("Central Market", ((TextView) sheet.findViewById(R.id.printInvoiceNameTV)).getText().toString());
        sheet.findViewById(R.id.PIConfirmBT).performClick();
        // The print-options fragment is a child of the result fragment in R.id.container.
        assertTrue(TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentByTag("InvoicePrinterDialogFragment") != null, 5000));

        // The print options, then the invoice is generated and the paired printers offered.
        Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        InvoicePrinterDialogFragment options = (InvoicePrinterDialogFragment) result.getChildFragmentManager().findFragmentByTag("InvoicePrinterDialogFragment");
        // Print creates the invoice on the server before any paired device is offered.
        options.getView().findViewById(R.id.printBtn).performClick();
        assertTrue(TestBackend.idleUntil(() -> store.find("invoices", "ScheduleId", String.valueOf(SCHEDULE)) != null, 5000));
        JsonObject invoice = store.find("invoices", "ScheduleId", String.valueOf(SCHEDULE));
        assertEquals("1", Store.text(invoice, "PaymentMethod"));
        // The reference is stored exactly as typed, spaces included.
        assertEquals("MB-REF 7731 0042", Store.text(invoice, "PaymentReference"));

        // pairedDevices() returns null until a dialog whose content is a RecyclerView is shown.
        assertTrue(TestBackend.idleUntil(() -> pairedDevices() != null, 5000));
        RecyclerView devices = pairedDevices();
        devices.measure(0, 0);
        devices.layout(0, 0, 480, 800);
        TextView row = devices.getChildAt(0).findViewById(R.id.pairedDeviceNameTV);
        // The row's text ends with ": " and the device name set above.
        assertTrue(row.getText().toString().endsWith(": ZQ520"));
        row.performClick();

        // Printed: the result is shown and the print is counted with the invoice's schedule.
        assertTrue(TestBackend.idleUntil(() -> "1".equals(Store.text(store.find("completeScreenParameters", "ScheduleId", String.valueOf(SCHEDULE)), "PrintCount")), 5000));
        // The success message shown is the translation stored at the start.
        assertEquals("Printed successfully", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** Picks the item of the choice list the screen shows (and confirms a multiple choice). */
    private static void choose(int position) {
        androidx.appcompat.app.AlertDialog choices = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        choices.getListView().performItemClick(choices.getListView().getAdapter().getView(position, null, choices.getListView()), position, position);
        if (choices.isShowing()) {
            choices.getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        // Runs what the choice posted before the next step reads the screen.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * month is zero-based, as in Calendar and DatePickerDialog.
     */
    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** More -> Consolidated report -> Food Safety Audit, its checklist, Central Market, the two days -> View report. */
    private ConsolidatedReport viewConsolidatedReport(MainActivity main, int[] start, int[] end) throws Exception {
        View more = openMore(main);
        // The consolidated report entry must be visible in More for this user.
        assertEquals(View.VISIBLE, more.findViewById(R.id.consolidateReportTV).getVisibility());
        more.findViewById(R.id.consolidateReportTV).performClick();
        assertTrue(idle(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null));
        ConsolidatedReport report = follow(main, ConsolidatedReport.class);

        report.findViewById(R.id.rlProductSpin).performClick();
        choose(0); // Food Safety Audit
        // Reads the private field checklistss by reflection, since the checklist choice is empty
        // until it has been filled; entityLists below is read the same way.
        assertTrue(idle(() -> !((java.util.List<?>) ReflectionHelpers.getField(report, "checklistss")).isEmpty()));
        report.findViewById(R.id.rlChecklistSpin).performClick();
        choose(0);
        assertTrue(idle(() -> !((java.util.List<?>) ReflectionHelpers.getField(report, "entityLists")).isEmpty()));
        report.findViewById(R.id.rlEntitySpin).performClick();
        choose(0); // Central Market
        pickDate(report, R.id.startDateTV, start[0], start[1], start[2]);
        pickDate(report, R.id.endDateTV, end[0], end[1], end[2]);
        report.findViewById(R.id.viewReport).performClick();
        assertTrue(idle(() -> Shadows.shadowOf(report).peekNextStartedActivity() != null));
        // Returns once View report has recorded the viewer as started; callers follow it.
        return report;
    }

    @Test
    public void consolidatedReportFromMoreCoversTheChecklistAtTheEntityInTheDates() throws Exception {
        ConsolidatedReport report = viewConsolidatedReport(openMain(),
                new int[]{2026, Calendar.DECEMBER, 17}, new int[]{2026, Calendar.DECEMBER, 19});

        ViewReportActivity viewer = follow(report, ViewReportActivity.class);
        // The viewer opens the consolidated PDF of checklist 701 from the Documents path.
        assertTrue(viewer.getIntent().getStringExtra("URL").endsWith("/Documents/Consolidated_701.pdf"));
        // The stored document lists the code and status of each inspection in the chosen range,
        // one per line, each followed by a space.
        assertEquals("Consolidated report\nINS-3101 NEW \nINS-3102 INP \nINS-3104 NEW \n",
                Store.text(store.find("documents", "FileName", "Consolidated_701.pdf"), "Content"));
    }

    @Test
    public void consolidatedReportTakesARangeFromTheLastDayOfAMonth() throws Exception {
        // A deep copy of INS-3101, renamed INS-3201 and dated in the second month of the range, so
        // it is the only inspection inside it.
        JsonObject inspection = store.find("inspections", "hdn_ScheduleCode", "INS-3101").deepCopy();
        inspection.addProperty("hdn_ScheduleCode", "INS-3201");
        inspection.addProperty("hdn_ScheduleDate", "2027-02-01T09:00:00");
        store.list("inspections").add(inspection);
        ConsolidatedReport report = viewConsolidatedReport(openMain(),
                new int[]{2027, Calendar.JANUARY, 31}, new int[]{2027, Calendar.FEBRUARY, 2});

        follow(report, ViewReportActivity.class);
        // Only the added inspection appears, with whatever status it copied from INS-3101.
        assertEquals("Consolidated report\nINS-3201 " + Store.text(inspection, "hdn_StatusID") + " \n",
                Store.text(store.find("documents", "FileName", "Consolidated_701.pdf"), "Content"));
    }

    @Test
    public void zeroPricedInvoiceSheetShowsAfterTheConfirmation() throws Exception {
        JsonObject params = store.find("completeScreenParameters", "ScheduleId", String.valueOf(SCHEDULE));
        // Both prices are set to zero, so print asks for confirmation before the invoice sheet
        // opens.
        params.addProperty("WithoutVATValue", 0.0);
        params.addProperty("WithVATValue", 0.0);
        InspectionCompleteActivityNew activity = openCompletion(false).get();
        Spinner paymentType = activity.findViewById(R.id.paymentTypeSpinner);
        assertTrue(TestBackend.idleUntil(() -> paymentType.getCount() == 3, 5000));
        ((RadioButton) activity.findViewById(R.id.cashInvoiceRB)).setChecked(true);
        ((EditText) activity.findViewById(R.id.ifbPaymentRefET)).setText("R-78");
        activity.findViewById(R.id.printInvoiceBT).performClick();

        androidx.appcompat.app.AlertDialog zeroPrice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The alert must show the zero-price message resource.
        assertEquals(app.getString(R.string.msg_InvoicePriceZeroAlert), ((TextView) zeroPrice.findViewById(android.R.id.message)).getText().toString());
        // Confirming must still open the invoice sheet.
        zeroPrice.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> false, 200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Central Market", ((TextView) sheet.findViewById(R.id.printInvoiceNameTV)).getText().toString());
    }

    /** Inspections -> "View activity" -> the review-all activity of INS-3002 in the activity list. */
    private ReviewAllActivity openReviewAll() throws Exception {
        // The seeded project has three workflow rows.
        return openReviewAll(3);
    }

    /** As openReviewAll, once the list shows the given number of rows. */
    private ReviewAllActivity openReviewAll(int rows) throws Exception {
        MainActivity main = openMenu("INSPECTION");
        assertTrue(idle(() -> main.findViewById(R.id.inspFrag_inspListRecycler) != null));
        // Selects the activity view from the main screen's options menu.
        Shadows.shadowOf(main).clickMenuItem(R.id.menuActivityInspection);
        assertTrue(idle(() -> main.findViewById(R.id.myActivityFragment_ActivityListRecycler) != null
                && ((RecyclerView) main.findViewById(R.id.myActivityFragment_ActivityListRecycler)).getAdapter() != null));
        RecyclerView activities = main.findViewById(R.id.myActivityFragment_ActivityListRecycler);
        // Binds each row and taps every one whose label5 reads "Final review".
        for (int i = 0; i < activities.getAdapter().getItemCount(); i++) {
            View row = TestBackend.bound(activities, i).itemView;
            if (((TextView) row.findViewById(R.id.label5TV)).getText().toString().equals("Final review")) {
                TestBackend.tapRow(activities, i);
            }
        }
        assertTrue(idle(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null));
        ReviewAllActivity activity = follow(main, ReviewAllActivity.class);
        RecyclerView list = activity.findViewById(R.id.workflowListRV);
        // Waits for exactly the expected number of rows.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows, 5000));
        return activity;
    }

    @Test
    public void aReviewRowOpenedAndLeftReloadsTheListWhoseLaterPagesStillLoad() throws Exception {
        // Project 3002 gets 57 more preparation activities: 60 rows, a page of 50 and one of 10.
        // The last of them is completed, so its row opens.
        JsonObject first = store.where("workflowExecutions", "ProjectId", "3002").get(0);
        JsonObject row = null;
        // 57 copies of the first row with sort orders 101 to 157 join the seeded rows, giving 60.
        for (int i = 1; i <= 57; i++) {
            row = first.deepCopy();
            row.addProperty("hdn_SortOrder", 100 + i);
            store.list("workflowExecutions").add(row);
        }
        // row still holds the last copy (sort order 157); status 3 is set on it.
        row.addProperty("hdn_ActivityStatusId", 3);
        // The first page shows 50 rows.
        ReviewAllActivity activity = openReviewAll(50);
        RecyclerView list = activity.findViewById(R.id.workflowListRV);
        // Scrolling to the end asks for the next page of 10.
        scrollToEnd(list);
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 60, 5000));
        // A second scroll brings the last row into the laid-out range before it is tapped.
        scrollToEnd(list);

        // The last row is opened and left again; the list reloads its first page.
        TestBackend.tapRow(list, 59);
        assertTrue(idle(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
        Intent review = Shadows.shadowOf(activity).getNextStartedActivity();
        // The opened row starts ExecutionScreenActivity.
        assertEquals(ExecutionScreenActivity.class.getName(), review.getComponent().getClassName());
        // Returning with RESULT_CANCELED must make the list reload only its first 50 rows.
        Shadows.shadowOf(activity).receiveResult(review, Activity.RESULT_CANCELED, null);
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 50, 5000));

        // A later page must still load after that reload.
        scrollToEnd(list);
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 60, 5000));
    }

    @Test
    public void aReviewRowOfAnotherScheduleOpenedAndLeftStillViewsTheInspectionsReport() throws Exception {
        // The completed cold room activity of project 3002 ran on schedule 3102.
        JsonObject row = store.where("workflowExecutions", "ProjectId", "3002").get(1);
        // Status 3 together with schedule 3102 makes the project's second row a completed activity
        // of another schedule.
        row.addProperty("hdn_ActivityStatusId", 3);
        row.addProperty("hdn_ScheduleID", 3102);
        ReviewAllActivity activity = openReviewAll();
        TestBackend.tapRow(activity.findViewById(R.id.workflowListRV), 1);
        assertTrue(idle(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
        Intent review = Shadows.shadowOf(activity).getNextStartedActivity();
        // The row is left without a result, as if the user went back.
        Shadows.shadowOf(activity).receiveResult(review, Activity.RESULT_CANCELED, null);

        activity.findViewById(R.id.myTasks_ViewReportBT).performClick();
        assertTrue(idle(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
        // The report must still open for project 3002, not for the row's schedule 3102.
        assertEquals("3002", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("InspectionID"));
    }

    /** A swipe to the end of the list, laid out 480 px wide first as TestBackend.tapRow does. */
    private static void scrollToEnd(RecyclerView list) {
        // Laid out 2000 px tall, and scrolled by a distance far larger than any row count here, so
        // the list reaches its bottom.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.scrollBy(0, 1000000);
    }

    @Test
    public void theActivityListShowsTheServicesMessageInsteadOfItsDashboard() throws Exception {
        // The service answers the activity dashboard with a message instead of its tiles.
        backend.register("GetActivityDashboardDetails", (call, s) -> BackendServer.message("No activity dashboard for this user"));
        MainActivity main = openMenu("INSPECTION");
        assertTrue(idle(() -> main.findViewById(R.id.inspFrag_inspListRecycler) != null));
        Shadows.shadowOf(main).clickMenuItem(R.id.menuActivityInspection);

        // The message is shown as a toast.
        assertTrue(idle(() -> "No activity dashboard for this user".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void reviewAllApprovesEveryActivityOfTheProject() throws Exception {
        ReviewAllActivity activity = openReviewAll();
        RecyclerView list = activity.findViewById(R.id.workflowListRV);
        // Each row shows its user and the day its activity started.
        String started = new java.text.SimpleDateFormat("dd-MMMM-yyyy").format(new java.util.Date(1734000000000L));
        assertEquals("Ines Duarte, " + started, ((TextView) TestBackend.bound(list, 1).itemView.findViewById(R.id.label2TV)).getText().toString());

        // Approve all first asks for a comment in CommentsDialogFragment.
        activity.findViewById(R.id.approveAllBT).performClick();
        assertTrue(TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CommentsDialogFragment") != null, 5000));
        View comments = activity.getSupportFragmentManager().findFragmentByTag("CommentsDialogFragment").getView();
        ((EditText) comments.findViewById(R.id.commentsET)).setText("All activities reviewed");
        comments.findViewById(R.id.submitBT).performClick();

        assertTrue(TestBackend.idleUntil(activity::isFinishing, 5000));
        // Result code 605 is handed back.
        assertEquals(605, Shadows.shadowOf(activity).getResultCode());
        // Every workflow row of project 3002 must end with status AP and the typed comment.
        for (JsonObject row : store.where("workflowExecutions", "ProjectId", "3002")) {
            assertEquals("AP", Store.text(row, "hdn_ActivityStatusCode"));
            assertEquals("All activities reviewed", Store.text(row, "hdn_Observations"));
        }
    }

    @Test
    public void aTappedReviewRowOfACompletedActivityShowsTheProjectsCommentHistory() throws Exception {
        // INS-3002 shows activity comments; its first activity is completed, and the server keeps a comment.
        store.find("myInspections", "hdn_ScheduleID", "3002").addProperty("hdn_ShowActivityComments", 1);
        store.where("workflowExecutions", "ProjectId", "3002").get(0).addProperty("hdn_ActivityStatusId", 3);
        // A server-side comment the history dialog must show.
        addComment("Grease trap overdue");

        openCommentHistory(List.of("Marco Reis", "Grease trap overdue"));
    }

    /** A comment of Marco Reis on the Preparation activity of project 3002, kept by the server. */
    private void addComment(String observation) {
        // A comment record shaped like the server's activityComments entries; EmployeeId 102 is
        // not the signed-in user 101.
        JsonObject comment = new JsonObject();
        comment.addProperty("ProjectId", 3002);
        comment.addProperty("ActivityName", "Preparation");
        comment.addProperty("EmployeeName", "Marco Reis");
        comment.addProperty("ModifiedDate", "2026-12-01T10:00:00");
        comment.addProperty("Observation", observation);
        comment.addProperty("EmployeeId", 102);
        store.list("activityComments").add(comment);
    }

    /** Review all -> the first row: the project's comment history, once its rows show the given texts. */
    private TransactionHistoryDialog openCommentHistory(List<String> shown) throws Exception {
        ReviewAllActivity activity = openReviewAll();
        TestBackend.tapRow(activity.findViewById(R.id.workflowListRV), 0);
        // The history is a framework fragment, so it is found through getFragmentManager() under
        // the tag DynamicChecklistExecutionActivity.
        assertTrue(idle(() -> activity.getFragmentManager().findFragmentByTag("DynamicChecklistExecutionActivity") != null));
        TransactionHistoryDialog history = (TransactionHistoryDialog) activity.getFragmentManager().findFragmentByTag("DynamicChecklistExecutionActivity");
        RecyclerView rows = history.getDialog().findViewById(R.id.transationHistoryDialog_transactionRecyclerView);
        assertTrue(idle(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 2000);
            // TestBackend.texts collects the rows' texts; the check passes once every expected one
            // is present.
            return TestBackend.texts(rows).containsAll(shown);
        }));
        return history;
    }

    // ---- rules and error paths ----

    @Test
    public void recommendedTabCountsItsRowsAndTheResultTabShowsAgain() throws Exception {
        // The server shows recommendations for the schedule, and keeps one on its execution.
        store.find("completeScreenParameters", "ScheduleId", String.valueOf(SCHEDULE)).addProperty("ShowRecomendation", true);
        // A recommendation on execution 0, the ExecutionId the completion screen is opened with.
        JsonObject recommendation = new JsonObject();
        recommendation.addProperty("dbID", 1);
        recommendation.addProperty("ExecutionId", 0);
        recommendation.addProperty("dbCorrectiveAction", "Replace the door seal");
        recommendation.addProperty("dbCorrectiveActionGroup", "Maintenance");
        recommendation.addProperty("dbID_PI_tblCorrectiveActions", 1331);
        recommendation.addProperty("dbID_PI_CorrectiveActionsGroup", 1321);
        store.list("executionRecommendations").add(recommendation);
        InspectionCompleteActivityNew activity = openCompletion(false).get();
        androidx.viewpager.widget.ViewPager tabs = activity.findViewById(R.id.completeScreen_ViewPager);
        // Tab 1 is the recommendations tab; its count must read one record.
        tabs.setCurrentItem(1);
        assertTrue(TestBackend.idleUntil(() -> activity.findViewById(R.id.RecordsCountTV) != null
                && ((TextView) activity.findViewById(R.id.RecordsCountTV)).getText().toString().equals("Records count: 1"), 5000));
        // Back to tab 0, whose Accept button must be shown again.
        tabs.setCurrentItem(0);
        TestBackend.idleUntil(() -> false, 200);

        assertEquals(0, tabs.getCurrentItem());
        assertTrue(activity.findViewById(R.id.btnAccept).isShown());
    }

    @Test
    public void commitRefusedByTheServiceKeepsTheScreenOpen() throws Exception {
        // Opened for schedule 9999 with no comment or signature required; the test expects the
        // commit to be refused.
        InspectionCompleteActivityNew activity = openCompletion(9999, false, true).get();
        activity.findViewById(R.id.btnAccept).performClick();

        assertTrue(TestBackend.idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.SC009_msg_CommitInspectionFailed)), 5000));
        assertTrue(!activity.isFinishing());
        // Nothing was stored on the server.
        assertTrue(store.list("executions").isEmpty());
    }

    @Test
    public void acceptOfflineOnlySaysThereIsNoNetwork() throws Exception {
        // A null active network makes the app see no connection.
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        InspectionCompleteActivityNew activity = openCompletion(false).get();
        activity.findViewById(R.id.btnAccept).performClick();
        TestBackend.idleUntil(() -> false, 300);

        // The toast is BaseFunction.noInternetMsg's text.
        assertEquals(BaseFunction.noInternetMsg(app), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        assertNull(execution());
    }

    /** Opened as the photo screen opens a cloned inspection: cloning allowed, no completion info, a signature needed. */
    @Test
    public void clonedInspectionIsAcceptedWithASignatureAndCommitted() throws Exception {
        // The completion info extra is an empty ArrayList, and IsSignRequired is false, so Accept
        // asks for a signature.
        Intent intent = new Intent(app, InspectionCompleteActivityNew.class)
                .putExtra("ExecutionId", 0L)
                .putExtra("InspectionID", SCHEDULE)
                .putExtra("ProjectId", SCHEDULE)
                .putExtra("InspectionCode", "INS-" + SCHEDULE)
                .putExtra("ObjInspectionCompleteInfo", new java.util.ArrayList<>())
                .putExtra("IsAllowClone", true)
                .putExtra("IsSignRequired", false)
                .putExtra("IsShowInspResult", true)
                .putExtra("ChecklistId", 701)
                .putExtra("TabDisplayPositions", "0");
        InspectionCompleteActivityNew activity = Robolectric.buildActivity(InspectionCompleteActivityNew.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> activity.findViewById(R.id.btnAccept) != null, 5000));
        ((EditText) activity.findViewById(R.id.etComments)).setText("Clone checked");
        activity.findViewById(R.id.btnAccept).performClick();
        Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(TestBackend.idleUntil(() -> result.getChildFragmentManager().findFragmentByTag("SignatureDialog") != null, 5000));

        // Draws a stroke and taps Save on the signature dialog hosted by the result fragment.
        drawAndSave(result);

        assertTrue(TestBackend.idleUntil(activity::isFinishing, 5000));
        // Code CL and the comment must reach the server.
        assertEquals("CL", Store.text(execution(), "AcceptRejectCode"));
        assertEquals("Clone checked", Store.text(execution(), "Observation"));
    }

    @Test
    public void invalidAddressStopsTheMailAndNothingIsSent() throws Exception {
        Intent intent = new Intent(app, SendEmailActivity.class)
                .putExtra("To", "rui.costa@example.com").putExtra("CC", "").putExtra("Subject", "Inspection report")
                .putExtra("URL", backend.getServiceUrl()).putExtra("ExecutionId", SCHEDULE).putExtra("HasBPMId", true).putExtra("ProjectId", SCHEDULE);
        SendEmailActivity mail = Robolectric.buildActivity(SendEmailActivity.class, intent).setup().get();
        // Row 1 of the dynamic layout holds the field tagged TextInputEditTextTag2; it receives an
        // address with nothing after '@'.
        ViewGroup rows = mail.findViewById(R.id.sendEmail_dynamicLayoutLL);
        ((EditText) rows.getChildAt(1).findViewWithTag("TextInputEditTextTag2")).setText("manager@");
        mail.findViewById(R.id.sendEmail_sendBT).performClick();
        TestBackend.idleUntil(() -> false, 300);

        // The invalid-address message is shown, the screen stays open and no mail is stored.
        assertEquals(app.getString(R.string.SC011_msg_Notvalid), ShadowToast.getTextOfLatestToast());
        assertTrue(!mail.isFinishing());
        assertTrue(store.list("sentMails").isEmpty());
    }

    @Test
    public void withoutAnInspectionTypeNothingIsCreated() throws Exception {
        int before = store.list("inspections").size();
        ReInspectionActivity activity = openReInspection();
        // No type is selected, so Save must create nothing.
        activity.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(() -> false, 300);

        assertTrue(!activity.isFinishing());
        // The server's inspection count is unchanged.
        assertEquals(before, store.list("inspections").size());
    }

    @Test
    public void withoutAnObjectNameNothingIsCreated() throws Exception {
        // The schedule the re-inspection starts from names no object.
        store.find("inspections", "hdn_ScheduleID", "3102").addProperty("hdn_WBSName", "");
        int before = store.list("inspections").size();
        ReInspectionActivity activity = openReInspection();
        ((Spinner) activity.findViewById(R.id.inspectionTypeSP)).setSelection(1);
        activity.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(() -> false, 300);

        assertTrue(!activity.isFinishing());
        assertEquals(before, store.list("inspections").size());
    }

    @Test
    public void reInspectionIsCreatedWhenTheServiceSendsNoConfiguration() throws Exception {
        // The product's configuration request fails, so the screen gets none.
        backend.register("GetConfigurationParameters", (call, s) -> { throw new IllegalStateException("down"); });
        // The handler throws, so the configuration request fails while the rest of the server
        // keeps answering.
        ReInspectionActivity activity = openReInspection();
        ((Spinner) activity.findViewById(R.id.inspectionTypeSP)).setSelection(1);
        activity.findViewById(R.id.btnSave).performClick();

        assertTrue(TestBackend.idleUntil(activity::isFinishing, 5000));
        // The re-inspection is still created with object 5002.
        assertEquals("5002", Store.text(store.find("inspections", "hdn_ScheduleID", "3106"), "hdn_ObjectID"));
    }

    @Test
    public void checklistSyncOfflineStartsNoService() throws Exception {
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Checklist checklist = new Checklist();
        checklist.setChecklistId(701);
        ArrayList<Checklist> checklists = new ArrayList<>(Collections.singletonList(checklist));
        SyncActivity activity = Robolectric.buildActivity(SyncActivity.class,
                new Intent(app, SyncActivity.class).putParcelableArrayListExtra("Checklists", checklists)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.sync_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // With no connection, the sync tap must start no service.
        rows.getChildAt(0).findViewById(R.id.syncTV).performClick();

        assertNull(Shadows.shadowOf(app).getNextStartedService());
        // The offline toast is shown instead.
        assertEquals(BaseFunction.noInternetMsg(app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutBroadcastStopsTheSyncService() throws Exception {
        // What MainActivity.prepareLogout sends; Android delivers it to the receiver of the manifest.
        app.sendBroadcast(new Intent(app, SyncBroadcastReceiver.class).putExtra("LoggedOut", true));
        // Gives the receiver time to run.
        TestBackend.idleUntil(() -> false, 100);

        assertTrue(MainActivity.isLoggedOut);
        // The receiver stops SyncService and starts no new service.
        assertEquals(SyncService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }

    /** The list of paired printers, once its dialog shows. */
    private static RecyclerView pairedDevices() {
        // Scans every dialog shown and keeps the last whose content's first child is a
        // RecyclerView; null when there is none.
        RecyclerView devices = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            View content = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
            devices = content instanceof RecyclerView ? (RecyclerView) content : devices;
        }
        return devices;
    }

    @Test
    public void tappingACommentOfTheReviewRowsHistoryKeepsTheHistoryOpen() throws Exception {
        // As above: INS-3002 shows activity comments and its first activity is completed; the server
        // keeps one comment more than the project has workflow rows.
        store.find("myInspections", "hdn_ScheduleID", "3002").addProperty("hdn_ShowActivityComments", 1);
        store.where("workflowExecutions", "ProjectId", "3002").get(0).addProperty("hdn_ActivityStatusId", 3);
        // last is the number of workflow rows, so the loop adds last + 1 comments, "Comment 0" to
        // "Comment last"; with 3 rows that gives 4.
        int last = store.where("workflowExecutions", "ProjectId", "3002").size();
        for (int i = 0; i <= last; i++) {
            addComment("Comment " + i);
        }
        // Opens once the extra comment, the one past the workflow rows, is shown.
        TransactionHistoryDialog history = openCommentHistory(List.of("Comment " + last));
        RecyclerView rows = history.getDialog().findViewById(R.id.transationHistoryDialog_transactionRecyclerView);

        // A tap on the last comment: the rows are comments here, not the project's activities.
        TestBackend.tapRow(rows, last);
        TestBackend.idleUntil(() -> false, 100);
        // The history must stay open after the tap.
        assertTrue(history.getDialog().isShowing());
    }

    @Test
    public void reviewAllShowsARowWhoseActivityHasNoStartDate() throws Exception {
        // The server sends an empty start date for the activity that is ready to start.
        store.find("workflowExecutions", "hdn_BPMExecutionID", "6031").addProperty("hdn_StartDate", "");
        ReviewAllActivity activity = openReviewAll();
        RecyclerView list = activity.findViewById(R.id.workflowListRV);

        // An empty start date leaves only the user name followed by ", ".
        assertEquals("Ines Duarte, ", ((TextView) TestBackend.bound(list, 1).itemView.findViewById(R.id.label2TV)).getText().toString());
    }

    /** The one additional signature the service type asks for ("SR"), as the completion screen stores it. */
    private List<AdditionalSignatureDetails> siteResponsibleSignature() {
        // The SR signature for service type 701, as the completion screen stores it; empty dates
        // and url.
        AdditionalSignatureDetails row = new AdditionalSignatureDetails();
        row.setServiceTypeId(701);
        row.setID(1);
        row.setCode("SR");
        row.setDescription("Person responsible on site");
        row.setCreationDate("");
        row.setModifiedDate("");
        row.setUrl("");
        return new ArrayList<>(Collections.singletonList(row));
    }

    @Test
    public void turningThePhoneWhileTheSignatureSheetShowsClosesItAndTheScreenStays() throws Exception {
        ActivityController<InspectionCompleteActivityNew> controller = tapSignWithOneSignatureStored();
        // Waits until the SignatureBottomFragment sheet is shown.
        assertTrue(TestBackend.idleUntil(() -> signatureSheetShown(controller.get()), 5000));

        // recreate() stands in for turning the phone.
        controller.recreate();
        TestBackend.idleUntil(() -> false, 500);

        // No bottom sheet fragment of any kind survives the recreation.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.google.android.material.bottomsheet.BottomSheetDialogFragment));
    }

    /**
     * The completion screen with the one additional signature stored, its Sign button tapped; the
     * service answers the signatures only once the latch is released. The signature list sheet
     * shows meanwhile.
     */
    private ActivityController<InspectionCompleteActivityNew> signWhileTheSignaturesAreAsked(java.util.concurrent.CountDownLatch answer) throws Exception {
        // Replaces the server's GetAdditonalSignatures handler for this test.
        backend.register("GetAdditonalSignatures", (call, s) -> {
            try {
                // Blocks the server's handler until the test counts the latch down, for at most 10
                // s, so the request stays pending meanwhile.
                answer.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set instead of dropping it.
                Thread.currentThread().interrupt();
            }
            JsonObject reply = new JsonObject();
            // The answer is an empty JSON array sent as a string.
            reply.addProperty("GetAdditonalSignaturesResult", "[]");
            return reply;
        });
        ActivityController<InspectionCompleteActivityNew> controller = tapSignWithOneSignatureStored();
        // The signature list sheet shows while the request is pending.
        assertTrue(TestBackend.idleUntil(() -> signatureList(controller.get()) != null, 5000));
        return controller;
    }

    /** The completion screen with the one additional signature stored, its Sign button tapped. */
    private ActivityController<InspectionCompleteActivityNew> tapSignWithOneSignatureStored() throws Exception {
        // The one SR signature is stored locally for SCHEDULE before the screen starts.
        InspectionSQLAdapter.getInstance(app).insertAdditionalSignature(String.valueOf(SCHEDULE), siteResponsibleSignature());
        InspectionCompleteInfo info = new InspectionCompleteInfo();
        info.setInspectionID(SCHEDULE);
        info.setValidityInterval(-1);
        info.setResult("A");
        info.setSystemResult("Approved");
        Inspection inspection = new Inspection();
        // The inspection extra carries status EX.
        inspection.setStatusId("EX");
        Intent intent = new Intent(app, InspectionCompleteActivityNew.class)
                .putExtra("InspectionID", SCHEDULE)
                .putExtra("ProjectId", SCHEDULE)
                .putExtra("IsShowInspResult", true)
                .putExtra("ChecklistId", 701)
                .putExtra("ObjInspectionCompleteInfo", info)
                .putExtra("INSPECTION", inspection)
                .putExtra("TabDisplayPositions", "0");
        ActivityController<InspectionCompleteActivityNew> controller = Robolectric.buildActivity(InspectionCompleteActivityNew.class, intent).setup();
        // btnValidate is the Sign button.
        assertTrue(TestBackend.idleUntil(() -> controller.get().findViewById(R.id.btnValidate) != null, 5000));
        controller.get().findViewById(R.id.btnValidate).performClick();
        return controller;
    }

    private static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.SignatureListBottomFragment signatureList(AppCompatActivity activity) {
        // The first SignatureListBottomFragment among the activity's fragments, or null when none
        // is attached.
        return (com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.SignatureListBottomFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.SignatureListBottomFragment).findFirst().orElse(null);
    }

    /** Draws a line on the pad of the signature dialog that host shows, and taps its Save button. */
    private static void drawAndSave(Fragment host) {
        ViewGroup content = (ViewGroup) host.getChildFragmentManager().findFragmentByTag("SignatureDialog").getView();
        // The same three-event stroke as in the small-screen test, drawn on child 1.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            content.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20 + action * 30, 40, 0));
        }
        ViewGroup buttons = (ViewGroup) content.getChildAt(2);
        // The last button in row 2 is Save.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    }

    private static boolean signatureSheetShown(AppCompatActivity activity) {
        // True while a SignatureBottomFragment is attached to the activity.
        return activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.SignatureBottomFragment);
    }

    @Test
    public void goingBackBeforeTheSignaturesArriveOpensNoSignatureSheet() throws Exception {
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        ActivityController<InspectionCompleteActivityNew> controller = signWhileTheSignaturesAreAsked(answer);
        // Go back is tapped while the signature answer is still held.
        signatureList(controller.get()).getDialog().findViewById(R.id.btnGoBack).performClick();
        TestBackend.idleUntil(() -> false, 200);

        // Releasing the answer afterwards must not open the signature sheet.
        answer.countDown();
        TestBackend.idleUntil(() -> false, 1000);

        assertTrue(!signatureSheetShown(controller.get()));
    }

    @Test
    public void theSignatureSheetShowsWhenTheUserComesBackAfterLeavingWhileTheSignaturesWereAsked() throws Exception {
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        ActivityController<InspectionCompleteActivityNew> controller = signWhileTheSignaturesAreAsked(answer);
        // Home: the screen stops before the answer comes
        controller.pause().stop();
        answer.countDown();
        TestBackend.idleUntil(() -> false, 1000);

        // On start and resume, the sheet deferred while the screen was stopped must appear.
        controller.start().resume();
        assertTrue(TestBackend.idleUntil(() -> signatureSheetShown(controller.get()), 5000));
    }

    @Test
    public void theOneSignatureSignedCommitsTheInspectionWithoutAnInspectionDate() throws Exception {
        // A latch already at zero lets the handler answer at once.
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(0);
        ActivityController<InspectionCompleteActivityNew> controller = signWhileTheSignaturesAreAsked(answer);
        assertTrue(TestBackend.idleUntil(() -> signatureSheetShown(controller.get()), 5000));
        Fragment sheet = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.SignatureBottomFragment).findFirst().get();

        // Sign -> draw -> Save
        sheet.getView().findViewById(R.id.btnFinish).performClick();
        assertTrue(TestBackend.idleUntil(() -> sheet.getChildFragmentManager().findFragmentByTag("SignatureDialog") != null, 5000));
        drawAndSave(sheet);

        assertTrue(TestBackend.idleUntil(() -> execution() != null, 5000));
        // The commit must store result 3.
        assertEquals("3", Store.text(execution(), "Result"));
    }

    @Test
    public void uploadFromTheNotificationThatTheServiceRefusesShowsThatItFailed() throws Exception {
        // The service refuses the completion with an error other than "not executed" or "mandatory".
        backend.register("InspectionCompleted", (call, s) -> BackendServer.answer("InspectionCompletedResult",
                new com.google.gson.JsonPrimitive("[{\"ErrorCode\":-10001}]")));
        // true: the inspection is a submitted sub-inspection, so the upload commits it as well.
        int id = tapUploadOnTheNotification(true);
        org.robolectric.shadows.ShadowNotificationManager notifications = Shadows.shadowOf(app.getSystemService(android.app.NotificationManager.class));

        // The notification's text must change to the upload-failed label within 8 s.
        assertTrue(TestBackend.idleUntil(() -> app.getString(R.string.SC012_lbl_UploadFailed).equals(
                String.valueOf(notifications.getNotification(id).extras.getCharSequence(android.app.Notification.EXTRA_TEXT))), 8000));
        // The progress bar is no longer indeterminate once the failure is shown.
        assertTrue(!notifications.getNotification(id).extras.getBoolean(android.app.Notification.EXTRA_PROGRESS_INDETERMINATE));
    }

    @Test
    public void uploadFromTheNotificationSendsTheAnswersToTheInspectionsSchedule() throws Exception {
        // false: a plain inspection, so only its answers are sent.
        int id = tapUploadOnTheNotification(false);

        assertTrue(TestBackend.idleUntil(() -> store.find("executionDetails", "Observations", "Door seal worn") != null, 8000));
        assertEquals(String.valueOf(SCHEDULE), Store.text(store.find("executionDetails", "Observations", "Door seal worn"), "ScheduleId"));
        // Not a submitted sub-inspection: the answers go up without a commit, and that is shown as done.
        org.robolectric.shadows.ShadowNotificationManager notifications = Shadows.shadowOf(app.getSystemService(android.app.NotificationManager.class));
        // The notification's text must change to the upload-completed label.
        assertTrue(TestBackend.idleUntil(() -> app.getString(R.string.SC012_lbl_UploadCompleted).equals(
                String.valueOf(notifications.getNotification(id).extras.getCharSequence(android.app.Notification.EXTRA_TEXT))), 8000));
    }

    /**
     * An inspection answered offline and saved; after the phone starts, the daily alarm posts its
     * "ready to upload" notification and the user taps its Upload button; a submitted
     * sub-inspection is committed as well. The notification's id.
     */
    private int tapUploadOnTheNotification(boolean submittedSubInspection) throws Exception {
        Inspection inspection = answeredOffline(downloaded -> {
            downloaded.setOfflineModified(true);
            downloaded.setSubInspSubmit(submittedSubInspection);
        });
        // updateInspection stores the modified and sub-inspection flags set above.
        InspectionSQLAdapter.getInstance(app).updateInspection(inspection, true, false);
        long local = inspection.getLocalScheduleId();

        // The boot broadcast makes the app schedule its alarm; firing the next scheduled alarm
        // posts the notification.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestBackend.idleUntil(() -> false, 100);
        org.robolectric.shadows.ShadowAlarmManager alarms = Shadows.shadowOf(app.getSystemService(android.app.AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        TestBackend.idleUntil(() -> false, 100);
        // The notification's id is the local schedule id cast to int.
        android.app.Notification upload = Shadows.shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification((int) local);
        // actions[0] is the Upload action; sending its PendingIntent does what tapping the button
        // would.
        upload.actions[0].actionIntent.send();
        return (int) local;
    }
}
