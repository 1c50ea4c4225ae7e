/*
 * Pages of PreviewPhotosActivity: one page per photo of the previewed group, each showing the
 * photo through the shared Picasso instance. The page count is the group's size (0 when the
 * activity found no group).
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixroria.R;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.model.ImageItem;

import java.io.File;
import java.util.List;

public class viewPagerAdapter extends PagerAdapter {
    private List<ImageItem> imageItems;
    /**
     * Used for inflating, as the caller passes the application context as the first argument.
     */
    private Activity activity;

    public viewPagerAdapter(Context context, List<ImageItem> imageItems, Activity activity) {
        this.imageItems = imageItems;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imageItems == null ? 0 : imageItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.preview_page_photo, container, false);
        ImageView imageView = page.findViewById(R.id.preview_image);
        // Scaled to the page size, so a large photo is not decoded at full resolution.
        GlobalVarsAndFunctions.getImageLoadingInstance()
                .load(new File(imageItems.get(position).getImage()))
                .placeholder(R.drawable.rsz_empty_photo)
                .error(R.drawable.img_no_preview)
                .fit()
                .centerInside()
                .into(imageView);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
