/*
 * Pages of PreviewDocumentActivity: one page per file of the group, each showing a placeholder
 * image, since documents have no thumbnail. The activity shows the file's details itself and
 * sizes its dot indicator from getCount.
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
import com.ixroria.model.DocumentItem;

import java.util.List;

public class viewPagerAdapterDocument extends PagerAdapter {
    private List<DocumentItem> documentItems;
    /** Used for inflating the pages. */
    private Activity activity;

    public viewPagerAdapterDocument(Context context, List<DocumentItem> documentItems, Activity activity) {
        this.documentItems = documentItems;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return documentItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.preview_page_document, container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
