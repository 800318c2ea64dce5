/*
 * A BridgeWebView subclass whose three constructors only forward to the parent. They cover
 * creation from code and inflation from XML, with or without a default style attribute.
 */
package com.ralvovio.easyui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvovio.easyui.zxing.camera.CameraManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ScreenShotsWebView extends BridgeWebView {

    TextView threeTop ;
    TextView threeBottom;
    private CameraManager cameraManager ;
    /**
     * An opaque ARGB colour value: the alpha byte is FF, followed by the red, green and blue
     * bytes.
     */
    private int blue = 0xFF25A0FF;
    private Paint paint;

    public ScreenShotsWebView(Context context) {
        super(context);
    }

    public ScreenShotsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenShotsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
