/*
 * Extends Cureent_Location, so the inherited onCreate still shows the last known position first.
 * While resumed, this activity feeds every location update into the inherited show.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Cureent_Location's readout kept live: while shown it listens for updates from every enabled
 * provider and shows each new fix.
 */
public class Live_Location extends Cureent_Location implements LocationListener {

    @Override
    protected void onResume() {
        super.onResume();
        if (granted()) {
            for (String provider : locationManager.getProviders(true)) {
                // Every enabled provider reports at most once a second with no minimum distance,
                // so the readout shows whichever provider reported last.
                locationManager.requestLocationUpdates(provider, 1000, 0, this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // One call removes this listener from every provider registered in onResume.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        show(location);
    }

    // Needed below API 30, where these are not yet default methods.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
