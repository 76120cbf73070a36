/*
 * Gives the TextOnVideo folder under the public Movies directory; mkdirs runs on every call and
 * the path is returned either way.
 */
package com.torvovex.textonvideo.text_on_vdeo.util;

import android.os.Environment;

import java.io.File;

public class OutputStorage {

	/** The folder of finished videos on external storage, made when missing. */
	public static String getOutputDirectory() {
		File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "TextOnVideo");
		directory.mkdirs();
		return directory.getAbsolutePath();
	}
}
