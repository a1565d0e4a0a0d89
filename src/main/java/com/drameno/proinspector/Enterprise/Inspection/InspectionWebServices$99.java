package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.PageSizeConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the paged checklist download of onLoopChecklistOffline. Each page from $103 is added to
 * the collected configurations; once all records are in (or a page comes back empty), they are
 * saved, formulas are fetched if needed, and val$communicator gets the result.
 */
class InspectionWebServices$99
    implements InspectionWebServices.InspectionCheckListCommunicator
{

    public final InspectionWebServices this$0;
    public final int val$pageSize;
    public final String val$projectId;
    public final String val$checklistId;
    public final String val$referenceKey;
    public final String val$message;
    public final ProgressDialog val$dialog;
    public final boolean val$alreadySaved;
    public final InspectionWebServices.InspectionWebServiceCommunicator val$communicator;
    public final List<ChecklistConfiguration> configurations = new ArrayList<ChecklistConfiguration>();

    public InspectionWebServices$99(InspectionWebServices inspectionwebservices, int pageSize, String projectId, String checklistId, String referenceKey, String message,
            ProgressDialog progressdialog, boolean flag, InspectionWebServices.InspectionWebServiceCommunicator inspectionwebservicecommunicator)
    {
        this$0 = inspectionwebservices;
        val$pageSize = pageSize;
        val$projectId = projectId;
        val$checklistId = checklistId;
        val$referenceKey = referenceKey;
        val$message = message;
        val$dialog = progressdialog;
        val$alreadySaved = flag;
        val$communicator = inspectionwebservicecommunicator;
    }

    /**
     * list is null when there was no network; list1 holds the configurations of the page that
     * came back, j is the server's recordCount and k the index of that page.
     */
    @Override
    public void onCheckListCount(List<Levels> list, List<ChecklistConfiguration> list1, int i, int j, int k)
    {
        if(list == null) {
            val$communicator.onChecklistConfigurationListReturned(null, 0, 0);
            return;
        }
        configurations.addAll(list1);
        // The next page is requested while pages keep bringing rows and fewer than recordCount
        // are collected.
        if(!list1.isEmpty() && configurations.size() < j) {
            this$0.getCheckListRequestOffline(val$pageSize, k + 1, val$projectId, val$checklistId, val$referenceKey, val$message, val$dialog, val$communicator, this);
            return;
        }
        if(configurations.isEmpty()) {
            val$communicator.onChecklistConfigurationListReturned(list, 0, 0);
            return;
        }
        int count = configurations.size();
        this$0.inspectionSqlAdapter.deleteChecklistConfigListItem(val$checklistId);
        // A save returning 0 ends here with no callback, as in $26.
        if(this$0.inspectionSqlAdapter.saveChecklistConfiguration(configurations) > 0L)
        {
            int checklistId = Integer.parseInt(val$checklistId);
            if(this$0.inspectionSqlAdapter.getChecklistConfigurationForFormula(checklistId).size() > 0)
            {
                this$0.inspectionSqlAdapter.deleteFormulaDetails(checklistId);
                this$0.onLoopFormulaList(PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, checklistId, count, new ArrayList<FormulaHeader>(), val$dialog, new InspectionWebServices$99$1(this, list, count));
            } else
            {
                if(!val$alreadySaved)
                    this$0.inspectionSqlAdapter.insertChecklistReferenceValue(val$referenceKey, checklistId, count);
                val$communicator.onChecklistConfigurationListReturned(list, count, count);
            }
        }
    }

    @Override
    public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> list, int i)
    {
    }

    @Override
    public void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> list, int i, int j)
    {
    }

    @Override
    public void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> list, int i, int j)
    {
    }

    @Override
    public void onGetChecklistSyncValueReturned(String s)
    {
    }
}
