/*
 * Runs one duplicate-file cleanup pass as an Android AsyncTask: a blocking progress dialog in
 * onPreExecute, deletion on a worker thread in doInBackground, then a list refresh and a result
 * pop-up in onPostExecute. The constructor receives five per-category lists of marked items, and
 * both later phases act only on the first non-null list, checked in the order images, videos,
 * audios, documents, others. Each marked item is found by position inside its 1-based duplicate
 * group. Its file is deleted on SDK levels below R, and it is then dropped from the group. The UI
 * phase re-sorts that category's shared group list by the saved sort preference and narrows it by
 * the extension filter. It then rebuilds the global marked-for-delete list and size total and
 * installs a fresh adapter on the screen's static RecyclerView.
 */
package com.ixroria.backgorundtask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.adapters.IndividualAudiosAdapter;
import com.ixroria.adapters.IndividualDocumentAdapter;
import com.ixroria.adapters.IndividualOtherAdapter;
import com.ixroria.adapters.IndividualPhotosAdapter;
import com.ixroria.adapters.IndividualVideosAdapter;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.AudiosMarkedListener;
import com.ixroria.listeners.DocumentsMarkedListener;
import com.ixroria.listeners.ImagesMarkedListener;
import com.ixroria.listeners.OtherMarkedListener;
import com.ixroria.listeners.VideosMarkedListener;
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
import com.ixroria.ui.DuplicateAudios;
import com.ixroria.ui.DuplicateDocuments;
import com.ixroria.ui.DuplicateImages;
import com.ixroria.ui.DuplicateOthers;
import com.ixroria.ui.DuplicateVideos;
import com.ixroria.utility.PopUp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The generic arguments are all Void, so execute() takes no parameters, there are no progress
 * updates and no result. All input arrives through the constructor, and all output goes to shared
 * static state, the dialog and the pop-up.
 */
public class DeleteDuplicateFile extends AsyncTask<Void, Void, Void> {
    //region global variables

    Context deleteContext;
    /**
     * The activity owns the progress dialog, supplies the photos_cleaned view and is handed to
     * GlobalVarsAndFunctions.deleteFile, to each adapter and to each PopUp built in onPostExecute.
     */
    Activity deleteActivity;
    /**
     * Created and shown in onPreExecute. onPostExecute does its refresh and pop-up work only while
     * this dialog is still showing.
     */
    private ProgressDialog deleteDialog;
    /**
     * Text shown inside the progress dialog while the deletion runs.
     */
    String message;
    /**
     * A null list means this category is not part of the run. A non-null list selects the category
     * even if it is empty; an empty list deletes nothing but still refreshes the list and shows a
     * pop-up reporting 0.
     */
    ArrayList<ImageItem> fileToBeDeletedImages;
    ArrayList<VideoItem> fileToBeDeletedVideos;
    ArrayList<AudioItem> fileToBeDeletedAudios;
    ArrayList<DocumentItem> fileToBeDeletedDocument;
    ArrayList<OtherItem> fileToBeDeletedOther;
    /**
     * The image loader and display options are never used for loading here; they are only passed
     * on to whichever adapter onPostExecute creates.
     */
    private final Picasso imageLoader;
    private final DisplayImageOptions options;
    private static final String LOGCAT_TAG = "logcat"; // for log purposes
    private static final String TAG = "DeleteDuplicateFile"; // for log purposes
    /**
     * Caller-supplied byte total, used only to format the "space regained" text. It is not
     * recomputed from the files actually removed.
     */
    long deleteFileSize;
    /**
     * Looked up in onPreExecute only to apply the custom font; it may be null when the current
     * layout has no such view.
     */
    private TextView tvPhotoCleaned;
    /**
     * Each count is captured once in the constructor from its list's size and stays 0 for a null
     * list. The pop-up reports these counts, not the number of items the delete loops actually
     * matched.
     */
    int imageFileDeletingCount = 0;
    int videoFileDeletingCount = 0;
    int audioFileDeletingCount = 0;
    int documentFileDeletingCount = 0;
    int otherFileDeletingCount = 0;
    /**
     * Stored for the refresh step: each category's helper calls its own listener while rebuilding
     * marks, and the adapters and pop-ups receive them as well.
     */
    ImagesMarkedListener imagesMarkedListener;
    VideosMarkedListener videosMarkedListener;
    AudiosMarkedListener audiosMarkedListener;
    DocumentsMarkedListener documentsMarkedListener;
    OtherMarkedListener otherMarkedListener;
    //endregion
    List<IndividualGroupPhotos> groupOfDuplicatesPhotos;
    /**
     * Together with groupOfDuplicatesPhotos, these lists are indexed by an item's group tag minus
     * one during deletion, and their groups are modified on the worker thread.
     */
    List<IndividualGroupVideos> groupOfDuplicatesVideos;
    List<IndividualGroupAudios> groupOfDuplicatesAudios;
    List<IndividualGroupDocuments> groupOfDuplicatesDocuments;
    List<IndividualGroupOthers> groupOfDuplicatesOthers;

