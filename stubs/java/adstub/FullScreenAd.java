package adstub;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Shared by the Google full-screen ad stand-ins (AppOpenAd, InterstitialAd): showing as the "Test ad" dialog. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The callback is read as the dialog shows and closes, so it may be set after show. */
    public void show(Activity activity) {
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
