/*
 * Robolectric tests that drive the app's task-related screens (the task editor, the my-tasks
 * listing, the workflow screen, non-conformities, bulk approval, the activity tracker and the
 * activity list) through taps, touches and dialogs, then check what the backend's Store received
 * or what the screen shows. Before each test, setUp starts a backend with TestBackend, stores a
 * validated licence and writes the signed-in preferences. Tests seed or change JSON records in
 * backend.getStore() before starting a screen, because the screens load that data as they open.
 * Robolectric records the intents that activities send but does not launch them, so nextStarted
 * takes each intent and the test builds the next activity from it. waitFor advances the paused
 * main looper until a condition holds, so that web answers and posted work reach the screen before
 * the assertions run.
 */
package com.drameno.proinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.backend.BackendServer;
import com.drameno.backend.Store;
import com.drameno.proinspector.ActivityTracker.ActivityTrackerListing;
import com.drameno.proinspector.BulkApproval.BulkActivity;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.MyTaskListingActivity;
import com.drameno.proinspector.Task.NonConformitiesActivity;
import com.drameno.proinspector.Task.TaskManagerActivity;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.testsupport.TestBackend;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Tasks, my tasks, workflow, non-conformities, bulk approval and the activity tracker from
 * where the signed-in main screen leads to them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that short lists are laid out whole
public class TaskJobsTest {

    /**
     * The application that Robolectric creates for the test. It is used for shared preferences,
     * system services and to stop the backend.
     */
    private Application app;
    /**
     * A new backend is started for each test. Its Store holds named JSON lists such as "tasks",
     * "myInspections" and "bulkApprovals". Tests seed these lists before a screen loads them and
     * read them afterwards to see what the app sent.
     */
    private BackendServer backend;

