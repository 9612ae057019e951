/*
 * Message-only exception that FcmHandler.handle declares with @Throws.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm

class FcmHandlingException(message: String) : Exception(message)
