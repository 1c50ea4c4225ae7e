/*
 * Shows the groups of duplicate files that are not photos, videos, audio or documents, and lets
 * the user mark, lock, delete, sort and filter them. On the first visit after a scan, the grouped
 * scan results are sorted into groupOfDupes and tempGroupOfDupes by the saved sort order. On later
 * visits groupOfDupes is narrowed from tempGroupOfDupes by filterListOthers. Either setCheckBox or
 * reassignWithDefaultSelection then rebuilds the shared deletion list and size total, and the
 * adapter is created from the result. The delete and lock buttons hand that shared list to PopUp
 * or DeleteDuplicateFile, and these classes and the adapter report back through the
 * OtherMarkedListener callbacks. Many fields are static, so they hold whatever the most recently
 * created instance assigned.
 */
package com.ixroria.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.adapters.IndividualOtherAdapter;
import com.ixroria.backgorundtask.DeleteDuplicateFile;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.OtherMarkedListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupOthers;
import com.ixroria.model.OtherItem;
import com.ixroria.model.VideoItem;
import com.ixroria.utility.PopUp;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the "others" tab. It also implements the listener the adapter and popups call to
 * refresh the marked count, the duplicate count and the files-cleaned counter.
 */
public class DuplicateOthers extends Fragment implements OtherMarkedListener {
    /**
     * The loader and display options come from the shared globals and are passed unchanged to
     * every IndividualOtherAdapter and to the sort popup.
     */
    private Picasso imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();
    Activity othersActivity;
    /**
     * groupOfDupes is the list actually shown, after filtering. Its duplicate count is what
     * updateOtherPageDetails reports.
     */
    public static List<IndividualGroupOthers> groupOfDupes;
    /**
     * tempGroupOfDupes keeps the full sorted list, so applyFilterIntDuplicates can narrow from it
     * again whenever the filter changes.
     */
    public static List<IndividualGroupOthers> tempGroupOfDupes;
    /**
     * Built inside doInBackground and read in onPostExecute. The UI thread reads it only after the
     * background step has assigned it.
     */
    List<IndividualGroupOthers> adapterList;
    /**
     * Static so that the listener callbacks can look up the marked and dupes-found text views from
     * a Runnable posted to the UI thread.
     */
    public static View view;
    LinearLayoutManager mLayoutManager;
    /**
     * Holds the application context rather than the activity. The static deleteOthers method uses
     * it to reach the ContentResolver.
     */
    static Context othersContext;
    public static RecyclerView recyclerViewForIndividualGrp;
    /**
     * Keys are the extensions chosen on the filter page. Only the key set and its size are read
     * here; the Boolean values are never consulted. It is cleared on rescan so the next scan
     * starts unfiltered.
     */
    public static HashMap<String, Boolean> filterListOthers = new HashMap<String, Boolean>();

    /**
     * index and top store the first visible row and its pixel offset, which onPause saves and
     * onResume restores. A value of -1 means no position has been saved yet. Being static, they
     * carry over to a newly created instance.
     */
    public static int index = -1;
    public static int top = -1;
    private ImageView deleteDuplicate;
    private FrameLayout deleteExceptionFrameLayout;
    private ImageView lockSelected;
    private LinearLayout llNoDuplicatesFoundLayout;
    private TextView tvNoDuplicateMessage;

    /**
     * Overlay hint layouts. The activity's overlay is shared with the other tabs, while
     * llOtherOverlayLayout belongs to this fragment's own layout.
     */
    public static LinearLayout llOverlayLayout, llOtherOverlayLayout;
    /**
     * Request code for a delete-permission result. When onActivityResult sees it with RESULT_OK,
     * it starts the background deletion.
     */
    private static final int REQUEST_PERM_DELETE = 4649;
    private static final String TAG = "RBTAG";
    IndividualOtherAdapter individualOtherAdapter;

