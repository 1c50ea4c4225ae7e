/*
 * SQLite helper over the files-info tables (path, extension, md5 per scanned file). It clears the
 * in-app table before a scan and turns the rows of one md5 and extension into a group of others.
 * The statics hold the DB side's duplicate counts and reclaimable bytes per type.
 */
package com.ixroria.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.model.IndividualGroupOthers;
import com.ixroria.model.OtherItem;

import java.util.ArrayList;
import java.util.List;

public class DBHandler extends SQLiteOpenHelper {
    // Extra copies found per type (a group of 3 counts 2); reset before each scan
    public static int totalNumberOfDuplicatesPhotos, totalNumberOfDuplicatesVideos, totalNumberOfDuplicatesAudios,
            totalNumberOfDuplicatesDocuments, totalNumberOfDuplicatesOthers;
    // Bytes those extra copies take per type
    public static long memoryRegainingSpacePhotos, memoryRegainingSpaceVideos, memoryRegainingSpaceAudios,
            memoryRegainingSpaceDocuments, memoryRegainingSpaceOthers;
    // Last group tag given per type; groups are tagged 1, 2, ...
    public int groupTagMediaPhotos, groupTagMediaVideos, groupTagMediaAudios, groupTagMediaDocuments, groupTagMediaOthers;

    public DBHandler(Context context) {
        super(context, GlobalVarsAndFunctions.DATABASE_NAME, null, GlobalVarsAndFunctions.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{GlobalVarsAndFunctions.TABLE_ALL_FILES_INFO,
                GlobalVarsAndFunctions.TABLE_ALL_FILES_INFO_NOTIFICATION}) {
            db.execSQL("CREATE TABLE " + table + " (" + GlobalVarsAndFunctions.KEY_PATH + " TEXT, "
                    + GlobalVarsAndFunctions.KEY_EXTENSION + " TEXT, " + GlobalVarsAndFunctions.KEY_MD5 + " TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + GlobalVarsAndFunctions.TABLE_ALL_FILES_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + GlobalVarsAndFunctions.TABLE_ALL_FILES_INFO_NOTIFICATION);
        onCreate(db);
    }

    /** Deletes every row of the in-app files table. */
    public void clearAllFilesInfoTable() {
        getWritableDatabase().delete(GlobalVarsAndFunctions.TABLE_ALL_FILES_INFO, null, null);
    }

    /**
     * Runs selectQuery (path, extension of the rows of one md5 and extension) and, when it
     * returns two or more files, appends them as one group to the grouped list of "others", as
     * searchOtherDuplicates.linearSearch builds its groups: items numbered from 1, checked, the
     * first one kept. The extra copies add to the count and bytes, the extension to the filter.
     * "others" is the only fileType the app passes; other types are not grouped here.
     */
    public void getDuplicatesFromTable(Context context, String selectQuery, String fileType, String extension, String md5) {
        if (!GlobalVarsAndFunctions.OTHERS.equals(fileType)) {
            return;
        }
        List<OtherItem> items = new ArrayList<>();
        int tag = groupTagMediaOthers + 1;
        Cursor cursor = getReadableDatabase().rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                OtherItem item = new OtherItem();
                item.setOther(path);
                item.setOtherCheckBox(true);
                item.setPosition(items.size() + 1);
                item.setOtherItemGrpTag(tag);
                item.setSizeOfTheFile(GlobalVarsAndFunctions.getFileSize(path));
                item.setDateAndTime(GlobalVarsAndFunctions.getDateAndTime(path));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        if (items.size() < 2) {
            return;
        }
        groupTagMediaOthers = tag;
        for (int i = 1; i < items.size(); i++) {
            totalNumberOfDuplicatesOthers++;
            memoryRegainingSpaceOthers += items.get(i).getSizeOfTheFile();
        }
        IndividualGroupOthers group = new IndividualGroupOthers();
        group.setCheckBox(true);
        group.setGroupExtension(extension.toLowerCase());
        group.setGroupTag(tag);
        group.setIndividualGrpOfDupes(items);
        GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers.add(group);
        GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates.add(extension.toLowerCase());
        GlobalVarsAndFunctions.tempFilterListOthers.put(extension.toLowerCase(), false);
    }
}
