/*
 * Runs the ffmpeg executable as a child process on a worker thread and reports back through a
 * Handler on the main Looper. load must come first, since it stores the path that execute puts in
 * front of every argument list. The running flag is set before the worker starts and cleared in
 * the final main-thread post. Both load and execute throw while that flag is set, so only one
 * command is ever in flight.
 */
package com.torvovex.textonvideo.ffmpeg;

import android.content.Context;
import android.os.Handler;

import com.torvovex.textonvideo.ffmpeg.exceptions.FFmpegExecException;
import com.torvovex.textonvideo.ffmpeg.exceptions.FFmpegLoadException;

import org.bytedeco.ffmpeg.ffmpeg;
import org.bytedeco.javacpp.Loader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/** Runs the ffmpeg executable of org.bytedeco:ffmpeg, one command at a time. */
public class FFmpegManager {
	/**
	 * One per process, built from the application context so it holds no screen.
	 */
	private static FFmpegManager instance;

	private final Handler mainHandler;
	private String executable;
	/**
	 * True from execute's start until the main-thread post that delivers the result.
	 */
	private boolean running;

	private FFmpegManager(Context context) {
		mainHandler = new Handler(context.getMainLooper());
	}

	public static synchronized FFmpegManager getInstance(Context context) {
		if (instance == null) {
			instance = new FFmpegManager(context.getApplicationContext());
		}
		return instance;
	}

	/** Finds the executable; onLoadFailed() when this device has none. */
	public void load(FFmpegLoadListener listener) throws FFmpegLoadException {
		if (running) {
			throw new FFmpegLoadException("FFmpeg is running a command");
		}
		try {
			// Loader.load returns the program's path. Any Throwable is treated like a null path,
			// so onLoadFailed fires.
			executable = Loader.load(ffmpeg.class);
		} catch (Throwable e) {
			executable = null;
		}
		if (executable == null) {
			listener.onLoadFailed();
		}
	}

	/** Runs ffmpeg with these arguments on a background thread. */
	public void execute(final String[] command, final FFmpegExecListener listener) throws FFmpegExecException {
		if (running) {
			throw new FFmpegExecException("FFmpeg is already running a command");
		}
		running = true;
		listener.onStart();
		new Thread(() -> {
			StringBuilder output = new StringBuilder();
			int exitCode;
			try {
				ArrayList<String> arguments = new ArrayList<>(Arrays.asList(command));
				// The executable goes first, so callers pass only ffmpeg's own arguments:
				// {"-i","a.mp4"} becomes {path,"-i","a.mp4"}. The copied list leaves command
				// untouched.
				arguments.add(0, executable);
				// stderr, where ffmpeg writes its log, is merged into stdout, so one reader drains
				// both and no unread pipe can fill and stall the process.
				Process process = new ProcessBuilder(arguments).redirectErrorStream(true).start();
				BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				// FFmpeg ends its progress lines with \r, which readLine takes as a line end too.
				for (String line; (line = reader.readLine()) != null; ) {
					output.append(line).append('\n');
					final String message = line;
					mainHandler.post(() -> listener.onProgress(message));
				}
				// Reached once the output has ended; any exit code other than 0 counts as failure.
				exitCode = process.waitFor();
			} catch (Exception e) {
				// A failure to start or read is appended to the text and becomes exit code -1, so
				// onError shows it.
				output.append(e);
				exitCode = -1;
			}
			final boolean success = exitCode == 0;
			mainHandler.post(() -> {
				// Cleared before the callbacks, so a listener may start the next command from
				// onFinish.
				running = false;
				if (success) {
					listener.onSuccess(output.toString());
				} else {
					listener.onError(output.toString());
				}
				listener.onFinish();
			});
		}).start();
	}
}
