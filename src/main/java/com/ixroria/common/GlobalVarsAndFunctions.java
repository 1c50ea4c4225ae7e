/*
 * Holds app-wide state and helpers for finding duplicate files. The state covers fixed message
 * strings, file-extension constants per category, and database table and column names. It also
 * covers static fields that screens share: grouped duplicates, items marked for deletion, running
 * byte totals and one-time popup flags. The static methods read file metadata, format byte counts,
 * set up thumbnail loading with a 100 by 100 center crop, and build SQL text that lists rows
 * sharing an MD5 and an extension. Deletion starts in deleteFile, which walks a Storage Access
 * Framework tree when CommonlyUsed.getSDCardPath reports a path and otherwise calls
 * normalFunctionForDeleteFile, which then calls deleteFileFromMediaStore. Every field is static,
 * so values persist across screens for the whole process until a caller resets them, as
 * resetOneTimePopUp does for the popup flags.
 */
package com.ixroria.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.ixroria.R;
import com.ixroria.files.MD5Checksum;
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
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Has no instance fields or instance methods, so every caller reads and writes one shared copy of
 * each field, and a value set on one screen is seen on every other.
 */
public class GlobalVarsAndFunctions {
    /**
     * Log tag for the two deletion helpers. getImageResolution, getOptions and getResizeBitmap log
     * under the literal "TAG" instead.
     */
    private static final String TAG = "RBTAG";
    /**
     * Read once when the class is loaded, so it holds the running device's API level and does not
     * change for the life of the process.
     */
    public final static int CURRENT_OS_VERSION = Build.VERSION.SDK_INT;
    /**
     * Plain API level numbers kept as final ints, so they can be compared directly with
     * CURRENT_OS_VERSION.
     */
    public final static int LOLLIPOP = 21;
    public final static int LOLLIPOP_MR1 = 22;
    public final static int TIRAMISU = 33;

    /**
     * A boxed Boolean that starts as false; code that unboxes it gets false until some caller
     * assigns another value.
     */
    public static Boolean activityActive = false;
    public static String FEEDBACK_TYPE = "text/email";
    public static String FEEDBACK_MAIL_ID = "feedback@samplestudio.example";
    public static String FEEDBACK_TITLE = "Send Feedback:";
    public static String MORE_APP_LINKS = "market://search?q=pub:Sample Studio";
    public static String DUPLICATE_FOUND = "Duplicates Found: ";
    /**
     * The default text already has the "0.00 KB" form that getStringSizeLengthFile returns for a
     * size of 0.
     */
    public static String MARKED = "Marked: 0 (0.00 KB)";
    public static String MARKED_SELECTED = "Marked: ";
    public static String BACK_PRESSED_MESSAGE = "Are you sure want to go back?";
    public static String BACK_PRESSED_ALERT = "Alert";
    public static String STOP_SCANNING_MESSAGE = "Scanning is in progress. Do you want to abort?";
    public static String STOP_SCANNING_ALERT = "Stop Scanning";
    /**
     * Four distinct string keys declared on one line; they are not final, so compare them with
     * equals rather than relying on constant identity.
     */
    public static String DATE_UP = "dateUp", DATE_DOWN = "dateDown", NAME_UP = "nameUp", NAME_DOWN = "nameDown";

    /**
     * Unlike the message strings around them, these two are final, so no class can reassign them
     * at runtime.
     */
    public static final String MORE_APPS = "MORE_APPS";
    public static final String RATE = "RATE";

    // Activities Name String
    public static String PHOTO = "Photo Duplicates: ";
    /**
     * Each of these labels ends in ": " so a count or a size can be appended directly.
     */
    public static String VIDEO = "Video Duplicates: ";
    public static String AUDIO = "Audio Duplicates: ";
    public static String DOCUMENT = "Documents Duplicates: ";
    public static String OTHER = "Other Duplicates: ";
    public static String MEMORY_OCCUPIED = "Memory Occupied: ";
    /**
     * Each not-found message ends with a trailing space, so any text appended after it stays
     * separated.
     */
    public static String DUPLICATES_NOT_FOUND_PHOTO = "No image duplicates found. ";
    public static String DUPLICATES_NOT_FOUND_VIDEO = "No video duplicates found. ";
    public static String DUPLICATES_NOT_FOUND_AUDIO = "No audio duplicates found. ";
    public static String DUPLICATES_NOT_FOUND_DOCUMENT = "No document duplicates found. ";
    public static String DUPLICATES_NOT_FOUND_OTHER = "No other duplicates found. ";
    public static String SPACE_REGAINED = "Space Regained: ";

    // Delete Clean String
    public static String PHOTOS_CLEANED = "Duplicate Photos Cleaned: ";
    /**
     * Each category has a plural and a single-item form; for the other-files pair, both fields
     * hold the same text.
     */
    public static String PHOTOS_CLEANED_SINGLE = "Duplicate Photo Cleaned: ";
    public static String VIDEOS_CLEANED = "Duplicate Videos Cleaned: ";
    public static String VIDEOS_CLEANED_SINGLE = "Duplicate Video Cleaned: ";
    public static String AUDIOS_CLEANED = "Duplicate Audios Cleaned: ";
    public static String AUDIOS_CLEANED_SINGLE = "Duplicate Audio Cleaned: ";
    public static String DOCUMENTS_CLEANED = "Duplicate Documents Cleaned: ";
    public static String DOCUMENTS_CLEANED_SINGLE = "Duplicate Document Cleaned: ";
    public static String OTHERS_CLEANED = "Duplicate Cleaned: ";
    public static String OTHERS_CLEANED_SINGLE = "Duplicate Cleaned: ";

