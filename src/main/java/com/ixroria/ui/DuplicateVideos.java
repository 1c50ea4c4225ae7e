/*
 * Shows the duplicate video groups found by a scan and lets the user mark extra copies to delete
 * or lock them as exceptions, with the sort, filter, select-all and rescan menu actions. A
 * background task builds the list (sorted on the first visit after a scan, filtered afterwards)
 * and hands it to IndividualVideosAdapter. The marked set lives in
 * GlobalVarsAndFunctions.file_to_be_deleted_videos and size_Of_File_videos.
 */
package com.ixroria.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.adapters.IndividualVideosAdapter;
import com.ixroria.backgorundtask.DeleteDuplicateFile;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.VideosMarkedListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupVideos;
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
 * Implements VideosMarkedListener so the adapters, PopUp and the background tasks can refresh the
 * marked count, found count and cleaned total.
 */
public class DuplicateVideos extends Fragment implements VideosMarkedListener {

    /**
     * Tag for the Log.i lines that deleteDuplicate writes before it acts on the marked videos.
     */
    public static final String TAG = "RBTAG";
    /**
     * Application context taken from the host activity in onCreateView; it serves the content
     * resolver, preferences and toasts, while dialogs and popups use videosActivity or
     * getActivity().
     */
    Context videosContext;
    Activity videosActivity;
    /**
     * The empty-state layout, its message and the delete/lock bar are switched in onPostExecute:
     * the bar shows only when there is at least one group, and the empty layout only when there is
     * none.
     */
    private LinearLayout llNoDuplicateFoundLayout;
    private TextView tvNoDuplicateMessage;
    private FrameLayout deleteExceptionFrameLayout;
    /**
     * The list on screen, possibly narrowed by the extension filter.
     */
    public static List<IndividualGroupVideos> groupOfDupes;
    /**
     * The full sorted list from the first visit after a scan; the filter always starts from it.
     */
    public static List<IndividualGroupVideos> tempGroupOfDupes;
    /**
     * Replaced, never updated in place: every list rebuild and every select-all or deselect-all
     * builds a new adapter and sets it on the recycler.
     */
    IndividualVideosAdapter individualVideosAdapter;
    /**
     * Written in doInBackground and read in onPostExecute, so it is only valid after the
     * background task has run.
     */
    List<IndividualGroupVideos> adapterList;
    /**
     * Looked up in initUI and again in videosSelectAllAndDeselectAll, both times from the static
     * root view.
     */
    public static RecyclerView recyclerViewForIndividualGrp;
    /**
     * Extensions chosen in FilterActivity; compared case-insensitively with each group's extension.
     */
    public static HashMap<String, Boolean> filterListVideos = new HashMap<>();
    /**
     * Kept in a field so onPause and onResume can read and restore the first visible row;
     * videosSelectAllAndDeselectAll swaps in a new instance.
     */
    LinearLayoutManager mLayoutManager;
    /**
     * Scroll position saved in onPause and restored in onResume; -1 means none saved.
     */
    public static int index = -1;
    /**
     * Pixel offset of the first visible row from the recycler's top padding, set in onPause; it is
     * negative when that row is partly scrolled off.
     */
    public static int top = -1;
    /**
     * Static root view, so callbacks on other instances still find the counter labels.
     */
    public static View view;

    /**
     * The image loader and display options are passed unchanged to every adapter built here and to
     * the sort popup.
     */
    private Picasso imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    private ImageView deleteDuplicate, lockSelected;
    /**
     * Request code of the MediaStore delete confirmation.
     */
    private static final int REQUEST_PERM_DELETE = 4649;

