/*
 * Shows each StickerCategory's name as a centred white TextView in a RecyclerView, with the
 * selected row on a fixed background colour. A tap does not change the selection here. The
 * position goes to the Context, a StickerMenuListener, and the mark moves only when
 * setSelectedPosition is called.
 */
package com.torvovex.textonvideo.text_on_vdeo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovex.textonvideo.text_on_vdeo.model.StickerCategory;

import java.util.ArrayList;

/** The sticker categories by name, the chosen one marked; a tap goes to the context, a StickerMenuListener. */
public class StickerMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface StickerMenuListener {
		void onStickerCategorySelected(int position);
	}

	private final Context context;
	private final ArrayList<StickerCategory> categories;
	/**
	 * Starts at 0, so the first category is marked before any call.
	 */
	private int selectedPosition;

	public StickerMenuAdapter(Context context, ArrayList<StickerCategory> categories) {
		this.context = context;
		this.categories = categories;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// A full refresh rebinds every row, clearing the old mark and drawing the new one.
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView view = new TextView(context);
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setGravity(Gravity.CENTER);
		view.setPadding(32, 0, 32, 0);
		view.setTextColor(Color.WHITE);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		((TextView) holder.itemView).setText(categories.get(position).getName());
		// Set on every bind because holders are reused; otherwise a row that was once selected
		// would keep the colour.
		holder.itemView.setBackgroundColor(position == selectedPosition ? 0xFF3F51B5 : Color.TRANSPARENT);
		holder.itemView.setOnClickListener(
				v -> ((StickerMenuListener) context).onStickerCategorySelected(holder.getAdapterPosition()));
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}
}
