package document.scan;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import app.ocr.geometry.PolygonOverlap;

import com.rallelix.selvyimageprocessing.BitmapEdit;
import com.rallelix.selvyimageprocessing.BlurDetection;
import com.rallelix.selvyimageprocessing.DocumentArea;

public class DocumentUtils {

	/**
	 * Returns 1 when an in-bounds document region matches the one already in correctCorners, 2
	 * when it differs, and 0 otherwise. correctCorners is overwritten only when 1 or 2 is
	 * returned.
	 */
	public static int detectOnPreview(byte[] frameData, int frameWidth, int frameHeight, int[] correctCorners,
									  Rect cropRect, int frameRotate) {
		int spaceCode = 0;

		if (frameData == null || correctCorners == null) {
			return spaceCode;
		}

		int previewResolutionSize = 512;
		// Frames rotated by 90 or 270 degrees pass 256 instead of 512 as the preview resolution.
		if (frameRotate == 90 || frameRotate == 270) {
			previewResolutionSize = 256;
		}
		int[] corners = new int[8];
		Rect srcRect = new Rect();

		if (cropRect != null && !cropRect.isEmpty()) {
			Rect goodRect = new Rect();
			{
				// cropRect is in coordinates rotated by frameRotate, so it is mapped back into the
				// unrotated frame. For 90 with frameHeight 720, (100,50,400,300) becomes
				// (50,320,300,620).
				switch (frameRotate) {
				case 90:
					goodRect.set(cropRect.top, frameHeight - cropRect.right, cropRect.bottom, frameHeight
							- cropRect.left);
					break;
				case 180:
					goodRect.set(frameWidth - cropRect.right, frameHeight - cropRect.bottom, frameWidth
							- cropRect.left, frameHeight - cropRect.top);
					break;
				case 270:
					goodRect.set(frameWidth - cropRect.bottom, cropRect.left, frameWidth - cropRect.top,
							cropRect.right);
					break;
				default:
					goodRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
					break;
				}
				srcRect.set(goodRect.left, goodRect.top, goodRect.right, goodRect.bottom);
			}
			// If the mapped crop falls outside the frame, detection is skipped and 0 is returned.
			if (srcRect.left >= 0 && srcRect.top >= 0 && srcRect.right <= frameWidth
					&& srcRect.bottom <= frameHeight) {
				spaceCode = DocumentArea.findOnPreviewCrop(previewResolutionSize, frameData, frameWidth,
						frameHeight, frameWidth, srcRect.left, srcRect.top, srcRect.right, srcRect.bottom,
						true, true, corners);
			}
		} else {
			spaceCode = DocumentArea.findOnPreview(previewResolutionSize, frameData, frameWidth, frameHeight,
					frameWidth, true, true, corners);
			srcRect.set(0, 0, frameWidth, frameHeight);
		}

		// 검출 좌표가 검출 대상 영역 밖으로 벗어난 경우 2로 처리한다.
		if (spaceCode == 1) {
			// Detected corners are relative to srcRect, so they are checked against a rect of the
			// same size placed at the origin.
			Rect cornerRect = new Rect(0, 0, srcRect.width(), srcRect.height());
			boolean result = true;
			for (int index = 0; index < 4; index++) {
				if (cornerRect.contains(corners[index * 2 + 0], corners[index * 2 + 1]) == false) {
					result = false;
					break;
				}
			}
			if (!result) {
				spaceCode = 2;
			}
		}

		if (spaceCode == 1) {
			// 영역검출 좌표는 상대 좌표임으로 영역검출 대상 영역의 좌표를 더해 줌으로써 절대좌표를 구함.
			for (int index = 0; index < 4; index++) {
				final int offsetX = index * 2 + 0;
				final int offsetY = index * 2 + 1;
				corners[offsetX] += srcRect.left;
				corners[offsetY] += srcRect.top;
			}

			// 이전에 검출된 좌표와 같은 영역인지 비교한다.
			boolean isSame = PolygonOverlap.isSameRegion(correctCorners, corners);

			// The copy happens regardless of the comparison, so the next frame is compared against
			// this detection.
			System.arraycopy(corners, 0, correctCorners, 0, 8);
			if (isSame) {
				spaceCode = 1;
			} else {
				spaceCode = 2;
			}
			return spaceCode;
		}

		return 0;
	}

