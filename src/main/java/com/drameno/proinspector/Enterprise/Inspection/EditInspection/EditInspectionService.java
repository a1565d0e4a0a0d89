/*
 * Sends the inspection-editing web calls and turns their JSON replies into objects for the screens
 * that started them. Each public method sets the message on one shared, non-cancelable progress
 * dialog and shows it. It builds a request with the enterprise, vertical, language and user ids
 * held on MainActivity, and adds it to the Volley queue only when BaseFunction reports a
 * connection. Replies are parsed into EditInspection, ConfigurationParameter, NIFEntityObject or a
 * plain string and passed to one of the three callback interfaces declared at the end of the
 * class. Because every call uses the same dialog, starting a second call before the first returns
 * replaces the message, and whichever reply arrives first closes the dialog for both. The two NIF
 * calls read the base URL from stored preferences and switch it between the ProInspectorJson.svc
 * and ProInspectorJsonV1.svc endpoints for that call only.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.NIFEntityObject.NIFEntityObject;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The public constructor takes a Context, and that Context, not this object, backs every dialog,
 * toast, preference read and queue lookup below. MODE_PRIVATE comes from the Context constants
 * inherited through the activity base class.
 */
public class EditInspectionService extends AppCompatActivity {

    /**
     * One dialog for all calls on this instance. It is made non-cancelable in the constructor, so
     * the back key cannot close it and only the cancel or dismiss calls in each method do.
     */
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Taken from VolleySingleton for the given context, so requests from here join that queue
     * rather than a queue owned by this object.
     */
    private RequestQueue requestQueue;
    /**
     * Preferences file read inside every getHeaders override. Volley asks for the headers when it
     * runs the request, so a "Token" saved after this object was built is still sent. A missing
     * token gives an empty Authorization header.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Starts as MainActivity.SERVICE_URL. When that is empty, the first four request methods
     * overwrite it with the stored SERVICE_URL preference, and the new value then stays in the
     * field for later calls. The two NIF methods never read this field.
     */
    private String serviceURL;
    private CommonSQLAdapter commonSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    private int pageIndex = 0;
    private List<Entity> entityList = new ArrayList<Entity>();



