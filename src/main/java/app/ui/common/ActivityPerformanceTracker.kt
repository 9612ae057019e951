package app.ui.common

import android.annotation.SuppressLint
import android.app.Activity
import androidx.core.app.FrameMetricsAggregator
import androidx.fragment.app.Fragment
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.WeakHashMap

@SuppressLint("RestrictedApi")
class ActivityPerformanceTracker {

  /**
   * Keyed by fragment class, so at most one component is tracked per class at a time.
   */
  private val components = WeakHashMap<Class<Fragment>, ActivityComponent>()

  /**
   * Start tracking performance on an activity.
   *
   * @param activity like [Activity].
   * @param clazz the clazz that is used as key in the weak hash map.
   */
  fun startTracking(activity: Activity, clazz: Class<Fragment>) {
    // The new trace starts before it is stored. put returns any earlier component for the same
    // class, and that one's trace is stopped, so restarting replaces the old trace.
    components.put(clazz, ActivityComponent.create(activity, clazz)
        .apply {
          this.startTrace()
        })?.apply {
      this.stopTrace()
    }
  }

  fun stopTracking(clazz: Class<Fragment>) {
    // If tracking was never started for this class, remove returns null and nothing happens.
    components.remove(clazz)?.apply {
      this.stopTrace()
    }
  }

  private data class ActivityComponent(private val trace: Trace, private val aggregator: FrameMetricsAggregator) {

    companion object Factory {
      fun create(activity: Activity, fragmentClass: Class<Fragment>): ActivityComponent {
        val firebasePerformance = FirebasePerformance.getInstance()
        // The trace is named by the simple class name, so classes in different packages with the
        // same simple name share a trace name.
        val trace: Trace = firebasePerformance.newTrace(fragmentClass.simpleName)
        val aggregator = FrameMetricsAggregator()
        aggregator.add(activity)
        return ActivityComponent(trace, aggregator)
      }
    }

    fun startTrace() {
      trace.start()
    }

    fun stopTrace() {
      aggregator.reset()?.filterNotNull()?.firstOrNull()?.apply {
        // Keys are frame durations in ms and values are frame counts. For example, key 20 with
        // value 3 adds 3 to slow_frames.
        for (i in 0 until this.size()) {
          val frameDuration: Int = this.keyAt(i)
          val numFrames: Int = this.valueAt(i)

          when {
            // Frames under 16ms are not counted. Frames from 16 to 699ms count as slow, and 700ms
            // and up count as frozen.
            frameDuration < 16 -> {
              // Frames under 16ms need no classification.
            }
            frameDuration < 700 -> {
              // This is the range of Slow Frames.
              trace.incrementMetric("slow_frames", numFrames.toLong())
            }
            else -> {
              // Anything from 700ms on is considered a Frozen Frame.
              trace.incrementMetric("frozen_frames", numFrames.toLong())
            }
          }
        }

        // Now that we've got the frame rates, we can stop this trace.
        trace.stop()
      }
    }

  }
}
