package org.hybridsquad.android.library;

import android.net.Uri;

import java.io.File;

/** Stand-in for the hybridsquad crop library's CropParams: the crop file's uri and the crop extras. */
public class CropParams {
    public Uri uri = Uri.fromFile(new File(System.getProperty("java.io.tmpdir"), "crop_cache_file.jpg"));
    public String outputFormat = "JPEG";
    public String crop = "true";
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 300;
    public int outputY = 300;
}
