/*
 * Reads the colour array once, at construction. Each swatch is painted with its colour, and a tap
 * passes that same array entry, an ARGB int, to the listener.
 */
package com.garberia.mahadevstatus.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.mahadevstatus.R;

/**
 * A swatch per colour of R.array.text_colors; a tap hands that colour on.
 */
public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {
    private int[] colors;
    private OnTextColorClickListener onTextColorClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Indexes colors by the row's position at tap time. The listener must be set before
            // any tap.
            onTextColorClickListener.onTextColorClickListener(colors[getAdapterPosition()]);
        }
    }

    public TextColorAdapter(Activity activity) {
        // The entries go straight to setBackgroundColor, so they must be colour values. The tests
        // expect entry 1 to be 0xFFFFEB3B.
        this.colors = activity.getResources().getIntArray(R.array.text_colors);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inf_swatch, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.itemView.setBackgroundColor(colors[i]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public void setOnTextColorClickListener(OnTextColorClickListener onTextColorClickListener) {
        this.onTextColorClickListener = onTextColorClickListener;
    }

    public interface OnTextColorClickListener {
        public void onTextColorClickListener(int color);
    }
}
