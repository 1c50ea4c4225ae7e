/*
 * Shows each set of duplicate audio files as a row with a label, a set-wide checkbox and a nested
 * list that ListAudioAdapter builds over the set's AudioItem entries. Binding restores the set
 * checkbox from the IndividualGroupAudios model. Clicking the box writes the new state back to the
 * model and runs setCheckBox to mark every item except the first. A fresh nested adapter over the
 * returned list then replaces the old one. Marking changes the shared GlobalVarsAndFunctions
 * deletion list and audio size total, and each change is followed by
 * audiosMarkedListener.updateMarkedAudios.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.AudiosMarkedListener;
import com.ixroria.listeners.ImagesMarkedListener;
import com.ixroria.listeners.VideosMarkedListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.IndividualGroupAudios;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class IndividualAudiosAdapter extends RecyclerView.Adapter<IndividualAudiosAdapter.MediaViewHolder>{

    Context individualAudioAdapterContext;
    Activity individualAudioAdapterActivity;
    /**
     * Row positions index this list directly, both at bind time and later inside the click
     * handler, which keeps the position it was bound with.
     */
    List<IndividualGroupAudios> groupOfDupesAudios;
    AudiosMarkedListener audiosMarkedListener;
    ImagesMarkedListener imagesMarkedListener;
    VideosMarkedListener videosMarkedListener;
    private static final String TAG = "IndividualAudiosAdapter";
    Picasso imageLoader;
    DisplayImageOptions displayImageOptions;

    public IndividualAudiosAdapter(Context individualAudioAdapterContext, Activity individualAudioAdapterActivity,
                                   AudiosMarkedListener audiosMarkedListener, ImagesMarkedListener imagesMarkedListener,
                                   VideosMarkedListener videosMarkedListener, List<IndividualGroupAudios> groupOfDupesAudios,
                                   Picasso imageLoader, DisplayImageOptions displayImageOptions) {
        this.individualAudioAdapterContext = individualAudioAdapterContext;
        this.individualAudioAdapterActivity = individualAudioAdapterActivity;
        this.audiosMarkedListener = audiosMarkedListener;
        this.imagesMarkedListener = imagesMarkedListener;
        this.videosMarkedListener = videosMarkedListener;
        this.groupOfDupesAudios = groupOfDupesAudios;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
    }

    @NonNull
    @Override
    public IndividualAudiosAdapter.MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media_audio, parent, false);
        return new IndividualAudiosAdapter.MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndividualAudiosAdapter.MediaViewHolder holder, int position) {
        IndividualGroupAudios individualGroupAudios = groupOfDupesAudios.get(position);

        holder.textView.setText("Set: " + individualGroupAudios.getGroupTag());
        // The checked-change listener from this recycled holder's previous bind is still attached
        // here, so this call can fire it before it is replaced below.
        holder.checkBox.setChecked(individualGroupAudios.isCheckBox());

        // Each nested RecyclerView needs its own LinearLayoutManager, so one is made per bind; the
        // shared field keeps only the most recent one.
        mLayoutManager = new LinearLayoutManager(individualAudioAdapterContext);
        ListAudioAdapter adapter = new ListAudioAdapter(individualAudioAdapterContext,
                individualAudioAdapterActivity, audiosMarkedListener, groupOfDupesAudios.get(position),
                individualGroupAudios.getIndividualGrpOfDupes(), holder.checkBox, imageLoader,
                displayImageOptions, position);

        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.setAdapter(adapter);

        // A change of checked state does not apply the selection itself. It installs a click
        // listener that holds the new isChecked value, and the work runs when the box is clicked.
        // Each change replaces the earlier click listener, so a click acts on the latest value.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The set is read again at the position captured at bind time, and its
                        // state is stored so the next bind restores the same checkbox value.
                        IndividualGroupAudios individualGroupAudios = groupOfDupesAudios.get(position);
                        individualGroupAudios.setCheckBox(isChecked);
                        // setCheckBox runs before the adapter is built, updating the global
                        // deletion list and each item's flag; the list it returns backs the
                        // replacement nested adapter.
                        ListAudioAdapter adapter = new ListAudioAdapter(individualAudioAdapterContext,
                                individualAudioAdapterActivity, audiosMarkedListener, groupOfDupesAudios.get(position),
                                setCheckBox(individualGroupAudios.getIndividualGrpOfDupes(), isChecked), holder.checkBox,
                                imageLoader, displayImageOptions, position);
                        holder.recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupOfDupesAudios.size();
    }

    /**
     * Shared by all rows and overwritten on every bind.
     */
    LinearLayoutManager mLayoutManager;


    /**
     * Looks up the label, set checkbox and nested list once per inflated adapter_media_audio row.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CheckBox checkBox;
        RecyclerView recyclerView;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_grp_name);
            checkBox = itemView.findViewById(R.id.cb_grp_checkbox);
            recyclerView = itemView.findViewById(R.id.rv_audios);
        }

    }

    /**
     * Applies a set-wide check state to one set's items and returns them in a new list. Example:
     * checking a set of three unmarked items leaves item 0 unmarked. It adds items 1 and 2 to
     * file_to_be_deleted_audios, adds both of their sizes and calls the listener twice.
     */
    private List<AudioItem> setCheckBox(List<AudioItem> audioList, boolean isChecked) {
        List<AudioItem> changedAudios = new ArrayList<>();

        // With no listener, nothing is changed and an empty list is returned, so the nested list
        // shows no items.
        if (this.audiosMarkedListener == null) {
            Log.e("IndividualAudiosAdapter", "audiosMarkedListener is null");
            return changedAudios;
        }

        for (int i = 0; i < audioList.size(); i++) {
            AudioItem audioItem = audioList.get(i);
            // Null entries are logged and left out of the result, so the returned list can be
            // shorter than the input.
            if (audioItem == null) {
                Log.e("IndividualAudiosAdapter", "audioItem is null at index " + i);
                continue;
            }

            // The first item is the copy that is kept: it is taken off the deletion list and
            // unmarked whatever isChecked is.
            if (i == 0) {
                // Don't select the first item for deletion
                if (audioItem.isAudioCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_audios.remove(audioItem);
                    GlobalVarsAndFunctions.subSizeAudios(audioItem.getSizeOfTheFile());
                    audiosMarkedListener.updateMarkedAudios();
                }
                audioItem.setAudioCheckBox(false);
            } else {
                // Select other items for deletion
                if (isChecked && !audioItem.isAudioCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_audios.add(audioItem);
                    GlobalVarsAndFunctions.addSizeAudios(audioItem.getSizeOfTheFile());
                    audiosMarkedListener.updateMarkedAudios();
                } else if (!isChecked && audioItem.isAudioCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_audios.remove(audioItem);
                    GlobalVarsAndFunctions.subSizeAudios(audioItem.getSizeOfTheFile());
                    audiosMarkedListener.updateMarkedAudios();
                }
                // The item flag is set after the list update, because the check above reads the
                // old flag.
                audioItem.setAudioCheckBox(isChecked);
            }

            // Items keep their input order, with the kept copy first.
            changedAudios.add(audioItem);
        }
        return changedAudios;
    }
}
