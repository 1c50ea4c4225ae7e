/*
 * Pages of PreviewVideoActivity: one page per video of the previewed group, each showing the
 * video's thumbnail through Glide, or the video placeholder while loading or when no frame can
 * be read. The page count is the group's size.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixroria.R;
import com.ixroria.model.VideoItem;

import java.io.File;
import java.util.List;

public class viewPagerAdapterVideo extends PagerAdapter {
    private List<VideoItem> videoItems;
    private Activity activity;

    public viewPagerAdapterVideo(Context context, List<VideoItem> videoItems, Activity activity) {
        this.videoItems = videoItems;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return videoItems == null ? 0 : videoItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.preview_page_video, container, false);
        ImageView imageView = page.findViewById(R.id.preview_video);
        Glide.with(activity)
                .load(Uri.fromFile(new File(videoItems.get(position).getVideo())))
                .placeholder(R.drawable.video)
                .error(R.drawable.video)
                .fitCenter()
                .into(imageView);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
