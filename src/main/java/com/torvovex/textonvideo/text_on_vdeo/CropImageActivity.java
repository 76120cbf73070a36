/*
 * Shows the image at CropState.imagePath in a CropView, where the user moves and resizes a crop
 * rectangle. Done stores the chosen part in CropState.croppedBitmap and finishes with RESULT_OK.
 * Input and output travel through those static fields. The caller sets imagePath before starting
 * this screen and reads croppedBitmap after the result. CropView keeps both rectangles in view
 * pixels and maps back to image pixels only when the crop is taken.
 */
package com.torvovex.textonvideo.text_on_vdeo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvovex.textonvideo.R;
import com.torvovex.textonvideo.text_on_vdeo.util.CropState;

/** Crops the image at CropState.imagePath; Done leaves the crop in CropState.croppedBitmap. */
public class CropImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		final CropView cropView = findViewById(R.id.cropView);
		// Must be set before the first layout, since onSizeChanged and onDraw both read the
		// bitmap.
		cropView.bitmap = BitmapFactory.decodeFile(CropState.imagePath);
		findViewById(R.id.cropDone).setOnClickListener(v -> {
			CropState.croppedBitmap = cropView.getCroppedBitmap();
			setResult(RESULT_OK);
			finish();
		});
	}

	/** Shows the image fitted to the view and the crop rectangle, moved by a drag, resized from its lower right corner. */
	public static class CropView extends View {
		private final Paint paint = new Paint();
		/**
		 * 32 dp in pixels. It is both the grab area around the lower right corner and the smallest
		 * crop side.
		 */
		private final float cornerSize = 32 * getResources().getDisplayMetrics().density;
		Bitmap bitmap;
		/** Where the image is shown, and the crop rectangle, in the view's pixels. */
		final RectF imageRect = new RectF();
		final RectF crop = new RectF();
		private boolean resizing;
		private float lastX;
		private float lastY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			paint.setColor(Color.WHITE);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Matrix fit = new Matrix();
			// CENTER keeps the aspect ratio and centres the image: a 1000x500 bitmap in a 500x500
			// view lands at 0,125 to 500,375.
			fit.setRectToRect(image, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
			fit.mapRect(imageRect, image);
			crop.set(imageRect);
			// The crop starts as the middle half of the image on each axis, 125,187.5 to 375,312.5
			// for the example above.
			crop.inset(imageRect.width() / 4, imageRect.height() / 4);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap, null, imageRect, null);
			canvas.drawRect(crop, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A touch within cornerSize of the lower right corner on both axes resizes; any
				// other touch moves the rectangle, even one outside it.
				resizing = Math.abs(x - crop.right) < cornerSize && Math.abs(y - crop.bottom) < cornerSize;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (resizing) {
					// Right and bottom stay at least cornerSize past left and top, and never pass
					// the image's right and bottom edges.
					crop.right = Math.min(imageRect.right, Math.max(crop.left + cornerSize, x));
					crop.bottom = Math.min(imageRect.bottom, Math.max(crop.top + cornerSize, y));
				} else {
					// Each shift is clamped so the rectangle stays inside imageRect. With
					// crop.left 10 px past imageRect.left, a drag of -30 moves only -10.
					crop.offset(Math.max(imageRect.left - crop.left, Math.min(imageRect.right - crop.right, x - lastX)),
							Math.max(imageRect.top - crop.top, Math.min(imageRect.bottom - crop.bottom, y - lastY)));
				}
				invalidate();
			}
			// Stored on every event, DOWN included, so each move is measured from the previous
			// point.
			lastX = x;
			lastY = y;
			return true;
		}

		/** The part of the image inside the crop rectangle, in the image's own pixels. */
		Bitmap getCroppedBitmap() {
			// One scale serves both axes because the CENTER fit keeps the aspect ratio.
			float scale = bitmap.getWidth() / imageRect.width();
			int left = Math.round((crop.left - imageRect.left) * scale);
			int top = Math.round((crop.top - imageRect.top) * scale);
			// Width and height are capped at what remains of the bitmap past left and top, so
			// rounding cannot reach beyond its edge.
			return Bitmap.createBitmap(bitmap, left, top,
					Math.min(Math.round(crop.width() * scale), bitmap.getWidth() - left),
					Math.min(Math.round(crop.height() * scale), bitmap.getHeight() - top));
		}
	}
}
