/*
 * Handles one page of the checklist configuration response during a paged download. It parses the
 * JSON and reads recordCount. When the result array has entries, it starts loading them from index
 * 0 with an InspectionWebServices$27$1 collector, which appends to val$configurations and finally
 * reports to val$callback. A JSON null result instead reports zero loaded against recordCount with
 * empty lists, closes the dialogs and shows a not-configured message.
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

class InspectionWebServices$27
    implements Response.Listener<String>
{

    public final InspectionWebServices this$0;
    public final InspectionWebServices.InspectionCheckListCommunicator val$callback;
    public final List val$configurations;
    public final ProgressDialog val$progressDialog2;
    public final String val$referenceKey;

    public InspectionWebServices$27(InspectionWebServices inspectionwebservices, String referenceKey, List configurations, InspectionWebServices.InspectionCheckListCommunicator inspectioncheklistcommunicator, 
            ProgressDialog progressdialog)
    {
        this$0 = inspectionwebservices;
        val$referenceKey = referenceKey;
        val$configurations = configurations;
        val$callback = inspectioncheklistcommunicator;
        val$progressDialog2 = progressdialog;
    }

    @Override
    public void onResponse(String s)
    {
        Log.i("CheckList Response", s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            int k1 = jsonobject.getInt("recordCount");
            // JSONObject.NULL.equals(null) is true, so this detects a JSON null; a missing key
            // throws and goes to the catch.
            if(!jsonobject.get("GetChecklistConfigurationResult").equals(null)) {

                JSONArray jsonarray = jsonobject.getJSONArray("GetChecklistConfigurationResult");
                // An empty array neither starts loading nor calls val$callback.
                if(jsonarray.length() > 0)
                    InspectionWebServices.loadChecklistConfiguration(this$0, jsonarray, Integer.parseInt(val$referenceKey), 0, new InspectionWebServices$27$1(this, jsonarray, k1));
            }
            else
            {
                String a1 = BaseFunction.translateMessages(this$0.context, "msg_ChecklistNotConfigured");
                if(a1.equals(""))
                    a1 = this$0.context.getResources().getString(R.string.msg_ChecklistNotConfigured);
                // Zero loaded is reported against the server's recordCount, with the current
                // retryCount, before any dialog is closed.
                val$callback.onCheckListCount(new ArrayList<>(), new ArrayList<>(), 0, k1, this$0.retryCount);
                // Two dialogs are closed: the service's progressDialog2 field and the one passed
                // to the constructor. Each is checked for null and for showing first.
                if(this$0.progressDialog2 != null && this$0.progressDialog2.isShowing())
                    this$0.progressDialog2.cancel();
                if(val$progressDialog2 != null && val$progressDialog2.isShowing())
                    val$progressDialog2.cancel();
                Toast.makeText(this$0.context, a1, Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception exception)
        {
            // On failure only the captured dialog is dismissed, and val$callback is not called.
            if(val$progressDialog2 != null && val$progressDialog2.isShowing())
                val$progressDialog2.dismiss();
            Toast.makeText(this$0.context, com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.MessageUtils.buildMessage(this$0.context, R.string.contactAdminstrator, new StringBuilder(), "   ", exception), Toast.LENGTH_LONG).show();
        }
    }
}
