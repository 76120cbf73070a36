/*
 * Drives the launcher and the editor under Robolectric with a real video file named by the video
 * system property. It then draws the editor's decor view into a bitmap and writes it out as a PNG.
 * The steps rely on the launcher starting the picker from onCreate and starting the editor from
 * onActivityResult.
 */
package com.torvovex.textonvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torvovex.textonvideo.text_on_vdeo.Start_Actvty;
import com.torvovex.textonvideo.text_on_vdeo.TextOnVdo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, not a test: mvn test -Dtest=StartApp -Dvideo=clip.mp4
 * The launcher's gallery pick is answered with that video, the editor opens on it, and its window
 * is saved as target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String video = new File(System.getProperty("video")).getAbsolutePath();
		ShadowActivity launcher = shadowOf(Robolectric.buildActivity(Start_Actvty.class).setup().get());
		// Answers the picker intent the launcher started in onCreate with the Uri
		// TestHost.galleryUri gives for the file, so onActivityResult runs.
		launcher.receiveResult(launcher.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(TestHost.galleryUri(video)));
		// The editor is built from the intent the launcher started, which carries the video path
		// extra.
		TextOnVdo editor = Robolectric.buildActivity(TextOnVdo.class, launcher.getNextStartedActivity()).setup().get();
		TestHost.idle();
		View window = editor.getWindow().getDecorView();
		// The bitmap takes the size Robolectric laid the window out at.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		File png = new File("target/editor.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The editor's window: " + png);
	}
}
