package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

/**
 * Response of the distance request queued by ExecutionScreenActivity$2; the parsing and the
 * view-mode switch are those of DistanceResponseListener.
 */
class ExecutionScreenActivity$2$1 extends DistanceResponseListener {

    public ExecutionScreenActivity$2$1(ExecutionScreenActivity$2 executionScreenActivity$2) {
        super(executionScreenActivity$2);
    }
}
