/*
 * Shows a grid or list of status images in a RecyclerView, sizing every image cell to one fixed
 * width and height given at construction and loading each item's getStatus() value with Glide.
 * Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. Taps on a row's parent
 * layout are forwarded by position to a single MyClickListener, so setOnItemClickListener must be
 * called before rows can be tapped.
 */
package com.garberia.mahadevstatus.imagestatus.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garberia.mahadevstatus.R;
import com.garberia.mahadevstatus.imagestatus.models.ImageStatusModel.StatusBean;

import java.util.ArrayList;

public class ImageStatusAdapter extends RecyclerView.Adapter<ImageStatusAdapter.ViewHolder> {
    private int width;
    private int height;
    private Activity activity;
    private MyClickListener myClickListener;
    private ArrayList<StatusBean> mDataList;

    /**
     * Holds one row's views and turns a tap on the parent layout into a position-based callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public RelativeLayout llParentView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.inf_status_iv_status);
            llParentView = itemView.findViewById(R.id.inf_category_ll_parent);
            llParentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reflects the adapter's current data, and RecyclerView returns
            // NO_POSITION (-1) while a layout is pending.
            myClickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    /**
     * Note the argument order: height comes before width, unlike the field order.
     */
    public ImageStatusAdapter(Activity activity, ArrayList<StatusBean> dataList, int height, int width) {
        this.mDataList = dataList;
        this.activity=activity;
        this.width=width;
        this.height=height;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inf_image_status, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        final StatusBean statusBean = mDataList.get(i);
        // New params are set on every bind because holders are recycled, so each cell gets exactly
        // width by height pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        holder.imageView.setLayoutParams(layoutParams);
        // fitCenter scales the image to fit inside those bounds keeping its aspect ratio, and
        // crossFade fades it in once loaded.
        Glide.with(activity)
                .load(statusBean.getStatus())
                .fitCenter()
                .crossFade()
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View view);
    }

    /**
     * Returns the backing list itself, not a single item.
     */
    public ArrayList<StatusBean> getItemData(int position) {
        return mDataList;
    }

    public StatusBean getItemPosition(int position) {
        return mDataList.get(position);
    }
}
