package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

/**
 * Error of the distance request queued by ExecutionScreenActivity$2: only logged, as in
 * DistanceErrorListener.
 */
class ExecutionScreenActivity$2$2 extends DistanceErrorListener {

    public ExecutionScreenActivity$2$2() {
    }
}
