package com.drameno.proinspector.Task;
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
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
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
 * Builds and sends the Volley requests for tasks and attributes. Each call stores its listener in
 * communicator, but the callbacks below report through the listener argument they captured.
 */
public class TaskWebServices {

    public TaskWebServiceCommunicator communicator;
    public final Context context;
    public String serviceUrl;
    public RequestQueue requestQueue;
    public final ProgressDialog progressDialog;
    public final InspectionSQLAdapter inspectionSQLAdapter;
    public final SharedPreferences sharedPreferences;
    public final CommonSQLAdapter commonSQLAdapter;



    /**
     * Callbacks for the requests in this class. A failed task-list request is reported as an empty
     * list with a count of 0 rather than as an error.
     */
    public interface TaskWebServiceCommunicator {

        public void onGetTaskListByScheduleIdReturned(boolean isSuccess, List<Task> tasks);

        public void onTaskUploaded(long taskId);

        public void onTaskItemReturned(Task task);

        public void onInspectionsTaskReturned(List<Tasks> tasks, int RecordCount);

        public void onTaskListReturned(List<Tasks> tasks, int RecordCount);

        public void onGetTaskInfoByIdReturned(Map<String, String> taskInfoAsMap, List<TaskDetails> taskDetails, Task mTask);

        public void onGetAttributeListReturned(List<Attributes> mAttributes);


    }

