/*
 * Pages of PreviewAudioActivity: one page per audio file of the previewed group, each showing a
 * placeholder image (the activity shows the file's details). The page count is the group's size.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixroria.R;
import com.ixroria.model.AudioItem;

import java.util.List;

public class viewPagerAdapterAudio extends PagerAdapter {
    private List<AudioItem> audioItems;
    private Activity activity;

    public viewPagerAdapterAudio(Context context, List<AudioItem> audioItems, Activity activity) {
        this.audioItems = audioItems;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return audioItems == null ? 0 : audioItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.preview_page_audio, container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
