/*
 * Copies what url serves, in the background, into folder out under the zip name saved in
 * TokenUtil's preferences, replacing any earlier copy. Back on the main thread, only the updateZip
 * tag with a NavigationActivity context goes on to unpacking; any other tag or context just leaves
 * the file.
 */
package com.ralvovio.easyui.util;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvovio.easyui.activity.NavigationActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Saves what url serves into the folder out under the zip name. A "updateZip" download started by
 * NavigationActivity is unpacked when it ends.
 */
public class DownLoaderTask extends AsyncTask<Void, Void, Void> {
    private String url;
    private File file;
    private Context context;
    private String tag;

    public DownLoaderTask(String url, String out, Context context, String tag) {
        this.url = url;
        // The name is read once here, so setZipName must run before the task is built.
        this.file = new File(out, new TokenUtil().getZipName());
        this.context = context;
        this.tag = tag;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // A failed download is only printed; the task still ends normally and onPostExecute
            // still runs.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if ("updateZip".equals(tag) && context instanceof NavigationActivity) {
            ((NavigationActivity) context).doZipExtractorWork();
        }
    }
}
