/*
 * Builds a ListenableWorker from a context and WorkerParameters; MapWorkerFactory obtains one per
 * matched class and hands construction to it.
 */
package net.fenvinex.android.lastmile.common.base;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerCreator {

    ListenableWorker createWorker(Context context, WorkerParameters params);
}
