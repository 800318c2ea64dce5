/*
 * Opens a full-screen image: the pageConfig extra is parsed by Gson into ImageBrowser, and
 * Universal Image Loader fetches its url into a bare ImageView that is the whole content view.
 */
package com.ralvovio.easyui.activity.other;

import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvovio.easyui.activity.base.BaseActivity;
import com.ralvovio.easyui.entityClass.ImageBrowser;

/**
 * Shows the image at the pageConfig's url.
 */
public class AppendixActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        ImageBrowser imageBrowser = new Gson().fromJson(getIntent().getStringExtra("pageConfig"), ImageBrowser.class);
        // Loading runs off the main thread, so the view stays empty until the image arrives.
        ImageLoader.getInstance().displayImage(imageBrowser.getUrl(), imageView);
    }
}
