/*
 * Lists the server's categories in the filter panel, one text row per PosterData showing its name.
 * A tap passes that category's cat_id string to PosterCatActivity.filterCatName, which narrows the
 * shown posters. The adapter keeps the list reference it was given and reads it on every bind.
 */
package com.torvotro.postermaker.postermaker.newAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvotro.postermaker.R;
import com.torvotro.postermaker.model.PosterData;
import com.torvotro.postermaker.postermaker.main.PosterCatActivity;

import java.util.ArrayList;

/**
 * A row per category of the filter panel; a tap shows only that category's posters.
 */
public class SelectCatFilterAdapter extends RecyclerView.Adapter<SelectCatFilterAdapter.ViewHolder> {
    private final ArrayList<PosterData> categories;
    private final PosterCatActivity activity;

    public SelectCatFilterAdapter(ArrayList<PosterData> categories, PosterCatActivity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cat_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the click listener keeps this row's category.
        final PosterData category = categories.get(position);
        holder.tvCatFilter.setText(category.getCat_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the String id as received from the server.
                activity.filterCatName(category.getCat_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCatFilter;

        ViewHolder(View itemView) {
            super(itemView);
            tvCatFilter = itemView.findViewById(R.id.tv_cat_filter);
        }
    }
}
