/*
 * Reading a page works as a chain rather than a loop. loadChecklistConfiguration is called for row
 * 0, and its callback either asks for the next row with the same communicator or, at the last row,
 * reports the page. Levels are not read here, so each report carries a new empty Levels list.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import com.android.volley.Response;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley listener for one page of getCheckListRequestOffline. The page's configurations are loaded
 * one at a time and then reported through onCheckListCount with the server's recordCount and the
 * page index. A page that cannot be read is reported as an empty page.
 */
class InspectionWebServices$103
    implements Response.Listener<String>
{

    public final InspectionWebServices this$0;
    public final String val$checklistId;
    public final InspectionWebServices.InspectionCheckListCommunicator val$callback;

    public InspectionWebServices$103(InspectionWebServices inspectionwebservices, String checklistId, InspectionWebServices.InspectionCheckListCommunicator inspectionchecklistcommunicator)
    {
        this$0 = inspectionwebservices;
        val$checklistId = checklistId;
        val$callback = inspectionchecklistcommunicator;
    }

    @Override
    public void onResponse(String s)
    {
        Log.i("CheckList Response", s);
        final List<ChecklistConfiguration> page = new ArrayList<ChecklistConfiguration>();
        // retryCount is read once, when the response arrives, so later changes to it during the
        // chain do not alter the reported page index.
        final int pageIndex = this$0.retryCount;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            final int recordCount = jsonobject.getInt("recordCount");
            // An explicit JSON null result, like an empty array, falls through to an empty page
            // that still carries the server's recordCount.
            if(!jsonobject.get("GetChecklistConfigurationResult").equals(null)) {
                final JSONArray jsonarray = jsonobject.getJSONArray("GetChecklistConfigurationResult");
                if(jsonarray.length() > 0) {
                    InspectionWebServices.loadChecklistConfiguration(this$0, jsonarray, Integer.parseInt(val$checklistId), 0, new InspectionWebServices.ChecklistConfigCommunicator() {
                        @Override
                        public void onReturnChecklistConfig(ChecklistConfiguration checklistconfiguration, int i, InspectionWebServices.ChecklistConfigCommunicator checklistconfigcommunicator) {
                            // Null configurations are skipped, so the count passed on is
                            // page.size() rather than the row count: 5 rows with one null report
                            // 4.
                            if(checklistconfiguration != null)
                                page.add(checklistconfiguration);
                            if(jsonarray.length() - 1 == i)
                                val$callback.onCheckListCount(new ArrayList<Levels>(), page, page.size(), recordCount, pageIndex);
                            else
                                InspectionWebServices.loadChecklistConfiguration(this$0, jsonarray, Integer.parseInt(val$checklistId), i + 1, checklistconfigcommunicator);
                        }
                    });
                    // Returning here skips the empty-page report below, because the report comes
                    // later from the end of the chain.
                    return;
                }
            }
            val$callback.onCheckListCount(new ArrayList<Levels>(), page, 0, recordCount, pageIndex);
        }
        catch(Exception exception)
        {
            // A missing recordCount, unreadable JSON or a checklistId that Integer.parseInt
            // rejects all end here, with both counts reported as 0.
            val$callback.onCheckListCount(new ArrayList<Levels>(), page, 0, 0, pageIndex);
        }
    }
}
