/*
 * Takes a batch of marked documents out of their duplicate groups on a background thread while a
 * progress dialog is shown, then rebuilds the duplicates screen on the UI thread. doInBackground
 * edits the group objects passed to the constructor. onPostExecute then clears a preference flag,
 * reapplies the saved sort and extension filter to the static DuplicateDocuments.groupOfDupes,
 * recounts the marked documents into GlobalVarsAndFunctions, sets a new adapter on the shared
 * RecyclerView and shows a success popup. Static state in DuplicateDocuments and
 * GlobalVarsAndFunctions is both read and overwritten, so these steps must run on the UI thread
 * after the background pass.
 */
package com.ixroria.backgorundtask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.adapters.IndividualDocumentAdapter;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.DocumentsMarkedListener;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.IndividualGroupDocuments;
import com.ixroria.ui.DuplicateDocuments;
import com.ixroria.utility.PopUp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LockDocumentFiles extends AsyncTask<Void, Void, Void> {

    private ProgressDialog lockDialog;
    String lockMessage;
    ArrayList<DocumentItem> fileToBeLockedDocuments = new ArrayList<>();
    List<IndividualGroupDocuments> groupOfDuplicatesDocuments = new ArrayList<>();
    private Context lockFilesContext;
    private Activity lockFilesActivity;
    private DocumentsMarkedListener documentsMarkedListener;
    private Picasso imageLoader;
    private DisplayImageOptions options;
    private TextView duplicatesFound, marked;

    /**
     * Counted once in the constructor and used as the number in the success message, so later
     * changes to the list do not alter it.
     */
    private int documentItemSize;

    public LockDocumentFiles(Context lockFilesContext, Activity lockFilesActivity,
                             String lockMessage, ArrayList<DocumentItem> fileToBeLockedDocuments,
                             List<IndividualGroupDocuments> groupOfDuplicatesDocuments, DuplicateDocuments duplicateDocuments) {
        this.lockFilesContext = lockFilesContext;
        this.lockFilesActivity = lockFilesActivity;
        this.lockMessage = lockMessage;
        this.fileToBeLockedDocuments = fileToBeLockedDocuments;
        // The DuplicateDocuments screen serves as the listener that is told to update its marked
        // count, and it is handed on to the new adapter and the popup.
        this.documentsMarkedListener = duplicateDocuments;
        this.documentItemSize = fileToBeLockedDocuments.size();
        this.groupOfDuplicatesDocuments = groupOfDuplicatesDocuments;
        this.imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
        this.options = GlobalVarsAndFunctions.getOptions();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        marked = lockFilesActivity.findViewById(R.id.marked);
        duplicatesFound = lockFilesActivity.findViewById(R.id.dupes_found);

        lockDialog = new ProgressDialog(lockFilesActivity);
        lockDialog.setMessage(lockMessage);
        // Not cancelable, so it stays up until onPostExecute dismisses it.
        lockDialog.setCancelable(false);
        lockDialog.show();
    }

    @Override
    protected Void doInBackground(Void... aVoid) {

        if(fileToBeLockedDocuments != null) {
            lockDocumentsByPosition(fileToBeLockedDocuments, groupOfDuplicatesDocuments);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The refresh and popup run only if the dialog is still showing; if it was dismissed some
        // other way, the list is not rebuilt.
        if(lockDialog.isShowing()) {
            lockDialog.dismiss();

            if(fileToBeLockedDocuments != null) {
                // Records in preferences that a document lock has now happened at least once.
                DuplicateFileRemoverSharedPreferences.setFirstTimeLockDocuments(lockFilesContext, false);
                setDocumentPageWithProperFilterAndSort(documentsMarkedListener);
                PopUp pop = new PopUp(lockFilesContext, lockFilesActivity);
                pop.showExceptionDocumentsSuccessPopUp(getExceptionsText(documentItemSize), documentsMarkedListener);
            }
        }
    }

    /**
     * Order matters here: sorting replaces groupOfDupes first, the filter then narrows that sorted
     * list, and only then are the marks recounted and the adapter rebuilt.
     */
    private void setDocumentPageWithProperFilterAndSort(DocumentsMarkedListener documentsMarkedListener) {

        // Set Sort per last selection
        if(DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            // Sorting starts from GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument, not from
            // the groups passed to this task. DATE_UP selects the descending sort and DATE_DOWN
            // the ascending one. If no saved value matches, groupOfDupes keeps its current
            // contents and order.
            DuplicateDocuments.groupOfDupes =  PopUp.sortByDocumentsDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        } else if(DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            DuplicateDocuments.groupOfDupes =  PopUp.sortByDocumentsDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        } else if(DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            DuplicateDocuments.groupOfDupes =  PopUp.sortByDocumentsNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        } else if(DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            DuplicateDocuments.groupOfDupes =  PopUp.sortByDocumentsNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        }

        // Set Filter
        if(DuplicateDocuments.filterListDocuments.size() != GlobalVarsAndFunctions.uniqueDocumentsExtension.size() && DuplicateDocuments.filterListDocuments.size() > 0) {
            // The filter runs only when some, but not all, extensions are selected. For example,
            // with 2 of 5 extensions in the map, only groups with one of those two extensions are
            // kept; with 0 or all 5, the list is left as it is. Only the map keys are compared;
            // the Boolean values are not read.
            List<IndividualGroupDocuments> updatedGroupDocuments = new ArrayList<>();

            // Groups are appended one extension at a time, in the map's iteration order, so the
            // sort order holds only within each extension.
            for(Map.Entry<String, Boolean> entry : DuplicateDocuments.filterListDocuments.entrySet()) {
                String selectedExtension = entry.getKey();

                for(int i=0; i<DuplicateDocuments.groupOfDupes.size(); i++) {
                    IndividualGroupDocuments individualGroupDocuments = DuplicateDocuments.groupOfDupes.get(i);
                    // The match ignores case, so "PDF" and "pdf" count as the same extension.
                    if(individualGroupDocuments.getGroupExtension().equalsIgnoreCase(selectedExtension)) {
                        updatedGroupDocuments.add(individualGroupDocuments);
                    }
                }
            }

            CommonlyUsed.logError("Size of: " + updatedGroupDocuments.size());
            DuplicateDocuments.groupOfDupes = updatedGroupDocuments;
        }

        List<IndividualGroupDocuments> updatedDocGroupList = setDocumentCheckBox(true, documentsMarkedListener);
        IndividualDocumentAdapter updatedDocumentAdapter = new IndividualDocumentAdapter(lockFilesContext, lockFilesActivity, documentsMarkedListener, updatedDocGroupList, imageLoader, options);
        DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(updatedDocumentAdapter);
        updatedDocumentAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new outer list that holds the same group objects, each given a fresh inner list
     * with the same items. A null groupOfDupes gives an empty list. The checkBoxValue argument is
     * not read.
     */
    private List<IndividualGroupDocuments> setDocumentCheckBox(boolean checkBoxValue, DocumentsMarkedListener documentsMarkedListener) {
        List<IndividualGroupDocuments> groupOfDupes = new ArrayList<>();

        // Clearing the list and resetting the size first keeps the recount from adding onto
        // earlier totals.
        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.size_Of_File_documents = 0;

        if(DuplicateDocuments.groupOfDupes != null) {
            for (int i = 0; i < DuplicateDocuments.groupOfDupes.size(); i++) {
                IndividualGroupDocuments individualGroup = DuplicateDocuments.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());
                List<DocumentItem> individualGrpOfDupes = new ArrayList<>();

                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    DocumentItem item = individualGroup.getIndividualGrpOfDupes().get(j);

                    // The first item of each group is kept but never counted as marked, even if it
                    // is checked.
                    if (j == 0) {
                        item.setDocumentCheckBox(item.isDocumentCheckBox());
                        individualGrpOfDupes.add(item);
                    } else {
                        // Each non-first checked item is added, with its size, to the global
                        // delete list. The listener is notified once for every non-first item,
                        // whether or not it is marked.
                        if (item.isDocumentCheckBox()) {
                            //Adding the file to be Deleted to show on UI properly.
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.add(item);
                            GlobalVarsAndFunctions.addSizeDocuments(item.getSizeOfTheFile());
                            documentsMarkedListener.updateMarkedDocuments();
                        } else {
                            documentsMarkedListener.updateMarkedDocuments();
                        }
                        item.setDocumentCheckBox(item.isDocumentCheckBox());
                        individualGrpOfDupes.add(item);
                    }
                }
                individualGroup.setIndividualGrpOfDupes(individualGrpOfDupes);
                groupOfDupes.add(individualGroup);
            }
        }

        return groupOfDupes;
    }

    /**
     * Runs on the background thread and only changes the group objects; no views are touched here.
     */
    private void lockDocumentsByPosition(ArrayList<DocumentItem> fileToBeLockedDocuments, List<IndividualGroupDocuments> groupOfDuplicatesDocuments) {

        for(int i=0; i<fileToBeLockedDocuments.size(); i++) {
            DocumentItem documentItem = fileToBeLockedDocuments.get(i);
            int groupTag = documentItem.getDocumentItemGrpTag();
            int itemPosition  = documentItem.getPosition();

            // Group tags are 1-based: tag 3 reads index 2. A tag of 0, or one above the group
            // count, throws IndexOutOfBoundsException.
            IndividualGroupDocuments individualGrp = groupOfDuplicatesDocuments.get(groupTag-1);
            List<DocumentItem> previousGrp = individualGrp.getIndividualGrpOfDupes();
            for(int j=0; j<previousGrp.size(); j++) {
                DocumentItem individualDocumentItem = previousGrp.get(j);

                // Items are matched by their stored position, not by object identity, so any item
                // in the group with the same position is removed.
                if(individualDocumentItem.getPosition() == itemPosition) {
                    previousGrp.remove(individualDocumentItem);
                }
            }
            individualGrp.setIndividualGrpOfDupes(previousGrp);
            // Once its documents are removed, the group is shown unchecked.
            individualGrp.setCheckBox(false);
        }
    }

    /**
     * Picks singular or plural wording: 3 gives "Successfully added 3 documents to exceptions",
     * while 1, 0 or a negative number gives "document".
     */
    public static String getExceptionsText(int number) {

        if(number > 1) {
            return "Successfully added "+number+" documents to exceptions";
        } else if(number <= 1) {
            return "Successfully added "+number+" document to exceptions";
        }

        return null;
    }
}
