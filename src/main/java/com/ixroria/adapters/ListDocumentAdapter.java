/*
 * Shows the files of one group of duplicate documents as rows (name, path, check box) inside the
 * nested list of IndividualDocumentAdapter. Ticking a row's box keeps the shared document deletion
 * list and size total in GlobalVarsAndFunctions, the group's IndividualGroupDocuments flag and the
 * group check box in step, then tells the DocumentsMarkedListener; a tick that would mark every
 * copy of the group is undone. Tapping a row opens PreviewDocumentActivity on that file.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.DocumentsMarkedListener;
import com.ixroria.model.DocumentItem;
import com.ixroria.model.IndividualGroupDocuments;
import com.ixroria.ui.PreviewDocumentActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListDocumentAdapter extends RecyclerView.Adapter<ListDocumentAdapter.DocumentItemViewHolder> {
    private Context listDocumentAdapterContext;
    private Activity listDocumentAdapterActivity;
    private DocumentsMarkedListener documentsMarkedListener;
    private IndividualGroupDocuments individualGroupDocuments;
    private List<DocumentItem> documents;
    /** The group's own check box in the enclosing row. */
    private CheckBox parentCheckbox;
    private Picasso imageLoader;
    private DisplayImageOptions options;
    /** Row of the group in the enclosing (possibly filtered) list. */
    private int groupSetPosition;

    public ListDocumentAdapter(Context context, Activity activity, DocumentsMarkedListener documentsMarkedListener,
                               IndividualGroupDocuments individualGroupDocuments, List<DocumentItem> documents,
                               CheckBox parentCheckbox, Picasso imageLoader, DisplayImageOptions options,
                               int groupSetPosition) {
        this.listDocumentAdapterContext = context;
        this.listDocumentAdapterActivity = activity;
        this.documentsMarkedListener = documentsMarkedListener;
        this.individualGroupDocuments = individualGroupDocuments;
        this.documents = documents;
        this.parentCheckbox = parentCheckbox;
        this.imageLoader = imageLoader;
        this.options = options;
        this.groupSetPosition = groupSetPosition;
    }

    @NonNull
    @Override
    public DocumentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_of_document, parent, false);
        return new DocumentItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DocumentItemViewHolder holder, int position) {
        final DocumentItem documentItem = documents.get(position);
        holder.tvName.setText(GlobalVarsAndFunctions.getFileName(documentItem.getDocument()));
        holder.tvPath.setText(documentItem.getDocument());
        holder.checkBox.setChecked(documentItem.isDocumentCheckBox());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "position" is the group's own index in the global group list the preview reads.
                Intent intent = new Intent(listDocumentAdapterActivity, PreviewDocumentActivity.class);
                intent.putExtra("totalNumberOfFiles", documents.size());
                intent.putExtra("position", individualGroupDocuments.getGroupTag() - 1);
                intent.putExtra("ImageItemPosition", holder.getAdapterPosition());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle animation = ActivityOptionsCompat.makeCustomAnimation(listDocumentAdapterContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
                listDocumentAdapterActivity.startActivity(intent, animation);
            }
        });

        // A click (not a checked change) applies the tick, so setChecked from code never marks.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = holder.checkBox.isChecked();
                DocumentItem duplicateItem = documents.get(holder.getAdapterPosition());
                duplicateItem.setDocumentCheckBox(isChecked);

                int countTotalSetDocuments = documents.size();
                int countSelectedDocuments = 0;

                if (isChecked) {
                    for (int i = 0; i < countTotalSetDocuments; i++) {
                        if (documents.get(i).isDocumentCheckBox()) {
                            countSelectedDocuments++;
                        }
                    }
                    // Only a tick that still leaves one copy unticked is recorded.
                    if (countSelectedDocuments != countTotalSetDocuments) {
                        GlobalVarsAndFunctions.file_to_be_deleted_documents.add(duplicateItem);
                        GlobalVarsAndFunctions.addSizeDocuments(duplicateItem.getSizeOfTheFile());
                        documentsMarkedListener.updateMarkedDocuments();
                    }
                } else {
                    GlobalVarsAndFunctions.file_to_be_deleted_documents.remove(duplicateItem);
                    GlobalVarsAndFunctions.subSizeDocuments(duplicateItem.getSizeOfTheFile());
                    documentsMarkedListener.updateMarkedDocuments();
                }

                // The group box is ticked only when all but one copy are ticked.
                if (countSelectedDocuments < countTotalSetDocuments - 1) {
                    parentCheckbox.setChecked(false);
                    individualGroupDocuments.setCheckBox(false);
                } else {
                    parentCheckbox.setChecked(true);
                    individualGroupDocuments.setCheckBox(true);
                }

                // Ticking the last unticked copy is refused and undone.
                if (countTotalSetDocuments == countSelectedDocuments) {
                    CommonlyUsed.showToastMsg(listDocumentAdapterContext, "All documents of the same group cannot be selected.");
                    duplicateItem.setDocumentCheckBox(false);
                    holder.checkBox.setChecked(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /** Views of one group_of_document row. */
    public class DocumentItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPath;
        CheckBox checkBox;

        public DocumentItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.document_name);
            tvPath = itemView.findViewById(R.id.document_path);
            checkBox = itemView.findViewById(R.id.checkbox_document);
        }
    }
}
