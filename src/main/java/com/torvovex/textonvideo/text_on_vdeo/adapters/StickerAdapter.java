/*
 * Fills a RecyclerView with one ImageView per sticker bitmap, built in code, full width and 80 dp
 * tall. Only the tapped position goes to the Context, which must implement StickerSelectListener.
 * The receiver therefore needs the same list to find the bitmap.
 */
package com.torvovex.textonvideo.text_on_vdeo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The sticker grid of one category; a tap goes to the context, a StickerSelectListener. */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface StickerSelectListener {
		void onStickerSelected(int position);
	}

	private final Context context;
	private final ArrayList<Bitmap> stickers;

	public StickerAdapter(Context context, ArrayList<Bitmap> stickers) {
		this.context = context;
		this.stickers = stickers;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView view = new ImageView(context);
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (80 * context.getResources().getDisplayMetrics().density)));
		view.setPadding(8, 8, 8, 8);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		((ImageView) holder.itemView).setImageBitmap(stickers.get(position));
		// The adapter position is read at tap time, so it reflects any change to the list since
		// binding.
		holder.itemView.setOnClickListener(
				v -> ((StickerSelectListener) context).onStickerSelected(holder.getAdapterPosition()));
	}

	@Override
	public int getItemCount() {
		return stickers.size();
	}
}