    // Delete Confirmation Alert Strings
    public static String DELETE_ALERT_TITLE = "Confirm Delete";
    /**
     * Plural and single-item confirmation texts per category, matching the pattern that
     * getExceptionsText applies to the lock messages.
     */
    public static String DELETE_ALERT_MESSAGE_PHOTOS = "Are you sure you want to delete selected images?";
    public static String DELETE_ALERT_MESSAGE_VIDEOS = "Are you sure you want to delete selected videos?";
    public static String DELETE_ALERT_MESSAGE_AUDIOS = "Are you sure you want to delete selected audios?";
    public static String DELETE_ALERT_MESSAGE_DOCUMENTS = "Are you sure you want to delete selected documents?";
    public static String DELETE_ALERT_MESSAGE_OTHERS = "Are you sure you want to delete selected files?";
    public static String DELETE_ALERT_MESSAGE_PHOTO_SINGLE = "Are you sure you want to delete selected image?";
    public static String DELETE_ALERT_MESSAGE_VIDEO_SINGLE = "Are you sure you want to delete selected video?";
    public static String DELETE_ALERT_MESSAGE_AUDIO_SINGLE = "Are you sure you want to delete selected audio?";
    public static String DELETE_ALERT_MESSAGE_DOCUMENT_SINGLE = "Are you sure you want to delete selected document?";
    public static String DELETE_ALERT_MESSAGE_OTHER_SINGLE = "Are you sure you want to delete selected file?";

    // Delete Dialog Message Strings
    public static String DELETE_DIALOG_MESSAGE_PHOTOS = "Deleting duplicate images, please wait...";
    /**
     * Progress texts for the deletion dialog, again as plural and single-item pairs for each
     * category.
     */
    public static String DELETE_DIALOG_MESSAGE_VIDEOS = "Deleting duplicate videos, please wait...";
    public static String DELETE_DIALOG_MESSAGE_AUDIOS = "Deleting duplicate audios, please wait...";
    public static String DELETE_DIALOG_MESSAGE_DOCUMENTS = "Deleting duplicate documents, please wait...";
    public static String DELETE_DIALOG_MESSAGE_OTHERS = "Deleting duplicates, please wait...";
    public static String DELETE_DIALOG_MESSAGE_PHOTO_SINGLE = "Deleting duplicate image, please wait...";
    public static String DELETE_DIALOG_MESSAGE_VIDEO_SINGLE = "Deleting duplicate video, please wait...";
    public static String DELETE_DIALOG_MESSAGE_AUDIO_SINGLE = "Deleting duplicate audio, please wait...";
    public static String DELETE_DIALOG_MESSAGE_DOCUMENT_SINGLE = "Deleting duplicate document, please wait...";
    public static String DELETE_DIALOG_MESSAGE_OTHER_SINGLE = "Deleting duplicate, please wait...";

    // Exceptions Strings
    public static String LOCK_DIALOG_MESSAGE_EXCEPTIONS = "Adding exceptions, please wait...";
    /**
     * getExceptionsText chooses among these. It returns the plural text for more than one item and
     * the singular text otherwise, and it does so only for photos, videos and audios.
     */
    public static String LOCK_ALERT_MESSAGE_PHOTOS = "The selected images will be excluded from all future scan. Press OK to exclude.";
    public static String LOCK_ALERT_MESSAGE_PHOTO = "The selected image will be excluded from all future scan. Press OK to exclude.";
    public static String LOCK_ALERT_MESSAGE_VIDEOS = "The selected videos will be excluded from all future scan. Press OK to exclude.";
    public static String LOCK_ALERT_MESSAGE_VIDEO = "The selected video will be excluded from all future scan. Press OK to exclude.";
    public static String LOCK_ALERT_MESSAGE_AUDIOS = "The selected audios will be excluded from all future scan. Press OK to exclude.";
    public static String LOCK_ALERT_MESSAGE_AUDIO = "The selected audio will be excluded from all future scan. Press OK to exclude.";
    public static String LOCK_ALERT_MESSAGE_DOCUMENTS = "The selected documents will be excluded from all future scan. Press OK to exclude.";
    public static String LOCK_ALERT_MESSAGE_DOCUMENT = "The selected document will be excluded from all future scan. Press OK to exclude.";
    public static String LOCK_ALERT_MESSAGE_OTHERS = "The selected files will be excluded from all future scan. Press OK to exclude.";
    public static String LOCK_ALERT_MESSAGE_OTHER = "The selected file will be excluded from all future scan. Press OK to exclude.";

    // Photos Extensions
    public final static String JPG = ".jpg";
    /**
     * Every extension constant keeps its leading dot. AJPG, AJPEG, APNG and ABMP are upper-case
     * spellings of JPG, JPEG, PNG and BMP; they are different strings for equals and switch, but
     * containsExtension treats each as equal to its lower-case form.
     */
    public final static String AJPG = ".JPG";
    public final static String JPEG = ".jpeg";
    public final static String PNG = ".png";
    public final static String BMP = ".bmp";
    public final static String TIFF = ".tiff";
    public final static String TIF = ".tif";
    public final static String PSD = ".psd";
    public final static String PIC = ".pic";
    public final static String GIF = ".gif";
    public final static String CPT = ".cpt";
    public final static String DWG = ".dwg";
    public final static String PCD = ".pcd";
    public final static String WPG = ".wpg";
    public final static String CRW = ".crw";
    public final static String CR2 = ".cr2";
    public final static String RAW = ".raw";
    public final static String SRF = ".srf";
    public final static String DNG = ".dng";
    public final static String KDC = ".kdc";
    public final static String NRW = ".nrw";
    public final static String ORF = ".orf";
    public final static String SR2 = ".sr2";
    public final static String AJPEG = ".JPEG";
    public final static String APNG = ".PNG";
    public final static String ABMP = ".BMP";

    // Videos Extensions
    public final static String MP4 = ".mp4";
    /**
     * GP3 holds ".3gp" because a Java identifier cannot begin with a digit.
     */
    public final static String WMV = ".wmv";
    public final static String XVID = ".xvid";
    public final static String DIVX = ".divx";
    public final static String ASF = ".asf";
    public final static String GP3 = ".3gp";
    public final static String M4V = ".m4v";
    public final static String MOV = ".mov";
    public final static String AVI = ".avi";

