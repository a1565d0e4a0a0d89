/*
 * Wraps the login-time and account web calls in Volley requests. Each public method builds a URL
 * or JSON body from the stored service base URL and preference IDs, and sends the stored Token as
 * the Authorization header. It queues the request only when BaseFunction reports a connection.
 * Replies are parsed with org.json or Gson, written to SharedPreferences or the local SQL
 * adapters, and handed back through the nested listener interfaces. One ProgressDialog and the
 * communicator fields are shared by all calls, so a newer call replaces the listener and spinner
 * state of one still in flight. Vertical and lookup lists are fetched on AsyncTask threads that
 * block on a RequestFuture, and long lookup lists are paged by chaining GetAllLookUpItems calls.
 */
package com.drameno.proinspector.User;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ChangeUser.model.ChangeUser;
import com.drameno.proinspector.ChangeUser.model.GetChangeUser;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.CryptUtil;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Enterprise.Vertical;
import com.drameno.proinspector.GetTranslationsByType;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Translation;
import com.drameno.proinspector.TranslationSQLAdapter;
import com.drameno.proinspector.VersionManagement;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.login.LoginActivity;
import com.drameno.proinspector.login.model.LicenseDetails;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.login.model.UserDetails;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.visioneanscanner.HelpAndSupportModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created with a Context that is used for dialogs, toasts, resources and preferences.
 * ProgressDialog and Toast need a Looper thread, and Volley delivers responses on the main thread,
 * so the public methods are called from the UI thread.
 */
public class LoginWebServices {

    /**
     * Listener of the most recent call that takes a LoginWebServicesCommunicator. Each such call
     * overwrites it. GetEnterpriseWithVerticalList reads this field only when it finishes, so the
     * result goes to whichever listener is stored at that moment.
     */
    public LoginWebServicesCommunicator communicator;

    /**
     * One spinner shared by nearly every call. loginService swaps in a new instance, and the other
     * methods only set its message, show it and cancel it. Two overlapping requests therefore
     * close each other's spinner.
     */
    public ProgressDialog progressDialog;
    /**
     * Base service URL. Method names such as GetEnterpriseSettings are appended to it directly, so
     * it must end with a slash. When it is empty, most methods fill it from CustomSharedPreference
     * SERVICE_URL and keep that value for later calls.
     */
    public String serviceUrl;
    /**
     * Local store filled from the replies: enterprises, attributes, lookup values, access levels
     * and user details.
     */
    public final InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * Private preferences holding the Token that every request sends as its Authorization header,
     * plus the flags and IDs written from login and settings replies. Keys are case-sensitive, so
     * readers must use exactly the spelling written here, such as DateFilterStartvalue.
     */
    public final SharedPreferences preferences;

    /**
     * Used only by downloadInternalLookupData to fetch lookups that come from internal tables.
     */
    public final EntityWebServices entityWebServices;

    /**
     * Integer-result listener shared by getTaskCount, userRegistration and uploadDBFile. Whichever
     * of them ran last owns it.
     */
    public LoginWebServicesTaskCountCommunicator taskCountCommunicator;
    /**
     * Listener stored by getHelpAndSupportDetails. The response callbacks use the parameter of the
     * same name.
     */
    public HelpAndSupportCommunicator helpAndSupportCommunicator;
    /**
     * Listener stored by deleteUserAccount. Its result is a success flag plus an optional server
     * message.
     */
    public DeleteUserAccountCommunicator deleteUserAccountCommunicator;

    /**
     * Result of encrypting the password returned by forgotPassword. It is a field so the anonymous
     * response listener can assign it. If encryption throws, the old value (null before first use)
     * is written to preferences instead.
     */
    public String encryptedPassword;

    /**
     * Volley queue shared app-wide through VolleySingleton. All requests in this class go through
     * it.
     */
    public RequestQueue requestQueue;
    /**
     * Used for dialogs, toasts, string resources, preferences and the SQL adapter singletons, so
     * it should be an Activity context while dialogs are shown.
     */
    public final Context context;


    /**
     * Sets up the queue, the shared spinner, the preferences handle and the entity service.
     * serviceUrl may be empty here, and the individual calls then resolve it lazily.
     */
    public LoginWebServices(Context context, String serviceUrl) {
        this.context = context;
        // requestQueue has no initialiser, so it is always null at this point and the singleton
        // queue is always taken.
        if (requestQueue == null) {
            this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        }
        this.serviceUrl = serviceUrl;
        // A non-cancelable spinner is created up front, so methods that only call setMessage and
        // show have a dialog to use. Back presses cannot dismiss it; only the response, error or
        // offline paths cancel it.
        progressDialog =  new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // Singleton adapter; the same instance is later used to save enterprises, attributes and
        // lookups.
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        // Every other method reads and writes this same preferences file, including the Token used
        // in each request header.
        preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        // Created once per instance and reused for every internal lookup download.
        entityWebServices = new EntityWebServices(context);
    }


    /**
     * Posts the credentials and license key to ValidateLoginToken on the V1 service. On acceptance
     * it stores session values, rebuilds the enterprise table and returns the User and enterprise
     * list through onLoggedIn. On rejection it passes the server message to
     * returnValidateKeyResult. loadingMessage is shown on the spinner, and errorMessage is shown
     * only when the reply cannot be parsed.
     */
    public  void loginService(final String userName, final String password, String url,
                              String licenseKey, final String loadingMessage,
                              final String errorMessage, LoginWebServicesCommunicator webServicesCommunicator) {

        // Stored for symmetry with the other calls; the response listeners below use the parameter
        // directly.
        this.communicator = webServicesCommunicator;

        // A fresh dialog replaces the shared one. Any dialog still open from an earlier call is no
        // longer reachable through the field.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        progressDialog.setMessage(loadingMessage);
        progressDialog.show();

        // Falls back to the persisted base URL when the instance was built with an empty one. The
        // recovered value is kept for later calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Login always goes to the V1 variant of the service. A base ending in the plain service
        // segment is rewritten to its V1 name. A base without that segment is left as it is.
        String loginServiceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        // Empty means no service URL was ever saved. The caller receives onLoggedIn(null, null)
        // and has to treat the null user as a failure.
        if (loginServiceUrl.trim().isEmpty()) {
            progressDialog.cancel();
            webServicesCommunicator.onLoggedIn(null,null);
        } else {

            // Appended directly, which relies on the base ending with a slash.
            loginServiceUrl += "ValidateLoginToken";


            // Final so the anonymous response listener can fill the user and add enterprises after
            // this method has returned.
            final User user = new User();
            final List<Enterprise>  enterprises = new ArrayList<Enterprise>();

            // Request a string response from the provided URL.
            Log.i("Login URL",loginServiceUrl);

            // JSON body for the POST. deviceTypeId is the fixed value 2 for every login from this
            // code, and put only throws for invalid numbers, so the empty catch is not reached
            // with these values.
            JSONObject jsonBody = new JSONObject();
            try{

                jsonBody.put("username" , userName);
                jsonBody.put("password" , password);
                jsonBody.put("deviceTypeId" , 2);
                jsonBody.put("licenseKey" , licenseKey);

            }catch (JSONException j){}



            // JsonObjectRequest sends the body and parses the reply as a JSON object. A reply that
            // is not a JSON object reaches the error listener rather than onResponse.
            Request request = new JsonObjectRequest(Request.Method.POST,
                    loginServiceUrl, jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {



                            // All three local databases are wiped as soon as any reply arrives,
                            // before the result is inspected. A rejected login therefore also
                            // leaves them empty.
                            InspectionSQLAdapter.getInstance(context).clearDB();


                            CommonSQLAdapter.getInstance(context).clearDB();
                            TranslationSQLAdapter.getInstance(context).clearDB();
                            // The request already succeeded by this point, so a lost connection
                            // only produces a warning toast and parsing continues.
                            if (!BaseFunction.checkNetworkConnection(context))
                                Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();

                            try {
                                // A reply without ValidateLoginTokenResult is a rejection. Its
                                // Message goes to returnValidateKeyResult with a null service
                                // path, and onLoggedIn is not called.
                                if (response.has("ValidateLoginTokenResult")) {

                                    JSONObject loginObject = response.getJSONObject("ValidateLoginTokenResult");

                                    if (loginObject != null) {

                                        // Token is written first because later requests read it
                                        // for their Authorization header, and the caller is told
                                        // of success only below. Each key uses its own edit and
                                        // apply, and each write is queued before the next.
                                        preferences.edit().putString("Token", loginObject.getString("UserToken")).apply();
                                        preferences.edit().putBoolean("EnableSSO", loginObject.getBoolean("EnableSSO")).apply();
                                        preferences.edit().putString("DefaultEntity",loginObject.getString("ID_PI_Entity")).apply();
                                        preferences.edit().putString("UID",loginObject.getString("UID")).apply();
                                        preferences.edit().putBoolean("IsMPINAvailable",loginObject.getBoolean("IsMPINAvailable")).apply();
                                        user.setUserID(loginObject.getString("UserID"));
                                        user.setUserName(loginObject.getString("UserName"));
                                        user.setUserToken(loginObject.getString("UserToken"));
                                        // DesignationId and LanguageID arrive as strings and are
                                        // parsed to int. For example "3" gives designation 3.
                                        user.setDesignationID(Integer.parseInt(loginObject.getString("DesignationId")));

                                        user.setActive(loginObject.getBoolean("IsActive"));
                                        user.setForceChangePassword(loginObject.getBoolean("IsForceChangePassword"));
                                        user.setLanguageID(Integer.parseInt(loginObject.getString("LanguageID")));

                                        user.setEmailID(loginObject.getString("EmailId"));
                                        user.setEmployeeName(loginObject.getString("EmployeeName"));
                                        user.setSign_Image_Url(loginObject.getString("Sign_Image_Url"));
                                        // A missing Designation key becomes an empty string
                                        // instead of throwing.
                                        if (loginObject.has("Designation") && loginObject.get("Designation") != null)
                                            user.setDesignation(loginObject.getString("Designation"));
                                        else {
                                            user.setDesignation("");
                                        }
                                        // IsLiteUser counts as false when the key is missing, when
                                        // it is the text null, or when it is blank. Otherwise
                                        // getBoolean parses it. The result is stored under the
                                        // DeleteUserAccount key, not under IsLiteUser.
                                        boolean isLiteUser = false;
                                        if (loginObject.has("IsLiteUser") && loginObject.get("IsLiteUser") != null
                                                && !loginObject.getString("IsLiteUser").equals("null")
                                                && !loginObject.getString("IsLiteUser").trim().isEmpty()){
                                            isLiteUser = loginObject.getBoolean("IsLiteUser");
                                        }
                                        preferences.edit().putBoolean("DeleteUserAccount",isLiteUser).apply();

                                        // Each lstEnterprise entry maps Value to the enterprise ID
                                        // and Description to its label. An empty array gives an
                                        // empty list, which is still saved and returned.
                                        JSONArray EnterpriseArray = loginObject.getJSONArray("lstEnterprise");
                                        for (int i = 0; i < EnterpriseArray.length(); i++) {
                                            Enterprise enterprise = new Enterprise();
                                            JSONObject enterpriseObject = EnterpriseArray.getJSONObject(i);
                                            enterprise.setEnterpriseId(enterpriseObject.getInt("Value"));
                                            enterprise.setDescription(enterpriseObject.getString("Description"));
                                            enterprises.add(enterprise);
                                        }

                                        // Delete then save, so the table holds exactly this
                                        // login's enterprises with none kept from earlier
                                        // sessions.
                                        inspectionSQLAdapter.deleteEnterpriseTable();
                                        inspectionSQLAdapter.SaveEnterpriseTables(enterprises);


                                        // Called only after the preferences and enterprise table
                                        // are written, so the listener can read them straight
                                        // away.
                                        webServicesCommunicator.onLoggedIn(user, enterprises);


                                    }

                                } else {
                                    webServicesCommunicator.returnValidateKeyResult(null, response.getString("Message"));

                                }
                                // Closes the spinner after either the accepted or the rejected
                                // branch.
                                progressDialog.cancel();
                            } catch (JSONException e) {
                                // A missing or mistyped field in an accepted reply lands here. The
                                // caller-supplied errorMessage is shown and no communicator method
                                // is called.
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                progressDialog.cancel();
                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport or parse failure. Neither onLoggedIn nor returnValidateKeyResult
                    // is called. The user sees either Volley's message or the HTTP status code.
                    if (error.getMessage()!=null){
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    else{
                        // LoginFailed is set to "0" only when Volley gives no message. An error
                        // that carries a message leaves the key unchanged.
                        preferences.edit().putString("LoginFailed", "0").apply();
                        if (error.networkResponse != null)
                            Toast.makeText(context, "Request failed with status code: " + error.networkResponse.statusCode, Toast.LENGTH_LONG).show();
                    }
                    Log.i("VolleyError", String.valueOf(error));
                    progressDialog.cancel();

                }
            })
            {
                // Sends whatever Token is stored, which is an empty string before the first
                // successful login.
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", preferences.getString("Token", ""));
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // Add the request to the RequestQueue.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    80000,
                    2,
                    1f
            ));
            // Connectivity is checked only after the request is built. Offline, the spinner closes
            // and a toast appears, and no communicator method runs.
            if (!BaseFunction.checkNetworkConnection(context)) {
                progressDialog.cancel();
                Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            }

            else {
                // Queued asynchronously; the method returns before any callback runs.
                requestQueue.add(request);
            }

        }

    }






    /**
     * Asks the license service whether licenseKey is valid for the device identified by key. The
     * answer goes to returnValidateKeyResult as either a service path with an empty message or an
     * empty path with a message. A caller can test which argument is non-empty to tell success
     * from failure.
     */
    public void ValidateLicenseKey(String licenseKey, String key, final   String loadingMessage, final LoginWebServicesCommunicator webServicesCommunicator){

        // Stored in the shared field; the callbacks use the final local copy below, so a later
        // call overwriting the field does not redirect this response.
        this.communicator = webServicesCommunicator;
        final LoginWebServicesCommunicator listener = webServicesCommunicator;

        // Uses the shared dialog as it is; this call does not create a new one.
        progressDialog.setMessage(loadingMessage);
        progressDialog.show();

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String versionRelease = Build.VERSION.RELEASE;

        // Manufacturer, model, release number and the name of the VERSION_CODES field found at
        // index SDK_INT, separated by spaces. The reflected field order decides which name is
        // chosen.
        String deviceName = manufacturer + " " +
                model + " " + versionRelease + " " +
                Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();


        String licenseKeyServiceUrl = null;
        try {
            // Only the device name goes through URLEncoder; licenseKey and key are inserted
            // exactly as passed. UTF-8 is a charset every Java platform must support, so the catch
            // does not run and the URL is always assigned.
            licenseKeyServiceUrl = "https://license.service.example/Service.svc/ValidateKey?licensekey="+licenseKey+"&deviceUniqueId="+key+"&deviceName="+ URLEncoder.encode(deviceName, "UTF-8")
                    +"&deviceType=I"
                    +"&appVersion=1.0";
        } catch (UnsupportedEncodingException e) {
        }

        Log.i("Login URL",licenseKeyServiceUrl);


        // Plain GET. The String listener receives the raw body, which is parsed below.
        StringRequest request = new StringRequest(Request.Method.GET, licenseKeyServiceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.v("Login", response);


                try {
                    // An unparseable body throws here and is handled by the outer catch, which
                    // reports the exception text as the message.
                    JSONObject validateObject = new JSONObject(response);
                    try {

                        // A Message key marks a rejected key. The empty first argument tells the
                        // listener that no service path was issued.
                        if (validateObject.has("Message")) {

                            String message = validateObject.getString("Message");


                            listener.returnValidateKeyResult("",message);
                        } else {
                            // Accepted keys carry ValidateKeyResult.ServicePath. The caller
                            // receives it as the new base URL candidate.
                            JSONObject resultObject = validateObject.getJSONObject("ValidateKeyResult");
                            String ServicePath = resultObject.getString("ServicePath");

                            listener.returnValidateKeyResult(ServicePath, "");



                        }


                        // Reached only after a listener call, so the spinner closes once the
                        // caller has been told.
                        progressDialog.cancel();
                    } catch (JSONException exception) {
                        // A reply that is valid JSON but lacks ValidateKeyResult or ServicePath
                        // ends here, with the JSON error text as the message.
                        progressDialog.cancel();
                        listener.returnValidateKeyResult("",exception.getMessage());
                    }
                } catch (JSONException e) {

                    progressDialog.cancel();
                    listener.returnValidateKeyResult("",e.getMessage());

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Network failures also end in returnValidateKeyResult with an empty path. The
                // text "Volley Error" is used when Volley supplies no message.
                progressDialog.cancel();

                if (error.getMessage()!=null)
                    listener.returnValidateKeyResult("",error.getMessage());
                else
                    listener.returnValidateKeyResult("","Volley Error");

            }

        } ) {

            // The stored Token is attached even to this license request.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // Add the request to the RequestQueue.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }


        else {
            requestQueue.add(request);
        }

    }






