/*
 * Removes one duplicate entry at a time for photos, videos, audios, documents or other files, then
 * redraws the matching duplicates screen. Each public delete method stores the caller's group list
 * in a field and passes the first item of its list to a private by-position helper. The helper
 * finds the item's group, drops the entry and deletes the file from storage only below Android R.
 * A refresh method then rebuilds the adapter over the stored groups, lowers the static duplicate
 * count by one, raises the saved files-cleaned count by one and shows a space-recovered popup.
 */
package com.ixroria.backgorundtask;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.adapters.IndividualAudiosAdapter;
import com.ixroria.adapters.IndividualDocumentAdapter;
import com.ixroria.adapters.IndividualOtherAdapter;
import com.ixroria.adapters.IndividualPhotosAdapter;
import com.ixroria.adapters.IndividualVideosAdapter;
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
import com.ixroria.ui.DuplicateAudios;
import com.ixroria.ui.DuplicateDocuments;
import com.ixroria.ui.DuplicateImages;
import com.ixroria.ui.DuplicateOthers;
import com.ixroria.ui.DuplicateVideos;
import com.ixroria.utility.PopUp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the five marked-listener interfaces so that the same instance can be handed to every
 * adapter and popup it creates as their listener. The context and activity given to the
 * constructor are used for adapters, popups, file deletion and preferences.
 */
