package com.ixroria.ui;

import android.app.Activity;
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
import com.ixroria.adapters.IndividualPhotosAdapter;
import com.ixroria.backgorundtask.DeleteDuplicateFile;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.ImagesMarkedListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupPhotos;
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
 * Duplicate Photos screen.
 * This class handles photos duplicate screen.
 * It works on the below lists.
 * 1.  all the duplicates grouped image list
 * 2.  After checkbox selection individual photos which are selected has to be deleted.
 */
public class DuplicateImages extends Fragment implements ImagesMarkedListener {
    public static List<IndividualGroupPhotos> groupOfDupes;
    public static List<IndividualGroupPhotos> tempGroupOfDupes;
    public static HashMap<String, Boolean> filterListPhotos = new HashMap<String, Boolean>();// List maintains the name of the extensions selected to be filtered and true or false for checkbox selection
    public static LinearLayout llOverlayLayout;
    public static LinearLayout llImageOverlayLayout;
    public static View view;
    public static int index = -1;
    public static int top = -1;
    public static RecyclerView recyclerViewForIndividualGrp;
    private static final String TAG = "RBTAG";
    private static final int REQUEST_PERM_DELETE = 4649;

    LinearLayoutManager mLayoutManager;
    private LinearLayout llNoDuplicateFoundLayout;
    private TextView tvNoDuplicateMessage;
    private ImageView deleteDuplicate;
    private ImageView lockSelected;
    private FrameLayout deleteExceptionFrameLayout;
    private Picasso imageLoader;
    private DisplayImageOptions options;
    List<IndividualGroupPhotos> adapterList;
    Context imagesContext;
    Activity imagesActivity;
    IndividualPhotosAdapter individualMediaAdapter;

    public DuplicateImages() {
        // The image loader and options come from a shared instance and are handed to every adapter
        // this fragment creates.
        imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
        options = GlobalVarsAndFunctions.getOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored in a static field that the update methods use from their UI
        // runnables, so the latest instance's view is the one that gets updated.
        view = inflater.inflate(R.layout.fragment_images, container, false);
        imagesActivity = getActivity();
        imagesContext = imagesActivity.getApplicationContext();

        initUI();
        initializeProperties();
        initiateDataInPage();
        return view;
    }

