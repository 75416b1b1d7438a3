/*
 * Backs a strip of background thumbnails, each row showing one drawable from a resource array. A
 * tap reports the row's position to the listener taken from the constructing context, which then
 * looks the background up by that index.
 */
package com.garberia.mahadevstatus.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.mahadevstatus.R;

/**
 * A thumbnail per entry of R.array.background_images; a tap passes its position to the context,
 * which must be a BackgroundListener.
 */
public class QuoteBackgroundAdapter extends RecyclerView.Adapter<QuoteBackgroundAdapter.ViewHolder> {
    private BackgroundListener backgroundListener;
    private TypedArray backgroundImages;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so the reported index matches the row as it
            // stands now, not as it was when first bound.
            backgroundListener.onBackgroundSelected(getAdapterPosition());
        }
    }

    public QuoteBackgroundAdapter(Context context) {
        // The cast throws ClassCastException here, at construction, if the context does not
        // implement BackgroundListener.
        this.backgroundListener = (BackgroundListener) context;
        this.backgroundImages = context.getResources().obtainTypedArray(R.array.background_images);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inf_swatch, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The array holds resource references; -1 is what comes back for an entry that is not one.
        holder.imageView.setImageResource(backgroundImages.getResourceId(i, -1));
    }

    @Override
    public int getItemCount() {
        return backgroundImages.length();
    }

    public interface BackgroundListener {
        public void onBackgroundSelected(int pos);
    }
}
