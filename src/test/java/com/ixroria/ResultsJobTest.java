/*
 * Drives the results screen under Robolectric after a real scan over files written through the
 * base class. It checks views, started intents and the static lists and totals that the screen
 * keeps in GlobalVarsAndFunctions and in the tab classes. Each test calls open first, and every
 * click is followed by idling the main looper so that the handlers have run before anything is
 * read. The expected numbers follow from the fixture: each tab shows two groups and starts with
 * three marked copies, and one of those groups holds three copies.
 */
package com.ixroria;

/*
 * Jobs 5, 6, 9, 10 and 11 on the results screen after a scan: the tabs, the information dialog,
 * the drawer and Back; marking with the group and item boxes and Select all / Deselect all; the
 * sort dialog on several tabs with the other tabs following; the filter screen; Rescan and Home.
 */

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.model.AudioItem;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupAudios;
import com.ixroria.model.IndividualGroupDocuments;
import com.ixroria.model.IndividualGroupOthers;
import com.ixroria.model.IndividualGroupPhotos;
import com.ixroria.model.IndividualGroupVideos;
import com.ixroria.model.OtherItem;
import com.ixroria.model.VideoItem;
import com.ixroria.ui.DisplayDuplicateMediaActivity;
import com.ixroria.ui.DuplicateAudios;
import com.ixroria.ui.DuplicateDocuments;
import com.ixroria.ui.DuplicateImages;
import com.ixroria.ui.DuplicateOthers;
import com.ixroria.ui.DuplicateVideos;
import com.ixroria.ui.FilterActivity;
import com.ixroria.ui.MainActivity;
import com.ixroria.ui.ScanningActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Extends AppRun for the app context and for the helpers used below: writeDuplicates,
 * scanFromHome, settleTabs, list, tabView, follow, resultsOf and idleUntil.
 */
public class ResultsJobTest extends AppRun {

