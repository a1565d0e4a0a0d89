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
import com.android.volley.toolbox.JsonObjectRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds the shared state for inspection web-service calls. The caller assigns the
 * public fields, and requestQueue, serviceUrl and progressDialog must be set before getMyTaskList
 * runs.
 */
public class InspectionWebServices {
    public final SharedPreferences preferences;
    public RequestQueue requestQueue;
    public String serviceUrl;
    public ProgressDialog progressDialog;
    public final Context context;
    public final InspectionSQLAdapter inspectionSqlAdapter;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;
    public ProgressDialog progressDialog2;
    public GetAllPreviousInspectionsReportCommunicator previousInspectionsReportCommunicator;
    public BOMCommunicator bomCommunicator;


    // Fetches the current user's inspection task list from the server, builds the request filters
    // and maps each returned record onto a task object.
    public void getMyTaskList(final long entityID, final long establishmentId, final long productID,
                              final int checkListID, final int pageSize, final int pageIndex,
                              final long recordCount, final String displayMessage,
                              final Filter filter, final boolean isRecentTask, final InspectionWebServiceCommunicator myTaskCommunicator) {

        // displayMessage must not be null. An empty message skips the dialog, and any other
        // message requires progressDialog to be set.
        if (!displayMessage.isEmpty()) {
            progressDialog.setMessage(displayMessage);
            progressDialog.show();
        }

        // serviceUrl must not be null. An empty value is loaded from the stored service URL
        // preference, and the result stays in the field for later calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }


        // The URL is rewritten to the V1 endpoint before any method name is appended. Because
        // serviceUrl is a field, the rewrite persists for later calls. Calling this again leaves
        // the URL unchanged, since "/ProInspectorJsonV1.svc/" does not contain
        // "/ProInspectorJson.svc/".
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");


        String taskurl = serviceUrl + "GetMyInspectionsList";
        Log.i("URL check", taskurl);

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonInspectionFilter = new JSONObject();
        try {
            Calendar cal = Calendar.getInstance();
            String filterInterval = preferences.getString("DateFilterInterval", "");
            int filterStartvalue = preferences.getInt("DateFilterStartvalue", 0);
            int filterEndvalue = preferences.getInt("DateFilterEndvalue", 0);

            String startDate = "";
            String endDate = "";

            // Recent-task mode uses today's date for both start and end. Adding zero days leaves
            // the calendar unchanged. The month is passed as Calendar gives it, which is
            // zero-based (January is 0).
            if (isRecentTask) {
                cal.add(Calendar.DAY_OF_YEAR, 0);
                startDate = setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

            } else {
                // Otherwise the date range comes from the saved interval preferences. Their
                // defaults are "" and 0 when nothing has been saved.
                startDate = BaseFunction.setStartDate(null, filterInterval, filterStartvalue, filterEndvalue);
            }

            if (isRecentTask) {
                cal.add(Calendar.DAY_OF_YEAR, 0);
                endDate = setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
            } else {
                endDate = BaseFunction.setEndDate(null, filterInterval, filterStartvalue, filterEndvalue);
            }

            // A non-null filter's own dates take priority over the computed range. Each missing
            // filter field is sent as "" so the server always receives every key.
            if (filter != null) {
                if (filter.getStartDate() != null) {
                    jsonInspectionFilter.put("StartDate", filter.getStartDate());
                } else {
                    jsonInspectionFilter.put("StartDate", startDate);
                }

                if (filter.getEndDate() != null) {
                    jsonInspectionFilter.put("EndDate", filter.getEndDate());
                } else {
                    jsonInspectionFilter.put("EndDate", endDate);
                }

                if (filter.getCommonFilter() != null) {
                    jsonInspectionFilter.put("commonFilter", filter.getCommonFilter());
                } else {
                    jsonInspectionFilter.put("commonFilter", "");
                }

                if (filter.getObjectsIds() != null) {
                    jsonInspectionFilter.put("objectIds", filter.getObjectsIds());
                } else {
                    jsonInspectionFilter.put("objectIds", "");
                }


                // Statuses are joined into a quoted, parenthesised list. For example,
                // ["A","B","C"] becomes "('A','B','C')" and ["A"] becomes "('A')". A null or empty
                // list sends "".
                List<String> statusarray = filter.getInspectionStatus();

                if (statusarray != null) {
                    if (filter.getInspectionStatus().size() > 0) {
                        String inspectionStatusString = null;
                        for (int i = 0; i < filter.getInspectionStatus().size(); i++) {
                            if (filter.getInspectionStatus().size() == 1) {
                                inspectionStatusString = "('" + filter.getInspectionStatus().get(i) + "')";
                            } else if (i == 0) {
                                inspectionStatusString = "('" + filter.getInspectionStatus().get(i) + "','";
                            } else if (i == filter.getInspectionStatus().size() - 1) {

                                inspectionStatusString = inspectionStatusString + filter.getInspectionStatus().get(i) + "')";
                            } else {

                                inspectionStatusString = inspectionStatusString + filter.getInspectionStatus().get(i) + "','";
                            }
                        }
                        jsonInspectionFilter.put("inspectionStatus", inspectionStatusString);
                    } else {
                        jsonInspectionFilter.put("inspectionStatus", "");
                    }
                } else {
                    jsonInspectionFilter.put("inspectionStatus", "");
                }


                // Checklist ids are comma-joined without quotes. For example, ["4","7","9"]
                // becomes "4,7,9" and ["4"] becomes "4". A null or empty list sends "".
                List<String> checkListIdArray = filter.getChecklistsId();

                if (checkListIdArray != null) {
                    if (filter.getChecklistsId().size() > 0) {
                        String checklistIDString = null;
                        for (int i = 0; i < filter.getChecklistsId().size(); i++) {
                            if (filter.getChecklistsId().size() == 1) {
                                checklistIDString = filter.getChecklistsId().get(i);
                            } else if (i == 0) {
                                checklistIDString = filter.getChecklistsId().get(i) + ",";
                            } else if (i == filter.getChecklistsId().size() - 1) {
                                checklistIDString = checklistIDString + filter.getChecklistsId().get(i);
                            } else {
                                checklistIDString = checklistIDString + filter.getChecklistsId().get(i) + ",";
                            }
                        }
                        jsonInspectionFilter.put("checklistID", checklistIDString);
                    } else {
                        jsonInspectionFilter.put("checklistID", "");
                    }
                } else {
                    jsonInspectionFilter.put("checklistID", "");
                }




                List<String> productListArray = filter.getProductList();

                if (productListArray != null) {
                    if (filter.getProductList().size() > 0) {
                        String productFilterString = null;
                        for (int i = 0; i < filter.getProductList().size(); i++) {


                            // A single-item product list holding "0" (spaces trimmed) sends "" as
                            // the product filter. A "0" inside a longer list is kept as is, so
                            // ["0","5"] becomes "0,5".
                            if (filter.getProductList().size() == 1) {
                                if (filter.getProductList().get(i).trim().equals("0"))
                                    productFilterString = "";
                                else
                                    productFilterString = filter.getProductList().get(i);

                            } else if (i == 0) {
                                productFilterString = filter.getProductList().get(i) + ",";

                            } else if (i == filter.getProductList().size() - 1) {
                                productFilterString = productFilterString + filter.getProductList().get(i);
                            } else {
                                productFilterString = productFilterString + filter.getProductList().get(i) + ",";
                            }
                        }
                        jsonInspectionFilter.put("productID", productFilterString);
                    } else {
                        jsonInspectionFilter.put("productID", "");
                    }
                } else {
                    jsonInspectionFilter.put("productID", "");
                }


                jsonInspectionFilter.put("isShowClosedInspection", filter.getIsShowClosedInspection());

            } else {

                // With no filter, the request sends the computed range, empty filters, and "0" for
                // closed inspections.
                jsonInspectionFilter.put("StartDate", startDate);
                jsonInspectionFilter.put("EndDate", endDate);
                jsonInspectionFilter.put("commonFilter", "");
                jsonInspectionFilter.put("isShowClosedInspection", "0");
                jsonInspectionFilter.put("inspectionStatus", "");
                jsonInspectionFilter.put("checklistID", "");
                jsonInspectionFilter.put("productID","");

            }

            jsonObject.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonObject.put("languageId", MainActivity.LANGUAGE_ID);
            jsonObject.put("verticalId", MainActivity.VERTICAL_ID);
            // The active user is sent as both userID and inspectorID.
            jsonObject.put("userID", MainActivity.ACTIVE_USER_ID);
            jsonObject.put("inspectorID", MainActivity.ACTIVE_USER_ID);

            jsonObject.put("entityID", entityID);
            jsonObject.put("establishmentID", establishmentId);

            jsonObject.put("productId", productID);

            jsonObject.put("checklistID", checkListID);
            // Recent-task mode always asks for 3 records and ignores the pageSize argument.
            if (isRecentTask) {
                jsonObject.put("pageSize", 3);
            } else {
                jsonObject.put("pageSize", pageSize);
            }
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("recordCount", recordCount);
            jsonObject.put("inspectionFilters", jsonInspectionFilter);
            System.out.println("--- objectToSend : " + jsonObject);
        } catch (JSONException e) {

        }
        // Volley delivers both listeners on the main thread, which the Toast and dialog calls
        // below rely on.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, taskurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("GetMyInspectionsList", response.toString());
                String msg = "";

                // A lost connection only shows a warning here. Parsing of the response that did
                // arrive continues.
                if (!BaseFunction.checkNetworkConnection(context)) {
                    msg = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
                    if (msg.equals("")) {
                        Toast.makeText(context, R.string.msg_noInternet, Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                }

                // The dialog is closed before parsing so it does not stay up on any of the return
                // paths below.
                if (progressDialog != null)
                    progressDialog.cancel();
                try {
                    // The server reports failures inside a normal response body by including
                    // "ErrorCode". In that case the message is shown and the method returns
                    // without calling myTaskCommunicator, so callers get no callback for this
                    // outcome. A missing "Message" key throws and falls into the catch below.
                    if (response.has("ErrorCode")) {
                        if (progressDialog != null)
                            progressDialog.cancel();
                        Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    String taskArray = response.getString("GetMyInspectionsListResult");

                    // An empty result is detected by comparing the text with "[]". In that case
                    // the callback gets an empty list and a count of 0, without reading the
                    // server's recordCount.
                    if (!response.get("GetMyInspectionsListResult").toString().equals("[]")) {

                        List<Inspection> inspectionListLocal = inspectionSqlAdapter.getLocalInspectionsList();
                        List<Inspection> inspectionList;
                        ArrayList<MyTask> myTasks = new ArrayList<MyTask>();
                        // This local recordCount shadows the parameter. The parameter only goes
                        // into the request body, and the callback receives the server's total.
                        int recordCount = response.getInt("recordCount");
                        JSONArray jsonArray = new JSONArray(taskArray);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // This jsonObject is the current record and shadows the request body
                            // of the same name.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // org.json reads a JSON null back as the text "null" through
                            // getString. So bpmDefId stays 0 unless the key exists and holds a
                            // real value, and 0 disables both the progress update and the BPM
                            // branch of the local match.
                            long bpmDefId = 0l;
                            if (jsonObject.has("hdn_BPMDefId"))
                                if (!jsonObject.getString("hdn_BPMDefId").equals("null")) {

                                    bpmDefId = jsonObject.getLong("hdn_BPMDefId");
                                }

                            {
                                // This local list is queried again for every record. When a record
                                // has bpmDefId > 0, every inspection with the same project id gets
                                // the server's progress and schedule code written back to the
                                // database. This happens before the local-match test below, so it
                                // applies whether or not the record later becomes a task.
                                inspectionList = inspectionSqlAdapter.getCreateInspectionsList(productID, String.valueOf(entityID), filter != null ? filter.getCommonFilter() : "", false, false, false);

                                for (int l = 0; l < inspectionList.size(); l++) {
                                    if (inspectionList.get(l).getProjectId() == jsonObject.getLong("hdn_ProjectID") && bpmDefId > 0) {
                                        inspectionList.get(l).setActivityProgress(jsonObject.getString("hdn_ActivityProgress"));
                                        inspectionList.get(l).setInspectionCode(jsonObject.getString("hdn_ScheduleCode"));
                                        inspectionSqlAdapter.updateInspectionProgress(inspectionList.get(l));
                                    }
                                }
                                // A record is listed as a task only if no local inspection matches it
                                boolean isLocalInspection = false;
                                // A record counts as local when its project id equals a local
                                // inspection's project id and either it has a BPM definition
                                // (bpmDefId > 0) or the local inspection id equals the record's
                                // hdn_ScheduleID as text. Matched records are skipped and produce
                                // no task.
                                for (Inspection inspection : inspectionListLocal) {
                                    if ((inspection.getProjectId() == (jsonObject.getLong("hdn_ProjectID")) && bpmDefId > 0)
                                            || (inspection.getProjectId() == jsonObject.getLong("hdn_ProjectID") && (inspection.getInspectionID().equals(jsonObject.getString("hdn_ScheduleID"))))) {
                                        isLocalInspection = true;
                                        break;
                                    }
                                }
                                if (!isLocalInspection) {
                                    MyTask myTask = new MyTask();
                                    if (!jsonObject.getString("hdn_ROW").equals("null"))
                                        myTask.setRow(jsonObject.getLong("hdn_ROW"));
                                    else
                                        myTask.setRow(0);


                                    // get and getString throw JSONException when the key is
                                    // absent. This means hdn_BPMDefId, hdn_ROW, hdn_ExecutionID,
                                    // hdn_ChecklistID, hdn_ProjectID, hdn_ScheduleCode, the six
                                    // label keys and the other fields read without has() are
                                    // required in every record. One record missing any of them
                                    // stops the whole list parse, and the catch below then shows
                                    // the administrator toast without calling the communicator.
                                    if (jsonObject.getString("hdn_BPMDefId").equals("null")) {
                                        myTask.setBpmDefId(0l);
                                    } else {
                                        myTask.setBpmDefId(jsonObject.getLong("hdn_BPMDefId"));
                                    }

                                    if (jsonObject.has("hdn_ScheduleID")) {
                                        if (!jsonObject.getString("hdn_ScheduleID").equals("null"))
                                            myTask.setScheduleId(jsonObject.getLong("hdn_ScheduleID"));
                                        else
                                            myTask.setScheduleId(0l);
                                    }


                                    // A record's execution id is 0 when the server sends JSON
                                    // null.
                                    if (!jsonObject.getString("hdn_ExecutionID").equals("null") || jsonObject.getString("hdn_ExecutionID").equals("")) {
                                        myTask.setExecutionId(jsonObject.getLong("hdn_ExecutionID"));
                                    } else {
                                        myTask.setExecutionId(0);
                                    }

                                    if (!jsonObject.getString("hdn_ChecklistID").equals("null"))
                                        myTask.setChecklistId(jsonObject.getLong("hdn_ChecklistID"));
                                    else
                                        myTask.setChecklistId(0);

                                    if (!jsonObject.getString("hdn_ProjectID").equals("null"))
                                        myTask.setProjectId(jsonObject.getLong("hdn_ProjectID"));
                                    else
                                        myTask.setProjectId(0);
                                    // A missing key or JSON null leaves show-result false.
                                    if (jsonObject.has("hdn_ShowResult")){
                                        if(jsonObject.get("hdn_ShowResult") != null && !jsonObject.get("hdn_ShowResult").equals("null"))
                                            myTask.setShowResult(jsonObject.getBoolean("hdn_ShowResult"));
                                        else
                                            myTask.setShowResult(false);
                                    }else
                                        myTask.setShowResult(false);
                                    if (jsonObject.has("hdn_IsEnableInspNC")){
                                        if(jsonObject.get("hdn_IsEnableInspNC") != null) {
                                            // Only an Integer (where 1 means true) or a Boolean
                                            // value sets the site-walk flag. Any other value type
                                            // leaves it unset on the task.
                                            if(jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer"))
                                            myTask.setSiteWalk(jsonObject.getInt("hdn_IsEnableInspNC")==1);
                                            else if(jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean"))
                                                myTask.setSiteWalk(jsonObject.getBoolean("hdn_IsEnableInspNC"));
                                        }
                                        else
                                            myTask.setSiteWalk(false);
                                    }
                                    else
                                        myTask.setSiteWalk(false);

                                    if (jsonObject.has("hdn_ProjectObjectId")) {
                                        if (!jsonObject.getString("hdn_ProjectObjectId").equals("null"))
                                            myTask.setProjectObjectId(jsonObject.getLong("hdn_ProjectObjectId"));
                                        else
                                            myTask.setProjectObjectId(0l);
                                    } else
                                        myTask.setProjectObjectId(0l);

                                    if (jsonObject.has("hdn_ShowQuestionAlternateText")) {
                                        if (!jsonObject.getString("hdn_ShowQuestionAlternateText").equals("null")) {
                                            myTask.setShowAlternateText(jsonObject.getInt("hdn_ShowQuestionAlternateText") == 1);
                                        } else
                                            myTask.setShowAlternateText(false);
                                    } else
                                        myTask.setShowAlternateText(false);

                                    if (jsonObject.get("hdn_ScheduleCode") != null)
                                        if (!jsonObject.getString("hdn_ScheduleCode").equals("null")) {

                                            myTask.setScheduleCode(jsonObject.getString("hdn_ScheduleCode"));
                                        } else {
                                            myTask.setScheduleCode("");
                                        }
                                    else
                                        myTask.setScheduleCode("");

                                    if (jsonObject.get("LTE_INSP_Label1") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label1").equals("null")) {

                                            myTask.setLabel1(jsonObject.getString("LTE_INSP_Label1"));
                                        } else {
                                            myTask.setLabel1("");
                                        }
                                    else
                                        myTask.setLabel1("");

                                    if (jsonObject.get("LTE_INSP_Label2") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label2").equals("null")) {

                                            myTask.setLabel2(jsonObject.getString("LTE_INSP_Label2"));
                                        } else {
                                            myTask.setLabel2("");
                                        }
                                    else
                                        myTask.setLabel2("");

                                    if (jsonObject.get("LTE_INSP_Label3") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label3").equals("null")) {

                                            myTask.setLabel3(jsonObject.getString("LTE_INSP_Label3"));
                                        } else {
                                            myTask.setLabel3("");
                                        }
                                    else
                                        myTask.setLabel3("");


                                    if (jsonObject.get("LTE_INSP_Label4") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label4").equals("null")) {

                                            myTask.setLabel4(jsonObject.getString("LTE_INSP_Label4"));
                                        } else {
                                            myTask.setLabel4("");
                                        }
                                    else
                                        myTask.setLabel4("");

                                    if (jsonObject.get("LTE_INSP_Label5") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label5").equals("null")) {

                                            myTask.setLabel5(jsonObject.getString("LTE_INSP_Label5"));
                                        } else {
                                            myTask.setLabel5("");
                                        }
                                    else
                                        myTask.setLabel5("");

                                    if (jsonObject.get("LTE_INSP_Label6") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label6").equals("null")) {

                                            myTask.setLabel6(jsonObject.getString("LTE_INSP_Label6"));
                                        } else {
                                            myTask.setLabel6("");
                                        }
                                    else
                                        myTask.setLabel6("");

                                    if (jsonObject.get("hdn_ObjectID") != null)
                                        if (!jsonObject.getString("hdn_ObjectID").equals("null")) {

                                            myTask.setObjectId(jsonObject.getLong("hdn_ObjectID"));
                                        } else {
                                            myTask.setObjectId(0l);
                                        }
                                    else
                                        myTask.setObjectId(0l);

                                    if (jsonObject.get("hdn_ProductID") != null)
                                        if (!jsonObject.getString("hdn_ProductID").equals("null")) {

                                            myTask.setProductId(jsonObject.getLong("hdn_ProductID"));
                                        } else {
                                            myTask.setProductId(0l);
                                        }
                                    else
                                        myTask.setProductId(0l);


                                    if (jsonObject.get("hdn_Score") != null)
                                        if (!jsonObject.getString("hdn_Score").equals("null")) {

                                            myTask.setScore(jsonObject.getString("hdn_Score"));
                                        } else {
                                            myTask.setScore("");
                                        }
                                    else
                                        myTask.setScore("");

                                    if (jsonObject.get("hdn_StatusID") != null)
                                        if (!jsonObject.getString("hdn_StatusID").equals("null")) {

                                            myTask.setStatusId(jsonObject.getString("hdn_StatusID"));
                                        } else {
                                            myTask.setStatusId("");
                                        }
                                    else
                                        myTask.setStatusId("");

                                    if (jsonObject.get("hdn_ActivityStatus") != null)
                                        if (!jsonObject.getString("hdn_ActivityStatus").equals("null")) {

                                            myTask.setActivityStatus(jsonObject.getString("hdn_ActivityStatus"));
                                        } else {
                                            myTask.setActivityStatus("");
                                        }
                                    else
                                        myTask.setActivityStatus("");


                                    if (jsonObject.get("hdn_ParallelExecution") != null)
                                        if (!jsonObject.getString("hdn_ParallelExecution").equals("null")) {

                                            myTask.setParallelExecution(jsonObject.getLong("hdn_ParallelExecution"));
                                        } else {
                                            myTask.setParallelExecution(0l);
                                        }
                                    else
                                        myTask.setParallelExecution(0l);


                                    if (jsonObject.get("hdn_ActivityProgress") != null)
                                        if (!jsonObject.getString("hdn_ActivityProgress").equals("null")) {

                                            myTask.setActivityProgress(jsonObject.getString("hdn_ActivityProgress"));
                                        } else {
                                            myTask.setActivityProgress("");
                                        }
                                    else
                                        myTask.setActivityProgress("");


                                    if (jsonObject.get("hdn_ActivityStatusID") != null)
                                        if (!jsonObject.getString("hdn_ActivityStatusID").equals("null")) {

                                            myTask.setActivityStatusId(jsonObject.getLong("hdn_ActivityStatusID"));
                                        } else {
                                            myTask.setActivityStatusId(0l);
                                        }
                                    else
                                        myTask.setActivityStatusId(0l);


                                    if (jsonObject.get("hdn_CreatedUserId") != null)
                                        if (!jsonObject.getString("hdn_CreatedUserId").equals("null")) {

                                            myTask.setCreatedUserId(jsonObject.getLong("hdn_CreatedUserId"));
                                        } else {
                                            myTask.setCreatedUserId(0l);
                                        }
                                    else
                                        myTask.setCreatedUserId(0l);


                                    if (jsonObject.has("hdn_ImageURL")) {
                                        if (!jsonObject.getString("hdn_ImageURL").equals("null")) {
                                            myTask.setImageUrl(jsonObject.getString("hdn_ImageURL"));
                                        }
                                    }
                                    if (jsonObject.has("hdn_ParentWBS")) {
                                        if (!jsonObject.getString("hdn_ParentWBS").equals("null")) {
                                            myTask.setWbsSelectedParentString(jsonObject.getString("hdn_ParentWBS"));
                                        }
                                    }
                                    // Keys are case-sensitive in org.json. When a record holds
                                    // both "hdn_EntityId" and "hdn_EntityID", the value from
                                    // "hdn_EntityID" read further down replaces the one set here.
                                    if (jsonObject.has("hdn_EntityId")) {
                                        if (jsonObject.getString("hdn_EntityId").equals("null"))
                                            myTask.setEntityId("-1");
                                        else
                                            myTask.setEntityId(jsonObject.getString("hdn_EntityId"));
                                    } else
                                        myTask.setEntityId("-1");
                                    // Latitude is only set when the key exists. JSON null and an
                                    // empty string both become "", and a missing key leaves the
                                    // task's own default.
                                    if (jsonObject.has("hdn_Lattitude")) {
                                        if (!jsonObject.getString("hdn_Lattitude").equals("null")) {
                                            if (!jsonObject.getString("hdn_Lattitude").equals(""))
                                                myTask.setLatitude(jsonObject.getString("hdn_Lattitude"));
                                            else
                                                myTask.setLatitude("");
                                        } else
                                            myTask.setLatitude("");
                                    }
                                    if (jsonObject.has("hdn_Longitude")) {
                                        if (!jsonObject.getString("hdn_Longitude").equals("null")) {
                                            if (!jsonObject.getString("hdn_Longitude").equals(""))
                                                myTask.setLongitude(jsonObject.getString("hdn_Longitude"));
                                            else
                                                myTask.setLongitude("");
                                        } else
                                            myTask.setLongitude("");
                                    }
                                    if (jsonObject.has("hdn_ParentWBSName")) {
                                        // The parent WBS name falls back to "" when the key is
                                        // missing or holds JSON null.
                                        if (jsonObject.get("hdn_ParentWBSName") != null && !jsonObject.getString("hdn_ParentWBSName").equals("null")) {
                                            myTask.setParentWBSName(jsonObject.getString("hdn_ParentWBSName"));
                                        } else
                                            myTask.setParentWBSName("");
                                    } else
                                        myTask.setParentWBSName("");
                                    if (jsonObject.has("hdn_WBSName")) {
                                        if (!jsonObject.getString("hdn_WBSName").equals("null")) {
                                            myTask.setWbsSelectedString(jsonObject.getString("hdn_WBSName"));
                                        }
                                    }

                                    if (jsonObject.has("hdn_IsDefaultWBSSelection")) {
                                        if (!jsonObject.getString("hdn_IsDefaultWBSSelection").equals("null")) {

                                            myTask.setIsDefaultWBSSelection(jsonObject.getInt("hdn_IsDefaultWBSSelection"));
                                        }
                                    }
                                    myTask.setIsDefaultWBSSelection(1);
                                    if (jsonObject.has("hdn_AllowCancelInspection")) {
                                        myTask.setAllowCancelInspection(jsonObject.getInt("hdn_AllowCancelInspection"));
                                    }
                                    if (jsonObject.has("hdn_IsApproval")) {
                                        if (jsonObject.getString("hdn_IsApproval").equals("null"))
                                            myTask.setApproval(false);
                                        else
                                            myTask.setApproval(jsonObject.getInt("hdn_IsApproval") == 1);
                                    }
                                    if (jsonObject.has("hdn_StartDate")) {
                                        if (jsonObject.getString("hdn_StartDate").equals("null"))
                                            myTask.setInspectionStartDate("");
                                        else
                                            myTask.setInspectionStartDate(jsonObject.getString("hdn_StartDate"));
                                    }

                                    if (jsonObject.has("hdn_RSConf")) {
                                        if (jsonObject.getString("hdn_RSConf").equals("null"))
                                            myTask.setDateDuration(0);
                                        else
                                            myTask.setDateDuration(jsonObject.getInt("hdn_RSConf"));
                                    }

                                    if (jsonObject.has("hdn_CheckListName")) {
                                        if (jsonObject.getString("hdn_CheckListName").equals("null"))
                                            myTask.setChecklistName("");
                                        else
                                            myTask.setChecklistName(jsonObject.getString("hdn_CheckListName"));
                                    }

                                    if (jsonObject.has("hdn_Address")) {
                                        if (jsonObject.getString("hdn_Address").equals("null"))
                                            myTask.setObjectAddress("");
                                        else
                                            myTask.setObjectAddress(jsonObject.getString("hdn_Address"));
                                    }

                                    if (jsonObject.has("hdn_AssetNumber")) {
                                        if (jsonObject.getString("hdn_AssetNumber").equals("null"))
                                            myTask.setAssertNumber("");
                                        else
                                            myTask.setAssertNumber(jsonObject.getString("hdn_AssetNumber"));
                                    }
                                    // getBoolean accepts a JSON boolean or the strings
                                    // "true"/"false". Any other value throws and ends the parse.
                                    if (jsonObject.has("hdn_ShowTimeSummary")){
                                        if(jsonObject.getString("hdn_ShowTimeSummary").equals("null"))
                                            myTask.setIsShowTimeSummary(false);
                                        else
                                            myTask.setIsShowTimeSummary(jsonObject.getBoolean("hdn_ShowTimeSummary"));
                                    }
                                    if (jsonObject.has("hdn_ShowInspectionSummary")){
                                        if(jsonObject.getString("hdn_ShowInspectionSummary").equals("null"))
                                            myTask.setIsShowInspectionSummary(false);
                                        else
                                            myTask.setIsShowInspectionSummary(jsonObject.getBoolean("hdn_ShowInspectionSummary"));
                                    }
                                    if (jsonObject.has("hdn_ShowRecomendation")){
                                        if(jsonObject.getString("hdn_ShowRecomendation").equals("null"))
                                            myTask.setIsShowRecomendation(false);
                                        else
                                            myTask.setIsShowRecomendation(jsonObject.getBoolean("hdn_ShowRecomendation"));
                                    }
                                    // Unlike the other text fields, a JSON null color is stored as
                                    // null and not as "".
                                    if(jsonObject.has("hdn_Color")){
                                        if(jsonObject.getString("hdn_Color").equals("null"))
                                            myTask.setStatusColor(null);
                                        else
                                            myTask.setStatusColor(jsonObject.getString("hdn_Color"));
                                    }

                                    if(jsonObject.has("hdn_ScheduleDate")){
                                        if(jsonObject.getString("hdn_ScheduleDate").equals("null"))
                                            myTask.setInsDate("");
                                        else
                                            myTask.setInsDate(jsonObject.getString("hdn_ScheduleDate"));
                                    }

                                    if(jsonObject.has("hdn_ScheduleStartTime")){
                                        if(jsonObject.getString("hdn_ScheduleStartTime").equals("null"))
                                            myTask.setScheduleTime("");
                                        else
                                            myTask.setScheduleTime(jsonObject.getString("hdn_ScheduleStartTime"));
                                    }else
                                        myTask.setScheduleTime("");

                                    if(jsonObject.has("hdn_Telephone")){
                                        if(jsonObject.getString("hdn_Telephone").equals("null"))
                                            myTask.setTelephone("");
                                        else
                                            myTask.setTelephone(jsonObject.getString("hdn_Telephone"));
                                    }else
                                        myTask.setTelephone("");

                                    if(jsonObject.has("hdn_ReScheduleBufferDays")){
                                        if(!jsonObject.getString("hdn_ReScheduleBufferDays").equals("null"))
                                            myTask.setReScheduleBufferDays(jsonObject.getInt("hdn_ReScheduleBufferDays"));
                                        else
                                            myTask.setReScheduleBufferDays(0);
                                    }

                                    // Schedule acceptance is true only when the server sends the
                                    // integer 1.
                                    if(jsonObject.has("hdn_SendforScheduleAcceptance")){
                                        if(jsonObject.getString("hdn_SendforScheduleAcceptance").equals("null"))
                                            myTask.setSendforScheduleAcceptance(false);
                                        else
                                            myTask.setSendforScheduleAcceptance(jsonObject.getInt("hdn_SendforScheduleAcceptance")==1);
                                    }

                                    if(jsonObject.has("hdn_AllowShareReport")){
                                        if(jsonObject.getString("hdn_AllowShareReport").equals("null"))
                                            myTask.setIsAllowShareReport(false);
                                        else
                                            myTask.setIsAllowShareReport(jsonObject.getInt("hdn_AllowShareReport")==1);
                                    }

                                    if(jsonObject.has("hdn_EntityName")){
                                        // The entity name is trimmed before it is stored.
                                        if(jsonObject.get("hdn_EntityName") == null || jsonObject.getString("hdn_EntityName").equals("null"))
                                            myTask.setEntityName("");
                                        else
                                            myTask.setEntityName(jsonObject.getString("hdn_EntityName").trim());
                                    }
                                    else
                                        myTask.setEntityName("");

                                    if(jsonObject.has("hdn_ShowInspectionDetails")){
                                        if(!jsonObject.getString("hdn_ShowInspectionDetails").equals("null"))
                                            myTask.setShowInspectionDetails(jsonObject.getInt("hdn_ShowInspectionDetails"));
                                        else
                                            myTask.setShowInspectionDetails(0);
                                    }

                                    // This set runs after the "hdn_EntityId" handling above and
                                    // takes the raw string, with no "null" check and no "-1"
                                    // default.
                                    if(jsonObject.has("hdn_EntityID")){
                                        myTask.setEntityId(jsonObject.getString("hdn_EntityID"));
                                    }

                                    if(jsonObject.has("hdn_IsCloneInspection")){
                                        if(!jsonObject.getString("hdn_IsCloneInspection").equals("null"))
                                            myTask.setCloneInspection(jsonObject.getInt("hdn_IsCloneInspection")==1);
                                            else
                                            myTask.setCloneInspection(false);
                                    }else
                                        myTask.setCloneInspection(false);


                                    if(jsonObject.has("hdn_IsReInspection")){
                                        if(!jsonObject.getString("hdn_IsReInspection").equals("null"))
                                            myTask.setReInspection(jsonObject.getInt("hdn_IsReInspection")==1);
                                        else
                                            myTask.setReInspection(false);
                                    }else
                                        myTask.setReInspection(false);

                                    if(jsonObject.has("hdn_ScheduleType")){
                                        if(jsonObject.getString("hdn_ScheduleType").equals("null"))
                                            myTask.setScheduleType("");
                                        else
                                            myTask.setScheduleType(jsonObject.getString("hdn_ScheduleType"));
                                    }else
                                        myTask.setScheduleType("");
                                    if(jsonObject.has("hdn_ShowActivityComments")){
                                        if(!jsonObject.getString("hdn_ShowActivityComments").equals("null"))
                                            myTask.setShowActivityComments(jsonObject.getInt("hdn_ShowActivityComments")==1);
                                        else
                                            myTask.setShowActivityComments(false);
                                    }else
                                        myTask.setShowActivityComments(false);

                                    if(jsonObject.has("hdn_EnableInvoice")){
                                        if(!jsonObject.getString("hdn_EnableInvoice").equals("null"))
                                            myTask.setEnableInvoice(jsonObject.getBoolean("hdn_EnableInvoice"));
                                        else
                                            myTask.setEnableInvoice(false);
                                    }else
                                        myTask.setEnableInvoice(false);

                                    if(jsonObject.has("hdn_CopyInspectionData")){
                                        if(!jsonObject.getString("hdn_CopyInspectionData").equals("null"))
                                            myTask.setCopyInspectionData(jsonObject.getBoolean("hdn_CopyInspectionData"));
                                        else
                                            myTask.setCopyInspectionData(false);
                                    }else
                                        myTask.setCopyInspectionData(false);

                                    if(jsonObject.has("hdn_InspectionEquipmentsRequired")){
                                        // The value is trimmed before the "null" test, so " null "
                                        // is treated as JSON null as well.
                                        if(!jsonObject.getString("hdn_InspectionEquipmentsRequired").trim().equals("null"))
                                            myTask.setInspectionEquipmentsRequired(jsonObject.getString("hdn_InspectionEquipmentsRequired").trim());
                                        else
                                            myTask.setInspectionEquipmentsRequired("");
                                    }else
                                        myTask.setInspectionEquipmentsRequired("");


                                    // Every task returned from this list is marked for
                                    // execution-detail download.
                                    myTask.setDownloadExecutionDetails(true);;

                                    // Tasks whose schedule id is already stored locally are left
                                    // out, so a task is returned only once it is neither a matched
                                    // local inspection nor already saved.
                                    if (!inspectionSqlAdapter.isTaskInDB(myTask.getScheduleId()))
                                        myTasks.add(myTask);
                                }
                            }
                        }


                        // Both branches pass the server's recordCount, not myTasks.size(). Records
                        // matched to local inspections or already in the database are dropped, so
                        // the count can exceed the number of tasks in the list. Callers should
                        // page by the count and not by the list length.
                        if (myTasks.size() > 0) {
                            myTaskCommunicator.onMyTaskListReturned(myTasks, recordCount);

                        } else {

                            myTaskCommunicator.onMyTaskListReturned(myTasks, recordCount);

                        }

                    } else {
                        ArrayList<MyTask> myTasks = new ArrayList<MyTask>();
                        myTaskCommunicator.onMyTaskListReturned(myTasks, 0);
                        return;
                    }
                } catch (JSONException e) {
                    // Any parse failure closes the dialog and shows the administrator message
                    // followed by the exception text. No callback is made.
                    if (progressDialog != null)
                        progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed first, then the error is handed on to the shared handler.
                if (progressDialog != null)
                    progressDialog.cancel();
                InspectionStatusHelper.handleVolleyError(error, context, 1);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The stored "Token" preference is sent as the Authorization header as is. If
                // nothing is saved, the header value is "".
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // The body is declared as JSON to match the JSONObject sent with the request.
                return "application/json";
            }
        };
        // Volley adds timeout × multiplier to the timeout on each retry, so a 1.0 multiplier
        // doubles it: 100 s, then 200 s, then 400 s. With 2 retries, a request can take up to
        // about 700 s before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        // The request is queued only when a connection is available. Otherwise the dialog is
        // closed and myTaskCommunicator is never called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null)
                progressDialog.cancel();
            com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }


}
