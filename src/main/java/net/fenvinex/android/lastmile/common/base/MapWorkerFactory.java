/*
 * WorkManager worker factory that picks a creator from a class-keyed map and hands construction to
 * it. createWorker walks the entries in the map's iteration order and uses the first key that is
 * the named class or a subclass of it.
 */
package net.fenvinex.android.lastmile.common.base;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

public final class MapWorkerFactory extends WorkerFactory {
    private final Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>> workerProviders;

    public MapWorkerFactory(Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>> workerFactoryMap) {
        this.workerProviders = workerFactoryMap;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        try {
            Iterator<Map.Entry<Class<? extends ListenableWorker>, Provider<WorkerCreator>>> it = workerProviders.entrySet().iterator();
            Map.Entry<Class<? extends ListenableWorker>, Provider<WorkerCreator>> entry;

            // Class.forName runs in the loop condition, so the name is resolved after each entry
            // is fetched and never resolved for an empty map. Example: naming ListenableWorker
            // matches the first entry, because every key extends it.
            do {
                if (!it.hasNext()) {
                    entry = null;
                    break;
                }
                entry = it.next();
            } while (!Class.forName(workerClassName).isAssignableFrom(entry.getKey()));

            if (entry != null) {
                Provider<WorkerCreator> provider = entry.getValue();
                if (provider != null) {
                    WorkerCreator factory = provider.get();
                    return factory.createWorker(appContext, workerParameters);
                }
            }

            // Reached when no key matches or the matched provider is null.
            throw new IllegalArgumentException("unknown worker class name: " + workerClassName);

        } catch (Throwable t) {
            // This lets the IllegalArgumentException above, a ClassNotFoundException for an
            // unknown name and any failure inside the creator all leave unwrapped.
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and unchecked, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
