/*
 * Wraps a Drawable as a Sticker sized to the drawable's intrinsic size. The bounds are set once in
 * the constructor, so drawContent draws it from 0,0 at that size.
 */
package com.torvovex.textonvideo.text_on_vdeo.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker that shows a drawable at the drawable's size. */
public class ImageSticker extends Sticker {
	private final Drawable drawable;

	public ImageSticker(Drawable drawable) {
		this.drawable = drawable;
		drawable.setBounds(0, 0, getWidth(), getHeight());
	}

	@Override
	public int getWidth() {
		return drawable.getIntrinsicWidth();
	}

	@Override
	public int getHeight() {
		return drawable.getIntrinsicHeight();
	}

	@Override
	protected void drawContent(Canvas canvas) {
		drawable.draw(canvas);
	}
}
