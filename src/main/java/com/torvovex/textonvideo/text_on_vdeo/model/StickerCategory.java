/*
 * An unchanging pair of a menu name and the asset folder AssetCatalog.getStickers reads, such as
 * "stickers/circles".
 */
package com.torvovex.textonvideo.text_on_vdeo.model;

/** A sticker category: the word the menu shows and the asset folder of its stickers. */
public class StickerCategory {
	private final String name;
	private final String folder;

	public StickerCategory(String name, String folder) {
		this.name = name;
		this.folder = folder;
	}

	public String getName() {
		return name;
	}

	public String getFolder() {
		return folder;
	}
}
