/*
 * Launch screen whose single button opens PhotoCallscreen_HomeActivity; back closes the whole task
 * through finishAffinity.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.nortalix.callernamelocationtrackerss.weather.R;

public class PhotoCallscreen_MainActivity extends AppCompatActivity {
    private ImageView start  ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_callscreen_main);

        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhotoCallscreen_MainActivity.this ,PhotoCallscreen_HomeActivity.class));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and every activity below it in the same task, instead of
        // returning to an earlier screen.
        finishAffinity();

    }
}
