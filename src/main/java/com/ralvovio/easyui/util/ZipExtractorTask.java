/*
 * Unpacks the zip file at path in into folder out on AsyncTask's background thread through
 * UnzipAssets.unzip; with replaceAll false, files already in out are kept.
 */
package com.ralvovio.easyui.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Unpacks the zip at in into the folder out, off the main thread.
 */
public class ZipExtractorTask extends AsyncTask<Void, Void, Void> {
    private String in;
    private String out;
    private boolean replaceAll;

    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll) {
        this.in = in;
        this.out = out;
        this.replaceAll = replaceAll;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            UnzipAssets.unzip(new FileInputStream(in), out, replaceAll);
        } catch (IOException e) {
            // A missing or broken zip is only printed, and the task ends normally.
            e.printStackTrace();
        }
        return null;
    }
}
