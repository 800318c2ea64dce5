package com.ralvovio.easyui.util;

import java.io.File;

/**
 * The folders under the app's files dir that hold the web app and its downloaded zip.
 */
public class FileUtil {

    public File htmlSd() {
        return filesDir("html");
    }

    public File zipHtml() {
        return filesDir("zip");
    }

    private File filesDir(String name) {
        File dir = new File(EasyUIManage.getEasyUIManage().getApplication().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Removes a file, or a folder with all that it holds.
     */
    public void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
