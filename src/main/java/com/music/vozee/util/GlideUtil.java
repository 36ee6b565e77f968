/*
 * Static helpers that start Glide image loads into an ImageView, differing in source type (url,
 * File, resource id), placeholder and error images, cropping, animation, caching, a circle
 * transform or a blur. Most take a Context only as a guard: they return when it is null, and a few
 * also return when it is a finishing Activity. Apart from the last blur overload, every load is
 * built on UiUtils.getContext() or App.getContext(), not on the Context passed in. Some overloads
 * catch and print exceptions; the others let them reach the caller.
 */
package com.music.vozee.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.music.vozee.R;
import com.music.vozee.base.App;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 加载图片
 */
public class GlideUtil {


    /**
     * Shows the song_default image while loading and center-crops the result to the view.
     */
    public static void setImage(Context context, ImageView imageView, String url) {
       if (context != null) {
        try {
            Glide.with(UiUtils.getContext())
                    .load(url)
                    .placeholder(R.mipmap.song_default)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }}
    }


    public static void setImageDefault(Context context, ImageView imageView, String url, int resourceId) {
       if (context != null) {
        try {
            // A resourceId of 0 means no placeholder, so the request is sent with Glide's defaults
            // only.
            if (resourceId == 0) {
                Glide.with(UiUtils.getContext())
                        .load(url)
                        .into(imageView);
            } else {
                // With a placeholder this url overload also turns off the crossfade;
                // skipMemoryCache(false) leaves the memory cache on, as by default.
                Glide.with(UiUtils.getContext())
                        .load(url)
                        .placeholder(resourceId)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }}
    }

    /**
     * Same as the url overload with the same name, except the load comes from a local file and
     * keeps Glide's default animation.
     */
    public static void setImageDefault(Context context, ImageView imageView, File imageFile, int resourceId) {
       if (context != null) {
        try {
            if (resourceId == 0) {
                Glide.with(UiUtils.getContext())
                        .load(imageFile)
                        .into(imageView);
            } else {
                Glide.with(UiUtils.getContext())
                        .load(imageFile)
                        .placeholder(resourceId)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }}
    }

    public static void setImage(Context context, ImageView imageView, String url, int resourceId) {
       if (context != null) {
        try {
            Glide.with(UiUtils.getContext())
                    .load(url)
                    .placeholder(resourceId)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }}
    }


    public static void setImage(Context context, ImageView imageView, File imageFile, int resourceId) {
       if (context != null) {
        try {
            Glide.with(UiUtils.getContext())
                    .load(imageFile)
                    .placeholder(resourceId)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }}
    }

    /**
     * placeholderId is used only as the error image, so the view keeps its old content while
     * loading; with both caches off, every call fetches the url again.
     */
    public static void setNoCacheImage(Context context, ImageView imageView, String url, int placeholderId) {
       if (context != null) {
        try {
            Glide.with(UiUtils.getContext())
                    .load(url)
                    .error(placeholderId)
                    .skipMemoryCache(true)     //禁止使用内存缓存。
                    .diskCacheStrategy(DiskCacheStrategy.NONE)     //此属性可以禁用掉Glide的硬盘缓存功能。
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }}
    }

    public static void setImage(Context context, ImageView imageView, File imageFile) {
       if (context != null) {
        try {
            Glide.with(UiUtils.getContext())
                    .load(imageFile)
                    .placeholder(R.mipmap.song_default)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }}
    }

    /**
     * No Context guard; the same image serves as placeholder, error image and fallback, and Glide
     * shows the fallback when url is null.
     */
    public static void setImage(ImageView imageView, String url, int placeholderId) {
        try {
            Glide.with(App.getContext())
                    .load(url)
                    .error(placeholderId)
                    .placeholder(placeholderId)
                    .fallback(placeholderId)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageNoHolder(Context context, ImageView imageView, String url) {
       if (context != null) {
        try {
            Glide.with(UiUtils.getContext())
                    .load(url)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }}
    }

    /**
     * true keeps Glide's default transition and false turns it off with dontAnimate; both show
     * song_default while loading.
     */
    public static void setImage(Context context, ImageView imageView, String url, boolean animate) {
       if (context != null) {
        if (animate) {
            Glide.with(UiUtils.getContext())
                    .load(url)
                    .placeholder(R.mipmap.song_default)
                    .into(imageView);
        } else {
            Glide.with(UiUtils.getContext())
                    .load(url)
                    .dontAnimate()
                    .placeholder(R.mipmap.song_default)
                    .into(imageView);
        }}
    }

    /**
     * Loads a local resource through GlideCircleTransform, with the same resource as the error
     * image.
     */
    public static void setCircleImage(Context context, ImageView imageView, int ResourceId) {
       if (context != null) {
        Glide.with(UiUtils.getContext())
                .load(ResourceId)
                .error(ResourceId)
                .transform(new GlideCircleTransform())
                .into(imageView);}

    }

    public static void setCircleImage(Context context, ImageView imageView, String url, int placeholderId) {
       if (context != null) {
        Glide.with(UiUtils.getContext())
                .load(url)
                .placeholder(placeholderId)
                .error(placeholderId)
                .transform(new GlideCircleTransform())
                .into(imageView);}

    }

    public static void setCircleImage(Context context, ImageView imageView, File file, int placeholderId) {
       if (context != null) {
           // A finishing Activity skips the load entirely.
           if (context instanceof Activity && ((Activity)context).isFinishing()){
               return;
           }
           Glide.with(UiUtils.getContext())
                .load(file)
                .placeholder(placeholderId)
                .error(placeholderId)
                .transform(new GlideCircleTransform())
                .into(imageView);}

    }

    public static void setImagePlayLists(Context context, ImageView imageView, String url, int placeholderId) {
       if (context != null) {
        Glide.with(UiUtils.getContext())
                .load(url)
                .placeholder(placeholderId)
                .error(placeholderId)
                .into(imageView);}
    }

    public static void setImagePlaylist(Context context, ImageView imageView, String url) {
       if (context != null) {
        Glide.with(UiUtils.getContext())
                .load(url)
                .placeholder(R.mipmap.song_default)
                .into(imageView);}
    }

    public static void setImage(Context context, ImageView imageView, int resourceId) {
       if (context != null) {
        Glide.with(UiUtils.getContext())
                .load(resourceId)
                .into(imageView);}
    }

    /**
     * Blurs the resource with a fixed radius of 100 before it is shown.
     */
    public static void setImageBlur(Context context, ImageView imageView, int resourceId) {
       if (context != null) {
        Glide.with(UiUtils.getContext())
                .load(resourceId)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(100)))
                .into(imageView);}
    }

    public static void setImageBlur(Context context, ImageView imageView, String url) {
       if (context != null) {
        try {
            Glide.with(UiUtils.getContext())
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(100)))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }}
    }
    /**
     * Unlike the other overloads, the request is tied to the passed Context, after the same
     * finishing check as the File circle overload; resourceId is not used.
     */
    public static void setImageBlur(Context context, ImageView imageView, File file,int resourceId) {
       if (context != null) {
           if (context instanceof Activity && ((Activity)context).isFinishing()){
               return;
           }
        Glide.with(context)
                .load(file)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(100)))
                .into(imageView);}
    }
}
