/*
 * Scans the device's audio library for files with identical content and groups them.
 * doInBackground reads each audio path from MediaStore, skips saved locked paths and stores an MD5
 * checksum per file. Every checksum seen more than once becomes a numbered group built by
 * linearSearch, which also accumulates the reclaimable size and duplicate count in fields. Groups
 * go into both a shared global list and the returned list. onPostExecute publishes the totals,
 * rebuilds the audio extension filter and tells the listener the scan has finished.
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

import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.files.MD5Checksum;
import com.ixroria.listeners.SearchListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.IndividualGroupAudios;
import com.ixroria.model.Md5Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// android.os.AsyncTask<TParams, TProgress, TResult> TResult  is the result type returned by doInBackground

public class SearchAudioDuplicates extends AsyncTask<String, String, List<IndividualGroupAudios>> {
    Activity searchAudioDuplicates;
    Context eContext;
    SearchListener searchListener;
    /**
     * Reclaimable bytes and duplicate count, copied from the running accumulators below;
     * onPostExecute reports these two values.
     */
    long totalSize;
    long memoryRegainingSpace = 0L;
    int totalNumberOfDuplicates = 0;
    String FileExtension, absolutePathOfAudio,absoluteMd5Value;
    List<Md5Model> listOfMd5ValueAndAudioPath;
    Md5Model md5ValueAndPath;
    List<String> duplicateMd5Value;
    private int totalDuplicates;

    List<IndividualGroupAudios> listOfGroupedDuplicates;
    private static String ReadPermission;


    public SearchAudioDuplicates(Activity searchAudioDuplicates, Context context, SearchListener searchListener) {
        this.searchAudioDuplicates = searchAudioDuplicates;
        this.eContext= context;
        this.searchListener=searchListener;

        // From Android 13 (TIRAMISU) onward, reading audio needs READ_MEDIA_AUDIO; earlier
        // versions use READ_EXTERNAL_STORAGE. The result sits in a static field shared by all
        // instances.
        if(GlobalVarsAndFunctions.CURRENT_OS_VERSION >= Build.VERSION_CODES.TIRAMISU) {
            ReadPermission = Manifest.permission.READ_MEDIA_AUDIO;
        } else {
            ReadPermission = Manifest.permission.READ_EXTERNAL_STORAGE ;
        }
    }

    @Override
    protected List<IndividualGroupAudios> doInBackground(String... strings) {
        // Raised for the whole scan and lowered again in onPostExecute.
        GlobalVarsAndFunctions.AUDIOS_ISSCANNING = true;
        String [] projection;

        listOfGroupedDuplicates = new ArrayList<>();

        // initialize all the variables to start again
        Cursor cursor = null;
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        projection = new String[]{
                MediaStore.Audio.AudioColumns.DATA,
        };
        absolutePathOfAudio = null;
        absoluteMd5Value= null;
        listOfMd5ValueAndAudioPath = new ArrayList<>();
        duplicateMd5Value = new ArrayList<>();
        md5ValueAndPath=null;
        // Without mounted storage and the read permission, no query runs, the checksum lists stay
        // empty and an empty group list is returned.
        try {
            // the condition when the extarnal sd card is available
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState()) && ContextCompat.checkSelfPermission(eContext,
                    ReadPermission) == PackageManager.PERMISSION_GRANTED) {

                // content resolve will provide us an interface to get the cursor object
                cursor = eContext.getContentResolver().query(audioUri,
                        projection, null, null, null);
                if (cursor != null) {
                    // get the index of the column
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
                    // The locked list is read once per scan; fileLockedAudios compares each row's
                    // path against it.
                    ArrayList<AudioItem> lockedAudios = DuplicateFileRemoverSharedPreferences.getLockedAudios(eContext);

                    // The stop preference is checked before each row. Stopping keeps the checksums
                    // gathered so far, and those are still grouped below.
                    while (cursor.moveToNext() && !DuplicateFileRemoverSharedPreferences.isScanningStop(eContext)) {
                        // A file that fails to read or hash is skipped without ending the scan.
                        try {
                            // fetching string audio path and putting it in a list
                            String audio_path = cursor.getString(column_index);
                            if (fileLockedAudios(audio_path, lockedAudios)) continue;
                            // computing the md5 value
                            FileExtension = "." + GlobalVarsAndFunctions.getExtension(audio_path);
                            MD5Checksum md5Checksum = new MD5Checksum();
                            absoluteMd5Value = md5Checksum.fileToMD5(audio_path);
                            Md5Model md5Model = new Md5Model();
                            md5Model.setMd5Value(absoluteMd5Value);
                            // The checksum list and the model list grow together, so the frequency
                            // counts below match what linearSearch can find.
                            duplicateMd5Value.add(absoluteMd5Value);
                            md5Model.setFilePath(audio_path);
                            md5Model.setExtension(FileExtension);
                            //getting list of media paths and their md5 values list
                            listOfMd5ValueAndAudioPath.add(md5Model);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
         }
        }
        } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if (cursor != null) {
                cursor.close();
         }
        }

        // The HashSet visits each distinct checksum once, in hash order rather than scan order, so
        // group tags follow that order. Collections.frequency walks the whole list for each
        // checksum.
        Set<String> uniqueCodes = new HashSet<>(duplicateMd5Value);
        int positionForGroup = 0;
        for(String md5Value : uniqueCodes) {
            try
            {
                if (Collections.frequency(duplicateMd5Value, md5Value)>1){

                    // The tag is assigned before the group is known to be valid, and the decrement
                    // in the else branch takes it back so tags stay consecutive from 1. Example:
                    // if the second candidate yields one item, the next valid group still gets tag
                    // 2.
                    positionForGroup++;


                    // get the list with that string
                    List<AudioItem> list_of_individual_grp_item_audio = linearSearch(listOfMd5ValueAndAudioPath, md5Value, positionForGroup);
                    // A checksum counted twice can still yield a single item when the same path
                    // appears twice, because linearSearch skips repeated paths. A null checksum
                    // never matches there either, so its list comes back empty.
                    if (list_of_individual_grp_item_audio.size()>1) {
                        // The group extension comes from the first item's path only and is
                        // lowercased. It becomes a filter choice only if it is among the known
                        // audio extensions.
                        String extensionGroupbyTittleInitial = "." + GlobalVarsAndFunctions.getExtension(list_of_individual_grp_item_audio.get(0).getAudio());

                        IndividualGroupAudios individualGroupAudios = new IndividualGroupAudios();
                        individualGroupAudios.setCheckBox(true);
                        individualGroupAudios.setGroupExtension(extensionGroupbyTittleInitial.toLowerCase());
                        individualGroupAudios.setGroupTag(positionForGroup);
                        individualGroupAudios.setIndividualGrpOfDupes(list_of_individual_grp_item_audio);

                        // Groups go into the global list and the returned local list, which
                        // audioCount counts.
                        GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios.add(individualGroupAudios);
                        listOfGroupedDuplicates.add(individualGroupAudios);
                        if (GlobalVarsAndFunctions.getListOfAudiosExtensions().contains(extensionGroupbyTittleInitial.toLowerCase())) {

                            GlobalVarsAndFunctions.uniqueAudiosExtension.add(extensionGroupbyTittleInitial.toLowerCase());
                        }
                    }else
                    {
                        positionForGroup--;
                        continue;
                    }
                }else
                {
                    continue;
                }

            }catch (ArrayIndexOutOfBoundsException exception)
            {
                exception.printStackTrace();
            }
        }
        // Counts groups, not files.
        GlobalVarsAndFunctions.audioCount = listOfGroupedDuplicates.size();
        Log.e("count", "audio count: ===== "+GlobalVarsAndFunctions.audioCount);
        return listOfGroupedDuplicates;
    }
