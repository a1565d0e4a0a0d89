/*
 * Posts runnables to the queue of the thread that created it, which needs a Looper.
 */
package com.drameno.proinspector.JavaScriptExecuter;

import android.os.Handler;

public class HandlerWrapper implements HandlerWrapperInterface {

    private final Handler mHandler = new Handler();

    @Override
    public void post(Runnable func) {
        mHandler.post(func);
    }
}
