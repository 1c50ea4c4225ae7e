/*
 * Shows one group of duplicate photos as a grid of thumbnails with a checkbox on each. It keeps
 * the shared deletion list and running size total in GlobalVarsAndFunctions in step with what the
 * user ticks. Tapping a thumbnail opens PreviewPhotosActivity for that photo. Tapping a checkbox
 * updates the ImageItem, the deletion list and size total, the group's IndividualGroupPhotos flag
 * and the parent checkbox, then notifies the ImagesMarkedListener. Each row hands thumbnail
 * loading and its final checkbox state to a GridviewLoader task, and a tap that would tick every
 * photo in the group is undone.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.ImagesMarkedListener;
import com.ixroria.model.ImageItem;
import com.ixroria.model.IndividualGroupPhotos;
import com.ixroria.ui.PreviewPhotosActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GridPhotosAdapter extends ArrayAdapter {
    private Context gridMediaAdapterContext;
    private Activity gridMediaAdapterActivity;
    private ImagesMarkedListener imagesMarkedListener;
    private DisplayImageOptions options;
    private List<ImageItem> image;
    private IndividualGroupPhotos individualGroupPhotos;
    private CheckBox parentCheckbox;
    private int groupSetPosition;
    private Picasso imageLoader;
    private LayoutInflater inflater;
    /**
     * Filled in as a side effect of getCount and sent with the preview intent, so it holds the
     * list size as of the last getCount call.
     */
    private int totalNumberOffilesInSet;

    public GridPhotosAdapter(Context context, Activity activity, ImagesMarkedListener imagesMarkedListener, IndividualGroupPhotos individualGroupPhotos, List<ImageItem> image, CheckBox parentCheckbox, Picasso imageLoader, DisplayImageOptions options, int groupSetPosition) {
        super(context, 0, image);
        gridMediaAdapterContext = context;
        gridMediaAdapterActivity = activity;
        this.imagesMarkedListener = imagesMarkedListener;
        this.imageLoader = imageLoader;
        this.options = options;
        this.image = image;
        this.individualGroupPhotos = individualGroupPhotos;
        this.parentCheckbox = parentCheckbox;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupSetPosition = groupSetPosition;
    }

    @Override
    public int getCount() {
        int size = image.size();
        totalNumberOffilesInSet = size;
        return size;
    }

    @Override
    public Object getItem(int i) {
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
        ImageItem rowItem = image.get(position);

        // The checked state and tag are set only when a row is first inflated. On a recycled row,
        // the loader task sets the checkbox from the item once it finishes.
        if (convertView == null) {

            grid = inflater.inflate(R.layout.group_of_images, parent, false);
            holder = new ViewHolder(grid);
            holder.checkBox.setChecked(rowItem.isImageCheckBox());
            holder.checkBox.setTag(position);

            grid.setTag(holder);

        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        // Both listeners are attached again on every call, so a recycled view captures its current
        // position rather than the one it was first built for.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The item is read at tap time. If the list has shrunk since binding, get
                    // throws IndexOutOfBoundsException, which is caught and logged, and no preview
                    // opens.
                    ImageItem duplicateItem = image.get(position);
                    if (duplicateItem != null) {
                        final Intent photoIntent = new Intent(gridMediaAdapterActivity, PreviewPhotosActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("imageItem", duplicateItem);
                        photoIntent.putExtras(bundle);
                        // The extras tell the preview the group size, which group this is
                        // (position, the group's own index in the scan's list, not the row shown)
                        // and which photo within it is shown (ImageItemPosition).
                        photoIntent.putExtra("totalNumberOfFiles", totalNumberOffilesInSet);
                        photoIntent.putExtra("position", individualGroupPhotos.getGroupTag() - 1);
                        photoIntent.putExtra("ImageItemPosition", position);
                        photoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle animation = ActivityOptionsCompat.makeCustomAnimation(gridMediaAdapterContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
                        gridMediaAdapterActivity.startActivity(photoIntent, animation);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        final ViewHolder finalHolder = holder;
        holder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 final boolean isChecked) {
                        // A user tap toggles the box, which runs this callback and installs the
                        // click listener with the new state, and then runs that click listener. A
                        // setChecked made from code, such as the revert below or the loader's,
                        // only swaps the pending listener and does not touch the deletion list.
                        buttonView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageItem duplicateItem = image.get(position);
                                // The item's flag is set before counting, so the count below
                                // includes this tap.
                                duplicateItem.setImageCheckBox(isChecked);

                                int countTotalSetImages = getCount();
                                int countSelectedImages = 0;

                                // Counting happens only on a tick; an untick leaves
                                // countSelectedImages at 0 for the checks further down.
                                if (duplicateItem.isImageCheckBox()) {
                                    for (int i = 0; i < getCount(); i++) {
                                        ImageItem imageItem = image.get(i);
                                        if (imageItem.isImageCheckBox()) {
                                            countSelectedImages++;
                                        }
                                    }

                                    // Only a tick that still leaves a photo unticked is recorded.
                                    // For example, in a group of 3 with one already ticked,
                                    // ticking a second gives a count of 2, which is not 3, so the
                                    // photo is added and its file size is added to the total.
                                    if (countSelectedImages != countTotalSetImages) {
                                        GlobalVarsAndFunctions.file_to_be_deleted_images.add(duplicateItem);
                                        GlobalVarsAndFunctions.addSizeImages(duplicateItem.getSizeOfTheFile());
                                        imagesMarkedListener.updateMarkedImages();
                                        parentCheckbox.setChecked(true);
                                        individualGroupPhotos.setCheckBox(true);
                                    }
                                } else {
                                    // On an untick, the photo is removed from the shared list and,
                                    // only if it was on it, its size is subtracted.
                                    if (GlobalVarsAndFunctions.file_to_be_deleted_images.remove(duplicateItem)) {
                                        GlobalVarsAndFunctions.subSizeImages(duplicateItem.getSizeOfTheFile());
                                        imagesMarkedListener.updateMarkedImages();
                                    }
                                }

                                // The parent ends checked only when all but one photo are ticked.
                                // In a group of 3 with 2 ticked, 2 < 2 is false, so it stays
                                // checked; with 1 ticked, 1 < 2 is true, so the parent just
                                // checked above is cleared again. After an untick the count is 0,
                                // so in any group of two or more the parent is cleared.
                                if (countSelectedImages < countTotalSetImages - 1) {
                                    parentCheckbox.setChecked(false);
                                    individualGroupPhotos.setCheckBox(false);
                                } else {
                                    parentCheckbox.setChecked(true);
                                    individualGroupPhotos.setCheckBox(true);
                                }

                                // This handles ticking the last unticked photo. In a group of 2
                                // with one ticked, tapping the other gives 2 == 2: nothing is
                                // added, a toast is shown, and both the item and the box are set
                                // back to unchecked.
                                if (countTotalSetImages == countSelectedImages) {
                                    CommonlyUsed.showToastMsg(gridMediaAdapterContext, "All photos of the same group cannot be selected.");
                                    duplicateItem.setImageCheckBox(false);
                                    finalHolder.checkBox.setChecked(false);
                                } else {
                                    duplicateItem.setImageCheckBox(isChecked);
                                }
                            }
                        });
                    }
                });

        // Each call starts a new loader task, which loads the thumbnail and then sets the checkbox
        // from the item's flag.
        if (holder.image != null) {
            GridviewLoader gridviewLoader = new GridviewLoader(gridMediaAdapterContext, holder.image, holder.checkBox, imageLoader, options);
            gridviewLoader.execute(rowItem);
        }
        return grid;
    }

    class ViewHolder {
        ImageView image;
        CheckBox checkBox;

        ViewHolder(View grid) {
            image = (ImageView) grid.findViewById(R.id.img_duplicate_image);
            checkBox = (CheckBox) grid.findViewById(R.id.individualcheckbox);
        }
    }
}
