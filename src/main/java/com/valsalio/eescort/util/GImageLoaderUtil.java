package com.valsalio.eescort.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valsalio.eescort.R;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

/**
 * Image loading over Universal Image Loader; relative server paths are joined to the server base
 * URL, local paths starting with "/" are read as files.
 */
public class GImageLoaderUtil {

    public enum DefaultImageEnum {
        USER_AVATAR
    }

    private static DisplayImageOptions options, avatarOptions;

    public static void init(Context context) {
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        int avatarRes = R.mipmap.select_avatar;
        // cloneFrom keeps memory and disk caching, so avatars are cached like other images. They
        // also show select_avatar while loading, for an empty address and when loading fails.
        avatarOptions = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnLoading(avatarRes).showImageForEmptyUri(avatarRes).showImageOnFail(avatarRes).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options).build());
    }

    public static void displayImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(getUrl(url), imageView);
    }

    public static void displayImage(ImageView imageView, String url, DefaultImageEnum defaultImage) {
        ImageLoader.getInstance().displayImage(getUrl(url), imageView, avatarOptions);
    }

    /**
     * Shows a local file, keeping the current image until the new one is loaded.
     */
    public static void displayImageNoFlash(ImageView imageView, String path) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
    }

    public static void clean(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    private static String getUrl(String url) {
        if (MStringUtil.isEmpty(url) || url.startsWith("http") || url.startsWith("file")) {
            return url;
        }
        if (url.startsWith("/")) {
            return "file://" + url;
        }
        return System.getProperty("eescort.api.host", "http://www.app-server.example/") + url;
    }
}