    public DuplicateOthers() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, Bundle savedInstanceState) {
        // The order of these steps matters. initUi needs the inflated view and othersActivity,
        // initializeProperties needs the recycler view found by initUi, and the background load
        // ends by setting an adapter on that recycler view.
        view = inflater.inflate(R.layout.fragments_others, viewGroup, false);
        othersActivity = getActivity();
        // othersContext is static and reassigned each time the view is created.
        othersContext = othersActivity.getApplicationContext();
        initUi();
        initializeProperties();
        initiateDataInPage();
        return view;
    }

    private void initUi() {
        llNoDuplicatesFoundLayout = view.findViewById(R.id.ll_no_duplicate);
        recyclerViewForIndividualGrp = view.findViewById(R.id.recycler_view_others);
        deleteExceptionFrameLayout = view.findViewById(R.id.delete_exception_frame_layout);
        deleteDuplicate = view.findViewById(R.id.delete);
        tvNoDuplicateMessage = view.findViewById(R.id.tv_empty_message);
        lockSelected = view.findViewById(R.id.lock);
        // Both buttons act on the shared selection list
        // GlobalVarsAndFunctions.file_to_be_deleted_others. Each shows a toast instead when that
        // list is empty.
        deleteDuplicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDuplicate();
            }
        });

        lockSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lockSelected();
            }
        });


        llOtherOverlayLayout = view.findViewById(R.id.ll_others_overlay_screen);
        // Looked up from the activity rather than from this fragment's view, because the
        // full-screen overlay belongs to the host activity.
        llOverlayLayout = othersActivity.findViewById(R.id.ll_overlay_screen);

        // Tapping the shared overlay counts one more showing, records that the overlay has been
        // seen, and hides the overlays of the image tab, the document tab, this tab and the
        // activity together.
        DisplayDuplicateMediaActivity.llOverlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = DuplicateFileRemoverSharedPreferences.getOverlayScreenCount(othersContext);
                DuplicateFileRemoverSharedPreferences.setOverlayScreenCount(othersContext, count + 1);
                // commit() writes the preference synchronously, so the flag is stored before the
                // overlays are hidden.
                DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(othersContext).edit().putBoolean("is_overlay_screen_shown", true).commit();
                DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                llOtherOverlayLayout.setVisibility(View.GONE);
                llOverlayLayout.setVisibility(View.GONE);
            }
        });
    }


    private void initializeProperties() {
        // Kept in a field because onPause and onResume use it to save and restore the scroll
        // position.
        mLayoutManager = new LinearLayoutManager(othersContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
    }


    // Initiate Data in Page
    private void initiateDataInPage() {
        try {
            // doInBackground only chooses lists and rebuilds the selection, while every view
            // change happens in onPostExecute on the UI thread. Any exception thrown while
            // starting the task is swallowed.
            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    // The after-scan flag is cleared immediately, so only the first visit after a
                    // scan sorts from the raw scan results. Each sort runs twice so that the shown
                    // list and the unfiltered list both start in the saved order. If the saved
                    // value matches none of the four constants, both lists keep whatever they held
                    // before.
                    if (DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterOtherPageFirstTimeAfterScan(othersContext)) {
                        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterOtherPageFirstTimeAfterScan(othersContext, false);
                        if (DuplicateFileRemoverSharedPreferences.getSortBy(othersContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                            groupOfDupes = PopUp.sortByOthersDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
                            tempGroupOfDupes = PopUp.sortByOthersDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(othersContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                            groupOfDupes = PopUp.sortByOthersDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
                            tempGroupOfDupes = PopUp.sortByOthersDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(othersContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                            groupOfDupes = PopUp.sortByOthersNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
                            tempGroupOfDupes = PopUp.sortByOthersNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(othersContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                            groupOfDupes = PopUp.sortByOthersNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
                            tempGroupOfDupes = PopUp.sortByOthersNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
                        }
                        // After a fresh scan, every file except the first of each group starts out
                        // marked for deletion.
                        adapterList = setCheckBox(true);
                    } else {
                        // Filtering runs before any selection is rebuilt, because both selection
                        // methods walk groupOfDupes.
                        applyFilterIntDuplicates();

                        // This will executed when you filter from other filter page
                        if (DuplicateFileRemoverSharedPreferences.isInitiateOtherPageAfterApplyFilter(othersContext)) {
                            DuplicateFileRemoverSharedPreferences.setInitiateOtherPageAfterApplyFilter(othersContext, false);
                            adapterList = setCheckBox(true);
                        } else {
                            adapterList = reassignWithDefaultSelection();
                            // This call posts its work with runOnUiThread, so it can be made from
                            // the background thread.
                            updateMarkedOthers();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // An empty list hides every overlay and shows the empty message. The image and
                    // document overlays are null-checked because those tabs may not have created
                    // their views yet.
                    if (adapterList.size() != 0) {
                        recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                        llNoDuplicatesFoundLayout.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.VISIBLE);
                        individualOtherAdapter = new IndividualOtherAdapter(othersContext, othersActivity, DuplicateOthers.this, adapterList, imageLoader, options);
                        // Recounts duplicates from groupOfDupes and refreshes the dupes-found
                        // label before the adapter is attached.
                        updateOtherPageDetails(null, null, 0, null);
                        recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
                        individualOtherAdapter.notifyDataSetChanged();

                    } else {
                        llOverlayLayout.setVisibility(View.GONE);
                        llOtherOverlayLayout.setVisibility(View.GONE);
                        if (DuplicateDocuments.llDocumentOverlayLayout != null) {
                            DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                        }
                        if (DuplicateImages.llImageOverlayLayout != null) {
                            DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                        }
                        recyclerViewForIndividualGrp.setVisibility(View.GONE);
                        llNoDuplicatesFoundLayout.setVisibility(View.VISIBLE);
                        deleteExceptionFrameLayout.setVisibility(View.GONE);
                        tvNoDuplicateMessage.setText(R.string.No_other_duplicates_found);
                    }
                }
            }.execute("");
        } catch (Exception e) {
        }
    }

    /**
     * An empty filter, or one holding as many extensions as the scan found, means no filtering,
     * and the full list is shown. Otherwise the outer loop runs over the filter keys, so the
     * result is grouped by key in HashMap order rather than in tempGroupOfDupes order. For
     * example, groups pdf, zip, pdf with filter {pdf} out of three known extensions give the two
     * pdf groups.
     */
    private void applyFilterIntDuplicates() {


            if (filterListOthers.size() != GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates.size()) {
                if (filterListOthers.size() > 0) {
                    List<IndividualGroupOthers> temp = new ArrayList<>();
                    for (Map.Entry<String, Boolean> entry : filterListOthers.entrySet()) {
                        String key = entry.getKey();
                        for (int i = 0; i < tempGroupOfDupes.size(); i++) {
                            IndividualGroupOthers individualGroupOthers = tempGroupOfDupes.get(i);
                            // The extension match ignores case, so a key of "PDF" selects groups
                            // whose extension is "pdf".
                            if (individualGroupOthers.getGroupExtension().equalsIgnoreCase(key)) {
                                temp.add(individualGroupOthers);
                            }
                        }
                    }
                    groupOfDupes = temp;
                } else {
                    groupOfDupes = tempGroupOfDupes;
                }
            } else {
                groupOfDupes = tempGroupOfDupes;
            }


    }

    // Deletion
    private void deleteDuplicate() {
        // Logs the group tag, position and path of every file about to be deleted, as a trace of
        // the current selection.
        Log.i(TAG, "Others Selected List");
        Log.i(TAG, "");
        for (OtherItem otherItem : GlobalVarsAndFunctions.file_to_be_deleted_others) {
            Log.i(TAG, "Set :" + otherItem.getOtherItemGrpTag() + " position = " + otherItem.getPosition() + " path = " + otherItem.getOther());
        }
        Log.i(TAG, "");
        Log.i(TAG, "Others Deleted List");

        if (GlobalVarsAndFunctions.file_to_be_deleted_others.size() > 0) {

            // On Android 11 (API 30) or newer, the confirmation dialog is shown straight away. On
            // older versions, when an SD card path exists, a saved Storage Access Framework tree
            // URI is needed first; if none is saved, the user is asked to grant one. Without an SD
            // card, the dialog is shown directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                showDeleteDialog();
            } else {
                if (CommonlyUsed.getSDCardPath(othersContext) != null) {

                    if (DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(othersContext) != null) {
                        showDeleteDialog();
                    } else {
                        grantPermissionWithAlertDialog();
                    }
                } else {
                    showDeleteDialog();
                }
            }
        } else {
            CommonlyUsed.showToastMsg(othersContext, getString(R.string.Please_select_at_least_one_others));
        }
    }
    /**
     * On Android 11 or newer, each selected path is deleted with File.delete. The result is
     * logged, and paths that no longer exist are logged and skipped. Below that, each path's media
     * store row is looked up and deleted through the content resolver.
     */
    public static void deleteOthers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_others.size(); i++) {
                File file = new File(GlobalVarsAndFunctions.file_to_be_deleted_others.get(i).getOther());
                if(file.exists()){
                    if (file.delete()) {
                        Log.d("Deleted", String.valueOf(file));
                    } else {
                        Log.d("Not Deleted", String.valueOf(file));
                    }
                }else{
                    Log.d("file does not exists", String.valueOf(file));
                }

            }
        }else{
            List<Uri> mediaToDelete = new ArrayList<>();
            for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_others.size(); i++) {
                File file = new File(GlobalVarsAndFunctions.file_to_be_deleted_others.get(i).getOther());
                // Each path is looked up on its own inside a try, so a failed query for one file
                // does not stop the loop for the rest.
                try{
                    String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
                    // Finds the MediaStore row whose DATA column equals the file's absolute path.
                    // The row's _ID is then appended to the external Files content URI to form
                    // that file's content URI.
                    String selection = MediaStore.Files.FileColumns.DATA + " = ?";
                    String[] selectionArgs = new String[]{file.getAbsolutePath()};
                    Uri queryUri = MediaStore.Files.getContentUri("external");
                    ContentResolver contentResolver = othersContext.getContentResolver();
                    Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                    // Only the first matching row is used. A path with no MediaStore row adds
                    // nothing.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                        Uri deleteUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
                        mediaToDelete.add(deleteUri);
                    }
                    cursor.close();
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }
            // Below Android 11 the media store deletes each row and its file without asking.
            for (Uri uri : mediaToDelete) {
                othersContext.getContentResolver().delete(uri, null, null);
            }
        }

    }


    // This method will help you select the storage access framework permission for external storage
    private void grantPermissionWithAlertDialog() {
        // The dialog cannot be dismissed by tapping outside, so the user must choose. The positive
        // button opens the system folder picker, and its result arrives in onActivityResult under
        // REQUEST_CODE_OPEN_DOCUMENT_TREE.
        AlertDialog.Builder builder = new AlertDialog.Builder(othersActivity);
        LayoutInflater inflater = othersActivity.getLayoutInflater();
        View dialogueView = inflater.inflate(R.layout.dialog_saf_permission, null);
        builder.setView(dialogueView);
        builder.setCancelable(false);
        builder.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons are styled only after show(), because AlertDialog creates them when it is
        // shown and getButton returns null before that.
        Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setTextColor(ContextCompat.getColor(othersActivity.getBaseContext(), R.color.colorPrimaryDark));
        btnPositive.setAllCaps(false);
        Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setAllCaps(false);
    }

    // Using startActivityForResult this method will help you select the storage access framework permission for external storage
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen tree's name is checked by isSelectedStorageAccessFrameWorkPathIsProper. If
        // accepted, the URI string is saved and the delete dialog follows. If not, a toast is
        // shown and the picker reopens. This repeats until a suitable folder is picked or the
        // picker is cancelled, which gives a non-OK result that is ignored.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            DocumentFile info = DocumentFile.fromTreeUri(othersActivity, uri);
            String selected_path_name = info.getName();
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(othersContext, selected_path_name)) {
                CommonlyUsed.keepTreeGrant(othersContext, data);
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(othersContext, String.valueOf(data.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(othersContext, R.string.Please_select_parent_external_storage_dir, Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }

        if (requestCode == REQUEST_PERM_DELETE) {
            if (resultCode == Activity.RESULT_OK) {
                // Starts the background deletion with only the "others" arguments filled in: the
                // selection, its size total and the grouped scan results. All the slots for other
                // file types are null.
                new DeleteDuplicateFile(othersContext, othersActivity, null, null, null, null, DuplicateOthers.this, "", null, null, null, null, GlobalVarsAndFunctions.file_to_be_deleted_others, GlobalVarsAndFunctions.size_Of_File_others, null, null, null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers).execute();
            }
        }
    }

    private void showDeleteDialog() {
        // One selected file gets the singular wording and more get the plural wording. Both
        // branches pass the same data and listener.
        if (GlobalVarsAndFunctions.file_to_be_deleted_others.size() == 1) {
            PopUp popUp = new PopUp(othersContext, othersActivity);
            popUp.deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_OTHER_SINGLE, GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_OTHER_SINGLE, null, null, null, null, GlobalVarsAndFunctions.file_to_be_deleted_others, GlobalVarsAndFunctions.size_Of_File_others, null, null, null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers, null, null, null, null, DuplicateOthers.this);
        } else {
            PopUp popUp = new PopUp(othersContext, othersActivity);
            popUp.deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_OTHERS, GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_OTHERS, null, null, null, null, GlobalVarsAndFunctions.file_to_be_deleted_others, GlobalVarsAndFunctions.size_Of_File_others, null, null, null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers, null, null, null, null, DuplicateOthers.this);
        }
    }


    // Total Number of Selected are locked

    private void lockSelected() {

        if (GlobalVarsAndFunctions.file_to_be_deleted_others.size() > 0) {
            // When the first-time-lock preference is false, the selection is appended to the
            // stored locked list. When it is true, the stored list is replaced by a copy of the
            // current selection. In both cases the popup then shows the selection with a singular
            // or plural message.
            if (!DuplicateFileRemoverSharedPreferences.getFirstTimeLockOthers(othersContext)) {
                setLockOthers();
            } else {
                ArrayList<OtherItem> lockedOthers = new ArrayList<OtherItem>();
                for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_others.size(); i++) {
                    lockedOthers.add(GlobalVarsAndFunctions.file_to_be_deleted_others.get(i));
                }
                DuplicateFileRemoverSharedPreferences.setLockedOthers(othersContext, lockedOthers);

            }
            PopUp popUp = new PopUp(othersContext, othersActivity);
            popUp.showExceptionPopUpOthers(
                    getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_others.size()),
                    GlobalVarsAndFunctions.LOCK_DIALOG_MESSAGE_EXCEPTIONS,
                    GlobalVarsAndFunctions.file_to_be_deleted_others,
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers,
                    DuplicateOthers.this
            );
        } else {
            CommonlyUsed.showToastMsg(othersContext, getString(R.string.Please_select_at_least_one_others));
        }

    }

    /**
     * Reads the stored locked list, appends every selected item and writes the result back. Items
     * already in the stored list are appended again, since nothing here removes repeats.
     */
    private void setLockOthers() {
        ArrayList<OtherItem> lockedOthers = DuplicateFileRemoverSharedPreferences.getLockedOthers(othersContext);
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_others.size(); i++) {
            lockedOthers.add(GlobalVarsAndFunctions.file_to_be_deleted_others.get(i));
        }
        DuplicateFileRemoverSharedPreferences.setLockedOthers(othersContext, lockedOthers);
    }

    /**
     * More than one selected item gives the plural message, and any count of one or less,
     * including zero, gives the singular one. Since the two branches cover every int, the result
     * is never null. For example, 3 gives LOCK_ALERT_MESSAGE_OTHERS and 1 gives
     * LOCK_ALERT_MESSAGE_OTHER.
     */
    public static String getExceptionsText(int sizeOfExceptions) {
        String exceptionText = null;
        if (sizeOfExceptions > 1) {
            exceptionText = GlobalVarsAndFunctions.LOCK_ALERT_MESSAGE_OTHERS;
        } else if (sizeOfExceptions <= 1) {
            exceptionText = GlobalVarsAndFunctions.LOCK_ALERT_MESSAGE_OTHER;
        }
        return exceptionText;
    }


    /* Reassigning the selection with each group's own checkbox state */

    private List<IndividualGroupOthers> reassignWithDefaultSelection() {
        // Clears the shared selection and size total, then rebuilds them from each group's saved
        // checkbox. The first file of a group is never marked, and the rest follow the group's
        // flag. For example, a checked group of three files adds its second and third files, while
        // an unchecked group adds none.
        List<IndividualGroupOthers> adapterList = new ArrayList<IndividualGroupOthers>();

        //Clear all the selections
        GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
        GlobalVarsAndFunctions.size_Of_File_others = 0;
        if (groupOfDupes != null) {
            //moving all the checkbox items to delete_list if they have been selected
            for (int i = 0; i < groupOfDupes.size(); i++) {

                IndividualGroupOthers individualGroupOthers = groupOfDupes.get(i);
                individualGroupOthers.setCheckBox(individualGroupOthers.isCheckBox());

                List<OtherItem> otherItems = new ArrayList<OtherItem>();

                for (int j = 0; j < individualGroupOthers.getIndividualGrpOfDupes().size(); j++) {

                    OtherItem otherItem = individualGroupOthers.getIndividualGrpOfDupes().get(j);

                    if (j == 0) {
                        otherItem.setOtherCheckBox(false);
                        otherItems.add(otherItem);
                    } else {
                        if (individualGroupOthers.isCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_others.add(otherItem);
                            GlobalVarsAndFunctions.addSizeOthers(otherItem.getSizeOfTheFile());
                            // A UI refresh is posted for every non-first file. The extra call
                            // after the loop still refreshes the label when groupOfDupes is null
                            // or empty.
                            updateMarkedOthers();
                        } else {
                            updateMarkedOthers();
                        }
                        otherItem.setOtherCheckBox(individualGroupOthers.isCheckBox());
                        otherItems.add(otherItem);
                    }

                }
                // Each group's member list is replaced by a new list of the same items in the same
                // order, with their checkboxes updated.
                individualGroupOthers.setIndividualGrpOfDupes(otherItems);
                adapterList.add(individualGroupOthers);
            }

        }
        updateMarkedOthers();
        updateOtherPageDetails(null, null, 0, null);
        return adapterList;
    }


    /**
     * Same walk as reassignWithDefaultSelection, but every group and its non-first files are
     * forced to the given value. With false, the shared selection ends empty and the size total
     * stays 0. Select all, deselect all, and first entry after a scan or filter all use this
     * method.
     */
    private List<IndividualGroupOthers> setCheckBox(boolean checkBox) {
        List<IndividualGroupOthers> adapterList = new ArrayList<IndividualGroupOthers>();

        //Clear all the selections
        GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
        GlobalVarsAndFunctions.size_Of_File_others = 0;
        if (groupOfDupes != null) {
            //moving all the checkbox items to delete_list if they have been selected
            for (int i = 0; i < groupOfDupes.size(); i++) {

                IndividualGroupOthers individualGroupOthers = groupOfDupes.get(i);
                individualGroupOthers.setCheckBox(checkBox);

                List<OtherItem> otherItems = new ArrayList<OtherItem>();

                for (int j = 0; j < individualGroupOthers.getIndividualGrpOfDupes().size(); j++) {

                    OtherItem otherItem = individualGroupOthers.getIndividualGrpOfDupes().get(j);

                    if (j == 0) {
                        otherItem.setOtherCheckBox(false);
                        otherItems.add(otherItem);
                    } else {
                        if (checkBox) {
                            GlobalVarsAndFunctions.file_to_be_deleted_others.add(otherItem);
                            GlobalVarsAndFunctions.addSizeOthers(otherItem.getSizeOfTheFile());
                            updateMarkedOthers();
                        } else {
                            updateMarkedOthers();
                        }
                        otherItem.setOtherCheckBox(checkBox);
                        otherItems.add(otherItem);
                    }

                }
                individualGroupOthers.setIndividualGrpOfDupes(otherItems);
                adapterList.add(individualGroupOthers);
            }

        }
        updateMarkedOthers();
        updateOtherPageDetails(null, null, 0, null);
        return adapterList;
    }

    /*Maintain the scroll position*/
    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible row and how far its top sits below the list's top padding. An
        // empty list has no child 0, so the offset is 0.
        index = mLayoutManager.findFirstVisibleItemPosition();
        View v = recyclerViewForIndividualGrp.getChildAt(0);
        top = (v == null) ? 0 : (v.getTop() - recyclerViewForIndividualGrp.getPaddingTop());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the saved row and offset. Because index is static, a position saved by an
        // earlier instance is also applied here.
        if (index != -1) {
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }
    }
