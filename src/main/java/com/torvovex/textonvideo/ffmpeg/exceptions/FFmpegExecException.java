/*
 * Thrown by FFmpegManager.execute while another command is still running.
 */
package com.torvovex.textonvideo.ffmpeg.exceptions;

public class FFmpegExecException extends Exception {
	public FFmpegExecException(String message) {
		super(message);
	}
}
