package com.drameno.proinspector.Enterprise.Inspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and queues Volley GET requests for inspection details and lookup items, and reports
 * results through the communicator passed into each call. All calls share one progress dialog, one
 * request queue and one base URL field, so each call changes serviceUrl for the calls after it.
 */
public class InspectionWebServices {
    public final Context context;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public ProgressDialog progressDialog;

    public ProgressDialog progressDialog2;
    public RequestQueue requestQueue;
    public String serviceUrl;

    public final SharedPreferences preferences;
    public InspectionWebServiceCommunicator inspectionCommunicator;
    public InspectionEquipmentCommunicator equipmentCommunicator;
    public final ArrayList items = new ArrayList<>();
    public BOMCommunicator bomCommunicator;
    public UpdateHoldCloneInspection updateHoldCloneInspection;

    /**
     * Requests one page of workflow execution rows for a project and passes them to
     * onInspectionDetailSuccess on the communicator given here. That communicator also replaces
     * inspectionCommunicator.
     */
    public void getInspectionsDetails(final long clientId, final long verticalId, final long languageId, final long projectId,
                                      final long userId, final int pageSize, final int pageIndex, final int recordCount,
                                      final String message, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        // An empty message skips the dialog. The message must not be null.
        if (!message.isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        inspectionCommunicator = inspectionWebServiceCommunicator;
        this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Switches the stored base URL to the V1 service for this call and writes it back into the
        // shared field, so a later getItems starts from the V1 form and has to swap it back. A URL
        // that already holds "ProInspectorJsonV1.svc" does not match this pattern, so running the
        // call twice leaves it unchanged.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        final StringBuilder url = new StringBuilder();
        url.append(serviceUrl)
                .append("GetInspectionDetails?clientId=")
                .append(clientId)
                .append("&languageId=")
                .append(languageId)
                .append("&verticalId=")
                .append(verticalId)
                .append("&userId=")
                .append(userId)
                .append("&projectID=")
                .append(projectId)
                .append("&pageSize=")
                .append(pageSize)
                .append("&pageIndex=")
                .append(pageIndex)
                .append("&recordCount=")
                .append(recordCount);
        final String myUrl = url.toString();
        Log.i("URL check", myUrl);
        StringRequest webServiceCallForGettingScheduledInspections = new StringRequest(Request.Method.GET,
                myUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String strJson = json
                            .getString("GetInspectionDetailsResult");

                    Log.i("Response", String.valueOf(response));
                    // The result field holds the array as a JSON string, not an array, so it is
                    // read with getString and then parsed a second time. getItems reads its result
                    // directly as an array.
                    final JSONArray array = new JSONArray(strJson);
                    final ArrayList<WorkflowExecutionDetails> inspectionsList = new ArrayList<WorkflowExecutionDetails>();

                    for (int i = 0; i < array.length(); i++) {
                        final WorkflowExecutionDetails workflowExecutionDetails = new WorkflowExecutionDetails();
                        final JSONObject inspection = array
                                .getJSONObject(i);
                        workflowExecutionDetails.setActive(inspection
                                .getBoolean("hdn_Active"));
                        workflowExecutionDetails.setPhaseType(inspection
                                .getString("hdn_Type"));
                        workflowExecutionDetails
                                .setActivityStatusId(inspection
                                        .getLong("hdn_ActivityStatusId"));
                        workflowExecutionDetails.setActivityStatus(inspection
                                .getString("hdn_ActivityStatus"));
                        workflowExecutionDetails.setActivityType(inspection.getString("hdn_ActivityType"));
                        workflowExecutionDetails.setActivityStatusCode(inspection.getString("hdn_ActivityStatusCode").trim());
                        workflowExecutionDetails.setLabel1(inspection.getString("LTE_INSPDETAILS_Label1"));
                        workflowExecutionDetails.setLabel2(inspection.getString("LTE_INSPDETAILS_Label2"));
                        workflowExecutionDetails.setLabel3(inspection.getString("LTE_INSPDETAILS_Label3"));
                        workflowExecutionDetails.setLabel4(inspection.getString("LTE_INSPDETAILS_Label4"));
                        workflowExecutionDetails.setSortOrder(inspection.getInt("hdn_SortOrder"));
                        workflowExecutionDetails.setActivityId(inspection.getInt("hdn_ActivityID"));
                        workflowExecutionDetails.setStartDate(inspection.getString("hdn_StartDate"));
                        workflowExecutionDetails.setBpmExecutionId(inspection.getLong("hdn_BPMExecutionID"));
                        workflowExecutionDetails.setInitiatorDetails(inspection.getString("hdn_InitiatorDetails"));
                        workflowExecutionDetails.setSortOrder(inspection.getInt("hdn_SortOrder"));
                        workflowExecutionDetails.setActivityId(inspection.getInt("hdn_ActivityID"));
                        workflowExecutionDetails.setStartDate(inspection.getString("hdn_StartDate"));
                        workflowExecutionDetails.setBpmExecutionId(inspection.getLong("hdn_BPMExecutionID"));
                        if (inspection.has("hdn_SignNotRequired")) {
                            // In org.json an explicit JSON null is JSONObject.NULL, and its
                            // equals(null) is true, so this test separates a null value from a
                            // real one. A null here means no signature is required. When the key
                            // is absent, the field keeps its default.
                            if (!inspection.get("hdn_SignNotRequired").equals(null))
                                workflowExecutionDetails.setSignNotRequired(inspection.getBoolean("hdn_SignNotRequired"));
                            else
                                workflowExecutionDetails.setSignNotRequired(true);
                        }
                        if (inspection.has("hdn_IsCommentsMandatory")) {
                            if (!inspection.get("hdn_IsCommentsMandatory").equals(null))
                                workflowExecutionDetails.setCommentmandatory(inspection.getBoolean("hdn_IsCommentsMandatory"));
                            else
                                workflowExecutionDetails.setCommentmandatory(false);
                        }
                        // These keys have no has() check. If one is missing, get throws, the whole
                        // page goes to the catch block, and no rows reach the callback. An
                        // explicit null maps to 0.
                        if (!inspection.get("hdn_ExecutionID").equals(null))
                            workflowExecutionDetails.setExecutionId(inspection
                                    .getLong("hdn_ExecutionID"));
                        else
                            workflowExecutionDetails.setExecutionId(0);
                        if (!inspection.get("hdn_AllocatedTo").equals(null))
                            workflowExecutionDetails
                                    .setAllocatedTo(inspection
                                            .getLong("hdn_AllocatedTo"));
                        else
                            workflowExecutionDetails.setAllocatedTo(0);
                        if (!inspection.get("hdn_ObjectID").equals(null))
                            workflowExecutionDetails.setObjectId(inspection
                                    .getLong("hdn_ObjectID"));
                        else
                            workflowExecutionDetails.setObjectId(0);
                        if (!inspection.get("hdn_ScheduleID").equals(null))
                            workflowExecutionDetails.setScheduleId(inspection
                                    .getLong("hdn_ScheduleID"));
                        else
                            workflowExecutionDetails.setScheduleId(0);
                        if (!inspection.get("hdn_ChecklistID").equals(null))
                            workflowExecutionDetails.setCheckListId(inspection
                                    .getInt("hdn_ChecklistID"));
                        else
                            workflowExecutionDetails.setCheckListId(0);
                        // For type "P" activities the phase id comes from the activity id. For
                        // phase type "T" it comes from hdn_PhaseID. When both hold, the "T" value
                        // wins because it is set second, and when neither holds the phase id is
                        // not set. Only the phase type is trimmed before the comparison.
                        if (workflowExecutionDetails.getActivityType().equalsIgnoreCase("P")) {
                            workflowExecutionDetails.setPhaseId(inspection.getInt("hdn_ActivityID"));
                        }
                        if (workflowExecutionDetails.getPhaseType().trim().equalsIgnoreCase("T")) {
                            workflowExecutionDetails.setPhaseId(inspection.getInt("hdn_PhaseID"));
                        }
                        // A JSON null observation is stored as the text "null", because getString
                        // converts it.
                        if (inspection.has("hdn_Observations")) {
                            workflowExecutionDetails.setComments(inspection.getString("hdn_Observations"));
                        } else
                            workflowExecutionDetails.setComments("");

                        // There is no null check here, so a JSON null makes getBoolean throw and
                        // the whole page fails.
                        if (inspection.has("hdn_IsShowAlternateText")) {
                            workflowExecutionDetails.setShowAlternateText(inspection.getBoolean("hdn_IsShowAlternateText"));
                        } else
                            workflowExecutionDetails.setShowAlternateText(false);

                        if (inspection.has("hdn_IsEnable")) {
                            if (!inspection.get("hdn_IsEnable").equals(null))
                                workflowExecutionDetails.setIsEnable(inspection.getInt("hdn_IsEnable"));
                            else
                                workflowExecutionDetails.setIsEnable(0);
                        }

                        // The flag is passed through unchanged. An absent or null value leaves the
                        // field at its default.
                        if (inspection.has("hdn_TaskNotRequired")) {
                            if (!inspection.get("hdn_TaskNotRequired").equals(null))
                                workflowExecutionDetails.setTaskRequired(inspection.getBoolean("hdn_TaskNotRequired"));
                        }

                        if (inspection.has("hdn_IsCancelEnable")) {
                            if (!inspection.get("hdn_IsCancelEnable").equals(null))
                                workflowExecutionDetails.setIsCancelEnable(inspection.getInt("hdn_IsCancelEnable"));
                            else
                                workflowExecutionDetails.setIsCancelEnable(0);
                        }

                        if (inspection.has("hdn_IsReviewAll")) {
                            if (!inspection.get("hdn_IsReviewAll").equals(null))
                                workflowExecutionDetails.setReviewAll(inspection.getBoolean("hdn_IsReviewAll"));
                            else
                                workflowExecutionDetails.setReviewAll(false);
                        } else
                            workflowExecutionDetails.setReviewAll(false);

                        if (inspection.has("hdn_Showresult")) {
                            if (!inspection.get("hdn_Showresult").equals(null))
                                workflowExecutionDetails.setShowResult(inspection.getBoolean("hdn_Showresult"));
                            else
                                workflowExecutionDetails.setShowResult(false);
                        } else
                            workflowExecutionDetails.setShowResult(false);

                        if (inspection.has("hdn_IsAudit")) {
                            if (!inspection.get("hdn_IsAudit").equals(null))
                                workflowExecutionDetails.setIsAudit(inspection.getInt("hdn_IsAudit"));
                            else
                                workflowExecutionDetails.setIsAudit(0);
                        }

                        if (inspection.has("hdn_ChangeActivityUsers")) {
                            if (!inspection.get("hdn_ChangeActivityUsers").equals(null))
                                workflowExecutionDetails.setChangeActivityUsers(inspection.getInt("hdn_ChangeActivityUsers"));
                            else
                                workflowExecutionDetails.setChangeActivityUsers(0);
                        } else
                            workflowExecutionDetails.setChangeActivityUsers(0);

                        // An absent or null value leaves the employee ids unset. The accept and
                        // reject labels below follow the same rule.
                        if (inspection.has("hdn_EmployeeId")) {
                            if (!inspection.get("hdn_EmployeeId").equals(null))
                                workflowExecutionDetails.setEmpIds(inspection.getString("hdn_EmployeeId"));
                        }

                        if (inspection.has("hdn_IsLocked")) {
                            if (!inspection.get("hdn_IsLocked").equals(null))
                                workflowExecutionDetails.setLocked(inspection.getInt("hdn_IsLocked"));
                            else
                                workflowExecutionDetails.setLocked(0);
                        } else
                            workflowExecutionDetails.setLocked(0);

                        if (inspection.has("hdn_IsAllowToChangeResponse")) {
                            if (!inspection.get("hdn_IsAllowToChangeResponse").equals(null))
                                workflowExecutionDetails.setAllowToChangeResponse(inspection.getBoolean("hdn_IsAllowToChangeResponse"));
                            else
                                workflowExecutionDetails.setAllowToChangeResponse(false);
                        } else
                            workflowExecutionDetails.setAllowToChangeResponse(false);

                        if (inspection.has("hdn_AcceptLabelDescription")) {
                            if (!inspection.get("hdn_AcceptLabelDescription").equals(null))
                                workflowExecutionDetails.setAcceptLabelDescription(inspection.getString("hdn_AcceptLabelDescription"));
                        }
                        if (inspection.has("hdn_RejectLabelDescription")) {
                            if (!inspection.get("hdn_RejectLabelDescription").equals(null))
                                workflowExecutionDetails.setRejectLabelDescription(inspection.getString("hdn_RejectLabelDescription"));
                        }

                        if (inspection.has("hdn_IsAllowMultipleUsers")) {
                            if (!inspection.get("hdn_IsAllowMultipleUsers").equals(null))
                                workflowExecutionDetails.setAllowMultipleUsers(inspection.getBoolean("hdn_IsAllowMultipleUsers"));
                            else
                                workflowExecutionDetails.setAllowMultipleUsers(false);
                        } else
                            workflowExecutionDetails.setAllowMultipleUsers(false);

                        if (inspection.has("BOMNotRequired")) {
                            // These keys are tested through getString, which turns a JSON null
                            // into the text "null", so a real string "null" is treated the same
                            // way. An absent or null value means not required, and the file and
                            // layout names fall back to "".
                            if (!inspection.getString("BOMNotRequired").equals("null"))
                                workflowExecutionDetails.setBomNotRequired(inspection.getBoolean("BOMNotRequired"));
                            else
                                workflowExecutionDetails.setBomNotRequired(true);
                        } else
                            workflowExecutionDetails.setBomNotRequired(true);
                        if (inspection.has("LayoutNotRequired")) {
                            if (!inspection.getString("LayoutNotRequired").equals("null"))
                                workflowExecutionDetails.setLayoutNotRequired(inspection.getBoolean("LayoutNotRequired"));
                            else
                                workflowExecutionDetails.setLayoutNotRequired(true);
                        } else
                            workflowExecutionDetails.setLayoutNotRequired(true);
                        if (inspection.has("BOMFileName")) {
                            if (!inspection.getString("BOMFileName").equals("null"))
                                workflowExecutionDetails.setBomFileName(inspection.getString("BOMFileName").trim());
                            else
                                workflowExecutionDetails.setBomFileName("");
                        } else
                            workflowExecutionDetails.setBomFileName("");

                        if (inspection.has("Layout")) {
                            if (!inspection.getString("Layout").equals("null"))
                                workflowExecutionDetails.setLayout(inspection.getString("Layout").trim());
                            else
                                workflowExecutionDetails.setLayout("");
                        } else
                            workflowExecutionDetails.setLayout("");
                        if (inspection.has("OutputLayout")) {
                            if (!inspection.getString("OutputLayout").equals("null"))
                                workflowExecutionDetails.setOutputLayout(inspection.getString("OutputLayout").trim());
                            else
                                workflowExecutionDetails.setOutputLayout("");
                        } else
                            workflowExecutionDetails.setOutputLayout("");

                        // The project id comes from the request, not the response, so every row on
                        // this page carries the caller's project.
                        workflowExecutionDetails.setProjectId(projectId);

                        if (inspection.has("hdn_IsAllowClone")) {
                            if (!inspection.get("hdn_IsAllowClone").equals(null))
                                workflowExecutionDetails.setAllowClone(inspection.getBoolean("hdn_IsAllowClone"));
                            else
                                workflowExecutionDetails.setAllowClone(false);
                        }


                        inspectionsList.add(workflowExecutionDetails);
                    }
                    // The dialog closes before the list is handed over. An empty array still
                    // produces a callback, with an empty list.
                    if (progressDialog != null
                            && progressDialog.isShowing())
                        progressDialog.cancel();
                    inspectionWebServiceCommunicator
                            .onInspectionDetailSuccess(inspectionsList);
                } catch (JSONException e) {

                    if (progressDialog != null
                            && progressDialog.isShowing())
                        progressDialog.cancel();
                    // A parse failure shows the contact-administrator text with the exception
                    // appended and makes no callback.
                    Toast.makeText(
                            context,
                            context.getResources().getString(
                                    R.string.contactAdminstrator)
                                    + "   " + e, Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only hides the dialog, and the communicator gets no
                // callback.
                if (progressDialog != null
                        && progressDialog.isShowing())
                    progressDialog.cancel();
            }

        }) {
            // The JSON content type is declared even though a GET carries no body.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The stored token is sent as-is in the Authorization header. If no token is
                // stored, an empty header is sent.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        // The timeout is 80000 ms with 2 retries. The default backoff multiplier of 1 doubles the
        // timeout on each retry, so the attempts wait 80 s, 160 s and 320 s, up to about 560 s in
        // all.
        webServiceCallForGettingScheduledInspections.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // When offline, the request is built but never queued. The dialog, possibly already
        // showing, is passed to Int_checkIfExpired with case 1.
        if (!BaseFunction.checkNetworkConnection(context)) {
            int signoOutCase = 1;
            Toast.makeText(context, context.getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();
            Int_checkIfExpired(progressDialog, context, false, signoOutCase);

        } else {
            requestQueue.add(webServiceCallForGettingScheduledInspections);

        }

    }

    /**
     * Requests one page of lookup items of the given type under parentId, using the enterprise,
     * language, vertical and user ids held statically in MainActivity. What reaches the
     * communicator depends on lookUpType.
     */
    public void getItems(final long parentId, final int lookUpType, boolean showProgress, final int pageIndex, final String searchItem, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        if (showProgress) {
            String progressToshow = "";
            // An empty translation falls back to the bundled string resource.
            progressToshow = BaseFunction.translateMessages(context, "msg_GettingChecklist");
            if (progressToshow.equals("")) {
                progressToshow = context.getResources().getString(R.string.msg_GettingChecklist);
            }
            progressDialog.setMessage(progressToshow);
            progressDialog.show();
        }
        // The stored URL is reloaded only when the field is empty. Otherwise the value the
        // previous call left is reused, whether or not it is the V1 form.
        if (serviceUrl.isEmpty())
            this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Reverses the V1 switch made by getInspectionsDetails on the shared field. This pattern
        // needs the surrounding slashes, so a base URL without a slash before the service name
        // stays on V1.
        serviceUrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/");

        StringBuilder builder = new StringBuilder();
        String url = builder.append(serviceUrl).append("GetAllLookUpItems?clientId=").append(MainActivity.ENTERPRISE_ID)
                .append("&languageId=").append(MainActivity.LANGUAGE_ID)
                .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                .append("&userId=").append(MainActivity.ACTIVE_USER_ID)
                .append("&lookUpType=").append(lookUpType)
                .append("&parentId=").append(parentId)
                .append("&filterCondition=").append(searchItem)
                .append("&pageSize=").append(PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE)
                .append("&pageIndex=").append(pageIndex)
                .append("&recordCount=").append(0).toString();

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject json = new JSONObject(response);
                    final JSONArray arrayList = json
                            .getJSONArray("GetAllLookUpItemsResult");


                    // Type 81 also reads Attribute1 into the carga value. The 114 test below
                    // starts a new if, so type 81 also runs that test's else branch after its
                    // callback.
                    if (lookUpType == 81) {
                        final ArrayList<Checklist> checkListArray = new ArrayList<Checklist>();
                        for (int i = 0; i < arrayList.length(); i++) {
                            Checklist checklist = new Checklist();
                            final JSONObject jsonObject = arrayList.getJSONObject(i);
                            checklist.setChecklistId(jsonObject.getInt("Value"));
                            checklist.setChecklistName(jsonObject.getString("Description"));
                            checklist.setCargaValue(jsonObject.getString("Attribute1"));
                            checkListArray.add(checklist);
                        }

                        Log.i("Checklist List", checkListArray.toString());
                        inspectionWebServiceCommunicator.onCheckList(checkListArray);

                    }

                    // Type 114 carries only the id and the name of each checklist.
                    if (lookUpType == 114) {
                        final ArrayList<Checklist> checkListArray = new ArrayList<Checklist>();
                        for (int i = 0; i < arrayList.length(); i++) {
                            Checklist checklist = new Checklist();
                            final JSONObject jsonObject = arrayList.getJSONObject(i);
                            checklist.setChecklistId(jsonObject.getInt("Value"));
                            checklist.setChecklistName(jsonObject.getString("Description"));
                            checkListArray.add(checklist);
                        }

                        Log.i("Checklist List", checkListArray.toString());
                        inspectionWebServiceCommunicator.onCheckList(checkListArray);

                    } else {

                        // Every other type parses each row into a Lookup. The only callback
                        // reached on this path is the "ok" for type 113.
                        for (int i = 0; i < arrayList.length(); i++) {
                            Lookup currentItem = new Lookup();
                            final JSONObject jsonObject = arrayList.getJSONObject(i);

                            // Each of these keys must be present, because get throws on a missing
                            // key and sends the response to the catch block. A JSON null leaves
                            // that field unset.
                            if (!jsonObject.get("Attribute1").equals(null))
                                currentItem.setAttribute1(jsonObject.getString("Attribute1"));

                            if (!jsonObject.get("Description").equals(null))
                                currentItem.setDescription(jsonObject.getString("Description"));
                            if (!jsonObject.get("Value").equals(null))
                                currentItem.setValue(jsonObject.getInt("Value"));
                            if (!jsonObject.get("SubDescription").equals(null))
                                currentItem.setSubDescription(jsonObject.getString("SubDescription"));
                            if (!jsonObject.get("IsDefault").equals(null))
                                currentItem.setDefault(jsonObject.getBoolean("IsDefault"));
                            if (!jsonObject.get("ParentId").equals(null))
                                currentItem.setParentId(jsonObject.getInt("ParentId"));
                            if (!jsonObject.get("SubId").equals(null))
                                currentItem.setSubId(jsonObject.getInt("SubId"));
                            if (!jsonObject.get("Type").equals(null))
                                currentItem.setType(jsonObject.getString("Type"));

                        }
                        if (lookUpType == 113) {
                            inspectionWebServiceCommunicator.onCreateInspectionSucess("ok");
                        }

                    }
                    // Success and parse failures dismiss the dialog. The error path cancels it
                    // instead, which also fires any cancel listener.
                    if (progressDialog != null
                            && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (JSONException e) {
                    if (progressDialog != null
                            && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG)
                            .show();
                    // Only type 81 callers receive null to mark a failure. Other types get just
                    // the toast.
                    if (lookUpType == 81) {
                        inspectionWebServiceCommunicator.onCheckList(null);
                    }
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                        // This cancels the dialog without the null and isShowing checks used on
                        // the other paths.
                        progressDialog.cancel();
                        if (lookUpType == 81) {
                            inspectionWebServiceCommunicator.onCheckList(null);
                        }
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            int signoOutCase = 1;
            Toast.makeText(context, context.getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();
            Int_checkIfExpired(progressDialog, context, false, signoOutCase);

        } else {
            requestQueue.add(stringRequest);

        }

    }


}
