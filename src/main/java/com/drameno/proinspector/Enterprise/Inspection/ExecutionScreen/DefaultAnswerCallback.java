/*
 * Reacts to the result of applying default answers. On success it schedules a
 * DefaultAnswerRefreshRunnable, which later reads this object's activity and save fields.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.os.Handler;

class DefaultAnswerCallback implements DefaultAnswerSelection.DefaultAnswerCommunicator{
    final ExecutionScreenActivity activity;
    final boolean save;

    public DefaultAnswerCallback( final ExecutionScreenActivity activity, final boolean save )
    {
        this.activity = activity;
        this.save = save;
    }

    @Override
    public void onDefaultAnswerApplied( boolean status )
    {
        if ( status )
        {
            // A Handler built with no arguments is bound to the calling thread's Looper, so the
            // refresh runs on that thread after 100 ms.
            Handler handler = new Handler();
            handler.postDelayed( new DefaultAnswerRefreshRunnable(this), 100 );
        }
    }
}
