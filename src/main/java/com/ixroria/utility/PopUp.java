/*
 * Builds and shows this app's modal dialogs and acts on the button the user presses. The dialogs
 * cover leaving a screen, stopping a scan, asking for all-files access, confirming and reporting
 * deletions, locking files, rating the app and choosing a sort order. The handlers mostly work on
 * static state held elsewhere: marked-file lists and size sums in GlobalVarsAndFunctions,
 * duplicate totals in DuplicateFoundAndSize, saved flags and sort choices in
 * DuplicateFileRemoverSharedPreferences, and the group lists and recycler views held statically by
 * the five duplicate screens. When a method takes several listeners or lists, the first non-null
 * one in the order images, videos, audios, documents, others picks the category, so callers pass
 * only one. The sort dialogs save a choice, rebuild the current tab's adapter from group lists
 * sorted in place, then re-sort the other four tabs the same way.
 */
package com.ixroria.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.adapters.IndividualAudiosAdapter;
import com.ixroria.adapters.IndividualDocumentAdapter;
import com.ixroria.adapters.IndividualOtherAdapter;
import com.ixroria.adapters.IndividualPhotosAdapter;
import com.ixroria.adapters.IndividualVideosAdapter;
import com.ixroria.backgorundtask.DeleteDuplicateFile;
import com.ixroria.backgorundtask.DeleteDuplicateSingleFile;
import com.ixroria.backgorundtask.LockDocumentFiles;
import com.ixroria.backgorundtask.LockFiles;
import com.ixroria.backgorundtask.LockOtherFiles;
import com.ixroria.backgorundtask.SearchExactDuplicates;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.AudiosMarkedListener;
import com.ixroria.listeners.DocumentsMarkedListener;
import com.ixroria.listeners.IDeletionPermissionListener;
import com.ixroria.listeners.ImagesMarkedListener;
import com.ixroria.listeners.OtherMarkedListener;
import com.ixroria.listeners.VideosMarkedListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupAudios;
import com.ixroria.model.IndividualGroupDocuments;
import com.ixroria.model.IndividualGroupOthers;
import com.ixroria.model.IndividualGroupPhotos;
import com.ixroria.model.IndividualGroupVideos;
import com.ixroria.model.OtherItem;
import com.ixroria.model.VideoItem;
import com.ixroria.ui.DisplayDuplicateMediaActivity;
import com.ixroria.ui.DuplicateAudios;
import com.ixroria.ui.DuplicateDocuments;
import com.ixroria.ui.DuplicateImages;
import com.ixroria.ui.DuplicateOthers;
import com.ixroria.ui.DuplicateVideos;
import com.ixroria.ui.MainActivity;
import com.ixroria.ui.PreviewDocumentActivity;
import com.ixroria.ui.PreviewOthersActivity;
import com.ixroria.ui.ScanningActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Keeps only the context and activity it was built with. Every dialog is created fresh on each
 * call and held only in local variables and listener closures, so calling a method twice shows two
 * separate dialogs.
 */
public class PopUp {
    /**
     * Context used for string lookups, preference reads and writes, animation bundles and the
     * package name; all shared preference state in this class goes through it, except in
     * changeInDocuments and changeInOthers, which use their con argument.
     */
    Context popUpContext;
    /**
     * Activity that owns every dialog window, supplies the layout inflater and starts the next
     * screen. Dialogs are attached to its window, so it must still be alive when show() runs; some
     * callers catch the BadTokenException thrown when it is not.
     */
    Activity popUpActivity;

    /**
     * Stores both references unchecked; a null only surfaces later, when a dialog method
     * dereferences it.
     */
    public PopUp(Context c,Activity a){
        popUpContext =c;
        popUpActivity = a;


    }



