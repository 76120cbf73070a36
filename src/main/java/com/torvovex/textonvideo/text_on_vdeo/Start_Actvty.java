/*
 * Opens the gallery's video picker as soon as it is created. On RESULT_OK it looks up the picked
 * video's file path through the content resolver. It then starts TextOnVdo with that path under
 * CropState.EXTRA_VIDEO_PATH. It finishes in every case, so backing out of the picker or a failed
 * lookup also closes this screen.
 */
package com.torvovex.textonvideo.text_on_vdeo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.torvovex.textonvideo.text_on_vdeo.util.CropState;

/** The launcher: picks a video from the gallery and opens the editor on it. */
public class Start_Actvty extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The DATA column holds the video's file path, as for the images TextOnVdo picks.
			String[] filePathColumn = { MediaStore.Video.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
			// No row, no DATA column or no path in it: no editor opens.
			String videoPath = null;
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0)
					videoPath = cursor.getString(columnIndex);
				cursor.close();
			}
			if (videoPath != null)
				startActivity(new Intent(this, TextOnVdo.class).putExtra(CropState.EXTRA_VIDEO_PATH, videoPath));
		}
		// Runs whatever the result, so this screen never stays behind the editor.
		finish();
	}
}
