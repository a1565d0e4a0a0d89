/*
 * Wraps the remote inspection service's object, product, checklist, mapping and quick-schedule
 * endpoints in Volley requests, each of which carries the stored token as its Authorization
 * header. The callback-style methods set the message on a shared ProgressDialog, build a GET URL
 * or a JSON POST body from the stored base URL, and pass parsed results to an
 * ObjectWebServiceCommunicator or SyncActivity.SyncCommunicator from Volley's main-thread
 * listeners. The AsyncTask classes instead block on a RequestFuture in doInBackground and either
 * enrich the passed products or write rows through the shared InspectionSQLAdapter. All paths
 * share the mutable serviceUrl, which is reloaded from preferences whenever it is empty, and all
 * use one request queue.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SyncActivity;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object inside this class is the package's own model type with setters, not java.lang.Object,
 * because a same-package type takes precedence over the implicit java.lang import.
 */
public class ObjectWebServices {
    /**
     * Overwritten by most request methods. Only the checklist task reads it, in onPostExecute, so
     * a later call that replaces it before that task finishes receives the checklist result
     * instead.
     */
    public ObjectWebServiceCommunicator communicator;
    public final Context context;
    /**
     * Endpoint names are appended to this with no separator, so the stored value must already end
     * where a path segment begins. If it was empty at construction, every request method rereads
     * it from preferences before building a URL.
     */
    public String serviceUrl;
    /**
     * One non-cancellable spinner shared by every call, so the last setMessage wins while requests
     * overlap. SaveObject takes its own dialog parameter, which shadows this field inside that
     * method.
     */
    public final ProgressDialog progressDialog;

    /**
     * Only the "Token" entry is read from here, on every request. A missing token sends an empty
     * Authorization header rather than none.
     */
    public final SharedPreferences preferences;
    public final InspectionSQLAdapter sqlAdapter;

    public ObjectWebServices(Context context) {
        this.context = context;
        // The queue comes from the app-wide singleton, so requests from every instance of this
        // class share the same queue.
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        // This can be empty if no service URL has been stored yet, which is why each request
        // checks it again before use.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        sqlAdapter = InspectionSQLAdapter.getInstance(context);
    }

    /**
     * SaveObject reports through onSaveObjectReturned, getProductList through
     * onProductListReturned, and the checklist task through onProductsChecklistReturned.
     * getObjectsList and getObjectListEntity use the two-argument onObjectListReturned,
     * GetObjectByID uses onGetObjectByIdReturned, and createQuickInspection uses
     * onQuickInspectionCreated. Every call is made on the main thread.
     */
    public interface ObjectWebServiceCommunicator {
        void onSaveObjectReturned(List<CustomDictionary> updatedKeyValuePairs, int objectId);
        void onObjectListReturned(List<Object> objectList);
        void onObjectListReturned(List<Object> objectList, int totalCount);
        void onProductListReturned(List<Product> productList);
        void onProductsChecklistReturned(List<Product> productList);
        void onGetObjectByIdReturned(Map<String, String> keyValuePairs, Map<String, String> objectAttributes);
        void onQuickInspectionCreated(int scheduleId, String referenceCode);
    }

    /**
     * Assigned in the constructor above; a final field may be declared after the constructor that
     * sets it.
     */
    public final RequestQueue requestQueue;

