/*
 * Handles the server's string reply to a checklist configuration request. It parses the JSON and
 * reads recordCount. When the result array has entries, it starts loading them from position 0
 * through InspectionWebServices.loadChecklistConfiguration with an InspectionWebServices$18$1
 * callback, which can reach the captured fields through this. Otherwise it reports an empty list
 * to val$onCheckListCommunication. val$progressDialog2 is dismissed on each path that finishes
 * here instead of going on to load entries.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class InspectionWebServices$18
    implements Response.Listener<String>
{

    public final InspectionWebServices this$0;
    public final int val$index;
    public final List val$newConfig;
    public final InspectionWebServices.InspectionCheckListCommunicator val$onCheckListCommunication;
    public final ProgressDialog val$progressDialog2;

    public InspectionWebServices$18(InspectionWebServices inspectionwebservices, int index, List newConfig, InspectionWebServices.InspectionCheckListCommunicator inspectioncheclistcommunication, 
            ProgressDialog progressdialog)
    {
        this$0 = inspectionwebservices;
        val$index = index;
        val$newConfig = newConfig;
        val$onCheckListCommunication = inspectioncheclistcommunication;
        val$progressDialog2 = progressdialog;
    }

    @Override
    public void onResponse(String s)
    {
        Log.i("CheckList Response", s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // getInt throws when recordCount is missing or not a number, which sends control to
            // the catch below.
            int k1 = jsonobject.getInt("recordCount");
            // org.json stores a JSON null as JSONObject.NULL, whose equals(null) is true, so this
            // branch runs only when the key holds a real value; a missing key makes get throw
            // instead.
            if(!jsonobject.get("GetChecklistConfigurationResult").equals(null)) {

                JSONArray jsonarray = jsonobject.getJSONArray("GetChecklistConfigurationResult");
                // An empty array starts no loading and reports an empty list straight away.
                if(jsonarray.length() > 0)
                    InspectionWebServices.loadChecklistConfiguration(this$0, jsonarray, val$index, 0, new InspectionWebServices$18$1(this, jsonarray, k1));
                else
                {
                    if(val$progressDialog2 != null && val$progressDialog2.isShowing())
                        val$progressDialog2.dismiss();
                    // The caller gets the empty list together with the record count and the
                    // service's current retryCount.
                    val$onCheckListCommunication.onDownloadedChecklistConfigurationReturned(new ArrayList<>(), k1, this$0.retryCount);
                }
            }
            else
            {
                // A translated message is tried first; when it comes back empty, the bundled
                // string resource is used.
                String s1 = BaseFunction.translateMessages(this$0.context, "msg_ChecklistNotConfigured");
                if(s1.equals(""))
                    s1 = this$0.context.getResources().getString(R.string.msg_ChecklistNotConfigured);
                if(val$progressDialog2 != null && val$progressDialog2.isShowing())
                    val$progressDialog2.dismiss();
                // The empty result is delivered before the not-configured toast is shown.
                val$onCheckListCommunication.onDownloadedChecklistConfigurationReturned(new ArrayList<>(), k1, this$0.retryCount);
                Toast.makeText(this$0.context, s1, Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception exception)
        {
            if(val$progressDialog2 != null && val$progressDialog2.isShowing())
                val$progressDialog2.dismiss();
            // On any parse or lookup failure the dialog is dismissed and a contact-administrator
            // toast is built with the exception; val$onCheckListCommunication is not called on
            // this path.
            Toast.makeText(this$0.context, com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.MessageUtils.buildMessage(this$0.context, R.string.contactAdminstrator, new StringBuilder(), "   ", exception), Toast.LENGTH_LONG).show();
        }
    }
}
