/*
 * Shows frame bitmaps as square thumbnails in a RecyclerView, each an ImageView made in code. A
 * tap hands the Context, which must be a FrameSelectListener, the position and that frame's
 * bitmap. The bitmap comes from the list the adapter was given.
 */
package com.torvovex.textonvideo.text_on_vdeo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The frame strip; a tap on a frame goes to the context, a FrameSelectListener. */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface FrameSelectListener {
		void onFrameSelected(int position, Bitmap frame);
	}

	private final Context context;
	private final ArrayList<Bitmap> frames;

	public FrameAdapter(Context context, ArrayList<Bitmap> frames) {
		this.context = context;
		this.frames = frames;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView view = new ImageView(context);
		// 64 dp in pixels, used for both sides: 128 px at density 2.
		int size = (int) (64 * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		view.setPadding(4, 4, 4, 4);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		((ImageView) holder.itemView).setImageBitmap(frames.get(position));
		holder.itemView.setOnClickListener(v -> {
			// The position is taken when tapped, not when bound, so the bitmap read from frames
			// matches the item at that moment.
			int index = holder.getAdapterPosition();
			((FrameSelectListener) context).onFrameSelected(index, frames.get(index));
		});
	}

	@Override
	public int getItemCount() {
		return frames.size();
	}
}
