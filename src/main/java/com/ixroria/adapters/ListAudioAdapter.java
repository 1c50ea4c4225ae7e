/*
 * Shows the files of one group of duplicate audios as rows (name, path, checkbox) inside an
 * IndividualAudiosAdapter row. Ticking a row adds the file to the shared audio deletion list and
 * size total in GlobalVarsAndFunctions, keeps the group checkbox and the IndividualGroupAudios flag
 * in step (ticked when all but one file are ticked) and tells the AudiosMarkedListener; a tick that
 * would mark every copy of the group is undone. Tapping a row opens PreviewAudioActivity on it.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.AudiosMarkedListener;
import com.ixroria.model.AudioItem;
import com.ixroria.model.IndividualGroupAudios;
import com.ixroria.ui.PreviewAudioActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListAudioAdapter extends RecyclerView.Adapter<ListAudioAdapter.AudioViewHolder> {
    private static final String TAG = "ListAudioAdapter";
    private Context listAudioAdapterContext;
    private Activity listAudioAdapterActivity;
    /**
     * Null when IndividualAudiosAdapter was built without one; ticks are then ignored, as there.
     */
    private AudiosMarkedListener audiosMarkedListener;
    private IndividualGroupAudios individualGroupAudios;
    private List<AudioItem> audio;
    private CheckBox parentCheckbox;

    /**
     * imageLoader, options and groupSetPosition are taken as IndividualAudiosAdapter passes them;
     * rows show no image, and the preview gets the group's own index from its tag.
     */
    public ListAudioAdapter(Context context, Activity activity, AudiosMarkedListener audiosMarkedListener,
                            IndividualGroupAudios individualGroupAudios, List<AudioItem> audio,
                            CheckBox parentCheckbox, Picasso imageLoader, DisplayImageOptions options,
                            int groupSetPosition) {
        this.listAudioAdapterContext = context;
        this.listAudioAdapterActivity = activity;
        this.audiosMarkedListener = audiosMarkedListener;
        this.individualGroupAudios = individualGroupAudios;
        this.audio = audio;
        this.parentCheckbox = parentCheckbox;
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_of_audio, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        AudioItem audioItem = audio.get(position);
        holder.name.setText(GlobalVarsAndFunctions.getFileName(audioItem.getAudio()));
        holder.path.setText(audioItem.getAudio());
        holder.checkBox.setChecked(audioItem.isAudioCheckBox());

        // Opens the preview on this file of the group.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent audioIntent = new Intent(listAudioAdapterActivity, PreviewAudioActivity.class);
                audioIntent.putExtra("totalNumberOfFiles", audio.size());
                audioIntent.putExtra("position", individualGroupAudios.getGroupTag() - 1);
                audioIntent.putExtra("ImageItemPosition", position);
                audioIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle animation = ActivityOptionsCompat.makeCustomAnimation(listAudioAdapterContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
                listAudioAdapterActivity.startActivity(audioIntent, animation);
            }
        });

        // A tap has already toggled the box when this runs, so isChecked is the new state.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioItem duplicateItem = audio.get(position);
                if (audiosMarkedListener == null) {
                    Log.e(TAG, "audiosMarkedListener is null");
                    holder.checkBox.setChecked(duplicateItem.isAudioCheckBox());
                    return;
                }
                boolean isChecked = holder.checkBox.isChecked();
                // Set before counting, so the count includes this tap.
                duplicateItem.setAudioCheckBox(isChecked);
                int countTotalSetAudios = audio.size();
                int countSelectedAudios = 0;
                for (int i = 0; i < countTotalSetAudios; i++) {
                    if (audio.get(i).isAudioCheckBox()) {
                        countSelectedAudios++;
                    }
                }

                if (isChecked) {
                    if (countSelectedAudios == countTotalSetAudios) {
                        // Ticking the last unticked copy is refused.
                        CommonlyUsed.showToastMsg(listAudioAdapterContext, "All audios of the same group cannot be selected.");
                        duplicateItem.setAudioCheckBox(false);
                        holder.checkBox.setChecked(false);
                        countSelectedAudios--;
                    } else {
                        GlobalVarsAndFunctions.file_to_be_deleted_audios.add(duplicateItem);
                        GlobalVarsAndFunctions.addSizeAudios(duplicateItem.getSizeOfTheFile());
                        audiosMarkedListener.updateMarkedAudios();
                    }
                } else {
                    GlobalVarsAndFunctions.file_to_be_deleted_audios.remove(duplicateItem);
                    GlobalVarsAndFunctions.subSizeAudios(duplicateItem.getSizeOfTheFile());
                    audiosMarkedListener.updateMarkedAudios();
                }

                // The group box is ticked only while all but one copy are ticked.
                boolean groupChecked = countSelectedAudios >= countTotalSetAudios - 1;
                parentCheckbox.setChecked(groupChecked);
                individualGroupAudios.setCheckBox(groupChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return audio.size();
    }

    /**
     * Looks up the name, path and checkbox once per inflated group_of_audio row.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView path;
        CheckBox checkBox;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.audio_name);
            path = itemView.findViewById(R.id.audio_path);
            checkBox = itemView.findViewById(R.id.checkbox_audio);
        }
    }
}
