package com.drameno.proinspector.Enterprise.Inspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.AdditionalSignatureDetails;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ChecklistSyncRefresh;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.PreviousInspectionsdata;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionWebServices {

    /**
     * Only GetMenus adds to this list, appending on every run without clearing it; the other tasks
     * return this same list.
     */
    public final ArrayList items = new ArrayList<>();
    public final Context context;
    public final SharedPreferences preferences;
    public ProgressDialog progressDialog2;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public final CommonSQLAdapter commonSqlAdapter;
    /**
     * Shared by every task in this class and rewritten by them between the V1 and non-V1 service
     * paths; each task sets the form it needs before building its URL. It must be non-null when a
     * task runs; an empty value is replaced by the stored service URL.
     */
    public String serviceUrl;
    public RequestQueue requestQueue;
    public ProgressDialog progressDialog;
    public int counter;

    public InspectionWebServiceCommunicator inspectionCommunicator;
    public GetAdditionalSignaturesCommunicator additionalSignaturesCommunicator;
    public SubInspectionCommunicator subInspectionCommunicator;
    public BOMCommunicator bomCommunicator;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;

    /**
     * Fetches the dynamic menus for entityId, stores each one and queues its image download, then
     * returns the shared items list.
     */
    public class GetMenus extends AsyncTask<List<Map<String, Object>>, String, List<MenuList>> {

        public final String entityId;

        public GetMenus(String entityId) {
            this.entityId = entityId;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<MenuList> doInBackground(List<Map<String, Object>>... params) {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            String businessVerticalId = preferences.getString("BusinessVerticalID", "0");
            StringBuilder sb = new StringBuilder();
            sb.append(serviceUrl).append("GetMobileDynamicMenus").append("?technicianId=").append(MainActivity.ACTIVE_USER_ID);
            sb.append("&uiType=ANDRO&businessverticalsId=").append(businessVerticalId).append("&entityID=").append(entityId);
            String url = sb.toString();

            RequestFuture<String> requestFuture = RequestFuture.newFuture();
            StringRequest request = new StringRequest(url, requestFuture, requestFuture) {
                @Override
                public Map<String, String> getHeaders() {
                    return new HashMap<>();
                }
            };
            requestQueue.add(request);
            try {
                // Blocks this background thread for up to 30 seconds. The future is both the
                // success and the error listener, so a failed request arrives here as
                // ExecutionException and a slow one as TimeoutException.
                String result = requestFuture.get(30L, TimeUnit.SECONDS);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray menus = jsonObject.getJSONArray("GetMobileDynamicMenusResult");

                    // getString, getInt and getLong throw when a key is missing, which ends the
                    // loop; menus already inserted and added to items are kept and returned.
                    for (int i = 0; i < menus.length(); i++) {
                        JSONObject menu = menus.getJSONObject(i);
                        MenuList list = new MenuList();
                        list.setAttributeFamilyId(menu.getInt("dbID_AttributesFamily"));
                        list.setDisplayName(menu.getString("dbDisplayName"));
                        list.setMenuCode(menu.getString("dbMenuCode"));
                        list.setOrderNo(menu.getInt("dbOrderNo"));
                        list.setProductId(menu.getLong("dbPIServiceTypeId_PI_TblMasterServiceType"));
                        list.setImageUrl(menu.getString("dbMenuImageURL"));
                        // A JSON null comes back from getString as the text "null", and getBoolean
                        // would throw on it, so the value is checked as a string first and then
                        // treated as false.
                        if (!menu.getString("dbIsTaskProduct").equals("null")) {
                            list.setIsTaskProduct(menu.getBoolean("dbIsTaskProduct"));
                        } else {
                            list.setIsTaskProduct(false);
                        }

                        if (menu.has("dbScheduleType")) {
                            // JSONObject.NULL equals null, so the first test catches a JSON null
                            // and the second a literal "null" string. In either case, or when the
                            // key is missing, the schedule type defaults to "D".
                            if (!menu.get("dbScheduleType").equals(null) && !menu.getString("dbScheduleType").equals("null")) {
                                list.setScheduleType(menu.getString("dbScheduleType").trim());
                            } else {
                                list.setScheduleType("D");
                            }
                        } else {
                            list.setScheduleType("D");
                        }
                        list.getProductId();
                        // The menu row is stored before its image is requested, so the image
                        // callback has a row to update.
                        commonSqlAdapter.insertMenu(list, entityId, "");
                        // The image is requested only when the URL is not blank after trimming.
                        if (!list.getImageUrl().trim().isEmpty()) {
                            getMenuImage(entityId, list);
                        }
                        items.add(list);
                    }
                } catch (JSONException e) {
                    // Malformed response: return the menus collected so far
                }
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // Request failed or timed out: return the menus collected so far
            }
            return items;
        }

        @Override
        public final void onPostExecute(List<MenuList> result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Stores the menu's image as Base64 under menuCode when the download succeeds; a failure only
     * prints the stack trace and leaves the stored menu without an image.
     */
    public class GetMenuImage extends AsyncTask<List<Map<String, Object>>, String, List<String>> {

        public final String menuCode;
        public final MenuList menu;

        public GetMenuImage(String menuCode, MenuList menu) {
            this.menuCode = menuCode;
            this.menu = menu;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<String> doInBackground(List<Map<String, Object>>... params) {
            // Width and height of 0 keep the decoded bitmap at full size. The request is only
            // queued here: doInBackground returns at once, and the listener runs later when Volley
            // delivers the response.
            ImageRequest imageRequest = new ImageRequest(menu.getImageUrl(),
                    response -> {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect.
                        response.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        // Base64.DEFAULT wraps the output with line breaks, so the stored string
                        // spans several lines.
                        String base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        commonSqlAdapter.updateEntityMenuImage(menuCode, base64Image);
                    }, 0, 0, null,
                    null,
                    error -> {
                        // Error handling
                        error.printStackTrace();
                    });
            requestQueue.add(imageRequest);
            return items;
        }

        @Override
        public final void onPostExecute(List<String> result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Downloads the checklist lookup items under parentId and stores any that are not yet in the
     * database.
     */
    public class GetChecklist extends AsyncTask<List<Map<String, Object>>, String, List<Checklist>> {

        public final long parentId;

        public GetChecklist(long parentId, String lookupType) {
            this.parentId = parentId;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<Checklist> doInBackground(List<Map<String, Object>>... params) {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // The lookup items are served by the non-V1 endpoint
            serviceUrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/");
            StringBuilder sb = new StringBuilder();
            sb.append(serviceUrl).append("GetAllLookUpItems").append("?clientId=")
                    .append(MainActivity.ENTERPRISE_ID).append("&languageId=")
                    .append(MainActivity.LANGUAGE_ID).append("&verticalId=")
                    .append(MainActivity.VERTICAL_ID).append("&userId=")
                    .append(MainActivity.ACTIVE_USER_ID).append("&lookUpType=")
                    .append(81).append("&parentId=").append(parentId)
                    .append("&filterCondition=&pageSize=")
                    .append(PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE).append("&pageIndex=0&recordCount=0");
            String url = sb.toString();
            RequestFuture<String> requestFuture = RequestFuture.newFuture();
            StringRequest request = new StringRequest(url, requestFuture, requestFuture) {
                @Override
                public Map<String, String> getHeaders() {
                    return new HashMap<>();
                }
            };
            requestQueue.add(request);
            try {
                String result = requestFuture.get(30L, TimeUnit.SECONDS);
                try {
                    List<Checklist> checklists = new ArrayList<>();

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray checklist = jsonObject.getJSONArray("GetAllLookUpItemsResult");
                    for (int i = 0; i < checklist.length(); i++) {
                        Checklist checklist1 = new Checklist();
                        JSONObject item = checklist.getJSONObject(i);
                        checklist1.setChecklistId(item.getInt("Value"));
                        checklist1.setChecklistName(item.getString("Description"));
                        // Only new checklist ids are inserted; an id already stored keeps its
                        // existing name even if the server now sends a different description.
                        if (!inspectionSqlAdapter.isChecklistAvailable(checklist1.getChecklistId())) {
                            inspectionSqlAdapter.insertChecklist(checklist1);
                        }
                        checklists.add(checklist1);
                    }

                } catch (JSONException e) {
                    // Malformed response: nothing more is stored
                }

            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // Request failed or timed out: nothing is stored
            }
            return items;
        }

        @Override
        public final void onPostExecute(List<Checklist> result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Downloads the activities of checklistId and stores each one against that checklist; a JSON
     * error or a failed request stops storing at that point.
     */
    public class GetActivities extends AsyncTask<List<Map<String, Object>>, String, List<Activity>> {

        public final int checklistId;
        public final String entityId;
        public final long projectId;
        public final int isAudit;

        public GetActivities(long productId, int checklistId, String entityId, long projectId, int auditedOrNot) {
            this.checklistId = checklistId;
            this.entityId = entityId;
            this.projectId = projectId;
            this.isAudit = auditedOrNot;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<Activity> doInBackground(List<Map<String, Object>>... params) {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // The replacement is idempotent: "…/ProInspectorJsonV1.svc/" does not contain
            // "ProInspectorJson.svc", so a URL already on V1 is left as is, while
            // "…/ProInspectorJson.svc/" becomes "…/ProInspectorJsonV1.svc/". The result is written
            // back to the shared field, so later tasks start from the V1 form.
            serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
            StringBuilder sb = new StringBuilder();
            sb.append(serviceUrl).append("GetActivities").append("?userID=")
                    .append(MainActivity.ACTIVE_USER_ID).append("&checklistID=")
                    .append(checklistId).append("&entityId=").append(entityId)
                    .append("&activityId=0&ProjectId=").append(projectId).append("&IsAudit=").append(isAudit);
            String url = sb.toString();
            RequestFuture<String> requestFuture = RequestFuture.newFuture();
            StringRequest request = new StringRequest(url, requestFuture, requestFuture) {
                @Override
                public Map<String, String> getHeaders() {
                    return new HashMap<>();
                }
            };
            requestQueue.add(request);
            try {
                String result = requestFuture.get(30L, TimeUnit.SECONDS);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("GetActivitiesResult");
                    JSONArray activitiesArray = jsonObject1.getJSONArray("AllBPMActivities");
                    List<Activity> activities = new ArrayList<>();
                    for (int i = 0; i < activitiesArray.length(); i++) {
                        JSONObject jsonObject2 = activitiesArray.getJSONObject(i);
                        Activity activity = new Activity();
                        activity.setActivityName(jsonObject2.getString("ActivityName"));
                        activity.setPhaseType(jsonObject2.getString("Type"));
                        // JSON null values here default to 0 or an empty string; a missing key
                        // still throws from get and ends the loop.
                        if (!jsonObject2.get("DurationInterval").equals(null)) {
                            activity.setDurationInterval(jsonObject2.getInt("DurationInterval"));
                        } else {
                            activity.setDurationInterval(0);
                        }
                        if (!jsonObject2.get("DurationType").equals(null)) {
                            activity.setDurationType(jsonObject2.getString("DurationType"));
                        } else {
                            activity.setDurationType("");
                        }
                        if (!jsonObject2.get("ActivityType").equals(null)) {
                            activity.setActivityType(jsonObject2.getString("ActivityType"));
                        } else {
                            activity.setActivityType("");
                        }
                        activity.setId(jsonObject2.getInt("ID"));
                        activity.setBpmDefId(jsonObject2.getInt("ID_PI_BPMDefinition"));
                        JSONArray userDetailsArray = jsonObject2.getJSONArray("UserDetails");
                        List<ActivityUsers> activityUsers = new ArrayList<>();
                        if (userDetailsArray.length() > 0) {
                            for (int j = 0; j < userDetailsArray.length(); j++) {
                                JSONObject activityUser = userDetailsArray.getJSONObject(j);
                                ActivityUsers users = new ActivityUsers();
                                users.setEmployeeId(activityUser.getLong("UserID"));
                                users.setEmployeeName(activityUser.getString("EmployeeName"));
                                activityUsers.add(users);
                            }
                        }
                        // insertActivities receives the activity before its user list is attached
                        // below.
                        inspectionSqlAdapter.insertActivities(activity, checklistId);
                        activity.setActivityUsers(activityUsers);
                        // This sorts the same list instance that was just attached, so the
                        // activity's users end up ordered by name, ignoring case.
                        Collections.sort(activityUsers, (o1, o2) -> {
                            return o1.getEmployeeName().compareToIgnoreCase(o2.getEmployeeName());
                        });
                        activities.add(activity);
                    }

                } catch (JSONException e) {
                    // Malformed response: nothing more is stored
                }
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // Request failed or timed out: nothing is stored
            }
            return items;
        }

        @Override
        public final void onPostExecute(List<Activity> result) {
            super.onPostExecute(result);
        }
    }

    public class getDashboardDetailsActivityAsync extends AsyncTask<List<Map<String, Object>>, String, List<Dashboard>> {
        public final Filter filter;
        public final long entityId, userId;
        public final long phaseId;
        public final InspectionDashboardCommunicator communicator;
        public final int statusFilter;
        public final int pageIndex;
        public final long referenceId;

        public getDashboardDetailsActivityAsync(long userId, long entityId, Filter filter, long phaseId, int statusFilter,
                                         int pageIndex, long referenceId, InspectionDashboardCommunicator communicator) {
            this.userId = userId;
            this.entityId = entityId;
            this.filter = filter;
            this.phaseId = phaseId;
            this.statusFilter = statusFilter;
            this.pageIndex = pageIndex;
            this.referenceId = referenceId;
            this.communicator = communicator;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<Dashboard> doInBackground(List<Map<String, Object>>... params) {
            String methodName = "GetActivityDashboardDetails";

            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // Same rewrite as in GetActivities but with the slashes included; a URL already on V1
            // is unchanged.
            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");

            String url = serviceUrl + methodName;
            JSONObject jsonObject = buildDashboardDetailsJson(
                    InspectionWebServices.this,
                    this.filter, this.entityId, this.userId, this.phaseId, this.statusFilter, this.pageIndex, this.referenceId, 0, 0);
            Log.i("ActivityDashboard URL", url);
            Log.i("ActivityDashboard ", jsonObject.toString());
            RequestFuture<JSONObject> requestFuture = RequestFuture.newFuture();

            JsonObjectRequest request = new JsonObjectRequest(url, jsonObject, requestFuture, requestFuture) {

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json");
                    return params;
                }
            };
            requestQueue.add(request);
            try {
                JSONObject jsonObject1 = (JSONObject) requestFuture.get(30L, TimeUnit.SECONDS);
                Log.i("ActivityDashboard Details", jsonObject1.toString());

                List<Dashboard> dashboards = new ArrayList<>();
                JSONObject dashboard1 = new JSONObject(jsonObject1.toString());

                if (dashboard1.has("GetActivityDashboardDetailsResult")) {
                    // The result is read as text and parsed again as an array, so it is accepted
                    // whether the server sends the array itself or a JSON string holding it.
                    String result = dashboard1.getString("GetActivityDashboardDetailsResult");
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            Dashboard dashboard = new Dashboard();
                            dashboard.setStatusId(jsonObject2.getString("StatusId"));
                            dashboard.setStatus(jsonObject2.getString("Status"));
                            dashboard.setCount(jsonObject2.getString("Count"));

                            if (jsonObject2.has("ReferenceId") && jsonObject2.getString("ReferenceId") != null && !jsonObject2.getString("ReferenceId").equals("null")) {
                                dashboard.setReferenceId(jsonObject2.getString("ReferenceId"));
                            }

                            if (jsonObject2.has("hdn_Color") && jsonObject2.getString("hdn_Color") != null && !jsonObject2.getString("hdn_Color").equals(null)) {
                                dashboard.setStatusColor(jsonObject2.getString("hdn_Color"));
                            }

                            dashboards.add(dashboard);
                        }
                    }

                } else if (dashboard1.has("Message")) {
                    Toast.makeText(context, dashboard1.getString("Message"), Toast.LENGTH_LONG).show();
                }
                // Reached with an empty list when the response has no result key or only a
                // Message. The exception path below passes null instead, so callers can tell a
                // failure from an empty dashboard. This call runs on the background thread, not
                // the main thread.
                communicator.onGetDashboared(dashboards);

            } catch (Exception e) {
                e.printStackTrace();
                communicator.onGetDashboared(null);
                Toast.makeText(context, InspectionStatusHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
            }
            // The dashboard is delivered through the communicator; the task result is always an
            // empty list.
            return new ArrayList<>();
        }

        @Override
        public final void onPostExecute(List<Dashboard> dashboards) {
            super.onPostExecute(dashboards);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }


    }

    public interface OnUserImageUpdateListener {
        void onUserImageUpdateCompleted(List<Phase> updatedActivityList);
    }

    /**
     * Walks every phase, activity and user, filling each user's image from imageMap or by
     * downloading it. Both imageMap and the users in phaseList are changed in place, and the same
     * list is returned.
     */
    public class UpdateUserImageTask extends AsyncTask<Void, Void, List<Phase>> {
        private List<Phase> phaseList;
        private Map<Integer, String> imageMap;
        private OnUserImageUpdateListener listener;

        public UpdateUserImageTask(List<Phase> phaseList, Map<Integer, String> imageMap, OnUserImageUpdateListener listener) {
            this.phaseList = phaseList;
            this.imageMap = imageMap;
            this.listener = listener;
        }

        @Override
        public final List<Phase> doInBackground(Void... voids) {
            for (Phase phase : phaseList) {
                for (Activity activity : phase.getActivities()) {
                    for (ActivityUsers activityUsers : activity.getActivityUsers()) {
                        // The cache key is the employee id narrowed to int, so ids above
                        // Integer.MAX_VALUE wrap: 4294967297 becomes 1 and shares its entry with
                        // employee 1.
                        int userId = (int) activityUsers.getEmployeeId();
                        String userImageBase64 = imageMap.get(userId);

                        if (!imageMap.containsKey(userId)) {
                            String imageUrl = BaseFunction.getUserImageUrl(context, userId);
                            userImageBase64 = BaseFunction.downloadImageAndEncodeToBase64(imageUrl);
                            if (userImageBase64 != null) {
                                imageMap.put(userId, userImageBase64);
                                long employeeId = userId;
                                if (inspectionSqlAdapter.isEmployeeAvailable(employeeId)) {
                                    inspectionSqlAdapter.updateEmployeeImage(employeeId, userImageBase64);
                                } else {
                                    // The image is set before insertUserGroup so the inserted row
                                    // carries it; an employee already stored only gets its image
                                    // updated.
                                    activityUsers.setUserImageBase64(userImageBase64);
                                    inspectionSqlAdapter.insertUserGroup(activityUsers);
                                }

                            } else {
                                // A failed download is cached as an empty string, so the same user
                                // is not downloaded again for the rest of this run or in later
                                // runs that reuse this map.
                                imageMap.put(userId, "");
                            }
                            activityUsers.setUserImageBase64(imageMap.get(userId));
                        } else {
                            activityUsers.setUserImageBase64(imageMap.get(userId));
                        }
                    }
                }
            }
            return phaseList;
        }

        @Override
        public final void onPostExecute(List<Phase> updatedActivityList) {
            super.onPostExecute(updatedActivityList);
            // The listener is optional; because it is called from onPostExecute, it runs on the
            // main thread.
            if (listener != null) {
                listener.onUserImageUpdateCompleted(updatedActivityList);
            }
        }
    }

    /**
     * onGetDashboared receives null on failure and a possibly empty list otherwise.
     */
    public interface InspectionDashboardCommunicator {
        void onGetDashboared(List<Dashboard> dashboards);
    }

    public interface CancelInspectionCommunicator {
        void onApprovedRejectedInspection(boolean approved);

        void onCancelInspectionSuccess(boolean success, long inspectionId);

        void onGetInspectionDeatis(CancelInspection cancelInspection);
    }

    public interface InspectionSyncCommunicator {
        void onGetActivityUser(List<ActivityUsers> activityUsers);
    }

    public interface SubInspectionCommunicator {
        void onSubInspectionRetrieved(List<SubInspection> subInspections, int count, boolean success, String message);

        void onSubInspectionSave(String result);
    }

    public interface BOMCommunicator {
        void getBOMBPMActivitiesExecution(List<BillOfMaterials> billOfMaterials, int count);
    }

    public interface InspectinReviewAllCommunicator {
        void onAcceptRejectReturned();

        void onInsertedReviewAll(long id);

        void onReviewLevelReturned(List<WorkflowExecutionDetails> workflowExecutionDetails, int count);
    }

    public interface UpdateHoldCloneInspection {
        void UpdateHoldCloneInspection(Boolean updated);
    }

    public interface ReInspectionCommunicator {
        void onCloneInspectionDetailsForSchedule(String result);

        void onGetScheduleDetailsForReInspection(ReInspection reInspection);

        void onValidNewScheduleCreation(boolean valid, String message, String result);
    }

    public interface GetAdditionalSignaturesCommunicator {
        void onGetAdditionalSignatures(List<AdditionalSignatureDetails> additionalSignatures);
    }

    public interface SendForScheduleAcceptanceCommunicator {
        void SendForScheduleAcceptance(boolean success);
    }

    public interface GetAllPreviousInspectionsReportCommunicator {
        void GetAllPreviousInspectionsReportList(List<PreviousInspectionsdata> previousInspections);
    }

    public interface InspectionEquipmentCommunicator {
        void onDeleteExecutionInspectionEquipment(boolean success);

        void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipments);

        void onSaveExecutionInspectionEquipment(boolean success);
    }

    public interface CheckListSyncCommunicator {
        void GetSyncTablesListsbyTableCode(List<ChecklistSyncRefresh> syncRefreshList);
    }

    public interface AgendamentorStatusCommunicator {
        void onGetAgendamentorStatus(String status);
    }

    public interface SaveUnScheduleInspectionCommunicator {
        void onSaveInspectionSuccess(boolean success);
    }

    public interface InspectinLookupCommunicator {
        void onCheckList(List<Checklist> checklists);

        void onCreateInspectionSucess(String result);

        void onLookUp(List<Lookup> lookups);
    }

}
