package com.drameno.proinspector.Enterprise.Inspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.User.MenuList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionWebServices {
    public final Context context;

    public final SharedPreferences preferences;
    public RequestQueue requestQueue;
    public ProgressDialog progressDialog;
    public InspectionWebServiceCommunicator inspectionCommunicator;

    public BOMCommunicator bomCommunicator;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;
    public GetAllPreviousInspectionsReportCommunicator previousInspectionsReportCommunicator;

    public final InspectionSQLAdapter inspectionSqlAdapter;
    public ProgressDialog progressDialog2;

    /**
     * Shows the dialog only when checklistConfig is non-empty. It always cancels the field dialog
     * if one exists.
     */
    public List<Levels> getLocalChecklistConfigurationList(String checklistConfigTypeId, String checklistConfig, ProgressDialog progressDialog) {
        List<Levels> items = new ArrayList<>();
        String message = BaseFunction.translateMessages(context,"SC019_msg_RetrieveChecklist");
        // Falls back to the string resource when no translated message is available.
        if(message.trim().isEmpty()) {
            message = context.getResources().getString(R.string.msg_RetrieveChecklist);
        }
        if(!checklistConfig.isEmpty()){
            this.progressDialog.setMessage(message);
            this.progressDialog.show();
        }



        // Throws NumberFormatException if checklistConfigTypeId is not an integer.
        items = GetChecklistConfigByType(items, Integer.valueOf(checklistConfigTypeId));
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
        return items;
    }




    /**
     * Looks up driving distance and duration from the Google Distance Matrix API for each
     * inspection. origin and destination are "lat,long" strings, and destination may hold several
     * joined with "|". The result goes to the communicator, not back to the caller.
     */
    public void getLocationList(String origin, String destination,List<Inspection> inspections,final InspectionWebServiceCommunicator inspectionWebServiceCommunicator){
        String url = "https://maps.googleapis.com/maps/api/distancematrix/json?"+"origins="+origin+"&"+
                "destinations="+destination + "&departure_time=1541202457&traffic_model=best_guess";
        inspectionCommunicator = inspectionWebServiceCommunicator;
        Log.i("GetMap",url);
        StringRequest getInspectionMapList = new StringRequest(Request.Method.GET, url,
                response -> {
                    List<Inspection> inspectionList = inspections;
                    Log.i("Map Response",response);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        String errorMessageResponse = "";
                        if(jsonResponse.has("error_message")){
                            errorMessageResponse = jsonResponse.get("error_message").toString();
                        }
                        else {
                            // Only the first row is read, so exactly one origin is expected.
                            Log.i("elementsJsonArray", jsonResponse.getJSONArray("rows").getJSONObject(0).getJSONArray("elements").toString());
                            // Destination order matches the order of the response elements. For
                            // "12.9,77.6|13.0,77.5", element 1 belongs to "13.0,77.5".
                            String[] destinationList = destination.split("\\|");

                            // Match each inspection to its destination by coordinates
                            for (Inspection inspection : inspectionList) {
                                int count = 0;
                                for (int i = 0; i < destinationList.length; i++) {
                                    String[] latLongs = destinationList[count].split(",");
                                    // Coordinates are compared as text, so "12.90" does not match
                                    // "12.9". An inspection with no match keeps its old distance
                                    // and duration.
                                    if (inspection.getLatitude().equals(latLongs[0]) && inspection.getLongitude().equals(latLongs[1])) {

                                        JSONArray elementsJsonArray = jsonResponse.getJSONArray("rows").getJSONObject(0).getJSONArray("elements");
                                        JSONObject elementsJsonObject = elementsJsonArray.getJSONObject(i);
                                        // Elements whose status is not OK leave that inspection
                                        // unchanged.
                                        if (elementsJsonObject.getString("status").matches("OK")) {

                                            JSONObject distanceJsonObject = elementsJsonObject.getJSONObject("distance");
                                            String distance = distanceJsonObject.getString("text");

                                            JSONObject durationJsonObject = elementsJsonObject.getJSONObject("duration");
                                            String duration = durationJsonObject.getString("text");

                                            inspection.setDistance(distance);
                                            inspection.setDuration(duration);
                                        }
                                    }
                                    count++;
                                }
                            }
                        }
                        // This runs on success and when the API returns error_message, with the
                        // list untouched in that case. A parse failure or network error shows a
                        // toast and never calls the communicator.
                        inspectionWebServiceCommunicator.onInspectionretrieveDistanceAndDuration(inspectionList,errorMessageResponse);
                        Log.i("Map Distance",jsonResponse.toString());
                    } catch (Exception ex) {
                        Toast.makeText(context,context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                    }
                },
                error -> Toast.makeText(context, "Error in Google API WebServices" + error, Toast.LENGTH_LONG).show()) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Uses an 80 s timeout with 2 retries, so at most three attempts.
        getInspectionMapList.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // When offline the request is never queued, and the communicator is not called.
        if(!BaseFunction.checkNetworkConnection(context)) {
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, 1);
        }
        else
            requestQueue.add(getInspectionMapList);
    }

    /**
     * doInBackground only queues the request. The bitmap arrives later on the Volley listener,
     * usually after onPostExecute has run.
     */
    public class GetMenuImage extends AsyncTask<List, Void, List<Inspection>> {
        public final String entityId;
        public final MenuList menu;
        public GetMenuImage(String entityId,MenuList menuList) {
            this.entityId= entityId;
            this.menu = menuList;
        }
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public final List<Inspection> doInBackground(List... lists) {
            // Passing 0 for width and height asks Volley not to scale the image. Failures are
            // ignored, so the menu keeps its previous image.
            ImageRequest getMenuImage = new ImageRequest(this.menu.getImageUrl(),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap menuBitmap) {
                            Drawable menuImage = new BitmapDrawable(menuBitmap);
                            menu.setImage(menuImage);
                        }
                    }, 0, 0, null,
                    null,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            requestQueue.add(getMenuImage);
            return resultList;
        }
        @Override
        public final void onPostExecute(List<Inspection> inspections) {
            super.onPostExecute(inspections);
        }
    }

    /**
     * Returns silently with no callback when offline.
     */
    public void getMenuImage(String entityId,MenuList menuList) {
        if(!BaseFunction.checkNetworkConnection(context))
            return;
        new GetMenuImage(entityId,menuList).execute();
    }

    /**
     * Returns silently with no callback when offline.
     */
    public void getMenuList(String entityId) {
        if(!BaseFunction.checkNetworkConnection(context))
            return;
        new GetMenus(entityId).execute();
    }

}
