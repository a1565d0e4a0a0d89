/*
 * Calls the inspection back end's notification endpoints through Volley. It fetches the badge
 * count and a page of notification details, marks a notification as read, and registers or removes
 * this device's Firebase Cloud Messaging token. Every method first resolves serviceUrl, falling
 * back to the stored service URL when it is empty and rewriting it to the V1 service path. It then
 * builds a request that carries the stored Token as its Authorization header and queues it only
 * when BaseFunction reports a connection; otherwise a no-internet toast is shown. The two read
 * methods answer through the NotificationWebServiceCommunicator passed in, while the write methods
 * only log their outcome.
 */
package com.drameno.proinspector.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.utils.InspectionHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

/**
 * Each instance holds one queue, one preferences handle and one base URL; since every call
 * rewrites serviceUrl in place, later calls on the same instance reuse the URL the first call
 * resolved.
 */
public class NotificationWebServices {

    /**
     * Taken from VolleySingleton at construction; every request built here is added to this queue.
     */
    public final RequestQueue requestQueue;
    public final Context context;
    /**
     * May be empty at construction; the first call then loads it from CustomSharedPreference and
     * later calls reuse that value.
     */
    public String serviceUrl;
    public final SharedPreferences preferences;
    /**
     * Only the two read methods set it; their callbacks use the communicator argument passed to
     * that call, not this field.
     */
    public NotificationWebServiceCommunicator communicator;

    /*-------------------------------------------------Constructor-------------------------------------------------*/

    public NotificationWebServices(Context context, String serviceUrl) {
        //To access all the webservices, RequestQueue class is used, which can be get by making an instance of VolleySingleton
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        this.context = context;
        this.serviceUrl = serviceUrl;
        // Private preferences file holding the user ID, under the key named by the R.string.userID
        // resource, and the Token read by every request below.
        preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
    }

    /*-------------------------------------------------getNotificationCount Method-------------------------------------------------*/

