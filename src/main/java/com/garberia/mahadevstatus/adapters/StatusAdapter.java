/*
 * Binds each text status to a row whose root view is a TextView. Taps are relayed, with the row's
 * current position, to the one listener the owner sets.
 */
package com.garberia.mahadevstatus.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.mahadevstatus.R;
import com.garberia.mahadevstatus.models.StatusModel.StatusBean;

import java.util.ArrayList;

/**
 * Lists the text statuses, one row each.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {
    private MyClickListener myClickListener;
    private ArrayList<StatusBean> mDataList;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must be a TextView, or this cast throws.
            textView = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // setOnItemClickListener must have been called before any tap, since there is no null
            // check here.
            myClickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    public StatusAdapter(ArrayList<StatusBean> dataList) {
        // The list is kept by reference rather than copied, so changes to it show only after the
        // adapter is notified.
        this.mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inf_status, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.textView.setText(mDataList.get(i).getStatus());
    }

    @Override
    public int getItemCount() {
        // Gson leaves the list null when the JSON has no status array, and in that case the screen
        // shows an empty list instead of failing.
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View view);
    }
}
