/*
 * Tests the sticker layer and the editor's sticker and text tabs under Robolectric. Tab tests go
 * through an editor from TestHost, clicking grid, menu and font items after an idle has laid them
 * out, and moving seek bars; the gesture test builds a StickerView alone at 400 x 400 and feeds it
 * raw events, a second pointer included, built by touch. Results are read from sticker bounds, the
 * view's fields and the pixels that draw renders.
 */
package com.torvovex.textonvideo.text_on_vdeo.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.torvovex.textonvideo.R;
import com.torvovex.textonvideo.TestHost;
import com.torvovex.textonvideo.text_on_vdeo.TextOnVdo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

	@Test
	public void stickerTabFillsTheGridByCategoryAndPutsTheChosenStickerInTheMiddle() {
		TextOnVdo editor = TestHost.openEditor("/sdcard/clip.mp4");
		View tab = editor.findViewById(R.id.layStickerTab);
		RecyclerView menu = editor.findViewById(R.id.recyclerViewStickerMenu);
		RecyclerView grid = editor.findViewById(R.id.recyclerViewSticker);
		StickerView stickers = editor.findViewById(R.id.stickerView);
		editor.findViewById(R.id.addSticker).performClick();
		assertEquals(View.VISIBLE, tab.getVisibility());
		TestHost.idle();
		// Menu item 1 picks the second category: its background turns 0xFF3F51B5 and the first
		// item's turns transparent.
		menu.getChildAt(1).performClick();
		TestHost.idle();
		assertEquals(0xFF3F51B5, ((ColorDrawable) menu.getChildAt(1).getBackground()).getColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) menu.getChildAt(0).getBackground()).getColor());
		grid.getChildAt(0).performClick();
		assertEquals(View.GONE, tab.getVisibility());
		assertEquals(1, stickers.getStickerCount());
		// The first square, orange, stands in the middle of the layer.
		assertEquals(0xFFFF8000, draw(stickers).getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2));
	}

	@Test
	public void fingerTakesTheTopStickerToDragAndScaleItAndFallsThroughBesideIt() {
		StickerView view = new StickerView(RuntimeEnvironment.getApplication(), null);
		// Laid out by hand because the view is never attached; each added 100 x 100 square is
		// centred in this 400 x 400 size, at 150 to 250.
		view.layout(0, 0, 400, 400);
		Sticker bottom = square();
		Sticker top = square();
		view.addSticker(bottom, "sticker");
		view.addSticker(top, "sticker");
		ArrayList<Object> edits = new ArrayList<>();
		view.setEditInterface((editing, sticker) -> edits.addAll(Arrays.asList(editing, sticker)));

		// The drag starts where both overlap, moves only the one added last 50 to the right, and
		// reports it to the edit callback as editing.
		TestHost.drag(view, 200, 200, 50, 0);
		assertEquals(Arrays.asList(true, top), edits);
		assertEquals(new RectF(200, 150, 300, 250), top.getBounds());
		assertEquals(new RectF(150, 150, 250, 250), bottom.getBounds());
		// In edit mode the selected sticker has a border.
		assertEquals(Color.WHITE, draw(view).getPixel(250, 149));

		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 250, 200));
		// Second finger down: ACTION_POINTER_DOWN with pointer index 1 shifted into the action.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 250, 200, 270, 200));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 230, 200, 290, 200));
		// The fingers' spacing grows from 20 to 60, so the 100-wide sticker becomes 300 wide, and
		// its centre follows the first finger from 250 to 230: 230 ± 150 gives 80 to 380, 200 ±
		// 150 gives 50 to 350.
		assertEquals(new RectF(80, 50, 380, 350), top.getBounds());

		edits.clear();
		// A touch beside every sticker returns false, so it falls through to views below, and
		// clears the selection with false, null.
		assertFalse(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 390)));
		assertEquals(Arrays.asList(false, null), edits);
		// With nothing selected no border is drawn: the layer holds only the stickers.
		assertEquals(Color.TRANSPARENT, draw(view).getPixel(200, 49));
	}

	@Test
	public void textTabAddsTheStyledTextAsAStickerAndEmptyTextOnlyClosesIt() {
		TextOnVdo editor = TestHost.openEditor("/sdcard/clip.mp4");
		View tab = editor.findViewById(R.id.layTextTab);
		TextView preview = editor.findViewById(R.id.ttle_text);
		StickerView stickers = editor.findViewById(R.id.stickerView);
		editor.findViewById(R.id.addText).performClick();
		assertEquals(View.VISIBLE, tab.getVisibility());
		((EditText) editor.findViewById(R.id.editText)).setText("Hello video");
		// The preview follows the typed text at once.
		assertEquals("Hello video", preview.getText().toString());
		TestHost.idle();
		((RecyclerView) editor.findViewById(R.id.recyclerViewFont)).getChildAt(1).performClick();
		Typeface font = preview.getTypeface();
		assertNotEquals(Typeface.DEFAULT, font);
		// Progress 100 of 700 is the spectrum's red.
		((SeekBar) editor.findViewById(R.id.color_pck)).setProgress(100);
		assertEquals(Color.RED, preview.getCurrentTextColor());
		((SeekBar) editor.findViewById(R.id.radius)).setProgress(5);
		((SeekBar) editor.findViewById(R.id.x)).setProgress(14);
		((SeekBar) editor.findViewById(R.id.y)).setProgress(7);
		((SeekBar) editor.findViewById(R.id.sc)).setProgress(300);
		// The bars above set shadow radius 5 and offsets 14 - 10 = 4 and 7 - 10 = -3; position 300
		// of the sc bar gives green.
		assertEquals(Color.GREEN, preview.getShadowColor());
		// Accepting the colour dialog as it opens sets the shadow to black, replacing the bar's
		// green.
		editor.findViewById(R.id.picker2).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.idle();
		assertEquals(Color.BLACK, preview.getShadowColor());

		editor.findViewById(R.id.layTextDone).performClick();
		assertEquals(View.GONE, tab.getVisibility());
		// The sticker copies the preview's text, colour and shadow and shares the very Typeface
		// object, which assertSame checks.
		TextSticker sticker = (TextSticker) stickers.stickers.get(0);
		assertEquals("Hello video", sticker.text);
		assertEquals(Color.RED, sticker.paint.getColor());
		assertSame(font, sticker.paint.getTypeface());
		assertEquals(Arrays.asList(5f, 4f, -3f, Color.BLACK), Arrays.asList(sticker.paint.getShadowLayerRadius(),
				sticker.paint.getShadowLayerDx(), sticker.paint.getShadowLayerDy(), sticker.paint.getShadowLayerColor()));

		// Reopened without typing: done with empty text just closes the tab, and the count stays
		// 1.
		editor.findViewById(R.id.addText).performClick();
		editor.findViewById(R.id.layTextDone).performClick();
		assertEquals(View.GONE, tab.getVisibility());
		assertEquals(1, stickers.getStickerCount());
	}

	@Test
	public void shadowOffsetIsTheProgressLessTen() {
		TextOnVdo editor = TestHost.openEditor("/sdcard/clip.mp4");
		TextView preview = editor.findViewById(R.id.ttle_text);
		SeekBar x = editor.findViewById(R.id.x);
		SeekBar y = editor.findViewById(R.id.y);
		// Progress 0 to 20 on both bars, opposite ways: at 0 the x offset is -10 while y at 20
		// gives 10.
		for (int progress = 0; progress <= 20; progress++) {
			x.setProgress(progress);
			y.setProgress(20 - progress);
			assertEquals(progress - 10, preview.getShadowDx(), 0);
			assertEquals(10 - progress, preview.getShadowDy(), 0);
		}
	}

	/**
	 * A 100 x 100 white square, so its pixels and border are easy to tell from the empty layer.
	 */
	private static Sticker square() {
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return new ImageSticker(new BitmapDrawable(null, bitmap));
	}

	private static Bitmap draw(View view) {
		// The view must be laid out first: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** A touch with a pointer at each x, y pair. */
	private static MotionEvent touch(int action, float... xy) {
		// Pointer ids run 0, 1, ... in argument order; an odd trailing value is dropped by the
		// integer division.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// All pointers go in one event with time 0, precision 1 and no meta, button, device, edge,
		// source or flag bits.
		return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
