/*
 * A FrameLayout holding a single TextView for an ad's headline. It starts GONE, and either
 * setNativeAd overload only replaces the text, leaving visibility to whoever fills the slot.
 */
package com.nortalix.callernamelocationtrackerss.weather.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native ad slot: hidden until AdService makes it visible and hands it an ad (Google's, or
 * Facebook's banner), whose headline it shows.
 */
public class TemplateView extends FrameLayout {
    private TextView headline;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        addView(headline);
        // Hidden by default, so a slot that no ad reaches stays GONE, as the rect slot does when
        // every unit fails.
        setVisibility(GONE);
    }

    public void setNativeAd(NativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
    }

    /** The Facebook native banner AdService falls back to. */
    public void setNativeAd(NativeBannerAd nativeBannerAd) {
        headline.setText(nativeBannerAd.getAdHeadline());
    }
}