    /**
     * The steps run in a fixed order: the root view must exist before initUI looks up ids, and
     * initUI must set the recycler before initializeProperties gives it a layout manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_videos, container, false);
        videosActivity = getActivity();
        // The application context outlives the activity, so it is used for work that needs no
        // window.
        videosContext = videosActivity.getApplicationContext();

        initUI();
        initializeProperties();
        initiateDataInPage();
        return view;
    }

    public void initUI() {

        llNoDuplicateFoundLayout = (LinearLayout) view.findViewById(R.id.ll_no_duplicate);
        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_videos);
        deleteExceptionFrameLayout = (FrameLayout) view.findViewById(R.id.delete_exception_frame_layout);
        deleteDuplicate = (ImageView) view.findViewById(R.id.delete);
        tvNoDuplicateMessage = (TextView) view.findViewById(R.id.tv_empty_message);
        lockSelected = (ImageView) view.findViewById(R.id.lock);

        // Both icons act on GlobalVarsAndFunctions.file_to_be_deleted_videos, which holds whatever
        // is marked in the adapter at click time.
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
    }

    /**
     * Logs the selection, then asks MediaStore (Android 11+) or goes through the SD-card check.
     */
    private void deleteDuplicate() {

        // Writes each marked item's group tag, position and path to the log before any branch
        // runs, so the log shows the selection even when nothing is deleted.
        Log.i(TAG, "Videos Selected List");
        Log.i(TAG, "");
        for (VideoItem item : GlobalVarsAndFunctions.file_to_be_deleted_videos) {
            Log.i(TAG, "Set :" + item.getVideoItemGrpTag() + " position = " + item.getPosition() + " path = " + item.getVideo());
        }
        Log.i(TAG, "");
        Log.i(TAG, "Videos Deleted List");

        // An empty selection ends in a toast and no dialog or request is opened.
        if (GlobalVarsAndFunctions.file_to_be_deleted_videos.size() > 0) {
            // Build.VERSION_CODES.R is Android 11; from there the delete goes through MediaStore's
            // confirmation, and older releases use the in-app dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deleteVideos();
            } else {
                // Below Android 11, a device with an SD-card path needs a stored Storage Access
                // Framework tree URI first; without one the user is sent to grant it, and with no
                // SD card the dialog opens at once.
                if (CommonlyUsed.getSDCardPath(videosContext) != null) {
                    if (DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(videosContext) != null) {
                        showDeleteDialog();
                    } else {
                        grantPermissionWithAlertDialog();
                    }
                } else {
                    showDeleteDialog();
                }
            }
        } else {
            CommonlyUsed.showToastMsg(getActivity(), getString(R.string.Please_select_at_least_one_video));
        }
    }

    /**
     * Finds each marked file's MediaStore video URI and sends them in one system delete request;
     * the answer arrives in onActivityResult under REQUEST_PERM_DELETE.
     */
    private void deleteVideos() {
        // Collects one content URI per marked file that MediaStore knows; a file with no matching
        // row adds nothing, so three marked files may yield fewer than three URIs.
        List<Uri> urisToModify = new ArrayList<>();
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_videos.size(); i++) {
            File file = new File(GlobalVarsAndFunctions.file_to_be_deleted_videos.get(i).getVideo());
            // Each marked path is looked up in MediaStore, matched exactly on the DATA column.
            ContentResolver contentResolver = videosContext.getContentResolver();
            try {
                String[] projection = {MediaStore.Video.Media._ID};
                String selection = MediaStore.Video.Media.DATA + " = ?";
                String[] selectionArgs = {file.getAbsolutePath()};
                Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // Only the first matching row is read; any exception for one file is printed and
                // the loop moves on to the next file.
                Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    urisToModify.add(uri);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // With no URIs found, no request is sent and the method returns with no message to the
            // user.
            if (!urisToModify.isEmpty()) {
                PendingIntent intent = MediaStore.createDeleteRequest(videosContext.getContentResolver(), urisToModify);
                // Starting the request from the fragment routes the user's answer to this
                // fragment's onActivityResult under REQUEST_PERM_DELETE.
                startIntentSenderForResult(intent.getIntentSender(), REQUEST_PERM_DELETE, null, 0, 0, 0, null);
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Explains why folder access is needed and opens the document-tree picker.
     */
    private void grantPermissionWithAlertDialog() {
        // The dialog is built on the activity, since a dialog needs a window and the application
        // context has none.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(videosActivity);
        LayoutInflater inflater = videosActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_saf_permission, null);
        alertDialog.setView(dialogView);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // The picked tree returns to onActivityResult under
                // GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE.
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // The buttons are styled only after show(), because AlertDialog creates them when it is
        // shown.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(videosActivity.getBaseContext(), R.color.colorPrimaryDark));
        positiveButton.setAllCaps(false);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A picked tree is stored only if it is the storage root; otherwise the picker reopens.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            // The result's data is the URI of the tree the user picked; its display name is what
            // the storage-root check compares.
            DocumentFile pickedDir = DocumentFile.fromTreeUri(videosActivity, resultData.getData());
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(videosContext, pickedDir.getName())) {
                // The tree URI is stored in preferences, so the next delete below Android 11 finds
                // it and skips the picker.
                CommonlyUsed.keepTreeGrant(videosContext, resultData);
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(videosContext, String.valueOf(resultData.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(videosContext, getString(R.string.Please_select_parent_external_storage_dir), Toast.LENGTH_SHORT).show();
                // The picker reopens each time a wrong folder is picked; the loop ends when a
                // proper one is picked or the picker is cancelled, since a cancel does not give
                // RESULT_OK.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
        // The user approved the system delete request.
        if (requestCode == REQUEST_PERM_DELETE && resultCode == Activity.RESULT_OK) {
            // The delete task gets this fragment, the marked list, its total size and the full
            // grouped list; the other file-type slots are null and the string argument is empty.
            new DeleteDuplicateFile(videosContext, videosActivity, null, this, null,
                    null, null, "", null, GlobalVarsAndFunctions.file_to_be_deleted_videos,
                    null, null, null, GlobalVarsAndFunctions.size_Of_File_videos,
                    null, GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos, null, null, null).execute();
        }
    }

    private void showDeleteDialog() {
        // The message is chosen by count: exactly one marked video uses the single texts, and two
        // or more use the plural ones.
        if (GlobalVarsAndFunctions.file_to_be_deleted_videos.size() == 1) {
            new PopUp(getActivity(), getActivity()).deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_VIDEO_SINGLE,
                    GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_VIDEO_SINGLE, null, GlobalVarsAndFunctions.file_to_be_deleted_videos, null,
                    null, null, GlobalVarsAndFunctions.size_Of_File_videos, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos,
                    null, null, null, null, this, null, null, null);
        } else {
            new PopUp(getActivity(), getActivity()).deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_VIDEOS,
                    GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_VIDEOS, null, GlobalVarsAndFunctions.file_to_be_deleted_videos, null,
                    null, null, GlobalVarsAndFunctions.size_Of_File_videos, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos,
                    null, null, null, null, this, null, null, null);
        }
    }

    /**
     * Stores the selection as locked videos (appended, or replacing the list on the first lock)
     * and shows the lock popup.
     */
    private void lockSelected() {
        // Nothing marked leads to the same toast as an empty delete.
        if (GlobalVarsAndFunctions.file_to_be_deleted_videos.size() > 0) {
            // A false flag appends the selection to the stored locked videos through
            // setLockVideos; a true flag overwrites the stored list with the current selection.
            if (!DuplicateFileRemoverSharedPreferences.getFirstTimeLockVideos(getActivity())) {
                setLockVideos();
            } else {
                // A new list holding the same items, so the object saved to preferences is not the
                // global selection list itself.
                ArrayList<VideoItem> lockVideos = new ArrayList<>();
                for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_videos.size(); i++) {
                    lockVideos.add(GlobalVarsAndFunctions.file_to_be_deleted_videos.get(i));
                }
                DuplicateFileRemoverSharedPreferences.setLockedVideos(getActivity(), lockVideos);
            }

            // The popup gets the same marked list, the grouped list and this fragment as its
            // listener; the count passed to getExceptionsText is the number of marked videos.
            new PopUp(getActivity(), getActivity()).showExceptionPopUp(GlobalVarsAndFunctions.getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_videos.size(), 1), GlobalVarsAndFunctions.LOCK_DIALOG_MESSAGE_EXCEPTIONS,
                    null, GlobalVarsAndFunctions.file_to_be_deleted_videos, null,
                    null, GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos, null, 1, null, this, null);
        } else {
            CommonlyUsed.showToastMsg(getActivity(), getString(R.string.Please_select_at_least_one_video));
        }
    }

    private void setLockVideos() {
        // Reads the stored locked list and adds every marked video after the entries already there
        // before saving it back, so repeated locks add up.
        ArrayList<VideoItem> lockVideos = DuplicateFileRemoverSharedPreferences.getLockedVideos(getActivity());
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_videos.size(); i++) {
            lockVideos.add(GlobalVarsAndFunctions.file_to_be_deleted_videos.get(i));
        }
        DuplicateFileRemoverSharedPreferences.setLockedVideos(getActivity(), lockVideos);
    }

    private void initializeProperties() {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        // Built on the application context and kept in mLayoutManager for the scroll save and
        // restore.
        mLayoutManager = new LinearLayoutManager(videosContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
    }

    /**
     * Picks the groups to show and rebuilds the selection off the UI thread, then shows the list
     * or the empty message.
     */
    private void initiateDataInPage() {
        try {
            // The list is built off the UI thread; label updates from that work go through
            // view.post and runOnUiThread, and the views are touched only in onPostExecute.
            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... params) {

                    // Only the first entry after a scan sorts; later entries re-apply the filter.
                    if (DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterVideoPageFirstTimeAfterScan(videosContext)) {
                        // The flag is cleared at once, so every later entry takes the filter
                        // branch until a new scan sets it again.
                        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterVideoPageFirstTimeAfterScan(videosContext, false);
                        // The key mapping is inverted: DATE_UP gives descending date order and
                        // DATE_DOWN ascending, and NAME_UP and NAME_DOWN work the same way; a
                        // stored key matching none of the four leaves both lists as they were.
                        if (DuplicateFileRemoverSharedPreferences.getSortBy(videosContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                            // groupOfDupes and tempGroupOfDupes are each assigned from their own
                            // sort call over the same scan result.
                            groupOfDupes = PopUp.sortByVideosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
                            tempGroupOfDupes = PopUp.sortByVideosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(videosContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                            groupOfDupes = PopUp.sortByVideosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
                            tempGroupOfDupes = PopUp.sortByVideosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(videosContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                            groupOfDupes = PopUp.sortByVideosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
                            tempGroupOfDupes = PopUp.sortByVideosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(videosContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                            groupOfDupes = PopUp.sortByVideosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
                            tempGroupOfDupes = PopUp.sortByVideosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
                        }
                        // A first visit after a scan marks every copy except the first one in each
                        // group.
                        adapterList = setCheckBox(true);
                    } else {
                        // The filter runs before the selection rebuild, so only the groups that
                        // pass the filter are marked or counted.
                        applyFilterIntDuplicates();
                        // Right after a filter is applied, every extra copy is marked; otherwise
                        // each group keeps its stored checkbox flag.
                        if (DuplicateFileRemoverSharedPreferences.isInitiateVideoPageAfterApplyFilter(videosContext)) {
                            DuplicateFileRemoverSharedPreferences.setInitiateVideoPageAfterApplyFilter(videosContext, false);
                            adapterList = setCheckBox(true);
                        } else {
                            adapterList = reassignWithDefaultSelection();
                            updateMarkedVideos();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // A null action makes updateVideoPageDetails recount the extra copies,
                    // replacing the group count that the rebuild wrote.
                    updateVideoPageDetails(null, null, 0, null);
                    // An empty list covers both no groups and a null groupOfDupes, since the
                    // rebuild then returns an empty list.
                    if (adapterList.size() != 0) {
                        recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                        llNoDuplicateFoundLayout.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.VISIBLE);
                        // Newly constructed image and audio page instances are passed alongside
                        // this fragment.
                        individualVideosAdapter = new IndividualVideosAdapter(videosContext, videosActivity, DuplicateVideos.this, new DuplicateImages(), new DuplicateAudios(),
                                adapterList, imageLoader, options);
                        recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
                        individualVideosAdapter.notifyDataSetChanged();
                    } else {
                        recyclerViewForIndividualGrp.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.GONE);
                        llNoDuplicateFoundLayout.setVisibility(View.VISIBLE);
                        tvNoDuplicateMessage.setText(R.string.No_video_duplicates_found);
                    }
                }
            }.execute("");
        } catch (Exception e) {
        }
    }

    /**
     * Narrows tempGroupOfDupes to the chosen extensions; all or none chosen shows everything.
     */
    private void applyFilterIntDuplicates() {
        // Only the filter's keys are compared; its Boolean values are not read. With extensions
        // {mp4, mkv, avi}, choosing all three or none shows tempGroupOfDupes unchanged, and
        // choosing {mp4} keeps only the mp4 groups.
        if (filterListVideos.size() != GlobalVarsAndFunctions.uniqueVideosExtension.size()) {
            if (filterListVideos.size() > 0) {
                List<IndividualGroupVideos> individualGroupDataState = new ArrayList<>();
                // The result is grouped by the map's key order, and each key's groups keep their
                // sorted order: if mkv comes before mp4 in the map, all mkv groups come first.
                for (Map.Entry<String, Boolean> itemMap : filterListVideos.entrySet()) {
                    String key = itemMap.getKey();
                    for (int i = 0; i < tempGroupOfDupes.size(); i++) {
                        IndividualGroupVideos individualGrpTemp = tempGroupOfDupes.get(i);
                        if (individualGrpTemp.getGroupExtension().equalsIgnoreCase(key)) {
                            individualGroupDataState.add(individualGrpTemp);
                        }
                    }
                }
                groupOfDupes = individualGroupDataState;
            } else {
                // An empty filter shows every group.
                groupOfDupes = tempGroupOfDupes;
            }
        } else {
            groupOfDupes = tempGroupOfDupes;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // findFirstVisibleItemPosition returns -1 when the list has no rows, and onResume then
        // skips the restore.
        index = mLayoutManager.findFirstVisibleItemPosition();
        View v = recyclerViewForIndividualGrp.getChildAt(0);
        // A missing first child counts as offset 0.
        top = (v == null) ? 0 : (v.getTop() - recyclerViewForIndividualGrp.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (index != -1) {
            // Scrolls back to the saved row at its saved offset, so a partly hidden first row is
            // hidden by the same amount again.
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_2, menu);
        // With no duplicate videos only the actions that make sense on an empty page stay.
        if (DuplicateFoundAndSize.getTotalDuplicateVideos() == 0) {
            menu.findItem(R.id.action_sort_by).setVisible(false);
            menu.findItem(R.id.action_filter).setVisible(false);
            menu.findItem(R.id.action_selectall).setVisible(false);
            menu.findItem(R.id.action_deselectall).setVisible(false);
        } else {
            menu.findItem(R.id.action_sort_by).setVisible(true);
            menu.findItem(R.id.action_filter).setVisible(true);
            menu.findItem(R.id.action_selectall).setVisible(true);
            menu.findItem(R.id.action_deselectall).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home clears the back stack above MainActivity with a slide animation and finishes this
        // activity.
        if (id == R.id.action_home) {

            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(videosContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            videosActivity.startActivity(intent, bundle);
            videosActivity.finish();
            return true;

        } else if (id == R.id.action_rescan) {

            // The extension filter is emptied before the rescan, so the next scan's list starts
            // unfiltered.
            filterListVideos.clear();
            Intent intent = new Intent(getActivity(), ScanningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(videosContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            videosActivity.startActivity(intent, bundle);
            videosActivity.finish();
            return true;
        } else if (id == R.id.action_sort_by) {
            // Sort, clear exceptions and filter do not return true here; they fall through to the
            // super call.
            sortBy();
        } else if (id == R.id.action_clear_exception) {

            // All five clears run before the result is tested.
            boolean deleteAudiosStatus = clearAudioException();
            boolean deleteImagesStatus = clearPhotoExceptions();
            boolean deleteVideoStatus = clearVideoException();
            boolean deleteDocumentStatus = clearDocumentException();
            boolean deleteOtherStatus = clearOtherException();

            // One toast covers all five types: it reports success if any one locked list was
            // non-empty.
            if (deleteAudiosStatus || deleteImagesStatus || deleteVideoStatus || deleteDocumentStatus || deleteOtherStatus) {
                CommonlyUsed.showToastMsg(videosContext, getString(R.string.Exceptions_are_cleared_successfully));
            } else {
                CommonlyUsed.showToastMsg(videosContext, getString(R.string.Exceptions_are_not_found));
            }
        } else if (id == R.id.action_filter) {
            showFilters();
        } else if (id == R.id.action_selectall) {
            videosSelectAllAndDeselectAll(true);
            return true;
        } else if (id == R.id.action_deselectall) {
            videosSelectAllAndDeselectAll(false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showFilters() {
        // The "fileType" extra set to "video" tells FilterActivity which file type it is
        // filtering.
        Intent intent = new Intent(videosContext, FilterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fileType", "video");
        startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(videosContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
    }

    /**
     * Each clear returns true only when a non-empty locked list was emptied.
     */
    private boolean clearAudioException() {
        // The stored list is read, emptied and written back, so afterwards the stored locked
        // audios are empty; an absent or empty list returns false and writes nothing.
        boolean isAnyAudioUnlocked = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedAudios(videosContext) != null && DuplicateFileRemoverSharedPreferences.getLockedAudios(videosContext).size() > 0) {
            final ArrayList<AudioItem> unLockedAudios = DuplicateFileRemoverSharedPreferences.getLockedAudios(videosContext);
            unLockedAudios.clear();
            DuplicateFileRemoverSharedPreferences.setLockedAudios(videosContext, unLockedAudios);
            isAnyAudioUnlocked = true;
        }
        return isAnyAudioUnlocked;
    }

    private boolean clearVideoException() {
        // Same pattern for locked videos: a list of three entries is saved back empty and the
        // method returns true.
        boolean isAnyVideosUnlocked = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedVideos(videosContext) != null && DuplicateFileRemoverSharedPreferences.getLockedVideos(videosContext).size() > 0) {
            final ArrayList<VideoItem> unLockedVideos = DuplicateFileRemoverSharedPreferences.getLockedVideos(videosContext);
            unLockedVideos.clear();
            DuplicateFileRemoverSharedPreferences.setLockedVideos(videosContext, unLockedVideos);
            isAnyVideosUnlocked = true;
        }
        return isAnyVideosUnlocked;
    }

    private boolean clearPhotoExceptions() {
        // Same pattern for locked images.
        boolean isAnyImageUnlocked = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedImages(videosContext) != null && DuplicateFileRemoverSharedPreferences.getLockedImages(videosContext).size() > 0) {
            final ArrayList<ImageItem> unLockedImages = DuplicateFileRemoverSharedPreferences.getLockedImages(videosContext);
            unLockedImages.clear();
            DuplicateFileRemoverSharedPreferences.setLockedImages(videosContext, unLockedImages);
            isAnyImageUnlocked = true;
        }
        return isAnyImageUnlocked;
    }

    private boolean clearDocumentException() {
        // Same pattern for locked documents.
        boolean isAnyDocumentUnlocked = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedDocuments(videosContext) != null && DuplicateFileRemoverSharedPreferences.getLockedDocuments(videosContext).size() > 0) {
            final ArrayList<DocumentItem> unLockedDocuments = DuplicateFileRemoverSharedPreferences.getLockedDocuments(videosContext);
            unLockedDocuments.clear();
            DuplicateFileRemoverSharedPreferences.setLockedDocuments(videosContext, unLockedDocuments);
            isAnyDocumentUnlocked = true;
        }
        return isAnyDocumentUnlocked;
    }

    private boolean clearOtherException() {
        // Same pattern for locked files of other types.
        boolean isAnyOtherFileUnlocked = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedOthers(videosContext) != null && DuplicateFileRemoverSharedPreferences.getLockedOthers(videosContext).size() > 0) {
            final ArrayList<OtherItem> unLockedOthers = DuplicateFileRemoverSharedPreferences.getLockedOthers(videosContext);
            unLockedOthers.clear();
            DuplicateFileRemoverSharedPreferences.setLockedOthers(videosContext, unLockedOthers);
            isAnyOtherFileUnlocked = true;
        }
        return isAnyOtherFileUnlocked;
    }

    /**
     * Hands the shown groupOfDupes to the sort popup with a page instance of each file type.
     */
    private void sortBy() {
        // The popup gets the list as shown now, narrowed by any active filter, not the full
        // tempGroupOfDupes.
        new PopUp(videosContext, videosActivity).sortByVideos(videosContext, videosActivity, new DuplicateImages(), this, new DuplicateAudios(), new DuplicateDocuments(),
                new DuplicateOthers(), groupOfDupes, imageLoader, options);
    }

    /**
     * Rebuilds the selection with one state for all groups and installs a fresh adapter.
     */
    private void videosSelectAllAndDeselectAll(boolean checkBox) {

        // setCheckBox runs here on the UI thread and rewrites the global selection before the
        // adapter receives the list.
        individualVideosAdapter = new IndividualVideosAdapter(videosContext, videosActivity, DuplicateVideos.this, new DuplicateImages(), new DuplicateAudios(),
                setCheckBox(checkBox), imageLoader, options);
        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_videos);
        // A new layout manager replaces the field, so the list starts again at the top and onPause
        // reads the new instance.
        mLayoutManager = new LinearLayoutManager(videosContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
        recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
        individualVideosAdapter.notifyDataSetChanged();

        // Recounts the extra copies after the rebuild, replacing the group count that setCheckBox
        // wrote.
        updateVideoPageDetails(null, null, 0, null);
    }

    /**
     * Rebuilds the global selection from each group's own flag; the first item is never marked.
     */
    private List<IndividualGroupVideos> reassignWithDefaultSelection() {

        List<IndividualGroupVideos> individualGroupDataState = new ArrayList<>();
        // The global selection and its size are reset first, so they hold only what this pass
        // marks.
        GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
        GlobalVarsAndFunctions.size_Of_File_videos = 0;
        // A null groupOfDupes gives an empty result, which onPostExecute shows as the empty
        // message.
        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupVideos individualGroupVideos = groupOfDupes.get(i);
                boolean checkBox = individualGroupVideos.isCheckBox();
                individualGroupVideos.setCheckBox(checkBox);
                List<VideoItem> individualGrpOfDupesTemp = new ArrayList<>();
                for (int j = 0; j < individualGroupVideos.getIndividualGrpOfDupes().size(); j++) {
                    VideoItem videoItem = individualGroupVideos.getIndividualGrpOfDupes().get(j);
                    // The first item of each group is always kept unmarked as the copy that stays.
                    if (j == 0) {
                        videoItem.setVideoCheckBox(false);
                        individualGrpOfDupesTemp.add(videoItem);
                    } else {
                        // For a group of three with its flag set, items one and two are added to
                        // the selection and their sizes are added to the running total.
                        if (checkBox) {
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.add(videoItem);
                            GlobalVarsAndFunctions.addSizeVideos(videoItem.getSizeOfTheFile());
                            // Each item posts a label refresh; the runnable reads the globals when
                            // it runs, so the text shows the latest count.
                            updateMarkedVideos();
                        } else {
                            updateMarkedVideos();
                        }
                        videoItem.setVideoCheckBox(checkBox);
                        individualGrpOfDupesTemp.add(videoItem);
                    }
                }
                // The group gets a new list with the same items in the same order, now with their
                // checkbox flags set.
                individualGroupVideos.setIndividualGrpOfDupes(individualGrpOfDupesTemp);
                individualGroupDataState.add(individualGroupVideos);
            }
        }
        updateMarkedVideos();
        // Reports the number of groups; onPostExecute and the select-all path then overwrite it
        // with the count of extra copies.
        updateDuplicateFoundVideos(individualGroupDataState.size());
        return individualGroupDataState;
    }

    /**
     * Same rebuild, forcing one state onto every group.
     */
    private List<IndividualGroupVideos> setCheckBox(boolean checkBox) {

        List<IndividualGroupVideos> individualGroupDataState = new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
        GlobalVarsAndFunctions.size_Of_File_videos = 0;
        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupVideos individualGroupVideos = groupOfDupes.get(i);
                // Unlike reassignWithDefaultSelection, this overwrites each group's own flag with
                // the given value, so a later default rebuild keeps that value.
                individualGroupVideos.setCheckBox(checkBox);
                List<VideoItem> individualGrpOfDupesTemp = new ArrayList<>();
                for (int j = 0; j < individualGroupVideos.getIndividualGrpOfDupes().size(); j++) {
                    VideoItem videoItem = individualGroupVideos.getIndividualGrpOfDupes().get(j);
                    if (j == 0) {
                        videoItem.setVideoCheckBox(false);
                        individualGrpOfDupesTemp.add(videoItem);
                    } else {
                        // With true, every extra copy is marked: groups of sizes 3 and 2 give
                        // three marked items and the sum of their three sizes.
                        if (checkBox) {
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.add(videoItem);
                            GlobalVarsAndFunctions.addSizeVideos(videoItem.getSizeOfTheFile());
                            updateMarkedVideos();
                        } else {
                            updateMarkedVideos();
                        }
                        videoItem.setVideoCheckBox(checkBox);
                        individualGrpOfDupesTemp.add(videoItem);
                    }
                }
                individualGroupVideos.setIndividualGrpOfDupes(individualGrpOfDupesTemp);
                individualGroupDataState.add(individualGroupVideos);
            }
        }
        updateMarkedVideos();
        updateDuplicateFoundVideos(individualGroupDataState.size());
        return individualGroupDataState;
    }

    @Override
    public void updateMarkedVideos() {
        try {
            // view.post makes this safe to call from the background task; any exception is
            // swallowed, so a failed update leaves the label unchanged.
            view.post(new Runnable() {
                public void run() {
                    TextView tvMarked = (TextView) view.findViewById(R.id.marked);
                    tvMarked.setVisibility(View.VISIBLE);
                    // For example, three marked videos show "Marked: 3" followed by the size text
                    // that getStringSizeLengthFile returns for their total bytes.
                    String markText = "Marked: " + GlobalVarsAndFunctions.file_to_be_deleted_videos.size() + " (" + GlobalVarsAndFunctions.getStringSizeLengthFile(GlobalVarsAndFunctions.size_Of_File_videos) + ")";
                    tvMarked.setText(markText);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDuplicateFoundVideos(final int duplicateFound) {
        try {
            // If the fragment is detached, getActivity returns null and the exception is caught,
            // so the label keeps its old text.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    TextView txtViewDuplicateFound = (TextView) view.findViewById(R.id.dupes_found);
                    // The shown number is the argument as passed, which is the group count from a
                    // rebuild or the extra-copy count from updateVideoPageDetails.
                    txtViewDuplicateFound.setText(GlobalVarsAndFunctions.DUPLICATE_FOUND + duplicateFound);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void photosCleanedVideos(final int numberOfVideosCleaned) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // The stored running total is raised by the number just cleaned and saved
                    // back, so it accumulates across deletes.
                    int totalFilesCleaned = DuplicateFileRemoverSharedPreferences.getFilesCleaned(getActivity());
                    totalFilesCleaned = totalFilesCleaned + numberOfVideosCleaned;
                    CommonlyUsed.logError("Number of digits in Photo cleaned: " + GlobalVarsAndFunctions.checkNumberOfDigits(totalFilesCleaned));
                    // The label belongs to the host activity's layout, not to this fragment's
                    // view.
                    TextView photosCleaned = (TextView) videosActivity.findViewById(R.id.photos_cleaned);
                    // More than seven digits sets 20sp, five to seven digits sets 35sp, and four
                    // or fewer leaves the size alone: a total of 12345 has five digits and gets
                    // 35sp.
                    if (GlobalVarsAndFunctions.checkNumberOfDigits(totalFilesCleaned) > 7) {
                        photosCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if (GlobalVarsAndFunctions.checkNumberOfDigits(totalFilesCleaned) > 4) {
                        photosCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }
                    photosCleaned.setText(totalFilesCleaned + "");
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned(getActivity(), totalFilesCleaned);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * With a null action, counts the extra copies (group size minus one) of the shown groups.
     */
    @Override
    public void updateVideoPageDetails(String action, String grpTag, int position, Object tempFileName) {
        // Any non-null action is ignored. For groups of sizes 3, 2 and 1 the count is 2 + 1 = 3,
        // and the single-item group adds nothing.
        if (action == null && groupOfDupes != null) {
            int duplicateVideosFound = 0;
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupVideos individualGroupVideos = groupOfDupes.get(i);
                if (individualGroupVideos.getIndividualGrpOfDupes().size() > 1) {
                    duplicateVideosFound = duplicateVideosFound + individualGroupVideos.getIndividualGrpOfDupes().size() - 1;
                }
            }
            updateDuplicateFoundVideos(duplicateVideosFound);
        }
    }
}
