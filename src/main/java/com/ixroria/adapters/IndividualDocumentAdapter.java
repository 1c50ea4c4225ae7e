/*
 * Shows each set of duplicate documents as a row with a label, a set-wide checkbox and a nested
 * list that ListDocumentAdapter builds over the set's DocumentItem entries. Binding restores the
 * set checkbox from the IndividualGroupDocuments model. Clicking the box stores the new state on
 * the model and runs setCheckBox to mark every item except the first. The list setCheckBox returns
 * backs a fresh nested adapter. Marking changes the shared GlobalVarsAndFunctions document
 * deletion list and size total, and each change calls
 * documentsMarkedListener.updateMarkedDocuments.
 */
package com.ixroria.adapters;

import android.app.Activity;
import android.content.Context;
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
import com.ixroria.listeners.DocumentsMarkedListener;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.IndividualGroupDocuments;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class IndividualDocumentAdapter extends RecyclerView.Adapter<IndividualDocumentAdapter.DocumentViewHolder> {

    Context individualDocumentAdapterContext;
    Activity individualDocumentAdapterActivity;
    /**
     * Row positions, including the one held by each row's click handler, index this list directly.
     */
    List<IndividualGroupDocuments> groupOfDupesDocuments;
    DocumentsMarkedListener documentsMarkedListener;
    Picasso imageLoader;
    DisplayImageOptions displayImageOptions;

    public IndividualDocumentAdapter(Context individualDocumentAdapterContext,
                                     Activity individualDocumentAdapterActivity,
                                     DocumentsMarkedListener documentsMarkedListener,
                                     List<IndividualGroupDocuments> groupOfDupesDocuments,
                                     Picasso imageLoader, DisplayImageOptions displayImageOptions) {
        this.individualDocumentAdapterContext = individualDocumentAdapterContext;
        this.individualDocumentAdapterActivity = individualDocumentAdapterActivity;
        this.documentsMarkedListener = documentsMarkedListener;
        this.groupOfDupesDocuments = groupOfDupesDocuments;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
    }

    @NonNull
    @Override
    public IndividualDocumentAdapter.DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media_document, parent, false);
        return new IndividualDocumentAdapter.DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndividualDocumentAdapter.DocumentViewHolder holder, int position) {
        IndividualGroupDocuments individualGroupDocuments = groupOfDupesDocuments.get(position);

        holder.textView.setText("Set: " + individualGroupDocuments.getGroupTag());
        // A checked-change listener left from this holder's previous bind can fire here, before
        // the new one is set below.
        holder.checkBox.setChecked(individualGroupDocuments.isCheckBox());

        // Each nested RecyclerView gets a new manager; the shared field keeps only the last one
        // made.
        mLayoutManager = new LinearLayoutManager(individualDocumentAdapterContext);
        ListDocumentAdapter adapter = new ListDocumentAdapter(individualDocumentAdapterContext,
                individualDocumentAdapterActivity, documentsMarkedListener, groupOfDupesDocuments.get(position),
                individualGroupDocuments.getIndividualGrpOfDupes(), holder.checkBox, imageLoader,
                displayImageOptions, position);

        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.setAdapter(adapter);
        // The state change only installs a click listener holding the new isChecked value. The
        // selection is applied when the box is clicked, and each change replaces the previous
        // click listener.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The set is looked up at the bind-time position and its state saved, so
                        // later binds show the same checkbox value.
                        IndividualGroupDocuments individualGroupDocuments = groupOfDupesDocuments.get(position);
                        individualGroupDocuments.setCheckBox(isChecked);
                        // setCheckBox updates the global list and item flags before this adapter
                        // is built from its result and swapped in.
                        ListDocumentAdapter adapter = new ListDocumentAdapter(individualDocumentAdapterContext,
                                individualDocumentAdapterActivity, documentsMarkedListener,
                                groupOfDupesDocuments.get(position),
                                setCheckBox(individualGroupDocuments.getIndividualGrpOfDupes(), isChecked), holder.checkBox,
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
        return groupOfDupesDocuments.size();
    }

    /**
     * Shared by all rows and overwritten on every bind.
     */
    LinearLayoutManager mLayoutManager;

    /**
     * Looks up the label, set checkbox and nested list once per inflated adapter_media_document
     * row.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CheckBox checkBox;
        RecyclerView recyclerView;

        public DocumentViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_grp_name);
            checkBox = itemView.findViewById(R.id.cb_grp_checkbox);
            recyclerView = itemView.findViewById(R.id.rv_documents);
        }

    }

    /**
     * Applies a set-wide check state to one set's documents and returns them, in the same order,
     * in a new list. No null check is made on items or on documentsMarkedListener. Example:
     * checking a set of two where the second item is already marked unmarks item 0 and leaves item
     * 1 on the list, with no size added and no listener call.
     */
    private List<DocumentItem> setCheckBox(List<DocumentItem> documentItems, boolean isChecked) {
        List<DocumentItem> changedDocuments = new ArrayList<>();
        for (int i = 0; i < documentItems.size(); i++) {
            DocumentItem documentItem = documentItems.get(i);
            // The first document is the copy that is kept: it is removed from the deletion list if
            // it was marked, and always left unmarked.
            if (i == 0) {
                if (documentItem.isDocumentCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_documents.remove(documentItem);
                    GlobalVarsAndFunctions.subSizeDocuments(documentItem.getSizeOfTheFile());
                    documentsMarkedListener.updateMarkedDocuments();
                    documentItem.setDocumentCheckBox(false);
                    changedDocuments.add(documentItem);
                } else {
                    documentItem.setDocumentCheckBox(false);
                    changedDocuments.add(documentItem);
                }
            } else {
                if (isChecked) {
                    // Only documents not yet marked are added, which keeps repeat checks from
                    // counting a file or its size twice.
                    if (documentItem.isDocumentCheckBox() == false) {
                        GlobalVarsAndFunctions.file_to_be_deleted_documents.add(documentItem);
                        GlobalVarsAndFunctions.addSizeDocuments(documentItem.getSizeOfTheFile());
                        documentsMarkedListener.updateMarkedDocuments();
                    }
                } else if (documentItem.isDocumentCheckBox()) {
                    // Unchecking takes each marked later document off the deletion list and
                    // subtracts its size from the document total.
                    GlobalVarsAndFunctions.file_to_be_deleted_documents.remove(documentItem);
                    GlobalVarsAndFunctions.subSizeDocuments(documentItem.getSizeOfTheFile());
                    documentsMarkedListener.updateMarkedDocuments();
                }
                // The flag is written only after the list update, since the branch above reads the
                // previous flag.
                documentItem.setDocumentCheckBox(isChecked);
                changedDocuments.add(documentItem);
            }
        }
        return changedDocuments;
    }
}
