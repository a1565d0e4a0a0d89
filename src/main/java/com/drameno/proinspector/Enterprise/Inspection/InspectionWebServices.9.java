package com.drameno.proinspector.Enterprise.Inspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues Volley requests to the inspection web service. Each method fills in serviceUrl when it is
 * empty and sends the stored token as the Authorization header. Results come back through a
 * callback, which Volley delivers on the main thread.
 */
public class InspectionWebServices {
    public final Context context;
    public final CommonSQLAdapter dbAdapter;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public final ArrayList items = new ArrayList<>();
    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public final SharedPreferences sharedPreferences;
    public BOMCommunicator bomCommunicator;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public InspectionEquipmentCommunicator inspectionEquipmentCommunicator;
    public int count;
    public RequestQueue requestQueue;
    public String serviceUrl;

    /**
     * Receives the parsed bill of materials and the server's total record count. After an HTTP
     * error the list is null and the count is 0.
     */
    public interface BOMCommunicator {
        void getBOMBPMActivitiesExecution(List<BillOfMaterials> list, int i);
    }

    public interface CancelInspectionCommunicator {
        void onApprovedRejectedInspection(boolean z);

        void onCancelInspectionSuccess(boolean z, long j);

        void onGetInspectionDeatis(CancelInspection cancelInspection);
    }

