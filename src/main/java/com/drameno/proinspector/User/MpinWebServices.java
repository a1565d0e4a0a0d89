/*
 * Sends MPIN login and MPIN registration requests to a web service as Volley GET requests with
 * URL-encoded query parameters, and shows a non-cancelable spinner while each one runs. Both
 * methods follow the same steps: resolve the base URL, build the query, set a retry policy, then
 * enqueue only if BaseFunction reports a connection. The JSON replies are parsed and passed to the
 * MpinWebServiceCommunicator given with that call. Server messages, parse failures and Volley
 * errors all reach that same callback with the error text in both status and message.
 */
package com.drameno.proinspector.User;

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
import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MpinWebServices
{
    /**
     * Holds the callback from the most recent call; the response listeners call the method
     * parameter directly, not this field.
     */
    public MpinWebServiceCommunicator communicator;
    /**
     * Endpoint names are appended with no separator, so this value must already end with one.
     */
    public String serviceUrl;
    /**
     * One dialog is shared by both methods, so whichever pending request finishes first cancels it
     * for all.
     */
    public final ProgressDialog progressDialog;
    public final Context context;
    /*Callback interface*/
    public interface MpinWebServiceCommunicator
    {
        void onRegistered(String status, String msg);

        /**
         * On every failure path userId is null and status and msg carry the same text.
         */
        void onMpinLoggedIn(String userId, String status, String msg);
    }

    public final RequestQueue requestQueue;

    public MpinWebServices(Context context, String serviceUrl)
    {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        this.serviceUrl = serviceUrl;

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user can't close it with back; only the cancel() calls below or
        // the no-internet helper close it.
        progressDialog.setCancelable(false);
    }


    public void loginMpin(String uId, String mPin, String devId, String ipAddress,String licenseKey, String pleaseWaitString, MpinWebServiceCommunicator mpmWebServiceCommunicator)
    {
        communicator = mpmWebServiceCommunicator;
        progressDialog.setMessage(pleaseWaitString);
        progressDialog.show();
        // Falls back to the stored URL, and keeps it in the field so later calls skip this lookup.
        if (serviceUrl.isEmpty())
        {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String url = null;
        try
        {
            // Each value is encoded separately, so a uid of "a b" is sent as "a+b" and an "&"
            // inside a PIN can't split the query.
            url = serviceUrl + "GetMPINUserDetails?uid=" + URLEncoder.encode(uId, "UTF-8") + "&pin=" + URLEncoder.encode(mPin, "UTF-8") + "&deviceId=" + URLEncoder.encode(devId, "UTF-8") + "&ip=" + URLEncoder.encode(ipAddress, "UTF-8") + "&licenseKey=" + URLEncoder.encode(licenseKey, "UTF-8");
        } catch (UnsupportedEncodingException ignored)
        {}

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {

                Log.v("Mpin Login", response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);

                    // A body without the result wrapper is read for a top-level Message; if that
                    // key is missing too, the JSONException branch runs.
                    if (jsonObject.has("GetMPINUserDetailsResult"))
                    {
                        jsonObject = jsonObject.getJSONObject("GetMPINUserDetailsResult");
                        String uId = jsonObject.getString("UID");
                        String status = jsonObject.getString("Status");
                        String msg = jsonObject.getString("APIMessage");
                        mpmWebServiceCommunicator.onMpinLoggedIn(uId, status, msg);
                    } else
                    {
                        String msg = jsonObject.getString("Message");
                        mpmWebServiceCommunicator.onMpinLoggedIn(null, msg, msg);
                    }
                    progressDialog.cancel();
                    // Returning here skips the cancel() below, which only the exception path
                    // reaches.
                    return;
                } catch (JSONException j)
                {
                    // Also covers a wrapper that lacks any of UID, Status or APIMessage, not just
                    // a malformed body.
                    mpmWebServiceCommunicator.onMpinLoggedIn(null, j.getMessage(), j.getMessage());
                }

                progressDialog.cancel();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                progressDialog.cancel();
                mpmWebServiceCommunicator.onMpinLoggedIn(null, volleyError.toString(), volleyError.toString());
            }
        });

        // Allows up to three attempts; with the default multiplier of 1, Volley doubles the
        // timeout on each retry, so the waits are 80 s, 160 s and 320 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (BaseFunction.checkNetworkConnection(context))
        {
            requestQueue.add(stringRequest);
        } else
        {
            // With no connection the request is never queued, so the communicator is not called on
            // this path.
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        }

    }

    /**
     * Same flow as loginMpin, without the IP parameter, and reporting through onRegistered.
     */
    public void registerMpin(String uId, String mPin, String devId, String licenseKey, String pleaseWaitString, MpinWebServiceCommunicator mpmWebServiceCommunicator)
    {
        communicator = mpmWebServiceCommunicator;
        progressDialog.setMessage(pleaseWaitString);
        progressDialog.show();
        if (serviceUrl.isEmpty())
        {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String url = null;
        try
        {
            url = serviceUrl + "RegisterMPIN?uid=" + URLEncoder.encode(uId, "UTF-8") + "&pin=" + URLEncoder.encode(mPin, "UTF-8") + "&deviceId=" + URLEncoder.encode(devId, "UTF-8") + "&licenseKey=" + URLEncoder.encode(licenseKey, "UTF-8");
        } catch (UnsupportedEncodingException ignored)
        {}

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.v("Mpin Register", response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("RegisterMPINResult"))
                    {
                        jsonObject = jsonObject.getJSONObject("RegisterMPINResult");
                        String msg = jsonObject.getString("APIMessage");
                        String status = jsonObject.getString("Status");
                        // Only a reply that has the result wrapper shows this short toast, and it
                        // shows before the callback runs.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        mpmWebServiceCommunicator.onRegistered(status, msg);
                    } else
                    {
                        String msg = jsonObject.getString("Message");
                        // The server's Message text is passed as both status and msg.
                        mpmWebServiceCommunicator.onRegistered(msg, msg);
                    }
                    progressDialog.cancel();
                    return;
                } catch (JSONException j)
                {
                    mpmWebServiceCommunicator.onRegistered(j.getMessage(), j.getMessage());
                }
                progressDialog.cancel();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                progressDialog.cancel();
                // The error's toString() text is passed as both status and msg, so the caller must
                // tell it apart from a real status value.
                mpmWebServiceCommunicator.onRegistered(volleyError.toString(), volleyError.toString());
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (BaseFunction.checkNetworkConnection(context))
        {
            requestQueue.add(stringRequest);
        } else
        {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        }

    }
}
