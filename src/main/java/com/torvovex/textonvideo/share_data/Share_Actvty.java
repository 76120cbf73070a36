/*
 * Plays the video at the path given in the intent as soon as the screen is created. The share
 * button offers the same file through the system chooser to any app that takes video/mp4.
 */
package com.torvovex.textonvideo.share_data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.torvovex.textonvideo.R;

import java.io.File;

/** Plays the finished video at the "path" extra and shares it. */
public class Share_Actvty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_actvty);
		final String path = getIntent().getStringExtra("path");
		VideoView videoView = findViewById(R.id.shareVideo);
		videoView.setVideoPath(path);
		videoView.start();
		findViewById(R.id.share).setOnClickListener(v -> {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("video/mp4");
			// The stream is a file Uri built from the same path the VideoView plays.
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			startActivity(Intent.createChooser(send, "Share video"));
		});
	}
}
