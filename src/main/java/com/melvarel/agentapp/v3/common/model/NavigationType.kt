/*
 * Enumerates the navigation app choices an agent can pick for guiding to an address.
 */
package com.melvarel.agentapp.v3.common.model

/**
 * The navigation app used to guide to an address. ANY picks the first installed one.
 * Persisted by name in the preferences.
 */
enum class NavigationType {
    ANY, KAKAO_NAVI, KAKAO_MAP, TMAP, WARREN
}
