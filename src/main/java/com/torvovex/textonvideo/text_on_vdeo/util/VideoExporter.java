/*
 * Builds an ffmpeg argument list for FFmpegManager.execute that lays up to two still images over
 * the video. Each bitmap that is set becomes a temporary PNG input plus an overlay step chained on
 * the previous label. The last label, with the video's audio, goes to outputPath.
 */
package com.torvovex.textonvideo.text_on_vdeo.util;

import android.graphics.Bitmap;

import com.torvovex.textonvideo.text_on_vdeo.TextOnVdo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoExporter {

	/**
	 * Saves TextOnVdo.scaledFrame (when set) and TextOnVdo.overlayBitmap as PNG files and returns the
	 * FFmpeg arguments that lay them over the video at 0,0, frame first, keep the audio and write outputPath.
	 */
	public static String[] buildExportCommand(String videoPath, String outputPath) {
		ArrayList<String> command = new ArrayList<>(Arrays.asList("-y", "-i", videoPath));
		// null passes the video through unchanged, so [v0] exists even with no layers.
		String filter = "[0:v]null[v0]";
		int layer = 0;
		for (Bitmap bitmap : new Bitmap[] { TextOnVdo.scaledFrame, TextOnVdo.overlayBitmap }) {
			if (bitmap != null) {
				command.add("-i");
				command.add(savePng(bitmap));
				// With both bitmaps the filter becomes
				// "[0:v]null[v0];[v0][1:v]overlay=0:0[v1];[v1][2:v]overlay=0:0[v2]", and [v2] is
				// mapped.
				filter += ";[v" + layer + "][" + (layer + 1) + ":v]overlay=0:0[v" + (layer + 1) + "]";
				layer++;
			}
		}
		// "0:a?" maps the video's audio only when it has any, and copy keeps that audio without
		// re-encoding.
		command.addAll(Arrays.asList("-filter_complex", filter, "-map", "[v" + layer + "]", "-map", "0:a?",
				"-c:a", "copy", outputPath));
		return command.toArray(new String[0]);
	}

	private static String savePng(Bitmap bitmap) {
		try {
			File file = File.createTempFile("layer", ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			throw new IllegalStateException("The overlay could not be saved", e);
		}
	}
}
