/*
 * Pages of the previews whose files have no picture (audio, document, other): one page per file of
 * the previewed group, each showing a placeholder image; the activity shows the file's details and
 * sizes its dot indicator from getCount, which is the group's size.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixroria.R;

import java.util.List;

public class viewPagerAdapterPlaceholder extends PagerAdapter {
    private List<?> items;
    /** Used for inflating the pages. */
    private Activity activity;

    viewPagerAdapterPlaceholder(List<?> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.preview_page_placeholder, container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
