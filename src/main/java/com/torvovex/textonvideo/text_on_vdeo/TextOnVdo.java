/*
 * Plays a video picked elsewhere and lets the user lay a frame image, image stickers (from asset
 * categories or a cropped gallery photo) and styled text stickers over it, then exports the result
 * with an FFmpeg command and opens a share screen. onCreate loads FFmpeg, then initViews reads the
 * video path from the intent, starts playback, reads the video's pixel size from one frame and
 * wires every button, seek bar and adapter. The text tab styles a preview TextView, and its font,
 * color, shader and shadow are copied into a TextSticker when the user confirms. Export scales the
 * sticker view's drawing cache to the video's pixel size, keeps it and the scaled frame in public
 * static fields, and runs a command built from the input and output paths. When an interstitial ad
 * is loaded, the sticker, text and done buttons record a pending action and show the ad instead,
 * and the ad's close callback carries that action out.
 */
package com.torvovex.textonvideo.text_on_vdeo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovex.textonvideo.R;
import com.torvovex.textonvideo.ffmpeg.FFmpegExecListener;
import com.torvovex.textonvideo.ffmpeg.FFmpegLoadListener;
import com.torvovex.textonvideo.ffmpeg.FFmpegManager;
import com.torvovex.textonvideo.ffmpeg.exceptions.FFmpegExecException;
import com.torvovex.textonvideo.ffmpeg.exceptions.FFmpegLoadException;
import com.torvovex.textonvideo.share_data.Share_Actvty;
import com.torvovex.textonvideo.text_on_vdeo.adapters.FontAdapter;
import com.torvovex.textonvideo.text_on_vdeo.adapters.FrameAdapter;
import com.torvovex.textonvideo.text_on_vdeo.adapters.StickerAdapter;
import com.torvovex.textonvideo.text_on_vdeo.adapters.StickerMenuAdapter;
import com.torvovex.textonvideo.text_on_vdeo.sticker.ImageSticker;
import com.torvovex.textonvideo.text_on_vdeo.sticker.Sticker;
import com.torvovex.textonvideo.text_on_vdeo.sticker.StickerView;
import com.torvovex.textonvideo.text_on_vdeo.sticker.TextSticker;
import com.torvovex.textonvideo.text_on_vdeo.util.AssetCatalog;
import com.torvovex.textonvideo.text_on_vdeo.util.CropState;
import com.torvovex.textonvideo.text_on_vdeo.util.FontItem;
import com.torvovex.textonvideo.text_on_vdeo.util.ImageUtils;
import com.torvovex.textonvideo.text_on_vdeo.util.OutputStorage;
import com.torvovex.textonvideo.text_on_vdeo.util.VideoExporter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements the four adapter listener interfaces. Each callback forwards the tapped position to a
 * private helper that indexes the same AssetCatalog list the adapter was built from.
 */