    /**
     * Asks before leaving the current screen. Yes returns to MainActivity with a slide animation
     * and finishes this activity; No only closes the dialog.
     */
    public void showAlertBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);

        // setCancelable(false) stops the back key and outside taps from closing the dialog, so the
        // user has to pick Yes or No.
        builder.setMessage(GlobalVarsAndFunctions.BACK_PRESSED_MESSAGE)
                .setCancelable(false)
                .setPositiveButton(popUpContext.getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        Intent i = new Intent(popUpActivity, MainActivity.class);
                        // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already in the
                        // task and drops the screens above it, so going home does not stack a
                        // second copy of the main screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The options bundle slides the incoming screen in from the left while the
                        // current one slides out to the right; it is passed with the intent at
                        // startActivity.
                        Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                        popUpActivity.startActivity(i, bndlanimation);
                        // finish() after startActivity removes the current screen too, so pressing
                        // back on MainActivity does not return here.
                        popUpActivity.finish();



                    }
                })
                .setNegativeButton(popUpContext.getString(R.string.No), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // No only dismisses; no state changes, and the user stays on the current
                        // screen.
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(GlobalVarsAndFunctions.BACK_PRESSED_ALERT);
        alert.show();
    }


    /**
     * Explains why all-files access is needed and, on Yes, opens the system settings page where
     * the user can grant it to this package. No closes the dialog and changes nothing.
     */
    public void allfilepermission() {

        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);

        builder.setMessage("To access files on device folders and subfolders, app need all file access, please enable it now to proceed further.")
                .setCancelable(false)
                .setPositiveButton(popUpContext.getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent=null;
                        // ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION exists only from API 30
                        // (Build.VERSION_CODES.R), which is why the intent is created inside this
                        // version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            intent= new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);

                        }
                        // The package: URI points the settings screen at this app's own entry
                        // rather than the list of all apps.
                        intent.setData(Uri.parse("package:" + popUpContext.getPackageName()));
                        // Started with startActivity, not for a result, so this dialog never
                        // learns whether access was granted; any later check has to query the
                        // permission again.
                        popUpActivity.startActivity(intent);







                    }

                })

                .setNegativeButton(popUpContext.getString(R.string.No), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // No only closes the dialog; access stays as it was.
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("All files access required");
        alert.show();
    }

    /**
     * Confirms stopping a running duplicate search. Yes saves a stop flag, tells the given search
     * task to stop and returns to MainActivity; No leaves the scan running.
     */
    public void showAlertStopScanning(final SearchExactDuplicates searchExactDuplicates) {
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        builder.setMessage(GlobalVarsAndFunctions.STOP_SCANNING_MESSAGE)
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The stop flag is written to preferences before stopExactAsync is called,
                        // so the preference already reads true by the time the task is asked to
                        // stop.
                        DuplicateFileRemoverSharedPreferences.setStopScan(popUpContext,true);
                        // searchExactDuplicates is the caller's running task; it is final so the
                        // click listener can reach it after this method returns.
                        searchExactDuplicates.stopExactAsync();
                        Intent i = new Intent(popUpActivity, MainActivity.class);
                        // Unlike the back-press dialog, SINGLE_TOP is not set here, so with
                        // CLEAR_TOP an existing MainActivity in a standard launch mode is finished
                        // and recreated instead of reused.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                        popUpActivity.startActivity(i, bndlanimation);
                        // Finishing the scanning screen keeps it off the back stack once its scan
                        // has been stopped.
                        popUpActivity.finish();


                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(GlobalVarsAndFunctions.STOP_SCANNING_ALERT);
        alert.show();
    }

    /**
     * Shows how many duplicates were found and their total size in a custom layout. OK records,
     * for the tab currently selected, that this one-time info popup has been seen, then closes the
     * dialog.
     */
    public void memoryRegainedPopUpDialog(final String totalDuplicate, final String sizeOfDupes) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.memory_regain_info_popup, null);
        myAlertDialog.setView(dialogView);
        // Not cancelable: only the accept button closes it, which keeps the one-time flag from
        // being skipped by a back press.
        myAlertDialog.setCancelable(false);
        TextView totalDuplicateTV = (TextView) dialogView.findViewById(R.id.totalDuplicate);
        // The text color is forced to black in code, overriding whatever the layout or theme sets;
        // the same is done for the size line below.
        totalDuplicateTV.setTextColor(Color.BLACK);
        totalDuplicateTV.setText(totalDuplicate);
        TextView sizeOfDupesTV = (TextView) dialogView.findViewById(R.id.sizeOfDupes);
        sizeOfDupesTV.setTextColor(Color.BLACK);
        sizeOfDupesTV.setText(sizeOfDupes);
        // The size line is shown only when its string is longer than one character: "" or "0"
        // hides it with GONE (taking no space), while "4 MB" shows it.
        if (sizeOfDupes.length() > 1)
            sizeOfDupesTV.setVisibility(View.VISIBLE);
        else
            sizeOfDupesTV.setVisibility(View.GONE);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button dialogButtonAccept = (Button) dialogView.findViewById(R.id.dialogButtonAccept);
        dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tab indexes are read from GlobalVarsAndFunctions.getTabSelected(): 0 photos, 1
                // videos, 2 audios, 3 documents, 4 others. Any other index sets no flag, but the
                // dialog still closes.
                if (GlobalVarsAndFunctions.getTabSelected() == 0)
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_PHOTOS = true;
                else if (GlobalVarsAndFunctions.getTabSelected() == 1)
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_VIDEOS = true;
                else if (GlobalVarsAndFunctions.getTabSelected() == 2)
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_AUDIOS = true;
                else if (GlobalVarsAndFunctions.getTabSelected() == 3)
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_DOCUMENTS = true;
                else if (GlobalVarsAndFunctions.getTabSelected() == 4)
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_OTHERS = true;
                alertDialog.dismiss();
            }
        });


        // show() throws WindowManager.BadTokenException when the activity's window is already
        // gone, for example after it finished; the exception is printed and no dialog appears.
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a finished bulk deletion on two text lines. OK updates the category's stored totals
     * and screen and may offer the rating dialog; Rescan resets that category and starts a new
     * scan. deletedFiles is the count handed in by the caller. Only the first non-null listener,
     * in images, videos, audios, documents, others order, is acted on.
     */
    public void showSpaceRecoveredPopUp(final String reportMsg1, final String reportMsg2,
                                         final ImagesMarkedListener aclImages, final VideosMarkedListener aclVideos,
                                        final AudiosMarkedListener aclAudios, final DocumentsMarkedListener aclDocuments, final OtherMarkedListener aclOthers, final int deletedFiles) {

        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.memory_regained_popup, null);
        myAlertDialog.setView(dialogView);
        // Not cancelable, so the user must choose OK or Rescan; both paths reset the
        // regained-memory text.
        myAlertDialog.setCancelable(false);
        TextView cleanedPhotoTV = (TextView) dialogView.findViewById(R.id.cleaned_photo);
        cleanedPhotoTV.setTextColor(Color.BLACK);
        cleanedPhotoTV.setText(reportMsg1);
        TextView recoveredMemoryTV = (TextView) dialogView.findViewById(R.id.cleaned_memory);
        recoveredMemoryTV.setTextColor(Color.BLACK);
        recoveredMemoryTV.setText(reportMsg2);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button dialogButtonAccept = (Button) dialogView.findViewById(R.id.dialogButtonok);
        dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The new found count is the size of DuplicateImages.groupOfDupes minus
                // deletedFiles: with 10 entries and 3 deleted, the listener is told 7. The stored
                // photo total is lowered separately, by 3 from whatever it held.
                if (aclImages != null) {
                    int currentNoOfDuplicateFiles = DuplicateImages.groupOfDupes.size() - deletedFiles;
                    int oldNoOfDupplicateFiles = DuplicateFoundAndSize.getTotalDuplicatePhotos();
                    // The stored total is adjusted from its previous value, not recomputed from
                    // the lists, so it tracks the listener count only if both agreed before the
                    // delete.
                    DuplicateFoundAndSize.setTotalDuplicatePhotos(oldNoOfDupplicateFiles - deletedFiles);
                    DuplicateFoundAndSize.setMemoryRegainedPhotos("");
                    // The four listener calls run in a fixed order: the new found count, the
                    // number of files cleaned, a page-details refresh called with nulls and 0,
                    // then the marked-state refresh.
                    aclImages.updateDuplicateFoundImages(currentNoOfDuplicateFiles);
                    aclImages.photosCleanedImages(deletedFiles);
                    aclImages.updatePhotoPageDetails(null, null, 0, null);
                    aclImages.updateMarkedImages();

                } else if (aclVideos != null) {
                    // Videos take the same steps as photos, using DuplicateVideos.groupOfDupes and
                    // the video totals in DuplicateFoundAndSize.
                    int currentNoOfDuplicateFiles = DuplicateVideos.groupOfDupes.size() - deletedFiles;
                    int oldNoOfDupplicateFiles = DuplicateFoundAndSize.getTotalDuplicateVideos();
                    DuplicateFoundAndSize.setTotalDuplicateVideos(oldNoOfDupplicateFiles - deletedFiles);
                    DuplicateFoundAndSize.setMemoryRegainedVideos("");
                    aclVideos.updateDuplicateFoundVideos(currentNoOfDuplicateFiles);
                    aclVideos.photosCleanedVideos(deletedFiles);
                    aclVideos.updateVideoPageDetails(null, null, 0, null);
                    aclVideos.updateMarkedVideos();

                } else if (aclAudios != null) {
                    // For audios, documents and others the regained-memory text is cleared before
                    // the total is lowered, the reverse of the photo and video branches. The two
                    // values are stored separately, so the order does not change the result.
                    int currentNoOfDuplicateFiles = DuplicateAudios.groupOfDupes.size() - deletedFiles;
                    DuplicateFoundAndSize.setMemoryRegainedAudios("");
                    DuplicateFoundAndSize.setTotalDuplicateAudios(DuplicateFoundAndSize.getTotalDuplicateAudios() - deletedFiles);
                    aclAudios.updateDuplicateFoundAudios(currentNoOfDuplicateFiles);
                    aclAudios.photosCleanedAudios(deletedFiles);
                    aclAudios.updateAudioPageDetails(null, null, 0, null);
                    aclAudios.updateMarkedAudios();
                } else if (aclDocuments != null) {
                    int currentNoOfDuplicateFiles = DuplicateDocuments.groupOfDupes.size() - deletedFiles;
                    DuplicateFoundAndSize.setMemoryRegainedDocuments("");
                    DuplicateFoundAndSize.setTotalDuplicateDocuments(DuplicateFoundAndSize.getTotalDuplicateDocuments() - deletedFiles);
                    aclDocuments.updateDuplicateFoundDocuments(currentNoOfDuplicateFiles);
                    aclDocuments.photosCleanedDocuments(deletedFiles);
                    aclDocuments.updateDocumentPageDetails(null, null, 0, null);
                    aclDocuments.updateMarkedDocuments();
                } else if (aclOthers != null) {
                    int currentNoOfDuplicateFiles = DuplicateOthers.groupOfDupes.size() - deletedFiles;
                    DuplicateFoundAndSize.setMemoryRegainedOthers("");
                    DuplicateFoundAndSize.setTotalDuplicateOthers(DuplicateFoundAndSize.getTotalDuplicateOthers() - deletedFiles);
                    aclOthers.updateDuplicateFoundOthers(currentNoOfDuplicateFiles);
                    aclOthers.photosCleanedOthers(deletedFiles);
                    aclOthers.updateOtherPageDetails(null, null, 0, null);
                    aclOthers.updateMarkedOthers();
                }


                // The counter's value before the increment is kept in the _temp field, so only the
                // first OK press while resetDeleteClickAction is 0 reaches the rating check; every
                // later press skips it until something resets the counter.
                GlobalVarsAndFunctions.resetDeleteClickAction_temp = GlobalVarsAndFunctions.resetDeleteClickAction;
                GlobalVarsAndFunctions.resetDeleteClickAction++;
                if (GlobalVarsAndFunctions.resetDeleteClickAction_temp == 0) {
                    // The mandatory flag toggles each time this check runs. When it is false and
                    // the saved limit is at most 2, the rating dialog shows, the flag becomes true
                    // and the limit goes up by one; when it is true, it only goes back to false.
                    // Starting from false and 0, the dialog shows on the 1st, 3rd and 5th checks
                    // and the limit reaches 3. After that, 3 > 2 keeps it hidden and the flag
                    // stays false.
                    if (DuplicateFileRemoverSharedPreferences.getMandatoryRateUsPopUsFlag(popUpContext) == false) {
                        if (DuplicateFileRemoverSharedPreferences.getRateUsPopUpLimit(popUpContext) <= 2) {
                            showRateMePopUp();
                            DuplicateFileRemoverSharedPreferences.setMandatoryRateUsPopUsFlag(popUpContext, true);
                            // The limit is read again after the flag write and saved as that value
                            // plus one.
                            DuplicateFileRemoverSharedPreferences.setRateUsPopUpLimit(popUpContext, DuplicateFileRemoverSharedPreferences.getRateUsPopUpLimit(popUpContext) + 1);
                        }
                    } else
                        DuplicateFileRemoverSharedPreferences.setMandatoryRateUsPopUsFlag(popUpContext, false);

                }


                // The report dialog closes last, after the rating dialog, if any, has been shown
                // on top of it.
                alertDialog.dismiss();
            }
        });
        // Rescan throws away this category's marked state and duplicate total, then starts a fresh
        // scan in ScanningActivity.
        Button dialogButtonrescan = (Button) dialogView.findViewById(R.id.dialogButtonrescan);
        dialogButtonrescan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The same listener order as OK decides which category is reset; with every
                // listener null, nothing happens except closing the dialog.
                if (aclImages != null) {
                    // The marked list and its size sum are cleared together so they stay in step;
                    // the duplicate total is set to 0, not lowered by deletedFiles, since a full
                    // rescan follows.
                    GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
                    GlobalVarsAndFunctions.size_Of_File_images = 0;

                    DuplicateFoundAndSize.setMemoryRegainedPhotos("");
                    DuplicateFoundAndSize.setTotalDuplicatePhotos(0);
                    // The cleaned count is still reported to the listener before leaving, so the
                    // screen records the files that were just removed.
                    aclImages.photosCleanedImages(deletedFiles);


                    Intent i = new Intent(popUpActivity, ScanningActivity.class);
                    // setFlags replaces any existing flags, leaving only NEW_TASK; with an
                    // activity as the starter, whether this opens a separate task depends on the
                    // activity's task affinity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    popUpActivity.startActivity(i, bndlanimation);
                    // Finishing the report's activity keeps the old results screen, now holding
                    // zeroed counts, off the back stack behind the new scan.
                    popUpActivity.finish();


                } else if (aclVideos != null) {
                    GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
                    GlobalVarsAndFunctions.size_Of_File_videos = 0;

                    DuplicateFoundAndSize.setMemoryRegainedVideos("");
                    DuplicateFoundAndSize.setTotalDuplicateVideos(0);
                    aclVideos.photosCleanedVideos(deletedFiles);

                    Intent i = new Intent(popUpActivity, ScanningActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    popUpActivity.startActivity(i, bndlanimation);
                    popUpActivity.finish();

                } else if (aclAudios != null) {
                    GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
                    GlobalVarsAndFunctions.size_Of_File_audios = 0;

                    DuplicateFoundAndSize.setMemoryRegainedAudios("");
                    DuplicateFoundAndSize.setTotalDuplicateAudios(0);
                    aclAudios.photosCleanedAudios(deletedFiles);

                    Intent i = new Intent(popUpActivity, ScanningActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    popUpActivity.startActivity(i, bndlanimation);
                    popUpActivity.finish();

                } else if (aclDocuments != null) {
                    GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
                    GlobalVarsAndFunctions.size_Of_File_documents = 0;

                    DuplicateFoundAndSize.setMemoryRegainedDocuments("");
                    DuplicateFoundAndSize.setTotalDuplicateDocuments(0);
                    aclDocuments.photosCleanedDocuments(deletedFiles);

                    Intent i = new Intent(popUpActivity, ScanningActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    popUpActivity.startActivity(i, bndlanimation);
                    popUpActivity.finish();

                } else if (aclOthers != null) {
                    GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
                    GlobalVarsAndFunctions.size_Of_File_others = 0;

                    DuplicateFoundAndSize.setMemoryRegainedOthers("");
                    DuplicateFoundAndSize.setTotalDuplicateOthers(0);
                    aclOthers.photosCleanedOthers(deletedFiles);

                    Intent i = new Intent(popUpActivity, ScanningActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    popUpActivity.startActivity(i, bndlanimation);
                    popUpActivity.finish();


                }
                // Dismissed after the branch runs, even though the activity may already be
                // finishing.
                alertDialog.dismiss();
            }
        });


        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a link to rate the app. It is cancelable, so back or an outside tap closes it with no
     * effect; OK closes it and opens the link from GlobalVarsAndFunctions.getMarketLink.
     */
    private void showRateMePopUp() {

        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.rateus, null);
        myAlertDialog.setView(dialogView);
        myAlertDialog.setCancelable(true);


        final AlertDialog alertDialog = myAlertDialog.create();
        Button dialogButtonAccept = (Button) dialogView.findViewById(R.id.rateUsOk);
        dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissed before the link is launched, so the dialog is not left showing over
                // the activity when the user comes back.
                alertDialog.dismiss();
                Uri uri = Uri.parse(GlobalVarsAndFunctions.getMarketLink(popUpContext));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the opened page out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own entry in recents instead
                // of inside this app's task.
                if (GlobalVarsAndFunctions.CURRENT_OS_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                } else {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                try {
                    popUpActivity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    popUpActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(GlobalVarsAndFunctions.getPlayStoreErrorLink(popUpContext))));
                }
            }
        });

        // Shown without a BadTokenException guard, unlike the report dialogs that call it.
        alertDialog.show();
    }






    /**
     * Reports the result of deleting a previewed file on two text lines. On OK it tells
     * markedClickListener, if one is given, that the deletion went through, clears the preview
     * list of the first category with a non-null listener, and closes the dialog.
     */
    public void showSpaceRecoveredPopUpSingle(String reportMsg1, final String reportMsg2,
                                               ImagesMarkedListener aclImages, VideosMarkedListener aclVideos, AudiosMarkedListener aclAudios, DocumentsMarkedListener aclDocuments,
                                              OtherMarkedListener aclOthers, final IDeletionPermissionListener markedClickListener) {

        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.memory_single_regained_popup, null);
        myAlertDialog.setView(dialogView);
        // Not cancelable, so the listener is always told about the deletion through the accept
        // button.
        myAlertDialog.setCancelable(false);
        TextView cleanedPhotoTV = (TextView) dialogView.findViewById(R.id.duplicatesfoundafter);
        cleanedPhotoTV.setTextColor(Color.BLACK);
        cleanedPhotoTV.setText(reportMsg1);
        TextView recoveredMemoryTV = (TextView) dialogView.findViewById(R.id.sizeofdupes);
        recoveredMemoryTV.setTextColor(Color.BLACK);
        recoveredMemoryTV.setText(reportMsg2);
        final AlertDialog alertDialog = myAlertDialog.create();
        Button dialogButtonAccept = (Button) dialogView.findViewById(R.id.dialogButtonAccept);
        dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The intent and animation bundle are prepared but the activity is not started here.
                if (aclImages != null) {
                    // deletionResponseLister is called with true and null for every other
                    // argument; what it does with that is up to the receiver. A null
                    // markedClickListener is skipped without error.
                    if (markedClickListener != null) {
                        markedClickListener.deletionResponseLister(null, true, null,null);
                    }
                    // The log line only records which category branch ran.
                    CommonlyUsed.logError("Image marked listener!!!");
                    // Only the images branch also resets the navigate-from-home preference to
                    // false.
                    DuplicateFileRemoverSharedPreferences.setNavigateFromHome(popUpContext,false);
                    // The preview list is cleared after the listener call, so a listener that
                    // reads it synchronously still sees the previewed items.
                    GlobalVarsAndFunctions.file_to_be_deleted_images_preview.clear();
                    Intent i = new Intent(popUpContext, DisplayDuplicateMediaActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("tS","images");
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                } else if (aclVideos != null) {
                    if (markedClickListener != null) {
                        markedClickListener.deletionResponseLister(null, true, null,null);
                    }
                    CommonlyUsed.logError("videos marked listener!!!");
                    // The video, audio, document and other branches repeat the image branch's
                    // steps against their own preview lists, skipping the preference write.
                    GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.clear();
                    Intent i = new Intent(popUpContext, DisplayDuplicateMediaActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("tS","videos");
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                } else if (aclAudios != null) {
                    if (markedClickListener != null) {
                        markedClickListener.deletionResponseLister(null, true, null,null);
                    }
                    CommonlyUsed.logError("audios marked listener!!!");
                    GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.clear();
                    Intent i = new Intent(popUpContext, DisplayDuplicateMediaActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("tS","audios");
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                } else if (aclDocuments != null) {
                    if (markedClickListener != null) {
                        markedClickListener.deletionResponseLister(null, true, null,null);
                    }
                    CommonlyUsed.logError("document marked listener!!!");
                    GlobalVarsAndFunctions.file_to_be_deleted_documents_preview.clear();
                    Intent i = new Intent(popUpContext, DisplayDuplicateMediaActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("tS","documents");
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                } else if (aclOthers != null) {
                    if (markedClickListener != null) {
                        markedClickListener.deletionResponseLister(null, true, null,null);
                    }
                    CommonlyUsed.logError("other marked listener!!!");
                    GlobalVarsAndFunctions.file_to_be_deleted_others_preview.clear();
                    Intent i = new Intent(popUpContext, DisplayDuplicateMediaActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("tS","others");
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(popUpContext, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                }


                // Closes the dialog whichever branch ran, including when every listener is null.
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Asks the user to confirm locking the marked items of one media tab, picked by tabSelected: 0
     * photos, 1 videos, 2 audios. OK starts a LockFiles task for that tab; Cancel empties that
     * tab's saved locked list. byteComingFromPrev is passed through unchanged.
     */
    public void showExceptionPopUp(String title, String byteComingFromPrev,
                                          ArrayList<ImageItem> imageItems, ArrayList<VideoItem> videoItems, ArrayList<AudioItem> audioItems,
                                          List<IndividualGroupPhotos> individualGroupPhotos,
                                          List<IndividualGroupVideos> individualGroupVideos,
                                          List<IndividualGroupAudios> individualGroupAudios,
                                          final int tabSelected, ImagesMarkedListener acmi, VideosMarkedListener acmv, AudiosMarkedListener acma) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.lock_popup, null);
        myAlertDialog.setView(dialogView);
        // Not cancelable, so one of the two buttons always decides what happens to the saved
        // locked list.
        myAlertDialog.setCancelable(false);
        TextView recoveredMemoryTV = (TextView) dialogView.findViewById(R.id.lockText);
        recoveredMemoryTV.setTextColor(Color.BLACK);
        recoveredMemoryTV.setText(title);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button dialogButtonAccept = (Button) dialogView.findViewById(R.id.lockOk);
        dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each branch fills only its own tab's item list and group list and passes null in
                // the other four slots; all three listeners go to the task unchanged.
                if (tabSelected == 0) {
                    new LockFiles(popUpContext,popUpActivity,
                            acmi, acmv, acma, byteComingFromPrev, imageItems,null, null, individualGroupPhotos,null,null).execute();

                } else if (tabSelected == 1) {
                    new LockFiles(popUpContext,popUpActivity,
                            acmi, acmv, acma, byteComingFromPrev, null,videoItems, null,null, individualGroupVideos,null).execute();

                } else if (tabSelected == 2) {
                    new LockFiles(popUpContext,popUpActivity,
                            acmi, acmv, acma, byteComingFromPrev, null, null, audioItems,null,null,individualGroupAudios).execute();
                }
                // The dialog closes right after the task is started, without waiting for it to
                // finish.
                alertDialog.dismiss();
            }
        });

        Button dialogButtonCancel = (Button) dialogView.findViewById(R.id.lockCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel closes the dialog first, then loads the saved locked list for the tab,
                // empties it and writes the empty list back, so no locked entries stay saved for
                // that tab.
                alertDialog.dismiss();
                if (tabSelected == 0) {
                    // The list is loaded only to be cleared; the write of the empty list is what
                    // changes the saved state.
                    ArrayList<ImageItem> listImages = DuplicateFileRemoverSharedPreferences.getLockedImages(popUpContext);
                    listImages.clear();
                    DuplicateFileRemoverSharedPreferences.setLockedImages(popUpContext, listImages);
                } else if (tabSelected == 1) {
                    ArrayList<VideoItem> listVideos = DuplicateFileRemoverSharedPreferences.getLockedVideos(popUpContext);
                    listVideos.clear();
                    DuplicateFileRemoverSharedPreferences.setLockedVideos(popUpContext, listVideos);
                } else if (tabSelected == 2) {
                    ArrayList<AudioItem> listAudios = DuplicateFileRemoverSharedPreferences.getLockedAudios(popUpContext);
                    listAudios.clear();
                    DuplicateFileRemoverSharedPreferences.setLockedAudios(popUpContext, listAudios);
                }

            }
        });

        alertDialog.show();
    }

    /**
     * Documents version of the lock confirmation. OK starts a LockDocumentFiles task with the
     * document list, group list and aDocument screen; Cancel empties the saved locked documents. A
     * null groupOfDupes makes both buttons only close the dialog.
     */
    public void showExceptionPopUpDocuments(String title, String byteComingFromPrev,
                                          ArrayList<DocumentItem> groupOfDupes,
                                          List<IndividualGroupDocuments> individualGroupDocuments, DuplicateDocuments aDocument) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.lock_popup, null);
        myAlertDialog.setView(dialogView);
        myAlertDialog.setCancelable(false);
        TextView recoveredMemoryTV = (TextView) dialogView.findViewById(R.id.lockText);
        recoveredMemoryTV.setTextColor(Color.BLACK);
        recoveredMemoryTV.setText(title);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button dialogButtonAccept = (Button) dialogView.findViewById(R.id.lockOk);
        dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The null check guards both the task start here and the preference clear in
                // Cancel.
                if (groupOfDupes != null) {
                    new LockDocumentFiles(popUpContext,popUpActivity,
                            byteComingFromPrev, groupOfDupes, individualGroupDocuments, aDocument).execute();
                }
                alertDialog.dismiss();
            }
        });

        Button dialogButtonCancel = (Button) dialogView.findViewById(R.id.lockCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                if (groupOfDupes != null) {
                    ArrayList<DocumentItem> listDocuments = DuplicateFileRemoverSharedPreferences.getLockedDocuments(popUpContext);
                    listDocuments.clear();
                    DuplicateFileRemoverSharedPreferences.setLockedDocuments(popUpContext, listDocuments);
                }

            }
        });

        alertDialog.show();
    }

    /**
     * Version of the lock confirmation for the others category. OK starts LockOtherFiles with the
     * item list, group list and aOthers screen; Cancel empties the saved locked others. A null
     * groupOfDupes makes both buttons only close the dialog.
     */
    public void showExceptionPopUpOthers(String title, String byteComingFromPrev,
                                            ArrayList<OtherItem> groupOfDupes,
                                            List<IndividualGroupOthers> individualGroupOthers, DuplicateOthers aOthers) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.lock_popup, null);
        myAlertDialog.setView(dialogView);
        myAlertDialog.setCancelable(false);
        TextView recoveredMemoryTV = (TextView) dialogView.findViewById(R.id.lockText);
        recoveredMemoryTV.setTextColor(Color.BLACK);
        recoveredMemoryTV.setText(title);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button dialogButtonAccept = (Button) dialogView.findViewById(R.id.lockOk);
        dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (groupOfDupes != null) {
                    new LockOtherFiles(popUpContext,popUpActivity,
                            byteComingFromPrev, groupOfDupes, individualGroupOthers, aOthers).execute();
                }
                alertDialog.dismiss();
            }
        });

        Button dialogButtonCancel = (Button) dialogView.findViewById(R.id.lockCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                // Same load, clear and write-back of the saved list as the documents Cancel,
                // against the others store.
                if (groupOfDupes != null) {
                    ArrayList<OtherItem> listOthers = DuplicateFileRemoverSharedPreferences.getLockedOthers(popUpContext);
                    listOthers.clear();
                    DuplicateFileRemoverSharedPreferences.setLockedOthers(popUpContext, listOthers);
                }

            }
        });

        alertDialog.show();
    }

    /**
     * Shown after a lock completes. OK closes it and removes the marked photos, videos or audios
     * from their duplicate total, then refreshes the screen through the first non-null of acmi,
     * acmv, acma. With all three null it only closes.
     */
    public void showExceptionSuccessPopUp(String title, final ImagesMarkedListener acmi,
                                           final VideosMarkedListener acmv, final AudiosMarkedListener acma) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.lock_success_pop_up, null);
        myAlertDialog.setView(dialogView);
        myAlertDialog.setCancelable(false);
        TextView recoveredMemoryTV = (TextView) dialogView.findViewById(R.id.afterLockPopupText);
        recoveredMemoryTV.setTextColor(Color.BLACK);
        recoveredMemoryTV.setText(title);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button dialogButtonAccept = (Button) dialogView.findViewById(R.id.afterLockPopupBtn);
        dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                if (acmi != null) {
                    // The marked count is read before clear(); reading it after would give 0 and
                    // leave the total unchanged. Example: a total of 12 with 4 marked stores 8.
                    int size = GlobalVarsAndFunctions.file_to_be_deleted_images.size();
                    GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
                    // The marked-size sum is reset along with the list so the pair stays
                    // consistent for the next selection.
                    GlobalVarsAndFunctions.size_Of_File_images = 0;
                    int currentNoOfDuplicateFiles = DuplicateFoundAndSize.getTotalDuplicatePhotos() - size;
                    DuplicateFoundAndSize.setMemoryRegainedPhotos("");
                    DuplicateFoundAndSize.setTotalDuplicatePhotos(currentNoOfDuplicateFiles);
                    // The marked-state refresh runs before the new found count is pushed, the
                    // reverse of the order used after a deletion in showSpaceRecoveredPopUp.
                    acmi.updateMarkedImages();
                    acmi.updateDuplicateFoundImages(currentNoOfDuplicateFiles);
                    acmi.updatePhotoPageDetails(null, null, 0, null);
                } else if (acmv != null) {
                    // Videos take the same steps against the video marked list and totals.
                    int size = GlobalVarsAndFunctions.file_to_be_deleted_videos.size();
                    GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
                    GlobalVarsAndFunctions.size_Of_File_videos = 0;
                    int currentNoOfDuplicateFiles = DuplicateFoundAndSize.getTotalDuplicateVideos() - size;
                    DuplicateFoundAndSize.setMemoryRegainedVideos("");
                    DuplicateFoundAndSize.setTotalDuplicateVideos(currentNoOfDuplicateFiles);
                    acmv.updateMarkedVideos();
                    acmv.updateDuplicateFoundVideos(currentNoOfDuplicateFiles);
                    acmv.updateVideoPageDetails(null, null, 0, null);
                } else if (acma != null) {
                    // Audios take the same steps against the audio marked list and totals.
                    int size = GlobalVarsAndFunctions.file_to_be_deleted_audios.size();
                    GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
                    GlobalVarsAndFunctions.size_Of_File_audios = 0;
                    int currentNoOfDuplicateFiles = DuplicateFoundAndSize.getTotalDuplicateAudios() - size;
                    DuplicateFoundAndSize.setMemoryRegainedAudios("");
                    DuplicateFoundAndSize.setTotalDuplicateAudios(currentNoOfDuplicateFiles);
                    acma.updateMarkedAudios();
                    acma.updateDuplicateFoundAudios(currentNoOfDuplicateFiles);
                    acma.updateAudioPageDetails(null, null, 0, null);
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Documents version of the lock-success popup. OK closes it and, if aDocument is non-null,
     * lowers the document total by the number marked and refreshes the screen through aDocument.
     */
    public void showExceptionDocumentsSuccessPopUp(String title, final DocumentsMarkedListener aDocument) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.lock_success_pop_up, null);
        myAlertDialog.setView(dialogView);
        myAlertDialog.setCancelable(false);
        TextView recoveredMemoryTV = (TextView) dialogView.findViewById(R.id.afterLockPopupText);
        recoveredMemoryTV.setTextColor(Color.BLACK);
        recoveredMemoryTV.setText(title);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button dialogButtonAccept = (Button) dialogView.findViewById(R.id.afterLockPopupBtn);
        dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                if (aDocument != null) {
                    // Same read-then-clear order as for media: a total of 5 with 2 marked stores
                    // 3.
                    int size = GlobalVarsAndFunctions.file_to_be_deleted_documents.size();
                    GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
                    GlobalVarsAndFunctions.size_Of_File_documents = 0;
                    int currentNoOfDuplicateFiles = DuplicateFoundAndSize.getTotalDuplicateDocuments() - size;
                    DuplicateFoundAndSize.setMemoryRegainedDocuments("");
                    DuplicateFoundAndSize.setTotalDuplicateDocuments(currentNoOfDuplicateFiles);
                    aDocument.updateMarkedDocuments();
                    aDocument.updateDuplicateFoundDocuments(currentNoOfDuplicateFiles);
                    aDocument.updateDocumentPageDetails(null, null, 0, null);
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Version of the lock-success popup for the others category, updating the others total and
     * screen through aOthers when it is non-null.
     */
    public void showExceptionOthersSuccessPopUp(String title, final OtherMarkedListener aOthers) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.lock_success_pop_up, null);
        myAlertDialog.setView(dialogView);
        myAlertDialog.setCancelable(false);
        TextView recoveredMemoryTV = (TextView) dialogView.findViewById(R.id.afterLockPopupText);
        recoveredMemoryTV.setTextColor(Color.BLACK);
        recoveredMemoryTV.setText(title);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button dialogButtonAccept = (Button) dialogView.findViewById(R.id.afterLockPopupBtn);
        dialogButtonAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                if (aOthers != null) {
                    // The size is read first for the same reason: clear() would otherwise make it
                    // 0.
                    int size = GlobalVarsAndFunctions.file_to_be_deleted_others.size();
                    GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
                    GlobalVarsAndFunctions.size_Of_File_others = 0;
                    int currentNoOfDuplicateFiles = DuplicateFoundAndSize.getTotalDuplicateOthers() - size;
                    DuplicateFoundAndSize.setMemoryRegainedOthers("");
                    DuplicateFoundAndSize.setTotalDuplicateOthers(currentNoOfDuplicateFiles);
                    aOthers.updateMarkedOthers();
                    aOthers.updateDuplicateFoundOthers(currentNoOfDuplicateFiles);
                    aOthers.updateOtherPageDetails(null, null, 0, null);
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Confirms a bulk delete. The first non-null file list, in images, videos, audios, documents,
     * others order, decides which DeleteDuplicateFile task starts, with its matching group list,
     * fileSize and dialogMessage. No only closes. Lists after the first non-null one are ignored.
     */
    public void deleteAlertPopUp(String confirmationText, String dialogMessage, ArrayList<ImageItem> fileToBeDeletedImages, ArrayList<VideoItem> fileToBeDeletedVideos, ArrayList<AudioItem> fileToBeDeletedAudios
            , ArrayList<DocumentItem> fileToBeDeletedDocument, ArrayList<OtherItem> fileToBeDeletedOther, long fileSize, List<IndividualGroupPhotos> groupOfDuplicatesPhotos
            , List<IndividualGroupVideos> groupOfDuplicatesVideos, List<IndividualGroupAudios> groupOfDuplicatesAudios, List<IndividualGroupDocuments> groupOfDuplicatesDocuments
            , List<IndividualGroupOthers> groupOfDuplicatesOthers, ImagesMarkedListener aclImages, VideosMarkedListener aclVideos, AudiosMarkedListener aclAudios, DocumentsMarkedListener aclDocuments
            , OtherMarkedListener aclOthers) {

        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.beforedelete, null);
        myAlertDialog.setView(dialogView);
        // Not cancelable, so deletion starts only from an explicit Yes.
        myAlertDialog.setCancelable(false);
        TextView message = (TextView) dialogView.findViewById(R.id.deleteConformationText);
        message.setText(confirmationText);
        TextView warning = (TextView) dialogView.findViewById(R.id.beforeDeleteWarning);
        // The warning text is set in code, replacing whatever text the layout gives that view.
        warning.setText("Recommended: Make sure you cross check the path by clicking on the file before deletion");

        final AlertDialog memoryRecoveDialog = myAlertDialog.create();

        Button dialogButtonYes = (Button) dialogView.findViewById(R.id.beforeDeleteYes);
        dialogButtonYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The confirmation closes before the task is built, so it is gone by the time the
                // task begins.
                memoryRecoveDialog.dismiss();
                // Each constructor call fills only the chosen category's list and group slots and
                // passes null for the other four; all five listeners go through unchanged.
                if (fileToBeDeletedImages != null) {
                    new DeleteDuplicateFile(popUpContext,popUpActivity,
                            aclImages, aclVideos, aclAudios, aclDocuments, aclOthers,
                            dialogMessage, fileToBeDeletedImages, null, null, null, null,
                            fileSize, groupOfDuplicatesPhotos, null, null, null, null).execute();
                } else if (fileToBeDeletedVideos != null) {
                    new DeleteDuplicateFile(popUpContext,popUpActivity,
                            aclImages, aclVideos, aclAudios, aclDocuments, aclOthers,
                            dialogMessage, null, fileToBeDeletedVideos, null, null, null,
                            fileSize, null, groupOfDuplicatesVideos, null, null, null).execute();

                } else if (fileToBeDeletedAudios != null) {
                    new DeleteDuplicateFile(popUpContext,popUpActivity,
                            aclImages, aclVideos, aclAudios, aclDocuments, aclOthers,
                            dialogMessage, null, null, fileToBeDeletedAudios, null, null,
                            fileSize, null, null, groupOfDuplicatesAudios, null, null).execute();
                } else if (fileToBeDeletedDocument != null) {
                    // Documents and others build the task first and start it only after the
                    // version-gated call below.
                    DeleteDuplicateFile deleteDuplicateFile = new DeleteDuplicateFile(popUpContext,popUpActivity,
                            aclImages, aclVideos, aclAudios, aclDocuments, aclOthers,
                            dialogMessage, null, null, null, fileToBeDeletedDocument, null,
                            fileSize, null, null, null, groupOfDuplicatesDocuments, null);
                    // Without braces, the version check covers only
                    // DuplicateDocuments.deleteDocuments(), which runs on API 30 and up; execute() on
                    // the next line runs on every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    DuplicateDocuments.deleteDocuments();
                    deleteDuplicateFile.execute();
                } else if (fileToBeDeletedOther != null) {
                    DeleteDuplicateFile deleteDuplicateFile = new DeleteDuplicateFile(popUpContext,popUpActivity,
                            aclImages, aclVideos, aclAudios, aclDocuments, aclOthers,
                            dialogMessage, null, null, null, null, fileToBeDeletedOther,
                            fileSize, null, null, null, null, groupOfDuplicatesOthers);
                    // Same structure for others: DuplicateOthers.deleteOthers() only on API 30 and
                    // up, then execute() always.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    DuplicateOthers.deleteOthers();
                    deleteDuplicateFile.execute();
                }

            }
        });

        Button dialogButtonNo = (Button) dialogView.findViewById(R.id.beforeDeleteNo);
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No only closes; the marked lists are left as they were.
                memoryRecoveDialog.dismiss();

            }
        });

        // A BadTokenException from a finished activity is printed and the confirmation is simply
        // not shown.
        try {
            memoryRecoveDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirms deleting the item or items shown on a preview screen. Yes passes the category's
     * preview list and its grouped-duplicate list to DeleteDuplicateSingleFile, which reports back
     * through markedClickListener. The first non-null listener picks the category, and No only
     * closes.
     */
    public void deleteAlertPopPreview(String msg, final ImagesMarkedListener aclImages,
                                       final VideosMarkedListener aclVideos, final AudiosMarkedListener aclAudios, final DocumentsMarkedListener aclDocuments,
                                      final OtherMarkedListener aclOthers, final IDeletionPermissionListener markedClickListener) {


        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);

        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismissed before any deletion work starts.
                        dialog.dismiss();
                        if (aclImages != null) {

                            // Photos, videos and audios pass their preview list straight through;
                            // the bulk marked list for those categories is not touched here.
                            new DeleteDuplicateSingleFile(popUpContext,popUpActivity,markedClickListener).deleteImages(GlobalVarsAndFunctions.file_to_be_deleted_images_preview,
                                    GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                        } else if (aclVideos != null) {
                            new DeleteDuplicateSingleFile(popUpContext,popUpActivity,markedClickListener).deleteVideos(GlobalVarsAndFunctions.file_to_be_deleted_videos_preview,
                                    GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
                        } else if (aclAudios != null) {
                            new DeleteDuplicateSingleFile(popUpContext,popUpActivity,markedClickListener).deleteAudios(GlobalVarsAndFunctions.file_to_be_deleted_audios_preview,
                                    GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
                        } else if (aclDocuments != null) {

                            // Documents first call the preview screen's static deleteDocuments(),
                            // then remove the first previewed item from the bulk marked list, then
                            // start the delete. The preview list needs at least one item: get(0)
                            // on an empty list throws IndexOutOfBoundsException. remove(Object)
                            // drops only the first equal entry and does nothing if there is none.
                            PreviewDocumentActivity.deleteDocuments();
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.remove(GlobalVarsAndFunctions.file_to_be_deleted_documents_preview.get(0));
                            new DeleteDuplicateSingleFile(popUpContext,popUpActivity,markedClickListener).deleteDocuments(GlobalVarsAndFunctions.file_to_be_deleted_documents_preview,
                                    GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                        } else if (aclOthers != null) {


                            // Others take the same three steps using PreviewOthersActivity and the
                            // others lists.
                            PreviewOthersActivity.deleteOthers();
                            GlobalVarsAndFunctions.file_to_be_deleted_others.remove(GlobalVarsAndFunctions.file_to_be_deleted_others_preview.get(0));
                            new DeleteDuplicateSingleFile(popUpContext,popUpActivity,markedClickListener).deleteOthers(GlobalVarsAndFunctions.file_to_be_deleted_others_preview,
                                    GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);

                        }

                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(GlobalVarsAndFunctions.DELETE_ALERT_TITLE);
        // The title comes from the shared DELETE_ALERT_TITLE value, set on the built dialog before
        // show().
        alert.show();

    }

    /**
     * Sort dialog for the photos tab. Tapping one of four icons saves that choice as the current
     * sort and highlights it. OK also saves it as the last confirmed sort and rebuilds every tab's
     * list. Cancel copies the last confirmed sort back, undoing any taps made in this dialog.
     */
    public void sortByPhotos(final Context con, final Activity act, final ImagesMarkedListener aclImages,
                              final VideosMarkedListener aclVideos, final AudiosMarkedListener aclAudios, final DocumentsMarkedListener aclDocuments,
                             final OtherMarkedListener aclOthers, final List<IndividualGroupPhotos> groupOfIndividualDuplicatesPhotos,
                              final Picasso imageLoader, final DisplayImageOptions options) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sortby_photo, null);
        myAlertDialog.setView(dialogView);
        // Not cancelable, so the current sort written by icon taps is always either confirmed by
        // OK or rolled back by Cancel.
        myAlertDialog.setCancelable(false);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button sortOk = (Button) dialogView.findViewById(R.id.sortOk);
        Button sortCancel = (Button) dialogView.findViewById(R.id.sortCancel);
        final ImageView nameUp = (ImageView) dialogView.findViewById(R.id.nameUp);
        final ImageView nameDown = (ImageView) dialogView.findViewById(R.id.nameDown);
        final ImageView dateUP = (ImageView) dialogView.findViewById(R.id.dateUp);
        final ImageView dateDOWN = (ImageView) dialogView.findViewById(R.id.dateDown);
        dateDOWN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped icon gets its selected image, then setSortOption redraws all four
                // from the stored value, setting that same image again and resetting the other
                // three.
                dateDOWN.setImageResource(R.drawable.selected_date_asc_down);
                // Saved to preferences at once, not on OK; this is why Cancel must restore the
                // last confirmed value.
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        dateUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateUP.setImageResource(R.drawable.selected_date_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        nameDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDown.setImageResource(R.drawable.selected_name_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);

                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        nameUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameUp.setImageResource(R.drawable.selected_name_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        sortOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored sort string is compared case-insensitively with the four constants; a
                // value that matches none rebuilds nothing and the dialog only closes.
                if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                    CommonlyUsed.logError("Date up");

                    // DATE_UP pairs with sortByPhotosDateDescending and NAME_UP with the
                    // name-descending helper, while DATE_DOWN and NAME_DOWN use the ascending
                    // helpers, matching the desc_up and asc_down icon names.
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                    // The caller's group list is sorted in place and handed to a new adapter; the
                    // refresh then installs it on the photos list and re-sorts the other four
                    // tabs.
                    IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(con, act, aclImages,
                            aclVideos, aclAudios, sortByPhotosDateDescending(groupOfIndividualDuplicatesPhotos), imageLoader,
                            options);
                    refreshPhotosRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualPhotosAdapter);

                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                    CommonlyUsed.logError("Date down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                    IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(con, act, aclImages,
                            aclVideos, aclAudios, sortByPhotosDateAscending(groupOfIndividualDuplicatesPhotos), imageLoader,
                            options);
                    refreshPhotosRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualPhotosAdapter);

                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                    CommonlyUsed.logError("Name up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                    IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(con, act, aclImages,
                            aclVideos, aclAudios, sortByPhotosNameDescending(groupOfIndividualDuplicatesPhotos), imageLoader,
                            options);
                    refreshPhotosRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualPhotosAdapter);
                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                    CommonlyUsed.logError("Name down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                    IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(con, act, aclImages,
                            aclVideos, aclAudios, sortByPhotosNameAscending(groupOfIndividualDuplicatesPhotos), imageLoader,
                            options);
                    refreshPhotosRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualPhotosAdapter);
                }

                alertDialog.dismiss();
            }
        });
        sortCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel logs the last confirmed sort and writes it back as the current sort, so
                // taps in this dialog leave no trace.
                CommonlyUsed.logError("What is last sort by: " + DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext,
                        DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Same sort dialog for the videos tab, with the same icon, OK and Cancel rules; OK builds the
     * videos adapter and refreshes the other tabs.
     */
    public void sortByVideos(final Context con, final Activity act, final ImagesMarkedListener aclImages,
                              final VideosMarkedListener aclVideos, final AudiosMarkedListener aclAudios, final DocumentsMarkedListener aclDocuments,
                             final OtherMarkedListener aclOthers, final List<IndividualGroupVideos> groupOfIndividualDuplicatesVideos,
                              final Picasso imageLoader, final DisplayImageOptions options) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sortby_video, null);
        myAlertDialog.setView(dialogView);
        myAlertDialog.setCancelable(false);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button sortOk = (Button) dialogView.findViewById(R.id.sortOk);
        Button sortCancel = (Button) dialogView.findViewById(R.id.sortCancel);
        final ImageView nameUp = (ImageView) dialogView.findViewById(R.id.nameUp);
        final ImageView nameDown = (ImageView) dialogView.findViewById(R.id.nameDown);
        final ImageView dateUP = (ImageView) dialogView.findViewById(R.id.dateUp);
        final ImageView dateDOWN = (ImageView) dialogView.findViewById(R.id.dateDown);
        dateDOWN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each icon tap saves the choice at once and redraws all four icons, exactly as in
                // the photos dialog.
                dateDOWN.setImageResource(R.drawable.selected_date_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        dateUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateUP.setImageResource(R.drawable.selected_date_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        nameDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDown.setImageResource(R.drawable.selected_name_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        nameUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameUp.setImageResource(R.drawable.selected_name_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        sortOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                    CommonlyUsed.logError("Date up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                    // The video adapter takes the video listener first, then images and audios, an
                    // argument order that differs from the photo adapter's.
                    IndividualVideosAdapter adapter = new IndividualVideosAdapter(con, act, aclVideos,
                            aclImages, aclAudios, sortByVideosDateDescending(groupOfIndividualDuplicatesVideos), imageLoader,
                            options);
                    // The refresh helper also takes the video listener first, matching the
                    // adapter.
                    refreshVideosRecyclerViewForIndividualGrp(con, act, aclVideos,
                            aclImages, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, adapter);

                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                    CommonlyUsed.logError("Date down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                    IndividualVideosAdapter adapter = new IndividualVideosAdapter(con, act, aclVideos,
                            aclImages, aclAudios, sortByVideosDateAscending(groupOfIndividualDuplicatesVideos), imageLoader,
                            options);
                    refreshVideosRecyclerViewForIndividualGrp(con, act, aclVideos,
                            aclImages, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, adapter);

                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                    CommonlyUsed.logError("Name up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                    IndividualVideosAdapter adapter = new IndividualVideosAdapter(con, act, aclVideos,
                            aclImages, aclAudios, sortByVideosNameDescending(groupOfIndividualDuplicatesVideos), imageLoader,
                            options);
                    refreshVideosRecyclerViewForIndividualGrp(con, act, aclVideos,
                            aclImages, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, adapter);
                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                    CommonlyUsed.logError("Name down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                    IndividualVideosAdapter adapter = new IndividualVideosAdapter(con, act, aclVideos,
                            aclImages, aclAudios, sortByVideosNameAscending(groupOfIndividualDuplicatesVideos), imageLoader,
                            options);
                    refreshVideosRecyclerViewForIndividualGrp(con, act, aclVideos,
                            aclImages, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, adapter);
                }

                alertDialog.dismiss();
            }
        });
        sortCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the last confirmed sort, as in every sort dialog.
                CommonlyUsed.logError("What is last sort by: " + DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext,
                        DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Same sort dialog for the audios tab; OK builds the audios adapter from the sorted audio
     * groups and refreshes the other tabs.
     */
    public void sortByAudios(final Context con, final Activity act, final ImagesMarkedListener aclImages,
                              final VideosMarkedListener aclVideos, final AudiosMarkedListener aclAudios, final DocumentsMarkedListener aclDocuments,
                             final OtherMarkedListener aclOthers, final List<IndividualGroupAudios> groupOfIndividualDuplicatesAudios,
                              final Picasso imageLoader, final DisplayImageOptions options) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sortby_audio, null);
        myAlertDialog.setView(dialogView);
        myAlertDialog.setCancelable(false);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button sortOk = (Button) dialogView.findViewById(R.id.sortOk);
        Button sortCancel = (Button) dialogView.findViewById(R.id.sortCancel);
        final ImageView nameUp = (ImageView) dialogView.findViewById(R.id.nameUp);
        final ImageView nameDown = (ImageView) dialogView.findViewById(R.id.nameDown);
        final ImageView dateUP = (ImageView) dialogView.findViewById(R.id.dateUp);
        final ImageView dateDOWN = (ImageView) dialogView.findViewById(R.id.dateDown);
        dateDOWN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon taps save and redraw as in the other sort dialogs.
                dateDOWN.setImageResource(R.drawable.selected_date_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        dateUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateUP.setImageResource(R.drawable.selected_date_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        nameDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDown.setImageResource(R.drawable.selected_name_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        nameUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameUp.setImageResource(R.drawable.selected_name_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        sortOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                    CommonlyUsed.logError("Date up");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                    // The audio adapter takes the audio listener first, then images and videos.
                    IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(con, act, aclAudios,
                            aclImages, aclVideos, sortByAudiosDateDescending(groupOfIndividualDuplicatesAudios), imageLoader,
                            options);
                    refreshAudiosRecyclerViewForIndividualGrp(con, act, aclAudios,
                            aclImages, aclVideos, aclDocuments, aclOthers, imageLoader,
                            options, individualAudiosAdapter);

                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                    CommonlyUsed.logError("Date down");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                    IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(con, act, aclAudios,
                            aclImages, aclVideos, sortByAudiosDateAscending(groupOfIndividualDuplicatesAudios), imageLoader,
                            options);
                    refreshAudiosRecyclerViewForIndividualGrp(con, act, aclAudios,
                            aclImages, aclVideos, aclDocuments, aclOthers, imageLoader,
                            options, individualAudiosAdapter);

                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                    CommonlyUsed.logError("Name up");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                    IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(con, act, aclAudios,
                            aclImages, aclVideos, sortByAudiosNameDescending(groupOfIndividualDuplicatesAudios), imageLoader,
                            options);
                    refreshAudiosRecyclerViewForIndividualGrp(con, act, aclAudios,
                            aclImages, aclVideos, aclDocuments, aclOthers, imageLoader,
                            options, individualAudiosAdapter);
                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                    CommonlyUsed.logError("Name down");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                    IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(con, act, aclAudios,
                            aclImages, aclVideos, sortByAudiosNameAscending(groupOfIndividualDuplicatesAudios), imageLoader,
                            options);
                    refreshAudiosRecyclerViewForIndividualGrp(con, act, aclAudios,
                            aclImages, aclVideos, aclDocuments, aclOthers, imageLoader,
                            options, individualAudiosAdapter);
                }

                alertDialog.dismiss();
            }
        });
        sortCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the last confirmed sort.
                CommonlyUsed.logError("What is last sort by: " + DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext,
                        DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Same sort dialog for the documents tab; OK builds the documents adapter and refreshes the
     * other four tabs.
     */
    public void sortByDocuments(final Context con, final Activity act, final ImagesMarkedListener aclImages,
                                 final VideosMarkedListener aclVideos, final AudiosMarkedListener aclAudios, final DocumentsMarkedListener aclDocuments,
                                final OtherMarkedListener aclOthers, final List<IndividualGroupDocuments> groupOfIndividualDuplicatesDocuments,
                                 final Picasso imageLoader, final DisplayImageOptions options) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sortby_document, null);
        myAlertDialog.setView(dialogView);
        myAlertDialog.setCancelable(false);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button sortOk = (Button) dialogView.findViewById(R.id.sortOk);
        Button sortCancel = (Button) dialogView.findViewById(R.id.sortCancel);
        final ImageView nameUp = (ImageView) dialogView.findViewById(R.id.nameUp);
        final ImageView nameDown = (ImageView) dialogView.findViewById(R.id.nameDown);
        final ImageView dateUP = (ImageView) dialogView.findViewById(R.id.dateUp);
        final ImageView dateDOWN = (ImageView) dialogView.findViewById(R.id.dateDown);
        dateDOWN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon taps save and redraw as in the other sort dialogs.
                dateDOWN.setImageResource(R.drawable.selected_date_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        dateUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateUP.setImageResource(R.drawable.selected_date_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        nameDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDown.setImageResource(R.drawable.selected_name_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        nameUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameUp.setImageResource(R.drawable.selected_name_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        sortOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                    CommonlyUsed.logError("Date up");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                    // The document adapter receives only aclDocuments among the listeners; the
                    // other listeners still go to the refresh helper for the remaining tabs.
                    IndividualDocumentAdapter individualDocumentAdapter = new IndividualDocumentAdapter(con, act, aclDocuments,
                            sortByDocumentsDateDescending(groupOfIndividualDuplicatesDocuments), imageLoader,
                            options);
                    refreshDocumentsRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualDocumentAdapter);

                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                    CommonlyUsed.logError("Date down");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                    IndividualDocumentAdapter individualDocumentAdapter = new IndividualDocumentAdapter(con, act, aclDocuments,
                            sortByDocumentsDateAscending(groupOfIndividualDuplicatesDocuments), imageLoader,
                            options);
                    refreshDocumentsRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualDocumentAdapter);

                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                    CommonlyUsed.logError("Name up");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                    IndividualDocumentAdapter individualDocumentAdapter = new IndividualDocumentAdapter(con, act, aclDocuments,
                            sortByDocumentsNameDescending(groupOfIndividualDuplicatesDocuments), imageLoader,
                            options);
                    refreshDocumentsRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualDocumentAdapter);
                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                    CommonlyUsed.logError("Name down");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                    IndividualDocumentAdapter individualDocumentAdapter = new IndividualDocumentAdapter(con, act, aclDocuments,
                            sortByDocumentsNameAscending(groupOfIndividualDuplicatesDocuments), imageLoader,
                            options);
                    refreshDocumentsRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualDocumentAdapter);
                }

                alertDialog.dismiss();
            }
        });
        sortCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the last confirmed sort.
                CommonlyUsed.logError("What is last sort by: " + DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext,
                        DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Same sort dialog for the others tab; OK builds the others adapter and refreshes the other
     * four tabs.
     */
    public void sortByOthers(final Context con, final Activity act, final ImagesMarkedListener aclImages,
                              final VideosMarkedListener aclVideos, final AudiosMarkedListener aclAudios, final DocumentsMarkedListener aclDocuments,
                             final OtherMarkedListener aclOthers, final List<IndividualGroupOthers> groupOfIndividualDuplicatesOthers,
                              final Picasso imageLoader, final DisplayImageOptions options) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(popUpActivity);
        LayoutInflater inflater = popUpActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.sortby_others, null);
        myAlertDialog.setView(dialogView);
        myAlertDialog.setCancelable(false);

        final AlertDialog alertDialog = myAlertDialog.create();
        Button sortOk = (Button) dialogView.findViewById(R.id.sortOk);
        Button sortCancel = (Button) dialogView.findViewById(R.id.sortCancel);
        final ImageView nameUp = (ImageView) dialogView.findViewById(R.id.nameUp);
        final ImageView nameDown = (ImageView) dialogView.findViewById(R.id.nameDown);
        final ImageView dateUP = (ImageView) dialogView.findViewById(R.id.dateUp);
        final ImageView dateDOWN = (ImageView) dialogView.findViewById(R.id.dateDown);
        dateDOWN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon taps save and redraw as in the other sort dialogs.
                dateDOWN.setImageResource(R.drawable.selected_date_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        dateUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateUP.setImageResource(R.drawable.selected_date_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        nameDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDown.setImageResource(R.drawable.selected_name_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        nameUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameUp.setImageResource(R.drawable.selected_name_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), dateDOWN,
                        dateUP, nameDown, nameUp);
            }
        });
        sortOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                    CommonlyUsed.logError("Date up");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                    // The others adapter receives only aclOthers; the remaining listeners go to
                    // the refresh helper.
                    IndividualOtherAdapter individualOthersAdapter = new IndividualOtherAdapter(con, act, aclOthers,
                            sortByOthersDateDescending(groupOfIndividualDuplicatesOthers), imageLoader,
                            options);
                    refreshOthersRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualOthersAdapter);

                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                    CommonlyUsed.logError("Date down");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                    IndividualOtherAdapter individualOthersAdapter = new IndividualOtherAdapter(con, act, aclOthers,
                            sortByOthersDateAscending(groupOfIndividualDuplicatesOthers), imageLoader,
                            options);
                    refreshOthersRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualOthersAdapter);

                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                    CommonlyUsed.logError("Name up");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                    IndividualOtherAdapter individualOthersAdapter = new IndividualOtherAdapter(con, act, aclOthers,
                            sortByOthersNameDescending(groupOfIndividualDuplicatesOthers), imageLoader,
                            options);
                    refreshOthersRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualOthersAdapter);
                }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                    CommonlyUsed.logError("Name down");

                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                    IndividualOtherAdapter individualOthersAdapter = new IndividualOtherAdapter(con, act, aclOthers,
                            sortByOthersNameAscending(groupOfIndividualDuplicatesOthers), imageLoader,
                            options);
                    refreshOthersRecyclerViewForIndividualGrp(con, act, aclImages,
                            aclVideos, aclAudios, aclDocuments, aclOthers, imageLoader,
                            options, individualOthersAdapter);
                }

                alertDialog.dismiss();
            }
        });
        sortCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the last confirmed sort.
                CommonlyUsed.logError("What is last sort by: " + DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext,
                        DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Redraws the four sort icons so that only the one matching sortBy shows its selected drawable
     * and the other three show their plain drawables. A value matching no constant leaves all four
     * unchanged.
     */
    private void setSortOption(String sortBy, ImageView imageDateDown, ImageView imageDateUp, ImageView imageNameDown,
                               ImageView imageNameUp) {
        // Example: NAME_DOWN selects nameDown and resets dateUp, dateDown and nameUp to their
        // plain images. Comparison ignores case, like the OK handlers.
        if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            imageDateUp.setImageResource(R.drawable.selected_date_desc_up);
            imageDateDown.setImageResource(R.drawable.date_asc_down);
            imageNameUp.setImageResource(R.drawable.name_desc_up);
            imageNameDown.setImageResource(R.drawable.name_asc_down);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            CommonlyUsed.logError("Date down");
            imageDateDown.setImageResource(R.drawable.selected_date_asc_down);
            imageDateUp.setImageResource(R.drawable.date_desc_up);
            imageNameUp.setImageResource(R.drawable.name_desc_up);
            imageNameDown.setImageResource(R.drawable.name_asc_down);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            CommonlyUsed.logError("Name up");
            imageNameUp.setImageResource(R.drawable.selected_name_desc_up);
            imageDateUp.setImageResource(R.drawable.date_desc_up);
            imageDateDown.setImageResource(R.drawable.date_asc_down);
            imageNameDown.setImageResource(R.drawable.name_asc_down);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            CommonlyUsed.logError("Name down");
            imageNameDown.setImageResource(R.drawable.selected_name_asc_down);
            imageDateUp.setImageResource(R.drawable.date_desc_up);
            imageDateDown.setImageResource(R.drawable.date_asc_down);
            imageNameUp.setImageResource(R.drawable.name_desc_up);
        }
    }

    /**
     * Installs the freshly sorted photos adapter, then rebuilds the other four tabs from their own
     * static group lists using the saved sort, so every tab shows the same order. All five static
     * recycler views are dereferenced, so any that is null throws NullPointerException.
     */
    private void refreshPhotosRecyclerViewForIndividualGrp(Context con, Activity act, ImagesMarkedListener aclImages, VideosMarkedListener aclVideos, AudiosMarkedListener aclAudios,
                                                           DocumentsMarkedListener aclDocuments, OtherMarkedListener aclOthers,
                                                           Picasso imageLoader,
                                                           DisplayImageOptions options,
                                                           IndividualPhotosAdapter adapter) {
        DuplicateImages.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The photos tab is not rebuilt again because its adapter was just set; each refresh
        // method likewise skips its own tab and calls the other four changeIn methods.
        changeInVideos(con, act, aclVideos, aclImages, aclAudios,
                imageLoader, options);
        changeInAudios(con, act, aclAudios, aclImages, aclVideos,
                imageLoader, options);
        changeInDocuments(con, act, aclAudios, aclImages, aclVideos, aclDocuments, aclOthers,
                imageLoader, options);
        changeInOthers(con, act, aclAudios, aclImages, aclVideos, aclDocuments, aclOthers,
                imageLoader, options);
    }

    /**
     * Videos counterpart: installs the given adapter on the videos list, then rebuilds photos,
     * audios, documents and others.
     */
    private void refreshVideosRecyclerViewForIndividualGrp(Context con, Activity act, VideosMarkedListener aclVideos, ImagesMarkedListener aclImages,
                                                           AudiosMarkedListener aclAudios,
                                                           DocumentsMarkedListener aclDocuments, OtherMarkedListener aclOthers, Picasso imageLoader,
                                                           DisplayImageOptions options,
                                                           IndividualVideosAdapter adapter) {
        DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        changeInPhotos(con, act, aclImages, aclVideos, aclAudios,
                imageLoader, options);
        changeInAudios(con, act, aclAudios, aclImages, aclVideos,
                imageLoader, options);
        changeInDocuments(con, act, aclAudios, aclImages, aclVideos, aclDocuments, aclOthers,
                imageLoader, options);
        changeInOthers(con, act, aclAudios, aclImages, aclVideos, aclDocuments, aclOthers,
                imageLoader, options);
    }

    /**
     * Audios counterpart: installs the given adapter on the audios list, then rebuilds photos,
     * videos, documents and others.
     */
    private void refreshAudiosRecyclerViewForIndividualGrp(Context con, Activity act, AudiosMarkedListener aclAudios, ImagesMarkedListener aclImages,
                                                           VideosMarkedListener aclVideos,
                                                           DocumentsMarkedListener aclDocuments, OtherMarkedListener aclOthers, Picasso imageLoader,
                                                           DisplayImageOptions options,
                                                           IndividualAudiosAdapter adapter) {
        DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        changeInPhotos(con, act, aclImages, aclVideos, aclAudios,
                imageLoader, options);
        changeInVideos(con, act, aclVideos, aclImages, aclAudios,
                imageLoader, options);
        changeInDocuments(con, act, aclAudios, aclImages, aclVideos, aclDocuments, aclOthers,
                imageLoader, options);
        changeInOthers(con, act, aclAudios, aclImages, aclVideos, aclDocuments, aclOthers,
                imageLoader, options);
    }

    /**
     * Documents counterpart: installs the given adapter on the documents list, then rebuilds
     * photos, videos, audios and others.
     */
    private void refreshDocumentsRecyclerViewForIndividualGrp(Context con, Activity act, ImagesMarkedListener aclImages, VideosMarkedListener aclVideos, AudiosMarkedListener aclAudios,
                                                              DocumentsMarkedListener aclDocuments, OtherMarkedListener aclOthers, Picasso imageLoader,
                                                              DisplayImageOptions options,
                                                              IndividualDocumentAdapter adapter) {
        DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        changeInPhotos(con, act, aclImages, aclVideos, aclAudios,
                imageLoader, options);
        changeInVideos(con, act, aclVideos, aclImages, aclAudios,
                imageLoader, options);
        changeInAudios(con, act, aclAudios, aclImages, aclVideos,
                imageLoader, options);
        changeInOthers(con, act, aclAudios, aclImages, aclVideos, aclDocuments, aclOthers,
                imageLoader, options);
    }

    /**
     * Others counterpart: installs the given adapter on the others list, then rebuilds photos,
     * videos, audios and documents.
     */
    private void refreshOthersRecyclerViewForIndividualGrp(Context con, Activity act, ImagesMarkedListener aclImages, VideosMarkedListener aclVideos, AudiosMarkedListener aclAudios,
                                                           DocumentsMarkedListener aclDocuments, OtherMarkedListener aclOthers, Picasso imageLoader,
                                                           DisplayImageOptions options,
                                                           IndividualOtherAdapter adapter) {
        DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        changeInPhotos(con, act, aclImages, aclVideos, aclAudios,
                imageLoader, options);
        changeInVideos(con, act, aclVideos, aclImages, aclAudios,
                imageLoader, options);
        changeInAudios(con, act, aclAudios, aclImages, aclVideos,
                imageLoader, options);
        changeInDocuments(con, act, aclAudios, aclImages, aclVideos, aclDocuments, aclOthers,
                imageLoader, options);
    }

    /**
     * Rebuilds the photos tab from DuplicateImages.groupOfDupes with the saved sort, mapping the
     * four constants to the same helpers as the OK handlers. The static list is sorted in place,
     * so the new order persists in it. An unmatched sort value leaves the tab's adapter as it was.
     */
    private void changeInPhotos(Context con, Activity act, ImagesMarkedListener aclImages, VideosMarkedListener aclVideos, AudiosMarkedListener aclAudios,
                                Picasso imageLoader,
                                DisplayImageOptions options) {
        // The saved sort is read again for each comparison, through popUpContext; it is the value
        // the dialog just wrote.
        if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {

            IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(con, act, aclImages,
                    aclVideos, aclAudios, sortByPhotosDateDescending(DuplicateImages.groupOfDupes), imageLoader,
                    options);
            DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
            individualPhotosAdapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {

            IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(con, act, aclImages,
                    aclVideos, aclAudios, sortByPhotosDateAscending(DuplicateImages.groupOfDupes), imageLoader,
                    options);
            DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
            individualPhotosAdapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {

            IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(con, act, aclImages,
                    aclVideos, aclAudios, sortByPhotosNameDescending(DuplicateImages.groupOfDupes), imageLoader,
                    options);
            DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
            individualPhotosAdapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {

            IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(con, act, aclImages,
                    aclVideos, aclAudios, sortByPhotosNameAscending(DuplicateImages.groupOfDupes), imageLoader,
                    options);
            DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
            individualPhotosAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Same rebuild for the videos tab from DuplicateVideos.groupOfDupes; the video adapter takes
     * its own listener first.
     */
    private void changeInVideos(Context con, Activity act, VideosMarkedListener aclVideos, ImagesMarkedListener aclImages, AudiosMarkedListener aclAudios,
                                Picasso imageLoader,
                                DisplayImageOptions options) {
        if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {

            IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(con, act, aclVideos,
                    aclImages, aclAudios, sortByVideosDateDescending(DuplicateVideos.groupOfDupes), imageLoader,
                    options);
            DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
            individualVideosAdapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {

            IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(con, act, aclVideos,
                    aclImages, aclAudios, sortByVideosDateAscending(DuplicateVideos.groupOfDupes), imageLoader,
                    options);
            DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
            individualVideosAdapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {

            IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(con, act, aclVideos,
                    aclImages, aclAudios, sortByVideosNameDescending(DuplicateVideos.groupOfDupes), imageLoader,
                    options);
            DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
            individualVideosAdapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {

            IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(con, act, aclVideos,
                    aclImages, aclAudios, sortByVideosNameAscending(DuplicateVideos.groupOfDupes), imageLoader,
                    options);
            DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
            individualVideosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rebuild for the audios tab from DuplicateAudios.groupOfDupes; the audio adapter takes
     * its own listener first.
     */
    private void changeInAudios(Context con, Activity act, AudiosMarkedListener aclAudios, ImagesMarkedListener aclImages, VideosMarkedListener aclVideos,
                                Picasso imageLoader,
                                DisplayImageOptions options) {
        if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {

            IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(con, act, aclAudios,
                    aclImages, aclVideos, sortByAudiosDateDescending(DuplicateAudios.groupOfDupes), imageLoader,
                    options);
            DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
            individualAudiosAdapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {

            IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(con, act, aclAudios,
                    aclImages, aclVideos, sortByAudiosDateAscending(DuplicateAudios.groupOfDupes), imageLoader,
                    options);
            DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
            individualAudiosAdapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {

            IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(con, act, aclAudios,
                    aclImages, aclVideos, sortByAudiosNameDescending(DuplicateAudios.groupOfDupes), imageLoader,
                    options);
            DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
            individualAudiosAdapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {

            IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(con, act, aclAudios,
                    aclImages, aclVideos, sortByAudiosNameAscending(DuplicateAudios.groupOfDupes), imageLoader,
                    options);
            DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
            individualAudiosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rebuild for the documents tab from DuplicateDocuments.groupOfDupes. It reads the saved
     * sort through the con argument rather than popUpContext, and the document adapter takes only
     * aclDocuments.
     */
    private void changeInDocuments(Context con, Activity act, AudiosMarkedListener aclAudios, ImagesMarkedListener aclImages, VideosMarkedListener aclVideos,
                                   DocumentsMarkedListener aclDocuments, OtherMarkedListener aclOthers,  Picasso imageLoader, DisplayImageOptions options) {

        if (DuplicateFileRemoverSharedPreferences.getSortBy(con).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            IndividualDocumentAdapter adapter = new IndividualDocumentAdapter(con, act, aclDocuments,
                    sortByDocumentsDateDescending(DuplicateDocuments.groupOfDupes),
                    imageLoader, options);
            DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(con).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            IndividualDocumentAdapter adapter = new IndividualDocumentAdapter(con, act, aclDocuments,
                    sortByDocumentsDateAscending(DuplicateDocuments.groupOfDupes),
                    imageLoader, options);
            DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(con).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            IndividualDocumentAdapter adapter = new IndividualDocumentAdapter(con, act, aclDocuments,
                    sortByDocumentsNameDescending(DuplicateDocuments.groupOfDupes),
                    imageLoader, options);
            DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(con).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            IndividualDocumentAdapter adapter = new IndividualDocumentAdapter(con, act, aclDocuments,
                    sortByDocumentsNameAscending(DuplicateDocuments.groupOfDupes),
                    imageLoader, options);
            DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rebuild for the others tab from DuplicateOthers.groupOfDupes, reading the sort through
     * con; the adapter takes only aclOthers.
     */
    private void changeInOthers(Context con, Activity act, AudiosMarkedListener aclAudios, ImagesMarkedListener aclImages, VideosMarkedListener aclVideos,
                                DocumentsMarkedListener aclDocuments, OtherMarkedListener aclOthers, Picasso imageLoader, DisplayImageOptions options) {
        if (DuplicateFileRemoverSharedPreferences.getSortBy(con).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            IndividualOtherAdapter adapter = new IndividualOtherAdapter(con, act, aclOthers,
                    sortByOthersDateDescending(DuplicateOthers.groupOfDupes),
                    imageLoader, options);
            DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(con).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            IndividualOtherAdapter adapter = new IndividualOtherAdapter(con, act, aclOthers,
                    sortByOthersDateAscending(DuplicateOthers.groupOfDupes),
                    imageLoader, options);
            DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(con).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            IndividualOtherAdapter adapter = new IndividualOtherAdapter(con, act, aclOthers,
                    sortByOthersNameDescending(DuplicateOthers.groupOfDupes),
                    imageLoader, options);
            DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }else if (DuplicateFileRemoverSharedPreferences.getSortBy(con).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            IndividualOtherAdapter adapter = new IndividualOtherAdapter(con, act, aclOthers,
                    sortByOthersNameAscending(DuplicateOthers.groupOfDupes),
                    imageLoader, options);
            DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts each photo group's items by date, newest first, in place, and returns the same outer
     * list. A null outer list is returned as is, and null or empty groups are skipped, so this
     * helper never throws on missing groups.
     */
    public static List<IndividualGroupPhotos> sortByPhotosDateDescending(List<IndividualGroupPhotos> individualGroupOfDuplicatesPhotos) {
        if (individualGroupOfDuplicatesPhotos != null) {
            for (int i = 0; i < individualGroupOfDuplicatesPhotos.size(); i++) {
                List<ImageItem> component = individualGroupOfDuplicatesPhotos.get(i).getIndividualGrpOfDupes();
                if (component != null && !component.isEmpty()) {
                    Collections.sort(component, new Comparator<ImageItem>() {
                        @Override
                        public int compare(ImageItem lhs, ImageItem rhs) {
                            // Each item's time is wrapped in a Date; comparing d2 to d1 (right
                            // against left) reverses the natural order, so items with times 100
                            // and 300 end up as 300, 100.
                            Date d1 = new Date(lhs.getDateAndTime());
                            Date d2 = new Date(rhs.getDateAndTime());
                            return d2.compareTo(d1);
                        }
                    });
                    // The setter receives the same list object the getter returned, which the sort
                    // has already reordered; the call matters only if the group hands out a copy.
                    individualGroupOfDuplicatesPhotos.get(i).setIndividualGrpOfDupes(component);
                }
            }

        }
        return individualGroupOfDuplicatesPhotos;
    }

    /**
     * Sorts each photo group's item list in place with a date comparator and returns the same
     * outer list. There is no null check, so a null outer list or a null group list throws
     * NullPointerException.
     */
    public static List<IndividualGroupPhotos> sortByPhotosDateAscending(List<IndividualGroupPhotos> individualGroupOfDuplicatesPhotos) {
        for (int i = 0; i < individualGroupOfDuplicatesPhotos.size(); i++) {
            List<ImageItem> component = individualGroupOfDuplicatesPhotos.get(i).getIndividualGrpOfDupes();
            Collections.sort(component, new Comparator<ImageItem>() {
                @Override
                public int compare(ImageItem lhs, ImageItem rhs) {
                    Date d1 = new Date(lhs.getDateAndTime());
                    Date d2 = new Date(rhs.getDateAndTime());
                    return d1.compareTo(d2);
                }
            });
            individualGroupOfDuplicatesPhotos.get(i).setIndividualGrpOfDupes(component);

        }
        return individualGroupOfDuplicatesPhotos;
    }

    /**
     * Sorts each photo group by the name from GlobalVarsAndFunctions.getFileName, reversed:
     * "b.jpg" comes before "a.jpg". Works in place with no null guard.
     */
    public static List<IndividualGroupPhotos> sortByPhotosNameDescending(List<IndividualGroupPhotos> individualGroupOfDuplicatesPhotos) {

        for (int i = 0; i < individualGroupOfDuplicatesPhotos.size(); i++) {
            List<ImageItem> component = individualGroupOfDuplicatesPhotos.get(i).getIndividualGrpOfDupes();

            Collections.sort(component, new Comparator<ImageItem>() {
                @Override
                public int compare(ImageItem lhs, ImageItem rhs) {
                    // Only the getFileName result is compared, so copies with equal names keep
                    // their previous relative order, since Collections.sort is stable.
                    return GlobalVarsAndFunctions.getFileName(rhs.getImage()).compareTo(GlobalVarsAndFunctions.getFileName(lhs.getImage()));
                }
            });
            individualGroupOfDuplicatesPhotos.get(i).setIndividualGrpOfDupes(component);

        }
        return individualGroupOfDuplicatesPhotos;
    }

    /**
     * Sorts each photo group by name, A to Z, in place. A null outer list is returned unchanged,
     * but a null group list inside it throws.
     */
    public static List<IndividualGroupPhotos> sortByPhotosNameAscending(List<IndividualGroupPhotos> individualGroupOfDuplicatesPhotos) {
        if (individualGroupOfDuplicatesPhotos != null) {
            for (int i = 0; i < individualGroupOfDuplicatesPhotos.size(); i++) {
                List<ImageItem> component = individualGroupOfDuplicatesPhotos.get(i).getIndividualGrpOfDupes();

                Collections.sort(component, new Comparator<ImageItem>() {
                    @Override
                    public int compare(ImageItem lhs, ImageItem rhs) {
                        // compareTo orders the names by character code, so an upper-case "Z.jpg"
                        // sorts before a lower-case "a.jpg".
                        return GlobalVarsAndFunctions.getFileName(lhs.getImage()).compareTo(GlobalVarsAndFunctions.getFileName(rhs.getImage()));
                    }
                });
                individualGroupOfDuplicatesPhotos.get(i).setIndividualGrpOfDupes(component);
            }
        }

        return individualGroupOfDuplicatesPhotos;
    }

    /**
     * Video version of the newest-first date sort: null outer list returned as is, null or empty
     * groups skipped, each group reordered in place.
     */
    public static List<IndividualGroupVideos> sortByVideosDateDescending(List<IndividualGroupVideos> individualGroupOfDuplicatesVideos) {
        if (individualGroupOfDuplicatesVideos != null) {
            for (int i = 0; i < individualGroupOfDuplicatesVideos.size(); i++) {
                List<VideoItem> component = individualGroupOfDuplicatesVideos.get(i).getIndividualGrpOfDupes();
                if (component != null && !component.isEmpty()) {
                    Collections.sort(component, new Comparator<VideoItem>() {
                        @Override
                        public int compare(VideoItem lhs, VideoItem rhs) {
                            // Right against left, as in the photo helper: times 100 and 300 give
                            // 300, 100.
                            Date d1 = new Date(lhs.getDateAndTime());
                            Date d2 = new Date(rhs.getDateAndTime());
                            return d2.compareTo(d1);
                        }
                    });
                    individualGroupOfDuplicatesVideos.get(i).setIndividualGrpOfDupes(component);
                }
            }

        }
        return individualGroupOfDuplicatesVideos;
    }

    /**
     * Sorts each video group's item list in place with a date comparator and returns the same
     * outer list; there is no null guard on the outer list or the groups.
     */
    public static List<IndividualGroupVideos> sortByVideosDateAscending(List<IndividualGroupVideos> individualGroupOfDuplicatesVideos) {
        for (int i = 0; i < individualGroupOfDuplicatesVideos.size(); i++) {
            List<VideoItem> component = individualGroupOfDuplicatesVideos.get(i).getIndividualGrpOfDupes();

            Collections.sort(component, new Comparator<VideoItem>() {
                @Override
                public int compare(VideoItem lhs, VideoItem rhs) {
                    Date d1 = new Date(rhs.getDateAndTime());
                    Date d2 = new Date(lhs.getDateAndTime());
                    return d2.compareTo(d1);
                }
            });
            individualGroupOfDuplicatesVideos.get(i).setIndividualGrpOfDupes(component);

        }
        return individualGroupOfDuplicatesVideos;
    }

    /**
     * Sorts each video group by name, Z to A, in place; no null guard.
     */
    public static List<IndividualGroupVideos> sortByVideosNameDescending(List<IndividualGroupVideos> individualGroupOfDuplicatesVideos) {

        for (int i = 0; i < individualGroupOfDuplicatesVideos.size(); i++) {
            List<VideoItem> component = individualGroupOfDuplicatesVideos.get(i).getIndividualGrpOfDupes();

            Collections.sort(component, new Comparator<VideoItem>() {
                @Override
                public int compare(VideoItem lhs, VideoItem rhs) {
                    return GlobalVarsAndFunctions.getFileName(rhs.getVideo()).compareTo(GlobalVarsAndFunctions.getFileName(lhs.getVideo()));
                }
            });
            individualGroupOfDuplicatesVideos.get(i).setIndividualGrpOfDupes(component);

        }
        return individualGroupOfDuplicatesVideos;
    }

    /**
     * Sorts each video group by name, A to Z, in place; a null outer list is returned unchanged.
     */
    public static List<IndividualGroupVideos> sortByVideosNameAscending(List<IndividualGroupVideos> individualGroupOfDuplicatesVideos) {
        if (individualGroupOfDuplicatesVideos != null) {
            for (int i = 0; i < individualGroupOfDuplicatesVideos.size(); i++) {
                List<VideoItem> component = individualGroupOfDuplicatesVideos.get(i).getIndividualGrpOfDupes();

                Collections.sort(component, new Comparator<VideoItem>() {
                    @Override
                    public int compare(VideoItem lhs, VideoItem rhs) {
                        return GlobalVarsAndFunctions.getFileName(lhs.getVideo()).compareTo(GlobalVarsAndFunctions.getFileName(rhs.getVideo()));
                    }
                });
                individualGroupOfDuplicatesVideos.get(i).setIndividualGrpOfDupes(component);
            }
        }
        return individualGroupOfDuplicatesVideos;
    }

    /**
     * Sorts each audio group's item list in place with a date comparator. A null outer list is
     * returned unchanged, but unlike the photo and video helpers a null group list is not skipped
     * and throws.
     */
    public static List<IndividualGroupAudios> sortByAudiosDateDescending(List<IndividualGroupAudios> individualGroupOfDuplicatesAudios) {
        if (individualGroupOfDuplicatesAudios != null) {
            for (int i = 0; i < individualGroupOfDuplicatesAudios.size(); i++) {
                List<AudioItem> component = individualGroupOfDuplicatesAudios.get(i).getIndividualGrpOfDupes();
                Collections.sort(component, new Comparator<AudioItem>() {
                    @Override
                    public int compare(AudioItem lhs, AudioItem rhs) {
                        Date d1 = new Date(lhs.getDateAndTime());
                        Date d2 = new Date(rhs.getDateAndTime());
                        return d2.compareTo(d1);
                    }
                });
                individualGroupOfDuplicatesAudios.get(i).setIndividualGrpOfDupes(component);

            }

        }
        return individualGroupOfDuplicatesAudios;
    }

    /**
     * Sorts each audio group's item list in place with a date comparator; no null guard on either
     * level.
     */
    public static List<IndividualGroupAudios> sortByAudiosDateAscending(List<IndividualGroupAudios> individualGroupOfDuplicatesAudios) {
        for (int i = 0; i < individualGroupOfDuplicatesAudios.size(); i++) {
            List<AudioItem> component = individualGroupOfDuplicatesAudios.get(i).getIndividualGrpOfDupes();

            Collections.sort(component, new Comparator<AudioItem>() {
                @Override
                public int compare(AudioItem lhs, AudioItem rhs) {
                    Date d1 = new Date(rhs.getDateAndTime());
                    Date d2 = new Date(lhs.getDateAndTime());
                    return d2.compareTo(d1);
                }
            });
            individualGroupOfDuplicatesAudios.get(i).setIndividualGrpOfDupes(component);

        }
        return individualGroupOfDuplicatesAudios;
    }

    /**
     * Sorts each audio group by name, Z to A, in place; no null guard.
     */
    public static List<IndividualGroupAudios> sortByAudiosNameDescending(List<IndividualGroupAudios> individualGroupOfDuplicatesAudios) {
        for (int i = 0; i < individualGroupOfDuplicatesAudios.size(); i++) {
            List<AudioItem> component = individualGroupOfDuplicatesAudios.get(i).getIndividualGrpOfDupes();

            Collections.sort(component, new Comparator<AudioItem>() {
                @Override
                public int compare(AudioItem lhs, AudioItem rhs) {
                    return GlobalVarsAndFunctions.getFileName(rhs.getAudio()).compareTo(GlobalVarsAndFunctions.getFileName(lhs.getAudio()));
                }
            });
            individualGroupOfDuplicatesAudios.get(i).setIndividualGrpOfDupes(component);

        }
        return individualGroupOfDuplicatesAudios;
    }

    /**
     * Sorts each audio group by name, A to Z, in place; a null outer list is returned unchanged.
     */
    public static List<IndividualGroupAudios> sortByAudiosNameAscending(List<IndividualGroupAudios> individualGroupOfDuplicatesAudios) {
        if (individualGroupOfDuplicatesAudios != null) {
            for (int i = 0; i < individualGroupOfDuplicatesAudios.size(); i++) {
                List<AudioItem> component = individualGroupOfDuplicatesAudios.get(i).getIndividualGrpOfDupes();

                Collections.sort(component, new Comparator<AudioItem>() {
                    @Override
                    public int compare(AudioItem lhs, AudioItem rhs) {
                        return GlobalVarsAndFunctions.getFileName(lhs.getAudio()).compareTo(GlobalVarsAndFunctions.getFileName(rhs.getAudio()));
                    }
                });
                individualGroupOfDuplicatesAudios.get(i).setIndividualGrpOfDupes(component);

            }
        }
        return individualGroupOfDuplicatesAudios;
    }

    /**
     * Sorts each document group's item list in place with a date comparator; a null outer list is
     * returned unchanged, a null group list throws.
     */
    public static List<IndividualGroupDocuments> sortByDocumentsDateDescending(List<IndividualGroupDocuments> individualGroupOfDuplicatesDocuments) {
        if (individualGroupOfDuplicatesDocuments != null) {
            for (int i = 0; i < individualGroupOfDuplicatesDocuments.size(); i++) {
                List<DocumentItem> component = individualGroupOfDuplicatesDocuments.get(i).getIndividualGrpOfDupes();
                Collections.sort(component, new Comparator<DocumentItem>() {
                    @Override
                    public int compare(DocumentItem lhs, DocumentItem rhs) {
                        Date d1 = new Date(lhs.getDateAndTime());
                        Date d2 = new Date(rhs.getDateAndTime());
                        return d2.compareTo(d1);
                    }
                });
                individualGroupOfDuplicatesDocuments.get(i).setIndividualGrpOfDupes(component);

            }

        }
        return individualGroupOfDuplicatesDocuments;
    }

    /**
     * Sorts each document group's item list in place with a date comparator; no null guard.
     */
    public static List<IndividualGroupDocuments> sortByDocumentsDateAscending(List<IndividualGroupDocuments> individualGroupOfDuplicatesDocuments) {
        for (int i = 0; i < individualGroupOfDuplicatesDocuments.size(); i++) {
            List<DocumentItem> component = individualGroupOfDuplicatesDocuments.get(i).getIndividualGrpOfDupes();

            Collections.sort(component, new Comparator<DocumentItem>() {
                @Override
                public int compare(DocumentItem lhs, DocumentItem rhs) {
                    Date d1 = new Date(rhs.getDateAndTime());
                    Date d2 = new Date(lhs.getDateAndTime());
                    return d2.compareTo(d1);
                }
            });
            individualGroupOfDuplicatesDocuments.get(i).setIndividualGrpOfDupes(component);

        }
        return individualGroupOfDuplicatesDocuments;
    }

    /**
     * Sorts each document group by name, Z to A, in place; no null guard.
     */
    public static List<IndividualGroupDocuments> sortByDocumentsNameDescending(List<IndividualGroupDocuments> individualGroupOfDuplicatesDocuments) {
        for (int i = 0; i < individualGroupOfDuplicatesDocuments.size(); i++) {
            List<DocumentItem> component = individualGroupOfDuplicatesDocuments.get(i).getIndividualGrpOfDupes();

            Collections.sort(component, new Comparator<DocumentItem>() {
                @Override
                public int compare(DocumentItem lhs, DocumentItem rhs) {
                    return GlobalVarsAndFunctions.getFileName(rhs.getDocument()).compareTo(GlobalVarsAndFunctions.getFileName(lhs.getDocument()));
                }
            });
            individualGroupOfDuplicatesDocuments.get(i).setIndividualGrpOfDupes(component);

        }
        return individualGroupOfDuplicatesDocuments;
    }

    /**
     * Sorts each document group by name, A to Z, in place; a null outer list is returned
     * unchanged.
     */
    public static List<IndividualGroupDocuments> sortByDocumentsNameAscending(List<IndividualGroupDocuments> individualGroupOfDuplicatesDocuments) {
        if (individualGroupOfDuplicatesDocuments != null) {
            for (int i = 0; i < individualGroupOfDuplicatesDocuments.size(); i++) {
                List<DocumentItem> component = individualGroupOfDuplicatesDocuments.get(i).getIndividualGrpOfDupes();

                Collections.sort(component, new Comparator<DocumentItem>() {
                    @Override
                    public int compare(DocumentItem lhs, DocumentItem rhs) {
                        return GlobalVarsAndFunctions.getFileName(lhs.getDocument()).compareTo(GlobalVarsAndFunctions.getFileName(rhs.getDocument()));
                    }
                });
                individualGroupOfDuplicatesDocuments.get(i).setIndividualGrpOfDupes(component);
            }
        }
        return individualGroupOfDuplicatesDocuments;
    }

    /**
     * Sorts each group's item list in place with a date comparator for the others category; a null
     * outer list is returned unchanged, a null group list throws.
     */
    public static List<IndividualGroupOthers> sortByOthersDateDescending(List<IndividualGroupOthers> individualGroupOfDuplicatesOthers) {
        if (individualGroupOfDuplicatesOthers != null) {
            for (int i = 0; i < individualGroupOfDuplicatesOthers.size(); i++) {
                List<OtherItem> component = individualGroupOfDuplicatesOthers.get(i).getIndividualGrpOfDupes();
                Collections.sort(component, new Comparator<OtherItem>() {
                    @Override
                    public int compare(OtherItem lhs, OtherItem rhs) {
                        Date d1 = new Date(lhs.getDateAndTime());
                        Date d2 = new Date(rhs.getDateAndTime());
                        return d2.compareTo(d1);
                    }
                });
                individualGroupOfDuplicatesOthers.get(i).setIndividualGrpOfDupes(component);

            }

        }
        return individualGroupOfDuplicatesOthers;
    }

    /**
     * Sorts each group's item list in place with a date comparator for the others category; no
     * null guard.
     */
    public static List<IndividualGroupOthers> sortByOthersDateAscending(List<IndividualGroupOthers> individualGroupOfDuplicatesOthers) {
        for (int i = 0; i < individualGroupOfDuplicatesOthers.size(); i++) {
            List<OtherItem> component = individualGroupOfDuplicatesOthers.get(i).getIndividualGrpOfDupes();

            Collections.sort(component, new Comparator<OtherItem>() {
                @Override
                public int compare(OtherItem lhs, OtherItem rhs) {
                    Date d1 = new Date(rhs.getDateAndTime());
                    Date d2 = new Date(lhs.getDateAndTime());
                    return d2.compareTo(d1);
                }
            });
            individualGroupOfDuplicatesOthers.get(i).setIndividualGrpOfDupes(component);

        }
        return individualGroupOfDuplicatesOthers;
    }

    /**
     * Sorts each group by name, Z to A, in place for the others category; no null guard.
     */
    public static List<IndividualGroupOthers> sortByOthersNameDescending(List<IndividualGroupOthers> individualGroupOfDuplicatesOthers) {
        for (int i = 0; i < individualGroupOfDuplicatesOthers.size(); i++) {
            List<OtherItem> component = individualGroupOfDuplicatesOthers.get(i).getIndividualGrpOfDupes();

            Collections.sort(component, new Comparator<OtherItem>() {
                @Override
                public int compare(OtherItem lhs, OtherItem rhs) {
                    return GlobalVarsAndFunctions.getFileName(rhs.getOther()).compareTo(GlobalVarsAndFunctions.getFileName(lhs.getOther()));
                }
            });
            individualGroupOfDuplicatesOthers.get(i).setIndividualGrpOfDupes(component);

        }
        return individualGroupOfDuplicatesOthers;
    }

    /**
     * Sorts each group by name, A to Z, in place for the others category; a null outer list is
     * returned unchanged.
     */
    public static List<IndividualGroupOthers> sortByOthersNameAscending(List<IndividualGroupOthers> individualGroupOfDuplicatesOthers) {
        if (individualGroupOfDuplicatesOthers != null) {
            for (int i = 0; i < individualGroupOfDuplicatesOthers.size(); i++) {
                List<OtherItem> component = individualGroupOfDuplicatesOthers.get(i).getIndividualGrpOfDupes();

                Collections.sort(component, new Comparator<OtherItem>() {
                    @Override
                    public int compare(OtherItem lhs, OtherItem rhs) {
                        return GlobalVarsAndFunctions.getFileName(lhs.getOther()).compareTo(GlobalVarsAndFunctions.getFileName(rhs.getOther()));
                    }
                });
                individualGroupOfDuplicatesOthers.get(i).setIndividualGrpOfDupes(component);
            }
        }
        return individualGroupOfDuplicatesOthers;
    }

}
