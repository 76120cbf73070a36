/*
 * Lists FontItems in a RecyclerView of TextViews built in code, each showing its name in its own
 * font. Taps go to the Context as adapter positions. That Context must implement
 * FontSelectListener, or the cast fails at tap time.
 */
package com.torvovex.textonvideo.text_on_vdeo.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovex.textonvideo.text_on_vdeo.util.FontItem;

import java.util.ArrayList;

/** The fonts, each shown in its own typeface; a tap goes to the context, a FontSelectListener. */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface FontSelectListener {
		void onFontSelected(int position);
	}

	private final Context context;
	private final ArrayList<FontItem> fonts;

	public FontAdapter(Context context, ArrayList<FontItem> fonts) {
		this.context = context;
		this.fonts = fonts;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView view = new TextView(context);
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setPadding(24, 24, 24, 24);
		view.setTextSize(20);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		String fileName = fonts.get(position).getFileName();
		TextView view = (TextView) holder.itemView;
		// Cuts at the last dot, so "DejaVuSans.ttf" shows "DejaVuSans"; every file name needs an
		// extension.
		view.setText(fileName.substring(0, fileName.lastIndexOf('.')));
		// The typeface is loaded from assets/font/ again on every bind.
		view.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fileName));
		// The position is read at tap time, so it stays right after the holder is rebound.
		view.setOnClickListener(v -> ((FontSelectListener) context).onFontSelected(holder.getAdapterPosition()));
	}

	@Override
	public int getItemCount() {
		return fonts.size();
	}
}
