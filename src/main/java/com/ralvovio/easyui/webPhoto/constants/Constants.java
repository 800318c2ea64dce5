/*
 * String keys for data passed between components, plus the file suffix used for photos taken with
 * the camera.
 */
package com.ralvovio.easyui.webPhoto.constants;

/**
 * 核心代码中使用到的常量
 */
public class Constants {
    public static final String DATA_STYLE_ID = "data_style_id";
    public static final String DATA_FILTER_COLOR = "data_color_filter";
    public static final String DATA_MSG = "data_msg";
    public static final String DATA_PERMISSION_TITLE_NAME = "data_permission_title_name";
    public static final String DATA_PERMISSION_TYPE = "data_permission_type";
    public static final String DATA_TITLE = "data_title";
    public static final String DATA_PERMISSIONS = "data_permissions";
    public static final String DATA_ANIM_STYLE = "data_anim_style";
    /**
     * 拍照的名称
     */
    public static final String PICTURE_NAME = ".jpg";
}
