/*
 * Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout.utils), which no registry serves: the
 * scale of the screen over the design size that the manifest declares (meta-data design_width and
 * design_height, in px), and autoSize, which scales a view's pixel sizes by it.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    private static float percentWidth = 1;
    private static float percentHeight = 1;

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (info.metaData != null && info.metaData.getInt("design_width") > 0) {
                percentWidth = metrics.widthPixels / (float) info.metaData.getInt("design_width");
                percentHeight = metrics.heightPixels / (float) info.metaData.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static float getPercentWidth1px() {
        return percentWidth;
    }

    public static float getPercentHeight1px() {
        return percentHeight;
    }

    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) params.width = (int) (params.width * percentWidth);
            if (params.height > 0) params.height = (int) (params.height * percentHeight);
        }
        view.setPadding((int) (view.getPaddingLeft() * percentWidth), (int) (view.getPaddingTop() * percentHeight),
                (int) (view.getPaddingRight() * percentWidth), (int) (view.getPaddingBottom() * percentHeight));
    }
}
