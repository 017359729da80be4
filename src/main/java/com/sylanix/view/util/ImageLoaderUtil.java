/*
 * Sets up one global Universal Image Loader with memory and disc caching, using an unlimited disc
 * cache in a folder on external storage when it is mounted. It also offers helpers that filter
 * image URLs before loading them into views or bitmaps. getInstance_2 must run first: it stores
 * the context and calls initImageLoader, and the display methods depend on that setup.
 * changeImageLoader can later destroy and rebuild the loader, and the two option builders supply
 * per-screen placeholder settings.
 */
package com.sylanix.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.sylanix.android.haoxueche.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class ImageLoaderUtil extends BaseUtil {
    /**
     * Single instance, created on the first getInstance_2 call and kept from then on.
     */
    private static ImageLoaderUtil app;
    public static final String fail_icon = "default_icon";
    public static final String error_icon = "default_icon";
    private static ImageLoadingListener image_listener;
    /**
     * Last type passed to changeImageLoader; it starts at 0, so passing 0 first does nothing.
     */
    private static int type = 0;

    public static BaseUtil getInstance(Context imageContext) {
        return getInstance_2(imageContext);
    }

    private ImageLoaderUtil() {
    }

    /**
     * Only the first call stores its context and initializes the loader. Later calls return the
     * same object and ignore their argument.
     */
    public static ImageLoaderUtil getInstance_2(Context imageContext) {
        if (app == null) {
            app = new ImageLoaderUtil();

            context = imageContext;
            initDeviceInfo();
            initImageLoader(fail_icon);
        }
        return app;
    }

    /**
     * Returns a folder named hxc under external storage when it is mounted, and null otherwise;
     * the folder is not created here.
     */
    private static File getCacheFileDir() {
        File cacheFileDir = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File SDpath = Environment.getExternalStorageDirectory();
            cacheFileDir = new File(SDpath, "hxc");
        }
        return cacheFileDir;
    }

    private static void initImageLoader(String fail_icon_id) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .build();
        ImageLoaderConfiguration config = null;
        File cacheFileDir = getCacheFileDir();
        // Without external storage, the configuration omits the disc cache setting and leaves it
        // to the library's default.
        if (cacheFileDir != null) {
            config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .discCache(new UnlimitedDiscCache(cacheFileDir))
                    .build();
        } else {
            config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .build();
        }
        // init configures the shared ImageLoader singleton that every display method below uses.
        ImageLoader.getInstance().init(config);
    }

    /**
     * A repeated type is ignored. A different type destroys the current loader, initializes it
     * again with the same configuration, and then records the type.
     */
    public static void changeImageLoader(int newType) {
        if (newType != type) {
            if (newType == 1) {
                ImageLoader.getInstance().destroy();
                initImageLoader(fail_icon);
            } else {
                ImageLoader.getInstance().destroy();
                initImageLoader(fail_icon);
            }
            type = newType;
        }
    }

    /**
     * Created once and shared; every callback is empty, so passing it does not change how images
     * load.
     */
    private static ImageLoadingListener getImageListener() {
        if (image_listener == null) {
            image_listener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                        FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                        android.graphics.Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            };
        }
        return image_listener;
    }

    /**
     * Loads only non-empty URLs that avoid the /Content/operater/ path and end in a listed suffix
     * or in /360 or /720. The check is case-sensitive, so .JPEG or .Gif is rejected. The result
     * says whether a load was started, not whether it succeeded, because loading is asynchronous.
     * Example: x.webp returns false and leaves the view untouched.
     */
    public boolean displayImage(String url, ImageView imageview) {
        boolean is_image;
        if ((url != null && !url.equals("") && !url
                .contains("/Content/operater/"))
                && (url.endsWith(".png") || url.endsWith(".PNG")
                        || url.endsWith(".jpg") || url.endsWith(".JPG")
                        || url.endsWith(".gif") || url.endsWith(".jpeg")
                        || url.endsWith("/360") || url.endsWith("/720"))) {
            is_image = true;
            // URLs that do not start with http are treated as relative and prefixed with the image
            // server base, so a/b.png is requested from that server.
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageview,
                        getImageListener());
            } else {
                // 相对路径拼接图片服务器地址
                ImageLoader.getInstance().displayImage(
                        "http://img.example:8888/" + url, imageview,
                        getImageListener());
            }
        } else {
            is_image = false;
        }
        return is_image;
    }

    public void displayImage(String url, ImageView imageview,
            DisplayImageOptions options) {
        // No URL filtering or prefixing happens here; the caller's options replace the defaults
        // for this one view.
        ImageLoader.getInstance().displayImage(url, imageview, options);
    }

    /**
     * Blocks the calling thread until the image loads. A null URL or one with another suffix
     * returns null without a request. Unlike displayImage, relative paths are not prefixed and the
     * operater path is not excluded.
     */
    public static Bitmap getBitmapImage(String url) {
        Bitmap bimap = null;
        if ((url != null)
                && (url.endsWith(".png") || url.endsWith(".PNG")
                        || url.endsWith(".jpg") || url.endsWith(".JPG")
                        || url.endsWith(".gif") || url.endsWith(".jpeg")
                        || url.endsWith("/360") || url.endsWith("/720"))) {
            bimap = ImageLoader.getInstance().loadImageSync(url);
        }
        return bimap;
    }

    /**
     * Builds a new options object on each call. The school placeholder shows for empty or failed
     * URLs, RGB_565 uses two bytes per pixel instead of four, and EXACTLY scales to the target
     * size.
     */
    public static DisplayImageOptions getSchoolOptions() {
        DisplayImageOptions schoolImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.school_default)
                .showImageOnFail(R.drawable.school_default).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        return schoolImageOptions;
    }

    /**
     * Same settings as getSchoolOptions, but the placeholder is the default icon from the other
     * resource package.
     */
    public static DisplayImageOptions getCoachOptions() {
        DisplayImageOptions coachImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.sylanix.third.R.drawable.default_icon)
                .showImageOnFail(com.sylanix.third.R.drawable.default_icon).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        return coachImageOptions;
    }

}
