package com.ralvovio.easyui.zxing.camera;

/**
 * Only the type of a field of ScreenShotsWebView that nothing sets or reads.
 */
public class CameraManager {
}
