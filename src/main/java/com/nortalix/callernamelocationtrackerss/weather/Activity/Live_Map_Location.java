/*
 * Turns typed text into a place. Tapping the find card geocodes the query, writes the first
 * match's address lines and coordinates, and builds a geo URI into geo. The open-map card then
 * hands that URI to whichever app handles it. geo is the only state shared between the two taps,
 * and openMap becomes visible only after a match has set it.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

import java.io.IOException;
import java.util.List;

/**
 * Finds an address or place with the Geocoder, shows its full address and coordinates, and opens
 * it in a map app.
 */
public class Live_Map_Location extends AppCompatActivity {
    EditText search;
    TextView result;
    CardView find, openMap;
    String geo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_map_location);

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

        search = findViewById(R.id.search);
        result = findViewById(R.id.result);
        find = findViewById(R.id.find);
        openMap = findViewById(R.id.open_map);

        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = search.getText().toString().trim();
                // A blank or whitespace-only query never reaches the Geocoder.
                if (query.isEmpty()) {
                    Toast.makeText(Live_Map_Location.this, "Please enter an address", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Address> found = null;
                try {
                    // At most one match is asked for, so found.get(0) below is the only result
                    // used.
                    found = new Geocoder(Live_Map_Location.this).getFromLocationName(query, 1);
                } catch (IOException e) {
                    // no geocoding service: reported as not found below
                }
                if (found == null || found.isEmpty()) {
                    result.setText("No location found for \"" + query + "\"");
                    // Hiding the card after a failed search stops an older geo from being opened
                    // for the new text.
                    openMap.setVisibility(View.GONE);
                    return;
                }
                Address a = found.get(0);
                StringBuilder text = new StringBuilder();
                // Indices run from 0 up to and including getMaxAddressLineIndex. When an Address
                // has no lines that value is -1, and the loop is skipped.
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                    text.append(a.getAddressLine(i)).append('\n');
                }
                result.setText(text + "Latitude: " + a.getLatitude() + "\nLongitude: " + a.getLongitude());
                // For the query "Eiffel Tower" at 48.85, 2.29 this gives
                // geo:48.85,2.29?q=Eiffel%20Tower. Uri.encode escapes the space so the label
                // survives parsing.
                geo = "geo:" + a.getLatitude() + "," + a.getLongitude() + "?q=" + Uri.encode(query);
                openMap.setVisibility(View.VISIBLE);
            }
        });

        openMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
            }
        });
    }
}