	/**
	 * Fetches one page of lookup items of the given lookUpType at the top level (parentId 0,
	 * pageIndex 0, page size ALL_LOOKUP_ITEMS_SIZE) and turns each item into a Product. Only the
	 * first page is read. The callback fires only after a fully parsed response; parse errors show
	 * a toast and network errors just close the dialog.
	 */
	public void getProductList(long userId, long clientId, long languageId, long verticalId, int lookUpType, final String message, ObjectWebServiceCommunicator objectWebServiceCommunicator) {
        progressDialog.setMessage(message);
        progressDialog.show();
        communicator = objectWebServiceCommunicator;
        final List<Product> productList = new ArrayList<>();

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Query values are concatenated without URL encoding, and filterCondition is sent empty.
        String productListUrl = serviceUrl + "GetAllLookUpItems?clientId=" + clientId + "&languageId=" + languageId + "&verticalId=" + verticalId + "&userId=" + userId + "&lookUpType=" + lookUpType + "&parentId=0&filterCondition=&pageSize=" + PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE + "&pageIndex=0&recordCount=0";
        Log.i("URL check", productListUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, productListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The result is read with getString and then parsed again. This accepts the
                    // array whether the server sends it as JSON-encoded text or as a nested array.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("GetAllLookUpItemsResult"));
                    // recordCount must be present: getInt throws JSONException when it is missing,
                    // and that drops the whole response into the catch block below.
                    Log.i("Record Count",String.valueOf(jsonObject.getInt("recordCount")));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Product product = new Product();
                        JSONObject object = jsonArray.getJSONObject(i);
                        product.setDescription(object.getString("Description"));
                        // Value arrives as text and must hold an integer, because Integer.parseInt
                        // reads it into the product id.
                        product.setProductId(Integer.parseInt(object.getString("Value")));
                        product.setIsDefault(object.getBoolean("IsDefault"));
                        Log.i("Product " + i,product.toString());
                        productList.add(product);
                    }
                    progressDialog.cancel();
                    objectWebServiceCommunicator.onProductListReturned(productList);
                } catch (JSONException ignored) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ignored, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only closes the dialog. No toast is shown and no
                // callback is made, so callers waiting on onProductListReturned get nothing.
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // Volley sends this Content-Type header even on a GET, which has no body.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token is sent as stored, with no scheme prefix added here.
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };

        // The request is built but never queued when offline. No callback is made, and the dialog
        // is passed to dismissAndShowNoInternetToast.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(stringRequest);
    }

    /**
     * The dialog is not shown here; the task shows it in onPreExecute on the main thread. The
     * checklist lookups run one after another on a background thread.
     */
    public void getCheckList(List<Product> productList, String message, String checklistTypes, ObjectWebServiceCommunicator webServiceCommunicator) {
        communicator = webServiceCommunicator;
        progressDialog.setMessage(message);
        getEnterpriseChecklistWithProductList getServiceCallback = new ObjectWebServices.getEnterpriseChecklistWithProductList();
        getServiceCallback.execute(productList);
    }
    /**
     * For each product, fetches its child lookup items (lookUpType 81, parentId = productId)
     * synchronously and attaches them as the product's checklists. Products are processed
     * serially, so the worst-case time is about 30 seconds per product.
     */
    public class getEnterpriseChecklistWithProductList extends AsyncTask<List<Product>, Void, List<Product>> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<Product> productList) {
            progressDialog.cancel();
            communicator.onProductsChecklistReturned(productList);
            super.onPostExecute(productList);
        }

        @Override
        protected List<Product> doInBackground(List<Product>... lists) {
            List<Product> productsWithChecklist = new ArrayList<>();
            // Only the first list of the varargs is processed; any further lists are ignored.
            List<Product> productsForChecklist = lists[0];
            for (int i = 0; i < productsForChecklist.size(); i++) {
                Product product = productsForChecklist.get(i);
                if (serviceUrl.isEmpty()) {
                    serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
                }
                // Unlike getProductList, the ids come from MainActivity's static fields rather
                // than from parameters, so they must be set before this task runs.
                String url = serviceUrl + "GetAllLookUpItems?clientId=" + MainActivity.ENTERPRISE_ID + "&languageId=" + MainActivity.LANGUAGE_ID + "&verticalId=" + MainActivity.VERTICAL_ID + "&userId=" + MainActivity.ACTIVE_USER_ID + "&lookUpType=81&parentId=" + product.getProductId() + "&filterCondition=&pageSize=" + PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE + "&pageIndex=0&recordCount=0";
                RequestFuture<String> future = RequestFuture.newFuture();
                // The future acts as both the success and the error listener, so an HTTP error
                // surfaces from future.get as an ExecutionException.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, future, future) {
                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("Authorization", preferences.getString("Token", ""));
                        return params;
                    }
                };
                requestQueue.add(stringRequest);
                try {
                    List<Checklist> checklistList = new ArrayList<>();
                    // This blocks until the response arrives or 30 seconds pass. Volley delivers
                    // to the future through the main thread, so this wait only works off the main
                    // thread, as it does here in doInBackground.
                    String resultValue = future.get(30, TimeUnit.SECONDS);
                    JSONObject jsonObject = new JSONObject(resultValue);
                    // Unlike getProductList, this uses getJSONArray, so the result must be a real
                    // nested array; a string-encoded array throws here.
                    JSONArray jsonArray = jsonObject.getJSONArray("GetAllLookUpItemsResult");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        Checklist checklist = new Checklist();
                        JSONObject object = jsonArray.getJSONObject(j);
                        checklist.setChecklistId(object.getInt("Value"));
                        checklist.setChecklistName(object.getString("Description"));
                        checklistList.add(checklist);
                    }
                    Log.i("Checklist List", checklistList.toString());
                    product.setLstChecklist(checklistList);
                } catch (InterruptedException | ExecutionException | TimeoutException | JSONException ignored) {
                }
                // Every input product is added whether or not its lookup succeeded, so the output
                // has the same size and order as the input.
                productsWithChecklist.add(product);
            }
            return productsWithChecklist;
        }
    }
    /**
     * Fetches one page of objects for an entity and object type, drops rows without an object id,
     * and returns the rows together with the server's total recordCount so the caller can page.
     * StartDate and EndDate are sent empty, and filterCondition is appended unencoded.
     */
    public void getObjectsList(long userId, long clientId, long verticalId, long languageId, int entityId, int objectTypeId, int pageSize, int pageIndex, String message, String filterCondition, ObjectWebServiceCommunicator objectWebServiceCommunicator) {
        progressDialog.setMessage(message);
        progressDialog.show();
        communicator = objectWebServiceCommunicator;
        final List<Object> objectList = new ArrayList<>();

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder builder = new StringBuilder();
        builder.append(serviceUrl);
        builder.append("GetAllObjectNew?clientId=");
        builder.append(clientId);
        builder.append("&languageId=");
        builder.append(languageId);
        builder.append("&verticalId=");
        builder.append(verticalId);
        builder.append("&UserID=");
        builder.append(userId);
        builder.append("&entityId=");
        builder.append(entityId);
        builder.append("&ObjectId=");
        builder.append(objectTypeId);
        builder.append("&StartDate=");
        builder.append("&EndDate=");
        builder.append("&filterCondition=");
        builder.append(filterCondition);
        builder.append("&pageSize=");
        builder.append(pageSize);
        builder.append("&pageIndex=");
        builder.append(pageIndex);
        builder.append("&recordCount=");
        // The client always sends recordCount 0; the real total is read back from the response.
        builder.append(0);

        String objectListUrl = builder.toString();
        Log.i("URL check", objectListUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, objectListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("GetAllObjectNewResult"));
                    int recordCount = jsonObject.getInt("recordCount");
                    Log.i("Record Count",String.valueOf(recordCount));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // getString returns the text "null" for a JSON null, so rows with a null
                        // hdn_ObjectID are skipped. The returned list can therefore be shorter
                        // than the page while recordCount still counts those rows.
                        if (!object.getString("hdn_ObjectID").equals("null")) {
                            Object object1 = new Object();
                            // These seven fields are required: a missing key throws JSONException,
                            // and the whole page is discarded.
                            object1.setObjectId(object.getString("hdn_ObjectID"));
                            object1.setEntityId(object.getString("hdn_EntityID"));
                            object1.setObjectTypeId(object.getString("hdn_InstallationType"));
                            object1.setParentObjectId(object.getString("hdn_ParentObjectId"));
                            object1.setParentObjectTypeId(object.getString("hdn_ParentObjectTypeId"));
                            object1.setEntityName(object.getString("hdn_EntityName"));
                            object1.setObjectName(object.getString("SOB_NAMEOFESTABLISHMENT"));
                            // The four labels are optional. When a label is missing or null, its
                            // setter is not called, and the model keeps its own default.
                            if (object.has("LTE_OBJ_Label1") && !object.getString("LTE_OBJ_Label1").equals("null")) {
                                object1.setObjLabel1(object.getString("LTE_OBJ_Label1"));
                            }
                            if (object.has("LTE_OBJ_Label2") && !object.getString("LTE_OBJ_Label2").equals("null")) {
                                object1.setObjLabel2(object.getString("LTE_OBJ_Label2"));
                            }
                            if (object.has("LTE_OBJ_Label3") && !object.getString("LTE_OBJ_Label3").equals("null")) {
                                object1.setObjLabel3(object.getString("LTE_OBJ_Label3"));
                            }
                            if (object.has("LTE_OBJ_Label4") && !object.getString("LTE_OBJ_Label4").equals("null")) {
                                object1.setObjLabel4(object.getString("LTE_OBJ_Label4"));
                            }
                            Log.i("Object " + i,object1.toString());
                            objectList.add(object1);
                        }
                    }
                    progressDialog.cancel();
                    // recordCount is the server's total across all pages, not the size of
                    // objectList.
                    objectWebServiceCommunicator.onObjectListReturned(objectList,recordCount);

                } catch (JSONException ignored) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ignored, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        // Volley grows the timeout by timeout × multiplier on each retry. With 100000 ms, 2
        // retries and 1.0, the three attempts time out at 100 s, 200 s and 400 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0F));

        // The dialog is already showing at this point; the offline helper receives it, and no
        // request is queued.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches one page of parent objects for an entity and product, normalising absent or null
     * fields to defaults, and returns them with the server's recordCount. The page size is fixed
     * at PARENT_OBJECT_SIZE, and the query always sends recordCount 200 and objectTypeId 0.
     */
    public void getObjectListEntity(long entityId, String filterCondition, int isShowParentObject, long objectId, int productId, int pageIndex, ObjectWebServiceCommunicator objectWebServiceCommunicator) {
        // The translated loading text is used unless it is empty, in which case the bundled string
        // resource is used instead.
        final String progressMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading").equals("") ? context.getResources().getString(R.string.SC010_lbl_Loading) : BaseFunction.translateMessages(context, "SC000_msg_Loading");
        progressDialog.setMessage(progressMessage + "..");
        // The dialog is shown only if it is not already up, so this call can follow another
        // request that left it open.
        if (!progressDialog.isShowing())
            progressDialog.show();
        communicator = objectWebServiceCommunicator;

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder builder = new StringBuilder();
        builder.append(serviceUrl);
        builder.append("GetParentObject?clientId=");
        builder.append(MainActivity.ENTERPRISE_ID);
        builder.append("&languageId=");
        builder.append(MainActivity.LANGUAGE_ID);
        builder.append("&verticalId=");
        builder.append(MainActivity.VERTICAL_ID);
        builder.append("&userId=");
        builder.append(MainActivity.ACTIVE_USER_ID);
        builder.append("&EntityId=");
        builder.append(entityId);
        builder.append("&ProductId=");
        builder.append(productId);
        builder.append("&filterCondition=");
        builder.append(filterCondition);
        builder.append("&pageSize=");
        builder.append(PageSizeConstants.PARENT_OBJECT_SIZE);
        builder.append("&pageIndex=");
        builder.append(pageIndex);
        builder.append("&isShowParentObject=");
        builder.append(isShowParentObject);
        builder.append("&recordCount=");
        builder.append(200);
        builder.append("&objectId=");
        builder.append(objectId);
        builder.append("&objectTypeId=");
        builder.append("0");

        String objectListUrl = builder.toString();
        Log.i("GetObjectListEntityURL", objectListUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, objectListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetObjectList Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // recordCount is read before the array, so a response without it fails before
                    // any row is parsed.
                    int recordCount = jsonObject.getInt("recordCount");
                    JSONArray jsonArray = jsonObject.getJSONArray("GetParentObjectResult");
                    List<Object> objectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                            Object object1 = new Object();
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Only the name and the numeric ID are required per row; a missing one
                            // throws and ends in the catch block with no callback.
                            object1.setObjectName(object.getString("NameofEstablishment"));
                            object1.setObjectId(String.valueOf(object.getLong("ID")));

                        // org.json's NULL object equals null, so equals(null) catches a JSON null,
                        // while equals("null") catches the literal text. In both cases, and when
                        // the key is absent, the coordinate becomes "0.0".
                        if(object.has("Latitude")){
                            if(object.get("Latitude").equals(null) || object.get("Latitude").equals("null"))
                                object1.setLatitude("0.0");
                            else
                                object1.setLatitude(object.getString("Latitude"));
                        }else{
                            object1.setLatitude("0.0");
                        }
                        if(object.has("Longitude")){
                            if(object.get("Longitude").equals(null) || object.get("Longitude").equals("null"))
                                object1.setLongitude("0.0");
                            else
                                object1.setLongitude(object.getString("Longitude"));
                        }else{
                            object1.setLongitude("0.0");
                        }

                            // The object type is set only when the key exists and is not JSON
                            // null. getInt still throws if the value is non-numeric text.
                            if(object.has("NaturezaId_CH_tblMastNatureza")&& !object.get("NaturezaId_CH_tblMastNatureza").equals(null)) {
                                object1.setObjectType(object.getInt("NaturezaId_CH_tblMastNatureza"));
                            }

                            // An absent or null Addresses, AssetNumber or ID_PI_Entity becomes "",
                            // "" and "0" respectively, so downstream code always sees a string.
                            if(object.has("Addresses") && !object.getString("Addresses").equals("null"))
                                object1.setObjectAddress(object.getString("Addresses"));
                            else
                                object1.setObjectAddress("");

                            if(object.has("AssetNumber") && !object.getString("AssetNumber").equals("null"))
                                object1.setObjectAssetNumber(object.getString("AssetNumber"));
                            else
                                object1.setObjectAssetNumber("");

                            if(object.has("ID_PI_Entity") && !object.getString("ID_PI_Entity").equals("null"))
                                object1.setEntityId(object.getString("ID_PI_Entity"));
                            else
                                object1.setEntityId("0");

                        objectList.add(object1);
                    }
                    progressDialog.cancel();
                    objectWebServiceCommunicator.onObjectListReturned(objectList,recordCount);

                } catch (Exception ignored) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ignored, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text is shown to the user, but the communicator is not called.
                Toast.makeText(context,"Error in WebServices"+error,Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        // With 80000 ms and a multiplier of 1.0, the attempts time out at 80 s, 160 s and 320 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));

        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(stringRequest);

    }

    /**
     * Loads every Key/Value pair of one object. When isNeedAttributes is true, it also folds the
     * pairs into a second map keyed by short attribute names. The userId argument is sent as the
     * scheduleId query parameter.
     */
    public void GetObjectByID(int productId, long objectId, boolean isNeedAttributes, String userId, ObjectWebServiceCommunicator objectWebServiceCommunicator) {
        final String progressMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading").equals("") ? context.getResources().getString(R.string.SC010_lbl_Loading) : BaseFunction.translateMessages(context, "SC000_msg_Loading");
        progressDialog.setMessage(progressMessage + "..");
        if (!progressDialog.isShowing())
            progressDialog.show();
        communicator = objectWebServiceCommunicator;
        // Both maps are created per call and captured by the listener, so each response fills its
        // own pair of maps.
        final Map<String, String> keyValueMap = new HashMap<>();
        final Map<String, String> objectAttributes = new HashMap<>();

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder builder = new StringBuilder();
        builder.append(serviceUrl);
        builder.append("GetObjectbyId?clientId=");
        builder.append(MainActivity.ENTERPRISE_ID);
        builder.append("&languageId=");
        builder.append(MainActivity.LANGUAGE_ID);
        builder.append("&verticalId=");
        builder.append(MainActivity.VERTICAL_ID);
        builder.append("&attFamily=");
        builder.append(productId);
        builder.append("&id=");
        builder.append(objectId);
        builder.append("&scheduleId=");
        builder.append(userId);

        String objectListUrl = builder.toString();
        Log.i("GetObjectbyIdURL", objectListUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, objectListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetObjectbyId Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("GetObjectbyIdResult");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // getString turns a JSON null into the text "null" here, unlike getValue.
                        // A duplicate Key overwrites the earlier value.
                        keyValueMap.put(object.getString("Key"), object.getString("Value"));
                    }

                    if(isNeedAttributes){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The branches are tried in order using substring matches, and the
                            // first match wins. "Obj_NIF" maps to "NIF". A key containing both
                            // "_Floor" and "_DoorNo" goes to "DoorNo" because that branch comes
                            // first.
                            if(object.getString("Key").contains("_NIF")){
                                objectAttributes.put("NIF", getValue(object));
                            }else if(object.getString("Key").contains("_Addresses")){
                                objectAttributes.put("Address", getValue(object));
                            }else if(object.getString("Key").contains("_AssetNumber")){
                                objectAttributes.put("AssetNumber", getValue(object));
                            }else if(object.getString("Key").contains("_DoorNo")){
                                objectAttributes.put("DoorNo", getValue(object));
                            }else if(object.getString("Key").contains("_Floor")){
                                objectAttributes.put("Floor", getValue(object));
                            }else if(object.getString("Key").contains("_NameofEstablishment")){
                                objectAttributes.put("NameofEstablishment", getValue(object));
                            }else if(object.getString("Key").contains("_CUIId")){
                                objectAttributes.put("CUIId", getValue(object));
                            }else if(object.getString("Key").contains("_EMail") || object.getString("Key").contains("_Email")){
                                objectAttributes.put("EMail", getValue(object));
                            }else if(object.getString("Key").contains("_Telephone")){
                                objectAttributes.put("Telephone", getValue(object));
                            }else if(object.getString("Key").contains("Location")){
                                if(!object.getString("Key").contains("GEOLocation"))
                                    objectAttributes.put("Location", getValue(object));
                            } else if(object.getString("Key").contains("_ID_PI_Title")){
                                objectAttributes.put("ID_PI_Title", getValue(object));
                            }else if(object.getString("Key").contains("NaturezaId_CH_tblMastNatureza")){
                                objectAttributes.put("NaturezaId_CH_tblMastNatureza",getValue(object));
                            }else if(object.getString("Key").contains("_CountryId_CH_tblMastCountry")){
                                objectAttributes.put("MastCountry", getValue(object));
                            }else {
                                // Keys that match none of the patterns are kept under their full
                                // original key.
                                objectAttributes.put(object.getString("Key"),getValue(object));
                            }
                        }
                    }
                    progressDialog.cancel();
                    objectWebServiceCommunicator.onGetObjectByIdReturned(keyValueMap, objectAttributes);

                } catch (Exception ignored) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + ignored, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"Error in WebServices"+error,Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));

        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Returns "" for a missing Value (getString throws and the exception is swallowed) and for any
     * case of the text "null", which includes a JSON null. For example, {"Value":null} gives "",
     * {"Value":"NULL"} gives "", and {"Value":12} gives "12".
     */
    private static String getValue(JSONObject object){
        String result = "";
        try {
            if(!object.getString("Value").equalsIgnoreCase("null"))
                result = object.getString("Value");
        } catch (JSONException ignored) {
        }
        return result;
    }

    /**
     * Public entry point so other classes can use the same null-to-empty rule.
     */
    public static String readValue(JSONObject object){
        return getValue(object);
    }

    /**
     * Posts the attribute pairs as a new or updated object and returns keyValueListOfValues
     * unchanged in the callback, paired with the server's id, or 0 when the server replies with a
     * Message. keyValueListOfValues is never sent. The progressDialog parameter shadows the field,
     * is never shown here, and is cancelled only on error or when offline.
     */
    public void SaveObject(List<CustomDictionary> keyValueListOfAttributes, int productId, int objectTypeId, List<CustomDictionary> keyValueListOfValues, ProgressDialog progressDialog, ObjectWebServiceCommunicator objectWebServiceCommunicator) {
        this.communicator = objectWebServiceCommunicator;
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String saveObjectUrl = serviceUrl + "SaveObject";

        JSONObject objectJson = new JSONObject();
        JSONObject keyValuePair;
        JSONArray keyValuePairArray = new JSONArray();
        try {
            objectJson.put("clientId", MainActivity.ENTERPRISE_ID);
            objectJson.put("languageId", MainActivity.LANGUAGE_ID);
            objectJson.put("verticalId", MainActivity.VERTICAL_ID);
            objectJson.put("UserId", MainActivity.ACTIVE_USER_ID);
            // Each CustomDictionary becomes a {"Key","Value"} object in list order.
            for (CustomDictionary customDictionary : keyValueListOfAttributes) {
                keyValuePair = new JSONObject();
                keyValuePair.put("Key", customDictionary.getKey());
                keyValuePair.put("Value", customDictionary.getValue());
                keyValuePairArray.put(keyValuePair);
            }
            objectJson.put("lstAttributeValues", keyValuePairArray);
            objectJson.put("AttFamily", productId);
            objectJson.put("objectGroupID", objectTypeId);

        } catch (JSONException ignored) {
        }
        Log.i("SaveObject URL", saveObjectUrl);
        Log.i("SaveObject objectList", objectJson.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, saveObjectUrl, objectJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("SaveObjectResponse", response.toString());
                try {
                    // A "Message" field marks a server-side refusal: it is toasted, and the
                    // callback receives object id 0. Otherwise SaveObjectResult is read as text
                    // and converted to an int id.
                    if (response.has("Message")) {
                        Toast.makeText(context, response.getString("Message"), Toast.LENGTH_SHORT).show();
                        objectWebServiceCommunicator.onSaveObjectReturned(keyValueListOfValues, 0);
                    } else {
                        objectWebServiceCommunicator.onSaveObjectReturned(keyValueListOfValues, Integer.valueOf(response.getString("SaveObjectResult")));
                    }
                } catch (JSONException ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This cancels the caller's dialog passed in as a parameter, not the shared field.
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Starts the chain that downloads all parent-object pages for an entity into local storage.
     * When offline it returns silently, with no toast.
     */
    public void downloadWBS(String entityId, int pageSize, int pageIndex) {
        if (!BaseFunction.checkNetworkConnection(context)) {
            return;
        }
        GetWBS getWBS = new GetWBS(entityId, pageSize, pageIndex);
        getWBS.execute();
    }

    /**
     * Downloads one page of parent objects, stores it through insertObjectWBS, then starts a new
     * task for the next page when the server reports more. Pages are therefore fetched strictly
     * one after another. The varargs parameter is not used.
     */
    public class GetWBS extends AsyncTask<List<Product>, Void, List<Object>> {
        public final String entityId;
        public final int pageSize;
        public final int pageIndex;

        public GetWBS(String entityId, int pageSize, int pageIndex) {
            this.entityId = entityId;
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<Object> objects) {
            super.onPostExecute(objects);
        }

        @Override
        protected List<Object> doInBackground(List<Product>... lists) {

            List<Object> parentObjectList = new ArrayList<>();
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // The same endpoint as getObjectListEntity, with no product id, an empty filter and
            // isShowParentObject 0.
            String url = serviceUrl + "GetParentObject?clientId=" + MainActivity.ENTERPRISE_ID + "&languageId=" + MainActivity.LANGUAGE_ID + "&verticalId=" + MainActivity.VERTICAL_ID + "&userId=" + MainActivity.ACTIVE_USER_ID + "&EntityId=" + entityId + "&filterCondition=&pageSize=" + pageSize + "&pageIndex=" + pageIndex + "&isShowParentObject=0&recordCount=0&ObjectId=0&ObjectTypeId=0";
            RequestFuture<String> future = RequestFuture.newFuture();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, future, future) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", preferences.getString("Token", ""));
                    return params;
                }
            };
            requestQueue.add(stringRequest);

            try {
                // This waits up to 30 seconds on the background thread. A timeout or network error
                // ends the chain with no later pages fetched.
                String resultValue = future.get(30, TimeUnit.SECONDS);
                try {
                    JSONObject jsonObject = new JSONObject(resultValue);
                    JSONArray jsonArray = jsonObject.getJSONArray("GetParentObjectResult");
                    // recordCount is the server's total across all pages, which drives the paging
                    // test below.
                    int recordCount = jsonObject.getInt("recordCount");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object object1 = new Object();
                        JSONObject object = jsonArray.getJSONObject(i);
                        object1.setObjectName(object.getString("NameofEstablishment"));
                        object1.setObjectId(String.valueOf(object.getLong("ID")));
                        if(object.has("NaturezaId_CH_tblMastNatureza")&& !object.get("NaturezaId_CH_tblMastNatureza").equals(null)) {
                            object1.setObjectType(object.getInt("NaturezaId_CH_tblMastNatureza"));
                        }

                        if(object.has("Latitude")){
                            if(object.get("Latitude").equals(null) || object.get("Latitude").equals("null"))
                                object1.setLatitude("0.0");
                            else
                                object1.setLatitude(object.getString("Latitude"));
                        }else{
                            object1.setLatitude("0.0");
                        }
                        if(object.has("Longitude")){
                            if(object.get("Longitude").equals(null) || object.get("Longitude").equals("null"))
                                object1.setLongitude("0.0");
                            else
                                object1.setLongitude(object.getString("Longitude"));
                        }else{
                            object1.setLongitude("0.0");
                        }

                        if(object.has("Addresses") && !object.getString("Addresses").equals("null"))
                            object1.setObjectAddress(object.getString("Addresses"));
                        else
                            object1.setObjectAddress("");

                        if(object.has("AssetNumber") && !object.getString("AssetNumber").equals("null"))
                            object1.setObjectAssetNumber(object.getString("AssetNumber"));
                        else
                            object1.setObjectAssetNumber("");

                        if(object.has("ID_PI_Entity") && !object.getString("ID_PI_Entity").equals("null"))
                            object1.setEntityId(object.getString("ID_PI_Entity"));
                        else
                            object1.setEntityId("0");

                        parentObjectList.add(object1);
                    }
                    // An empty page writes nothing to the database.
                    if (parentObjectList.size() > 0) {
                        sqlAdapter.insertObjectWBS(parentObjectList, entityId);
                    }
                    // Fetch the next page while the pages up to this one (numbered from 0) hold
                    // fewer items than the reported total
                    if ((pageIndex + 1) * pageSize < recordCount) {
                        // With pageSize 50 and recordCount 120, page 0 tests 50 < 120 and page 1
                        // tests 100 < 120, so both continue, and page 2 tests 150 < 120 and stops.
                        // pageSize must be positive, because with 0 the left side stays 0. Each
                        // next page rechecks connectivity through downloadWBS.
                        downloadWBS(entityId,pageSize, pageIndex + 1);
                    }
                } catch (JSONException e) {
                    // The shared dialog is cancelled even though this task never shows it.
                    progressDialog.cancel();
                    // doInBackground has no Looper, so the toast is shown from the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (InterruptedException | ExecutionException | TimeoutException ignored) {

            }

            return parentObjectList;
        }
    }

    /**
     * Fetches one page of parent objects on Volley's main-thread listener and always reports back
     * through the given SyncCommunicator. Success reports the list and recordCount, a parse or
     * network failure reports the rows collected so far with 0, and the offline case reports null
     * with 0. Rows are written to the database only when isSync is true. This method never shows
     * the dialog, though its failure paths cancel it.
     */
    public void getWBSObjectSync(String entityId, int pageSize, int pageIndex, boolean isSync, final SyncActivity.SyncCommunicator communicator){
        // The list is shared by the success and error listeners, so a parse failure partway
        // reports the rows built before it. For example, if row 3 lacks ParentId, rows 0–2 are
        // reported with a count of 0.
        final List<Object> objectList = new ArrayList<>();

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final String objectListUrl = serviceUrl + "GetParentObject?clientId=" + MainActivity.ENTERPRISE_ID + "&languageId=" + MainActivity.LANGUAGE_ID + "&verticalId=" + MainActivity.VERTICAL_ID + "&userId=" + MainActivity.ACTIVE_USER_ID + "&EntityId=" + entityId + "&filterCondition=&pageSize=" + pageSize + "&pageIndex=" + pageIndex + "&isShowParentObject=0&recordCount=0&ObjectId=0&ObjectTypeId=0";
        Log.i("GetParentObjectURL", objectListUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, objectListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetParentObjectResponse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("GetParentObjectResult");
                    int recordCount = jsonObject.getInt("recordCount");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object object1 = new Object();
                        JSONObject object = jsonArray.getJSONObject(i);
                        object1.setObjectName(object.getString("NameofEstablishment"));
                        object1.setObjectId(String.valueOf(object.getLong("ID")));
                        // ParentId is required in this method, unlike the other parent-object
                        // parsers; a missing key fails the page.
                        object1.setParentObjectId(object.getString("ParentId"));

                        if(object.has("Latitude")){
                            if(object.get("Latitude").equals(null) || object.get("Latitude").equals("null"))
                                object1.setLatitude("0.0");
                            else
                                object1.setLatitude(object.getString("Latitude"));
                        }else{
                            object1.setLatitude("0.0");
                        }
                        if(object.has("Longitude")){
                            if(object.get("Longitude").equals(null) || object.get("Longitude").equals("null"))
                                object1.setLongitude("0.0");
                            else
                                object1.setLongitude(object.getString("Longitude"));
                        }else{
                            object1.setLongitude("0.0");
                        }
                        if(object.has("NaturezaId_CH_tblMastNatureza") && !object.get("NaturezaId_CH_tblMastNatureza").equals(null))
                            object1.setObjectType(object.getInt("NaturezaId_CH_tblMastNatureza"));

                        if(object.has("Addresses") && !object.getString("Addresses").equals("null"))
                            object1.setObjectAddress(object.getString("Addresses"));
                        else
                            object1.setObjectAddress("");

                        if(object.has("AssetNumber") && !object.getString("AssetNumber").equals("null"))
                            object1.setObjectAssetNumber(object.getString("AssetNumber"));
                        else
                            object1.setObjectAssetNumber("");

                        if(object.has("ID_PI_Entity") && !object.getString("ID_PI_Entity").equals("null"))
                            object1.setEntityId(object.getString("ID_PI_Entity"));
                        else
                            object1.setEntityId("0");

                        // EntityName, NIF and CUIId are read only here, and they default to ""
                        // when absent or null.
                        if(object.has("EntityName") && !object.getString("EntityName").equals("null"))
                            object1.setEntityName(object.getString("EntityName"));
                        else
                            object1.setEntityName("");

                        if(object.has("NIF") && !object.getString("NIF").equals("null"))
                            object1.setNIF(object.getString("NIF"));
                        else
                            object1.setNIF("");

                        if(object.has("CUIId") && !object.getString("CUIId").equals("null"))
                            object1.setCUIId(object.getString("CUIId"));
                        else
                            object1.setCUIId("");

                        objectList.add(object1);
                    }
                    // insertObjectWBS is skipped for an empty page as well as when isSync is
                    // false.
                    if(isSync && objectList.size()>0)
                        sqlAdapter.insertObjectWBS(objectList, entityId);

                    // The communicator here is the parameter, which shadows the class field; the
                    // field is not touched by this method.
                    communicator.onObjectListReturned(objectList,recordCount);

                } catch (JSONException ignored) {

                    progressDialog.cancel();
                    Toast.makeText(context, ignored.getMessage(), Toast.LENGTH_SHORT).show();
                    communicator.onObjectListReturned(objectList,0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"Error in WebServices"+error,Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
                // On a network failure the caller still gets the empty list with count 0, so a
                // sync loop waiting on this callback can continue.
                communicator.onObjectListReturned(objectList,0);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));

        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            // Callers must handle a null list, which is reported only in the offline case.
            communicator.onObjectListReturned(null, 0);
            return;
        }

        requestQueue.add(stringRequest);
    }

    /**
     * Refreshes the local product-to-object-type mapping table in the background. When offline it
     * returns silently, with no toast.
     */
    public void downloadObjectMapping() {
        if (!BaseFunction.checkNetworkConnection(context)) {
            return;
        }
        GetObjectMapping getObjectMapping = new GetObjectMapping();
        getObjectMapping.execute();
    }

    /**
     * Fetches every product-to-object-type mapping and replaces the local mapping table with the
     * complete rows. The returned list is always empty, and the varargs parameter is not used.
     */
    public class GetObjectMapping extends AsyncTask<List<Product>, Void, List<Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<Object> objects) {
            super.onPostExecute(objects);
        }

        @Override
        protected List<Object> doInBackground(List<Product>... lists) {

            List<Object> parentObjectList = new ArrayList<>();
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            String url = serviceUrl + "GetAllProductObjectMapping?clientId=" + MainActivity.ENTERPRISE_ID + "&userId=" + MainActivity.ACTIVE_USER_ID;
            RequestFuture<String> future = RequestFuture.newFuture();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, future, future) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", preferences.getString("Token", ""));
                    return params;
                }
            };
            requestQueue.add(stringRequest);

            try {
                String resultValue = future.get(30, TimeUnit.SECONDS);
                try {
                    JSONObject jsonObject = new JSONObject(resultValue);
                    // When the result key is absent, the empty string fails to parse as an array
                    // and throws JSONException. The existing table is then left untouched.
                    String result = jsonObject.has("GetAllProductObjectMappingResult")?jsonObject.getString("GetAllProductObjectMappingResult"):"";
                    JSONArray jsonArray = new JSONArray(result);
                    List<ObjectMapping> mappings = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        ObjectMapping mapping = new ObjectMapping();
                        // get throws when ProductId or ObjectTypeIds is missing entirely, which
                        // discards the whole batch. Rows where either value is JSON null are
                        // parsed but not added to mappings.
                        if(!object.get("ProductId").equals(null))
                            mapping.setProductId(object.getLong("ProductId"));
                        if(!object.get("ObjectTypeIds").equals(null))
                            mapping.setObjectTypeIds(object.getString("ObjectTypeIds"));

                        if(!object.get("ProductId").equals(null) && !object.get("ObjectTypeIds").equals(null))
                            mappings.add(mapping);
                    }
                    // The delete runs before the save, so the table holds only this response's
                    // rows. An empty array from the server leaves the table empty.
                    sqlAdapter.deleteObjectMappingTable();
                    sqlAdapter.saveObjectMapping(mappings);

                } catch (JSONException e) {
                    // The shared dialog is cancelled even though this task never shows it.
                    progressDialog.cancel();
                }
            } catch (InterruptedException | ExecutionException | TimeoutException ignored) {

            }

            return parentObjectList;
        }
    }

    /**
     * Posts a project record (loData) and a quick schedule (quickSchedule) for one object and
     * checklist. It reports the new schedule id and code only when the server confirms with
     * SaveQuickScheduleResult true. A non-empty Message is only toasted, and every path closes the
     * dialog.
     */
    public void createQuickInspection(long userId, long clientId, long languageId, long verticalId, Product product, Checklist checklist, String objectName, long entityId, long objectId, String progressMessage, ObjectWebServiceCommunicator objectWebServiceCommunicator) {
        progressDialog.setMessage(progressMessage);
        progressDialog.show();
        communicator = objectWebServiceCommunicator;

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String quickInspectionUrl = serviceUrl + "SaveQuickSchedule";
        Log.i("URL",quickInspectionUrl);

        JSONObject jsonObject = new JSONObject();
        JSONObject prjObject = new JSONObject();
        JSONObject schedulerObj = new JSONObject();
        try {
            Date date = new Date();
            // The time is sent in the /Date(milliseconds)/ text form. For example, a time of 1000
            // ms becomes "/Date(1000)/". The same instant is used for every date field in both
            // objects.
            String currentDate = "/Date("+date.getTime()+")"+"/";
            prjObject.put("ProjectId", 0);
            prjObject.put("ProjectName", "");
            prjObject.put("ProjectShortName", product.getDescription());
            prjObject.put("StartDate", currentDate);
            prjObject.put("CreationDate", currentDate);
            prjObject.put("ClientId", clientId);
            prjObject.put("CreatorUserId", userId);
            // Android's JSONObject.put with a null value removes the key, so ModifierUserId and
            // the other null fields are left out of the body rather than sent as null.
            prjObject.put("ModifierUserId", null);
            prjObject.put("ModifiedDate", currentDate);
            prjObject.put("EntityId_PI_Entity", entityId);
            // objectName must contain " / ". The part before it becomes the entity name, and the
            // part after it becomes the establishment name at dbNameofEstablishment. For example,
            // "North / Unit 4" yields "North" and "Unit 4".
            prjObject.put("EntityName", objectName.split(" / ")[0]);
            prjObject.put("RequestDate", currentDate);
            prjObject.put("StatusID_PI_StatusInformation", null);
            prjObject.put("ProjectCode", "");
            prjObject.put("PreferencedDate", null);
            prjObject.put("ID_PI_GasType", null);
            prjObject.put("IsTaxadeUrgencia", false);
            prjObject.put("IsRelatorioProjectLevel", false);
            prjObject.put("ProjectObservations", "");
            prjObject.put("PIServiceTypeID", product.getProductId());
            prjObject.put("GestorCommercialId", userId);
            prjObject.put("ProductName", product.getDescription());

            schedulerObj.put("dbAgendamentorId",0);
            schedulerObj.put("dbCarga",0);
            schedulerObj.put("dbEmployeeId",userId);
            schedulerObj.put("dbCreatedUserId",userId);
            schedulerObj.put("dbEmployeeName","userName");
            schedulerObj.put("dbEstablishmentID",objectId);
            schedulerObj.put("dbIsSchedule",true);
            schedulerObj.put("dbIs_AdHoc",false);
            schedulerObj.put("dbProjectId",0);
            schedulerObj.put("dbProjectObjectId",0);
            schedulerObj.put("dbProjectServiceId",0);
            schedulerObj.put("dbReferenceNumber","");
            schedulerObj.put("dbScheduleDate",currentDate);
            // Without a " / " in objectName, index 1 does not exist and this line throws. The
            // catch below then leaves jsonObject empty, because its fields are put only after this
            // point, and an empty body is posted.
            schedulerObj.put("dbNameofEstablishment",objectName.split(" / ")[1]);
            schedulerObj.put("dbServiceType",checklist.getChecklistName());
            schedulerObj.put("dbServiceTypeId",checklist.getChecklistId());
            schedulerObj.put("dbStartTime",currentDate);

            jsonObject.put("clientId", clientId);
            jsonObject.put("languageId", languageId);
            jsonObject.put("verticalId", verticalId);
            jsonObject.put("UserId", userId);
            jsonObject.put("loData", prjObject);
            jsonObject.put("quickSchedule", schedulerObj);
            Log.i("JSON INPUT", jsonObject.toString());
        } catch (Exception ignored) {
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, quickInspectionUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d("createQuickInspection",response.toString());
                    // A non-empty Message takes priority: it is toasted, and no callback is made,
                    // even if the result flag is true.
                    if (response.has("Message") && !response.getString("Message").equals("")) {
                        Toast.makeText(context, response.getString("Message"), Toast.LENGTH_SHORT).show();
                    } else {
                        // A false result closes the dialog and reports nothing. A true result
                        // requires the scheduleIds and scheduleCode fields, otherwise the catch
                        // below runs.
                        if(response.getBoolean("SaveQuickScheduleResult")) {
                            int scheduleId = response.getInt("scheduleIds");
                            String referenceNumber = response.getString("scheduleCode");
                            objectWebServiceCommunicator.onQuickInspectionCreated(scheduleId, referenceNumber);
                        }
                    }
                    progressDialog.cancel();
                } catch (JSONException ignored) {
                    progressDialog.cancel();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the dialog without a toast or callback.
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        // With 80000 ms and a multiplier of 1.0, a timed-out POST is attempted up to three times,
        // at 80 s, 160 s and 320 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(jsonObjectRequest);
    }



}
