/*
 * Communicator whose only active callback, onChecklistConfigurationListReturned, schedules
 * InspectionWebServices$99$1$1 100 ms later with the reported count. It carries the configurations
 * list and size that this step forwards to the outer communicator of InspectionWebServices$99.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Handler;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Formula.FormulaHeader;

import java.util.List;

class InspectionWebServices$99$1
    implements InspectionWebServices.InspectionCheckListCommunicator
{

    public final InspectionWebServices$99 this$1;
    public final List val$configurations;
    public final int val$listSize;

    public InspectionWebServices$99$1(InspectionWebServices$99 inspectionwebservices99, List configurations, int listSize)
    {
        this$1 = inspectionwebservices99;
        val$configurations = configurations;
        val$listSize = listSize;
    }

    @Override
    public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> list, int i)
    {
        // new Handler() uses the current thread's Looper and throws if there is none; the delayed
        // post runs on that thread.
        Handler handler = new Handler();
        (handler).postDelayed(new InspectionWebServices$99$1$1(this, i), 100L);
    }

    /**
     * The other callbacks are empty, so calls to them have no effect.
     */
    @Override
    public void onCheckListCount(List<Levels> list, List<ChecklistConfiguration> list1, int i, int j, int k)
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
