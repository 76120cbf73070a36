/*
 * The callback FFmpegManager.load makes when Loader.load yields no ffmpeg executable.
 */
package com.torvovex.textonvideo.ffmpeg;

public interface FFmpegLoadListener {
	/** This device has no FFmpeg that can run. */
	void onLoadFailed();
}