    // Audios Extensions
    public final static String AAC = ".aac";
    /**
     * The five audio extensions, in the order that getListOfAudiosExtensions returns them.
     */
    public final static String MP3 = ".mp3";
    public final static String WMA = ".wma";
    public final static String M4A = ".m4a";
    public final static String WAV = ".wav";

    // Documents Extensions
    public final static String DOC = ".doc";
    /**
     * The thirteen document extensions, in the order that getListOfDocumentsExtensions returns
     * them.
     */
    public final static String DOCX = ".docx";
    public final static String TXT = ".txt";
    public final static String PDF = ".pdf";
    public final static String XLS = ".xls";
    public final static String XLSX = ".xlsx";
    public final static String PPT = ".ppt";
    public final static String PPTX = ".pptx";
    public final static String CSV = ".csv";
    public final static String XLT = ".xlt";
    public final static String XLTX = ".xltx";
    public final static String RTF = ".rtf";
    public final static String CHM = ".chm";

    /**
     * Column names of the files table. readDuplicateFiles puts KEY_MD5 and KEY_EXTENSION in its
     * WHERE clause and selects a column written as "path", the same text as KEY_PATH.
     */
    public final static String KEY_PATH = "path";
    public final static String KEY_EXTENSION = "extension";
    public final static String KEY_MD5 = "md5";
    public final static String DATABASE_NAME = "duplicateFilesDb";
    public static final int DATABASE_VERSION = 1;

    /**
     * Created once when the class loads and never replaced here, so their contents carry over
     * between uses unless a caller clears them.
     */
    public static HashMap<String, String> uniqueMd5Value = new HashMap<String, String>();
    public static HashMap<String, String> uniqueOtherExtensionsMap = new HashMap<String, String>();
    public static Set<String> uniqueExtension = new HashSet<String>();

    /**
     * A parallel group with the same types as the three fields above, held in separate objects so
     * that filling one group leaves the other untouched.
     */
    public static HashMap<String, String> notificationUniqueMd5Value = new HashMap<String, String>();
    public static HashMap<String, String> notificationUniqueOtherExtensionsMap = new HashMap<String, String>();
    public static Set<String> notificationUniqueExtension = new HashSet<String>();

    /**
     * Shared per-category extension sets. Unlike the fresh lists that the getListOf methods
     * return, these keep their entries between calls.
     */
    public static Set<String> uniquePhotosExtension = new HashSet<String>();
    public static Set<String> uniqueVideosExtension = new HashSet<String>();
    public static Set<String> uniqueAudiosExtension = new HashSet<String>();
    public static Set<String> uniqueDocumentsExtension = new HashSet<String>();

    /**
     * readDuplicateFiles takes either table name as its tableName argument and inserts it verbatim
     * after "from".
     */
    public final static String TABLE_ALL_FILES_INFO = "allFilesInfoTable";
    public final static String TABLE_ALL_FILES_INFO_NOTIFICATION = "allFilesInfoTableNotification";
    public final static int SCANNING_NOTIFICATION_ID = 0;
    /**
     * Category key strings; being final compile-time constants, they can serve as case labels in a
     * string switch.
     */
    public final static String PHOTOS = "photos";
    public final static String VIDEOS = "videos";
    public final static String AUDIOS = "audios";
    public final static String DOCUMENTS = "documents";
    public final static String OTHERS = "others";
    public static Set<String> uniqueOthersExtensionBeforeDuplicates = new HashSet<String>();
    public static Set<String> uniqueOthersExtensionAfterDuplicates = new HashSet<String>();
    public static int filecount = 0;
    /**
     * One list of duplicate groups per category. They are static, so a list filled during a scan
     * stays visible to every screen until someone clears it.
     */
    public static List<IndividualGroupPhotos> listOfGroupedDuplicatesPhotos = new ArrayList<IndividualGroupPhotos>();
    public static List<IndividualGroupVideos> listOfGroupedDuplicatesVideos = new ArrayList<IndividualGroupVideos>();
    public static List<IndividualGroupAudios> listOfGroupedDuplicatesAudios = new ArrayList<IndividualGroupAudios>();
    public static List<IndividualGroupDocuments> listOfGroupedDuplicatesDocument = new ArrayList<IndividualGroupDocuments>();
    public static List<IndividualGroupOthers> listOfGroupedDuplicatesOthers = new ArrayList<IndividualGroupOthers>();
    /**
     * One String-to-Boolean map per category; a key absent from a map reads back as null from get,
     * not as false.
     */
    public static HashMap<String, Boolean> tempFilterListPhotos = new HashMap<String, Boolean>();
    public static HashMap<String, Boolean> tempFilterListVideos = new HashMap<String, Boolean>();
    public static HashMap<String, Boolean> tempFilterListAudios = new HashMap<String, Boolean>();
    public static HashMap<String, Boolean> tempFilterListDocuments = new HashMap<String, Boolean>();
    public static HashMap<String, Boolean> tempFilterListOthers = new HashMap<String, Boolean>();

    // Files selected for deletion in the grid views
    public static ArrayList<ImageItem> file_to_be_deleted_images = new ArrayList<ImageItem>();
    /**
     * Each category has a main list and a separate _preview list. They are distinct ArrayList
     * objects, so adding an item to one does not add it to the other.
     */
    public static ArrayList<ImageItem> file_to_be_deleted_images_preview = new ArrayList<ImageItem>();

    public static ArrayList<VideoItem> file_to_be_deleted_videos = new ArrayList<VideoItem>();
    public static ArrayList<VideoItem> file_to_be_deleted_videos_preview = new ArrayList<VideoItem>();

