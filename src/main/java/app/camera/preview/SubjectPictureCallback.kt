/*
 * Passes picture bytes to an AsyncSubject and completes it; null data completes it without a
 * value.
 */
package app.camera.preview

import android.hardware.Camera
import io.reactivex.subjects.AsyncSubject

internal class SubjectPictureCallback constructor(private val subject: AsyncSubject<ByteArray>) : Camera.PictureCallback {
    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        if (data != null) {
            subject.onNext(data)
        }
        subject.onComplete()
    }
}
