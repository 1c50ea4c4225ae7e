/*
 * Finds videos with identical content in the background. It takes every video path MediaStore
 * lists, hashes each file with MD5 and groups the paths that share a hash. doInBackground first
 * builds a flat list of Md5Model entries and a parallel list of hash strings. Then, for each hash
 * seen more than once, it calls linearSearch to turn the matching entries into VideoItem rows.
 * linearSearch keeps two running fields, reclaimable bytes and duplicate count, through
 * memoryRegainingSpace and totalNumberOfDuplicates. Finished groups and their extensions go into
 * GlobalVarsAndFunctions, and onPostExecute publishes the totals on the main thread before telling
 * the SearchListener the scan is over.
 */
package com.ixroria.backgorundtask;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.files.MD5Checksum;
import com.ixroria.listeners.SearchListener;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.IndividualGroupVideos;
import com.ixroria.model.Md5Model;
import com.ixroria.model.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchVideoDuplicates extends AsyncTask<String, String, List<IndividualGroupVideos>> {
    private List<IndividualGroupVideos> listOfGroupedDuplicates;
    private String absolutePathOfVideo;
    private String absoluteMd5Value;
    private List<Md5Model> listOfMd5ValueAndVideoPath;
    private List<String> duplicateMd5Value;
    private Md5Model md5ValueAndPath;
    private String FileExtension;
    /**
     * memoryRegainingSpace and totalNumberOfDuplicates accumulate across every group of one run,
     * while totalSize and totalDuplicates receive a copy at each step so onPostExecute can read
     * the final values.
     */
    long memoryRegainingSpace = 0, totalSize;
    int totalNumberOfDuplicates = 0, totalDuplicates;
    Context eContext;
    long startTime, endTime;
    Activity searchVideoDuplicates;
    SearchListener searchListener;
    private String ReadPermission;


    public SearchVideoDuplicates(Activity searchVideoDuplicates, Context eContext, SearchListener searchListener) {

        this.searchVideoDuplicates = searchVideoDuplicates;
        this.eContext = eContext;
        this.searchListener = searchListener;
        // From Android 13 on, reading other apps' videos needs the per-media READ_MEDIA_VIDEO
        // permission; older versions use READ_EXTERNAL_STORAGE, and the choice is fixed once here
        // for the whole run.
        if (GlobalVarsAndFunctions.CURRENT_OS_VERSION >= Build.VERSION_CODES.TIRAMISU) {

            ReadPermission = Manifest.permission.READ_MEDIA_VIDEO;
        } else {
            ReadPermission = Manifest.permission.READ_EXTERNAL_STORAGE;

        }

    }

    @Override
    protected List<IndividualGroupVideos> doInBackground(String... strings) {

        // The flag stays true until onPostExecute clears it, so other code can tell that a video
        // scan is in progress.
        GlobalVarsAndFunctions.VIDEOS_ISSCANNING = true;
        listOfGroupedDuplicates = new ArrayList<>();
        absolutePathOfVideo = null;
        absoluteMd5Value = null;
        listOfMd5ValueAndVideoPath = new ArrayList<>();
        duplicateMd5Value = new ArrayList<>();
        md5ValueAndPath = null;
        List<String> ExistingFiles = new ArrayList<>();
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Video.Media.DATA};

        try {
            // Nothing is queried unless external storage is mounted; the lists then stay empty and
            // no group is formed.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (ContextCompat.checkSelfPermission(eContext, ReadPermission) != PackageManager.PERMISSION_GRANTED) {
                    // The request returns without waiting for the user's answer, so the check
                    // below sees the permission as it stands at this moment.
                    ActivityCompat.requestPermissions(searchVideoDuplicates,
                            new String[]{ReadPermission},
                            1);
                }
                if (ContextCompat.checkSelfPermission(eContext, ReadPermission) == PackageManager.PERMISSION_GRANTED) {
                    // No selection is given, so every video MediaStore knows is hashed.
                    Cursor cursor = eContext.getContentResolver().query(videoUri, projection, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                        ExistingFiles.clear();
                        // Locked paths are loaded once before the loop and then matched against
                        // every row.
                        ArrayList<VideoItem> lockedVideos = DuplicateFileRemoverSharedPreferences.getLockedVideos(eContext);
                        while (cursor.moveToNext()) {
                            // Each file is hashed inside its own try, so one unreadable file is
                            // logged and skipped without ending the scan.
                            try {
                                // Get the video file path from the cursor
                                String videoPath = cursor.getString(columnIndex);
                                // Locked videos are never hashed, so they can never appear in a
                                // duplicate group.
                                if (fileLockedVideos(videoPath, lockedVideos)) continue;

                                // Get the file extension from the video path
                                FileExtension = "." + GlobalVarsAndFunctions.getExtension(videoPath);

                                // Compute the MD5 checksum of the video
                                MD5Checksum md5Checksum = new MD5Checksum();
                                absoluteMd5Value = md5Checksum.fileToMD5(videoPath);
                                Md5Model md5model = new Md5Model();
                                md5model.setMd5Value(absoluteMd5Value);
                                // The hash is kept in two places: duplicateMd5Value for counting
                                // how often each value occurs, and the Md5Model for mapping it
                                // back to a path and extension.
                                duplicateMd5Value.add(absoluteMd5Value);
                                md5model.setFilePath(videoPath);
                                md5model.setExtension(FileExtension);
                                // Add the model to the list
                                listOfMd5ValueAndVideoPath.add(md5model);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        cursor.close();
                    }
                } else {
                    Log.e("fails", "else");
                }
            }

        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Each distinct hash is visited once, but Collections.frequency rescans the whole list for
        // every key, so this pass grows quadratically with the number of videos.
        Set<String> unique = new HashSet<String>(duplicateMd5Value);
        int j = 0;
        for (String key : unique) {
            if (Collections.frequency(duplicateMd5Value, key) > 1) {
                // j is the group tag; it is raised before the search so every item gets the tag of
                // the group it joins.
                j++;
                try {
                    List<VideoItem> videoItems = linearSearch(listOfMd5ValueAndVideoPath, key, j);
                    // A hash can occur twice yet yield one item, for example when the same path is
                    // listed twice, because linearSearch drops repeated paths; such a group is
                    // discarded and j is stepped back so tags stay consecutive.
                    if (videoItems.size() > 1) {
                        // The group's extension comes from its first item and is lower-cased, so
                        // .MP4 and .mp4 groups fall under the same filter.
                        String exte = "." + GlobalVarsAndFunctions.getExtension(videoItems.get(0).getVideo());
                        IndividualGroupVideos individualGroupVideos = new IndividualGroupVideos();
                        individualGroupVideos.setCheckBox(true);
                        individualGroupVideos.setGroupExtension(exte.toLowerCase());
                        individualGroupVideos.setGroupTag(j);
                        individualGroupVideos.setIndividualGrpOfDupes(videoItems);
                        GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos.add(individualGroupVideos);
                        // Only extensions in the known video list become filter keys; groups with
                        // other extensions are still kept in the global list.
                        if (GlobalVarsAndFunctions.getListOfVideosExtensions().contains(exte.toLowerCase())) {
                            GlobalVarsAndFunctions.uniqueVideosExtension.add(exte.toLowerCase());
                        }

                    } else {
                        j--;
                    }
                } catch (ArrayIndexOutOfBoundsException exc) {
                    exc.printStackTrace();
                }
            }
        }
        // videoCount is the size of the shared global list after this run's groups have been added
        // to it.
        GlobalVarsAndFunctions.videoCount = GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos.size();
        Log.e("count", "video count: ===== " + GlobalVarsAndFunctions.videoCount);
        return listOfGroupedDuplicates;
    }

    /**
     * Collects every entry matching targetMd5Value into one group, numbering items from 1 in list
     * order and tagging each with groupTag. As a side effect it adds the size and count of
     * every item after the first to the running totals.
     */
    private List<VideoItem> linearSearch(List<Md5Model> listOfMd5ModelWithVideoPath
            , String targetMd5Value
            , int groupTag
    ) {
        int arrSize = listOfMd5ModelWithVideoPath.size();
        // Copying the running totals first means a group that adds nothing still leaves totalSize
        // and totalDuplicates at the values reached so far.
        totalSize = memoryRegainingSpace;
        totalDuplicates = totalNumberOfDuplicates;

        // creating group of duplicate items (Md5mode = 1item, 1 MD5 value)
        List<VideoItem> individualGrpOfDupes = new ArrayList<VideoItem>();
        // checkVdPath records paths already placed in this group, so a path listed twice under the
        // same hash appears only once.
        List<String> checkVdPath = new ArrayList<String>();

        // vdPosition counts the items placed so far; zero means the next match is the first of the
        // group.
        int vdPosition = 0;

        for (int i = 0; i < arrSize; i++) {

            // skip entries without a checksum and paths already grouped
            if (null != listOfMd5ModelWithVideoPath.get(i).getMd5Value()
                    && !checkVdPath.contains(listOfMd5ModelWithVideoPath.get(i).getFilePath())
            ) {
                if (listOfMd5ModelWithVideoPath.get(i).getMd5Value().equalsIgnoreCase(targetMd5Value)) {
                    // the first file of a group is the original, only the rest count as duplicates
                    if (vdPosition != 0) {
                        // Example: three matching files of 10, 20 and 30 MB in list order; the 10
                        // MB file becomes position 1 and adds nothing, the other two add 50 MB and
                        // raise the count by 2.
                        totalSize = memoryRegainingSpace(GlobalVarsAndFunctions.getFileSize(listOfMd5ModelWithVideoPath.get(i).getFilePath()));
                        totalDuplicates = totalNumberOfDuplicates();
                    }
                    vdPosition = vdPosition + 1;

                    VideoItem videoItem = new VideoItem();

                    videoItem.setVideo(listOfMd5ModelWithVideoPath.get(i).getFilePath());
                    videoItem.setVideoCheckBox(true);
                    videoItem.setPosition(vdPosition);
                    videoItem.setVideoItemGrpTag(groupTag);
                    videoItem.setSizeOfTheFile(GlobalVarsAndFunctions.getFileSize(listOfMd5ModelWithVideoPath.get(i).getFilePath()));
                    videoItem.setVideoDuration(GlobalVarsAndFunctions.getVideoDuration(eContext, listOfMd5ModelWithVideoPath.get(i).getFilePath()));
                    videoItem.setDateAndTime(GlobalVarsAndFunctions.getDateAndTime(listOfMd5ModelWithVideoPath.get(i).getFilePath()));
                    individualGrpOfDupes.add(videoItem);
                    Log.e("SearchVideoDuplicates", "list: " + individualGrpOfDupes);

                    checkVdPath.add(listOfMd5ModelWithVideoPath.get(i).getFilePath());
                }
            }
        }

        return individualGrpOfDupes;
    }

    /**
     * Returns whether the path is in the given list, checked only while scanning has not been stopped.
     */
    private boolean fileLockedVideos(String vdPathToCheck, ArrayList<VideoItem> lockedVideos) {
        // The stop flag is read again for every locked entry, so once scanning is stopped no path
        // matches and nothing is skipped; paths are compared ignoring case.
        boolean isLocked = false;
        if (lockedVideos != null) {
            for (int k = 0; k < lockedVideos.size(); k++) {
                if (!DuplicateFileRemoverSharedPreferences.isScanningStop(eContext)
                        && lockedVideos.get(k).getVideo().equalsIgnoreCase(vdPathToCheck)) {
                    return true;
                }
            }
        }
        return isLocked;

    }

    /**
     * Pre-increment, so the value returned already includes the duplicate just found.
     */
    private int totalNumberOfDuplicates() {

        return ++totalNumberOfDuplicates;

    }

    /**
     * Adds the size to the running total and returns the new total, which linearSearch copies into
     * totalSize.
     */
    private long memoryRegainingSpace(long sizeOfFile) {

        return memoryRegainingSpace = memoryRegainingSpace + sizeOfFile;

    }

    @Override
    protected void onPostExecute(List<IndividualGroupVideos> listvideoGroupedItems) {
        super.onPostExecute(listvideoGroupedItems);
        GlobalVarsAndFunctions.VIDEOS_ISSCANNING = false;
        // totalDuplicates and totalSize hold the last totals copied in linearSearch, so both stay
        // 0 when no group reached a second item.
        DuplicateFoundAndSize.setTotalDuplicateVideos(totalDuplicates);
        DuplicateFoundAndSize.setMemoryRegainedVideos(GlobalVarsAndFunctions.getStringSizeLengthFile(totalSize));

        // The filter map is rebuilt from scratch with every found extension switched off, and it
        // stays empty if scanning was stopped.
        GlobalVarsAndFunctions.tempFilterListVideos.clear();
        for (String key : GlobalVarsAndFunctions.uniqueVideosExtension) {
            if (!DuplicateFileRemoverSharedPreferences.isScanningStop(eContext)) {
                GlobalVarsAndFunctions.tempFilterListVideos.put(key, false);
            }
        }

        // The listener is told last, after the flag, totals and filters are in place.
        searchListener.checkScanFinish();

    }
}
