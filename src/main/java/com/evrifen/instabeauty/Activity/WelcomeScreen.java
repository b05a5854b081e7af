/*
 * Entry screen: onCreate inflates the welcome layout and wires the Start button to this activity,
 * whose onClick opens FaceTrackerActivity, which in turn asks for a camera photo.
 */
package com.evrifen.instabeauty.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evrifen.instabeauty.R;

/**
 * The launcher screen. Start opens FaceTrackerActivity.
 */
public class WelcomeScreen extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.btn_Start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, FaceTrackerActivity.class));
    }
}
