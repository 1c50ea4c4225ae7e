/*
 * Shows the duplicate audio groups found by a scan and lets the user mark extra copies to delete
 * or lock them as exceptions. It also handles the sort, filter, select-all and rescan menu
 * actions. onCreateView binds the views, then a background task builds the list and hands it to
 * IndividualAudiosAdapter. On the first visit after a scan it sorts
 * GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios; on later visits it filters
 * tempGroupOfDupes. The marked set lives in GlobalVarsAndFunctions.file_to_be_deleted_audios and
 * size_Of_File_audios, which the select helpers rebuild and the delete and lock paths read. The
 * listener callbacks refresh the counters on the UI thread.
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
import com.ixroria.adapters.IndividualAudiosAdapter;
import com.ixroria.backgorundtask.DeleteDuplicateFile;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.AudiosMarkedListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupAudios;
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
 * Implements AudiosMarkedListener so the adapter, PopUp and DeleteDuplicateFile can receive this
 * fragment and call back into it to refresh the marked count, found count and cleaned total.
 */
public class DuplicateAudios extends Fragment implements AudiosMarkedListener {

    public static final String TAG = "RBTAG";
    Context audiosContext;
    Activity audiosActivity;
    private LinearLayout llNoDuplicateFoundLayout;
    private TextView tvNoDuplicateMessage;
    private FrameLayout deleteExceptionFrameLayout;
    /**
     * The list currently on screen, possibly narrowed by the extension filter; sortBy and
     * updateAudioPageDetails read it, and being static it keeps its value across fragment
     * instances.
     */
    public static List<IndividualGroupAudios> groupOfDupes;
    /**
     * The full sorted list, assigned only on the first visit after a scan;
     * applyFilterIntDuplicates always filters from this copy so removed groups can come back when
     * the filter widens.
     */
    public static List<IndividualGroupAudios> tempGroupOfDupes;
    IndividualAudiosAdapter individualAudiosAdapter;
    /**
     * Filled in doInBackground and read in onPostExecute; setCheckBox returns an empty list rather
     * than null when groupOfDupes is null, which keeps the size check there from failing.
     */
    List<IndividualGroupAudios> adapterList;
    public static RecyclerView recyclerViewForIndividualGrp;
    /**
     * Keys are compared case-insensitively with each group's extension in
     * applyFilterIntDuplicates; the Boolean values are not read in this class, and a rescan clears
     * the map.
     */
    public static HashMap<String, Boolean> filterListAudios = new HashMap<>();
    LinearLayoutManager mLayoutManager;
    /**
     * index and top hold the scroll position saved in onPause and restored in onResume; -1 means
     * no position has been saved yet, and being static they survive the fragment being recreated.
     */
    public static int index = -1;
    public static int top = -1;
    /**
     * Static root view, used by the runOnUiThread callbacks to find the counter labels even when
     * they are called from a background thread.
     */
    public static View view;

    /**
     * The image loader and display options are only passed on to the adapter and the sort popup.
     */
    private Picasso imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    private ImageView deleteDuplicate, lockSelected;
    /**
     * Request code for the MediaStore delete confirmation; onActivityResult matches it to start
     * the actual deletion.
     */
    private static final int REQUEST_PERM_DELETE = 4649;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view must be stored before initUI, because initUI and the counter updates
        // look their widgets up through it.
        view = inflater.inflate(R.layout.fragment_audios, container, false);
        audiosActivity = getActivity();
        audiosContext = audiosActivity.getApplicationContext();

