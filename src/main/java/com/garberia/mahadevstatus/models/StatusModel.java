/*
 * Holds the parsed text status list. Gson sets the private fields by reflection, so the class
 * needs no setters or constructors.
 */
package com.garberia.mahadevstatus.models;

import java.util.ArrayList;

/**
 * The text statuses, as Gson reads them from mahadev_status.txt: {"status":[{"status":"..."}]}.
 */
public class StatusModel {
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