    /**
     * Fetches cancel details for one inspection and answers through onGetInspectionDeatis, with
     * null on a parse error, an HTTP error or no network. The progress dialog is optional here.
     */
    public void getCancelInspectionDetails(long clientId, long verticalID, long languageID, long inspectionID, String scheduleID, long activeEmployeeId, String message, final CancelInspectionCommunicator communicator) {
        if (this.progressDialog != null) {
            if (!message.isEmpty()) {
                this.progressDialog.setMessage(message);
            }
            this.progressDialog.show();
        }
        // serviceUrl must not be null. An empty value is loaded from shared preferences once and
        // then kept in the field.
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This rewrite is idempotent, since "ProInspectorJsonV1.svc" does not contain
        // "ProInspectorJson.svc". The rewritten value stays in the field for later calls.
        this.serviceUrl = this.serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        StringBuilder sb = new StringBuilder();
        // Endpoint names are appended directly, so the base URL must end with a slash.
        sb.append(this.serviceUrl);
        sb.append("GetCancelInspectionDetails?clientId=");
        sb.append(clientId);
        sb.append("&languageId=");
        sb.append(languageID);
        sb.append("&verticalId=");
        sb.append(verticalID);
        sb.append("&userId=");
        sb.append(activeEmployeeId);
        sb.append("&projectID=");
        sb.append(inspectionID);
        sb.append("&scheduleId=");
        // Query values are appended unencoded, so scheduleID must not hold characters reserved in
        // a query string.
        sb.append(scheduleID);
        String urlGetInspectionsList = sb.toString();
        Log.i("URL check", urlGetInspectionsList);
        // Method 0 is GET in Volley, so getBodyContentType below only labels a request that has no
        // body.
        StringRequest getCancelInspectionDetails = new StringRequest(0, urlGetInspectionsList, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    // The result field holds a JSON array encoded as a string, so it is read as a
                    // string and parsed a second time.
                    String jsonObjResult = new JSONObject(response).getString("GetCancelInspectionDetailsResult");
                    Log.i("Response", String.valueOf(response));
                    JSONArray jsonObj = new JSONArray(jsonObjResult);
                    CancelInspection cancelInspection = new CancelInspection();
                    // An empty array still yields a non-null CancelInspection with no fields set.
                    // Null is passed only on a parse error, an HTTP error or no network.
                    if (jsonObj.length() > 0) {
                        ArrayList<CorrectiveActions> correctiveActionsArrayList = new ArrayList<>();
                        ArrayList<CorrectiveActions> correctiveActionsGroupArrayList = new ArrayList<>();
                        // Only the first element is used; further entries are ignored.
                        JSONObject childObject = jsonObj.getJSONObject(0);
                        cancelInspection.setActivityProgress(childObject.getString("ActivityProgress"));
                        cancelInspection.setChecklistName(childObject.getString("ChecklistName"));
                        cancelInspection.setCreatorUserId(childObject.getInt("CreatorUserId"));
                        cancelInspection.setEntityName(childObject.getString("EntityName"));
                        cancelInspection.setEstablishmentName(childObject.getString("EstablishmentName"));
                        cancelInspection.setGroupCode(childObject.getString("GroupCode"));
                        cancelInspection.setGroupDescription(childObject.getString("GroupDescription"));
                        cancelInspection.setPiServiceTypeId(childObject.getInt("PIServiceTypeID"));
                        cancelInspection.setProductName(childObject.getString("ProductName"));
                        cancelInspection.setProjectId(childObject.getInt("ProjectId"));
                        cancelInspection.setProjectName(childObject.getString("ProjectName"));
                        JSONArray correctiveJsonArray = childObject.getJSONArray("CorrectiveActions");
                        JSONArray correctiveGroupJsonArray = childObject.getJSONArray("CorrectiveActionsGroup");
                        // This loop variable shadows the count field, which stays untouched.
                        for (int count = 0; count < correctiveJsonArray.length(); count++) {
                            CorrectiveActions actions = new CorrectiveActions();
                            JSONObject correctiveObject = correctiveJsonArray.getJSONObject(count);
                            actions.setAttribute(correctiveObject.getString("Attribute1"));
                            // org.json represents a JSON null as JSONObject.NULL, whose
                            // equals(null) is true, so an explicit null maps to false here. A
                            // missing key still throws JSONException from get, and that fails the
                            // whole response.
                            if (!correctiveObject.get("IsDefault").equals(null)) {
                                actions.setDefault(correctiveObject.getBoolean("IsDefault"));
                            } else {
                                actions.setDefault(false);
                            }
                            actions.setDescription(correctiveObject.getString("Description"));
                            if (!correctiveObject.get("ParentId").equals(null)) {
                                actions.setParentId(correctiveObject.getLong("ParentId"));
                            } else {
                                actions.setParentId(0);
                            }
                            actions.setSubDescription(correctiveObject.getString("SubDescription"));
                            actions.setType(correctiveObject.getString("Type"));
                            if (!correctiveObject.get("Value").equals(null)) {
                                actions.setValue(correctiveObject.getLong("Value"));
                            } else {
                                actions.setValue(0);
                            }
                            correctiveActionsArrayList.add(actions);
                        }
                        for (int count2 = 0; count2 < correctiveGroupJsonArray.length(); count2++) {
                            CorrectiveActions actions2 = new CorrectiveActions();
                            JSONObject correctiveObject2 = correctiveGroupJsonArray.getJSONObject(count2);
                            actions2.setAttribute(correctiveObject2.getString("Attribute1"));
                            if (!correctiveObject2.get("IsDefault").equals(null)) {
                                actions2.setDefault(correctiveObject2.getBoolean("IsDefault"));
                            } else {
                                actions2.setDefault(false);
                            }
                            actions2.setDescription(correctiveObject2.getString("Description"));
                            // Group entries take their parent id from Category_ID, not ParentId.
                            if (!correctiveObject2.get("Category_ID").equals(null)) {
                                actions2.setParentId(correctiveObject2.getLong("Category_ID"));
                            } else {
                                actions2.setParentId(0);
                            }
                            actions2.setSubDescription(correctiveObject2.getString("SubDescription"));
                            actions2.setType(correctiveObject2.getString("Type"));
                            if (!correctiveObject2.get("Value").equals(null)) {
                                actions2.setValue(correctiveObject2.getLong("Value"));
                            } else {
                                actions2.setValue(0);
                            }
                            correctiveActionsGroupArrayList.add(actions2);
                        }
                        cancelInspection.setCorrectiveActionsList(correctiveActionsArrayList);
                        cancelInspection.setCorrectiveActionsGroupList(correctiveActionsGroupArrayList);
                    }
                    if (InspectionWebServices.this.progressDialog != null) {
                        InspectionWebServices.this.progressDialog.cancel();
                    }
                    communicator.onGetInspectionDeatis(cancelInspection);
                } catch (JSONException e) {
                    if (InspectionWebServices.this.progressDialog != null) {
                        InspectionWebServices.this.progressDialog.cancel();
                    }
                    communicator.onGetInspectionDeatis(null);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (InspectionWebServices.this.progressDialog != null) {
                    InspectionWebServices.this.progressDialog.cancel();
                }
                communicator.onGetInspectionDeatis(null);
            }
        }) {
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Volley reads the headers when it sends the request, so the token stored at
                // dispatch time is used. Without a stored token the header is an empty string.
                params.put("Authorization", InspectionWebServices.this.sharedPreferences.getString("Token", ""));
                return params;
            }

            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Volley grows the timeout by the multiplier on each retry, so 1.0 doubles it. The three
        // attempts wait 80 s, 160 s and 320 s, up to 560 s in all before the error listener runs.
        getCancelInspectionDetails.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // The network check comes after the request is built. Offline, the callback runs with null
        // before this method returns.
        if (!BaseFunction.checkNetworkConnection(this.context)) {
            if (this.progressDialog != null) {
                this.progressDialog.cancel();
            }
            communicator.onGetInspectionDeatis(null);
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.context, BaseFunction.noInternetMsg(this.context), 1).show();
            return;
        }
        this.requestQueue.add(getCancelInspectionDetails);
    }

    /**
     * Loads checklists for an entity: lookUpType carries ProductID and parentId carries EntityID.
     * The page index and record count are always sent as 0.
     */
    public void getAllChecklistItems(final String EntityID, int ProductID, final InspectionWebServiceCommunicator communicator) {
        String Message = BaseFunction.translateMessages(this.context, "msg_GettingChecklist");
        if (Message.isEmpty()) {
            Message = this.context.getResources().getString(R.string.msg_GettingChecklist);
        }
        // progressDialog must be non-null here; unlike getCancelInspectionDetails, this method
        // does not check it.
        this.progressDialog.setMessage(Message);
        this.progressDialog.show();
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This form needs a slash on both sides, so a URL that ends in "ProInspectorJson.svc"
        // without a trailing slash is left as is here.
        this.serviceUrl = this.serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        StringBuilder sb = new StringBuilder();
        sb.append(this.serviceUrl);
        sb.append("GetAllLookUpItemsForMultipleParent?clientId=");
        sb.append(MainActivity.ENTERPRISE_ID);
        sb.append("&languageId=");
        sb.append(MainActivity.LANGUAGE_ID);
        sb.append("&verticalId=");
        sb.append(MainActivity.VERTICAL_ID);
        sb.append("&userId=");
        sb.append(MainActivity.ACTIVE_USER_ID);
        sb.append("&lookUpType=");
        sb.append(ProductID);
        sb.append("&parentId=");
        sb.append(EntityID);
        sb.append("&filterCondition=&pageSize=");
        sb.append(PageSizeConstants.ALL_LOOKUP_ITEMS_MULTIPLE_PARENT_SIZE);
        sb.append("&pageIndex=0&recordCount=0");
        String urlGetCheckList = sb.toString();
        final StringRequest getChecklist = new StringRequest(0, urlGetCheckList, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    ArrayList<Checklist> checklistsList = new ArrayList<>();
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("GetAllLookUpItemsForMultipleParentResult");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Checklist checklist = new Checklist();
                        JSONObject innerObject = jsonArray.getJSONObject(i);
                        // Each lookup item's Value becomes the checklist id and its Description
                        // the name.
                        checklist.setChecklistId(innerObject.getInt("Value"));
                        checklist.setChecklistName(innerObject.getString("Description"));
                        checklistsList.add(checklist);
                    }
                    if (InspectionWebServices.this.progressDialog != null && InspectionWebServices.this.progressDialog.isShowing()) {
                        InspectionWebServices.this.progressDialog.dismiss();
                    }
                    Log.i("Checklist List", checklistsList.toString());
                    communicator.onCheckList(checklistsList);
                } catch (JSONException e) {
                    if (InspectionWebServices.this.progressDialog != null && InspectionWebServices.this.progressDialog.isShowing()) {
                        InspectionWebServices.this.progressDialog.dismiss();
                    }
                    Toast.makeText(InspectionWebServices.this.context, e.toString(), 1).show();
                    communicator.onCheckList(null);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(InspectionWebServices.this.context, error.toString(), 1).show();
                InspectionWebServices.this.progressDialog.cancel();
                communicator.onCheckList(null);
            }
        }) {
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", InspectionWebServices.this.sharedPreferences.getString("Token", ""));
                return params;
            }

            public String getBodyContentType() {
                return "application/json";
            }
        };
        getChecklist.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // Offline, the request is not queued and only the dialog and a message are handled.
        if (!BaseFunction.checkNetworkConnection(this.context)) {
            this.progressDialog.dismiss();
            Toast.makeText(this.context, BaseFunction.noInternetMsg(this.context), 1).show();
        } else {
            this.requestQueue.add(getChecklist);
        }
    }

    public void getAllComments(long inspectionId, String message, final InspectionWebServiceCommunicator communicator) {
        // The dialog is shown only for a non-empty message, but it is cancelled on every response.
        // Cancelling has no effect when the dialog was never shown.
        if (!message.isEmpty()) {
            this.progressDialog.setMessage(message);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
        // The list is created outside the listener. A JSONException part way through still hands
        // over the comments parsed so far, and a network error hands over an empty list, never
        // null.
        final List<Comments> commemtModels = new ArrayList<>();
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        this.serviceUrl = this.serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        StringBuilder sb = new StringBuilder();
        sb.append(this.serviceUrl);
        sb.append("GetWorkflowActivityComments?projectID=");
        sb.append(inspectionId);
        String urlGetAllComments = sb.toString();
        Log.i("URL check", urlGetAllComments);
        StringRequest getAllComments = new StringRequest(0, urlGetAllComments, new Response.Listener<String>() {
            public void onResponse(String response) {
                // A null response skips the callback but still closes the dialog.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both the result and its lstComments field are JSON encoded as strings,
                        // and each is parsed again.
                        JSONObject innerObject = new JSONObject(jsonObject.getString("GetWorkflowActivityCommentsResult"));
                        JSONArray innerArray = new JSONArray(innerObject.getString("lstComments"));
                        if (innerArray.length() > 0) {
                            for (int i = 0; i < innerArray.length(); i++) {
                                Comments comments = new Comments();
                                JSONObject lisObj = innerArray.getJSONObject(i);
                                comments.setActivityName(lisObj.getString("ActivityName"));
                                comments.setEmployeeName(lisObj.getString("EmployeeName"));
                                comments.setDate(lisObj.getString("ModifiedDate"));
                                comments.setObservation(lisObj.getString("Observation"));
                                comments.setEmployeeId(lisObj.getLong("EmployeeId"));
                                comments.setProjectId(inspectionId);
                                commemtModels.add(comments);
                            }
                        }
                        communicator.onCommentsRetrieved(commemtModels);
                    } catch (JSONException jsonException) {
                        communicator.onCommentsRetrieved(commemtModels);
                        Toast.makeText(InspectionWebServices.this.context, jsonException.getMessage(), 1).show();
                    }
                }
                InspectionWebServices.this.progressDialog.cancel();
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                InspectionWebServices.this.progressDialog.cancel();
                communicator.onCommentsRetrieved(commemtModels);
            }
        }) {
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", InspectionWebServices.this.sharedPreferences.getString("Token", ""));
                return params;
            }

            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Starting at 100 s with two retries, the timeouts run 100 s, 200 s and 400 s, up to 700 s
        // before onErrorResponse.
        getAllComments.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(this.context)) {
            this.progressDialog.dismiss();
            Toast.makeText(this.context, BaseFunction.noInternetMsg(this.context), 1).show();
        } else {
            this.requestQueue.add(getAllComments);
        }
    }

    /**
     * Same request as getAllComments but without a progress dialog. Null reaches the callback on a
     * parse error, an HTTP error or no network.
     */
    public void getAllCommentsOffline(long inspectionId, String message, final InspectionWebServiceCommunicator communicator) {
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        this.serviceUrl = this.serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        StringBuilder sb = new StringBuilder();
        sb.append(this.serviceUrl);
        sb.append("GetWorkflowActivityComments?projectID=");
        sb.append(inspectionId);
        String urlGetAllComments = sb.toString();
        Log.i("URL check", urlGetAllComments);
        StringRequest getAllComments = new StringRequest(0, urlGetAllComments, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.i("Comments Response", response);
                // A null response produces no callback at all.
                if (response != null) {
                    try {
                        // Here a parse failure yields null rather than a partial list, and no
                        // progress dialog is touched.
                        List<Comments> commemtModels = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject innerObject = new JSONObject(jsonObject.getString("GetWorkflowActivityCommentsResult"));
                        JSONArray innerArray = new JSONArray(innerObject.getString("lstComments"));
                        if (innerArray.length() > 0) {
                            for (int i = 0; i < innerArray.length(); i++) {
                                Comments comments = new Comments();
                                JSONObject lisObj = innerArray.getJSONObject(i);
                                comments.setActivityName(lisObj.getString("ActivityName"));
                                comments.setEmployeeName(lisObj.getString("EmployeeName"));
                                comments.setDate(lisObj.getString("ModifiedDate"));
                                comments.setObservation(lisObj.getString("Observation"));
                                comments.setEmployeeId(lisObj.getLong("EmployeeId"));
                                comments.setProjectId(inspectionId);
                                commemtModels.add(comments);
                            }
                        }
                        communicator.onCommentsRetrieved(commemtModels);
                    } catch (JSONException jsonException) {
                        communicator.onCommentsRetrieved(null);
                        Toast.makeText(InspectionWebServices.this.context, jsonException.getMessage(), 1).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                String message = BaseFunction.translateMessages(InspectionWebServices.this.context, "msg_ErrorWebService");
                if (message.isEmpty()) {
                    message = InspectionWebServices.this.context.getString(R.string.msg_ErrorWebService);
                }
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(InspectionWebServices.this.context, message + " " + error, 0).show();
                communicator.onCommentsRetrieved(null);
            }
        }) {
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", InspectionWebServices.this.sharedPreferences.getString("Token", ""));
                return params;
            }

            public String getBodyContentType() {
                return "application/json";
            }
        };
        getAllComments.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(this.context)) {
            Toast.makeText(this.context, BaseFunction.noInternetMsg(this.context), 1).show();
            communicator.onCommentsRetrieved(null);
            return;
        }
        this.requestQueue.add(getAllComments);
    }

    /**
     * Posts to GetBPMActivitiesExecutionBOM, stores the rows locally and reports them with the
     * server's total.
     */
    public void getBOMBPMActivitiesExecution(long BPMExecutionID, String Message, int PageSize, int PageIndex, int RecordCount, BOMCommunicator communicator) {
        // The callback is kept in a field and read only when the response arrives. A second call
        // before the first completes sends both results to the latest communicator.
        this.bomCommunicator = communicator;
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        this.serviceUrl = this.serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        StringBuilder sb = new StringBuilder();
        sb.append(this.serviceUrl);
        sb.append("GetBPMActivitiesExecutionBOM");
        String urlGetBOMExecution = sb.toString();
        JSONObject inspectionObject = new JSONObject();
        try {
            inspectionObject.put("BPMExecutionId", BPMExecutionID);
            inspectionObject.put("PageSize", PageSize);
            inspectionObject.put("PageIndex", PageIndex);
            inspectionObject.put("RecordCount", 0);
        } catch (JSONException e) {
        }
        // Method 1 is POST; the body carries the paging values as JSON.
        JsonObjectRequest getBOMExecution = new JsonObjectRequest(1, urlGetBOMExecution, inspectionObject, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                ArrayList<BillOfMaterials> billOfMaterialsArrayList = new ArrayList<>();
                int recordCount = 0;
                try {
                    // The response is reparsed from its string form. The result field is again a
                    // string holding a JSON array.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String jsonObjResult = jsonObject.getString("GetBPMActivitiesExecutionBOMResult");
                    Log.i("Response", String.valueOf(response));
                    // RecordCount comes from the top-level object, not from each row, and the same
                    // total is stamped on every item. If it is missing, the callback gets an empty
                    // list and 0.
                    recordCount = jsonObject.getInt("RecordCount");
                    JSONArray jsonArray = new JSONArray(jsonObjResult);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childObject = jsonArray.getJSONObject(i);
                        BillOfMaterials bomMaterials = new BillOfMaterials();
                        bomMaterials.setBOM_ID(childObject.getInt("ID"));
                        bomMaterials.setID_PI_BPMActivitiesExecution(childObject.getLong("ID_PI_BPMActivitiesExecution"));
                        bomMaterials.setUNSPSCCode(childObject.getString("UNSPSCCode"));
                        bomMaterials.setShortDescription(childObject.getString("ShortDescription"));
                        bomMaterials.setComponentDescription(childObject.getString("ComponentDescription"));
                        bomMaterials.setUsage(childObject.getString("Usage"));
                        bomMaterials.setLength(childObject.getString("Length"));
                        bomMaterials.setSection(childObject.getString("Section"));
                        bomMaterials.setPrice(childObject.getString("Price"));
                        bomMaterials.setImportData(childObject.getBoolean("IsImportData"));
                        bomMaterials.setOffline(false);
                        // getString turns a JSON null into the text "null", so that text is
                        // checked. When the key is absent or null, the creation date is left
                        // unset.
                        if (childObject.has("CreationDate") && !childObject.getString("CreationDate").equals("null")) {
                            bomMaterials.setCreationDate(childObject.getString("CreationDate"));
                        }
                        bomMaterials.setRecordCount(recordCount);
                        billOfMaterialsArrayList.add(bomMaterials);
                    }
                    // Rows are written to the local database before the callback. On a parse
                    // failure nothing is stored, but the callback still receives whatever was
                    // parsed, with recordCount possibly already read.
                    InspectionWebServices.this.inspectionSqlAdapter.insertBOMMasterBulkList(billOfMaterialsArrayList);
                    InspectionWebServices.this.bomCommunicator.getBOMBPMActivitiesExecution(billOfMaterialsArrayList, recordCount);
                } catch (JSONException e) {
                    InspectionWebServices.this.bomCommunicator.getBOMBPMActivitiesExecution(billOfMaterialsArrayList, recordCount);
                    Toast.makeText(InspectionWebServices.this.context, InspectionWebServices.this.context.getString(R.string.contactAdminstrator) + "   " + e, 1).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // On an HTTP error the communicator gets null and a count of 0. A parse error
                // instead passes a list.
                InspectionWebServices.this.bomCommunicator.getBOMBPMActivitiesExecution(null, 0);
                String message = BaseFunction.translateMessages(InspectionWebServices.this.context, "msg_ErrorWebService");
                if (message.isEmpty()) {
                    message = InspectionWebServices.this.context.getString(R.string.msg_ErrorWebService);
                }
                Toast.makeText(InspectionWebServices.this.context, message + " " + error, 0).show();
            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", InspectionWebServices.this.sharedPreferences.getString("Token", ""));
                return params;
            }
        };
        getBOMExecution.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // Offline, the request is not queued and the communicator is not called.
        if (!BaseFunction.checkNetworkConnection(this.context)) {
            this.progressDialog.dismiss();
            Toast.makeText(this.context, BaseFunction.noInternetMsg(this.context), 1).show();
        } else {
            this.requestQueue.add(getBOMExecution);
        }
    }
}