    /**
     * The licence is stored after the backend has started because storeValidatedLicence takes the
     * running backend. Sign-in comes last, so the preferences are in place before any test builds
     * an activity.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = TestBackend.start();
        TestBackend.storeValidatedLicence(app, backend);
        signIn(app);
    }

    /** What sign-in leaves for user 101 (ines) of enterprise 1, vertical 11, entity 4001. */
    static void signIn(Application app) {
        // commit() writes the preferences synchronously, so they are on disk before the next
        // activity reads them. apply() would only schedule the write. Most keys come from string
        // resources, but "EntityId" is a literal key.
        app.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.userID), "101")
                .putString(app.getString(R.string.loginUserID), "101")
                .putString(app.getString(R.string.enterpriseID), "1")
                .putString(app.getString(R.string.verticalID), "11")
                .putString(app.getString(R.string.languageID), "1")
                .putString(app.getString(R.string.isLoggedIn), "true")
                .putString("EntityId", "4001")
                .commit();
        // This is a static field, so it keeps its value between tests in the same process. Setting
        // it here keeps it equal to the userID preference written above.
        MainActivity.ACTIVE_USER_ID = 101;
    }

    /**
     * JUnit runs this method after failing tests as well, so the backend is stopped even when an
     * assertion breaks partway through a screen.
     */
    @After
    public void tearDown() throws Exception {
        TestBackend.stop(app, backend);
        // The interrupt some list screens leave on the main thread (the test's) ends with the test.
        Thread.interrupted();
    }

    /** Runs the main looper (and its clock, for posted delays) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the paused main looper by 100 ms of clock, so posted delays become
        // due. For example, a post delayed by 350 ms runs on the fourth pass. assertTrue turns a
        // wait that idleUntil gives up on (its second argument is the limit) into a test failure.
        // Tests call waitFor(() -> true) to run one such pass before asserting.
        assertTrue(TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Some list screens interrupt the main thread (the test's) after a request; the flag
            // is cleared so that the wait can sleep.
            Thread.interrupted();
            return condition.getAsBoolean();
        }, 10000));
    }

    /** The main screen of the signed-in user. */
    private static MainActivity startMain() {
        // setup() drives the activity through create, start, resume and becoming visible. The
        // signed-in preferences from setUp are therefore already read when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The main screen's menu of the code, once the service's menus have arrived. */
    private static MenuList menu(MainActivity main, String code) throws InterruptedException {
        // A one-element array is used because the lambda can only capture effectively final
        // locals. The loop keeps the last menu whose code matches, ignoring case. Until
        // getMenuLists holds a match, the condition is false and waitFor keeps idling.
        MenuList[] found = new MenuList[1];
        waitFor(() -> {
            for (MenuList menu : MainActivity.getMenuLists(main)) {
                if (menu.getMenuCode().equalsIgnoreCase(code)) {
                    found[0] = menu;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A scheduled inspection of the task product (502), as the service keeps them. */
    private JsonObject myInspection(long userId, long scheduleId, String code, String label) {
        // deepCopy keeps the seeded first record unchanged. The copy gets its own ids: the project
        // id is set equal to the schedule id, so schedule 3001 also has project 3001, which a
        // later test reads back as "ProjectId". The copy is added by reference, so properties a
        // caller adds to the returned object also appear in the store.
        JsonObject record = backend.getStore().list("myInspections").get(0).getAsJsonObject().deepCopy();
        record.addProperty("UserID", userId);
        record.addProperty("hdn_ScheduleID", scheduleId);
        record.addProperty("hdn_ProjectID", scheduleId);
        record.addProperty("hdn_ScheduleCode", code);
        record.addProperty("hdn_ProductID", 502);
        record.addProperty("LTE_INSP_Label1", label);
        backend.getStore().list("myInspections").add(record);
        return record;
    }

    /** The next activity the given one starts, after the web calls that lead to it. */
    private static Intent nextStarted(Activity activity, Class<?> expected) throws InterruptedException {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one started activity. The wait therefore stops at the first one. Only the class name is
        // compared, and the caller builds the activity from the intent itself.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The texts shown under a view. */
    private static List<String> texts(View view) {
        // Collects text depth-first, parent before children. isShown is false when the view or any
        // ancestor is hidden, so hidden rows and collapsed sections drop out. Buttons, EditTexts
        // and radio buttons are TextViews, so their texts count too. A radio button without a
        // label adds "", which callers remove.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Searches the whole window, including the toolbar and every fragment in the activity.
     */
    private static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first view under the given one that is of the type or (for a TextView) shows the text. */
    private static View find(View view, Class<?> type, String text) {
        // The search is depth-first, and the first match in layout order wins. A null text matches
        // any view of the type; a SignaturePad is found that way. contentEquals compares the text
        // as a CharSequence, so styled text still matches its plain string.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The fragment is looked up by the tag it was shown with. DialogFragment.show commits through
     * the fragment manager on the main looper, so callers idle the looper after the click that
     * opens it. Before that, the lookup returns null and this method throws.
     */
    private static View dialogView(Activity activity, String tag) {
        return ((DialogFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().getWindow().getDecorView();
    }

    /**
     * The down time and the event time are the same, and the meta state is 0. The coordinates are
     * relative to the view that receives the event.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A tap on a list's row, as the list's touch listener sees it. */
    private static void tap(View list, int position) {
        // The event goes to the list, not the row, so a touch listener on the RecyclerView sees
        // it. y is the centre of the row in the list's coordinates, because getTop is relative to
        // the parent: a row at top 120 with height 80 is touched at 160. position is a child
        // index, so it only reaches rows that are laid out.
        View row = ((ViewGroup) list).getChildAt(position);
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- tasks

    /** The task form's field of the attribute (the form tags each field with its column name). */
    private static EditText field(Activity activity, String columnName) {
        // null is returned both when no view has the tag yet and when the tagged view is not a
        // TextInputLayout. The wait conditions rely on this, because the form builds its fields
        // after its data arrives.
        View layout = activity.getWindow().getDecorView().findViewWithTag(columnName);
        return layout instanceof TextInputLayout ? ((TextInputLayout) layout).getEditText() : null;
    }

    /** The task editor of the first task of the main screen's Tasks tab, its form loaded. */
    private static Activity openFirstTask() throws Exception {
        // menu(main, "TASK") waits until the menus have downloaded, and only then selects the
        // Tasks tab. getLongExtra returns 0 when "TaskId" is missing, so a row without an id fails
        // the 5001 check. The final wait needs a non-empty title, which shows that the stored
        // values are loaded into the form and not just the empty fields.
        MainActivity main = startMain();
        menu(main, "TASK");
        ((BottomNavigationView) main.findViewById(R.id.bottomMenuBar)).setSelectedItemId(R.id.navigation_task);
        waitFor(() -> screen(main).contains("Clear the fire exit"));
        tap(main.findViewById(R.id.ncFragment_taskListRecycler), 0);
        Intent intent = nextStarted(main, TaskManagerActivity.class);
        assertEquals(5001L, intent.getLongExtra("TaskId", 0));
        Activity editor = Robolectric.buildActivity(TaskManagerActivity.class, intent).setup().get();
        waitFor(() -> field(editor, "TaskTitle") != null && field(editor, "TaskTitle").length() > 0);
        return editor;
    }

    /**
     * Changes the title and adds a comment, then checks three things in the stored task: the new
     * title, the due date left unchanged, and the comment as the Description of the first
     * "lstTaskDetails" entry.
     */
    @Test
    public void aTaskFromTheTasksTabIsEditedWithACommentAndSaved() throws Exception {
        Activity editor = openFirstTask();
        assertEquals("Boxes block the east exit", field(editor, "Description").getText().toString());

        field(editor, "TaskTitle").setText("Clear both fire exits");
        ((EditText) editor.findViewById(R.id.taskFragment_CommentsET)).setText("East exit cleared");
        editor.findViewById(R.id.taskFragment_SaveBT).performClick();
        // The stored object is fetched before the save, and the wait polls that same reference.
        // This works while the store updates the record in place.
        JsonObject task = backend.getStore().find("tasks", "hdn_TaskID", "5001");
        waitFor(() -> task.has("lstTaskDetails"));

        assertEquals("Clear both fire exits", Store.text(task, "TaskTitle"));
        assertEquals("20/12/2026", Store.text(task, "DueDate"));
        assertEquals("East exit cleared", Store.text(task.getAsJsonArray("lstTaskDetails").get(0).getAsJsonObject(), "Description"));
    }

    /**
     * Creates a new task of type 1 from the Tasks tab. It checks that the due date starts at today
     * and that the stored "Values" hold the chosen type, the status and the date.
     */
    @Test
    public void aTaskOfATypeIsCreatedFromTheTasksTabWithItsWorkflowsFields() throws Exception {
        MainActivity main = startMain();
        menu(main, "TASK");
        ((BottomNavigationView) main.findViewById(R.id.bottomMenuBar)).setSelectedItemId(R.id.navigation_task);
        // The list is shown, and the user's task workflows (downloaded with the menus) are stored.
        CommonSQLAdapter workflows = CommonSQLAdapter.getInstance(main);
        // The task type dialog and the form read the workflows from the local database, which is
        // filled while the menus download. The wait covers both that and the list being shown.
        waitFor(() -> screen(main).contains("Clear the fire exit") && workflows.getTaskWorkFlow(502, 1) != null
                && !workflows.getTaskWorkFlowStatusAttributes(1, 11, 1).isEmpty());
        // The task rows show no placeholder texts.
        assertFalse(screen(main).contains("Label1"));
        // The floating button opens the type dialog as a DialogFragment. The idle call commits it
        // so that dialogView can find it.
        main.findViewById(R.id.taskFab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The product's two task types are offered (each row has its type's value as id).
        dialogView(main, "TaskTypeSelectionDialog").findViewById(1).performClick();
        Activity editor = Robolectric.buildActivity(TaskManagerActivity.class, nextStarted(main, TaskManagerActivity.class)).setup().get();
        // The form is complete once its status list has arrived.
        waitFor(() -> field(editor, "TaskTitle") != null && screen(editor).contains("Open"));
        // The corrective action's workflow has a due date, which starts at today.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        assertEquals(today, field(editor, "DueDate").getText().toString());

        field(editor, "TaskTitle").setText("Replace the exit sign");
        editor.findViewById(R.id.taskFragment_SaveBT).performClick();
        waitFor(() -> backend.getStore().find("tasks", "TaskTitle", "Replace the exit sign") != null);
        JsonObject values = backend.getStore().find("tasks", "TaskTitle", "Replace the exit sign").getAsJsonObject("Values");
        assertEquals(today, Store.text(values, "DueDate"));
        // "1" matches the row id that was clicked, so the chosen type is stored as its value, not
        // as its label.
        assertEquals("1", Store.text(values, "ID_PI_TaskType"));
        assertEquals("1", Store.text(values, "ID_TM_Status"));
    }

    /**
     * Picks a different user in the allocation dialog, saves, and checks that "AllocatedTo" in the
     * stored values becomes that user's id.
     */
    @Test
    public void aTaskIsReallocatedToAnotherUserOfItsProduct() throws Exception {
        Activity editor = openFirstTask();
        EditText allocated = field(editor, "AllocatedTo");
        assertEquals("Ines Duarte", allocated.getText().toString());
        allocated.performClick();
        // The product's inspectors (the dialog's first role) are listed; Lena is picked.
        waitFor(() -> find(dialogView(editor, "AllocatedFragment"), TextView.class, "Lena Costa") != null);
        View users = dialogView(editor, "AllocatedFragment");
        View row = find(users, TextView.class, "Lena Costa");
        // The click listener is on the row, not on the name's TextView, so the code climbs to the
        // view whose parent is the RecyclerView and clicks that.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        users.findViewById(R.id.user_saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lena Costa", allocated.getText().toString());
        editor.findViewById(R.id.taskFragment_SaveBT).performClick();
        JsonObject task = backend.getStore().find("tasks", "hdn_TaskID", "5001");
        // The field shows the user's name, but the saved value is the user id, 103.
        waitFor(() -> Store.text(task.getAsJsonObject("Values"), "AllocatedTo").equals("103"));
    }

    /**
     * Saving with an empty title shows a toast made of the field's label and the mandatory-field
     * message, and the stored title stays as it was.
     */
    @Test
    public void aTaskWithItsMandatoryTitleClearedIsNotSaved() throws Exception {
        Activity editor = openFirstTask();
        field(editor, "TaskTitle").setText("");
        editor.findViewById(R.id.taskFragment_SaveBT).performClick();
        // One idle pass lets the save handler run and post its toast before it is read.
        waitFor(() -> true);

        assertEquals("Title " + editor.getString(R.string.SC008_msg_IsMandatory), ShadowToast.getTextOfLatestToast());
        assertEquals("Clear the fire exit", Store.text(backend.getStore().find("tasks", "hdn_TaskID", "5001"), "TaskTitle"));
    }

    // ---------------------------------------------------------------- my tasks

    @Test
    public void theTasksMenuListsTheUsersTasksAndTheEntitysTasks() throws Exception {
        // Two inspections are added: one for the signed-in user 101 and one for user 102. Only the
        // first must reach the listing's intent.
        myInspection(101, 3201, "INS-3201", "Fire door check");
        myInspection(102, 3202, "INS-3202", "Another inspector's check");
        MainActivity main = startMain();
        main.handleMenuClick(menu(main, "TASK"));
        Intent intent = nextStarted(main, MyTaskListingActivity.class);
        // The listing gets its inspections as a parcelable list in the intent, filtered to the
        // active user before the activity starts. Once it is shown, the same screen also lists the
        // entity's tasks.
        ArrayList<MyTask> tasks = intent.getParcelableArrayListExtra("MyTasksList");
        assertEquals(1, tasks.size());
        assertEquals("INS-3201", tasks.get(0).getScheduleCode());

        MyTaskListingActivity listing = Robolectric.buildActivity(MyTaskListingActivity.class, intent).setup().get();
        waitFor(() -> screen(listing).contains("Fire door check"));
        assertTrue(screen(listing).containsAll(Arrays.asList("Clear the fire exit", "Replace fridge seal")));
    }

    // ---------------------------------------------------------------- workflow

    /** The workflow screen of a workflow inspection of the user's tasks, opened from the Tasks menu. */
    private WorkFlowActivity openWorkflow() throws Exception {
        // Each call adds inspection 3001 again and builds a new main screen, so each test calls it
        // once.
        return openWorkflowController().get();
    }

    /** As openWorkflow, with the screen's controller, so that a case can recreate it. */
    private ActivityController<WorkFlowActivity> openWorkflowController() throws Exception {
        // The extra fields are set on the copied record before the main screen starts, so the
        // download that fills the listing already includes them.
        JsonObject record = myInspection(101, 3001, "INS-3001", "Kitchen audit");
        record.addProperty("hdn_BPMDefId", 1);
        record.addProperty("hdn_SendforScheduleAcceptance", 1);
        record.addProperty("hdn_ReScheduleBufferDays", 2);
        MainActivity main = startMain();
        main.handleMenuClick(menu(main, "TASK"));
        MyTaskListingActivity listing = Robolectric.buildActivity(MyTaskListingActivity.class,
                nextStarted(main, MyTaskListingActivity.class)).setup().get();
        waitFor(() -> screen(listing).contains("Kitchen audit"));
        // Row 0 is the only inspection the listing holds for this user in these tests, so tapping
        // it opens the workflow of 3001.
        tap(listing.findViewById(R.id.myTasksFragment_TasksListRecycler), 0);
        ActivityController<WorkFlowActivity> controller = Robolectric.buildActivity(WorkFlowActivity.class,
                nextStarted(listing, WorkFlowActivity.class)).setup();
        // "Preparation" is the text of the phase row, so the wait ends once the workflow rows are
        // shown.
        waitFor(() -> screen(controller.get()).contains("Preparation"));
        return controller;
    }

    /**
     * Accepts the schedule with a comment. The stored decision must have "AcceptanceState" "3" and
     * the comment as "Observation", and the inspection's "hdn_StatusID" must change to "PL".
     */
    @Test
    public void aWorkflowTaskShowsItsActivitiesAndItsScheduleIsAcceptedWithAComment() throws Exception {
        WorkFlowActivity workflow = openWorkflow();
        // The project's three workflow rows: its phase and two activities.
        assertEquals(3, ((RecyclerView) workflow.findViewById(R.id.workflowListRV)).getAdapter().getItemCount());

        workflow.findViewById(R.id.acceptBT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialogView(workflow, "AcceptComment");
        ((EditText) dialog.findViewById(R.id.acceptCommentDialog_CommentsET)).setText("Date suits the site");
        dialog.findViewById(R.id.acceptCommentDialog_SaveBT).performClick();
        waitFor(() -> backend.getStore().list("scheduleAcceptances").size() > 0);

        JsonObject decision = backend.getStore().list("scheduleAcceptances").get(0).getAsJsonObject();
        assertEquals("3", Store.text(decision, "AcceptanceState"));
        assertEquals("Date suits the site", Store.text(decision, "Observation"));
        assertEquals("PL", Store.text(backend.getStore().find("myInspections", "hdn_ScheduleID", "3001"), "hdn_StatusID"));
    }

    /**
     * Reschedules to tomorrow with a comment. The decision must have "AcceptanceState" "5", and
     * the inspection's "hdn_StartDate" must become the exact string that was sent.
     */
    @Test
    public void aWorkflowInspectionIsRescheduledToAPickedDateWithAComment() throws Exception {
        WorkFlowActivity workflow = openWorkflow();
        find(workflow.getWindow().getDecorView(), TextView.class, workflow.getString(R.string.lbl_RescheduleInspection)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This dialog's content is read from the fragment's own view, while the other dialogs here
        // are reached through the decor of their dialog window.
        View dialog = ((DialogFragment) workflow.getSupportFragmentManager().findFragmentByTag("Reschedule_dialog_fragment")).getView();
        ((CheckBox) dialog.findViewById(R.id.acceptCB)).setChecked(true);
        dialog.findViewById(R.id.imageIV).performClick();
        // getLatestDialog is the picker opened by the calendar icon just before. updateDate only
        // changes the picker; the positive button delivers the date to the dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.CommentET)).setText("Site closed tomorrow morning");
        dialog.findViewById(R.id.schedule_SaveBtn).performClick();
        waitFor(() -> backend.getStore().list("scheduleAcceptances").size() > 0);

        JsonObject decision = backend.getStore().list("scheduleAcceptances").get(0).getAsJsonObject();
        // Calendar.MONTH counts from 0, hence the +1. No zero padding is added, so month index 0
        // gives "1", matching the "d/M/yyyy" pattern below.
        String date = tomorrow.get(Calendar.DAY_OF_MONTH) + "/" + (tomorrow.get(Calendar.MONTH) + 1) + "/" + tomorrow.get(Calendar.YEAR);
        assertEquals("5", Store.text(decision, "AcceptanceState"));
        // Sent as the picked day at 06:00.
        String sent = Store.text(decision, "RescheduleDate");
        // The sent string is parsed with BaseFunction.dateFromJsonString and formatted again. This
        // checks the day and the time of day whatever the wire format is.
        assertEquals(date + " 06:00", new SimpleDateFormat("d/M/yyyy HH:mm").format(BaseFunction.dateFromJsonString(sent)));
        assertEquals(sent, Store.text(backend.getStore().find("myInspections", "hdn_ScheduleID", "3001"), "hdn_StartDate"));
    }

    /**
     * Saving the accept dialog with no comment shows the mandatory-details toast, sends no
     * acceptance, and leaves the status "NEW".
     */
    @Test
    public void acceptingAScheduleWithoutACommentIsRefused() throws Exception {
        WorkFlowActivity workflow = openWorkflow();
        workflow.findViewById(R.id.acceptBT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogView(workflow, "AcceptComment").findViewById(R.id.acceptCommentDialog_SaveBT).performClick();
        waitFor(() -> true);

        assertEquals(workflow.getString(R.string.msg_MandatoryDetails), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.getStore().list("scheduleAcceptances").size());
        assertEquals("NEW", Store.text(backend.getStore().find("myInspections", "hdn_ScheduleID", "3001"), "hdn_StatusID"));
    }

    /**
     * Row 2 is the approval activity with three users. Removing the second user and picking a new
     * date must store the other two ids and names and the new start date on execution 6002.
     */
    @Test
    public void aPhaseIsReassignedAndRedatedFromItsOthersLabel() throws Exception {
        WorkFlowActivity workflow = openWorkflow();
        // The approval activity of three users shows two of them and "+1 Others".
        TextView others = ((ViewGroup) workflow.findViewById(R.id.workflowListRV)).getChildAt(2).findViewById(R.id.plusOtherTV);
        assertEquals("+1 " + workflow.getString(R.string.SC023_lbl_Others), others.getText().toString());
        others.performClick();
        // The edit sheet is shown after work that is posted from the click, so the code waits
        // instead of idling once.
        waitFor(() -> workflow.getSupportFragmentManager().findFragmentByTag("ActivityEditFragment") != null);
        View edit = dialogView(workflow, "ActivityEditFragment");
        assertTrue(texts(edit).contains("12 December 2024"));

        // Lena (second of Ines, Lena, Marco, all three chosen) is taken off.
        edit.findViewById(R.id.editButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View users = dialogView(workflow, "UserSelectionDialog");
        RecyclerView userList = users.findViewById(R.id.userListRV);
        // The list inside the dialog window is measured and laid out by hand so that getChildAt(1)
        // has a child. measure(0, 0) passes unspecified specs, so each row takes its natural size.
        userList.measure(0, 0);
        userList.layout(0, 0, 480, 2000);
        // The click goes to the row's userFL view, which toggles that user's choice. The second of
        // the three chosen users is taken off.
        userList.getChildAt(1).findViewById(R.id.userFL).performClick();
        users.findViewById(R.id.assignBT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.dateField).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.DECEMBER, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.saveButton).performClick();
        JsonObject activity = backend.getStore().find("workflowExecutions", "hdn_BPMExecutionID", "6002");
        waitFor(() -> Store.text(activity, "hdn_StartDate").equals("20/12/2026"));

        // Ids are joined with a comma and no space, while the names in "LTE_INSPDETAILS_Label4"
        // are joined with a comma and a space.
        assertEquals("101,102", Store.text(activity, "hdn_EmployeeId"));
        assertEquals("Ines Duarte, Marco Reis", Store.text(activity, "LTE_INSPDETAILS_Label4"));
    }

    /**
     * After recreate(), controller.get() returns the new activity instance, so every check after
     * it reads the recreated screen.
     */
    @Test
    public void turningThePhoneWhileAPhasesSheetShowsClosesItAndTheWorkflowStays() throws Exception {
        ActivityController<WorkFlowActivity> controller = openWorkflowController();
        ((ViewGroup) controller.get().findViewById(R.id.workflowListRV)).getChildAt(2).findViewById(R.id.plusOtherTV).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ActivityEditFragment") != null);

        controller.recreate();

        // Both conditions are needed: the workflow list shows again, and the sheet's fragment is
        // no longer registered with the new activity's fragment manager.
        waitFor(() -> screen(controller.get()).contains("Preparation")
                && controller.get().getSupportFragmentManager().findFragmentByTag("ActivityEditFragment") == null);
    }

    /**
     * Checks that the phase row hides all three activity buttons, and that the first other row
     * shows at least one of them.
     */
    @Test
    public void aWorkflowPhaseRowShowsNoActivityButtons() throws Exception {
        WorkFlowActivity workflow = openWorkflow();
        ViewGroup list = workflow.findViewById(R.id.workflowListRV);
        View phase = null;
        View activity = null;
        // A row counts as the phase only when its header is shown and reads "Preparation". The
        // first row that does not qualify is taken as the activity to compare with.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.phaseHeaderTV);
            if (header.isShown() && header.getText().toString().equals("Preparation")) {
                phase = row;
            } else if (activity == null) {
                activity = row;
            }
        }
        int[] buttons = {R.id.editActivityFL, R.id.moreActivityFL, R.id.cancelActivityFL};
        boolean activityShowsOne = false;
        for (int id : buttons) {
            assertFalse(phase.findViewById(id).isShown());
            // The activity only has to show one of the buttons, because which ones appear can
            // depend on its state.
            activityShowsOne |= activity.findViewById(id).isShown();
        }
        assertTrue(activityShowsOne);
    }

    // ---------------------------------------------------------------- non-conformities

    /** What the home list's task-product menu "Non-conformities" (product 502, beside TASK) opens. */
    private NonConformitiesActivity openNonConformities() throws Exception {
        // menu(main, "NC") waits for the menus before tapMenu, because tapping needs the menu to
        // be listed.
        MainActivity main = startMain();
        menu(main, "NC");
        TestBackend.tapMenu(main, "NC");
        NonConformitiesActivity screen = Robolectric.buildActivity(NonConformitiesActivity.class,
                nextStarted(main, NonConformitiesActivity.class)).setup().get();
        waitFor(() -> screen(screen).contains("Clear the fire exit"));
        return screen;
    }

    /**
     * Only the open task is listed: its description is shown, while "Replace fridge seal", which
     * the my-tasks listing does show, is absent. The type dialog must list each of the two types
     * once.
     */
    @Test
    public void theNonConformitiesMenuListsOnlyTheOpenOnesAndOffersEachTaskTypeOnce() throws Exception {
        NonConformitiesActivity screen = openNonConformities();
        assertTrue(screen(screen).contains("Boxes block the east exit"));
        assertFalse(screen(screen).contains("Replace fridge seal"));
        // The product's types, though two menus (TASK and NC) have the product.
        screen.findViewById(R.id.taskFab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> types = texts(dialogView(screen, "TaskTypeSelectionDialog").findViewById(R.id.taskTypeSelectionDialog_MainLayoutLL));
        // Without this step the expected list would also contain one "" per row.
        types.removeIf(String::isEmpty); // the rows' radio buttons
        assertEquals(Arrays.asList("Corrective action", "Observation"), types);
    }

    /**
     * Empties the seeded task types, so the floating button must show the workflow-not-configured
     * toast and start no activity.
     */
    @Test
    public void aNewTaskIsRefusedForAProductWithoutATaskType() throws Exception {
        // The task product's seeded task types are taken away.
        backend.getStore().root().add("taskTypes", new JsonArray());
        NonConformitiesActivity screen = openNonConformities();
        screen.findViewById(R.id.taskFab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.SC000_msg_WorkflowNotConfigured), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- bulk approval

    @Test
    public void bulkApprovalFromTheMoreTabApprovesTheSelectedActivity() throws Exception {
        // Selects the first activity with a long press, approves it with a comment and a
        // signature, and checks that only activity 602 receives a "Decision".
        MainActivity main = startMain();
        menu(main, "BULKAPPROVAL");
        ((BottomNavigationView) main.findViewById(R.id.bottomMenuBar)).setSelectedItemId(R.id.navigation_more);
        waitFor(() -> main.findViewById(R.id.bulkTV) != null && main.findViewById(R.id.bulkTV).isShown());
        assertEquals("Bulk approval", ((TextView) main.findViewById(R.id.bulkTV)).getText().toString());
        main.findViewById(R.id.bulkTV).performClick();
        BulkActivity bulk = Robolectric.buildActivity(BulkActivity.class, nextStarted(main, BulkActivity.class)).setup().get();
        waitFor(() -> screen(bulk).containsAll(Arrays.asList("Kitchen audit", "Storage audit")));

        // A long press selects the first activity; the action bar's approval asks for a comment.
        View list = bulk.findViewById(R.id.bulkRV);
        View row = ((ViewGroup) list).getChildAt(0);
        // Only ACTION_DOWN is sent. Idling a second of clock passes the platform's default
        // long-press timeout of 500 ms, so the press counts as long, not as a tap.
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The approval action is looked up through the window's decor because it is an action-bar
        // item that appears once a row is selected.
        bulk.getWindow().getDecorView().findViewById(R.id.menu_bulk_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View comments = dialogView(bulk, "CommentsDialogFragment");
        ((EditText) comments.findViewById(R.id.commentsET)).setText("Checked on site");
        comments.findViewById(R.id.acceptBT).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The approver signs and saves.
        View signature = dialogView(bulk, "SignatureDialog");
        // A null text makes find return the first view of the pad's type, whatever it shows.
        View pad = find(signature, SignatureDialog.SignaturePad.class, null);
        // Down, move and up draw one stroke across the pad, so the signature is not empty when
        // Save is clicked.
        touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pad, MotionEvent.ACTION_MOVE, 60, 40);
        touch(pad, MotionEvent.ACTION_UP, 90, 50);
        find(signature, TextView.class, bulk.getString(R.string.SC005_lbl_Save)).performClick();
        JsonObject approval = backend.getStore().find("bulkApprovals", "hdn_ActivityID", "602");
        waitFor(() -> approval.has("Decision"));

        assertEquals("CL", Store.text(approval, "Decision"));
        assertEquals("Checked on site", Store.text(approval, "Observation"));
        // Activity 612 is listed but not selected, so its record must stay without a decision.
        assertFalse(backend.getStore().find("bulkApprovals", "hdn_ActivityID", "612").has("Decision"));
    }

    /** Home -> More -> Bulk approval. */
    private BulkActivity openBulkApproval() throws Exception {
        // Unlike the first bulk test, this does not wait for the rows, so each caller waits for
        // what it needs.
        MainActivity main = startMain();
        menu(main, "BULKAPPROVAL");
        ((BottomNavigationView) main.findViewById(R.id.bottomMenuBar)).setSelectedItemId(R.id.navigation_more);
        waitFor(() -> main.findViewById(R.id.bulkTV) != null && main.findViewById(R.id.bulkTV).isShown());
        main.findViewById(R.id.bulkTV).performClick();
        BulkActivity bulk = Robolectric.buildActivity(BulkActivity.class, nextStarted(main, BulkActivity.class)).setup().get();
        return bulk;
    }

    /**
     * Adds 23 copies with ids 700 to 722. The first page must show 20 rows, and scrolling to the
     * end must add the next page below it, giving 25.
     */
    @Test
    public void bulkApprovalScrolledToTheEndKeepsTheFirstPageAndAddsTheNext() throws Exception {
        // Each copy starts from the first seeded approval and gets its own id and label, so the
        // rows can be told apart.
        for (int i = 0; i < 23; i++) {
            JsonObject approval = backend.getStore().list("bulkApprovals").get(0).getAsJsonObject().deepCopy();
            approval.addProperty("hdn_ActivityID", 700 + i);
            approval.addProperty("LTE_INSP_Label1", "Audit " + i);
            backend.getStore().list("bulkApprovals").add(approval);
        }
        BulkActivity bulk = openBulkApproval();
        RecyclerView list = bulk.findViewById(R.id.bulkRV);
        // getAdapter() is null until the first answer arrives, and the condition checks for that
        // before counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        // Scrolling to the last row asks for the next page, which is added below the first.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        // The activity's own list must match the adapter. This means the new page was appended to
        // the first and did not replace it.
        assertEquals(25, bulk.getMyTasksList().size());
    }

    // ---------------------------------------------------------------- activity tracker

    @Test
    public void theActivityTrackerListsTodaysActivitiesOnly() throws Exception {
        // Copies the first tracker record with today's date in "yyyy-MM-dd" form. The copy keeps
        // the times "09:00" and "10:30" from the original, so those texts can only come from it.
        JsonObject today = backend.getStore().list("activityTracker").get(0).getAsJsonObject().deepCopy();
        today.addProperty("dbStartDate", BaseFunction.getCurrentDate("yyyy-MM-dd"));
        today.addProperty("dbInspectionCode", "INS-3002");
        today.addProperty("dbBreakDescription", "Lunch");
        backend.getStore().list("activityTracker").add(today);

        // Started as Android starts a manifest activity, in the signed-in session.
        ActivityTrackerListing tracker = Robolectric.buildActivity(ActivityTrackerListing.class).setup().get();
        // The progress bar being gone marks the end of the load. The assertions check that the
        // copy for today is listed and that the seeded record with "INS-3001" is not.
        waitFor(() -> tracker.findViewById(R.id.userActivity_ProgressPB).getVisibility() == View.GONE);

        assertTrue(screen(tracker).containsAll(Arrays.asList("INS-3002", "09:00", "10:30", "Lunch")));
        assertFalse(screen(tracker).contains("INS-3001"));
    }

    // ---------------------------------------------------------------- activity list

    @Test
    public void generateReportFromAnActivityRowsMenuSendsTheReportRequest() throws Exception {
        // The flag is written before the main screen starts, so the activity row's menu is built
        // with the report entry.
        app.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE).edit().putBoolean("GenerateReport", true).commit();
        MainActivity main = startMain();
        menu(main, "INSPECTION");
        TestBackend.tapMenu(main, "INSPECTION");
        waitFor(() -> main.findViewById(R.id.inspFrag_inspListRecycler) != null);
        // clickMenuItem triggers the options item as if it were chosen from the menu, which
        // switches the main screen to the activity list.
        shadowOf(main).clickMenuItem(R.id.menuActivityInspection);
        waitFor(() -> main.findViewById(R.id.myActivityFragment_ActivityListRecycler) != null
                && ((RecyclerView) main.findViewById(R.id.myActivityFragment_ActivityListRecycler)).getAdapter() != null);
        RecyclerView activities = main.findViewById(R.id.myActivityFragment_ActivityListRecycler);
        // The list is measured with exact specs and laid out at 480 by 2000 so that every row has
        // a child view to search.
        activities.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activities.layout(0, 0, 480, 2000);
        // The more menu of the started (ready-to-start, enabled) activity "Cold room inspection".
        View row = null;
        // The loop does not stop at the first match; if two rows had this label, the last one
        // would be used.
        for (int i = 0; i < activities.getChildCount(); i++) {
            View shown = activities.getChildAt(i);
            if (((TextView) shown.findViewById(R.id.label5TV)).getText().toString().equals("Cold room inspection")) {
                row = shown;
            }
        }
        // The message gives the adapter count and the laid-out count, so a failure shows whether
        // the row was missing from the data or just not laid out.
        assertTrue(activities.getAdapter().getItemCount() + " rows, " + activities.getChildCount() + " shown", row != null);
        row.findViewById(R.id.moreTV).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the "Generate report" item, which has the
        // same effect as tapping that entry.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menuGenerateReport));

        // The server's answer to the report request is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "The report is being generated and will be sent by e-mail".contentEquals(
                        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
    }

    /**
     * Removes "hdn_ActivityStatusCode" from activity 602; both seeded rows must still be listed.
     */
    @Test
    public void bulkApprovalListsAnActivitySentWithoutAStatusCode() throws Exception {
        backend.getStore().find("bulkApprovals", "hdn_ActivityID", "602").remove("hdn_ActivityStatusCode");
        BulkActivity bulk = openBulkApproval();

        waitFor(() -> screen(bulk).containsAll(Arrays.asList("Kitchen audit", "Storage audit")));
    }

    // ---------------------------------------------------------------- task screens (part A)

    @Test
    public void aNewTaskWhoseFormHasASubTaskAttributeShowsTheSubTasksTab() throws Exception {
        // Index 1 of the tab headings is the sub-tasks tab, which must be shown when the form has
        // the sub-task attribute.
        Activity editor = newTaskWithSubTasks();

        assertTrue(screen(editor).contains(editor.getResources().getStringArray(R.array.NcSlidingTabHeading)[1]));
    }

    @Test
    public void theCreateSubTaskButtonRefusedForWantOfANetworkCanBeTappedAgain() throws Exception {
        // The new task is saved first, because the create button only becomes shown after that.
        // The active network is then removed, so the click is refused.
        Activity editor = newTaskWithSubTasks();
        field(editor, "TaskTitle").setText("Replace the exit sign");
        editor.findViewById(R.id.taskFragment_SaveBT).performClick();
        View create = editor.findViewById(R.id.subTaskFragment_CreateSubTask);
        waitFor(() -> create.isShown());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        create.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(editor).getNextStartedActivity());
        // After the refusal, nothing is started and the button must still be clickable, so a
        // second tap can try again.
        assertTrue(create.isClickable());
    }

    @Test
    public void aReopenedInspectionOfTheTasksMenuIsShownAsReopened() throws Exception {
        // With "hdn_StatusID" set to "RO", the listing must show the reopen label, not the
        // completed one.
        myInspection(101, 3201, "INS-3201", "Fire door check").addProperty("hdn_StatusID", "RO");
        MainActivity main = startMain();
        main.handleMenuClick(menu(main, "TASK"));
        MyTaskListingActivity listing = Robolectric.buildActivity(MyTaskListingActivity.class,
                nextStarted(main, MyTaskListingActivity.class)).setup().get();
        waitFor(() -> screen(listing).contains("Fire door check"));

        assertTrue(screen(listing).contains(listing.getString(R.string.SC004_lbl_Reopen)));
        assertFalse(screen(listing).contains(listing.getString(R.string.SC004_lbl_Completed)));
    }

    /** The task editor of a new task of a type whose workflow allows sub-tasks, on a form with a sub-task attribute. */
    private Activity newTaskWithSubTasks() throws Exception {
        // Copies attribute 1 and gives it its own id, the column "SubTasks", the data type "CA"
        // and order 8. It is added before the main screen starts, so the form downloaded later
        // includes it.
        JsonObject subTasks = backend.getStore().list("taskAttributes").get(1).getAsJsonObject().deepCopy();
        subTasks.addProperty("ID", 907);
        subTasks.addProperty("ColumnName", "SubTasks");
        subTasks.addProperty("DataType", "CA");
        subTasks.addProperty("Order", 8);
        backend.getStore().list("taskAttributes").add(subTasks);
        JsonObject workflow = backend.getStore().find("taskWorkflows", "ID", "1");
        // Both flags are set on workflow 1, the workflow of the type that is picked below.
        workflow.addProperty("IsAllowToAddSubTask", true);
        workflow.addProperty("IsAllowToViewSubTask", true);
        MainActivity main = startMain();
        menu(main, "TASK");
        ((BottomNavigationView) main.findViewById(R.id.bottomMenuBar)).setSelectedItemId(R.id.navigation_task);
        waitFor(() -> screen(main).contains("Clear the fire exit"));
        main.findViewById(R.id.taskFab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogView(main, "TaskTypeSelectionDialog").findViewById(1).performClick();
        Activity editor = Robolectric.buildActivity(TaskManagerActivity.class, nextStarted(main, TaskManagerActivity.class)).setup().get();
        waitFor(() -> field(editor, "TaskTitle") != null && screen(editor).contains("Open"));
        return editor;
    }

    @Test
    public void longPressingAServerNcAfterOneKeptOnTheDeviceSelectsThatNc() throws Exception {
        // Two server copies of task 5001 are added, with ids 5101 and 5102 and the labels "Task
        // 5101" and "Task 5102".
        for (int id : new int[]{5101, 5102}) {
            JsonObject task = backend.getStore().find("tasks", "hdn_TaskID", "5001").deepCopy();
            task.addProperty("hdn_TaskID", id);
            task.addProperty("TaskID", id);
            task.addProperty("LTE_TASK_Label1", "Task " + id);
            backend.getStore().list("tasks").add(task);
        }
        // The device keeps a copy of the first server NC (5001), as a download leaves it.
        Tasks kept = new Tasks();
        kept.setTaskId(5001);
        kept.setEntityId(4001);
        kept.setProductId(502);
        kept.setTaskLabel1("Clear the fire exit");
        InspectionSQLAdapter.getInstance(app).saveSubTaskListData(kept);
        NonConformitiesActivity screen = openNonConformities();
        // The kept copy comes first, then the server's 5101 and 5102; 5101 is long-pressed.
        View list = screen.findViewById(R.id.ncFragment_taskListRecycler);
        // Child index 1 depends on the order of the list: the kept copy first, then the server
        // tasks.
        View row = ((ViewGroup) list).getChildAt(1);
        assertTrue(texts(row).contains("Task 5101"));
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The list shows the server NCs without a copy; the ticked one is 5101.
        List<String> ticked = new ArrayList<>();
        // Every row whose tick is shown is collected, so the message lists all selected rows if
        // 5101 is not among them.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (((ViewGroup) list).getChildAt(i).findViewById(R.id.taskListRow_TickIV).isShown()) {
                ticked.addAll(texts(((ViewGroup) list).getChildAt(i)));
            }
        }
        assertTrue(ticked.toString(), ticked.contains("Task 5101"));
    }

    /** The non-conformities screen opened from the main screen's "NC" menu, its list shown. */
    private ActivityController<NonConformitiesActivity> openNonConformitiesController() throws Exception {
        // Returns the controller instead of the activity, so a test can recreate the screen.
        MainActivity main = startMain();
        menu(main, "NC");
        TestBackend.tapMenu(main, "NC");
        ActivityController<NonConformitiesActivity> controller = Robolectric.buildActivity(NonConformitiesActivity.class,
                nextStarted(main, NonConformitiesActivity.class)).setup();
        waitFor(() -> screen(controller.get()).contains("Clear the fire exit"));
        return controller;
    }

    /**
     * After recreating, the container must hold exactly one child. This shows the list was not
     * added a second time next to the one restored with the activity.
     */
    @Test
    public void theNonConformitiesScreenTurnedShowsItsListOnce() throws Exception {
        ActivityController<NonConformitiesActivity> controller = openNonConformitiesController();
        controller.recreate();
        waitFor(() -> screen(controller.get()).contains("Clear the fire exit"));

        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.nonConformities_containerLL)).getChildCount());
    }

    /**
     * Opens the reschedule dialog, recreates the screen, and finishes the dialog found afterwards.
     * The acceptance must still be sent for project 3001.
     */
    @Test
    public void aRescheduleDialogTurnedWithTheScreenReschedulesItsInspection() throws Exception {
        ActivityController<WorkFlowActivity> controller = openWorkflowController();
        find(controller.get().getWindow().getDecorView(), TextView.class, controller.get().getString(R.string.lbl_RescheduleInspection)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        waitFor(() -> screen(controller.get()).contains("Preparation"));

        // The dialog fragment is looked up in the recreated activity's fragment manager, so it
        // must have been restored with the screen.
        View dialog = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("Reschedule_dialog_fragment")).getView();
        ((CheckBox) dialog.findViewById(R.id.acceptCB)).setChecked(true);
        dialog.findViewById(R.id.imageIV).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is confirmed with the date it opened on.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.CommentET)).setText("Site closed");
        dialog.findViewById(R.id.schedule_SaveBtn).performClick();
        waitFor(() -> backend.getStore().list("scheduleAcceptances").size() > 0);
        waitFor(() -> true); // the answer reaches the dialog

        // "3001" follows from myInspection, which sets the project id equal to the schedule id.
        assertEquals("3001", Store.text(backend.getStore().list("scheduleAcceptances").get(0).getAsJsonObject(), "ProjectId"));
    }

    /**
     * The first execution needs a layout and there is no comment history. Tapping its layout row
     * must end with the download-layout toast and no loading dialog left showing.
     */
    @Test
    public void anActivityNeedingALayoutAndWithoutCommentsLeavesNoLoadingDialogOpen() throws Exception {
        // The kitchen inspection needs a layout, and the project has no comment history.
        backend.getStore().find("workflowExecutions", "hdn_BPMExecutionID", "6001").addProperty("LayoutNotRequired", false);
        WorkFlowActivity workflow = openWorkflow();
        View row = find(workflow.findViewById(R.id.workflowListRV), TextView.class, "Kitchen inspection");
        // The click listener is on the layoutLL ancestor of the label, so the code climbs from the
        // text to that view.
        while (row.getId() != R.id.layoutLL) {
            row = (View) row.getParent();
        }
        // The toast count starts at zero before the tap, so the wait ends on a toast shown for
        // this click.
        ShadowToast.reset();
        row.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);

        assertEquals(workflow.getString(R.string.SC034_msg_downloadLayoutAgain), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * After recreating, the type dialog is not restored. Tapping the button again must list each
     * of the two types once.
     */
    @Test
    public void theTaskTypeDialogOpenWhenTheNonConformitiesScreenTurnsClosesAndOpensAgain() throws Exception {
        ActivityController<NonConformitiesActivity> controller = openNonConformitiesController();
        controller.get().findViewById(R.id.taskFab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        waitFor(() -> screen(controller.get()).contains("Clear the fire exit"));

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("TaskTypeSelectionDialog"));
        controller.get().findViewById(R.id.taskFab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> types = texts(dialogView(controller.get(), "TaskTypeSelectionDialog").findViewById(R.id.taskTypeSelectionDialog_MainLayoutLL));
        types.removeIf(String::isEmpty); // the rows' radio buttons
        assertEquals(Arrays.asList("Corrective action", "Observation"), types);
    }

    @Test
    public void anAcceptDialogOpenWhenTheWorkflowScreenTurnsClosesAndTheScheduleIsAcceptedAgain() throws Exception {
        // After recreating, the accept dialog is not restored. Accepting again must send
        // "AcceptanceState" "3".
        ActivityController<WorkFlowActivity> controller = openWorkflowController();
        controller.get().findViewById(R.id.acceptBT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        waitFor(() -> screen(controller.get()).contains("Preparation"));

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("AcceptComment"));
        controller.get().findViewById(R.id.acceptBT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialogView(controller.get(), "AcceptComment");
        ((EditText) dialog.findViewById(R.id.acceptCommentDialog_CommentsET)).setText("Date suits the site");
        dialog.findViewById(R.id.acceptCommentDialog_SaveBT).performClick();
        waitFor(() -> backend.getStore().list("scheduleAcceptances").size() > 0);
        assertEquals("3", Store.text(backend.getStore().list("scheduleAcceptances").get(0).getAsJsonObject(), "AcceptanceState"));
    }

    @Test
    public void aDescriptionIsTypedIntoATaskSavedWithoutOne() throws Exception {
        // The task was saved without a description, so its stored values have none.
        backend.getStore().find("tasks", "hdn_TaskID", "5001").getAsJsonObject("Values").remove("Description");
        Activity editor = openFirstTask();
        field(editor, "Description").setText("Boxes block the east exit");
        editor.findViewById(R.id.taskFragment_SaveBT).performClick();
        JsonObject task = backend.getStore().find("tasks", "hdn_TaskID", "5001");
        waitFor(() -> Store.text(task.getAsJsonObject("Values"), "Description").equals("Boxes block the east exit"));
    }

    @Test
    public void aWorkflowActivityWithoutAssignedUsersIsListed() throws Exception {
        // "hdn_EmployeeId" is set to an empty string on execution 6001. The row must still be
        // listed, checked through its "LTE_INSPDETAILS_Label1" text.
        JsonObject activity = backend.getStore().find("workflowExecutions", "hdn_BPMExecutionID", "6001");
        // The activity is sent with an empty list of assigned users.
        activity.addProperty("hdn_EmployeeId", "");
        WorkFlowActivity workflow = openWorkflow();

        assertTrue(screen(workflow).contains(Store.text(activity, "LTE_INSPDETAILS_Label1")));
    }
}
