/*
 * Wraps a reporter's work as a Runnable whose final run logs any Exception from execute; Errors
 * still propagate.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A reporter's piece of work; a failure is logged.
 */
abstract class ReportTask implements Runnable {

    abstract void execute() throws Exception;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            Logger.error("ReportTask", "task failed", e);
        }
    }
}
