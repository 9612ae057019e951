/*
 * Brings this device's Firebase topic subscriptions into line with a topic set handed to enqueue.
 * enqueue stores the set as JSON in the work input and schedules one unique, network-bound request
 * that replaces any earlier one. createWork diffs that set against the set remembered in
 * SharedPreferences. It then unsubscribes from stale topics and subscribes to new ones in
 * parallel, and rewrites the remembered set on the main thread only after every call succeeds. Any
 * failure returns retry, and the next run recomputes the diff from scratch.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.base.WorkerCreator

/**
 * Firebase topic subscription worker
 * This worker will make sure to synchronize topic subscription state with stored state.
 */
class TopicSubscriptionWorker(context: Context, params: WorkerParameters) :
    RobustRxWorker(context, params, TAG) {

    class WorkerFactory: WorkerCreator {
        override fun createWorker(context: Context, parameters: WorkerParameters): ListenableWorker {
            return TopicSubscriptionWorker(context, parameters)
        }
    }

    private val preferences: SharedPreferences by lazy { context.getSharedPreferences(TAG, Context.MODE_PRIVATE) }

    /**
     * A missing key reads as an empty set, so a first run treats every requested topic as new.
     */
    private fun loadTopics(): Set<String> = preferences.getStringSet(KEY_TOPIC, null) ?: setOf()

    private fun saveTopics(topics: Set<String>) {
        with(preferences.edit()) {
            // Stores no empty set; removing the key reads back the same through loadTopics.
            if (topics.isEmpty()) {
                remove(KEY_TOPIC)
            } else {
                putStringSet(KEY_TOPIC, topics)
            }
            apply()
        }
    }

    /**
     * Wrap Firebase Task into Rx Completable.
     */
    private fun <T> Task<T>.toCompletable() = Completable.create { source ->
        addOnCanceledListener { if (!source.isDisposed) source.tryOnError(Exception("Operation canceled")) }
        // A cancelled task also completes unsuccessfully, so both listeners may fire; tryOnError
        // makes the second signal a no-op instead of throwing.
        addOnCompleteListener {
            if (source.isDisposed) return@addOnCompleteListener
            if (it.isSuccessful) {
                source.onComplete()
            } else {
                source.tryOnError(it.exception ?: Exception("undefined exception"))
            }
        }
    }

    private fun List<Single<String>>.zipTopicResults(): Single<List<String>> {
        // Zipping no sources would emit no list, so an empty side yields an empty list directly;
        // filterIsInstance turns the untyped zip array back into strings.
        return if (this.isEmpty()) Single.just(listOf()) else Single.zip(this) { it.filterIsInstance<String>() }
    }

    override fun createWork(): Single<Result> =
        Single.defer {
            val client = FirebaseMessaging.getInstance()
            val data = inputData.getString(KEY_TOPICS)
            // Missing or null JSON means an empty target, so every remembered topic gets
            // unsubscribed.
            val remoteTopics = data?.let { topicsAdapter.fromJson(it) }?.toSet() ?: emptySet()
            val localTopics = loadTopics()

            // Example: remembered {a, b} and requested {b, c} give unsubscribe {a} and subscribe
            // {c}; b is left untouched.
            val unsubscribeTasks = localTopics.subtract(remoteTopics)
            val subscribeTasks = remoteTopics.subtract(localTopics)

            val unsubscribeResults = unsubscribeTasks.map { topic ->
                val task = client.unsubscribeFromTopic(topic)
                task.toCompletable().toSingleDefault(topic)
            }.zipTopicResults()

            val subscribeResults = subscribeTasks.map { topic ->
                val task = client.subscribeToTopic(topic)
                task.toCompletable().toSingleDefault(topic)
            }.zipTopicResults()

            // Both groups run concurrently; one failed topic fails the whole zip, so nothing is
            // recorded for that run.
            Single.zip(unsubscribeResults, subscribeResults) { unsubscribed, subscribed ->
                unsubscribed to subscribed
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { (unsubscribed, subscribed) ->
                val rememberedTopics = loadTopics()
                // Rereads storage rather than reusing localTopics and applies only the confirmed
                // changes: {a, b} minus {a} plus {c} gives {b, c}.
                val newTopics = rememberedTopics.subtract(unsubscribed) + subscribed
                saveTopics(newTopics)
                ErrorReporter.info(logTag, "Topic subscription updated:$newTopics")
            }
            .map { Result.success() }
            .onErrorReturn {
                // Every error, including a bad JSON payload, is turned into a retry instead of a
                // failure.
                ErrorReporter.warn(logTag, "Work failed but will retry", it)
                Result.retry()
            }

    override fun getWorkName(): String = id.toString()

    companion object {
        private const val TAG = "TopicSubWorker"
        private const val WORK_NAME = "TopicSubWorker"
        // Names a key in the preferences file, while KEY_TOPICS names a key in the work input
        // data; the two stores are separate.
        private const val KEY_TOPIC = "topics"
        private const val KEY_TOPICS = "topics"

        private val moshi: Moshi = MoshiFactory.buildMoshi()
        private val topicsAdapter: JsonAdapter<List<String>> by lazy {
            val listType = Types.newParameterizedType(List::class.java, String::class.java)
            moshi.adapter(listType)
        }

        // Locks on the companion so concurrent callers build and enqueue one request at a time.
        @Synchronized
        fun enqueue(context: Context, topics: Set<String>) {
            val workManager = WorkManager.getInstance(context)
            val data = Data.Builder().apply {
                put(KEY_TOPICS, topicsAdapter.toJson(topics.toList()))
            }.build()


            val work = OneTimeWorkRequest.Builder(TopicSubscriptionWorker::class.java)
                .setInputData(data)
                .setConstraints(Constraints.Builder().apply { setRequiredNetworkType(NetworkType.CONNECTED) }.build())
                .addTag(TAG)
                .build()

            // REPLACE drops any pending request, so the latest set wins; skipped sets do no harm
            // because each run diffs against stored state.
            workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, work)

            ErrorReporter.debug(TAG, "work(${work.id}) enqueued")
        }
    }
}
