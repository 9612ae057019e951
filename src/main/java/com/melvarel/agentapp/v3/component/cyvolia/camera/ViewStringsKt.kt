/*
 * Resolves string resources for CameraView through its containerView's context, so CameraView and
 * plain views share one lookup path.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import android.view.View
import androidx.annotation.StringRes

private fun CameraView.getResourceString(@StringRes stringId: Int) =
    containerView.getViewString(stringId)

internal fun CameraView.getString(@StringRes stringId: Int) = getResourceString(stringId)

internal fun View.getViewString(@StringRes stringId: Int): String = context.getString(stringId)
