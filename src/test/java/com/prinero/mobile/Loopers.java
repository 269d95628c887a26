package com.prinero.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the paused main looper, its clock keeping pace with real time, while background threads
 * (xUtils, Glide) post to it.
 */
public final class Loopers {
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** A tap; idling lets ButterKnife's debouncing (one static flag) take the next tap. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until a toast with exactly this text has been shown. */
    public static boolean toast(String text) throws InterruptedException {
        return idleUntil(() -> ShadowToast.showedToast(text), 15000);
    }

    public static void idleFor(long ms) throws InterruptedException {
        idleUntil(() -> false, ms);
    }
}
