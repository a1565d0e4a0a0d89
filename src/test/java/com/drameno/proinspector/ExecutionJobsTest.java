/*
 * Robolectric tests that drive the checklist execution screen end to end: a checklist is
 * downloaded from a local BackendServer through InspectionCommonHelper, an inspection row is saved
 * in InspectionSQLAdapter, and ExecutionScreenActivity is started with the extras the inspection
 * list passes. Each test taps rows of the execution RecyclerView, or the sheets, dialogs and child
 * activities those taps open. It then checks what ended up in the local SQLite tables, in the
 * backend's record store or in toasts. The main looper is idled by hand after almost every
 * interaction, because network answers, fragment transactions and posted UI steps only run when it
 * is idled.
 */
package com.drameno.proinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.backend.BackendServer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Add_Attachment_Activity;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.DefaultAnswerSelection;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionTasks;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.RepeatLevelDialog;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.PhotoEditor.PhotoEditorActivity;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskManagerActivity;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.testsupport.TestBackend;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Checklist execution, equipment and bill of materials, previous inspections and
 * the tasks of an answer, photos, from the execution screen as the inspection list opens
 * it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExecutionJobsTest {
    /**
     * Started fresh for every test in setUp and stopped in tearDown; tests read what the app sent
     * from its store lists such as "executionDetails" or "executionEquipments".
     */
    private BackendServer backend;
    private Application app;
    /**
     * The adapter singleton; tests write rows through it directly and run SQL on its database to
     * change checklist configuration after download.
     */
    private InspectionSQLAdapter sql;
    /**
     * Set by openExecution; tests use its local schedule id to query the rows stored for this
     * execution.
     */
    private Inspection inspection;

    /**
     * Runs before each test; the licence is stored against the just-started backend, so the
     * backend must start first.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = TestBackend.start();
        TestBackend.storeValidatedLicence(app, backend);
        // user 101 signed in to enterprise 1, as LoginActivity and MainActivity leave it
        app.getSharedPreferences("com.drameno.pro_inspector", 0).edit()
                .putString(app.getString(R.string.userID), "101").putString(app.getString(R.string.enterpriseID), "1")
                .putString(app.getString(R.string.verticalID), "1").putString(app.getString(R.string.languageID), "1").commit();
        // The same ids are written to shared preferences above and to these static fields, so code
        // reading either source sees user 101 in enterprise 1.
        MainActivity.ACTIVE_USER_ID = 101;
        MainActivity.ENTERPRISE_ID = 1;
        MainActivity.VERTICAL_ID = 1;
        MainActivity.LANGUAGE_ID = 1;
        sql = InspectionSQLAdapter.getInstance(app);
    }

    /**
     * Stops the backend started in setUp so the next test starts a new one.
     */
    @After
    public void tearDown() throws Exception {
        TestBackend.stop(app, backend);
    }

    /**
     * The execution screen as InspectionOpenCallback starts it: the checklist downloaded into the
     * local tables by InspectionCommonHelper, the inspection stored under the next local id.
     */
    private ExecutionScreenActivity openExecution(String status, boolean view) throws Exception {
        // Checklist 701 holds the "Cold storage" level with the cold-room question used by most
        // tests; checklist 702 is opened through the other overload for repeats, defaults and
        // formulas.
        return openExecution(701, status, view);
    }

    /**
     * Downloads the checklist, saves a matching inspection row and starts ExecutionScreenActivity.
     * Returns the activity after setup() has run its create, start, resume and visible steps.
     */
    private ExecutionScreenActivity openExecution(int checklistId, String status, boolean view) throws Exception {
        List<List<Levels>> levels = new ArrayList<>();
        // getChecklist answers asynchronously; the callback only records that a level list
        // arrived, and the other two callbacks are not needed here.
        InspectionCommonHelper.getInstance(app).getChecklist(checklistId, null, new InspectionCommonHelper.InspectionCommonHelperCommunicator() {
            public void onGetChecklistReturned(List<Levels> list) { levels.add(list); }
            public void onGetExecutionDetailsRetrieved(List<ExecutionDetails> list) { }
            public void onGetWorkFlowExecutionRetrieved(List<WorkflowExecutionDetails> list) { }
        });
        // Fails the test if the checklist download never completes within the wait limit.
        assertTrue(waitFor(() -> !levels.isEmpty()));
        inspection = new Inspection();
        // 3101 is the inspection's id on the service; the local schedule id set below is a
        // separate key, and later assertions tell the two apart.
        inspection.setInspectionID("3101");
        inspection.setInspectionCode("INS-3101");
        inspection.setChecklistID(String.valueOf(checklistId));
        inspection.setProductID(501);
        inspection.setProjectId(3101);
        inspection.setEntityId("4001");
        inspection.setObjectID("5001");
        inspection.setStatusId(status);
        inspection.setTechnicianId(101);
        inspection.setExecutionID("0");
        // One more than the largest stored schedule id, so the new row never collides with an
        // inspection already in the local table.
        inspection.setLocalScheduleId(sql.getMaxScheduleIdValue() + 1);
        // The row must exist before the activity starts, since the screen is opened by its local
        // schedule id.
        sql.saveInspectionDetails(inspection, false);
        Intent intent = new Intent(app, ExecutionScreenActivity.class)
                .putExtra("InspectionID", inspection.getLocalScheduleId())
                .putExtra("ExecutionId", inspection.getExecutionID())
                .putExtra("InspectionCode", inspection.getInspectionCode())
                .putExtra("ObjectID", inspection.getObjectID())
                .putExtra("EntityId", inspection.getEntityId())
                .putExtra("ProductID", inspection.getProductID())
                .putExtra("ChecklistId", Integer.valueOf(inspection.getChecklistID()))
                .putExtra("ProjectId", inspection.getProjectId())
                .putExtra("Pos", 0)
                .putExtra("INSPECTION", inspection)
                .putExtra("RequestCode", 103);
        // Read-only mode adds the View flag with Approve and New false;
        // closedInspectionOpensReadOnly uses it with status "CL".
        if (view) {
            intent.putExtra("View", true).putExtra("Approve", false).putExtra("New", false);
        }
        return Robolectric.buildActivity(ExecutionScreenActivity.class, intent).setup().get();
    }

    /** Opens the level and answers "Yes" to the cold-room question; returns the laid-out rows. */
    private RecyclerView answerYes(ExecutionScreenActivity activity) {
        // Child 0 is the level header; clicking it expands the level so its questions become rows.
        // After the relayout, child 1 is the question and child 2 its "Yes" answer.
        rows(activity).getChildAt(0).findViewById(R.id.levelLL).performClick();
        // rows is called again so the list is laid out with the expanded level before child 2 is
        // looked up.
        rows(activity).getChildAt(2).findViewById(R.id.answerBT).performClick();
        return rows(activity);
    }

    /** The row at an adapter position of the laid-out list. */
    private static View at(RecyclerView list, int position) {
        // Uses adapter positions rather than child indexes; the holder is null, and this throws,
        // if the position was not laid out by rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types a value into a free-text or formula input row (its field) through the answer bar it opens. */
    private static void enterValue(ExecutionScreenActivity activity, View row, int field, String value) {
        // Clicking the field opens the answer bar fragment tagged "DialogBar"; the looper must be
        // idled before that fragment's view exists.
        row.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText answer = activity.getSupportFragmentManager().findFragmentByTag("DialogBar").getView().findViewById(R.id.answerET);
        answer.setText(value);
        // The DONE editor action submits the typed value; the idle afterwards lets the answer be
        // stored before the caller checks.
        answer.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles pending work, then measures and lays the list out at 1080 by 8000 pixels so enough
     * rows are bound that child indexes and adapter positions can be looked up.
     */
    private static RecyclerView rows(ExecutionScreenActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.executionRV);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Volley's answers and the app's short postDelayed steps both run on the main looper. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        }, 8000);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A long press on a row, as the list's gesture detector sees it. */
    private static void longPress(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // Touches the centre of the row in the list's coordinates, so the gesture detector maps
        // the press to that row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press for one second of looper time lets the long-press timeout fire before
        // the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the equipment sheet and returns its view once the fragment tagged "Inspection
     * Equipments" has been added.
     */
    private View equipmentSheet(ExecutionScreenActivity activity) throws InterruptedException {
        activity.findViewById(R.id.inspectionEquipmentIB).performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Inspection Equipments") != null));
        return activity.getSupportFragmentManager().findFragmentByTag("Inspection Equipments").getView();
    }

    /**
     * Before any answer the level shows 0 of its 2 questions answered; one "Yes" is stored locally
     * and then reaches the service on submit.
     */
    @Test
    public void answerIsStoredLocallyAndSubmittedToTheService() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        View level = rows(activity).getChildAt(0);
        assertEquals("Cold storage", text(level, R.id.levelTV));
        assertEquals("0/2", text(level, R.id.responseCountTV));

        RecyclerView list = answerYes(activity);
        assertEquals("Is the cold room below 5 C? *", text(list.getChildAt(1), R.id.questionTV));
        List<ExecutionDetails> stored = sql.getOfflineChecklistExecutionDetails(inspection.getLocalScheduleId());
        assertEquals(1, stored.size());
        // Answer 7103 is stored with its question, 7102, as parent.
        assertEquals(7103, stored.get(0).getAnswerId());
        assertEquals(7102, stored.get(0).getParentId());

        activity.findViewById(R.id.submitExecutionBT).performClick();
        // Submitting sends the stored details; the wait ends when the store holds exactly one
        // detail record.
        assertTrue(waitFor(() -> backend.getStore().list("executionDetails").size() == 1));
        JsonObject sent = backend.getStore().list("executionDetails").get(0).getAsJsonObject();
        // The service record carries the service inspection id 3101, not the local schedule id.
        assertEquals(3101, sent.get("ScheduleId").getAsLong());
        assertEquals(7103, sent.get("AnswerId").getAsLong());
        assertEquals("INS-3101", backend.getStore().find("executions", "ScheduleId", "3101").get("InspectionCode").getAsString());
        // the inspection is completed on the service, and the completion screen follows
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the started intent out, since a local
        // captured in a lambda must be effectively final.
        assertTrue(waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(InspectionCompleteActivityNew.class.getName(), next[0].getComponent().getClassName());
    }

    /**
     * Only the free-text row at adapter position 5 is filled, leaving the mandatory cold-room
     * question empty.
     */
    @Test
    public void submitWithAMandatoryQuestionUnansweredIsRefusedByTheService() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        rows(activity).getChildAt(0).findViewById(R.id.levelLL).performClick();
        enterValue(activity, at(rows(activity), 5), R.id.answerET, "4");
        activity.findViewById(R.id.submitExecutionBT).performClick();
        // The answered details still reach the service; the refusal comes afterwards.
        assertTrue(waitFor(() -> backend.getStore().list("executionDetails").size() == 1));
        assertTrue(waitFor(() -> ShadowToast.showedToast(app.getString(R.string.SC012_msg_FillMandatory))));
        // The inspection keeps status NEW on the service, and no completion screen is started.
        assertEquals("NEW", backend.getStore().find("inspections", "hdn_ScheduleID", "3101").get("hdn_StatusID").getAsString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * One long press selects the only offered equipment, and saving posts it to the service.
     */
    @Test
    public void chosenEquipmentIsSavedWithTheService() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        View sheet = equipmentSheet(activity);
        assertEquals("Inspection Code: INS-3101", text(sheet, R.id.inspectionCodeTV));
        // addEquipmentBtn loads the user's equipment into the sheet's list; the idle below binds
        // its rows.
        sheet.findViewById(R.id.addEquipmentBtn).performClick();
        RecyclerView list = sheet.findViewById(R.id.inspectionEquipmentRV);
        shadowOf(Looper.getMainLooper()).idle();
        // the spare thermometer is left out unless spare equipment is included
        assertEquals(1, list.getChildCount());
        assertEquals("Probe thermometer (PT-104-17)", text(list.getChildAt(0), R.id.equipmentNameTV));

        // Child 0 is selected by long press, as a plain tap would not reach the gesture detector's
        // long-press path.
        longPress(list, 0);
        sheet.findViewById(R.id.inspectionEquipmentSaveBtn).performClick();
        assertTrue(waitFor(() -> backend.getStore().list("executionEquipments").size() == 1));
        JsonObject used = backend.getStore().list("executionEquipments").get(0).getAsJsonObject();
        assertEquals(1, used.get("EquipmentId").getAsInt());
        // The equipment record is keyed by the local schedule id, unlike detail records, which
        // carry 3101.
        assertEquals(inspection.getLocalScheduleId(), used.get("ExecutionId").getAsLong());
        assertTrue(waitFor(() -> ShadowToast.showedToast("Inspection equipment saved")));
    }

    @Test
    public void savingEquipmentWithNoneChosenIsRefused() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        View sheet = equipmentSheet(activity);
        sheet.findViewById(R.id.addEquipmentBtn).performClick();
        sheet.findViewById(R.id.inspectionEquipmentSaveBtn).performClick();
        // Runs the looper for the full wait so the toast has been shown before it is read.
        waitFor(() -> false);
        assertEquals("Select atleast one equipment", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.getStore().list("executionEquipments").size());
    }

    /** The bill-of-materials sheet of the "Yes" answer, shown once the service's materials master is stored. */
    private View bomSheet(ExecutionScreenActivity activity) throws InterruptedException {
        answerYes(activity).getChildAt(2).findViewById(R.id.bomIV).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(waitFor(() -> fragments.findFragmentByTag("AddBOMBottomFragment") != null
                && fragments.findFragmentByTag("AddBOMBottomFragment").getView() != null));
        return fragments.findFragmentByTag("AddBOMBottomFragment").getView();
    }

    /**
     * The material spinner shows a placeholder at position 0 and then the service's two materials,
     * so its count is 3.
     */
    @Test
    public void servicesMaterialsAreOfferedAndTheSheetCloses() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        Spinner materials = bomSheet(activity).findViewById(R.id.descriptionSP);
        // the placeholder, then the two materials of the service's master
        assertEquals(3, materials.getAdapter().getCount());
        assertEquals("Door gasket", ((BillOfMaterials) materials.getAdapter().getItem(1)).getShortDescription());
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddBOMBottomFragment")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("AddBOMBottomFragment"));
    }

    /**
     * A material typed into the sheet's add form is stored locally against the answer's local
     * details id.
     */
    @Test
    public void newMaterialIsBookedOnTheAnswer() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        View sheet = bomSheet(activity);
        sheet.findViewById(R.id.addBOM_IB).performClick();
        ((EditText) sheet.findViewById(R.id.UNSPSCCodeET)).setText("40141700");
        ((EditText) sheet.findViewById(R.id.shortDescET)).setText("Door hinge");
        ((EditText) sheet.findViewById(R.id.componentET)).setText("Cold room door hinge");
        ((EditText) sheet.findViewById(R.id.sectionET)).setText("Doors");
        ((EditText) sheet.findViewById(R.id.usageET)).setText("Replacement");
        ((EditText) sheet.findViewById(R.id.lengthET)).setText("10 cm");
        ((EditText) sheet.findViewById(R.id.bookingQtyET)).setText("2");
        sheet.findViewById(R.id.btnAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The key is the local schedule id with 7103 appended as text: a local id of 1 gives
        // "17103".
        List<BillOfMaterials> booked = sql.getBOMExecutionList(inspection.getLocalScheduleId() + "7103");
        assertEquals(1, booked.size());
        assertEquals("Door hinge", booked.get(0).getShortDescription());
        // The booking quantity typed as "2" is stored as the number 2.0; the delta of 0 demands an
        // exact match.
        assertEquals(2.0, booked.get(0).getBookingQty(), 0);
    }

    /**
     * The previous-inspections button puts a fragment into dynamicContent; its list must show only
     * the closed inspection of product 501.
     */
    @Test
    public void closedInspectionsOfTheProductAreListed() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        activity.findViewById(R.id.previousInspectionIB).performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.dynamicContent) != null));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.dynamicContent).getView().findViewById(R.id.previousInspectionRV);
        // only INS-3103 of product 501 is closed; INS-3101 itself and the open ones are not listed
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("INS-3103", text(list.getChildAt(0), R.id.InspectionCodeTV));
        assertEquals("Conducted by : Ines Duarte on 2026-12-10", text(list.getChildAt(0), R.id.EmployeeNameTV));
    }

    /**
     * The non-conformance icon of the "Yes" row starts ExecutionTasks for that answer's local
     * details id.
     */
    @Test
    public void tasksOfAnAnswerOpenForThatAnswer() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        answerYes(activity).getChildAt(2).findViewById(R.id.ncIV).performClick();
        Intent tasksIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExecutionTasks.class.getName(), tasksIntent.getComponent().getClassName());
        String localDetailsId = inspection.getLocalScheduleId() + "7103";
        assertEquals(localDetailsId, tasksIntent.getStringExtra("LocalDetailsId"));

        // The intent captured from the execution screen is replayed to build the task screen, as
        // the system would start it.
        ExecutionTasks tasks = Robolectric.buildActivity(ExecutionTasks.class, tasksIntent).setup().get();
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.taskFab).getVisibility());
        // a new task needs a task type of the product; with none configured nothing is started
        tasks.findViewById(R.id.taskFab).performClick();
        assertEquals(null, shadowOf(tasks).getNextStartedActivity());
        assertEquals(app.getString(R.string.SC000_msg_WorkflowNotConfigured), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A task saved offline for the answer is listed on the task screen, and tapping it opens the
     * task manager for that task.
     */
    @Test
    public void aTaskOfAnAnswerIsListedAndOpensFromItsNcIcon() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        RecyclerView rows = answerYes(activity);
        // the answer's task as the task screen stores one created offline
        String localDetailsId = inspection.getLocalScheduleId() + "7103";
        Task task = new Task();
        task.setTaskTitle("Fix the cold room door");
        task.setLocalDetailsId(localDetailsId);
        task.setInspectionId(inspection.getLocalScheduleId());
        // save_Task returns the new local task id, which is used both as the list row's local id
        // and as its task id.
        long localTaskId = sql.save_Task(task);
        Tasks row = new Tasks();
        row.setLocalId(localTaskId);
        row.setTaskId(localTaskId);
        row.setOfflineCreated(true);
        row.setScheduleId(inspection.getLocalScheduleId());
        row.setLocalDetailsId(localDetailsId);
        row.setTaskLabel1("Fix the cold room door");
        // The list row is a separate record from the task itself; the task screen lists these rows
        // by local details id.
        sql.saveSubTaskListData(row);

        rows.getChildAt(2).findViewById(R.id.ncIV).performClick();
        ExecutionTasks tasks = Robolectric.buildActivity(ExecutionTasks.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = tasks.findViewById(R.id.ncFragment_taskListRecycler);
        list.measure(0, 0);
        // Laid out by hand so child 0 exists before it is read and touched.
        list.layout(0, 0, 1080, 2000);
        assertEquals("Fix the cold room door", text(list.getChildAt(0), R.id.label1TV));
        View first = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // Down and up 50 ms apart form a tap at the first row's centre, which sits at the list's
        // origin because it is the top child.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, first.getWidth() / 2f, first.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, first.getWidth() / 2f, first.getHeight() / 2f, 0));
        Intent opened = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskManagerActivity.class.getName(), opened.getComponent().getClassName());
        // The task manager receives the local task id saved above.
        assertEquals(localTaskId, opened.getLongExtra("TaskId", 0));
    }

    /**
     * Follows a photo from the attachment screen through the photo editor and back, then checks it
     * is stored locally and uploaded on submit.
     */
    @Test
    public void cameraPhotoIsEditedAndAttachedToTheAnswer() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        answerYes(activity).getChildAt(2).findViewById(R.id.imageIV).performClick();
        Intent attachIntent = shadowOf(activity).getNextStartedActivity();
        Add_Attachment_Activity attach = Robolectric.buildActivity(Add_Attachment_Activity.class, attachIntent).setup().get();
        attach.findViewById(R.id.imgCameraIV).performClick();
        // The editor intent is captured now and replayed below, both to build the editor and to
        // deliver its result to the attachment screen.
        Intent editorIntent = shadowOf(attach).getNextStartedActivity();

        // Permissions are granted before the editor is built, since the editor starts its picture
        // chooser during setup.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        // as on a device, the public Pictures folder lies under the external storage directory
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, editorIntent).setup().get();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // The chooser's first initial intent is the camera capture the editor offers.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture to the file behind EXTRA_OUTPUT and answers without data
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture file is placed in Pictures under the last path segment of the output URI the
        // editor passed to the camera.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // A 64 by 48 blue JPEG is written there as the camera's picture, before the result is
        // delivered.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with no data intent, so the editor must read the picture from the
        // output file.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, null);
        // Runs the looper for the full wait so the editor finishes loading the picture before Save
        // is tapped.
        waitFor(() -> false);
        editor.findViewById(R.id.photoEditor_SaveIV).performClick();
        assertTrue(waitFor(editor::isFinishing));
        // The editor finishes with result code 103, which is the code the attachment screen then
        // receives.
        assertEquals(103, shadowOf(editor).getResultCode());

        shadowOf(attach).receiveResult(editorIntent, 103, shadowOf(editor).getResultIntent());
        attach.findViewById(R.id.execAttachement_Save).performClick();
        // Looked up by service inspection id 3101 and local schedule id together.
        List<ExecutionImages> images = sql.getImageForUpload(3101, inspection.getLocalScheduleId());
        assertEquals(1, images.size());
        ExecutionDetails answer = sql.getOfflineChecklistExecutionDetails(inspection.getLocalScheduleId()).get(0);
        // The local name joins the local schedule id, the stored answer's local row id, question
        // 7102 and a sequence of 1: ids 1 and 5 give "1_5_7102_1.png".
        assertEquals(inspection.getLocalScheduleId() + "_" + answer.getId() + "_7102_1.png", images.get(0).getImageName());
        assertFalse(images.get(0).getImageBase64String().isEmpty());
        assertTrue(attach.isFinishing());

        // submitting the inspection uploads the photo against the answer's online id
        activity.findViewById(R.id.submitExecutionBT).performClick();
        assertTrue(waitFor(() -> backend.getStore().list("executionMedia").size() == 1));
        JsonObject media = backend.getStore().list("executionMedia").get(0).getAsJsonObject();
        JsonObject detail = backend.getStore().list("executionDetails").get(0).getAsJsonObject();
        // After upload the photo refers to the detail's service ID instead of the local row id.
        assertEquals(detail.get("ID").getAsLong(), media.get("ExecutionDetailsId").getAsLong());
        // The uploaded name swaps the local ids for 3101 and the service detail ID, so service
        // detail 42 would give "3101_42_7102_1.png".
        assertEquals("3101_" + detail.get("ID").getAsLong() + "_7102_1.png", media.get("ImageName").getAsString());
        assertEquals("I", media.get("Type").getAsString());
    }

    /**
     * Counts the dialogs already shown, switches the GPS provider off with the attachment screen
     * open, and expects exactly one more dialog.
     */
    @Test
    public void turningGpsOffOnThePhotoScreenAsksForTheLocationOnce() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        answerYes(activity).getChildAt(2).findViewById(R.id.imageIV).performClick();
        Robolectric.buildActivity(Add_Attachment_Activity.class, shadowOf(activity).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Dialogs shown while the screen opened are counted so only those caused by the GPS change
        // are compared.
        int shown = ShadowDialog.getShownDialogs().size();

        // the user switches GPS off while the photo screen is open (which announces the change)
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Idles so the provider change reaches the open screen before dialogs are counted again.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowDialog.getShownDialogs().size() - shown);
    }

    /**
     * Recreating the attachment screen while the media-type dialog is up must leave no dialog
     * behind and the screen itself usable.
     */
    @Test
    public void turningThePhoneWhileTheMediaTypeChoiceShowsClosesItAndThePhotoScreenStays() throws Exception {
        // enterprise 1 allows one video, as login stores it, and the "Yes" answer allows videos
        app.getSharedPreferences("com.drameno.pro_inspector", 0).edit().putString("AttachmentVideoCount", "1").commit();
        ExecutionScreenActivity activity = openExecution("NEW", false);
        // Runs after openExecution, because the configuration rows exist only once the checklist
        // has been downloaded.
        sql.database.execSQL("UPDATE PI_ChecklistConfiguration SET AllowVideoAttachment = 1 WHERE ChecklistConfigID = 7103");
        answerYes(activity).getChildAt(2).findViewById(R.id.imageIV).performClick();
        ActivityController<Add_Attachment_Activity> attach = Robolectric.buildActivity(Add_Attachment_Activity.class, shadowOf(activity).getNextStartedActivity()).setup();
        attach.get().findViewById(R.id.imgCameraIV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With videos allowed, the camera icon first asks for the media type instead of starting
        // the editor.
        assertNotNull(attach.get().getSupportFragmentManager().findFragmentByTag("MediaTypeSelectionDialog"));

        // recreate destroys and rebuilds the activity as a rotation would; attach.get() afterwards
        // returns the new instance.
        attach.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, attach.get().getSupportFragmentManager().findFragmentByTag("MediaTypeSelectionDialog"));
        assertNotNull(attach.get().findViewById(R.id.imgCameraIV));
    }

    /**
     * Checklist 702: after answering the first repeat, the repeat link on the question row at
     * position 3 adds a second repeat, which is answered separately.
     */
    @Test
    public void eachRepeatOfAQuestionKeepsItsOwnAnswer() throws Exception {
        ExecutionScreenActivity activity = openExecution(702, "NEW", false);
        rows(activity).getChildAt(0).findViewById(R.id.levelLL).performClick();
        at(rows(activity), 2).findViewById(R.id.answerBT).performClick();
        assertEquals(View.VISIBLE, at(rows(activity), 3).findViewById(R.id.repeatLL).getVisibility());
        at(rows(activity), 3).findViewById(R.id.repeatTV).performClick();
        at(rows(activity), 3).findViewById(R.id.answerBT).performClick();
        long id = inspection.getLocalScheduleId();
        List<ExecutionDetails> stored = sql.getChecklistExecutionDetailsOfRepeatQuestion(id, 7202);
        assertEquals(2, stored.size());
        // The list order is not relied on: each assertion picks the element with the wanted repeat
        // order, 1 for 7203 and 2 for 7204.
        assertEquals(7203, stored.get(0).getRepeatOrder() == 1 ? stored.get(0).getAnswerId() : stored.get(1).getAnswerId());
        assertEquals(7204, stored.get(0).getRepeatOrder() == 2 ? stored.get(0).getAnswerId() : stored.get(1).getAnswerId());

        // "Show all" lists both repeats; selecting the first shows it again, and a new answer replaces its own
        at(rows(activity), 3).findViewById(R.id.showAllTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag("RepeatQuestionDialog").getView().findViewById(1).performClick();
        at(rows(activity), 3).findViewById(R.id.answerBT).performClick();
        stored = sql.getChecklistExecutionDetailsOfRepeatQuestion(id, 7202);
        // Answering now replaces repeat 1's answer, so two rows remain and both hold 7204.
        assertEquals(2, stored.size());
        assertEquals(7204, stored.get(0).getAnswerId());
        assertEquals(7204, stored.get(1).getAnswerId());
    }

    /**
     * Answer 7204 becomes a list answer with the choices "Cracked" and "Broken", changed after
     * download so the screen reads it when rows bind.
     */
    @Test
    public void aListAnswerGivenInALaterRepeatIsStoredForThatRepeat() throws Exception {
        ExecutionScreenActivity activity = openExecution(702, "NEW", false);
        // the pallet question's "Damaged" answer is a list of choices
        sql.database.execSQL("UPDATE PI_ChecklistConfiguration SET IsFreeText = 1, FreeTextType = 'L', FreeTextList = 'Cracked|Broken' WHERE ChecklistConfigID = 7204");
        answerRepeatOneAndClearRepeatTwo(activity);

        // and picks "Cracked" from the list of repeat 2
        long down = SystemClock.uptimeMillis();
        // A down touch on the list field opens its popup; child 2 of the popup's content is the
        // ListView of choices.
        at(rows(activity), 3).findViewById(R.id.spinnerET).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        android.widget.ListView choices = (android.widget.ListView) ((android.view.ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(2);
        choices.measure(0, 0);
        // The popup list is laid out by hand so its children exist; item 1 is "Cracked".
        choices.layout(0, 0, 1080, 1000);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Cracked", checkedRepeatTwoAnswer().getDbFreeText());
    }

    /**
     * A plain selected answer in repeat 2 is stored for repeat 2 and leaves repeat 1 unchanged.
     */
    @Test
    public void anAnswerGivenInALaterRepeatIsStoredForThatRepeat() throws Exception {
        ExecutionScreenActivity activity = openExecution(702, "NEW", false);
        answerRepeatOneAndClearRepeatTwo(activity);

        // and answers "Damaged" in repeat 2
        at(rows(activity), 3).findViewById(R.id.answerBT).performClick();

        checkedRepeatTwoAnswer();
    }

    /**
     * Answer 7204 becomes a free-text answer, so it is filled in through the answer bar.
     */
    @Test
    public void aTextAnswerGivenInALaterRepeatIsStoredForThatRepeat() throws Exception {
        ExecutionScreenActivity activity = openExecution(702, "NEW", false);
        // the pallet question's "Damaged" answer is a free text
        sql.database.execSQL("UPDATE PI_ChecklistConfiguration SET IsFreeText = 1, FreeTextType = 'T' WHERE ChecklistConfigID = 7204");
        answerRepeatOneAndClearRepeatTwo(activity);

        // and writes in the text of repeat 2
        enterValue(activity, at(rows(activity), 3), R.id.answerET, "Split board");

        assertEquals("Split board", checkedRepeatTwoAnswer().getDbFreeText());
    }

    /**
     * Answer 7204 becomes a slider from 0 to 10 in steps of 1; only the stored answer is checked,
     * not the slider value.
     */
    @Test
    public void aSliderAnswerGivenInALaterRepeatIsStoredForThatRepeat() throws Exception {
        ExecutionScreenActivity activity = openExecution(702, "NEW", false);
        // the pallet question's "Damaged" answer is a slider from 0 to 10
        sql.database.execSQL("UPDATE PI_ChecklistConfiguration SET IsFreeText = 1, FreeTextType = 'NS', MinValue = 0, MaxValue = 10, Interval = 1 WHERE ChecklistConfigID = 7204");
        answerRepeatOneAndClearRepeatTwo(activity);

        // and taps the right end of the slider of repeat 2
        View slider = at(rows(activity), 3).findViewById(R.id.sliderSB);
        long down = SystemClock.uptimeMillis();
        // Down and up at the slider's right edge, one pixel inside its width, form a tap there.
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, slider.getWidth() - 1, slider.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        checkedRepeatTwoAnswer();
    }

    /**
     * Answer 7204 becomes a signature; tapping it must open the attachment screen for answer 7204
     * in repeat 2.
     */
    @Test
    public void aSignatureOfALaterRepeatIsTakenForThatRepeat() throws Exception {
        ExecutionScreenActivity activity = openExecution(702, "NEW", false);
        // the pallet question's "Damaged" answer is a signature
        sql.database.execSQL("UPDATE PI_ChecklistConfiguration SET IsFreeText = 1, FreeTextType = 'S' WHERE ChecklistConfigID = 7204");
        answerRepeatOneAndClearRepeatTwo(activity);

        // and taps the signature of repeat 2: the signature screen opens for repeat 2
        at(rows(activity), 3).findViewById(R.id.signatureIV).performClick();
        Intent signing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Add_Attachment_Activity.class.getName(), signing.getComponent().getClassName());
        assertEquals(7204, signing.getIntExtra("AnswerID", 0));
        assertEquals(2, signing.getIntExtra("RepeatOrder", 0));
    }

    // repeat 1 of the pallet question is answered "Sound"; repeat 2 starts with it, and the user
    // removes it there
    private void answerRepeatOneAndClearRepeatTwo(ExecutionScreenActivity activity) {
        // Expands the level, selects the answer at position 2, then adds repeat 2 through the
        // repeat link on the row at position 3.
        rows(activity).getChildAt(0).findViewById(R.id.levelLL).performClick();
        at(rows(activity), 2).findViewById(R.id.answerBT).performClick();
        at(rows(activity), 3).findViewById(R.id.repeatTV).performClick();
        // Tapping the selected answer at position 2 again asks for confirmation; the positive
        // button removes it, so repeat 2 has no answer.
        at(rows(activity), 2).findViewById(R.id.answerBT).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // checks that repeat 1 keeps "Sound" and repeat 2 holds one answer, "Damaged"; returns that answer
    private ExecutionDetails checkedRepeatTwoAnswer() {
        // The third argument of getChecklistExecutionDetails is the question's repeat order and
        // the fourth the level's, as the calls in this file use them.
        long id = inspection.getLocalScheduleId();
        assertEquals(7203, sql.getChecklistExecutionDetails(id, 7202, 1, 0).get(0).getAnswerId());
        List<ExecutionDetails> second = sql.getChecklistExecutionDetails(id, 7202, 2, 0);
        assertEquals(1, second.size());
        assertEquals(7204, second.get(0).getAnswerId());
        return second.get(0);
    }

    /**
     * Checklist 702's second level, at child 1, is repeated: the answer at position 3 belongs to
     * level repeat 1 and the one at position 4 to repeat 2.
     */
    @Test
    public void eachRepeatOfALevelKeepsItsOwnAnswer() throws Exception {
        ExecutionScreenActivity activity = openExecution(702, "NEW", false);
        rows(activity).getChildAt(1).findViewById(R.id.levelLL).performClick();
        at(rows(activity), 3).findViewById(R.id.answerBT).performClick();
        at(rows(activity), 4).findViewById(R.id.repeatLevelTV).performClick();
        at(rows(activity), 4).findViewById(R.id.answerBT).performClick();
        long id = inspection.getLocalScheduleId();
        // Question 7215 holds 7216 in level repeat 1 and 7217 in level repeat 2, with question
        // repeat order 0.
        assertEquals(7216, sql.getChecklistExecutionDetails(id, 7215, 0, 1).get(0).getAnswerId());
        assertEquals(7217, sql.getChecklistExecutionDetails(id, 7215, 0, 2).get(0).getAnswerId());

        // the repeats of the level are listed; choosing the first shows its answer again
        at(rows(activity), 4).findViewById(R.id.showAllLevelTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the dialog's list field directly; both level repeats must be listed.
        RecyclerView repeats = ((RepeatLevelDialog) activity.getSupportFragmentManager().findFragmentByTag("RepeatLevelDialog")).levelRecyclerView;
        assertEquals(2, repeats.getAdapter().getItemCount());
    }

    /**
     * Opening checklist 702 shows the default-answer sheet by itself; saving it stores the default
     * answer.
     */
    @Test
    public void confirmedDefaultAnswersAreStored() throws Exception {
        ExecutionScreenActivity activity = openExecution(702, "NEW", false);
        shadowOf(Looper.getMainLooper()).idle();
        DefaultAnswerSelection sheet = (DefaultAnswerSelection) activity.getSupportFragmentManager().findFragmentByTag("DefaultAnswerSelection");
        sheet.rootView.findViewById(R.id.default_SaveBtn).performClick();
        long id = inspection.getLocalScheduleId();
        // Storing the defaults completes on the looper, so the test polls until a row appears.
        assertTrue(waitFor(() -> !sql.getOfflineChecklistExecutionDetails(id).isEmpty()));
        List<ExecutionDetails> stored = sql.getOfflineChecklistExecutionDetails(id);
        assertEquals(1, stored.size());
        assertEquals(7207, stored.get(0).getAnswerId());
        assertEquals(7205, stored.get(0).getParentId());
    }

    /**
     * The formula row at position 8 divides total load by pallets: 1800 and 2 are typed into rows
     * 9 and 10, and calculating at row 11 gives 900.
     */
    @Test
    public void formulaResultSelectsTheAnswerOfItsRange() throws Exception {
        ExecutionScreenActivity activity = openExecution(702, "NEW", false);
        rows(activity).getChildAt(0).findViewById(R.id.levelLL).performClick();
        assertEquals("Total load/Pallets", text(at(rows(activity), 8), R.id.formulaExpressionTV));
        enterValue(activity, at(rows(activity), 9), R.id.answerETF, "1800");
        enterValue(activity, at(rows(activity), 10), R.id.answerETF, "2");
        at(rows(activity), 11).findViewById(R.id.formulaCalculateTV).performClick();
        List<ExecutionDetails> stored = sql.getOfflineChecklistExecutionDetails(inspection.getLocalScheduleId());
        // Only the answer chosen by the result's range is stored, here 7209 with the result kept
        // as the text "900.0".
        assertEquals(1, stored.size());
        assertEquals(7209, stored.get(0).getAnswerId());
        assertEquals("900.0", stored.get(0).getFormulaResultValue());
    }

    /**
     * Tapping the second answer, child 3, after "Yes" leaves a single stored row holding 7104.
     */
    @Test
    public void selectingAnotherAnswerReplacesTheFirst() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        answerYes(activity).getChildAt(3).findViewById(R.id.answerBT).performClick();
        List<ExecutionDetails> stored = sql.getOfflineChecklistExecutionDetails(inspection.getLocalScheduleId());
        assertEquals(1, stored.size());
        assertEquals(7104, stored.get(0).getAnswerId());
    }

    /**
     * A closed inspection opened in view mode hides both submit and save.
     */
    @Test
    public void closedInspectionOpensReadOnly() throws Exception {
        ExecutionScreenActivity activity = openExecution("CL", true);
        assertEquals(View.GONE, activity.findViewById(R.id.submitExecutionBT).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.saveExecutionBT).getVisibility());
    }

    @Test
    public void submitWithoutNetworkSendsNothing() throws Exception {
        ExecutionScreenActivity activity = openExecution("NEW", false);
        answerYes(activity);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.submitExecutionBT).performClick();
        waitFor(() -> false);
        // Checked for null first so a missing toast fails with a clear message before the text
        // comparison.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(BaseFunction.noInternetMsg(activity), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.getStore().list("executionDetails").size());
    }

    /**
     * Clears every user equipment entry from the store before the screen opens, so the sheet has
     * nothing to offer.
     */
    @Test
    public void savingEquipmentWhenTheUserHasNoneIsRefused() throws Exception {
        JsonArray equipments = backend.getStore().list("userEquipments");
        while (equipments.size() > 0) {
            equipments.remove(0);
        }
        ExecutionScreenActivity activity = openExecution("NEW", false);
        View sheet = equipmentSheet(activity);
        sheet.findViewById(R.id.addEquipmentBtn).performClick();
        // The save bar is still shown with an empty list, so the refusal comes from the save
        // handler, not from a hidden button.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.saveBtnLL).getVisibility());
        sheet.findViewById(R.id.inspectionEquipmentSaveBtn).performClick();
        waitFor(() -> false);
        assertEquals("Select atleast one equipment", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.getStore().list("executionEquipments").size());
    }
}
