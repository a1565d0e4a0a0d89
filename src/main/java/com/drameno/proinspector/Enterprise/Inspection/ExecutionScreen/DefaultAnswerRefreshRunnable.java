/*
 * Runs the delayed refresh after default answers are applied. It rebuilds the adapter from
 * getConfigurationList1, refreshes the execution view and recomputes progress, then triggers a
 * save with the callback's save flag.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

class DefaultAnswerRefreshRunnable implements Runnable{
    private final DefaultAnswerCallback callback;

    public DefaultAnswerRefreshRunnable( DefaultAnswerCallback callback )
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.activity.triggerSetAdapter( callback.activity, callback.activity.getConfigurationList1( callback.activity ), true );
        callback.activity.refreshExecutionView( callback.activity );
        callback.activity.getExecutionProgress();
        callback.activity.triggerSaveExecution( callback.activity, callback.save );
    }
}
