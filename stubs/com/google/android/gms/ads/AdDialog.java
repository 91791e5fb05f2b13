// Part of the Google Mobile Ads stand-in (ads service), not a real library class: the ad screen, a full-screen
// dialog reading "Ad" with a close button, over the given activity or else over the resumed one (or the next one
// to resume, as the real ad opens its own screen).
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdDialog {
    private static Application tracked;
    private static Activity resumed;
    private static Runnable waiting; // an ad to show once an activity resumes

    static synchronized void followResumedActivity(Context context) {
        if (context instanceof Activity || context.getApplicationContext() == tracked) return;
        tracked = (Application) context.getApplicationContext();
        resumed = null;
        waiting = null;
        tracked.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                resumed = a;
                Runnable w = waiting;
                waiting = null;
                if (w != null) w.run();
            }
            public void onActivityPaused(Activity a) { if (resumed == a) resumed = null; }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** onClosed runs once the dialog is gone (close button or back). */
    public static void show(Context context, Runnable onClosed) {
        Context host = context instanceof Activity ? context : resumed;
        if (host == null) {
            waiting = () -> show(context, onClosed);
            return;
        }
        Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(host);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(host);
        text.setText("Ad");
        text.setTextSize(32);
        text.setTextColor(0xFFFFFFFF);
        Button close = new Button(host);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(text);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