    public static ArrayList<AudioItem> file_to_be_deleted_audios = new ArrayList<AudioItem>();
    public static ArrayList<AudioItem> file_to_be_deleted_audios_preview = new ArrayList<AudioItem>();

    public static ArrayList<DocumentItem> file_to_be_deleted_documents = new ArrayList<DocumentItem>();
    public static ArrayList<DocumentItem> file_to_be_deleted_documents_preview = new ArrayList<DocumentItem>();

    public static ArrayList<OtherItem> file_to_be_deleted_others = new ArrayList<OtherItem>();
    public static ArrayList<OtherItem> file_to_be_deleted_others_preview = new ArrayList<OtherItem>();

    /**
     * Duplicate counts are static ints with no initializer, so each starts at 0.
     */
    public static int totalNumberOfDuplicatesPhotos;
    /**
     * Private; other classes reach it only through getTabSelected and setTabSelected.
     */
    private static int tabSelected;
    private static int fileGroup;
    /**
     * Running byte total for photos. addSizeImages and subSizeImages change it, and because the
     * field is public, other classes may also assign it directly.
     */
    public static long size_Of_File_images = 0;

    /**
     * These five boxed Booleans have no initializer, so each starts as null; unboxing one before
     * it is assigned throws NullPointerException.
     */
    public static Boolean IMAGES_ISSCANNING, VIDEOS_ISSCANNING, AUDIOS_ISSCANNING, DOCUMENTS_ISSCANNING, OTHERS_ISSCANNING;
    public static int totalNumberOfDuplicatesVideos;
    public static long size_Of_File_videos = 0;
    public static int totalNumberOfDuplicatesAudios;
    public static long size_Of_File_audios = 0;
    public static int totalNumberOfDuplicatesDocuments;
    public static long size_Of_File_documents = 0;
    public static int totalNumberOfDuplicatesOthers;
    public static long size_Of_File_others = 0;

    /**
     * One-time popup flags. All six start false, and resetOneTimePopUp puts every one back to
     * false.
     */
    public static boolean ONE_TIME_DUPLICATE_INFORMATION_POPUP = false;
    public static boolean ONE_TIME_POPUP_PHOTOS = false;
    public static boolean ONE_TIME_POPUP_VIDEOS = false;
    public static boolean ONE_TIME_POPUP_AUDIOS = false;
    public static boolean ONE_TIME_POPUP_DOCUMENTS = false;
    public static boolean ONE_TIME_POPUP_OTHERS = false;

    /**
     * Both counters start at 0 and are public, so any class can read or change them.
     */
    public static int resetDeleteClickAction = 0;
    public static int resetDeleteClickAction_temp = 0;

    /**
     * Per-type counters that start at 0 when the class loads.
     */
    public static int videoCount = 0;
    public static int audioCount = 0;
    public static int otherCount = 0;
    public static int imageCount = 0;

    /**
     * Two device-state flags, both starting false.
     */
    public static boolean DEVICE_UNLOCK = false;
    public static boolean IS_DEVICE_ACTIVE = false;
    /**
     * Six fixed absolute directory paths, each beginning and ending with a slash.
     */
    public final static String SDCARD_1 = "/ext_card/";
    public final static String SDCARD_2 = "/mnt/sdcard/external_sd/";
    public final static String SDCARD_3 = "/storage/extSdCard/";
    public final static String SDCARD_4 = "/mnt/extSdCard/";
    public final static String SDCARD_5 = "/mnt/external_sd/";
    public final static String SDCARD_6 = "/storage/sdcard1/";

    /**
     * Builds the subject from a literal, so every call returns the same text.
     */
    public static String getFeedbackSubject() {
        String subject = "Sample Studio Dupe Cleaner For Android 1.9.5";
        return subject;
    }

    public static int REQUEST_CODE_OPEN_DOCUMENT_TREE = 432;

    /**
     * Returns 0 until setTabSelected is first called, since a static int defaults to 0.
     */
    public static int getTabSelected() {
        return tabSelected;
    }

    /**
     * Accepts any int without a range check; the value is stored as given.
     */
    public static void setTabSelected(int tab) {
        tabSelected = tab;
    }

    /**
     * Returns the text after the last dot, lower-cased and without the dot. For example,
     * "/a/b.JPG" gives "jpg". A path with no dot comes back whole and lower-cased, so "/a/readme"
     * gives "/a/readme".
     */
    public static String getExtension(String filePath) {
        // The dot is escaped because split takes a regular expression, and an unescaped "." would
        // match every character. split also drops trailing empty strings, so "file." yields
        // ["file"] and the method returns "file".
        String s[] = filePath.split("\\.");
        return s[s.length - 1].toLowerCase();
    }

    /**
     * Creates a new MD5Checksum for each call and returns whatever its fileToMD5 gives for the
     * path.
     */
    public static String getMd5Checksum(String filepath, Context context) {
        MD5Checksum md5Checksum = new MD5Checksum();
        return md5Checksum.fileToMD5(filepath);
    }

    /**
     * Returns the last "/"-separated segment: "/storage/a/b.jpg" gives "b.jpg". A path without a
     * slash comes back unchanged, and because split drops trailing empty strings, "/a/b/" gives
     * "b".
     */
    public static String getFileName(String filepath) {
        String snippets[] = filepath.split("/");
        return snippets[snippets.length - 1];
    }

    public static long getFileSize(String filePath) {
        File f = new File(filePath);
        // File.length returns 0 for a path that does not exist or cannot be read, so a missing
        // file is reported as zero bytes rather than as an error.
        long size = f.length();
        return size;
    }

