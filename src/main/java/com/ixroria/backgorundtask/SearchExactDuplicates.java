/*
 * Finds images that are byte-for-byte copies of each other. On a background thread it reads every
 * image path from MediaStore, computes an MD5 checksum for each file, drops locked images, and
 * turns each checksum shared by two or more files into an IndividualGroupPhotos appended to
 * GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos. Progress reaches the SearchListener
 * through updateUi and updateProgress. linearSearch builds each group and feeds two running
 * accumulators, bytes that could be freed and count of extra copies, which onPostExecute publishes
 * before building the extension filter and calling checkScanFinish.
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

import androidx.core.content.ContextCompat;

import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.files.MD5Checksum;
import com.ixroria.listeners.SearchListener;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupPhotos;
import com.ixroria.model.Md5Model;
import com.ixroria.utility.SaveDeviceLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Finds exact duplicate images.
 */

public class SearchExactDuplicates extends AsyncTask<String, String, List<IndividualGroupPhotos>> {

    private static final String TAG = "SearchExactDuplicates";
    Activity scanningForDuplicates;
    /**
     * Checksum of every scanned image in cursor order, repeats kept; Collections.frequency over
     * this list decides which checksums become groups.
     */
    List<String> duplicateMd5Value;
    /**
     * One checksum, path and extension entry per scanned image; unScanLockedPhotos narrows it
     * before grouping.
     */
    List<Md5Model> listOfMd5ValueAndImagePath;
    Md5Model md5ValueAndPath;
    String FileExtension;
    String absolutePathOfImage;
    String absoluteMd5Value;
    private static String ReadPermission;
    Context eContext;
    private String[] updateProgress;
    SearchListener searchListener;
    public int groupTagMediaPhotos = 0;
    int j = 1;
    //For finding duplicate image we are storing their size in long
    long memoryRegainingSpace = 0;
    /**
     * Running count of extra copies across all groups; the first file of each group is treated as
     * the one kept and is not counted.
     */
    int totalNumberOfDuplicates = 0;
    /**
     * totalSize and totalDuplicates are snapshots of the accumulators taken in linearSearch and
     * read in onPostExecute.
     */
    long totalSize;
    int totalDuplicates;
    long startTime;
    long endTime;


