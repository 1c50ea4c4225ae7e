/*
 * Shows the groups of duplicate documents and lets the user mark, lock, delete, sort and filter
 * them. On the first visit after a scan the grouped scan results are sorted into groupOfDupes and
 * tempGroupOfDupes by the saved sort order; on later visits groupOfDupes is narrowed from
 * tempGroupOfDupes by filterListDocuments. setCheckBox or reassignWithDefaultSelection rebuilds the
 * shared deletion list and size total, and IndividualDocumentAdapter is built from the result. The
 * adapters, PopUp and the background tasks report back through the DocumentsMarkedListener
 * callbacks. Many fields are static, so they hold what the most recently created instance assigned.
 */
package com.ixroria.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import com.ixroria.adapters.IndividualDocumentAdapter;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.DocumentsMarkedListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupDocuments;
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
 * Fragment for the documents tab; also the listener that refreshes its marked count, duplicate
 * count and the files-cleaned counter.
 */
public class DuplicateDocuments extends Fragment implements DocumentsMarkedListener {
    /** Passed unchanged to every IndividualDocumentAdapter and to the sort popup. */
    private Picasso imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    /**
     * Handed with imageLoader to each IndividualDocumentAdapter built here and to
     * PopUp.sortByDocuments; this class never reads it itself.
     */
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();
    /**
     * Set from getActivity() in onCreateView and used for dialogs, the layout inflater, views that
     * live in the activity's layout rather than this fragment's, and for starting and finishing
     * activities.
     */
    Activity documentsActivity;
    /** The list shown, after filtering. */
    public static List<IndividualGroupDocuments> groupOfDupes;
    /** The full sorted list, which the filter narrows from. */
    public static List<IndividualGroupDocuments> tempGroupOfDupes;
    /** Built in doInBackground, read in onPostExecute. */
    List<IndividualGroupDocuments> adapterList;
    /** Static so the listener callbacks can reach the labels from any instance. */
    public static View view;
    /**
     * Created in initializeProperties and replaced in documentsSelectAllAndDeselectAll; onPause
     * reads the first visible row from it, so it must be the manager currently attached to the
     * recycler view.
     */
    LinearLayoutManager mLayoutManager;
    /** Application context, also used by the static deleteDocuments. */
    static Context documentsContext;
    /**
     * Reassigned on every onCreateView and again on select all or deselect all, so it points at
     * the most recently inflated list.
     */
    public static RecyclerView recyclerViewForIndividualGrp;
    /** Extensions chosen on the filter page; only the keys are read. */
    public static HashMap<String, Boolean> filterListDocuments = new HashMap<String, Boolean>();

    /** First visible row and its offset, saved in onPause; -1 means none saved. */
    public static int index = -1;
    /**
     * Pixel offset of the first visible child's top below the recycler's top padding; for example
     * a child top of 40 with padding 16 stores 24, which onResume passes as the offset for index.
     */
    public static int top = -1;
    private ImageView deleteDuplicate;
    /**
     * Made visible only when adapterList has rows; hidden together with the recycler when there is
     * nothing to show.
     */
    private FrameLayout deleteExceptionFrameLayout;
    private ImageView lockSelected;
    /**
     * Shown in place of the recycler when adapterList is empty, with tvNoDuplicateMessage holding
     * the document-specific text.
     */
    private LinearLayout llNoDuplicatesFoundLayout;
    private TextView tvNoDuplicateMessage;

    /** The activity's shared overlay and this tab's own overlay hint. */
    public static LinearLayout llOverlayLayout, llDocumentOverlayLayout;
    /**
     * Used only by deleteDuplicate to log the marked documents before the delete path is chosen.
     */
    private static final String TAG = "RBTAG";
    /**
     * Replaced on each page build and on every select all or deselect all, never updated in place.
     */
    IndividualDocumentAdapter individualDocumentAdapter;

