/*
 * Drives a paged checklist configuration download. Each onCheckListCount call reports i entries
 * loaded against a total of j. While i is below j, it advances the service's progress dialog by
 * val$version and asks triggerLoopChecklist for the next page, passing the retry count k. Once all
 * entries are loaded, it replaces the checklist's stored items with val$configurations. It then
 * either reloads formula details through onLoopFormulaList with an InspectionWebServices$26$1
 * callback, or posts InspectionWebServices$26$2 to finish when getChecklistConfigurationForFormula
 * finds nothing. Its other callbacks are empty.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.os.Handler;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

class InspectionWebServices$26
    implements InspectionWebServices.InspectionCheckListCommunicator
{

    public final InspectionWebServices this$0;
    public final InspectionWebServices.InspectionWebServiceCommunicator val$communicator;
    public final String val$checklistId;
    public final List val$configurations;
    public final ProgressDialog val$progressDialog2;
    public final String val$referenceKey;
    public final String val$referenceKeyValue;
    public final String val$sourceKey;
    public final int val$version;

    public InspectionWebServices$26(InspectionWebServices inspectionwebservices, int version, String referenceKey, String checklistId, String sourceKey, 
            String referenceKeyValue, ProgressDialog progressdialog, InspectionWebServices.InspectionWebServiceCommunicator inspectionwebservicecommunicator, List configurations)
    {
        this$0 = inspectionwebservices;
        val$version = version;
        val$referenceKey = referenceKey;
        val$checklistId = checklistId;
        val$sourceKey = sourceKey;
        val$referenceKeyValue = referenceKeyValue;
        val$progressDialog2 = progressdialog;
        val$communicator = inspectionwebservicecommunicator;
        val$configurations = configurations;
    }

    @Override
    public void onCheckListCount(List<Levels> list, List<ChecklistConfiguration> list1, int i, int j, int k)
    {
        int l;
        // this$0.progressDialog2 is null-checked here but used directly by setMax below, so it
        // must be set before this callback runs.
        if(this$0.progressDialog2 != null)
            this$0.progressDialog2.setIndeterminate(false);
        StringHelper.logWithValue(j, "onCreateCheckClientRequest:", "InspectionWebServices");
        // The guard keeps both divisions nonzero. With j = 250 and val$version = 50, j /
        // val$version is 5 and l is 20; with j below val$version, the integer quotient would be 0.
        if(j != 0 && val$version != 0 && j >= val$version) {
            l = 100 / (j / val$version);
        }
        // The bar's maximum is the total record count. Increments of val$version happen only while
        // pages remain, and setProgress(j) below fills the bar when loading ends.
        this$0.progressDialog2.setMax(j);
        if(i < j) {
            this$0.progressDialog2.incrementProgressBy(val$version);
            // The next page request carries list1, the configurations collected so far, the retry
            // count k, and val$progressDialog2, the dialog captured by the constructor.
            InspectionWebServices.triggerLoopChecklist(this$0, val$version, k, val$referenceKey, val$checklistId, val$sourceKey, val$referenceKeyValue, list1, val$progressDialog2, val$communicator);
            return;
        }
        if(this$0.progressDialog2 != null)
            this$0.progressDialog2.setProgress(j);
        // Existing items for this checklist are deleted before the fresh list is saved.
        this$0.inspectionSqlAdapter.deleteChecklistConfigListItem(val$checklistId);
        // When the save reports 0 or less, nothing further runs: no dialog is cancelled and
        // val$communicator is not called.
        if(this$0.inspectionSqlAdapter.saveChecklistConfiguration(val$configurations) > 0L)
        {
            if(this$0.inspectionSqlAdapter.getChecklistConfigurationForFormula(Integer.parseInt(val$checklistId)).size() > 0)
            {
                this$0.inspectionSqlAdapter.deleteFormulaDetails(Integer.parseInt(val$checklistId));
                // Formula loading starts at 0 with PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE,
                // the checklist id, the total j and an empty FormulaHeader list. Its callback
                // keeps list and i for the final report.
                this$0.onLoopFormulaList(PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, Integer.parseInt(val$checklistId), j, new ArrayList<FormulaHeader>(), this$0.progressDialog2, new InspectionWebServices$26$1(this, list, i));
                return;
            } else
            {
                // new Handler() needs a Looper on this thread; the finishing step runs 100 ms
                // later on that thread's queue.
                Handler handler = new Handler();
                (handler).postDelayed(new InspectionWebServices$26$2(this, j, list, i), 100L);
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
