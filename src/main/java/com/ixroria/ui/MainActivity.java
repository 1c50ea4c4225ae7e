/*
 * The home screen, where a scan begins from a clean state: its scan control opens
 * ScanningActivity, which resets everything itself. On SDK 30+ the scan needs all-files access, so
 * while it is missing the control shows PopUp.allfilepermission instead.
 */
package com.ixroria.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixroria.R;
import com.ixroria.utility.PopUp;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        screenOrientationEnableForTablets();
        findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    new PopUp(MainActivity.this, MainActivity.this).allfilepermission();
                } else {
                    startActivity(new Intent(MainActivity.this, ScanningActivity.class));
                }
            }
        });
    }

    private void screenOrientationEnableForTablets() {
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
