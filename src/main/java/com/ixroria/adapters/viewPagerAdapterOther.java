/*
 * Pages of PreviewOthersActivity: a placeholder page per file of the previewed group.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;

import com.ixroria.model.OtherItem;

import java.util.List;

public class viewPagerAdapterOther extends viewPagerAdapterPlaceholder {

    public viewPagerAdapterOther(Context context, List<OtherItem> otherItems, Activity activity) {
        super(otherItems, activity);
    }
}
