/*
 * Exercises the Start and Thank_You screens by clicking their cards and checking which intent each
 * click starts and how the shared "homellvideoCount" counter moves. Start's cards open
 * MainActivity, Chrome custom tabs on https pages, and the store page with a toast, and back leads
 * to Thank_You. Thank_You's tests cover its list of other apps, its home card, and its exit card,
 * which sends the user to the launcher and finishes.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalix.callernamelocationtrackerss.weather.Activity.MainActivity;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Start;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Thank_You;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Start's cards and Thank_You. */
public class HubTest extends HubCase {

    @Test
    public void startCardsOpenMainGamesRateAndBack() {
        Start start = open(Start.class);
        click(start, R.id.cv_start);
        assertEquals(MainActivity.class.getName(), nextScreen());
        // Opening MainActivity leaves the counter at 1.
        assertEquals(1, count());
        // Each card must start its own intent, read with next, as a Chrome custom tab on an https
        // link.
        for (int card : new int[]{R.id.cv_play_game, R.id.cv_play_and_win, R.id.cv_predicate_and_win,
                R.id.cv_play_quiz, R.id.cv_play_online_game}) {
            click(start, card);
            Intent tab = next();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals("com.android.chrome", tab.getPackage());
            assertEquals("https", tab.getData().getScheme());
            assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        }
        click(start, R.id.cv_rate_us);
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertEquals("Thank You for Rate Us", ShadowToast.getTextOfLatestToast());
        // Back from Start opens Thank_You and resets the counter to 0.
        start.onBackPressed();
        idle();
        assertEquals(Thank_You.class.getName(), nextScreen());
        assertEquals(0, count());
    }

    @Test
    public void thankYouHomeWithLoweredCounterAndAdFailingToShow() {
        Screens.loweredCounterAndAdFailingToShowStillOpen(Thank_You.class, R.id.cv_home, Start.class);
    }

    @Test
    public void thankYouExitHomeAndMoreApps() {
        Thank_You thanks = open(Thank_You.class);
        RecyclerView grid = thanks.findViewById(R.id.recycler_all_apps);
        StringBuilder shown = new StringBuilder();
        // Collects the grid's texts, each one bracketed with a leading space.
        AppStart.texts(grid, shown);
        assertEquals(" [Example One] [Get App] [Example Two] [Get App] [Example Three] [Get App]", shown.toString());
        // Position 1 is the second entry, so its button opens the store page for com.example.two.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.realative_more).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.two", next().getDataString());

        click(thanks, R.id.cv_home);
        assertEquals(Start.class.getName(), nextScreen());
        // Going home from Thank_You sets the counter to 1.
        assertEquals(1, count());
        // Exit starts the launcher's home intent and finishes the screen.
        click(thanks, R.id.cv_exit_app);
        Intent home = next();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(thanks.isFinishing());
    }
}
