/*
 * Pages of PreviewDocumentActivity: a placeholder page per file of the previewed group.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;

import com.ixroria.model.DocumentItem;

import java.util.List;

public class viewPagerAdapterDocument extends viewPagerAdapterPlaceholder {

    public viewPagerAdapterDocument(Context context, List<DocumentItem> documentItems, Activity activity) {
        super(documentItems, activity);
    }
}