    /**
     * Fetches enterprise settings for one client, language, vertical and user. It writes most of
     * them to preferences and reports the vertical ID plus five values through
     * EnterpriseSettingsReturned. A null vertical, or a reply that cannot be parsed, is reported
     * with all defaults (0, false, empty).
     */
    public void getEntrepriseSettings(final long UserId,final long EnterpriseId,final long verticalId,final  long languageId, LoginWebServicesCommunicator webServicesCommunicator){
        this.communicator = webServicesCommunicator;
        // translateMessages returns an empty string when no translation is stored, and the bundled
        // resource text is used then. The same fallback pattern appears in most methods below.
        String loadingMessage = BaseFunction.translateMessages(context, "msg_LoadingEnterpriseSettings");
        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.msg_LoadingEnterpriseSettings);
        // Only the message is set; this method does not show the dialog, though the reply handlers
        // cancel it.
        progressDialog.setMessage(loadingMessage);
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // For example clientId 5, language 1, vertical 3 and user 42 give
        // GetEnterpriseSettings?clientId=5&languageId=1&verticalId=3&userId=42&ComponentId=1,
        // where ComponentId is always "1".
        String getEnterpriseSettingsUrl = serviceUrl + "GetEnterpriseSettings?clientId=" + EnterpriseId
                + "&languageId=" + languageId
                + "&verticalId=" + verticalId
                + "&userId=" + UserId
                + "&ComponentId=" + "1";

        // Request a string response from the provided URL.
        Log.i("EnterpriseSettings URL",getEnterpriseSettingsUrl);