    @Test
    public void resultsScreenShowsTabsInformationDrawerAndAsksOnBack() throws Exception {
        // The counter is stored before the scan so that the drawer opened later has a known value,
        // 42, to show.
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(app, 42);
        DisplayDuplicateMediaActivity results = open();
        assertEquals(5, ((TabLayout) results.findViewById(R.id._tabs)).getTabCount());
        // The information dialog appears on its own once the results open, so the latest dialog is
        // that one.
        Dialog info = ShadowDialog.getLatestDialog();
        // Documents and others each count 3, while the media row shows 9, the sum the remaining
        // three tabs give at 3 apiece.
        assertEquals("9", ((TextView) info.findViewById(R.id.tv_media_count)).getText().toString());
        assertEquals("3", ((TextView) info.findViewById(R.id.tv_document_count)).getText().toString());
        assertEquals("3", ((TextView) info.findViewById(R.id.tv_other_count)).getText().toString());
        // Each count is drawn inside its row
        int[][] rows = {{R.id.tr_media, R.id.tv_media_count}, {R.id.tr_document, R.id.tv_document_count},
                {R.id.tr_other, R.id.tv_other_count}};
        for (int[] ids : rows) {
            View count = info.findViewById(ids[1]);
            // A width above zero shows that the count was laid out, and a right edge within its
            // row's width shows that it is not drawn past the row.
            assertTrue(count.getWidth() > 0 && count.getRight() <= info.findViewById(ids[0]).getWidth());
        }
        info.findViewById(R.id.tr_document).performClick();
        idle();
        assertFalse(info.isShowing());
        // Tapping the documents row both dismisses the dialog and turns the pager to index 3, the
        // documents page in the tab order images, videos, audios, documents, others.
        assertEquals(3, ((ViewPager) results.findViewById(R.id.view_pager)).getCurrentItem());
        // Below Android 11 a tab switch is saved too
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 29 so that the code path below Android 11 runs; the finally block
        // restores it so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            show(results, 2);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(2, GlobalVarsAndFunctions.getTabSelected());

        // The toolbar's drawer button opens the drawer with the files-cleaned counter
        Toolbar toolbar = results.findViewById(R.id.toolbar);
        // The drawer toggle has no id to look up, so every ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides open over the frames the host draws
        View screen = results.getWindow().getDecorView();
        // Drawing into a bitmap the size of the decor view makes each frame's animation step run,
        // as a real screen would.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Each pass draws a frame, then advances the clock by 16 ms, about one frame. The loop
        // ends once the drawer's header has set the static counter view.
        idleUntil(() -> {
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return DisplayDuplicateMediaActivity.photosCleanedTotal != null;
        });
        assertEquals("42", DisplayDuplicateMediaActivity.photosCleanedTotal.getText().toString());
        NavigationView drawer = results.findViewById(R.id.shitstuff);
        // The first drawer entry must start a chooser that wraps a mailto intent for the feedback
        // address.
        drawer.getMenu().performIdentifierAction(R.id.menu_1, 0);
        Intent feedback = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        assertEquals("mailto:" + GlobalVarsAndFunctions.FEEDBACK_MAIL_ID,
                ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        drawer.getMenu().performIdentifierAction(R.id.menu_2, 0);
        // The rating entry opens the store page for this app's package.
        assertEquals("market://details?id=com.ixroria", shadowOf(results).getNextStartedActivity().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.menu_3, 0);
        assertEquals(GlobalVarsAndFunctions.MORE_APP_LINKS, shadowOf(results).getNextStartedActivity().getDataString());

        // Back only shows a confirmation; the screen must still be running until Yes is pressed.
        results.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(results.isFinishing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(results.isFinishing());
        // Yes finishes the results and starts the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void markFollowsTheBoxesAndNeverTakesEveryCopy() throws Exception {
        DisplayDuplicateMediaActivity results = open();
        // The reference is kept on purpose, so the asserts below hold only while the screen edits
        // this same list in place.
        List<ImageItem> marked = GlobalVarsAndFunctions.file_to_be_deleted_images;
        assertEquals(3, marked.size());
        // Only the count part of the label is checked; the text inside the parenthesis is not
        // compared.
        assertTrue(label(0).startsWith("Marked: 3 ("));
        ViewGroup row = rowOfThree(DuplicateImages.recyclerViewForIndividualGrp, R.id.gv_images);
        // The row's adapter position leads back to the group model, so the test can refer to the
        // copy at index 0 directly.
        IndividualGroupPhotos group = DuplicateImages.groupOfDupes.get(
                DuplicateImages.recyclerViewForIndividualGrp.getChildAdapterPosition(row));
        // Unticking the group of three removes its two marks: 3 falls to 1, the other group's
        // single mark. Ticking it again restores 3 and leaves copy 0 unmarked.
        row.findViewById(R.id.cb_grp_checkbox).performClick();
        idle();
        assertEquals(1, marked.size());
        assertTrue(label(0).startsWith("Marked: 1 ("));
        row.findViewById(R.id.cb_grp_checkbox).performClick();
        idle();
        assertEquals(3, marked.size());
        assertFalse(marked.contains(group.getIndividualGrpOfDupes().get(0)));
        // Ticking the one unmarked copy would take every copy: refused
        ViewGroup grid = row.findViewById(R.id.gv_images);
        CheckBox first = grid.getChildAt(0).findViewById(R.id.individualcheckbox);
        // Copy 0 is the only unmarked copy, so ticking it would mark all three; the box springs
        // back and the count stays at 3.
        first.performClick();
        idle();
        assertFalse(first.isChecked());
        assertEquals(3, marked.size());
        // Unticking copy 1 removes one mark, so 3 becomes 2.
        grid.getChildAt(1).findViewById(R.id.individualcheckbox).performClick();
        idle();
        assertEquals(2, marked.size());
        assertTrue(label(0).startsWith("Marked: 2 ("));

        // Each tab's menu works on its own list: Deselect all empties it to 0, and Select all
        // brings it back to 3, with the label following each time.
        for (int tab = 0; tab < 5; tab++) {
            show(results, tab);
            shadowOf(results).clickMenuItem(R.id.action_deselectall);
            idle();
            assertEquals(0, markedFiles(tab).size());
            assertTrue(label(tab).startsWith("Marked: 0 ("));
            shadowOf(results).clickMenuItem(R.id.action_selectall);
            idle();
            assertEquals(3, markedFiles(tab).size());
            assertTrue(label(tab).startsWith("Marked: 3 ("));
        }
    }

    @Test
    public void groupBoxesKeepTheMarkedSizeOnTheListTabs() throws Exception {
        DisplayDuplicateMediaActivity results = open();
        int[][] ids = {{R.id.rv_audios, R.id.checkbox_audio}, {R.id.rv_documents, R.id.checkbox_document},
                {R.id.rv_others, R.id.checkbox_other}};
        // Only tabs 2 to 4 are visited, because markedSize reads sizes only from audio, document
        // and other items.
        for (int tab = 2; tab < 5; tab++) {
            show(results, tab);
            int[] id = ids[tab - 2];
            ViewGroup row = rowOfThree(list(tab), id[0]);
            // The kept copy marked alone, then the group box ticked
            tick(row, id, 2, 1, 0);
            assertEquals(3, markedFiles(tab).size());
            assertEquals("tab " + tab, markedSize(tab), sizeTotal(tab));
            // The kept copy and one other marked, then the group box unticked
            tick(row, id, 2, 0);
            assertEquals(1, markedFiles(tab).size());
            assertEquals("tab " + tab, markedSize(tab), sizeTotal(tab));
        }
    }

    /** Taps the row's copies' boxes in the given order, then its group box. */
    private static void tick(ViewGroup row, int[] id, int... copies) {
        // Idling after each tap lets every change reach the lists before the next tap, and the
        // group box is tapped last.
        for (int copy : copies) {
            ((ViewGroup) row.findViewById(id[0])).getChildAt(copy).findViewById(id[1]).performClick();
            idle();
        }
        row.findViewById(R.id.cb_grp_checkbox).performClick();
        idle();
    }

    /**
     * Any item that is neither an audio nor a document is cast to OtherItem, so this serves only
     * tabs 2 to 4; image or video items would throw ClassCastException.
     */
    private static long markedSize(int tab) {
        long size = 0;
        for (Object item : markedFiles(tab)) {
            size += item instanceof AudioItem ? ((AudioItem) item).getSizeOfTheFile()
                    : item instanceof DocumentItem ? ((DocumentItem) item).getSizeOfTheFile() : ((OtherItem) item).getSizeOfTheFile();
        }
        return size;
    }

    /**
     * Picks the tab's running total by index in the same order as markedFiles; a tab outside 0 to
     * 4 throws ArrayIndexOutOfBoundsException.
     */
    private static long sizeTotal(int tab) {
        return new long[]{GlobalVarsAndFunctions.size_Of_File_images, GlobalVarsAndFunctions.size_Of_File_videos,
                GlobalVarsAndFunctions.size_Of_File_audios, GlobalVarsAndFunctions.size_Of_File_documents,
                GlobalVarsAndFunctions.size_Of_File_others}[tab];
    }

    @Test
    public void sortOrdersEveryGroupAsItsHelperSaysAndTheOtherTabsFollow() throws Exception {
        DisplayDuplicateMediaActivity results = open();
        // Dates come from File.lastModified and names from File.getName on each copy's path,
        // independent of the app's own comparisons.
        Comparator<File> byDate = Comparator.comparingLong(File::lastModified);
        Comparator<File> byName = Comparator.comparing(File::getName);
        sort(results, 0, R.id.dateDown); // sortBy*DateAscending
        // All five tabs are checked, not just tab 0, because a sort on one tab must reorder every
        // tab's groups.
        assertEveryGroupIn(byDate);
        sort(results, 2, R.id.dateUp); // sortBy*DateDescending
        assertEveryGroupIn(byDate.reversed());
        // Tab 2's sort rebuilt the lists of the other four tabs, so their group boxes are checked
        // against their labels.
        assertMarksReachTheLabels(0, 1, 3, 4);
        // Sorting by name on tab 1 replaces the date order everywhere, and tab 2, rebuilt by this
        // sort, is checked next.
        sort(results, 1, R.id.nameUp); // sortBy*NameDescending
        assertEveryGroupIn(byName.reversed());
        assertMarksReachTheLabels(2);
        sort(results, 3, R.id.nameDown); // sortBy*NameAscending
        assertEveryGroupIn(byName);
    }

    @Test
    public void filterShowsOnlyTheTickedExtensionsGroups() throws Exception {
        DisplayDuplicateMediaActivity results = open();
        // Select all after a tick takes every extension
        shadowOf(results).clickMenuItem(R.id.action_filter);
        // follow returns the screen that the menu click started, here the filter screen.
        FilterActivity filter = follow(results);
        idle();
        // Ticking .png first means Select all acts on a partly changed state; afterwards both
        // boxes are checked and Select all is disabled.
        extensionBox(filter, ".png").performClick();
        filter.findViewById(R.id.select_all).performClick();
        idle();
        assertEquals(2, boxes(filter, true));
        assertFalse(filter.findViewById(R.id.select_all).isEnabled());
        filter.findViewById(R.id.apply).performClick();
        // Apply opens a new results screen, so the adapter is awaited before counting. Two groups
        // means both extensions are kept.
        results = follow(filter);
        idleUntil(() -> DuplicateImages.recyclerViewForIndividualGrp.getAdapter() != null);
        assertEquals(2, DuplicateImages.recyclerViewForIndividualGrp.getAdapter().getItemCount());

        shadowOf(results).clickMenuItem(R.id.action_filter);
        filter = follow(results);
        idle();
        // Clear all unchecks both boxes and then disables itself.
        filter.findViewById(R.id.clear_all).performClick();
        idle();
        assertEquals(2, boxes(filter, false));
        assertFalse(filter.findViewById(R.id.clear_all).isEnabled());
        extensionBox(filter, ".jpg").performClick();
        filter.findViewById(R.id.apply).performClick();
        results = follow(filter);
        idleUntil(() -> DuplicateImages.recyclerViewForIndividualGrp.getAdapter() != null);
        // Only the .jpg box is ticked, so a single group remains and its extension must be .jpg.
        assertEquals(1, DuplicateImages.recyclerViewForIndividualGrp.getAdapter().getItemCount());
        assertEquals(".jpg", DuplicateImages.groupOfDupes.get(0).getGroupExtension());

        // Back undoes an untick, so a later Apply keeps the applied choice
        shadowOf(results).clickMenuItem(R.id.action_filter);
        filter = follow(results);
        idle();
        extensionBox(filter, ".jpg").performClick();
        filter.findViewById(R.id.filterBack).performClick();
        // Back closes the filter without applying, so the untick of .jpg must be discarded.
        assertTrue(filter.isFinishing());
        shadowOf(results).clickMenuItem(R.id.action_filter);
        filter = follow(results);
        idle();
        // Applying the reopened screen unchanged must still leave the one .jpg group.
        filter.findViewById(R.id.apply).performClick();
        follow(filter);
        idleUntil(() -> DuplicateImages.recyclerViewForIndividualGrp.getAdapter() != null);
        assertEquals(1, DuplicateImages.recyclerViewForIndividualGrp.getAdapter().getItemCount());
    }

    @Test
    public void rescanAndHomeFromTheMenu() throws Exception {
        DisplayDuplicateMediaActivity results = open();
        // Rescan finishes the results at once and starts a new scan over the same files. Two
        // groups on the images tab show the new scan found the same duplicates.
        shadowOf(results).clickMenuItem(R.id.action_rescan);
        assertTrue(results.isFinishing());
        ScanningActivity scanning = follow(results);
        DisplayDuplicateMediaActivity again = resultsOf(scanning);
        idleUntil(() -> DuplicateImages.recyclerViewForIndividualGrp.getAdapter() != null);
        assertEquals(2, DuplicateImages.recyclerViewForIndividualGrp.getAdapter().getItemCount());
        // Home finishes the second results screen and starts the home screen.
        shadowOf(again).clickMenuItem(R.id.action_home);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A scan over the duplicates, from the home screen to the results with every tab filled. */
    private DisplayDuplicateMediaActivity open() throws IOException {
        // The files must exist before the scan starts, and the tabs are settled only once the
        // results have opened.
        writeDuplicates();
        DisplayDuplicateMediaActivity results = scanFromHome();
        settleTabs();
        return results;
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now; delayed ones need idleFor or idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(DisplayDuplicateMediaActivity results, int tab) {
        ((ViewPager) results.findViewById(R.id.view_pager)).setCurrentItem(tab);
        idle();
    }

    /** Menu → sort dialog on the tab, the given choice, OK. */
    private static void sort(DisplayDuplicateMediaActivity results, int tab, int choice) {
        // The sort dialog acts from the current tab, so the page is turned first.
        show(results, tab);
        shadowOf(results).clickMenuItem(R.id.action_sort_by);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        // Picking an order alone changes nothing; OK applies it, and idling lets the lists be
        // rebuilt.
        dialog.findViewById(R.id.sortOk).performClick();
        idle();
    }

    private static void assertEveryGroupIn(Comparator<File> order) {
        for (int tab = 0; tab < 5; tab++) {
            for (List<File> copies : groups(tab)) {
                // The copy is sorted and compared with the held order. List.sort is stable, so
                // copies with equal keys keep their order and cannot fail. For example, [a at 5, b
                // at 3] under byDate expects [b, a], so the check fails.
                List<File> expected = new ArrayList<>(copies);
                expected.sort(order);
                assertEquals("tab " + tab, expected, copies);
            }
        }
    }

    /** On tabs whose lists another tab's sort rebuilt, a group box still reaches the tab's label. */
    private static void assertMarksReachTheLabels(int... tabs) {
        for (int tab : tabs) {
            // The first attached row's group box is clicked. The check needs only the count to
            // move below the starting 3 and the label to show the list's own size.
            list(tab).getChildAt(0).findViewById(R.id.cb_grp_checkbox).performClick();
            idle();
            assertTrue("tab " + tab, markedFiles(tab).size() < 3);
            assertTrue("tab " + tab, label(tab).startsWith("Marked: " + markedFiles(tab).size() + " ("));
        }
    }

    /** Each group of the tab as its copies' files, in the order the tab holds them. */
    private static List<List<File>> groups(int tab) {
        List<List<File>> groups = new ArrayList<>();
        if (tab == 0) {
            for (IndividualGroupPhotos g : DuplicateImages.groupOfDupes) {
                // An empty list is appended and then filled through groups.size() - 1, the list
                // just added. The last else covers tab 4 and any other value.
                groups.add(new ArrayList<>());
                for (ImageItem i : g.getIndividualGrpOfDupes()) groups.get(groups.size() - 1).add(new File(i.getImage()));
            }
        } else if (tab == 1) {
            for (IndividualGroupVideos g : DuplicateVideos.groupOfDupes) {
                groups.add(new ArrayList<>());
                for (VideoItem i : g.getIndividualGrpOfDupes()) groups.get(groups.size() - 1).add(new File(i.getVideo()));
            }
        } else if (tab == 2) {
            for (IndividualGroupAudios g : DuplicateAudios.groupOfDupes) {
                groups.add(new ArrayList<>());
                for (AudioItem i : g.getIndividualGrpOfDupes()) groups.get(groups.size() - 1).add(new File(i.getAudio()));
            }
        } else if (tab == 3) {
            for (IndividualGroupDocuments g : DuplicateDocuments.groupOfDupes) {
                groups.add(new ArrayList<>());
                for (DocumentItem i : g.getIndividualGrpOfDupes()) groups.get(groups.size() - 1).add(new File(i.getDocument()));
            }
        } else {
            for (IndividualGroupOthers g : DuplicateOthers.groupOfDupes) {
                groups.add(new ArrayList<>());
                for (OtherItem i : g.getIndividualGrpOfDupes()) groups.get(groups.size() - 1).add(new File(i.getOther()));
            }
        }
        return groups;
    }

    private static List<?> markedFiles(int tab) {
        // Indexed by tab in the order images, videos, audios, documents, others.
        return new List<?>[]{GlobalVarsAndFunctions.file_to_be_deleted_images, GlobalVarsAndFunctions.file_to_be_deleted_videos,
                GlobalVarsAndFunctions.file_to_be_deleted_audios, GlobalVarsAndFunctions.file_to_be_deleted_documents,
                GlobalVarsAndFunctions.file_to_be_deleted_others}[tab];
    }

    private static String label(int tab) {
        // Reads the marked label inside the tab's own page, as found by tabView.
        return ((TextView) tabView(tab).findViewById(R.id.marked)).getText().toString();
    }

    /** The row of the group list whose nested view of copies holds three. */
    private static ViewGroup rowOfThree(RecyclerView list, int copies) {
        // Only rows the RecyclerView has laid out are searched, so a group scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (((ViewGroup) row.findViewById(copies)).getChildCount() == 3) {
                return row;
            }
        }
        throw new AssertionError("no group of three shown");
    }

    /** The number of the filter screen's extension boxes in the given state. */
    private static int boxes(FilterActivity filter, boolean checked) {
        RecyclerView rows = filter.findViewById(R.id.recycler_view_filter);
        int n = 0;
        // Counts only the rows that are currently laid out, not every extension in the adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((CheckBox) rows.getChildAt(i).findViewById(R.id.extension_checkbox)).isChecked() == checked) {
                n++;
            }
        }
        return n;
    }

    private static CheckBox extensionBox(FilterActivity filter, String extension) {
        RecyclerView rows = filter.findViewById(R.id.recycler_view_filter);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The match is exact, leading dot included, so ".jpg" will not match "jpg".
            if (((TextView) row.findViewById(R.id.extension)).getText().toString().equals(extension)) {
                return row.findViewById(R.id.extension_checkbox);
            }
        }
        throw new AssertionError("no row for " + extension);
    }
}
