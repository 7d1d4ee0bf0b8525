/*
 * Turns sensor readings into a compass heading. onResume registers this activity for the
 * accelerometer and the magnetic-field sensor, and onPause unregisters it. Each onSensorChanged
 * call stores the latest reading of its sensor. Once both readings exist, it derives the azimuth,
 * rotates the image and writes the text. The readings in gravity and geomagnetic are the only
 * state carried between events, and nothing is drawn until both have arrived.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

/**
 * Compass: while shown, turns the compass image to the heading worked out from the accelerometer
 * and magnetic-field sensors, and shows it as "<degrees>° <direction>".
 */
public class Compassmap extends AppCompatActivity implements SensorEventListener {
    /**
     * Eight 45° sectors in clockwise order from north; the index (degrees + 22) / 45 % 8 relies on
     * exactly this order and count.
     */
    static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    SensorManager sensorManager;
    Sensor accelerometer, magnetometer;
    float[] gravity, geomagnetic;
    ImageView compass;
    TextView heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compassmap);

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

        compass = findViewById(R.id.compass);
        heading = findViewById(R.id.heading);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Without either sensor onResume never registers a listener, so this text stays and the
        // image never turns.
        if (accelerometer == null || magnetometer == null) {
            heading.setText("This device has no compass sensors");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The reading is copied so that it stays as it was while later events arrive. Any
            // event not from the accelerometer can only come from the magnetometer, the one other
            // sensor registered.
            gravity = event.values.clone();
        } else {
            geomagnetic = event.values.clone();
        }
        float[] rotation = new float[9], orientation = new float[3];
        if (gravity == null || geomagnetic == null
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        SensorManager.getOrientation(rotation, orientation);
        // Azimuth arrives in radians from -π to π, so -90° becomes 270 after adding 360, and 10°
        // becomes 370 % 360 = 10. This always gives 0 to 359.
        int degrees = (int) (Math.toDegrees(orientation[0]) + 360) % 360;
        // Turning the image by the negative heading counters the device's turn: at heading 90 the
        // image is rotated 90° counterclockwise.
        compass.setRotation(-degrees);
        // Adding 22 centres each sector on its direction: 22 gives 44 / 45 = 0 (N), 23 gives 1
        // (NE), 270 gives 292 / 45 = 6 (W), and 350 gives 8 % 8 = 0 (N again).
        heading.setText(degrees + "° " + DIRECTIONS[(degrees + 22) / 45 % 8]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
