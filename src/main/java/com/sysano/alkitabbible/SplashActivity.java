/*
 * The launcher screen. It plays the particle animation and, when the animation ends, opens the
 * home screen and finishes. When it was launched with the "readingplan" extra and a plan is marked
 * as started in preferences, it opens the home screen with the reading-plan screen stacked on top.
 */
package com.sysano.alkitabbible;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.sysano.ParticleView.ParticleView;
import com.sysano.ReadingPlans.ReadingPlanStart;

/**
 * The launcher: plays the particle intro and goes on to the home screen
 * (from the reading-plan reminder, to the active plan).
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        ParticleView particleView = (ParticleView) findViewById(R.id.particleView);
        // Everything after the intro happens in this callback, so the next screen opens only once
        // all the particle animations are done.
        particleView.setOnParticleAnimListener(new ParticleView.OnParticleAnimListener() {
            @Override
            public void onAnimationsFinished() {
                Intent home = new Intent(SplashActivity.this, Homepage.class);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                // Both conditions are needed: the launching intent must carry "readingplan" true,
                // and the "planstart" preference must be true. The plan screen gets the
                // "plantypes" preference, or null, as "planduration".
                if (getIntent().getBooleanExtra("readingplan", false) && prefs.getBoolean("planstart", false)) {
                    // The reading-plan reminder goes on to the active plan, over the home screen.
                    startActivities(new Intent[]{home, new Intent(SplashActivity.this, ReadingPlanStart.class)
                            .putExtra("planduration", prefs.getString("plantypes", null))});
                } else {
                    startActivity(home);
                }
                // Finishing means Back from the next screen leaves the app instead of replaying
                // the intro.
                finish();
            }
        });
        // Started only after the listener is set, so the finish callback is always in place.
        particleView.startAnimation();
    }
}
