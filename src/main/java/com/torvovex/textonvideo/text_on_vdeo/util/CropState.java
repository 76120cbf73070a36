/*
 * Static fields shared by the editor and CropImageActivity: the caller writes imagePath, and the
 * crop screen writes croppedBitmap.
 */
package com.torvovex.textonvideo.text_on_vdeo.util;

import android.graphics.Bitmap;

/** What the editor hands to the crop screen and gets back, and the extra that names the video. */
public class CropState {
	public static final String EXTRA_VIDEO_PATH = "video_path";

	public static String imagePath;
	public static Bitmap croppedBitmap;
}