public class DeleteDuplicateSingleFile implements ImagesMarkedListener, VideosMarkedListener, AudiosMarkedListener,
        DocumentsMarkedListener, OtherMarkedListener {

    /**
     * Fetched once in initUi and passed unchanged into every adapter the refresh methods build.
     */
    private Picasso imageLoader;
    private DisplayImageOptions options;

    /**
     * Each list is replaced by the caller's list on the matching delete call, so these empty lists
     * are only seen before the first call. The refresh methods read these fields rather than a
     * parameter, which is why each delete method assigns its field before anything else.
     */
    List<IndividualGroupPhotos> groupOfDuplicatesGlobalPhotos = new ArrayList<>();
    List<IndividualGroupVideos> groupOfDuplicatesGlobalVideos = new ArrayList<>();
    List<IndividualGroupAudios> groupOfDuplicatesGlobalAudios = new ArrayList<>();
    List<IndividualGroupDocuments> groupOfDuplicatesGlobalDocuments = new ArrayList<>();
    List<IndividualGroupOthers> groupOfDuplicatesGlobalOthers = new ArrayList<>();

    Context deleteDuplicateSingleFileContext;
    Activity deleteDuplicateSingleFileActivity;

    /**
     * Not called in this class; it is only forwarded to each space-recovered popup.
     */
    IDeletionPermissionListener deletionPermissionListener;

    public DeleteDuplicateSingleFile(Context context, Activity activity, IDeletionPermissionListener
            deletionPermissionListener) {
        deleteDuplicateSingleFileContext = context;
        deleteDuplicateSingleFileActivity = activity;
        this.deletionPermissionListener = deletionPermissionListener;
        // Runs in the constructor so the loader and options are set before any delete method can
        // build an adapter.
        initUi();
    }

    private void initUi() {
        imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
        options = GlobalVarsAndFunctions.getOptions();
    }

    //method to delete images
    public void deleteImages(List<ImageItem> listToDelete, List<IndividualGroupPhotos> allGroups) {
        // Only element 0 of listToDelete is used, so exactly one item is handled per call and any
        // further elements are ignored. An empty list throws IndexOutOfBoundsException from
        // get(0), which is not caught in this method.
        groupOfDuplicatesGlobalPhotos = allGroups;
        deleteImagesByPosition(listToDelete.get(0), groupOfDuplicatesGlobalPhotos);
        // Runs whether or not the helper found the item: an out-of-range group tag is only logged
        // there, and the count, preference and popup below are still updated.
        refreshPhotosUi(listToDelete.get(0));


    }

    private void refreshPhotosUi(ImageItem imageItem) {
        // A new adapter over the updated groups is built on each deletion rather than notifying an
        // existing one; the two nulls fill adapter arguments this class does not supply.
        IndividualPhotosAdapter adapter = new IndividualPhotosAdapter(deleteDuplicateSingleFileContext,
                deleteDuplicateSingleFileActivity, this, null, null,
                groupOfDuplicatesGlobalPhotos, imageLoader, options);
        // The recycler view is a static field of the photos screen, so that screen must have set
        // it before this runs.
        DuplicateImages.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Lowers the shared photo duplicate total by exactly one, matching the single item
        // removed; for example 7 becomes 6.
        DuplicateFoundAndSize.setTotalDuplicatePhotos((DuplicateFoundAndSize.getTotalDuplicatePhotos() - 1));
        // Read-modify-write of the persisted cleaned-files counter, increased by one per call.
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(deleteDuplicateSingleFileContext,
                DuplicateFileRemoverSharedPreferences.getFilesCleaned(deleteDuplicateSingleFileContext) + 1);
        // The count text is always "1" and the size text comes from the deleted item's own size.
        // This class is passed in the photo listener slot, with the other four type slots null.
        new PopUp(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity)
                .showSpaceRecoveredPopUpSingle(GlobalVarsAndFunctions.PHOTOS_CLEANED_SINGLE + "1",
                        GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile
                                (imageItem.getSizeOfTheFile()), this, null, null, null, null, deletionPermissionListener);
    }

    //function to delete duplicate videos
    public void deleteVideos(List<VideoItem> listToDelete, List<IndividualGroupVideos> allGroups) {
        groupOfDuplicatesGlobalVideos = allGroups;
        // Same flow as deleteImages: only the first video is used and the field must be set before
        // refreshVideosUi reads it.
        deleteVideosByPosition(listToDelete.get(0), groupOfDuplicatesGlobalVideos);
        refreshVideosUi(listToDelete.get(0));


    }

    //function to refresh the UI of videos after deletion of duplicate videos

    private void refreshVideosUi(VideoItem videoItem) {
        // Video adapter takes the same arguments as the photo one, including the two nulls.
        IndividualVideosAdapter adapter = new IndividualVideosAdapter(deleteDuplicateSingleFileContext,
                deleteDuplicateSingleFileActivity, this, null, null,
                groupOfDuplicatesGlobalVideos, imageLoader, options);
        DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Duplicate video total drops by one per call, for example 4 becomes 3.
        DuplicateFoundAndSize.setTotalDuplicateVideos((DuplicateFoundAndSize.getTotalDuplicateVideos() - 1));
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(deleteDuplicateSingleFileContext,
                DuplicateFileRemoverSharedPreferences.getFilesCleaned(deleteDuplicateSingleFileContext) + 1);
        // This class goes in the second listener slot, the one used for videos.
        new PopUp(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity)
                .showSpaceRecoveredPopUpSingle(GlobalVarsAndFunctions.VIDEOS_CLEANED_SINGLE + "1",
                        GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile
                                (videoItem.getSizeOfTheFile()), null, this, null, null,
                        null, deletionPermissionListener);
    }

    //function to delete duplicate audios
    public void deleteAudios(List<AudioItem> listToDelete, List<IndividualGroupAudios> allGroups) {
        groupOfDuplicatesGlobalAudios = allGroups;
        // Same flow as the image and video paths, for the first audio of the list.
        deleteAudiosByPosition(listToDelete.get(0), groupOfDuplicatesGlobalAudios);
        refreshAudiosUi(listToDelete.get(0));

    }

    //function to refresh UI for audios after deletion of duplicate files
    private void refreshAudiosUi(AudioItem audioItem) {
        IndividualAudiosAdapter adapter = new IndividualAudiosAdapter(deleteDuplicateSingleFileContext,
                deleteDuplicateSingleFileActivity, this, null, null,
                groupOfDuplicatesGlobalAudios, imageLoader, options);
        DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Audio duplicate total drops by one, and the cleaned-files preference rises by one below.
        DuplicateFoundAndSize.setTotalDuplicateAudios((DuplicateFoundAndSize.getTotalDuplicateAudios() - 1));
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(deleteDuplicateSingleFileContext,
                DuplicateFileRemoverSharedPreferences.getFilesCleaned(deleteDuplicateSingleFileContext) + 1);
        // This class goes in the third listener slot, the one used for audios.
        new PopUp(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity)
                .showSpaceRecoveredPopUpSingle(GlobalVarsAndFunctions.AUDIOS_CLEANED_SINGLE + "1",
                        GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile
                                (audioItem.getSizeOfTheFile()), null, null,
                        this, null, null, deletionPermissionListener);
    }

    //function to delete duplicate documents
    public void deleteDocuments(List<DocumentItem> listToDelete, List<IndividualGroupDocuments> allGroups) {
        groupOfDuplicatesGlobalDocuments = allGroups;
        // Same flow for documents; only the first document of the list is removed.
        deleteDocumentsByPosition(listToDelete.get(0), groupOfDuplicatesGlobalDocuments);
        refreshDocumentsUi(listToDelete.get(0));

    }

    //function to refresh UI for documents after deletion of duplicate files
    private void refreshDocumentsUi(DocumentItem documentItem) {
        // Unlike the photo, video and audio adapters, the document adapter takes no extra null
        // arguments.
        IndividualDocumentAdapter adapter = new IndividualDocumentAdapter(deleteDuplicateSingleFileContext,
                deleteDuplicateSingleFileActivity, this, groupOfDuplicatesGlobalDocuments,
                imageLoader, options);
        DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        DuplicateFoundAndSize.setTotalDuplicateDocuments((DuplicateFoundAndSize.getTotalDuplicateDocuments() - 1));
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(deleteDuplicateSingleFileContext,
                DuplicateFileRemoverSharedPreferences.getFilesCleaned(deleteDuplicateSingleFileContext) + 1);
        // This class goes in the fourth listener slot, the one used for documents.
        new PopUp(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity)
                .showSpaceRecoveredPopUpSingle(GlobalVarsAndFunctions.DOCUMENTS_CLEANED_SINGLE + "1",
                        GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile
                                (documentItem.getSizeOfTheFile()), null, null, null,
                        this, null, deletionPermissionListener);
    }

    //function to delete the duplicate other files
    public void deleteOthers(List<OtherItem> listToDelete, List<IndividualGroupOthers> allGroups) {
        groupOfDuplicatesGlobalOthers = allGroups;
        // Same flow for other files; only the first item of the list is removed.
        deleteOthersByPosition(listToDelete.get(0), groupOfDuplicatesGlobalOthers);
        refreshOthersUi(listToDelete.get(0));

    }

    //function to refresh UI for others after deletion of duplicate files
    private void refreshOthersUi(OtherItem otherItem) {
        // Like the document adapter, this one takes the groups directly after the listener.
        IndividualOtherAdapter adapter = new IndividualOtherAdapter(deleteDuplicateSingleFileContext,
                deleteDuplicateSingleFileActivity, this, groupOfDuplicatesGlobalOthers, imageLoader, options);
        DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        DuplicateFoundAndSize.setTotalDuplicateOthers((DuplicateFoundAndSize.getTotalDuplicateOthers() - 1));
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(deleteDuplicateSingleFileContext,
                DuplicateFileRemoverSharedPreferences.getFilesCleaned(deleteDuplicateSingleFileContext) + 1);
        // This class goes in the fifth listener slot, the one used for other files.
        new PopUp(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity)
                .showSpaceRecoveredPopUpSingle(GlobalVarsAndFunctions.OTHERS_CLEANED_SINGLE + "1",
                        GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile
                                (otherItem.getSizeOfTheFile()), null, null, null, null,
                        this, deletionPermissionListener);
    }

    //delete photos based on position

    private void deleteImagesByPosition(ImageItem imageItem, List<IndividualGroupPhotos> allGroups) {
        try {
            // The group tag is 1-based: tag 3 selects allGroups index 2. A tag of 0 or above the
            // group count makes get throw IndexOutOfBoundsException before any change, which the
            // catch below logs.
            int imageGroupNumber = imageItem.getImageItemGrpTag();
            int imagePosition = imageItem.getPosition();
            IndividualGroupPhotos imageGroup = allGroups.get(imageGroupNumber - 1);
            List<ImageItem> imageItems = imageGroup.getIndividualGrpOfDupes();
            // Items are matched by their stored position value, not by their index in the group
            // list, so the two can differ.
            for (int i = 0; i < imageItems.size(); i++) {
                ImageItem image = imageItems.get(i);
                if (image.getPosition() == imagePosition) {
                    String path = image.getImage();
                    // Below API 30 the file is removed from storage through
                    // GlobalVarsAndFunctions; on Android R and later only the in-memory entry is
                    // removed here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                        GlobalVarsAndFunctions.deleteFile(deleteDuplicateSingleFileActivity,
                                deleteDuplicateSingleFileContext, path);
                    // Drops the entry from the list the group returned; the setter below stores
                    // that list back on the group.
                    imageItems.remove(image);
                }
            }
            imageGroup.setIndividualGrpOfDupes(imageItems);
            imageGroup.setCheckBox(imageGroup.isCheckBox());
        } catch (IndexOutOfBoundsException e) {
            // Only an out-of-range index is caught; the method then returns normally and the
            // caller still goes on to refresh.
            e.printStackTrace();
        }
    }

    //method to delete videos based on its position

    private void deleteVideosByPosition(VideoItem videoItem, List<IndividualGroupVideos> allGroups) {
        try {
            // Same lookup as the image helper: 1-based group tag, items matched by position,
            // storage deletion only below Android R.
            int videoGroupNumber = videoItem.getVideoItemGrpTag();
            int videoPosition = videoItem.getPosition();
            IndividualGroupVideos videoGroup = allGroups.get(videoGroupNumber - 1);
            List<VideoItem> videoItems = videoGroup.getIndividualGrpOfDupes();
            for (int i = 0; i < videoItems.size(); i++) {
                VideoItem video = videoItems.get(i);
                if (video.getPosition() == videoPosition) {
                    String path = video.getVideo();
                    // On Android R and later the video file is left in storage and only its list
                    // entry is removed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                        GlobalVarsAndFunctions.deleteFile(deleteDuplicateSingleFileActivity,
                                deleteDuplicateSingleFileContext, path);
                    videoItems.remove(video);
                }
            }
            videoGroup.setIndividualGrpOfDupes(videoItems);
            videoGroup.setCheckBox(videoGroup.isCheckBox());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void deleteAudiosByPosition(AudioItem audioItem, List<IndividualGroupAudios> allGroups) {
        try {
            // Audio variant of the same steps; a tag outside 1..group count is logged and nothing
            // is removed.
            int audioGroupNumber = audioItem.getAudioItemGrpTag();
            int audioPosition = audioItem.getPosition();
            IndividualGroupAudios audioGroup = allGroups.get(audioGroupNumber - 1);
            List<AudioItem> audioItems = audioGroup.getIndividualGrpOfDupes();
            for (int i = 0; i < audioItems.size(); i++) {
                AudioItem audio = audioItems.get(i);
                if (audio.getPosition() == audioPosition) {
                    String path = audio.getAudio();
                    // Storage deletion happens only below API 30, as for images and videos.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                        GlobalVarsAndFunctions.deleteFile(deleteDuplicateSingleFileActivity,
                                deleteDuplicateSingleFileContext, path);
                    audioItems.remove(audio);
                }
            }
            audioGroup.setIndividualGrpOfDupes(audioItems);
            audioGroup.setCheckBox(audioGroup.isCheckBox());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void deleteDocumentsByPosition(DocumentItem docItem, List<IndividualGroupDocuments> allGroups) {
        try {
            // Document variant; tag 1 maps to allGroups index 0.
            int documentGroupNumber = docItem.getDocumentItemGrpTag();
            int documentPosition = docItem.getPosition();
            IndividualGroupDocuments documentGroup = allGroups.get(documentGroupNumber - 1);
            List<DocumentItem> documentItems = documentGroup.getIndividualGrpOfDupes();
            for (int i = 0; i < documentItems.size(); i++) {
                DocumentItem document = documentItems.get(i);
                if (document.getPosition() == documentPosition) {
                    String path = document.getDocument();
                    // Storage deletion happens only below API 30; the entry is removed from the
                    // list on every version.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                        GlobalVarsAndFunctions.deleteFile(deleteDuplicateSingleFileActivity,
                                deleteDuplicateSingleFileContext, path);
                    documentItems.remove(document);
                }
            }
            documentGroup.setIndividualGrpOfDupes(documentItems);
            documentGroup.setCheckBox(documentGroup.isCheckBox());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void deleteOthersByPosition(OtherItem otherItem, List<IndividualGroupOthers> allGroups) {
        try {
            // Other-files variant of the same lookup, match and removal.
            int otherGroupNumber = otherItem.getOtherItemGrpTag();
            int otherPosition = otherItem.getPosition();
            IndividualGroupOthers otherGroup = allGroups.get(otherGroupNumber - 1);
            List<OtherItem> otherItems = otherGroup.getIndividualGrpOfDupes();
            for (int i = 0; i < otherItems.size(); i++) {
                OtherItem other = otherItems.get(i);
                if (other.getPosition() == otherPosition) {
                    String path = other.getOther();
                    // Storage deletion happens only below API 30; on later versions only the list
                    // entry is removed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                        GlobalVarsAndFunctions.deleteFile(deleteDuplicateSingleFileActivity,
                                deleteDuplicateSingleFileContext, path);
                    otherItems.remove(other);
                }
            }
            otherGroup.setIndividualGrpOfDupes(otherItems);
            otherGroup.setCheckBox(otherGroup.isCheckBox());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The image callbacks below have empty bodies, so when an adapter or popup calls back on this
     * instance nothing happens here.
     */
    @Override
    public void updateMarkedImages() {

    }

    @Override
    public void updatePhotoPageDetails(String size, String count, int outerPosition, Object object) {

    }

    @Override
    public void photosCleanedImages(int count) {

    }

    @Override
    public void updateDuplicateFoundImages(int count) {

    }

    /**
     * Video callbacks, all empty for the same reason as the image ones.
     */
    @Override
    public void updateMarkedVideos() {

    }

    @Override
    public void updateVideoPageDetails(String size, String count, int outerPosition, Object object) {

    }

    @Override
    public void photosCleanedVideos(int count) {

    }

    @Override
    public void updateDuplicateFoundVideos(int count) {

    }

    /**
     * Audio callbacks, all empty.
     */
    @Override
    public void updateMarkedAudios() {

    }

    @Override
    public void updateAudioPageDetails(String size, String count, int outerPosition, Object object) {

    }

    @Override
    public void photosCleanedAudios(int count) {

    }

    @Override
    public void updateDuplicateFoundAudios(int count) {

    }

    /**
     * Document callbacks, all empty.
     */
    @Override
    public void updateMarkedDocuments() {

    }

    @Override
    public void updateDocumentPageDetails(String size, String count, int outerPosition, Object object) {

    }

    @Override
    public void photosCleanedDocuments(int count) {

    }

    @Override
    public void updateDuplicateFoundDocuments(int count) {

    }

    /**
     * Other-file callbacks, all empty; updates after a deletion come only from the refresh methods
     * above.
     */
    @Override
    public void updateMarkedOthers() {

    }

    @Override
    public void updateOtherPageDetails(String size, String count, int outerPosition, Object object) {

    }

    @Override
    public void photosCleanedOthers(int count) {

    }

    @Override
    public void updateDuplicateFoundOthers(int count) {

    }
}
