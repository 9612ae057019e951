package com.melvarel.agentapp.v3.common.model.event

/**
 * Posted once the remote config has been fetched and activated.
 */
object RemoteConfigFetchedEvent
