/*
 * The base of every StickerView item: subclasses give a size and draw at 0,0. draw applies matrix
 * between save and restore, leaving the caller's canvas as it was. getBounds maps the local
 * rectangle through matrix, which is how hit tests and the edit border find the sticker.
 */
package com.torvovex.textonvideo.text_on_vdeo.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** One item on the StickerView: its content at its own size, placed and scaled on the view by matrix. */
public abstract class Sticker {
	final Matrix matrix = new Matrix();

	public abstract int getWidth();

	public abstract int getHeight();

	/** Draws the content from 0,0 at its own size. */
	protected abstract void drawContent(Canvas canvas);

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.concat(matrix);
		drawContent(canvas);
		canvas.restore();
	}

	/** Where the sticker stands on the view. */
	public RectF getBounds() {
		RectF bounds = new RectF(0, 0, getWidth(), getHeight());
		matrix.mapRect(bounds);
		return bounds;
	}

	public boolean contains(float x, float y) {
		return getBounds().contains(x, y);
	}
}
