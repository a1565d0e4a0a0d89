/*
 * Both public methods build a GET URL from the stored service base, percent-encode their arguments
 * as query parameters and pass it to send. A flag on send picks which Communicator method gets the
 * answer: employeeBalance for the balance call, onResult for the list. Each request sends the
 * saved token as its Authorization header. When the device is offline nothing is queued: a toast
 * is shown and the matching callback gets an empty text with "failure" at once, on the calling
 * thread.
 */
package com.drameno.proinspector.CurrentAccount;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the current account screen: the transaction list (GetTransaction) and the employee
 * balance with the inspection and paid totals (GetEmployeebalanceValue). Each answer is handed back
 * as its JSON text with the status "success", or with "failure" when the request fails.
 */
public class CurrentAccountWebServices {
    private final Context context;
    private final RequestQueue requestQueue;
    private final SharedPreferences sharedPreferences;

    public interface Communicator {
        void onResult(String response, String responseStatus);

        void employeeBalance(String response, String responseStatus);
    }

    public CurrentAccountWebServices(Context context) {
        this.context = context;
        // Requests go to the queue held by VolleySingleton, so they share it with every other user
        // of that singleton.
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        sharedPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
    }

    public void getList(String userId, String searchText, String transactionTypeId, String pIServiceTypeId,
                        String employeeBalanceValue, String fromDate, String toDate, final Communicator communicator) {
        // The base URL and the endpoint name are joined with no separator, so the stored
        // SERVICE_URL must already end in a slash. Uri.Builder percent-encodes each value, e.g.
        // searchText "a b" becomes searchText=a%20b.
        Uri uri = Uri.parse(CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL) + "GetTransaction").buildUpon()
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("searchText", searchText)
                .appendQueryParameter("transactionTypeId", transactionTypeId)
                .appendQueryParameter("piServiceTypeId", pIServiceTypeId)
                .appendQueryParameter("employeeBalanceValue", employeeBalanceValue)
                .appendQueryParameter("fromDate", fromDate)
                .appendQueryParameter("toDate", toDate)
                .build();
        send(uri.toString(), communicator, false);
    }

    public void getEmployeeBalanceValue(String userId, final Communicator communicator) {
        Uri uri = Uri.parse(CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL) + "GetEmployeebalanceValue").buildUpon()
                .appendQueryParameter("userId", userId)
                .build();
        send(uri.toString(), communicator, true);
    }

    /**
     * balance selects the callback for every outcome: true sends it to employeeBalance, false to
     * onResult. A Communicator used for one call therefore only ever sees that one method.
     */
    private void send(String url, final Communicator communicator, final boolean balance) {
        Log.i("CurrentAccountURL", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (balance) {
                    communicator.employeeBalance(response, "success");
                } else {
                    communicator.onResult(response, "success");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (balance) {
                    // On error the text is String.valueOf of the VolleyError, not a server body,
                    // so callers must not parse a "failure" answer as JSON.
                    communicator.employeeBalance(String.valueOf(error), "failure");
                } else {
                    communicator.onResult(String.valueOf(error), "failure");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                // Volley calls getHeaders when it sends the request, so the token is read at that
                // moment; with no saved token the header value is an empty string.
                headerMap.put("Authorization", sharedPreferences.getString("Token", ""));
                return headerMap;
            }
        };
        // Each attempt waits 80 s, with up to 2 retries. With the default multiplier of 1 the
        // timeout doubles on each retry, so the waits are 80, 160 and 320 s, over nine minutes
        // before onErrorResponse runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is built before this check but is only queued when the device is online.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_SHORT).show();
            if (balance) {
                communicator.employeeBalance("", "failure");
            } else {
                communicator.onResult("", "failure");
            }
        } else {
            requestQueue.add(request);
        }
    }
}
