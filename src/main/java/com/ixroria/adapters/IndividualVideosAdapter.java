/*
 * Shows each group of duplicate videos as one list row with a "Set:" label, a group checkbox and a
 * nested grid of the group's videos built by GridVideoAdapter. A click on the group checkbox stores
 * the group's state and marks or unmarks its videos through setCheckBox, which keeps the shared
 * video deletion list and size total in GlobalVarsAndFunctions in step and tells
 * videosMarkedListener after each change.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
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
import com.ixroria.model.IndividualGroupVideos;
import com.ixroria.model.VideoItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Each bind and each group-box click builds a fresh GridVideoAdapter for the row, the click
 * version fed with the list setCheckBox returns, so the grid always reads the item flags just
 * written. The row position captured at bind time indexes groupOfDupesVideos both in binding and
 * in the click handler. Group changes apply only through a click listener that the checked-change
 * callback installs, and item flags, group flags and the static GlobalVarsAndFunctions totals must
 * be updated together so the counts shown by the listener stay correct.
 */
public class IndividualVideosAdapter extends RecyclerView.Adapter<IndividualVideosAdapter.MediaViewHolder> {

    Context individualVideoAdapterContext;
    Activity individualVideoAdapterActivity;
    /**
     * Told after every change to the deletion list, and passed on to each grid adapter.
     */
    VideosMarkedListener videosMarkedListener;
    ImagesMarkedListener imagesMarkedListener;
    AudiosMarkedListener audiosMarkedListener;
    /**
     * Indexed directly by row position, at bind time and again inside the group click handler.
     */
    List<IndividualGroupVideos> groupOfDupesVideos;

    /**
     * Only passed through to each GridVideoAdapter.
     */
    Picasso imageLoader;
    DisplayImageOptions displayImageOptions;

    public IndividualVideosAdapter(Context individualVideoAdapterContext,
                                   Activity individualVideoAdapterActivity,
                                   VideosMarkedListener videosMarkedListener,
                                   ImagesMarkedListener imagesMarkedListener,
                                   AudiosMarkedListener audiosMarkedListener,
                                   List<IndividualGroupVideos> groupOfDupesVideos,
                                   Picasso imageLoader,
                                   DisplayImageOptions displayImageOptions) {
        this.individualVideoAdapterContext = individualVideoAdapterContext;
        this.individualVideoAdapterActivity = individualVideoAdapterActivity;
        this.videosMarkedListener = videosMarkedListener;
        this.imagesMarkedListener = imagesMarkedListener;
        this.audiosMarkedListener = audiosMarkedListener;
        this.groupOfDupesVideos = groupOfDupesVideos;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_media_video, viewGroup, false);
        return new MediaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder viewHolder, int position) {
        final IndividualGroupVideos groupOfDupes = groupOfDupesVideos.get(position);
        viewHolder.textView.setText("Set: " + groupOfDupes.getGroupTag());
        // Restores the group box from the model, since recycled holders keep the previous row's
        // state.
        viewHolder.checkBox.setChecked(groupOfDupes.isCheckBox());

        // The grid gets the group model, its items and this row's checkbox, so ticks inside the
        // grid can update the group box and flag; the row position is passed along with them.
        GridVideoAdapter gridVideoAdapter = new GridVideoAdapter(individualVideoAdapterContext,
                individualVideoAdapterActivity,
                videosMarkedListener,
                groupOfDupesVideos.get(position),
                groupOfDupes.getIndividualGrpOfDupes(),
                viewHolder.checkBox,
                imageLoader,
                displayImageOptions,
                position
        );
        // A new adapter replaces the old one on every bind, so a recycled grid never shows another
        // group's videos.
        viewHolder.myGridView.setAdapter(gridVideoAdapter);

        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // The change callback runs before the click, so the click acts on the new state.
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when the row was bound, not the holder's
                        // current position.
                        IndividualGroupVideos individualGroups = groupOfDupesVideos.get(position);
                        // The group flag is stored before the items are changed, so a rebind shows
                        // the new group state.
                        individualGroups.setCheckBox(isChecked);
                        // setCheckBox runs here, before the adapter is built, so the grid receives
                        // items whose flags and deletion-list entries already match isChecked.
                        GridVideoAdapter gridVideoAdapter = new GridVideoAdapter(individualVideoAdapterContext,
                                individualVideoAdapterActivity,
                                videosMarkedListener,
                                groupOfDupesVideos.get(position),
                                setCheckBox(individualGroups.getIndividualGrpOfDupes(), isChecked),
                                viewHolder.checkBox,
                                imageLoader,
                                displayImageOptions,
                                position
                        );
                        viewHolder.myGridView.setAdapter(gridVideoAdapter);
                        // Forces the grid to redraw every cell with the updated checkbox flags.
                        gridVideoAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupOfDupesVideos.size();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CheckBox checkBox;
        MyGridView myGridView;

        public MediaViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.tv_grp_name);
            checkBox = (CheckBox) v.findViewById(R.id.cb_grp_checkbox);
            myGridView = (MyGridView) v.findViewById(R.id.gv_videos);
        }
    }

    // The first video of a group is always kept; the others follow the group checkbox.
    private List<VideoItem> setCheckBox(List<VideoItem> videoItems, boolean isChecked) {
        // The returned list is new, but it holds the same VideoItem objects, whose flags are
        // changed in place.
        List<VideoItem> changedVideos = new ArrayList<VideoItem>();

        // With no listener nothing is changed and an empty list is returned.
        if (this.videosMarkedListener == null) {
            Log.e("IndividualVideosAdapter", "videosMarkedListener is null");
            return changedVideos;
        }

        // Example: three videos, none marked, isChecked true; video 0 stays unmarked, videos 1 and
        // 2 are added with their sizes, the listener is told twice, and all three are returned in
        // order. An empty input returns an empty list.
        for (int i = 0; i < videoItems.size(); i++) {
            VideoItem videoItem = videoItems.get(i);
            if (i == 0) {
                // A kept first video that was marked earlier by a single tick is taken back out of
                // the list and the total.
                if (videoItem.isVideoCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_videos.remove(videoItem);
                    GlobalVarsAndFunctions.subSizeVideos(videoItem.getSizeOfTheFile());
                    videosMarkedListener.updateMarkedVideos();
                }
                videoItem.setVideoCheckBox(false);
                changedVideos.add(videoItem);
            } else {
                // Only unmarked items are added, so no size is counted twice.
                if (isChecked) {
                    if (!videoItem.isVideoCheckBox()) {
                        GlobalVarsAndFunctions.file_to_be_deleted_videos.add(videoItem);
                        GlobalVarsAndFunctions.addSizeVideos(videoItem.getSizeOfTheFile());
                        videosMarkedListener.updateMarkedVideos();
                    }
                } else if (videoItem.isVideoCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_videos.remove(videoItem);
                    GlobalVarsAndFunctions.subSizeVideos(videoItem.getSizeOfTheFile());
                    videosMarkedListener.updateMarkedVideos();
                }
                // Written after the list update, because the branches above read the previous
                // flag.
                videoItem.setVideoCheckBox(isChecked);
                changedVideos.add(videoItem);
            }
        }
        // Same length and order as the input, which the grid relies on for its positions.
        return changedVideos;
    }
}
