/*
 * Checks the menu screens and the two code-lookup screens. Each menu test clicks every card in
 * order through Screens.opens, which waits for the started screen and closes any ad, then checks
 * the ad countdown kept in the "homellvideoCount" preference. It also checks that both back paths
 * reach MainActivity. Every launch begins with the countdown at 2, so the expected count after a
 * run of clicks follows from the number of cards alone. The lookup tests pick a spinner entry by
 * its text and read the name and code shown.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static com.nortalix.callernamelocationtrackerss.weather.Screens.backOpens;
import static com.nortalix.callernamelocationtrackerss.weather.Screens.launch;
import static com.nortalix.callernamelocationtrackerss.weather.Screens.opens;
import static com.nortalix.callernamelocationtrackerss.weather.Screens.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nortalix.callernamelocationtrackerss.weather.Activity.Compassmap;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Cureent_Location;
import com.nortalix.callernamelocationtrackerss.weather.Activity.ISDCode;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Live_Location;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Live_Map_Location;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Location_Information;
import com.nortalix.callernamelocationtrackerss.weather.Activity.MainActivity;
import com.nortalix.callernamelocationtrackerss.weather.Activity.NumberLocator;
import com.nortalix.callernamelocationtrackerss.weather.Activity.StdCode;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menus: NumberLocator, Location_Information, MainActivity; StdCode and ISDCode. */
@RunWith(RobolectricTestRunner.class)
public class NumberToolsTest {

    /** Each card opens its screen through showFullAd: 4 clicks run the count 2, 1, 0 (ad), 2 down to 1. */
    private static void cards(Activity hub, int[] cards, Class<?>... targets) {
        // Cards and targets are paired by index, so targets needs at least as many entries as
        // cards.
        for (int i = 0; i < cards.length; i++) {
            opens(hub.findViewById(cards[i]), targets[i]);
        }
        // Start at 2, one down per click, and the click after 0 shows the ad and resets to 2;
        // three cards give 1, 0, 2, and (5 - 3) % 3 = 2. This holds for zero to five cards; past
        // that Java's % of a negative number is negative.
        assertEquals((2 + 3 - cards.length) % 3, pref("homellvideoCount"));
    }

    @Test
    public void numberLocatorCardsAndBack() {
        NumberLocator hub = launch(NumberLocator.class);
        cards(hub, new int[]{R.id.btn_numlocator, R.id.btn_stdcode, R.id.btn_isdcode, R.id.btn_location},
                Live_Map_Location.class, StdCode.class, ISDCode.class, Cureent_Location.class);
        backOpens(hub, MainActivity.class);
    }

    @Test
    public void locationInformationCardsAndBack() {
        Location_Information hub = launch(Location_Information.class);
        cards(hub, new int[]{R.id.btn_live_location, R.id.btn_compassmap, R.id.btn_findaddress},
                Live_Location.class, Compassmap.class, Live_Map_Location.class);
        backOpens(hub, MainActivity.class);
    }

    @Test
    public void mainMenuCardsAndBanners() {
        MainActivity hub = launch(MainActivity.class);
        cards(hub, new int[]{R.id.cv_number_locator, R.id.cv_location_information, R.id.cv_weather, R.id.cv_caller_screen},
                NumberLocator.class, Location_Information.class, cityFinder.class, PhotoCallscreen_MainActivity.class);

        // The shown banner opens its page in a Custom Tab; each of the ten pages opens the site of its pair.
        ViewPager pager = hub.findViewById(R.id.viewpager);
        PagerAdapter pages = pager.getAdapter();
        // Each entry is a host fragment for the page at the same index, two pages per host.
        String[] sites = {"gamezop", "gamezop", "atmegame", "atmegame", "predchamp", "predchamp",
                "quizzop", "quizzop", "qureka", "qureka"};
        assertEquals(sites.length, pages.getCount());
        // The banner shown on the hub itself must open the first host.
        hub.findViewById(R.id.imageView).performClick();
        assertEquals("www.gamezop.com", started().getData().getHost());
        // instantiateItem needs a container: a detached FrameLayout gives each page a parent
        // without touching the pager, and then that page's own imageView is clicked.
        FrameLayout box = new FrameLayout(hub);
        for (int i = 0; i < sites.length; i++) {
            ((View) pages.instantiateItem(box, i)).findViewById(R.id.imageView).performClick();
            Intent page = started();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The data string is the failure message, so a wrong page shows which link it opened.
            assertTrue(page.getDataString(), page.getData().getHost().contains(sites[i]));
        }
    }

    @Test
    public void menusWithLoweredCounterAndAdFailingToShow() {
        // Each menu in turn with a stored count above the setting and an ad that cannot show; the
        // target must still open and the count must end at 2.
        Screens.loweredCounterAndAdFailingToShowStillOpen(NumberLocator.class, R.id.btn_stdcode, StdCode.class);
        Screens.loweredCounterAndAdFailingToShowStillOpen(Location_Information.class, R.id.btn_compassmap, Compassmap.class);
        Screens.loweredCounterAndAdFailingToShowStillOpen(MainActivity.class, R.id.cv_weather, cityFinder.class);
    }

    private static Intent started() {
        // Takes one started intent off the shadow application's queue, or null; each call consumes
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Index 0 is the prompt with "Code not Found"; a pick shows its name and code. */
    private static void lookup(StdCode screen, String pick, String code) {
        assertEquals("Code not Found", Screens.text(screen, R.id.citycode));
        Spinner spin = screen.findViewById(R.id.spinner);
        // Position by text, so the test doesn't depend on where the entry sits; the cast assumes a
        // String adapter.
        spin.setSelection(((ArrayAdapter<String>) spin.getAdapter()).getPosition(pick));
        // Spinner selection callbacks are posted, so the looper runs before the views are read.
        Screens.idle();
        assertEquals(pick, Screens.text(screen, R.id.cityname));
        assertEquals(code, Screens.text(screen, R.id.citycode));
        spin.setSelection(0);
        Screens.idle();
        assertEquals("Code not Found", Screens.text(screen, R.id.citycode));
        // ISDCode is passed as a StdCode, so it extends StdCode; both lookups lead back to
        // NumberLocator.
        backOpens(screen, NumberLocator.class);
    }

    @Test
    public void stdCodeLookup() {
        StdCode screen = launch(StdCode.class);
        assertEquals("Select Your City", Screens.text(screen, R.id.cityname));
        lookup(screen, "Agra", "0562");
    }

    @Test
    public void isdCodeLookup() {
        ISDCode screen = launch(ISDCode.class);
        assertEquals("Select Your Country", Screens.text(screen, R.id.cityname));
        // The last country: a shift anywhere in the two tables shows here.
        lookup(screen, "Zimbabwe", "+263");
    }
}
