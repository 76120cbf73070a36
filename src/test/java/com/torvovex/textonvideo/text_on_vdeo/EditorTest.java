/*
 * Runs the editor through whole user flows under Robolectric: picking a video from the launcher,
 * playback taps and looping, the frame strip, cropping a gallery image into a sticker, the
 * back-button order, the dialog shown when FFmpeg fails to load, and export followed by sharing.
 * Gallery results are answered through TestHost.galleryUri, and TestHost.idle follows each step
 * that posts work to the main thread. The export tests run a real FFmpeg executable loaded through
 * JavaCPP to make input clips and inspect the output, and they poll with real sleeps until the
 * export ends.
 */
package com.torvovex.textonvideo.text_on_vdeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovex.textonvideo.R;
import com.torvovex.textonvideo.TestHost;
import com.torvovex.textonvideo.share_data.Share_Actvty;
import com.torvovex.textonvideo.text_on_vdeo.sticker.StickerView;
import com.torvovex.textonvideo.text_on_vdeo.util.CropState;

import org.bytedeco.ffmpeg.ffmpeg;
import org.bytedeco.javacpp.Loader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	@Test
	public void launcherOpensThePickedVideoWhichTapsPauseAndResumeAndWhichLoops() {
		Start_Actvty start = Robolectric.buildActivity(Start_Actvty.class).setup().get();
		ShadowActivity launcher = shadowOf(start);
		// The launcher asks for a gallery pick as soon as it is set up; that intent is reused as
		// the request that the result answers.
		Intent pick = launcher.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// The returned URI makes the provider report /sdcard/clip.mp4, which the launcher passes
		// on as the editor's video path.
		launcher.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(TestHost.galleryUri("/sdcard/clip.mp4")));
		Intent editorIntent = launcher.getNextStartedActivity();
		assertEquals("/sdcard/clip.mp4", editorIntent.getStringExtra(CropState.EXTRA_VIDEO_PATH));
		assertTrue(start.isFinishing());

		TextOnVdo editor = Robolectric.buildActivity(TextOnVdo.class, editorIntent).setup().get();
		TestHost.idle();
		VideoView video = editor.findViewById(R.id.videoView);
		ShadowVideoView player = shadowOf(video);
		assertEquals("/sdcard/clip.mp4", player.getVideoPath());
		// Whether playback starts by itself is not fixed here; each tap only has to flip the
		// state.
		boolean playing = video.isPlaying();
		tap(editor, video);
		assertEquals(!playing, video.isPlaying());
		tap(editor, video);
		assertEquals(playing, video.isPlaying());
		// Pausing before firing completion shows that completion itself restarts playback, which
		// makes the video loop.
		video.pause();
		player.getOnCompletionListener().onCompletion(null);
		assertTrue(video.isPlaying());

		// A cancelled pick, then a video gone from the gallery.
		for (Intent result : new Intent[] { null, new Intent().setData(TestHost.galleryUri(null)) }) {
			Start_Actvty cancelled = Robolectric.buildActivity(Start_Actvty.class).setup().get();
			// A null result stands for the cancelled pick; the other is RESULT_OK with a URI whose
			// query returns no row.
			shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
					result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
			// The last screen started is still the gallery pick.
			assertEquals(Intent.ACTION_PICK, shadowOf(cancelled).getNextStartedActivity().getAction());
			assertTrue(cancelled.isFinishing());
		}
	}

	@Test
	public void frameStripPutsAFrameOverTheVideoAndItemZeroClearsIt() {
		TextOnVdo editor = TestHost.openEditor("/sdcard/clip.mp4");
		RecyclerView strip = editor.findViewById(R.id.recyclerFrameEffect);
		ImageView frame = editor.findViewById(R.id.mIvFrame);
		editor.findViewById(R.id.addFrame).performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
		TestHost.idle();
		// Child 1 carries a frame whose pixel at 2, 2 is red; child 0 is the entry that removes
		// the frame.
		strip.getChildAt(1).performClick();
		assertEquals(Color.RED, ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(2, 2));
		// scaledFrame is static, so it is checked on the class: set by a frame, back to null after
		// item zero.
		assertNotNull(TextOnVdo.scaledFrame);
		strip.getChildAt(0).performClick();
		assertNull(((BitmapDrawable) frame.getDrawable()).getBitmap());
		assertNull(TextOnVdo.scaledFrame);
	}

	@Test
	public void galleryImageIsCroppedIntoAStickerAndACancelledCropAddsNone() throws Exception {
		TextOnVdo editor = TestHost.openEditor("/sdcard/clip.mp4");
		StickerView stickers = editor.findViewById(R.id.stickerView);
		ShadowActivity shadow = shadowOf(editor);
		editor.findViewById(R.id.addImage).performClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		// 100 is the request code the editor uses for the image pick.
		assertEquals(100, pick.requestCode);
		String photo = halfRedHalfBluePng();
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestHost.galleryUri(photo)));
		Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
		// The picked path is kept in static CropState.imagePath, where the crop screen reads it.
		assertEquals(photo, CropState.imagePath);

		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		TestHost.idle();
		CropImageActivity.CropView cropView = crop.findViewById(R.id.cropView);
		// Worked example: the crop starts as the middle half of the 200 x 100 image, x 50 to 150
		// and y 25 to 75; a drag from its centre 1000 to the right stops at the edge, x 100 to
		// 200, all blue.
		TestHost.drag(cropView, cropView.crop.centerX(), cropView.crop.centerY(), 1000, 0);
		crop.findViewById(R.id.cropDone).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The cut bitmap comes back in static CropState.croppedBitmap, so the editor needs no
		// result data, as the null passed below shows.
		Bitmap cut = CropState.croppedBitmap;
		// The middle half of the 200 x 100 image, moved to its right edge, where it is blue.
		assertEquals(100, cut.getWidth());
		assertEquals(50, cut.getHeight());
		assertEquals(Color.BLUE, cut.getPixel(0, 0));
		assertEquals(Color.BLUE, cut.getPixel(99, 49));
		shadow.receiveResult(cropIntent, Activity.RESULT_OK, null);
		assertEquals(1, stickers.getStickerCount());

		shadow.receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
		assertEquals(1, stickers.getStickerCount());

		// An image gone from the gallery is not cropped.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestHost.galleryUri(null)));
		assertNull(shadow.getNextStartedActivityForResult());
	}

	@Test
	public void cropRectangleMovesAndResizesOnlyInsideTheImage() throws Exception {
		// Set directly, since the crop screen reads its image from this static field and the
		// activity is built without an intent.
		CropState.imagePath = halfRedHalfBluePng();
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
		TestHost.idle();
		CropImageActivity.CropView view = crop.findViewById(R.id.cropView);
		// Both rectangles are the view's live fields, so each assertion below sees the state after
		// the latest drag.
		RectF image = view.imageRect;
		RectF rect = view.crop;
		float width = rect.width();
		// A drag from the centre moves the whole rectangle; pushed far past the top-left it stops
		// there with its size unchanged.
		TestHost.drag(view, rect.centerX(), rect.centerY(), -1000, -1000);
		assertEquals(new RectF(image.left, image.top, image.left + width, image.top + rect.height()), rect);
		// A drag from the bottom-right corner resizes instead; pushed far outward it grows only to
		// the image's bounds.
		TestHost.drag(view, rect.right, rect.bottom, 1000, 1000);
		assertEquals(new RectF(image.left, image.top, image.right, image.bottom), rect);
		// Pulled far inward, the corner cannot make the rectangle empty or carry it outside the
		// image.
		TestHost.drag(view, rect.right, rect.bottom, -1000, -1000);
		assertTrue(rect.width() > 0 && rect.height() > 0 && image.contains(rect));
		crop.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
	}

	@Test
	public void backClosesTheStickerTabThenTheTextTabThenLeaves() {
		TextOnVdo editor = TestHost.openEditor("/sdcard/clip.mp4");
		View stickerTab = editor.findViewById(R.id.layStickerTab);
		View textTab = editor.findViewById(R.id.layTextTab);
		// Both tabs are opened; each back press closes one, the sticker tab first, and only a
		// press with neither open finishes the editor.
		editor.findViewById(R.id.addSticker).performClick();
		editor.findViewById(R.id.addText).performClick();
		editor.onBackPressed();
		assertEquals(View.GONE, stickerTab.getVisibility());
		assertEquals(View.VISIBLE, textTab.getVisibility());
		editor.onBackPressed();
		assertEquals(View.GONE, textTab.getVisibility());
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void editorSaysTheDeviceIsUnsupportedAndClosesWhenFFmpegCannotLoad() {
		// With library loading turned off the editor's FFmpeg load fails; the finally clears the
		// property so later tests in the same JVM load FFmpeg again.
		System.setProperty("org.bytedeco.javacpp.loadLibraries", "false");
		TextOnVdo editor;
		try {
			editor = TestHost.openEditor("/sdcard/clip.mp4");
		} finally {
			System.clearProperty("org.bytedeco.javacpp.loadLibraries");
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(editor.getString(R.string.device_not_supported_message), shadowOf(dialog).getMessage());
		// Accepting the dialog finishes the editor once the main thread has idled.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.idle();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void exportLaysTheFrameAndStickersOverTheVideoAndShareSendsIt() throws Exception {
		File clip = new File(System.getProperty("java.io.tmpdir"), "clip.mp4");
		// A 60 s gray 640 x 480 clip at 25 fps with a sine-wave audio track, made from FFmpeg's
		// lavfi sources; -y overwrites the file left by an earlier run.
		ffmpeg("-y", "-f", "lavfi", "-i", "color=c=gray:size=640x480:rate=25:duration=60", "-f", "lavfi", "-i",
				"sine=duration=60", clip.getPath());
		// The shadow retriever knows only frames registered like this, so the clip gets a blank
		// 640 x 480 frame at time 1.
		ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
		TextOnVdo editor = TestHost.openEditor(clip.getPath());
		// The shadow VideoView does not read the file, so the clip's length, 60000 ms, is set by
		// hand.
		shadowOf((VideoView) editor.findViewById(R.id.videoView)).setDuration(60000);
		editor.findViewById(R.id.addFrame).performClick();
		TestHost.idle();
		((RecyclerView) editor.findViewById(R.id.recyclerFrameEffect)).getChildAt(1).performClick();
		editor.findViewById(R.id.addSticker).performClick();
		TestHost.idle();
		// The third sticker of the first category, a blue circle, in the middle of the video.
		((RecyclerView) editor.findViewById(R.id.recyclerViewSticker)).getChildAt(2).performClick();

		editor.findViewById(R.id.layDone).performClick();
		// Back while the export runs only shows a toast and leaves the editor open.
		editor.onBackPressed();
		assertEquals("creating video please wait..", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		TextView label = ShadowDialog.getLatestDialog().findViewById(R.id.load_text);
		Intent share = null;
		// Up to 600 rounds of 100 ms, about 60 s of real time; each round idles the main looper so
		// whatever the export hands to it can run.
		for (int i = 0; i < 600 && share == null; i++) {
			Thread.sleep(100);
			TestHost.idle();
			share = shadowOf(editor).getNextStartedActivity();
		}
		// The label is left at a percentage with two decimals, such as Saving... 42.00 %.
		assertTrue(label.getText().toString().matches("Saving\\.\\.\\. \\d+\\.\\d\\d %"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String video = share.getStringExtra("path");
		assertTrue(video.matches(".*/video_\\d+\\.mp4"));
		File still = new File(System.getProperty("java.io.tmpdir"), "still.png");
		// FFmpeg prints the input's details into the returned text; this seeks to 30 s and writes
		// that single frame as a PNG.
		String info = ffmpeg("-y", "-ss", "30", "-i", video, "-frames:v", "1", still.getPath());
		assertTrue(info, info.contains("Duration: 00:01:00.0") && info.contains("Audio: aac"));
		Bitmap frame = BitmapFactory.decodeFile(still.getPath());
		// Near the corner lies the red frame, the centre holds the blue sticker and 120, 240 is
		// bare gray video; assertNear allows for lossy encoding.
		assertNear(Color.RED, frame.getPixel(8, 8));
		assertNear(Color.BLUE, frame.getPixel(320, 240));
		assertNear(Color.GRAY, frame.getPixel(120, 240));

		Share_Actvty shareScreen = Robolectric.buildActivity(Share_Actvty.class, share).setup().get();
		assertEquals(video, shadowOf((VideoView) shareScreen.findViewById(R.id.shareVideo)).getVideoPath());
		shareScreen.findViewById(R.id.share).performClick();
		// The started intent wraps the send intent in EXTRA_INTENT, as a chooser intent does.
		Intent send = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/mp4", send.getType());
		assertEquals(Uri.fromFile(new File(video)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void exportOfACutOffVideoFailsAndTheEditorCanBeLeft() throws Exception {
		File whole = new File(System.getProperty("java.io.tmpdir"), "whole.mp4");
		// faststart puts the moov header ahead of the mdat picture data, so a prefix of the file
		// holds a whole header.
		ffmpeg("-y", "-f", "lavfi", "-i", "color=size=64x48:duration=1", "-movflags", "faststart", whole.getPath());
		byte[] bytes = Files.readAllBytes(whole.toPath());
		// Cut off where the picture data begins: FFmpeg reads the header, reports "time=N/A" and fails.
		File cut = new File(System.getProperty("java.io.tmpdir"), "cut.mp4");
		// ISO-8859-1 maps each byte to one char, so indexOf gives a byte offset; the + 4 keeps the
		// mdat tag itself and drops all that follows.
		Files.write(cut.toPath(), Arrays.copyOf(bytes, new String(bytes, StandardCharsets.ISO_8859_1).indexOf("mdat") + 4));
		TextOnVdo editor = TestHost.openEditor(cut.getPath());
		shadowOf((VideoView) editor.findViewById(R.id.videoView)).setDuration(1000);
		editor.findViewById(R.id.layDone).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Up to 100 rounds of 100 ms, about 10 s, until the failed export closes its loading
		// dialog.
		for (int i = 0; i < 100 && loading.isShowing(); i++) {
			Thread.sleep(100);
			TestHost.idle();
		}
		assertFalse(loading.isShowing());
		assertNull(shadowOf(editor).getNextStartedActivity());
		// After the failure no share screen was started and back finishes the editor at once,
		// unlike during an export.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	/**
	 * Taps a quarter of the way into the view from its top-left, sent through the decor view so
	 * the window's hit testing picks the target; for a 400 x 300 view at 0, 100 that is 100, 175.
	 */
	private static void tap(Activity activity, View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		float x = location[0] + view.getWidth() / 4f;
		float y = location[1] + view.getHeight() / 4f;
		View window = activity.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Writes a 200 x 100 PNG, red for x below 100 and blue from x 100 on, to the same temp file on
	 * every call.
	 */
	private static String halfRedHalfBluePng() throws Exception {
		Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(image).drawRect(100, 0, 200, 100, blue);
		File png = new File(System.getProperty("java.io.tmpdir"), "photo.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png.getPath();
	}

	private static String ffmpeg(String... arguments) throws Exception {
		ArrayList<String> command = new ArrayList<>(Arrays.asList(arguments));
		// Loader.load on the ffmpeg preset class gives the path of the bundled ffmpeg executable,
		// which becomes the command's first word.
		command.add(0, Loader.load(ffmpeg.class));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// stderr is merged into stdout and read to the end before waitFor, so FFmpeg cannot block
		// on a full pipe; a nonzero exit fails with that output as the message.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	private static void assertNear(int expected, int actual) {
		// Sum of absolute channel differences with alpha ignored; for example 0xFFF00A0A against
		// red gives 15 + 10 + 10 = 35, under the 90 allowed.
		int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual));
		assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), distance < 90);
	}
}
