/*
 * Gives redux components one interface for the host screen, whether that is an activity or a
 * fragment, and the factory picks one of two private implementations. The activity variant calls
 * straight through to its AppCompatActivity. The fragment variant routes calls to the fragment or
 * its current activity, and activity-only calls become no-ops when it is detached. The fragment
 * getters built on the require methods throw instead when the fragment is detached or has no view,
 * while available reports whether the host can still be used.
 */
package net.fenvinex.android.architecture.redux.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface ContextDelegate: LifecycleObserver {

    /**
     * Null for a fragment host that is not attached to an activity, but never null in the activity
     * variant.
     */
    val activity: Activity?

    fun getContext(): Context

    /**
     * The activity or the fragment itself, whose lifecycle components bind to.
     */
    fun getLifecycleOwner(): LifecycleOwner

    /**
     * Nullable in the signature, but the fragment variant calls requireView and throws rather than
     * returning null.
     */
    fun getContainerView(): View?

    fun getFragmentManager(): FragmentManager

    fun requireActivity(): Activity

    fun setResult(resultCode: Int, data: Intent?)

    /**
     * A null requestCode starts the activity without expecting a result, and both variants follow
     * this rule.
     */
    fun startActivityForResult(intent: Intent, requestCode: Int? = null, options: Bundle? = null)

    @Throws(IntentSender.SendIntentException::class)
    fun startIntentSenderForResult(
            intent: IntentSender,
            requestCode: Int,
            fillInIntent: Intent? = null,
            flagsMask: Int = 0,
            flagsValues: Int = 0,
            extraFlags: Int = 0,
            options: Bundle? = null
    )

    fun navigateUp()

    fun finish()

    fun recreate()

    /**
     * False once the host activity is finishing; the fragment variant also needs the fragment
     * added and its context and activity present.
     */
    val available: Boolean

    private class ActivityDelegate(override val activity: AppCompatActivity) : ContextDelegate {

        /**
         * Looked up on first use and then cached; the cast throws if the content view cannot be
         * found at that point.
         */
        private val contentView by lazy { activity.findViewById<View>(android.R.id.content) as View }

        override val available: Boolean
            get() = !activity.isFinishing

        override fun getLifecycleOwner(): LifecycleOwner {
            return activity
        }

        override fun getContainerView(): View? {
            return contentView
        }

        override fun getFragmentManager(): FragmentManager {
            return activity.supportFragmentManager
        }

        override fun setResult(resultCode: Int, data: Intent?) {
            activity.setResult(resultCode, data)
        }

        override fun requireActivity(): Activity {
            return activity
        }

        override fun startActivityForResult(intent: Intent, requestCode: Int?, options: Bundle?) {
            if (requestCode != null) activity.startActivityForResult(intent, requestCode, options)
            else activity.startActivity(intent, options)
        }

        @Throws(IntentSender.SendIntentException::class)
        override fun startIntentSenderForResult(
                intent: IntentSender,
                requestCode: Int,
                fillInIntent: Intent?,
                flagsMask: Int,
                flagsValues: Int,
                extraFlags: Int,
                options: Bundle?
        ) {
            activity.startIntentSenderForResult(
                    intent, requestCode, fillInIntent,
                    flagsMask, flagsValues, extraFlags, options
            )
        }

        fun activityContext(): Context {
            return activity
        }

        override fun getContext(): Context {
            return activityContext()
        }

        override fun navigateUp() {
            // Finishes the activity, running its exit transition where the platform supports one.
            androidx.core.app.ActivityCompat.finishAfterTransition(activity)
        }

        override fun finish() {
            activity.finish()
        }

        override fun recreate() {
            activity.recreate()
        }
    }

    private class FragmentDelegate(private val fragment: Fragment) : ContextDelegate {

        /**
         * Checked in order: added, activity not finishing, context present, activity present; a
         * missing activity makes the safe-call comparison false.
         */
        override val available: Boolean
            get() = fragment.isAdded &&
                    fragment.activity?.isFinishing == false &&
                    contextOrNull() != null &&
                    activity != null

        override val activity: Activity?
            get() = fragment.activity

        override fun getLifecycleOwner(): LifecycleOwner {
            return fragment
        }

        override fun getFragmentManager(): FragmentManager {
            // Uses the child manager, so fragments shown through it are nested inside this
            // fragment.
            return fragment.childFragmentManager
        }

        fun contextOrNull(): Context? {
            return fragment.context
        }

        override fun getContext(): Context {
            // Throws when the fragment is not attached, unlike contextOrNull.
            return fragment.requireContext()
        }

        override fun getContainerView(): View? {
            return fragment.requireView()
        }

        override fun requireActivity(): Activity {
            // Throws when the fragment is detached, unlike the nullable activity property.
            return fragment.requireActivity()
        }

        override fun setResult(resultCode: Int, data: Intent?) {
            // Does nothing if the fragment is no longer attached to an activity. The same holds
            // for navigateUp, finish and recreate.
            fragment.activity?.setResult(resultCode, data)
        }

        override fun navigateUp() {
            fragment.activity?.let { androidx.core.app.ActivityCompat.finishAfterTransition(it) }
        }

        override fun finish() {
            fragment.activity?.finish()
        }

        override fun startActivityForResult(intent: Intent, requestCode: Int?, options: Bundle?) {
            if (requestCode != null) fragment.startActivityForResult(intent, requestCode, options)
            else fragment.startActivity(intent, options)
        }

        @Throws(IntentSender.SendIntentException::class)
        override fun startIntentSenderForResult(
                intent: IntentSender,
                requestCode: Int,
                fillInIntent: Intent?,
                flagsMask: Int,
                flagsValues: Int,
                extraFlags: Int,
                options: Bundle?
        ) {
            fragment.startIntentSenderForResult(intent, requestCode, fillInIntent,
                    flagsMask, flagsValues, extraFlags, options)
        }

        override fun recreate() {
            activity?.recreate()
        }
    }

    companion object ContextDelegateFactory {

        /**
         * Both implementations are private, so this factory is the only way to obtain them.
         */
        fun createActivityDelegate(activity: AppCompatActivity): ContextDelegate {
            return ActivityDelegate(activity)
        }

        fun createFragmentDelegate(fragment: Fragment): ContextDelegate {
            return FragmentDelegate(fragment)
        }
    }
}