    //region constructors
    public DeleteDuplicateFile(Context deleteContext, Activity deleteActivity, ImagesMarkedListener imagesMarkedListener, VideosMarkedListener videosMarkedListener, AudiosMarkedListener audiosMarkedListener, DocumentsMarkedListener documentsMarkedListener, OtherMarkedListener otherMarkedListener, String message, ArrayList<ImageItem> fileToBeDeletedImages, ArrayList<VideoItem> fileToBeDeletedVideos, ArrayList<AudioItem> fileToBeDeletedAudios, ArrayList<DocumentItem> fileToBeDeletedDocument, ArrayList<OtherItem> fileToBeDeletedOther, long deleteFileSize, List<IndividualGroupPhotos> groupOfDuplicatesPhotos, List<IndividualGroupVideos> groupOfDuplicatesVideos, List<IndividualGroupAudios> groupOfDuplicatesAudios, List<IndividualGroupDocuments> groupOfDuplicatesDocuments, List<IndividualGroupOthers> groupOfDuplicatesOthers) {
        //region Photos
        this.deleteContext = deleteContext;
        // The constructor only stores references and reads list sizes; no list is copied, so any
        // change the caller makes to these lists before doInBackground runs is seen by the task.
        this.deleteActivity = deleteActivity;
        this.message = message;
        this.deleteFileSize = deleteFileSize;
        this.fileToBeDeletedImages = fileToBeDeletedImages;
        // The count stays at its initial 0 when no image list is given, which keeps the pop-up
        // arithmetic valid for the other categories.
        if (this.fileToBeDeletedImages != null) {
            imageFileDeletingCount = this.fileToBeDeletedImages.size();
        }
        //endregion
        //region videos
        this.fileToBeDeletedVideos = fileToBeDeletedVideos;
        // Same null-guarded count capture as for images; videoFileDeletingCount feeds the
        // singular/plural choice in the video pop-up.
        if (this.fileToBeDeletedVideos != null) {
            videoFileDeletingCount = this.fileToBeDeletedVideos.size();
        }
        //endregion
        //region audios
        this.fileToBeDeletedAudios = fileToBeDeletedAudios;
        // The audio count is captured the same way and is used only by the audio branch of
        // onPostExecute.
        if (this.fileToBeDeletedAudios != null) {
            audioFileDeletingCount = this.fileToBeDeletedAudios.size();
        }
        //endregion
        //region documents
        this.fileToBeDeletedDocument = fileToBeDeletedDocument;
        // The document count is captured the same way and is used only by the document branch of
        // onPostExecute.
        if (this.fileToBeDeletedDocument != null) {
            documentFileDeletingCount = this.fileToBeDeletedDocument.size();
        }
        //endregion
        //region others
        this.fileToBeDeletedOther = fileToBeDeletedOther;
        // The count for the remaining category is captured the same way and is used only by the
        // last branch of onPostExecute.
        if (this.fileToBeDeletedOther != null) {
            otherFileDeletingCount = this.fileToBeDeletedOther.size();
        }
        //endregion
        //region list of duplicates
        this.groupOfDuplicatesPhotos = groupOfDuplicatesPhotos;
        // The group lists are stored as given, with no null check. Only the list for the category
        // chosen in doInBackground is read, so the other four may be null.
        this.groupOfDuplicatesVideos = groupOfDuplicatesVideos;
        this.groupOfDuplicatesAudios = groupOfDuplicatesAudios;
        this.groupOfDuplicatesDocuments = groupOfDuplicatesDocuments;
        this.groupOfDuplicatesOthers = groupOfDuplicatesOthers;
        //endregion

        imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
        // The loader and options are fetched once from the shared globals at construction time and
        // passed unchanged to the adapter built later.
        options = GlobalVarsAndFunctions.getOptions();

        //region interface listeners
        this.imagesMarkedListener = imagesMarkedListener;
        this.videosMarkedListener = videosMarkedListener;
        this.audiosMarkedListener = audiosMarkedListener;
        this.documentsMarkedListener = documentsMarkedListener;
        this.otherMarkedListener = otherMarkedListener;
        //endregion
    }

