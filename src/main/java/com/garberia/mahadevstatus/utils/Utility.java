/*
 * Moves status text between the bundled assets and app-private files, reading and writing both as
 * UTF-8. Also provides small helpers for toasts, the store link and random indices.
 */
package com.garberia.mahadevstatus.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Utility {

    /**
     * Copies the shipped status data, assets/<name>.json, into the app's file <name>.txt, where
     * readFromFile finds it, and returns its text.
     */
    public static String cacheStatusFile(Context context, String name) throws IOException {
        String data = read(context.getAssets().open(name + ".json"));
        // MODE_PRIVATE truncates, so each call replaces the whole earlier copy.
        FileOutputStream out = context.openFileOutput(name + ".txt", Context.MODE_PRIVATE);
        // Using UTF-8 on both the write and the read keeps Devanagari text intact.
        out.write(data.getBytes("UTF-8"));
        out.close();
        return data;
    }

    /**
     * Returns the text of the app's file <name>.txt, or null when it can't be read.
     */
    public static String readFromFile(Context context, String name) {
        try {
            return read(context.openFileInput(name + ".txt"));
        } catch (IOException e) {
            e.printStackTrace();
            // Callers treat null as no records. A file that exists but is empty returns an empty
            // string instead.
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Loops until read yields no more bytes. The stream is closed here, so callers hand it
        // over and must not close it themselves.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toString("UTF-8");
    }

    public static void toast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The store link of this app.
     */
    public static String getAppUrl(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    /**
     * A random number from 0 to bound, both included.
     */
    public static int getRandomNum(int bound) {
        // nextInt needs a positive argument, so bound must be 0 or more. For example, bound 3
        // draws from 0, 1, 2 and 3.
        return new Random().nextInt(bound + 1);
    }
}