    public void getNotificationCount(NotificationWebServiceCommunicator communicator) {
        this.communicator = communicator;
        // An empty URL is replaced by the stored service URL; a non-empty one passed to the
        // constructor is kept as given.
        if (serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Rewrite to the V1 endpoint. Repeating it changes nothing: after one pass the URL
        // contains ProInspectorJsonV1.svc, which no longer matches the search text.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String URL = context.getResources().getString(R.string.userID);
        // Defaults to "0" when no user ID is stored, so the request is still sent, for user 0.
        String userID = preferences.getString(URL, "0");
        String notificationCountURL = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not reached in
            // practice and the URL is non-null when the request is built.
            notificationCountURL = serviceUrl + "GetNotificationBadgeCount?userID=" + URLEncoder.encode(userID, "UTF-8");
            Log.i("Gel Notification Count", notificationCountURL);
        } catch (UnsupportedEncodingException ignored) {

        }
        StringRequest notificationRequest = new StringRequest(Request.Method.GET, notificationCountURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
              /*----------------------------------------------- Checking Network Connection------------------------------------------------------*/
                if (!BaseFunction.checkNetworkConnection(context)) {
                    String msgNoInternet = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
                    if (msgNoInternet.equals("")) {
                        Toast.makeText(context, R.string.msg_noInternet, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, msgNoInternet, Toast.LENGTH_LONG).show();
                    }
                }

                try {
                    JSONObject object = new JSONObject(response);
                    // The count is reported only when this key is present; a response without it
                    // leaves the communicator uncalled.
                    if (object.has("GetNotificationBadgeCountResult")) {

                        // getInt accepts a JSON number or a numeric string; any other value throws
                        // JSONException and takes the catch below.
                        int notificationCount = object.getInt("GetNotificationBadgeCountResult");
                        communicator.notificationCount(notificationCount);

                    }
                } catch (JSONException exception) {
                    // A parse failure is shown to the user as the raw exception text, and the
                    // communicator is not called.
                    Toast.makeText(context, exception.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("NotificationCount Error", error.toString());
                // Any Volley failure, reached after the retries below, is reported as a count of
                // 0.
                communicator.notificationCount(0);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for headers when it sends the request, so a Token saved after the
                // request was built is still picked up; with no Token stored, the Authorization
                // value is an empty string.
                HashMap<String, String> headersMap = new HashMap<>();
                headersMap.put("Authorization", preferences.getString("Token", ""));
                return headersMap;
            }
        };
        // 80-second initial timeout, up to 2 retries, backoff multiplier 1.0. Volley grows the
        // timeout by timeout times multiplier after each failed try, so the attempts wait 80, 160
        // and 320 seconds before the error listener runs.
        notificationRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        //This will connect to the requested webservices if there is network connection
        if (BaseFunction.checkNetworkConnection(context)) {

            requestQueue.add(notificationRequest);

        } else {
            // When offline at call time the caller still gets a callback, with count 0.
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            communicator.notificationCount(0);
        }
    }

    /*-------------------------------------------------getAllNotifications Method-------------------------------------------------*/

    public void getAllNotifications(int pageIndex, int pageSize, NotificationWebServiceCommunicator communicator) {
        this.communicator = communicator;

        if (serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String URL = context.getResources().getString(R.string.userID);
        String userID = preferences.getString(URL, "0");
        String userNotificationURL = null;
        try {

            // Example: pageSize 20 and pageIndex 2 append &pageSize=20&pageIndex=2 after the
            // encoded user ID; both are sent as given, with no range check.
            userNotificationURL = serviceUrl + "GetNotificationDetails?userID=" + URLEncoder.encode(userID, "UTF-8")+ "&pageSize=" + pageSize
                    + "&pageIndex="+ pageIndex;
            Log.i("Gel All Notification", userNotificationURL);
        } catch (UnsupportedEncodingException ignored) {

        }

        StringRequest getNotificationRequest = new StringRequest(Request.Method.GET, userNotificationURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
              /*----------------------------------------------- Checking Network Connection------------------------------------------------------*/
                if (!BaseFunction.checkNetworkConnection(context)) {
                    String msgNoInternet = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
                    if (msgNoInternet.equals("")) {
                        Toast.makeText(context, R.string.msg_noInternet, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, msgNoInternet, Toast.LENGTH_LONG).show();
                    }
                }

                try {
                    JSONObject object = new JSONObject(response);
                    // recordCount is read from the top level of the response, beside
                    // GetNotificationDetailsResult rather than inside it; if it is missing, getInt
                    // throws and the catch path runs.
                    if (object.has("GetNotificationDetailsResult")) {

                        int recordCount = object.getInt("recordCount");

                        JSONObject notificationObject = object.getJSONObject("GetNotificationDetailsResult");
                        // Every entry must have each field read below; one missing field throws
                        // JSONException, and the whole page is then reported as (0, null) rather
                        // than as a partial list.
                        JSONArray notificationArray = notificationObject.getJSONArray("Notifications");

                        ArrayList<NotificationDetails> notificationList = new ArrayList<>();

                        for (int i = 0; i < notificationArray.length(); i++) {
                            JSONObject object1 = notificationArray.getJSONObject(i);

                            NotificationDetails notification = new NotificationDetails();
                            notification.setActivityId(object1.getString("ActivityID"));
                            // The server field AgendamentorID is stored as the schedule ID.
                            notification.setScheduleId(object1.getString("AgendamentorID"));
                            notification.setEntityId(object1.getString("EntityID"));
                            notification.setNotificationId(object1.getString("ID"));
                            notification.setMessage(object1.getString("Message"));
                            notification.setNotificationCode(object1.getString("NotificationCode"));
                            notification.setTitle(object1.getString("Title"));
                            notification.setStatus(object1.getString("status"));
                            notification.setProductId(object1.getString("ProductID"));

                            // The server date string is parsed by BaseFunction.dateFromJsonString,
                            // then formatted in GMT as day, full month name and four-digit year,
                            // so the displayed day is the GMT day whatever the device's time zone.
                            Date notificationDate = BaseFunction.dateFromJsonString(object1.getString("Date"));
                            DateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                            String notifDate = dateFormat.format(notificationDate);
                            notification.setNotificationDate(notifDate);

                            notificationList.add(notification);
                        }
                        // An empty Notifications array still produces a call, with an empty list
                        // and the server's recordCount.
                        communicator.allNotification(recordCount, notificationList);

                    }
                } catch (JSONException exception) {
                    // (0, null) signals a parse failure; receivers must accept a null list.
                    communicator.allNotification(0, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("Get Notification", error.toString());
                // -1 marks a Volley NetworkError; every other failure, including a TimeoutError,
                // is reported as 0, so receivers can tell the two cases apart by the count.
                if (error instanceof NetworkError) {
                    communicator.allNotification(-1, null);
                } else {
                    communicator.allNotification(0, null);
                }

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headersMap = new HashMap<>();
                headersMap.put("Authorization", preferences.getString("Token", ""));
                return headersMap;
            }
        };
        getNotificationRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        //This will connect to the requested webservices if there is network connection
        if (BaseFunction.checkNetworkConnection(context)) {

            requestQueue.add(getNotificationRequest);

        } else {
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            // Offline at call time gives (0, null), the same as a parse failure and not -1.
            communicator.allNotification(0, null);
        }
    }

    /*-------------------------------------------------Save Notification Status-------------------------------------------------*/

    public void saveNotificationStatus(long notificationId){
        // Marks one notification as read by posting notificationID, status "R" and userID. No
        // communicator is involved, so the caller learns of success or failure only through the
        // log.
        if (serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        // Unlike the read calls, this path has no query string; all data travels in the JSON body.
        String URL = serviceUrl + "SaveNotificationStatus";
        Log.i("Save NotificationStatus",URL);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notificationID", notificationId);
            jsonObject.put("status", "R");
            // The stored user ID is sent as an int, so it must parse as one; the default "0"
            // becomes 0.
            jsonObject.put("userID", Integer.parseInt(preferences.getString(context.getString(R.string.userID), "0")));

        } catch (JSONException ignored) {

        }

        // JsonObjectRequest sends jsonObject as the POST body and expects a JSON object back; a
        // reply that is not a JSON object reaches the error listener as a parse error.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("Response Notifi Status:", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("Notifi Status Error", error.toString());
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> param = new HashMap<>();
                param.put("Authorization", preferences.getString("Token", ""));
                return param;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        //This will connect to the requested webservices if there is network connection
        if (BaseFunction.checkNetworkConnection(context)) {

            requestQueue.add(jsonObjectRequest);

        } else {
            // When offline, the status update is dropped, not kept for later.
            InspectionHelper.showNoInternetToast(context,context,Toast.LENGTH_LONG);
        }
    }

    /*-------------------------------------------------Save Firebase Token Method-------------------------------------------------*/

    public void saveFirebaseToken(final String userID, final String deleteServiceURL) {
        // The URL is resolved now, before the asynchronous token fetch, because
        // onFirebaseTokenFetched builds its URL from serviceUrl when the fetch completes.
        if (serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        // One-element array used as a holder that the completion path can fill; it starts empty
        // and receives the fetched token.
        final String[] newDeviceToken = {""};
        // getToken runs asynchronously; this method returns at once, and the server call is made
        // from the completion listener.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                onFirebaseTokenFetched(newDeviceToken, userID, task);
            }
        });
    }

    private void onFirebaseTokenFetched(final String[] newDeviceToken, String userID, Task<String> task){
        // A failed fetch is only logged; no SaveUserToken request is sent.
        if (!task.isSuccessful()) {
            Log.w("FirebaseToken", "Fetching FCM registration token failed", task.getException());
            return;
        }

        // Get new FCM registration token
        newDeviceToken[0] = task.getResult();
        Log.d("FirebaseToken", "Token received");

        String URL = serviceUrl + "SaveUserToken";
        Log.i("Save User Token URL", URL);

        JSONObject jsonObject = new JSONObject();
        String deviceFamily = BaseFunction.getDeviceInfo();
        try {
            jsonObject.put("employeeId", userID);
            jsonObject.put("userDeviceToken", newDeviceToken[0]);
            jsonObject.put("Version", context.getResources().getString(R.string.lbl_AppVersionNumberLite));
            // IMEINumber is filled with the stored Token, the same value deleteFirebaseToken sends
            // to identify the device to remove.
            jsonObject.put("IMEINumber", preferences.getString("Token", ""));
            jsonObject.put("deviceFamily", deviceFamily);

        } catch (JSONException ignored) {

        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("SaveUserToken Response", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("SaveUserToken Error", error.toString());
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> param = new HashMap<>();
                param.put("Authorization", preferences.getString("Token", ""));
                return param;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        //This will connect to the requested webservices if there is network connection
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(jsonObjectRequest);

        } else {
            // When offline, the token is not registered and no later attempt is scheduled here.
            InspectionHelper.showNoInternetToast(context, context,Toast.LENGTH_LONG);
        }
    }

    /*-------------------------------------------------Delete Firebase Token Method-------------------------------------------------*/

    public void deleteFirebaseToken() {
        // Asks the server to drop this device's registration. The device is identified only by the
        // stored Token under IMEINumber, matching what saveFirebaseToken sent; the local Firebase
        // token is left untouched.
        if (serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String URL = serviceUrl + "DeleteUserDeviceToken";
        Log.i("Delete User Token URL", URL);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IMEINumber", preferences.getString("Token", ""));

        } catch (JSONException ignored) {

        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("TokenDeleted Response", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("TokenDeleted Error", error.toString());
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> param = new HashMap<>();
                param.put("Authorization", preferences.getString("Token", ""));
                return param;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        //This will connect to the requested webservices if there is network conn
        if (BaseFunction.checkNetworkConnection(context)) {

            requestQueue.add(jsonObjectRequest);
        } else {
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }


    /*-------------------------------------------------Interface-------------------------------------------------*/
    public interface NotificationWebServiceCommunicator {

        /**
         * Receives the total record count and one page of details. recordCount is -1 with a null
         * list on a network error, and 0 with a null list on a parse failure, another request
         * error or when offline.
         */
        void allNotification(int recordCount, List<NotificationDetails> allNotification);

        /**
         * Receives the badge count, or 0 when offline or when the request fails.
         */
        void notificationCount(int count);

    }
}
