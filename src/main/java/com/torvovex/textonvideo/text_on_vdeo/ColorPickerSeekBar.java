/*
 * A SeekBar whose track is a left-to-right gradient of SPECTRUM, turning each progress into the
 * colour drawn at that point. It registers itself as its own change listener. Touch start and stop
 * are forwarded to the single ColorSeekbarChangeListener set on it. Every progress change reaches
 * that listener as a colour.
 */
package com.torvovex.textonvideo.text_on_vdeo;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A SeekBar that shows a spectrum from black through the hues to white and picks its colours. */
public class ColorPickerSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	public interface ColorSeekbarChangeListener {
		void onStartTrackingTouch(SeekBar seekBar);

		void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

		void onStopTrackingTouch(SeekBar seekBar);
	}

	private static final int[] SPECTRUM = { Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.WHITE };

	private final ArgbEvaluator evaluator = new ArgbEvaluator();
	private ColorSeekbarChangeListener listener;

	public ColorPickerSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 700 gives each of the seven gaps between the eight SPECTRUM colours 100 steps.
		setMax(700);
		setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, SPECTRUM));
		setOnSeekBarChangeListener(this);
	}

	public void setOnColorSeekbarChangeListener(ColorSeekbarChangeListener listener) {
		this.listener = listener;
	}

	/** The colour of the spectrum at progress. */
	int colorAt(int progress) {
		// Maps progress onto the colour stops: 350 gives 350*7/700 = 3.5, halfway from GREEN to
		// CYAN.
		float position = progress * (SPECTRUM.length - 1) / (float) getMax();
		// At progress 700 the position is 7, so the index is held at 6. The fraction 1 then
		// returns WHITE without reading past the array.
		int index = Math.min((int) position, SPECTRUM.length - 2);
		return (Integer) evaluator.evaluate(position - index, SPECTRUM[index], SPECTRUM[index + 1]);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (listener != null) {
			listener.onColorChanged(seekBar, colorAt(progress), fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (listener != null) {
			listener.onStartTrackingTouch(seekBar);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (listener != null) {
			listener.onStopTrackingTouch(seekBar);
		}
	}
}
