/*
 * Exception that carries the CardRecognitionError behind a failed detection and repeats it in its
 * message.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

class DetectFailureException(val failureCause: CardRecognitionError) : Exception("Failed to detect info. cause: $failureCause")
