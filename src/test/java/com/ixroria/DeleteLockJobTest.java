/*
 * Drives the results screen's delete and lock controls on the Images tab (index 0) and the
 * Documents tab (index 3) after a scan. The delete test runs one routine per tab. The routine
 * checks the refusal with nothing marked, then selects all and records the marked paths, their
 * size and each group's first copy. It answers the confirmation and checks the report, the cleaned
 * counter, the disk and the tab. The lock test compares the stored locked lists with the marked
 * copies, then rescans before and after Clear exceptions. The assertions read static fields of
 * GlobalVarsAndFunctions and of the tab classes.
 */
package com.ixroria;

/*
 * Jobs 7 and 8: a tab's delete control removes the marked copies from disk and tab, reports the
 * count and size and adds them to the files-cleaned counter (Images ask the system with a
 * MediaStore delete request, Documents confirm in the app's own popup); a tab's lock control keeps
 * the marked copies out of the tab and of later scans until Clear exceptions.
 */

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupDocuments;
import com.ixroria.model.IndividualGroupPhotos;
import com.ixroria.ui.DisplayDuplicateMediaActivity;
import com.ixroria.ui.DuplicateDocuments;
import com.ixroria.ui.DuplicateImages;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class DeleteLockJobTest extends AppRun {

    @Test
    public void deleteRemovesTheMarkedCopiesFromDiskAndTab() throws Exception {
        writeDuplicates();
        DisplayDuplicateMediaActivity results = scanFromHome();
        // The tabs' static views and group lists are read below, so the tabs are settled before
        // use.
        settleTabs();
        // The cleaned total adds up across both calls: three copies on Images give 3, and three
        // more on Documents give 6.
        deleteOnTab(results, 0, DuplicateImages.view, GlobalVarsAndFunctions.file_to_be_deleted_images,
                () -> DuplicateImages.groupOfDupes, "Please select at least one photo", GlobalVarsAndFunctions.PHOTOS_CLEANED, 3);
        deleteOnTab(results, 3, DuplicateDocuments.view, GlobalVarsAndFunctions.file_to_be_deleted_documents,
                () -> DuplicateDocuments.groupOfDupes, "Please select at least one document", GlobalVarsAndFunctions.DOCUMENTS_CLEANED, 6);
    }

    @Test
    public void lockedCopiesStayOutOfRescansUntilExceptionsAreCleared() throws Exception {
        writeDuplicates();
        DisplayDuplicateMediaActivity results = scanFromHome();
        settleTabs();
        // The scan marks every copy but the first of each group
        List<String> images = paths(GlobalVarsAndFunctions.file_to_be_deleted_images);
        List<String> documents = paths(GlobalVarsAndFunctions.file_to_be_deleted_documents);
        // Locking each tab must copy its marked items into the stored locked lists in the same
        // order as the marks.
        lockOnTab(results, 0, DuplicateImages.view);
        lockOnTab(results, 3, DuplicateDocuments.view);
        assertEquals(images, paths(DuplicateFileRemoverSharedPreferences.getLockedImages(app)));
        assertEquals(documents, paths(DuplicateFileRemoverSharedPreferences.getLockedDocuments(app)));
        // Locked copies must no longer appear in any group on their tab.
        assertTrue(Collections.disjoint(images, pathsOnTab(DuplicateImages.groupOfDupes)));
        assertTrue(Collections.disjoint(documents, pathsOnTab(DuplicateDocuments.groupOfDupes)));

        // A rescan builds new group lists, and locked copies must stay out of them too.
        results = rescan(results);
        assertTrue(Collections.disjoint(images, pathsOnTab(DuplicateImages.groupOfDupes)));
        assertTrue(Collections.disjoint(documents, pathsOnTab(DuplicateDocuments.groupOfDupes)));

        // Clear exceptions must confirm with this toast, and the rescan after it must find every
        // formerly locked copy again.
        shadowOf(results).clickMenuItem(R.id.action_clear_exception);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Exceptions are cleared successfully", ShadowToast.getTextOfLatestToast());
        // After this rescan only the static tab lists are read, so the new results screen it
        // returns is not kept.
        rescan(results);
        assertTrue(pathsOnTab(DuplicateImages.groupOfDupes).containsAll(images));
        assertTrue(pathsOnTab(DuplicateDocuments.groupOfDupes).containsAll(documents));
    }

    /** Deselect all, delete (refused), Select all, delete and confirm, then OK on the report. */
    private void deleteOnTab(DisplayDuplicateMediaActivity results, int tab, View view, List<?> marked,
                             Supplier<List<?>> groups, String nothingMarked, String cleaned, int cleanedTotal) {
        ((ViewPager) results.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // With nothing marked, delete must only show the tab's refusal toast.
        shadowOf(results).clickMenuItem(R.id.action_deselectall);
        view.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nothingMarked, ShadowToast.getTextOfLatestToast());

        // Select all marks every copy except the first of each group; the next lines record which
        // files should go and which should stay.
        shadowOf(results).clickMenuItem(R.id.action_selectall);
        shadowOf(Looper.getMainLooper()).idle();
        // Paths and sizes are read before deleting, because File.length() returns 0 once a file no
        // longer exists.
        List<String> gone = paths(marked);
        long size = 0;
        for (String path : gone) {
            size += new File(path).length();
        }
        // The first copy of each group, in tab order, is the one that must survive.
        List<String> kept = new ArrayList<>();
        for (Object group : groups.get()) {
            kept.add(paths(items(group)).get(0));
        }
        // With the files this test writes, three copies are marked on each tab.
        assertEquals(3, gone.size());

        view.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Images confirm through a MediaStore delete request that the test answers in the system's
        // place, and Documents confirm in the app's own popup.
        if (tab == 0) {
            systemDeletes(results);
        } else {
            shownDialogWith(R.id.beforeDeleteYes).findViewById(R.id.beforeDeleteYes).performClick();
        }
        Dialog report = shownDialogWith(R.id.dialogButtonok);
        // The report must show the cleaned label followed by 3, and SPACE_REGAINED followed by the
        // formatted total size of the three deleted files.
        assertEquals(cleaned + 3, ((TextView) report.findViewById(R.id.cleaned_photo)).getText().toString());
        assertEquals(GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(size),
                ((TextView) report.findViewById(R.id.cleaned_memory)).getText().toString());
        report.findViewById(R.id.dialogButtonok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored counter and the results screen's counter must both show the running total.
        assertEquals(cleanedTotal, DuplicateFileRemoverSharedPreferences.getFilesCleaned(app));
        assertEquals("" + cleanedTotal, ((TextView) results.findViewById(R.id.photos_cleaned)).getText().toString());
        // Deleted copies must be off disk, the kept first copies must remain, and the tab must
        // list exactly the kept ones, one per group.
        for (String path : gone) {
            assertFalse(path, new File(path).exists());
        }
        for (String path : kept) {
            assertTrue(path, new File(path).exists());
        }
        assertEquals(kept, pathsOnTab(groups.get()));
    }

    /** Lock, OK on the lock popup, then OK on the success popup. */
    private static void lockOnTab(DisplayDuplicateMediaActivity results, int tab, View view) {
        ((ViewPager) results.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // Each popup is waited for until it is showing before its button is clicked, because the
        // popups appear through posted work.
        view.findViewById(R.id.lock).performClick();
        shownDialogWith(R.id.lockOk).findViewById(R.id.lockOk).performClick();
        shownDialogWith(R.id.afterLockPopupBtn).findViewById(R.id.afterLockPopupBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The system's part of a MediaStore delete request answered yes: the media store deletes the
     * request's items, and the activity receives RESULT_OK for the request code it sent.
     */
    private void systemDeletes(Activity activity) {
        // The request code recorded here is the one the activity matches the result against below.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        ClipData items = shadowOf(app).getNextStartedActivity().getParcelableExtra("clip_data");
        for (int i = 0; i < items.getItemCount(); i++) {
            String item = items.getItemAt(i).getUri().toString();
            app.getContentResolver().delete(Uri.parse(item.substring(0, item.lastIndexOf('/'))), "_id = ?",
                    new String[]{item.substring(item.lastIndexOf('/') + 1)});
        }
        // Delivering RESULT_OK under the request's own code lets the activity go on as it would
        // after the user's yes.
        shadowOf(activity).internalCallDispatchActivityResult(null, request.requestCode, Activity.RESULT_OK, new Intent());
    }

    private DisplayDuplicateMediaActivity rescan(DisplayDuplicateMediaActivity results) {
        // Rescan leads to a new results screen, and callers must use the one returned, not the
        // screen they passed in.
        shadowOf(results).clickMenuItem(R.id.action_rescan);
        DisplayDuplicateMediaActivity next = resultsOf(follow(results));
        settleTabs();
        return next;
    }

    private static Dialog shownDialogWith(int viewId) {
        // The dialog must be showing and must hold the given view, so an earlier dialog still
        // registered as latest is not returned by mistake.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static List<?> items(Object group) {
        // Anything that is not a photo group is cast to a document group, so this helper serves
        // only the Images and Documents tabs.
        return group instanceof IndividualGroupPhotos ? ((IndividualGroupPhotos) group).getIndividualGrpOfDupes()
                : ((IndividualGroupDocuments) group).getIndividualGrpOfDupes();
    }

    private static List<String> paths(List<?> items) {
        List<String> paths = new ArrayList<>();
        for (Object item : items) {
            // Likewise any item that is not an ImageItem is read as a DocumentItem.
            paths.add(item instanceof ImageItem ? ((ImageItem) item).getImage() : ((DocumentItem) item).getDocument());
        }
        return paths;
    }

    /**
     * Flattens every group's copies into one list in tab order, for the order-sensitive equality
     * checks above.
     */
    private static List<String> pathsOnTab(List<?> groups) {
        List<String> paths = new ArrayList<>();
        for (Object group : groups) {
            paths.addAll(paths(items(group)));
        }
        return paths;
    }
}