        // The order matters: initializeProperties attaches a layout manager to the RecyclerView
        // found in initUI, and the data task needs both before it sets an adapter.
        initUI();
        initializeProperties();
        initiateDataInPage();
        return view;
    }

    public void initUI() {

        llNoDuplicateFoundLayout = (LinearLayout) view.findViewById(R.id.ll_no_duplicate);
        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_audios);
        deleteExceptionFrameLayout = (FrameLayout) view.findViewById(R.id.delete_exception_frame_layout);
        deleteDuplicate = (ImageView) view.findViewById(R.id.delete);
        tvNoDuplicateMessage = (TextView) view.findViewById(R.id.tv_empty_message);
        lockSelected = (ImageView) view.findViewById(R.id.lock);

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
     * Logs the current selection and then picks a delete path by platform level and SD-card
     * presence; nothing is deleted here directly.
     */
    private void deleteDuplicate() {

        Log.i(TAG, "Audios Selected List");
        Log.i(TAG, "");
        for (AudioItem item : GlobalVarsAndFunctions.file_to_be_deleted_audios) {
            Log.i(TAG, "Set :" + item.getAudioItemGrpTag() + " position = " + item.getPosition() + " path = " + item.getAudio());
        }
        Log.i(TAG, "");
        Log.i(TAG, "Audios Deleted List");

        if (GlobalVarsAndFunctions.file_to_be_deleted_audios.size() > 0) {
            // From Android 11 the system itself must confirm the delete, so deleteAudios asks
            // MediaStore. Earlier versions need a stored storage-access-framework tree URI only
            // when an SD card path exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deleteAudios();
            } else {
                if (CommonlyUsed.getSDCardPath(audiosContext) != null) {
                    if (DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(audiosContext) != null) {
                        showDeleteDialog();
                    } else {
                        grantPermissionWithAlertDialog();
                    }
                } else {
                    showDeleteDialog();
                }
            }
        } else {
            // An empty selection only shows a toast and never opens a dialog.
            CommonlyUsed.showToastMsg(getActivity(), getString(R.string.Please_select_at_least_one_audio));
        }
    }

    /**
     * Turns each marked file path into a MediaStore audio content URI by querying _ID where DATA
     * equals the absolute path. The batch goes into a single system delete request, whose result
     * comes back to onActivityResult under REQUEST_PERM_DELETE.
     */
    private void deleteAudios() {
        List<Uri> urisToModify = new ArrayList<>();
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_audios.size(); i++) {
            File file = new File(GlobalVarsAndFunctions.file_to_be_deleted_audios.get(i).getAudio());
            ContentResolver contentResolver = audiosContext.getContentResolver();
            try {
                String[] projection = {MediaStore.Audio.Media._ID};
                String selection = MediaStore.Audio.Media.DATA + " = ?";
                String[] selectionArgs = {file.getAbsolutePath()};
                Uri queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                // Only the first matching row is used; a path with no MediaStore row is skipped,
                // so the request can cover fewer files than are marked.
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                    urisToModify.add(uri);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If no marked file was found in MediaStore, no request is launched and the user gets
            // no message.
            if (!urisToModify.isEmpty()) {
                PendingIntent intent = MediaStore.createDeleteRequest(audiosContext.getContentResolver(), urisToModify);
                // Launched from the fragment, not the activity, so the result reaches this
                // fragment's onActivityResult.
                startIntentSenderForResult(intent.getIntentSender(), REQUEST_PERM_DELETE, null, 0, 0, 0, null);
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Explains why folder access is needed; the positive button opens the system document-tree
     * picker with REQUEST_CODE_OPEN_DOCUMENT_TREE, and its result is handled in onActivityResult.
     */
    private void grantPermissionWithAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(audiosActivity);
        LayoutInflater inflater = audiosActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_saf_permission, null);
        alertDialog.setView(dialogView);
        // Not cancelable, so the user must press one of the two buttons to leave.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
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
        // The dialog buttons exist only after show(), so they are styled afterwards.
        dialog.show();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(audiosActivity.getBaseContext(), R.color.colorPrimaryDark));
        positiveButton.setAllCaps(false);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A picked tree is accepted only if CommonlyUsed approves its name. Then its URI string is
        // stored and the delete dialog opens; otherwise the picker reopens, repeating until a
        // proper folder is chosen or the user cancels.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            DocumentFile pickedDir = DocumentFile.fromTreeUri(audiosActivity, resultData.getData());
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(audiosContext, pickedDir.getName())) {
                CommonlyUsed.keepTreeGrant(audiosContext, resultData);
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(audiosContext, String.valueOf(resultData.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(audiosContext, getString(R.string.Please_select_parent_external_storage_dir), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
        // The user approved the system delete request, so DeleteDuplicateFile runs with the audio
        // selection, its total size and the grouped list, with this fragment as its listener.
        if (requestCode == REQUEST_PERM_DELETE && resultCode == Activity.RESULT_OK) {
            new DeleteDuplicateFile(audiosContext, audiosActivity, null, null, this,
                    null, null, "", null, null,
                    GlobalVarsAndFunctions.file_to_be_deleted_audios, null, null, GlobalVarsAndFunctions.size_Of_File_audios,
                    null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios, null, null).execute();
        }
    }

    /**
     * The singular message is used only when exactly one file is marked; any larger count uses the
     * plural text.
     */
    private void showDeleteDialog() {
        if (GlobalVarsAndFunctions.file_to_be_deleted_audios.size() == 1) {
            new PopUp(getActivity(), getActivity()).deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_AUDIO_SINGLE,
                    GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_AUDIO_SINGLE, null, null, GlobalVarsAndFunctions.file_to_be_deleted_audios,
                    null, null, GlobalVarsAndFunctions.size_Of_File_audios, null, null,
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios, null, null, null, null,
                    this, null, null);
        } else {
            new PopUp(getActivity(), getActivity()).deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_AUDIOS,
                    GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_AUDIOS, null, null, GlobalVarsAndFunctions.file_to_be_deleted_audios,
                    null, null, GlobalVarsAndFunctions.size_Of_File_audios, null, null,
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios, null, null, null, null,
                    this, null, null);
        }
    }

    /**
     * Locks the current selection as exceptions. When getFirstTimeLockAudios is false the
     * selection is appended to the stored locked list; when true the stored list is replaced by a
     * copy of the selection.
     */
    private void lockSelected() {
        if (GlobalVarsAndFunctions.file_to_be_deleted_audios.size() > 0) {
            if (!DuplicateFileRemoverSharedPreferences.getFirstTimeLockAudios(getActivity())) {
                setLockAudios();
            } else {
                ArrayList<AudioItem> lockAudios = new ArrayList<>();
                for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_audios.size(); i++) {
                    lockAudios.add(GlobalVarsAndFunctions.file_to_be_deleted_audios.get(i));
                }
                DuplicateFileRemoverSharedPreferences.setLockedAudios(getActivity(), lockAudios);
            }

            // The exception popup receives the marked count and the grouped list; it is shown
            // after both storage branches.
            new PopUp(getActivity(), getActivity()).showExceptionPopUp(GlobalVarsAndFunctions.getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_audios.size(), 2), GlobalVarsAndFunctions.LOCK_DIALOG_MESSAGE_EXCEPTIONS,
                    null, null,
                    GlobalVarsAndFunctions.file_to_be_deleted_audios, null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios, 2, null, null, this);
        } else {
            CommonlyUsed.showToastMsg(getActivity(), getString(R.string.Please_select_at_least_one_audio));
        }
    }

    /**
     * Reads the stored locked audios, appends every marked item and writes the list back; the loop
     * does no duplicate check, so locking the same item twice adds it twice.
     */
    private void setLockAudios() {
        ArrayList<AudioItem> lockAudios = DuplicateFileRemoverSharedPreferences.getLockedAudios(getActivity());
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_audios.size(); i++) {
            lockAudios.add(GlobalVarsAndFunctions.file_to_be_deleted_audios.get(i));
        }
        DuplicateFileRemoverSharedPreferences.setLockedAudios(getActivity(), lockAudios);
    }

    private void initializeProperties() {
        // Without setHasOptionsMenu the fragment would never get onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        // Kept in a field because onPause reads the first visible position from it.
        mLayoutManager = new LinearLayoutManager(audiosContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
    }

    /**
     * doInBackground decides which groups to show and rebuilds the selection; onPostExecute then
     * swaps between the list and the empty-state layout on the UI thread.
     */
    private void initiateDataInPage() {
        try {
            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... params) {

                    // The flag is cleared at once, so only the first entry after a scan sorts;
                    // every later entry takes the filter path below.
                    if (DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterAudioPageFirstTimeAfterScan(audiosContext)) {
                        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterAudioPageFirstTimeAfterScan(audiosContext, false);
                        // Both lists are sorted from the same source by the stored preference; if
                        // the preference matches none of the four values, both keep their previous
                        // contents.
                        if (DuplicateFileRemoverSharedPreferences.getSortBy(audiosContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                            groupOfDupes = PopUp.sortByAudiosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
                            tempGroupOfDupes = PopUp.sortByAudiosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(audiosContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                            groupOfDupes = PopUp.sortByAudiosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
                            tempGroupOfDupes = PopUp.sortByAudiosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(audiosContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                            groupOfDupes = PopUp.sortByAudiosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
                            tempGroupOfDupes = PopUp.sortByAudiosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(audiosContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                            groupOfDupes = PopUp.sortByAudiosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
                            tempGroupOfDupes = PopUp.sortByAudiosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
                        }
                        // After a fresh scan every group starts fully selected: all copies except
                        // the first of each group are marked.
                        adapterList = setCheckBox(true);
                    } else {
                        // Later visits re-apply the extension filter. Coming straight back from
                        // applying a filter selects everything again; otherwise each group keeps
                        // its stored checkbox state.
                        applyFilterIntDuplicates();
                        if (DuplicateFileRemoverSharedPreferences.isInitiateAudioPageAfterApplyFilter(audiosContext)) {
                            DuplicateFileRemoverSharedPreferences.setInitiateAudioPageAfterApplyFilter(audiosContext, false);
                            adapterList = setCheckBox(true);
                        } else {
                            adapterList = reassignWithDefaultSelection();
                            updateMarkedAudios();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // Overwrites the found count set by setCheckBox, which counted groups, with
                    // the count of extra copies; groups of 3 and 2 first show 2, then 3.
                    updateAudioPageDetails(null, null, 0, null);
                    // An empty list hides the delete and lock frame and shows the no-duplicates
                    // message instead of the RecyclerView.
                    if (adapterList.size() != 0) {
                        recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                        llNoDuplicateFoundLayout.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.VISIBLE);
                        individualAudiosAdapter = new IndividualAudiosAdapter(audiosContext, audiosActivity, DuplicateAudios.this, new DuplicateImages(), new DuplicateVideos(),
                                adapterList, imageLoader, options);
                        recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
                        individualAudiosAdapter.notifyDataSetChanged();
                    } else {
                        recyclerViewForIndividualGrp.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.GONE);
                        llNoDuplicateFoundLayout.setVisibility(View.VISIBLE);
                        tvNoDuplicateMessage.setText(R.string.No_audio_duplicates_found);
                    }
                }
            }.execute("");
        } catch (Exception e) {
        }
    }

    /**
     * Narrows tempGroupOfDupes to the chosen extensions. With filter keys mp3 and wav out of five
     * known extensions, only groups whose extension equals either key (ignoring case) are kept.
     */
    private void applyFilterIntDuplicates() {
        // Only the sizes are compared, so when every known extension is chosen, or none is, the
        // full list is shown unfiltered.
        if (filterListAudios.size() != GlobalVarsAndFunctions.uniqueAudiosExtension.size()) {
            if (filterListAudios.size() > 0) {
                List<IndividualGroupAudios> individualGroupDataState = new ArrayList<>();
                // Groups are collected key by key in HashMap order, so the sort order holds only
                // within each extension, not across the whole result.
                for (Map.Entry<String, Boolean> itemMap : filterListAudios.entrySet()) {
                    String key = itemMap.getKey();
                    for (int i = 0; i < tempGroupOfDupes.size(); i++) {
                        IndividualGroupAudios individualGrpTemp = tempGroupOfDupes.get(i);
                        if (individualGrpTemp.getGroupExtension().equalsIgnoreCase(key)) {
                            individualGroupDataState.add(individualGrpTemp);
                        }
                    }
                }
                groupOfDupes = individualGroupDataState;
            } else {
                groupOfDupes = tempGroupOfDupes;
            }
        } else {
            groupOfDupes = tempGroupOfDupes;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        index = mLayoutManager.findFirstVisibleItemPosition();
        View v = recyclerViewForIndividualGrp.getChildAt(0);
        // With no child on screen, such as an empty list, the offset falls back to 0.
        top = (v == null) ? 0 : (v.getTop() - recyclerViewForIndividualGrp.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the scroll position only after onPause has stored one.
        if (index != -1) {
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_3, menu);
        // With no duplicate audios the sort, filter and select items are hidden, leaving only the
        // actions that make sense on an empty page.
        if (DuplicateFoundAndSize.getTotalDuplicateAudios() == 0) {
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
        // Handle item selection
        int id = item.getItemId();

        // Home clears the task down to MainActivity and finishes the host activity, so this page
        // cannot be reached with Back.
        if (id == R.id.action_home) {

            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(audiosContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            audiosActivity.startActivity(intent, bundle);
            audiosActivity.finish();
            return true;

        } else if (id == R.id.action_rescan) {

            // Clearing the filter first means the next results page shows every extension.
            filterListAudios.clear();
            Intent intent = new Intent(getActivity(), ScanningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(audiosContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            audiosActivity.startActivity(intent, bundle);
            audiosActivity.finish();
            return true;
        } else if (id == R.id.action_sort_by) {
            sortBy();
        } else if (id == R.id.action_clear_exception) {

            // Clears the locked lists of all five file types, not just audio. All five calls run
            // before the || test, so no clear is skipped by short-circuiting.
            boolean deleteAudiosStatus = clearException();
            boolean deleteImagesStatus = clearPhotoExceptions();
            boolean deleteVideoStatus = clearVideoException();
            boolean deleteDocumentStatus = clearDocumentException();
            boolean deleteOtherStatus = clearOtherException();

            if (deleteAudiosStatus || deleteImagesStatus || deleteVideoStatus || deleteDocumentStatus || deleteOtherStatus) {
                CommonlyUsed.showToastMsg(audiosContext, getString(R.string.Exceptions_are_cleared_successfully));
            } else {
                CommonlyUsed.showToastMsg(audiosContext, getString(R.string.Exceptions_are_not_found));
            }
        } else if (id == R.id.action_filter) {
            showFilters();
        } else if (id == R.id.action_selectall) {
            // Select all and deselect all return true here so the call to super is skipped.
            audiosSelectAllAndDeselectAll(true);
            return true;
        } else if (id == R.id.action_deselectall) {
            audiosSelectAllAndDeselectAll(false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showFilters() {
        // The fileType extra tells the filter screen that the audio list is being filtered.
        Intent intent = new Intent(audiosContext, FilterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fileType", "audio");
        startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(audiosContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
    }

    /**
     * Returns true only when a stored list existed and was non-empty; it then writes an emptied
     * list back, so an empty or missing list leaves storage untouched.
     */
    private boolean clearException() {
        boolean isAnyAudioUnlocked = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedAudios(audiosContext) != null && DuplicateFileRemoverSharedPreferences.getLockedAudios(audiosContext).size() > 0) {
            final ArrayList<AudioItem> unLockedAudios = DuplicateFileRemoverSharedPreferences.getLockedAudios(audiosContext);
            unLockedAudios.clear();
            DuplicateFileRemoverSharedPreferences.setLockedAudios(audiosContext, unLockedAudios);
            isAnyAudioUnlocked = true;
        }
        return isAnyAudioUnlocked;
    }

    private boolean clearVideoException() {
        boolean isAnyVideosUnlocked = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedVideos(audiosContext) != null && DuplicateFileRemoverSharedPreferences.getLockedVideos(audiosContext).size() > 0) {
            final ArrayList<VideoItem> unLockedVideos = DuplicateFileRemoverSharedPreferences.getLockedVideos(audiosContext);
            unLockedVideos.clear();
            DuplicateFileRemoverSharedPreferences.setLockedVideos(audiosContext, unLockedVideos);
            isAnyVideosUnlocked = true;
        }
        return isAnyVideosUnlocked;
    }

    private boolean clearPhotoExceptions() {
        boolean isAnyImageUnlocked = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedImages(audiosContext) != null && DuplicateFileRemoverSharedPreferences.getLockedImages(audiosContext).size() > 0) {
            final ArrayList<ImageItem> unLockedImages = DuplicateFileRemoverSharedPreferences.getLockedImages(audiosContext);
            unLockedImages.clear();
            DuplicateFileRemoverSharedPreferences.setLockedImages(audiosContext, unLockedImages);
            isAnyImageUnlocked = true;
        }
        return isAnyImageUnlocked;
    }

    private boolean clearDocumentException() {
        boolean isAnyDocumentUnlocked = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedDocuments(audiosContext) != null && DuplicateFileRemoverSharedPreferences.getLockedDocuments(audiosContext).size() > 0) {
            final ArrayList<DocumentItem> unLockedDocuments = DuplicateFileRemoverSharedPreferences.getLockedDocuments(audiosContext);
            unLockedDocuments.clear();
            DuplicateFileRemoverSharedPreferences.setLockedDocuments(audiosContext, unLockedDocuments);
            isAnyDocumentUnlocked = true;
        }
        return isAnyDocumentUnlocked;
    }

    public boolean clearOtherException() {
        boolean isAnyOtherFileUnlocked = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedOthers(audiosContext) != null && DuplicateFileRemoverSharedPreferences.getLockedOthers(audiosContext).size() > 0) {
            final ArrayList<OtherItem> unLockedOthers = DuplicateFileRemoverSharedPreferences.getLockedOthers(audiosContext);
            unLockedOthers.clear();
            DuplicateFileRemoverSharedPreferences.setLockedOthers(audiosContext, unLockedOthers);
            isAnyOtherFileUnlocked = true;
        }
        return isAnyOtherFileUnlocked;
    }

    /**
     * Hands the currently shown, possibly filtered, groupOfDupes to the sort popup together with a
     * page instance of each file type.
     */
    private void sortBy() {
        new PopUp(audiosContext, audiosActivity).sortByAudios(audiosContext, audiosActivity, new DuplicateImages(), new DuplicateVideos(), this, new DuplicateDocuments(),
                new DuplicateOthers(), groupOfDupes, imageLoader, options);
    }

    /**
     * Rebuilds the selection with one state for all groups and installs a fresh adapter and layout
     * manager on the recycler view.
     */
    private void audiosSelectAllAndDeselectAll(boolean checkBox) {

        individualAudiosAdapter = new IndividualAudiosAdapter(audiosContext, audiosActivity, DuplicateAudios.this, new DuplicateImages(), new DuplicateVideos(),
                setCheckBox(checkBox), imageLoader, options);
        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_audios);
        mLayoutManager = new LinearLayoutManager(audiosContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
        recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
        individualAudiosAdapter.notifyDataSetChanged();

        // Recounts the extra copies, because setCheckBox just set the found label to the number of
        // groups.
        updateAudioPageDetails(null, null, 0, null);
    }

    /**
     * Rebuilds the global selection from each group's own isCheckBox flag, so unchecked groups
     * contribute nothing. A checked group of three marks its second and third items and adds their
     * sizes.
     */
    private List<IndividualGroupAudios> reassignWithDefaultSelection() {

        List<IndividualGroupAudios> individualGroupDataState = new ArrayList<>();
        // The global selection and size are reset first, so marks from an earlier pass never carry
        // over.
        GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
        GlobalVarsAndFunctions.size_Of_File_audios = 0;
        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupAudios individualGroupAudios = groupOfDupes.get(i);
                boolean checkBox = individualGroupAudios.isCheckBox();
                individualGroupAudios.setCheckBox(checkBox);
                List<AudioItem> individualGrpOfDupesTemp = new ArrayList<>();
                for (int j = 0; j < individualGroupAudios.getIndividualGrpOfDupes().size(); j++) {
                    AudioItem audioItem = individualGroupAudios.getIndividualGrpOfDupes().get(j);
                    // The first item of each group is the copy that stays, so it is always
                    // unchecked and never added to the selection.
                    if (j == 0) {
                        audioItem.setAudioCheckBox(false);
                        individualGrpOfDupesTemp.add(audioItem);
                    } else {
                        if (checkBox) {
                            GlobalVarsAndFunctions.file_to_be_deleted_audios.add(audioItem);
                            GlobalVarsAndFunctions.addSizeAudios(audioItem.getSizeOfTheFile());
                            updateMarkedAudios();
                        } else {
                            updateMarkedAudios();
                        }
                        audioItem.setAudioCheckBox(checkBox);
                        individualGrpOfDupesTemp.add(audioItem);
                    }
                }
                individualGroupAudios.setIndividualGrpOfDupes(individualGrpOfDupesTemp);
                individualGroupDataState.add(individualGroupAudios);
            }
        }
        updateMarkedAudios();
        updateDuplicateFoundAudios(individualGroupDataState.size());
        return individualGroupDataState;
    }

    /**
     * Same rebuild as reassignWithDefaultSelection but forces one state onto every group. With
     * true and groups of sizes 3 and 2, three items are marked; with false the selection and total
     * size end at zero.
     */
    private List<IndividualGroupAudios> setCheckBox(boolean checkBox) {

        List<IndividualGroupAudios> individualGroupDataState = new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
        GlobalVarsAndFunctions.size_Of_File_audios = 0;
        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupAudios individualGroupAudios = groupOfDupes.get(i);
                individualGroupAudios.setCheckBox(checkBox);
                List<AudioItem> individualGrpOfDupesTemp = new ArrayList<>();
                for (int j = 0; j < individualGroupAudios.getIndividualGrpOfDupes().size(); j++) {
                    AudioItem audioItem = individualGroupAudios.getIndividualGrpOfDupes().get(j);
                    if (j == 0) {
                        audioItem.setAudioCheckBox(false);
                        individualGrpOfDupesTemp.add(audioItem);
                    } else {
                        if (checkBox) {
                            GlobalVarsAndFunctions.file_to_be_deleted_audios.add(audioItem);
                            GlobalVarsAndFunctions.addSizeAudios(audioItem.getSizeOfTheFile());
                            updateMarkedAudios();
                        } else {
                            updateMarkedAudios();
                        }
                        audioItem.setAudioCheckBox(checkBox);
                        individualGrpOfDupesTemp.add(audioItem);
                    }
                }
                individualGroupAudios.setIndividualGrpOfDupes(individualGrpOfDupesTemp);
                individualGroupDataState.add(individualGroupAudios);
            }
        }
        updateMarkedAudios();
        updateDuplicateFoundAudios(individualGroupDataState.size());
        return individualGroupDataState;
    }

    @Override
    public void updateMarkedAudios() {
        try {
            view.post(new Runnable() {
                public void run() {
                    TextView tvMarked = (TextView) view.findViewById(R.id.marked);
                    tvMarked.setVisibility(View.VISIBLE);
                    // The size is formatted by getStringSizeLengthFile from the running byte total
                    // kept in size_Of_File_audios.
                    String markText = "Marked: " + GlobalVarsAndFunctions.file_to_be_deleted_audios.size() + " (" + GlobalVarsAndFunctions.getStringSizeLengthFile(GlobalVarsAndFunctions.size_Of_File_audios) + ")";
                    tvMarked.setText(markText);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDuplicateFoundAudios(final int duplicateFound) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    TextView txtViewDuplicateFound = (TextView) view.findViewById(R.id.dupes_found);
                    txtViewDuplicateFound.setText(GlobalVarsAndFunctions.DUPLICATE_FOUND + duplicateFound);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void photosCleanedAudios(final int numberOfPhotosCleaned) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    int totalPhotosCleaned = DuplicateFileRemoverSharedPreferences.getFilesCleaned(getActivity());
                    totalPhotosCleaned = totalPhotosCleaned + numberOfPhotosCleaned;
                    CommonlyUsed.logError("Number of digits in Photo cleaned: " + GlobalVarsAndFunctions.checkNumberOfDigits(totalPhotosCleaned));
                    TextView photosCleaned = (TextView) audiosActivity.findViewById(R.id.photos_cleaned);
                    // Longer totals get a smaller font: stored 9990 plus 20 gives 10010, which has
                    // five digits, so the text drops to 35sp; above seven digits it drops to 20sp.
                    if (GlobalVarsAndFunctions.checkNumberOfDigits(totalPhotosCleaned) > 7) {
                        photosCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if (GlobalVarsAndFunctions.checkNumberOfDigits(totalPhotosCleaned) > 4) {
                        photosCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }
                    photosCleaned.setText(totalPhotosCleaned + "");
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned(getActivity(), totalPhotosCleaned);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateAudioPageDetails(String action, String grpTag, int position, Object tempFileName) {
        if (action == null && groupOfDupes != null) {
            int duplicateAudiosFound = 0;
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupAudios individualGroupAudios = groupOfDupes.get(i);
                if (individualGroupAudios.getIndividualGrpOfDupes().size() > 1) {
                    duplicateAudiosFound = duplicateAudiosFound + individualGroupAudios.getIndividualGrpOfDupes().size() - 1;
                }
            }
            updateDuplicateFoundAudios(duplicateAudiosFound);
        }
    }
}
