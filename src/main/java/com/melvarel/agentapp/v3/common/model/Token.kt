package com.melvarel.agentapp.v3.common.model

import java.io.Serializable
import java.util.Date

/**
 * api v3 용 token
 */
data class Token(
    val accessToken: String,
    val accessTokenExpireAt: Date,
    val refreshToken: String,
    val issuedAt: Date
) : Serializable
