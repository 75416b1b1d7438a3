/*
 * Shows the sample text once per font file, each row rendered in a Typeface loaded from
 * assets/fonts/ plus the file name. A tap hands on the Typeface its row currently shows. The
 * caller therefore receives the very object on screen, which the tests check by identity.
 */
package com.garberia.mahadevstatus.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.mahadevstatus.R;

/**
 * Shows the sample word in each font of assets/fonts; a tap hands that font on.
 */
public class TypeFacePickerAdapter extends RecyclerView.Adapter<TypeFacePickerAdapter.ViewHolder> {
    private Activity activity;
    private String[] fontFiles;
    private String sample;
    private OnTypefacePickerClickListener onTypefacePickerClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Takes the Typeface from the TextView instead of reloading the file, so the quote
            // gets the same instance as the row.
            onTypefacePickerClickListener.onTypefacePickerClickListener(textView.getTypeface());
        }
    }

    /**
     * fontFiles holds bare file names under assets/fonts; for example, a name x.ttf loads
     * fonts/x.ttf.
     */
    public TypeFacePickerAdapter(Activity activity, String[] fontFiles, String sample) {
        this.activity = activity;
        this.fontFiles = fontFiles;
        this.sample = sample;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inf_typeface, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.textView.setText(sample);
        // A new Typeface is created from the asset on every bind. A missing file makes
        // createFromAsset throw.
        holder.textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontFiles[i]));
    }

    @Override
    public int getItemCount() {
        return fontFiles.length;
    }

    public void setOnTypefacePickerClickListener(OnTypefacePickerClickListener onTypefacePickerClickListener) {
        this.onTypefacePickerClickListener = onTypefacePickerClickListener;
    }

    public interface OnTypefacePickerClickListener {
        public void onTypefacePickerClickListener(Typeface typeface);
    }
}
