/*
 * Tests cityFinder and Weather_Live against a local weather server that AppStart.startWeather
 * starts on a free port and points the app at through system properties. Weather answers arrive
 * through Volley on its own thread, so answer polls the main looper in real time until the
 * expected text appears. The cityFinder tests also follow the ad countdown: the search button goes
 * through the ad path and lowers the count, while the keyboard action opens Weather_Live without
 * touching it.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static com.nortalix.callernamelocationtrackerss.weather.Screens.launch;
import static com.nortalix.callernamelocationtrackerss.weather.Screens.next;
import static com.nortalix.callernamelocationtrackerss.weather.Screens.opens;
import static com.nortalix.callernamelocationtrackerss.weather.Screens.pref;
import static com.nortalix.callernamelocationtrackerss.weather.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import com.nortalix.callernamelocationtrackerss.weather.Activity.Weather_Live;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherstub.WeatherServer;

/** cityFinder and Weather_Live against the weather stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    WeatherServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void cityFinderSendsPickedCity() {
        cityFinder finder = launch(cityFinder.class);
        ((Spinner) finder.findViewById(R.id.spinner)).setSelection(6);
        Screens.idle();
        TextView search = finder.findViewById(R.id.searchCity);
        assertEquals("Agra", search.getText().toString());

        // The click view goes through showFullAd (the count runs down), the keyboard action does not.
        assertEquals("Agra", opens(finder.findViewById(R.id.click), Weather_Live.class).getStringExtra("City"));
        // The count falls from 2 after launch to 1 after the click.
        assertEquals(1, pref("homellvideoCount"));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Agra", next(Weather_Live.class).getStringExtra("City"));
        assertEquals(1, pref("homellvideoCount"));

        finder.onBackPressed();
        // Back from cityFinder also opens Weather_Live, but with no City extra.
        assertFalse(next(Weather_Live.class).hasExtra("City"));
    }

    @Test
    public void cityFinderWithLoweredCounterAndAdFailingToShow() {
        Screens.loweredCounterAndAdFailingToShowStillOpen(cityFinder.class, R.id.click, Weather_Live.class);
    }

    static Weather_Live show(String city) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Weather_Live.class);
        // A null city leaves the extra out, the case where Weather_Live asks the user to choose a
        // city.
        if (city != null) {
            intent.putExtra("City", city);
        }
        return launch(Weather_Live.class, intent);
    }

    /** Runs the main looper until Volley's answer (from its own thread) shows wanted, at most 10 s. */
    static String answer(Weather_Live screen, String wanted) throws InterruptedException {
        // 200 rounds of 50 ms real sleep give at most 10 s, idling the looper after each to
        // deliver a posted response. The text is returned even when wanted never shows, so the
        // caller's assertion reports what was there.
        for (int i = 0; i < 200 && !text(screen, R.id.weather).contains(wanted); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(screen, R.id.weather);
    }

    @Test
    public void knownCityShowsWeather() throws Exception {
        server = AppStart.startWeather();
        Weather_Live screen = show("london");
        assertEquals("11.4 °C\nlight rain\nHumidity: 82 %\nWind: 4.6 m/s", answer(screen, "°C"));
        // The query is lower case, but the city view must read "London".
        assertEquals("London", text(screen, R.id.city));
    }

    @Test
    public void unknownOrMissingCity() throws Exception {
        server = AppStart.startWeather();
        Weather_Live screen = show("Atlantis");
        assertEquals("City not found", answer(screen, "not found"));

        // A launch without a city must show the prompt, and its choose-city view opens cityFinder.
        screen = show(null);
        assertEquals("Choose a city to see its weather", text(screen, R.id.weather));
        opens(screen.findViewById(R.id.choose_city), cityFinder.class);
    }

    @Test
    public void asksAgainWhenNetworkIsBack() throws Exception {
        server = AppStart.startWeather();
        // Stopped at once, so the first request goes to an address nothing listens on and fails.
        server.stop();
        Weather_Live screen = show("Tokyo");
        assertEquals("Weather not available, try again later", answer(screen, "not available"));

        // A fresh server, then a connectivity broadcast that must make the screen ask again for
        // Tokyo.
        server = AppStart.startWeather();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("17.5 °C\nfew clouds\nHumidity: 60 %\nWind: 5.0 m/s", answer(screen, "few clouds"));
    }
}
