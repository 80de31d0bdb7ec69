/*
 * Runs a task synchronously; ReportTask.run already logs its exceptions.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Runs a reporter's task on the calling thread.
 */
final class TaskRunner {

    private TaskRunner() {
    }

    static void runTask(ReportTask task) {
        task.run();
    }
}
