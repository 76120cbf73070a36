/*
 * Thrown by FFmpegManager.load when called while a command is running.
 */
package com.torvovex.textonvideo.ffmpeg.exceptions;

public class FFmpegLoadException extends Exception {
	public FFmpegLoadException(String message) {
		super(message);
	}
}
