/*
 * Fetches SOP document lists from the JSON web service with Volley and hands them back through the
 * SopWebServicesCommunicator callback. Both fetch methods resolve the service URL from preferences
 * on first use, rewrite it to the V1 endpoint and build a GET URL. They attach the stored token as
 * the Authorization header and parse Documents entries into SopData, formatting each last-modified
 * date as a GMT string. Every outcome handled here reaches the callback: parsed documents on
 * success, and an empty list when offline, on a JSONException or on a Volley error, so the list
 * alone does not tell an empty result from a failure.
 */
package com.drameno.proinspector.sop;

import android.annotation.SuppressLint;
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
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.sop.model.SopData;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SopWebServices {
    /**
     * Starts empty, is loaded from preferences on the first call, and is then reused, already
     * rewritten, by later calls on this instance.
     */
    private String serviceUrl = "";
    private Context context;
    private RequestQueue requestQueue;
    /**
     * Source of the authorization token read for each request's headers.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Implemented by callers to receive the parsed list; in the offline case it is called before
     * the fetch method returns.
     */
    public interface SopWebServicesCommunicator {
        void sopDataReturned(List<SopData> sopDataList);
    }

    public SopWebServices(Context context) {
        requestQueue = VolleySingleton.getInstance ( context ).getRequestQueue ( );
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences ( "com.drameno.pro_inspector", Context.MODE_PRIVATE );
    }

    @SuppressLint("LongLogTag")
    public void getProjectDocumentDetails(String projectId, SopWebServicesCommunicator sopWebServicesCommunicator) {
        if (serviceUrl.isEmpty ( ))
            serviceUrl = CustomSharedPreference.getStringData ( context, CustomSharedPreference.SPKey.SERVICE_URL );

        // Idempotent: the V1 name does not contain the original segment, so a second call leaves
        // an already rewritten URL as is.
        serviceUrl = serviceUrl.replace ( "ProInspectorJson.svc", "ProInspectorJsonV1.svc" );

        // Values are appended as they are, with no URL encoding; the stored URL must end where the
        // operation name can follow directly.
        String urlString = serviceUrl + "GetProjectDocumentDetails" + "?clientId=" + MainActivity.ENTERPRISE_ID + "&languageId=" + MainActivity.LANGUAGE_ID + "&verticalId=" + MainActivity.VERTICAL_ID + "&userId=" + MainActivity.ACTIVE_USER_ID + "&scheduleId=" + projectId;

        Log.i ( "GetProjectDocumentDetails", urlString );

        Request<String> request = new StringRequest ( Request.Method.GET, urlString, new Response.Listener<String> ( ) {
            @Override
            @SuppressLint("LongLogTag")
            public void onResponse(String response) {
                try {
                    ArrayList<SopData> sopDataList = new ArrayList<> ( );
                    Log.i ( "GetProjectDocumentDetails", response );
                    // Expects {"GetProjectDocumentDetailsResult":{"Documents":[...]}}; a missing
                    // object or array throws JSONException, and the caller gets an empty list.
                    JSONObject rootObject = new JSONObject ( response );
                    JSONObject geDocumentDetailsObj = rootObject.getJSONObject ( "GetProjectDocumentDetailsResult" );
                    JSONArray documentList = geDocumentDetailsObj.getJSONArray ( "Documents" );
                    for (int i = 0; i < documentList.length ( ); i++) {
                        JSONObject documentObj = documentList.getJSONObject ( i );
                        SopData sopData = new SopData ( );
                        // Update dates are formatted in GMT with this pattern; the adapter
                        // compares these strings against stored copies to decide whether a
                        // document needs updating.
                        DateFormat dateFormat = new SimpleDateFormat ( "dd/MM/yyyy hh:mm:ss" );
                        dateFormat.setTimeZone ( TimeZone.getTimeZone ( "GMT" ) );

                        // optString gives an empty string for a missing key and the text "null"
                        // for a JSON null, which the adapter screens out for product names.
                        sopData.setDocId ( documentObj.optString ( "DocumentID" ) );
                        sopData.setEntityName ( documentObj.optString ( "EntityName" ) );
                        sopData.setFileName ( documentObj.optString ( "FileName" ) );
                        sopData.setProductName ( documentObj.optString ( "ProductName" ) );
                        sopData.setUrl ( documentObj.optString ( "Sourceurl" ) );
                        // projectId must be numeric; it is stored on every document as its
                        // schedule id.
                        sopData.setScheduleId ( Long.parseLong ( projectId ) );
                        // Set only when the key exists and is not a JSON null, whose getString
                        // text is "null"; otherwise SopData keeps its default.
                        if (documentObj.has ( "ProjectId" ) && !documentObj.getString ( "ProjectId" ).equals ( "null" ))
                            sopData.setProjectId ( documentObj.optLong ( "ProjectId" ) );
                        if (documentObj.has ( "ProjectObjectId" ) && !documentObj.getString ( "ProjectObjectId" ).equals ( "null" ))
                            sopData.setProjectObjectId ( documentObj.optLong ( "ProjectObjectId" ) );

                        // A missing or null last-modified value yields an empty update date rather
                        // than failing the entry.
                        if (documentObj.has ( "LastModifiedDateDate" ) && !documentObj.getString ( "LastModifiedDateDate" ).equals ( "null" )) {
                            Date lastModifiedDate = BaseFunction.dateFromJsonString ( documentObj.getString ( "LastModifiedDateDate" ) );
                            sopData.setUpdateDate ( dateFormat.format ( lastModifiedDate ) );
                        } else
                            sopData.setUpdateDate ( "" );

                        sopDataList.add ( sopData );
                    }
                    sopWebServicesCommunicator.sopDataReturned ( sopDataList );
                } catch (JSONException e) {
                    // One malformed entry discards the whole response, not just that entry.
                    sopWebServicesCommunicator.sopDataReturned ( new ArrayList<> ( ) );
                }
            }
        }, new Response.ErrorListener ( ) {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i ( "SOP Error", error.toString ( ) );
                ArrayList<SopData> sopDataList = new ArrayList<> ( );
                sopWebServicesCommunicator.sopDataReturned ( sopDataList );
            }
        } ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<> ( );
                // Read when Volley builds the request headers; if no token is stored, the
                // Authorization header is sent with an empty value.
                headers.put ( "Authorization", sharedPreferences.getString ( "Token", "" ) );
                return headers;
            }
        };
        // 80 s initial timeout with 2 retries. With the default backoff multiplier of 1, each
        // retry doubles the timeout, giving attempts of 80 s, 160 s and 320 s.
        request.setRetryPolicy ( new DefaultRetryPolicy ( 80000,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ) );
        // Connectivity is checked only after the request is built. When offline, the request is
        // never queued, a toast is shown and the callback runs at once with an empty list.
        if (!BaseFunction.checkNetworkConnection ( context )) {
            Toast toast = Toast.makeText ( context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG );
            toast.show ( );
            sopWebServicesCommunicator.sopDataReturned ( new ArrayList<> ( ) );
        } else
            requestQueue.add ( request );
    }

    /**
     * Same flow as getProjectDocumentDetails but against GetDocumentDetails filtered by product
     * ids, with no schedule or project ids set on the results.
     */
    public void getSopDocumentDate(String productIds, SopWebServicesCommunicator sopWebServicesCommunicator) {
        if (serviceUrl.isEmpty ( ))
            serviceUrl = CustomSharedPreference.getStringData ( context, CustomSharedPreference.SPKey.SERVICE_URL );

        serviceUrl = serviceUrl.replace ( "ProInspectorJson.svc", "ProInspectorJsonV1.svc" );

        // Paging and record-count arguments are sent as 0, and productIds goes in as given,
        // without encoding.
        String urlString = serviceUrl + "GetDocumentDetails?userID=" + MainActivity.ACTIVE_USER_ID + "&pageSize=0&pageIndex=0&ProductIds=" + productIds + "&recordCount=0";

        Log.i ( "Gel Document Detail", urlString );

        Request<String> request = new StringRequest ( Request.Method.GET, urlString, new Response.Listener<String> ( ) {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i ( "GetDocumentDetailsResult:", response );
                    ArrayList<SopData> sopDataList = new ArrayList<> ( );
                    JSONObject rootObject = new JSONObject ( response );
                    JSONObject geDocumentDetailsObj = rootObject.getJSONObject ( "GetDocumentDetailsResult" );
                    JSONArray documentList = geDocumentDetailsObj.getJSONArray ( "Documents" );
                    for (int i = 0; i < documentList.length ( ); i++) {
                        JSONObject documentObj = documentList.getJSONObject ( i );
                        SopData sopData = new SopData ( );
                        DateFormat dateFormat = new SimpleDateFormat ( "dd/MM/yyyy hh:mm:ss" );
                        dateFormat.setTimeZone ( TimeZone.getTimeZone ( "GMT" ) );

                        sopData.setDocId ( documentObj.optString ( "DocumentID" ) );
                        sopData.setEntityName ( documentObj.optString ( "EntityName" ) );
                        sopData.setFileName ( documentObj.optString ( "FileName" ) );
                        sopData.setProductName ( documentObj.optString ( "ProductName" ) );
                        sopData.setUrl ( documentObj.optString ( "Sourceurl" ) );

                        // Unlike the method above, get throws when the key is absent, which
                        // empties the whole result. A JSON null equals null under org.json, giving
                        // an empty date.
                        if (!documentObj.get ( "LastModifiedDateDate" ).equals ( null )) {
                            Date lastModifiedDate = BaseFunction.dateFromJsonString ( documentObj.getString ( "LastModifiedDateDate" ) );
                            sopData.setUpdateDate ( dateFormat.format ( lastModifiedDate ) );
                        } else
                            sopData.setUpdateDate ( "" );

                        sopDataList.add ( sopData );
                    }
                    sopWebServicesCommunicator.sopDataReturned ( sopDataList );
                } catch (JSONException e) {
                    sopWebServicesCommunicator.sopDataReturned ( new ArrayList<> ( ) );
                }
            }
        }, new Response.ErrorListener ( ) {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i ( "SOP Error", error.toString ( ) );
                ArrayList<SopData> sopDataList = new ArrayList<> ( );
                sopWebServicesCommunicator.sopDataReturned ( sopDataList );
            }
        } ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<> ( );
                headers.put ( "Authorization", sharedPreferences.getString ( "Token", "" ) );
                return headers;
            }
        };
        request.setRetryPolicy ( new DefaultRetryPolicy ( 80000,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ) );
        if (!BaseFunction.checkNetworkConnection ( context )) {
            Toast toast = Toast.makeText ( context, BaseFunction.noInternetMsg ( context ), Toast.LENGTH_LONG );
            toast.show ( );
            sopWebServicesCommunicator.sopDataReturned ( new ArrayList<> ( ) );
        } else
            requestQueue.add ( request );
    }
}