    /**
     * Sets up the queue, preferences and dialog that every request method depends on, so the
     * object can be used as soon as it is constructed.
     */
    public EditInspectionService(Context context) {
        this.context = context;
        this.serviceURL = MainActivity.SERVICE_URL;
        if (requestQueue == null)
            requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        // Must be the same preferences file that stores the "Token" key, since that value is the
        // only credential the requests send.
        sharedPreferences = context.getSharedPreferences("com.drameno.pro_inspector", MODE_PRIVATE);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        inspectionWebServices = new InspectionWebServices(context);
        // Built once here and reused. A later call only changes its message with setMessage before
        // showing it again.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Posts a new advance schedule and reports success through callback.CreateAdvanceSchedule(true
     * or false). Message is the text shown in the progress dialog while the request runs. On a
     * transport error or with no connection, the callback is not called, and only the dialog
     * closes and a toast appears.
     */
    public void CreateAdvanceSchedule(JSONObject AdvanceSchedule,String Message,EditInspectionCommunicator callback){
        // Falls back to the stored URL only when the field is empty. The fallback is written into
        // the field, so later calls on this instance reuse it.
        if(serviceURL.isEmpty()){
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        progressDialog.setMessage(Message);
        progressDialog.show();

        // The endpoint URL is produced by InspectionHelper from the base URL and the operation
        // name "CreateAdvanceSchedule".
        String CreateAdvanceScheduleURL = InspectionHelper.appendToUrl(new StringBuilder(), serviceURL, "CreateAdvanceSchedule", "CreateAdvanceSchedule:");
        // Request body: the caller's schedule object nested under "AdvanceSchedule", next to the
        // four context ids that every call in this class sends.
        JSONObject CreateAdvanceScheduleRequest = new JSONObject();
        try {
            CreateAdvanceScheduleRequest.put("AdvanceSchedule",AdvanceSchedule);
            CreateAdvanceScheduleRequest.put("ClientId", MainActivity.ENTERPRISE_ID);
            CreateAdvanceScheduleRequest.put("VerticalId",MainActivity.VERTICAL_ID);
            CreateAdvanceScheduleRequest.put("LanguageId",MainActivity.LANGUAGE_ID);
            CreateAdvanceScheduleRequest.put("UserId",MainActivity.ACTIVE_USER_ID);
        }
        catch (Exception ex){
            InspectionHelper.showExceptionToast(ex, context, Toast.LENGTH_LONG);
        }
        Log.i("CreateAdvanceSchedule:",CreateAdvanceScheduleRequest.toString());
        // A JSON POST, so the reply arrives already parsed as a JSONObject and is never a raw
        // string.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, CreateAdvanceScheduleURL, CreateAdvanceScheduleRequest, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // With a null reply nothing runs, so neither the callback nor the dialog cancel
                // happens in that case.
                if (response != null) {
                    try {
                        Log.i("CreateAdvanceScheduleResult:", response.toString());
                        // The server reports failure through an "ErrorCode" key. Its "Message"
                        // text is shown and the callback gets false. If "Message" is absent, get
                        // throws, and the catch below still cancels the dialog and reports false.
                        if (response.has("ErrorCode")) {
                            progressDialog.cancel();
                            Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_SHORT).show();
                            callback.CreateAdvanceSchedule(false);
                        } else {
                            // getString throws when the key is missing, which routes to the catch
                            // and a false result.
                            String result = response.getString("CreateAdvanceScheduleResult");
                            // Boolean.valueOf gives true only for "true" in any letter case. For
                            // example "True" becomes true, while "1", "yes" or a JSON null (read
                            // as "null") all become false.
                            Boolean CreateAdvanceScheduleResult = result != null && result != "null" ? Boolean.valueOf(result) : false;
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                            callback.CreateAdvanceSchedule(CreateAdvanceScheduleResult);
                        }
                    } catch (Exception ex) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        callback.CreateAdvanceSchedule(false);
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs after the single attempt fails or times out. The dialog closes, but no
                // callback is made.
                progressDialog.cancel();
                // Uses the translated "msg_ErrorWebService" text when BaseFunction returns one,
                // and the packaged string resource when the translation comes back empty.
                String noNewRecordsStr = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                String message = !noNewRecordsStr.isEmpty() ? noNewRecordsStr : context.getString(R.string.msg_ErrorWebService);
                CompleteScreenHelper.showErrorToast(message, error, context, Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the stored token as-is. No scheme prefix is added here.
                params.put("Authorization", sharedPreferences.getString("Token", ""));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // No retries: a retried POST would send the same body again, and a server still working on
        // the first one would create the advance schedule twice. The one attempt times out after
        // 80 s, and then the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 0, 1));
        // The connection check happens before the request is queued. When offline, nothing is sent
        // and the callback is never invoked.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(request);
        } else {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);

        }
    }
    /**
     * Loads one advance schedule by id and maps the "GetAdvanceScheduleDataResult" object into an
     * EditInspection handed to callback.GetAdvanceScheduleData. The callback receives null on a
     * parse failure or transport error. When offline it is not called at all.
     */
    public void GetAdvanceScheduleData(String ScheduleId,String Message,EditInspectionCommunicator callback){
        // Same empty-URL fallback as the create call, and it also writes into the shared field.
        if(serviceURL.isEmpty()){
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        progressDialog.setMessage(Message);
        progressDialog.show();

        // Query values are concatenated without URL encoding, so a ScheduleId holding characters
        // such as "&" or spaces would change the query.
        String GetAdvanceScheduleDataURL = serviceURL + "GetAdvanceScheduleData?ClientId=" + MainActivity.ENTERPRISE_ID + "&VerticalId=" + MainActivity.VERTICAL_ID + "&LanguageId=" +
                MainActivity.LANGUAGE_ID+"&UserId="+MainActivity.ACTIVE_USER_ID +"&ScheduleId="+ScheduleId;

        Log.i("GetAdvanceScheduleData",GetAdvanceScheduleDataURL);

        // Fetched as a plain string and parsed by hand below, so a reply that is not JSON ends in
        // the catch rather than in Volley's error listener.
        StringRequest request = new StringRequest(Request.Method.GET, GetAdvanceScheduleDataURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetAdvanceScheduleData Response",response);
                try{
                    JSONObject MainObj = new JSONObject(response);
                    // Everything is read from this nested object. If the key is missing, the
                    // JSONObject constructor or getJSONObject throws and the caller gets null.
                    JSONObject ResultObj = MainObj.getJSONObject("GetAdvanceScheduleDataResult");
                    EditInspection inspection=new EditInspection();
                    // These four fields have no null guard. getInt or getBoolean throws on a
                    // missing key or a JSON null, which discards the whole result and sends null
                    // to the callback.
                    inspection.setAgendamentorId(ResultObj.getInt("AgendamentorId"));
                    inspection.setChangeInvoiceAddress(ResultObj.getBoolean("ChangeInvoiceAddress"));
                    inspection.setCheckListId(ResultObj.getInt("CheckListId"));
                    inspection.setClientId(ResultObj.getInt("ClientId"));
                    // getString returns the text "null" for a JSON null, so this comparison skips
                    // the setter and leaves the EditInspection default. A missing key still throws
                    // here, because getString requires the key to exist. This applies to every
                    // field guarded this way down to InvoiceObjectId.
                    if(!ResultObj.getString("ClientName").equals("null")) {
                        inspection.setClientName(ResultObj.getString("ClientName"));
                    }
                    if(!ResultObj.getString("ConsumerNo").equals("null")) {
                        inspection.setConsumerNo(ResultObj.getString("ConsumerNo"));
                    }
                    if(!ResultObj.getString("ContactEmail").equals("null")) {
                        inspection.setContactEmail(ResultObj.getString("ContactEmail"));
                    }
                    if(!ResultObj.getString("ContactName").equals("null")) {
                        inspection.setContactName(ResultObj.getString("ContactName"));
                    }
                    if(!ResultObj.getString("ContactRemarks").equals("null")) {
                        inspection.setContactRemarks(ResultObj.getString("ContactRemarks"));
                    }
                    if(!ResultObj.getString("ContactTelephone").equals("null")) {
                        inspection.setContactTelephone(ResultObj.getString("ContactTelephone"));
                    }
                    // The null test is done on the string form, and only then is the value read as
                    // a boolean. getBoolean also accepts the strings "true" and "false", but
                    // throws on anything else.
                    if(!ResultObj.getString("DistributorRequired").equals("null")) {
                        inspection.setDistributorRequired(ResultObj.getBoolean("DistributorRequired"));
                    }
                    if(!ResultObj.getString("DistributorVisitDate").equals("null")) {
                        inspection.setDistributorVisitDate(ResultObj.getString("DistributorVisitDate"));
                    }
                    if(!ResultObj.getString("EndTime").equals("null")) {
                        inspection.setEndTime(ResultObj.getString("EndTime"));
                    }
                    // Entity ids are read as long, while most other ids here are int. A number too
                    // large for an int is therefore only kept intact for EntityId and
                    // InvoiceEntityId.
                    if(!ResultObj.getString("EntityId").equals("null")) {
                        inspection.setEntityId(ResultObj.getLong("EntityId"));
                    }
                    if(!ResultObj.getString("GasTypeId").equals("null")) {
                        inspection.setGasTypeId(ResultObj.getInt("GasTypeId"));
                    }
                    if(!ResultObj.getString("ID_PI_Entity_Distributor").equals("null")) {
                        inspection.setID_PI_Entity_Distributor(ResultObj.getInt("ID_PI_Entity_Distributor"));
                    }
                    if(!ResultObj.getString("InspectionTypeId").equals("null")) {
                        inspection.setInspectionTypeId(ResultObj.getInt("InspectionTypeId"));
                    }
                    if(!ResultObj.getString("ObjectId").equals("null")) {
                        inspection.setObjectId(ResultObj.getInt("ObjectId"));
                    }
                    if(!ResultObj.getString("ObjectTypeId").equals("null")) {
                        inspection.setObjectTypeId(ResultObj.getInt("ObjectTypeId"));
                    }
                    if(!ResultObj.getString("PrefernceDate").equals("null")) {
                        inspection.setPrefernceDate(ResultObj.getString("PrefernceDate"));
                    }
                    // Both prices and VATPercent are read as doubles. A numeric string such as
                    // "12.5" is also converted by getDouble.
                    if(!ResultObj.getString("PriceWithoutVAT").equals("null")) {
                        inspection.setPriceWithoutVAT(ResultObj.getDouble("PriceWithoutVAT"));
                    }
                    if(!ResultObj.getString("PriceWithVAT").equals("null")) {
                        inspection.setPriceWithVAT(ResultObj.getDouble("PriceWithVAT"));
                    }
                    if(!ResultObj.getString("ProductId").equals("null")) {
                        inspection.setProductId(ResultObj.getInt("ProductId"));
                    }
                    if(!ResultObj.getString("ProjectId").equals("null")) {
                        inspection.setProjectId(ResultObj.getInt("ProjectId"));
                    }
                    if(!ResultObj.getString("ProjectObjectId").equals("null")) {
                        inspection.setProjectObjectId(ResultObj.getInt("ProjectObjectId"));
                    }
                    if(!ResultObj.getString("ProjectServiceId").equals("null")) {
                        inspection.setProjectServiceId(ResultObj.getInt("ProjectServiceId"));
                    }
                    if(!ResultObj.getString("ProjectCode").equals("null")) {
                        inspection.setProjectCode(ResultObj.getString("ProjectCode"));
                    }
                    if(!ResultObj.getString("ScheduleDate").equals("null")) {
                        inspection.setScheduleDate(ResultObj.getString("ScheduleDate"));
                    }
                    if(!ResultObj.getString("StartTime").equals("null")) {
                        inspection.setStartTime(ResultObj.getString("StartTime"));
                    }
                    if(!ResultObj.getString("SupplierNo").equals("null")) {
                        inspection.setSupplierNo(ResultObj.getString("SupplierNo"));
                    }
                    if(!ResultObj.getString("TechnicoId").equals("null")) {
                        inspection.setTechnicoId(ResultObj.getInt("TechnicoId"));
                    }
                    if(!ResultObj.getString("TradingComapnyId").equals("null")) {
                        inspection.setTradingComapnyId(ResultObj.getInt("TradingComapnyId"));
                    }
                    if(!ResultObj.getString("VATPercent").equals("null")) {
                        inspection.setVATPercent(ResultObj.getDouble("VATPercent"));
                    }
                    if(!ResultObj.getString("ServiceNo").equals("null")) {
                        inspection.setServiceNo(ResultObj.getString("ServiceNo"));
                    }
                    if(!ResultObj.getString("ProjectShortName").equals("null")) {
                        inspection.setProjectShortName(ResultObj.getString("ProjectShortName"));
                    }
                    if(!ResultObj.getString("InvoiceEntityId").equals("null")) {
                        inspection.setInvoiceEntityId(ResultObj.getLong("InvoiceEntityId"));
                    }
                    if(!ResultObj.getString("InvoiceObjectId").equals("null")) {
                        inspection.setInvoiceObjectId(ResultObj.getInt("InvoiceObjectId"));
                    }

                    // From here on each field is optional. A missing key or a JSON null both set
                    // an empty string, so these getters never hold null after a successful parse.
                    if(ResultObj.has("EntityName")){
                        if(!ResultObj.getString("EntityName").equals("null")) {
                            inspection.setEntityName(ResultObj.getString("EntityName"));
                        }
                        else {
                            inspection.setEntityName("");
                        }
                    }
                    else {
                        inspection.setEntityName("");
                    }

                    if(ResultObj.has("ObjectName")){
                        if(!ResultObj.getString("ObjectName").equals("null")) {
                            inspection.setObjectName(ResultObj.getString("ObjectName"));
                        }
                        else {
                            inspection.setObjectName("");
                        }
                    }
                    else {
                        inspection.setObjectName("");
                    }
                    if(ResultObj.has("ScheduleCode")){
                        if(!ResultObj.getString("ScheduleCode").equals("null")) {
                            inspection.setScheduleCode(ResultObj.getString("ScheduleCode"));
                        }
                        else {
                            inspection.setScheduleCode("");
                        }
                    }
                    else {
                        inspection.setScheduleCode("");
                    }
                    // Only this value is trimmed. For example " OK " arrives at the setter as
                    // "OK", while the other string fields keep their surrounding spaces.
                    if(ResultObj.has("InspectionResult")){
                        if(!ResultObj.getString("InspectionResult").equals("null")) {
                            inspection.setInspectionResult(ResultObj.getString("InspectionResult").trim());
                        }
                        else {
                            inspection.setInspectionResult("");
                        }
                    }
                    else {
                        inspection.setInspectionResult("");
                    }
                    if(ResultObj.has("InspectionResultDisplayText")){
                        if(!ResultObj.getString("InspectionResultDisplayText").equals("null")) {
                            inspection.setInspectionResultDisplayText(ResultObj.getString("InspectionResultDisplayText"));
                        }
                        else {
                            inspection.setInspectionResultDisplayText("");
                        }
                    }
                    else {
                        inspection.setInspectionResultDisplayText("");
                    }
                    if(ResultObj.has("InspectionStatusCode")){
                        if(!ResultObj.getString("InspectionStatusCode").equals("null")) {
                            inspection.setInspectionStatusCode(ResultObj.getString("InspectionStatusCode"));
                        }
                        else {
                            inspection.setInspectionStatusCode("");
                        }
                    }
                    else {
                        inspection.setInspectionStatusCode("");
                    }
                    // Unlike the string fields above, a missing or null flag is not given a value.
                    // It keeps whatever default EditInspection has.
                    if(ResultObj.has("IsInvoiceGenerated")){
                        if(!ResultObj.getString("IsInvoiceGenerated").equals("null")) {
                           inspection.setInvoiceGenerated(ResultObj.getBoolean("IsInvoiceGenerated"));
                        }
                    }
                    // Also optional, and also left at the EditInspection default when absent or
                    // null.
                    if(ResultObj.has("ID_EmployeeBasic_Salesman")){
                        if(!ResultObj.getString("ID_EmployeeBasic_Salesman").equals("null")) {
                            inspection.setIdEmployeeBasicSalesman(ResultObj.getInt("ID_EmployeeBasic_Salesman"));
                        }
                    }

                    // The callback runs before the dialog closes and inside the try. An exception
                    // thrown by the callback is caught below, and the callback is then called a
                    // second time with null.
                    callback.GetAdvanceScheduleData(inspection);


                    progressDialog.cancel();
                }
                catch (Exception ex){
                    progressDialog.cancel();
                    callback.GetAdvanceScheduleData(null);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) +"   " + ex, Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            // Reached only after all retries fail. The caller gets null, as for a parse failure.
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.GetAdvanceScheduleData(null);
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", sharedPreferences.getString("Token", ""));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // 80 s timeout with up to two retries. With a backoff multiplier of 1, Volley adds the
        // current timeout to itself on each retry, so the attempts wait 80 s, then 160 s, then 320
        // s before this error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(request);
        } else {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Loads product and checklist settings into a ConfigurationParameter for
     * callback.GetConfigurationParameters. Every field has a default, so only a missing result
     * object or a value of the wrong type produces the null result.
     */
    public void GetConfigurationParameters(long ProductId,int CheckListId,String Message,ConfigurationParameters callback){
        if(serviceURL.isEmpty()){
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        progressDialog.setMessage(Message);
        progressDialog.show();

        // Parameter names here differ from the schedule calls: technicianId carries the active
        // user id, and there are no vertical or language ids.
        String GetConfigurationParametersURL = serviceURL + "GetConfigurationParameters?ClientId=" + MainActivity.ENTERPRISE_ID + "&technicianId=" + MainActivity.ACTIVE_USER_ID + "&productId=" + ProductId + "&checklistId=" + CheckListId;

        Log.i("GetConfigurationParameters",GetConfigurationParametersURL);
        StringRequest request = new StringRequest(Request.Method.GET, GetConfigurationParametersURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetConfigurationParameters Response",response);
                try{
                    JSONObject MainObj = new JSONObject(response);
                    // The only required key. Each field inside it is checked with has() first.
                    JSONObject ResultObj = MainObj.getJSONObject("GetConfigurationParametersResult");
                    ConfigurationParameter configurationParameter=new ConfigurationParameter();
                    // Pattern for all fields below: a missing key and a JSON null give the same
                    // default. Strings default to "", booleans to false and ints to 0, so a caller
                    // cannot tell an absent value from a real false or 0.
                    if(ResultObj.has("DistributorLabel")){
                        if(!ResultObj.getString("DistributorLabel").equals("null")) {
                            configurationParameter.setDistributorLabel(ResultObj.getString("DistributorLabel"));
                        }
                        else {
                            configurationParameter.setDistributorLabel("");
                        }
                    }
                    else {
                        configurationParameter.setDistributorLabel("");
                    }
                    if(ResultObj.has("DistributorMandatory")){
                        if(!ResultObj.getString("DistributorMandatory").equals("null")) {
                            configurationParameter.setDistributorMandatory(ResultObj.getBoolean("DistributorMandatory"));
                        }
                        else {
                            configurationParameter.setDistributorMandatory(false);
                        }
                    }
                    else {
                        configurationParameter.setDistributorMandatory(false);
                    }
                    // For example {"Carga":5} sets 5, while {"Carga":null} or no key sets 0. A
                    // non-numeric string such as "abc" makes getInt throw and the caller gets
                    // null.
                    if(ResultObj.has("Carga")){
                        if(!ResultObj.getString("Carga").equals("null")) {
                            configurationParameter.setCarga(ResultObj.getInt("Carga"));
                        }
                        else {
                            configurationParameter.setCarga(0);
                        }
                    }
                    else {
                        configurationParameter.setCarga(0);
                    }
                    if(ResultObj.has("AssetNumberRequired")){
                        if(!ResultObj.getString("AssetNumberRequired").equals("null")) {
                            configurationParameter.setAssetNumberRequired(ResultObj.getBoolean("AssetNumberRequired"));
                        }
                        else {
                            configurationParameter.setAssetNumberRequired(false);
                        }
                    }
                    else {
                        configurationParameter.setAssetNumberRequired(false);
                    }
                    // The VAT values are kept as strings, not numbers, so formatting and parsing
                    // are left to whoever reads the ConfigurationParameter.
                    if(ResultObj.has("dbVATPrice")){
                        if(!ResultObj.getString("dbVATPrice").equals("null")) {
                            configurationParameter.setVATPrice(ResultObj.getString("dbVATPrice"));
                        }
                        else {
                            configurationParameter.setVATPrice("");
                        }
                    }
                    else {
                        configurationParameter.setVATPrice("");
                    }
                    if(ResultObj.has("dbVATwithoutPrice")){
                        if(!ResultObj.getString("dbVATwithoutPrice").equals("null")) {
                            configurationParameter.setVATwithoutPrice(ResultObj.getString("dbVATwithoutPrice"));
                        }
                        else {
                            configurationParameter.setVATwithoutPrice("");
                        }
                    }
                    else {
                        configurationParameter.setVATwithoutPrice("");
                    }
                    if(ResultObj.has("dbDefaultNIF")){
                        if(!ResultObj.getString("dbDefaultNIF").equals("null")) {
                            configurationParameter.setDbDefaultNIF(ResultObj.getString("dbDefaultNIF"));
                        }
                        else {
                            configurationParameter.setDbDefaultNIF("");
                        }
                    }
                    else {
                        configurationParameter.setDbDefaultNIF("");
                    }
                    // Two independent flags: one read from "dbNIFValidation" and one from
                    // "dbNIFRequired". Both are false when the server omits them.
                    if(ResultObj.has("dbNIFValidation")){
                        if(!ResultObj.getString("dbNIFValidation").equals("null")) {
                            configurationParameter.setDbNIFValidation(ResultObj.getBoolean("dbNIFValidation"));
                        }
                        else {
                            configurationParameter.setDbNIFValidation(false);
                        }
                    }
                    else {
                        configurationParameter.setDbNIFValidation(false);
                    }
                    if(ResultObj.has("dbNIFRequired")){
                        if(!ResultObj.getString("dbNIFRequired").equals("null")) {
                            configurationParameter.setDbNIFRequired(ResultObj.getBoolean("dbNIFRequired"));
                        }
                        else {
                            configurationParameter.setDbNIFRequired(false);
                        }
                    }
                    else {
                        configurationParameter.setDbNIFRequired(false);
                    }
                    if(ResultObj.has("DefaultEntityTypeID")){
                        if(!ResultObj.getString("DefaultEntityTypeID").equals("null")) {
                            configurationParameter.setDefaultEntityTypeID(ResultObj.getInt("DefaultEntityTypeID"));
                        }
                        else {
                            configurationParameter.setDefaultEntityTypeID(0);
                        }
                    }
                    else {
                        configurationParameter.setDefaultEntityTypeID(0);
                    }
                    if(ResultObj.has("NIFCountryCode")){
                        if(!ResultObj.getString("NIFCountryCode").equals("null")) {
                            configurationParameter.setNIFCountryCode(ResultObj.getString("NIFCountryCode"));
                        }
                        else {
                            configurationParameter.setNIFCountryCode("");
                        }
                    }
                    else {
                        configurationParameter.setNIFCountryCode("");
                    }
                    // The JSON key and the setter name differ:
                    // "dbRequiredCertificateForInspection" is stored through
                    // setViewCertificateAccess.
                    if(ResultObj.has("dbRequiredCertificateForInspection")){
                        if(!ResultObj.getString("dbRequiredCertificateForInspection").equals("null")) {
                            configurationParameter.setViewCertificateAccess(ResultObj.getBoolean("dbRequiredCertificateForInspection"));
                        }
                        else {
                           configurationParameter.setViewCertificateAccess(false);
                        }
                    }
                    else {
                        configurationParameter.setViewCertificateAccess(false);
                    }
                    // A missing wait time becomes 0. The unit is whatever the server sends, since
                    // no conversion happens here.
                    if(ResultObj.has("dbInvoicePrintingWaitTime")){
                        if(!ResultObj.getString("dbInvoicePrintingWaitTime").equals("null")) {
                            configurationParameter.setInvoicePrintingWaitTime(ResultObj.getInt("dbInvoicePrintingWaitTime"));
                        }
                        else {
                            configurationParameter.setInvoicePrintingWaitTime(0);
                        }
                    }
                    else {
                        configurationParameter.setInvoicePrintingWaitTime(0);
                    }
                    // The JSON key "dbIsAsyncResponse" is stored through
                    // setInvoiceIsAsyncResponse.
                    if(ResultObj.has("dbIsAsyncResponse")){
                        if(!ResultObj.getString("dbIsAsyncResponse").equals("null")) {
                            configurationParameter.setInvoiceIsAsyncResponse(ResultObj.getBoolean("dbIsAsyncResponse"));
                        }
                        else {
                            configurationParameter.setInvoiceIsAsyncResponse(false);
                        }
                    }
                    else {
                        configurationParameter.setInvoiceIsAsyncResponse(false);
                    }
                    if(ResultObj.has("dbEnableInvoice")){
                        if(!ResultObj.getString("dbEnableInvoice").equals("null")) {
                            configurationParameter.setDbEnableInvoice(ResultObj.getBoolean("dbEnableInvoice"));
                        }
                        else {
                            configurationParameter.setDbEnableInvoice(false);
                        }
                    }
                    else {
                        configurationParameter.setDbEnableInvoice(false);
                    }
                    if(ResultObj.has("IsInvoicePriceRequired")){
                        if(!ResultObj.getString("IsInvoicePriceRequired").equals("null")) {
                            configurationParameter.setInvoicePriceRequired(ResultObj.getBoolean("IsInvoicePriceRequired"));
                        }
                        else {
                            configurationParameter.setInvoicePriceRequired(false);
                        }
                    }
                    else {
                        configurationParameter.setInvoicePriceRequired(false);
                    }

                    if(ResultObj.has("dbRequiredSalesman")){
                        if(!ResultObj.getString("dbRequiredSalesman").equals("null")) {
                            configurationParameter.setDbRequiredSalesman(ResultObj.getBoolean("dbRequiredSalesman"));
                        }
                        else {
                            configurationParameter.setDbRequiredSalesman(false);
                        }
                    }
                    else {
                        configurationParameter.setDbRequiredSalesman(false);
                    }
                    // As in the schedule call, the callback runs inside the try, so an exception
                    // it throws leads to a second call with null.
                    callback.GetConfigurationParameters(configurationParameter);
                    progressDialog.cancel();
                }
                catch (Exception ex){
                    progressDialog.cancel();
                    callback.GetConfigurationParameters(null);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) +"   "  + ex, Toast.LENGTH_SHORT).show();
                }

            }

        }, new Response.ErrorListener() {
            // Called once after the retries run out, with null, and the dialog closes.
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.GetConfigurationParameters(null);
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", sharedPreferences.getString("Token", ""));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // Same timeout and retry policy as the schedule GET. Repeating a GET does not create
        // anything on the server, unlike the POST above.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(request);
        } else {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }
    /**
     * Asks for the VAT percent for a product and schedule and passes the result to
     * callback.GetVatPercent as an unparsed string. Null means a parse or transport failure. When
     * offline the callback is not called.
     */
    public void GetVatPercent(long ProductId,int ScheduleId,String Message,ConfigurationParameters callback){
        if(serviceURL.isEmpty()){
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        progressDialog.setMessage(Message);
        progressDialog.show();

        // The query is assembled in a builder: the user id and schedule id are written by
        // StringHelper.appendLongPair, and the product id is appended as the final value.
        StringBuilder builder = new StringBuilder();
        builder.append(serviceURL);
        builder.append("GetVatPercent?technicianId=");
        StringHelper.appendLongPair(MainActivity.ACTIVE_USER_ID, ScheduleId, "&scheduleId=", "&productId=", builder);
        String GetVatPercentURL = builder.append(ProductId).toString();

        Log.i("GetVatPercent",GetVatPercentURL);
        StringRequest request = new StringRequest(Request.Method.GET, GetVatPercentURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetVatPercent Response",response);
                try{
                    JSONObject MainObj = new JSONObject(response);
                    // Read as a string whatever its JSON type. A number 23 arrives as "23", and a
                    // JSON null arrives as the text "null", not as Java null.
                    String ResultObj = MainObj.getString("GetVatPercentResult");
                    callback.GetVatPercent(ResultObj);
                    progressDialog.cancel();
                }
                catch (Exception ex){
                    progressDialog.cancel();
                    callback.GetVatPercent(null);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_SHORT).show();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs after the retries, with the same null the parse failure gives.
                callback.GetVatPercent(null);
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", sharedPreferences.getString("Token", ""));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // Same 80 s timeout, two retries and doubling wait as the other GET calls.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(request);
        } else {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }
    /**
     * Counts the entities and objects registered under a NIF and returns them in a NIFEntityObject
     * through callback.GetNIFEntityObject. This is the only method that calls back with null when
     * offline, so callers of this one always get an answer.
     */
    public void GetEntityAndObjectsCountByNIF(String nifNumber, String message, NIFEntityObjectCommunicator callback) {
        // This call is served by the non-V1 endpoint
        String serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // The rewrite is a no-op when the stored URL already points at ProInspectorJson.svc. It is
        // kept in this call only, so the other calls on this instance keep their own endpoint.
        serviceURL = serviceURL.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        // Guarded against a null dialog even though the constructor always creates one, so this
        // call and the next one close the dialog with dismiss behind the same check.
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        // This endpoint uses lowercase clientId, languageId, verticalId and userId names. The NIF
        // value is appended without encoding.
        String indexURL = serviceURL + "GetEntityAndObjectsCountByNIF?clientId=" + MainActivity.ENTERPRISE_ID + "&languageId=" + MainActivity.LANGUAGE_ID
                + "&verticalId=" + MainActivity.VERTICAL_ID + "&userId=" + MainActivity.ACTIVE_USER_ID + "&NIF=" + nifNumber;

        Log.i("GetEntityAndObjectsCountByNIF", indexURL);
        StringRequest request = new StringRequest(Request.Method.GET, indexURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Created before the try so the catch can still return it. On a parse error the
                // caller gets the fields filled up to that point, not null.
                NIFEntityObject nifEntityObject = new NIFEntityObject();
                Log.i("GetEntityAndObjectsCountByNIF Response", response);
                try {
                    JSONObject MainObject = new JSONObject(response);
                    JSONObject NIFObject = MainObject.getJSONObject("GetEntityAndObjectsCountByNIFResult");
                    // has() and the "null" test are combined, so a missing key and a JSON null
                    // both become 0. For example
                    // {"EntityCount":1,"EntityId":57,"ObjectCount":null} gives count 1, id 57,
                    // object count 0 and object id 0.
                    if (NIFObject.has("EntityCount") && !NIFObject.getString("EntityCount").equals("null")) {
                        nifEntityObject.setEntityCount(NIFObject.getInt("EntityCount"));
                    } else {
                        nifEntityObject.setEntityCount(0);
                    }
                    if (NIFObject.has("EntityId") && !NIFObject.getString("EntityId").equals("null")) {
                        nifEntityObject.setEntityId(NIFObject.getInt("EntityId"));
                    } else {
                        nifEntityObject.setEntityId(0);
                    }
                    if (NIFObject.has("ObjectCount") && !NIFObject.getString("ObjectCount").equals("null")) {
                        nifEntityObject.setObjectCount(NIFObject.getInt("ObjectCount"));
                    } else {
                        nifEntityObject.setObjectCount(0);
                    }
                    if (NIFObject.has("ObjectId") && !NIFObject.getString("ObjectId").equals("null")) {
                        nifEntityObject.setObjectId(NIFObject.getInt("ObjectId"));
                    } else {
                        nifEntityObject.setObjectId(0);
                    }


                    // The callback runs before the dialog is dismissed. An exception it throws is
                    // caught below and causes a second call with the same object.
                    callback.GetNIFEntityObject(nifEntityObject);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callback.GetNIFEntityObject(nifEntityObject);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failure gives null, which callers must tell apart from the zero-filled
                // object that a parse failure gives.
                callback.GetNIFEntityObject(null);
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }


            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", sharedPreferences.getString("Token", ""));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // Same 80 s timeout with two retries and doubling wait as the other GET calls.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(request);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // This offline branch also reports null, so the caller learns the request was never
            // sent.
            callback.GetNIFEntityObject(null);
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);

        }
    }
    /**
     * Looks up the name, address, postal code and location for a NIF, establishment and title, and
     * returns them in a ConfigurationParameter through callback.GetGetObjectAddressNIFParameters.
     * When offline, only the dialog closes and a toast appears, and the callback is not called.
     */
    public void GetObjectAddressNIFService(int EstablishmentId, long pTitleId, String nifNumber, String message, ConfigurationParameters callback) {
        // This call is served by the V1 endpoint
        String serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // "ProInspectorJson.svc" is not a substring of "ProInspectorJsonV1.svc", so a URL that
        // already ends in V1 is left unchanged. As in the NIF count call, the rewritten URL is
        // kept in this call only.
        serviceURL = serviceURL.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        // pCountryCode is always sent empty. The NIF, establishment id and title id follow
        // unencoded.
        String indexURL = serviceURL + "GetObjectAddressNIFService?clientId=" + MainActivity.ENTERPRISE_ID + "&languageId=" + MainActivity.LANGUAGE_ID
                + "&verticalId=" + MainActivity.VERTICAL_ID + "&userId=" + MainActivity.ACTIVE_USER_ID
                + "&pCountryCode=&pNIFNumber=" + nifNumber
                + "&pEstablishmentId=" + EstablishmentId
                + "&pTitleId=" + pTitleId;

        Log.i("GetObjectAddressNIFService", indexURL);
        StringRequest request = new StringRequest(Request.Method.GET, indexURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("GetObjectAddressNIFService Response", response);
                try {

                    JSONObject MainObj = new JSONObject(response);
                    JSONObject ResultObj = MainObj.getJSONObject("GetObjectAddressNIFServiceResult");
                    // Reuses ConfigurationParameter as a holder, so only the five address fields
                    // set here carry data. Its other fields keep their defaults.
                    ConfigurationParameter configurationParameter=new ConfigurationParameter();
                    // Pattern for all five fields: a missing key or a JSON null both set "". A
                    // fully empty result therefore gives an object of empty strings rather than
                    // null.
                    if(ResultObj.has("dbEntityName")){
                        if(!ResultObj.getString("dbEntityName").equals("null")) {
                            configurationParameter.setDbEntityName(ResultObj.getString("dbEntityName"));
                        }
                        else {
                            configurationParameter.setDbEntityName("");
                        }
                    }
                    else {
                        configurationParameter.setDbEntityName("");
                    }
                    if(ResultObj.has("dbAddresses")){
                        if(!ResultObj.getString("dbAddresses").equals("null")) {
                            configurationParameter.setDbAddresses(ResultObj.getString("dbAddresses"));
                        }
                        else {
                            configurationParameter.setDbAddresses("");
                        }
                    }
                    else {
                        configurationParameter.setDbAddresses("");
                    }
                    if(ResultObj.has("dbPostalCode")){
                        if(!ResultObj.getString("dbPostalCode").equals("null")) {
                            configurationParameter.setDbPostalCode(ResultObj.getString("dbPostalCode"));
                        }
                        else {
                            configurationParameter.setDbPostalCode("");
                        }
                    }
                    else {
                        configurationParameter.setDbPostalCode("");
                    }
                    // The postal code id is kept as a string, like the other four fields.
                    if(ResultObj.has("dbID_PI_PostalCode")){
                        if(!ResultObj.getString("dbID_PI_PostalCode").equals("null")) {
                            configurationParameter.setDbID_PI_PostalCode(ResultObj.getString("dbID_PI_PostalCode"));
                        }
                        else {
                            configurationParameter.setDbID_PI_PostalCode("");
                        }
                    }
                    else {
                        configurationParameter.setDbID_PI_PostalCode("");
                    }
                    if(ResultObj.has("dbLocation")){
                        if(!ResultObj.getString("dbLocation").equals("null")) {
                            configurationParameter.setDbLocation(ResultObj.getString("dbLocation"));
                        }
                        else {
                            configurationParameter.setDbLocation("");
                        }
                    }
                    else {
                        configurationParameter.setDbLocation("");
                    }

                    // The callback runs inside the try before the dialog is dismissed, so an
                    // exception it throws leads to a second call with null.
                    callback.GetGetObjectAddressNIFParameters(configurationParameter);



                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callback.GetGetObjectAddressNIFParameters(null);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Null after the retries run out, the same as a parse failure.
                callback.GetGetObjectAddressNIFParameters(null);
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", sharedPreferences.getString("Token", ""));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1));
        // When offline the dialog closes and a toast appears, but the callback is not called,
        // unlike in the NIF count call.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(request);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);

        }
    }


    /**
     * Dismisses the shared dialog when this activity is destroyed. A reply that arrives later
     * still runs its listener, which cancels or dismisses the dialog again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }


    }
    /**
     * Callback for the two schedule calls. An implementer must provide both methods even if it
     * uses only one call. A false result from CreateAdvanceSchedule covers both a server-reported
     * error and a reply that could not be read.
     */
    public interface EditInspectionCommunicator {
        void CreateAdvanceSchedule(boolean CreateAdvanceScheduleResult);
        void GetAdvanceScheduleData(EditInspection inspection);
    }
    /**
     * Callback shared by the configuration, VAT and NIF address calls. The same
     * ConfigurationParameter type arrives in two of its methods with different fields filled, and
     * null in any method means failure.
     */
    public interface ConfigurationParameters {
        void GetConfigurationParameters(ConfigurationParameter configurationParameter);
        void GetGetObjectAddressNIFParameters(ConfigurationParameter configurationParameter);
        void GetVatPercent(String getVatPercent);
    }
    /**
     * Callback for the NIF count call. It receives null on transport failure or when offline, and
     * a NIFEntityObject, possibly only partly filled, otherwise.
     */
    public interface NIFEntityObjectCommunicator {
        void GetNIFEntityObject(NIFEntityObject nifEntityObject);
    }


}