///// search in a loop


    private List<AudioItem> linearSearch(List<Md5Model> audioMd5ValueAndPath, String duplicateValue, int groupPosition) {
        // Going through every element of the array
        List<AudioItem> list_of_similar_audios = new ArrayList<>();
        List<String> listOfSameAudios = new ArrayList<>();
        // Both totals restart from the running field values, so they accumulate across all groups
        // of the scan rather than per group.
        totalSize = memoryRegainingSpace;
        totalDuplicates = totalNumberOfDuplicates;
        int len = audioMd5ValueAndPath.size();
        int positionInGroup = 0;
        for (int i = 0; i < len; i++) {
            try {
                //Condition to check the presence of the element
                if (audioMd5ValueAndPath.get(i).getMd5Value() != null
                        && !listOfSameAudios.contains(audioMd5ValueAndPath.get(i).getFilePath())
                        && audioMd5ValueAndPath.get(i).getMd5Value().equalsIgnoreCase(duplicateValue)) {
                    // This global counter rises for every matching file, including the first copy,
                    // unlike totalDuplicates.
                    GlobalVarsAndFunctions.totalNumberOfDuplicatesAudios++;
                    AudioItem audioItem = new AudioItem();
                    // the first match is the original, only the later ones count as duplicates
                    if (positionInGroup != 0) {
                        // Example: three 2 MB copies add 4 MB to memoryRegainingSpace and 2 to the
                        // duplicate count; the first copy adds nothing.
                        totalSize = memoryRegainingSpace(GlobalVarsAndFunctions.getFileSize(audioMd5ValueAndPath.get(i).getFilePath()));
                        totalDuplicates = totalNumberOfDuplicates();
                    }

                    positionInGroup++;
                    audioItem.setAudio(audioMd5ValueAndPath.get(i).getFilePath());
                    // Every item, the first included, starts checked.
                    audioItem.setAudioCheckBox(true);
                    // Positions are 1-based within the group and, together with the group tag,
                    // identify the item.
                    audioItem.setPosition(positionInGroup);
                    audioItem.setAudioItemGrpTag(groupPosition);
                    audioItem.setSizeOfTheFile(GlobalVarsAndFunctions.getFileSize(audioMd5ValueAndPath.get(i).getFilePath()));
                    audioItem.setAudioDuration(GlobalVarsAndFunctions.getVideoDuration(eContext,audioMd5ValueAndPath.get(i).getFilePath()));
                    audioItem.setDateAndTime(GlobalVarsAndFunctions.getDateAndTime(audioMd5ValueAndPath.get(i).getFilePath()));
                    list_of_similar_audios.add(audioItem);
                    listOfSameAudios.add(audioMd5ValueAndPath.get(i).getFilePath());

                    Log.e("SearchVideoDuplicates", "list: "+list_of_similar_audios);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any failure ends the search for this checksum and returns the items found so
                // far.
                break;
            }
        }
        //Returning the list of matching items
        return list_of_similar_audios;
    }

///// fileLocked()///////
    private boolean fileLockedAudios(String audioPath, ArrayList<AudioItem> audioItemList) {
        int len;
        boolean isLocked = false;
        // A null locked list means no path is locked.
        if (audioItemList != null) {
            len = audioItemList.size();
        } else {
            return false;
        }
        for (int i = 0; i < len; i++) {

            // Paths are compared ignoring case. Once the stop preference is set, nothing matches,
            // and the row goes on to hashing until the outer loop sees the stop flag.
            if (!(DuplicateFileRemoverSharedPreferences.isScanningStop(eContext)) && (audioItemList.get(i).getAudio().equalsIgnoreCase(audioPath))) {

                {
                    return true;
                }
            }
        }
        return isLocked;
    }

    // returns total number of duplicates
    private int totalNumberOfDuplicates(){
        // Increments the field and returns it; it is called only for non-first copies.
        totalNumberOfDuplicates++;
        return totalNumberOfDuplicates;
    }

    private long memoryRegainingSpace(long fileSize){
        memoryRegainingSpace = memoryRegainingSpace + fileSize;
        return memoryRegainingSpace;
    }

    @Override
    protected void onPostExecute(List<IndividualGroupAudios> result){
        // setting the flag for scanning false
        super.onPostExecute(result);
        GlobalVarsAndFunctions.AUDIOS_ISSCANNING =false;

        // The accumulated byte total is converted to a display string before it is published.
        DuplicateFoundAndSize.setTotalDuplicateAudios(totalDuplicates);
        DuplicateFoundAndSize.setMemoryRegainedAudios(GlobalVarsAndFunctions.getStringSizeLengthFile(totalSize));
        // The filter map is rebuilt from every unique extension found. AUDIOS_ISSCANNING was set
        // to false just above, so each extension is stored with false. If the stop preference is
        // set, the map stays empty.
        GlobalVarsAndFunctions.tempFilterListAudios.clear();
        for (String ext :GlobalVarsAndFunctions.uniqueAudiosExtension){
            if (!DuplicateFileRemoverSharedPreferences.isScanningStop(eContext)) {
                GlobalVarsAndFunctions.tempFilterListAudios.put(ext, GlobalVarsAndFunctions.AUDIOS_ISSCANNING);
            }


        }
        // Called last, after the totals and the filter map are in place.
        searchListener.checkScanFinish();
    }
}
