/*
 * Holds a photo URL with optional location text and message, and a PhotoMode that defaults to
 * NONE.
 */
package com.melvarel.agentapp.v3.component.order.detail

data class DeliveredPhoto(
	val photoUrl: String?,
	val location: String? = null,
	val locationMessage: String? = null,
	val requiredPhotoType: PhotoMode = PhotoMode.NONE
)
