/*
 * Static native entry points that compute a blur score from a Bitmap or from raw YUV frame data.
 * The class initializer loads the native library first.
 */
package com.rallelix.selvyimageprocessing;

import android.graphics.Bitmap;

/**
 * For Blur Detection
 */
public class BlurDetection {
	static {
		SelvyImageProcessing.ensureLoaded();
	}
	
	public static native double getBlurValue(Bitmap bitmap, int[] center, boolean horizontal, boolean vertical);
	public static native double getBlurValue_convolve3x3(Bitmap bitmap, int[] center);
	public static native double getBlurValue2(byte[] data_yuv, int width, int height, int[] frontRect, boolean cropAndRotate, boolean debugging);
}
