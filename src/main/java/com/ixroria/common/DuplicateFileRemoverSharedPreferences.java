/*
 * All of the app's stored settings and state, kept in one SharedPreferences file: sort order,
 * counters, one-shot flags of the scan and the tabs, the SD card's SAF grant, and the lists of
 * locked files ("exceptions"), which are stored as JSON arrays. It also starts the monitor service.
 */
package com.ixroria.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixroria.model.AudioItem;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.ImageItem;
import com.ixroria.model.OtherItem;
import com.ixroria.model.VideoItem;
import com.ixroria.service.DeviceLockMonitorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Every member is static and keeps no state of its own, so any Context works. Each write goes
 * through apply(), which updates the in-memory values at once and saves to disk asynchronously. A
 * read right after a set therefore sees the new value, but a process killed just after the set may
 * lose it.
 */
public class DuplicateFileRemoverSharedPreferences {
    /**
     * Changing this name loses every stored value, because getSharedPreferences would then open a
     * new, empty file and each getter would return its default.
     */
    private static final String PREF_NAME = "duplicate_file_remover_pref";

    /**
     * The key strings are what is stored on disk. Renaming one makes its saved value unreachable,
     * and reads fall back to their defaults.
     */
    private static final String SORT_BY = "sort_by";
    /**
     * This is a separate key from SORT_BY, so the two orders can differ while the sort dialog is
     * open.
     */
    private static final String LAST_SORT_BY = "last_sort_by";
    private static final String FILES_CLEANED = "files_cleaned";
    private static final String OVERLAY_SCREEN_COUNT = "overlay_screen_count";
    private static final String RATE_US_POPUP_LIMIT = "rate_us_popup_limit";
    private static final String MANDATORY_RATE_US_POPUP_FLAG = "mandatory_rate_us_popup_flag";
    private static final String ONE_TIME_SETTING_INSTALLATION = "one_time_setting_installation";
    private static final String INITIATE_TIME_FOR_ALARM = "initiate_time_for_alarm";
    private static final String STOP_SCAN = "stop_scan";
    private static final String STOP_SCAN_FOR_NOTIFICATION = "stop_scan_for_notification";
    private static final String NAVIGATE_FROM_HOME = "navigate_from_home";
    /**
     * This is a prefix. The getters and setters below append "image", "video", "audio", "document"
     * or "other", giving keys such as "rescan_enter_page_first_time_image".
     */
    private static final String RESCAN_ENTER_PAGE = "rescan_enter_page_first_time_";
    /**
     * This is a prefix that takes the same five singular suffixes, e.g.
     * "page_after_apply_filter_video".
     */
    private static final String PAGE_AFTER_FILTER = "page_after_apply_filter_";
    /**
     * This prefix takes plural suffixes ("photos", "videos", "audios", "documents", "others"),
     * unlike the two prefixes above.
     */
    private static final String FIRST_TIME_LOCK = "first_time_lock_";
    /**
     * This prefix takes the type passed to readLocked and writeLocked, e.g. "locked_images". Its
     * value is a JSON array string.
     */
    private static final String LOCKED = "locked_";
    private static final String SAF_URI_PERMISSION = "saf_uri_permission";

    // JSON field names of a stored locked item
    private static final String J_PATH = "path", J_CHECKED = "checked", J_POSITION = "position",
            J_GROUP_TAG = "groupTag", J_SIZE = "size", J_DATE = "date", J_RESOLUTION = "resolution",
            J_DURATION = "duration";

