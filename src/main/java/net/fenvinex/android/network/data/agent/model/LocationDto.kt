package net.fenvinex.android.network.data.agent.model

import g.i.a.Key
import java.util.Date

/**
 * Both fields are nullable, so a position may come without its time.
 */
data class LocationDto(
    @Key(name = "position")
    val position: LatLngDto?,

    @Key(name = "time")
    val time: Date?
)
