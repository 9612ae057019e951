package com.melvarel.agentapp.v3.component.driverlicense.camera

import android.net.Uri

/**
 * 사진 캡쳐 관련 exception
 */
class PictureTakeException(cause: Throwable, val photoUri: Uri?) : Exception(
    "Failed to take picture.",
    cause,
)
