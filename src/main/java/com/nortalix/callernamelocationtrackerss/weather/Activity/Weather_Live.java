/*
 * Fetches and shows the current weather for one city. onCreate takes the city from the intent and
 * calls load, which builds the request URL and queues a JSON request; the request's listeners
 * write the result into the two text views. While resumed, the activity registers
 * NetworkChangeReceiver for connectivity broadcasts and sets itself as the receiver's static
 * listener, so onNetworkDataReady can run load again with the same city. The choose-city card
 * opens cityFinder on top of this screen without finishing it.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Services.NetworkChangeReceiver;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.AppController;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;
import com.nortalix.callernamelocationtrackerss.weather.cityFinder;

import org.json.JSONObject;

/**
 * Current weather of the city in the "City" extra, asked from the current-weather service whose
 * address and key are the settings weather.url and weather.key. While shown it is the listener of
 * NetworkChangeReceiver and asks again when the network comes back.
 */
public class Weather_Live extends AppCompatActivity implements NetworkChangeReceiver.OnNetworkReadyListener {
    /**
     * Read once in onCreate; every reload uses this same value.
     */
    String city;
    TextView cityName, weather;
    /**
     * One receiver per activity. It is registered in onResume and unregistered in onPause, so the
     * two calls always come in pairs.
     */
    NetworkChangeReceiver receiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_live);

        TemplateView topAd = findViewById(R.id.my_template1);
        new AdService().nativeBannerAds(this, topAd);
        TemplateView rectAd = findViewById(R.id.my_template);
        new AdService().rect_adservice(this, rectAd);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CardView chooseCity = findViewById(R.id.choose_city);
        chooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Weather_Live.this, cityFinder.class));
            }
        });

        cityName = findViewById(R.id.city);
        weather = findViewById(R.id.weather);
        city = getIntent().getStringExtra("City");
        load();
    }

    void load() {
        // Without a "City" extra no request is sent, and a network reload only repeats this
        // prompt.
        if (city == null) {
            weather.setText("Choose a city to see its weather");
            return;
        }
        cityName.setText(city);
        // System.getProperty returns the given default when a property is unset. units=metric
        // makes the service report °C and m/s, which match the labels below. For "New York" the
        // query part is ?q=New%20York&units=metric&appid= followed by the key.
        String url = System.getProperty("weather.url", "https://api.openweathermap.org/data/2.5/weather")
                + "?q=" + Uri.encode(city) + "&units=metric&appid="
                + System.getProperty("weather.key", "YOUR_OPENWEATHERMAP_KEY");
        // Volley calls either listener on the main thread, which is why both can set the views
        // directly.
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject main = response.optJSONObject("main");
                        // The heading is replaced by the name the service returns, which can
                        // differ in spelling or case from what was asked.
                        cityName.setText(response.optString("name"));
                        // The opt getters return defaults instead of throwing: a missing temp
                        // reads as NaN and a missing humidity as 0.
                        weather.setText(main.optDouble("temp") + " °C\n"
                                + response.optJSONArray("weather").optJSONObject(0).optString("description")
                                + "\nHumidity: " + main.optInt("humidity") + " %"
                                + "\nWind: " + response.optJSONObject("wind").optDouble("speed") + " m/s");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // networkResponse is null when no HTTP answer arrived, such as after a
                        // timeout. So only an actual 404 reads as an unknown city; everything else
                        // shows the generic message.
                        weather.setText(error.networkResponse != null && error.networkResponse.statusCode == 404
                                ? "City not found" : "Weather not available, try again later");
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set before registering, so a broadcast delivered right after
        // registration reaches this activity.
        NetworkChangeReceiver.mListener = this;
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void onNetworkDataReady() {
        // Re-runs load with the city from onCreate; with no city it only resets the prompt.
        load();
    }
}
