/*
 * Plain enum of activity kinds, carrying no code, unlike the DataEnum types.
 */
package net.fenvinex.android.network.data.agent.model

enum class ActivityTypeDto {
    IN_VEHICLE, ON_BICYCLE, ON_FOOT, RUNNING, STILL, TILTING, UNKNOWN, WALKING
}
