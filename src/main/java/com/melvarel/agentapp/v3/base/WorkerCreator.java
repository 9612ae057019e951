/*
 * Contract for building a WorkManager ListenableWorker from a Context and the worker's
 * WorkerParameters.
 */
package com.melvarel.agentapp.v3.base;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerCreator {
    ListenableWorker create(Context context, WorkerParameters params);
}
