/*
 * Drives the four location screens under Robolectric, with the shadow LocationManager and
 * SensorManager and the DeviceGeocoder shadow from Screens playing the device. The @Before step
 * grants nothing: each test picks its own permissions, enabled providers and last fixes. The
 * geocoder answers every query with the single address built there, so every address or search
 * result a screen shows is that one address. Screens.launch and idle run the main looper so that
 * posted work has finished before any view is read.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static com.nortalix.callernamelocationtrackerss.weather.Screens.idle;
import static com.nortalix.callernamelocationtrackerss.weather.Screens.launch;
import static com.nortalix.callernamelocationtrackerss.weather.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.nortalix.callernamelocationtrackerss.weather.Activity.Compassmap;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Cureent_Location;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Live_Location;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Live_Map_Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/** The location screens: Cureent_Location, Live_Location, Live_Map_Location, Compassmap. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.DeviceGeocoder.class)
public class LocationTest {
    /**
     * Fine-location permission: most tests grant it, and Cureent_Location is expected to request
     * it first when it is missing.
     */
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    Application app;
    LocationManager lm;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // The shadowed manager of this test's application; fixes and provider states set through
        // shadowOf(lm) are what the screens read.
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Address home = new Address(Locale.US);
        home.setAddressLine(0, "1 Main Road, Pune");
        home.setAddressLine(1, "Maharashtra, India");
        home.setLatitude(18.5);
        home.setLongitude(73.75);
        // DeviceGeocoder.found is static, so it is set again before every test;
        // mapFindsAddressAndOpensMapApp empties it, and without this the next test would get no
        // address.
        Screens.DeviceGeocoder.found = Collections.singletonList(home);
    }

    /**
     * Builds a fix for one provider at the given coordinates, timed now.
     */
    static Location fix(String provider, double lat, double lon) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void currentLocationShowsLastFixAndAddress() {
        shadowOf(app).grantPermissions(FINE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 18.5, 73.75));
        Cureent_Location screen = launch(Cureent_Location.class);
        assertEquals("Latitude: 18.5", text(screen, R.id.latitude));
        assertEquals("Longitude: 73.75", text(screen, R.id.longitude));
        assertEquals("1 Main Road, Pune", text(screen, R.id.address));
    }

    @Test
    public void currentLocationAsksPermissionThenUsesNetworkFix() {
        // No permission is granted, so the screen must ask for it and show no coordinates until
        // the result arrives.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 18.5, 73.75));
        Cureent_Location screen = launch(Cureent_Location.class);
        assertEquals(FINE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(text(screen, R.id.latitude).contains("18.5"));

        // Granting on the shadow application before the callback keeps any permission check made
        // inside it consistent with the granted result; request code 1 is the code this test
        // expects.
        shadowOf(app).grantPermissions(FINE);
        screen.onRequestPermissionsResult(1, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Latitude: 18.5", text(screen, R.id.latitude));
        assertEquals("1 Main Road, Pune", text(screen, R.id.address));
    }

    @Test
    public void currentLocationWithoutFixSaysSo() {
        // Permission but no provider or last fix; startsWith leaves any text after the not-found
        // message free.
        shadowOf(app).grantPermissions(FINE);
        Cureent_Location screen = launch(Cureent_Location.class);
        assertTrue(text(screen, R.id.address).startsWith("Location not found"));
    }

    @Test
    public void liveLocationFollowsFixesWhileShown() {
        shadowOf(app).grantPermissions(FINE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup() takes the screen to resumed; the controller is kept so the screen can be paused
        // later.
        ActivityController<Live_Location> live = Robolectric.buildActivity(Live_Location.class).setup();
        Live_Location screen = live.get();
        // simulateLocation feeds the registered listeners; idle delivers anything posted to the
        // main looper before the text is read.
        shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 19.25, 72.5));
        idle();
        assertEquals("Latitude: 19.25", text(screen, R.id.latitude));
        assertEquals("Longitude: 72.5", text(screen, R.id.longitude));

        // After pause the screen must no longer follow fixes: the 20.0 fix must leave the latitude
        // at 19.25.
        live.pause();
        shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 20.0, 72.5));
        idle();
        assertEquals("Latitude: 19.25", text(screen, R.id.latitude));
    }

    @Test
    public void mapFindsAddressAndOpensMapApp() {
        Live_Map_Location screen = launch(Live_Map_Location.class);
        screen.findViewById(R.id.find).performClick();
        assertEquals("Please enter an address", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.search)).setText("Main Road Pune");
        screen.findViewById(R.id.find).performClick();
        // Both address lines, then the coordinates, one per line; Open map must build a geo URI
        // from those coordinates with the typed query, its spaces encoded as %20.
        assertEquals("1 Main Road, Pune\nMaharashtra, India\nLatitude: 18.5\nLongitude: 73.75", text(screen, R.id.result));
        screen.findViewById(R.id.open_map).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:18.5,73.75?q=Main%20Road%20Pune", map.getDataString());

        // With an empty geocoder answer the screen quotes the query as not found and hides Open
        // map.
        Screens.DeviceGeocoder.found = Collections.emptyList();
        screen.findViewById(R.id.find).performClick();
        assertEquals("No location found for \"Main Road Pune\"", text(screen, R.id.result));
        assertFalse(screen.findViewById(R.id.open_map).isShown());
    }

    @Test
    public void compassTurnsToHeadingWhileShown() {
        // The sensors are added before the activity starts so it finds them when registering;
        // compassWithoutSensorsSaysSo adds none.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accel);
        sensors.addSensor(magnet);
        ActivityController<Compassmap> compass = Robolectric.buildActivity(Compassmap.class).setup();
        Compassmap screen = compass.get();
        // Lying flat, the top edge facing east: the field's northward part lies along -x.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[]{0f, 0f, 9.81f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnet)
                .setValues(new float[]{-20f, 0f, -40f}).build());
        // Heading 90 must read "90° E", and the compass view is expected at minus the heading,
        // -90.
        assertEquals("90° E", text(screen, R.id.heading));
        assertEquals(-90f, screen.findViewById(R.id.compass).getRotation(), 0.01f);

        compass.pause();
        // Pausing must unregister the screen as a sensor listener.
        assertFalse(sensors.hasListener(screen));
    }

    @Test
    public void compassWithoutSensorsSaysSo() {
        Compassmap screen = launch(Compassmap.class);
        assertEquals("This device has no compass sensors", text(screen, R.id.heading));
    }
}
