package com.sysano.alkitabbible;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sysano.ParticleView.ParticleView;

import helpers.AppHelper;

/**
 * The launcher: loads the app's fonts, plays the particle intro and goes on to the home screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        AppHelper.getInstance().loadFonts(this);

        ParticleView particleView = (ParticleView) findViewById(R.id.particleView);
        particleView.setOnParticleAnimListener(new ParticleView.OnParticleAnimListener() {
            @Override
            public void onAnimationsFinished() {
                startActivity(new Intent(SplashActivity.this, Homepage.class));
                finish();
            }
        });
        particleView.startAnimation();
    }
}
