package com.drameno.proinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.drameno.backend.BackendServer;
import com.drameno.backend.Store;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.Report.SendEmailActivity;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.testsupport.TestBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs D1-D7: completing an inspection and what follows it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompletionJobsTest {
    private static final long SCHEDULE = 3101;

    private BackendServer backend;
    private Store store;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = TestBackend.start();
        store = backend.getStore();
        TestBackend.storeValidatedLicence(app, backend);
        signIn(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** What sign-in leaves for user 101 (ines) of enterprise 1 (see LoginActivity, MainActivity). */
    static void signIn(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.userID), "101")
                .putString(context.getString(R.string.loginUserID), "101")
                .putString(context.getString(R.string.enterpriseID), "1")
                .putString(context.getString(R.string.verticalID), "1")
                .putString(context.getString(R.string.languageID), "1")
                .putString(context.getString(R.string.isLoggedIn), "true")
                .commit();
        MainActivity.ACTIVE_USER_ID = 101;
        MainActivity.LOGIN_USER_ID = 101;
        MainActivity.ENTERPRISE_ID = 1;
        MainActivity.VERTICAL_ID = 1;
        MainActivity.LANGUAGE_ID = 1;
    }

    /** The completion screen as the inspection list opens it after an upload (InspectionListDetailsFragment$32). */
    private ActivityController<InspectionCompleteActivityNew> openCompletion(boolean commentRequired) throws Exception {
        InspectionCompleteInfo info = new InspectionCompleteInfo();
        info.setInspectionID(SCHEDULE);
        info.setValidityInterval(-1);
        info.setResult("A");
        info.setSystemResult("Approved");
        Intent intent = new Intent(app, InspectionCompleteActivityNew.class)
                .putExtra("ExecutionId", 0L)
                .putExtra("InspectionID", SCHEDULE)
                .putExtra("ProjectId", SCHEDULE)
                .putExtra("InspectionCode", "INS-3101")
                .putExtra("IsSignRequired", true)
                .putExtra("IsCommentRequired", commentRequired)
                .putExtra("IsShowInspResult", true)
                .putExtra("ChecklistId", 701)
                .putExtra("ObjInspectionCompleteInfo", info)
                .putExtra("TabDisplayPositions", "0")
                .putExtra("RequestCode", 100);
        ActivityController<InspectionCompleteActivityNew> controller = Robolectric.buildActivity(InspectionCompleteActivityNew.class, intent).setup();
        assertTrue("result fragment shown", TestBackend.idleUntil(() ->
                controller.get().findViewById(R.id.btnAccept) != null, 5000));
        return controller;
    }

    private JsonObject execution() {
        return store.find("executions", "ScheduleId", String.valueOf(SCHEDULE));
    }

    @Test
    public void d1AcceptCommitsResultAndCommentAndClosesTheScreen() throws Exception {
        InspectionCompleteActivityNew activity = openCompletion(true).get();
        ((EditText) activity.findViewById(R.id.etComments)).setText("Cold room within limits");
        activity.findViewById(R.id.btnAccept).performClick();

        assertTrue(TestBackend.idleUntil(activity::isFinishing, 5000));
        assertEquals("Cold room within limits", Store.text(execution(), "Observation"));
        assertEquals("CL", Store.text(execution(), "AcceptRejectCode"));
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void d1MandatoryCommentLeftEmptyIsRefusedAndNothingIsSent() throws Exception {
        InspectionCompleteActivityNew activity = openCompletion(true).get();
        ((EditText) activity.findViewById(R.id.etComments)).setText("   ");
        activity.findViewById(R.id.btnAccept).performClick();
        TestBackend.idleUntil(() -> false, 300);

        assertNull(execution());
        assertTrue(!activity.isFinishing());
        assertEquals(app.getString(R.string.SC009_msg_CommentsMandatoryFields), ShadowToast.getTextOfLatestToast());
    }

    /** Starts the activity the given one started, as Android would. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void d2ReportIsViewedAndMailedToTheContact() throws Exception {
        InspectionCompleteActivityNew completion = openCompletion(false).get();
        completion.findViewById(R.id.fabViewReport).performClick();
        assertTrue(TestBackend.idleUntil(() -> Shadows.shadowOf(completion).peekNextStartedActivity() != null, 5000));
        ViewReportActivity report = follow(completion, ViewReportActivity.class);
        assertTrue(report.getIntent().getStringExtra("URL").contains("/Documents/"));

        Shadows.shadowOf(report).clickMenuItem(R.id.menu_send_report);
        assertTrue(TestBackend.idleUntil(() -> Shadows.shadowOf(report).peekNextStartedActivity() != null, 5000));
        SendEmailActivity mail = follow(report, SendEmailActivity.class);
        mail.findViewById(R.id.sendEmail_sendBT).performClick();

        assertTrue(TestBackend.idleUntil(mail::isFinishing, 5000));
        assertEquals("rui.costa@example.com", Store.text(store.list("sentMails").get(0).getAsJsonObject(), "MailTo"));
    }

    @Test
    public void d3ReInspectionCreatesANewScheduleForTheSameObject() throws Exception {
        // As the inspection list does (ReInspectionDirectCallback): the schedule's details, then the screen.
        ReInspection[] details = new ReInspection[1];
        new InspectionWebServices(app).getScheduleDetailsForReInspection(SCHEDULE, "", new InspectionWebServices.ReInspectionCommunicator() {
            @Override
            public void onGetScheduleDetailsForReInspection(ReInspection reInspection) {
                details[0] = reInspection;
            }

            @Override
            public void onCloneInspectionDetailsForSchedule(String id) {
            }

            @Override
            public void onValidNewScheduleCreation(boolean valid, String languageId, String plannedDate) {
            }
        });
        assertTrue(TestBackend.idleUntil(() -> details[0] != null, 5000));
        Intent intent = new Intent(app, ReInspectionActivity.class)
                .putExtra("ReInspectionDetails", details[0])
                .putExtra("ReInspection", true)
                .putExtra("ScheduleId", String.valueOf(SCHEDULE))
                .putExtra("RequestCode", 100);
        ReInspectionActivity activity = Robolectric.buildActivity(ReInspectionActivity.class, intent).setup().get();
        Spinner type = activity.findViewById(R.id.inspectionTypeSP);
        assertTrue(TestBackend.idleUntil(() -> type.getCount() > 1, 5000));
        type.setSelection(1);
        activity.findViewById(R.id.btnSave).performClick();

        assertTrue(TestBackend.idleUntil(activity::isFinishing, 5000));
        assertEquals(100, Shadows.shadowOf(activity).getResultCode());
        JsonObject created = store.find("inspections", "hdn_IsReInspection", "1");
        assertEquals("5001", Store.text(created, "hdn_ObjectID"));
        assertEquals("701", Store.text(created, "hdn_ChecklistID"));
    }
}
