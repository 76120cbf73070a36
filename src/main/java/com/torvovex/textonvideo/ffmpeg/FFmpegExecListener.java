/*
 * Callbacks that FFmpegManager.execute posts for one command run; the interface comment gives
 * their order.
 */
package com.torvovex.textonvideo.ffmpeg;

/** Called on the main thread: onStart, onProgress for each line FFmpeg prints, onSuccess or onError, onFinish. */
public interface FFmpegExecListener {
	void onStart();

	void onProgress(String message);

	void onError(String message);

	void onSuccess(String message);

	void onFinish();
}
