/*
 * Reads the device's last known position once and shows its coordinates and a street address.
 * onCreate either shows it at once or asks for location permission, and onRequestPermissionsResult
 * completes that path. Both routes lead to showLocation, which picks a position and hands it to
 * show. show is also where Live_Location sends each new position, so its null and geocoding
 * fallbacks serve both screens.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

import java.io.IOException;
import java.util.List;

/**
 * Shows latitude, longitude and the Geocoder address of the last known fix (GPS, else network),
 * asking for the location permission first when it is not granted. Live_Location builds on it.
 */
public class Cureent_Location extends AppCompatActivity {
    TextView latitude, longitude, address;
    /**
     * Set in onCreate and used again by Live_Location to request and remove updates.
     */
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cureent_location);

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

        latitude = findViewById(R.id.latitude);
        longitude = findViewById(R.id.longitude);
        address = findViewById(R.id.address);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        if (granted()) {
            showLocation();
        } else {
            // Request code 1 is not checked on return; the answer is read back through granted()
            // instead.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    /**
     * True if either permission is granted, so coarse alone is enough for showLocation to run.
     */
    boolean granted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecking the permissions rather than reading grantResults means a grant of only one of
        // the two still counts.
        if (granted()) {
            showLocation();
        } else {
            address.setText("Location permission is needed to show your location");
        }
    }

    void showLocation() {
        // Only reached after granted() is true, since getLastKnownLocation needs the permission.
        // GPS is asked first; when it has no cached position the network provider is used.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        show(location);
    }

    void show(Location location) {
        // Null means no provider had a position; the coordinate lines then keep whatever they
        // showed before.
        if (location == null) {
            address.setText("Location not found, turn on location and try again");
            return;
        }
        // Coordinates are written before geocoding so they stay visible when no address is found.
        latitude.setText("Latitude: " + location.getLatitude());
        longitude.setText("Longitude: " + location.getLongitude());
        try {
            // At most one address is asked for. A null or empty list and an IOException both end
            // as "Address not found".
            List<Address> found = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            address.setText(found == null || found.isEmpty() ? "Address not found" : found.get(0).getAddressLine(0));
        } catch (IOException e) {
            address.setText("Address not found");
        }
    }
}
