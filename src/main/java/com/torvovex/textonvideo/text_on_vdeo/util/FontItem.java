/*
 * Holds a font file name that FontAdapter loads from assets/font/.
 */
package com.torvovex.textonvideo.text_on_vdeo.util;

/** A font file under assets/font/. */
public class FontItem {
	private final String fileName;

	public FontItem(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