    /** The one preferences file behind every method here; callers also read raw keys from it. */
    public static SharedPreferences getDuplicateFileRemoverPref(Context context) {
        // MODE_PRIVATE limits the file to this app. The framework keeps one SharedPreferences
        // instance per name in the process, so the repeated calls here share it.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The caller chooses the default. The FIRST_TIME_LOCK getters pass true, and every other
     * boolean getter here passes false.
     */
    private static boolean getBoolean(Context context, String key, boolean def) {
        return getDuplicateFileRemoverPref(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        getDuplicateFileRemoverPref(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A key that was never written reads as 0, so the counters below start at 0 on a fresh
     * install.
     */
    private static int getInt(Context context, String key) {
        return getDuplicateFileRemoverPref(context).getInt(key, 0);
    }

    private static void putInt(Context context, String key, int value) {
        getDuplicateFileRemoverPref(context).edit().putInt(key, value).apply();
    }

    /**
     * Passing null to putString removes the key. After that the getter returns its default again:
     * DATE_UP for the sort keys, null for the SAF URI.
     */
    private static void putString(Context context, String key, String value) {
        getDuplicateFileRemoverPref(context).edit().putString(key, value).apply();
    }

    /** Current sort order, DATE_UP until set. */
    public static String getSortBy(Context context) {
        // Whatever string was last stored is returned unchecked; no check is made that it is one
        // of the known sort values.
        return getDuplicateFileRemoverPref(context).getString(SORT_BY, GlobalVarsAndFunctions.DATE_UP);
    }

    public static void setSortBy(Context context, String sortBy) {
        putString(context, SORT_BY, sortBy);
    }

    /** Last confirmed sort order, restored when the sort dialog is cancelled; DATE_UP until set. */
    public static String getLastSortBy(Context context) {
        // This is restored into SORT_BY by the caller, not by this class.
        return getDuplicateFileRemoverPref(context).getString(LAST_SORT_BY, GlobalVarsAndFunctions.DATE_UP);
    }

    public static void setLastSortBy(Context context, String sortBy) {
        putString(context, LAST_SORT_BY, sortBy);
    }

    /** Files deleted over the app's lifetime. */
    public static int getFilesCleaned(Context context) {
        // The caller adds the newly deleted count and writes the sum back, e.g. 12 stored plus 3
        // deleted gives 15 via setFilesCleaned.
        return getInt(context, FILES_CLEANED);
    }

    public static void setFilesCleaned(Context context, int filesCleaned) {
        // This overwrites the total rather than adding to it.
        putInt(context, FILES_CLEANED, filesCleaned);
    }

    /** How often the coach overlay was dismissed. */
    public static int getOverlayScreenCount(Context context) {
        return getInt(context, OVERLAY_SCREEN_COUNT);
    }

    public static void setOverlayScreenCount(Context context, int count) {
        // The value is stored as given; the caller does any incrementing.
        putInt(context, OVERLAY_SCREEN_COUNT, count);
    }

    /** How often the rate-us popup was shown. */
    public static int getRateUsPopUpLimit(Context context) {
        return getInt(context, RATE_US_POPUP_LIMIT);
    }

    public static void setRateUsPopUpLimit(Context context, int limit) {
        // Like the other counters, this reads as 0 until first set.
        putInt(context, RATE_US_POPUP_LIMIT, limit);
    }

    public static boolean getMandatoryRateUsPopUsFlag(Context context) {
        // This reads false until set.
        return getBoolean(context, MANDATORY_RATE_US_POPUP_FLAG, false);
    }

    public static void setMandatoryRateUsPopUsFlag(Context context, boolean flag) {
        putBoolean(context, MANDATORY_RATE_US_POPUP_FLAG, flag);
    }

    /** True once the first-launch setup has run. */
    public static boolean getOneTimeSettingInstallationFlag(Context context) {
        // This reads false on a fresh install or after the app's data is cleared, which is how
        // first launch is detected.
        return getBoolean(context, ONE_TIME_SETTING_INSTALLATION, false);
    }

    public static void setOneTimeSettingInstallationFlag(Context context, boolean flag) {
        putBoolean(context, ONE_TIME_SETTING_INSTALLATION, flag);
    }

    /** Time (epoch ms) of the first-launch setup. */
    public static void setInitiateTimeForAlarm(Context context, long time) {
        // The value is written with putLong and has no getter here, so a reader of the raw key
        // must use getLong. Calling getInt on it throws ClassCastException.
        getDuplicateFileRemoverPref(context).edit().putLong(INITIATE_TIME_FOR_ALARM, time).apply();
    }

    /** True when the user stopped the scan; read by the scan tasks. Same preference as setStopScan. */
    public static boolean isScanningStop(Context context) {
        // The default is false. Once set true, the flag survives restarts until setStopScan(false)
        // clears it.
        return getBoolean(context, STOP_SCAN, false);
    }

    public static void setStopScan(Context context, boolean stop) {
        // Because apply() updates memory immediately, scan tasks in the same process that poll
        // isScanningStop see the new value at once.
        putBoolean(context, STOP_SCAN, stop);
    }

    /** True after a scan completed, until the screen-off receiver handles it. */
    public static boolean isScannigStopForNotification(Context context) {
        // This reads false until set.
        return getBoolean(context, STOP_SCAN_FOR_NOTIFICATION, false);
    }

    public static void setStopScanForNotification(Context context, boolean stop) {
        // It is set true when a scan ends and false again once the receiver has acted, so each
        // completed scan is handled once.
        putBoolean(context, STOP_SCAN_FOR_NOTIFICATION, stop);
    }

    /** True when the results screen was entered from a fresh scan. */
    public static boolean isNavigateFromHome(Context context) {
        // This reads false until set.
        return getBoolean(context, NAVIGATE_FROM_HOME, false);
    }

    public static void setNavigateFromHome(Context context, boolean navigate) {
        // The flag stays as set until a caller changes it; nothing here resets it.
        putBoolean(context, NAVIGATE_FROM_HOME, navigate);
    }

    // First visit of each tab after a scan
    public static boolean isInitiateRescanAndEnterImagePageFirstTimeAfterScan(Context context) {
        // The getter and setter of each tab must use the same suffix. Here both use "image", so
        // the key is "rescan_enter_page_first_time_image".
        return getBoolean(context, RESCAN_ENTER_PAGE + "image", false);
    }

    public static void setInitiateRescanAndEnterImagePageFirstTimeAfterScan(Context context, boolean value) {
        putBoolean(context, RESCAN_ENTER_PAGE + "image", value);
    }

    public static boolean isInitiateRescanAndEnterVideoPageFirstTimeAfterScan(Context context) {
        // The key is "rescan_enter_page_first_time_video"; it reads false until set.
        return getBoolean(context, RESCAN_ENTER_PAGE + "video", false);
    }

    public static void setInitiateRescanAndEnterVideoPageFirstTimeAfterScan(Context context, boolean value) {
        putBoolean(context, RESCAN_ENTER_PAGE + "video", value);
    }

    public static boolean isInitiateRescanAndEnterAudioPageFirstTimeAfterScan(Context context) {
        // The key is "rescan_enter_page_first_time_audio".
        return getBoolean(context, RESCAN_ENTER_PAGE + "audio", false);
    }

    public static void setInitiateRescanAndEnterAudioPageFirstTimeAfterScan(Context context, boolean value) {
        putBoolean(context, RESCAN_ENTER_PAGE + "audio", value);
    }

    public static boolean isInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(Context context) {
        // The key is "rescan_enter_page_first_time_document".
        return getBoolean(context, RESCAN_ENTER_PAGE + "document", false);
    }

    public static void setInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(Context context, boolean value) {
        putBoolean(context, RESCAN_ENTER_PAGE + "document", value);
    }

    public static boolean isInitiateRescanAndEnterOtherPageFirstTimeAfterScan(Context context) {
        // The key is "rescan_enter_page_first_time_other".
        return getBoolean(context, RESCAN_ENTER_PAGE + "other", false);
    }

    public static void setInitiateRescanAndEnterOtherPageFirstTimeAfterScan(Context context, boolean value) {
        putBoolean(context, RESCAN_ENTER_PAGE + "other", value);
    }

    // Return to each tab from the filter screen
    public static boolean isInitiateImagePageAfterApplyFilter(Context context) {
        // The key is "page_after_apply_filter_image". It is separate from the rescan flag, so both
        // can be true at once.
        return getBoolean(context, PAGE_AFTER_FILTER + "image", false);
    }

    public static void setInitiateImagePageAfterApplyFilter(Context context, boolean value) {
        putBoolean(context, PAGE_AFTER_FILTER + "image", value);
    }

    public static boolean isInitiateVideoPageAfterApplyFilter(Context context) {
        // The key is "page_after_apply_filter_video".
        return getBoolean(context, PAGE_AFTER_FILTER + "video", false);
    }

    public static void setInitiateVideoPageAfterApplyFilter(Context context, boolean value) {
        putBoolean(context, PAGE_AFTER_FILTER + "video", value);
    }

    public static boolean isInitiateAudioPageAfterApplyFilter(Context context) {
        // The key is "page_after_apply_filter_audio".
        return getBoolean(context, PAGE_AFTER_FILTER + "audio", false);
    }

    public static void setInitiateAudioPageAfterApplyFilter(Context context, boolean value) {
        putBoolean(context, PAGE_AFTER_FILTER + "audio", value);
    }

    public static boolean isInitiateDocumentPageAfterApplyFilter(Context context) {
        // The key is "page_after_apply_filter_document".
        return getBoolean(context, PAGE_AFTER_FILTER + "document", false);
    }

    public static void setInitiateDocumentPageAfterApplyFilter(Context context, boolean value) {
        putBoolean(context, PAGE_AFTER_FILTER + "document", value);
    }

    public static boolean isInitiateOtherPageAfterApplyFilter(Context context) {
        // The key is "page_after_apply_filter_other".
        return getBoolean(context, PAGE_AFTER_FILTER + "other", false);
    }

    public static void setInitiateOtherPageAfterApplyFilter(Context context, boolean value) {
        putBoolean(context, PAGE_AFTER_FILTER + "other", value);
    }

    // True while nothing of the type was locked yet: the next lock replaces the stored list.
    public static boolean getFirstTimeLockPhotos(Context context) {
        // The default is true, so on a fresh install, or after the data is cleared, the first lock
        // of photos counts as the first.
        return getBoolean(context, FIRST_TIME_LOCK + "photos", true);
    }

    public static void setFirstTimeLockPhotos(Context context, boolean value) {
        // Callers set this false once something is locked. Setting it true again makes the next
        // lock start the list over.
        putBoolean(context, FIRST_TIME_LOCK + "photos", value);
    }

    public static boolean getFirstTimeLockVideos(Context context) {
        // This reads true until set false, like the other first-lock flags.
        return getBoolean(context, FIRST_TIME_LOCK + "videos", true);
    }

    public static void setFirstTimeLockVideos(Context context, boolean value) {
        putBoolean(context, FIRST_TIME_LOCK + "videos", value);
    }

    public static boolean getFirstTimeLockAudios(Context context) {
        return getBoolean(context, FIRST_TIME_LOCK + "audios", true);
    }

    public static void setFirstTimeLockAudios(Context context, boolean value) {
        putBoolean(context, FIRST_TIME_LOCK + "audios", value);
    }

    public static boolean getFirstTimeLockDocuments(Context context) {
        return getBoolean(context, FIRST_TIME_LOCK + "documents", true);
    }

    public static void setFirstTimeLockDocuments(Context context, boolean value) {
        putBoolean(context, FIRST_TIME_LOCK + "documents", value);
    }

    public static boolean getFirstTimeLockOthers(Context context) {
        // The key is "first_time_lock_others"; it reads true until set.
        return getBoolean(context, FIRST_TIME_LOCK + "others", true);
    }

    public static void setFirstTimeLockOthers(Context context, boolean value) {
        putBoolean(context, FIRST_TIME_LOCK + "others", value);
    }

    /** SAF tree URI granted for the SD card, null while none was granted. */
    public static String getStorageAccessFrameWorkURIPermission(Context context) {
        // The null default separates "no grant yet" from a stored tree URI string.
        return getDuplicateFileRemoverPref(context).getString(SAF_URI_PERMISSION, null);
    }

    public static void setStorageAccessFrameWorkURIPermission(Context context, String uri) {
        // Passing null removes the key, so getStorageAccessFrameWorkURIPermission returns null
        // again.
        putString(context, SAF_URI_PERMISSION, uri);
    }

    /** Starts the service that registers the screen on/off receiver; a refused start is logged. */
    public static void startServiceDynamicRegisteringBroadcastReceiver(Context context) {
        // Any exception from startService is caught, e.g. IllegalStateException when a background
        // app may not start a service on newer Android versions. The caller then goes on without
        // the service.
        try {
            context.startService(new Intent(context, DeviceLockMonitorService.class));
        } catch (Exception e) {
            CommonlyUsed.logError("Monitor service not started: " + e);
        }
    }

    /*************************************** Locked files (exceptions) ***************************************/

    /** The stored JSON array of a locked list, empty when nothing (or nothing readable) is stored. */
    private static JSONArray readLocked(Context context, String type) {
        try {
            // A missing key yields "[]", which parses to an empty array.
            return new JSONArray(getDuplicateFileRemoverPref(context).getString(LOCKED + type, "[]"));
        } catch (JSONException e) {
            // A stored string that does not parse also reads as empty, and the next set for that
            // type overwrites it.
            return new JSONArray();
        }
    }

    private static void writeLocked(Context context, String type, JSONArray array) {
        // The whole stored array is replaced; nothing is merged with the list stored before.
        putString(context, LOCKED + type, array.toString());
    }

    /** The fields every item type has, in one JSON object. */
    private static JSONObject itemJson(String path, boolean checked, int position, int groupTag,
                                       long size, long date) throws JSONException {
        // JSONObject.put with a null value removes the key instead of storing it. A null path is
        // therefore left out, and the reader's optString(J_PATH, null) returns null for it.
        return new JSONObject().put(J_PATH, path).put(J_CHECKED, checked).put(J_POSITION, position)
                .put(J_GROUP_TAG, groupTag).put(J_SIZE, size).put(J_DATE, date);
    }

    public static ArrayList<ImageItem> getLockedImages(Context context) {
        JSONArray array = readLocked(context, "images");
        ArrayList<ImageItem> list = new ArrayList<>();
        // The items come back in the order they had in the list passed to setLockedImages.
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            ImageItem item = new ImageItem();
            item.setImage(o.optString(J_PATH, null));
            // A missing field reads as the opt default: false for booleans, 0 for the int and long
            // fields.
            item.setImageCheckBox(o.optBoolean(J_CHECKED));
            item.setPosition(o.optInt(J_POSITION));
            item.setImageItemGrpTag(o.optInt(J_GROUP_TAG));
            item.setSizeOfTheFile(o.optLong(J_SIZE));
            item.setDateAndTime(o.optLong(J_DATE));
            // The resolution is read as null when the field is absent, which matches a null
            // resolution written by setLockedImages.
            item.setImageResolution(o.optString(J_RESOLUTION, null));
            list.add(item);
        }
        return list;
    }

    public static void setLockedImages(Context context, ArrayList<ImageItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (ImageItem item : items) {
                // The resolution is chained onto the common object; a null resolution leaves that
                // field out.
                array.put(itemJson(item.getImage(), item.isImageCheckBox(), item.getPosition(),
                        item.getImageItemGrpTag(), item.getSizeOfTheFile(), item.getDateAndTime())
                        .put(J_RESOLUTION, item.getImageResolution()));
            }
        } catch (JSONException e) {
            // The catch is outside the loop. If one item throws, the items put before it are kept
            // and the rest are dropped.
            CommonlyUsed.logError("setLockedImages: " + e);
        }
        // This runs after an exception too, so whatever was collected is stored, and an empty
        // input list stores "[]".
        writeLocked(context, "images", array);
    }

    public static ArrayList<VideoItem> getLockedVideos(Context context) {
        JSONArray array = readLocked(context, "videos");
        ArrayList<VideoItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            VideoItem item = new VideoItem();
            // The path comes from the J_PATH field, as for every type.
            item.setVideo(o.optString(J_PATH, null));
            item.setVideoCheckBox(o.optBoolean(J_CHECKED));
            item.setPosition(o.optInt(J_POSITION));
            item.setVideoItemGrpTag(o.optInt(J_GROUP_TAG));
            item.setSizeOfTheFile(o.optLong(J_SIZE));
            item.setDateAndTime(o.optLong(J_DATE));
            // The duration is read back as the same string that was stored, or null when the field
            // is absent.
            item.setVideoDuration(o.optString(J_DURATION, null));
            list.add(item);
        }
        return list;
    }

    public static void setLockedVideos(Context context, ArrayList<VideoItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (VideoItem item : items) {
                // The duration is put as a string; a null duration leaves the field out.
                array.put(itemJson(item.getVideo(), item.isVideoCheckBox(), item.getPosition(),
                        item.getVideoItemGrpTag(), item.getSizeOfTheFile(), item.getDateAndTime())
                        .put(J_DURATION, item.getVideoDuration()));
            }
        } catch (JSONException e) {
            // As with images, the items added before the failing one are still written below.
            CommonlyUsed.logError("setLockedVideos: " + e);
        }
        // This replaces the stored video list with the array built above.
        writeLocked(context, "videos", array);
    }

