/*
 * Drives Start's start button through the tap countdown that decides when an interstitial comes
 * first, the rotation of interstitial units, the offline case and the two native ad slots. Each
 * test begins from the seeded settings and changes them through setting before the screen opens.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.nortalix.callernamelocationtrackerss.weather.Activity.MainActivity;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Start;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** showFullAd's rule, in Start, and the native ad slots. */
public class AdsTest extends HubCase {
    private static final String MAIN = MainActivity.class.getName();

    @Test
    public void countsDownThenShowsAnAdBeforeTheTarget() {
        // With the seeded count of 2, the taps at 2 and 1 open MainActivity directly and count
        // down. The tap at 0 shows an ad, opens nothing until the ad closes, and resets the count
        // to 2.
        Start start = open(Start.class);
        click(start, R.id.cv_start);
        assertEquals(MAIN, nextScreen());
        assertEquals(1, count());
        click(start, R.id.cv_start);
        assertEquals(MAIN, nextScreen());
        assertEquals(0, count());
        assertFalse(adShowing());
        click(start, R.id.cv_start);
        assertTrue(adShowing());
        assertNull(next());
        assertEquals(2, count());
        assertTrue(AppStart.closeAd());
        assertEquals(MAIN, nextScreen());
        click(start, R.id.cv_start);
        assertFalse(adShowing());
        assertEquals(MAIN, nextScreen());
    }

    @Test
    public void rotatesInt1Int2Int3AndAFailedLoadOpensAtOnceAndTriesBackInt() {
        // A count of 0 puts an ad before every tap, and int3 set to none makes the third unit fail
        // to load.
        setting("adsCounter", "0");
        setting("int3", "none");
        Start start = open(Start.class);
        for (int ad = 1; ad <= 2; ad++) {
            click(start, R.id.cv_start);
            assertNull(next());
            assertTrue(AppStart.closeAd());
            assertEquals(MAIN, nextScreen());
        }
        // The third tap uses int3: because that load fails, MainActivity opens at once, and the
        // back unit's ad still shows over it.
        click(start, R.id.cv_start);
        assertEquals(MAIN, nextScreen());
        assertTrue(adShowing());
    }

    @Test
    public void loweredCounterAndAdFailingToShowStillOpenMain() {
        Screens.loweredCounterAndAdFailingToShowStillOpen(Start.class, R.id.cv_start, MainActivity.class);
    }

    @Test
    public void offlineOnlyToasts() {
        Start start = open(Start.class);
        offline();
        click(start, R.id.cv_start);
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertFalse(adShowing());
        // An offline tap is not counted, so the count stays at the seeded 2.
        assertEquals(2, count());
    }

    /**
     * Marks each named unit none so its load fails, then opens Start. Slot 0 is my_template1, the
     * banner slot, and slot 1 is my_template, the rect slot.
     */
    private TemplateView[] slots(String... failing) {
        for (String unit : failing) {
            setting(unit, "none");
        }
        Start start = open(Start.class);
        return new TemplateView[]{start.findViewById(R.id.my_template1), start.findViewById(R.id.my_template)};
    }

    private static void assertFilled(TemplateView[] slots) {
        for (TemplateView slot : slots) {
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertEquals("Test ad", AppStart.find(slot, TextView.class).getText().toString());
        }
    }

    @Test
    public void nativeSlotsShowTheAdsHeadline() {
        assertFilled(slots());
    }

    @Test
    public void backUnitsFillTheSlotsWhenTheFirstFail() {
        assertFilled(slots("banner", "aRect"));
    }

    @Test
    public void bannerSlotFallsBackToFacebookAndTheRectSlotStaysHidden() {
        // With every Google banner and rect unit failing, only the banner slot has a Facebook
        // fallback.
        TemplateView[] slots = slots("banner", "aRect", "back_banner", "back_banner1", "back_aRect", "back_aRect1");
        assertEquals(View.VISIBLE, slots[0].getVisibility());
        assertEquals("Test ad " + app.getString(R.string.nat_banner_facebook),
                AppStart.find(slots[0], TextView.class).getText().toString());
        assertEquals(View.GONE, slots[1].getVisibility());
    }
}