	/**
	 * Returns 1.0 for missing input. A NaN result is returned unchanged. A first value in (0.5,
	 * 0.75] is refined with the 3x3 measure when that measure is below 3. For example, blur 0.6
	 * with newBlur 2 gives (10-2+0.6)/10 = 0.86, capped at 1.0.
	 */
	public static double measureBlur(Bitmap bitmap, Rect cardRect) {
		if (bitmap == null || bitmap.isRecycled() == true || cardRect == null) {
			return 1.0d;
		}

		double blur = 1.0d;

		blur = BlurDetection.getBlurValue(bitmap, new int[] { cardRect.left, cardRect.top, cardRect.right,
				cardRect.bottom }, true, false);
		if (!Double.isNaN(blur) && !(blur > 0.75d) && blur > 0.5d) {
			double newBlur = BlurDetection.getBlurValue_convolve3x3(bitmap, new int[] { cardRect.left, cardRect.top,
					cardRect.right, cardRect.bottom });
			if (newBlur < 3.0d) {
				blur = Math.min((10.0d - newBlur + blur) / 10.0d, 1.0d);
			}
		}

		return blur;
	}

	public static double measurePreviewBlur(final byte[] frameData, final int frameWidth, final int frameHeight) {
		double blur = 1.0d;

		// Missing data or a non-positive size gives 1.0.
		if (frameData == null || frameWidth <= 0 || frameHeight <= 0) {
			return blur;
		}

		// 블러값을 측정한다.
		blur = BlurDetection.getBlurValue2(frameData, frameWidth, frameHeight, null, true, false);

		return blur;
	}