    public static ArrayList<AudioItem> getLockedAudios(Context context) {
        JSONArray array = readLocked(context, "audios");
        ArrayList<AudioItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            AudioItem item = new AudioItem();
            // A missing path reads as null, not as an empty string.
            item.setAudio(o.optString(J_PATH, null));
            item.setAudioCheckBox(o.optBoolean(J_CHECKED));
            item.setPosition(o.optInt(J_POSITION));
            item.setAudioItemGrpTag(o.optInt(J_GROUP_TAG));
            item.setSizeOfTheFile(o.optLong(J_SIZE));
            item.setDateAndTime(o.optLong(J_DATE));
            // Audio and video both use the J_DURATION field name, but they are stored under
            // different keys.
            item.setAudioDuration(o.optString(J_DURATION, null));
            list.add(item);
        }
        return list;
    }

    public static void setLockedAudios(Context context, ArrayList<AudioItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (AudioItem item : items) {
                // The duration is chained onto the common object.
                array.put(itemJson(item.getAudio(), item.isAudioCheckBox(), item.getPosition(),
                        item.getAudioItemGrpTag(), item.getSizeOfTheFile(), item.getDateAndTime())
                        .put(J_DURATION, item.getAudioDuration()));
            }
        } catch (JSONException e) {
            CommonlyUsed.logError("setLockedAudios: " + e);
        }
        // This stores under "locked_audios".
        writeLocked(context, "audios", array);
    }

    public static ArrayList<DocumentItem> getLockedDocuments(Context context) {
        JSONArray array = readLocked(context, "documents");
        ArrayList<DocumentItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            DocumentItem item = new DocumentItem();
            // Documents store only the six common fields, with no extra field.
            item.setDocument(o.optString(J_PATH, null));
            item.setDocumentCheckBox(o.optBoolean(J_CHECKED));
            item.setPosition(o.optInt(J_POSITION));
            item.setDocumentItemGrpTag(o.optInt(J_GROUP_TAG));
            item.setSizeOfTheFile(o.optLong(J_SIZE));
            item.setDateAndTime(o.optLong(J_DATE));
            // The list keeps the stored order.
            list.add(item);
        }
        return list;
    }

    public static void setLockedDocuments(Context context, ArrayList<DocumentItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (DocumentItem item : items) {
                // Only itemJson is used here; no extra field is put.
                array.put(itemJson(item.getDocument(), item.isDocumentCheckBox(), item.getPosition(),
                        item.getDocumentItemGrpTag(), item.getSizeOfTheFile(), item.getDateAndTime()));
            }
        } catch (JSONException e) {
            CommonlyUsed.logError("setLockedDocuments: " + e);
        }
        // This stores under "locked_documents", even when the loop stopped early.
        writeLocked(context, "documents", array);
    }

    public static ArrayList<OtherItem> getLockedOthers(Context context) {
        JSONArray array = readLocked(context, "others");
        ArrayList<OtherItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            OtherItem item = new OtherItem();
            // Other items have the same six fields as documents.
            item.setOther(o.optString(J_PATH, null));
            item.setOtherCheckBox(o.optBoolean(J_CHECKED));
            item.setPosition(o.optInt(J_POSITION));
            item.setOtherItemGrpTag(o.optInt(J_GROUP_TAG));
            item.setSizeOfTheFile(o.optLong(J_SIZE));
            item.setDateAndTime(o.optLong(J_DATE));
            list.add(item);
        }
        // An empty or unreadable stored array returns an empty list.
        return list;
    }

    public static void setLockedOthers(Context context, ArrayList<OtherItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (OtherItem item : items) {
                // The common fields only.
                array.put(itemJson(item.getOther(), item.isOtherCheckBox(), item.getPosition(),
                        item.getOtherItemGrpTag(), item.getSizeOfTheFile(), item.getDateAndTime()));
            }
        } catch (JSONException e) {
            CommonlyUsed.logError("setLockedOthers: " + e);
        }
        // This stores under "locked_others" and replaces the previous list.
        writeLocked(context, "others", array);
    }
}
