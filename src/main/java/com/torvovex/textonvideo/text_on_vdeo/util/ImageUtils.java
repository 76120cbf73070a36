/*
 * Scales bitmaps through Bitmap.createScaledBitmap with filtering on; a zero size skips the copy.
 */
package com.torvovex.textonvideo.text_on_vdeo.util;

import android.graphics.Bitmap;

public class ImageUtils {

	/** A copy of bitmap scaled to width x height; with a size of 0 the bitmap comes back as it is. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (width == 0 || height == 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
