/*
 * Lists four modes; a camera mode outside them is reported as a null flash mode.
 */
package app.camera

/**
 * The camera flash settings the camera screens offer, mapped to android.hardware.Camera's modes.
 */
enum class FlashMode {
    OFF, ON, AUTO, TORCH
}
