package com.melvarel.agentapp.v3.component.cyvolia.camera

import android.view.View

interface CameraView {
    companion object {
        /**
         * Always returns a CyvoLiaCameraView bound to the given view.
         */
        fun create(view: View): CameraView {
            return CyvoLiaCameraView(view)
        }
    }

    val containerView: View

    fun updatePermissionState(acquired: Boolean?)
    fun setOnTorchRequested(callback: () -> Unit)
    /**
     * CyvoLiaCameraView passes true when the permission link is tapped.
     */
    fun setOnPermissionRequested(callback: (needByResult: Boolean) -> Unit)

    fun render(data: Data?)
}