    /**
     * Posts the task filter and paging data to GetAllTaskManagerLists. Every outcome that reaches
     * the server ends in exactly one onTaskListReturned call. With no network, the listener is not
     * called at all.
     */
    public void getAllTask(final long ObjectID, final long ScheduleID,
                           final long EntityID, final int pageSize, final int pageIndex,
                           final long recordCount, final Filter filter, String message, final boolean isInspectionWise,
                           final TaskWebServiceCommunicator listener) {

        communicator = listener;

        SharedPreferences settings = sharedPreferences;

        // An empty message means no dialog is shown. The later cancel calls are then harmless.
        if (!message.isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        // serviceUrl is shared by all calls on this object. It is filled from preferences only the
        // first time, and the service path is rewritten afterwards.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Points the shared base URL at the task service. getAttributeList swaps it back, so the
        // path is always rewritten before the method name is appended.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
        String url = serviceUrl + "GetAllTaskManagerLists";
        Log.i("URL check", url);

        JSONObject jsonObject = new JSONObject();

        JSONObject obj = new JSONObject();

        try{

            Calendar today = Calendar.getInstance();
            String StartDate;
            String EndDate;

            String Filtertype = settings.getString("DateFilterInterval", "");
            int FilterStartValue = settings.getInt("DateFilterStartvalue", 0);
            int FilterEndValue = settings.getInt("DateFilterEndvalue", 0);

            // In inspection-wise mode both StartDate and EndDate come from the same current day,
            // so the range covers a single day. Otherwise the range comes from the saved date
            // filter preferences.
            if(isInspectionWise){
                today.add( Calendar.DAY_OF_YEAR, 0 ) ;

                StartDate=setDate(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DATE));
            }else{
                // start Date
                StartDate = BaseFunction.setStartDate(null,Filtertype,FilterStartValue,FilterEndValue);
            }

            if(isInspectionWise){

                today.add( Calendar.DAY_OF_YEAR, 0 ) ;

                EndDate=setDate(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DATE));
            }else{
                // end date
                EndDate = BaseFunction.setEndDate(null,Filtertype,FilterStartValue,FilterEndValue);
            }




            // Values set on the filter take precedence. Any that are missing fall back to the
            // computed dates or an empty string, so every taskFilters key is always sent.
            if(filter != null) {

                if(filter.getStartDate() != null) {
                    jsonObject.put("StartDate", filter.getStartDate());

                } else {

                    jsonObject.put("StartDate", StartDate);
                }

                if(filter.getEndDate() != null) {
                    jsonObject.put("EndDate", filter.getEndDate());
                } else {

                    jsonObject.put("EndDate", EndDate);
                }

                if(filter.getCommonFilter() != null) {
                    jsonObject.put("commonFilter", filter.getCommonFilter());
                } else {
                    jsonObject.put("commonFilter", "");
                }

                if(filter.getTaskStatus() != null) {
                    if(filter.getTaskStatus().size() > 0) {
                        // quoted, comma separated list of statuses
                        String Str = null;
                        // Example: ["Open", "Closed"] becomes 'Open','Closed', and a single entry
                        // becomes 'Open'. An empty or null list sends "".
                        for(int k=0; k< filter.getTaskStatus().size(); k++){

                            if(filter.getTaskStatus().size() == 1) {
                                Str = "'"+filter.getTaskStatus().get(k)+"'";
                            } else {

                                if(k == 0){
                                    Str = "'"+filter.getTaskStatus().get(k)+"',";
                                } else if(k == filter.getTaskStatus().size() - 1) {
                                    Str = Str + "'"+filter.getTaskStatus().get(k)+"'";
                                } else {
                                    Str = Str + "'"+filter.getTaskStatus().get(k)+"',";
                                }
                            }
                        }

                        jsonObject.put("taskStatus", Str);
                    } else {
                        jsonObject.put("taskStatus", "");
                    }
                } else {
                    jsonObject.put("taskStatus", "");
                }

                //filter with multiple selection
                if(filter.getTaskType() != null) {
                    if(filter.getTaskType().size() > 0) {
                        String Str = null;
                        // Same join as the statuses but unquoted. Example: ["A", "B", "C"] becomes
                        // A,B,C.
                        for(int k=0; k< filter.getTaskType().size(); k++){
                            if(filter.getTaskType().size() == 1){
                                Str = filter.getTaskType().get(k);
                            } else {
                                if(k == 0){
                                    Str = filter.getTaskType().get(k) + ",";
                                } else if(k == filter.getTaskType().size() - 1) {
                                    Str = Str + filter.getTaskType().get(k);
                                } else {
                                    Str = Str + filter.getTaskType().get(k) + ",";
                                }
                            }
                        }
                        jsonObject.put("taskType", Str);
                    } else {
                        jsonObject.put("taskType", "");
                    }
                } else {
                    jsonObject.put("taskType", "");
                }

                jsonObject.put("inspectionStatus", "");

            } else {

                jsonObject.put("StartDate", StartDate);
                jsonObject.put("EndDate", EndDate);
                jsonObject.put("commonFilter", "");
                jsonObject.put("taskStatus", "");
                jsonObject.put("taskType", "");
                jsonObject.put("inspectionStatus", "");
            }


            obj.put("clientId", MainActivity.ENTERPRISE_ID);
            obj.put("languageId", MainActivity.LANGUAGE_ID);
            obj.put("verticalId", MainActivity.VERTICAL_ID);
            obj.put("userId", MainActivity.ACTIVE_USER_ID);

            obj.put("entityId", EntityID);
            obj.put("objectId", ObjectID);
            obj.put("scheduleId", ScheduleID);

            // Inspection-wise mode always asks for 3 rows and ignores the pageSize argument.
            if(isInspectionWise){
                obj.put("pageSize", 3);
            }else{
                obj.put("pageSize", pageSize);
            }
            obj.put("pageIndex", pageIndex);
            obj.put("recordCount", recordCount);
            obj.put("sortingOrder", "ASC");

            obj.put("taskFilters", jsonObject);

        } catch (JSONException e) {

        }

        Log.i("Input Param", String.valueOf(obj));

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if(!BaseFunction.checkNetworkConnection(context)) {
                            com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
                        }

