/*
 * Pages of PreviewAudioActivity: a placeholder page per file of the previewed group.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;

import com.ixroria.model.AudioItem;

import java.util.List;

public class viewPagerAdapterAudio extends viewPagerAdapterPlaceholder {

    public viewPagerAdapterAudio(Context context, List<AudioItem> audioItems, Activity activity) {
        super(audioItems, activity);
    }
}
