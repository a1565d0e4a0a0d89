/*
 * Wraps the HTTP calls for entities, their attributes, objects, contacts and lookup lists as
 * Volley requests on a shared queue, with results handed back through
 * EntityWebServiceCommunicator, EntityObjectCommunicator or listener callbacks. Most methods
 * follow one pattern: use the stored service URL when the base is empty, build a query string or
 * JSON body from the arguments and the static ids on MainActivity, add the stored token as the
 * Authorization header, check connectivity, then queue the request and parse the reply in its
 * listener. The full entity download runs in GetEntities, which fetches one page per task and
 * chains the next page through getEntityList, sharing pageIndex and entityList.
 */
package com.drameno.proinspector.Enterprise.Entity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.GsonBuilder;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CallbackListener;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EntityObjects;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.login.LoginActivity;
import com.drameno.proinspector.lookup.model.GetAllLookUpItems;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityWebServices {
    /**
     * Base URL that each endpoint name is appended to. It starts from the stored SERVICE_URL
     * preference and is refilled from it whenever a method finds it empty. getEntitySyncList
     * writes its V1 rewrite back into it, so later calls on the same instance build on that
     * rewritten base.
     */
    private String serviceURL;
    private Context context;
    private RequestQueue requestQueue;
    /**
     * Spinner shared by the loaders of this instance. Several methods cancel it even though they
     * never show it themselves. The save methods take their own dialog parameter, which shadows
     * this field.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    private CommonSQLAdapter commonSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    /**
     * Page that GetEntities requests next. Each task puts the current value into its URL and then
     * increments it. It is reset to 0 when the download chain ends or a page fails.
     */
    private int pageIndex;
    /**
     * Collects entities across the pages of one GetEntities chain, so the running total can be
     * compared with the server's recordCount. It is cleared when the chain ends or fails.
     */
    private List<Entity> entityList;

    /**
     * Reads the "Value" of a Key/Value pair as text and returns "" when the value is the text
     * "null" in any case, or when the field is missing. getString reads a JSON null back as
     * "null", so both end up as "". For example, {"Key":"X_Floor","Value":null} yields "".
     */
    private static String getValue(JSONObject jsonObject) {
        String value = "";
        try {
            if (!jsonObject.getString("Value").equalsIgnoreCase("null"))
                value = jsonObject.getString("Value");
        } catch (JSONException ignored) {
        }
        return value;
    }

    /**
     * Reads the stored service URL once and builds the helpers used later: the Volley queue, the
     * local database adapter, an InspectionWebServices for per-entity menu downloads, and the
     * spinner dialog, which is created here even for callers that never show it.
     */
    public EntityWebServices(Context context) {
        pageIndex = 0;
        entityList = new ArrayList<>();
        this.context = context;

        serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        // The field is still null at this point in the constructor, so the queue is always taken
        // from VolleySingleton.
        if (requestQueue == null) {
            requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        }

        // Preferences file that each request reads its "Token" from when it builds the
        // Authorization header.
        sharedPreferences = this.context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        inspectionWebServices = new InspectionWebServices(context);
        progressDialog = new ProgressDialog(context);
        // The user cannot dismiss the dialog. Only calls to cancel close it, which is why the
        // loaders that show it cancel it on their response, error and offline paths.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Starts the background download of all entities by running one GetEntities task. GetEntities
     * calls this method again for each further page. With no network it returns without doing
     * anything. If that happens during a running chain, the chain ends with pageIndex already
     * advanced and entityList not cleared.
     */
    public void getEntityList() {
        if(!BaseFunction.checkNetworkConnection(context)) {
            return;
        }
        new GetEntities().execute();
    }

    /**
     * Loads one page from GetAllEntityNew with the spinner showing. The kept rows, sorted by name,
     * go to onEntityListReturned together with the server's total recordCount. An empty serviceURL
     * argument falls back to the stored URL, and the field itself is left unchanged. A parse error
     * shows a toast and a failed request only closes the spinner; in both cases the communicator
     * is not called.
     */
    public void getEntityList(final String serviceURL, final boolean isUserEntity, final long userID, final long clientId, final long verticalId, final long languageId, final int pageSize, final int pageIndex, final String filterCondition, final EntityWebServiceCommunicator entityWebServiceCom) {
        // A new list is made for each call. It shadows the entityList field used by GetEntities,
        // so this page never mixes with the background download.
        final List<Entity> entityList = new ArrayList<>();
        // The loading text comes from the translated message table. An empty translation falls
        // back to the bundled string resource.
        String translatedMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (translatedMessage.isEmpty())
            translatedMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

        progressDialog.setMessage(translatedMessage);
        progressDialog.show();

        String mURL = serviceURL;
        if (mURL.isEmpty()) {
            mURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(mURL)
                .append("GetAllEntityNew");

        // query params
        urlBuilder.append("?clientId=").append(clientId)
                .append("&languageId=").append(languageId);

        urlBuilder.append("&verticalId=").append(verticalId)
                .append("&IsUserEntity=").append(0)
                .append("&UserID=").append(userID);

        // The isUserEntity flag is sent as IsCreditEntity, 1 for true and 0 for false, while
        // IsUserEntity above is fixed at 0. filterCondition is appended as given, without URL
        // encoding. recordCount is sent as 0, and the real total comes back in the reply's
        // recordCount field.
        urlBuilder.append("&IsCreditEntity=").append(isUserEntity ? 1 : 0)
                .append("&filterCondition=").append(filterCondition)
                .append("&pageSize=").append(pageSize)
                .append("&pageIndex=").append(pageIndex)
                .append("&recordCount=").append(0);
        String url = urlBuilder.toString();
        Log.i("URL check", url);
        // Volley delivers this listener on the main thread, so the dialog, the toast and the
        // communicator can be used here directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The result field is read as text and then parsed as an array. getString
                    // returns valid JSON text for an embedded array too, so this works whether the
                    // server sends a string or a real array.
                    String entityRes = jsonObject.getString("GetAllEntityNewResult");
                    int recordCount = jsonObject.getInt("recordCount");
                    Log.i("Record Count", String.valueOf(recordCount));
                    JSONArray entityArray = new JSONArray(entityRes);

                    for (int i = 0; i < entityArray.length(); i++) {
                        JSONObject entity = entityArray.getJSONObject(i);

                        // Rows whose hdn_EntityID is JSON null (read back as "null") are skipped,
                        // so the list can hold fewer rows than the page.
                        if (!entity.getString("hdn_EntityID").equals("null")) {
                            Entity e = new Entity();
                            e.setEntityId(entity.getString("hdn_EntityID"));
                            e.setEntityName(entity.getString("hdn_EntityName"));

                            // Each optional column is set to "" when it is absent or null, so
                            // these fields never hold the text "null" or stay unset.
                            if (entity.has("LTE_ENT_Label1") && !entity.getString("LTE_ENT_Label1").equals("null"))
                                e.setEntityLabel1(entity.getString("LTE_ENT_Label1"));
                            else
                                e.setEntityLabel1("");

                            if (entity.has("LTE_ENT_Label2") && !entity.getString("LTE_ENT_Label2").equals("null"))
                                e.setEntityLabel2(entity.getString("LTE_ENT_Label2"));
                            else
                                e.setEntityLabel2("");

                            if (entity.has("LTE_ENT_Label3") && !entity.getString("LTE_ENT_Label3").equals("null"))
                                e.setEntityLabel3(entity.getString("LTE_ENT_Label3"));
                            else
                                e.setEntityLabel3("");

                            if (entity.has("LTE_ENT_Label4") && !entity.getString("LTE_ENT_Label4").equals("null"))
                                e.setEntityLabel4(entity.getString("LTE_ENT_Label4"));
                            else
                                e.setEntityLabel4("");

                            if (entity.has("LTE_ENT_Label5") && !entity.getString("LTE_ENT_Label5").equals("null"))
                                e.setEntityLabel5(entity.getString("LTE_ENT_Label5"));
                            else
                                e.setEntityLabel5("");

                            if (entity.has("SEN_NIF") && !entity.getString("SEN_NIF").equals("null"))
                                e.setSEN_NIF(entity.getString("SEN_NIF"));
                            else
                                e.setSEN_NIF("");

                            if (entity.has("SEN_Name") && !entity.getString("SEN_Name").equals("null"))
                                e.setSEN_Name(entity.getString("SEN_Name"));
                            else
                                e.setSEN_Name("");

                            if (entity.has("Address") && !entity.getString("Address").equals("null"))
                                e.setEntityAddress(entity.getString("Address"));
                            else
                                e.setEntityAddress("");

                            Log.i("Entity " + i, e.toString());

                            entityList.add(e);
                        }
                    }
                    // Sorts case-insensitively by SEN_Name. For example, "beta", "Alpha" and ""
                    // sort to "", "Alpha", "beta". An entity without SEN_Name was given "" above,
                    // so such entities come first.
                    Collections.sort(entityList, new Comparator<Entity>() {
                        @Override
                        public int compare(Entity o1, Entity o2) {
                            return o1.getSEN_Name().compareToIgnoreCase(o2.getSEN_Name());
                        }
                    });

                    // The dialog is closed before the callback runs. If the callback starts
                    // another loader on this instance, that loader's dialog is shown again and not
                    // cancelled straight afterwards.
                    progressDialog.cancel();
                    entityWebServiceCom.onEntityListReturned(entityList, recordCount);

                } catch (JSONException e) {
                    progressDialog.cancel();
                    // Only JSONException is caught here. The toast includes the exception text,
                    // and no callback is made.
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + ": " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // A failed request only closes the spinner. The caller gets no callback and no
            // message.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            // Volley calls getHeaders when it performs the request, not when the request is built,
            // so the token is the one stored at send time. When no token is stored, an empty
            // Authorization header is sent.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };

        // The connectivity check runs after the request is built. When offline, the request is
        // never queued: the spinner shown above is closed and only the no-internet toast appears,
        // with no callback.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(stringRequest);
        }

    }

    /**
     * Loads one page from GetEntityListPaging on the V1 service, limited to the entityOwner id,
     * and maps the rows with Gson into Entity objects. Unlike getEntityList, it shows no spinner.
     * A parse error, a failed request and no network each report onEntityListReturned(null, 0), so
     * callers must accept a null list.
     */
    public void getEntityListPaging(final String serviceURL, final long userID, final long clientId, final long verticalId, final long languageId,
                                    final String entityOwner, final int pageSize, final String filterCondition, final int pageIndex, final EntityWebServiceCommunicator entityWebServiceCom) {
        final List<Entity> entityList = new ArrayList<>();

        String mURL = serviceURL;
        if (mURL.isEmpty()) {
            mURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // Switches the base to the V1 service path. The slashes on both sides mean only a whole
        // path segment matches. The rewrite stays local to this call.
        mURL = mURL.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(mURL)
                .append("GetEntityListPaging");

        // query params
        urlBuilder.append("?clientId=").append(clientId)
                .append("&languageId=").append(languageId);

        urlBuilder.append("&verticalId=").append(verticalId)
                .append("&userId=").append(userID);

        // entityOwner is sent as the entityId parameter. Because it is a String, its text goes
        // into the query exactly as given.
        urlBuilder.append("&entityId=").append(entityOwner)
                .append("&filterCondition=").append(filterCondition)
                .append("&pageSize=").append(pageSize)
                .append("&pageIndex=").append(pageIndex)
                .append("&recordCount=").append(0);
        String url = urlBuilder.toString();
        Log.i("URL check", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject getEntityObj = new JSONObject(response);
                    Log.i("GetEntityListPagingResult: ", response);
                    String entityRes = getEntityObj.getString("GetEntityListPagingResult");
                    int recordCount = getEntityObj.getInt("recordCount");

                    JSONArray entityArray = new JSONArray(entityRes);

                    // The array is wrapped back into an object under the same key, so the JSON
                    // handed to Gson has the shape GetEntityListPaging is read from.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("GetEntityListPagingResult", entityArray);

                    GetEntityListPaging getEntityListPaging = new GsonBuilder()
                            .create().fromJson(jsonObject.toString(), GetEntityListPaging.class);
                    entityList.addAll(getEntityListPaging.getGetEntityListPagingResult());

                    Collections.sort(entityList, new Comparator<Entity>() {
                        @Override
                        public int compare(Entity o1, Entity o2) {
                            return o1.getSEN_Name().compareToIgnoreCase(o2.getSEN_Name());
                        }
                    });

                    entityWebServiceCom.onEntityListReturned(entityList, recordCount);

                } catch (Exception e) {
                    entityWebServiceCom.onEntityListReturned(null, 0);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                entityWebServiceCom.onEntityListReturned(null, 0);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };

        if (!BaseFunction.checkNetworkConnection(context)) {
            entityWebServiceCom.onEntityListReturned(null, 0);
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(stringRequest);
        }

    }

    /**
     * Asks GetSyncListByTableCode for the refresh markers of the ENTITY table and passes them to
     * onSyncTableRetrieved; dbReferenceId is stored through setChecklistId. The spinner shows
     * while waiting. A parse error gives a toast, and a failed request only closes the spinner;
     * neither makes a callback.
     */
    public void getEntitySyncList(final long userID, final long clientId, final long verticalId, final EntityWebServiceCommunicator entityWebServiceCom) {
        String translatedMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        final List<RefreshTables> refreshTableList = new ArrayList<>();
        if (translatedMessage.isEmpty())
            translatedMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

        progressDialog.setMessage(translatedMessage);
        progressDialog.show();
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // The result of this replace is written back into the serviceURL field, so the instance
        // keeps the V1 base for every later call. A second call finds nothing left to replace.
        serviceURL = serviceURL.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("GetSyncListByTableCode");

        // query params
        urlBuilder.append("?clientId=").append(clientId);

        urlBuilder.append("&verticalId=").append(verticalId)
                .append("&UserID=").append(userID);

        urlBuilder.append("&tableCode=ENTITY");
        String url = urlBuilder.toString();
        Log.i("URL check", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String entityRes = jsonObject.getString("GetSyncListByTableCodeResult");
                    JSONArray entityArray = new JSONArray(entityRes);

                    for (int i = 0; i < entityArray.length(); i++) {
                        JSONObject obj = entityArray.getJSONObject(i);

                        // Each row needs all three fields. If one is missing, or dbReferenceId is
                        // null or not numeric, a JSONException drops the whole list, not just that
                        // row.
                        RefreshTables refreshTables = new RefreshTables();
                        refreshTables.setChecklistId(obj.getInt("dbReferenceId"));
                        refreshTables.setRefreshValue(obj.getString("dbRefreshValue"));
                        refreshTables.setTableName(obj.getString("dbTableName"));
                        refreshTableList.add(refreshTables);

                    }

                    progressDialog.cancel();
                    entityWebServiceCom.onSyncTableRetrieved(refreshTableList);
                } catch (JSONException e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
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
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(stringRequest);
        }

    }

    /**
     * Fetches the attribute definitions for one family and column type and returns them grouped:
     * each "L" row becomes a group header, and the rows that follow it become its attribute list.
     * Client, language and vertical come from the static ids on MainActivity, not from arguments.
     */
    public void getAttributeList(final int attFamily, final int attColType, final EntityWebServiceCommunicator entityWebServiceCom) {
        String translatedMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (translatedMessage.isEmpty())
            translatedMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

        progressDialog.setMessage(translatedMessage + "..");
        progressDialog.show();
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("GetAttributeList");

        // query params
        urlBuilder.append("?ClientId=").append(MainActivity.ENTERPRISE_ID)
                .append("&languageId=").append(MainActivity.LANGUAGE_ID)
                .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                .append("&AttFamily=").append(attFamily)
                .append("&AttColumntype=").append(attColType);

        String url = urlBuilder.toString();
        Log.i("GetAttributeListURL", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Attributes Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String attributeRes = jsonObject.getString("GetAttributeListResult");
                    JSONObject attObj = new JSONObject(attributeRes);
                    // The result is an object encoded as text. Its lstAttribute array holds the
                    // rows in the server's order, and the grouping below depends on that order.
                    JSONArray attrArray = attObj.getJSONArray("lstAttribute");
                    List<Attributes> attributesList = new ArrayList<>();
                    // attr is the member list of the current group, and label is the index of that
                    // group's header in attributesList.
                    List<Attributes> attr = new ArrayList<>();
                    int label = 0;

                    for (int i = 0; i < attrArray.length(); i++) {
                        JSONObject attributes = attrArray.getJSONObject(i);
                        Attributes attr1 = new Attributes();
                        attr1.setAttributeId(attributes.getInt("ID"));
                        attr1.setControlName(attributes.getString("ColumnName"));
                        attr1.setAttributeType(attributes.getString("ColumnType"));
                        attr1.setColumnType(attributes.getString("Column_Type"));
                        attr1.setDataType(attributes.getString("DataType"));
                        attr1.setDisplayText(attributes.getString("DisplayText"));
                        attr1.setMandatory(attributes.getBoolean("Mandatory"));

                        if (attributes.has("SubDataType") && !attributes.getString("SubDataType").equalsIgnoreCase("null"))
                            attr1.setSubDataType(attributes.getString("SubDataType").trim());
                        else
                            attr1.setSubDataType("");

                        if (attributes.has("IconName") && !attributes.getString("IconName").equalsIgnoreCase("null"))
                            attr1.setIconName(attributes.getString("IconName").trim());
                        else
                            attr1.setIconName("");

                        // Optional numeric columns are set only when they are not null. Otherwise
                        // the setter is not called, and the Attributes object keeps its own
                        // initial value for that field.
                        if (!attributes.getString("ID_Parent").equals("null"))
                            attr1.setParentId(attributes.getInt("ID_Parent"));
                        if (!attributes.getString("Id_Internaltable").equals("null"))
                            attr1.setInternalTableId(attributes.getInt("Id_Internaltable"));
                        if (!attributes.getString("MaxLength").equals("null"))
                            attr1.setMaxLength(attributes.getInt("MaxLength"));
                        if (!attributes.getString("Order").equals("null"))
                            attr1.setAttrOrder(attributes.getInt("Order"));
                        if (!attributes.getString("Static_LookUpCode").equals("null"))
                            attr1.setLookupId(attributes.getInt("Static_LookUpCode"));

                        // "L" rows start a new group; the following rows are attached to it
                        if (attributes.getString("ColumnType").trim().equals("L")) {
                            // Example with rows L(A), x, y, L(B), z: A is added and label stays 0;
                            // x and y join one list that is set on A; B is added and label becomes
                            // 1; z starts B's list. label grows only from the second header on, so
                            // it always points at the newest header.
                            attr = new ArrayList<>();
                            attributesList.add(attr1);
                            if (attributesList.size() > 1)
                                label++;
                        } else {
                            attr.add(attr1);
                            // The same list object is set again for each member, so the header
                            // ends up holding every row up to the next "L" row.
                            attributesList.get(label).setAttributesList(attr);
                        }

                    }
                    progressDialog.cancel();
                    entityWebServiceCom.onGetAttributeListReturned(attributesList);
                } catch (Exception e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        // Allows 80 seconds for the first attempt and up to two retries, using the library's
        // default backoff multiplier, so one call can reach the server up to three times.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(stringRequest);
        }

    }


    /**
     * Loads one entity's raw Key/Value pairs from GetEntityById. When getAttributeValues is true,
     * it also builds a second map whose keys are normalized names taken from the raw keys;
     * otherwise that map stays empty. selectedVerticalId is sent as attFamily, while verticalId
     * comes from MainActivity. Both maps go to onGetEntityByIdReturned.
     */
    public void GetEntityByID(final int selectedVerticalId, final long entityId, final boolean getAttributeValues, EntityWebServiceCommunicator entityWebServiceCom) {
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("GetEntityById");

        // query params
        urlBuilder.append("?ClientId=").append(MainActivity.ENTERPRISE_ID);
        urlBuilder.append("&languageId=").append(MainActivity.LANGUAGE_ID)
                .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                .append("&attFamily=").append(selectedVerticalId)
                .append("&id=").append(entityId);

        String url = urlBuilder.toString();
        Log.i("GetEntityByIdURL", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetEntityById Response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Here the result must be a real JSON array. A result sent as a string throws
                    // JSONException, which the catch below turns into a toast.
                    JSONArray jsonArray = jsonObject.getJSONArray("GetEntitybyIdResult");
                    Map<String, String> entityValueMap = new HashMap<>();
                    Map<String, String> entityAttributeMap = new HashMap<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Values are copied with getString, so a JSON null is stored as the text
                        // "null". If a Key repeats, its last value wins.
                        entityValueMap.put(obj.getString("Key"), obj.getString("Value"));
                    }
                    if (getAttributeValues) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            // Keys are tested by substring in this order, and only the first match
                            // counts. For example, a key ending in _Telephone is stored as
                            // "Telephone", with its value passed through getValue so that null
                            // becomes "". When two raw keys map to the same name, the later one in
                            // the array wins.
                            if (obj.getString("Key").contains("_NIF")) {
                                entityAttributeMap.put("NIF", getValue(obj));
                            } else if (obj.getString("Key").contains("Address")) {
                                entityAttributeMap.put("Address", getValue(obj));
                            } else if (obj.getString("Key").contains("_AssetNumber")) {
                                entityAttributeMap.put("AssetNumber", getValue(obj));
                            } else if (obj.getString("Key").contains("_DoorNo")) {
                                entityAttributeMap.put("DoorNo", getValue(obj));
                            } else if (obj.getString("Key").contains("_Floor")) {
                                entityAttributeMap.put("Floor", getValue(obj));
                            } else if (obj.getString("Key").contains("_Name")) {
                                entityAttributeMap.put("NameofEstablishment", getValue(obj));
                            } else if (obj.getString("Key").contains("_Addresses")) {
                                entityAttributeMap.put("Addresses", getValue(obj));
                            } else if (obj.getString("Key").contains("_Location")) {
                                entityAttributeMap.put("Location", getValue(obj));
                            } else if (obj.getString("Key").contains("_AllowCredit")) {
                                entityAttributeMap.put("AllowCredit", getValue(obj));
                            } else if (obj.getString("Key").contains("_EMail") || obj.getString("Key").contains("_Email")) {
                                entityAttributeMap.put("EMail", getValue(obj));
                            } else if (obj.getString("Key").contains("_Telephone")) {
                                entityAttributeMap.put("Telephone", getValue(obj));
                            } else if (obj.getString("Key").contains("_ID_PI_Title")) {
                                entityAttributeMap.put("ID_PI_Title", getValue(obj));
                            } else if (obj.getString("Key").contains("_ID_PI_EntityType")) {
                                entityAttributeMap.put("ID_PI_EntityType", getValue(obj));
                            } else if (obj.getString("Key").contains("_CountryId_CH_tblMastCountry")) {
                                entityAttributeMap.put("MastCountry", getValue(obj));
                            } else {
                                // A key that matches none of the patterns keeps its raw name,
                                // again with getValue applied to its value.
                                entityAttributeMap.put(obj.getString("Key"), getValue(obj));
                            }
                        }
                    }

                    // Cancels the shared dialog, which this method does not show. On any
                    // exception, the callback is skipped and a toast is shown instead.
                    progressDialog.cancel();
                    entityWebServiceCom.onGetEntityByIdReturned(entityValueMap, entityAttributeMap);
                } catch (Exception e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(stringRequest);
        }

    }

    /**
     * Reads the dynamic attribute values of one entity from GetAttributeValuesbyId and passes them
     * to onDynamicAttributesValuesReturned. Only the first object of the result array is used.
     * Each of its keys is copied with its value as text, so {"Area":12} gives "12" and a JSON null
     * gives "null". An empty array yields an empty map, which is still passed on.
     */
    public void GetDynamicAttributeValuesById(final int selectedVerticalId, final long entityId, EntityWebServiceCommunicator entityWebServiceCom) {
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("GetAttributeValuesbyId");

        // query params
        urlBuilder.append("?clientId=").append(MainActivity.ENTERPRISE_ID);
        urlBuilder.append("&languageId=").append(MainActivity.LANGUAGE_ID)
                .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                .append("&attFamily=").append(selectedVerticalId)
                .append("&id=").append(entityId);

        String url = urlBuilder.toString();
        Log.i("GetAttrValuesbyIdURL", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetAttrValuesbyId Response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // As with the entity lists, the result is read as text and parsed again as an
                    // array.
                    String attributeValues = jsonObject.getString("GetAttributeValuesbyIdResult");
                    JSONArray jsonArray = new JSONArray(attributeValues);
                    Map<String, String> attributeMap = new HashMap<>();

                    if (jsonArray.length() > 0) {
                        // If the first element is not an object, the cast throws
                        // ClassCastException, and the catch below shows a toast.
                        JSONObject obj = (JSONObject) jsonArray.get(0);

                        Iterator<String> iterator = obj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = obj.getString(key);
                            attributeMap.put(key, value);
                        }
                    }
                    progressDialog.cancel();
                    entityWebServiceCom.onDynamicAttributesValuesReturned(attributeMap);
                } catch (Exception e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            // A failed request shows a toast only. The shared dialog and the communicator are not
            // touched.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(stringRequest);
        }

    }

    /**
     * Posts the entity's Key/Value pairs to SaveEntity with the session ids, DefaultNIF and the
     * attribute family. lstEditedAttributeVal is not sent; it is passed back in each
     * onSaveEntityReturned call made here. The progressDialog parameter shadows the field, and it
     * is the caller's dialog that gets closed.
     */
    public void SaveEntity(final List<CustomDictionary> lstEntityVal, final List<CustomDictionary> lstEditedAttributeVal,
                           final int attrFamily, String defaultNIF, final ProgressDialog progressDialog, final EntityWebServiceCommunicator entityWebServiceCom) {
        JSONObject jsonAttributeValues = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("SaveEntity");

        // A JSONException while building the body is ignored. The request is still sent with the
        // fields added before the failure.
        try {
            jsonAttributeValues.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonAttributeValues.put("languageId", MainActivity.LANGUAGE_ID);
            jsonAttributeValues.put("verticalId", MainActivity.VERTICAL_ID);
            jsonAttributeValues.put("UserId", MainActivity.ACTIVE_USER_ID);
            jsonAttributeValues.put("DefaultNIF", defaultNIF);
            jsonAttributeValues.put("AttFamily", attrFamily);

            for (int i = 0; i < lstEntityVal.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Key", lstEntityVal.get(i).getKey());
                jsonObject.put("Value", lstEntityVal.get(i).getValue());
                jsonArray.put(jsonObject);
            }

            jsonAttributeValues.put("lstAttributeValues", jsonArray);
        } catch (JSONException ignored) {
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonAttributeValues, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("SaveEntityResponse", response.toString());
                try {
                    // A "Message" field in the reply counts as a server-side error: its text is
                    // shown and the save is reported as failed, with id 0.
                    if (response.has("Message")) {
                        Toast.makeText(context, response.getString("Message"), Toast.LENGTH_SHORT).show();
                        entityWebServiceCom.onSaveEntityReturned(false, lstEditedAttributeVal, 0, 0);
                    } else {
                        // SaveEntityResult is read as text and parsed, so "125" gives 125. Text
                        // that is not an integer raises NumberFormatException, and the catch then
                        // reports false with id 0.
                        entityWebServiceCom.onSaveEntityReturned(true, lstEditedAttributeVal, Integer.valueOf(response.getString("SaveEntityResult")), 0);
                    }

                    progressDialog.cancel();
                } catch (JSONException | NumberFormatException e) {
                    progressDialog.cancel();
                    entityWebServiceCom.onSaveEntityReturned(false, lstEditedAttributeVal, 0, 0);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // A failed request closes the dialog without calling the communicator, so the caller
            // gets no result from this path.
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
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        // On a retry, the same POST body is sent again. That can happen up to two more times, for
        // example after a client-side timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(request);
        }

    }

    /**
     * Posts the edited attribute values to SaveAttributeValues, one Key/Value object per
     * dictionary entry in list order. The callback gets the integer from
     * SaveAttributeValuesResult, or 0 when the reply has a "Message" or the result cannot be read.
     * A failed request only closes the caller's dialog.
     */
    public void SaveAttributeValues(final List<CustomDictionary> lstEditedAttributeVal, final int attrFamily, final ProgressDialog progressDialog, final EntityWebServiceCommunicator entityWebServiceCom) {
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("SaveAttributeValues");

        JSONObject jsonAttributeValues = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            jsonAttributeValues.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonAttributeValues.put("languageId", MainActivity.LANGUAGE_ID);
            jsonAttributeValues.put("verticalId", MainActivity.VERTICAL_ID);
            jsonAttributeValues.put("attFamily", attrFamily);

            for (CustomDictionary dictionary : lstEditedAttributeVal) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Key", dictionary.getKey());
                jsonObject.put("Value", dictionary.getValue());
                jsonArray.put(jsonObject);
            }

            jsonAttributeValues.put("lstAttributeValues", jsonArray);
        } catch (JSONException ignored) {
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonAttributeValues, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("SaveAttributeValuesResponse", response.toString());
                try {
                    if (response.has("Message")) {
                        Toast.makeText(context, response.getString("Message"), Toast.LENGTH_SHORT).show();
                        entityWebServiceCom.onSaveAttributesValuesReturned(0);
                    } else {
                        entityWebServiceCom.onSaveAttributesValuesReturned(Integer.valueOf(response.getString("SaveAttributeValuesResult")));
                    }

                    progressDialog.cancel();
                } catch (JSONException | NumberFormatException e) {
                    progressDialog.cancel();
                    entityWebServiceCom.onSaveAttributesValuesReturned(0);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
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
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(request);
        }

    }

    /**
     * Loads one page of lookup items of the given type and parent from GetAllLookUpItems. It sets
     * each item's lookupId to lookupType and passes the items with the server's recordCount to
     * onGetAllLookUpItemsReturned. No spinner is shown. A parse error or a failed request produces
     * a toast and no callback.
     */
    public void GetAllLookUpItems(final int parentId, final int lookupType, final int pageSize, final int pageIndex, String filterCondition, final EntityWebServiceCommunicator entityWebServiceCom) {
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // For the task status lookup type, the filter is replaced with "BO" whatever the caller
        // passed. Other types keep the caller's filter.
        filterCondition = lookupType == LoginActivity.TASK_STATUS_LOOKUP ? "BO" : filterCondition;
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("GetAllLookUpItems");

        // query params
        urlBuilder.append("?clientId=").append(MainActivity.ENTERPRISE_ID)
                .append("&languageId=").append(MainActivity.LANGUAGE_ID)
                .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                .append("&userId=").append(MainActivity.ACTIVE_USER_ID)
                .append("&lookUpType=").append(lookupType)
                .append("&parentId=").append(parentId)
                .append("&filterCondition=").append(filterCondition)
                .append("&pageSize=").append(pageSize)
                .append("&pageIndex=").append(pageIndex)
                .append("&recordCount=").append(0);

        String url = urlBuilder.toString();
        Log.i("GetAllLookUpItemsURL", url);

        StringRequest lookupRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("LookUp Response", response);

                try {
                    List<Lookup> lookupList = new ArrayList<>();

                    // Gson maps the whole reply, result list and recordCount together, onto
                    // GetAllLookUpItems. A malformed reply throws a runtime exception from Gson,
                    // which the catch below turns into a toast.
                    GetAllLookUpItems lookUpItems = new GsonBuilder().create().fromJson(response, GetAllLookUpItems.class);
                    int recordCount = lookUpItems.getRecordCount();
                    for (Lookup item: lookUpItems.getGetAllLookUpItemsResult()) {
                        item.setLookupId(lookupType);
                        lookupList.add(item);
                    }

                    entityWebServiceCom.onGetAllLookUpItemsReturned(lookupList, recordCount);
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        lookupRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // When offline, the shared dialog is cancelled even though this method does not show it,
        // and no callback is made.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(lookupRequest);
        }

    }

    /**
     * Lists the rows of the internal table whose master id is column1 as Lookup items, each with
     * lookupId column1 and value ID. On success the list begins with a blank entry of value 0 and
     * empty description. recordCount is passed through from the server, which does not know about
     * that entry.
     */
    public void GetInternalLookUpByID(final int column1, EntityWebServiceCommunicator entityWebServiceCom) {
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("GetAllInternalTablesByMasterID");

        urlBuilder.append("?clientId=").append(MainActivity.ENTERPRISE_ID)
                .append("&languageId=").append(MainActivity.LANGUAGE_ID)
                .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                .append("&filterCondition=").append("")
                .append("&pageSize=").append(PageSizeConstants.ALL_INTERNAL_TABLES_MASTERID_SIZE)
                .append("&pageIndex=").append(0)
                .append("&parentId=").append(column1)
                .append("&recordCount=").append(0);

        String url = urlBuilder.toString();
        Log.i("InternalLookUpURL", url);

        StringRequest lookupRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("LookUp Response", response);

                try {
                    List<Lookup> lookupList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    // Here the result array and recordCount are read directly from the reply
                    // object.
                    JSONArray jsonArray = jsonObject.getJSONArray("GetAllInternalTablesByMasterIDResult");
                    int recordCount = jsonObject.getInt("recordCount");

                    Lookup lookup = new Lookup();
                    lookup.setLookupId(column1);
                    lookup.setDescription("");
                    lookup.setValue(0);
                    lookupList.add(lookup);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Lookup lookup1 = new Lookup();
                        JSONObject object = jsonArray.getJSONObject(i);
                        lookup1.setLookupId(column1);
                        lookup1.setValue(object.getInt("ID"));
                        // The description is Column1, or Column2 when Column1 is null. When both
                        // are null, no description is set and the item keeps whatever Lookup
                        // starts with.
                        if (!object.getString("Column1").equals("null"))
                            lookup1.setDescription(object.getString("Column1"));
                        else if (!object.getString("Column2").equals("null"))
                            lookup1.setDescription(object.getString("Column2"));
                        lookupList.add(lookup1);
                    }
                    entityWebServiceCom.onGetAllLookUpItemsReturned(lookupList, recordCount);
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        lookupRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(lookupRequest);
        }

    }

    /**
     * Loads parent objects for an entity's object from GetParentObject and returns them as Lookup
     * items with lookupId 95. Each item has the row ID as its value, NameofEstablishment as its
     * description and NaturezaId_CH_tblMastNatureza in attribute1. A blank entry with value 0 and
     * attribute1 "0" goes first, and the server's recordCount is passed through.
     */
    public void GetParentObjectItems(final int entityId, final int objectId, final int objectTypeId, EntityWebServiceCommunicator entityWebServiceCom) {
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("GetParentObject");

        // query params
        urlBuilder.append("?clientId=").append(MainActivity.ENTERPRISE_ID)
                .append("&languageId=").append(MainActivity.LANGUAGE_ID)
                .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                .append("&userId=").append(MainActivity.ACTIVE_USER_ID)
                .append("&EntityId=").append(entityId)
                .append("&filterCondition=").append("")
                .append("&pageSize=").append(PageSizeConstants.PARENT_OBJECT_SIZE)
                .append("&pageIndex=").append(0)
                .append("&ObjectId=").append(objectId)
                .append("&ObjectTypeId=").append(objectTypeId)
                .append("&isShowParentObject=").append(1)
                .append("&recordCount=").append(0);

        String url = urlBuilder.toString();
        Log.i("GetParentObjectURL", url);

        StringRequest lookupRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("LookUp Response", response);

                try {
                    List<Lookup> lookupList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("GetParentObjectResult");
                    int recordCount = jsonObject.getInt("recordCount");

                    Lookup lookup = new Lookup();
                    lookup.setLookupId(95);
                    lookup.setDescription("");
                    lookup.setValue(0);
                    lookup.setAttribute1("0");
                    lookupList.add(lookup);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Lookup lookup1 = new Lookup();
                        JSONObject object = jsonArray.getJSONObject(i);
                        lookup1.setLookupId(95);
                        lookup1.setAttribute1(object.getString("NaturezaId_CH_tblMastNatureza"));
                        lookup1.setDescription(object.getString("NameofEstablishment"));
                        lookup1.setValue(object.getInt("ID"));

                        // A null ParentId or SubId becomes 0. Otherwise getLong reads it, and a
                        // non-numeric value throws and drops the whole list through the catch.
                        if (object.getString("ParentId").equals("null"))
                            lookup1.setParentId(0);
                        else
                            lookup1.setParentId(object.getLong("ParentId"));

                        if (object.getString("SubId").equals("null"))
                            lookup1.setSubId(0);
                        else
                            lookup1.setSubId(object.getLong("SubId"));
                        lookupList.add(lookup1);
                    }
                    entityWebServiceCom.onGetAllLookUpItemsReturned(lookupList, recordCount);
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        lookupRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(lookupRequest);
        }

    }

    /**
     * Posts a changed invoice address for one object of a schedule to SaveInvoiceObjectAddress.
     * The entity pairs go in lstInvoiceEntity and the object pairs in lstInvoiceObject. The
     * reply's result flag and its invoiceEntityId and invoiceObjectId are passed to
     * onSaveEntityReturned, with null in place of the edited-attribute list.
     */
    public void SaveChangeAddressInvoiceGeneration(final String objectId, List<CustomDictionary> lstEntityVal, List<CustomDictionary> lstObjectVal,
                                                   final String scheduleId, String defaultNIF, final ProgressDialog progressDialog, final EntityWebServiceCommunicator entityWebServiceCom) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayEntity = new JSONArray();
        JSONArray jsonArrayObject = new JSONArray();

        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("SaveInvoiceObjectAddress");

        try {
            jsonObject.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonObject.put("verticalId", MainActivity.VERTICAL_ID);
            jsonObject.put("languageId", MainActivity.LANGUAGE_ID);
            jsonObject.put("userId", MainActivity.ACTIVE_USER_ID);
            jsonObject.put("scheduleId", scheduleId);
            jsonObject.put("objectId", objectId);
            jsonObject.put("DefaultNIF", defaultNIF);
            // This method always sends changeInvoiceAddress as 1, and sends invoiceObjectId and
            // invoiceEntityId below as 0. The ids that count are the ones read back from the
            // reply.
            jsonObject.put("changeInvoiceAddress", 1);

            for (int i = 0; i < lstEntityVal.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("Key", lstEntityVal.get(i).getKey());
                object.put("Value", lstEntityVal.get(i).getValue());
                jsonArrayEntity.put(object);
            }
            jsonObject.put("lstInvoiceEntity", jsonArrayEntity);

            for (int i = 0; i < lstObjectVal.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("Key", lstObjectVal.get(i).getKey());
                object.put("Value", lstObjectVal.get(i).getValue());
                jsonArrayObject.put(object);
            }

            jsonObject.put("lstInvoiceObject", jsonArrayObject);
            jsonObject.put("invoiceObjectId", 0);
            jsonObject.put("invoiceEntityId", 0);
        } catch (JSONException ignored) {
        }

        Log.i("SaveInvoiceObjectAddress:", jsonObject.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("SaveEntityResponse", response.toString());

                try {
                    if (response.has("Message")) {
                        Toast.makeText(context, response.getString("Message"), Toast.LENGTH_SHORT).show();
                        entityWebServiceCom.onSaveEntityReturned(false, null, 0, 0);
                    } else {
                        // Each reply field is optional. It is read only when present and neither
                        // "null" nor blank; otherwise the default false or 0 stays. For example,
                        // {"SaveInvoiceObjectAddressResult":true,"invoiceObjectId":"42"} reports
                        // true, entity id 0 and object id 42.
                        boolean saveResult = false;
                        int invoiceEntityId = 0, invoiceObjectId = 0;

                        if (response.has("SaveInvoiceObjectAddressResult") && !response.getString("SaveInvoiceObjectAddressResult").trim().equalsIgnoreCase("null") && !response.getString("SaveInvoiceObjectAddressResult").trim().isEmpty())
                            saveResult = response.getBoolean("SaveInvoiceObjectAddressResult");

                        if (response.has("invoiceObjectId") && !response.getString("invoiceObjectId").trim().equalsIgnoreCase("null") && !response.getString("invoiceObjectId").trim().isEmpty())
                            invoiceObjectId = Integer.parseInt(response.getString("invoiceObjectId").trim());

                        if (response.has("invoiceEntityId") && !response.getString("invoiceEntityId").trim().equalsIgnoreCase("null") && !response.getString("invoiceEntityId").trim().isEmpty())
                            invoiceEntityId = Integer.parseInt(response.getString("invoiceEntityId").trim());

                        // The third argument carries invoiceEntityId and the fourth carries
                        // invoiceObjectId, filling the entityId and invoiceObjId parameters of
                        // onSaveEntityReturned.
                        entityWebServiceCom.onSaveEntityReturned(saveResult, null, invoiceEntityId, invoiceObjectId);
                    }

                    progressDialog.cancel();
                } catch (JSONException e) {
                    progressDialog.cancel();
                    entityWebServiceCom.onSaveEntityReturned(false, null, 0, 0);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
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
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(request);
        }

    }

    /**
     * Loads one page of an entity's objects from GetEntityObjectsList and passes them, with the
     * server's recordCount, to EntityObjectListReturned. A missing or null id becomes "0", and a
     * missing or null label becomes "". The shared spinner is cancelled on every outcome but never
     * shown here.
     */
    public void GetEntityObjectsList(long entityId, boolean isCreditEntity, int pageSize, int pageIndex, String filterCondition, EntityObjectCommunicator entityObjectCommunicator) {
        List<EntityObjects> entityObjectsList = new ArrayList<>();
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("GetEntityObjectsList");

        // query params
        urlBuilder.append("?ClientId=").append(MainActivity.ENTERPRISE_ID)
                .append("&languageId=").append(MainActivity.LANGUAGE_ID)
                .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                .append("&userId=").append(MainActivity.ACTIVE_USER_ID)
                .append("&entityId=").append(entityId)
                .append("&IsCreditEntity=").append(isCreditEntity ? 1 : 0)
                .append("&filterCondition=").append(filterCondition)
                .append("&pageSize=").append(pageSize)
                .append("&pageIndex=").append(pageIndex)
                .append("&recordCount=").append(0);

        String url = urlBuilder.toString();
        Log.i("GetEntityObjectsListURL", url);

        StringRequest attributesRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetEntityObjectsList Response", response);

                try {
                    // recordCount is logged and then passed on. As in getEntityList, the array is
                    // parsed from the text of the result field.
                    JSONObject entitObjectObject = new JSONObject(response);
                    String getEntityObjectRes = entitObjectObject.getString("GetEntityObjectsListResult");
                    int recordCount = entitObjectObject.getInt("recordCount");
                    Log.i("Record Count", String.valueOf(recordCount));
                    JSONArray getEntityObjectArray = new JSONArray(getEntityObjectRes);

                    for (int j = 0; j < getEntityObjectArray.length(); j++) {
                        JSONObject entityObj = getEntityObjectArray.getJSONObject(j);
                        EntityObjects entityObjects = new EntityObjects();

                        if (entityObj.has("hdn_Id")  && !entityObj.getString("hdn_Id").equals("null"))
                            entityObjects.setObjectId(entityObj.getString("hdn_Id"));
                        else
                            entityObjects.setObjectId("0");

                        if (entityObj.has("hdn_EntityId")  && !entityObj.getString("hdn_EntityId").equals("null"))
                            entityObjects.setEntityId(entityObj.getString("hdn_EntityId"));
                        else
                            entityObjects.setEntityId("0");

                        // Label1 fills both the object name and label 1, and Label6 fills both
                        // label 6 and the address below, so each of those pairs always holds the
                        // same text.
                        if (entityObj.has("Label1") && !entityObj.getString("Label1").equals("null"))
                            entityObjects.setObjectName(entityObj.getString("Label1"));
                        else
                            entityObjects.setObjectName("");

                        if (entityObj.has("Label1") && !entityObj.getString("Label1").equals("null"))
                            entityObjects.setObjectLabel1(entityObj.getString("Label1"));
                        else
                            entityObjects.setObjectLabel1("");

                        if (entityObj.has("Label2") && !entityObj.getString("Label2").equals("null"))
                            entityObjects.setObjectLabel2(entityObj.getString("Label2"));
                        else
                            entityObjects.setObjectLabel2("");

                        if (entityObj.has("Label3") && !entityObj.getString("Label3").equals("null"))
                            entityObjects.setObjectLabel3(entityObj.getString("Label3"));
                        else
                            entityObjects.setObjectLabel3("");

                        if (entityObj.has("Label4") && !entityObj.getString("Label4").equals("null"))
                            entityObjects.setObjectLabel4(entityObj.getString("Label4"));
                        else
                            entityObjects.setObjectLabel4("");

                        if (entityObj.has("Label5") && !entityObj.getString("Label5").equals("null"))
                            entityObjects.setObjectLabel5(entityObj.getString("Label5"));
                        else
                            entityObjects.setObjectLabel5("");

                        if (entityObj.has("Label6") && !entityObj.getString("Label6").equals("null"))
                            entityObjects.setObjectLabel6(entityObj.getString("Label6"));
                        else
                            entityObjects.setObjectLabel6("");

                        if (entityObj.has("Label6") && !entityObj.getString("Label6").equals("null"))
                            entityObjects.setObjectAddress(entityObj.getString("Label6"));
                        else
                            entityObjects.setObjectAddress("");

                        entityObjectsList.add(entityObjects);
                    }
                    // On success, the dialog is closed before EntityObjectListReturned runs. Any
                    // exception, including one thrown by that callback, ends in a toast.
                    progressDialog.cancel();
                    entityObjectCommunicator.EntityObjectListReturned(entityObjectsList, recordCount);
                } catch (Exception e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        attributesRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(attributesRequest);
        }

    }

    /**
     * Fetches the description of one lookup item and returns it as a one-element list, with value
     * lookUpId, lookupId lookupType and recordCount 0. isActive is sent as 0. A parse failure
     * still calls back, with the list as far as it got, and a failed request calls back with null.
     * The only path with no callback is being offline.
     */
    public void GetLookUpItemDescription(final int lookUpId, final int lookupType, EntityWebServiceCommunicator entityWebServiceCom) {
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("GetLookUpItemDescription");

        // query params
        urlBuilder.append("?clientId=").append(MainActivity.ENTERPRISE_ID)
                .append("&languageId=").append(MainActivity.LANGUAGE_ID)
                .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                .append("&lookUpType=").append(lookupType)
                .append("&Id=").append(lookUpId)
                .append("&isActive=").append(0);

        String url = urlBuilder.toString();
        Log.i("GetLookUpItemDescriptionURL", url);

        StringRequest lookupRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("LookUp Response", response);

                List<Lookup> lookupList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String description = jsonObject.getString("GetLookUpItemDescriptionResult");
                    Lookup lookup = new Lookup();
                    lookup.setLookupId(lookupType);
                    lookup.setDescription(description);
                    lookup.setValue(lookUpId);
                    lookup.setSubDescription("");
                    lookupList.add(lookup);

                    // The shared dialog is closed after the callback here. If the callback itself
                    // throws, the catch calls it a second time with the same list.
                    entityWebServiceCom.onGetAllLookUpItemsReturned(lookupList, 0);
                    progressDialog.cancel();
                } catch (Exception e) {
                    entityWebServiceCom.onGetAllLookUpItemsReturned(lookupList, 0);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                entityWebServiceCom.onGetAllLookUpItemsReturned(null, 0);
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        lookupRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(lookupRequest);
        }

    }

    /**
     * Posts ProductId, EntityId and the active user id to InsertEntityProduct on the V1 service.
     * There is no callback. The outcome shows only as a toast when the reply has a "Message", and
     * each path cancels the instance's shared dialog.
     */
    public void InsertEntityProduct(final int productId, int entityId) {
        JSONObject jsonObject = new JSONObject();

        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // The V1 base is kept in a local variable, so, unlike getEntitySyncList, this leaves the
        // serviceURL field unchanged.
        String servicesUrl = serviceURL.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(servicesUrl)
                .append("InsertEntityProduct");

        try {
            jsonObject.put("ProductId", productId);
            jsonObject.put("EntityId", entityId);
            jsonObject.put("UserId", MainActivity.ACTIVE_USER_ID);
        } catch (JSONException ignored) {
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("InsertEntityProductResponse", response.toString());
                try {
                    if (response.has("Message"))
                        Toast.makeText(context, response.getString("Message"), Toast.LENGTH_SHORT).show();
                    else {
                        // The result is read but not kept. A reply without it throws
                        // JSONException, and the catch only cancels the dialog.
                        response.getString("InsertEntityProductResult");
                    }
                    progressDialog.cancel();
                } catch (JSONException e) {
                    progressDialog.cancel();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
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
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(request);
        }

    }

    /**
     * Fetches the contact of the given type for a parent id from GetContactbyParentId and passes
     * it to onGetContactResultReturned. ID fills both the long id and the int value of the
     * contact. Parse errors and failed requests end in a toast without a callback.
     */
    public void GetContactByID(final long entityId, final String contactType, final EntityWebServiceCommunicator entityWebServiceCom) {
        if (serviceURL.isEmpty()) {
            serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serviceURL)
                .append("GetContactbyParentId");

        // query params
        urlBuilder.append("?parentId=").append(entityId)
                .append("&contactType=").append(contactType);

        String url = urlBuilder.toString();
        Log.i("GetContactbyParentIdURL", url);

        StringRequest getContactsRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("GetContactbyParentId Response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String getContactRes = jsonObject.getString("GetContactbyParentIdResult");

                    // A result of the text "null" skips the parsing and the callback; only the
                    // dialog below is cancelled.
                    if (!getContactRes.equals("null")) {
                        JSONObject getContactsObject = new JSONObject(getContactRes);
                        ObjectContacts objectContacts = new ObjectContacts();
                        objectContacts.setId(getContactsObject.getLong("ID"));
                        objectContacts.setType(getContactsObject.getString("Type"));
                        // getInt on an ID beyond the int range does not fail. It keeps only the
                        // low 32 bits, so the value can differ from the id above.
                        objectContacts.setValue(getContactsObject.getInt("ID"));
                        objectContacts.setSendReportMail(getContactsObject.getString("SendReportMail"));

                        // Optional text fields are set only when they are not null. Type and
                        // SendReportMail are copied even when null, as the text "null".
                        if (!getContactsObject.getString("ContactName").equals("null"))
                            objectContacts.setContactName(getContactsObject.getString("ContactName"));

                        if (!getContactsObject.getString("Telephone").equals("null"))
                            objectContacts.setTelephone(getContactsObject.getString("Telephone"));

                        if (!getContactsObject.getString("Fax").equals("null"))
                            objectContacts.setFax(getContactsObject.getString("Fax"));

                        if (!getContactsObject.getString("EMail").equals("null"))
                            objectContacts.setEmail(getContactsObject.getString("EMail"));

                        if (!getContactsObject.getString("ParentID").equals("null"))
                            objectContacts.setParentId(getContactsObject.getLong("ParentID"));

                        if (!getContactsObject.getString("IsMainContact").equals("null"))
                            objectContacts.setMainContact(getContactsObject.getBoolean("IsMainContact"));

                        entityWebServiceCom.onGetContactResultReturned(objectContacts);
                    }

                    progressDialog.cancel();
                } catch (Exception e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        getContactsRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(getContactsRequest);
        }

    }

    /**
     * Sends a contact to UpdateContact when its id is above 0 and to InsertContact otherwise; for
     * example, id 0 inserts and id 17 updates. The id returned by the server goes to
     * onSaveContactsResultReturned. The fields go under pEntityContactDetails, with the telephone
     * also sent as dbMobile. serviceURL is used as it stands, without falling back to the stored
     * URL.
     */
    public void SaveContacts(final ObjectContacts contacts, final ProgressDialog progressDialog, final EntityWebServiceCommunicator entityWebServiceCom) {
        final StringBuilder urlBuilder = new StringBuilder();
        if (contacts.getId() > 0)
            urlBuilder.append(serviceURL)
                    .append("UpdateContact");
        else
            urlBuilder.append(serviceURL)
                    .append("InsertContact");

        JSONObject jsonContact = new JSONObject();
        try {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("dbContactName", contacts.getContactName());
            paramsObj.put("dbTelephone", contacts.getTelephone());
            paramsObj.put("dbMobile", contacts.getTelephone());
            paramsObj.put("dbFax", contacts.getFax());
            paramsObj.put("dbEMail", contacts.getEmail());
            paramsObj.put("dbID", contacts.getId());
            paramsObj.put("dbType", contacts.getType());
            paramsObj.put("dbIsMainContact", contacts.isMainContact());
            paramsObj.put("dbObservations", "");
            paramsObj.put("dbRole", "");
            paramsObj.put("dbParentID", contacts.getParentId());
            jsonContact.put("pEntityContactDetails", paramsObj);
        } catch (JSONException ignored) {
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonContact, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String resultContactId = "0";
                    // The same id test that chose the endpoint picks the result key, so an update
                    // reads UpdateContactResult and an insert reads InsertContactResult.
                    if (contacts.getId() > 0) {
                        resultContactId = response.getString("UpdateContactResult");
                    } else
                        resultContactId = response.getString("InsertContactResult");

                    progressDialog.cancel();
                    // Long.valueOf throws NumberFormatException for a non-numeric result. The
                    // catch below handles it together with JSONException.
                    entityWebServiceCom.onSaveContactsResultReturned(Long.valueOf(resultContactId));
                } catch (JSONException | NumberFormatException e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request makes no callback. The caller's dialog is closed and the error
                // text is shown.
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                //Add your headers
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(request);
        }

    }

    /**
     * GetAllLookUpItems for callers that only take the list of items.
     */
    public void GetAllLookUpItems(int parentId, int lookupType, int pageSize, int pageIndex, String filterCondition, final CallbackListener<List<Lookup>> listener) {
        // Adapts the communicator form to a CallbackListener by dropping recordCount and calling
        // only onSuccess. The underlying method reports failures with a toast rather than a
        // callback, so the listener hears nothing on failure.
        GetAllLookUpItems(parentId, lookupType, pageSize, pageIndex, filterCondition, new LookupListCommunicator() {
            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int recordCount) {
                listener.onSuccess(lookupList);
            }
        });
    }

    /**
     * GetAllLookUpItems for EntityListener callers: the items arrive as the Object of onSuccess.
     */
    public void GetAllLookUpItems(int parentId, int lookupType, int pageSize, int pageIndex, String filterCondition, final EntityListener listener) {
        // onPreExecute fires before the request is queued, even when the connectivity check then
        // stops it. In that case onSuccess never follows.
        listener.onPreExecute();
        GetAllLookUpItems(parentId, lookupType, pageSize, pageIndex, filterCondition, new LookupListCommunicator() {
            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int recordCount) {
                // The first onSuccess argument is always null here.
                listener.onSuccess(null, (Object) lookupList);
            }
        });
    }

    /**
     * Saves the edited static and dynamic attribute values of an entity, or of an object of that
     * entity when objectId is given (0 for a new one), as Key/Value pairs with the entity id under
     * "ID". The callback gets true and the saved id, or false on a "Message" answer or a failed
     * request.
     */
    public void saveEntity(String serviceUrl, final int entityId, int objectId, Map<String, String> staticValues, Map<String, String> dynamicValues,
                           int createdBy, int modifiedBy, int clientId, final EntityWebServiceCommunicator entityWebServiceCom) {
        // An empty serviceUrl argument is replaced by the stored service URL; the serviceURL field
        // is not touched.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        JSONObject body = new JSONObject();
        JSONArray values = new JSONArray();
        try {
            body.put("clientId", clientId);
            body.put("languageId", MainActivity.LANGUAGE_ID);
            body.put("verticalId", MainActivity.VERTICAL_ID);
            body.put("UserId", createdBy);
            body.put("ModifiedBy", modifiedBy);
            body.put("ObjectId", objectId);
            // Static values go first, then dynamic ones, then the entity id under the key "ID";
            // each map is walked in its own iteration order. A key present in both maps, or an
            // "ID" key in either map, is sent twice.
            for (Map.Entry<String, String> entry : staticValues.entrySet()) {
                values.put(new JSONObject().put("Key", entry.getKey()).put("Value", entry.getValue()));
            }
            for (Map.Entry<String, String> entry : dynamicValues.entrySet()) {
                values.put(new JSONObject().put("Key", entry.getKey()).put("Value", entry.getValue()));
            }
            // entityId is put as a number, so for entity 12 the pair reads
            // {"Key":"ID","Value":12}, while all other values are strings.
            values.put(new JSONObject().put("Key", "ID").put("Value", entityId));
            body.put("lstAttributeValues", values);
        } catch (JSONException ignored) {
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, serviceUrl + "SaveEntity", body, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("SaveEntityResponse", response.toString());
                if (response.has("Message")) {
                    entityWebServiceCom.onSaveEntityReturned(false, null, entityId, 0);
                } else {
                    // optInt accepts a SaveEntityResult given as a number or as numeric text, and
                    // falls back to entityId when the field is missing or unreadable. For example,
                    // with entityId 12 a reply without a result reports 12, and a result of "30"
                    // reports 30.
                    entityWebServiceCom.onSaveEntityReturned(true, null, response.optInt("SaveEntityResult", entityId), 0);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                entityWebServiceCom.onSaveEntityReturned(false, null, entityId, 0);
            }
        }) {
            // Only the headers are overridden here, so the content type stays JsonObjectRequest's
            // JSON default.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Unlike the other save methods, this one also reports failure to the communicator when
        // offline, passing the given entityId.
        if (!BaseFunction.checkNetworkConnection(context)) {
            entityWebServiceCom.onSaveEntityReturned(false, null, entityId, 0);
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(request);
        }
    }

    /**
     * Communicator for the lookup overloads above: only the lookup result is acted on.
     */
    private abstract static class LookupListCommunicator implements EntityWebServiceCommunicator {
        /**
         * onGetAllLookUpItemsReturned is the only interface method left abstract. These empty
         * bodies let anonymous subclasses implement just that one.
         */
        @Override
        public void onEntityListReturned(List<Entity> list, int recordCount) {
        }

        @Override
        public void onGetEntityByIdReturned(Map<String, String> entityValueMap, Map<String, String> entityAttributeValueMap) {
        }

        @Override
        public void onDynamicAttributesValuesReturned(Map<String, String> attributeMap) {
        }

        @Override
        public void onGetAttributeListReturned(List<Attributes> attributes) {
        }

        @Override
        public void onSaveEntityReturned(boolean saveEntityResult, List<CustomDictionary> edittedAttributeVal, int entityId, int invoiceObjId) {
        }

        @Override
        public void onGetContactResultReturned(ObjectContacts objectContacts) {
        }

        @Override
        public void onSyncTableRetrieved(List<RefreshTables> refreshTableList) {
        }

        @Override
        public void onSaveAttributesValuesReturned(int result) {
        }

        @Override
        public void onSaveContactsResultReturned(long result) {
        }
    }

    /**
     * One callback set shared by the request methods. Each method calls only the callback for its
     * own result, and several failure paths call nothing, so an implementation cannot rely on
     * getting a callback for every request.
     */
    public interface EntityWebServiceCommunicator {
        /**
         * Called by getEntityList with a sorted page and the server's total, and by
         * getEntityListPaging, which passes null and 0 on any failure.
         */
        void onEntityListReturned(List<Entity> list, int recordCount);

        void onGetEntityByIdReturned(Map<String, String> entityValueMap, Map<String, String> entityAttributeValueMap);

        void onDynamicAttributesValuesReturned(Map<String, String> attributeMap);

        void onGetAttributeListReturned(List<Attributes> attributes);

        /**
         * Shared by the save methods. The second argument is the caller's edited list for
         * SaveEntity and null otherwise. The third is the saved id, or the invoice entity id for
         * the invoice address save. The fourth is set only by that invoice address save.
         */
        void onSaveEntityReturned(boolean saveEntityResult, List<CustomDictionary> edittedAttributeVal, int entityId, int invoiceObjId);

        /**
         * Receives the results of every lookup loader. GetLookUpItemDescription passes recordCount
         * 0, and passes a null list when its request fails.
         */
        void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int recordCount);

        /**
         * Called only when GetContactByID gets a result other than the text "null".
         */
        void onGetContactResultReturned(ObjectContacts objectContacts);

        void onSyncTableRetrieved(List<RefreshTables> refreshTableList);

        /**
         * Gets SaveAttributeValuesResult as an int, or 0 when the reply has a "Message" or the
         * result cannot be read.
         */
        void onSaveAttributesValuesReturned(int result);

        void onSaveContactsResultReturned(long result);
    }

    /**
     * Downloads one page of all entities per task on a worker thread. Each kept entity is stored
     * in the local database and its menu is requested through InspectionWebServices. The next task
     * is then started through getEntityList, until the server's total is reached or a page comes
     * back empty. Every task in the chain reads and updates the outer pageIndex and entityList.
     */
    public class GetEntities extends AsyncTask<List<Entity>,Void,List<Entity>> {

        /**
         * Private, so tasks are created only inside the outer class, which does so in
         * getEntityList.
         */
        private GetEntities() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Entity> doInBackground(List<Entity>... lists) {
            // This runs on the worker thread and can write the serviceURL field that the
            // main-thread methods also read.
            if (serviceURL.isEmpty()) {
                serviceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }

            final StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(serviceURL)
                    .append("GetAllEntityNew");

            // query params
            urlBuilder.append("?clientId=").append(MainActivity.ENTERPRISE_ID)
                    .append("&languageId=").append(MainActivity.LANGUAGE_ID)
                    .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                    .append("&IsUserEntity=").append(0)
                    .append("&UserID=").append(MainActivity.ACTIVE_USER_ID)
                    .append("&filterCondition=").append("")
                    .append("&pageSize=").append(PageSizeConstants.ALL_ENTITY_NEW_SIZE)
                    .append("&pageIndex=").append(pageIndex)
                    .append("&recordCount=").append(0);
            // The increment comes after the URL is built, so the first task sends page 0 and
            // leaves 1 for the next task in the chain.
            pageIndex++;

            String url = urlBuilder.toString();

            // RequestFuture lets this worker thread wait for the reply. The blocking get works
            // because Volley delivers responses on the main thread, which this task does not hold.
            RequestFuture<String> requestFuture = RequestFuture.newFuture();
            StringRequest request = new StringRequest(Request.Method.GET,url, requestFuture,requestFuture){
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headerMap = new HashMap<>();
                    //Add your headers
                    headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                    return headerMap;
                }
            };
            requestQueue.add(request);

            try {
                // Waits at most 30 seconds for this page. A timeout, interruption, failed request
                // or unparsable body falls into the catch below. No further page is requested, and
                // pageIndex and entityList are reset so that the next full download starts from
                // page 0 instead of skipping the failed page.
                String response = requestFuture.get(30,TimeUnit.SECONDS);
                JSONObject jsonObject = new JSONObject(response);
                // The parsing matches getEntityList, except that rows are also stored and the page
                // is not sorted.
                String entityRes = jsonObject.getString("GetAllEntityNewResult");
                int recordCount = jsonObject.getInt("recordCount");
                Log.i("Record Count", String.valueOf(recordCount));
                JSONArray entityArray = new JSONArray(entityRes);

                for (int i = 0; i < entityArray.length(); i++) {
                    JSONObject entity = entityArray.getJSONObject(i);

                    if (!entity.getString("hdn_EntityID").equals("null")) {
                        Entity e = new Entity();
                        e.setEntityId(entity.getString("hdn_EntityID"));
                        e.setEntityName(entity.getString("hdn_EntityName"));

                        if (entity.has("LTE_ENT_Label1") && !entity.getString("LTE_ENT_Label1").equals("null"))
                            e.setEntityLabel1(entity.getString("LTE_ENT_Label1"));
                        else
                            e.setEntityLabel1("");

                        if (entity.has("LTE_ENT_Label2") && !entity.getString("LTE_ENT_Label2").equals("null"))
                            e.setEntityLabel2(entity.getString("LTE_ENT_Label2"));
                        else
                            e.setEntityLabel2("");

                        if (entity.has("LTE_ENT_Label3") && !entity.getString("LTE_ENT_Label3").equals("null"))
                            e.setEntityLabel3(entity.getString("LTE_ENT_Label3"));
                        else
                            e.setEntityLabel3("");

                        if (entity.has("LTE_ENT_Label4") && !entity.getString("LTE_ENT_Label4").equals("null"))
                            e.setEntityLabel4(entity.getString("LTE_ENT_Label4"));
                        else
                            e.setEntityLabel4("");

                        if (entity.has("LTE_ENT_Label5") && !entity.getString("LTE_ENT_Label5").equals("null"))
                            e.setEntityLabel5(entity.getString("LTE_ENT_Label5"));
                        else
                            e.setEntityLabel5("");

                        if (entity.has("SEN_NIF") && !entity.getString("SEN_NIF").equals("null"))
                            e.setSEN_NIF(entity.getString("SEN_NIF"));
                        else
                            e.setSEN_NIF("");

                        if (entity.has("SEN_Name") && !entity.getString("SEN_Name").equals("null"))
                            e.setSEN_Name(entity.getString("SEN_Name"));
                        else
                            e.setSEN_Name("");

                        if (entity.has("Address") && !entity.getString("Address").equals("null"))
                            e.setEntityAddress(entity.getString("Address"));
                        else
                            e.setEntityAddress("");

                        // Each kept entity is written to the local database, added to the running
                        // total and given its own menu request, so a page with N kept rows starts
                        // N more requests.
                        commonSQLAdapter.insertEntity(e);
                        entityList.add(e);
                        inspectionWebServices.getMenuList(e.getEntityId());
                    }

                }
                // keep paging until all records have been fetched or the server returns an empty page
                if (entityArray.length() > 0 && entityList.size() != recordCount) {
                    // Example with recordCount 250 and pages of 100 rows: the totals 100 and 200
                    // do not match, so pages 1 and 2 are requested, and at 250 the else branch
                    // ends the chain. Rows skipped for a null id keep the total below recordCount,
                    // and then only an empty page ends the chain. The next task starts
                    // asynchronously while this one finishes.
                    getEntityList();
                } else {
                    // The chain is over, so the shared state is reset for the next full download.
                    // The list this task returns is that same list, now empty.
                    entityList.clear();
                    pageIndex = 0;
                }

            } catch (JSONException | InterruptedException | ExecutionException | TimeoutException e) {
                entityList.clear();
                pageIndex = 0;
            }

            // onPostExecute does nothing with this value. The entities reach the rest of the app
            // through the database writes above.
            return entityList;
        }

        @Override
        protected void onPostExecute(List<Entity> list) {
            super.onPostExecute(list);
        }
    }

    /**
     * Separate callback for GetEntityObjectsList, which delivers one page of objects and the
     * server's recordCount.
     */
    public interface  EntityObjectCommunicator{
        void EntityObjectListReturned(List<EntityObjects> entityObjectsList, int recordCount);
    }

}
