/*
 * Hands out the fixed sticker categories and fonts, and decodes every image in an asset folder
 * into a list of bitmaps. Frames and stickers share that loader. The order of each list, and so
 * the positions the adapters report, follows the sorted file names.
 */
package com.torvovex.textonvideo.text_on_vdeo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvovex.textonvideo.text_on_vdeo.model.StickerCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The frames, stickers and fonts shipped in the assets. */
public class AssetCatalog {

	/** The frame images; the first, 0_none.png, is the "no frame" entry. */
	public static ArrayList<Bitmap> getFrames(Context context) {
		return getStickers(context, "frames");
	}

	public static ArrayList<StickerCategory> getStickerCategories() {
		return new ArrayList<>(Arrays.asList(
				new StickerCategory("Circles", "stickers/circles"),
				new StickerCategory("Squares", "stickers/squares")));
	}

	/** The images in an asset folder, in the order of their names. */
	public static ArrayList<Bitmap> getStickers(Context context, String folder) {
		ArrayList<Bitmap> bitmaps = new ArrayList<>();
		try {
			String[] names = context.getAssets().list(folder);
			// Sorting makes each position depend only on the file names.
			Arrays.sort(names);
			for (String name : names) {
				try (InputStream in = context.getAssets().open(folder + "/" + name)) {
					bitmaps.add(BitmapFactory.decodeStream(in));
				}
			}
		} catch (IOException e) {
			// An IOException ends the loop, and the bitmaps decoded so far are returned.
			e.printStackTrace();
		}
		return bitmaps;
	}

	public static ArrayList<FontItem> getFonts() {
		return new ArrayList<>(Arrays.asList(
				new FontItem("DejaVuSans.ttf"),
				new FontItem("DejaVuSerif.ttf"),
				new FontItem("DejaVuSansMono.ttf")));
	}
}