public class TextOnVdo extends BaseActivity implements
		FontAdapter.FontSelectListener,
		FrameAdapter.FrameSelectListener,
		StickerMenuAdapter.StickerMenuListener,
		StickerAdapter.StickerSelectListener {

	// Media references
	File tempPhotoFile;
	/**
	 * Sticker reused by applyText when stickerEditMode is not 0. In that case it is removed from
	 * the sticker view rather than a new sticker being added.
	 */
	TextSticker editingSticker;
	/**
	 * Context reference usable inside the anonymous listeners, where this would mean the listener
	 * itself.
	 */
	Activity activity = this;

	// FFmpeg
	FFmpegManager ffmpegManager;
	/**
	 * Created non-cancelable and untitled in initViews. Export progress is shown through
	 * loadingDialog instead.
	 */
	ProgressDialog progressDialog;
	/**
	 * Recreated on every click of the picker button and opened with previousShadowColor as its
	 * starting color.
	 */
	AmbilWarnaDialog ambilWarnaDialog;
	/**
	 * Last text sticker built by applyText.
	 */
	TextSticker currentSticker;

	// Video state
	RelativeLayout.LayoutParams videoLayoutParams;
	/**
	 * Pixel size of a frame read by MediaMetadataRetriever in initViews. Both stay 0 if that read
	 * fails. They are the target size when scaling the frame and the sticker overlay for export.
	 */
	int videoWidth;
	int videoHeight;
	/**
	 * Millisecond position saved on pause. togglePlayback seeks here before starting again.
	 */
	int playbackPosition;

	/**
	 * Set from the intent extra in initViews and used as the export input path.
	 */
	public static String videoPath;
	/**
	 * Rebuilt on each export as the output directory plus "/video_", the current millisecond time
	 * and ".mp4", so each export writes a new file.
	 */
	public static String outputPath;

	// Export state: 0 = idle, 1 = exporting
	int exportState = 0;

	// Sticker tracking
	int stickerEditMode = 0;

	// Font state
	Typeface selectedTypeface = null;

	// Shadow properties
	int shadowDx;
	/**
	 * Shadow offsets in pixels, -10 to 10, mapped from the 0 to 20 positions of the x and y seek
	 * bars.
	 */
	int shadowDy;
	/**
	 * Taken straight from the radius seek bar. A radius of 0 on the preview means applyText copies
	 * no shadow to the sticker.
	 */
	int shadowRadius;
	/**
	 * Shadow color applied to the preview through setShadowLayer, together with the radius and the
	 * offsets.
	 */
	int shadowColor = Color.BLACK;
	int shadowStyle = 2;

	// Color state
	int previousShadowColor;
	/**
	 * 0 means no color was chosen, and applyText then uses black. A picker value of 0 therefore
	 * also ends up black.
	 */
	int textColor = 0;

	// Frame and sticker overlay bitmaps used for the export
	public static Bitmap scaledFrame;
	/**
	 * Snapshot of the sticker view scaled to videoWidth by videoHeight, made just before the
	 * export command runs.
	 */
	public static Bitmap overlayBitmap;

	// Sticker tag for identification
	public String stickerTag = "stickerSymbol";

	// Sticker bitmaps of the selected category
	ArrayList<Bitmap> stickerBitmaps = new ArrayList<>();

	// Loading dialog views
	private Dialog loadingDialog;
	/**
	 * Label inside loadingDialog that onProgress rewrites with the export percentage.
	 */
	private TextView loadingText;

	// All views
	EditText textInput;
	/**
	 * The text being styled. applyText reads its text, paint shader and shadow back to build the
	 * sticker.
	 */
	TextView previewText;
	VideoView videoView;
	ImageView playIcon;
	ImageView frameImage;

	RecyclerView frameRecycler;
	RecyclerView stickerRecycler;
	RecyclerView stickerMenuRecycler;
	RecyclerView fontRecycler;

	StickerAdapter stickerAdapter;
	StickerMenuAdapter stickerMenuAdapter;
	FontAdapter fontAdapter;

	StickerView stickerView;

	LinearLayout addStickerButton;
	LinearLayout addFrameButton;
	LinearLayout addTextButton;
	LinearLayout addImageButton;

	LinearLayout fontTypeLayout;
	LinearLayout colorLayout;
	LinearLayout textDoneLayout;
	LinearLayout shadowOptions;
	LinearLayout shadowTypeLayout;

	SeekBar radiusSeekBar;
	SeekBar xSeekBar;
	SeekBar ySeekBar;

	RelativeLayout stickerTab;
	RelativeLayout textTab;
	RelativeLayout colorPanel;

	TextView titleView;
	TextView stickerLabel;
	TextView framesLabel;
	TextView photoLabel;
	TextView textLabel;

	/**
	 * Reports the chosen color as the progress argument of onColorChanged, which is used directly
	 * as a color int.
	 */
	ColorPickerSeekBar textColorPicker;
	ColorPickerSeekBar shadowColorPicker;

	ImageView colorPickerButton;

	private InterstitialAd interstitialAd;
	/**
	 * Action deferred until the interstitial closes: 1 opens the sticker tab, 2 opens a reset text
	 * tab, 3 starts the export.
	 */
	private int pendingAction;

	/**
	 * True from FFmpeg onStart until onError. While it is true, back shows a toast instead of
	 * leaving.
	 */
	private boolean isSaving;

	/** Apply a frame to the frame view. Pass null to clear. */
	private void setFrameBitmap(Bitmap frameBitmap) {
		// Null clears both the view and the export bitmap. Otherwise the view shows the frame as
		// given, while scaledFrame gets a copy sized to the video's pixels, which can differ from
		// the on-screen size.
		if (frameBitmap == null) {
			frameImage.setImageBitmap(null);
			scaledFrame = null;
		} else {
			frameImage.setImageBitmap(frameBitmap);
			scaledFrame = ImageUtils.scaleBitmap(frameBitmap, videoWidth, videoHeight);
		}
	}

	/** Open the crop activity for the given image path. */
	private void startCrop(String imagePath) {
		// The path is handed over through the static CropState field rather than the intent.
		// Request code 4 is matched in onActivityResult.
		CropState.imagePath = imagePath;
		Intent cropIntent = new Intent(activity, CropImageActivity.class);
		startActivityForResult(cropIntent, 4);
	}

	/** Apply frame selection from FrameAdapter. */
	private void applyFrame(int position, Bitmap frameBitmap) {
		// Sizes the frame view to the video view before the frame is shown, so the frame covers
		// the video rather than the whole parent.
		adjustVideoLayout();

		// Position 0 of the frame list stands for "no frame".
		if (position == 0) {
			// First item clears the frame
			setFrameBitmap(null);
		} else {
			setFrameBitmap(frameBitmap);
		}
	}

	/** Apply font to preview text view. */
	private void applyFont(int position) {
		// Builds an asset path under the "font" folder. For example, a file name "a.ttf" gives
		// "font/a.ttf" with the platform's "/" separator.
		FontItem font = AssetCatalog.getFonts().get(position);
		String fontPath = "font" + File.separator + font.getFileName();
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
		previewText.setTypeface(typeface);
		// Kept so applyText can give the same typeface to the sticker.
		selectedTypeface = typeface;
	}

	/** Add a sticker bitmap to the sticker view. */
	private void addSticker(int position) {
		// Position indexes stickerBitmaps, the list the current StickerAdapter was built from.
		ImageSticker sticker = new ImageSticker(
				new BitmapDrawable(getResources(), stickerBitmaps.get(position)));
		stickerView.addSticker(sticker, stickerTag);
		stickerView.invalidate();
		// After adding, the sticker view is left non-editable and the tab is closed.
		stickerView.setEditable(false);
		stickerTab.setVisibility(View.GONE);
	}

	/** Load stickers for a given category. */
	private void selectStickerCategory(int position) {
		String folderName = AssetCatalog.getStickerCategories().get(position).getFolder();
		stickerBitmaps.clear();
		// stickerBitmaps now points to a new list, so a new adapter is built and set on the
		// recycler, rather than the old one being notified.
		stickerBitmaps = AssetCatalog.getStickers(activity, folderName);
		stickerAdapter = new StickerAdapter(activity, stickerBitmaps);
		stickerRecycler.setAdapter(stickerAdapter);
		// Marks the tapped category in the menu.
		stickerMenuAdapter.setSelectedPosition(position);
	}

	// Handles the crop result and the image picked from the gallery
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Crop result: add the cropped image as a sticker
		if (requestCode == 4 && resultCode == RESULT_OK) {
			if (CropState.croppedBitmap != null) {
				stickerView.addSticker(
						new ImageSticker(new BitmapDrawable(getResources(), CropState.croppedBitmap)),
						stickerTag);
			}
		}

		// Image picked from gallery
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// Content URI of the gallery pick from pickImage.
			Uri selectedImage = data.getData();
			// The DATA column holds the image's file path, which the crop screen receives.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			// No row, no DATA column or no path in it: nothing is cropped.
			String picturePath = null;
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0)
					picturePath = cursor.getString(columnIndex);
				// The cursor is closed before the crop is started, whichever branch was taken.
				cursor.close();
			}

			if (picturePath != null)
				startCrop(picturePath);
		}
	}

	/**
	 * Called from the frame, sticker, text and playback-completion paths. The same LayoutParams
	 * object is set on both the frame view and the sticker view, so both take the same width and
	 * height.
	 */
	public void adjustVideoLayout() {

		videoLayoutParams = (RelativeLayout.LayoutParams) frameImage.getLayoutParams();

		// Sizes are copied only while the frame view still fills its parent,
		// so after the first call the frame and sticker views keep the video view's size as
		// measured then.
		if (videoLayoutParams.width == RelativeLayout.LayoutParams.MATCH_PARENT
				&& videoLayoutParams.height == RelativeLayout.LayoutParams.MATCH_PARENT) {

			videoLayoutParams.width = videoView.getWidth();
			videoLayoutParams.height = videoView.getHeight();

			frameImage.setLayoutParams(videoLayoutParams);
			stickerView.setLayoutParams(videoLayoutParams);

		}
	}

	// Launches gallery intent to pick an image
	public void pickImage() {

		// Request code 100 is matched in onActivityResult to read the picked image's path.
		Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryIntent, 100);
	}

	@Override
	public void onFontSelected(int position) {
		applyFont(position);
	}

	@Override
	public void onStickerSelected(int position) {
		addSticker(position);
	}

	@Override
	public void onStickerCategorySelected(int position) {
		selectStickerCategory(position);
	}

	@Override
	public void onFrameSelected(int position, Bitmap frameBitmap) {
		applyFrame(position, frameBitmap);
	}

	@Override
	public void onBackPressed() {
		// An open sticker tab is closed first, then an open text tab. Only when neither is open
		// does back consider the saving state.
		if (stickerTab.getVisibility() == View.VISIBLE) {
			stickerTab.setVisibility(View.GONE);
			return;
		}
		if (textTab.getVisibility() == View.VISIBLE) {
			textTab.setVisibility(View.GONE);
			return;
		}
		if (isSaving) {
			Toast.makeText(getApplicationContext(),
					"creating video please wait..",
					Toast.LENGTH_SHORT).show();
		} else {
			// finish runs before the default back handling.
			finish();
			super.onBackPressed();
		}
	}

	private void initViews() {
		// Some fields used by the listeners below (stickerTab, textTab, textInput, fontRecycler,
		// colorPanel) are assigned later in this method. The listeners read them only when
		// clicked, after initViews has returned.
		videoPath = getIntent().getStringExtra(CropState.EXTRA_VIDEO_PATH);
		this.previewText = this.findViewById(R.id.ttle_text);
		this.playIcon = this.findViewById(R.id.ic_play);
		this.frameImage = this.findViewById(R.id.mIvFrame);
		this.frameRecycler = this.findViewById(R.id.recyclerFrameEffect);
		this.shadowColorPicker = this.findViewById(R.id.sc);
		this.radiusSeekBar = this.findViewById(R.id.radius);
		this.xSeekBar = this.findViewById(R.id.x);
		this.ySeekBar = this.findViewById(R.id.y);
		this.colorPickerButton = this.findViewById(R.id.picker2);

		this.videoView = this.findViewById(R.id.videoView);
		// Playback starts as soon as the path is set, so the play icon starts hidden.
		this.videoView.setVideoPath(videoPath);
		this.videoView.start();
		this.playIcon.setVisibility(View.GONE);

		// At the end of playback the layout is adjusted and the video restarts at once, so it
		// loops. The play icon is still made visible here.
		this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				adjustVideoLayout();
				playIcon.setVisibility(View.VISIBLE);
				videoView.start();
			}
		});

		// Returning false leaves the error unhandled, so VideoView's own error handling still runs
		// after resume.
		this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				System.out.println("calledd.........333333333333");
				videoView.resume();
				return false;
			}
		});

		this.radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Every change reapplies the whole shadow layer with the current values of the
				// other three shadow fields.
				shadowRadius = progress;
				previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// Opens the dialog at previousShadowColor. On OK the old shadowColor becomes
		// previousShadowColor. For example, with black in use and red picked, the next dialog
		// opens at black.
		colorPickerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Open ambilwarna dialog
				ambilWarnaDialog = new AmbilWarnaDialog(activity,
						previousShadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						// Get the selected color value and set as shadow color
						previousShadowColor = shadowColor;
						shadowColor = color;
						previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
					}
				});
				ambilWarnaDialog.show();
				// LightingColorFilter multiplies each RGB channel by that of black (0) and adds
				// that of white (255), so the dialog background is drawn white whatever its own
				// color.
				ambilWarnaDialog.getDialog().getWindow().getDecorView().getBackground().
						setColorFilter(new LightingColorFilter(Color.BLACK, Color.WHITE));

			}
		});

		this.shadowColorPicker.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.ColorSeekbarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onColorChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Until color, both offsets and the radius are all non-zero, a slider move
				// installs a default shadow (radius 1, black, offset 2 by 2) instead of the picked
				// color. For example, right after the text tab resets them all to 0, the first
				// move sets the defaults and the next move applies the slider's color.
				if (shadowColor != 0 && shadowDx != 0 && shadowDy != 0 && shadowRadius != 0) {
					previewText.getPaint().setShader(null);
					shadowColor = progress;
				} else {
					shadowRadius = 1;
					shadowColor = Color.BLACK;
					shadowDx = 2;
					shadowDy = 2;
				}
				previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		this.xSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				previewText.getPaint().setShader(null);
				// The raw progress is stored first, so a value outside 0 to 20 matching no branch
				// below stays as it is.
				shadowDx = progress;
				// Progress 10 is the zero point. 11 to 20 give offsets 1 to 10, 9 down to 0 give
				// -1 down to -10. For example, progress 14 gives 4 and progress 7 gives -3.
				if (progress == 10) {
					shadowDx = 0;

				} else if (progress == 11) {
					shadowDx = 1;

				} else if (progress == 12) {
					shadowDx = 2;

				} else if (progress == 13) {
					shadowDx = 3;

				} else if (progress == 14) {
					shadowDx = 4;

				} else if (progress == 15) {
					shadowDx = 5;

				} else if (progress == 16) {
					shadowDx = 6;

				} else if (progress == 17) {
					shadowDx = 7;

				} else if (progress == 18) {
					shadowDx = 8;

				} else if (progress == 19) {
					shadowDx = 9;

				} else if (progress == 20) {
					shadowDx = 10;

				} else if (progress == 9) {
					shadowDx = -1;

				} else if (progress == 8) {
					shadowDx = -2;

				} else if (progress == 7) {
					shadowDx = -3;

				} else if (progress == 6) {
					shadowDx = -4;

				} else if (progress == 5) {
					shadowDx = -5;

				} else if (progress == 4) {
					shadowDx = -6;

				} else if (progress == 3) {
					shadowDx = -7;

				} else if (progress == 2) {
					shadowDx = -8;

				} else if (progress == 1) {
					shadowDx = -9;

				} else if (progress == 0) {
					shadowDx = -10;

				}
				// Reapplies the shadow with the new x offset and the current radius, y offset and
				// color.
				previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// Same 0 to 20 mapping as the x seek bar, with 10 as zero, applied to the y offset.
		this.ySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				previewText.getPaint().setShader(null);
				shadowDy = progress;
				if (progress == 10) {
					shadowDy = 0;

				} else if (progress == 11) {
					shadowDy = 1;

				} else if (progress == 12) {
					shadowDy = 2;

				} else if (progress == 13) {
					shadowDy = 3;

				} else if (progress == 14) {
					shadowDy = 4;

				} else if (progress == 15) {
					shadowDy = 5;

				} else if (progress == 16) {
					shadowDy = 6;

				} else if (progress == 17) {
					shadowDy = 7;

				} else if (progress == 18) {
					shadowDy = 8;

				} else if (progress == 19) {
					shadowDy = 9;

				} else if (progress == 20) {
					shadowDy = 10;

				} else if (progress == 9) {
					shadowDy = -1;

				} else if (progress == 8) {
					shadowDy = -2;

				} else if (progress == 7) {
					shadowDy = -3;

				} else if (progress == 6) {
					shadowDy = -4;

				} else if (progress == 5) {
					shadowDy = -5;

				} else if (progress == 4) {
					shadowDy = -6;

				} else if (progress == 3) {
					shadowDy = -7;

				} else if (progress == 2) {
					shadowDy = -8;

				} else if (progress == 1) {
					shadowDy = -9;

				} else if (progress == 0) {
					shadowDy = -10;

				}
				previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		// Horizontal frame strip. FrameAdapter calls back onFrameSelected with the position and
		// the frame bitmap.
		this.frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		this.frameRecycler.setAdapter(new FrameAdapter(this, AssetCatalog.getFrames(this)));
		this.frameRecycler.setItemAnimator(new DefaultItemAnimator());

		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setTitle(null);

		// The temporary photo file goes on external storage when it is mounted, otherwise in the
		// app's private files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		else
			this.tempPhotoFile = new File(this.getFilesDir(), "temp_photo.jpg");

		// A frame from the file gives the video's pixel size. On any exception, videoWidth and
		// videoHeight stay 0. release sits in finally, so the retriever is freed on failure too.
		MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
		try {
			mediaMetadataRetriever.setDataSource(videoPath);
			Bitmap videoBitmap = mediaMetadataRetriever.getFrameAtTime();
			videoWidth = videoBitmap.getWidth();
			videoHeight = videoBitmap.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mediaMetadataRetriever.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Any touch on the video toggles play and pause. Returning false does not consume the
		// event.
		this.videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("calledd.......44444444");
				togglePlayback();
				return false;
			}
		});
		this.findViewById(R.id.layDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an ad ready, the export is deferred to onAdClosed as pending action 3.
				// Otherwise it runs at once.
				if (interstitialAd.isLoaded()) {
					pendingAction = 3;
					interstitialAd.show();
				} else {
					loadingDialog.show();
					frameRecycler.setVisibility(View.INVISIBLE);
					// Deselects before the drawing cache is built, so the capture is made with no
					// sticker selected.
					deselectSticker();
					exportState = 1;
					if (videoView.isPlaying()) {
						videoView.pause();
						playIcon.setVisibility(View.VISIBLE);
					}
					// The cache is read right after it is built, and caching is switched off once
					// the bitmap has been taken.
					stickerView.buildDrawingCache();
					Bitmap stickerCache = stickerView.getDrawingCache();
					stickerView.setDrawingCacheEnabled(false);
					stickerView.setEditable(false);
					// Scales the overlay to the video's pixel size, so it lines up with the
					// video's frames rather than the screen.
					overlayBitmap = ImageUtils.scaleBitmap(stickerCache, videoWidth, videoHeight);
					outputPath = OutputStorage.getOutputDirectory() + "/video_" + System.currentTimeMillis() + ".mp4";

					// The exporter builds its command from the input and output paths only.
					executeFFmpeg(VideoExporter.buildExportCommand(videoPath, outputPath));
				}
			}
		});
		this.findViewById(R.id.addFrame).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				frameRecycler.setVisibility(View.VISIBLE);
			}
		});
		this.findViewById(R.id.addImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// togglePlayback flips the current state, so a paused video starts playing while
				// the gallery opens.
				togglePlayback();
				frameRecycler.setVisibility(View.INVISIBLE);
				pickImage();
			}
		});
		this.findViewById(R.id.addSticker).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (videoView.isPlaying()) {
					videoView.pause();
					System.out.println("calledd.......666666666");
					playIcon.setVisibility(View.VISIBLE);
				}
				// A banner request is made each time the sticker button is clicked.
				AdView mAdView = findViewById(R.id.adView);
				final AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				// With an ad ready, opening the tab is deferred to onAdClosed as pending action 1.
				if (interstitialAd.isLoaded()) {
					pendingAction = 1;
					interstitialAd.show();
				} else {
					frameRecycler.setVisibility(View.INVISIBLE);
					adjustVideoLayout();
					stickerTab.setVisibility(View.VISIBLE);
				}
			}
		});

		this.findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdView mAdView = findViewById(R.id.ad);
				final AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				if (videoView.isPlaying()) {
					videoView.pause();
					System.out.println("calledd.......55555555");
					playIcon.setVisibility(View.VISIBLE);
				}
				// With an ad ready, opening the text tab is deferred to onAdClosed as pending
				// action 2.
				if (interstitialAd.isLoaded()) {
					pendingAction = 2;
					interstitialAd.show();
				} else {
					frameRecycler.setVisibility(View.INVISIBLE);
					adjustVideoLayout();
					textTab.setVisibility(View.VISIBLE);
					// Resets the preview, input, shadow, typeface and color state so each new text
					// starts from plain black text with no shadow.
					previewText.setTypeface(null, Typeface.NORMAL);
					previewText.setText("Add Text");
					previewText.setTextColor(Color.BLACK);
					textInput.getText().clear();

					shadowDx = 0;
					shadowDy = 0;
					shadowRadius = 0;
					radiusSeekBar.setProgress(0);
					shadowColor = Color.BLACK;
					xSeekBar.setProgress(0);
					ySeekBar.setProgress(0);
					selectedTypeface = null;
					textColor = 0;
					// The text tab opens on the font list, with the color and shadow panels
					// hidden.
					fontRecycler.setVisibility(View.VISIBLE);
					colorPanel.setVisibility(View.GONE);
					shadowOptions.setVisibility(View.GONE);
				}
			}
		});

		stickerTab = findViewById(R.id.layStickerTab);
		stickerView = findViewById(R.id.stickerView);
		stickerMenuRecycler = findViewById(R.id.recyclerViewStickerMenu);
		stickerMenuRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		stickerMenuAdapter = new StickerMenuAdapter(activity, AssetCatalog.getStickerCategories());
		stickerMenuRecycler.setAdapter(stickerMenuAdapter);
		stickerRecycler = findViewById(R.id.recyclerViewSticker);
		stickerRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
		// Shows category 0 at start, so AssetCatalog.getStickerCategories() must not be empty, or
		// get(0) throws.
		stickerBitmaps.clear();
		stickerBitmaps = AssetCatalog.getStickers(activity,
				AssetCatalog.getStickerCategories().get(0).getFolder());
		stickerAdapter = new StickerAdapter(activity, stickerBitmaps);
		stickerRecycler.setAdapter(stickerAdapter);

		stickerView.setBackgroundColor(Color.TRANSPARENT);
		stickerView.setEditable(false);
		// Both checks only return early, so a change of edit mode has no further effect here.
		stickerView.setEditInterface(new StickerView.StickerEditListener() {
			@Override
			public void onEditModeChanged(boolean editing, Sticker sticker) {
				if (!editing) {
					return;
				}
				if (stickerView.getStickerCount() == 0) {
					return;
				}
			}
		});

		colorPanel = findViewById(R.id.relColor);
		textTab = findViewById(R.id.layTextTab);
		textInput = findViewById(R.id.editText);
		fontTypeLayout = findViewById(R.id.layFontType);
		colorLayout = findViewById(R.id.layColor);
		textDoneLayout = findViewById(R.id.layTextDone);
		fontRecycler = findViewById(R.id.recyclerViewFont);
		// Fonts in a two-column grid. Taps reach onFontSelected with the index into
		// AssetCatalog.getFonts().
		fontRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
		fontAdapter = new FontAdapter(activity, AssetCatalog.getFonts());
		fontRecycler.setAdapter(fontAdapter);

		shadowOptions = findViewById(R.id.shadow_opt);
		shadowTypeLayout = findViewById(R.id.layShadowType);

		// Mirrors every edit of the input into the preview, so the preview always holds the text
		// that applyText reads.
		textInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				previewText.setText(s);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		TextView textTabTitle = findViewById(R.id.creations_title);
		// This font is read from the asset root, unlike the fonts under the "font" folder.
		Typeface tf = Typeface.createFromAsset(getAssets(), "Malerblock-Medium.ttf");
		textTabTitle.setTypeface(tf);
		TextView shadowLabel = findViewById(R.id.shadow);
		shadowLabel.setTypeface(tf);
		textColorPicker = findViewById(R.id.color_pck);
		textColorPicker.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.ColorSeekbarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onColorChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// The picked color is shown on the preview and kept in textColor for applyText.
				previewText.setTextColor(progress);
				textColor = progress;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {


			}
		});
		textDoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The keyboard is hidden before the sticker is built.
				hideKeyboard();
				applyText();

			}

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			private void applyText() {
				// The tab closes even for empty input. In that case no sticker is made and nothing
				// is reset.
				textTab.setVisibility(View.GONE);
				if (!textInput.getText().toString().equals("")) {
					// Mode 0 builds a new sticker. Any other mode restyles editingSticker.
					currentSticker = stickerEditMode == 0
							? new TextSticker(activity)
							: editingSticker;
					currentSticker.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.xml_sticker_background));
					currentSticker.setText(previewText.getText().toString());
					currentSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
					if (selectedTypeface != null) {
						currentSticker.setTypeface(selectedTypeface);
					}

					// A shader set on the preview paint is carried over to the sticker.
					Shader mShader = previewText.getPaint().getShader();
					if (mShader != null) {
						currentSticker.setShader(mShader);
					}

					// Shadow values are read back from the TextView itself, so they are the ones
					// last passed to setShadowLayer. A radius of 0 copies no shadow.
					if (previewText.getShadowRadius() != 0.0f) {

						// These locals hide the fields of the same names within this block.
						int shadowColor = previewText.getShadowColor();
						float shadowDx = previewText.getShadowDx();
						float shadowDy = previewText.getShadowDy();
						float shadowRadius = previewText.getShadowRadius();

						currentSticker.setShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
					}

					if (textColor != 0) {
						currentSticker.setTextColor(textColor);
					} else {
						currentSticker.setTextColor(Color.BLACK);
					}
					// The sticker is built only after all its properties are set, and before it is
					// added.
					currentSticker.build();
					// Mode 0 adds the new sticker under the "text" tag. Otherwise editingSticker
					// is removed and the mode goes back to 0.
					if (stickerEditMode == 0) {
						stickerView.addSticker(currentSticker, "text");
					} else {
						stickerView.removeSticker(editingSticker);
						stickerEditMode = 0;
					}
					// Unlike opening the text tab, this reset keeps selectedTypeface and
					// textColor.
					previewText.setText("Add Text");
					previewText.setTextColor(Color.BLACK);
					textInput.getText().clear();

					shadowDx = 0;
					shadowDy = 0;
					shadowRadius = 0;
					radiusSeekBar.setProgress(0);
					shadowColor = Color.BLACK;
					xSeekBar.setProgress(0);
					ySeekBar.setProgress(0);

				}
			}
		});

		// Font, color and shadow buttons each show one of the three option panels and hide the
		// other two, after hiding the keyboard.
		fontTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				shadowOptions.setVisibility(View.GONE);
				fontRecycler.setVisibility(View.VISIBLE);
				colorPanel.setVisibility(View.GONE);
			}
		});
		colorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				hideKeyboard();
				shadowOptions.setVisibility(View.GONE);
				colorPanel.setVisibility(View.VISIBLE);
				fontRecycler.setVisibility(View.GONE);
			}
		});
		shadowTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				hideKeyboard();
				colorPanel.setVisibility(View.GONE);
				fontRecycler.setVisibility(View.GONE);
				shadowOptions.setVisibility(View.VISIBLE);
			}
		});

		// The interstitial is loaded once here and reloaded after each close, so the buttons can
		// check isLoaded on later clicks.
		this.interstitialAd = new InterstitialAd(this.getApplicationContext());
		this.interstitialAd.setAdUnitId(this.getResources().getString(R.string.Interstitial1));
		final AdRequest adRequest = new AdRequest.Builder().build();
		this.interstitialAd.loadAd(adRequest);
		this.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {


				// Closing the ad always pauses the video and saves its position before the pending
				// action runs.
				playIcon.setVisibility(View.VISIBLE);
				playbackPosition = videoView.getCurrentPosition();
				videoView.pause();

				// Each branch repeats the matching direct path of the sticker, text or done
				// button.
				if (pendingAction == 1) {
					if (videoView.isPlaying()) {
						videoView.pause();
						playIcon.setVisibility(View.VISIBLE);
					}
					frameRecycler.setVisibility(View.INVISIBLE);
					adjustVideoLayout();
					stickerTab.setVisibility(View.VISIBLE);
				} else if (pendingAction == 2) {
					if (videoView.isPlaying()) {
						videoView.pause();
						playIcon.setVisibility(View.VISIBLE);
					}
					frameRecycler.setVisibility(View.INVISIBLE);
					adjustVideoLayout();
					textTab.setVisibility(View.VISIBLE);
					previewText.setTypeface(null, Typeface.NORMAL);
					previewText.setText("Add Text");
					previewText.setTextColor(Color.BLACK);
					textInput.getText().clear();

					shadowDx = 0;
					shadowDy = 0;
					shadowRadius = 0;
					radiusSeekBar.setProgress(0);
					shadowColor = Color.BLACK;
					xSeekBar.setProgress(0);
					ySeekBar.setProgress(0);
					selectedTypeface = null;
					textColor = 0;
					fontRecycler.setVisibility(View.VISIBLE);
					colorPanel.setVisibility(View.GONE);
					shadowOptions.setVisibility(View.GONE);
				} else if (pendingAction == 3) {
					loadingDialog.show();
					deselectSticker();
					frameRecycler.setVisibility(View.INVISIBLE);
					exportState = 1;
					if (videoView.isPlaying()) {
						videoView.pause();
						playIcon.setVisibility(View.VISIBLE);
					}
					// This path turns sticker editing on before the capture and off after it.
					stickerView.setEditable(true);
					stickerView.buildDrawingCache();
					Bitmap stickerCache = stickerView.getDrawingCache();
					stickerView.setDrawingCacheEnabled(false);
					stickerView.setEditable(false);
					overlayBitmap = ImageUtils.scaleBitmap(stickerCache, videoWidth, videoHeight);
					outputPath = OutputStorage.getOutputDirectory() + "/video_" + System.currentTimeMillis() + ".mp4";

					executeFFmpeg(VideoExporter.buildExportCommand(videoPath, outputPath));
				}
				// Requests the next interstitial for the following click.
				final AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		});
	}

	// Load FFmpeg binary, show error dialog if unsupported
	private void loadFFmpeg() {
		// A load failure reported through the callback shows a dialog that closes the screen. A
		// thrown FFmpegLoadException is only printed.
		this.ffmpegManager = FFmpegManager.getInstance(getApplicationContext());
		try {
			ffmpegManager.load(new FFmpegLoadListener() {
				@Override
				public void onLoadFailed() {
					showUnsupportedDialog();
				}
			});
		} catch (FFmpegLoadException e) {
			e.printStackTrace();
		}
	}

	// Deselect currently active sticker
	public void deselectSticker() {
		// Guards against a call before stickerView has been assigned.
		if (this.stickerView != null) {
			stickerView.setEditable(false);
			stickerView.deselect();
		}
	}

	// Run FFmpeg command with progress updates and success/error callbacks
	public void executeFFmpeg(String[] command) {
		try {
			ffmpegManager.execute(command, new FFmpegExecListener() {
				@Override
				public void onStart() {
					// From here on, until an error, the back button shows a toast instead of leaving.
					isSaving = true;
				}

				@Override
				public void onProgress(String message) {
					// Parse the processed time from the output and show it as a percentage
					String progressText = "";
					// The Scanner searches the whole message, since a horizon of 0 means no limit.
					Scanner scanner = new Scanner(message);
					// Pulls the timestamp that follows "time=" in an FFmpeg progress line, such as
					// "00:01:05.50". Lines without one, such as "time=N/A", leave the label unchanged.
					String processedTime = scanner.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
					if (processedTime != null) {
						// For example, "00:01:05.50" splits into "00", "01" and "05.50", giving
						// 0*3600 + 1*60 + 5.5 = 65.5 seconds.
						String[] timeParts = processedTime.split(":");
						// The duration is in milliseconds, and integer division makes it 0 for
						// videos under one second. Those skip the percentage, which avoids
						// dividing by zero.
						if ((videoView.getDuration() / 1000) != 0) {
							float currentSeconds = (
									Integer.parseInt(timeParts[0]) * 3600
											+ Integer.parseInt(timeParts[1]) * 60
											+ Float.parseFloat(timeParts[2]));
							// For example, 65.5 seconds processed of a 131000 ms video gives 65.5
							// / 131.0 = 0.5, so 50.00 %.
							float fraction = currentSeconds / (videoView.getDuration() / 1000.0f);
							float progress = fraction * 100.0f;
							// Rounds half up to two decimals for the label.
							BigDecimal roundedProgress = new BigDecimal(progress).
									setScale(2, RoundingMode.HALF_UP);
							System.out.println("sfbvu... " + progress);
							// Values of 100 or more leave the label unchanged, so it never shows a
							// full or overshooting percentage.
							if (progress < 100) {
								progressText = String.valueOf(roundedProgress);
								loadingText.setText("Saving... " + progressText + " %");
							}
						}
					}
				}

				@Override
				public void onError(String message) {
					// onFinish closes the loading dialog; back may leave the screen again.
					isSaving = false;
				}

				@Override
				public void onSuccess(String message) {
					// Success opens the share screen. The dialog is dismissed separately in
					// onFinish.
					shareVideo();
				}

				@Override
				public void onFinish() {
					loadingDialog.dismiss();
				}

				// Scan the output file and open the share screen
				private void shareVideo() {
					// Shares only when the output file exists. The file is scanned so it shows in
					// the media library, its path goes to the share screen as the "path" extra,
					// and this screen finishes.
					File outputFile = new File(outputPath);
					if (outputFile.exists()) {
						MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null, null);
						Intent shareIntent = new Intent(getApplicationContext(), Share_Actvty.class);
						shareIntent.putExtra("path", outputPath);
						startActivity(shareIntent);
						finish();
					}
				}
			});
		} catch (FFmpegExecException e) {
			e.printStackTrace();
		}
	}

	// Toggle video play/pause with icon visibility
	public void togglePlayback() {
		// The position is saved before pausing and restored with seekTo before starting again.
		if (videoView.isPlaying()) {
			playIcon.setVisibility(View.VISIBLE);
			playbackPosition = videoView.getCurrentPosition();
			videoView.pause();
		} else {
			playIcon.setVisibility(View.GONE);
			videoView.seekTo(playbackPosition);
			videoView.start();
		}
	}

		// Lifecycle and UI initialization
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// The layout must be set before initViews looks up views. FFmpeg loading is started
			// first, so a failure dialog can appear over this screen.
			super.onCreate(savedInstanceState);

			setContentView(R.layout.textonvdeo);
			loadFFmpeg();
			initViews();


			// These fields are looked up after initViews, which has already attached click
			// listeners to the same views by their IDs.
			addFrameButton = findViewById(R.id.addFrame);
			addStickerButton = findViewById(R.id.addSticker);
			addTextButton = findViewById(R.id.addText);
			addImageButton = findViewById(R.id.addImage);
			titleView = findViewById(R.id.ttle);
			stickerLabel = findViewById(R.id.stcker);
			framesLabel = findViewById(R.id.frames);
			photoLabel = findViewById(R.id.photo);
			textLabel = findViewById(R.id.text);
			// Loads the banner ad shown on the main screen.
			AdView mAdView = findViewById(R.id.adView1);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);


			// Loading dialog setup
			loadingDialog = new Dialog(this);
			// requestWindowFeature has to come before setContentView on the dialog.
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.setContentView(R.layout.dialog_loading);
			// Non-cancelable, so the dialog stays up until the FFmpeg onFinish callback dismisses
			// it.
			loadingDialog.setCancelable(false);
			ImageView loadingIcon = loadingDialog.findViewById(R.id.load);
			loadingText = loadingDialog.findViewById(R.id.load_text);
			Typeface loadingFont = Typeface.createFromAsset(getAssets(), "texgyreadventor-regular.otf");
			loadingText.setTypeface(loadingFont);
			loadingText.setText("Creating Video...");
			Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
			// Starts the rotation animation on the loading icon.
			loadingIcon.startAnimation(rotation);

			// Apply custom fonts to UI labels
			Typeface titleFont = Typeface.createFromAsset(getAssets(), "Malerblock-Medium.ttf");
			Typeface labelFont = Typeface.createFromAsset(getAssets(), "regular.ttf");
			titleView.setTypeface(labelFont);
			stickerLabel.setTypeface(titleFont);
			framesLabel.setTypeface(titleFont);
			photoLabel.setTypeface(titleFont);
			textLabel.setTypeface(titleFont);
		}

	// Lifecycle callbacks - pause video when leaving
	@Override
	public void onPause() {
		System.out.println("calledd......22222222");
		// Pauses before saving the position, so togglePlayback later resumes from where playback
		// stopped.
		if (videoView.isPlaying()) {
			videoView.pause();
			playbackPosition = videoView.getCurrentPosition();
			playIcon.setVisibility(View.VISIBLE);
		}
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("calledd......111111111");
		// If playback is running when the screen returns, it is paused again with the play icon
		// shown, so the user restarts it with a tap.
		if (videoView.isPlaying()) {
			videoView.pause();
			playbackPosition = videoView.getCurrentPosition();
			playIcon.setVisibility(View.VISIBLE);
		}

	}

	// Show unsupported device dialog
	public void showUnsupportedDialog() {
		// The dialog cannot be dismissed, and its only button closes the screen, since export is
		// not possible without FFmpeg.
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.device_not_supported)).setMessage(getString(R.string.device_not_supported_message)).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).create().show();
	}

	// Hide keyboard after user interaction
	public void hideKeyboard() {
		// Hiding is posted to the handler of the calling thread (the UI thread for the click
		// listeners here), so it runs after the current event has been handled. It uses the input
		// field's window token.
		final Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
			}
		});
	}


}