                        try {
                            JSONObject responses = new JSONObject(response.toString());
                            ArrayList<Tasks> list = new ArrayList<>();

                            // The server reports failure as an object with ErrorCode. Its Message
                            // is shown, and the caller receives an empty list with a count of 0.
                            if (responses.has("ErrorCode")) {

                                if(progressDialog != null) {
                                    progressDialog.cancel();
                                }
                                JSONObject jobj = responses;
                                Toast.makeText(context, jobj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                listener.onTaskListReturned(new ArrayList<Tasks>(), 0);

                            } else {

                                String InspectionResult = responses.get("GetAllTaskManagerListsResult").toString();

                                JSONObject jobj = responses;

                                Log.i("GetAllTaskManagerLists", InspectionResult);

                                // An empty result is detected by its text "[]" and reported with a
                                // count of 0 without reading recordCount.
                                if (responses.get("GetAllTaskManagerListsResult").toString().equals("[]")) {

                                    if(progressDialog != null) {
                                        progressDialog.cancel();
                                    }

                                    listener.onTaskListReturned(list, 0);

                                } else {

                                    // This recordCount is the total reported by the server. It
                                    // shadows the parameter and is what the listener receives.
                                    int recordCount = jobj.getInt("recordCount");

                                    // With org.json, JSONObject.NULL.equals(null) is true, so this
                                    // branch is taken only when the result is not JSON null.
                                    if (!responses.get("GetAllTaskManagerListsResult").equals(null)) {

                                        JSONArray jsonArray = new JSONArray(InspectionResult);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonInspectionActual = jsonArray.getJSONObject(i);
                                            Tasks tasks = new Tasks();
                                            // getLong and getString throw if a key is missing or
                                            // not convertible. One bad row discards the whole page
                                            // through the catch below.
                                            tasks.setRow(jsonInspectionActual.getLong("hdn_ROW"));
                                            tasks.setScheduleId(jsonInspectionActual.getLong("hdn_ScheduleId"));
                                            tasks.setTaskId(jsonInspectionActual.getLong("hdn_TaskID"));
                                            tasks.setObjectId(jsonInspectionActual.getLong("hdn_ObjectID"));
                                            tasks.setChecklistExecutionDetailId(jsonInspectionActual.getLong("hdn_ChecklistExecutionDetailsID"));
                                            tasks.setEstablishmentId(jsonInspectionActual.getLong("hdn_EstablishmentID"));
                                            tasks.setStatus(jsonInspectionActual.getString("hdn_Status").trim());
                                            tasks.setColour(jsonInspectionActual.getString("hdn_Color").trim());
                                            tasks.setStatusType(jsonInspectionActual.getString("hdn_StatusType").trim());
                                            tasks.setEntityName(jsonInspectionActual.getString("EntityName").trim());
                                            tasks.setNameOfEstablishment(jsonInspectionActual.getString("NameofEstablishment").trim());
                                            tasks.setInspectionCode(jsonInspectionActual.getString("InspectionCode").trim());
                                            tasks.setTechnicianName(jsonInspectionActual.getString("TechnicianName").trim());
                                            tasks.setChecklist(jsonInspectionActual.getString("Checklist").trim());
                                            tasks.setLevel(jsonInspectionActual.getString("Level").trim());

                                            tasks.setQuestion(jsonInspectionActual.getString("Question").trim());
                                            tasks.setAnswer(jsonInspectionActual.getString("Answer").trim());

                                            tasks.setTaskTitle(jsonInspectionActual.getString("TaskTitle").trim());
                                            // Labels 1 to 3 are stored as given, so a JSON null
                                            // here arrives as the text "null".
                                            tasks.setTaskLabel1(jsonInspectionActual.getString("LTE_TASK_Label1"));
                                            tasks.setTaskLabel2(jsonInspectionActual.getString("LTE_TASK_Label2"));
                                            tasks.setTaskLabel3(jsonInspectionActual.getString("LTE_TASK_Label3"));

                                            // getString returns "null" for a JSON null. These
                                            // checks leave the field at its Tasks default instead
                                            // of failing in getLong or storing "null".
                                            if (!jsonInspectionActual.getString("LTE_TASK_Label4").equals("null")) {
                                                tasks.setTaskLabel4(jsonInspectionActual.getString("LTE_TASK_Label4"));
                                            }
                                            if (!jsonInspectionActual.getString("LTE_TASK_Label5").equals("null")) {
                                                tasks.setTaskLabel5(jsonInspectionActual.getString("LTE_TASK_Label5"));
                                            }
                                            if (!jsonInspectionActual.getString("hdn_ProductId").equals("null")) {
                                                tasks.setProductId(jsonInspectionActual.getLong("hdn_ProductId"));
                                            }
                                            if (!jsonInspectionActual.getString("hdn_EntityID").equals("null")) {
                                                tasks.setEntityId(jsonInspectionActual.getLong("hdn_EntityID"));
                                            }

                                            tasks.setBpmId(jsonInspectionActual.getLong("hdn_BPMDefId"));

                                            list.add(tasks);

                                        }

                                        if (progressDialog != null) {
                                            progressDialog.cancel();
                                        }
                                        listener.onTaskListReturned(list, recordCount);

                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.cancel();
                                        }

                                        listener.onTaskListReturned(new ArrayList<Tasks>(), 0);
                                    }
                                }

                            }


                        } catch (JSONException e) {

                            // Parse failures show the exception text and still complete the call
                            // with an empty list, so the caller is never left waiting.
                            if(progressDialog != null) {

                                progressDialog.cancel();
                            }
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                            listener.onTaskListReturned(new ArrayList<Tasks>(), 0);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including timeout after retries, is reported as an empty
                // list with no message.
                if(progressDialog != null) {
                    progressDialog.cancel();
                }
                ArrayList<Tasks> list = new ArrayList<>();
                listener.onTaskListReturned(list, 0);

            }

        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Sends the stored token as the whole header value, or an empty string if none is
                // saved.
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };

        // 80 s first timeout, 2 retries, backoff multiplier 1. Volley doubles the timeout on each
        // retry (80 s, 160 s, 320 s), so an error can take about 560 s to arrive.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        // Without a connection the request is never queued. The dialog is closed and the listener
        // is not called.
        if(!BaseFunction.checkNetworkConnection(context)) {
            if(progressDialog != null) {
                progressDialog.cancel();
            }

            com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
            return;
        } else {

            requestQueue.add(request);
        }
    }



    /**
     * Fetches the attribute definitions for a family and column type, groups them under their
     * levels, stores them locally and then returns them. Failures only show a toast; the listener
     * is not called.
     */
    public void getAttributeList(final int attributeFamilyId, final int columnTypeId,
                                 final TaskWebServiceCommunicator listener) {

        communicator = listener;

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Reverses the path swap made by getAllTask, because both methods share serviceUrl.
        serviceUrl = serviceUrl.replace("/TaskManager.svc/", "/ProInspectorJson.svc/");
        String url = serviceUrl+"GetAttributeList?ClientId="+MainActivity.ENTERPRISE_ID+"&languageId="+
                MainActivity.LANGUAGE_ID+"&verticalId="+MainActivity.VERTICAL_ID+"&AttFamily="+attributeFamilyId
                +"&AttColumntype="+columnTypeId;
        Log.i("GetAttributeListURL", url);
        Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Attributes Response", response);
                try{
                    // GetAttributeListResult holds JSON as text, so it is parsed a second time to
                    // reach lstAttribute.
                    String attributeResponse = new JSONObject(String.valueOf(response)).getString("GetAttributeListResult");
                    JSONArray jsonArray = new JSONObject(attributeResponse).getJSONArray("lstAttribute");
                    List<Attributes> attributesList = new ArrayList<>();
                    List<Attributes> subAttributesList = new ArrayList<>();

                    int attributeListIndex = 0;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Attributes attributes = new Attributes();

                        attributes.setAttributeFamily(attributeFamilyId);
                        attributes.setAttributeId(jsonObject.getInt("ID"));
                        attributes.setControlName(jsonObject.getString("ColumnName"));
                        attributes.setAttributeType(jsonObject.getString("ColumnType"));
                        attributes.setColumnType(jsonObject.getString("Column_Type"));
                        attributes.setDataType(jsonObject.getString("DataType"));
                        attributes.setDisplayText(jsonObject.getString("DisplayText"));

                        // Optional numeric fields arrive as "null" when absent. They are skipped
                        // so getInt does not throw.
                        if (!jsonObject.getString("ID_Parent").equals("null")) {
                            attributes.setParentId(jsonObject.getInt("ID_Parent"));
                        }
                        if (!jsonObject.getString("Id_Internaltable").equals("null")) {
                            attributes.setInternalTableId(jsonObject.getInt("Id_Internaltable"));
                        }
                        if (!jsonObject.getString("MaxLength").equals("null")) {
                            attributes.setMaxLength(jsonObject.getInt("MaxLength"));
                        }
                        if (!jsonObject.getString("Order").equals("null")) {
                            attributes.setAttrOrder(jsonObject.getInt("Order"));
                        }
                        if (!jsonObject.getString("Static_LookUpCode").equals("null")) {
                            attributes.setLookupId(jsonObject.getInt("Static_LookUpCode"));
                        }


                        attributes.setMandatory(jsonObject.getBoolean("Mandatory"));

                        // Unlike the fields above, these keys may be missing entirely and default
                        // to an empty string.
                        if (jsonObject.has("SubDataType") && !jsonObject.getString("SubDataType").equalsIgnoreCase("null")) {
                            attributes.setSubDataType(jsonObject.getString("SubDataType").trim());
                        } else {
                            attributes.setSubDataType("");
                        }

                        if (jsonObject.has("IconName") && !jsonObject.getString("IconName").equalsIgnoreCase("null")) {
                            attributes.setIconName(jsonObject.getString("IconName").trim());
                        } else {
                            attributes.setIconName("");
                        }

                        //a level ("L") starts a new group; following attributes are attached to the current level

                        if (jsonObject.getString("ColumnType").trim().equals("L")) {
                            // attributeListIndex stays 0 for the first level and then follows the
                            // last added level. Example: L1, a, b, L2, c gives [L1 {a, b}, L2
                            // {c}].
                            subAttributesList = new ArrayList<Attributes>();
                            attributesList.add(attributes);
                            if(attributesList.size() > 1){
                                attributeListIndex++;
                            }
                        } else {
                            subAttributesList.add(attributes);
                            // The first entry must be a level. Otherwise get(0) throws, the catch
                            // shows a toast, and nothing is saved or returned. The level keeps a
                            // reference to subAttributesList, so later children are visible
                            // through it too. A level with no children never has its list set
                            // here.
                            attributesList.get(attributeListIndex).setAttributesList(subAttributesList);
                        }

                    }//end of for loop

                    //save attributes in local db for offline access
                    inspectionSQLAdapter.saveAttributes(attributesList, attributeFamilyId);

                    // Called only after the local save. If saveAttributes throws, the catch runs
                    // and the listener is skipped.
                    listener.onGetAttributeListReturned(attributesList);

                } catch (Exception e) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.contactAdminstrator) + "   " + e,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                return;
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", sharedPreferences.getString("Token", ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        if(!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
            return;
        } else {

            requestQueue.add(request);
        }
    }

    /**
     * Reads the attributes from local storage synchronously. The dialog, when given, is shown and
     * closed within this call.
     */
    public List<Attributes> getAttributeListLocal(final int attributeFamilyId, final String columnTypeId, ProgressDialog progressDialog) {
        if (progressDialog != null) {
            String translateMessage = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
            // An empty translation falls back to the bundled string resource.
            if (translateMessage.equals("")){
                translateMessage = context.getResources().getString(R.string.msg_RetrieveChecklist);
            }
            progressDialog.setMessage(translateMessage);
            progressDialog.show();
        }
        List<Attributes> attributesList = GetChecklistConfigByType(new ArrayList<Attributes>(), attributeFamilyId, 0);

        if (progressDialog != null) {
            progressDialog.cancel();
        }

        return attributesList;
    }



}
