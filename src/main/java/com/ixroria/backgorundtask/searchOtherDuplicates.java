/*
 * Finds duplicate archive and package files in the background. It asks MediaStore for files whose
 * MIME type matches rar, zip or apk, hashes each with MD5 and groups paths that share a hash into
 * IndividualGroupOthers entries. Each group goes both into the list doInBackground returns and
 * into GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers. linearSearch builds one group at a
 * time and updates the running reclaimable-size and duplicate counters through
 * memoryRegainingSpace and totalNumberOfDuplicates. onPostExecute publishes those totals, then
 * asks the shared database handler for matching rows for each hash and extension pair in
 * uniqueOtherExtensionsMap, and finally notifies the SearchListener.
 */
package com.ixroria.backgorundtask;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.files.MD5Checksum;
import com.ixroria.listeners.SearchListener;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.IndividualGroupOthers;
import com.ixroria.model.Md5Model;
import com.ixroria.model.OtherItem;
import com.ixroria.model.SingleTonDbHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

        public class searchOtherDuplicates extends AsyncTask<String, String, List<IndividualGroupOthers>> {
            String absolutePathOfOther;
            String absoluteMd5Value;
            List<Md5Model> listOfMd5ValueAndOtherPath;
            List<String> duplicateMd5Value;
            Md5Model md5ValueAndPath;
            String FileExtension;
            /**
             * The running total of reclaimable bytes is kept across every group of one run;
             * totalSize receives a copy at each step for onPostExecute.
             */
            long memoryRegainingSpace = 0;
            /**
             * The running duplicate count is kept across every group of one run; totalDuplicates
             * receives a copy at each step for onPostExecute.
             */
            int totalNumberOfDuplicates = 0;
            int totalDuplicates;
            long totalSize;
            Context eContext;
            Activity scanningForDuplicates;
            SearchListener searchListener;

            public searchOtherDuplicates(Activity scanningForDuplicates, Context eContext,SearchListener searchListener) {

                this.scanningForDuplicates = scanningForDuplicates;
                this.eContext = eContext;
                this.searchListener=searchListener;
            }

            @Override
            protected List<IndividualGroupOthers> doInBackground(String... strings) {

                // The flag stays true until onPostExecute clears it, marking an "other files" scan
                // as in progress.
                GlobalVarsAndFunctions.OTHERS_ISSCANNING = true;
                List<IndividualGroupOthers> listOfGroupedDuplicates = new ArrayList<>();
                absolutePathOfOther = null;
                absoluteMd5Value = null;
                listOfMd5ValueAndOtherPath = new ArrayList<>();
                duplicateMd5Value = new ArrayList<>();
                md5ValueAndPath = null;


                // The three MIME types come from the platform's extension map, one for each of the
                // three "?" placeholders in the selection below.
                String[] mimeTypes =
                        {MimeTypeMap.getSingleton().getMimeTypeFromExtension("rar"),
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip"),
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk")};
                // The external Files table covers all indexed files, not only media, and rows come
                // largest first, which decides which file of a group is listed first and becomes
                // position 1.
                Uri uri = MediaStore.Files.getContentUri("external");
                String selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                        + " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                        + " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
                String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
                // The query runs before the try so that the finally block below can close the
                // cursor whatever happens while reading it.
                Cursor cursor = eContext.getContentResolver().query(uri, projection, selectionMimeType, mimeTypes, MediaStore.Files.FileColumns.SIZE + " DESC");
                try {
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                        // Locked paths are loaded once before the loop and then matched against
                        // every row.
                        ArrayList<OtherItem> lockedOthers = DuplicateFileRemoverSharedPreferences.getLockedOthers(eContext);
                        while (cursor.moveToNext()) {
                            // Each file is hashed inside its own try, so one unreadable file is
                            // logged and skipped without ending the scan.
                            try {
                                // Get the other file path from the cursor
                                String otherPath = cursor.getString(columnIndex);
                                // Locked files are never hashed, so they can never appear in a
                                // duplicate group.
                                if (fileLockedOthers(otherPath, lockedOthers)) continue;

                                FileExtension = "." + GlobalVarsAndFunctions.getExtension(otherPath);

                                // Compute the MD5 checksum of the file
                                MD5Checksum md5Checksum = new MD5Checksum();
                                absoluteMd5Value = md5Checksum.fileToMD5(otherPath);
                                md5ValueAndPath = new Md5Model();
                                md5ValueAndPath.setMd5Value(absoluteMd5Value);
                                // The hash is kept in two places: duplicateMd5Value for counting
                                // how often each value occurs, and the Md5Model for mapping it
                                // back to a path and extension.
                                duplicateMd5Value.add(absoluteMd5Value);
                                md5ValueAndPath.setFilePath(otherPath);
                                md5ValueAndPath.setExtension(FileExtension);
                                // Add the model to the list
                                listOfMd5ValueAndOtherPath.add(md5ValueAndPath);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        System.out.println("cursor is null doInBaground of searchOtherDuplicates");
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor even when reading a row throws
                    // outside the per-row try.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // Each distinct hash is visited once, but Collections.frequency rescans the whole
                // list per key, so this pass grows quadratically with the number of files.
                Set<String> unique = new HashSet<String>(duplicateMd5Value);

                int j = 0;
                for (String key : unique) {
                    if (Collections.frequency(duplicateMd5Value, key) > 1) {
                        // j is the group tag, raised before the search so every item carries the
                        // tag of the group it joins.
                        j++;

                        List<OtherItem> otherItems = linearSearch(listOfMd5ValueAndOtherPath, key, j);
                        // A hash can occur twice yet yield one item when the same path was listed
                        // twice, because linearSearch drops repeated paths; such a group is
                        // discarded and j is stepped back so tags stay consecutive.
                        if (otherItems.size() > 1) {
                            String exte = "." + GlobalVarsAndFunctions.getExtension(otherItems.get(0).getOther());
                            IndividualGroupOthers individualGroupOthers = new IndividualGroupOthers();
                            individualGroupOthers.setCheckBox(true);
                            individualGroupOthers.setGroupExtension(exte.toLowerCase());
                            individualGroupOthers.setGroupTag(j);
                            individualGroupOthers.setIndividualGrpOfDupes(otherItems);
                            GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers.add(individualGroupOthers);
                            listOfGroupedDuplicates.add(individualGroupOthers);
                            // Every group's lower-cased extension is recorded here, with no check
                            // against a list of known extensions.
                            GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates.add(exte.toLowerCase());


                        } else {
                            j--;
                        }

                    }
                }
                // otherCount is the number of groups formed in this run, taken from the local list
                // rather than the global one.
                GlobalVarsAndFunctions.otherCount = listOfGroupedDuplicates.size();
                Log.e("count", "image count ===== " + listOfGroupedDuplicates.size());
                return listOfGroupedDuplicates;
            }


            /**
             * Builds one group for targetMd5Value, numbering items from 1 and tagging them with
             * groupTag. Only items after the first add to the reclaimable size and duplicate
             * count.
             */
            private List<OtherItem> linearSearch(List<Md5Model> listOfMd5ModelWithOthersPath
                    , String targetMd5Value
                    , int groupTag
            ) {
                int arrSize = listOfMd5ModelWithOthersPath.size();
                // Copying the running totals first means a group that adds nothing still leaves
                // totalSize and totalDuplicates at the values reached so far.
                totalSize = memoryRegainingSpace;
                totalDuplicates = totalNumberOfDuplicates;

                // creating group of duplicate items (Md5mode = 1item, 1 MD5 value)
                List<OtherItem> individualGrpOfDupes = new ArrayList<OtherItem>();
                // checkOtherPath records paths already placed in this group, so a path listed
                // twice under the same hash appears only once.
                List<String> checkOtherPath = new ArrayList<String>();

                // otPosition counts the items placed so far; zero means the next match is the
                // first of the group.
                int otPosition = 0;

                for (int i = 0; i < arrSize; i++) {

                    // skip entries without a checksum and paths already grouped
                    if (null != listOfMd5ModelWithOthersPath.get(i).getMd5Value()
                            && !checkOtherPath.contains(listOfMd5ModelWithOthersPath.get(i).getFilePath())
                    ) {
                        if (listOfMd5ModelWithOthersPath.get(i).getMd5Value().equalsIgnoreCase(targetMd5Value)) {
                            // the first file of a group is the original, only the rest count as duplicates
                            if (otPosition != 0) {
                                // Example: two matching 4 MB zip files; the first becomes position
                                // 1 and adds nothing, the second adds 4 MB to the reclaimable
                                // total and 1 to the duplicate count.
                                totalSize = memoryRegainingSpace(GlobalVarsAndFunctions.getFileSize(listOfMd5ModelWithOthersPath.get(i).getFilePath()));
                                totalDuplicates = totalNumberOfDuplicates();
                            }
                            otPosition = otPosition + 1;
                            Log.i("path", "linearSearch:" + listOfMd5ModelWithOthersPath.get(i).getFilePath());
                            OtherItem otherItem = new OtherItem();

                            otherItem.setOther(listOfMd5ModelWithOthersPath.get(i).getFilePath());
                            otherItem.setOtherCheckBox(true);
                            otherItem.setPosition(otPosition);
                            otherItem.setOtherItemGrpTag(groupTag);
                            otherItem.setSizeOfTheFile(GlobalVarsAndFunctions.getFileSize(listOfMd5ModelWithOthersPath.get(i).getFilePath()));
                            otherItem.setDateAndTime(GlobalVarsAndFunctions.getDateAndTime(listOfMd5ModelWithOthersPath.get(i).getFilePath()));
                            individualGrpOfDupes.add(otherItem);
                            checkOtherPath.add(listOfMd5ModelWithOthersPath.get(i).getFilePath());
                        }
                    }


                }

                return individualGrpOfDupes;
            }

            /**
             * The stop flag is read again for every locked entry, so once scanning is stopped no
             * path matches and nothing is skipped; paths are compared ignoring case.
             */
            private boolean fileLockedOthers(String otPathToCheck, ArrayList<OtherItem> lockedOthers) {
                boolean isLocked = false;
                if (lockedOthers != null) {
                    for (int k = 0; k < lockedOthers.size(); k++) {
                        if (!DuplicateFileRemoverSharedPreferences.isScanningStop(eContext)
                                && lockedOthers.get(k).getOther().equalsIgnoreCase(otPathToCheck)) {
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
             * Adds the size to the running total and returns the new total, which linearSearch
             * copies into totalSize.
             */
            private long memoryRegainingSpace(long sizeOfFile) {

                return memoryRegainingSpace = memoryRegainingSpace + sizeOfFile;

            }

            @Override
            protected void onPostExecute(List<IndividualGroupOthers> listOtherGroupedItems) {
                super.onPostExecute(listOtherGroupedItems);
                GlobalVarsAndFunctions.OTHERS_ISSCANNING = false;
                // Both totals stay 0 when no group reached a second item, since linearSearch is
                // what copies them.
                DuplicateFoundAndSize.setTotalDuplicateOthers((totalDuplicates));
                DuplicateFoundAndSize.setMemoryRegainedOthers(GlobalVarsAndFunctions.getStringSizeLengthFile(totalSize));

                // The filter map is cleared here, and the loop below adds no new filter entries
                // itself.
                GlobalVarsAndFunctions.tempFilterListOthers.clear();
                for (Map.Entry<String, String> entry : GlobalVarsAndFunctions.uniqueOtherExtensionsMap.entrySet()) {
                    if (!DuplicateFileRemoverSharedPreferences.isScanningStop(eContext)) {
                        CommonlyUsed.logError("In others: " + entry.getKey() + "ext: " + entry.getValue());


                        // Each map entry is read as hash (key) and extension (value);
                        // DatabaseUtils.sqlEscapeString wraps each in single quotes and doubles
                        // any quote inside, so each stays one SQL string literal.
                        String sqLiteSelectQuery="select path,extension from allFilesInfoTable where md5 = "+DatabaseUtils.sqlEscapeString(entry.getKey())+" and extension = "+DatabaseUtils.sqlEscapeString(entry.getValue());

                        // the constructor prepares the shared handler returned by getInstance()
                        new SingleTonDbHandler(eContext);
                        // The query is handed to the shared handler under the "others" category,
                        // with the extension and hash passed alongside it.
                        SingleTonDbHandler.getInstance().getDuplicatesFromTable(eContext,sqLiteSelectQuery,"others",entry.getValue(),entry.getKey());

                    }

                }

                // The listener is told last, after the flag, totals and database lookups are done.
                searchListener.checkScanFinish();


            }


        }
