/*
 * Shows each set of duplicate "other" files as a row with a label, a set-wide checkbox and a nested
 * list of the set's OtherItem entries, built by the inner ListOtherAdapter. Binding restores the
 * set checkbox from the IndividualGroupOthers model. Clicking it stores the new state and runs
 * setCheckBox to mark every item except the first. Ticking a file row marks that file, undoing a
 * tick that would mark every copy, and a row tap opens PreviewOthersActivity. Marking changes the
 * shared GlobalVarsAndFunctions others deletion list and size total, and each change calls
 * otherMarkedListener.updateMarkedOthers.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.OtherMarkedListener;
import com.ixroria.model.IndividualGroupOthers;
import com.ixroria.model.OtherItem;
import com.ixroria.ui.PreviewOthersActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class IndividualOtherAdapter extends RecyclerView.Adapter<IndividualOtherAdapter.OtherViewHolder> {

    Context individualOtherAdapterContext;
    Activity individualOtherAdapterActivity;
    /**
     * Row positions, including the one held by each row's click handler, index this list directly.
     */
    List<IndividualGroupOthers> groupOfDupesOthers;
    OtherMarkedListener otherMarkedListener;
    Picasso imageLoader;
    DisplayImageOptions displayImageOptions;

    public IndividualOtherAdapter(Context individualOtherAdapterContext,
                                  Activity individualOtherAdapterActivity,
                                  OtherMarkedListener otherMarkedListener,
                                  List<IndividualGroupOthers> groupOfDupesOthers,
                                  Picasso imageLoader, DisplayImageOptions displayImageOptions) {
        this.individualOtherAdapterContext = individualOtherAdapterContext;
        this.individualOtherAdapterActivity = individualOtherAdapterActivity;
        this.otherMarkedListener = otherMarkedListener;
        this.groupOfDupesOthers = groupOfDupesOthers;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
    }

    @NonNull
    @Override
    public IndividualOtherAdapter.OtherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media_other, parent, false);
        return new IndividualOtherAdapter.OtherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndividualOtherAdapter.OtherViewHolder holder, int position) {
        IndividualGroupOthers individualGroupOthers = groupOfDupesOthers.get(position);

        holder.textView.setText("Set: " + individualGroupOthers.getGroupTag());
        holder.checkBox.setChecked(individualGroupOthers.isCheckBox());

        mLayoutManager = new LinearLayoutManager(individualOtherAdapterContext);
        ListOtherAdapter adapter = new ListOtherAdapter(individualGroupOthers,
                individualGroupOthers.getIndividualGrpOfDupes(), holder.checkBox);

        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.setAdapter(adapter);
        // As in IndividualDocumentAdapter: a state change installs a click listener holding the
        // new isChecked value, and the selection is applied when the box is clicked.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndividualGroupOthers individualGroupOthers = groupOfDupesOthers.get(position);
                        individualGroupOthers.setCheckBox(isChecked);
                        ListOtherAdapter adapter = new ListOtherAdapter(individualGroupOthers,
                                setCheckBox(individualGroupOthers.getIndividualGrpOfDupes(), isChecked),
                                holder.checkBox);
                        holder.recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupOfDupesOthers.size();
    }

    /**
     * Shared by all rows and overwritten on every bind.
     */
    LinearLayoutManager mLayoutManager;

    /**
     * Looks up the label, set checkbox and nested list once per inflated adapter_media_other row.
     */
    public class OtherViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CheckBox checkBox;
        RecyclerView recyclerView;

        public OtherViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_grp_name);
            checkBox = itemView.findViewById(R.id.cb_grp_checkbox);
            recyclerView = itemView.findViewById(R.id.rv_others);
        }

    }

    /**
     * Applies a set-wide check state to one set's files and returns them, in the same order, in a
     * new list. The first file is the copy kept and is always left unmarked.
     */
    private List<OtherItem> setCheckBox(List<OtherItem> otherItems, boolean isChecked) {
        List<OtherItem> changedOthers = new ArrayList<>();
        for (int i = 0; i < otherItems.size(); i++) {
            OtherItem otherItem = otherItems.get(i);
            if (i == 0) {
                if (otherItem.isOtherCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_others.remove(otherItem);
                    GlobalVarsAndFunctions.subSizeOthers(otherItem.getSizeOfTheFile());
                    otherMarkedListener.updateMarkedOthers();
                }
                otherItem.setOtherCheckBox(false);
            } else {
                if (isChecked) {
                    // Only files not yet marked are added, so a file or its size is not counted
                    // twice.
                    if (!otherItem.isOtherCheckBox()) {
                        GlobalVarsAndFunctions.file_to_be_deleted_others.add(otherItem);
                        GlobalVarsAndFunctions.addSizeOthers(otherItem.getSizeOfTheFile());
                        otherMarkedListener.updateMarkedOthers();
                    }
                } else if (otherItem.isOtherCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_others.remove(otherItem);
                    GlobalVarsAndFunctions.subSizeOthers(otherItem.getSizeOfTheFile());
                    otherMarkedListener.updateMarkedOthers();
                }
                // Written after the list update, since the branch above reads the previous flag.
                otherItem.setOtherCheckBox(isChecked);
            }
            changedOthers.add(otherItem);
        }
        return changedOthers;
    }

    /**
     * The file rows (name, path, checkbox) of one set. Ticking a row marks the file and keeps the
     * set checkbox in step (ticked when all but one are ticked); a tick that would mark every copy
     * is undone. Tapping a row opens PreviewOthersActivity on it.
     */
    class ListOtherAdapter extends RecyclerView.Adapter<ListOtherAdapter.OtherItemViewHolder> {
        private IndividualGroupOthers individualGroupOthers;
        private List<OtherItem> other;
        private CheckBox parentCheckbox;

        ListOtherAdapter(IndividualGroupOthers individualGroupOthers, List<OtherItem> other, CheckBox parentCheckbox) {
            this.individualGroupOthers = individualGroupOthers;
            this.other = other;
            this.parentCheckbox = parentCheckbox;
        }

        @NonNull
        @Override
        public OtherItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_of_other, parent, false);
            return new OtherItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OtherItemViewHolder holder, int position) {
            OtherItem otherItem = other.get(position);
            holder.name.setText(GlobalVarsAndFunctions.getFileName(otherItem.getOther()));
            holder.path.setText(otherItem.getOther());
            holder.checkBox.setChecked(otherItem.isOtherCheckBox());

            // Opens the preview on this file of the group.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent otherIntent = new Intent(individualOtherAdapterActivity, PreviewOthersActivity.class);
                    otherIntent.putExtra("totalNumberOfFiles", other.size());
                    otherIntent.putExtra("position", individualGroupOthers.getGroupTag() - 1);
                    otherIntent.putExtra("ImageItemPosition", position);
                    otherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle animation = ActivityOptionsCompat.makeCustomAnimation(individualOtherAdapterContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
                    individualOtherAdapterActivity.startActivity(otherIntent, animation);
                }
            });

            // A tap has already toggled the box when this runs, so isChecked is the new state.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherItem duplicateItem = other.get(position);
                    boolean isChecked = holder.checkBox.isChecked();
                    // Set before counting, so the count includes this tap.
                    duplicateItem.setOtherCheckBox(isChecked);
                    int countTotalSetOthers = other.size();
                    int countSelectedOthers = 0;
                    for (int i = 0; i < countTotalSetOthers; i++) {
                        if (other.get(i).isOtherCheckBox()) {
                            countSelectedOthers++;
                        }
                    }

                    if (isChecked) {
                        if (countSelectedOthers == countTotalSetOthers) {
                            // Ticking the last unticked copy is refused.
                            CommonlyUsed.showToastMsg(individualOtherAdapterContext, "All files of the same group cannot be selected.");
                            duplicateItem.setOtherCheckBox(false);
                            holder.checkBox.setChecked(false);
                            countSelectedOthers--;
                        } else {
                            GlobalVarsAndFunctions.file_to_be_deleted_others.add(duplicateItem);
                            GlobalVarsAndFunctions.addSizeOthers(duplicateItem.getSizeOfTheFile());
                            otherMarkedListener.updateMarkedOthers();
                        }
                    } else {
                        GlobalVarsAndFunctions.file_to_be_deleted_others.remove(duplicateItem);
                        GlobalVarsAndFunctions.subSizeOthers(duplicateItem.getSizeOfTheFile());
                        otherMarkedListener.updateMarkedOthers();
                    }

                    // The set box is ticked only while all but one copy are ticked.
                    boolean groupChecked = countSelectedOthers >= countTotalSetOthers - 1;
                    parentCheckbox.setChecked(groupChecked);
                    individualGroupOthers.setCheckBox(groupChecked);
                }
            });
        }

        @Override
        public int getItemCount() {
            return other.size();
        }

        /**
         * Looks up the name, path and checkbox once per inflated group_of_other row.
         */
        class OtherItemViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView path;
            CheckBox checkBox;

            OtherItemViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.other_name);
                path = itemView.findViewById(R.id.other_path);
                checkBox = itemView.findViewById(R.id.checkbox_other);
            }
        }
    }
}
