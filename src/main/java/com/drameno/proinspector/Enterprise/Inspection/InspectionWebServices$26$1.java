/*
 * Communicator handed to onLoopFormulaList by InspectionWebServices$26. It keeps the configuration
 * list and the loaded count from the checklist step. When the formula step reports its count, it
 * schedules InspectionWebServices$26$1$1 100 ms later to cancel the dialog, save the reference
 * value and report to the outer communicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Handler;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Formula.FormulaHeader;

import java.util.List;

class InspectionWebServices$26$1
    implements InspectionWebServices.InspectionCheckListCommunicator
{

    public final InspectionWebServices$26 this$1;
    public final List val$configListQuestions;
    public final int val$listSize;

    public InspectionWebServices$26$1(InspectionWebServices$26 inspectionwebservices26, List configListQuestions, int listSize)
    {
        this$1 = inspectionwebservices26;
        val$configListQuestions = configListQuestions;
        val$listSize = listSize;
    }

    @Override
    public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> list, int i)
    {
        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so this callback must arrive on a Looper thread; the posted step runs on that same
        // thread.
        Handler handler = new Handler();
        (handler).postDelayed(new InspectionWebServices$26$1$1(this, i), 100L);
    }

    /**
     * The remaining callbacks are empty, so calls to them have no effect.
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
