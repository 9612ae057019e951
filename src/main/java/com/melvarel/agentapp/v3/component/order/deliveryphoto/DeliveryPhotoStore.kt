/*
 * Turns a bitmap into JPEG bytes at quality 100 and sends them one of two ways. toBase64Jpeg
 * shrinks the image to fit a bounding box and returns it as Base64 text. saveToGallery adds a new
 * row to the device's external image media store, opens it for writing and writes the bytes into
 * it. Both paths build the whole JPEG in memory before it is used.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import javax.inject.Inject
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class DeliveryPhotoStore @Inject constructor(private val context: Context) {
	
	fun toBase64Jpeg(
		bitmap: Bitmap,
		maxWidth: Int? = null,
		maxHeight: Int? = null
	): String {
		val width = bitmap.width
		val height = bitmap.height
		
		// If no bounds are passed, the box is 1024 by 1024 pixels.
		val targetWidth = maxWidth ?: 1024
		val targetHeight = maxHeight ?: 1024
		
		// Scale down to fit the bounds while keeping the aspect ratio
		val ratio = width.toFloat().div(height.toFloat())
		// Landscape images are limited by width and portrait images by height. For example,
		// 3000x2000 gives a ratio of 1.5, so the result is 1024 by round(1024/1.5) = 683. A square
		// image goes to the width branch when it is wider than the box. An image already inside
		// the box is used as it is.
		val bitmapToUse =
			if (ratio >= 1f && width > targetWidth) Bitmap.createScaledBitmap(
				bitmap,
				targetWidth,
				(targetWidth.div(ratio)).roundToInt(),
				false
			)
			else if (ratio <= 1f && height > targetHeight) Bitmap.createScaledBitmap(
				bitmap,
				(targetHeight.times(ratio)).roundToInt(),
				targetHeight,
				false
			)
			else bitmap
		
		val byteArrayOutputStream = ByteArrayOutputStream()
		bitmapToUse.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
		val byteArray = byteArrayOutputStream.toByteArray()
		// Only a scaled copy is recycled, so the caller's bitmap stays usable.
		if (bitmap != bitmapToUse) bitmapToUse.recycle()
		// Base64.DEFAULT puts line breaks into the output.
		return Base64.encodeToString(byteArray, Base64.DEFAULT)
	}
	
	fun saveToGallery(bitmap: Bitmap) {
		// The timestamp goes down to the second and follows the device locale. The name has no
		// file extension.
		val filename = "courier_${
			SimpleDateFormat(
				"yyyyMMdd_HHmmss",
				Locale.getDefault()
			).format(Date())
		}"
		val resolver = context.contentResolver
		val contentValues = ContentValues().apply {
			put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
			put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
		}
		// If the insert or the descriptor comes back null, the method does nothing and reports
		// nothing.
		resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.let { uri ->
			resolver.openFileDescriptor(uri, "w", null)?.let { pfd ->
				val inputStream = bitmap.toJpegStream()
				FileOutputStream(pfd.fileDescriptor).apply {
					write(inputStream.readToByteArray())
					close()
				}
				inputStream.close()
				pfd.close()
				resolver.update(uri, contentValues, null, null)
				contentValues.clear()
			}
		}
	}
	
	/**
	 * Reads in 1 KB chunks until read returns -1, which marks the end of the stream.
	 */
	private fun InputStream.readToByteArray(): ByteArray {
		val result = ByteArrayOutputStream()
		val buf = ByteArray(1024)
		while (true) {
			val count = read(buf)
			if (count == -1) break
			result.write(buf, 0, count)
		}
		return result.toByteArray()
	}
	
	/**
	 * The JPEG is fully encoded in memory, and the stream just reads back from that buffer.
	 */
	private fun Bitmap.toJpegStream(): InputStream {
		val byteArrayOutputStream = ByteArrayOutputStream()
		compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
		val byteArray = byteArrayOutputStream.toByteArray()
		return ByteArrayInputStream(byteArray)
	}
}
