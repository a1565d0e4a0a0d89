/*
 * Robolectric tests open the sub-inspections and workflow screens against a local test backend,
 * drive them through taps, long presses and dialogs, then poll that backend's store to check what
 * the screens sent back. Each test starts a fresh backend, stores a validated licence and signs in
 * before any screen opens, and stops the backend afterwards. The tests depend on the backend's
 * seeded rows: schedule 3202 is the one in-progress sub-inspection under schedule 3102, and
 * project 3001 has workflow execution rows. Private fields reached by reflection supply the
 * selection mode and the list's row click listener, which the screens do not expose.
 */
package com.drameno.proinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.backend.BackendServer;
import com.drameno.backend.Store;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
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
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The inspection's other actions: hold (sub-inspections screen) and change user (workflow screen, user
 * selection); the review screen's transaction history is in CompletionJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionActionsTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new backend per test keeps store edits made by one test, such as the eleven extra rows
        // added further down, out of the others.
        backend = TestBackend.start();
        TestBackend.storeValidatedLicence(app, backend);
        CompletionJobsTest.signIn(app);
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop(app, backend);
    }

    @Test
    public void holdFromTheSubInspectionsSelectionPutsTheRowOnHoldOnTheServer() throws Exception {
        SubInspectionsActivity activity = openSubInspections();
        RecyclerView list = activity.findViewById(R.id.subInspection_ListRecycler);
        // Waits up to 5000 ms for the list to get an adapter holding exactly the one seeded row;
        // the assertion fails if that time runs out.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000));

        // A long press on the in-progress row selects it; "Hold" in the selection bar holds it.
        ClickListener rows = rowClicks(list);
        rows.onLongClick(list.getChildAt(0), 0, false);
        // The long press should have started this action mode; if it did not, the field is null
        // and the next line throws instead of holding.
        ActionMode selection = ReflectionHelpers.getField(activity, "mActionMode");
        selection.getMenu().performIdentifierAction(R.id.menu_hold, 0);

        // Polls the server-side row rather than the screen, so the test passes only once the hold
        // request has actually reached the backend.
        assertTrue(TestBackend.idleUntil(() -> backend.getStore().find("subInspections", "hdn_ScheduleID", "3202")
                .get("hdn_IsHoldInspection").getAsBoolean(), 5000));
    }

    /** The sub-inspections screen of schedule 3102, opened as NewInspectionActivity opens it. */
    private SubInspectionsActivity openSubInspections() {
        // Only the ID is set on the parent; it travels as the parcelable INSPECTION extra, as the
        // other IDs do as plain extras.
        Inspection parent = new Inspection();
        parent.setInspectionID("3102");
        Intent intent = new Intent(app, SubInspectionsActivity.class)
                .putExtra("ScheduleId", 3102L).putExtra("InspectionID", 3102L).putExtra("EntityId", "4001")
                .putExtra("ExecutionId", "1").putExtra("ObjectID", "5001").putExtra("ProductID", 501L)
                .putExtra("ChecklistId", 701).putExtra("ProjectId", 3102L).putExtra("INSPECTION", parent)
                .putExtra("ParentInspectionId", 3102L);
        // setup() takes the activity through create, start and resume, so its first load from the
        // backend can begin.
        return Robolectric.buildActivity(SubInspectionsActivity.class, intent).setup().get();
    }

    /** The row tap and long-press listener the screen put on its list. */
    private static ClickListener rowClicks(RecyclerView list) {
        ClickListener rows = null;
        // Scans the RecyclerView's private touch-listener list and keeps the clickListener of the
        // last RecyclerTouchListener found; with none, null is returned and the caller fails with
        // a null pointer.
        for (Object touch : (List<?>) ReflectionHelpers.getField(list, "mOnItemTouchListeners")) {
            if (touch instanceof RecyclerTouchListener) {
                rows = ReflectionHelpers.getField(touch, "clickListener");
            }
        }
        return rows;
    }

    @Test
    public void changeUserFromTheWorkflowGivesTheActivityTheChosenUser() throws Exception {
        // Store rows are edited before the workflow screen opens, so its first request already
        // sees execution 9001 and the added phase.
        Store store = backend.getStore();
        // The project's first activity (row 1; row 0 is its phase).
        store.where("workflowExecutions", "ProjectId", "3001").get(1).addProperty("hdn_BPMExecutionID", 9001);
        // The phase for checklist 701 lists two users; the user dialog therefore shows two rows,
        // and row 1 is UserID 102, the value checked at the end.
        store.list("activityPhases").add(JsonParser.parseString("{ChecklistId: 701, ActivityDescription: '', ActivityName: 'Preparation',"
                + " ID_PI_BPMDefinition: 1, PhaseID: 1, Type: 'P', IsScheduleApproval: false, ActivityDetails: [{ActivityName: 'Preparation',"
                + " Type: 'P', AllowParallel: false, DurationInterval: null, DurationType: null, ActivityType: null, ID: 1, ID_PI_BPMDefinition: 1,"
                + " IsAllowMultipleUsers: false, UserDetail: [{UserID: 101, EmployeeName: 'Ines Duarte'}, {UserID: 102, EmployeeName: 'Rui Costa'}]}]}"));
        // As the task list opens the workflow of project 3001.
        Inspection project = new Inspection();
        project.setInspectionID("3001");
        project.setProjectId(3001);
        project.setStatusId("INP");
        Intent intent = new Intent(app, WorkFlowActivity.class).putExtra("InspectionID", "3001").putExtra("ProjectId", 3001L)
                .putExtra("EntityId", "4001").putExtra("INSPECTION", project).putExtra("TabDisplayPositions", "0");
        WorkFlowActivity activity = Robolectric.buildActivity(WorkFlowActivity.class, intent).setup().get();
        // the screen adds its list when the server's rows arrive
        assertTrue(TestBackend.idleUntil(() -> activity.findViewById(R.id.workflowListRV) != null
                && ((RecyclerView) activity.findViewById(R.id.workflowListRV)).getAdapter().getItemCount() == 3, 5000));
        RecyclerView list = activity.findViewById(R.id.workflowListRV);
        // The list is added only after the server's rows arrive, so it is measured and laid out by
        // hand here; without this getChildAt returns null because no row views exist yet.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        // Child 1 is the project's first activity, not the phase row above it; its edit control
        // opens the ActivityEditFragment dialog.
        list.getChildAt(1).findViewById(R.id.editActivityFL).performClick();
        assertTrue(TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ActivityEditFragment") != null, 5000));
        // The dialog's views live in its own window, so they are found through the dialog's decor
        // view and not through the activity.
        android.view.View edit = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ActivityEditFragment")).getDialog().getWindow().getDecorView();
        edit.findViewById(R.id.editButton).performClick();
        assertTrue(TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("UserSelectionDialog") != null, 5000));
        android.view.View users = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UserSelectionDialog")).getDialog().getWindow().getDecorView();
        RecyclerView userList = users.findViewById(R.id.userListRV);
        userList.measure(0, 0);
        userList.layout(0, 0, 480, 2000);
        // Row 1 is the second user in UserDetail, UserID 102; assign then passes that choice back
        // to the edit dialog.
        userList.getChildAt(1).findViewById(R.id.userFL).performClick();
        users.findViewById(R.id.assignBT).performClick();
        // The condition is never true, so this only runs pending main-looper work for about 100 ms
        // before save is pressed; the false result is ignored.
        TestBackend.idleUntil(() -> false, 100);
        edit.findViewById(R.id.saveButton).performClick();

        // Save should send the chosen user as the allocation of execution 9001, so the stored
        // hdn_AllocatedTo must become 102.
        assertTrue(TestBackend.idleUntil(() -> store.find("workflowExecutions", "hdn_BPMExecutionID", "9001")
                .get("hdn_AllocatedTo").getAsLong() == 102, 5000));
    }

    @Test
    public void holdAfterScrollingToTheEndOfTheSubInspectionsHoldsTheLastRow() throws Exception {
        // Schedule 3102 gets eleven more in-progress sub-inspections, more than the screen shows.
        Store store = backend.getStore();
        // Each copy of row 3202 gets ScheduleID 3300 + i and label "Oven i+1", so the copies run
        // from 3301/"Oven 2" to 3311/"Oven 12", for twelve rows with the original.
        for (int i = 1; i <= 11; i++) {
            JsonObject row = store.find("subInspections", "hdn_ScheduleID", "3202").deepCopy();
            row.addProperty("hdn_ScheduleID", 3300 + i);
            row.addProperty("LTE_INSPDETAILS_Label1", "Oven " + (i + 1));
            store.list("subInspections").add(row);
        }
        SubInspectionsActivity activity = openSubInspections();
        RecyclerView list = activity.findViewById(R.id.subInspection_ListRecycler);
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12, 5000));

        // Scrolling to the end asks the server for the next page; the twelve rows stay.
        TestBackend.idleUntil(() -> false, 200);
        // The far larger distance than the list's height moves it to its end, which is what
        // triggers the next-page request.
        list.scrollBy(0, 100000);
        TestBackend.idleUntil(() -> false, 1000);
        // The page request must not add or drop rows; the count still has to be twelve once it
        // settles.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 12, 5000));

        // A long press on the last row selects it; "Hold" in the selection bar holds it.
        ClickListener rows = rowClicks(list);
        // findViewByPosition is used because after scrolling getChildAt indexes only the visible
        // children, so child 11 would not be adapter position 11.
        rows.onLongClick(list.getLayoutManager().findViewByPosition(11), 11, false);
        ActionMode selection = ReflectionHelpers.getField(activity, "mActionMode");
        selection.getMenu().performIdentifierAction(R.id.menu_hold, 0);

        // ScheduleID 3311 is the last copy added (i = 11), the row at position 11.
        assertTrue(TestBackend.idleUntil(() -> store.find("subInspections", "hdn_ScheduleID", "3311")
                .get("hdn_IsHoldInspection").getAsBoolean(), 5000));
    }

    @Test
    public void tappingASubInspectionOpensItsOwnRecordInTheExecutionScreen() throws Exception {
        SubInspectionsActivity activity = openSubInspections();
        RecyclerView list = activity.findViewById(R.id.subInspection_ListRecycler);
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000));

        // A tap on "Oven 1" opens the execution screen with that sub-inspection, not its parent.
        ClickListener rows = rowClicks(list);
        rows.onClick(list.getChildAt(0), 0);
        // peek leaves the started intent in place; the next line takes it with
        // getNextStartedActivity.
        assertTrue(TestBackend.idleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null, 5000));
        Inspection opened = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra("INSPECTION");
        // "Oven 1" is the label of the sub-inspection row, so this shows the intent carries that
        // row's record and not the parent built in openSubInspections.
        assertEquals("Oven 1", opened.getLabel1SI());
    }
}
