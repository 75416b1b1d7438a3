/*
 * Holds the parsed image status list, which Gson fills through the private fields.
 */
package com.garberia.mahadevstatus.imagestatus.models;

import java.util.ArrayList;

/**
 * The image statuses, as Gson reads them from mahadev_status_image.txt. Each status is the
 * address of an image that Glide and Picasso load.
 */
public class ImageStatusModel {
    /**
     * Null when the JSON has no status key.
     */
    private ArrayList<StatusBean> status;

    public ArrayList<StatusBean> getStatus() {
        return status;
    }

    public static class StatusBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