	/**
	 * 이미지에서 문서 영역의 네 꼭지점 좌표를 구한다.
	 * 
	 * @param bitmap
	 *            이미지
	 * @param cardRect
	 *            검출 대상 영역.
	 * @param detectCorners
	 *            이미 알고 있는 네 꼭지점. 주어지면 그대로 사용한다.
	 * @return 꼭지점 좌표 8개 값. 검출에 실패하면 null.
	 */
	public static int[] detectCorners(Bitmap bitmap, Rect cardRect, PointF[] detectCorners) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}

		int[] corners = new int[8];
		PointF offset = new PointF(0f, 0f);
		Rect srcRect = new Rect();

		// Given points are truncated to int and returned without detection or bounds checks.
		if (detectCorners != null && detectCorners.length == 4) {
			for (int index = 0; index < detectCorners.length; index++) {
				corners[index * 2] = (int) detectCorners[index].x;
				corners[index * 2 + 1] = (int) detectCorners[index].y;
			}
		} else {
			BitmapEdit imageProcessing = new BitmapEdit();
			imageProcessing.saveBitmapBuffer(bitmap);

			if (cardRect != null && !cardRect.isEmpty()) {
				Rect newRect = new Rect();
				newRect.left = cardRect.left + offset.x < 0 ? 0 : (int) (cardRect.left - offset.x);
				newRect.top = cardRect.top + offset.y < 0 ? 0 : (int) (cardRect.top - offset.y);
				newRect.right = cardRect.right + offset.x > bitmap.getWidth() - 1 ? bitmap.getWidth()
						- 1 : (int) (cardRect.right + offset.x);
				newRect.bottom = cardRect.bottom + offset.y > bitmap.getHeight() - 1 ? bitmap
						.getHeight() - 1 : (int) (cardRect.bottom + offset.y);

				imageProcessing.crop(newRect);

				// 잘라낸 영역의 시작 위치를 상대 좌표에 더할 오프셋으로 둔다.
				offset.set(newRect.left, newRect.top);
				// Corners from the cropped image are relative to the crop. They are bounds-checked
				// at the origin, and offset later adds the crop's top-left.
				srcRect.set(0, 0, newRect.width(), newRect.height());
			} else {
				srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}

			int spaceCode = imageProcessing.find(512, corners,true);
			// Any result other than 1, or any corner outside srcRect, makes the method return
			// null.
			if (spaceCode == 1) {
				boolean result = true;
				for (int index = 0; index < 4; index++) {
					if (srcRect.contains(corners[index * 2 + 0], corners[index * 2 + 1]) == false) {
						result = false;
						break;
					}
				}
				if (!result) {
					corners = null;
				}
			} else {
				corners = null;
			}

			if (corners != null) {
				// 영역검출 좌표는 상대 좌표임으로 영역검출 대상 영역의 좌표를 더해 줌으로써 절대좌표를 구함.
				for (int index = 0; index < corners.length / 2; index++) {
					final int offsetX = index * 2 + 0;
					final int offsetY = index * 2 + 1;
					corners[offsetX] += offset.x;
					corners[offsetY] += offset.y;
				}
			}

			// release() runs whether or not detection succeeded.
			imageProcessing.release();
		}

		return corners;
	}

	/**
	 * The output is always 2000x1270. When recyleBitmap is set, the input is recycled even if
	 * corners is null, so callers must not use it afterwards.
	 */
	public static Bitmap cropDocument(Bitmap bitmap, int[] corners, boolean recyleBitmap) {
		if (corners == null) {
			if (recyleBitmap == true) {
				recycleBitmap(bitmap);
			}

			return null;
		}

		int dstW = 2000;
		int dstH = 1270;
		BitmapEdit bitmapEdit = new BitmapEdit();
		bitmapEdit.saveBitmapBuffer(bitmap);
		if (recyleBitmap == true) {
			recycleBitmap(bitmap);
		}

		bitmapEdit.correctPerspective(corners, dstW, dstH);
		bitmap = bitmapEdit.toBitmap();
		bitmapEdit.release();

		return bitmap;
	}

	/**
	 * 영역값이 너무 작게검출된것인지를 판별한다.<br>
	 * 가로 또는 세로가 화면 영역의 0.6배 미만인 경우를 말한다.
	 * 
	 * @param corners
	 *            시계방향대로 좌측상단, 우측상단, 우측하단, 좌측하단.
	 * @param screenRect
	 *            비교할 화면 영역.
	 * @return
	 * <ul>
	 * <li>0 : 영역 검출 성공
	 * <li>1 : 입력값이 유효하지 않음.
	 * <li>2 : 영역 검출의 크기가 작아 실패.
	 * </ul>
	 */
	public static int validateQuadSize(final int[] corners, Rect screenRect) {
		int result = 1;

		if (corners == null || corners.length != 8 || screenRect == null || screenRect.isEmpty() == true) {
			return result;
		}

		// 검출 영역을 감싸는 사각형을 구한다.
		Rect rect = new Rect();
			// This assumes clockwise corners from the top-left. x comes from corners 0/6 against
			// 2/4, and y from 1/3 against 5/7.
			rect.left = Math.min(corners[0], corners[6]);
			rect.top = Math.min(corners[1], corners[3]);
			rect.right = Math.max(corners[2], corners[4]);
			rect.bottom = Math.max(corners[5], corners[7]);

		// query rect 면적 대비 0.6 미만 일경우 실패로 판단.
		boolean wide = rect.width() < screenRect.width() * 0.6f;
		boolean narrow = rect.height() < screenRect.height() * 0.6f;

		// 가로/세로의 어느하나라도 너무 작음면 실패로 판단.
		if (wide || narrow) {
			result = 2;
		} else {
			result = 0;
		}

		return result;
	}

	private static void recycleBitmap(Bitmap bitmap) {
		// delete the original image.
		if (bitmap != null && bitmap.isRecycled() == false) {
			bitmap.recycle();
		}
	}
}
