/*
 * A Sticker that draws text with a TextPaint over an optional background drawable. The setters
 * only store values. build must run after them and before the first getWidth, getHeight or draw,
 * because those read the StaticLayout build makes. After any change, build must run again for the
 * size to follow.
 */
package com.torvovex.textonvideo.text_on_vdeo.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** A sticker of styled text: the setters gather the look, build() lays the text out with it. */
public class TextSticker extends Sticker {
	final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	String text = "";
	private final int padding;
	private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
	private Drawable background;
	private StaticLayout layout;

	public TextSticker(Context context) {
		// scaledDensity follows the user's font size setting, so the text is 32 sp and the padding
		// 8 sp.
		float density = context.getResources().getDisplayMetrics().scaledDensity;
		paint.setTextSize(32 * density);
		padding = (int) (8 * density);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextColor(int color) {
		paint.setColor(color);
	}

	public void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
	}

	public void setAlignment(Layout.Alignment alignment) {
		this.alignment = alignment;
	}

	public void setShadow(float radius, float dx, float dy, int color) {
		paint.setShadowLayer(radius, dx, dy, color);
	}

	public void setShader(Shader shader) {
		paint.setShader(shader);
	}

	public void setBackgroundDrawable(Drawable background) {
		this.background = background;
	}

	public void build() {
		// The layout is as wide as the text needs unwrapped, and at least 1, so empty text still
		// builds.
		int textWidth = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
		layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(textWidth, 1))
				.setAlignment(alignment).build();
		if (background != null) {
			// The bounds come from the new layout plus padding, so the background covers text and
			// padding alike.
			background.setBounds(0, 0, getWidth(), getHeight());
		}
	}

	@Override
	public int getWidth() {
		// A 100 px wide layout with 16 px padding gives 132.
		return layout.getWidth() + 2 * padding;
	}

	@Override
	public int getHeight() {
		return layout.getHeight() + 2 * padding;
	}

	@Override
	protected void drawContent(Canvas canvas) {
		if (background != null) {
			background.draw(canvas);
		}
		// The text is offset by the padding only after the background has filled from 0,0.
		canvas.translate(padding, padding);
		layout.draw(canvas);
	}
}
