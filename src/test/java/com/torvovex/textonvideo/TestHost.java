/*
 * Fakes the device's media provider and drives the main looper and touch input for Robolectric
 * tests. galleryUri keeps a file path in static state and registers this provider under the
 * authority media, so any query that reaches it answers with that path until the next galleryUri
 * call. openEditor starts the editor for a video path and idles so its layout and posted work have
 * run, and drag sends a one-finger gesture straight to a view.
 */
package com.torvovex.textonvideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.torvovex.textonvideo.text_on_vdeo.TextOnVdo;
import com.torvovex.textonvideo.text_on_vdeo.util.CropState;

import org.robolectric.Robolectric;

import java.time.Duration;

/** The host's part in tests: the gallery, whose DATA column holds a file's path, and the main thread's time. */
public class TestHost extends ContentProvider {
	/**
	 * Static, so it is shared across tests; null makes query return an empty cursor.
	 */
	private static String path;

	public static Uri galleryUri(String filePath) {
		path = filePath;
		Robolectric.setupContentProvider(TestHost.class, "media");
		// The authority matches the one registered above; the rest of the URI is never read, since
		// query answers every URI with the current path.
		return Uri.parse("content://media/external/file/1");
	}

	public static TextOnVdo openEditor(String videoPath) {
		TextOnVdo editor = Robolectric.buildActivity(TextOnVdo.class,
				new Intent().putExtra(CropState.EXTRA_VIDEO_PATH, videoPath)).setup().get();
		idle();
		return editor;
	}

	/** Lets the main thread run what is due in the next 100 ms: layout, drawing, posted work. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** A finger put down at x, y on the view, moved by dx, dy and lifted. */
	public static void drag(View view, float x, float y, float dx, float dy) {
		// All three events share down time 0 and go to the view directly, so x and y are in the
		// view's own coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The row holds one value, so the caller must project exactly one column; MatrixCursor
		// rejects a row whose length differs from its column count.
		MatrixCursor cursor = new MatrixCursor(projection);
		// A null path stands for an item gone from the gallery: no row.
		if (path != null)
			cursor.addRow(new Object[] { path });
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
