/*
 * Moves the marked photos, videos or audios out of their duplicate groups and then redraws the
 * matching duplicates screen. The popup text calls this adding them to exceptions. A caller
 * supplies marked items for one media kind, and doInBackground removes each one from its group.
 * onPostExecute then runs on the main thread: it re-sorts and filters the shared grouped list into
 * the screen's static groupOfDupes, rebuilds the global to-be-deleted list and its byte total, and
 * attaches a fresh adapter. The progress dialog from onPreExecute must still be showing for that
 * refresh and the success popup to happen.
 */
package com.ixroria.backgorundtask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.adapters.IndividualAudiosAdapter;
import com.ixroria.adapters.IndividualPhotosAdapter;
import com.ixroria.adapters.IndividualVideosAdapter;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.AudiosMarkedListener;
import com.ixroria.listeners.ImagesMarkedListener;
import com.ixroria.listeners.VideosMarkedListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupAudios;
import com.ixroria.model.IndividualGroupPhotos;
import com.ixroria.model.IndividualGroupVideos;
import com.ixroria.model.VideoItem;
import com.ixroria.ui.DuplicateAudios;
import com.ixroria.ui.DuplicateImages;
import com.ixroria.ui.DuplicateVideos;
import com.ixroria.utility.PopUp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs with no parameters, progress or result. All inputs arrive through the constructor, and the
 * work is done by side effects on the passed groups and on static screen and global state.
 */
public class LockFiles extends AsyncTask<Void, Void, Void> {
	private Context lockFilesContext;
	private Activity lockFilesActivity;
	private ProgressDialog lockDialog;
	/**
	 * Text shown in the progress dialog while the background removal runs.
	 */
	String lockMessage;
	private TextView marked, duplicatesFound;
	/**
	 * Marked items per media kind; the constructor replaces these empty initial lists with the
	 * caller's values, which may be null. The first non-null list, checked in the order photos,
	 * videos, audios, decides which kind is processed.
	 */
	ArrayList<ImageItem> fileToBeLockedPhotos = new ArrayList<ImageItem>();
	ArrayList<VideoItem> fileToBeLockedVideos = new ArrayList<VideoItem>();
	ArrayList<AudioItem> fileToBeLockedAudios = new ArrayList<AudioItem>();
	/**
	 * Duplicate groups that the marked items are removed from, looked up by each item's 1-based
	 * group tag.
	 */
	List<IndividualGroupPhotos> groupOfDuplicatesPhotos = new ArrayList<IndividualGroupPhotos>();
	List<IndividualGroupVideos> groupOfDuplicatesVideos = new ArrayList<IndividualGroupVideos>();
	List<IndividualGroupAudios> groupOfDuplicatesAudios;
	private Picasso imageLoader;
	private DisplayImageOptions options; 
	ImagesMarkedListener imagesMarkedListener;
	VideosMarkedListener videosMarkedListener;
	AudiosMarkedListener audiosMarkedListener;
	/**
	 * Counts taken at construction time for the success message; each stays 0 when its list is
	 * null.
	 */
	private int audioItemSize = 0, videoItemSize=0,imageItemSize=0 ;
	
