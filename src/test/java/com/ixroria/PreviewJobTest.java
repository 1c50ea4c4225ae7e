/*
 * Opens preview screens from the results tabs after a scan and checks what they show and what
 * Share and Delete do to files, counters and tabs. Native graphics mode lets the window be drawn
 * into a bitmap, so a photo's colour can be sampled. Rows are reached through the tabs' static
 * recycler views and mapped to scan groups through their "Set: n" titles. The system's MediaStore
 * delete request is answered by deleting the rows directly and sending RESULT_OK. Rebuilt previews
 * are found through lifecycle callbacks, and settle lets loader threads post back between steps.
 */
package com.ixroria;

/*
 * Job 12, under native graphics as the start draws: a thumbnail or a row opens the preview of its
 * group, whose page shows the photo itself; the pages swipe and the details follow the page, Share
 * starts a chooser for that file as a content URI a receiver can open, and Delete removes that one
 * file after the confirmation (the system's delete request on the Images tab, the app's dialog on the
 * Documents tab), counts it as cleaned and rebuilds the screen. Then the faults of issue 11: the
 * tabs a single delete rebuilds keep their listener, a delete that did not go through leaves
 * nothing for the next one, and a thumbnail of a filtered list previews its own group. A preview
 * whose group is no longer in the list closes.
 */

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupVideos;
import com.ixroria.model.VideoItem;
import com.ixroria.ui.DisplayDuplicateMediaActivity;
import com.ixroria.ui.DuplicateAudios;
import com.ixroria.ui.DuplicateDocuments;
import com.ixroria.ui.DuplicateImages;
import com.ixroria.ui.DuplicateOthers;
import com.ixroria.ui.DuplicateVideos;
import com.ixroria.ui.FilterActivity;
import com.ixroria.ui.PreviewAudioActivity;
import com.ixroria.ui.PreviewDocumentActivity;
import com.ixroria.ui.PreviewOthersActivity;
import com.ixroria.ui.PreviewPhotosActivity;
import com.ixroria.ui.PreviewVideoActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewJobTest extends AppRun {

    @Test
    public void aThumbnailPreviewsItsGroupAndDeletesOneCopyAfterTheSystemsYes() throws Exception {
        writeDuplicates();
        DisplayDuplicateMediaActivity results = scanFromHome();
        // Tracking starts before the preview opens, so both the preview and any instance rebuilt
        // after the delete are recorded.
        List<Activity> created = track();
        // The adapter is attached through posted work, and row() needs it before any view holder
        // exists.
        idleUntil(() -> DuplicateImages.recyclerViewForIndividualGrp.getAdapter() != null);
        View row = row(DuplicateImages.recyclerViewForIndividualGrp, 0);
        // The test needs a group of three copies, so when the first row's group has another size
        // the second row is used.
        if (photoPaths(row).size() != 3) {
            row = row(DuplicateImages.recyclerViewForIndividualGrp, 1);
        }
        List<String> copies = photoPaths(row);
        ((GridView) row.findViewById(R.id.gv_images)).getChildAt(1)
                .findViewById(R.id.img_duplicate_image).performClick();
        // Tapping the thumbnail at grid index 1 must open the preview on that copy's page, page 1.
        PreviewPhotosActivity preview = follow(results);
        settle();
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertDetails(preview, copies.get(1));
        // The page shows the photo itself, not the placeholder
        int shown = shownColour(preview);
        // Each of the four 8-bit channels must be within 7 of the first of PHOTO_COLOURS. Shift 16
        // compares the red bytes, so a sampled red of 0x80 against an expected 0x84 differs by 4
        // and passes.
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Math.abs((shown >> shift & 0xff) - (PHOTO_COLOURS[0] >> shift & 0xff)) < 8);
        }
        // Moving the pager to page 2 must move the details to the third copy.
        pager.setCurrentItem(2);
        settle();
        assertDetails(preview, copies.get(2));

        preview.findViewById(R.id.share).performClick();
        // Share must start a chooser, with the intent it wraps stored under EXTRA_INTENT.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // A content URI that the receiving app can open through the content resolver
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // Read through this app's content resolver, the shared URI must yield the third copy's
        // exact bytes.
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(Files.readAllBytes(new File(copies.get(2)).toPath()), in.readAllBytes());
        }

        // Deleting the shown copy, the third, must remove only that file from disk.
        deleteShownCopy(preview);
        assertFalse(new File(copies.get(2)).exists());
        assertTrue(new File(copies.get(0)).exists() && new File(copies.get(1)).exists());
        // The cleaned counter must count the one file, and the duplicate photos total must read 2.
        assertEquals(1, DuplicateFileRemoverSharedPreferences.getFilesCleaned(app));
        assertEquals(2, DuplicateFoundAndSize.getTotalDuplicatePhotos());
        // The list is rebuilt after the delete, so the row is found again by its title, and it
        // must now hold the first two copies.
        assertEquals(copies.subList(0, 2), photoPaths(rowTitled(DuplicateImages.recyclerViewForIndividualGrp, title(row))));
        // The preview is recreated as a new instance, so the most recently created one is checked,
        // and its pager must have two pages.
        PreviewPhotosActivity rebuilt = last(created, PreviewPhotosActivity.class);
        assertEquals(2, ((ViewPager) rebuilt.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void aRowPreviewsItsGroupAndDeletesOneCopyAfterTheDialogsYes() throws Exception {
        writeDuplicates();
        DisplayDuplicateMediaActivity results = scanFromHome();
        List<Activity> created = track();
        idleUntil(() -> DuplicateDocuments.recyclerViewForIndividualGrp.getAdapter() != null);
        View row = row(DuplicateDocuments.recyclerViewForIndividualGrp, 0);
        if (documentPaths(row).size() != 3) {
            row = row(DuplicateDocuments.recyclerViewForIndividualGrp, 1);
        }
        List<String> copies = documentPaths(row);
        // Clicking file row 1 of the group's inner list must open the documents preview on the
        // second copy.
        row(row.findViewById(R.id.rv_documents), 1).performClick();
        PreviewDocumentActivity preview = follow(results);
        settle();
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertDetails(preview, copies.get(1));
        // Going back to page 0 makes the first copy the one the delete below removes.
        pager.setCurrentItem(0);
        settle();
        assertDetails(preview, copies.get(0));

        preview.findViewById(R.id.previewDelete).performClick();
        // Documents confirm in the app's AlertDialog instead of a system request, then show the
        // space-regained popup.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        acceptSpaceRegained();
        assertFalse(new File(copies.get(0)).exists());
        assertTrue(new File(copies.get(1)).exists() && new File(copies.get(2)).exists());
        assertEquals(1, DuplicateFileRemoverSharedPreferences.getFilesCleaned(app));
        assertEquals(2, DuplicateFoundAndSize.getTotalDuplicateDocuments());
        // The row must now list the second and third copies.
        assertEquals(copies.subList(1, 3), documentPaths(rowTitled(DuplicateDocuments.recyclerViewForIndividualGrp, title(row))));
        PreviewDocumentActivity rebuilt = last(created, PreviewDocumentActivity.class);
        assertEquals(2, ((ViewPager) rebuilt.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void afterASingleDeleteTheRebuiltVideosAndAudiosTabsStillMark() throws Exception {
        writeDuplicates();
        DisplayDuplicateMediaActivity results = scanFromHome();
        idleUntil(() -> DuplicateVideos.recyclerViewForIndividualGrp.getAdapter() != null
                && DuplicateAudios.recyclerViewForIndividualGrp.getAdapter() != null);
        // Rows are later found by this title, because a single delete rebuilds the list.
        String videoSet = title(row(DuplicateVideos.recyclerViewForIndividualGrp, 0));
        ((GridView) row(DuplicateVideos.recyclerViewForIndividualGrp, 0).findViewById(R.id.gv_videos))
                .getChildAt(0).findViewById(R.id.duplicate_video).performClick();
        // Deleting one video from its preview rebuilds the videos tab that the checks below use.
        deleteShownCopy(follow(results));
        View videos = rowTitled(DuplicateVideos.recyclerViewForIndividualGrp, videoSet);
        GridView grid = videos.findViewById(R.id.gv_videos);
        CheckBox box = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.checkbox_video);
        // group(videos) turns the row's "Set: n" title into list index n - 1, and the grid's last
        // child is matched with the group's last item.
        VideoItem video = GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos.get(group(videos))
                .getIndividualGrpOfDupes().get(grid.getChildCount() - 1);
        // Whatever the box's state, a click must flip it and bring the item's membership in the
        // videos delete list into line with the box.
        boolean marked = box.isChecked();
        box.performClick();
        assertEquals(!marked, box.isChecked());
        assertEquals(!marked, GlobalVarsAndFunctions.file_to_be_deleted_videos.contains(video));

        String audioSet = title(row(DuplicateAudios.recyclerViewForIndividualGrp, 0));
        // Opens the audios preview from the first file row of the first group.
        row(row(DuplicateAudios.recyclerViewForIndividualGrp, 0).findViewById(R.id.rv_audios), 0).performClick();
        deleteShownCopy(follow(results));
        View audios = rowTitled(DuplicateAudios.recyclerViewForIndividualGrp, audioSet);
        int copies = ((RecyclerView) audios.findViewById(R.id.rv_audios)).getAdapter().getItemCount();
        // A click on the group checkbox of the rebuilt audios row must leave the group's file
        // count unchanged.
        audios.findViewById(R.id.cb_grp_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(copies, ((RecyclerView) audios.findViewById(R.id.rv_audios)).getAdapter().getItemCount());
    }

    @Test
    public void aDeleteThatDidNotGoThroughLeavesNothingForTheNextOne() throws Exception {
        writeDuplicates();
        DisplayDuplicateMediaActivity results = scanFromHome();
        idleUntil(() -> DuplicateOthers.recyclerViewForIndividualGrp.getAdapter() != null);
        // Others: NO in the app's dialog on one copy, then YES on another
        View row = row(DuplicateOthers.recyclerViewForIndividualGrp, 0);
        row(row.findViewById(R.id.rv_others), 0).performClick();
        Activity preview = follow(results);
        settle();
        // Each shown path is read before its answer, so the disk checks afterwards know which copy
        // was declined and which was confirmed.
        String declined = shownPath(preview);
        preview.findViewById(R.id.previewDelete).performClick();
        // NO must close the dialog and delete nothing.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        // The second delete acts on page 1 and must remove only that copy.
        swipeTo(preview, 1);
        String confirmed = shownPath(preview);
        preview.findViewById(R.id.previewDelete).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(confirmed).exists());
        assertTrue(new File(declined).exists());

        // Images: a copy gone from the media store makes no request; the next copy's yes removes that copy
        row = row(DuplicateImages.recyclerViewForIndividualGrp, 0);
        List<String> copies = photoPaths(row);
        ((GridView) row.findViewById(R.id.gv_images)).getChildAt(0).findViewById(R.id.img_duplicate_image).performClick();
        preview = follow(results);
        settle();
        // The first copy is removed straight from disk before its delete is tried.
        new File(copies.get(0)).delete();
        // This delete gets no answer; the swipe and the answered delete that follow must act on
        // the second copy.
        preview.findViewById(R.id.previewDelete).performClick();
        swipeTo(preview, 1);
        deleteShownCopy(preview);
        // The second copy must be gone from its group's row.
        assertFalse(photoPaths(rowTitled(DuplicateImages.recyclerViewForIndividualGrp, title(row))).contains(copies.get(1)));
    }

    @Test
    public void aThumbnailOfAFilteredListPreviewsItsOwnGroup() throws Exception {
        writeDuplicates();
        DisplayDuplicateMediaActivity results = scanFromHome();
        idleUntil(() -> DuplicateImages.recyclerViewForIndividualGrp.getAdapter() != null);
        // Each filter keeps only the second group, shown on the list's first row
        results = filter(results, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.get(1).getGroupExtension());
        // filter returns a new results screen, and the results variable now points to it for the
        // steps below.
        idleUntil(() -> DuplicateImages.recyclerViewForIndividualGrp.getAdapter().getItemCount() == 1);
        View row = row(DuplicateImages.recyclerViewForIndividualGrp, 0);
        ((GridView) row.findViewById(R.id.gv_images)).getChildAt(0).findViewById(R.id.img_duplicate_image).performClick();
        // photoPaths reads the row's group from its title, so the preview must show that group's
        // first copy.
        assertDetails(follow(results), photoPaths(row).get(0));

        ((ViewPager) results.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Tab index 1 is the videos tab, so the filter menu below applies to videos.
        shadowOf(Looper.getMainLooper()).idle();
        IndividualGroupVideos second = GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos.get(1);
        results = filter(results, second.getGroupExtension());
        idleUntil(() -> DuplicateVideos.recyclerViewForIndividualGrp.getAdapter().getItemCount() == 1);
        row = row(DuplicateVideos.recyclerViewForIndividualGrp, 0);
        ((GridView) row.findViewById(R.id.gv_videos)).getChildAt(0).findViewById(R.id.duplicate_video).performClick();
        // The preview must open on the first video of scan group index 1.
        assertDetails(follow(results), second.getIndividualGrpOfDupes().get(0).getVideo());
    }

    @Test
    public void aPreviewOfAGroupNoLongerInTheListCloses() {
        // As after a restart of the process, whose lists of groups start empty
        Class<?>[] previews = {PreviewPhotosActivity.class, PreviewVideoActivity.class, PreviewAudioActivity.class,
                PreviewDocumentActivity.class, PreviewOthersActivity.class};
        // The static group lists line up by index with the preview classes above.
        List<?>[] groups = {GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos, GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos,
                GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios, GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument,
                GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers};
        for (int i = 0; i < previews.length; i++) {
            // The position equals the list's size, one past the last index, so no group exists
            // there; with an empty list it is 0 and still out of range. Each preview must finish
            // at once.
            Intent intent = new Intent(app, previews[i]).putExtra("position", groups[i].size()).putExtra("totalNumberOfFiles", 2);
            assertTrue(previews[i].getSimpleName(), start(intent).isFinishing());
        }
    }

    // ---- helpers ----

    /** Menu → filter screen of the current tab, ticks the extension, Apply: the new results screen. */
    private static DisplayDuplicateMediaActivity filter(DisplayDuplicateMediaActivity results, String extension) {
        // Only extension rows that are laid out have view holders, so every row the loop reaches
        // must be on screen.
        shadowOf(results).clickMenuItem(R.id.action_filter);
        FilterActivity filter = follow(results);
        RecyclerView extensions = filter.findViewById(R.id.recycler_view_filter);
        for (int i = 0; i < extensions.getAdapter().getItemCount(); i++) {
            View row = row(extensions, i);
            if (((TextView) row.findViewById(R.id.extension)).getText().toString().equals(extension)) {
                row.findViewById(R.id.extension_checkbox).performClick();
            }
        }
        filter.findViewById(R.id.apply).performClick();
        // Apply starts a new results screen, which callers use in place of the old one.
        return follow(filter);
    }

    private static void swipeTo(Activity preview, int page) throws InterruptedException {
        ((ViewPager) preview.findViewById(R.id.viewPager)).setCurrentItem(page);
        // Settling lets the new page's details and images load before the next check.
        settle();
    }

    /** The colour at the centre of the preview's shown page, as the window draws it. */
    private static int shownColour(Activity preview) {
        // The whole decor view is drawn into an ARGB bitmap, and the pixel at the pager's centre
        // is sampled in window coordinates. For example, a 1080×1600 pager placed at (0, 200) is
        // sampled at (540, 1000).
        View screen = preview.getWindow().getDecorView(), pager = preview.findViewById(R.id.viewPager);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        return bitmap.getPixel(at[0] + pager.getWidth() / 2, at[1] + pager.getHeight() / 2);
    }

    private static String shownPath(Activity preview) {
        // Reads the path the preview shows for its current page.
        return ((TextView) preview.findViewById(R.id.path)).getText().toString();
    }

    /** Delete on a preview of a tab that asks the system, answered yes, and OK on the popup. */
    private void deleteShownCopy(Activity preview) throws InterruptedException {
        // Settling first ensures the pager's page, and with it the copy to delete, is current.
        settle();
        preview.findViewById(R.id.previewDelete).performClick();
        // Assumes a tab that asks the system, since the system's request is read and answered
        // here.
        systemSaysYes(preview);
        acceptSpaceRegained();
    }

    /** Records the activities created from now on (a recreated preview is a new instance). */
    private List<Activity> track() {
        // The callbacks stay registered for the rest of the test, and the returned list keeps
        // growing as activities are created.
        List<Activity> created = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        return created;
    }

    private static <T extends Activity> T last(List<Activity> created, Class<T> type) {
        // The search runs from the end, so the most recently created instance of the type is
        // returned.
        for (int i = created.size() - 1; i >= 0; i--) {
            if (type.isInstance(created.get(i))) {
                return type.cast(created.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Runs the main looper, its delayed tasks (the pager's posted jump) and what the image
     * loaders' threads post back, until it stays quiet: the time a user's taps are apart.
     */
    private static void settle() throws InterruptedException {
        // Each round advances the looper clock by 100 ms and then sleeps 50 ms of real time for
        // the loader threads. Five idle rounds in a row end the wait, and any busy round resets
        // the count to zero.
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private static View row(RecyclerView list, int position) {
        // The holder is null for a position that is not laid out, so only visible rows can be
        // taken.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_grp_name)).getText().toString();
    }

    /** The index of a row's group in the scan's list, from its "Set: n" title. */
    private static int group(View row) {
        // For example, "Set: 3" gives index 2.
        return Integer.parseInt(title(row).replace("Set: ", "")) - 1;
    }

    private static View rowTitled(RecyclerView list, String title) {
        // Idling first makes a list rebuilt by posted work current before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (title(row(list, i)).equals(title)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The paths of a photo row's copies, in the order shown: the group its "Set: n" names. */
    private static List<String> photoPaths(View row) {
        List<String> paths = new ArrayList<>();
        // Paths come from the scan's group list, not from the grid's child views.
        for (ImageItem item : GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.get(group(row)).getIndividualGrpOfDupes()) {
            paths.add(item.getImage());
        }
        return paths;
    }

    /** The paths a document row's file rows show. */
    private static List<String> documentPaths(View row) {
        // Unlike photoPaths, this reads the text of the row's inner list, so only laid-out file
        // rows are counted.
        RecyclerView files = row.findViewById(R.id.rv_documents);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < files.getAdapter().getItemCount(); i++) {
            paths.add(((TextView) row(files, i).findViewById(R.id.document_path)).getText().toString());
        }
        return paths;
    }

    private static void assertDetails(Activity preview, String path) {
        // The path, file name and type fields must match the app's own getFileName and
        // getExtension for the shown path.
        assertEquals(path, ((TextView) preview.findViewById(R.id.path)).getText().toString());
        assertEquals(GlobalVarsAndFunctions.getFileName(path),
                ((TextView) preview.findViewById(R.id.fileName)).getText().toString());
        assertEquals(GlobalVarsAndFunctions.getExtension(path),
                ((TextView) preview.findViewById(R.id.fileType)).getText().toString());
    }

    /** The user's yes to the system's delete request: the system deletes its files and answers OK. */
    private void systemSaysYes(Activity activity) {
        // Each URI carried by the request ends in a row id, which is deleted from the external
        // files collection. Then RESULT_OK is sent under the request's code, and the looper is
        // idled so the activity handles it.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        ClipData uris = shadowOf(app).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_CLIP_DATA);
        for (int i = 0; i < uris.getItemCount(); i++) {
            app.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_id=?",
                    new String[]{String.valueOf(ContentUris.parseId(uris.getItemAt(i).getUri()))});
        }
        shadowOf(activity).internalCallDispatchActivityResult(null, request.requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The latest dialog must be an AlertDialog, and idling lets the work posted by its button
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void acceptSpaceRegained() {
        // The space-regained popup is the last step of a confirmed single delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonAccept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
