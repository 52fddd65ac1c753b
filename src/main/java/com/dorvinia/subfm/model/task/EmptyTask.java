/*
 * Wraps an upload task in a Runnable whose run does nothing when executed.
 */
package com.dorvinia.subfm.model.task;

import com.dorvinia.subfm.model.UploadTask;

public final class EmptyTask implements Runnable {
    final UploadTask task;

    public EmptyTask(UploadTask ut) {
        task = ut;
    }
 @Override
 public final void run() {

 }

}
