/*
 * Wraps another throwable as the cause of a new Exception.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

class CameraException(cause: Throwable) : Exception(cause)
