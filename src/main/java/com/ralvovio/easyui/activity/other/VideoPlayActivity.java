/*
 * Plays a video full screen: the pageConfig extra is parsed by Gson into ImageBrowser, and its url
 * goes to a VideoView that is the whole content view.
 */
package com.ralvovio.easyui.activity.other;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.ralvovio.easyui.activity.base.BaseActivity;
import com.ralvovio.easyui.entityClass.ImageBrowser;

/**
 * Plays the video at the pageConfig's url.
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        ImageBrowser imageBrowser = new Gson().fromJson(getIntent().getStringExtra("pageConfig"), ImageBrowser.class);
        videoView.setVideoURI(Uri.parse(imageBrowser.getUrl()));
        // Called before the video is prepared; VideoView starts playback once preparation ends.
        videoView.start();
    }
}
