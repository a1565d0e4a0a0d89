/*
 * Abstracts queuing a Runnable for later execution on a message queue.
 */
package com.drameno.proinspector.JavaScriptExecuter;

public interface HandlerWrapperInterface {
    void post(Runnable runnable);
}
