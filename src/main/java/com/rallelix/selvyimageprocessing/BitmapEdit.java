/*
 * Holds one native-side copy of a bitmap through a ByteBuffer handle and passes crop, perspective
 * correction, pixel search and export calls to native code. Call saveBitmapBuffer first. Until
 * then each operation does nothing, returns null, or returns 2. Saving again or calling release
 * frees the stored buffer and clears the handle.
 */
package com.rallelix.selvyimageprocessing;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;

public class BitmapEdit {
	/**
	 * Handle returned by saveBitmap. Null means nothing is stored, and every public method checks
	 * for that first.
	 */
	private ByteBuffer  buffer   = null;
	
	public void crop(Rect rect) {
		if (buffer == null) {
			return;
		}
		
		cropBitmap(rect.left, rect.top, rect.right, rect.bottom, buffer);
	}
	
	/**
	 * 비교할 데이터(bitmap 에서 추출한 pixels 등등)가 포함여부를 확인. 
	 * @param pixel 포함여부를 확인할 픽셀.
	 * @param cmp 비교할 데이터
	 * @param fromFirst 첫번째 값부터 비교(true)/마지막 값부터 비교(false)
	 * @return 비교 결과. 저장된 비트맵이 없으면 2: 알수 없음
	 */
	public int find(int pixel, int[] cmp, boolean fromFirst) {
		if (buffer == null) {
			return 2; // UNKNOWN
		}
		
		return findCompare(pixel, cmp, buffer, fromFirst);
	}
	
	public Bitmap toBitmap() {
		if (buffer == null) {
			return null;
		}
		
		return getBitmap(buffer);
	}
	
	public void correctPerspective(int[] corners, int width, int height) {
		if (buffer == null) {
			return;
		}
		
		perspectiveBitmap(corners, width, height, buffer);
	}
	
	public void release() {
		if (buffer == null) {
			return;
		}
		
		releaseBitmap(buffer);
		// Clearing the handle turns a second release, or any later call, into a no-op instead of
		// passing the released buffer back to native code.
		buffer = null;
	}
	
	public void saveBitmapBuffer(Bitmap bitmap) {
		// Releases the earlier native copy before the handle is overwritten.
		if (buffer != null) {
			this.release();
		}
		
		buffer = saveBitmap(bitmap);
	}


	static {
		// The native library must be loaded before any native method here can be called.
		SelvyImageProcessing.ensureLoaded();
	}

	private native void cropBitmap(int left, int top, int right, int bottom, ByteBuffer buffer);
	private native int findCompare(int pixel, int[] cmp, ByteBuffer buffer, boolean fromFirst);
	private native Bitmap getBitmap(ByteBuffer buffer);
	private native void perspectiveBitmap(int[] corners, int width, int height, ByteBuffer buffer);
	private native void releaseBitmap(ByteBuffer buffer);
	private native void resizeBitmap(int width, int height, ByteBuffer buffer);
	private native void rotateBitmap(int degree, ByteBuffer buffer);
	private native ByteBuffer saveBitmap(Bitmap bitmap);
}