    /**
     * Fragments need a public constructor without arguments, since the system recreates them
     * through it.
     */
    public DuplicateDocuments() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, Bundle savedInstanceState) {
        // The order matters: view must be set first because initUi finds every control through it,
        // the activity and context must exist before initUi and the task use them, and the layout
        // manager must be attached before the task fills the list. Since view is static, each new
        // inflation redirects the listener callbacks to this layout.
        view = inflater.inflate(R.layout.fragment_documents, viewGroup, false);
        documentsActivity = getActivity();
        documentsContext = documentsActivity.getApplicationContext();
        initUi();
        initializeProperties();
        initiateDataInPage();
        return view;
    }

    /**
     * Finds the controls inside this fragment's layout and routes the delete and lock buttons to
     * the private methods below; the shared overlay is looked up in the activity's layout instead.
     */
    private void initUi() {
        llNoDuplicatesFoundLayout = view.findViewById(R.id.ll_no_duplicate);
        recyclerViewForIndividualGrp = view.findViewById(R.id.recycler_view_documents);
        deleteExceptionFrameLayout = view.findViewById(R.id.delete_exception_frame_layout);
        deleteDuplicate = view.findViewById(R.id.delete);
        tvNoDuplicateMessage = view.findViewById(R.id.tv_empty_message);
        lockSelected = view.findViewById(R.id.lock);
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

        llDocumentOverlayLayout = view.findViewById(R.id.ll_document_overlay_screen);
        // Found in the host activity's layout, not in view, because this overlay covers all tabs.
        llOverlayLayout = documentsActivity.findViewById(R.id.ll_overlay_screen);

        // Tapping the shared overlay records it as seen and hides every tab's overlay.
        DisplayDuplicateMediaActivity.llOverlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap stores the current count plus one; the shown flag is written with
                // commit, which saves before returning, then the overlay of all three tabs and the
                // shared one are hidden.
                int count = DuplicateFileRemoverSharedPreferences.getOverlayScreenCount(documentsContext);
                DuplicateFileRemoverSharedPreferences.setOverlayScreenCount(documentsContext, count + 1);
                DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(documentsContext).edit().putBoolean("is_overlay_screen_shown", true).commit();
                DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
                llDocumentOverlayLayout.setVisibility(View.GONE);
                llOverlayLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected on this fragment.
     */
    private void initializeProperties() {
        mLayoutManager = new LinearLayoutManager(documentsContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
        setHasOptionsMenu(true);
    }

    // Initiate Data in Page
    private void initiateDataInPage() {
        // The try only covers creating and starting the task; failures inside doInBackground are
        // not caught here.
        try {
            // doInBackground runs off the main thread and leaves its result in adapterList for
            // onPostExecute, which runs on the main thread; the selection builders it calls reach
            // the labels only through callbacks that post to the UI thread.
            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    // Only the first visit after a scan sorts the raw scan results, into both the
                    // shown and the unfiltered list.
                    if (DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(documentsContext)) {
                        // Cleared before sorting so every later visit until the next scan takes
                        // the filter branch instead.
                        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(documentsContext, false);
                        // Mapping of saved sort order to sorter: DATE_UP uses date descending,
                        // DATE_DOWN date ascending, NAME_UP name descending, NAME_DOWN name
                        // ascending. If the saved value matches none, both lists keep whatever
                        // they held, and a null groupOfDupes makes setCheckBox return an empty
                        // list, which shows the empty message.
                        if (DuplicateFileRemoverSharedPreferences.getSortBy(documentsContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                            groupOfDupes = PopUp.sortByDocumentsDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                            tempGroupOfDupes = PopUp.sortByDocumentsDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(documentsContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                            groupOfDupes = PopUp.sortByDocumentsDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                            tempGroupOfDupes = PopUp.sortByDocumentsDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(documentsContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                            groupOfDupes = PopUp.sortByDocumentsNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                            tempGroupOfDupes = PopUp.sortByDocumentsNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(documentsContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                            groupOfDupes = PopUp.sortByDocumentsNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                            tempGroupOfDupes = PopUp.sortByDocumentsNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                        }
                        // Fresh scan results start with every file but the first of each group
                        // marked for deletion.
                        adapterList = setCheckBox(true);
                    } else {
                        // Narrows groupOfDupes from tempGroupOfDupes with the current
                        // filterListDocuments before the selection is rebuilt.
                        applyFilterIntDuplicates();

                        // Coming back from the filter page marks everything again.
                        if (DuplicateFileRemoverSharedPreferences.isInitiateDocumentPageAfterApplyFilter(documentsContext)) {
                            // The flag is reset so only the first build after applying a filter
                            // forces every group to marked.
                            DuplicateFileRemoverSharedPreferences.setInitiateDocumentPageAfterApplyFilter(documentsContext, false);
                            adapterList = setCheckBox(true);
                        } else {
                            // Keeps each group's own check state from the previous visit rather
                            // than marking everything.
                            adapterList = reassignWithDefaultSelection();
                            updateMarkedDocuments();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // Zero rows occurs when no duplicates were grouped, when the filter matches no
                    // group, or when groupOfDupes is null.
                    if (adapterList.size() != 0) {
                        recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                        llNoDuplicatesFoundLayout.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.VISIBLE);
                        // The fragment is passed as the adapter's DocumentsMarkedListener, so
                        // changes made in the rows flow back to the marked and duplicate labels
                        // here.
                        individualDocumentAdapter = new IndividualDocumentAdapter(documentsContext, documentsActivity, DuplicateDocuments.this, adapterList, imageLoader, options);
                        // Recounts duplicates from groupOfDupes before the adapter is attached, so
                        // the label matches the filtered list.
                        updateDocumentPageDetails(null, null, 0, null);
                        recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
                        individualDocumentAdapter.notifyDataSetChanged();
                    } else {
                        // No documents: every overlay goes, the empty message shows.
                        llOverlayLayout.setVisibility(View.GONE);
                        llDocumentOverlayLayout.setVisibility(View.GONE);
                        // Null-checked so a tab whose static overlay field is unset is skipped.
                        if (DuplicateImages.llImageOverlayLayout != null) {
                            DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                        }
                        if (DuplicateOthers.llOtherOverlayLayout != null) {
                            DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
                        }
                        recyclerViewForIndividualGrp.setVisibility(View.GONE);
                        llNoDuplicatesFoundLayout.setVisibility(View.VISIBLE);
                        deleteExceptionFrameLayout.setVisibility(View.GONE);
                        // The message text is specific to documents; the image and other tabs set
                        // their own.
                        tvNoDuplicateMessage.setText(R.string.No_document_duplicates_found);
                    }
                }
            }.execute("");
        } catch (Exception e) {
        }
    }

    /**
     * An empty filter, or one holding every extension the scan found, shows the full list;
     * otherwise only groups whose extension matches a key.
     */
    private void applyFilterIntDuplicates() {
        // Only the sizes are compared. Example: the scan found .pdf, .doc and .txt (3) and the
        // filter holds only .pdf (1); 1 differs from 3 and is above 0, so groupOfDupes becomes the
        // groups whose extension equals .pdf ignoring case.
        if (filterListDocuments.size() != GlobalVarsAndFunctions.uniqueDocumentsExtension.size()) {
            if (filterListDocuments.size() > 0) {
                List<IndividualGroupDocuments> temp = new ArrayList<>();
                // The outer loop follows HashMap order, which is unspecified, so groups keep their
                // sorted order only within one extension; across extensions the order depends on
                // the map.
                for (Map.Entry<String, Boolean> entry : filterListDocuments.entrySet()) {
                    String key = entry.getKey();
                    for (int i = 0; i < tempGroupOfDupes.size(); i++) {
                        IndividualGroupDocuments individualGroupDocuments = tempGroupOfDupes.get(i);
                        if (individualGroupDocuments.getGroupExtension().equalsIgnoreCase(key)) {
                            temp.add(individualGroupDocuments);
                        }
                    }
                }
                // temp is a new list but holds the same group objects, so later check-box changes
                // also show in tempGroupOfDupes.
                groupOfDupes = temp;
            } else {
                // Both fields now refer to the same list object, so the shown and the unfiltered
                // list are one and the same until the next sort or filter.
                groupOfDupes = tempGroupOfDupes;
            }
        } else {
            groupOfDupes = tempGroupOfDupes;
        }
    }

    // Deletion
    private void deleteDuplicate() {
        // Logs group tag, position and path of each marked document before any deletion path is
        // chosen.
        Log.i(TAG, "Documents Selected List");
        for (DocumentItem documentItem : GlobalVarsAndFunctions.file_to_be_deleted_documents) {
            Log.i(TAG, "Set :" + documentItem.getDocumentItemGrpTag() + " position = " + documentItem.getPosition() + " path = " + documentItem.getDocument());
        }

        // Nothing marked only shows a toast; no dialog or permission request is started.
        if (GlobalVarsAndFunctions.file_to_be_deleted_documents.size() > 0) {
            // On API 30+ the files are deleted directly (deleteDocuments); below that an SD card
            // needs a saved Storage Access Framework tree first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                showDeleteDialog();
            } else {
                // A non-null SD card path means the Storage Access Framework tree is needed; the
                // URI string saved in onActivityResult is what lets later deletions skip the
                // permission dialog.
                if (CommonlyUsed.getSDCardPath(documentsContext) != null) {
                    if (DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(documentsContext) != null) {
                        showDeleteDialog();
                    } else {
                        grantPermissionWithAlertDialog();
                    }
                } else {
                    // Without an SD card the delete dialog opens directly, even below API 30.
                    showDeleteDialog();
                }
            }
        } else {
            CommonlyUsed.showToastMsg(documentsContext, getString(R.string.Please_select_at_least_one_document));
        }
    }

    /**
     * Called by PopUp on API 30+ before DeleteDuplicateFile runs: deletes each marked document
     * with File.delete and logs the result.
     */
    public static void deleteDocuments() {
        // Walks the shared list by index and only deletes and logs; it removes no entries and
        // leaves the size total unchanged. File.delete reports failure by returning false, and a
        // missing file is logged separately from a failed delete.
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_documents.size(); i++) {
            File file = new File(GlobalVarsAndFunctions.file_to_be_deleted_documents.get(i).getDocument());
            if (file.exists()) {
                if (file.delete()) {
                    Log.d("Deleted", String.valueOf(file));
                } else {
                    Log.d("Not Deleted", String.valueOf(file));
                }
            } else {
                Log.d("file does not exists", String.valueOf(file));
            }
        }
    }

    // Asks for the Storage Access Framework tree of the external storage
    private void grantPermissionWithAlertDialog() {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(documentsActivity);
        LayoutInflater inflater = documentsActivity.getLayoutInflater();
        View dialogueView = inflater.inflate(R.layout.dialog_saf_permission, null);
        builder.setView(dialogueView);
        builder.setCancelable(false);
        builder.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The picker is started through the fragment's startActivityForResult, so the
                // chosen tree comes back to this fragment's onActivityResult.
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
        // AlertDialog creates its buttons only when shown, so the buttons are styled after show().
        Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setTextColor(ContextCompat.getColor(documentsActivity.getBaseContext(), R.color.colorPrimaryDark));
        btnPositive.setAllCaps(false);
        Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setAllCaps(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A proper tree is stored and the delete dialog follows; a wrong one reopens the picker.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            // Only a successful pick with the tree request code is handled; a cancelled picker
            // does nothing, which ends the loop below.
            Uri uri = data.getData();
            DocumentFile info = DocumentFile.fromTreeUri(documentsActivity, uri);
            // The display name of the picked tree's root is what
            // isSelectedStorageAccessFrameWorkPathIsProper checks.
            String selected_path_name = info.getName();
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(documentsContext, selected_path_name)) {
                // After the grant is kept and the URI string saved, deleteDuplicate finds it
                // non-null next time and goes straight to the delete dialog.
                CommonlyUsed.keepTreeGrant(documentsContext, data);
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(documentsContext, String.valueOf(data.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(documentsContext, R.string.Please_select_parent_external_storage_dir, Toast.LENGTH_SHORT).show();
                // Reopens the picker after the toast, so the user is asked again until a proper
                // tree is picked or the picker is cancelled.
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }

    /**
     * Chooses the singular texts for exactly one marked document and the plural ones otherwise,
     * then hands PopUp the marked list, the size total, the unfiltered grouped scan list and this
     * fragment as listener, with nulls in the slots for the other file types.
     */
    private void showDeleteDialog() {
        PopUp popUp = new PopUp(documentsContext, documentsActivity);
        if (GlobalVarsAndFunctions.file_to_be_deleted_documents.size() == 1) {
            popUp.deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_DOCUMENT_SINGLE, GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_DOCUMENT_SINGLE, null, null, null, GlobalVarsAndFunctions.file_to_be_deleted_documents, null, GlobalVarsAndFunctions.size_Of_File_documents, null, null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument, null, null, null, null, DuplicateDocuments.this, null);
        } else {
            popUp.deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_DOCUMENTS, GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_DOCUMENTS, null, null, null, GlobalVarsAndFunctions.file_to_be_deleted_documents, null, GlobalVarsAndFunctions.size_Of_File_documents, null, null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument, null, null, null, null, DuplicateDocuments.this, null);
        }
    }

    // Locks the marked documents as exceptions
    private void lockSelected() {
        // With nothing marked only a toast appears; otherwise the marked documents are stored as
        // locked and the exception popup is shown.
        if (GlobalVarsAndFunctions.file_to_be_deleted_documents.size() > 0) {
            // Appends to the stored locked list, or replaces it on the first lock.
            if (!DuplicateFileRemoverSharedPreferences.getFirstTimeLockDocuments(documentsContext)) {
                setLockDocuments();
            } else {
                // The stored list is built as a new ArrayList, not passed the shared deletion list
                // itself.
                ArrayList<DocumentItem> lockedDocuments = new ArrayList<DocumentItem>();
                for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_documents.size(); i++) {
                    lockedDocuments.add(GlobalVarsAndFunctions.file_to_be_deleted_documents.get(i));
                }
                DuplicateFileRemoverSharedPreferences.setLockedDocuments(documentsContext, lockedDocuments);
            }
            // PopUp receives the marked list and the unfiltered grouped list together with this
            // fragment as listener.
            PopUp popUp = new PopUp(documentsContext, documentsActivity);
            popUp.showExceptionPopUpDocuments(
                    getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_documents.size()),
                    GlobalVarsAndFunctions.LOCK_DIALOG_MESSAGE_EXCEPTIONS,
                    GlobalVarsAndFunctions.file_to_be_deleted_documents,
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument,
                    DuplicateDocuments.this
            );
        } else {
            CommonlyUsed.showToastMsg(documentsContext, getString(R.string.Please_select_at_least_one_document));
        }
    }

    /** Appends every marked document to the stored locked list. */
    private void setLockDocuments() {
        // Reads the stored locked list, adds every marked document in order and writes the whole
        // list back.
        ArrayList<DocumentItem> lockedDocuments = DuplicateFileRemoverSharedPreferences.getLockedDocuments(documentsContext);
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_documents.size(); i++) {
            lockedDocuments.add(GlobalVarsAndFunctions.file_to_be_deleted_documents.get(i));
        }
        DuplicateFileRemoverSharedPreferences.setLockedDocuments(documentsContext, lockedDocuments);
    }

    /** Plural lock message for more than one document, singular otherwise. */
    public static String getExceptionsText(int sizeOfExceptions) {
        // The two branches cover every int, so a text is always chosen: 0 or 1 gives the singular
        // message, 3 gives the plural one.
        String exceptionText = null;
        if (sizeOfExceptions > 1) {
            exceptionText = GlobalVarsAndFunctions.LOCK_ALERT_MESSAGE_DOCUMENTS;
        } else if (sizeOfExceptions <= 1) {
            exceptionText = GlobalVarsAndFunctions.LOCK_ALERT_MESSAGE_DOCUMENT;
        }
        return exceptionText;
    }

    /* Rebuilds the selection from each group's own check box; the first file is never marked. */
    private List<IndividualGroupDocuments> reassignWithDefaultSelection() {
        // Clears the shared deletion list and size total first so repeated builds do not double
        // them. Example: a checked group of three files adds files two and three and their sizes
        // and leaves file one unmarked; an unchecked group adds nothing and unchecks files two and
        // three.
        List<IndividualGroupDocuments> adapterList = new ArrayList<IndividualGroupDocuments>();

        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.size_Of_File_documents = 0;
        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupDocuments individualGroupDocuments = groupOfDupes.get(i);
                individualGroupDocuments.setCheckBox(individualGroupDocuments.isCheckBox());

                List<DocumentItem> documentItems = new ArrayList<DocumentItem>();
                for (int j = 0; j < individualGroupDocuments.getIndividualGrpOfDupes().size(); j++) {
                    DocumentItem documentItem = individualGroupDocuments.getIndividualGrpOfDupes().get(j);
                    if (j == 0) {
                        documentItem.setDocumentCheckBox(false);
                        documentItems.add(documentItem);
                    } else {
                        if (individualGroupDocuments.isCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.add(documentItem);
                            GlobalVarsAndFunctions.addSizeDocuments(documentItem.getSizeOfTheFile());
                        }
                        // Posts a label refresh for each non-first file; the final call after the
                        // loop shows the complete total.
                        updateMarkedDocuments();
                        documentItem.setDocumentCheckBox(individualGroupDocuments.isCheckBox());
                        documentItems.add(documentItem);
                    }
                }
                // The group gets a new list holding the same items in the same order, with their
                // check boxes updated.
                individualGroupDocuments.setIndividualGrpOfDupes(documentItems);
                adapterList.add(individualGroupDocuments);
            }
        }
        updateMarkedDocuments();
        updateDocumentPageDetails(null, null, 0, null);
        return adapterList;
    }

    /* Same walk, but every group and its non-first files are forced to checkBox. */
    private List<IndividualGroupDocuments> setCheckBox(boolean checkBox) {
        // Differs from reassignWithDefaultSelection only in forcing checkBox onto every group;
        // setCheckBox(false) leaves the list empty and the total at zero, so the label reads
        // Marked: 0.
        List<IndividualGroupDocuments> adapterList = new ArrayList<IndividualGroupDocuments>();

        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.size_Of_File_documents = 0;
        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupDocuments individualGroupDocuments = groupOfDupes.get(i);
                individualGroupDocuments.setCheckBox(checkBox);

                List<DocumentItem> documentItems = new ArrayList<DocumentItem>();
                for (int j = 0; j < individualGroupDocuments.getIndividualGrpOfDupes().size(); j++) {
                    DocumentItem documentItem = individualGroupDocuments.getIndividualGrpOfDupes().get(j);
                    if (j == 0) {
                        documentItem.setDocumentCheckBox(false);
                        documentItems.add(documentItem);
                    } else {
                        if (checkBox) {
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.add(documentItem);
                            GlobalVarsAndFunctions.addSizeDocuments(documentItem.getSizeOfTheFile());
                        }
                        updateMarkedDocuments();
                        documentItem.setDocumentCheckBox(checkBox);
                        documentItems.add(documentItem);
                    }
                }
                individualGroupDocuments.setIndividualGrpOfDupes(documentItems);
                adapterList.add(individualGroupDocuments);
            }
        }
        updateMarkedDocuments();
        updateDocumentPageDetails(null, null, 0, null);
        return adapterList;
    }

    /*Maintain the scroll position*/
    @Override
    public void onPause() {
        super.onPause();
        // LinearLayoutManager returns -1 when no row is visible, so an empty list saves -1 and
        // onResume skips restoring.
        index = mLayoutManager.findFirstVisibleItemPosition();
        View v = recyclerViewForIndividualGrp.getChildAt(0);
        top = (v == null) ? 0 : (v.getTop() - recyclerViewForIndividualGrp.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();
        // index and top are static, so a new instance also scrolls to the position the previous
        // one saved.
        if (index != -1) {
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }
    }

    // Options menu: sort, filter, select all and deselect all are hidden without duplicates
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_4, menu);
        // The menu follows the total from DuplicateFoundAndSize rather than the filtered list.
        if (DuplicateFoundAndSize.getTotalDuplicateDocuments() == 0) {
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

        // Home clears back to MainActivity with a slide animation and finishes this activity so it
        // is not left on the back stack.
        if (id == R.id.action_home) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(documentsContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            documentsActivity.startActivity(intent, bundle);
            documentsActivity.finish();
            return true;
        } else if (id == R.id.action_rescan) {
            // The next scan starts unfiltered, with the one-time popups reset.
            GlobalVarsAndFunctions.resetOneTimePopUp();
            filterListDocuments.clear();
            // The scan activity is started as a new task and this activity is finished, so the
            // results page is rebuilt from the new scan.
            Intent intent = new Intent(getActivity(), ScanningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(documentsContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            documentsActivity.startActivity(intent, bundle);
            documentsActivity.finish();
            return true;
        } else if (id == R.id.action_sort_by) {
            sortBy();
        } else if (id == R.id.action_clear_exception) {
            // Each clear runs on its own, so no category is skipped by short-circuiting.
            boolean isExceptionCleared = clearException();
            boolean isPhotosExceptionCleared = clearPhotoExceptions();
            boolean isVideoExceptionCleared = clearVideoExceptions();
            boolean isAudioExceptionCleared = clearAudioException();
            boolean isOtherExceptionCleared = clearOtherException();
            // One toast reports whether any of the five stored lists held an exception.
            if (isExceptionCleared || isPhotosExceptionCleared || isVideoExceptionCleared || isAudioExceptionCleared || isOtherExceptionCleared) {
                CommonlyUsed.showToastMsg(documentsContext, getString(R.string.Exceptions_are_cleared_successfully));
            } else {
                CommonlyUsed.showToastMsg(documentsContext, getString(R.string.Exceptions_are_not_found));
            }
        } else if (id == R.id.action_filter) {
            showFilters();
        } else if (id == R.id.action_selectall) {
            documentsSelectAllAndDeselectAll(true);
            return true;
        } else if (id == R.id.action_deselectall) {
            documentsSelectAllAndDeselectAll(false);
            return true;
        }
        // Sort, filter and clear exception fall through here; Fragment's default returns false.
        return super.onOptionsItemSelected(item);
    }

    private void showFilters() {
        // Tells FilterActivity which file type to filter; filterListDocuments is read the next
        // time initiateDataInPage runs.
        Intent intent = new Intent(documentsContext, FilterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fileType", "document");
        startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(documentsContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
    }

    // Clear Exception: each returns true when its stored locked list held something
    private boolean clearException() {
        // Reads the stored locked list, and if it holds anything writes an emptied list back; an
        // empty or null stored list returns false and writes nothing.
        boolean exceptionIsCleared = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedDocuments(documentsContext) != null && DuplicateFileRemoverSharedPreferences.getLockedDocuments(documentsContext).size() > 0) {
            ArrayList<DocumentItem> currentExceptions = DuplicateFileRemoverSharedPreferences.getLockedDocuments(documentsContext);
            currentExceptions.clear();
            DuplicateFileRemoverSharedPreferences.setLockedDocuments(documentsContext, currentExceptions);
            exceptionIsCleared = true;
        }
        return exceptionIsCleared;
    }

    /**
     * Same steps for the stored locked images.
     */
    private boolean clearPhotoExceptions() {
        boolean exceptionIsCleared = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedImages(documentsContext) != null && DuplicateFileRemoverSharedPreferences.getLockedImages(documentsContext).size() > 0) {
            ArrayList<ImageItem> currentExceptions = DuplicateFileRemoverSharedPreferences.getLockedImages(documentsContext);
            currentExceptions.clear();
            DuplicateFileRemoverSharedPreferences.setLockedImages(documentsContext, currentExceptions);
            exceptionIsCleared = true;
        }
        return exceptionIsCleared;
    }

    /**
     * Same steps for the stored locked videos.
     */
    private boolean clearVideoExceptions() {
        boolean exceptionIsCleared = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedVideos(documentsContext) != null && DuplicateFileRemoverSharedPreferences.getLockedVideos(documentsContext).size() > 0) {
            ArrayList<VideoItem> currentExceptions = DuplicateFileRemoverSharedPreferences.getLockedVideos(documentsContext);
            currentExceptions.clear();
            DuplicateFileRemoverSharedPreferences.setLockedVideos(documentsContext, currentExceptions);
            exceptionIsCleared = true;
        }
        return exceptionIsCleared;
    }

    /**
     * Same steps for the stored locked audios.
     */
    private boolean clearAudioException() {
        boolean exceptionIsCleared = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedAudios(documentsContext) != null && DuplicateFileRemoverSharedPreferences.getLockedAudios(documentsContext).size() > 0) {
            ArrayList<AudioItem> currentExceptions = DuplicateFileRemoverSharedPreferences.getLockedAudios(documentsContext);
            currentExceptions.clear();
            DuplicateFileRemoverSharedPreferences.setLockedAudios(documentsContext, currentExceptions);
            exceptionIsCleared = true;
        }
        return exceptionIsCleared;
    }

    /**
     * Same steps for the stored locked other files.
     */
    private boolean clearOtherException() {
        boolean exceptionIsCleared = false;
        if (DuplicateFileRemoverSharedPreferences.getLockedOthers(documentsContext) != null && DuplicateFileRemoverSharedPreferences.getLockedOthers(documentsContext).size() > 0) {
            ArrayList<OtherItem> currentExceptions = DuplicateFileRemoverSharedPreferences.getLockedOthers(documentsContext);
            currentExceptions.clear();
            DuplicateFileRemoverSharedPreferences.setLockedOthers(documentsContext, currentExceptions);
            exceptionIsCleared = true;
        }
        return exceptionIsCleared;
    }

    // Sort By
    private void sortBy() {
        // Passes new instances of the other tab fragments together with this fragment and the
        // filtered groupOfDupes to the sort popup.
        PopUp popUp = new PopUp(documentsContext, documentsActivity);
        popUp.sortByDocuments(documentsContext, documentsActivity, new DuplicateImages(), new DuplicateVideos(), new DuplicateAudios(), DuplicateDocuments.this, new DuplicateOthers(), groupOfDupes, imageLoader, options);
    }

    private void documentsSelectAllAndDeselectAll(boolean value) {
        // setCheckBox runs first and rebuilds the shared deletion list, then a new adapter and
        // layout manager replace the old ones, so the list scrolls back to the top and onPause
        // reads the new manager.
        individualDocumentAdapter = new IndividualDocumentAdapter(documentsContext, documentsActivity, DuplicateDocuments.this, setCheckBox(value), imageLoader, options);
        recyclerViewForIndividualGrp = view.findViewById(R.id.recycler_view_documents);
        mLayoutManager = new LinearLayoutManager(documentsContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
        recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
        individualDocumentAdapter.notifyDataSetChanged();
        updateDocumentPageDetails(null, null, 0, null);
    }

    // Listener callbacks: may come from background threads or detached instances, so they post
    // to the UI thread and ignore failures.
    @Override
    public void updateMarkedDocuments() {
        try {
            // view.post runs the update on the UI thread. Example: two marked files give "Marked:
            // 2" followed by the formatted size total in parentheses; the text is read when the
            // runnable runs, not when it is posted.
            view.post(new Runnable() {
                public void run() {
                    TextView tvMarked = view.findViewById(R.id.marked);
                    tvMarked.setVisibility(View.VISIBLE);
                    tvMarked.setText("Marked: " + GlobalVarsAndFunctions.file_to_be_deleted_documents.size() + " (" + GlobalVarsAndFunctions.getStringSizeLengthFile(GlobalVarsAndFunctions.size_Of_File_documents) + ")");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDuplicateFoundDocuments(final int dupesFound) {
        try {
            // getActivity() returns null once the fragment is detached; the resulting exception is
            // caught and the label is left unchanged.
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
    public void photosCleanedDocuments(final int photoCleaned) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Adds photoCleaned to the stored count and writes the sum back, so repeated
                    // calls accumulate; text size drops to 20sp when checkNumberOfDigits returns
                    // more than 7, to 35sp when more than 4, and is otherwise left as is.
                    int currentPhotosCleaned = DuplicateFileRemoverSharedPreferences.getFilesCleaned(documentsContext) + photoCleaned;
                    TextView tvPhotosCleaned = documentsActivity.findViewById(R.id.photos_cleaned);
                    if (GlobalVarsAndFunctions.checkNumberOfDigits(currentPhotosCleaned) > 7) {
                        tvPhotosCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if (GlobalVarsAndFunctions.checkNumberOfDigits(currentPhotosCleaned) > 4) {
                        tvPhotosCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }
                    tvPhotosCleaned.setText("" + currentPhotosCleaned);
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned(documentsContext, currentPhotosCleaned);
                }
            });
        } catch (Exception e) {
        }
    }

    /** With a null first argument: duplicates = sum of (group size - 1) over groupOfDupes. */
    @Override
    public void updateDocumentPageDetails(String set_grp_extension, String fileType, int position, Object obj) {
        // Any other arguments are ignored and a non-null first argument does nothing. Example:
        // groups of 3, 2 and 1 files count 2 + 1 + 0 = 3 duplicates; a single-file group adds
        // nothing.
        if (set_grp_extension == null && groupOfDupes != null) {
            int tempDupe = 0;
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupDocuments individualGroupDocuments = groupOfDupes.get(i);
                if (individualGroupDocuments.getIndividualGrpOfDupes().size() > 1) {
                    tempDupe = tempDupe + individualGroupDocuments.getIndividualGrpOfDupes().size() - 1;
                }
            }
            updateDuplicateFoundDocuments(tempDupe);
        }
    }
}
