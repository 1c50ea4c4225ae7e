/*
 * Activity shown at launch that, when it is the task root, sets a fullscreen layout, runs one-time
 * setup kept in shared preferences, and checks storage or media permissions for the running OS
 * level. If the permissions are already held, processing() schedules a delayed switch to
 * MainActivity. Otherwise a permission request is made, and onRequestPermissionsResult schedules
 * the switch once the user answers. imageClickingFlag is shared by all paths: a tap on the layout
 * or the back key sets it, so a pending delayed runnable does not start MainActivity after the
 * user has already moved on or left.
 */
package com.ixroria.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.ixroria.R;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;

public class SplashScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds (5000, so 5 seconds) that processing() waits before moving to
     * MainActivity. It is static and not final, so every instance reads the same current value.
     */
    private static int SPLASH_TIME_OUT=5000;
    //----------------------------------------------------------------------------------------------
    private Context splashScreenContext;
    /**
     * Starts false in the constructor and is only ever set to true, by a tap on the splash layout
     * or by the back key. Both delayed runnables check it and skip opening MainActivity once it is
     * true.
     */
    public boolean imageClickingFlag;
    /**
     * Root layout looked up in initUi(); the whole area is the tap target that skips the wait.
     */
    LinearLayout splashScreenLayout;
    //----------------------------------------------------------------------------------------------
    private static final int REQUEST_MANAGE_ALL_FILES_ACCESS_PERMISSION = 100;
    //----------------------------------------------------------------------------------------------

    public SplashScreen()
    {
        imageClickingFlag=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An activity relaunched by bringing an existing task to the front finishes at once, so
        // setup and the permission flow run only for a fresh launch.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Brought to front from an existing task, nothing to initialize
            finish();
            return;
        }

        // When another activity sits below this one in the task, this instance is a duplicate
        // launch and closes without initialising.
        if (!isTaskRoot()) {
            // Already running, finish duplicate activity
            finish();
            return;
        }

        else {
            // If the flag Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT is not set,
            // it's the root activity, so do initialization stuff
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The content view is set only after the window feature and flags, because
            // requestFeature must be called before any content is added to the window.
            setContentView(R.layout.activity_splash_screen);

            //-------------------------------------------------------------------------------------
            CommonlyUsed.logError("In Splash Screen!!!!!");
            //-------------------------------------------------------------------------------------
            splashScreenContext=getApplicationContext();
            //-------------------------------------------------------------------------------------
            startSecretScanning();
            //-------------------------------------------------------------------------------------
            screenOrientationEnableForTablets();
            //-------------------------------------------------------------------------------------
            initUi();
            // ---------------------------------------------------------------------------------------

            if(DuplicateFileRemoverSharedPreferences.getOverlayScreenCount(splashScreenContext) < 3)
                DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(splashScreenContext).edit().putBoolean("is_overlay_screen_shown",false).commit();

            //-------------------------------------------------------------------------------------
            initiateRateUsForThreeLaunch();
            //-------------------------------------------------------------------------------------
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                /**--------------Android 11 and higher---------------------*/
                if (GlobalVarsAndFunctions.CURRENT_OS_VERSION > Build.VERSION_CODES.LOLLIPOP_MR1 && GlobalVarsAndFunctions.CURRENT_OS_VERSION < Build.VERSION_CODES.TIRAMISU) {
                    // Write and read external storage permissions are not granted
                    if (ContextCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // On Android 11 and higher, with CURRENT_OS_VERSION from 23 to 32, the
                        // prompt appears only when neither write nor read storage is granted;
                        // holding either one goes straight to processing(). The request also lists
                        // MANAGE_EXTERNAL_STORAGE. Request code 1 sends the answer to
                        // onRequestPermissionsResult.
                        ActivityCompat
                                .requestPermissions(
                                        SplashScreen.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE},
                                        1);
                    } else {
                        // At least one storage permission is already held, so the timed move to
                        // MainActivity starts without a prompt.
                        processing();
                    }
                } else if (GlobalVarsAndFunctions.CURRENT_OS_VERSION >= Build.VERSION_CODES.TIRAMISU) {

                    // For CURRENT_OS_VERSION 33 and above, the request fires only when all three
                    // media read permissions are missing; holding any one of them skips the
                    // prompt. The request also asks for POST_NOTIFICATIONS.
                    if(ContextCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED &&  ContextCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED &&  ContextCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat
                                .requestPermissions(
                                        SplashScreen.this,
                                        new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,Manifest.permission.POST_NOTIFICATIONS},
                                        1);
                    }else{
                        processing();
                    }
                } else {
                    // A CURRENT_OS_VERSION of 22 or lower on this branch asks for nothing and
                    // starts the timer directly.
                    processing();
                }

            } else {

                /** --------------OTHER VERSION OF ANDROID --------------------**/
                // marshmallow and higher permission required otherwise not
                if (GlobalVarsAndFunctions.CURRENT_OS_VERSION > Build.VERSION_CODES.LOLLIPOP_MR1) {

                    // Before Android 11 the test is the reverse of the branch above: both read and
                    // write must be granted to skip the prompt, or else both are requested with
                    // code 1. When CURRENT_OS_VERSION is 22 or lower, nothing is asked and the
                    // timer starts directly.
                    if (ContextCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        processing();

                    } else {
                        // request permission for both
                        ActivityCompat
                                .requestPermissions(
                                        SplashScreen.this,
                                        new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                        },
                                        1);
                    }
                } else {
                    processing();
                }
            }
        }

    }

    /**
     * Posts one runnable on a new Handler bound to the calling thread's looper. After
     * SPLASH_TIME_OUT ms it finishes this activity and opens MainActivity with slide animations,
     * unless imageClickingFlag was set in the meantime.
     */
    private void processing()
    {

         new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        if(!imageClickingFlag){
                            // The splash is finished before MainActivity starts. NEW_TASK with
                            // CLEAR_TOP reuses an existing MainActivity by clearing any activities
                            // above it.
                            SplashScreen.this.finish();
                            Intent intent = new Intent(SplashScreen.this,MainActivity.class);
                            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(splashScreenContext,R.anim.slide_in_right,R.anim.slide_out_left).toBundle();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent,bundle);
                        }

                    } catch (IllegalArgumentException e) {
                        // An IllegalArgumentException from building the animation bundle or
                        // starting the activity is only printed, and nothing else is opened from
                        // this runnable.
                        e.printStackTrace();
                    }
                }
            }, SPLASH_TIME_OUT);
    }

    /**
     * Runs its work only on the first launch. When the one-time flag in preferences is false, it
     * stores the current time as the alarm start, starts the service through the preferences
     * helper, and then sets the flag so later launches skip all three steps. The flag is written
     * last, so if an earlier call throws, the next launch repeats the setup.
     */
    private void startSecretScanning(){

        if(!DuplicateFileRemoverSharedPreferences.getOneTimeSettingInstallationFlag(splashScreenContext)){
            DuplicateFileRemoverSharedPreferences.setInitiateTimeForAlarm(splashScreenContext, System.currentTimeMillis());
            DuplicateFileRemoverSharedPreferences.startServiceDynamicRegisteringBroadcastReceiver(splashScreenContext);
            DuplicateFileRemoverSharedPreferences.setOneTimeSettingInstallationFlag(splashScreenContext, true);
        }
    }

    /**
     * Resets GlobalVarsAndFunctions.resetDeleteClickAction to 0 on every fresh launch of the
     * splash.
     */
    private void initiateRateUsForThreeLaunch()
    {
        GlobalVarsAndFunctions.resetDeleteClickAction=0;

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets imageClickingFlag before finishing, so the pending runnable does not open
        // MainActivity after the user has left. Returning true consumes the key; other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            imageClickingFlag = true;
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the change after the default handling.
        CommonlyUsed.logError("Orientation change in Splash Screen!!!!");

    }

    /**
     * Makes a tap anywhere on the splash skip the wait. It opens MainActivity with the same flags
     * and animation as processing(), then finishes.
     */
    private void initUi()
    {

        splashScreenLayout=findViewById(R.id.splashscreenLayout);
        splashScreenLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The flag is set before startActivity, so a delayed runnable that fires
                // afterwards sees it and does nothing.
                imageClickingFlag = true;
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(splashScreenContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
                startActivity(intent, bundle);

                SplashScreen.this.finish();
            }
        });
    }

   
    private void screenOrientationEnableForTablets() {

        // Locks the screen to portrait only when the portrait_only resource is true for the
        // current configuration; otherwise the declared orientation stays.
        if (this.getResources().getBoolean(R.bool.portrait_only))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 also triggers processing() from here; any other code is ignored.
        switch (requestCode) {


            case 1:
                processing();
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the answer to the code 1 request from onCreate. The grant results are not read:
        // granted or denied, MainActivity opens after 3000 ms unless imageClickingFlag is set. It
        // opens without the intent flags or slide animation that processing() uses.
        if(requestCode == 1) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        if(!imageClickingFlag){
                            SplashScreen.this.finish();
                            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                            startActivity(intent);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
        }
    }
}
