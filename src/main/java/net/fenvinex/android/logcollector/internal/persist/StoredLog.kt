package net.fenvinex.android.logcollector.internal.persist

/** A log waiting to be sent: its row id and its JSON. */
data class StoredLog(val id: Long, val json: String)
