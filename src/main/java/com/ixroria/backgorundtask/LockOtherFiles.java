/*
 * Removes the marked "other" duplicate files from their duplicate groups in the background, behind
 * a non-cancellable progress dialog, and then redraws the list on the UI thread. Each item's group
 * tag and position select the group entry to remove. Afterwards the shared grouped list is
 * re-sorted by the saved sort choice and narrowed by the extension filter. Its check states are
 * then recounted into the global delete list and total size. A new adapter goes onto the shared
 * RecyclerView, and a success pop-up reports how many items were requested.
 */
package com.ixroria.backgorundtask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.adapters.IndividualOtherAdapter;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.OtherMarkedListener;
import com.ixroria.model.IndividualGroupOthers;
import com.ixroria.model.OtherItem;
import com.ixroria.ui.DuplicateOthers;
import com.ixroria.utility.PopUp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LockOtherFiles extends AsyncTask<Void, Void, Void> {
    private ProgressDialog lockDialog;
    private Context lockFilesContext;
    private Activity lockFilesActivity;
    private TextView  marked, duplicatesFound;
    String lockMessage ;
    ArrayList<OtherItem> fileToBeLockedOthers = new ArrayList<>();
    List<IndividualGroupOthers> groupOfDuplicatesOthers ;
    /**
     * Counted at construction, before any removal, so the pop-up reports the number of items that
     * were asked for, even after lockOthersByPosition has shortened the groups.
     */
    int otherItemSize;
    private OtherMarkedListener otherMarkedListener;
    private Picasso imageLoader;
    private DisplayImageOptions options;

    /**
     * The DuplicateOthers screen is stored as the marked-count listener. The image loader and
     * display options are fetched once here and passed to the adapter built after the work is
     * done.
     */
    public LockOtherFiles(Context lockFilesContext, Activity lockFilesActivity, String lockMessage, ArrayList<OtherItem> fileToBeLockedOthers, List<IndividualGroupOthers> groupOfDuplicatesOthers,DuplicateOthers otherMarkedListener) {
        super();
        this.lockFilesContext = lockFilesContext;
        this.lockFilesActivity = lockFilesActivity;
        this.lockMessage = lockMessage;
        this.fileToBeLockedOthers = fileToBeLockedOthers;
        this.groupOfDuplicatesOthers = groupOfDuplicatesOthers;
        this.otherItemSize = fileToBeLockedOthers.size();
        this.otherMarkedListener = otherMarkedListener;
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
        // Back-press cannot dismiss the dialog while the group lists are being edited off the UI
        // thread.
        lockDialog.setCancelable(false);
        lockDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        if (fileToBeLockedOthers != null) {
            lockOthersByPosition(fileToBeLockedOthers, groupOfDuplicatesOthers);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        // All follow-up work runs only while the dialog opened in onPreExecute is still showing.
        if (lockDialog.isShowing()){
            lockDialog.dismiss();

            if (fileToBeLockedOthers != null) {
                DuplicateFileRemoverSharedPreferences.setFirstTimeLockOthers(lockFilesContext, false);
                setOthersPageWithProperFilterAndSort(otherMarkedListener);
                new PopUp(lockFilesContext, lockFilesActivity).showExceptionOthersSuccessPopUp(getExceptionsText(otherItemSize), otherMarkedListener);
            }
        }

    }



    private void setOthersPageWithProperFilterAndSort(OtherMarkedListener otherMarkedListener) {

        // Each branch re-reads the saved sort key and compares it ignoring case. DATE_UP selects
        // the date-descending sort and NAME_UP the name-descending one. The sort source is the
        // global grouped list, not the list passed to the constructor. If no key matches,
        // groupOfDupes keeps its previous contents.
        if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);


        }
        else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){

            DuplicateOthers.groupOfDupes = PopUp.sortByOthersDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);

        }
        else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);


        }
        else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);


        }

        // Filtering applies only to a partial selection: an empty map, or one with an entry for
        // every unique extension, keeps all groups. Only the keys are read, not the Boolean
        // values. Example: keys {.pdf, .zip} out of three unique extensions keep only groups with
        // one of those two extensions. These groups are listed key by key in map order, and in
        // sorted order within each key.
        if (DuplicateOthers.filterListOthers.size() != GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates.size() && DuplicateOthers.filterListOthers.size() > 0) {
            List<IndividualGroupOthers> filterOthersGroup = new ArrayList<>();
            for (Map.Entry<String, Boolean> list : DuplicateOthers.filterListOthers.entrySet()) {

                String extOthers = list.getKey();

                for (int i = 0; i < DuplicateOthers.groupOfDupes.size(); i++) {
                    IndividualGroupOthers individualGroupOthers = DuplicateOthers.groupOfDupes.get(i);
                    if (individualGroupOthers.getGroupExtension().equalsIgnoreCase(extOthers)) {
                        filterOthersGroup.add(individualGroupOthers);
                    }
                }
            }


            DuplicateOthers.groupOfDupes = filterOthersGroup;
        }




            // This call also clears and refills the global delete list and total size, so the
            // marked totals match the groups the new adapter shows.
            List<IndividualGroupOthers> updatedGroupOfDuplicatesOthers = setOthersCheckBox(true, otherMarkedListener);

            IndividualOtherAdapter individualOtherAdapter = new IndividualOtherAdapter(lockFilesContext, lockFilesActivity, otherMarkedListener,  updatedGroupOfDuplicatesOthers, imageLoader, options);
            DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
            individualOtherAdapter.notifyDataSetChanged();

        }

    /**
     * Rebuilds the global delete list and total size from the current check states. The first item
     * of each group is never added to the delete list; it is treated as the kept copy. The
     * checkBoxValue parameter is not read.
     */
    private List<IndividualGroupOthers> setOthersCheckBox(boolean checkBoxValue, OtherMarkedListener otherMarkedListener) {
        List<IndividualGroupOthers> listOfGroupedOthers = new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_others.clear();

        GlobalVarsAndFunctions.size_Of_File_others = 0;
        if (DuplicateOthers.groupOfDupes != null){
           for (int j = 0; j < DuplicateOthers.groupOfDupes.size(); j++) {
                IndividualGroupOthers individualGroupOthers = DuplicateOthers.groupOfDupes.get(j);

                individualGroupOthers.setCheckBox(individualGroupOthers.isCheckBox());
                List<OtherItem> list = new ArrayList<>();
                // Index 0 is always kept in the list and never queued for deletion, whatever its
                // check state.
                for (int k = 0; k < individualGroupOthers.getIndividualGrpOfDupes().size(); k++) {
                    OtherItem other = individualGroupOthers.getIndividualGrpOfDupes().get(k);
                    if (k == 0) {
                        other.setOtherCheckBox(other.isOtherCheckBox());
                        list.add(other);

                    } else {


                        // Checked items after the first are queued and their size is added to the
                        // running total. updateMarkedOthers runs for every non-first item, checked
                        // or not.
                        if (other.isOtherCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_others.add(other);

                            GlobalVarsAndFunctions.addSizeOthers(other.getSizeOfTheFile());
                            otherMarkedListener.updateMarkedOthers();




                        } else {
                            otherMarkedListener.updateMarkedOthers();


                        }

                        other.setOtherCheckBox(other.isOtherCheckBox());

                        list.add(other);


                    }

                }
                individualGroupOthers.setIndividualGrpOfDupes(list);
                listOfGroupedOthers.add(individualGroupOthers);
                }


        }
        return listOfGroupedOthers;


       }

    /**
     * Runs on the background thread and edits the group lists in place. Group tags are 1-based, so
     * an item with tag 3 is looked up at index 2. Entries whose position equals the item's
     * position are removed, and the group's own check flag is then cleared.
     */
    private void lockOthersByPosition(ArrayList<OtherItem> fileToBeLocked, List<IndividualGroupOthers> groupOfDuplicatesOthers) {
        for (int i = 0; i < fileToBeLocked.size(); i++) {
            OtherItem otherItem = fileToBeLocked.get(i);
            int groupTag = otherItem.getOtherItemGrpTag();
            int itemPosition = otherItem.getPosition();

            IndividualGroupOthers individualGroupOthers = groupOfDuplicatesOthers.get(groupTag - 1);
            List<OtherItem> otherItemList = individualGroupOthers.getIndividualGrpOfDupes();
            for (int j = 0; j < otherItemList.size(); j++) {
                OtherItem lockOtherItem = otherItemList.get(j);

                if (lockOtherItem.getPosition() == itemPosition) {

                    otherItemList.remove(lockOtherItem);


                }

            }
            individualGroupOthers.setIndividualGrpOfDupes(otherItemList);
            individualGroupOthers.setCheckBox(false);
        }


    }

    /**
     * The plural is used only above one: 2 gives "2 others", while 1, 0 or a negative count use
     * "other".
     */
    public static String getExceptionsText(int numberOfOthers) {
        if (numberOfOthers > 1) {
            return  "Successfully added " + numberOfOthers + " others to exceptions";

        } else if (numberOfOthers <= 1) {

            return  "Successfully added " + numberOfOthers + " other to exceptions";
        }
        return null;
    }
}