/*Maintain the scroll position ends*/

    // Methods and procedures for menu item on right Top corner
    // set the visibility of the option menu items in right top corner

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        inflater.inflate(R.menu.settings_5, menu);
        // With no duplicate others in total, sort, filter, select all and deselect all are hidden,
        // since they would have nothing to act on.
        if(DuplicateFoundAndSize.getTotalDuplicateOthers() == 0){
            menu.findItem(R.id.action_sort_by).setVisible(false);
            menu.findItem(R.id.action_filter).setVisible(false);
            menu.findItem(R.id.action_selectall).setVisible(false);
            menu.findItem(R.id.action_deselectall).setVisible(false);
        }else{
            menu.findItem(R.id.action_sort_by).setVisible(true);
            menu.findItem(R.id.action_filter).setVisible(true);
            menu.findItem(R.id.action_selectall).setVisible(true);
            menu.findItem(R.id.action_deselectall).setVisible(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Returns to MainActivity, clearing the activities above it, and finishes the host
        // activity so the results screen is not left in the back stack.
        if (id == R.id.action_home) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(othersContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            othersActivity.startActivity(intent,bundle);
            othersActivity.finish();
            return true;
        } else if (id == R.id.action_rescan) {
            // Before starting a new scan, the one-time popups are reset and the filter is cleared,
            // so the next results start unfiltered.
            GlobalVarsAndFunctions.resetOneTimePopUp();
            filterListOthers.clear();
            Intent intent = new Intent(getActivity(), ScanningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(othersContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            othersActivity.startActivity(intent,bundle);
            othersActivity.finish();
            return true;
        } else if (id == R.id.action_sort_by) {
            sortBy();

        } else if (id == R.id.action_clear_exception) {
            // All five clears are called into separate variables before being combined. Writing
            // them directly inside the || condition would short-circuit and leave later categories
            // uncleared once one returned true.
            boolean isExceptionCleared = clearException();
            boolean isPhotosExceptionCleared = clearPhotoExceptions();
            boolean isVideoExceptionCleared = clearVideoExceptions();
            boolean isAudioExceptionCleared = clearAudioException();
            boolean isDocumentExceptionCleared = clearDocumentException();
            if (isExceptionCleared || isPhotosExceptionCleared || isVideoExceptionCleared || isAudioExceptionCleared || isDocumentExceptionCleared) {
                CommonlyUsed.showToastMsg(othersContext, getString(R.string.Exceptions_are_cleared_successfully));

            } else {
                CommonlyUsed.showToastMsg(othersContext, getString(R.string.Exceptions_are_not_found));
            }

        } else if (id == R.id.action_filter) {
            // Sort, clear exceptions and filter fall through to the superclass call, while home,
            // rescan, select all and deselect all return true themselves.
            showFilters();
        } else if (id == R.id.action_selectall) {

            othersSelectAllAndDeselectAll(true);

            return true;
        } else if (id == R.id.action_deselectall) {
            othersSelectAllAndDeselectAll(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFilters() {
        // Opens the filter page for the "other" file type. When this page is built again,
        // initiateDataInPage reads filterListOthers and the after-filter preference flag.
        Intent intent = new Intent(othersContext, FilterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fileType","other");
        startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(othersContext, R.anim.slide_in_right,R.anim.slide_out_left).toBundle());
    }

    // Clear Exception
    private boolean clearException() {
        // Clears the stored locked "others" list by writing back an empty list. It returns true
        // only when the list existed and held at least one item. The clears below follow the same
        // pattern for images, videos, audio and documents.
        boolean exceptionIsCleared = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedOthers(othersContext) != null && DuplicateFileRemoverSharedPreferences.getLockedOthers(othersContext).size() > 0) {
            ArrayList<OtherItem> currentExceptions = DuplicateFileRemoverSharedPreferences.getLockedOthers(othersContext);
            currentExceptions.clear();
            DuplicateFileRemoverSharedPreferences.setLockedOthers(othersContext, currentExceptions);
            exceptionIsCleared = true;
        }
        return exceptionIsCleared;
    }

    private boolean clearPhotoExceptions() {
        boolean exceptionIsCleared = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedImages(othersContext) != null && DuplicateFileRemoverSharedPreferences.getLockedImages(othersContext).size() > 0) {
            ArrayList<ImageItem> currentExceptions = DuplicateFileRemoverSharedPreferences.getLockedImages(othersContext);
            currentExceptions.clear();
            DuplicateFileRemoverSharedPreferences.setLockedImages(othersContext, currentExceptions);
            exceptionIsCleared = true;
        }
        return exceptionIsCleared;
    }

    private boolean clearVideoExceptions() {
        boolean exceptionIsCleared = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedVideos(othersContext) != null && DuplicateFileRemoverSharedPreferences.getLockedVideos(othersContext).size() > 0) {
            ArrayList<VideoItem> currentExceptions = DuplicateFileRemoverSharedPreferences.getLockedVideos(othersContext);
            currentExceptions.clear();
            DuplicateFileRemoverSharedPreferences.setLockedVideos(othersContext, currentExceptions);
            exceptionIsCleared = true;
        }
        return exceptionIsCleared;
    }

    private boolean clearAudioException() {
        boolean exceptionIsCleared = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedAudios(othersContext) != null && DuplicateFileRemoverSharedPreferences.getLockedAudios(othersContext).size() > 0) {
            ArrayList<AudioItem> currentExceptions = DuplicateFileRemoverSharedPreferences.getLockedAudios(othersContext);
            currentExceptions.clear();
            DuplicateFileRemoverSharedPreferences.setLockedAudios(othersContext, currentExceptions);
            exceptionIsCleared = true;
        }
        return exceptionIsCleared;
    }

    private boolean clearDocumentException() {
        boolean exceptionIsCleared = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedDocuments(othersContext) != null && DuplicateFileRemoverSharedPreferences.getLockedDocuments(othersContext).size() > 0) {
            ArrayList<DocumentItem> currentExceptions = DuplicateFileRemoverSharedPreferences.getLockedDocuments(othersContext);
            currentExceptions.clear();
            DuplicateFileRemoverSharedPreferences.setLockedDocuments(othersContext, currentExceptions);
            exceptionIsCleared = true;
        }
        return exceptionIsCleared;
    }

    // Sort By
    private void sortBy() {
        // Passes new instances of the other tab fragments together with this one and the current
        // groupOfDupes list. The PopUp then applies the chosen order.
        PopUp popUp = new PopUp(othersContext, othersActivity);
        popUp.sortByOthers(othersContext, othersActivity, new DuplicateImages(), new DuplicateVideos(), new DuplicateAudios(), new DuplicateDocuments(), DuplicateOthers.this, groupOfDupes, imageLoader, options);
    }


    private void othersSelectAllAndDeselectAll(boolean value) {
        // Rebuilds the selection with setCheckBox(value), then creates a new adapter and a new
        // layout manager and attaches them. The list is redrawn from scratch, and the dupes-found
        // label is refreshed.
        individualOtherAdapter = new IndividualOtherAdapter(othersContext, othersActivity, DuplicateOthers.this, setCheckBox(value), imageLoader, options);
        recyclerViewForIndividualGrp = view.findViewById(R.id.recycler_view_others);

        mLayoutManager = new LinearLayoutManager(othersContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
        recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
        individualOtherAdapter.notifyDataSetChanged();
        updateOtherPageDetails(null, null, 0, null);
    }

    @Override
    public void updateMarkedOthers() {
        // Can be called from the background task or from a detached copy of this fragment, since
        // the label update is posted to the shown tab's static view. The label shows the
        // selection count and its formatted size total.
        try {
            view.post(new Runnable() {
                public void run() {
                    TextView tvMarked = view.findViewById(R.id.marked);
                    tvMarked.setVisibility(View.VISIBLE);
                    tvMarked.setText("Marked: " + GlobalVarsAndFunctions.file_to_be_deleted_others.size() + " (" + GlobalVarsAndFunctions.getStringSizeLengthFile(GlobalVarsAndFunctions.size_Of_File_others) + ")");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDuplicateFoundOthers(final int dupesFound) {
        // Sets the dupes-found label to the shared prefix followed by the count. Like the other
        // callbacks, it ignores failures when no activity is attached.
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    TextView tvDupesFound = view.findViewById(R.id.dupes_found);
                    tvDupesFound.setText(GlobalVarsAndFunctions.DUPLICATE_FOUND + dupesFound);

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void photosCleanedOthers(final int photoCleaned) {
        // Adds the newly cleaned count to the stored total, shows the sum in the activity's
        // counter view and saves it back. The text shrinks to 35sp once the total has more than
        // four digits, and to 20sp above seven.
        try {

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    int currentPhotosCleaned = DuplicateFileRemoverSharedPreferences.getFilesCleaned(othersContext) + photoCleaned;

                    TextView tvPhotosCleaned = othersActivity.findViewById(R.id.photos_cleaned);
                    if (GlobalVarsAndFunctions.checkNumberOfDigits(currentPhotosCleaned) > 7) {
                        tvPhotosCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if (GlobalVarsAndFunctions.checkNumberOfDigits(currentPhotosCleaned) > 4) {
                        tvPhotosCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }
                    tvPhotosCleaned.setText("" + currentPhotosCleaned);
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned(othersContext, currentPhotosCleaned);

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateOtherPageDetails(String set_grp_extension, String fileType, int position, Object obj) {
        // Acts only when set_grp_extension is null; the other parameters are not used. Each group
        // contributes its size minus one, since one file per group is kept, and groups of one or
        // none add nothing. For example, groups of 3, 2 and 1 files give 2 + 1 + 0 = 3.
        if (set_grp_extension == null && groupOfDupes != null) {
            int tempDupe = 0;
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupOthers individualGroupOthers = groupOfDupes.get(i);
                if (individualGroupOthers.getIndividualGrpOfDupes().size() > 1) {
                    tempDupe = tempDupe + individualGroupOthers.getIndividualGrpOfDupes().size() - 1;
                }
            }
            updateDuplicateFoundOthers(tempDupe);
        }
    }

}