	public LockFiles(Context lockFilesContext, Activity lockFilesActivity, ImagesMarkedListener imagesMarkedListener,
			VideosMarkedListener videosMarkedListener, AudiosMarkedListener audiosMarkedListener,
			String lockMessage, ArrayList<ImageItem> fileToBeLockedPhotos, ArrayList<VideoItem> fileToBeLockedVideos,
			ArrayList<AudioItem> fileToBeLockedAudios, List<IndividualGroupPhotos> groupOfDuplicatesPhotos,
			List<IndividualGroupVideos> groupOfDuplicatesVideos, List<IndividualGroupAudios> groupOfDuplicatesAudios) {
		super();
		this.lockFilesContext = lockFilesContext;
		this.lockFilesActivity = lockFilesActivity;
		this.lockMessage = lockMessage;
		this.fileToBeLockedPhotos = fileToBeLockedPhotos;
		this.fileToBeLockedVideos = fileToBeLockedVideos;
		this.fileToBeLockedAudios = fileToBeLockedAudios;
		this.groupOfDuplicatesPhotos = groupOfDuplicatesPhotos;
		this.groupOfDuplicatesVideos = groupOfDuplicatesVideos;
		this.groupOfDuplicatesAudios = groupOfDuplicatesAudios;
		if(fileToBeLockedAudios != null){
			audioItemSize = fileToBeLockedAudios.size();
		}
		if(fileToBeLockedVideos != null){
			videoItemSize = fileToBeLockedVideos.size();
		}
		if(fileToBeLockedPhotos != null){
			imageItemSize = fileToBeLockedPhotos.size();
		}
		// The shared image loader and display options are only handed on to the adapter built in
		// onPostExecute.
		imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
		options = GlobalVarsAndFunctions.getOptions();
		this.imagesMarkedListener = imagesMarkedListener;
		this.videosMarkedListener = videosMarkedListener;
		this.audiosMarkedListener = audiosMarkedListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		marked = (TextView) lockFilesActivity.findViewById(R.id.marked);
		duplicatesFound = (TextView) lockFilesActivity.findViewById(R.id.dupes_found);
		// The dialog is tied to the activity rather than the context so it can be shown as a
		// window over that screen.
		lockDialog = new ProgressDialog(lockFilesActivity);
		lockDialog.setMessage(lockMessage);
		// The dialog cannot be dismissed by the user, so it stays up until onPostExecute, whose
		// whole refresh depends on isShowing().
		lockDialog.setCancelable(false);
		lockDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Only one branch runs: if photos are non-null, any video or audio lists passed alongside
		// are ignored.
		if(fileToBeLockedPhotos != null){
			lockImagesByPosition(fileToBeLockedPhotos,groupOfDuplicatesPhotos);
		}
		else if(fileToBeLockedVideos !=null){
			lockVideosByPosition(fileToBeLockedVideos,groupOfDuplicatesVideos);
		}
		else if(fileToBeLockedAudios != null){
			lockAudiosByPosition(fileToBeLockedAudios,groupOfDuplicatesAudios);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// If the dialog is no longer showing, for example because it was dismissed elsewhere, the
		// screen is not refreshed and no popup appears, even though the groups were already
		// changed.
		if(lockDialog.isShowing()){
			lockDialog.dismiss();
			if(fileToBeLockedPhotos != null){
				// Records in shared preferences that a photo lock has now happened, before the
				// list is rebuilt and the popup is shown.
				DuplicateFileRemoverSharedPreferences.setFirstTimeLockPhotos(lockFilesContext, false);
				setImageDuplicateAdapterWithData(imagesMarkedListener);
				// The popup gets only the listener for this media kind and null for the others.
				// With 3 photos it shows "Successfully added 3 photos to exceptions".
				new PopUp(lockFilesContext, lockFilesActivity).showExceptionSuccessPopUp(getExceptionsText(imageItemSize,0),imagesMarkedListener,null,null);
			}
			else if(fileToBeLockedVideos != null){
				DuplicateFileRemoverSharedPreferences.setFirstTimeLockVideos(lockFilesContext, false);
				setVideoDuplicateAdapterWithData(videosMarkedListener);
				new PopUp(lockFilesContext, lockFilesActivity).showExceptionSuccessPopUp(getExceptionsText(videoItemSize,1),null,videosMarkedListener,null);
			}
			else if(fileToBeLockedAudios != null){
				DuplicateFileRemoverSharedPreferences.setFirstTimeLockAudios(lockFilesContext, false);
				setAudioDuplicateAdapterWithData(audiosMarkedListener);
				new PopUp(lockFilesContext, lockFilesActivity).showExceptionSuccessPopUp(getExceptionsText(audioItemSize,2),null,null,audiosMarkedListener);
			}
		}
	}

	/**
	 * Rebuilds the photo screen in three steps: sort the global grouped list by the saved sort
	 * preference, narrow it by the selected extensions, then recompute the marks and set a new
	 * adapter. DATE_UP maps to a descending sort and DATE_DOWN to an ascending one, and the same
	 * holds for NAME_UP and NAME_DOWN. If the preference matches none of the four, groupOfDupes
	 * keeps whatever list it already held.
	 */
	private void setImageDuplicateAdapterWithData(ImagesMarkedListener imagesMarkedListener) {
		if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
			DuplicateImages.groupOfDupes = PopUp
					.sortByPhotosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
		} else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
			DuplicateImages.groupOfDupes = PopUp
					.sortByPhotosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
		} else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
			DuplicateImages.groupOfDupes = PopUp
					.sortByPhotosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
		} else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
			DuplicateImages.groupOfDupes = PopUp
					.sortByPhotosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
		}

		// Filtering applies only when some but not all known extensions are in the filter map; an
		// empty map or a full one leaves the sorted list as is. Every key in the map is used
		// regardless of its Boolean value. Groups come out grouped by extension in map iteration
		// order: with keys jpg and png, all jpg groups come first, then all png groups, each in
		// sorted order.
		if (DuplicateImages.filterListPhotos.size() != GlobalVarsAndFunctions.uniquePhotosExtension.size()
				&& DuplicateImages.filterListPhotos.size() > 0) {
			List<IndividualGroupPhotos> filteredListWiseImages= new ArrayList<IndividualGroupPhotos>();
			String key;
			for(Map.Entry<String, Boolean> entry : DuplicateImages.filterListPhotos.entrySet()) {
				key = entry.getKey();
				for (int i = 0; i < DuplicateImages.groupOfDupes.size(); i++) {
					IndividualGroupPhotos individualGroup = DuplicateImages.groupOfDupes.get(i);
					if (individualGroup.getGroupExtension().equalsIgnoreCase(key)) {
						filteredListWiseImages.add(individualGroup);
					}
				}
			}
			DuplicateImages.groupOfDupes = filteredListWiseImages;
		}
		
		// Must run after groupOfDupes is final, because it clears and refills the global deletion
		// list from exactly the groups that will be displayed.
		List<IndividualGroupPhotos> adapterList = setCheckBoxForImages(true,imagesMarkedListener);
		IndividualPhotosAdapter adapter = new IndividualPhotosAdapter(lockFilesContext, lockFilesActivity,imagesMarkedListener,videosMarkedListener ,audiosMarkedListener,
				adapterList, imageLoader, options);
		// A new adapter replaces the old one on the screen's static RecyclerView instead of
		// updating the old adapter's data.
		DuplicateImages.recyclerViewForIndividualGrp.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Resets the global photo deletion list and byte total, then rebuilds both from every
	 * displayed group. Item 0 of each group is forced unchecked and never added. Every later item
	 * takes the group's checkbox value: for a checked group of 3, items 1 and 2 are added and
	 * their sizes summed, while an unchecked group adds nothing.
	 */
	private List<IndividualGroupPhotos> setCheckBoxForImages(boolean value, ImagesMarkedListener imagesMarkedListener) {
		List<IndividualGroupPhotos> temp = new ArrayList<IndividualGroupPhotos>();
		GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
		GlobalVarsAndFunctions.size_Of_File_images = 0;
		if (DuplicateImages.groupOfDupes != null) {
			for (int i = 0; i < DuplicateImages.groupOfDupes.size(); i++) {
				IndividualGroupPhotos individualObj = DuplicateImages.groupOfDupes.get(i);
				individualObj.setCheckBox(individualObj.isCheckBox());
				List<ImageItem> indvl_list_items = new ArrayList<ImageItem>();
				for (int k = 0; k < individualObj.getIndividualGrpOfDupes().size(); k++) {
					ImageItem imgItem = individualObj.getIndividualGrpOfDupes().get(k);
					if(k == 0){
						// the first item of a group is always kept
						imgItem.setImageCheckBox(false);
						indvl_list_items.add(imgItem);
					}else{
						if (individualObj.isCheckBox()) {
							GlobalVarsAndFunctions.file_to_be_deleted_images.add(imgItem);
							GlobalVarsAndFunctions.addSizeImages(imgItem.getSizeOfTheFile());
							// The listener is notified for every non-first item whether or not it
							// was added, so the marked count is refreshed even when nothing is
							// marked.
							imagesMarkedListener.updateMarkedImages();
						}else{
							imagesMarkedListener.updateMarkedImages();
						}
						imgItem.setImageCheckBox(individualObj.isCheckBox());
						indvl_list_items.add(imgItem);
					}
				}
				// The group gets a new list holding the same item objects in the same order, with
				// their checkbox flags updated.
				individualObj.setIndividualGrpOfDupes(indvl_list_items);
				temp.add(individualObj);
			}
		}
		return temp;
	}

	/**
	 * Same sort, filter and adapter steps as the photo refresh, applied to the video screen's
	 * static state and the global video list. Here the video listener is passed as the adapter's
	 * primary listener.
	 */
	private void setVideoDuplicateAdapterWithData(VideosMarkedListener videosMarkedListener) {
		if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
			DuplicateVideos.groupOfDupes = PopUp
					.sortByVideosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
		} else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
			DuplicateVideos.groupOfDupes = PopUp
					.sortByVideosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
		} else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
			DuplicateVideos.groupOfDupes = PopUp
					.sortByVideosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
		} else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
			DuplicateVideos.groupOfDupes = PopUp
					.sortByVideosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
		}

		// Filtering is applied only when the filter map is non-empty and its size differs from the
		// number of known video extensions, and it orders groups by map iteration order.
		if (DuplicateVideos.filterListVideos.size() != GlobalVarsAndFunctions.uniqueVideosExtension.size()
				&& DuplicateVideos.filterListVideos.size() > 0) {
				List<IndividualGroupVideos> filteredListWiseVideos= new ArrayList<IndividualGroupVideos>();
				String key;
				for(Map.Entry<String, Boolean> entry : DuplicateVideos.filterListVideos.entrySet()) {
					key = entry.getKey();
					for (int i = 0; i < DuplicateVideos.groupOfDupes.size(); i++) {
						IndividualGroupVideos individualGroup = DuplicateVideos.groupOfDupes.get(i);
						if (individualGroup.getGroupExtension().equalsIgnoreCase(key)) {
							filteredListWiseVideos.add(individualGroup);
						}
					}
				}
				DuplicateVideos.groupOfDupes = filteredListWiseVideos;
	        }
		
		List<IndividualGroupVideos> adapterList = setCheckBoxForVideo(true,videosMarkedListener);
		IndividualVideosAdapter adapter = new IndividualVideosAdapter(lockFilesContext, lockFilesActivity,videosMarkedListener,imagesMarkedListener ,audiosMarkedListener,
				adapterList, imageLoader, options);
		DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Unlike the photo version, each video keeps its own checkbox flag, and the group flag does
	 * not decide. Only non-first items whose flag is set go into the global video deletion list
	 * and size total. Item 0 keeps its flag but is never added, so it cannot be counted for
	 * deletion here.
	 */
	private List<IndividualGroupVideos> setCheckBoxForVideo(boolean value, VideosMarkedListener videosMarkedListener) {
		List<IndividualGroupVideos> temp = new ArrayList<IndividualGroupVideos>();
		GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
		GlobalVarsAndFunctions.size_Of_File_videos = 0;
		if (DuplicateVideos.groupOfDupes != null) {
			for (int i = 0; i < DuplicateVideos.groupOfDupes.size(); i++) {
				IndividualGroupVideos individualObj = DuplicateVideos.groupOfDupes.get(i);
				individualObj.setCheckBox(individualObj.isCheckBox());
				List<VideoItem> indvl_list_items = new ArrayList<VideoItem>();
				for (int k = 0; k < individualObj.getIndividualGrpOfDupes().size(); k++) {
					VideoItem vidItem = individualObj.getIndividualGrpOfDupes().get(k);
					if(k == 0){
						vidItem.setVideoCheckBox(vidItem.isVideoCheckBox());
						indvl_list_items.add(vidItem);
					}else{
						// Example: in a group of videos A, B, C where only C is checked, only C is
						// added and only its size is counted, although the listener is called for
						// both B and C.
						if (vidItem.isVideoCheckBox()) {
							GlobalVarsAndFunctions.file_to_be_deleted_videos.add(vidItem);
							GlobalVarsAndFunctions.addSizeVideos(vidItem.getSizeOfTheFile());
							videosMarkedListener.updateMarkedVideos();
						}else{
							videosMarkedListener.updateMarkedVideos();
						}
						vidItem.setVideoCheckBox(vidItem.isVideoCheckBox());
						indvl_list_items.add(vidItem);
					}

				}
				individualObj.setIndividualGrpOfDupes(indvl_list_items);
				temp.add(individualObj);
			}
		}
		return temp;
	}

	/**
	 * Audio counterpart of the photo and video refreshes, using the audio sort helpers, the audio
	 * filter map and the static audio screen.
	 */
	private void setAudioDuplicateAdapterWithData(AudiosMarkedListener audiosMarkedListener) {
		if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
			DuplicateAudios.groupOfDupes = PopUp
					.sortByAudiosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
		} else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
			DuplicateAudios.groupOfDupes = PopUp
					.sortByAudiosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
		} else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
			DuplicateAudios.groupOfDupes = PopUp
					.sortByAudiosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
		} else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
			DuplicateAudios.groupOfDupes = PopUp
					.sortByAudiosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
		}

		// Filtering is applied only when the filter map is non-empty and its size differs from the
		// number of known audio extensions. As with photos and videos, entry values are not
		// checked.
		if (DuplicateAudios.filterListAudios.size() != GlobalVarsAndFunctions.uniqueAudiosExtension.size()
				&& DuplicateAudios.filterListAudios.size() > 0){
			List<IndividualGroupAudios> filteredListWiseAudios= new ArrayList<IndividualGroupAudios>();
			String key;
			for(Map.Entry<String, Boolean> entry : DuplicateAudios.filterListAudios.entrySet()) {
				key = entry.getKey();
				for (int i = 0; i < DuplicateAudios.groupOfDupes.size(); i++) {
					IndividualGroupAudios individualGroup = DuplicateAudios.groupOfDupes.get(i);
					if (individualGroup.getGroupExtension().equalsIgnoreCase(key)) {
						filteredListWiseAudios.add(individualGroup);
					}
				}
			}
			DuplicateAudios.groupOfDupes = filteredListWiseAudios;
        }
		
		
		List<IndividualGroupAudios> adapterList = setCheckBoxForAudio(true,audiosMarkedListener);
		IndividualAudiosAdapter adapter = new IndividualAudiosAdapter(lockFilesContext, lockFilesActivity,audiosMarkedListener,imagesMarkedListener ,videosMarkedListener,
				adapterList, imageLoader, options);
		DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the global audio deletion list and byte total the same way as for videos: each
	 * non-first audio item is counted only if its own checkbox is set, and item 0 is never
	 * counted.
	 */
	private List<IndividualGroupAudios> setCheckBoxForAudio(boolean value, AudiosMarkedListener audiosMarkedListener) {
		List<IndividualGroupAudios> temp = new ArrayList<IndividualGroupAudios>();
		GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
		GlobalVarsAndFunctions.size_Of_File_audios = 0;
		if (DuplicateAudios.groupOfDupes != null) {
			for (int i = 0; i < DuplicateAudios.groupOfDupes.size(); i++) {
				IndividualGroupAudios individualObj = DuplicateAudios.groupOfDupes.get(i);
				individualObj.setCheckBox(individualObj.isCheckBox());
				List<AudioItem> indvl_list_items = new ArrayList<AudioItem>();
				for (int k = 0; k < individualObj.getIndividualGrpOfDupes().size(); k++) {
					AudioItem audioItem = individualObj.getIndividualGrpOfDupes().get(k);
					if(k == 0){
						audioItem.setAudioCheckBox(audioItem.isAudioCheckBox());
						indvl_list_items.add(audioItem);
					}else{
						if (audioItem.isAudioCheckBox()) {
							GlobalVarsAndFunctions.file_to_be_deleted_audios.add(audioItem);
							GlobalVarsAndFunctions.addSizeAudios(audioItem.getSizeOfTheFile());
							audiosMarkedListener.updateMarkedAudios();
						}else{
							audiosMarkedListener.updateMarkedAudios();
						}
						audioItem.setAudioCheckBox(audioItem.isAudioCheckBox());
						indvl_list_items.add(audioItem);
						}
				}
				individualObj.setIndividualGrpOfDupes(indvl_list_items);
				temp.add(individualObj);
			}
		}
		return temp;
	}

	// varType: 0 = photos, 1 = videos, 2 = audios
	public static String getExceptionsText(int itemSize, int varType) {
		
		// A count of 0 or 1 uses the singular noun: 1 gives "Successfully added 1 photo to
		// exceptions" and 0 gives "Successfully added 0 photo to exceptions".
		if(varType == 0){
			if(itemSize > 1){
				return "Successfully added "+itemSize +" photos to exceptions";
			}if(itemSize <= 1){
				return "Successfully added "+itemSize +" photo to exceptions";
			}
		} else if(varType == 1){
			if(itemSize > 1){
				return "Successfully added "+itemSize +" videos to exceptions";
			}if(itemSize <= 1){
				return "Successfully added "+itemSize +" video to exceptions";
			}
		} else if(varType == 2){
			if(itemSize > 1){
				return "Successfully added "+itemSize +" audios to exceptions";
			}if(itemSize <= 1){
				return "Successfully added "+itemSize +" audio to exceptions";
			}
		}
		// Reached only for a varType outside 0 to 2, so the caller gets null in that case.
		return null;
	}
	
	/**
	 * For each marked audio, the group tag selects the group and the stored position picks out the
	 * entry to take out of that group's list. The list is changed in place and then set back on
	 * the group. The group's checkbox is cleared so a later refresh no longer treats the whole
	 * group as marked.
	 */
	private void lockAudiosByPosition(ArrayList<AudioItem> fileToBeLockedAudios,List<IndividualGroupAudios> groupOfDuplicatesAudios) {
		try {
			for (int i = 0; i < fileToBeLockedAudios.size(); i++) {
				AudioItem audioItem = fileToBeLockedAudios.get(i);
				int tag = audioItem.getAudioItemGrpTag();
				// Matching uses the position value stored on each item, not its index in the list,
				// because earlier removals shift the indexes.
				int position = audioItem.getPosition();
				// group tags are 1-based
				IndividualGroupAudios individualGrp = groupOfDuplicatesAudios.get(tag - 1);
				List<AudioItem> aItems = individualGrp.getIndividualGrpOfDupes();
				for (int j = 0; j < aItems.size(); j++) {
					AudioItem individualAudioItem = aItems.get(j);
					if (individualAudioItem.getPosition() == position) {
						aItems.remove(individualAudioItem);
					}
				}
				individualGrp.setIndividualGrpOfDupes(aItems);
				individualGrp.setCheckBox(false);
			}
		} catch (IndexOutOfBoundsException ie) {
			ie.printStackTrace();
		}

	}

	/**
	 * Video counterpart of the audio removal: each marked video is located by its 1-based group
	 * tag and stored position. The group's checkbox is then cleared.
	 */
	private void lockVideosByPosition(ArrayList<VideoItem> fileToBeLockedVideos, List<IndividualGroupVideos> groupOfDuplicatesVideos) {
		try {
			for (int i = 0; i < fileToBeLockedVideos.size(); i++) {
				VideoItem videoItem = fileToBeLockedVideos.get(i);
				int tag = videoItem.getVideoItemGrpTag();
				int position = videoItem.getPosition();
				IndividualGroupVideos individualGrp = groupOfDuplicatesVideos.get(tag - 1);
				List<VideoItem> vItems = individualGrp.getIndividualGrpOfDupes();
				for (int j = 0; j < vItems.size(); j++) {
					VideoItem individualVideoItem = vItems.get(j);
					if (individualVideoItem.getPosition() == position) {
						vItems.remove(individualVideoItem);
					}
				}
				individualGrp.setIndividualGrpOfDupes(vItems);
				individualGrp.setCheckBox(false);
			}
		} catch (IndexOutOfBoundsException ie) {
			ie.printStackTrace();
		}

	}

	/**
	 * Photo counterpart: for example, an item with tag 2 and position 5 removes the entry with
	 * position 5 from groupOfDuplicatesPhotos.get(1). That group's checkbox is then set to false.
	 */
	private void lockImagesByPosition(ArrayList<ImageItem> fileToBeLockedPhotos, List<IndividualGroupPhotos> groupOfDuplicatesPhotos) {
		try {
			for (int i = 0; i < fileToBeLockedPhotos.size(); i++) {
				ImageItem imageItem = fileToBeLockedPhotos.get(i);
				int tag = imageItem.getImageItemGrpTag();
				int position = imageItem.getPosition();
				IndividualGroupPhotos individualGrp = groupOfDuplicatesPhotos.get(tag - 1);
				List<ImageItem> iItems = individualGrp.getIndividualGrpOfDupes();
				for (int j = 0; j < iItems.size(); j++) {
					ImageItem individualImageItem = iItems.get(j);
					if (individualImageItem.getPosition() == position) {
						iItems.remove(individualImageItem);
					}
				}
				individualGrp.setIndividualGrpOfDupes(iItems);
				individualGrp.setCheckBox(false);
			}
		} catch (IndexOutOfBoundsException ie) {
			ie.printStackTrace();
		}

	}

}
