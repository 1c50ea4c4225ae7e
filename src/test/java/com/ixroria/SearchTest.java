/*
 * Checks the five duplicate-search tasks against real files on Robolectric storage, one category
 * at a time. Each Category bundles a task factory with readers of the static lists and totals that
 * task fills, so the tests can loop over categories uniformly. scan resets all of that shared
 * static state, runs the task on the thread pool and waits for the listener to report the end.
 * Group contents are then turned into sorted "path size date" lines and compared with lines built
 * from the files themselves.
 */
package com.ixroria;

/*
 * Issue 3: each of the five search tasks, started as ScanningActivity starts it, groups the copies
 * of its category found on storage (paths, sizes, dates), sets its totals and reports the end; a
 * file the user locked is left out of the next scan of its category.
 */

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import com.ixroria.backgorundtask.SearchAudioDuplicates;
import com.ixroria.backgorundtask.SearchExactDuplicates;
import com.ixroria.backgorundtask.SearchFilesDuplicate;
import com.ixroria.backgorundtask.SearchVideoDuplicates;
import com.ixroria.backgorundtask.searchOtherDuplicates;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.SearchListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.ImageItem;
import com.ixroria.model.OtherItem;
import com.ixroria.model.VideoItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SearchTest extends AppRun {

    /** A category: its folder and extensions in writeDuplicates, its task, what it fills, its lock. */
    private static final class Category {
        /**
         * folder is the subfolder of the storage root, ext the extension of the three-copy set and
         * pairExt that of the two-copy set.
         */
        final String folder, ext, pairExt;
        /**
         * Builds a fresh task from the activity and listener, since an AsyncTask can be executed
         * only once.
         */
        final BiFunction<Activity, SearchListener, AsyncTask<String, String, ?>> task;
        /**
         * Reads the category's static group list at call time, so it must be called after scan has
         * finished.
         */
        final Supplier<List<String>> groups;
        final IntSupplier total;
        final Supplier<String> reclaimable;
        /**
         * Stores a one-item locked list in preferences holding just the given path.
         */
        final Consumer<String> lock;

        Category(String folder, String ext, String pairExt,
                 BiFunction<Activity, SearchListener, AsyncTask<String, String, ?>> task,
                 Supplier<List<String>> groups, IntSupplier total, Supplier<String> reclaimable,
                 Consumer<String> lock) {
            this.folder = folder;
            this.ext = ext;
            this.pairExt = pairExt;
            this.task = task;
            this.groups = groups;
            this.total = total;
            this.reclaimable = reclaimable;
            this.lock = lock;
        }
    }

    /** A group as one sorted line of "path size date" entries. */
    private static String group(Stream<String> items) {
        // The TreeSet sorts the entries and drops equal strings, so the line does not depend on
        // the order the task found the copies in. Its toString gives the "[x, y]" form.
        return items.collect(Collectors.toCollection(TreeSet::new)).toString();
    }

    /** An item as "path size date", the path under the storage folder. */
    private static String item(String path, long size, long date) {
        // Only the storage root plus "/" is cut, so "<root>/DCIM/b_first.jpg" of 1024 bytes
        // modified at 1000 becomes "DCIM/b_first.jpg 1024 1000". A path outside the root keeps its
        // full form.
        return path.replace(Environment.getExternalStorageDirectory() + "/", "") + " " + size + " " + date;
    }

    /** The groups of a category's list, sorted. */
    private static <G> List<String> groups(List<G> list, Function<G, String> toLine) {
        // Sorting the group lines makes the comparison independent of the order of groups in the
        // task's list.
        return list.stream().map(toLine).sorted().collect(Collectors.toList());
    }

    private List<Category> categories() {
        // Five categories, each pairing a folder with the task class, static list, total and size
        // getters, and locking setter of one media type.
        return Arrays.asList(
                new Category("DCIM", "jpg", "png", (a, l) -> new SearchExactDuplicates(a, app, l),
                        () -> groups(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos, g -> group(g.getIndividualGrpOfDupes()
                                .stream().map(i -> item(i.getImage(), i.getSizeOfTheFile(), i.getDateAndTime())))),
                        DuplicateFoundAndSize::getTotalDuplicatePhotos, DuplicateFoundAndSize::getMemoryRegainedPhotos,
                        p -> {
                            // Only the path is set; the item's other fields keep their defaults.
                            ImageItem i = new ImageItem();
                            i.setImage(p);
                            DuplicateFileRemoverSharedPreferences.setLockedImages(app, new ArrayList<>(List.of(i)));
                        }),
                new Category("Movies", "mp4", "3gp", (a, l) -> new SearchVideoDuplicates(a, app, l),
                        () -> groups(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos, g -> group(g.getIndividualGrpOfDupes()
                                .stream().map(i -> item(i.getVideo(), i.getSizeOfTheFile(), i.getDateAndTime())))),
                        DuplicateFoundAndSize::getTotalDuplicateVideos, DuplicateFoundAndSize::getMemoryRegainedVideos,
                        p -> {
                            VideoItem i = new VideoItem();
                            i.setVideo(p);
                            DuplicateFileRemoverSharedPreferences.setLockedVideos(app, new ArrayList<>(List.of(i)));
                        }),
                new Category("Music", "mp3", "wav", (a, l) -> new SearchAudioDuplicates(a, app, l),
                        () -> groups(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios, g -> group(g.getIndividualGrpOfDupes()
                                .stream().map(i -> item(i.getAudio(), i.getSizeOfTheFile(), i.getDateAndTime())))),
                        DuplicateFoundAndSize::getTotalDuplicateAudios, DuplicateFoundAndSize::getMemoryRegainedAudios,
                        p -> {
                            AudioItem i = new AudioItem();
                            i.setAudio(p);
                            DuplicateFileRemoverSharedPreferences.setLockedAudios(app, new ArrayList<>(List.of(i)));
                        }),
                new Category("Documents", "pdf", "txt", (a, l) -> new SearchFilesDuplicate(a, app, l),
                        () -> groups(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument, g -> group(g.getIndividualGrpOfDupes()
                                .stream().map(i -> item(i.getDocument(), i.getSizeOfTheFile(), i.getDateAndTime())))),
                        DuplicateFoundAndSize::getTotalDuplicateDocuments, DuplicateFoundAndSize::getMemoryRegainedDocuments,
                        p -> {
                            DocumentItem i = new DocumentItem();
                            i.setDocument(p);
                            DuplicateFileRemoverSharedPreferences.setLockedDocuments(app, new ArrayList<>(List.of(i)));
                        }),
                new Category("Download", "zip", "apk", (a, l) -> new searchOtherDuplicates(a, app, l),
                        () -> groups(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers, g -> group(g.getIndividualGrpOfDupes()
                                .stream().map(i -> item(i.getOther(), i.getSizeOfTheFile(), i.getDateAndTime())))),
                        DuplicateFoundAndSize::getTotalDuplicateOthers, DuplicateFoundAndSize::getMemoryRegainedOthers,
                        p -> {
                            OtherItem i = new OtherItem();
                            i.setOther(p);
                            DuplicateFileRemoverSharedPreferences.setLockedOthers(app, new ArrayList<>(List.of(i)));
                        }));
    }

    /**
     * Resets what the tasks rely on as ScanningActivity.resetAllBeforeStartScan does, then runs the
     * category's task as ScanningActivity runs it, until it reports its end; returns the number of
     * times it did.
     */
    private int scan(Category c) {
        // Clears the stop flag in preferences before the run, as the reset in ScanningActivity
        // does.
        DuplicateFileRemoverSharedPreferences.setStopScan(app, false);
        // Every category's lists, extension sets and totals are cleared, not just this one's. They
        // are static and shared across loop iterations and tests, so the previous scan's groups
        // would otherwise remain.
        GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.clear();
        GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos.clear();
        GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios.clear();
        GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument.clear();
        GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers.clear();
        GlobalVarsAndFunctions.uniqueOtherExtensionsMap.clear();
        GlobalVarsAndFunctions.uniquePhotosExtension.clear();
        GlobalVarsAndFunctions.uniqueVideosExtension.clear();
        GlobalVarsAndFunctions.uniqueAudiosExtension.clear();
        GlobalVarsAndFunctions.uniqueDocumentsExtension.clear();
        GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates.clear();
        DuplicateFoundAndSize.setTotalDuplicatePhotos(0);
        DuplicateFoundAndSize.setTotalDuplicateVideos(0);
        DuplicateFoundAndSize.setTotalDuplicateAudios(0);
        DuplicateFoundAndSize.setTotalDuplicateDocuments(0);
        DuplicateFoundAndSize.setTotalDuplicateOthers(0);
        DuplicateFoundAndSize.setMemoryRegainedPhotos("");
        DuplicateFoundAndSize.setMemoryRegainedVideos("");
        DuplicateFoundAndSize.setMemoryRegainedAudios("");
        DuplicateFoundAndSize.setMemoryRegainedDocuments("");
        DuplicateFoundAndSize.setMemoryRegainedOthers("");
        // Atomic so the count written from the task's callbacks is seen by the waiting test
        // thread.
        AtomicInteger finished = new AtomicInteger();
        SearchListener listener = new SearchListener() {
            @Override
            public void checkScanFinish() {
                finished.incrementAndGet();
            }

            @Override
            public void updateUi(String... counts) {
            }

            @Override
            public void updateProgress(int max, int progress, String message, String from) {
            }
        };
        // A created, started and resumed Robolectric activity is passed as the task's Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs the background work on a pool thread, as the comment above says ScanningActivity
        // runs it.
        c.task.apply(activity, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The wait ends once at least one end has been counted. The returned count lets callers
        // check that it was exactly one.
        idleUntil(() -> finished.get() > 0);
        return finished.get();
    }

    /**
     * name may hold a subfolder, as in "copies/c_second.jpg".
     */
    private static File file(String folder, String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), folder), name);
    }

    /** The expected group line of the given copies, as written by writeDuplicates. */
    private static String expected(String folder, String... names) {
        // Length and modification time come from the files as written, and go through the same
        // item and group formatting as the task's results, so both sides compare in one format.
        return group(Arrays.stream(names).map(n -> file(folder, n))
                .map(f -> item(f.getAbsolutePath(), f.length(), f.lastModified())));
    }

    @Test
    public void eachSearchGroupsTheCopiesOfItsCategory() throws Exception {
        // Files are written once; every category is then scanned from the same tree.
        writeDuplicates();
        for (Category c : categories()) {
            // The folder is the assertion message, naming the failing category.
            assertEquals(c.folder, 1, scan(c));
            // The three copies sit in the folder itself, in copies/ and in more/, so the task must
            // search subfolders.
            String one = "b_first." + c.ext, two = "copies/c_second." + c.ext, three = "more/a_third." + c.ext;
            String pair = "y_pair." + c.pairExt, pair2 = "copies/x_pair." + c.pairExt;
            // Two groups are expected, the three-copy set and the pair with the other extension,
            // sorted as groups() sorts them.
            List<String> want = Stream.of(expected(c.folder, one, two, three), expected(c.folder, pair, pair2))
                    .sorted().collect(Collectors.toList());
            assertEquals(c.folder, want, c.groups.get());
            // Counts copies beyond the first of each set: 2 from the three-copy set plus 1 from
            // the pair gives 3.
            assertEquals(c.folder, 3, c.total.getAsInt());
            // The copies beyond the first of each set
            assertEquals(c.folder, GlobalVarsAndFunctions.getStringSizeLengthFile(
                    2 * file(c.folder, one).length() + file(c.folder, pair).length()), c.reclaimable.get());
        }
    }

    @Test
    public void aLockedFileIsLeftOutOfTheNextScanOfItsCategory() throws Exception {
        writeDuplicates();
        for (Category c : categories()) {
            String one = "b_first." + c.ext, two = "copies/c_second." + c.ext, three = "more/a_third." + c.ext;
            // The lock is stored before the scan, using the absolute path as the task sees it.
            c.lock.accept(file(c.folder, three).getAbsolutePath());
            // The end count is not asserted here; only what the scan left behind is checked.
            scan(c);
            // The locked third copy drops out, leaving a two-copy set; the pair is unchanged.
            List<String> want = Stream.of(expected(c.folder, one, two),
                    expected(c.folder, "y_pair." + c.pairExt, "copies/x_pair." + c.pairExt))
                    .sorted().collect(Collectors.toList());
            assertEquals(c.folder, want, c.groups.get());
            // 1 extra copy from the reduced set plus 1 from the pair gives 2.
            assertEquals(c.folder, 2, c.total.getAsInt());
        }
    }
}
