/*
 * Wraps Glide image loading into an ImageView with a cross-fade. load and loadRound put
 * NetConstant.PIC_URL in front of the given path, while loadPath uses the string as is. The
 * shorter overloads pass 0 for the missing placeholder and error ids. clearCache empties the
 * memory cache on the calling thread and the disk cache on a new thread. The request-control
 * methods are instance methods, so unlike the rest they need a PicUtil object.
 */
package com.prinero.mobile.utils;

import android.content.Context;
import android.widget.ImageView;

import com.prinero.mobile.constants.NetConstant;
import com.prinero.mobile.ui.view.GlideRoundTransform;
import com.bumptech.glide.Glide;

/**
 * 图片加载
 */

public class PicUtil {
    public static void load(Context mContext, ImageView imageView, String url) {
        load(mContext, imageView, url, 0, 0);
    }

    public static void load(Context mContext, ImageView imageView, String url, int replaceID) {
        load(mContext, imageView, url, replaceID, 0);
    }


    public static void load(final Context mContext, ImageView imageView, String url, int replaceID, int errorID) {
        Glide.with(mContext)
                .load(NetConstant.PIC_URL + url)
                .placeholder(replaceID)
                .error(errorID)
                .crossFade()
                .into(imageView);
    }

    public static void loadRound(final Context mContext, ImageView imageView, String url) {
        Glide.with(mContext)
                .load(NetConstant.PIC_URL + url)
                .transform(new GlideRoundTransform(mContext, 10))
                .crossFade()
                .into(imageView);
    }


    public static void loadPath(Context mContext, ImageView imageView, String url) {
        loadPath(mContext, imageView, url, 0, 0);
    }

    public static void loadPath(Context mContext, ImageView imageView, String url, int replaceID) {
        loadPath(mContext, imageView, url, replaceID, 0);
    }

    public static void loadPath(Context mContext, ImageView imageView, String url, int replaceID, int errorId) {
        Glide.with(mContext)
                .load(url)
                .placeholder(replaceID)
                .error(errorId)
                .crossFade()
                .into(imageView);
    }

    /**
     * 清除缓存图片(内存缓存和磁盘缓存)
     */
    public static void clearCache(final Context context) {
        // The memory cache is cleared on the caller's thread here, so clearCache itself must be
        // called on the UI thread.
        clearMemoryCache(context);
        // Returns as soon as the thread starts, so the disk cache may still hold images when
        // clearCache returns.
        clearDiskCache(context);
    }

    /**
     * 清除本地缓存，Glide的缓存清理在子线程中进行，
     */
    private static void clearDiskCache(final Context context) {
        // 必须在后台线程中调用，建议同时clearMemory()
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清除内存缓存
     */
    private static void clearMemoryCache(Context context) {
        // 必须在UI线程中调用
        Glide.get(context).clearMemory();
    }

    /**
     * 取消加载图片请求
     *
     * @param imageView
     */
    public void clearRequest(ImageView imageView) {
        Glide.clear(imageView);
    }

    /**
     * 暂停所有当前或将来的请求
     */
    public void pauseRequest(Context context) {
        // The pause applies to the request manager of this context, so resumeRequest needs the
        // same context to undo it.
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复所有当前或将来的请求
     */
    public void resumeRequest(Context context) {
        Glide.with(context).resumeRequests();
    }

}
