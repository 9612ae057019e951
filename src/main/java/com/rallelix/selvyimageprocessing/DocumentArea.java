/*
 * Static native entry points that find a document area in a YUV camera preview frame and write the
 * result into outSquareRect. One searches the whole frame and the other only a crop rectangle.
 */
package com.rallelix.selvyimageprocessing;

/**
 * For Document Area Detection
 */
public class DocumentArea {
	/**
	 * The private constructor prevents instances, and the static initializer loads the library
	 * first.
	 */
	private DocumentArea() {
	}
	
	static {
		SelvyImageProcessing.ensureLoaded();
	}
	
	public static native int findOnPreview(int idType,
										   byte[] data_yuv,
										   int preview_width,
										   int preview_height,
										   int preview_orientation,
										   boolean isMirror,
										   boolean isLandScapeOrientation,
										   int[] outSquareRect);
	
	public static native int findOnPreviewCrop(int idType,
											   byte[] data_yuv,
											   int preview_width,
											   int preview_height,
											   int crop_left,
											   int crop_top,
											   int crop_right,
											   int crop_bottom,
											   int preview_orientation,
											   boolean isMirror,
											   boolean isLandScapeOrientation,
											   int[] outSquareRect);
}
