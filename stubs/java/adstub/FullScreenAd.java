package adstub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Shared by the Google full-screen ad stand-ins (AppOpenAd, InterstitialAd): showing as the "Test ad" dialog. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback is read as the dialog shows and closes, so it may be set after show. An activity
     * that is finishing or destroyed (closed, or recreated on rotation) fails to show it, reported later.
     */
    public void show(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("The activity is gone."));
                }
            });
            return;
        }
        // Puts up a plain Dialog inside this activity, where the real SDK opens its own ad
        // activity.
        TestAds.show(activity, new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAdShowedFullScreenContent();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
