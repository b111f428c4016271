/*
 * Shows the toolbar as the action bar and fills the version text with the installed package's
 * version name.
 */
package com.sysano.Reminder.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.sysano.alkitabbible.R;

/**
 * About the reminders: the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {
    TextView versionText;
    Toolbar toolbar;
    LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_about);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        try {
            // Looks up this app's own package; the version name becomes the format argument of the
            // reminder_version string.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText(getString(R.string.reminder_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
