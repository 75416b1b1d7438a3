/*
 * Pages through status images full-size in a ViewPager, inflating one page per position on demand
 * and loading its image with Picasso into a view sized to the width and height given at
 * construction. Each page's root view doubles as the key object that ViewPager tracks.
 * instantiateItem adds that view to the container, isViewFromObject matches it by identity, and
 * destroyItem removes it again.
 */
package com.garberia.mahadevstatus.imagestatus.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.garberia.mahadevstatus.R;
import com.garberia.mahadevstatus.imagestatus.models.ImageStatusModel.StatusBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageStatusViewPagerAdapter extends PagerAdapter {
    private int width;
    private int height;
    private Activity activity;
    LayoutInflater mLayoutInflater;
    private ArrayList<StatusBean> mDataList;

    public ImageStatusViewPagerAdapter(Activity activity, ArrayList<StatusBean> dataList, int height, int width) {
        this.mDataList = dataList;
        this.activity=activity;
        this.width=width;
        this.height=height;
        // The inflater is fetched once here and reused for every page.
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below.
        View itemView = mLayoutInflater.inflate(R.layout.inf_image_status_view_pager, container, false);
        ImageView imageView = itemView
                .findViewById(R.id.inf_status_tv_status);
        StatusBean statusBean = mDataList.get(position);

        // The fixed width and height come from the constructor, whose argument order is height
        // then width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        imageView.setLayoutParams(layoutParams);
        Picasso.with(activity)
                .load(statusBean.getStatus())
                .into(imageView);

        // ViewPager requires instantiateItem to add the page to the container itself.
        container.addView(itemView);

        // The view is returned as the page key, which is why isViewFromObject compares by
        // reference.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
