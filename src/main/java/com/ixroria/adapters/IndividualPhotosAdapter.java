/*
 * Shows each group of duplicate photos as one list row with a "Set:" label, a group checkbox and a
 * nested grid of the group's images built by GridPhotosAdapter. onCreateViewHolder inflates a row
 * and onBindViewHolder fills it from groupOfDupesPhotos. A click on the group checkbox stores the
 * group's state and marks or unmarks its images through setCheckBox. That method keeps the shared
 * deletion list and size total in GlobalVarsAndFunctions in step and tells imagesMarkedListener
 * after each change.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.customviews.MyGridView;
import com.ixroria.listeners.AudiosMarkedListener;
import com.ixroria.listeners.ImagesMarkedListener;
import com.ixroria.listeners.VideosMarkedListener;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupPhotos;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class IndividualPhotosAdapter extends RecyclerView.Adapter<IndividualPhotosAdapter.MediaViewHolder> {

    Context individualMediaAdapterContext;
    Activity individualMediaAdapterActivity;
    /**
     * Called after every change setCheckBox makes to the deletion list, and passed on to every
     * grid adapter so image-level marks report the same way.
     */
    ImagesMarkedListener imagesMarkedListener;
    AudiosMarkedListener audiosMarkedListener;
    VideosMarkedListener videosMarkedListener;
    /**
     * Indexed by adapter position. It is kept as given, so getItemCount and every bind read this
     * same list.
     */
    List<IndividualGroupPhotos> groupOfDupesPhotos;

    /**
     * This and displayImageOptions are only passed through to each GridPhotosAdapter.
     */
    Picasso imageLoader;
    DisplayImageOptions displayImageOptions;


    public IndividualPhotosAdapter(Context individualMediaAdapterContext,
                                  Activity individualMediaAdapterActivity,
                                  ImagesMarkedListener imagesMarkedListener,
                                  VideosMarkedListener videosMarkedListener,
                                  AudiosMarkedListener audiosMarkedListener,
                                  List<IndividualGroupPhotos> groupOfDupesPhotos,
                                  Picasso imageLoader,
                                  DisplayImageOptions displayImageOptions) {
        this.individualMediaAdapterContext = individualMediaAdapterContext;
        this.individualMediaAdapterActivity = individualMediaAdapterActivity;
        this.imagesMarkedListener = imagesMarkedListener;
        this.videosMarkedListener = videosMarkedListener;
        this.audiosMarkedListener = audiosMarkedListener;
        this.groupOfDupesPhotos = groupOfDupesPhotos;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_media, viewGroup, false);
        return new MediaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder viewHolder, int position) {
        final IndividualGroupPhotos groupOfDupes = groupOfDupesPhotos.get(position);
        viewHolder.textView.setText("Set: "+groupOfDupes.getGroupTag());
        // The state comes from the model because holders are reused for other groups.
        viewHolder.checkBox.setChecked(groupOfDupes.isCheckBox());

        // A fresh grid adapter is built on every bind. It gets the group model, its images, this
        // row's checkbox and the position, so changes inside the grid can reach the group
        // checkbox.
        GridPhotosAdapter gridPhotosAdapter = new GridPhotosAdapter(individualMediaAdapterContext,
                individualMediaAdapterActivity,
                imagesMarkedListener,
                groupOfDupesPhotos.get(position),
                groupOfDupes.getIndividualGrpOfDupes(),
                viewHolder.checkBox,
                imageLoader,
                displayImageOptions,
                position
        );
        viewHolder.myGridView.setAdapter(gridPhotosAdapter);

        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // A tap toggles the box, which runs this change callback first and the click
                // listener after it. So the click handler set here acts on the state just chosen
                // and captured in isChecked.
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndividualGroupPhotos individualGroups = groupOfDupesPhotos.get(position);
                        // The group flag is saved in the model so later binds restore it through
                        // setChecked.
                        individualGroups.setCheckBox(isChecked);
                        // The grid is rebuilt with the list setCheckBox returns, so its cells show
                        // the new marks.
                        GridPhotosAdapter gridPhotosAdapter = new GridPhotosAdapter(individualMediaAdapterContext,
                                individualMediaAdapterActivity,
                                imagesMarkedListener,
                                groupOfDupesPhotos.get(position),
                                setCheckBox(individualGroups.getIndividualGrpOfDupes(), isChecked),
                                viewHolder.checkBox,
                                imageLoader,
                                displayImageOptions,
                                position
                        );
                        viewHolder.myGridView.setAdapter(gridPhotosAdapter);
                        gridPhotosAdapter.notifyDataSetChanged();
                    }
                });

            }
        });

    }

    @Override
    public int getItemCount() {
        return groupOfDupesPhotos.size();
    }


    /**
     * Caches the row's label, group checkbox and grid so binding skips repeated lookups.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CheckBox checkBox;
        MyGridView myGridView;

        public MediaViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.tv_grp_name);
            checkBox = (CheckBox) v.findViewById(R.id.cb_grp_checkbox);
            myGridView = (MyGridView) v.findViewById(R.id.gv_images);
        }
    }

    // The first item of a group is always kept; the others follow the group checkbox.
    private List<ImageItem> setCheckBox(List<ImageItem> imageItems, boolean isChecked) {
        // Holds the same ImageItem objects, changed in place, in their original order.
        List<ImageItem> changedImages = new ArrayList<ImageItem>();
        for (int i = 0; i < imageItems.size(); i++) {
            ImageItem imageItem = imageItems.get(i);
            // The first item ends up unmarked whatever isChecked is. If it was marked, it is taken
            // off the deletion list and its size is subtracted first.
            if (i == 0) {
                if (imageItem.isImageCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_images.remove(imageItem);
                    GlobalVarsAndFunctions.subSizeImages(imageItem.getSizeOfTheFile());
                    imagesMarkedListener.updateMarkedImages();
                    imageItem.setImageCheckBox(false);
                    changedImages.add(imageItem);
                } else {
                    imageItem.setImageCheckBox(false);
                    changedImages.add(imageItem);
                }
            } else {
                if (isChecked) {
                    // Only unmarked items are added, so the size total never counts a file twice.
                    // For example, in a group of three where the second item is already marked,
                    // checking the group adds only the third item's size.
                    if (!imageItem.isImageCheckBox()) {
                        GlobalVarsAndFunctions.file_to_be_deleted_images.add(imageItem);
                        GlobalVarsAndFunctions.addSizeImages(imageItem.getSizeOfTheFile());
                        imagesMarkedListener.updateMarkedImages();
                    }
                } else if (imageItem.isImageCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_images.remove(imageItem);
                    GlobalVarsAndFunctions.subSizeImages(imageItem.getSizeOfTheFile());
                    imagesMarkedListener.updateMarkedImages();
                }
                // The flag is set after the list update because the checks above must see the old
                // state.
                imageItem.setImageCheckBox(isChecked);
                changedImages.add(imageItem);
            }
        }
        return changedImages;
    }
}