    /**
     * Uses 1024-based units with exactly two decimals, choosing the largest unit that keeps the
     * value below 1024 of the next unit up.
     */
    public static String getStringSizeLengthFile(long size) {
        float kilobyte = 1024;
        float megabyte = kilobyte * 1024;
        float gigabyte = megabyte * 1024;
        DecimalFormat df = new DecimalFormat("0.00");
        // The long is promoted to float for the comparison and the division. 512 bytes gives "0.50
        // KB", 1536 gives "1.50 KB", and a negative size such as -1024 also lands here and gives
        // "-1.00 KB".
        if (size < megabyte) {
            return df.format(size / kilobyte) + " KB";
        } else if (size < gigabyte) {
            // From 1,048,576 bytes upward the unit is MB; for example, 5,242,880 bytes gives "5.00
            // MB".
            return df.format(size / megabyte) + " MB";
        } else if (size < 1024 * gigabyte) {
            return df.format(size / gigabyte) + " GB";
        }
        // Sizes of 1024 GB, that is 2^40 bytes, or more match no branch and come back as an empty
        // string.
        return "";
    }

    /**
     * Returns "width x height" in pixels, read from the file header without decoding the pixels
     * themselves.
     */
    public static String getImageResolution(String path) {
        Log.d("TAG", "getImageResolution: globalvarsandfunction 1");
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns
        // null, which is why its return value is not kept.
        bmpOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bmpOptions);
        // When the file cannot be decoded, BitmapFactory leaves these fields at -1, so an
        // unreadable image yields "-1 x -1" instead of an exception.
        int height = bmpOptions.outHeight;
        int width = bmpOptions.outWidth;
        Log.d("TAG", "getImageResolution: globalvarsandfunction 2");
        return (width + " x " + height);
    }

    /**
     * Opens the media with a new MediaPlayer and formats its length as minutes and seconds. Every
     * failure comes back as a string that starts with "Error:" rather than as a thrown exception.
     */
    public static String getVideoDuration(Context context, String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(path));
            // prepare is synchronous, so the calling thread waits until the player has read enough
            // of the file to know its duration.
            mediaPlayer.prepare();
            // MediaPlayer.getDuration returns -1 when no duration is available. That value formats
            // as "0 min, 0 sec", because converting -1 ms to minutes or seconds gives 0.
            int millis = mediaPlayer.getDuration();
            mediaPlayer.release();
            // Seconds are what remains after whole minutes: 125,000 ms gives 2 minutes and 125 -
            // 120 = 5 seconds, so "2 min, 5 sec". Hours are not split out, so 3,700,000 ms gives
            // "61 min, 40 sec".
            return String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            );
        } catch (IOException e) {
            // The specific catches come before the general Exception so that their messages name
            // the failure type; other exceptions report their own message.
            e.printStackTrace();
            return "Error: IOException";
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return "Error: IllegalStateException";
        } catch (Exception e) {
            e.printStackTrace();
            return "Error: " + e.getMessage();
        } finally {
            // The finally block runs on every path, including after the returns above, so the
            // player is released whether preparation succeeded or threw.
            mediaPlayer.release();
        }
    }

    /**
     * Returns the modification time in milliseconds since the epoch, or 0 when the file does not
     * exist or cannot be read.
     */
    public static long getDateAndTime(String path) {
        File file = new File(path);
        return file.lastModified();
    }

    /**
     * Returns a drawable resource id fixed at build time, not a loaded image.
     */
    public static int getNotificationIcon() {
        return R.drawable.remodupesiconsilhouette;
    }


    /**
     * Builds the body at call time: a greeting, several blank lines for the user to write in, then
     * the OS release and the device model taken from Build.
     */
    public static String getFeedbackContent() {
        String extraString = "Hi,\n\n\n\n\n\n" +
                "Device Info: \n" +
                "Android OS version: " + Build.VERSION.RELEASE +
                "\nModel Number: " + Build.MODEL;

        return extraString;
    }

    /**
     * Builds a store link from the running app's own package name, so it always points at
     * whichever package executes this code.
     */
    public static String getMarketLink(Context context) {
        return "market://details?id=" + context.getPackageName();
    }

    /**
     * Here is done the maths first logarithm of a number base 10 is taken and
     * converted into integer value and one is added to the result to provide
     * the required digits in the number
     *
     * @param count holds the total number of duplicates found
     * @return result holds the number of digits in the number
     */
    public static int checkNumberOfDigits(int count) {
        int result;
        // Math.max turns counts of 0 or below into 1 before the logarithm. Worked values: 0 gives
        // log10(1) = 0, so 1 digit; 999 gives 2.9996 truncated to 2, so 3 digits; 1000 gives
        // exactly 3, so 4 digits.
        result = (int) (Math.log10(Math.max(count, 1)));
        return result + 1;
    } // end checkNumberOfDigits()

    /**
     * The web form of the store link, built from the same package name as getMarketLink.
     */
    public static String getPlayStoreErrorLink(Context context) {

        return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * Picasso.get returns the library's shared singleton, so every caller gets the same instance
     * and the same cache.
     */
    public static Picasso getImageLoadingInstance() {
        return Picasso.get();
    }

    public static DisplayImageOptions getOptions() {
        Log.d("TAG", "getOptions: globalvarsandfunction 1");
        // Shows a placeholder while loading and a no-preview image for an empty URI or a failure.
        // It caches in memory only, follows EXIF orientation, decodes to ARGB_8888, and resizes
        // each decoded bitmap before caching.
        DisplayImageOptions options =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.rsz_empty_photo)
                        .showImageForEmptyUri(R.drawable.img_no_preview)
                        .showImageOnFail(R.drawable.img_no_preview)
                        .cacheInMemory(true)
                        .cacheOnDisc(false)
                        .considerExifParams(true)
                        .resetViewBeforeLoading(true)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .preProcessor(new BitmapProcessor() {
                            // The loader applies the pre-processor to the decoded bitmap before it
                            // stores the bitmap in the memory cache, so only the 100 by 100 result
                            // is kept there.
                            @Override
                            public Bitmap process(Bitmap originalBitmapProcess) {
                                // Hands each decoded bitmap to getResizeBitmap and returns its
                                // result unchanged.
                                return getResizeBitmap(originalBitmapProcess);
                            }
                        })
                        .build();
        Log.d("TAG", "getOptions: globalvarsandfunction 2");
        return options;
    }

    /**
     * Produces a 100 by 100 center-cropped copy. The source is scaled so that it covers the
     * square, then it is drawn centered so that the overflow on one axis is cut off evenly on both
     * sides.
     */
    private static Bitmap getResizeBitmap(Bitmap originalPathBitMap) {
        Log.d("TAG", "getResizeBitmap: GVAF 1");
        int baseWidth = originalPathBitMap.getWidth();
        int baseHeight = originalPathBitMap.getHeight();
        int width = 100, height = 100;

        // Scale to cover the 100x100 target and center the overflow
        float widthRatio = (float) width / (float) baseWidth;
        float heightRatio = (float) height / (float) baseHeight;
        // Taking the larger ratio guarantees that both scaled sides are at least 100. For a 400 by
        // 200 source, the ratios are 0.25 and 0.5, so the scale is 0.5 and the scaled size is 200
        // by 100.
        float desiredScale = Math.max(widthRatio, heightRatio);
        float currentWidth = desiredScale * baseWidth;
        float currentHeight = desiredScale * baseHeight;
        // Overflow gives a negative margin. In the 400 by 200 case, leftMargin is (100 - 200) / 2
        // = -50 and topMargin is 0, so the target rectangle runs from -50,0 to 150,100 and the
        // middle 100 columns show.
        float leftMargin = ((float) width - currentWidth) / 2F;
        float topMargin = ((float) height - currentHeight) / 2F;
        RectF targetRect = new RectF(leftMargin, topMargin, leftMargin + currentWidth, topMargin + currentHeight);
        Bitmap targetBitmap = null;
        // A source whose getConfig is null gets no copy, and the method returns null to the
        // loader.
        if (originalPathBitMap != null && originalPathBitMap.getConfig() != null) {
            targetBitmap = Bitmap.createBitmap(width, height, originalPathBitMap.getConfig());
            if (targetBitmap != null) {
                Canvas canvas = new Canvas(targetBitmap);
                // A null source rectangle draws the whole bitmap scaled into targetRect, and the
                // canvas clips whatever falls outside the 100 by 100 target.
                canvas.drawBitmap(originalPathBitMap, null, targetRect, null);
            }
        }
        Log.d("TAG", "getResizeBitmap: GVAF 2");
        return targetBitmap;
    }

    public static void configureImageLoader(ImageLoader imageLoader, Activity activity) {
        // Initialises the loader only once. The disc cache is cleared only on that first
        // initialisation, so later calls leave it as it is.
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(activity);
            imageLoader.init(config);
            imageLoader.clearDiscCache();
        }
    }

    /**
     * Adds to the running photo total. These add and sub methods have no bounds check, so
     * subtracting more than was added drives a total below zero.
     */
    public static void addSizeImages(long size) {
        size_Of_File_images += size;
    }

    public static void addSizeVideos(long size) {
        size_Of_File_videos += size;
    }

    public static void addSizeAudios(long size) {
        size_Of_File_audios += size;
    }

    public static void addSizeDocuments(long size) {
        size_Of_File_documents += size;
    }

    public static void addSizeOthers(long size) {
        size_Of_File_others += size;
    }

    /**
     * Subtracts from the running photo total; the other sub methods do the same for their own
     * categories.
     */
    public static void subSizeImages(long size) {
        size_Of_File_images -= size;
    }

    public static void subSizeVideos(long size) {
        size_Of_File_videos -= size;
    }

    public static void subSizeAudios(long size) {
        size_Of_File_audios -= size;
    }

    public static void subSizeDocuments(long size) {
        size_Of_File_documents -= size;
    }

    public static void subSizeOthers(long size) {
        size_Of_File_others -= size;
    }

    /*****************************************************************Files Delete  Code**************************************************************************/
    public static void deleteFile(Activity activity, Context context, String deleteFilePath) {
        // The File object supplies both the path string to split for the tree walk and the
        // argument for every fallback to normalFunctionForDeleteFile.
        File deleteFileObject = new File(deleteFilePath);

        List<Boolean> listOfBoolean = new ArrayList<>();


        // A non-null SD card path sends deletion through the document tree. Otherwise the file is
        // deleted directly through File.
        if (CommonlyUsed.getSDCardPath(context) != null) {
            try {
                // Builds the root of the document tree from the URI kept in shared preferences;
                // this root's name is compared with each segment of the path below.
                DocumentFile documentFile = DocumentFile.fromTreeUri(activity,
                        Uri.parse(DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(context)));

                // Splitting "/storage/X/DCIM/a.jpg" on "/" yields "", "storage", "X", "DCIM" and
                // "a.jpg"; the leading slash produces the empty first segment.
                String fileStringDir[] = deleteFileObject.getPath().split("\\/");

                for (int j = 0; j < fileStringDir.length; j++) {
                    // For each segment, records whether it equals the current document's name; the
                    // list is used only for the contains(true) check after the loop.
                    listOfBoolean.add(fileStringDir[j].equals(documentFile.getName()));
                    if (fileStringDir[j].equals(documentFile.getName())) {
                        // The walk always starts at segment index 3, whichever segment matched. In
                        // the example path, it looks up "DCIM" and then "a.jpg".
                        for (int i = 3; i < fileStringDir.length; i++) {
                            if (documentFile != null) {
                                // findFile returns null when no child has that name. The remaining
                                // steps are then skipped by the null check, and nothing is deleted
                                // by this branch.
                                documentFile = documentFile.findFile(fileStringDir[i]);
                            }
                        }
                        if (documentFile != null) {
                            Log.i(TAG, "Path : " + deleteFilePath);
                            // Deletes the document that the walk reached, which for a complete
                            // walk is the file named by the last path segment.
                            documentFile.delete();
                        }
                    }
                }
                // Paths whose segments never matched the tree root fall back to a plain File
                // delete, and so does a tree walk that throws (no granted tree, a missing child).
                if (!listOfBoolean.contains(true)) {
                    normalFunctionForDeleteFile(context, deleteFileObject);
                }
            } catch (Exception e) {
                normalFunctionForDeleteFile(context, deleteFileObject);
            }
        } else {
            normalFunctionForDeleteFile(context, deleteFileObject);
        }
    }

    /**
     * Reads the stream to its end in chunks of up to 1024 bytes and returns all bytes in one
     * array. The whole content is held in memory, and the stream is left open for the caller to
     * close.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        // read returns -1 only at end of stream; each other call may return fewer bytes than the
        // buffer holds, and only len bytes are copied.
        while ((len = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
        return output.toByteArray();
    }

    /**
     * Rebuilds the File from the absolute path, so a relative path resolves against the process's
     * working directory. A path that does not exist is left alone, and its MediaStore entry is not
     * touched.
     */
    private static void normalFunctionForDeleteFile(Context context, File deleteFileObject) {
        String absolutePath = deleteFileObject.getAbsolutePath();
        File file = new File(absolutePath);
        if (file.exists()) {
            // The MediaStore row is removed whether File.delete returns true or false.
            if (file.delete()) {
                GlobalVarsAndFunctions.deleteFileFromMediaStore(context.getContentResolver(), file);
            } else {
                GlobalVarsAndFunctions.deleteFileFromMediaStore(context.getContentResolver(), file);
            }
        }
    }

    /**
     * Removes the media index row whose data column equals the file's path. Directories are
     * skipped entirely, and errors are printed rather than thrown, so the caller sees no failure.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        if (!file.isDirectory()) {
            String canonicalPath;
            try {
                // The canonical path resolves "." and ".." segments and symbolic links; for
                // example, "/a/./b/../c.jpg" becomes "/a/c.jpg".
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                canonicalPath = file.getAbsolutePath();
            }
            try {
                int result;
                // The "external" files URI covers rows of every media type on the external volume,
                // so one delete call works for any category.
                final Uri uri = MediaStore.Files.getContentUri("external");

                Log.i(TAG, "Path: " + canonicalPath);

                // The path is passed as a bound selection argument, not spliced into the SQL, and
                // the call returns the number of rows removed.
                result = contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{canonicalPath});
                // When the canonical path matched no rows, the absolute path is tried as well, but
                // only if it differs; identical text would just repeat the same query.
                if (result == 0) {
                    final String absolutePath = file.getAbsolutePath();
                    if (!absolutePath.equals(canonicalPath)) {
                        contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{absolutePath});
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /*****************************************************************Files Delete  Code**************************************************************************/
    // this will display exception text which is being from Global Variable
    public static String getExceptionsText(int noofselected, int type) {
        // Type codes are 0 for photos, 1 for videos and 2 for audios, and any other type returns
        // null. A count of 1 or less, including 0 and negatives, gives the singular text: (3, 1)
        // returns the plural video message and (0, 0) the singular photo one.
        if (type == 0) {
            if (noofselected > 1) {
                return LOCK_ALERT_MESSAGE_PHOTOS;
            } else if (noofselected <= 1) {
                return LOCK_ALERT_MESSAGE_PHOTO;
            }
        } else if (type == 1) {
            if (noofselected > 1) {
                return LOCK_ALERT_MESSAGE_VIDEOS;
            } else if (noofselected <= 1) {
                return LOCK_ALERT_MESSAGE_VIDEO;
            }
        } else if (type == 2) {
            if (noofselected > 1) {
                return LOCK_ALERT_MESSAGE_AUDIOS;
            } else if (noofselected <= 1) {
                return LOCK_ALERT_MESSAGE_AUDIO;
            }
        }
        return null;
    }

    /**
     * Returns a new list of 23 entries on each call, so callers may change it freely. It includes
     * ".JPG" but not the ".JPEG", ".PNG" or ".BMP" constants.
     */
    public static ArrayList<String> getListOfPhotosExtensions() {
        ArrayList<String> photosFormatList = new ArrayList<>();
        photosFormatList.add(JPG);
        photosFormatList.add(AJPG);
        photosFormatList.add(JPEG);
        photosFormatList.add(PNG);
        photosFormatList.add(BMP);
        photosFormatList.add(TIFF);
        photosFormatList.add(TIF);
        photosFormatList.add(PSD);
        photosFormatList.add(PIC);
        photosFormatList.add(GIF);
        photosFormatList.add(CPT);
        photosFormatList.add(DWG);
        photosFormatList.add(PCD);
        photosFormatList.add(WPG);
        photosFormatList.add(CRW);
        photosFormatList.add(CR2);
        photosFormatList.add(RAW);
        photosFormatList.add(SRF);
        photosFormatList.add(DNG);
        photosFormatList.add(KDC);
        photosFormatList.add(NRW);
        photosFormatList.add(ORF);
        photosFormatList.add(SR2);

        return photosFormatList;
    }


    /**
     * Returns a new list of the nine video extensions on each call.
     */
    public static ArrayList<String> getListOfVideosExtensions() {
        ArrayList<String> videosFormatList = new ArrayList<>();
        videosFormatList.add(MP4);
        videosFormatList.add(WMV);
        videosFormatList.add(XVID);
        videosFormatList.add(DIVX);
        videosFormatList.add(ASF);
        videosFormatList.add(GP3);
        videosFormatList.add(M4V);
        videosFormatList.add(MOV);
        videosFormatList.add(AVI);
        return videosFormatList;
    }

    /**
     * Returns a new list of the five audio extensions on each call.
     */
    public static ArrayList<String> getListOfAudiosExtensions() {
        ArrayList<String> audiosFormatList = new ArrayList<>();
        audiosFormatList.add(AAC);
        audiosFormatList.add(MP3);
        audiosFormatList.add(WMA);
        audiosFormatList.add(M4A);
        audiosFormatList.add(WAV);
        return audiosFormatList;
    }

    /**
     * Returns a new list of the thirteen document extensions on each call.
     */
    public static ArrayList<String> getListOfDocumentsExtensions() {
        ArrayList<String> documentsFormatList = new ArrayList<>();
        documentsFormatList.add(DOC);
        documentsFormatList.add(DOCX);
        documentsFormatList.add(TXT);
        documentsFormatList.add(PDF);
        documentsFormatList.add(XLS);
        documentsFormatList.add(XLSX);
        documentsFormatList.add(PPT);
        documentsFormatList.add(PPTX);
        documentsFormatList.add(CSV);
        documentsFormatList.add(XLT);
        documentsFormatList.add(XLTX);
        documentsFormatList.add(RTF);
        documentsFormatList.add(CHM);
        return documentsFormatList;
    }

    /**
     * Scans the set linearly and ignores case, so ".JPG" is found in a set holding ".jpg". An
     * empty set gives false, and so does a null fileExtension, because equalsIgnoreCase(null) is
     * false.
     */
    public static boolean containsExtension(Set<String> uniqueExtensionList, String fileExtension) {
        boolean isFound = false;
        for (String extension : uniqueExtensionList) {
            if (extension.equalsIgnoreCase(fileExtension)) {
                isFound = true;
                break;
            }
        }
        return isFound;
    }

    /**
     * Builds the query that lists the path and extension of every row in table tableName with the
     * given MD5 and extension. tableName is a table name such as TABLE_ALL_FILES_INFO or
     * TABLE_ALL_FILES_INFO_NOTIFICATION. An extension that matches no case returns null.
     */
    public static String readDuplicateFiles(String md5, String extension, String tableName) {
        // Lower-cases the extension before the switch, so ".JPG" and ".jpg" both select the JPG
        // case. An input without the dot, such as "jpg", matches no case. A null extension throws
        // NullPointerException at toLowerCase.
        String queryExtension = null;
        switch (extension.toLowerCase()) {
            case GIF:
                // Every case builds the same shape. For md5 "abc" and TABLE_ALL_FILES_INFO, this
                // gives: select path,extension from allFilesInfoTable where md5 = 'abc' and
                // extension = '.gif'. The md5 and the extension both sit inside single quotes.
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.gif'";
                break;
            case JPG:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.jpg'";
                break;
            case AJPG:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.JPG'";
                break;
            case PNG:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.png'";
                break;
            case BMP:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.bmp'";
                break;
            case TIFF:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.tiff'";
                break;
            case TIF:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.tif'";
                break;
            case PSD:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.psd'";
                break;
            case PIC:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.pic'";
                break;
            case CPT:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.cpt'";
                break;
            case DWG:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.dwg'";
                break;
            case PCD:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.pcd'";
                break;
            case CRW:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.crw'";
                break;
            case CR2:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.cr2'";
                break;
            case RAW:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.raw'";
                break;
            case SRF:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.srf'";
                break;
            case DNG:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.dng'";
                break;
            case KDC:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.kdc'";
                break;
            case NRW:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.NRW'";
                break;
            case ORF:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.orf'";
                break;
            case SR2:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.sr2'";
                break;
            case WPG:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.wpg'";
                break;
            case AJPEG:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.JPEG'";
                break;
            case JPEG:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.jpeg'";
                break;
            case APNG:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.PNG'";
                break;
            case ABMP:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.BMP'";
                break;
            // The video cases follow; each compares the extension column with the lower-case form
            // of its constant.
            case AVI:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.avi'";
                break;
            case DIVX:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.divx'";
                break;
            case M4V:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.m4v'";
                break;
            case WMV:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.wmv'";
                break;
            case XVID:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.xvid'";
                break;
            case MP4:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.mp4'";
                break;
            case ASF:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.asf'";
                break;
            case MOV:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.mov'";
                break;
            case GP3:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.3gp'";
                break;
            // The audio cases follow, built the same way as the photo and video cases.
            case AAC:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.aac'";
                break;
            case MP3:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.mp3'";
                break;
            case WMA:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.wma'";
                break;
            case M4A:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.m4a'";
                break;
            case WAV:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.wav'";
                break;
            // The document cases follow; after the last one, control falls to the single return
            // with whichever query was built.
            case PDF:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.pdf'";
                break;
            case DOC:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.doc'";
                break;
            case DOCX:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.docx'";
                break;
            case TXT:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.txt'";
                break;
            case XLS:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.xls'";
                break;
            case XLSX:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.xlsx'";
                break;
            case PPT:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.ppt'";
                break;
            case PPTX:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.pptx'";
                break;
            case CSV:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.csv'";
                break;
            case XLT:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.xlt'";
                break;
            case XLTX:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.xltx'";
                break;
            case RTF:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.rtf'";
                break;
            case CHM:
                queryExtension = "select path,extension from " + tableName + " where " + KEY_MD5 + " = '" + md5 + "' and " + KEY_EXTENSION + " = '.chm'";
                break;
        }
        return queryExtension;
    } // end readDuplicateFiles()

    /**
     * Sets all six one-time popup flags back to false; the boolean fields are assigned directly,
     * with no other state touched.
     */
    public static void resetOneTimePopUp() {
        GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP = false;
        GlobalVarsAndFunctions.ONE_TIME_POPUP_PHOTOS = false;
        GlobalVarsAndFunctions.ONE_TIME_POPUP_VIDEOS = false;
        GlobalVarsAndFunctions.ONE_TIME_POPUP_AUDIOS = false;
        GlobalVarsAndFunctions.ONE_TIME_POPUP_DOCUMENTS = false;
        GlobalVarsAndFunctions.ONE_TIME_POPUP_OTHERS = false;
    }
} // end GlobalVarsAndFunctions
