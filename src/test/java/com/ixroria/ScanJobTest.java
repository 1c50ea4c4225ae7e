package com.ixroria;

/*
 * Jobs 3 and 4: a scan from the home screen's control opens the results on the Images tab with
 * every tab's groups and counts; Back during a scan asks, and Yes stops it and returns home with
 * no results screen opening later.
 */

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.ui.DisplayDuplicateMediaActivity;
import com.ixroria.ui.MainActivity;
import com.ixroria.ui.ScanningActivity;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ScanJobTest extends AppRun {

    @Test
    public void scanFromHomeOpensTheResultsWithEveryTabsGroups() throws Exception {
        writeDuplicates();
        // The pool is busy: the searches begin only after the scanning screen has resumed
        PausedExecutorService pool = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(pool);
        ScanningActivity scanning = scanningFromHome();
        assertNull("results before the searches ran", shadowOf(scanning).getNextStartedActivity());
        ShadowPausedAsyncTask.overrideExecutor(null);
        pool.runAll();
        DisplayDuplicateMediaActivity results = resultsOf(scanning);
        // The finished scan's screen closes: Back from the results never returns to it
        assertTrue(scanning.isFinishing());
        assertEquals(3, DuplicateFoundAndSize.getTotalDuplicatePhotos());
        assertEquals("images", results.getIntent().getStringExtra("tS"));
        assertEquals(0, ((ViewPager) results.findViewById(R.id.view_pager)).getCurrentItem());
        settleTabs();
        for (int tab = 0; tab < 5; tab++) {
            assertEquals("groups on tab " + tab, 2, list(tab).getAdapter().getItemCount());
            assertEquals(GlobalVarsAndFunctions.DUPLICATE_FOUND + 3,
                    ((TextView) tabView(tab).findViewById(R.id.dupes_found)).getText().toString());
        }
    }

    @Test
    public void backDuringAScanStopsItAndReturnsHome() throws Exception {
        writeDuplicates();
        PausedExecutorService pool = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(pool);
        ScanningActivity scanning = scanningFromHome();
        scanning.onBackPressed();
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(stop.isShowing());
        assertTrue(!scanning.isFinishing());
        stop.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanning.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(scanning).getNextStartedActivity().getComponent().getClassName());
        // The searches end without opening the results
        ShadowPausedAsyncTask.overrideExecutor(null);
        pool.runAll();
        idleUntil(() -> !GlobalVarsAndFunctions.IMAGES_ISSCANNING && !GlobalVarsAndFunctions.VIDEOS_ISSCANNING
                && !GlobalVarsAndFunctions.AUDIOS_ISSCANNING && !GlobalVarsAndFunctions.DOCUMENTS_ISSCANNING
                && !GlobalVarsAndFunctions.OTHERS_ISSCANNING);
        assertNull(shadowOf(scanning).getNextStartedActivity());
    }
}