    //endregion

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts, so the dialog is on screen before
        // any file is touched.
        super.onPreExecute();
        // findViewById returns null when the current layout has no photos_cleaned view; that case
        // is only logged and the dialog is still shown.
        tvPhotoCleaned = (TextView) deleteActivity.findViewById(R.id.photos_cleaned);
        if (tvPhotoCleaned != null) {
            // The typeface is loaded from the app's assets on each run and applied only when the
            // view exists.
            Typeface typeface = Typeface.createFromAsset(deleteContext.getAssets(), "fonts/steelfish rg.ttf");
            tvPhotoCleaned.setTypeface(typeface);
        } else {
            Log.e(TAG, "tvPhotoCleaned is null");
        }
        deleteDialog = new ProgressDialog(deleteActivity);
        deleteDialog.setMessage(message);
        // Non-cancelable, so the back key cannot dismiss the dialog. It stays up until
        // onPostExecute dismisses it, which blocks input while groups are being changed.
        deleteDialog.setCancelable(false);
        deleteDialog.show();
    }

    /**
     * Runs on a worker thread. The branches are exclusive, so if several lists are non-null only
     * the first in this order is processed, and onPostExecute tests the same order so the reported
     * category matches.
     */
    @Override
    protected Void doInBackground(Void... params) {
        //region fetching files one by one
        if (fileToBeDeletedImages != null) {
            deletePhotosByPosition();
        } else if (fileToBeDeletedVideos != null) {
            deleteVideosByPosition();
        } else if (fileToBeDeletedAudios != null) {
            deleteAudiosByPosition();
        } else if (fileToBeDeletedDocument != null) {
            deleteDocumentByPosition();
        } else if (fileToBeDeletedOther != null) {
            deleteOthersByPosition();
        }
        //endregion
        return null;
    }

    //region delete photos
    private void deletePhotosByPosition() {
        // For each marked image, read its group tag and position, open the group at index tag
        // minus one, and remove every entry in that group whose position equals the marked one.
        // Example: tag 2 and position 5 select groupOfDuplicatesPhotos.get(1), and that group's
        // entries with getPosition() equal to 5 are targeted.
        for (int i = 0; i < fileToBeDeletedImages.size(); i++) {
            ImageItem imageModelGoingToBeDeleted = fileToBeDeletedImages.get(i);
            int selectedImageGroupTag = imageModelGoingToBeDeleted.getImageItemGrpTag();
            int selectedImagePosition = imageModelGoingToBeDeleted.getPosition();
            try {
                // Group tags are 1-based. A tag of 0, or one larger than the list size, makes
                // get() throw IndexOutOfBoundsException, which is caught below for this item only.
                IndividualGroupPhotos individualGroupImage = groupOfDuplicatesPhotos.get(selectedImageGroupTag - 1);
                List<ImageItem> listOfIndividualGroupImages = individualGroupImage.getIndividualGrpOfDupes();
                for (int j = 0; j < listOfIndividualGroupImages.size(); j++) {
                    ImageItem imageItemFile = listOfIndividualGroupImages.get(j);
                    // Items are matched by their stored position value, not by object identity, so
                    // the marked item and the group entry may be different objects.
                    if (imageItemFile.getPosition() == selectedImagePosition) {
                        String imagePath = imageItemFile.getImage();
                        //region to delete file
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        GlobalVarsAndFunctions.deleteFile(deleteActivity, deleteContext, imagePath);
                        }
                        //endregion
                        //region to remove it from the list
                        listOfIndividualGroupImages.remove(imageItemFile);
                        //endregion
                    }
                }
                // The trimmed list is written back through the setter, so the group ends up
                // holding it whether or not the getter returned the group's own list.
                individualGroupImage.setIndividualGrpOfDupes(listOfIndividualGroupImages);
                individualGroupImage.setCheckBox(individualGroupImage.isCheckBox());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region delete videos
    private void deleteVideosByPosition() {
        // Unlike the photo loop, this try wraps the whole loop, so the first out-of-range group
        // tag ends processing of every video after it.
        try {
            for (int i = 0; i < fileToBeDeletedVideos.size(); i++) {
                VideoItem videoModelGoingToBeDeleted = fileToBeDeletedVideos.get(i);
                int selectedVideoGroupTag = videoModelGoingToBeDeleted.getVideoItemGrpTag();
                int selectedVideoPosition = videoModelGoingToBeDeleted.getPosition();
                // The tag and the resolved group's own tag are logged, which lets the two be
                // compared when a deletion lands in the wrong group.
                CommonlyUsed.logError("Video tag: "+selectedVideoGroupTag);
                // Same 1-based mapping as for photos: tag 1 maps to index 0.
                IndividualGroupVideos individualGroupVideo = groupOfDuplicatesVideos.get(selectedVideoGroupTag - 1);
                CommonlyUsed.logError("Video group tag: "+individualGroupVideo.getGroupTag());
                List<VideoItem> listOfIndividualGroupVideos = individualGroupVideo.getIndividualGrpOfDupes();
                for (int j = 0; j < listOfIndividualGroupVideos.size(); j++) {
                    VideoItem videoItemFile = listOfIndividualGroupVideos.get(j);
                    // Matching is by stored position within the group; the marked VideoItem itself
                    // is not looked up.
                    if (videoItemFile.getPosition() == selectedVideoPosition) {
                        String videoPath = videoItemFile.getVideo();
                        //region to delete file
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        GlobalVarsAndFunctions.deleteFile(deleteActivity, deleteContext, videoPath);
                        }
                        //endregion
                        //region to remove it from the list
                        listOfIndividualGroupVideos.remove(videoItemFile);
                        //endregion
                    }
                }
                // Writes the trimmed list back to the group so that the adapter built later sees
                // the removal.
                individualGroupVideo.setIndividualGrpOfDupes(listOfIndividualGroupVideos);
                individualGroupVideo.setCheckBox(individualGroupVideo.isCheckBox());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region delete audios
    private void deleteAudiosByPosition() {

        // As with videos, a single try covers the whole loop, so an out-of-range audio tag stops
        // the remaining audio deletions.
        try {

            for (int i = 0; i < fileToBeDeletedAudios.size(); i++) {
                AudioItem audioModelGoingToBeDeleted = fileToBeDeletedAudios.get(i);
                int selectedAudioGroupTag = audioModelGoingToBeDeleted.getAudioItemGrpTag();
                int selectedAudioPosition = audioModelGoingToBeDeleted.getPosition();

                // The audio group is chosen by tag minus one; example: tag 4 selects
                // groupOfDuplicatesAudios.get(3).
                IndividualGroupAudios individualGroupAudio = groupOfDuplicatesAudios.get(selectedAudioGroupTag - 1);
                List<AudioItem> listOfIndividualGroupAudios = individualGroupAudio.getIndividualGrpOfDupes();
                for (int j = 0; j < listOfIndividualGroupAudios.size(); j++) {
                    AudioItem audioItemFile = listOfIndividualGroupAudios.get(j);
                    if (audioItemFile.getPosition() == selectedAudioPosition) {
                        String audioPath = audioItemFile.getAudio();
                        //region to delete file
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        GlobalVarsAndFunctions.deleteFile(deleteActivity, deleteContext, audioPath);
                        }
                        //endregion
                        //region to remove it from the list
                        listOfIndividualGroupAudios.remove(audioItemFile);
                        //endregion
                    }
                }
                // The group's list is replaced by the trimmed one before the next marked audio is
                // handled.
                individualGroupAudio.setIndividualGrpOfDupes(listOfIndividualGroupAudios);
                individualGroupAudio.setCheckBox(individualGroupAudio.isCheckBox());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region delete documents
    private void deleteDocumentByPosition() {
        // Document deletion follows the audio flow: the first bad group tag aborts the rest of the
        // loop, and earlier removals are kept.
        try {

            for (int i = 0; i < fileToBeDeletedDocument.size(); i++) {
                DocumentItem documentModelGoingToBeDeleted = fileToBeDeletedDocument.get(i);
                int selectedDocumentGroupTag = documentModelGoingToBeDeleted.getDocumentItemGrpTag();
                int selectedDocumentPosition = documentModelGoingToBeDeleted.getPosition();

                // Tags are 1-based here as well, so groupOfDuplicatesDocuments must hold at least
                // as many groups as the largest tag.
                IndividualGroupDocuments individualGroupDocuments = groupOfDuplicatesDocuments.get(selectedDocumentGroupTag - 1);
                List<DocumentItem> listOfIndividualGroupDocuments = individualGroupDocuments.getIndividualGrpOfDupes();
                for (int j = 0; j < listOfIndividualGroupDocuments.size(); j++) {
                    DocumentItem documentItemFile = listOfIndividualGroupDocuments.get(j);
                    if (documentItemFile.getPosition() == selectedDocumentPosition) {
                        String documentPath = documentItemFile.getDocument();
                        //region to delete file
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        GlobalVarsAndFunctions.deleteFile(deleteActivity, deleteContext, documentPath);
                        }
                        //endregion
                        //region to remove it from the list
                        listOfIndividualGroupDocuments.remove(documentItemFile);
                        //endregion
                    }
                }
                // The trimmed list is stored back on the document group for the later adapter
                // refresh.
                individualGroupDocuments.setIndividualGrpOfDupes(listOfIndividualGroupDocuments);
                individualGroupDocuments.setCheckBox(individualGroupDocuments.isCheckBox());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region delete others
    private void deleteOthersByPosition() {
        // The last category uses the same single try around the loop, with the same early stop on
        // an out-of-range tag.
        try {

            for (int i = 0; i < fileToBeDeletedOther.size(); i++) {
                OtherItem otherModelGoingToBeDeleted = fileToBeDeletedOther.get(i);
                int selectedOtherGroupTag = otherModelGoingToBeDeleted.getOtherItemGrpTag();
                int selectedOtherPosition = otherModelGoingToBeDeleted.getPosition();

                // Group lookup uses the OtherItem's group tag minus one.
                IndividualGroupOthers individualGroupOthers = groupOfDuplicatesOthers.get(selectedOtherGroupTag - 1);
                List<OtherItem> listOfIndividualGroupOthers = individualGroupOthers.getIndividualGrpOfDupes();
                for (int j = 0; j < listOfIndividualGroupOthers.size(); j++) {
                    OtherItem otherItemFile = listOfIndividualGroupOthers.get(j);
                    if (otherItemFile.getPosition() == selectedOtherPosition) {
                        String otherPath = otherItemFile.getOther();
                        //region to delete file
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        GlobalVarsAndFunctions.deleteFile(deleteActivity, deleteContext, otherPath);
                        }
                        //endregion
                        //region to remove it from the list
                        listOfIndividualGroupOthers.remove(otherItemFile);
                        //endregion
                    }
                }
                // The trimmed list is stored back on the group before moving to the next marked
                // item.
                individualGroupOthers.setIndividualGrpOfDupes(listOfIndividualGroupOthers);
                individualGroupOthers.setCheckBox(individualGroupOthers.isCheckBox());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region on post execution
    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the UI thread after doInBackground returns, so touching views, static
        // RecyclerViews and pop-ups is allowed here.
        super.onPostExecute(aVoid);
        // If the dialog is no longer showing when the work finishes, nothing below runs: no list
        // refresh and no pop-up.
        if (deleteDialog.isShowing()) {
            //region progress dialog cancel
            try {
                // The dismiss is wrapped because it can throw IllegalArgumentException when the
                // dialog's window is no longer attached. The exception is printed and the refresh
                // still proceeds.
                deleteDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            //endregion
            //region showing pop up and updating list
            //region photo
            if (fileToBeDeletedImages != null) {
                PopUp photoPopUp;
                // The list is refreshed before the pop-up is built, so the screen already shows
                // the trimmed groups when the result appears.
                setImageDuplicateAdapterWithData(imagesMarkedListener);
                photoPopUp = new PopUp(deleteContext, deleteActivity);
                String noOfPhotosCleaned = GlobalVarsAndFunctions.PHOTOS_CLEANED;
                // Singular wording is chosen only for exactly one item. Example: a count of 1
                // gives PHOTOS_CLEANED_SINGLE followed by "1", and a count of 3 gives
                // PHOTOS_CLEANED followed by "3". A count of 0 uses the plural text.
                if (imageFileDeletingCount == 1) {
                    noOfPhotosCleaned = GlobalVarsAndFunctions.PHOTOS_CLEANED_SINGLE;
                }
                String numberOfPhotosCleaned = noOfPhotosCleaned + imageFileDeletingCount;
                // The caller's deleteFileSize is turned into readable text by
                // getStringSizeLengthFile and appended to the SPACE_REGAINED label.
                String spaceRecovered = GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(deleteFileSize);

                // showSpaceRecoveredPopUp takes one listener slot per category. Only the images
                // slot is filled here, and the others are passed as null.
                photoPopUp.showSpaceRecoveredPopUp(numberOfPhotosCleaned, spaceRecovered, imagesMarkedListener, null, null, null, null, imageFileDeletingCount);
            }
            //endregion
            //region video
            else if (fileToBeDeletedVideos != null) {
                PopUp videoPopUp;
                // The video refresh runs first, and then the pop-up receives the video listener in
                // the second slot.
                setVideoDuplicateAdapterWithData(videosMarkedListener);
                videoPopUp = new PopUp(deleteContext, deleteActivity);
                String noOfVideosCleaned = GlobalVarsAndFunctions.VIDEOS_CLEANED;
                // A count of exactly 1 selects VIDEOS_CLEANED_SINGLE; any other count, including
                // 0, selects VIDEOS_CLEANED.
                if (videoFileDeletingCount == 1) {
                    noOfVideosCleaned = GlobalVarsAndFunctions.VIDEOS_CLEANED_SINGLE;
                }
                String numberOfVideosCleaned = noOfVideosCleaned + videoFileDeletingCount;
                String spaceRecovered = GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(deleteFileSize);

                videoPopUp.showSpaceRecoveredPopUp(numberOfVideosCleaned, spaceRecovered, null, videosMarkedListener, null, null, null, videoFileDeletingCount);
            }
            //endregion
            //region audio
            else if (fileToBeDeletedAudios != null) {
                PopUp audioPopUp;
                // The audio refresh and pop-up follow the same pattern, with the audio listener in
                // the third slot.
                setAudioDuplicateAdapterWithData(audiosMarkedListener);
                audioPopUp = new PopUp(deleteContext, deleteActivity);
                String noOfAudiosCleaned = GlobalVarsAndFunctions.AUDIOS_CLEANED;
                // The singular/plural choice for audios depends only on audioFileDeletingCount
                // from the constructor.
                if (audioFileDeletingCount == 1) {
                    noOfAudiosCleaned = GlobalVarsAndFunctions.AUDIOS_CLEANED_SINGLE;
                }
                String numberOfAudiosCleaned = noOfAudiosCleaned + audioFileDeletingCount;
                String spaceRecovered = GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(deleteFileSize);

                audioPopUp.showSpaceRecoveredPopUp(numberOfAudiosCleaned, spaceRecovered, null, null, audiosMarkedListener, null, null, audioFileDeletingCount);
            }
            //endregion
            //region document
            else if (fileToBeDeletedDocument != null) {
                PopUp documentPopUp;
                // The document branch fills only the fourth listener slot of the pop-up.
                setDocumentDuplicateAdapterWithData(documentsMarkedListener);
                documentPopUp = new PopUp(deleteContext, deleteActivity);
                String noOfDocumentsCleaned = GlobalVarsAndFunctions.DOCUMENTS_CLEANED;
                // DOCUMENTS_CLEANED_SINGLE is used only when exactly one document was marked.
                if (documentFileDeletingCount == 1) {
                    noOfDocumentsCleaned = GlobalVarsAndFunctions.DOCUMENTS_CLEANED_SINGLE;
                }
                String numberOfDocumentsCleaned = noOfDocumentsCleaned + documentFileDeletingCount;
                String spaceRecovered = GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(deleteFileSize);

                documentPopUp.showSpaceRecoveredPopUp(numberOfDocumentsCleaned, spaceRecovered, null, null, null, documentsMarkedListener, null, documentFileDeletingCount);
            }
            //endregion
            //region others
            else if (fileToBeDeletedOther != null) {
                PopUp othersPopUp;
                // The last branch fills only the fifth listener slot and reports
                // otherFileDeletingCount.
                setOtherDuplicateAdapterWithData(otherMarkedListener);
                othersPopUp = new PopUp(deleteContext, deleteActivity);
                String noOfOthersCleaned = GlobalVarsAndFunctions.OTHERS_CLEANED;
                // OTHERS_CLEANED_SINGLE is used only for a count of exactly 1.
                if (otherFileDeletingCount == 1) {
                    noOfOthersCleaned = GlobalVarsAndFunctions.OTHERS_CLEANED_SINGLE;
                }
                String numberOfOthersCleaned = noOfOthersCleaned + otherFileDeletingCount;
                String spaceRecovered = GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(deleteFileSize);

                othersPopUp.showSpaceRecoveredPopUp(numberOfOthersCleaned, spaceRecovered, null, null, null, null, otherMarkedListener, otherFileDeletingCount);
            }
            //endregion
            //endregion
        }
    }
    //endregion

    //region Photos

    //region set duplicate to adapter

    private void setImageDuplicateAdapterWithData(ImagesMarkedListener imagesMarkedListener) {
        // Nothing is refreshed when the global grouped photo list is null; the old adapter stays
        // in place.
        if (GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos != null) {
            //region based on sorting
            if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                // The stored preference maps as follows: DATE_UP calls the date-descending sort,
                // DATE_DOWN date-ascending, NAME_UP name-descending and NAME_DOWN name-ascending.
                // If none matches, DuplicateImages.groupOfDupes keeps its previous contents.
                DuplicateImages.groupOfDupes = PopUp.sortByPhotosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                DuplicateImages.groupOfDupes = PopUp.sortByPhotosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                DuplicateImages.groupOfDupes = PopUp.sortByPhotosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                DuplicateImages.groupOfDupes = PopUp.sortByPhotosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
            }
            //endregion
            //region based on selected filter
            if (DuplicateImages.filterListPhotos.size() != GlobalVarsAndFunctions.uniquePhotosExtension.size() && DuplicateImages.filterListPhotos.size() > 0) {
                List<IndividualGroupPhotos> narrowedGroupList = new ArrayList<>();
                // Every key in the map counts as selected, whatever its Boolean value. The
                // narrowed list is ordered by map iteration first and then by the sorted group
                // order within each extension.
                for (Map.Entry<String, Boolean> entry : DuplicateImages.filterListPhotos.entrySet()) {
                    String selectedExtension = entry.getKey();
                    for (int i = 0; i < DuplicateImages.groupOfDupes.size(); i++) {
                        IndividualGroupPhotos individualGrp = DuplicateImages.groupOfDupes.get(i);
                        if (individualGrp.getGroupExtension().equalsIgnoreCase(selectedExtension)) {
                            narrowedGroupList.add(individualGrp);
                        }
                    }
                }
                DuplicateImages.groupOfDupes = narrowedGroupList;
            }
            //endregion
            List<IndividualGroupPhotos> sortedList = setCheckBoxForImages(true, imagesMarkedListener);
            // The photo adapter is given the image, video and audio listeners together with the
            // rebuilt group list.
            IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(deleteContext, deleteActivity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, sortedList, imageLoader, options);
            // The static RecyclerView receives a new adapter on each run, replacing whatever was
            // bound before.
            DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
            individualPhotosAdapter.notifyDataSetChanged();
        }
    }

    //endregion

    //region set Image Checkbox and update marking
    private List<IndividualGroupPhotos> setCheckBoxForImages(boolean marked, ImagesMarkedListener imagesMarkedListener) {
        // Returns the same group objects, in the same order as DuplicateImages.groupOfDupes, after
        // giving each a freshly built item list.
        List<IndividualGroupPhotos> newList = new ArrayList<>();
        // The global list and size are cleared first, so the totals reflect only the marks found
        // in this pass and earlier selections do not add up.
        GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
        GlobalVarsAndFunctions.size_Of_File_images = 0;
        // A null group list yields an empty result, and the globals stay cleared.
        if (DuplicateImages.groupOfDupes != null) {
            for (int i = 0; i < DuplicateImages.groupOfDupes.size(); i++) {
                IndividualGroupPhotos individualGroup = DuplicateImages.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());
                List<ImageItem> individualGrpOfDupes = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    ImageItem individualModel = individualGroup.getIndividualGrpOfDupes().get(j);
                    // The first item of each group is the copy that is kept, so it is forced
                    // unmarked and never queued for deletion.
                    if (j == 0) {
                        individualModel.setImageCheckBox(false);
                        individualGrpOfDupes.add(individualModel);
                    } else {
                        // For photos every other item follows the group's checkbox, not its own.
                        // Example: a checked group of 3 queues items 2 and 3 and adds both of
                        // their sizes.
                        if (individualGroup.isCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_images.add(individualModel);
                            GlobalVarsAndFunctions.addSizeImages(individualModel.getSizeOfTheFile());
                            // The listener is called once for each non-first item, marked or not,
                            // so a group of 3 triggers two calls.
                            imagesMarkedListener.updateMarkedImages();
                        } else imagesMarkedListener.updateMarkedImages();

                        // The item's checkbox is set to the group's state so that each row shows
                        // the same mark as its group.
                        individualModel.setImageCheckBox(individualGroup.isCheckBox());
                        individualGrpOfDupes.add(individualModel);
                    }
                }
                individualGroup.setIndividualGrpOfDupes(individualGrpOfDupes);
                newList.add(individualGroup);
            }
        }
        return newList;
    }
    //endregion

    //endregion

    //region Videos

    //region set duplicates to adapter
    private void setVideoDuplicateAdapterWithData(VideosMarkedListener videosMarkedListener) {
        if (GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos != null) {
            //region based on sorting
            if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                DuplicateVideos.groupOfDupes = PopUp.sortByVideosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                DuplicateVideos.groupOfDupes = PopUp.sortByVideosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                DuplicateVideos.groupOfDupes = PopUp.sortByVideosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                DuplicateVideos.groupOfDupes = PopUp.sortByVideosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
            }
            //endregion
            //region based on selected filter
            if (DuplicateVideos.filterListVideos.size() != GlobalVarsAndFunctions.uniqueVideosExtension.size() && DuplicateVideos.filterListVideos.size() > 0) {
                List<IndividualGroupVideos> narrowedGroupList = new ArrayList<>();
                for (Map.Entry<String, Boolean> entry : DuplicateVideos.filterListVideos.entrySet()) {
                    String selectedExtension = entry.getKey();
                    for (int i = 0; i < DuplicateVideos.groupOfDupes.size(); i++) {
                        IndividualGroupVideos individualGrp = DuplicateVideos.groupOfDupes.get(i);
                        if (individualGrp.getGroupExtension().equalsIgnoreCase(selectedExtension)) {
                            narrowedGroupList.add(individualGrp);
                        }
                    }
                }
                DuplicateVideos.groupOfDupes = narrowedGroupList;
            }
            //endregion
            List<IndividualGroupVideos> sortedList = setCheckBoxForVideo(true, videosMarkedListener);
            IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(deleteContext, deleteActivity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, sortedList, imageLoader, options);
            DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
            individualVideosAdapter.notifyDataSetChanged();
        }
    }

    //endregion

    //region set Video Checkbox and update marking
    private List<IndividualGroupVideos> setCheckBoxForVideo(boolean marked, VideosMarkedListener videosMarkedListener) {
        // Same reset-and-rebuild as for photos, but for videos each item's own checkbox decides
        // whether it is queued.
        List<IndividualGroupVideos> newList = new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
        GlobalVarsAndFunctions.size_Of_File_videos = 0;
        if (DuplicateVideos.groupOfDupes != null) {
            for (int i = 0; i < DuplicateVideos.groupOfDupes.size(); i++) {
                IndividualGroupVideos individualGroup = DuplicateVideos.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());
                List<VideoItem> individualGrpOfDupes = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    VideoItem individualModel = individualGroup.getIndividualGrpOfDupes().get(j);
                    // The first video keeps whatever flag it had but is never added to the
                    // deletion list.
                    if (j == 0) {
                        individualModel.setVideoCheckBox(individualModel.isVideoCheckBox());
                        individualGrpOfDupes.add(individualModel);
                    } else {
                        // Only non-first videos whose own flag is set are queued and have their
                        // sizes added. Example: in a group of 3 with only the third checked, one
                        // video is queued.
                        if (individualModel.isVideoCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.add(individualModel);
                            GlobalVarsAndFunctions.addSizeVideos(individualModel.getSizeOfTheFile());
                            // updateMarkedVideos is called once for each non-first video in either
                            // branch, keeping the on-screen counter in step with the rebuilt
                            // global list.
                            videosMarkedListener.updateMarkedVideos();
                        } else videosMarkedListener.updateMarkedVideos();

                        individualModel.setVideoCheckBox(individualModel.isVideoCheckBox());
                        individualGrpOfDupes.add(individualModel);
                    }
                }
                individualGroup.setIndividualGrpOfDupes(individualGrpOfDupes);
                newList.add(individualGroup);
            }
        }
        return newList;
    }
    //endregion

    //endregion

    //region Audios

    //region set duplicate to adapter
    private void setAudioDuplicateAdapterWithData(AudiosMarkedListener audiosMarkedListener) {
        if (GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios != null) {
            //region based on sorting
            if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                DuplicateAudios.groupOfDupes = PopUp.sortByAudiosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                DuplicateAudios.groupOfDupes = PopUp.sortByAudiosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                DuplicateAudios.groupOfDupes = PopUp.sortByAudiosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                DuplicateAudios.groupOfDupes = PopUp.sortByAudiosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
            }
            //endregion
            //region based on selected filter
            if (DuplicateAudios.filterListAudios.size() != GlobalVarsAndFunctions.uniqueAudiosExtension.size() && DuplicateAudios.filterListAudios.size() > 0) {
                List<IndividualGroupAudios> narrowedGroupList = new ArrayList<>();
                for (Map.Entry<String, Boolean> entry : DuplicateAudios.filterListAudios.entrySet()) {
                    String selectedExtension = entry.getKey();
                    for (int i = 0; i < DuplicateAudios.groupOfDupes.size(); i++) {
                        IndividualGroupAudios individualGrp = DuplicateAudios.groupOfDupes.get(i);
                        if (individualGrp.getGroupExtension().equalsIgnoreCase(selectedExtension)) {
                            narrowedGroupList.add(individualGrp);
                        }
                    }
                }
                DuplicateAudios.groupOfDupes = narrowedGroupList;
            }
            //endregion
            List<IndividualGroupAudios> sortedList = setCheckBoxForAudio(true, audiosMarkedListener);
            IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(deleteContext, deleteActivity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, sortedList, imageLoader, options);
            DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
            individualAudiosAdapter.notifyDataSetChanged();
        }
    }

    //endregion

    //region set Audio Checkbox and update marking
    private List<IndividualGroupAudios> setCheckBoxForAudio(boolean marked, AudiosMarkedListener audiosMarkedListener) {
        // The audio rebuild mirrors the video one: the global list and size are cleared, then
        // filled from each non-first item's own flag.
        List<IndividualGroupAudios> newList = new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
        GlobalVarsAndFunctions.size_Of_File_audios = 0;
        if (DuplicateAudios.groupOfDupes != null) {
            for (int i = 0; i < DuplicateAudios.groupOfDupes.size(); i++) {
                IndividualGroupAudios individualGroup = DuplicateAudios.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());
                List<AudioItem> individualGrpOfDupes = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    AudioItem individualModel = individualGroup.getIndividualGrpOfDupes().get(j);
                    // The first audio in a group is passed through with its flag unchanged and is
                    // never queued.
                    if (j == 0) {
                        individualModel.setAudioCheckBox(individualModel.isAudioCheckBox());
                        individualGrpOfDupes.add(individualModel);
                    } else {
                        // A checked non-first audio is queued and its size added through
                        // addSizeAudios.
                        if (individualModel.isAudioCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_audios.add(individualModel);
                            GlobalVarsAndFunctions.addSizeAudios(individualModel.getSizeOfTheFile());
                            audiosMarkedListener.updateMarkedAudios();
                        } else audiosMarkedListener.updateMarkedAudios();

                        individualModel.setAudioCheckBox(individualModel.isAudioCheckBox());
                        individualGrpOfDupes.add(individualModel);
                    }
                }
                individualGroup.setIndividualGrpOfDupes(individualGrpOfDupes);
                newList.add(individualGroup);
            }
        }
        return newList;
    }
    //endregion

    //endregion

    //region Documents

    //region set duplicate to adapter
    private void setDocumentDuplicateAdapterWithData(DocumentsMarkedListener documentsMarkedListener) {
        if (GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument != null) {
            //region based on sorting
            if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
            }
            //endregion
            //region based on selected filter
            if (DuplicateDocuments.filterListDocuments.size() != GlobalVarsAndFunctions.uniqueDocumentsExtension.size() && DuplicateDocuments.filterListDocuments.size() > 0) {
                List<IndividualGroupDocuments> narrowedGroupList = new ArrayList<>();
                for (Map.Entry<String, Boolean> entry : DuplicateDocuments.filterListDocuments.entrySet()) {
                    String selectedExtension = entry.getKey();
                    for (int i = 0; i < DuplicateDocuments.groupOfDupes.size(); i++) {
                        IndividualGroupDocuments individualGrp = DuplicateDocuments.groupOfDupes.get(i);
                        if (individualGrp.getGroupExtension().equalsIgnoreCase(selectedExtension)) {
                            narrowedGroupList.add(individualGrp);
                        }
                    }
                }
                // Logs how many document groups survived the extension filter.
                CommonlyUsed.logError("Size of: " + narrowedGroupList.size());
                DuplicateDocuments.groupOfDupes = narrowedGroupList;
            }
            //endregion
            List<IndividualGroupDocuments> sortedList = setDocumentCheckBox(true, documentsMarkedListener);
            // The document adapter receives only the documents listener, unlike the photo, video
            // and audio adapters, which receive three.
            IndividualDocumentAdapter individualDocumentsAdapter = new IndividualDocumentAdapter(deleteContext, deleteActivity, documentsMarkedListener, sortedList, imageLoader, options);
            DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(individualDocumentsAdapter);
            individualDocumentsAdapter.notifyDataSetChanged();
        }
    }

    //endregion

    //region set Document Checkbox and update marking
    private List<IndividualGroupDocuments> setDocumentCheckBox(boolean marked, DocumentsMarkedListener documentsMarkedListener) {
        // The document rebuild uses the same reset-then-scan approach and the same per-item flag
        // rule as audios and videos.
        List<IndividualGroupDocuments> newList = new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.size_Of_File_documents = 0;
        if (DuplicateDocuments.groupOfDupes != null) {
            for (int i = 0; i < DuplicateDocuments.groupOfDupes.size(); i++) {
                IndividualGroupDocuments individualGroup = DuplicateDocuments.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());
                List<DocumentItem> individualGrpOfDupes = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    DocumentItem individualModel = individualGroup.getIndividualGrpOfDupes().get(j);
                    // The first document in each group is not queued, whatever its flag.
                    if (j == 0) {
                        individualModel.setDocumentCheckBox(individualModel.isDocumentCheckBox());
                        individualGrpOfDupes.add(individualModel);
                    } else {
                        // Only checked documents beyond the first are added to
                        // file_to_be_deleted_documents and counted in size_Of_File_documents.
                        if (individualModel.isDocumentCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.add(individualModel);
                            GlobalVarsAndFunctions.addSizeDocuments(individualModel.getSizeOfTheFile());
                            documentsMarkedListener.updateMarkedDocuments();
                        } else documentsMarkedListener.updateMarkedDocuments();

                        individualModel.setDocumentCheckBox(individualModel.isDocumentCheckBox());
                        individualGrpOfDupes.add(individualModel);
                    }
                }
                individualGroup.setIndividualGrpOfDupes(individualGrpOfDupes);
                newList.add(individualGroup);
            }
        }
        return newList;
    }
    //endregion

    //endregion

    //region Others

    //region set duplicate to adapter
    private void setOtherDuplicateAdapterWithData(OtherMarkedListener otherMarkedListener) {
        if (GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers != null) {
            //region based on sorting
            if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                DuplicateOthers.groupOfDupes = PopUp.sortByOthersDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                DuplicateOthers.groupOfDupes = PopUp.sortByOthersDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                DuplicateOthers.groupOfDupes = PopUp.sortByOthersNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
            } else if (DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                DuplicateOthers.groupOfDupes = PopUp.sortByOthersNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
            }
            //endregion
            //region based on selected filter
            if (DuplicateOthers.filterListOthers.size() != GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates.size() && DuplicateOthers.filterListOthers.size() > 0) {
                List<IndividualGroupOthers> narrowedGroupList = new ArrayList<>();
                for (Map.Entry<String, Boolean> entry : DuplicateOthers.filterListOthers.entrySet()) {
                    String selectedExtension = entry.getKey();
                    for (int i = 0; i < DuplicateOthers.groupOfDupes.size(); i++) {
                        IndividualGroupOthers individualGrp = DuplicateOthers.groupOfDupes.get(i);
                        if (individualGrp.getGroupExtension().equalsIgnoreCase(selectedExtension)) {
                            narrowedGroupList.add(individualGrp);
                        }
                    }
                }
                DuplicateOthers.groupOfDupes = narrowedGroupList;
            }
            //endregion

            List<IndividualGroupOthers> sortedList = setOthersCheckBox(true, otherMarkedListener);
            // The adapter for the last category receives only its own listener and is installed on
            // DuplicateOthers' static RecyclerView.
            IndividualOtherAdapter individualOthersAdapter = new IndividualOtherAdapter(deleteContext, deleteActivity, otherMarkedListener, sortedList, imageLoader, options);
            DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(individualOthersAdapter);
            individualOthersAdapter.notifyDataSetChanged();
        }
    }

    //endregion

    //region set Other Checkbox and update marking
    private List<IndividualGroupOthers> setOthersCheckBox(boolean marked, OtherMarkedListener otherMarkedListener) {
        // The global list and size for this category are cleared before the scan, as in the other
        // rebuilds.
        List<IndividualGroupOthers> newList = new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
        GlobalVarsAndFunctions.size_Of_File_others = 0;
        if (DuplicateOthers.groupOfDupes != null) {
            for (int i = 0; i < DuplicateOthers.groupOfDupes.size(); i++) {
                IndividualGroupOthers individualGroup = DuplicateOthers.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());
                List<OtherItem> individualGrpOfDupes = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    OtherItem individualModel = individualGroup.getIndividualGrpOfDupes().get(j);
                    // The first item is kept as the surviving copy and is not queued.
                    if (j == 0) {
                        individualModel.setOtherCheckBox(individualModel.isOtherCheckBox());
                        individualGrpOfDupes.add(individualModel);
                    } else {
                        // Checked items after the first are queued, their sizes added, and the
                        // listener is notified once per such item.
                        if (individualModel.isOtherCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_others.add(individualModel);
                            GlobalVarsAndFunctions.addSizeOthers(individualModel.getSizeOfTheFile());
                            otherMarkedListener.updateMarkedOthers();
                        } else otherMarkedListener.updateMarkedOthers();

                        individualModel.setOtherCheckBox(individualModel.isOtherCheckBox());
                        individualGrpOfDupes.add(individualModel);
                    }
                }
                individualGroup.setIndividualGrpOfDupes(individualGrpOfDupes);
                newList.add(individualGroup);
            }
        }
        return newList;
    }
    //endregion

    //endregion
}
