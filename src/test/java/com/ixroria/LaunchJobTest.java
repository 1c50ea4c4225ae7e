/*
 * Checks the splash screen's three exits and the home screen's scan button, with the main looper's
 * clock advanced by the test. The splash timer is probed at four and at five seconds, so it must
 * fire after more than four and by five. A tap or Back must finish the splash, and the running
 * timer must not open home later. The scan button is tried first without all-files access, then
 * with it.
 */
package com.ixroria;

/*
 * Jobs 1 and 2: the launcher opens the splash, which shows the home screen after its timer or at
 * once on a tap, and leaves on Back; the home screen's scan control opens the scan, or asks for
 * all-files access while it is missing.
 */

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.ixroria.ui.MainActivity;
import com.ixroria.ui.ScanningActivity;
import com.ixroria.ui.SplashScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LaunchJobTest extends AppRun {

    private SplashScreen launch() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashScreen.class.getName()));
    }

    /**
     * Each call consumes one recorded start from the activity's shadow and returns null when none
     * is left.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashOpensHomeAfterItsTimerOrATapAndLeavesOnBack() {
        SplashScreen waited = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(next(waited));
        // One more second passes the timer, which must open home and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), next(waited));
        assertTrue(waited.isFinishing());

        SplashScreen tapped = launch();
        tapped.findViewById(R.id.splashscreenLayout).performClick();
        assertEquals(MainActivity.class.getName(), next(tapped));
        assertTrue(tapped.isFinishing());
        // The timer that was running doesn't open a second home screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(next(tapped));

        SplashScreen left = launch();
        // Back is sent as a key-down event straight to onKeyDown.
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(left.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(next(left));
    }

    @Test
    public void homeScanControlOpensTheScanOrAsksForAllFilesAccess() {
        allFilesAccess(false);
        MainActivity home = start(new Intent(app, MainActivity.class));
        home.findViewById(R.id.scan).performClick();
        // Without access the button must start no activity and show an AlertDialog instead.
        assertNull(next(home));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The dialog's positive button must open the system settings page for this app's all-files
        // access.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(home).getNextStartedActivity().getAction());

        allFilesAccess(true);
        // The same home screen is reused, and with access granted the button must open the scan
        // directly.
        home.findViewById(R.id.scan).performClick();
        assertEquals(ScanningActivity.class.getName(), next(home));
    }
}