        StringRequest request = new StringRequest(Request.Method.GET, getEnterpriseSettingsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.v("GetEnterpriseSettings", response);

                try {
                    JSONObject getEnterpriseSettings = new JSONObject(response);

                    // The result arrives as a JSON string that itself holds a JSON document. It is
                    // read with getString and parsed a second time below.
                    String EnterpriseSettingsResult = getEnterpriseSettings.getString("GetEnterpriseSettingsResult");

                    JSONObject EnterpriseSettings = new JSONObject(EnterpriseSettingsResult);
                    // org.json's NULL sentinel equals null, so both tests catch a JSON null
                    // vertical. That case reports defaults and writes no preferences, leaving
                    // previously stored settings in place.
                    if (EnterpriseSettings.getString("BusinessVerticalsId").equals("null") || EnterpriseSettings.get("BusinessVerticalsId").equals(null)) {


                        webServicesCommunicator.EnterpriseSettingsReturned(0, false, false, false, false, "");
                    } else {
                        // A non-null vertical must be numeric; text that cannot become an int
                        // throws into the catch below.
                        int businessVertical = EnterpriseSettings.getInt("BusinessVerticalsId");
                        boolean backupImage = false;
                        boolean enableBPM = false;
                        boolean enableGeoFencing = false;
                        boolean isNestedObjectAvailable = false;
                        boolean qualityImageAllowed = false;
                        boolean isEnableSaveCaptureImage = false;
                        boolean isEnableOnlyCamera = false;
                        boolean GenerateReport = false;
                        int startValue = 0;
                        int endValue = 0;
                        String endInterval = "";
                        // Every flag keeps its false, 0 or empty default unless its value is
                        // present and not JSON null. BackupImage and EnableBPM are read without
                        // has(), so a reply missing either key throws and ends in the default
                        // callback.
                        if (!EnterpriseSettings.getString("BackupImage").equals("null") && !EnterpriseSettings.get("BackupImage").equals(null))
                            backupImage = EnterpriseSettings.getBoolean("BackupImage");

                        if (!EnterpriseSettings.getString("EnableBPM").equals("null") && !EnterpriseSettings.get("EnableBPM").equals(null))
                            enableBPM = EnterpriseSettings.getBoolean("EnableBPM");

                        // GeoFencing is read only when the key exists; its value is also written
                        // to EnableGeoLocationValidation below.
                        if (EnterpriseSettings.has("EnableGeoFencing") && ((!EnterpriseSettings.getString("EnableGeoFencing").equals("null")
                                || !EnterpriseSettings.get("EnableGeoFencing").equals(null))))
                            enableGeoFencing = EnterpriseSettings.getBoolean("EnableGeoFencing");

                        // Stored as QuickAccessMenuDisplay and false when IsDefaultQuickAccess is
                        // missing or null.
                        boolean autoSelectDefaultMenu = false;

                        if (EnterpriseSettings.has("IsDefaultQuickAccess") && ((!EnterpriseSettings.get("IsDefaultQuickAccess").equals(null)
                                && !EnterpriseSettings.getString("IsDefaultQuickAccess").equals("null"))))
                            autoSelectDefaultMenu = EnterpriseSettings.getBoolean("IsDefaultQuickAccess");

                        // Read as a long; 0 is stored when the key is missing or null.
                        long geoRadius = 0;

                        if (EnterpriseSettings.has("GeoRadius") && ((!EnterpriseSettings.getString("GeoRadius").equals("null")
                                && !EnterpriseSettings.get("GeoRadius").equals(null))))
                            geoRadius = EnterpriseSettings.getLong("GeoRadius");

                        // Starts at 1, so a missing key allows one attachment image.
                        int AttachmentImageCount = 1;

                        if (EnterpriseSettings.has("AttachmentImageCount") && ((!EnterpriseSettings.getString("AttachmentImageCount").equals("null")
                                && !EnterpriseSettings.get("AttachmentImageCount").equals(null))))
                            AttachmentImageCount = EnterpriseSettings.getInt("AttachmentImageCount");
                        // A server value of 0 is raised to 1, so at least one image is always
                        // allowed; a value of 3 stays 3.
                        if (AttachmentImageCount == 0) {
                            AttachmentImageCount = 1;
                        }

                        // Unlike images, a missing, null or 0 video count stays 0.
                        int AttachmentVideoCount = 0;
                        if (EnterpriseSettings.has("AttachmentVideoCount") && ((!EnterpriseSettings.getString("AttachmentVideoCount").equals("null")
                                && !EnterpriseSettings.get("AttachmentVideoCount").equals(null))))
                            AttachmentVideoCount = EnterpriseSettings.getInt("AttachmentVideoCount");

                        // Three outcomes: key absent gives "", key present but null gives "I", and
                        // otherwise the server text is used. The result is stored as
                        // EnableActivitydefaults and passed to the callback.
                        String DefaultListView = "";
                        if (EnterpriseSettings.has("DefaultListView")) {
                            if ((EnterpriseSettings.get("DefaultListView") != null && !EnterpriseSettings.getString("DefaultListView").equals("null") && !EnterpriseSettings.get("DefaultListView").equals(null)))
                                DefaultListView = EnterpriseSettings.getString("DefaultListView");
                            else DefaultListView   = "I";
                        }

                        // Stored as AllowQualityImageCompress, false by default.
                        if (EnterpriseSettings.has("EnableQualityImage") && ((!EnterpriseSettings.get("EnableQualityImage").equals(null)
                                && !EnterpriseSettings.getString("EnableQualityImage").equals("null"))))
                            qualityImageAllowed = EnterpriseSettings.getBoolean("EnableQualityImage");


                        // BackgroundReportGeneration is skipped when it is blank or the text null;
                        // otherwise getBoolean must parse it.
                        if (EnterpriseSettings.has("BackgroundReportGeneration") && EnterpriseSettings.getString("BackgroundReportGeneration") != null && !EnterpriseSettings.getString("BackgroundReportGeneration").trim().isEmpty() && !EnterpriseSettings.getString("BackgroundReportGeneration").equals("null"))
                            GenerateReport = EnterpriseSettings.getBoolean("BackgroundReportGeneration");

                        // Start and end filter values default to 0 and are read as ints; blank or
                        // null text is skipped.
                        if (EnterpriseSettings.has("DateFilterStartValue") && EnterpriseSettings.getString("DateFilterStartValue") != null
                                && !EnterpriseSettings.getString("DateFilterStartValue").equals("null") && !EnterpriseSettings.getString("DateFilterStartValue").trim().isEmpty())
                            startValue = EnterpriseSettings.getInt("DateFilterStartValue");

                        if (EnterpriseSettings.has("DateFilterEndValue") && EnterpriseSettings.getString("DateFilterEndValue") != null
                                && !EnterpriseSettings.getString("DateFilterEndValue").equals("null") && !EnterpriseSettings.getString("DateFilterEndValue").trim().isEmpty())
                            endValue = EnterpriseSettings.getInt("DateFilterEndValue");

                        // The interval is kept as text, empty by default.
                        if (EnterpriseSettings.has("DateFilterInterval") && EnterpriseSettings.getString("DateFilterInterval") != null
                                && !EnterpriseSettings.getString("DateFilterInterval").equals("null") && !EnterpriseSettings.getString("DateFilterInterval").trim().isEmpty())
                            endInterval = EnterpriseSettings.getString("DateFilterInterval");



                        // All settings are persisted before the callback. The attachment counts
                        // are stored as strings, the date filter bounds as ints and the geo radius
                        // as a long, so readers must use the matching getter type.
                        preferences.edit().putBoolean("QuickAccessMenuDisplay", autoSelectDefaultMenu).apply();
                        preferences.edit().putLong("GeoRadius", geoRadius).apply();
                        preferences.edit().putBoolean("EnableGeoLocationValidation", enableGeoFencing).apply();
                        preferences.edit().putString("EnableActivitydefaults", DefaultListView).apply();
                        preferences.edit().putString("AttachmentImageCount", String.valueOf(AttachmentImageCount)).apply();
                        preferences.edit().putString("AttachmentVideoCount", String.valueOf(AttachmentVideoCount)).apply();
                        preferences.edit().putBoolean("AllowQualityImageCompress",qualityImageAllowed).apply();
                        preferences.edit().putBoolean("GenerateReport", GenerateReport).apply();
                        preferences.edit().putInt("DateFilterStartvalue", startValue).apply();
                        preferences.edit().putInt("DateFilterEndvalue", endValue).apply();
                        preferences.edit().putString("DateFilterInterval", endInterval).apply();



                        // Nested-object support is only passed to the callback and is not written
                        // to preferences here.
                        if (EnterpriseSettings.has("EnableNestedObject") && ((!EnterpriseSettings.getString("EnableNestedObject").equals("null")
                                && !EnterpriseSettings.get("EnableNestedObject").equals(null))))
                            isNestedObjectAvailable = EnterpriseSettings.getBoolean("EnableNestedObject");

                        // This flag and the camera-only flag below use keys taken from string
                        // resources, so the resource text is the actual preference key.
                        if (EnterpriseSettings.has("IsEnableSaveCaptureImage") && ((!EnterpriseSettings.getString("IsEnableSaveCaptureImage").equals("null")
                                && !EnterpriseSettings.get("IsEnableSaveCaptureImage").equals(null))))
                            isEnableSaveCaptureImage = EnterpriseSettings.getBoolean("IsEnableSaveCaptureImage");
                        preferences.edit().putBoolean(context.getString(R.string.isEnableSaveCaptureImage), isEnableSaveCaptureImage).apply();

                        if (EnterpriseSettings.has("IsEnableOnlyCamera") && ((!EnterpriseSettings.getString("IsEnableOnlyCamera").equals("null")
                                && !EnterpriseSettings.get("IsEnableOnlyCamera").equals(null))))
                            isEnableOnlyCamera = EnterpriseSettings.getBoolean("IsEnableOnlyCamera");
                        preferences.edit().putBoolean(context.getString(R.string.isEnableOnlyCamera), isEnableOnlyCamera).apply();

                        // Only six values go to the listener; the remaining settings are available
                        // to callers through the preferences written above.
                        webServicesCommunicator.EnterpriseSettingsReturned(businessVertical, backupImage, enableBPM, enableGeoFencing, isNestedObjectAvailable, DefaultListView);
                    }
                    // Guarded because the field is public and could be set to null by a caller.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                } catch (JSONException e) {
                    // Parse failures show the administrator-contact text plus the exception
                    // message, then report defaults so the caller can still continue.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e.getMessage(), Toast.LENGTH_LONG).show();
                    webServicesCommunicator.EnterpriseSettingsReturned(0, false, false, false, false, "");
                }
            }
        }, new Response.ErrorListener() {

            // A transport error only closes the spinner.
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog!=null){
                    progressDialog.cancel();
                }

            }

        } ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // Add the request to the RequestQueue.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));

        // Offline, the request is not queued and EnterpriseSettingsReturned is not called.
        if (!BaseFunction.checkNetworkConnection(context)){
            if (progressDialog != null){
                progressDialog.cancel();
            }
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();

        }
        else {
            requestQueue.add(request);
        }

    }


    /**
     * Starts GetEnterpriseWithVerticalList over the given enterprises. Its result reaches
     * returnVerticalListEnterprise on the communicator stored here once every enterprise has been
     * queried. Offline, only a toast appears.
     */
    public void getVerticalList(List<Enterprise> enterprises, String userID, String userTokenString, LoginWebServicesCommunicator webServicesCommunicator){
        this.communicator = webServicesCommunicator;
        if (!BaseFunction.checkNetworkConnection(context))
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();

        else {
            // Each call creates a new task because an AsyncTask instance can be executed only
            // once.
            new GetEnterpriseWithVerticalList().execute(enterprises);
        }
    }

    /**
     * Downloads the image at url and hands the bitmap, or null on failure or when offline, to
     * onUserDpReturned. Nothing is cached here.
     */
    public void getImage(String url, final LoginWebServicesCommunicator communicator){

        this.communicator = communicator;

        Log.i("DownloadMenuImageURL", url);

        // Width and height 0 ask Volley to decode the image at full size.
        ImageRequest imageRequest = new ImageRequest(
                url, // Image URL
                new Response.Listener<Bitmap>(){ // Bitmap listener
                    @Override
                    public void onResponse(Bitmap response) {
                        communicator.onUserDpReturned(response);
                    }
                },
                0, // Image width
                0, // Image height
                null, // Image scale type
                null, // Image decode configuration
                new Response.ErrorListener(){ // Error listener
                    @Override
                    public void onErrorResponse(VolleyError error){
                        error.printStackTrace();
                        communicator.onUserDpReturned(null);
                    }
                }
        );


        // Offline, the listener still receives null so the caller is never left waiting. The
        // shared spinner is also cancelled.
        if (!BaseFunction.checkNetworkConnection(context))
        {
            progressDialog.cancel();
            communicator.onUserDpReturned(null);
        }

        else {
            requestQueue.add(imageRequest);
        }

    }

    /**
     * Builds the employee image address from the stored service URL and downloads it through
     * onUserDpReturned. For technician 42 the path ends in EmployeeImage/IMG_42.png.
     */
    public void getUserImage(int technicianId, final LoginWebServicesCommunicator communicator){

        // Stored in the shared field; the callbacks use the final parameter.
        this.communicator = communicator;

        // Lowercased first so the lowercased replacement targets below match regardless of how the
        // stored URL was capitalised. The inserted image path keeps its own capitalisation.
        String url = CustomSharedPreference.getStringData(context,CustomSharedPreference.SPKey.SERVICE_URL).toLowerCase();
        // The employee image lives beside the service folder, which differs per server layout
        if (url.contains("wcf-v3"))
            url = url.replace("wcf-v3/ProInspectorJson.svc/".toLowerCase(), "web/data/Images/EmployeeImage/IMG_") + technicianId + ".png";

        else if (url.contains("v3-wcf"))
            url = url.replace("v3-wcf/ProInspectorJson.svc/".toLowerCase(), "web/data/Images/EmployeeImage/IMG_") + technicianId + ".png";

        else if (url.contains("v4-wcf"))
            url = url.replace("v4-wcf/ProInspectorJson.svc/".toLowerCase(), "V4/web/data/Images/EmployeeImage/IMG_") + technicianId + ".png";

        else
            url = url.replace("wcf/ProInspectorJson.svc/".toLowerCase(), "web/data/Images/EmployeeImage/IMG_") + technicianId + ".png";

        // When none of the replacement targets occur, replace leaves the base unchanged and
        // IMG_<id>.png is appended to the service URL itself.
        Log.i("DownloadImageURL", url);

        // Volley is asked to decode the bitmap no larger than 768 by 768 pixels.
        ImageRequest imageRequest = new ImageRequest(
                url, // Image URL
                new Response.Listener<Bitmap>(){ // Bitmap listener
                    @Override
                    public void onResponse(Bitmap response) {
                        communicator.onUserDpReturned(response);
                    }
                },
                768, // Image width
                768, // Image height
                null, // Image scale type
                null, // Image decode configuration
                new Response.ErrorListener(){ // Error listener
                    @Override
                    public void onErrorResponse(VolleyError error){
                        error.printStackTrace();
                        communicator.onUserDpReturned(null);
                    }
                }
        );


        // Offline, null is delivered first and the toast follows. The translated no-internet text
        // is used when one exists, otherwise the bundled string.
        if (!BaseFunction.checkNetworkConnection(context))
        {
            progressDialog.cancel();
            communicator.onUserDpReturned(null);
            String noInternetMsg = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
            if (noInternetMsg.equals(""))
                Toast.makeText(context, R.string.msg_noInternet, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, noInternetMsg, Toast.LENGTH_LONG).show();
        }

        else {
            requestQueue.add(imageRequest);
        }

    }

    /**
     * Downloads every listed static lookup type on a background task, skipping types that already
     * have local rows. No callback is made; the results are visible only through the local
     * database.
     */
    public void DownloadLookupData(List<Integer> lookUps){

        if (!BaseFunction.checkNetworkConnection(context))
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();

        else {
            // A new task per call, since an AsyncTask instance runs only once.
            new DownloadLookup().execute(lookUps);
        }

    }

    /**
     * Calls GeneratePassword to set a new password. On success the returned value is stored
     * encrypted under Password, and returnPasswordChangeResult receives an empty string. A failure
     * reported by the server passes the server's message instead.
     */
    public void forgotPassword(String emailID, String userName, String password,String message, LoginWebServicesCommunicator communicator){

        this.communicator = communicator;
        // The CustomSharedPreference URL takes priority; the MainActivity.SERVICE_URL key in this
        // class's preferences is the fallback.
        String Url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        if (Url.isEmpty()) {
            Url = preferences.getString(MainActivity.SERVICE_URL, "");
        }
        progressDialog.setMessage(message);
        progressDialog.show();
        // No URL at all is signalled through onLoggedIn(null, null), the same failure form
        // loginService uses.
        if (Url.trim().isEmpty()) {
            progressDialog.cancel();
            communicator.onLoggedIn(null,null);
        } else {

            String chngPassServiceUrl;
            // An empty userName selects the form that sends the stored enterprise, language,
            // vertical and user IDs. Any of those missing from preferences defaults to "0", so
            // parseInt gets a number. A non-empty userName sends zeros for all four IDs.
            if (userName.trim().isEmpty()){
                int enterpriseID = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.enterpriseID), "0"));
                int languageID = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.languageID), "0"));
                int verticalID = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.verticalID), "0"));
                int userID = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.userID), "0"));


                // Every free-text value goes through encodeQueryValue. A password such as "a b&c"
                // is sent as a+b%26c, so spaces and ampersands cannot split the query.
                chngPassServiceUrl = Url + "GeneratePassword?userId="+ userID +"&clientId="+enterpriseID+"&VerticalId="+verticalID+"&emailId="+encodeQueryValue(emailID)+"&languageId="+languageID+"&adminLogin=True" + "&newPassword="+encodeQueryValue(password)+"&userName="+encodeQueryValue(userName);
            }
            else

                chngPassServiceUrl = Url + "GeneratePassword?userId=0&clientId=0&VerticalId=0&newPassword="+encodeQueryValue(password)+"&languageId=0&adminLogin=True&userName="+encodeQueryValue(userName) + "&emailId="+encodeQueryValue(emailID);

            // The full URL carries the new password, so only the endpoint is logged
            Log.i("Forgot Password URL",Url + "GeneratePassword");


            // GET. The new password is sent in the query string, as built above.
            StringRequest request = new StringRequest(Request.Method.GET, chngPassServiceUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject loginObject = new JSONObject(response);
                        try {

                            // A missing GeneratePasswordResult throws into the inner catch, which
                            // switches to the server's Message.
                            String forgotpasswordResult = loginObject.getString("GeneratePasswordResult");
                            CryptUtil encrypt = new CryptUtil();
                            try {
                                 // CryptUtil encrypts the server's value before it is stored. On
                                 // any cryptography exception the field keeps its earlier value,
                                 // and that earlier value is what gets stored.
                                 encryptedPassword = encrypt.encrypt(forgotpasswordResult);
                            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException |
                                    IllegalBlockSizeException e) {

                            }
                            // Overwrites the stored Password, which is kept encrypted.
                            preferences.edit().putString("Password",encryptedPassword).apply();

                            // An empty message is the success signal for
                            // returnPasswordChangeResult.
                            communicator.returnPasswordChangeResult("");

                        } catch (JSONException exception) {
                            // getString throws when Message is missing too. That exception is
                            // caught by the outer catch, which only closes the spinner, so the
                            // listener is then not called.
                            if (loginObject.getString("Message") != null) {
                                String Message = loginObject.getString("Message");

                                // Writes back the value just read, so the stored password is left
                                // as it was.
                                String decryptPass = preferences.getString("Password","");
                                preferences.edit().putString("Password",decryptPass).apply();

                                communicator.returnPasswordChangeResult(Message);

                            }

                        }

                        // Closes the spinner after either listener path.
                        progressDialog.cancel();
                    } catch (JSONException e) {
                        // A body that is not JSON only closes the spinner, without a listener
                        // call.
                        progressDialog.cancel();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // On a transport error the spinner closes and the stored Password is rewritten
                    // with its own value; no listener is called.
                    progressDialog.cancel();

                    String decryptPass = preferences.getString("Password","");
                    preferences.edit().putString("Password",decryptPass).apply();
                }

            } ) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", preferences.getString("Token", "").toString());
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

            };
            // Offline, the request is never queued and no communicator method runs.
            if (!BaseFunction.checkNetworkConnection(context)) {
                progressDialog.cancel();
                Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            }
            else {
                // Add the request to the RequestQueue.
                request.setRetryPolicy(new DefaultRetryPolicy(
                        80000,
                        2,
                        1f));
                if (!BaseFunction.checkNetworkConnection(context)) {
                    progressDialog.cancel();
                    Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                }

                else {
                    requestQueue.add(request);
                }
            }

        }

    }

    /**
     * Percent-encodes a query value as UTF-8, so "a b&c" becomes a+b%26c. A null argument becomes
     * the four-letter text null. If encoding is unavailable the raw value is used, which cannot
     * happen for UTF-8.
     */
    private static String encodeQueryValue(String value) {
        if (value == null)
            return String.valueOf(value);
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Fetches the dynamic menu entries for a technician, vertical and entity and returns them
     * through onDynamicMenuListsReturned. The size argument is sent as businessverticalsId. A
     * reply that cannot be parsed returns an empty list, so callers get a list and never null from
     * this path.
     */
    public void LoadMenuList(final long userId, int size, long entityId, boolean displayLoading, LoginWebServicesCommunicator communicator){

        this.communicator = communicator;
        // The loading text is computed even when displayLoading is false, but it is only shown
        // when displayLoading is true.
        String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);
        // Callers refreshing in the background pass false so no spinner appears. The cancels below
        // are harmless on a dialog that is not showing.
        if (displayLoading) {
            progressDialog.setMessage(loadingMessage);
            progressDialog.show();
        }
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // For example user 42, vertical 3 and entity 7 give
        // GetMobileDynamicMenus?technicianId=42&uiType=ANDRO&businessverticalsId=3&entityID=7.
        String getMenusURL = serviceUrl+"GetMobileDynamicMenus?technicianId="+userId+"&uiType=ANDRO"+"&businessverticalsId="+size+"&entityID="+entityId;
        Log.i("MobileDynamicMenus URL",getMenusURL);


        StringRequest request = new StringRequest(Request.Method.GET, getMenusURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.v("GetMobileDynamicMenus", response);

                try {
                    JSONObject getMobileDynamicMenus = new JSONObject(response);

                    // The result must be a JSON array; an object or a missing key throws into the
                    // catch.
                    JSONArray mobileDynamicMenuResult = getMobileDynamicMenus.getJSONArray("GetMobileDynamicMenusResult");
                    List<MenuList> lstLists = new ArrayList<MenuList>();

                    // Entries keep the server's order; dbOrderNo is copied and not used for
                    // sorting here.
                    for (int i =0; i<mobileDynamicMenuResult.length(); i++){
                        JSONObject menuObject = mobileDynamicMenuResult.getJSONObject(i);
                        MenuList list = new MenuList();
                        list.setAttributeFamilyId(menuObject.getInt("dbID_AttributesFamily"));
                        list.setDisplayName(menuObject.getString("dbDisplayName"));
                        list.setMenuCode(menuObject.getString("dbMenuCode"));
                        list.setOrderNo(menuObject.getInt("dbOrderNo"));
                        list.setProductId(menuObject.getLong("dbPIServiceTypeId_PI_TblMasterServiceType"));
                        list.setImageUrl(menuObject.getString("dbMenuImageURL"));
                        // Only a JSON boolean true turns acceptance on; the text "true", false and
                        // JSON null all give false. When the key is absent the setter is not
                        // called and MenuList's own default applies.
                        if (menuObject.has("dbSendforScheduleAcceptance")) {
                            if (menuObject.get("dbSendforScheduleAcceptance").equals(true))
                                list.setSendforScheduleAcceptance(menuObject.getBoolean("dbSendforScheduleAcceptance"));
                            else
                            list.setSendforScheduleAcceptance(false);
                        }
                        // JSON null buffer days become 0. A present non-null value must parse as
                        // an int.
                        if (menuObject.has("dbReScheduleBufferDays")){
                            if (!menuObject.get("dbReScheduleBufferDays").equals(null))
                                list.setReScheduleBufferDays(menuObject.getInt("dbReScheduleBufferDays"));
                            else
                            list.setReScheduleBufferDays(0);
                        }
                        // Schedule type defaults to "D" when it is missing or null, and server
                        // values are trimmed, so "D " becomes "D".
                        if (menuObject.has("dbScheduleType")) {
                            if (!menuObject.get("dbScheduleType").equals(null) && !menuObject.getString("dbScheduleType").equals("null"))
                                list.setScheduleType(menuObject.getString("dbScheduleType").trim());
                            else
                                list.setScheduleType("D");
                        }else
                            list.setScheduleType("D");

                        // dbIsTaskProduct is read without has(), so a menu entry missing it throws
                        // and fails the whole list; the text null gives false.
                        if (!menuObject.getString("dbIsTaskProduct").equals("null"))
                            list.setIsTaskProduct(menuObject.getBoolean("dbIsTaskProduct"));
                        else
                            list.setIsTaskProduct(false);

                        lstLists.add(list);

                    }
                    // The list is delivered before the spinner closes.
                    communicator.onDynamicMenuListsReturned(lstLists);
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }catch (JSONException e){

                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e.getMessage(), Toast.LENGTH_LONG).show();
                    // An empty list instead of null keeps callers that iterate the result working.
                    communicator.onDynamicMenuListsReturned(new ArrayList<MenuList>());
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // A failed request only toasts, with Volley's message or else the HTTP status.
                // onDynamicMenuListsReturned is not called on this path.
                if (error.getMessage()!=null){
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                }
                else if (error.networkResponse != null){
                    Toast.makeText(context, "Request failed with status code: " + error.networkResponse.statusCode, Toast.LENGTH_LONG).show();
                }
                Log.i("VolleyError", String.valueOf(error));

            }

        } ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };


        // Add the request to the RequestQueue.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));
        if (!BaseFunction.checkNetworkConnection(context)){
            if (progressDialog!=null){
                progressDialog.cancel();
            }
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();

        }

        else {
            requestQueue.add(request);
        }

    }

    /**
     * Fetches the enterprise's culture and time zone and stores them in preferences. No
     * communicator method is called, so callers read the result from preferences.
     */
    public void getEntrepriseInfo(final long clientID, LoginWebServicesCommunicator communicator){
        this.communicator = communicator;
        String loadingMessage = BaseFunction.translateMessages(context, "msg_LoadingEnterpriseSettings");
        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.msg_LoadingEnterpriseSettings);
        progressDialog.setMessage(loadingMessage);
        progressDialog.show();

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // For example client 5 gives GetEnterpriseInfo?ClientID=5.
        String getEnterpriseInfoURL = serviceUrl+"GetEnterpriseInfo?ClientID="+clientID;

        Log.i("GetEnterpriseInfo URL",getEnterpriseInfoURL);

        // Request a string response from the provided URL.
        StringRequest request = new StringRequest(Request.Method.GET, getEnterpriseInfoURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.v("GetEnterpriseInfo", response);

                try {
                    JSONObject getEnterpriseSettings = new JSONObject(response);

                    // Like the settings call, the result is a JSON string that is parsed a second
                    // time.
                    String EnterpriseSettingsResult = getEnterpriseSettings.getString("GetEnterpriseInfoResult");
                    JSONObject EnterpriseInfo = new JSONObject(EnterpriseSettingsResult);
                    // Each value is written only when it is not JSON null, so a Culture or
                    // TimeZone stored earlier survives a null reply. Both keys must exist or
                    // getString throws into the catch.
                    if (!EnterpriseInfo.getString("Culture").equals("null"))

                        preferences.edit().putString("Culture",EnterpriseInfo.getString("Culture")).apply();

                    if (!EnterpriseInfo.getString("TimeZone").equals("null"))

                        preferences.edit().putString("TimeZone",EnterpriseInfo.getString("TimeZone")).apply();
                    // Reached after both writes.
                    progressDialog.cancel();
                }catch (JSONException e){
                    // Parse failures only close the spinner; nothing is written.
                    progressDialog.cancel();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.cancel();
            }

        } ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // Add the request to the RequestQueue.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }

        else {
            requestQueue.add(request);
        }
    }

    /**
     * Fetches the attribute definitions of one family and groups them under their parent rows. It
     * starts downloads for the lookups that lookup-typed attributes need, then saves the groups
     * locally. There is no callback; errors only toast.
     */
    public void getAttributeList(final int attFamily, int attColumnType){

        // Precondition: enterprise, language and vertical IDs must already be stored. The default
        // is an empty string, so a missing ID makes Integer.parseInt throw here, before any
        // request is built.
        int enterpriseID = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.enterpriseID), ""));
        int languageID = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.languageID), ""));
        String Url = CustomSharedPreference.getStringData(context,CustomSharedPreference.SPKey.SERVICE_URL);
        int verticalID = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.verticalID), ""));

        // For example client 5, language 1, vertical 3, family 10 and column type 2 give
        // GetAttributeList?ClientId=5&languageId=1&verticalId=3&AttFamily=10&AttColumntype=2.
        String attributesURL = Url+"GetAttributeList?ClientId="+enterpriseID+"&languageId="+languageID+"&verticalId="+verticalID+"&AttFamily="+attFamily+"&AttColumntype="+attColumnType;

        Log.i("GetAttributeListURL", attributesURL);

        StringRequest request = new StringRequest(Request.Method.GET, attributesURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("Attributes Response", response);

                // Index, in attributesList, of the parent that is currently receiving children.
                int parentCount = 0;

                try {

                    JSONObject getAttributes = new JSONObject(response);

                    String AttributesJSONObj = getAttributes.getString("GetAttributeListResult");

                    // The result is a JSON string holding an object with lstAttribute, parsed a
                    // second time.
                    JSONObject getAttributeList = new JSONObject(AttributesJSONObj);
                    JSONArray lstAttributes = getAttributeList.getJSONArray("lstAttribute");
                    List<Attributes> attributesList = new ArrayList<Attributes>();
                    // Child list of the current parent. It is replaced whenever a new parent row
                    // starts.
                    List<Attributes> attributes1 = new ArrayList<Attributes>();
                    // lookids collects static lookup codes and internalLookUpIds collects internal
                    // table IDs. Both are downloaded after the loop.
                    List<Integer> lookids = new ArrayList<Integer>();
                    List<Integer> internalLookUpIds = new ArrayList<Integer>();

                    for (int i = 0 ; i<lstAttributes.length(); i++){
                        JSONObject attributesObject = lstAttributes.getJSONObject(i);

                        Attributes attributes = new Attributes();
                        // The family comes from the request, not from the reply.
                        attributes.setAttributeFamily(attFamily);
                        attributes.setAttributeId(attributesObject.getInt("ID"));
                        attributes.setControlName(attributesObject.getString("ColumnName"));
                        attributes.setAttributeType(attributesObject.getString("ColumnType"));
                        attributes.setColumnType(attributesObject.getString("Column_Type"));
                        attributes.setDataType(attributesObject.getString("DataType"));
                        attributes.setDisplayText(attributesObject.getString("DisplayText"));

                        // SubDataType and IconName are optional and trimmed. A missing key or the
                        // text null in any letter case gives an empty string.
                        if (attributesObject.has("SubDataType") && !attributesObject.getString("SubDataType").equalsIgnoreCase("null"))
                            attributes.setSubDataType(attributesObject.getString("SubDataType").trim());
                        else
                            attributes.setSubDataType("");
                        if (attributesObject.has("IconName") && !attributesObject.getString("IconName").equalsIgnoreCase("null"))
                            attributes.setIconName(attributesObject.getString("IconName").trim());
                        else
                            attributes.setIconName("");

                        // The next five fields are skipped when the text is null, leaving the
                        // Attributes defaults in place. The keys themselves must be present, or
                        // getString throws.
                        if (!attributesObject.getString("ID_Parent").equals("null"))
                            attributes.setParentId(attributesObject.getInt("ID_Parent"));

                        if (!attributesObject.getString("Id_Internaltable").equals("null"))
                            attributes.setInternalTableId(attributesObject.getInt("Id_Internaltable"));

                        if (!attributesObject.getString("MaxLength").equals("null"))
                            attributes.setMaxLength(attributesObject.getInt("MaxLength"));

                        if (!attributesObject.getString("Order").equals("null"))
                            attributes.setAttrOrder(attributesObject.getInt("Order"));

                        if (!attributesObject.getString("Static_LookUpCode").equals("null"))
                            attributes.setLookupId(attributesObject.getInt("Static_LookUpCode"));

                        // Mandatory is required and must be a boolean.
                        attributes.setMandatory(attributesObject.getBoolean("Mandatory"));

                        // For lookup-typed attributes a positive static code wins. For example
                        // code 12 is queued for DownloadLookupData. Only when that code is not
                        // positive is a positive internal table ID, such as 7, queued for
                        // downloadInternalLookupData. Neither positive means no lookup download.
                        if (attributes.getDataType().equals("L")){
                            if (attributes.getLookupId() > 0)
                            lookids.add(attributes.getLookupId());
                            else if (attributes.getInternalTableId() > 0){
                                internalLookUpIds.add(attributes.getInternalTableId());
                            }
                        }

                        // A parent ("L") attribute starts a new group; the following ones are its children
                        if (attributesObject.getString("ColumnType").trim().equals("L")){
                            // A fresh child list, so children of the previous parent are not mixed
                            // into this one.
                            attributes1 = new ArrayList<Attributes>();
                            attributesList.add(attributes);
                            // The first parent sits at index 0 with no increment, and each later
                            // parent advances the index. For rows L, X, X, L, X the first parent
                            // gets [X, X] and the second gets [X].
                            if (attributesList.size() > 1)
                                parentCount++;
                        }
                        else {
                            // setAttributesList stores this same list object, so children added
                            // later still appear under the parent after this call. A child that
                            // arrives before any parent makes get(0) throw, and the catch reports
                            // it.
                            attributes1.add(attributes);
                            attributesList.get(parentCount).setAttributesList(attributes1);
                        }
                    }

                    // Both downloads only start work: one runs an AsyncTask and the other queues
                    // requests. The attributes are saved synchronously next, so the lookup rows
                    // arrive after saveAttributes has run.
                    DownloadLookupData(lookids);
                    downloadInternalLookupData(internalLookUpIds);
                    inspectionSQLAdapter.saveAttributes(attributesList, attFamily);

                }catch (Exception e){
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors only toast; nothing is saved.
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
            }
        } ) {

           @Override
           public Map<String, String> getHeaders() {
               HashMap<String, String> headers = new HashMap<String, String>();
               headers.put("Authorization", preferences.getString("Token",""));
               return headers;
           }

           @Override
           public String getBodyContentType() {
               return "application/json";
           }
       };


        // Add the request to the RequestQueue.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));
        // Offline, nothing is queued and only a toast appears.
        if (!BaseFunction.checkNetworkConnection(context))
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();

        else {
            requestQueue.add(request);
        }

    }

    /**
     * For each internal table ID, asks EntityWebServices for its lookup items and replaces the
     * stored values of that type with them. The requests run independently, and their results may
     * arrive in any order.
     */
    public void downloadInternalLookupData(List<Integer> internalLookUpIds) {

        // The loop variable is final so each anonymous listener keeps its own lookup type.
        for (final int lookupType : internalLookUpIds){

            // Only onGetAllLookUpItemsReturned does work; the other callbacks are empty because
            // GetInternalLookUpByID is the only call made with this listener.
            EntityWebServices.EntityWebServiceCommunicator entityCommunicator = new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onEntityListReturned (List<Entity> entityList,int TotalRecords){

                }


                @Override
                public void onSaveEntityReturned (boolean isDeleted, List < CustomDictionary > customDictionary,int Key, int entityID){

                }


                @Override
                public void onGetAttributeListReturned (List < Attributes > AttributesList){

                }

                @Override
                public void onDynamicAttributesValuesReturned (Map < String, String > result){

                }

                @Override
                public void onSaveAttributesValuesReturned ( int EntityID){

                }

                @Override
                public void onGetEntityByIdReturned (Map < String, String > entityDetails, Map < String,
                        String > dynamicTextViews){

                }

                @Override
                public void onGetContactResultReturned (ObjectContacts objectContacts){

                }

                @Override
                public void onGetAllLookUpItemsReturned (List<Lookup> lookupList,int ID_LoookUp){
                    // An empty reply leaves the stored values alone. A non-empty one deletes that
                    // type's rows and saves the new ones in bulk.
                    if (!lookupList.isEmpty()) {
                        inspectionSQLAdapter.deleteLookUpvalues(lookupType);
                        inspectionSQLAdapter.saveLookUpValuesBulk(lookupList);
                    }
                }

                @Override
                public void onSaveContactsResultReturned (long ID) {}

                @Override
                public void onSyncTableRetrieved (List < RefreshTables > refreshTablesList){}

            };

            // Queued asynchronously; the loop does not wait for any reply.
            entityWebServices.GetInternalLookUpByID(lookupType, entityCommunicator);

        }

    }

    /**
     * Posts the active user's context to GetMyInspectionsListCount on the V1 service and reports
     * the count through getTaskCount. A parse error or a failed request reports 0.
     */
    public void getTaskCount(long entityID, LoginWebServicesTaskCountCommunicator taskCountCommunicator) {
        this.taskCountCommunicator = taskCountCommunicator;
        String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

            progressDialog.setMessage(loadingMessage);
            progressDialog.show();

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Only the exact segment between slashes is swapped, so a base that is already V1 is
        // unchanged.
        String url = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        String getMyInspectionsListCountURL = url + "GetMyInspectionsListCount";
        Log.i("URL", getMyInspectionsListCountURL);

        JSONObject jsonBody = new JSONObject();
        try {

            // The IDs come from MainActivity's static fields, not from preferences, so they must
            // be set before this call.
            jsonBody.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonBody.put("languageId", MainActivity.LANGUAGE_ID);
            jsonBody.put("verticalId", MainActivity.VERTICAL_ID);
            jsonBody.put("userID", MainActivity.ACTIVE_USER_ID);
            jsonBody.put("entityID", entityID);

        } catch (JSONException j) {
        }
        // JSON POST; a reply that is not a JSON object goes to the error listener.
        JsonObjectRequest jsonRequestForLogin = new JsonObjectRequest(Request.Method.POST,
                getMyInspectionsListCountURL, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The reply has already arrived, so a lost connection only produces the
                // no-internet toast.
                if (!BaseFunction.checkNetworkConnection(context)) {
                    String noInternetMsg = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
                    if (noInternetMsg.equals(""))
                        Toast.makeText(context, R.string.msg_noInternet, Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(context, noInternetMsg, Toast.LENGTH_LONG).show();
                }
                progressDialog.cancel();
                // Volley normally delivers a non-null object here; when null arrives, nothing is
                // reported.
                if (response != null) {

                    try {
                        // An ErrorCode reply shows the server's Message and does not call
                        // getTaskCount.
                        if (response.has("ErrorCode")) {
                            progressDialog.cancel();
                            Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_LONG).show();
                        } else {
                            // The count arrives as a string, so "17" becomes 17.
                            int taskCount = Integer.parseInt(response.getString("GetMyInspectionsListCountResult"));
                            taskCountCommunicator.getTaskCount(taskCount);
                        }

                    } catch (JSONException j) {
                        progressDialog.cancel();
                        Toast.makeText(context,
                                context.getResources().getString(R.string.contactAdminstrator) + "   " + j.getMessage(), Toast.LENGTH_LONG)
                                .show();
                        // Parse failures report a count of 0 after the administrator-contact
                        // toast.
                        taskCountCommunicator.getTaskCount(0);
                    }

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failed requests also report 0, so a caller cannot tell a true zero from a
                // failure by the count alone.
                progressDialog.cancel();
                taskCountCommunicator.getTaskCount(0);
                if (error.getMessage() != null) {
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };


        // Add the request to the RequestQueue.
        jsonRequestForLogin.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f
        ));
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }


        else {
            requestQueue.add(jsonRequestForLogin);
        }
    }


    /**
     * Reads the active user's default signature from GetDefaultSignature on the V1 service and
     * passes it to onSignatureRetrieved. Failures go to onError, except replies that carry a
     * Message, which are only toasted.
     */
    public void getDefaultSignature(SaveSignatureListener listener){

        String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

        progressDialog.setMessage(loadingMessage);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String ipadURL = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        // userId and employeeId are both the active user, so the user's own signature is
        // requested.
        ipadURL += "GetDefaultSignature?clientId="+MainActivity.ENTERPRISE_ID+"&languageId="+MainActivity.LANGUAGE_ID+"&verticalId="+MainActivity.VERTICAL_ID+"&userId="+MainActivity.ACTIVE_USER_ID+"&employeeId="+MainActivity.ACTIVE_USER_ID;
        Log.i("URL", ipadURL);

        // GET with a null body; the parameters travel in the query string.
        JsonObjectRequest jsonRequestForAccessLevel = new JsonObjectRequest(Request.Method.GET, ipadURL, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                if (response != null) {
                    try {
                        // A Message key is shown to the user and calls neither listener method.
                        if (response.has("Message"))
                            Toast.makeText(context, response.getString("Message"), Toast.LENGTH_LONG).show();

                        else {
                            // The signature is passed on as the server's string, without decoding.
                            String sign = response.getString("GetDefaultSignatureResult");

                            listener.onSignatureRetrieved(sign);
                        }
                    }catch (JSONException e){
                        // Parse failures toast the exception message without calling onError.
                        e.printStackTrace();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }


                }
                else {
                    // A null reply is reported through onError.
                    listener.onError("No response from server");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                if (error.getMessage()!=null)
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                // Built even when Volley's message is null, giving "Request error: null".
                String errorMessage = "Request error: " + error.getMessage();
                listener.onError(errorMessage);
            }

        } ) {

            // Only headers are overridden; the default content type is kept for this bodiless GET.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };


        // Add the request to the RequestQueue.
        jsonRequestForAccessLevel.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f
        ));
        // Offline, onError receives an empty message after the toast.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            listener.onError("");
        }else {
            requestQueue.add(jsonRequestForAccessLevel);
        }
    }

    /**
     * Posts the active user's signature to SaveDefaultSignature on the V1 service and passes the
     * server's returned value to onSignatureSaved.
     */
    public void saveDefaultSignature(String signature, SaveSignatureListener listener){

        String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

        progressDialog.setMessage(loadingMessage);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String ipadURL = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        ipadURL += "SaveDefaultSignature";
        Log.i("URL", ipadURL);


        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonBody.put("languageId", MainActivity.LANGUAGE_ID);
            jsonBody.put("verticalId", MainActivity.VERTICAL_ID);
            jsonBody.put("userId", MainActivity.ACTIVE_USER_ID);
            jsonBody.put("employeeId", MainActivity.ACTIVE_USER_ID);
            // A null signature omits UserSign from the body rather than sending a JSON null.
            if (signature != null) {
                jsonBody.put("UserSign", signature);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        JsonObjectRequest jsonRequestForAccessLevel = new JsonObjectRequest(Request.Method.POST, ipadURL, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.cancel();
                        if (response != null) {
                            try {
                                // A Message key is only toasted; no listener method runs.
                                if (response.has("Message"))
                                    Toast.makeText(context, response.getString("Message"), Toast.LENGTH_LONG).show();

                                else {
                                    String sign = response.getString("SaveDefaultSignatureResult");

                                    // The value saved by the server is passed on for the caller to
                                    // display or store.
                                    listener.onSignatureSaved(sign);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG)
                                        .show();
                            }


                        }
                        else {
                            // A null reply, a failed request and the offline case all report
                            // onError. Only the offline case passes a text.
                            listener.onError("");
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                if (error.getMessage()!=null)
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                listener.onError("");
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };


        // Add the request to the RequestQueue.
        jsonRequestForAccessLevel.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f
        ));
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            listener.onError("No internet connection");
        }else {
            requestQueue.add(jsonRequestForAccessLevel);
        }

    }

    /**
     * Loads the screen permissions of a user from PI_AccessLevel, saves them locally and then
     * calls MainActivity.setGeoFencingMapView with the adapter. There is no callback.
     */
    public void getAccessLevel(int EnterpriseID, int UserID, String version, int appType){

        // Shows the shared dialog without setting a message, so it displays whatever text the
        // previous call left there.
        if (progressDialog != null)
            progressDialog.show();

        // Uses the stored URL directly, ignoring the serviceUrl field. For example client 5, user
        // 42 and app type 1 give PI_AccessLevel?ClientId=5&technicianId=42&uiType=1.
        String serviceURL = CustomSharedPreference.getStringData(context,CustomSharedPreference.SPKey.SERVICE_URL)+
                "PI_AccessLevel?ClientId=" +
                EnterpriseID+"&technicianId="+UserID+ "&uiType=" + appType;

        Log.i("AccessLevelURL",serviceURL);

        StringRequest request = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("AccessLevel Response", response);

                try {

                    JSONObject getAttributes = new JSONObject(response);

                    // The result must be a JSON array; an empty array saves an empty list.
                    JSONArray accessLevelLists = getAttributes.getJSONArray("PI_AccessLevelResult");
                    List<PiAccessLevel> piAccessLevelList = new ArrayList<PiAccessLevel>();
                    for (int i = 0 ; i<accessLevelLists.length(); i++){
                        JSONObject attributesObject = accessLevelLists.getJSONObject(i);
                        PiAccessLevel piAccessLevel = new PiAccessLevel();

                        // Each boolean permission is stored as 1 or 0, for the integer columns of
                        // the local table.
                        if (attributesObject.getBoolean("dbIsActive"))
                            piAccessLevel.setIsActive(1);
                        else
                            piAccessLevel.setIsActive(0);
                        if (attributesObject.getBoolean("dbPermissionAdd"))
                            piAccessLevel.setPermissionAdd(1);
                        else
                            piAccessLevel.setPermissionAdd(0);
                        if (attributesObject.getBoolean("dbPermissionDelete"))
                            piAccessLevel.setPermissionDelete(1);
                        else
                            piAccessLevel.setPermissionDelete(0);
                        if (attributesObject.getBoolean("dbPermissionEdit"))
                            piAccessLevel.setPermissionEdit(1);
                        else
                            piAccessLevel.setPermissionEdit(0);
                        if (attributesObject.getBoolean("dbPermissionView"))
                            piAccessLevel.setPermissionView(1);
                        else
                            piAccessLevel.setPermissionView(0);
                        // The UI ID, UI name and display name are required and identify which
                        // screen the permissions apply to.
                        piAccessLevel.setIdShlokUi( attributesObject.getInt("dbID_SHLOK_UI"));
                        piAccessLevel.setuIName(attributesObject.getString("dbUI_Name"));
                        piAccessLevel.setDisplayName(attributesObject.getString("dbDisplayName"));
                        piAccessLevelList.add(piAccessLevel);

                    }
                    // The geo-fencing view setup is called only after the new access rows are
                    // saved.
                    inspectionSQLAdapter.savePiAccessLevel(piAccessLevelList);
                    MainActivity.setGeoFencingMapView(inspectionSQLAdapter);
                    progressDialog.cancel();

                }catch (JSONException e){
                    // Parse failures close the dialog and toast; nothing is saved.
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failed requests toast the error and close the dialog.
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();

            }
        } ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };


        // Add the request to the RequestQueue.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }else {
            requestQueue.add(request);
        }


    }

    /**
     * Downloads the task types of one product for the active user and saves them as lookup rows
     * with lookup ID 0. There is no callback.
     */
    public void getTaskTypeLookupData(long ProductID){
        String Url = CustomSharedPreference.getStringData(context,CustomSharedPreference.SPKey.SERVICE_URL);

        // For example user 42 and product 9 give GetProductTaskTypes?userId=42&productId=9.
        Url += "GetProductTaskTypes?userId=" + MainActivity.ACTIVE_USER_ID+"&productId="+ProductID;
        Log.i("GetProductTaskTypes Url", Url);

        // Request a string response from the provided URL.
        StringRequest request = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("TaskTypesLookupResponse", response);

                try {
                    JSONObject taskTypesResponse = new JSONObject(response);

                    JSONArray taskTypesResult = taskTypesResponse.getJSONArray("GetProductTaskTypesResult");
                    List<Lookup> lstLists = new ArrayList<Lookup>();

                    for (int i =0; i<taskTypesResult.length(); i++) {
                        JSONObject taskTypeObject = taskTypesResult.getJSONObject(i);
                        Lookup lookup = new Lookup();
                        // Every task type is saved under lookup ID 0; the product is not recorded
                        // on the rows.
                        lookup.setLookupId(0);
                        lookup.setAttribute1(taskTypeObject.getString("Attribute1"));
                        lookup.setDescription(taskTypeObject.getString("Description"));
                        lookup.setSubDescription(taskTypeObject.getString("SubDescription"));
                        
                        // Type is trimmed when present and skipped when it is the text null.
                        if (!taskTypeObject.getString("Type").equals("null"))
                            lookup.setType(taskTypeObject.getString("Type").trim());
                        
                        lookup.setValue(taskTypeObject.getInt("Value"));
                        // A null parent becomes 0.
                        if (taskTypeObject.getString("ParentId").equals("null"))
                            lookup.setParentId(0);
                        else
                            lookup.setParentId(taskTypeObject.getLong("ParentId"));
                        
                        // A null IsDefault becomes false.
                        if (taskTypeObject.getString("IsDefault").equals("null"))
                            lookup.setIsDefault(false);
                        else
                            lookup.setIsDefault(taskTypeObject.getBoolean("IsDefault"));
                        
                        lstLists.add(lookup);

                    }
                    // Saved without deleting first, so repeated calls add rows to any task types
                    // already stored.
                    inspectionSQLAdapter.saveLookUpValuesBulk(lstLists);

                }catch (Exception e){
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
            }
        } ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
           @Override
           public String getBodyContentType() {
               return "application/json";
           }
       };


        // Volley's DefaultRetryPolicy adds the timeout times the multiplier after each timeout.
        // With 80000 ms, 2 retries and multiplier 1 the tries wait 80 s, 160 s and 320 s, three
        // attempts before the error listener runs. Every request in this class that sets a policy
        // uses these same values.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));

        if (!BaseFunction.checkNetworkConnection(context)){
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }else {
            requestQueue.add(request);
        }

    }

    /**
     * Asks ValidateVersion whether the running app version is acceptable and reports the boolean
     * through onVersionValidate. Every failure path, offline included, reports false.
     */
    public void validateAppVersion(final LoginWebServicesVersionCommunicator listener) {

        String version;

        // The first StringConstants constant equal to "lite" decides which bundled version label
        // is sent; if none matches, version stays null.
        if ("lite".equals(StringConstants.LITE))
            version = context.getString(R.string.lbl_AppVersionNumberLite);

        else if ("lite".equals(StringConstants.SGS))
            version = context.getString(R.string.lbl_AppVersionNumberPI);
        else if ("lite".equals(StringConstants.AINDEX))
            version = context.getString(R.string.lbl_AppVersionNumberAINDEX);
        else version = null;

        // Uses the stored URL directly rather than the serviceUrl field.
        String Url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        // The dialog is shown only when the public field is non-null.
        if (progressDialog != null) {
            String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (loadingMessage.isEmpty())
                loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

            progressDialog.setMessage(loadingMessage);
            progressDialog.show();
        }

        // Only the version label is URL-encoded. For example technician 42 and label "2.1" give
        // ValidateVersion?technicianId=42&appType=ANDROID&appVersion=2.1.
        try {
            Url += "ValidateVersion?" +
                    "technicianId=" + MainActivity.ACTIVE_USER_ID +
                    "&appType=ANDROID" +
                    "&appVersion=" + URLEncoder.encode(version, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        Log.v("MainActivity", "getNewVersionServiceUrl " + Url);


        StringRequest request = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                boolean isNewVersion = false;
                try {
                    JSONObject newVersionObject = new JSONObject(response);

                    // A missing ValidateVersionResult leaves the answer false.
                    if (newVersionObject.has("ValidateVersionResult")) {
                        isNewVersion = ((newVersionObject.getBoolean("ValidateVersionResult")));
                    }

                    // Reported before the dialog closes.
                    listener.onVersionValidate(isNewVersion);
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                } catch (JSONException e) {
                    // Parse failures toast the exception and still report false.
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    listener.onVersionValidate(isNewVersion);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage()!=null){
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // Request failures report false after the optional toast.
                listener.onVersionValidate(false);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));

        // Offline, false is reported immediately and nothing is queued.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            listener.onVersionValidate(false);
        } else {
            requestQueue.add(request);
        }
    }

    /**
     * Asks GetNewVersion for the newest release and passes a VersionManagement to onGetNewVersion.
     * An empty VersionManagement is passed when there is no result, the reply cannot be parsed,
     * the request fails or the device is offline.
     */
    public void getLatestVersion(final LoginWebServicesVersionCommunicator listener) {

        String version;

        // Same version selection as validateAppVersion; both methods must agree on the label they
        // send.
        if ("lite".equals(StringConstants.LITE))
            version = context.getString(R.string.lbl_AppVersionNumberLite);

        else if ("lite".equals(StringConstants.SGS))
            version = context.getString(R.string.lbl_AppVersionNumberPI);
        else if ("lite".equals(StringConstants.AINDEX))
            version = context.getString(R.string.lbl_AppVersionNumberAINDEX);
        else version = null;

        String Url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        if (progressDialog != null) {
            String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (loadingMessage.isEmpty())
                loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

            progressDialog.setMessage(loadingMessage);
            progressDialog.show();
        }

        try {
            // For example technician 42 and label "2.1" give
            // GetNewVersion?technicianId=42&appVersion=2.1&deviceType=ANDROID.
            Url += "GetNewVersion?" +
                    "technicianId=" + MainActivity.ACTIVE_USER_ID +
                    "&appVersion=" + URLEncoder.encode(version, "UTF-8") +
                    "&deviceType=ANDROID";
        } catch (UnsupportedEncodingException e) {

        }
        Log.v("MainActivity", "getNewVersionServiceUrl" + Url);


        StringRequest request = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject newVersionObject = new JSONObject(response);

                    // Created before parsing so a null result still yields an empty object for the
                    // listener.
                    VersionManagement versionManagement = new VersionManagement();
                    // A missing result or a JSON null result skips the copying and leaves all
                    // fields unset.
                    if (newVersionObject.has("GetNewVersionResult") && !newVersionObject.getString("GetNewVersionResult").equals("null")) {

                        JSONObject resultObj = newVersionObject.getJSONObject("GetNewVersionResult");

                        // Each of the name, download path and description is copied only when
                        // present and not JSON null.
                        if (resultObj.has("dbVersionname")) {
                            if (!resultObj.get("dbVersionname").equals(null)) {
                                versionManagement.setVersion(resultObj.getString("dbVersionname"));
                            }
                        }
                        if (resultObj.has("dbDownloadPath")) {
                            if (!resultObj.get("dbDownloadPath").equals(null)) {
                                versionManagement.setAppUrl(resultObj.getString("dbDownloadPath"));
                            }
                        }
                        if (resultObj.has("dbDescription")) {
                            if (!resultObj.get("dbDescription").equals(null)) {
                                versionManagement.setDescription(resultObj.getString("dbDescription"));
                            }
                        }
                    }

                    // Reported before the dialog closes.
                    listener.onGetNewVersion(versionManagement);
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    // A fresh empty object on parse failure keeps the listener's argument
                    // non-null.
                    listener.onGetNewVersion(new VersionManagement());
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                // Request errors also deliver an empty object after toasting the error text.
                listener.onGetNewVersion(new VersionManagement());
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));

        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            // Offline delivers an empty object, so callers always get a VersionManagement.
            listener.onGetNewVersion(new VersionManagement());
        } else {
            requestQueue.add(request);
        }
    }

    /**
     * Fetches the license details of one user from GetUserLicenseInfo and passes a LicenseDetails,
     * or null, to the listener.
     */
    public void getLicenseDetails(int userId, final LicenseDetailsListener listener){

        if (progressDialog != null)
        {
            String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (loadingMessage.isEmpty())
                loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

            progressDialog.setMessage(loadingMessage);
            progressDialog.show();
        }

        // This call goes to the non-V1 service, so a V1 segment in the stored URL is swapped back
        // to the plain one.
        String url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL).replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/");

        String serviceURL = url + "GetUserLicenseInfo?" +
                "UserId=" +userId
                ;
        Log.v("GetUserLicenseInfo", serviceURL);

        StringRequest request = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resultObject = new JSONObject(response);

                    // A missing result or the text null is treated as no license.
                    if (resultObject.has("GetUserLicenseInfoResult") && !resultObject.getString("GetUserLicenseInfoResult").equals("null")) {
                        JSONObject result = resultObject.getJSONObject("GetUserLicenseInfoResult");
                        // Gson maps the result object's fields onto LicenseDetails by name, so
                        // server field names must match that class.
                        listener.licenseDetails(new GsonBuilder().create().fromJson(result.toString(), LicenseDetails.class));
                    } else {
                        // A server Message is shown before null is delivered.
                        if (resultObject.has("Message"))
                            Toast.makeText(context, resultObject.getString("Message"), Toast.LENGTH_LONG).show();
                        listener.licenseDetails(null);
                    }

                    if (progressDialog != null)
                        progressDialog.cancel();
                }catch (JSONException e){
                    Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
                    if (progressDialog != null)
                        progressDialog.cancel();
                    // Parse failures deliver null after the toast.
                    listener.licenseDetails(null);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage()!=null){
                    Toast.makeText(context,error.getMessage(),Toast.LENGTH_LONG).show();
                }
                if (progressDialog != null)
                    progressDialog.cancel();
                // Request failures deliver null.
                listener.licenseDetails(null);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                (float) 1));


        // Offline, only a toast appears and the listener is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null)
                progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
        else {
            requestQueue.add(request);
        }
    }

    /**
     * Fetches the users that the given employee can switch to, from GetUsers on the non-V1
     * service, and passes the list, or null on any failure, to changeUserList.
     */
    public void getUsersList(final int UserID, final LoginWebServiceChangeUser listener){

        if (progressDialog != null)
        {
            String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (loadingMessage.isEmpty())
                loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

            progressDialog.setMessage(loadingMessage);
            progressDialog.show();
        }

        // Like getLicenseDetails, this uses the plain service segment.
        String url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL).replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/");

        String serviceURL = url + "GetUsers?" +
                "EmployeeId=" +UserID
                ;
        Log.v("GetUsersUrl", serviceURL);

        StringRequest request = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Gson maps the whole body onto GetChangeUser. The list is the object's
                    // GetUsersResult.
                    Gson gson = new GsonBuilder().create();

                    GetChangeUser changeUser = gson.fromJson(response, GetChangeUser.class);
                    listener.changeUserList(changeUser.getGetUsersResult());
                    if (progressDialog != null)
                        progressDialog.cancel();
                }catch (Exception e){
                    Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
                    if (progressDialog != null)
                        progressDialog.cancel();
                    listener.changeUserList(null);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage()!=null){
                    Toast.makeText(context,error.getMessage(),Toast.LENGTH_LONG).show();
                }
                if (progressDialog != null)
                    progressDialog.cancel();
                // Request failures deliver null.
                listener.changeUserList(null);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));


        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null)
                progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
        else {
            requestQueue.add(request);
        }
    }

    /**
     * Looks up a registration by email through GetUserRegistrationDetails on the V1 service. It
     * passes the filled UserDetails, or null, to onRetrieveUser.
     */
    public void getUserDetails(final String email, final LoginWebServiceUserListener listener){

        if (progressDialog != null)
        {
            String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (loadingMessage.isEmpty())
                loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

            progressDialog.setMessage(loadingMessage);
            progressDialog.show();
        }

        String url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL).replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        // The email is encoded, so a plus sign or an ampersand in the address reaches the server
        // intact. GUID is always sent empty.
        String serviceURL = url + "GetUserRegistrationDetails?" +
                "Email=" +encodeQueryValue(email)+
                "&GUID="
                ;
        Log.v("GetUserDetailUrl", serviceURL);

        StringRequest request = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UserDetails details = new UserDetails();
                try {
                    JSONObject resultObject = new JSONObject(response);

                    // Without the result key, the server's Message is toasted and null is
                    // delivered; a missing Message throws into the catch.
                    if (resultObject.has("GetUserRegistrationDetailsResult")) {
                        JSONObject result = resultObject.getJSONObject("GetUserRegistrationDetailsResult");
                        // Every field is required; any missing one throws and the caller receives
                        // null instead of a partial object.
                        details.setCompanyName(result.getString("CompanyName"));
                        details.setEmail(result.getString("Email"));
                        details.setUserName(result.getString("FullName"));
                        details.setId(result.getInt("ID"));
                        details.setLanguageId(result.getInt("LanguageId"));
                        details.setMailVerified(result.getBoolean("MailVerified"));
                        details.setGuid(result.getString("UniqueGUID"));
                        // The password is copied into UserDetails as the server sends it.
                        details.setPassword(result.getString("Password"));
                        details.setMobile(result.getString("PhoneNo"));
                        listener.onRetrieveUser(details);
                    } else {

                        Toast.makeText(context, resultObject.getString("Message"), Toast.LENGTH_LONG).show();
                        // Null tells the caller that no registration was found.
                        listener.onRetrieveUser(null);
                    }

                    if (progressDialog != null)
                        progressDialog.cancel();
                }catch (JSONException e){
                    Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
                    if (progressDialog != null)
                        progressDialog.cancel();
                    listener.onRetrieveUser(null);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage()!=null){
                    Toast.makeText(context,error.getMessage(),Toast.LENGTH_LONG).show();
                }
                if (progressDialog != null)
                    progressDialog.cancel();
                // Request failures deliver null.
                listener.onRetrieveUser(null);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));


        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null)
                progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
        else {
            requestQueue.add(request);
        }
    }

    /**
     * Fetches a user profile from GetUserProfile on the V1 service. It saves the profile locally
     * and passes it to onRetrieveUser, or passes null on failure.
     */
    public void getUserProfile(int employeeId,final LoginWebServiceUserListener listener){

        if (progressDialog != null)
        {
            String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (loadingMessage.isEmpty())
                loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

            progressDialog.setMessage(loadingMessage);
            progressDialog.show();
        }

        String url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL).replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        String serviceURL = url + "GetUserProfile?" +
                "EmployeeId=" +employeeId
                ;
        Log.v("GetUserProfileUrl", serviceURL);

        StringRequest request = new StringRequest(Request.Method.GET, serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UserDetails details = new UserDetails();
                try {
                    JSONObject resultObject = new JSONObject(response);

                    if (resultObject.has("GetUserProfileResult")) {
                        JSONObject result = resultObject.getJSONObject("GetUserProfileResult");
                        // Unlike getUserDetails, every field here is optional. A missing key or
                        // JSON null gives an empty string, or 0 for the ID, so a sparse reply
                        // still yields a full object.
                        if (result.has("CompanyName") && !result.isNull("CompanyName"))
                            details.setCompanyName(result.getString("CompanyName"));
                        else
                            details.setCompanyName("");

                        if (result.has("UserImage") && !result.isNull("UserImage"))
                            details.setProfileImage(result.getString("UserImage"));
                        else
                            details.setProfileImage("");

                        if (result.has("UserName") && !result.isNull("UserName"))
                            details.setUserName(result.getString("UserName"));
                        else
                            details.setUserName("");

                        if (result.has("EmployeeName") && !result.isNull("EmployeeName"))
                            details.setEmployeeName(result.getString("EmployeeName"));
                        else
                            details.setEmployeeName("");

                        if (result.has("Designation") && !result.isNull("Designation"))
                            details.setDesignation(result.getString("Designation"));
                        else
                            details.setDesignation("");

                        if (result.has("UserId") && !result.isNull("UserId"))
                            details.setId(result.getInt("UserId"));
                        else
                            details.setId(0);

                        if (result.has("UserEmail") && !result.isNull("UserEmail"))
                            details.setEmail(result.getString("UserEmail"));
                        else
                            details.setEmail("");

                        if (result.has("Telephone") && !result.isNull("Telephone"))
                            details.setMobile(result.getString("Telephone"));
                        else
                            details.setMobile("");

                        // Saved locally before the listener runs, so the listener can read the
                        // stored row.
                        inspectionSQLAdapter.saveUserDetails(details, false);

                        listener.onRetrieveUser(details);
                    } else {

                        // A missing result shows the server's Message and delivers null.
                        Toast.makeText(context, resultObject.getString("Message"), Toast.LENGTH_LONG).show();
                        listener.onRetrieveUser(null);
                    }

                    if (progressDialog != null)
                        progressDialog.cancel();
                }catch (JSONException e){
                    Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
                    if (progressDialog != null)
                        progressDialog.cancel();
                    // Parse failures deliver null.
                    listener.onRetrieveUser(null);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage()!=null){
                    Toast.makeText(context,error.getMessage(),Toast.LENGTH_LONG).show();
                }
                if (progressDialog != null)
                    progressDialog.cancel();
                // Request failures deliver null.
                listener.onRetrieveUser(null);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));


        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null)
                progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
        else {
            requestQueue.add(request);
        }
    }

    /**
     * Posts the active user's name, company and optional profile image to SaveUserProfile on the
     * V1 service. On success onRetrieveUser receives the saved profile. Failures that reach the
     * listener are reported as onSuccessUser(false).
     */
    public void saveUserProfile(String userName, String companyName, String profileImage, final LoginWebServiceUserListener listener){

        String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

        progressDialog.setMessage(loadingMessage);
        progressDialog.show();
        // The field is filled from storage once and reused by later calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String ipadURL = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        ipadURL += "SaveUserProfile";
        Log.i("URL", ipadURL);


        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("employeeId", MainActivity.ACTIVE_USER_ID);
            jsonBody.put("userName", userName);
            jsonBody.put("companyName", companyName);
            // A null image is omitted from the body, leaving the stored image unchanged on the
            // server side.
            if (profileImage != null) {
                jsonBody.put("profileImage", profileImage);
            }
            // The enterprise ID is sent as ClientId, with a capital C, unlike most other bodies.
            jsonBody.put("ClientId", MainActivity.ENTERPRISE_ID);
        }catch (JSONException e){

        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ipadURL, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The reply has arrived, so a lost connection only produces a toast; the
                        // translated text is used unless it is empty or the text null.
                        if (!BaseFunction.checkNetworkConnection(context))
                        {
                            String noInternetMsg = BaseFunction.translateMessages(context,"SC000_msg_noInternet");
                            if (noInternetMsg.equals("") || noInternetMsg.equals("null"))
                                Toast.makeText(context,R.string.msg_noInternet,Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(context,noInternetMsg,Toast.LENGTH_LONG).show();
                        }
                        if (response != null) {

                            try {
                                progressDialog.cancel();
                                // A Message reply is only toasted; neither listener method is
                                // called.
                                if (response.has("Message")){
                                    Toast.makeText(context, response.getString("Message"), Toast.LENGTH_LONG).show();
                                }
                                else {
                                    // The result object is read field by field with the same
                                    // defaults as getUserProfile. Telephone is not read here, so
                                    // the returned mobile number stays unset.
                                    JSONObject result = response.getJSONObject("SaveUserProfileResult");
                                    UserDetails details = new UserDetails();
                                    if (result.has("CompanyName") && !result.isNull("CompanyName"))
                                        details.setCompanyName(result.getString("CompanyName"));
                                    else
                                        details.setCompanyName("");

                                    if (result.has("UserImage") && !result.isNull("UserImage"))
                                        details.setProfileImage(result.getString("UserImage"));
                                    else
                                        details.setProfileImage("");

                                    if (result.has("UserName") && !result.isNull("UserName"))
                                        details.setUserName(result.getString("UserName"));
                                    else
                                        details.setUserName("");

                                    if (result.has("EmployeeName") && !result.isNull("EmployeeName"))
                                        details.setEmployeeName(result.getString("EmployeeName"));
                                    else
                                        details.setEmployeeName("");

                                    if (result.has("Designation") && !result.isNull("Designation"))
                                        details.setDesignation(result.getString("Designation"));
                                    else
                                        details.setDesignation("");

                                    if (result.has("UserId") && !result.isNull("UserId"))
                                        details.setId(result.getInt("UserId"));
                                    else
                                        details.setId(0);

                                    if (result.has("UserEmail") && !result.isNull("UserEmail"))
                                        details.setEmail(result.getString("UserEmail"));
                                    else
                                        details.setEmail("");

                                    // The saved profile is delivered without being written to the
                                    // local database.
                                    listener.onRetrieveUser(details);
                                }
                            }  catch (JSONException e) {
                                progressDialog.cancel();
                                // Parse failures toast the exception without a listener call.
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        }
                        else {
                            progressDialog.cancel();
                            // A null reply counts as a failed save.
                            listener.onSuccessUser(false);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                if (error.getMessage()!=null)
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                // Request failures report false.
                listener.onSuccessUser(false);
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };


        // Add the request to the RequestQueue.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f
        ));
        // Offline reports false before the dialog closes.
        if (!BaseFunction.checkNetworkConnection(context)) {
            listener.onSuccessUser(false);
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }else {
            requestQueue.add(jsonRequest);
        }
    }

    /**
     * Posts a new registration to SaveRegistrationUsers on the V1 service and reports an integer
     * status through getTaskCount. It is 0 when the request fails or the reply is null, and a
     * negative code for two known registration conflicts.
     */
    public void userRegistration(final String FullName, String CompanyName, String MobileNumber, String email, String password, int GUID , final LoginWebServicesTaskCountCommunicator taskCountCommunicator){
        this.taskCountCommunicator = taskCountCommunicator;
        String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

        progressDialog.setMessage(loadingMessage);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String url = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        url += "SaveRegistrationUsers";
        Log.i("URL", url);


        JSONObject jsonBody = new JSONObject();
        try {
            // ID 0 marks a new registration.
            jsonBody.put("ID", 0);
            jsonBody.put("fullName", FullName);
            jsonBody.put("companyName", CompanyName);
            jsonBody.put("mobileNumber", MobileNumber);
            jsonBody.put("email", email);
            jsonBody.put("password", password);
        }catch (JSONException e){

        }

        JsonObjectRequest jsonRequestForRegistration = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (!BaseFunction.checkNetworkConnection(context))
                        {
                            String noInternetMsg = BaseFunction.translateMessages(context,"SC000_msg_noInternet");
                            if (noInternetMsg.equals("") || noInternetMsg.equals("null"))
                                Toast.makeText(context,R.string.msg_noInternet,Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(context,noInternetMsg,Toast.LENGTH_LONG).show();
                        }
                        if (response != null) {

                            try {
                                // The errorCode is inspected only when it is present and not JSON
                                // null.
                                if (response.has("errorCode") && !response.get("errorCode").toString().equals("null")) {
                                    progressDialog.cancel();
                                    // Two server codes are turned into fixed negative statuses,
                                    // -11019 and -11017, that callers compare against. Any other
                                    // code is only toasted and gives no callback.
                                    if (response.getString("errorCode").equals("AlreadyMailExistVerificationPending"))
                                        taskCountCommunicator.getTaskCount(-11019);
                                    else if (response.getString("errorCode").equals("AlreadyMailInAnotherEnterprise"))
                                        taskCountCommunicator.getTaskCount(-11017);
                                    else
                                    Toast.makeText(context, response.getString("errorCode"), Toast.LENGTH_LONG).show();
                                } else {
                                    progressDialog.cancel();
                                    // On success the server's integer status is passed on
                                    // unchanged.
                                    int status = response.getInt("SaveRegistrationUsersResult");
                                    taskCountCommunicator.getTaskCount(status);
                                }
                            }  catch (JSONException e) {
                                progressDialog.cancel();
                                // Parse failures toast without a callback.
                                Toast.makeText(context,
                                        context.getResources().getString(R.string.contactAdminstrator) + " " + e.getMessage(), Toast.LENGTH_LONG)
                                        .show();
                            }

                        }
                        else {
                            progressDialog.cancel();
                            // A null reply reports status 0.
                            taskCountCommunicator.getTaskCount(0);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                // Request failures report 0 without a toast.
                taskCountCommunicator.getTaskCount(0);
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };


        // Add the request to the RequestQueue.
        jsonRequestForRegistration.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f
        ));
        // Offline, only a toast appears and getTaskCount is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
        else {
            requestQueue.add(jsonRequestForRegistration);
        }

    }

    /**
     * Asks ResendMailVerification to send the verification mail again for an existing
     * registration, and reports the server's boolean through onSuccessUser.
     */
    public void resendMailVerification(String FullName, String CompanyName, String MobileNumber, String email,  int ID , String GUID, final LoginWebServiceUserListener listener){

        String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

        progressDialog.setMessage(loadingMessage);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String url = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        url += "ResendMailVerification";
        Log.i("URL", url);


        JSONObject jsonBody = new JSONObject();
        try {
            // The body repeats the registration details with the existing ID and GUID.
            jsonBody.put("ID", ID);
            jsonBody.put("fullName", FullName);
            jsonBody.put("companyName", CompanyName);
            jsonBody.put("mobileNumber", MobileNumber);
            jsonBody.put("email", email);
            jsonBody.put("UniqueGuid", GUID);
            // The password is sent empty because only the mail is resent.
            jsonBody.put("password", "");
        }catch (JSONException e){

        }

        JsonObjectRequest jsonRequestForResendVerification = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (!BaseFunction.checkNetworkConnection(context))
                        {
                            String noInternetMsg = BaseFunction.translateMessages(context,"SC000_msg_noInternet");
                            if (noInternetMsg.equals("") || noInternetMsg.equals("null"))
                                Toast.makeText(context,R.string.msg_noInternet,Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(context,noInternetMsg,Toast.LENGTH_LONG).show();
                        }
                        if (response != null) {

                            try {
                                progressDialog.cancel();
                                // A Message reply is only toasted; no listener method runs.
                                if (response.has("Message")){
                                    Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_LONG).show();
                                }
                                else {
                                    // The server's boolean is passed on as the result.
                                    listener.onSuccessUser(response.getBoolean("ResendMailVerificationResult"));
                                }
                            }  catch (JSONException e) {
                                progressDialog.cancel();
                                Toast.makeText(context,
                                        context.getResources().getString(R.string.contactAdminstrator) + " " + e.getMessage(), Toast.LENGTH_LONG)
                                        .show();
                            }

                        }
                        else {
                            progressDialog.cancel();
                            // A null reply reports false.
                            listener.onSuccessUser(false);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                if (error.getMessage()!=null)
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                // Request failures report false.
                listener.onSuccessUser(false);
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };


        // Add the request to the RequestQueue.
        jsonRequestForResendVerification.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f
        ));
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            // Offline reports false after the toast.
            listener.onSuccessUser(false);
        }
        else {
            requestQueue.add(jsonRequestForResendVerification);
        }
    }

    /**
     * Posts a base64-encoded database file with its name to UploadIpadDBFile on the non-V1
     * service, and reports the server's integer result through getTaskCount. Failures report 0. No
     * dialog is shown by this method, though some reply paths cancel it.
     */
    public void uploadDBFile(String fileString, String fileName,  final LoginWebServicesTaskCountCommunicator taskCountCommunicator){
        this.taskCountCommunicator = taskCountCommunicator;
        String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMessage.isEmpty())
            loadingMessage = context.getResources().getString(R.string.SC010_lbl_Loading);

        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // The upload endpoint is on the plain service, so a V1 segment is swapped back.
        String url = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/");
        url += "UploadIpadDBFile";
        Log.i("URL", url);


        JSONObject jsonBody = new JSONObject();
        try {
            // The whole file travels inside the JSON body as one base64 string.
            jsonBody.put("fileBase64String", fileString);
            jsonBody.put("fileName", fileName);

        }catch (JSONException e){

        }

        JsonObjectRequest jsonRequestForAccessLevel = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (!BaseFunction.checkNetworkConnection(context))
                        {
                            String noInternetMsg = BaseFunction.translateMessages(context,"SC000_msg_noInternet");
                            if (noInternetMsg.equals("") || noInternetMsg.equals("null"))
                                Toast.makeText(context,R.string.msg_noInternet,Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(context,noInternetMsg,Toast.LENGTH_LONG).show();
                        }
                        if (response != null) {

                            try {
                                // An ErrorCode reply shows the server's Message and does not call
                                // getTaskCount.
                                if (response.has("ErrorCode")) {
                                    progressDialog.cancel();
                                    Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_LONG).show();
                                } else {
                                    // The result arrives as a string and is parsed to an int, so
                                    // "1" becomes 1.
                                    int taskCount = Integer.parseInt(response.getString("UploadIpadDBFileResult"));
                                    taskCountCommunicator.getTaskCount(taskCount);
                                }
                            }  catch (JSONException e) {
                                progressDialog.cancel();
                                Toast.makeText(context,
                                        context.getResources().getString(R.string.contactAdminstrator) + "   " + e.getMessage(), Toast.LENGTH_LONG)
                                        .show();
                                // Parse failures report 0 after the administrator-contact toast.
                                taskCountCommunicator.getTaskCount(0);
                            }

                        }
                        else {
                            // A null reply reports 0.
                            taskCountCommunicator.getTaskCount(0);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures report 0 before the optional toast.
                taskCountCommunicator.getTaskCount(0);
                if (error.getMessage()!=null)
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };


        // Add the request to the RequestQueue.
        jsonRequestForAccessLevel.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f
        ));
        // Offline reports 0 immediately, and nothing is queued.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context,BaseFunction.noInternetMsg(context),Toast.LENGTH_LONG).show();
            taskCountCommunicator.getTaskCount(0);

        }else {
            requestQueue.add(jsonRequestForAccessLevel);
        }
    }

    /**
     * Fetches support contact entries from GetSupportDetails on the V1 service and passes them, or
     * null on failure, to supportList.
     */
    public void getHelpAndSupportDetails(int Enterpriseerpriseid, int VerticalId, int languageID, int SupportID ,  final HelpAndSupportCommunicator helpAndSupportCommunicator){
        this.helpAndSupportCommunicator = helpAndSupportCommunicator;
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,CustomSharedPreference.SPKey.SERVICE_URL);
        }

        String supportServiceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");

        // SupportID is sent both as userId and as a parameter with an empty name. For example
        // client 5, vertical 3, language 1 and ID 42 end in userId=42&=42.
        String getEnterpriseSettingsUrl = supportServiceUrl + "GetSupportDetails?clientId=" + Enterpriseerpriseid
                + "&verticalId=" + VerticalId
                + "&languageId=" + languageID
                + "&userId=" + SupportID
                + "&=" + SupportID;

        Log.i("Delete User Account URL",getEnterpriseSettingsUrl);

        // Request a string response from the provided URL.
        StringRequest request = new StringRequest(Request.Method.GET, getEnterpriseSettingsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.v("GetSupportDetails", response);

                try {

                    JSONObject getSupportDetails = new JSONObject(response);

                    // The result is a JSON string holding an array, which is parsed a second time
                    // below.
                    String getSupportDetailsResult = getSupportDetails.getString("GetSupportDetailsResult");

                    Log.i("Response",String.valueOf(response));

                    JSONArray result = new JSONArray(getSupportDetailsResult);
                    ArrayList<HelpAndSupportModel> arrayList = new ArrayList<>();

                    for (int i = 0 ; i <result.length() ; i++){
                        HelpAndSupportModel getDeleteUserAccountModal = new HelpAndSupportModel();

                        JSONObject object = result.getJSONObject(i);

                        // Blank or null ContactInfo and Image_Url become empty strings, so every
                        // model has non-null text.
                        if (object.has("ContactInfo")
                                && !object.getString("ContactInfo").equals("")
                                && !object.getString("ContactInfo").equals("null")) {
                            getDeleteUserAccountModal.setSupportDescription(object.getString("ContactInfo"));
                        }else
                            getDeleteUserAccountModal.setSupportDescription("");

                        if (object.has("Image_Url")
                                && !object.getString("Image_Url").equals("")
                                && !object.getString("Image_Url").equals("null")) {
                            getDeleteUserAccountModal.setSupportLogoURL(object.getString("Image_Url"));
                        }else
                            getDeleteUserAccountModal.setSupportLogoURL("");

                        arrayList.add(getDeleteUserAccountModal);
                    }

                    // The spinner is not cancelled on this success path.
                    helpAndSupportCommunicator.supportList(arrayList);

                }catch (Exception e){
                    // Any exception delivers null after the administrator-contact toast.
                    Toast.makeText(context,context.getResources().getString(R.string.contactAdminstrator) + "   " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                    helpAndSupportCommunicator.supportList(null);
                    progressDialog.cancel();
                }
           }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Request failures deliver null.
                helpAndSupportCommunicator.supportList(null);
                progressDialog.cancel();
            }
        }){
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }

        };

        // Add the request to the RequestQueue.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
        else {
            requestQueue.add(request);
        }
    }

    /**
     * Asks DeleteUserAccount to delete the given user. It reports the outcome through isDeleted:
     * the server's boolean and an empty message on a normal reply, or false with the server's
     * message, the JSON error text or an empty string otherwise.
     */
    public void deleteUserAccount(final int NewEnterpriseID, int NewVerticalId, int languageID, int NewUserID , final DeleteUserAccountCommunicator deleteUserAccountCommunicator){
        this.deleteUserAccountCommunicator = deleteUserAccountCommunicator;
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // Uses the base URL as stored, without V1 rewriting, and ends with the same empty-named
        // repeat of the user ID as the support call.
        String getEnterpriseSettingsUrl = serviceUrl + "DeleteUserAccount?clientId=" + NewEnterpriseID
                + "&verticalId=" + NewVerticalId
                + "&languageId=" + languageID
                + "&userId=" + NewUserID
                + "&=" + NewUserID;

        Log.i("Delete User Account URL",getEnterpriseSettingsUrl);

        // Request a string response from the provided URL.
        StringRequest request = new StringRequest(Request.Method.GET, getEnterpriseSettingsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.v("DeleteUserAccount", response);

                try {

                    JSONObject getDeleteUserAccountResult = new JSONObject(response);
                    try {

                        // A Message reply means the deletion was refused, and the message is
                        // passed along.
                        if (getDeleteUserAccountResult.has("Message")) {

                            String message = getDeleteUserAccountResult.getString("Message");

                            deleteUserAccountCommunicator.isDeleted(false,message);
                        }
                        else {

                            // DeleteUserAccountResult must be a boolean; anything else throws into
                            // the inner catch.
                            boolean isSuccess = getDeleteUserAccountResult.getBoolean("DeleteUserAccountResult");
                            deleteUserAccountCommunicator.isDeleted(isSuccess,"");
                        }

                    }catch (JSONException exception){
                        // A reply without either key reports false with the JSON error text.
                        deleteUserAccountCommunicator.isDeleted(false,exception.getMessage());
                    }

                }catch (Exception e){
                    // A body that is not JSON reports false with an empty message.
                    deleteUserAccountCommunicator.isDeleted(false,"");
                    progressDialog.cancel();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Request failures report false with an empty message.
                deleteUserAccountCommunicator.isDeleted(false, "");
                progressDialog.cancel();
            }
        }){
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }

        };

        // Add the request to the RequestQueue.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));
        // Offline, only a toast appears and isDeleted is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }
        else {
            requestQueue.add(request);
        }
    }

    /**
     * Callback set used by login, license, settings, menus, images, passwords, verticals and
     * translations. Each method calls only the entries that match its own result, so implementers
     * may leave the others empty.
     */
    public interface LoginWebServicesCommunicator{

        /**
         * Called by loginService and forgotPassword; (null, null) means no service URL or a failed
         * request.
         */
        void onLoggedIn(User user, List<Enterprise> enterpriseList);
        /**
         * Called once GetEnterpriseWithVerticalList has queried every enterprise.
         */
        void returnVerticalListEnterprise(List<Enterprise> enterpriseList);
        /**
         * Called by getAllTranslation with the page, total count and start index, or (null, 0, 0)
         * on failure.
         */
        void translationResponse(List<Translation> translationList, int recordCount, int pageIndex);
        /**
         * The six values are the vertical ID, the backup, BPM, geo-fencing and nested-object
         * flags, and the default list view.
         */
        void EnterpriseSettingsReturned(int businessVerticalsId, boolean backupImage, boolean enableBPM, boolean enableGeoFencing, boolean enableNestedObject, String DefaultView);

        /**
         * An empty message means the password change succeeded.
         */
        void returnPasswordChangeResult(String message);

        /**
         * Not called by any method here.
         */
        void clientDpReturned(Bitmap bitmap);

        /**
         * Called by LoadMenuList, with an empty list on parse failure.
         */
        void onDynamicMenuListsReturned(List<MenuList> MenuList);

        /**
         * Called by getImage and getUserImage; a null bitmap means failure or offline.
         */
        void onUserDpReturned(Bitmap bitmap);

        /**
         * Called by ValidateLicenseKey with exactly one non-empty argument, and by loginService
         * with a null path and the server's message.
         */
        void returnValidateKeyResult(String servicePath,String message);
    }

    /**
     * Fetches one page of mobile UI translations from GetTranslationsByType and passes the list,
     * record count and start index to translationResponse. Callers page by calling again with a
     * later startIndex.
     */
    public void getAllTranslation(int EnterpriseId, int verticalId, int languageId, int startIndex, int PageSize , int RecordCount, LoginWebServicesCommunicator webServicesCommunicator){
        this.communicator = webServicesCommunicator;
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // The UI type is always AMOB. For example client 5, vertical 3, language 1, startIndex 0,
        // PageSize 500 and RecordCount 0 request the first 500 entries.
        String translationURLString = serviceUrl+"GetTranslationsByType?" +
                "clientId="+EnterpriseId +
                "&verticalId="+verticalId +
                "&languageId="+languageId+
                "&ui_Type="+"AMOB"+
                "&startIndex="+startIndex+
                "&PageSize="+PageSize+
                "&RecordCount="+RecordCount

                ;

        // Request a string response from the provided URL.
        Log.i("Translation URL",translationURLString);


        // Captured as final so the listener can report which page this reply belongs to.
        final int startRecord = startIndex;

        StringRequest request = new StringRequest(Request.Method.GET, translationURLString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.v("Translation", response);

                try{


                    Gson gson = new GsonBuilder().create();
                    // Gson maps the whole body onto GetTranslationsByType, which carries both the
                    // list and the total record count.
                    GetTranslationsByType getTranslationsByType = gson.fromJson(response,GetTranslationsByType.class);

                    // The start index is passed as the page index, so the caller can compute the
                    // next start.
                    webServicesCommunicator.translationResponse(getTranslationsByType.getGetTranslationsByTypeResult(), getTranslationsByType.getRecordCount(), startRecord);

                    progressDialog.cancel();
                }catch (Exception e){
                    progressDialog.cancel();
                    // Any exception, including a null parsed object, reports an empty page as
                    // (null, 0, 0).
                    webServicesCommunicator.translationResponse(null,0,0);

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                // Request failures report (null, 0, 0) as well.
                webServicesCommunicator.translationResponse(null,0,0);
            }

        } ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // Add the request to the RequestQueue.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }

        else {
            requestQueue.add(request);
        }
    }

    /**
     * Attaches the vertical list to each enterprise by calling Getvertical once per enterprise on
     * a background thread. The requests run one after another, and the updated enterprises go back
     * to the communicator on the main thread.
     */
    public class GetEnterpriseWithVerticalList extends AsyncTask<List, Void, List> {

        /**
         * Prepared with a message in onPreExecute and cancelled in onPostExecute.
         */
        ProgressDialog verticalDialog;
        GetEnterpriseWithVerticalList(){
            verticalDialog = new ProgressDialog(context);
        }
        @Override
        protected List doInBackground(final List[] objects) {

            List<Enterprise> multipleEnterprise = new ArrayList<Enterprise>();

            // The same Enterprise objects are updated in place and returned, so the caller's list
            // also gains the verticals.
            final List<Enterprise> enterprises = objects[0];

            for (int i = 0; i < enterprises.size(); i++) {

                final Enterprise enterprise = enterprises.get(i);

                // Reads and may fill the shared serviceUrl from the background thread.
                if (serviceUrl.isEmpty()) {
                    serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
                }

                // For example enterprise 5 gives Getvertical?pEnterpriseId=5.
                String verticalListServiceUrl = serviceUrl+"Getvertical?pEnterpriseId="+enterprise.getEnterpriseId();

                // Request a string response from the provided URL.
                Log.i("Vertical URl",verticalListServiceUrl);


                // The future serves as both the success and the error listener, so get() returns
                // the body or throws ExecutionException for a Volley error.
                RequestFuture<String> future = RequestFuture.newFuture();
                StringRequest request = new StringRequest(Request.Method.GET, verticalListServiceUrl, future ,future) {

                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", preferences.getString("Token",""));
                        return headers;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }

                };

                // Queued on the shared queue, whose callbacks run on the main thread; this thread
                // waits on the future meanwhile.
                requestQueue.add(request);

                try {

                    List<Vertical> verticalList  = new ArrayList<Vertical>();
                    // Waits at most 30 seconds per enterprise, so three unreachable enterprises
                    // can hold the task for about 90 seconds.
                    String verticalResponse = future.get(30, TimeUnit.SECONDS);
                        JSONObject getVerticalList = new JSONObject(verticalResponse);

                        // Each GetVerticalResult entry maps Value to the vertical ID and
                        // Description to its label.
                        JSONArray getVerticalResult = getVerticalList.getJSONArray("GetVerticalResult");
                        for (int j = 0 ; j <getVerticalResult.length(); j++){

                            Vertical vertical = new Vertical();
                            JSONObject verticalObject = getVerticalResult.getJSONObject(j);
                            vertical.setId(verticalObject.getInt("Value"));
                            vertical.setDescription(verticalObject.getString("Description"));
                            verticalList.add(vertical);
                        }
                    Log.i("Vertical List", verticalList.toString());

                    // Set only when the whole list parsed. On a timeout or error the enterprise
                    // keeps its previous vertical list.
                    enterprise.setVerticalList(verticalList);

                } catch (InterruptedException | ExecutionException | TimeoutException | JSONException e) {

                }
                // Every enterprise is returned, with or without verticals, so the result has as
                // many entries as the input.
                multipleEnterprise.add(enterprise);
            }

            return multipleEnterprise;

                }




        /**
         * Runs on the main thread once every enterprise has been queried.
         */
        @Override
        protected void onPostExecute(List list) {

            if (verticalDialog != null)
                verticalDialog.cancel();

            // Reads the communicator field now, so the listener stored by the most recent call
            // receives the list.
            communicator.returnVerticalListEnterprise(list);
            super.onPostExecute(list);
        }

        /**
         * Sets the translated message, or the bundled one when no translation exists; the dialog
         * itself is not shown here.
         */
        @Override
        protected void onPreExecute() {

            String loadingMessage = BaseFunction.translateMessages(context, "msg_VerticalDetails");
            if (loadingMessage.equals(""))
                verticalDialog.setMessage(context.getResources().getString(R.string.msg_VerticalDetails));
            else
                verticalDialog.setMessage(loadingMessage);
            verticalDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


            super.onPreExecute();
        }
    }

    /**
     * Downloads static lookup types one by one on a background thread and replaces their local
     * rows. When the first page does not hold every record, it hands the rest to onLoopLookup. A
     * reference value stores the count of records each type holds.
     */
    public class DownloadLookup extends AsyncTask<List, Void, Void> {

        @Override
        protected Void doInBackground(List... lookUps) {

            // The list passed to execute, as integer lookup types.
            final List<Integer> lookupLis = lookUps[0];

            for (int k = 0 ; k <lookupLis.size(); k++ )  {

                    // Only lookups not yet stored locally are downloaded
                    if (inspectionSQLAdapter.getLookupValuesByLookUpID(lookupLis.get(k),"").size() == 0 ){
                        // Any failure inside this block skips only the current lookup type, except
                        // a missing stored ID, which ends the whole task.
                        try {

                            String filterCondition = "";
                            int lookupType = lookupLis.get(k);
                            // The task-status lookup is filtered with the condition "BO"; every
                            // other type sends an empty filter.
                            if (lookupType == LoginActivity.TASK_STATUS_LOOKUP)
                                filterCondition = "BO";
                            String lookupServiceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

                            // Stored IDs default to an empty string, so a missing one throws
                            // NumberFormatException and ends the task below.
                            int clientId = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.enterpriseID), ""));
                            int languageId = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.languageID), ""));
                            int verticalId = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.verticalID), ""));
                            int userId = Integer.parseInt(preferences.getString(context.getResources().getString(R.string.userID), ""));
                            int orderBy = 0;

                            // The task-type lookup sends -1 as parentId, and every other type
                            // sends 0. The same value is reused for the remaining pages.
                            if (lookupType == LoginActivity.TASK_TYPE_LOOKUP)
                            {
                                orderBy = -1;
                            }
                            // The first request asks for page 0 with the standard all-items page
                            // size and no known record count.
                            String lookupURL = lookupServiceUrl+"GetAllLookUpItems?clientId="+ clientId +"&languageId="+languageId+"&verticalId="+verticalId
                                    +"&userId="+userId+"&lookUpType="+ lookupType +"&parentId="+orderBy
                                    +"&filterCondition="+filterCondition+"&pageSize="+ PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE
                                    +"&pageIndex=0"
                                    +"&recordCount=0";
                            Log.i("Vertical URl",lookupURL);

                            // Blocking pattern as in the vertical task: the future is both
                            // listener and error listener.
                            RequestFuture<String> future = RequestFuture.newFuture();
                            StringRequest request = new StringRequest(Request.Method.GET, lookupURL, future ,future) {

                                @Override
                                public Map<String, String> getHeaders() {
                                    HashMap<String, String> headers = new HashMap<String, String>();
                                    headers.put("Authorization", preferences.getString("Token",""));
                                    return headers;
                                }

                                @Override
                                public String getBodyContentType() {
                                    return "application/json";
                                }

                            };

                            requestQueue.add(request);

                            List<Lookup> lookupList = new ArrayList<>();
                            // Waits up to 30 seconds for this lookup type.
                            String JsonResponse = future.get(30, TimeUnit.SECONDS);
                            JSONObject jsonObject = new JSONObject(JsonResponse);
                            JSONArray lookupArray = jsonObject.getJSONArray("GetAllLookUpItemsResult");


                            // recordCount is optional here, unlike in GetAllLookUpItems; 0 means
                            // the server sent no total.
                            int totalCount = 0;
                            if (jsonObject.has("recordCount")){
                                totalCount= jsonObject.getInt("recordCount");
                            }
                            for (int l =0; l<lookupArray.length(); l++){
                                Lookup lookup = new Lookup();
                                JSONObject lookupObject = lookupArray.getJSONObject(l);
                                // Every row is tagged with the requested type, not with a type
                                // taken from the reply.
                                lookup.setLookupId(lookupType);
                                lookup.setAttribute1(lookupObject.getString("Attribute1"));
                                lookup.setDescription(lookupObject.getString("Description"));
                                lookup.setSubDescription(lookupObject.getString("SubDescription"));

                                // Type is trimmed when present and left unset when it is the text
                                // null.
                                if (!lookupObject.getString("Type").equals("null"))
                                    lookup.setType(lookupObject.getString("Type").trim());

                                lookup.setValue(lookupObject.getInt("Value"));
                                // Null ParentId and SubId become 0, and a null IsDefault becomes
                                // false.
                                if (lookupObject.getString("ParentId").equals("null"))
                                    lookup.setParentId(0);
                                else
                                    lookup.setParentId(lookupObject.getLong("ParentId"));

                                if (lookupObject.getString("SubId").equals("null"))
                                    lookup.setSubId(0);
                                else
                                    lookup.setSubId(lookupObject.getLong("SubId"));

                                if (lookupObject.getString("IsDefault").equals("null"))
                                    lookup.setIsDefault(false);
                                else
                                    lookup.setIsDefault(lookupObject.getBoolean("IsDefault"));

                                // Lookup 133 entries are prefixed with the description of their parent in lookup 132
                                if (lookup.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS){
                                    // The group row must already be stored locally for the prefix
                                    // to apply; otherwise the description stays unprefixed.
                                    Lookup parentLookup = inspectionSQLAdapter.getLookupValueByLookUpID(LoginActivity.CORRECTIVE_ACTIONS_GROUP, lookup.getParentId());
                                    if (parentLookup != null && parentLookup.getDescription() != null && !parentLookup.getDescription().trim().equalsIgnoreCase("null") &&
                                            !parentLookup.getDescription().trim().isEmpty()){
                                        // For example a group described as Safety and an item
                                        // described as Replace guard give "Safety : Replace
                                        // guard".
                                        lookup.setDescription(parentLookup.getDescription() + " : " + lookup.getDescription());
                                    }
                                }

                                // Rows are added in the server's order.
                                lookupList.add(lookup);
                            }

                            // Old rows are deleted only when new ones arrived, so an empty reply
                            // keeps what was stored.
                            if (!lookupList.isEmpty()) {
                                inspectionSQLAdapter.deleteLookUpvalues(lookupType);
                                inspectionSQLAdapter.saveLookUpValuesBulk(lookupList);
                            }
                            // A known total that differs from this page's size starts paging at
                            // page 1. For example, with 100 rows per page and a total of 250,
                            // onLoopLookup(1, 100, …) fetches pages 1 and 2. Otherwise the count
                            // is recorded now.
                            if (totalCount > 0 && lookupList.size() != totalCount){
                                onLoopLookup(1, lookupList.size(), lookupType, orderBy, totalCount);
                            }else {
                                // Records the server total when known, else the number of rows
                                // received.
                                inspectionSQLAdapter.insertLookupReferenceValue("",lookupType,totalCount > 0 ? totalCount : lookupList.size());
                            }

                        } catch (InterruptedException | ExecutionException | TimeoutException | JSONException e) {

                        }catch (NumberFormatException f){
                            // Returns from the whole task, so the remaining lookup types are not
                            // downloaded.
                            return null;
                        }
                    }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            super.onPostExecute(result);
        }



        @Override
        protected void onPreExecute() {


            super.onPreExecute();
        }
    }

    /**
     * Fetches one page of a lookup type and appends its rows locally. It reports the running row
     * count and the server total through onLookupDownload, which onLoopLookup uses to decide
     * whether to fetch another page; count is not used. Failures report (0, 0).
     */
    public void GetAllLookUpItems(final int parentId, final int pageIndex, final int totalRecordCnt, final int lookupType, final long count, final LoginWebServiceLookupListener listener){
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        String filterCondition = "";
        // Same task-status filter as DownloadLookup, so every page uses the same filter.
        if (lookupType == LoginActivity.TASK_STATUS_LOOKUP)
            filterCondition = "BO";

        // Uses MainActivity's static IDs rather than the stored preferences that DownloadLookup
        // reads.
        String lookupURL = serviceUrl+"GetAllLookUpItems?clientId="+MainActivity.ENTERPRISE_ID+"&languageId="+MainActivity.LANGUAGE_ID+
                "&verticalId="+MainActivity.VERTICAL_ID+"&userId="+MainActivity.ACTIVE_USER_ID+"&lookUpType="+lookupType+"&parentId="+parentId
                +"&filterCondition="+filterCondition+"&pageSize="+ PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE+"&pageIndex="+pageIndex+"&recordCount=0";
        Log.i("GetAllLookUpItemsURL",lookupURL);

        StringRequest request = new StringRequest(Request.Method.GET, lookupURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("LookUp Response", response);

                try{
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray lookupArray = jsonObject.getJSONArray("GetAllLookUpItemsResult");

                    // recordCount is required here; a missing key throws into the catch and
                    // reports (0, 0).
                    int recordCount = jsonObject.getInt("recordCount");
                    List<Lookup> lookupList = new ArrayList<Lookup>();
                    for (int l =0; l<lookupArray.length(); l++){
                        Lookup lookup = new Lookup();
                        JSONObject lookupObject = lookupArray.getJSONObject(l);
                        lookup.setLookupId(lookupType);
                        lookup.setAttribute1(lookupObject.getString("Attribute1"));
                        lookup.setDescription(lookupObject.getString("Description"));
                        lookup.setSubDescription(lookupObject.getString("SubDescription"));
                        // Type is stored as received, without the trim or null check used for the
                        // first page.
                        lookup.setType(lookupObject.getString("Type"));
                        lookup.setValue(lookupObject.getInt("Value"));
                        if (lookupObject.getString("ParentId").equals("null"))
                            lookup.setParentId(0);
                        else
                            lookup.setParentId(lookupObject.getLong("ParentId"));

                        if (lookupObject.getString("SubId").equals("null"))
                            lookup.setSubId(0);
                        else
                            lookup.setSubId(lookupObject.getLong("SubId"));

                        if (lookupObject.getString("IsDefault").equals("null"))
                            lookup.setIsDefault(false);
                        else
                            lookup.setIsDefault(lookupObject.getBoolean("IsDefault"));

                        // The same parent-description prefix is applied as on the first page, so
                        // all pages format alike.
                        if (lookup.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS){
                            Lookup parentLookup = inspectionSQLAdapter.getLookupValueByLookUpID(LoginActivity.CORRECTIVE_ACTIONS_GROUP, lookup.getParentId());
                            if (parentLookup != null && parentLookup.getDescription() != null && !parentLookup.getDescription().trim().equalsIgnoreCase("null") &&
                                    !parentLookup.getDescription().trim().isEmpty()){
                                lookup.setDescription(parentLookup.getDescription() + " : " + lookup.getDescription());
                            }
                        }


                        lookupList.add(lookup);
                    }
                    // Appended without deleting, since DownloadLookup cleared the type before the
                    // first page.
                    inspectionSQLAdapter.saveLookUpValuesBulk(lookupList);

                    // Adds this page's length to the running total. For example, 100 stored so far
                    // plus a page of 100 reports 200 against a total of 250.
                    listener.onLookupDownload(totalRecordCnt + lookupArray.length(), recordCount);

                }catch (Exception e){
                    // Reporting (0, 0) makes onLoopLookup stop and record 0 for the type.
                    listener.onLookupDownload(0,0);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures report (0, 0) the same way.
                listener.onLookupDownload(0,0);
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_SHORT).show();
            }
        } ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // Add the request to the RequestQueue.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1f));
        // Offline, nothing is queued and the listener is not called, so the paging chain stops
        // without recording a count.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        }

        else {
            requestQueue.add(request);
        }

    }

    /**
     * Single-integer result used for task counts, registration status and upload results, with 0
     * reported on most failures.
     */
    public interface LoginWebServicesTaskCountCommunicator {
        void getTaskCount(int count);
    }

    /**
     * Success flag plus an optional server message from deleteUserAccount.
     */
    public interface DeleteUserAccountCommunicator {
        void isDeleted(boolean isDeleted,String Message);
    }

    /**
     * Results of getLatestVersion and validateAppVersion; both are always called with a non-null
     * argument or false.
     */
    public interface LoginWebServicesVersionCommunicator {
        void onGetNewVersion(VersionManagement versionManagement);
        void onVersionValidate(boolean isNewVersionAvailable);
    }

    /**
     * Receives the switchable users, or null on failure.
     */
    public interface LoginWebServiceChangeUser{
        void changeUserList(List<ChangeUser> result);
    }

    /**
     * onRetrieveUser carries profile or registration data, or null. onSuccessUser carries plain
     * success flags from the save and resend calls.
     */
    public interface LoginWebServiceUserListener{
        void onRetrieveUser(UserDetails result);
        void onSuccessUser(boolean result);
    }

    // Downloads the remaining lookup pages one after another until all records are stored
    private void onLoopLookup(final int pageIndex, final int totalLookupRecords, final int lookupType, final int parentId, final long recordCount) {

        // Fetches the page at pageIndex. If the running count is still below the server total, it
        // calls itself for the next page with the new count. Otherwise it records the total, or
        // the running count when the total is 0. For example, with a total of 250 and 100 rows per
        // page, the first call receives 200 and recurses; the second receives 250 and records 250.
        GetAllLookUpItems(parentId, pageIndex, totalLookupRecords, lookupType, recordCount, new LoginWebServiceLookupListener() {
            @Override
            public void onLookupDownload(int totalRecordCnt, int totalRecords) {
                if (totalRecordCnt < totalRecords){
                    onLoopLookup(pageIndex + 1, totalRecordCnt, lookupType, parentId, totalRecords);
                }else {
                    inspectionSQLAdapter.insertLookupReferenceValue("",lookupType,totalRecords > 0 ? totalRecords : totalRecordCnt);
                }
            }
        });
    }

    /**
     * Receives the rows stored so far for a type and the server total.
     */
    public interface LoginWebServiceLookupListener{
        void onLookupDownload(int totalRecordCnt, int totalRecords);
    }

    /**
     * onSignatureRetrieved is used by getDefaultSignature, onSignatureSaved by
     * saveDefaultSignature, and onError by both.
     */
    public interface SaveSignatureListener {
        void onSignatureSaved(String signature);
        void onSignatureRetrieved(String signature);
        void onError(String message);
    }

    /**
     * Receives the support entries, or null on failure.
     */
    public interface HelpAndSupportCommunicator{
        void supportList(List<HelpAndSupportModel> result);
    }

    /**
     * Receives the parsed license details, or null when there are none or the call fails.
     */
    public interface LicenseDetailsListener {
        void licenseDetails(LicenseDetails licenseDetails);
    }
}
