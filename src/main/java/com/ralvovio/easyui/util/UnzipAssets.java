package com.ralvovio.easyui.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip, the bundled web app in the assets or a downloaded one, into a folder.
 */
public class UnzipAssets {

    public static void unAssetsZip(String assetName, String outputDirectory) throws IOException {
        unzip(EasyUIManage.getEasyUIManage().getApplication().getAssets().open(assetName), outputDirectory, true);
    }

    /**
     * With replaceAll false, files that are already there are kept.
     */
    public static void unzip(InputStream in, String outputDirectory, boolean replaceAll) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(outputDirectory, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else if (replaceAll || !file.exists()) {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
