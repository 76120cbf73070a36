/*
 * Keeps an ordered list of stickers and draws them in list order, so later ones cover earlier
 * ones. It edits the sticker under the first finger by changing that sticker's matrix. The last
 * point and the last two-finger spacing carry over between events, so each move applies only the
 * change since the previous event. Every ACTION_DOWN reselects, switches edit mode and reports the
 * outcome to the StickerEditListener.
 */
package com.torvovex.textonvideo.text_on_vdeo.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The sticker layer over the video. A finger on a sticker selects it, drags it, and with a second
 * finger scales it; a finger on no sticker drops the selection and is left to the views below.
 */
public class StickerView extends View {

	public interface StickerEditListener {
		void onEditModeChanged(boolean editing, Sticker sticker);
	}

	/**
	 * In drawing order; the last is drawn on top and wins hit tests.
	 */
	final ArrayList<Sticker> stickers = new ArrayList<>();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The sticker under the last ACTION_DOWN, or null; only it is moved, scaled and bordered.
	 */
	private Sticker selected;
	private boolean editable;
	private StickerEditListener editListener;
	private float lastX;
	private float lastY;
	private float lastSpacing;

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		borderPaint.setColor(Color.WHITE);
	}

	/** Puts the sticker in the middle of the view, shrunk to fit, above the ones before. */
	public void addSticker(Sticker sticker, String tag) {
		// Only shrinks, never enlarges: a 400x200 sticker on a 200x300 view gets scale 0.5, and a
		// small one stays at 1. The view must be laid out first, since a width or height of 0
		// gives scale 0.
		float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(),
				(float) getHeight() / sticker.getHeight()));
		sticker.matrix.setScale(scale, scale);
		// Translates after scaling so the scaled size is centred: 200x100 on a 200x300 view sits
		// at 0,100.
		sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
				(getHeight() - sticker.getHeight() * scale) / 2);
		stickers.add(sticker);
		invalidate();
	}

	public void removeSticker(Sticker sticker) {
		stickers.remove(sticker);
		if (selected == sticker) {
			selected = null;
		}
		invalidate();
	}

	public int getStickerCount() {
		return stickers.size();
	}

	public void deselect() {
		selected = null;
		invalidate();
	}

	/** In edit mode the selected sticker is drawn with a border. */
	public void setEditable(boolean editable) {
		this.editable = editable;
		invalidate();
	}

	public void setEditInterface(StickerEditListener editListener) {
		this.editListener = editListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Sticker sticker : stickers) {
			sticker.draw(canvas);
		}
		if (editable && selected != null) {
			canvas.drawRect(selected.getBounds(), borderPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				selected = null;
				// Searches from the end, the topmost sticker, and stops at the first hit.
				for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
					if (stickers.get(i).contains(event.getX(), event.getY())) {
						selected = stickers.get(i);
					}
				}
				// Edit mode follows the hit, so a touch on empty space hides the border.
				setEditable(selected != null);
				if (editListener != null) {
					editListener.onEditModeChanged(editable, selected);
				}
				if (selected == null) {
					// Returning false on a miss leaves the gesture to the views beneath, and this
					// view gets no more events from it.
					return false;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A second finger only records the spacing that later moves compare against.
				lastSpacing = spacing(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The finger that stays goes on dragging from where it is.
				int stay = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(stay);
				lastY = event.getY(stay);
				// Returns before the shared update at the end, which would store the first
				// pointer's position, possibly the finger going up.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1) {
					float spacing = spacing(event);
					// The ratio of new to previous spacing, applied about the fingers' midpoint.
					// 150/100 scales by 1.5, and repeated moves compound to the whole pinch.
					float scale = spacing / lastSpacing;
					selected.matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
					lastSpacing = spacing;
				} else {
					// One finger drags by the change since the previous event.
					selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				}
				invalidate();
				break;
		}
		// Updated after every handled event, so the next move measures from here.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	private static float spacing(MotionEvent event) {
		// The distance between the first two pointers: fingers at 0,0 and 30,40 give 50.
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
