/*
 * Binds a list of Extension entries to rows that each show the extension text and a checkbox. When
 * the user toggles a checkbox, it reports the new state to a FilterListener as a fresh Extension
 * carrying the name and that state. The adapter keeps the caller's list by reference, and each
 * row's initial checked state comes from the entry's isCheckbox value.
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

import androidx.recyclerview.widget.RecyclerView;

import com.ixroria.R;
import com.ixroria.listeners.FilterListener;
import com.ixroria.model.Extension;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    Context filterAdapterContext;
    Activity filterAdapterActivity;
    FilterListener filterListener = null;
    List<Extension> extensions;

    public FilterAdapter(Context filterAdapterContext, Activity filterAdapterActivity,
                         FilterListener filterListener, List<Extension> extensions) {
        this.filterAdapterContext = filterAdapterActivity;
        this.filterListener = filterListener;
        this.extensions = extensions;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.extension, parent, false);
        return new FilterViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        // Each bind reads the entry at this position again and installs a new change listener, so
        // a recycled holder acts for the row it now shows.
        final Extension extension = extensions.get(position);
        holder.textView.setText(extension.getExtension());
        holder.checkBox.setChecked(extension.isCheckbox());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // A tap on a CompoundButton toggles it first, which runs this callback and
                // installs the click listener; only then does the click listener run. So every
                // user tap reports the state that tap produced. A setChecked call made from code
                // only replaces the pending click listener and reports nothing.
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new Extension is sent instead of the bound one, so the list entry
                        // itself stays unchanged here and the listener decides how to apply the
                        // new state.
                        Extension toggled = new Extension();
                        toggled.setExtension(extension.getExtension());
                        toggled.setCheckbox(isChecked);
                        filterListener.getExtension(toggled);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return extensions.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        CheckBox checkBox;

        /**
         * Looks up the text and checkbox views once per inflated row, so binding does not search
         * the layout again.
         */
        public FilterViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.extension);
            checkBox = itemView.findViewById(R.id.extension_checkbox);
        }
    }
}
