/*
 * Finds duplicate documents among MediaStore files whose MIME type is PDF, Word, Excel,
 * PowerPoint, plain text, RTF or HTML, newest first. Locked documents are skipped before hashing.
 * Each remaining file's MD5 checksum goes into a list, and every checksum shared by two or more
 * files becomes an IndividualGroupDocuments in
 * GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument. linearSearch builds each group and
 * updates running totals of reclaimable bytes and extra copies, which onPostExecute publishes
 * before filling the extension filter and calling checkScanFinish.
 */
package com.ixroria.backgorundtask;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.files.MD5Checksum;
import com.ixroria.listeners.SearchListener;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.IndividualGroupDocuments;
import com.ixroria.model.Md5Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * To find duplicate documents and list their items
 */

public class SearchFilesDuplicate extends AsyncTask<String, String, List<IndividualGroupDocuments>> {
    private List<IndividualGroupDocuments> listOfGroupedDuplicates;
    private List<Md5Model> listOfMd5ValueAndFilePath;
    List<String> duplicateMd5Value;
    private Md5Model md5ValueAndPath;
    private String FileExtension;
    private String absoluteMd5Value;
    private String absolutePathOfFile;
    Context eContext;

    //For finding duplicate files we are storing their size in long
    long memoryRegainingSpace = 0;
    /**
     * Running count of extra copies across all groups, not counting the first file of each group.
     */
    int totalNumberOfDuplicates = 0;
    /**
     * Snapshots of the two accumulators taken in linearSearch and read in onPostExecute.
     */
    long totalSize;
    int totalDuplicates;
    long startTime;
    long endTime;
    Activity searchFileDuplicates;
    SearchListener searchListener;

    public SearchFilesDuplicate(Activity searchFileDuplicates, Context eContext, SearchListener searchListener) {

        this.searchFileDuplicates = searchFileDuplicates;
        this.eContext = eContext;
        this.searchListener = searchListener;
    }

