package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.PreviousInspectionsdata;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues the inspection web service calls through one shared Volley queue and progress dialog.
 * Callers must set progressDialog, requestQueue and a non-null serviceUrl first, because every
 * method uses them without a null check.
 */
public class InspectionWebServices {

    public final Context context;
    public final SharedPreferences preferences;
    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public InspectionWebServiceCommunicator inspectionCommunicator;
    public GetAllPreviousInspectionsReportCommunicator previousInspectionsReportCommunicator;
    public BOMCommunicator bomCommunicator;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;
    public final ArrayList items = new ArrayList<>();
    public final CommonSQLAdapter commonSqlAdapter;
    public RequestQueue requestQueue;
    public String serviceUrl;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public final StringConstants stringConstants;


    /**
     * Callbacks for checklist and formula downloads. The paging loop in onLoopChecklist relies on
     * onDownloadedChecklistConfigurationReturned to report running totals and the next page
     * number.
     */
    public interface InspectionCheckListCommunicator {
        void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checkedConfiguration, int total);

        void onCheckListCount(List<Levels> existingLevels, List<ChecklistConfiguration> distinctCheckListCriteriaArrayList, int totalLevelCount, int pageCount, int page);

        void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> downloadedChecklist, int totalCount, int pageNumber);

        void onGetChecklistSyncValueReturned(String Message);

        void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> downloadedFormula, int totalCount, int pageNumber);
    }


    public interface SubInspectionCommunicator {
        void onSubInspectionRetrieved(List<SubInspection> subInspectionList, int total, boolean isUpdate, String message);
        void onSubInspectionSave(String DBs);
    }

    /**
     * Receives the previous-inspection report list. It receives null when the request or its
     * parsing fails.
     */
    public interface GetAllPreviousInspectionsReportCommunicator {
        void GetAllPreviousInspectionsReportList(List<PreviousInspectionsdata> data);
    }

    /**
     * Builds the JSON search body for inspection lists. inspectionFilter may be null, and the
     * user, client and language ids come from MainActivity statics.
     */
    private JSONObject getInspectionFilterParameter(Filter inspectionFilter, long productId, long entityId, long accountId, int pageSize, int pageIndex, long recordCount, String searchType, boolean isIncludeScheduler, int isGroupUsersScheduledList, int isUnScheduledProjectList) {
        JSONObject searchParameterObject = new JSONObject();
        JSONObject searchParameterFilterObject = new JSONObject();
        try {
            SharedPreferences prefs = preferences;
            String firstDateOfSelectedInterval = null;
            String lastDateOfSelectedInterval = null;
            String interval = prefs.getString("DateFilterInterval", "");
            int startValue = prefs.getInt("DateFilterStartvalue", 0);
            int endValue = prefs.getInt("DateFilterEndvalue", 0);

            // Both interval dates are always computed from the saved date-filter preferences. They
            // are used only where the filter has no explicit start or end date, or when no filter
            // is given at all.
            firstDateOfSelectedInterval = BaseFunction.setStartDate(firstDateOfSelectedInterval, interval, startValue, endValue);
            lastDateOfSelectedInterval = BaseFunction.setEndDate(lastDateOfSelectedInterval, interval, startValue, endValue);
            if (inspectionFilter != null) {
                if (inspectionFilter.getStartDate() != null)
                    searchParameterFilterObject.put("StartDate", inspectionFilter.getStartDate());
                else
                    searchParameterFilterObject.put("StartDate", firstDateOfSelectedInterval);
                if (inspectionFilter.getEndDate() != null)
                    searchParameterFilterObject.put("EndDate", inspectionFilter.getEndDate());
                else
                    searchParameterFilterObject.put("EndDate", lastDateOfSelectedInterval);
                if (inspectionFilter.getCommonFilter() != null) {
                    searchParameterFilterObject.put("commonFilter", inspectionFilter.getCommonFilter());
                } else {
                    searchParameterFilterObject.put("commonFilter", "");
                }
                if (inspectionFilter.getObjectsIds() != null) {
                    searchParameterFilterObject.put("objectIds", inspectionFilter.getObjectsIds());
                } else {
                    searchParameterFilterObject.put("objectIds", "");
                }

                if (inspectionFilter.getInspectionStatus() != null) {
                    if (inspectionFilter.getInspectionStatus().size() > 0) {
                        String statusIds = null;
                        for (int i = 0; i < inspectionFilter.getInspectionStatus().size(); i++) {

                            // The status list becomes a quoted, parenthesised list. ["A"] gives
                            // ('A') and ["A","B","C"] gives ('A','B','C'). An empty list is sent
                            // as "".
                            if (inspectionFilter.getInspectionStatus().size() == 1) {
                                statusIds = "('" + inspectionFilter.getInspectionStatus().get(i) + "')";
                            } else {
                                if (i == 0) {
                                    statusIds = "('" + inspectionFilter.getInspectionStatus().get(i) + "','";
                                } else if (i == (inspectionFilter.getInspectionStatus().size()) - 1) {
                                    statusIds += inspectionFilter.getInspectionStatus().get(i) + "')";
                                } else {
                                    statusIds += inspectionFilter.getInspectionStatus().get(i) + "','";
                                }
                            }
                        }
                        searchParameterFilterObject.put("inspectionStatus", statusIds);
                    } else
                        searchParameterFilterObject.put("inspectionStatus", "");
                } else {
                    searchParameterFilterObject.put("inspectionStatus", "");
                }

                if (inspectionFilter.getChecklistsId() != null) {
                    if (inspectionFilter.getChecklistsId().size() > 0) {
                        String checkListIds = null;
                        for (int i = 0; i < inspectionFilter.getChecklistsId().size(); i++) {

                            // Checklist ids are joined with commas and no quotes or brackets.
                            // ["4","7","9"] gives 4,7,9 and a single id is sent as is.
                            if (inspectionFilter.getChecklistsId().size() == 1) {
                                checkListIds = inspectionFilter.getChecklistsId().get(i);
                            } else {
                                if (i == 0) {
                                    checkListIds = inspectionFilter.getChecklistsId().get(i) + ",";
                                } else if (i == (inspectionFilter.getChecklistsId().size()) - 1) {
                                    checkListIds += inspectionFilter.getChecklistsId().get(i);
                                } else {
                                    checkListIds += inspectionFilter.getChecklistsId().get(i) + ",";
                                }
                            }
                        }
                        searchParameterFilterObject.put("checklistID", checkListIds);
                    } else
                        searchParameterFilterObject.put("checklistID", "");
                } else {
                    searchParameterFilterObject.put("checklistID", "");
                }

                searchParameterFilterObject.put("isShowClosedInspection", inspectionFilter.getIsShowClosedInspection());
                searchParameterFilterObject.put("isViewAllInspections", inspectionFilter.getIsViewAllInspection());
            } else {
                // With no filter, closed and view-all flags go out as the string "0", while the
                // filter branch sends whatever getIsShowClosedInspection and
                // getIsViewAllInspection return.
                searchParameterFilterObject.put("StartDate", firstDateOfSelectedInterval);
                searchParameterFilterObject.put("EndDate", lastDateOfSelectedInterval);
                searchParameterFilterObject.put("commonFilter", "");
                searchParameterFilterObject.put("isShowClosedInspection", "0");
                searchParameterFilterObject.put("isViewAllInspections", "0");
                searchParameterFilterObject.put("inspectionStatus", "");
                searchParameterFilterObject.put("checklistID", "");
            }

            if (productId == 0) {
                // With org.json, putting a null value removes the key, so a zero productId leaves
                // productID out of the filter entirely instead of sending 0.
                searchParameterFilterObject.put("productID", null);
            } else
                searchParameterFilterObject.put("productID", productId);

            searchParameterObject.put("clientId", MainActivity.ENTERPRISE_ID);
            searchParameterObject.put("languageId", MainActivity.LANGUAGE_ID);
            searchParameterObject.put("verticalId", MainActivity.VERTICAL_ID);

            searchParameterObject.put("userID", MainActivity.ACTIVE_USER_ID);
            searchParameterObject.put("inspectorID", MainActivity.ACTIVE_USER_ID);

            searchParameterObject.put("entityID", entityId);
            searchParameterObject.put("establishmentID", accountId);
            searchParameterObject.put("pageSize", pageSize);
            searchParameterObject.put("pageIndex", pageIndex);
            searchParameterObject.put("isGroupUsersScheduledList", isGroupUsersScheduledList);
            searchParameterObject.put("isUnScheduledProjectList", isUnScheduledProjectList);
            // searchType must be non-null. myInspections is added only for "Bulk" and is otherwise
            // absent rather than false.
            if (searchType.equals("Bulk")) {
                searchParameterObject.put("myInspections", true);
            }
            searchParameterObject.put("recordCount", recordCount);
            searchParameterObject.put("attributesFamilyId", MainActivity.ATTRIBUTE_FAMILY_ID);
            searchParameterObject.put("inspectionFilters", searchParameterFilterObject);
            Log.i("Input", searchParameterObject.toString());
        } catch (JSONException exceptionGetSchedulesParameter) {
        }
        return searchParameterObject;
    }

    /**
     * Fetches users for one object, stores them as non-main, non-object contacts under objectId,
     * then notifies the communicator.
     */
    private void getObjectUsersList(final int objectId, final InspectionWebServiceCommunicator inspectionCommunicator) {
        String checkListResponse = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
        if (checkListResponse.isEmpty())
            checkListResponse = context.getResources().getString(R.string.msg_RetrieveChecklist);

        progressDialog.setMessage(checkListResponse);
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Only page 0 with a page size of 100 is requested, and no further pages are fetched here.
        String url = serviceUrl + "GetUsersByObjectId?clientId=" + MainActivity.ENTERPRISE_ID + "&objectId=" + objectId + "&filterCondition=&pageSize=100&pageIndex=0&recordCount=0";

        Log.i("ObjectUsers URL", url);

        Request postTrade = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("ObjectUsers Response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("GetUsersByObjectIdResult");
                    ArrayList<ObjectContacts> users = new ArrayList<ObjectContacts>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject userjsonObject = jsonArray.getJSONObject(i);
                        ObjectContacts objectUser = new ObjectContacts();
                        objectUser.setContactName(userjsonObject.getString("Description"));
                        // The email field is filled from the Attributes value of each user, not
                        // from a field named for email.
                        objectUser.setEmail(userjsonObject.getString("Attributes"));
                        objectUser.setMainContact(false);
                        objectUser.setTelephone(userjsonObject.getString("Telephone"));
                        objectUser.setValue(userjsonObject.getInt("Value"));
                        objectUser.setContactRefId(objectId);
                        objectUser.setObjectContact(false);
                        users.add(objectUser);
                    }
                    // Users are stored before onContactRetrieve is called, so the callback runs
                    // after the save has finished.
                    inspectionSqlAdapter.saveObjectContactsAndUsers(users);
                    inspectionCommunicator.onContactRetrieve();
                    progressDialog.cancel();
                } catch (Exception e) {
                    // Any exception lands here, including ones thrown by the save or by the
                    // callback, and the dialog is always cancelled.
                    progressDialog.cancel();
                    Toast.makeText(context, InspectionStatusHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String somethingWent = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (somethingWent.isEmpty())
                    somethingWent = context.getString(R.string.msg_ErrorWebService);
                CompleteScreenHelper.showErrorToast(somethingWent, error, context, Toast.LENGTH_SHORT);
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token is read from preferences on each call, so a refreshed token applies
                // without rebuilding the request. When no token is saved the header is an empty
                // string.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };
        // Volley adds timeout times the multiplier after each retry. With a multiplier of 1.0 the
        // attempts wait 80 s, 160 s and 320 s, so a request can take about 560 s before the error
        // listener fires.
        postTrade.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // Without a network connection the request is never queued, so none of the response or
        // error listeners above run for this call.
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(postTrade);
        }
    }

    // Requests the next checklist page until all configurations have been downloaded
    private void onLoopChecklist(final String filterMode, final int level, int pageIndex, final int moduleId, final ProgressDialog progressDialog, final List<ChecklistConfiguration> checkedConfiguration, final InspectionCheckListCommunicator inspectionCheckListCommunicator) {
        // Only the downloaded-page callback is acted on here. The other communicator methods are
        // left empty because this loop never reports through them.
        getChecklistConfiguration(filterMode, level, pageIndex, moduleId, progressDialog, checkedConfiguration, new InspectionCheckListCommunicator() {
            @Override
            public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checkedConfiguration, int total) {

            }

            @Override
            public void onCheckListCount(List<Levels> existingLevels, List<ChecklistConfiguration> distinctCheckListCriteriaArrayList, int totalLevelCount, int pageCount, int page) {

            }

            @Override
            public void onDownloadedChecklistConfigurationReturned(final List<ChecklistConfiguration> downloadedChecklist, final int totalCount, int pageNumber) {
                androidx.constraintlayout.motion.widget.a_2.t(totalCount, "onCreateCheckClientRequest:", "InspectionWebServices");
                // progressDialog may be null here, so every use is guarded. The maximum is reset
                // from each page's totalCount.
                if (null != progressDialog)
                    progressDialog.setMax(totalCount);
                // Paging continues only while the accumulated list is shorter than totalCount. The
                // list passed on already holds every earlier page, so its size is the overall
                // progress, for example 40 of 120.
                if (downloadedChecklist.size() < totalCount) {
                    if (null != progressDialog)
                        progressDialog.setProgress(downloadedChecklist.size());
                    InspectionWebServices.triggerChecklistLoop(InspectionWebServices.this, filterMode, level, pageNumber, moduleId, progressDialog, downloadedChecklist, inspectionCheckListCommunicator);
                } else {
                    if (null != progressDialog)
                        progressDialog.setProgress(downloadedChecklist.size());
                    // new Handler() binds to the looper of the thread running this callback. The
                    // final list is handed to the caller's communicator no sooner than 100 ms
                    // after the last page arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inspectionCheckListCommunicator.onChecklistConfigurationListReturned(downloadedChecklist, totalCount);
                        }
                    }, 100);

                }
            }

            @Override
            public void onGetChecklistSyncValueReturned(String Message) {

            }

            @Override
            public void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> downloadedFormula, int totalCount, int pageNumber) {

            }
        });

    }
    private String setDate(int year, int monthOfYear, int dayOfMonth){

        // The four branches cover every combination of a month below 9 and a day of 9 or less.
        // Calendar.MONTH is zero-based, so below 9 means January to September.
        return ((monthOfYear < 9) && (dayOfMonth <= 9))
                ? com.google.android.gms.location.places.ui.a_2.i(monthOfYear, 1, android.support.v4.media.a_2.u(dayOfMonth, "0", "/0"), "/", year)
                : (monthOfYear < 9)
                ? com.google.android.gms.location.places.ui.a_2.i(monthOfYear, 1, androidx.compose.animation.a_2.s(dayOfMonth, "/0"), "/", year)
                : (dayOfMonth <= 9)
                ? com.google.android.gms.location.places.ui.a_2.i(monthOfYear, 1, android.support.v4.media.a_2.u(dayOfMonth, "0", "/"), "/", year)
                : com.google.android.gms.location.places.ui.a_2.i(monthOfYear, 1, androidx.compose.animation.a_2.s(dayOfMonth, "/"), "/", year);

    }

    public void AcceptAllBulkApprovalActivities(long selectedScheduleStatusId, final String selectedScheduleStatus, final String remarksString, String signaturePath, List<MyTask> myTasks, String cancelUpdate, final SubInspectionCommunicator subInspectionCommunicator){
        progressDialog.setMessage(cancelUpdate);
        progressDialog.show();

        this.inspectionCommunicator = inspectionCommunicator;

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);


        // serviceUrl is a shared field, and this line rewrites it to the V1 endpoint.
        // GetAllPreviousInspectionsReport rewrites it back, so each method must choose its variant
        // before building its URL, or it inherits whatever the last call left.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");


        String url = android.support.v4.media.a_2.s(new StringBuilder(), serviceUrl, "AcceptRejectBulkApproval");

        JSONArray jsArray = new JSONArray();

        // Each task contributes one {ActivityID, scheduleID} pair. A task whose values fail to go
        // into the JSON is left out, and the rest are still sent.
        for (int activityKey = 0; activityKey < myTasks.size(); activityKey++) {
            try {
                JSONObject jsActivityIdsObject = new JSONObject();
                jsActivityIdsObject.put("ActivityID", myTasks.get(activityKey).getActivityId());
                jsActivityIdsObject.put("scheduleID", myTasks.get(activityKey).getScheduleId());
                jsArray.put(jsActivityIdsObject);
            } catch (Exception ignored) {}
        }

        // Only today's year, month and day are used. The time of day is dropped and later parsed
        // back as midnight.
        Calendar today = Calendar.getInstance();
        String s = setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userId", MainActivity.ACTIVE_USER_ID);
            jsonBody.put("observation", remarksString);
            jsonBody.put("signature",signaturePath );
            jsonBody.put("statusCode", selectedScheduleStatus);
            jsonBody.put("activityDetails", jsArray);
            if (s != null) {
                String finalDate = null;

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date d = sdf.parse(s);
                // The date is sent in the form /Date(milliseconds since epoch)/, taken as midnight
                // in the device's default time zone because sdf has no explicit zone.
                finalDate = "/Date(" + d.getTime() + ")/";
                jsonBody.put("inspectionDate", finalDate);
            } else {
                // When setDate returns null the literal /Date()/ is sent with no milliseconds.
                jsonBody.put("inspectionDate", "/Date()/");
            }
        } catch(JSONException | ParseException exception){}

        Log.d("BulkSerices", "BulkUpload Response url" + url);
        Log.d("Input Values", "Input" + jsonBody);

        Request postResponse = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject jsonResponse = new JSONObject(response.toString());
                    Log.d("BulkSerices", "BulkUpload Response:" + jsonResponse);

                    // ErrorCode is checked first, so a response carrying both ErrorCode and a
                    // result is treated as a failure. The Message field must be present, or the
                    // catch below handles it.
                    if(jsonResponse.has("ErrorCode")){
                        progressDialog.cancel();

                        Toast.makeText(context, jsonResponse.get("Message").toString(), Toast.LENGTH_LONG).show();
                        subInspectionCommunicator.onSubInspectionRetrieved(null, 0, false , "");

                    }else if(jsonResponse.has("AcceptRejectBulkApprovalResult")){

                        String statusResult = jsonResponse.getString("AcceptRejectBulkApprovalResult");
                        // Success is reported only through the boolean argument. The list is null
                        // and the count is 0 in every outcome of this call.
                        subInspectionCommunicator.onSubInspectionRetrieved(null, 0, true , "");
                    }

                } catch (JSONException exJSONErrorVolley) {
                    progressDialog.cancel();

                    Toast.makeText(context, com.google.android.gms.location.places.ui.a_2.j(context, R.string.contactAdminstrator, new StringBuilder(), "   ", exJSONErrorVolley), Toast.LENGTH_LONG).show();
                    subInspectionCommunicator.onSubInspectionRetrieved(null, 0, false , "");
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                String somethingWent = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (somethingWent.isEmpty())
                    somethingWent = context.getString(R.string.msg_ErrorWebService);
                CompleteScreenHelper.showErrorToast(somethingWent,error, context, Toast.LENGTH_SHORT);
            }
        })
        {
            @Override
            public String getBodyContentType()
            {
                return "application/json" ;
            }
            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization",preferences.getString("Token",""));
                return headers;
            }
        };
        postResponse.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, Toast.LENGTH_LONG);
        }
       else
            requestQueue.add(postResponse);

    }

    public void GetAllPreviousInspectionsReport(int userId, int productId, int scheduleId, int checklistId, boolean isAllChecklist, boolean isAllInspector, int pageIndex, int pageSize, int recordCount,GetAllPreviousInspectionsReportCommunicator getAllPreviousInspectionsReportCommunicator){
        this.previousInspectionsReportCommunicator = getAllPreviousInspectionsReportCommunicator;
        progressDialog.setMessage("Loading");
        progressDialog.show();
        ArrayList<PreviousInspectionsdata> previousInspectionsdata = new ArrayList<>();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);


        // This reverses the V1 rewrite made by AcceptAllBulkApprovalActivities, so this call
        // always targets the non-V1 service whichever method ran before.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String url = com.google.android.gms.location.places.ui.a_2.m(new StringBuilder(), serviceUrl, "GetAllPreviousInspectionsReport", "URL");

        JSONObject jsGetAllPreviousInspectionsReport = new JSONObject();
        try {
            jsGetAllPreviousInspectionsReport.put("userId", userId);
            jsGetAllPreviousInspectionsReport.put("productId", productId);
            jsGetAllPreviousInspectionsReport.put("scheduleId", scheduleId);
            jsGetAllPreviousInspectionsReport.put("checklistId", checklistId);
            jsGetAllPreviousInspectionsReport.put("isAllChecklist", isAllChecklist);
            jsGetAllPreviousInspectionsReport.put("isAllInspector", isAllInspector);
            jsGetAllPreviousInspectionsReport.put("pageIndex", pageIndex);
            jsGetAllPreviousInspectionsReport.put("pageSize", pageSize);
            jsGetAllPreviousInspectionsReport.put("recordCount", recordCount);
        }catch (Exception exception){
        }
        Log.i("URL", String.valueOf(jsGetAllPreviousInspectionsReport));
        Request postAllPreviousInspectionsReport = new JsonObjectRequest(Request.Method.POST, url, jsGetAllPreviousInspectionsReport, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The dialog is cancelled before parsing, so both a parsed list and a JSON failure
                // leave it closed.
                progressDialog.cancel();
                try {
                    Log.i("Response", String.valueOf(response));
                    String GetAllPreviousInspectionsReportResponse = response.getString("GetAllPreviousInspectionsReportResult");
                // The result field holds the array as a JSON string, so it is read as a string and
                // parsed a second time.
                JSONArray jsonArray = new JSONArray(GetAllPreviousInspectionsReportResponse);
                    ArrayList<PreviousInspectionsdata> allPreviousInspectionList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PreviousInspectionsdata previousInspectionsdata = new PreviousInspectionsdata();
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        // String.valueOf on a JSON null yields the text "null", so missing values
                        // arrive as that string rather than as Java null.
                        previousInspectionsdata.setInspectionCode(String.valueOf(jsonobject.get("InspectionCode")));
                        // Only the text before the first T is kept, so yyyy-MM-ddTHH:mm:ss becomes
                        // yyyy-MM-dd. A value with no T is kept whole.
                        previousInspectionsdata.setInspectionDate(String.valueOf(jsonobject.get("InspectionDate")).split("T")[0]);
                        previousInspectionsdata.setChecklist(String.valueOf(jsonobject.get("Checklist")));
                        previousInspectionsdata.setEmployeeName(String.valueOf(jsonobject.get("EmployeeName")));
                        previousInspectionsdata.setReportUrl(String.valueOf(jsonobject.get("ReportUrl")));
                        allPreviousInspectionList.add(previousInspectionsdata);
                    }
                    previousInspectionsReportCommunicator.GetAllPreviousInspectionsReportList(allPreviousInspectionList);

                     } catch (JSONException exJSONErrorVolley) {
                      progressDialog.cancel();
                      // On a parse failure or a network error the communicator receives null
                      // rather than an empty list, so it must handle null.
                      previousInspectionsReportCommunicator.GetAllPreviousInspectionsReportList(null);

                      Toast.makeText(context, com.google.android.gms.location.places.ui.a_2.j(context, R.string.contactAdminstrator, new StringBuilder(), "   ", exJSONErrorVolley), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.cancel();
                previousInspectionsReportCommunicator.GetAllPreviousInspectionsReportList(null);
                String somethingWent = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (somethingWent.isEmpty())
                    somethingWent = context.getString(R.string.msg_ErrorWebService);
                CompleteScreenHelper.showErrorToast(somethingWent, error, context, Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };

        postAllPreviousInspectionsReport.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(postAllPreviousInspectionsReport);
        }
    }
}