    public SearchExactDuplicates(Activity scanningForExactDuplicates, Context mContext, SearchListener searchListener) {
        this.scanningForDuplicates = scanningForExactDuplicates;
        this.eContext = mContext;
        this.searchListener = searchListener;

        // Android 13 (API 33) and later read images through READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE; the field is static, so the last constructed instance sets it for
        // all.
        if (GlobalVarsAndFunctions.CURRENT_OS_VERSION >= Build.VERSION_CODES.TIRAMISU) {
            ReadPermission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            ReadPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
    }

    public void stopExactAsync() {
        new SearchExactDuplicates(scanningForDuplicates, eContext, searchListener);
    }

    @Override
    protected List<IndividualGroupPhotos> doInBackground(String... strings) {

        // Set at the start of the scan and cleared in onPostExecute, so other code can tell an
        // image scan is running.
        GlobalVarsAndFunctions.IMAGES_ISSCANNING = true;
        SaveDeviceLog saveDeviceLog = new SaveDeviceLog();
        saveDeviceLog.saveLog();


        //initializing all variables

        List<ImageItem> listOfDuplicatePhotos;
        duplicateMd5Value = new ArrayList<>();
        listOfMd5ValueAndImagePath = new ArrayList<>();
        List<IndividualGroupPhotos> listOfGroupedDuplicates = new ArrayList<>();

        //Getting the content of Image Files
        final Uri allImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] dataNeeded = {MediaStore.Images.ImageColumns.DATA};//To find duplicate Images I will find their checksum(MD5HASH)so the I need data column only

        Cursor imageCursor = null;
        try {
            // Scanning happens only when storage is mounted and the permission is granted;
            // otherwise a message is shown, both lists stay empty and the grouping below finds
            // nothing.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (ContextCompat.checkSelfPermission(eContext, ReadPermission)
                        == PackageManager.PERMISSION_GRANTED) {
                    imageCursor = eContext.getContentResolver().query(
                            allImages, dataNeeded, null, null, null);

                    if (imageCursor != null) {
                        int index = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                        updateProgress = new String[]{"scanning"};
                        searchListener.updateUi(updateProgress);
                        int i = 0;
                        // Each row has its own try, so a file whose checksum fails is skipped
                        // without ending the scan.
                        while (imageCursor.moveToNext()) {
                            i++;
                            try {

                                // The total is passed as 0 because the cursor count is never read;
                                // i is the number of rows seen so far.
                                searchListener.updateProgress(0, i, "", "scanning");
                                absolutePathOfImage = imageCursor.getString(index);
                                FileExtension = "." + GlobalVarsAndFunctions.getExtension(absolutePathOfImage);

                                absoluteMd5Value = new MD5Checksum().fileToMD5(absolutePathOfImage);

                                //store checksum and path of every photo to find the duplicates later on
                                md5ValueAndPath = new Md5Model();
                                md5ValueAndPath.setMd5Value(absoluteMd5Value);
                                // This list is not filtered for locked images, so a checksum can
                                // pass the frequency test and still shrink to one file in
                                // linearSearch; the size check below handles that case.
                                duplicateMd5Value.add(absoluteMd5Value);
                                md5ValueAndPath.setFilePath(absolutePathOfImage);
                                md5ValueAndPath.setExtension(FileExtension);
                                listOfMd5ValueAndImagePath.add(md5ValueAndPath);
                                Log.i("RBTAG", "Path: " + absolutePathOfImage + " Hash: " + absoluteMd5Value);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    CommonlyUsed.showToastMsg(eContext, "You have denied permission to access external storage contents");
                }
            } else {
                CommonlyUsed.showToastMsg(eContext, "External storage is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (imageCursor != null) {
                imageCursor.close();
            }
        }

        //now to remove locked images form List of images:
        listOfGroupedDuplicates = new ArrayList<>();
        List<Md5Model> md5Model = null;

        ArrayList<ImageItem> lockedPhotos = DuplicateFileRemoverSharedPreferences.getLockedImages(eContext);
        //if condition is true remove all locked images from our  Original list now for further sorting and searching only Original List should remain
        if (lockedPhotos != null) {
            // unScanLockedPhotos edits the list in place and returns it, so md5Model and
            // listOfMd5ValueAndImagePath refer to the same list.
            md5Model = unScanLockedPhotos(listOfMd5ValueAndImagePath, lockedPhotos);
        } else {
            md5Model = listOfMd5ValueAndImagePath;
        }
        Log.i(TAG, "before sorting start");

        updateProgress = new String[]{"sorting", "Comparing duplicates..."};
        searchListener.updateUi(updateProgress);
        int remains = 1;
        int groupTag = 0;
        // Each distinct checksum is visited once; HashSet order is unspecified, so group tags do
        // not follow scan order, and the progress total is the distinct count.
        for (String md5Value : new HashSet<>(duplicateMd5Value)) {
            searchListener.updateProgress(new HashSet<>(duplicateMd5Value).size(), remains++, "%", "sorting");

            Log.i(TAG, "sorting started: " + md5Value);

            // A count above one means at least two scanned images share the checksum; for hashes
            // [a, b, a], a becomes group 1 and b is skipped.
            if (Collections.frequency(duplicateMd5Value, md5Value) > 1) {
                groupTag++;
                try {
                    //a list is created which will show as the adapter for duplicate groups
                    listOfDuplicatePhotos = linearSearch(md5Model, md5Value, groupTag);

                    // If locked-image removal left only one file, the tag is given back so the
                    // next group reuses it and tags stay consecutive.
                    if (listOfDuplicatePhotos.size() > 1) {

                        // The group's extension is a dot plus the first file's extension,
                        // lowercased below.
                        String keyFileExtension = "." + GlobalVarsAndFunctions.getExtension(listOfDuplicatePhotos.get(0).getImage());

                        IndividualGroupPhotos photos = new IndividualGroupPhotos();
                        photos.setCheckBox(true);
                        photos.setGroupExtension(keyFileExtension.toLowerCase());
                        photos.setGroupTag(groupTag);
                        photos.setIndividualGrpOfDupes(listOfDuplicatePhotos);
                        GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.add(photos);

                        // Only extensions on the known photo list become filter entries.
                        if (GlobalVarsAndFunctions.getListOfPhotosExtensions().contains(keyFileExtension.toLowerCase()))
                            GlobalVarsAndFunctions.uniquePhotosExtension.add(keyFileExtension.toLowerCase());
                    } else {
                        groupTag--;
                    }

                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }

        // The global list is appended to and not cleared here, so this count includes any groups
        // already in it.
        GlobalVarsAndFunctions.imageCount = GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.size();
        Log.e("count", "image count ===== " + GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.size());

        return listOfGroupedDuplicates;
    }

    /**
     * Removes every entry whose path matches a locked image, ignoring case, from the given list
     * and returns that same list.
     */
    private List<Md5Model> unScanLockedPhotos(List<Md5Model> listOfMd5ValueAndImagePath, ArrayList<ImageItem> lockedPhotos) {


        for (int i = 0; i < lockedPhotos.size(); i++) {

            String filePath = lockedPhotos.get(i).getImage();

            for (int j = 0; j < listOfMd5ValueAndImagePath.size(); j++) {

                Md5Model md5Model = listOfMd5ValueAndImagePath.get(j);

                if (md5Model.getFilePath().equalsIgnoreCase(filePath)) {
                    listOfMd5ValueAndImagePath.remove(md5Model);
                }

            }
        }

        return listOfMd5ValueAndImagePath;

    }

    /**
     * Runs on the UI thread once doInBackground has returned, publishing the totals from the last
     * linearSearch snapshot.
     */
    @Override
    protected void onPostExecute(List<IndividualGroupPhotos> individualGroupPhotos) {
        super.onPostExecute(individualGroupPhotos);

        updateProgress = new String[]{"sort", ""};
        searchListener.updateUi(updateProgress);

        GlobalVarsAndFunctions.IMAGES_ISSCANNING = false;

        //For setting total number of duplicate files of group and their size
        DuplicateFoundAndSize.setTotalDuplicatePhotos(totalDuplicates);
        DuplicateFoundAndSize.setMemoryRegainedPhotos(GlobalVarsAndFunctions.getStringSizeLengthFile(totalSize));
        // Each photo extension found is a filter entry, unticked, as the other searches do
        GlobalVarsAndFunctions.tempFilterListPhotos.clear();
        for (String key : GlobalVarsAndFunctions.uniquePhotosExtension) {
            GlobalVarsAndFunctions.tempFilterListPhotos.put(key, false);
        }

        // Called last, after the totals and filter map are set, so the listener sees finished
        // results.
        searchListener.checkScanFinish();

    }

    /**
     * Walks every entry once, collecting those whose checksum equals md5Value ignoring case and
     * skipping null checksums and paths already taken. Matches get positions 1, 2, 3 and so on.
     * Only matches after the first add to the accumulators: three 2 MB copies add 4 MB and 2
     * duplicates.
     */
    private List<ImageItem> linearSearch(List<Md5Model> listOfMd5ValueAndImagePath, String md5Value, int groupCountMediaPhotos) {

        int listSize = listOfMd5ValueAndImagePath.size();
        // Snapshotting first keeps totalSize and totalDuplicates at the running totals even when
        // this call adds nothing.
        totalSize = memoryRegainingSpace;
        totalDuplicates = totalNumberOfDuplicates;

        List<ImageItem> imageItemList = new ArrayList<>();

        List<String> alreadyAddFilePath = new ArrayList<>();

        // Counts calls, including groups later dropped; the items are tagged with
        // groupCountMediaPhotos instead.
        groupTagMediaPhotos++;

        int position = 0;

        for (int i = 0; i < listSize; i++) {

            if (listOfMd5ValueAndImagePath.get(i).getMd5Value() != null) {

                // A path seen twice in the list is added to the group only once.
                if (!alreadyAddFilePath.contains(listOfMd5ValueAndImagePath.get(i).getFilePath())) {

                    if (listOfMd5ValueAndImagePath.get(i).getMd5Value().equalsIgnoreCase(md5Value)) {

                        if (position != 0) {
                            totalSize = memoryRegainingSpace(GlobalVarsAndFunctions.getFileSize(listOfMd5ValueAndImagePath.get(i).getFilePath()));
                            totalDuplicates = totalNumberOfDuplicates();
                        }
                        position++;

                        ///add an item to array list
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImage(listOfMd5ValueAndImagePath.get(i).getFilePath());
                        imageItem.setImageCheckBox(true);
                        imageItem.setPosition(position);
                        imageItem.setImageItemGrpTag(groupCountMediaPhotos);
                        imageItem.setSizeOfTheFile(GlobalVarsAndFunctions.getFileSize(listOfMd5ValueAndImagePath.get(i).getFilePath()));
                        imageItem.setImageResolution(GlobalVarsAndFunctions.getImageResolution(listOfMd5ValueAndImagePath.get(i).getFilePath()));
                        imageItem.setDateAndTime(GlobalVarsAndFunctions.getDateAndTime(listOfMd5ValueAndImagePath.get(i).getFilePath()));
                        imageItemList.add(imageItem);

                        alreadyAddFilePath.add(listOfMd5ValueAndImagePath.get(i).getFilePath());

                    }
                }
            }
        }
        return imageItemList;
    }

    /**
     * Both accumulators add up across every group of this task and are never reset, so each scan
     * needs a new instance.
     */
    private int totalNumberOfDuplicates() {
        totalNumberOfDuplicates += 1;
        return totalNumberOfDuplicates;
    }

    //For calculating total memory to be regained on filesize deletion
    private long memoryRegainingSpace(long fileSize) {
        memoryRegainingSpace += fileSize;
        return memoryRegainingSpace;
    }
}
