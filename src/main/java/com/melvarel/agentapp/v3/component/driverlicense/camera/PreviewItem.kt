/*
 * Holds one camera preview frame with its size and angle, and compares frames by byte content
 * instead of array identity.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

/**
 * 카메라 프리뷰 프레임 데이터
 */
internal data class PreviewItem(
    val data: ByteArray?,
    val previewWidth: Int,
    val previewHeight: Int,
    val angle: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PreviewItem

        // Two null buffers count as equal; a null buffer and a non-null buffer never do.
        if (data != null) {
            if (other.data == null) return false
            if (!data.contentEquals(other.data)) return false
        } else if (other.data != null) return false
        if (previewWidth != other.previewWidth) return false
        if (previewHeight != other.previewHeight) return false
        if (angle != other.angle) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode keeps hashing consistent with the content-based equals, so equal frames
        // hash alike in sets and maps.
        var result = data?.contentHashCode() ?: 0
        result = 31 * result + previewWidth
        result = 31 * result + previewHeight
        result = 31 * result + angle
        return result
    }
}
