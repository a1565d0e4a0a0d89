/*
 * Uses the same element-by-element chaining as the download handler, but collects into the list
 * given to the constructor and works for ChecklistResponseListener. After the last element the
 * whole list is saved through inspectionSqlAdapter. The expected recordCount is then compared with
 * the count read back from the database for the listener's checklist id, not with the list size.
 * The outcome goes to onCheckListCount.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class ChecklistConfigResponseHandler implements InspectionWebServices.ChecklistConfigCommunicator {

    final ChecklistResponseListener outer;
    final List configurations;
    final JSONArray configArray;
    final int recordCount;

    ChecklistConfigResponseHandler(ChecklistResponseListener outer, List configurations, JSONArray configArray, int recordCount) {
        this.outer = outer;
        this.configurations = configurations;
        this.configArray = configArray;
        this.recordCount = recordCount;
    }

    @Override
    public void onReturnChecklistConfig(ChecklistConfiguration configuration, int index, InspectionWebServices.ChecklistConfigCommunicator communicator) {
        if(configuration != null){
            configurations.add(configuration);
        }
        if(configArray.length()-1 == index){
            InspectionWebServices services = outer.services;
            services.inspectionSqlAdapter.saveChecklistConfiguration(configurations);
            // Nothing is added to this list; onCheckListCount receives it empty.
            ArrayList<Levels> level = new ArrayList<>();
            // checklistId is held as a String, so Long.parseLong throws NumberFormatException if
            // it is not numeric.
            int checklistCount = (int) services.inspectionSqlAdapter.checklistConfigurationcount(Long.parseLong(outer.checklistId));
            // For example, recordCount 10 with 8 rows stored for the checklist adds one to
            // retryCount.
            if(recordCount > checklistCount){
                services.retryCount +=1;
            }
            outer.communicator.onCheckListCount(level, configurations,checklistCount,recordCount, services.retryCount );
        }else {
            // For the next request the checklist id is parsed as an int, so it must also fit the
            // int range.
            InspectionWebServices.triggerChecklistConfig(outer.services, configArray, Integer.parseInt(outer.checklistId),index+1, communicator);
        }
    }
}