    @Override
    protected List<IndividualGroupDocuments> doInBackground(String... strings) {

        // Cleared again in onPostExecute, so other code can tell a document scan is running.
        GlobalVarsAndFunctions.DOCUMENTS_ISSCANNING = true;

        int groupCount = 0;
        listOfGroupedDuplicates = new ArrayList<>();


        absolutePathOfFile = null;
        absoluteMd5Value = null;
        listOfMd5ValueAndFilePath = new ArrayList<>();
        duplicateMd5Value = new ArrayList<>();
        md5ValueAndPath = null;
        // The external files table holds every kind of file, so the MIME-type selection below
        // limits the query to documents.
        Uri allFiles = MediaStore.Files.getContentUri("external");
        List<DocumentItem> listOfDuplicatesFiles;

        List<String> checksum = new ArrayList<>();
        List<Md5Model> listOfDocumentAndMD5Hash = new ArrayList<>();

        String[] mimeTypes = {
                "application/pdf", // PDF

                "application/msword", // Word
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // Word docx

                "application/vnd.ms-excel", // Excel
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // Excel docx

                "application/vnd.ms-powerpoint", // PowerPoint
                "application/vnd.openxmlformats-officedocument.presentationml.presentation", // PowerPoint docx

                "text/plain", // Text file
                "text/richtext", // RTF file
                "application/rtf", // RTF file
                "text/html", // HTML file
        };

        // The selection must have one placeholder per MIME type: this first clause plus length - 1
        // OR clauses gives 11 placeholders for the 11 types.
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";

        for (int i = 0; i < mimeTypes.length - 1; i++) {
            selection += " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        }

        //Query the documents of the listed types, newest first
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME};

        // query can return null, in which case no files are hashed and no groups are found.
        Cursor cursor = eContext.getContentResolver().query(allFiles, projection, selection, mimeTypes, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

        // Iterating over the cursor to fetch the data
        if (cursor != null) {
            try {
                int indexLocation = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                Log.d("count", "doInBackground: " + indexLocation);
                // Locked documents are loaded once before the loop rather than once per row.
                ArrayList<DocumentItem> lockedDocuments = DuplicateFileRemoverSharedPreferences.getLockedDocuments(eContext);

                while (cursor.moveToNext()) {
                    try {
                        absolutePathOfFile = cursor.getString(indexLocation);
                        // Locked files are skipped before hashing, so they never enter the
                        // checksum counts.
                        if (fileLockedDocuments(absolutePathOfFile, lockedDocuments)) continue;
                        // Access the file path here
                        Log.i("DuplicateFiles", "File Path: " + absolutePathOfFile);

                        FileExtension = "." + GlobalVarsAndFunctions.getExtension(absolutePathOfFile);

                        absoluteMd5Value = new MD5Checksum().fileToMD5(absolutePathOfFile);

                        //now here we will the list of duplicate file names and their checksum to sort them later on
                        md5ValueAndPath = new Md5Model();
                        md5ValueAndPath.setMd5Value(absoluteMd5Value);

                        // The checksum list keeps repeats; its counts decide which checksums form
                        // groups.
                        checksum.add(absoluteMd5Value);
                        md5ValueAndPath.setFilePath(absolutePathOfFile);
                        md5ValueAndPath.setExtension(FileExtension);


                        listOfDocumentAndMD5Hash.add(md5ValueAndPath);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both catches sit inside the null check, so the cursor is closed after any Exception.
            cursor.close();
        }


        // Each distinct checksum is checked once; for hashes [a, b, a], only a forms a group.
        for (String md5Value : new HashSet<>(checksum)) {
            try {
                if (Collections.frequency(checksum, md5Value) > 1) {
                    groupCount++;
                    //a list is created which will show as the adapter for duplicate groups
                    listOfDuplicatesFiles = linearSearch(listOfDocumentAndMD5Hash, md5Value, groupCount);
                    // With fewer than two files the tag is given back, so tags stay consecutive.
                    if (listOfDuplicatesFiles.size() > 1) {
                        String key = "." + GlobalVarsAndFunctions.getExtension(listOfDuplicatesFiles.get(0).getDocument());
                        IndividualGroupDocuments individualGroupDocuments = new IndividualGroupDocuments();
                        individualGroupDocuments.setCheckBox(true);
                        individualGroupDocuments.setGroupExtension(key.toLowerCase());
                        individualGroupDocuments.setGroupTag(groupCount);
                        individualGroupDocuments.setIndividualGrpOfDupes(listOfDuplicatesFiles);
                        GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument.add(individualGroupDocuments);
                        if (GlobalVarsAndFunctions.getListOfDocumentsExtensions().contains(key.toLowerCase()))
                            GlobalVarsAndFunctions.uniqueDocumentsExtension.add(key.toLowerCase());
                    } else {
                        //here the number of total number will decreased because we only had a single duplicate
                        groupCount--;
                    }
                }
            } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // Counts the whole global list, which is appended to and not cleared here.
        GlobalVarsAndFunctions.filecount = GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument.size();
        Log.e("count", "file count: ===== " + GlobalVarsAndFunctions.filecount);
        return listOfGroupedDuplicates;
    }

    /**
     * Collects entries whose checksum matches ignoring case, skipping null checksums and paths
     * already added, and numbers them 1, 2, 3 and so on within the group.
     */
    private List<DocumentItem> linearSearch(List<Md5Model> listOfDocumentChecksum, String checksum, int groupNumber) {


        int length = listOfDocumentChecksum.size();
        totalSize = memoryRegainingSpace;
        totalDuplicates = totalNumberOfDuplicates;

        List<DocumentItem> listOfDuplicateDocuments = new ArrayList<>();

        List<String> alreadyAddFilePath = new ArrayList<>();

        int iPosition = 0;
        for (int i = 0; i < length; i++) {

            if (listOfDocumentChecksum.get(i).getMd5Value() != null) {

                if (!alreadyAddFilePath.contains(listOfDocumentChecksum.get(i).getFilePath())) {

                    if (listOfDocumentChecksum.get(i).getMd5Value().equalsIgnoreCase(checksum)) {

                        // The first match is the copy kept; each later match adds its size and one
                        // duplicate, so three 1 MB copies add 2 MB and 2 duplicates.
                        if (iPosition != 0) {
                            totalSize = memoryRegainingSpace(GlobalVarsAndFunctions.getFileSize(listOfDocumentChecksum.get(i).getFilePath()));
                            totalDuplicates = totalNumberOfDuplicates();
                        }
                        iPosition++;

                        DocumentItem doc = new DocumentItem();
                        doc.setDocument(listOfDocumentChecksum.get(i).getFilePath());
                        doc.setDocumentCheckBox(true);
                        doc.setPosition(iPosition);
                        doc.setDocumentItemGrpTag(groupNumber);
                        doc.setSizeOfTheFile(GlobalVarsAndFunctions.getFileSize(listOfDocumentChecksum.get(i).getFilePath()));
                        doc.setDateAndTime(GlobalVarsAndFunctions.getDateAndTime(listOfDocumentChecksum.get(i).getFilePath()));


                        listOfDuplicateDocuments.add(doc);
                        alreadyAddFilePath.add(listOfDocumentChecksum.get(i).getFilePath());
                        Log.e("SearchVideoDuplicates", "list: " + listOfDuplicateDocuments);
                    }
                }
            }
        }
        return listOfDuplicateDocuments;
    }

    /**
     * Returns true when a locked entry's path equals filePath ignoring case; a null list gives
     * false. While the scanning-stop flag is set, no entry is compared, so the result is false.
     */
    private boolean fileLockedDocuments(String filePath, ArrayList<DocumentItem> lockedDocument) {

        boolean isLocked = false;

        if (lockedDocument != null) {
            for (int i = 0; i < lockedDocument.size(); i++) {

                if (!DuplicateFileRemoverSharedPreferences.isScanningStop(eContext)) {

                    if (lockedDocument.get(i).getDocument().equalsIgnoreCase(filePath)) {
                        isLocked = true;
                        break;
                    }
                }
            }
        }
        return isLocked;

    }

    /**
     * Both accumulators add up across every group of this task and are never reset.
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

    /**
     * Runs on the UI thread after doInBackground, publishing the totals from the last linearSearch
     * snapshot.
     */
    @Override
    protected void onPostExecute(List<IndividualGroupDocuments> individualGroupDocuments) {
        super.onPostExecute(individualGroupDocuments);

        GlobalVarsAndFunctions.DOCUMENTS_ISSCANNING = false;

        DuplicateFoundAndSize.setTotalDuplicateDocuments(totalDuplicates);
        DuplicateFoundAndSize.setMemoryRegainedDocuments(GlobalVarsAndFunctions.getStringSizeLengthFile(totalSize));

        GlobalVarsAndFunctions.tempFilterListDocuments.clear();
        //add every found extension to the filter list, unselected
        for (String extension : GlobalVarsAndFunctions.uniqueDocumentsExtension) {
            // While the scanning-stop flag is set, no extension is added, so the filter map stays
            // empty after the clear above.
            if (!DuplicateFileRemoverSharedPreferences.isScanningStop(eContext)) {
                GlobalVarsAndFunctions.tempFilterListDocuments.put(extension, false);
            }
        }

        // Called last, so the listener sees the totals and filter map already set.
        searchListener.checkScanFinish();

    }
}
