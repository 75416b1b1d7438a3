/*
 * On creation, copies both shipped status files from the assets into app storage and parses that
 * same text with Gson, then fills a one-column list of text statuses and a three-column grid of
 * images. Both lists send taps through open, which starts the matching viewer with the tapped
 * position as the "pos" extra. Each viewer must therefore index its own cached list the same way
 * these adapters do. Creation ends by arming the daily reminder alarm.
 */
package com.garberia.mahadevstatus.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.mahadevstatus.R;
import com.garberia.mahadevstatus.adapters.StatusAdapter;
import com.garberia.mahadevstatus.imagestatus.ImageStatusActivity;
import com.garberia.mahadevstatus.imagestatus.adapters.ImageStatusAdapter;
import com.garberia.mahadevstatus.imagestatus.models.ImageStatusModel;
import com.garberia.mahadevstatus.models.StatusModel;
import com.garberia.mahadevstatus.notification.NotificationHelper;
import com.garberia.mahadevstatus.utils.Utility;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * The start screen: caches the shipped statuses where the viewers read them, lists the text
 * statuses and shows the image statuses in a grid; a tap opens the viewer at that status.
 */
public class MainActivity extends Activity {
    /**
     * Column count of the image grid, and also the divisor that sizes each square cell.
     */
    private static final int GRID_COLUMNS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusModel statusModel;
        ImageStatusModel imageStatusModel;
        try {
            statusModel = new Gson().fromJson(Utility.cacheStatusFile(this, "mahadev_status"), StatusModel.class);
            imageStatusModel = new Gson().fromJson(Utility.cacheStatusFile(this, "mahadev_status_image"), ImageStatusModel.class);
        } catch (IOException e) {
            // A missing or unreadable asset stops the start with an unchecked exception, so the
            // screen never opens with only one of its lists filled.
            throw new IllegalStateException("The shipped status data can't be read", e);
        }

        RecyclerView rcvStatus = findViewById(R.id.rcvStatus);
        rcvStatus.setLayoutManager(new LinearLayoutManager(this));
        StatusAdapter statusAdapter = new StatusAdapter(statusModel.getStatus());
        statusAdapter.setOnItemClickListener(new StatusAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                open(StatusActivity.class, position);
            }
        });
        rcvStatus.setAdapter(statusAdapter);

        // This is integer division, so any remainder pixels are dropped. On the tests'
        // 720-pixel-wide screen (360dp at xhdpi), each cell is 240 by 240 pixels.
        int cellSize = getResources().getDisplayMetrics().widthPixels / GRID_COLUMNS;
        RecyclerView rcvImageStatus = findViewById(R.id.rcvImageStatus);
        rcvImageStatus.setLayoutManager(new GridLayoutManager(this, GRID_COLUMNS));
        ImageStatusAdapter imageStatusAdapter = new ImageStatusAdapter(this, imageStatusModel.getStatus(), cellSize, cellSize);
        imageStatusAdapter.setOnItemClickListener(new ImageStatusAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                open(ImageStatusActivity.class, position);
            }
        });
        rcvImageStatus.setAdapter(imageStatusAdapter);

        // This runs on every creation, and rescheduling replaces the alarm, so each rotation or
        // relaunch pushes the first reminder a full day out again.
        NotificationHelper.scheduleRepeatingElapsedNotification(this);
    }

    /**
     * The adapter position equals the index into the cached list, which is how the viewer finds
     * the tapped status.
     */
    private void open(Class<? extends Activity> viewer, int position) {
        startActivity(new Intent(this, viewer).putExtra("pos", position));
    }
}
