/*
 * Sends screen and event tracking to every Sender registered once through init, using one private
 * CompositeSender that passes each call to all of them in registration order. Screen and Event are
 * parcelable value types whose tracking methods read that shared sender, so before init they do
 * nothing, while flush and trackTiming throw. A Screen can report on every ON_START of an activity
 * or fragment through an observer that removes itself on ON_DESTROY. Equality of both types
 * compares their Bundles by content through areEqual.
 */
package com.melvarel.agentapp.v3.common.utils

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

object Analytics {

    /**
     * Subclasses supply the Parcelable implementation, so a Screen can travel in intents and saved
     * state.
     */
    abstract class Screen(val name: String, val options: Bundle? = null) : Parcelable {

        fun track(activity: AppCompatActivity) {
            // Reports once; if init has not run, the safe call makes this do nothing.
            sender?.trackScreen(activity, name, options)
        }

        /**
         * Reports on every ON_START, not only the first, so returning to the activity from the
         * background logs the screen again.
         */
        open fun trackWithActivityLifecycle(activity: AppCompatActivity) {
            activity.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(ON_START)
                fun onStart() {
                    sender?.trackScreen(activity, name, options)
                }

                @OnLifecycleEvent(ON_DESTROY)
                fun onDestroy() {
                    // Removing the observer at destroy stops the lifecycle from holding on to the
                    // observer and its captured activity.
                    activity.lifecycle.removeObserver(this)
                }
            })
        }

        open fun trackWithFragmentLifecycle(fragment: Fragment) {
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(ON_START)
                fun onStart() {
                    // The sender is read once into a local, so the null check and the call see the
                    // same value.
                    val sender = sender ?: return
                    // The screen is reported against the fragment's host activity.
                    sender.trackScreen(fragment.activity as AppCompatActivity, name, options)
                }

                @OnLifecycleEvent(ON_DESTROY)
                fun onDestroy() {
                    fragment.lifecycle.removeObserver(this)
                }
            })
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing runtime classes means two different Screen subclasses with the same name
            // and options are never equal.
            if (javaClass != other?.javaClass) return false

            other as Screen

            if (name != other.name) return false
            // Options are compared by content, so two separately built Bundles with the same
            // entries match.
            if (!areEqual(options, other.options)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + (options?.hashCode() ?: 0)
            return result
        }
    }

    abstract class Event(
        private val category: String,
        private val event: String,
        private val label: String? = null,
        private val value: String? = null,
        private val params: Bundle? = null
    ) : Parcelable {

        open fun send() {
            sender?.trackEvent(category, event, label, value, params)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Event

            if (category != other.category) return false
            if (event != other.event) return false
            if (label != other.label) return false
            if (value != other.value) return false
            // Params are compared by content through areEqual.
            if (!areEqual(params, other.params)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = category.hashCode()
            result = 31 * result + event.hashCode()
            result = 31 * result + (label?.hashCode() ?: 0)
            result = 31 * result + (value?.hashCode() ?: 0)
            result = 31 * result + (params?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Null until init runs; every tracking call reads it.
     */
    @SuppressLint("StaticFieldLeak")
    private var sender: CompositeSender? = null

    /**
     * Throws IllegalArgumentException when called before init.
     */
    private fun requireSender() = sender ?: throw IllegalArgumentException("Analytics not initialized! Call init(..) first")

    /**
     * Synchronized so two concurrent init calls cannot both see null; the second one throws.
     */
    @Synchronized
    fun init(vararg senders: Sender) {
        if (sender != null) throw IllegalArgumentException("Analytics already initialized!")
        sender = CompositeSender(*senders)
    }

    interface Sender {
        fun trackScreen(activity: AppCompatActivity, screenName: String, options: Bundle?)
        fun trackEvent(category: String, event: String, label: String?, value: String?, params: Bundle?)
        fun trackTiming(timing: Long, category: String?, label: String?)
        fun flush()
    }

    private class CompositeSender(vararg _senders: Sender) : Sender {

        /**
         * The LinkedHashSet keeps registration order and drops duplicates by equals, so a sender
         * passed twice receives each call once.
         */
        private val senders = LinkedHashSet<Sender>(_senders.toList())

        override fun trackScreen(activity: AppCompatActivity, screenName: String, options: Bundle?) {
            senders.forEach { it.trackScreen(activity, screenName, options) }
        }

        override fun trackEvent(category: String, event: String, label: String?, value: String?, params: Bundle?) {
            senders.forEach { it.trackEvent(category, event, label, value, params) }
        }

        override fun flush() {
            senders.forEach { it.flush() }
        }

        override fun trackTiming(timing: Long, category: String?, label: String?) {
            senders.forEach { it.trackTiming(timing, category, label) }
        }
    }

    /**
     * Unlike Screen and Event, these two calls throw when init has not run.
     */
    fun flush() = requireSender().flush()
    fun trackTiming(timing: Long, category: String?, label: String?) = requireSender().trackTiming(timing, category, label)
}
