// Part of the AdMob stand-in (not in the real SDK): the plain placeholder every ad shows, a solid
// box with the word "Ad", and the posting of callbacks to the main thread.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class PlaceholderAd {
    private PlaceholderAd() {}

    /** Runs the callback later on the main thread, as the SDK reports its callbacks. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static TextView view(Context context) {
        TextView box = new TextView(context);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(Color.GRAY);
        return box;
    }

    /**
     * Shows the placeholder in a full-screen dialog over the activity and reports the show the way
     * the SDK does: shown, then (reward), then dismissed (the stand-in closes itself at once).
     */
    public static void showFullScreen(Activity activity, FullScreenContentCallback callback, Runnable whileShown) {
        post(() -> {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(view(activity));
            dialog.show();
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (whileShown != null) whileShown.run();
            dialog.dismiss();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
