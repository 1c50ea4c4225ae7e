/*
 * Shows one group of duplicate videos as a grid of thumbnails with a checkbox on each. It keeps
 * the shared video deletion list and size total in GlobalVarsAndFunctions in step with the user's
 * ticks. Tapping a thumbnail opens PreviewVideoActivity with the video and its place in the group.
 * Tapping a checkbox updates the VideoItem, the deletion list, the IndividualGroupVideos flag and
 * the parent checkbox, then notifies the VideosMarkedListener; a tap that would tick every video
 * in the group is undone. For each row, the inner GridViewVideoLoader task loads the thumbnail on
 * the UI thread after reading the item, then sets the checkbox from the item.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.VideosMarkedListener;
import com.ixroria.model.IndividualGroupVideos;
import com.ixroria.model.VideoItem;
import com.ixroria.ui.PreviewVideoActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class GridVideoAdapter extends ArrayAdapter {
    private Context gridVideoAdapterContext;
    private Activity gridVideoAdapterActivity;
    private DisplayImageOptions options;
    private List<VideoItem> video;
    private IndividualGroupVideos individualGroupVideos;
    private CheckBox parentCheckbox;
    private int groupSetPosition;
    private Picasso imageLoader;
    private LayoutInflater inflater;
    /**
     * Written by getCount and read when a preview opens, so it reflects the list size as of the
     * last getCount call.
     */
    private int totalNumberOffilesInSet;
    /**
     * Told after every addition to or removal from the shared video deletion list, so it can
     * refresh its marked count or size.
     */
    VideosMarkedListener videosMarkedListener = null;

    public GridVideoAdapter(Context context,
                            Activity activity,
                            VideosMarkedListener videosMarkedListener,
                            IndividualGroupVideos individualGroupVideos,
                            List<VideoItem> video,
                            CheckBox parentCheckbox,
                            Picasso imageLoader,
                            DisplayImageOptions options,
                            int groupSetPosition) {
        super(context, 0, video);

        gridVideoAdapterContext = context;
        gridVideoAdapterActivity = activity;
        this.videosMarkedListener = videosMarkedListener;
        this.video = video;

        this.individualGroupVideos = individualGroupVideos;
        this.imageLoader = imageLoader;
        this.options = options;
        this.parentCheckbox = parentCheckbox;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupSetPosition = groupSetPosition;
    }

    @Override
    public int getCount() {
        int size = video.size();
        totalNumberOffilesInSet = size;
        return size;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the VideoItem; the video list is read directly
        // wherever the item is needed.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View grid = null;
        ViewHolder holder = null;
        final VideoItem rowItem = video.get(position);

        // The checked state and tag are set only when a row is inflated. A recycled row keeps its
        // old box state until the loader task sets it from the item.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.group_of_video, parent, false);
            holder = new ViewHolder(grid);
            holder.checkBox.setChecked(rowItem.isVideoCheckBox());
            holder.checkBox.setTag(position);
            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        /**
         * Opens the preview of the tapped video.
         */
        holder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up at tap time from the captured position, so the preview
                // gets whatever the list holds there now.
                VideoItem duplicateItem = video.get(position);
                final Intent videoIntent = new Intent(gridVideoAdapterActivity, PreviewVideoActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable("videoItem", duplicateItem);
                videoIntent.putExtras(bundle);
                // The group size, the group's own index in the scan's list (position, not the row
                // shown) and the video's index within it (ImageItemPosition) go along so the
                // preview can place this video in its set.
                videoIntent.putExtra("totalNumberOfFiles", totalNumberOffilesInSet);
                videoIntent.putExtra("position", individualGroupVideos.getGroupTag() - 1);
                videoIntent.putExtra("ImageItemPosition", position);
                videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle animation = ActivityOptionsCompat.makeCustomAnimation(gridVideoAdapterContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
                gridVideoAdapterActivity.startActivity(videoIntent, animation);
            }
        });

        // Final copy so the nested click listener can uncheck this row's box when a tick is
        // refused.
        final ViewHolder finalHolder = holder;
        holder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 final boolean isChecked) {
                        // A user tap toggles the box first, which runs this callback and installs
                        // a click listener holding the new state, and only then runs that
                        // listener. So each tap applies exactly the state it produced. A
                        // setChecked from code, such as the loader or the revert below, just
                        // replaces the pending listener.
                        buttonView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VideoItem duplicateItem = video.get(position);
                                // Set before counting, so the loop below includes this tap. It is
                                // also set when individualGroupVideos is null, even though nothing
                                // else then happens.
                                duplicateItem.setVideoCheckBox(isChecked);

                                int countTotalSetVideos = getCount();
                                int countSelectedVideos = 0;

                                // Without a group object, the tap changes only the item's flag: no
                                // list, size, parent or toast updates.
                                if (individualGroupVideos != null) {
                                    if (duplicateItem.isVideoCheckBox()) {
                                        // The selection is counted only on a tick; after an
                                        // untick, countSelectedVideos stays 0 for the checks
                                        // below.
                                        for (int i = 0; i < getCount(); i++) {
                                            VideoItem videoItem = video.get(i);
                                            if (videoItem.isVideoCheckBox()) {
                                                countSelectedVideos = countSelectedVideos + 1;
                                            }
                                        }

                                        // With no parent checkbox, a tick is counted but the video
                                        // is not added to the deletion list and its size is not
                                        // added.
                                        if (parentCheckbox != null) {
                                            // A tick is recorded only while at least one video
                                            // stays unticked. For example, in a group of 4 with
                                            // two ticked, ticking a third gives 3, which is not 4,
                                            // so the video is added and its size joins the total.
                                            if (countSelectedVideos != countTotalSetVideos) {
                                                GlobalVarsAndFunctions.file_to_be_deleted_videos.add(duplicateItem);
                                                GlobalVarsAndFunctions.addSizeVideos(duplicateItem.getSizeOfTheFile());
                                                videosMarkedListener.updateMarkedVideos();
                                                individualGroupVideos.setCheckBox(true);
                                                parentCheckbox.setChecked(true);
                                            }
                                        }
                                    } else {
                                        // On an untick of a listed video, it is removed from the
                                        // shared list, its size is subtracted, and the listener is told.
                                        if (GlobalVarsAndFunctions.file_to_be_deleted_videos.remove(duplicateItem)) {
                                            GlobalVarsAndFunctions.subSizeVideos(duplicateItem.getSizeOfTheFile());
                                            videosMarkedListener.updateMarkedVideos();
                                        }
                                    }


                                    // The parent is cleared while fewer than all-but-one are
                                    // ticked. In a group of 4 with 2 ticked, 2 < 3 clears it; with
                                    // 3 ticked, 3 < 3 is false, so it is checked. After an untick
                                    // the count is 0, so any group of two or more is cleared.
                                    if (countSelectedVideos < countTotalSetVideos - 1) {
                                        if (parentCheckbox != null) {
                                            parentCheckbox.setChecked(false);
                                            individualGroupVideos.setCheckBox(false);
                                        }
                                    } else {
                                        // In this branch the group flag is set even when there is
                                        // no parent checkbox to update.
                                        individualGroupVideos.setCheckBox(true);
                                        if (parentCheckbox != null) {
                                            parentCheckbox.setChecked(true);
                                        }
                                    }

                                    // This refuses ticking every video. In a group of 2 with one
                                    // ticked, tapping the other gives 2 == 2: the earlier branch
                                    // added nothing, a toast is shown, and the item and box are
                                    // reset to unchecked.
                                    if (countTotalSetVideos == countSelectedVideos) {
                                        CommonlyUsed.showToastMsg(gridVideoAdapterContext, "All videos of the same group cannot be selected.");
                                        duplicateItem.setVideoCheckBox(false);
                                        finalHolder.checkBox.setChecked(false);
                                    } else {
                                        duplicateItem.setVideoCheckBox(isChecked);
                                    }
                                }
                            }
                        });
                    }
                });


        // A new loader task runs on every getView, so a recycled row gets the thumbnail and
        // checkbox state of its current item.
        if (holder.video != null) {
            GridViewVideoLoader gridviewLoader = new GridViewVideoLoader(gridVideoAdapterContext, holder.video, holder.checkBox, imageLoader, options);
            gridviewLoader.execute(rowItem);
        }
        return grid;
    }

    class ViewHolder {
        ImageView video;
        CheckBox checkBox;

        ViewHolder(View grid) {
            video = (ImageView) grid.findViewById(R.id.duplicate_video);
            checkBox = (CheckBox) grid.findViewById(R.id.checkbox_video);
        }
    }

    /**
     * An AsyncTask that reads a video's path and checked flag in doInBackground, then on the UI
     * thread requests the thumbnail into the row's ImageView and sets the row checkbox from that
     * flag.
     */
    class GridViewVideoLoader extends AsyncTask<VideoItem, Void, String> {
        Context videoLoaderContext;
        Picasso imageLoader;
        DisplayImageOptions options;
        Boolean checkboxstatus;
        /**
         * Weak references let a task that finishes after its row has been discarded find a cleared
         * reference instead of keeping the views alive.
         */
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<CheckBox> checkBoxReference;

        GridViewVideoLoader(Context context, ImageView imageView, CheckBox checkBox, Picasso imageLoader, DisplayImageOptions options) {

            imageViewReference = new WeakReference<>(imageView);
            checkBoxReference = new WeakReference<>(checkBox);
            videoLoaderContext = context;
            this.imageLoader = imageLoader;
            this.options = options;

        }

        @Override
        protected String doInBackground(VideoItem... videoItems) {
            String video = videoItems[0].getVideo();
            checkboxstatus = videoItems[0].isVideoCheckBox();
            return video;
        }

        @Override
        protected void onPostExecute(final String video) {
            super.onPostExecute(video);

            if (imageViewReference != null) {
                final ImageView currentImageView = imageViewReference.get();
                final CheckBox checkBox = checkBoxReference.get();
                if (currentImageView != null) {
                    // A null path skips loading and shows the empty-photo drawable instead; the
                    // checkbox is then left as it is.
                    if (video != null) {
                        try {
                            // Picasso calls this target back with the placeholder, the decoded
                            // bitmap, or the error drawable, and each callback writes straight
                            // into the captured ImageView.
                            Target target = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    currentImageView.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    Log.e("Picasso", "Failed to load image", e);
                                    currentImageView.setImageDrawable(errorDrawable);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    currentImageView.setImageDrawable(placeHolderDrawable);
                                }
                            };

                            // Requests a 100 by 100 center-cropped image of the file, showing
                            // rsz_empty_photo while loading and filecorrupt on failure.
                            Picasso.get()
                                    .load(Uri.fromFile(new File(video)))
                                    .centerCrop()
                                    .resize(100, 100)
                                    .placeholder(R.drawable.rsz_empty_photo)
                                    .error(R.drawable.filecorrupt)
                                    .into(target);
                            // A second request, through Glide, targets the same ImageView, so what
                            // ends up shown depends on which request delivers last.
                            Glide
                                    .with(gridVideoAdapterContext)
                                    .load(Uri.fromFile(new File(video)))
                                    .fitCenter()
                                    .centerCrop()
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.filecorrupt))
                                    .placeholder(R.drawable.video)
                                    .error(R.drawable.filecorrupt)
                                    .into(currentImageView);

                        } catch (Exception e) {
                            // Any exception from either request is only logged; the checkbox is
                            // still set afterwards.
                            e.printStackTrace();
                        }
                        // Applied after the loads are requested. This is a programmatic change, so
                        // it only swaps the pending click listener and does not update the
                        // deletion list.
                        checkBox.setChecked(checkboxstatus);
                    } else {
                        int id = R.drawable.rsz_empty_photo;
                        currentImageView.setImageDrawable(currentImageView
                                .getContext().getResources().getDrawable(id));
                    }
                }
            }
        }
    }


}