    public void initUI() {
        recyclerViewForIndividualGrp = view.findViewById(R.id.recycler_view_images);
        llNoDuplicateFoundLayout = view.findViewById(R.id.ll_no_duplicate);
        tvNoDuplicateMessage = view.findViewById(R.id.tv_empty_message);
        deleteExceptionFrameLayout = view.findViewById(R.id.delete_exception_frame_layout);
        deleteDuplicate = view.findViewById(R.id.delete);
        lockSelected = view.findViewById(R.id.lock);

        //// delete button
        deleteDuplicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDuplicate(); // deleting duplicate files.
            }
        });

        ///// lock- exception
        lockSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockSelected(); // locking selected files.
            }
        });

        // Over layout for image part.
        // over layout:By default over lay visible, once click it should disappear.
        llImageOverlayLayout = view.findViewById(R.id.ll_image_overlay_screen);
        // This overlay belongs to the activity, not the fragment, so it is looked up on
        // imagesActivity and shared by all tabs.
        llOverlayLayout = imagesActivity.findViewById(R.id.ll_overlay_screen);
        llOverlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the overlay on this tab records it as shown and hides the overlays on
                // the document and other tabs as well, since they share this one activity-level
                // overlay.
                DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(imagesContext).edit().putBoolean("is_overlay_screen_shown", true).commit();
                DuplicateFileRemoverSharedPreferences.setOverlayScreenCount(imagesContext, (DuplicateFileRemoverSharedPreferences.getOverlayScreenCount(imagesContext) + 1));
                DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                DuplicateImages.llOverlayLayout.setVisibility(View.GONE);
                // These static layouts belong to other fragments and are touched with no null
                // check, unlike in onPostExecute, so this relies on those tabs having been created
                // already.
                DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initializeProperties() {
        setHasOptionsMenu(true);
        mLayoutManager = new LinearLayoutManager(imagesContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
    }

    /**
     * Initiate data in page.
     * This method does the below,
     * 1. If Rescan and enter image page first time, then sortBy applies
     * 2. Filter applies to list of grouped files.
     * 3. Then Doing sortBy and Default selection of images.
     * 4. Setting an adapter for recycler view to display images
     */

    private void initiateDataInPage() {
        try {

            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... strings) {

                    // On the first entry after a scan or rescan, the sort order is applied to the
                    // fresh results and every non-first item is preselected; the flag is cleared
                    // at once so later entries keep the user's choices.
                    if (DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterImagePageFirstTimeAfterScan(imagesContext)) {
                        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterImagePageFirstTimeAfterScan(imagesContext, false);// Initiate value is set back to false again.

                        if (DuplicateFileRemoverSharedPreferences.getSortBy(imagesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                            // Both lists are built by separate sort calls from the same source, so
                            // tempGroupOfDupes keeps the full sorted set and filtering can
                            // later be redone from it.
                            groupOfDupes = PopUp.sortByPhotosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);// Sorting and Storing in groupOfDupes list in descending order of date
                            tempGroupOfDupes = PopUp.sortByPhotosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);// Sorting and Storing in tempGroupOfDupes list in descending order of date
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(imagesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                            groupOfDupes = PopUp.sortByPhotosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);// Sorting and Storing in groupOfDupes list in ascending order of date
                            tempGroupOfDupes = PopUp.sortByPhotosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);// Sorting and Storing in tempGroupOfDupes list in ascending order of date
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(imagesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                            groupOfDupes = PopUp.sortByPhotosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);// Sorting and Storing in groupOfDupes list in descending order of name
                            tempGroupOfDupes = PopUp.sortByPhotosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(imagesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                            groupOfDupes = PopUp.sortByPhotosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);// Sorting and Storing in groupOfDupes list in ascending order of name
                            tempGroupOfDupes = PopUp.sortByPhotosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                        }

                        adapterList = setCheckBox(true); // setting the first element in the group, checkbox false, else true.

                    } else {
                        // After the first entry, the visible list is always rebuilt from
                        // tempGroupOfDupes through the filter, so a filter change never loses
                        // groups that an earlier filter dropped.
                        applyFilterIntDuplicatesUsingTempData(); // filtering

                        // Returning from the filter screen resets the selection to all duplicates;
                        // any other re-entry keeps each group's own checkbox state.
                        if (DuplicateFileRemoverSharedPreferences.isInitiateImagePageAfterApplyFilter(imagesContext)) {
                            DuplicateFileRemoverSharedPreferences.setInitiateImagePageAfterApplyFilter(imagesContext, false);
                            adapterList = setCheckBox(true); // setting the first element in the group, checkbox false, else true.

                        } else {
                            adapterList = reassignWithDefaultSelection(); // default selection
                            updateMarkedImages();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    updatePhotoPageDetails(null, null, 0, null);

                    // adapterList is only set inside doInBackground; if that throws, it stays null
                    // here and this check fails.
                    if (adapterList.size() != 0) {
                        recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                        llNoDuplicateFoundLayout.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.VISIBLE);

                        individualMediaAdapter = new IndividualPhotosAdapter(imagesContext, imagesActivity, DuplicateImages.this, new DuplicateVideos(), new DuplicateAudios(), adapterList, imageLoader, options);
                        recyclerViewForIndividualGrp.setAdapter(individualMediaAdapter);
                        individualMediaAdapter.notifyDataSetChanged();

                    } else {
                        // No images found
                        llOverlayLayout.setVisibility(View.GONE);
                        llImageOverlayLayout.setVisibility(View.GONE);
                        if (DuplicateDocuments.llDocumentOverlayLayout != null) {
                            DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                        }
                        if (DuplicateOthers.llOtherOverlayLayout != null) {
                            DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
                        }

                        recyclerViewForIndividualGrp.setVisibility(View.GONE);
                        llNoDuplicateFoundLayout.setVisibility(View.VISIBLE);
                        deleteExceptionFrameLayout.setVisibility(View.GONE);
                        tvNoDuplicateMessage.setText(R.string.No_image_duplicates_found);
                    }
                }
            }.execute("");// this is arguments to doInBackground

        } catch (Exception e) {

        }

    }

    /**
     * Apply filter int duplicates using temp data.
     * Getting the group of files from the temp list and filter it based on the hashmap values
     */
    private void applyFilterIntDuplicatesUsingTempData() {

        // When every known extension is selected, or none is, the full temp list is shown; only a
        // partial selection builds a filtered list.
        if (filterListPhotos.size() != GlobalVarsAndFunctions.uniquePhotosExtension.size()) {
            if (filterListPhotos.size() > 0) {
                List<IndividualGroupPhotos> groupFilteredPhotos = new ArrayList<IndividualGroupPhotos>();
                // Groups are added in the order the map is iterated, not in sort order, so a
                // filtered list may lose the applied sort. The Boolean value is never read, so any
                // key present counts as selected.
                for (Map.Entry<String, Boolean> entry : filterListPhotos.entrySet()) {
                    String name = entry.getKey(); // key
                    for (int duplicateGrpPosition = 0; duplicateGrpPosition < tempGroupOfDupes.size(); duplicateGrpPosition++) {

                        IndividualGroupPhotos individualGroupPhotos = tempGroupOfDupes.get(duplicateGrpPosition);

                        if (individualGroupPhotos.getGroupExtension().equalsIgnoreCase(name)) {
                            groupFilteredPhotos.add(individualGroupPhotos);
                        }
                    }
                }
                groupOfDupes = groupFilteredPhotos;

            } else {
                groupOfDupes = tempGroupOfDupes;
            }
        } else {
            groupOfDupes = tempGroupOfDupes;
        }
    }

    /**
     * Set images to be locked using shared-pref.
     * getting the images marked getting added to the existing image set in locked and storing it to existing one.
     */
    private void setLockPhotos() {
        ArrayList<ImageItem> lockedPhotos = DuplicateFileRemoverSharedPreferences.getLockedImages(getActivity());
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_images.size(); i++) {
            lockedPhotos.add(GlobalVarsAndFunctions.file_to_be_deleted_images.get(i));
        }
        DuplicateFileRemoverSharedPreferences.setLockedImages(getActivity(), lockedPhotos);
    }

    /**
     * Lock selected.
     * Validating the images selected and if selected taking back to update images to share pref on confirmation.
     * Exception dialog to be brought once that is confirmed and images will be locked to be not be deleted by the user in future.
     */
    private void lockSelected() {
        if (GlobalVarsAndFunctions.file_to_be_deleted_images.size() <= 0) {
            CommonlyUsed.showToastMsg(getActivity(), getString(R.string.Please_select_at_least_one_photo));
        } else {

            // Both branches store the current selection as locked; the first-time branch replaces
            // whatever was stored, while the other appends to the stored list, so locking the same
            // item twice stores it twice.
            if (!DuplicateFileRemoverSharedPreferences.getFirstTimeLockPhotos(getActivity())) {// If already locked previously, setting the files to be locked else directly setting it to preference.
                setLockPhotos(); // to set the exceptions files.
            } else {
                // First time when user taken to exception, just save the lock files.
                ArrayList<ImageItem> lockedPhotos = new ArrayList<ImageItem>();
                for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_images.size(); i++) {
                    lockedPhotos.add(GlobalVarsAndFunctions.file_to_be_deleted_images.get(i));
                }
                DuplicateFileRemoverSharedPreferences.setLockedImages(getActivity(), lockedPhotos);
            }
            // The selection list is passed to the exception popup as it stands; it is not cleared
            // here.
            new PopUp(getActivity(), imagesActivity).showExceptionPopUp(GlobalVarsAndFunctions.getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_images.size(), 0), GlobalVarsAndFunctions.LOCK_DIALOG_MESSAGE_EXCEPTIONS, GlobalVarsAndFunctions.file_to_be_deleted_images,
                    null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos, null, null, 0, DuplicateImages.this, null, null);
        }
    }

    /**
     * Delete duplicate.
     * Validating files selected and getting confirmation from user using popup.
     * After that deletion will happen for the files selected and will update accordingly in the share pref and update UI with values of count removed.
     * file_to_be_deleted_images-> All the images to be deleted
     */
    private void deleteDuplicate() {
        Log.i(TAG,"Images Selected List");
        Log.i(TAG,"");
        for (ImageItem imageItem : GlobalVarsAndFunctions.file_to_be_deleted_images) {
            Log.i(TAG,"Set :"+ imageItem.getImageItemGrpTag()+" position = "+imageItem.getPosition()+" path = "+imageItem.getImage());
        }
        Log.i(TAG,"");
        Log.i(TAG,"Images Deleted List");

        if (GlobalVarsAndFunctions.file_to_be_deleted_images.size() > 0) {
            // From Android 11 on, deletion goes through a MediaStore delete request that the user
            // confirms, so neither the storage access framework grant nor the app's own
            // confirmation popup is shown on this path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deleteImages();
            } else if (CommonlyUsed.getSDCardPath(imagesContext) != null) {

                if (DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(imagesContext) != null) {
                    showDeleteDialog();
                } else {
                    grantPermissionWithAlertDialog();
                }
            } else {
                showDeleteDialog();
            }

        } else {
            CommonlyUsed.showToastMsg(getActivity(), getString(R.string.Please_select_at_least_one_photo));
        }
    }

    private void deleteImages() {
        List<Uri> urisToModify = new ArrayList<>();
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_images.size(); i++) {
            File file = new File(GlobalVarsAndFunctions.file_to_be_deleted_images.get(i).getImage());
            try {
                String[] projection = {MediaStore.Images.Media._ID};
                String selection = MediaStore.Images.Media.DATA + " = ?";
                String[] selectionArgs = {file.getAbsolutePath()};
                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = imagesContext.getContentResolver();
                // A null cursor throws inside the try and only that path is skipped.
                Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);

                // A path the media store does not index yields an empty cursor and is skipped, so
                // that file is left out of the delete request without any message.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    long id = cursor.getLong(columnIndex);
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    urisToModify.add(contentUri);
                }
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // With no matching rows no request is sent and nothing happens, so the user gets no
            // feedback even though files were selected.
            if (!urisToModify.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The result comes back to onActivityResult with REQUEST_PERM_DELETE, and only
                    // RESULT_OK starts DeleteDuplicateFile on the same selection list.
                    startIntentSenderForResult(MediaStore.createDeleteRequest(imagesContext.getContentResolver(), urisToModify).getIntentSender(), REQUEST_PERM_DELETE, null, 0, 0, 0, null);
                }
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }


    private void grantPermissionWithAlertDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(imagesActivity);
        LayoutInflater inflater = imagesActivity.getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.dialog_saf_permission, null));
        dialog.setCancelable(false);
        dialog.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });

        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog d = dialog.create();
        d.show();
        Button b = d.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setTextColor(ContextCompat.getColor(imagesActivity.getBaseContext(), R.color.colorPrimaryDark));
        b.setAllCaps(false);
        Button bNegative = d.getButton(DialogInterface.BUTTON_NEGATIVE);
        bNegative.setAllCaps(false);
    }

    /**
     * On activity result void.
     * Below  instances / intents are dealt by this method.
     * 1. REQUEST_CODE_OPEN_DOCUMENT_TREE -> Storage access framework Implementation has been done.
     * 2. REQUEST_PERM_DELETE -> Media store delete request confirmed, deleting the selected images.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {

            DocumentFile pickedDir = DocumentFile.fromTreeUri(imagesActivity, data.getData());
            // The tree is kept only when its name passes the proper-path check; otherwise the
            // picker is opened again, so the user loops until a valid folder is chosen or the
            // picker is cancelled.
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(imagesContext, pickedDir.getName())) {
                // The tree URI is stored as a string so later deletions can skip the grant dialog;
                // this stored value is what deleteDuplicate checks against null, so the grant is
                // made persistable to outlive the process.
                CommonlyUsed.keepTreeGrant(imagesContext, data);
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(imagesContext, "" + data.getData());
                showDeleteDialog();
            } else {
                Toast.makeText(imagesContext, getString(R.string.Please_select_parent_external_storage_dir), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }

        if (requestCode == REQUEST_PERM_DELETE && resultCode == Activity.RESULT_OK) {
            // The whole file_to_be_deleted_images list is passed on, including any paths that were
            // not found in the media store query above.
            new DeleteDuplicateFile(imagesContext, imagesActivity, DuplicateImages.this, null, null, null, null, "", GlobalVarsAndFunctions.file_to_be_deleted_images, null, null, null, null, GlobalVarsAndFunctions.size_Of_File_images, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos, null, null, null, null).execute();
        }
    }


    /**
     * Show delete dialog.
     * Confirmation before Deleting files from the device.
     */
    private void showDeleteDialog() {
        // Delete Dialog popup
        if (GlobalVarsAndFunctions.file_to_be_deleted_images.size() == 1) {
            new PopUp(getActivity(), imagesActivity).deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_PHOTO_SINGLE, GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_PHOTO_SINGLE, GlobalVarsAndFunctions.file_to_be_deleted_images,
                    null, null, null, null, GlobalVarsAndFunctions.size_Of_File_images, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos, null, null, null, null, DuplicateImages.this, null, null, null, null);
        } else {
            new PopUp(getActivity(), imagesActivity).deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_PHOTOS, GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_PHOTOS, GlobalVarsAndFunctions.file_to_be_deleted_images,
                    null, null, null, null, GlobalVarsAndFunctions.size_Of_File_images, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos, null, null, null, null, DuplicateImages.this, null, null, null, null);
        }

    }

    /**
     * On pause void.
     * Store the scroll position of recycler view
     */
    @Override
    public void onPause() {
        super.onPause();
        /// getting the position of recycler view when it stops.
        index = mLayoutManager.findFirstVisibleItemPosition();
        View startView = recyclerViewForIndividualGrp.getChildAt(0);
        // With no child laid out, the offset falls back to 0 so the restore goes to the top of the
        // saved item.
        top = (startView == null) ? 0 : (startView.getTop() - recyclerViewForIndividualGrp.getPaddingTop());
    }

    /**
     * On resume void.
     * Retain the scroll position of recycler view
     */
    @Override
    public void onResume() {
        super.onResume();
        // If the index is not the default value
        if (index != -1) {
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_1, menu);
        // The sort, filter and selection actions are hidden when the scan found no duplicate
        // photos, because they act on the grouped list.
        if (DuplicateFoundAndSize.getTotalDuplicatePhotos() == 0) {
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

    /**
     * on Option item selected
     * Below functions has been implemented.
     * 1. Home
     * 2. Rescan
     * 3. Sort By
     * 4. Clear exception.
     * 5. Filter
     * 6. Select all / Deselect all
     *
     * @param item menu item
     * @return true if the item was handled here
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_home) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            /** Slide in left animation
             * when activity starts
             */
            Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(imagesContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            imagesActivity.startActivity(intent, bndlanimation);
            imagesActivity.finish();// After done with the scan page, finishing activity so that previous press doesn't show scanning page again.
            return true;
        } else if (id == R.id.action_rescan) {
            GlobalVarsAndFunctions.resetOneTimePopUp();
            filterListPhotos.clear();
            Intent scanningIntent = new Intent(getActivity(), ScanningActivity.class);
            scanningIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(imagesContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            imagesActivity.startActivity(scanningIntent, bndlanimation);
            imagesActivity.finish();// After done with the scan page, finishing activity so that previous press doesn't show scanning page again.
            return true;
        } else if (id == R.id.action_sort_by) {
            sortBy();
        } else if (id == R.id.action_clear_exception) {
            // All five clear calls run before the check, so every category is cleared; the success
            // toast shows if any one of them held locked items.
            boolean isImagesEmpty = clearException();
            boolean isVideosEmpty = clearVideoExceptions();
            boolean isAudiosEmpty = clearAudioException();
            boolean isDocumentsEmpty = clearDocumentException();
            boolean isOthersEmpty = clearOtherException();
            // These flags are true when items were found and cleared, despite the "Empty" in their
            // names.
            if (isImagesEmpty || isVideosEmpty || isAudiosEmpty || isDocumentsEmpty || isOthersEmpty) {
                CommonlyUsed.showToastMsg(imagesContext, getString(R.string.Exceptions_are_cleared_successfully));
            } else {
                CommonlyUsed.showToastMsg(imagesContext, getString(R.string.Exceptions_are_not_found));
            }
        } else if (id == R.id.action_filter) {
            showFilters();
        } else if (id == R.id.action_selectall) {
            imagesSelectAllAndDeselectAll(true);
            return true;
        } else if (id == R.id.action_deselectall) {
            imagesSelectAllAndDeselectAll(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Below are filters to be applied to list.
     */
    private void showFilters() {
        Intent intent = new Intent(imagesActivity, FilterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fileType", "image");
        Bundle bndlanimation =
                ActivityOptionsCompat.makeCustomAnimation(imagesContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
        startActivity(intent, bndlanimation);
    }

    /**
     * Clear exception boolean.
     * Clearing all the images in exceptions set in share preference
     *
     * @return the boolean
     */
    private boolean clearException() {
        boolean isImagesEmpty = false;
        // Locked images are read up to three times here; the list that is cleared is the last one
        // read.
        if (DuplicateFileRemoverSharedPreferences.getLockedImages(imagesContext) != null && DuplicateFileRemoverSharedPreferences.getLockedImages(imagesContext).size() > 0) {
            isImagesEmpty = true;
            ArrayList<ImageItem> lockedImages = DuplicateFileRemoverSharedPreferences.getLockedImages(imagesContext);
            lockedImages.clear(); // clearing all the lock files
            DuplicateFileRemoverSharedPreferences.setLockedImages(imagesContext, lockedImages);

        }
        return isImagesEmpty;
    }

    private boolean clearAudioException() {
        boolean isAudiosEmpty = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedAudios(imagesContext) != null && DuplicateFileRemoverSharedPreferences.getLockedAudios(imagesContext).size() > 0) {
            isAudiosEmpty = true;
            ArrayList<AudioItem> lockedAudios = DuplicateFileRemoverSharedPreferences.getLockedAudios(imagesContext);
            lockedAudios.clear(); // clearing all the lock files
            DuplicateFileRemoverSharedPreferences.setLockedAudios(imagesContext, lockedAudios);

        }
        return isAudiosEmpty;
    }

    private boolean clearVideoExceptions() {
        boolean isVideosEmpty = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedVideos(imagesContext) != null && DuplicateFileRemoverSharedPreferences.getLockedVideos(imagesContext).size() > 0) {
            isVideosEmpty = true;
            ArrayList<VideoItem> lockedVideos = DuplicateFileRemoverSharedPreferences.getLockedVideos(imagesContext);
            lockedVideos.clear(); // clearing all the lock files
            DuplicateFileRemoverSharedPreferences.setLockedVideos(imagesContext, lockedVideos);

        }
        return isVideosEmpty;
    }

    private boolean clearDocumentException() {
        boolean isDocumentsEmpty = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedDocuments(imagesContext) != null && DuplicateFileRemoverSharedPreferences.getLockedDocuments(imagesContext).size() > 0) {
            isDocumentsEmpty = true;
            ArrayList<DocumentItem> lockedDocuments = DuplicateFileRemoverSharedPreferences.getLockedDocuments(imagesContext);
            lockedDocuments.clear(); // clearing all the lock files
            DuplicateFileRemoverSharedPreferences.setLockedDocuments(imagesContext, lockedDocuments);

        }

        return isDocumentsEmpty;
    }

    public boolean clearOtherException() {
        boolean isOtherEmpty = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedOthers(imagesContext) != null && DuplicateFileRemoverSharedPreferences.getLockedOthers(imagesContext).size() > 0) {
            isOtherEmpty = true;
            ArrayList<OtherItem> lockedOthers = DuplicateFileRemoverSharedPreferences.getLockedOthers(imagesContext);
            lockedOthers.clear(); // clearing all the lock files
            DuplicateFileRemoverSharedPreferences.setLockedOthers(imagesContext, lockedOthers);

        }
        return isOtherEmpty;
    }

    /**
     * Sort by.
     * Showing Popup with various sortby conditions for the grouped photos.
     */
    private void sortBy() {
        // Sorting images
        new PopUp(imagesContext, imagesActivity).sortByPhotos(imagesContext, imagesActivity, DuplicateImages.this, new DuplicateVideos(), new DuplicateAudios(), new DuplicateDocuments(), new DuplicateOthers(), groupOfDupes, imageLoader, options);
    }

    private void imagesSelectAllAndDeselectAll(boolean value) {
        // The selection is rebuilt on a fresh adapter and layout manager, which also drops the
        // current scroll position; the new manager is the one onPause saves from.
        individualMediaAdapter = new IndividualPhotosAdapter(imagesContext, imagesActivity, DuplicateImages.this, new DuplicateVideos(), new DuplicateAudios(), setCheckBox(value), imageLoader, options);

        recyclerViewForIndividualGrp = view.findViewById(R.id.recycler_view_images);

        mLayoutManager = new LinearLayoutManager(imagesContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
        recyclerViewForIndividualGrp.setAdapter(individualMediaAdapter);

        individualMediaAdapter.notifyDataSetChanged();
        updatePhotoPageDetails(null, null, 0, null);
    }

    /**
     * Reassign with default selection.
     * for each grped list the first item marking as false and all other items marked with the group's checkbox value and add it to the list.
     */
    private List<IndividualGroupPhotos> reassignWithDefaultSelection() {

        // The deletion list and its size total are reset first and then rebuilt from the checkbox
        // state, so they always match what is shown.
        List<IndividualGroupPhotos> temp = new ArrayList<IndividualGroupPhotos>();
        GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
        GlobalVarsAndFunctions.size_Of_File_images = 0;

        if (groupOfDupes != null) {
            for (int grpListPos = 0; grpListPos < groupOfDupes.size(); grpListPos++) {

                IndividualGroupPhotos individualGroupPhotos = groupOfDupes.get(grpListPos);
                // This sets the group's checkbox to its own value, so the group's state is kept as
                // it stands.
                individualGroupPhotos.setCheckBox(individualGroupPhotos.isCheckBox());

                List<ImageItem> temIndividualItemGrp = new ArrayList<ImageItem>();
                for (int itemPosition = 0; itemPosition < individualGroupPhotos.getIndividualGrpOfDupes().size(); itemPosition++) {

                    ImageItem imageItem = individualGroupPhotos.getIndividualGrpOfDupes().get(itemPosition);
                    // The first item of each group is always the kept copy; it is never marked or
                    // added for deletion, so at least one file per group stays.
                    if (itemPosition == 0) {
                        imageItem.setImageCheckBox(false);
                        temIndividualItemGrp.add(imageItem);
                    } else {
                        if (individualGroupPhotos.isCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_images.add(imageItem);
                            GlobalVarsAndFunctions.addSizeImages(imageItem.getSizeOfTheFile());
                            // updateMarkedImages is called for each item, and each call posts to
                            // the UI thread; the final call after the loop is the one that shows
                            // the settled count.
                            updateMarkedImages();
                        } else {
                            updateMarkedImages();
                        }
                        imageItem.setImageCheckBox(individualGroupPhotos.isCheckBox());
                        temIndividualItemGrp.add(imageItem);
                    }
                }
                individualGroupPhotos.setIndividualGrpOfDupes(temIndividualItemGrp);
                temp.add(individualGroupPhotos);
            }

        }
        // This shows the number of groups here, but updatePhotoPageDetails later overwrites it
        // with the count of extra copies.
        updateDuplicateFoundImages(temp.size());
        updateMarkedImages();
        return temp;
    }

    /**
     * Marks every item except the first of each group with isCheckBox
     * and collects the marked items to be deleted.
     */
    private List<IndividualGroupPhotos> setCheckBox(boolean isCheckBox) {
        List<IndividualGroupPhotos> temp =new ArrayList<IndividualGroupPhotos>();

        GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
        GlobalVarsAndFunctions.size_Of_File_images = 0;

        if(groupOfDupes!=null) {
            for (int grpListPos = 0; grpListPos < groupOfDupes.size(); grpListPos++) {

                IndividualGroupPhotos individualGroupPhotos = groupOfDupes.get(grpListPos);
                individualGroupPhotos.setCheckBox(isCheckBox);

                List<ImageItem> temIndividualItemGrp =new ArrayList<ImageItem>();
                for (int itemPosition = 0; itemPosition < individualGroupPhotos.getIndividualGrpOfDupes().size(); itemPosition++) {

                    ImageItem imageItem = individualGroupPhotos.getIndividualGrpOfDupes().get(itemPosition);
                    if (itemPosition == 0) {
                        imageItem.setImageCheckBox(false);
                        temIndividualItemGrp.add(imageItem);
                    } else {
                        if (isCheckBox) {
                            GlobalVarsAndFunctions.file_to_be_deleted_images.add(imageItem);
                            GlobalVarsAndFunctions.addSizeImages(imageItem.getSizeOfTheFile());
                            updateMarkedImages();
                        } else {
                            updateMarkedImages();
                        }
                        imageItem.setImageCheckBox(isCheckBox);
                        temIndividualItemGrp.add(imageItem);
                    }
                }
                individualGroupPhotos.setIndividualGrpOfDupes(temIndividualItemGrp);
                temp.add(individualGroupPhotos);
            }
        }
        updateDuplicateFoundImages(temp.size());
        updateMarkedImages();

        return temp;
    }

    /**
     * Interface
     * Updating Marked Image to be deleted
     */
    @Override
    public void updateMarkedImages() {
        try {
            // This can be called from the background task or from a detached copy of this fragment
            // (the other tabs' sort), so the text is posted to the shown tab's static view.
            view.post(new Runnable() {
                @Override
                public void run() {
                    //Update the UI on main thread.
                    TextView marked = (TextView) view.findViewById(R.id.marked);
                    marked.setVisibility(View.VISIBLE);
                    marked.setText("Marked: " + GlobalVarsAndFunctions.file_to_be_deleted_images.size() + " (" + GlobalVarsAndFunctions.getStringSizeLengthFile(GlobalVarsAndFunctions.size_Of_File_images) + ")");
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Interface
     * Setting duplicates found status at top
     */
    @Override
    public void updateDuplicateFoundImages(final int duplicateFoundImages) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //Update the UI on main thread.
                    TextView duplicates = (TextView) view.findViewById(R.id.dupes_found);


                    duplicates.setText(GlobalVarsAndFunctions.DUPLICATE_FOUND + duplicateFoundImages);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * on destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Photos cleaned images.
     * Interface
     * Updating photos cleaned.
     */
    @Override
    public void photosCleanedImages(final int photosCleaned) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The running total is kept in preferences and shown in an activity-level
                    // view, so it grows across sessions.
                    int photosCleanedFinal = DuplicateFileRemoverSharedPreferences.getFilesCleaned(getActivity()) + photosCleaned;
                    CommonlyUsed.logError(getString(R.string.Number_of_digits_in_Photo_cleaned) + GlobalVarsAndFunctions.checkNumberOfDigits(photosCleanedFinal));

                    TextView photosCleanedTextView = (TextView) imagesActivity.findViewById(R.id.photos_cleaned);

                    // 20sp above 7 digits, 35sp for 5 to 7 digits.
                    if (GlobalVarsAndFunctions.checkNumberOfDigits(photosCleanedFinal) > 7) {
                        photosCleanedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if (GlobalVarsAndFunctions.checkNumberOfDigits(photosCleanedFinal) > 4) {
                        photosCleanedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }
                    photosCleanedTextView.setText("" + photosCleanedFinal);
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned(getActivity(), photosCleanedFinal);
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Update page details void.
     *
     * @param mediaAudioStatusMessage  the media audio status message
     * @param mediaVideoStatusMessage  the media video status message
     * @param statusValue              the status value
     * @param individualProgressStatus the individual progress status
     */
    @Override
    public void updatePhotoPageDetails(String mediaAudioStatusMessage, String mediaVideoStatusMessage, int statusValue, Object individualProgressStatus) {
        // A null audio message marks a call for photos; it is also skipped before any groups
        // exist.
        if (mediaAudioStatusMessage == null && groupOfDupes != null) {
            int newDuplicateCount = 0;// reset value to 0 for duplicates.
            for (int duplicateList = 0; duplicateList < DuplicateImages.groupOfDupes.size(); duplicateList++) {// Loop through group duplicate list
                // For each items it needs to loop through all items to find the sum of duplicate.
                IndividualGroupPhotos individualGroupPhotos = DuplicateImages.groupOfDupes.get(duplicateList);
                // Each group counts its size minus one, the copies beyond the kept one. For
                // example, groups of 3 and 2 give 2 + 1 = 3, and a group of one adds nothing.
                if (individualGroupPhotos.getIndividualGrpOfDupes().size() > 1) {
                    newDuplicateCount = newDuplicateCount + (individualGroupPhotos.getIndividualGrpOfDupes().size() - 1);
                }
            }
            updateDuplicateFoundImages(newDuplicateCount);
        }
    }
}
