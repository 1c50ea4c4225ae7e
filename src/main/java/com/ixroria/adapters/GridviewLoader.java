/*
 * Loads one photo thumbnail for a grid row and then restores that row's checkbox. doInBackground
 * only reads the item's path and checked flag. onPostExecute, which runs on the UI thread, hands
 * the path to the supplied Picasso instance and sets the checkbox from the flag. The views are
 * held weakly, so a row discarded before the task finishes is skipped.
 */
package com.ixroria.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.model.ImageItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;

public class GridviewLoader extends AsyncTask<ImageItem, Void, String> {

    Context imageloadercontext;
    Picasso imageLoader;
    DisplayImageOptions options;
    Boolean checkboxstatus;
    /**
     * Weak references keep a slow task from holding a discarded row's views alive; a cleared
     * reference makes onPostExecute do nothing.
     */
    private final WeakReference<ImageView> imageViewReference;
    private final WeakReference<CheckBox> checkBoxReference;

    public GridviewLoader(Context context, ImageView imageView,
                          CheckBox checkBox, Picasso imageLoader, DisplayImageOptions options) {

        imageViewReference = new WeakReference<>(imageView);
        checkBoxReference = new WeakReference<>(checkBox);
        imageloadercontext = context;
        this.imageLoader = imageLoader;
        this.options = options;

    }

    @Override
    protected String doInBackground(ImageItem... imageItems) {
        String img = imageItems[0].getImage();
        checkboxstatus = imageItems[0].isImageCheckBox();
        return img;
    }

    @Override
    protected void onPostExecute(String img) {
        super.onPostExecute(img);

        if (imageViewReference != null) {
            ImageView currentImageView = imageViewReference.get();
            CheckBox checkBox = checkBoxReference.get();
            if (currentImageView != null) {
                if (img != null) {
                    // The image is resized to 1024 by 1024 and center-cropped, with
                    // rsz_empty_photo as both placeholder and error image. The checkbox is set
                    // right after the request, without waiting for the load.
                    imageLoader.load(new File(img)).error(R.drawable.rsz_empty_photo).resize(1024, 1024).centerCrop().placeholder(R.drawable.rsz_empty_photo).into(currentImageView);
                    checkBox.setChecked(checkboxstatus);

                } else {
                    // A null path shows img_no_preview and leaves the checkbox untouched.
                    int id = R.drawable.img_no_preview;
                    currentImageView.setImageDrawable(currentImageView
                            .getContext().getResources().getDrawable(id));
                }
            }
        }
    }
}
