/*
 * Defines the login screen's analytics events under category 로그인. Each event fixes its name and
 * action in the superclass call and hand-writes Parcelable. The two button events are singletons:
 * they parcel a marker int and come back as their shared instance. SaveIdEvent parcels its one
 * flag and is rebuilt through its constructor, which derives the label again. Each class exposes a
 * static CREATOR through a @JvmField property in its companion.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.melvarel.agentapp.v3.common.utils.Analytics

/**
 * Because the constructor is private, only the nested events can call it. None of them passes
 * extras, so that argument always stays null.
 */
sealed class LoginAnalyticsEvent private constructor(
    name: String,
    action: String? = null,
    label: String? = null,
    extras: Bundle? = null
) : Analytics.Event("로그인", name, action, label, extras) {

    /**
     * The constructor is private, so use instance, which createFromParcel also returns.
     */
    class LoginButtonEvent private constructor() : LoginAnalyticsEvent("로그인버튼", "클릭") {
        companion object {
            val instance = LoginButtonEvent()
            /**
             * Android finds a Parcelable's creator through this static CREATOR field.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<LoginButtonEvent> = LoginButtonEventCreator()
        }

        /**
         * Returns 0 because nothing written to the parcel is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // There is no state to write, and the 1 only marks a present event for the creator.
            dest.writeInt(1)
        }

        class LoginButtonEventCreator : Parcelable.Creator<LoginButtonEvent> {
            override fun createFromParcel(source: Parcel): LoginButtonEvent? {
                // A nonzero marker returns the shared instance, so unparcelled events stay the
                // same object, while zero yields null.
                return if (source.readInt() != 0) LoginButtonEvent.instance else null
            }

            override fun newArray(size: Int): Array<LoginButtonEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same singleton and marker parcel as LoginButtonEvent, with name 비밀번호찾기, action 클릭
     * and no label.
     */
    class FindPasswordEvent private constructor() : LoginAnalyticsEvent("비밀번호찾기", "클릭") {
        companion object {
            val instance = FindPasswordEvent()
            @JvmField
            val CREATOR: Parcelable.Creator<FindPasswordEvent> = FindPasswordEventCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class FindPasswordEventCreator : Parcelable.Creator<FindPasswordEvent> {
            override fun createFromParcel(source: Parcel): FindPasswordEvent? {
                return if (source.readInt() != 0) FindPasswordEvent.instance else null
            }

            override fun newArray(size: Int): Array<FindPasswordEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The label is chosen from active at construction, so it and the parcelled flag always agree.
     */
    class SaveIdEvent(private val active: Boolean) : LoginAnalyticsEvent(
        "아이디저장", "클릭",
        if (active) "활성화" else "비활성화"
    ) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This is the only state, and reading it back as nonzero means active.
            dest.writeInt(if (active) 1 else 0)
        }

        /**
         * Never returns null. A 1 read back yields SaveIdEvent(true) labelled 활성화, and a 0 yields
         * SaveIdEvent(false) labelled 비활성화, because the constructor derives the label again.
         */
        class SaveIdEventCreator : Parcelable.Creator<SaveIdEvent> {
            override fun createFromParcel(source: Parcel): SaveIdEvent {
                return SaveIdEvent(source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<SaveIdEvent?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SaveIdEvent> = SaveIdEventCreator()
        }
    }
}
