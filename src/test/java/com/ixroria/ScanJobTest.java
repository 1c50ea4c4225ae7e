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

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.ui.DisplayDuplicateMediaActivity;
import com.ixroria.ui.DuplicateAudios;
import com.ixroria.ui.DuplicateDocuments;
import com.ixroria.ui.DuplicateImages;
import com.ixroria.ui.DuplicateOthers;
import com.ixroria.ui.DuplicateVideos;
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
        MainActivity home = start(new Intent(app, MainActivity.class));
        home.findViewById(R.id.scan).performClick();
        ScanningActivity scanning = follow(home);
        assertNull("results before the searches ran", shadowOf(scanning).getNextStartedActivity());
        ShadowPausedAsyncTask.overrideExecutor(null);
        pool.runAll();
        DisplayDuplicateMediaActivity results = resultsOf(scanning);
        assertEquals(3, DuplicateFoundAndSize.getTotalDuplicatePhotos());
        assertEquals("images", results.getIntent().getStringExtra("tS"));
        assertEquals(0, ((ViewPager) results.findViewById(R.id.view_pager)).getCurrentItem());
        View[] tabs = {DuplicateImages.view, DuplicateVideos.view, DuplicateAudios.view,
                DuplicateDocuments.view, DuplicateOthers.view};
        RecyclerView[] lists = {DuplicateImages.recyclerViewForIndividualGrp, DuplicateVideos.recyclerViewForIndividualGrp,
                DuplicateAudios.recyclerViewForIndividualGrp, DuplicateDocuments.recyclerViewForIndividualGrp,
                DuplicateOthers.recyclerViewForIndividualGrp};
        idleUntil(() -> {
            for (RecyclerView list : lists) {
                if (list.getAdapter() == null) {
                    return false;
                }
            }
            return true;
        });
        for (int tab = 0; tab < tabs.length; tab++) {
            assertEquals("groups on tab " + tab, 2, lists[tab].getAdapter().getItemCount());
            assertEquals(GlobalVarsAndFunctions.DUPLICATE_FOUND + 3,
                    ((TextView) tabs[tab].findViewById(R.id.dupes_found)).getText().toString());
        }
    }

    @Test
    public void backDuringAScanStopsItAndReturnsHome() throws Exception {
        writeDuplicates();
        PausedExecutorService pool = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(pool);
        MainActivity home = start(new Intent(app, MainActivity.class));
        home.findViewById(R.id.scan).performClick();
        ScanningActivity scanning = follow(home);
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
