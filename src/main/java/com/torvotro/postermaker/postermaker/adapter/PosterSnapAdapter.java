/*
 * Shows the template browser as a vertical list of rows, one per Snap1 appended through addSnap.
 * Each row shows its category title, a "see more" link that reports the row's position and title
 * back to PosterCatActivity, and a horizontal list built from SeeMorePosterListAdapter over that
 * category's posters. All taps are forwarded to the activity, which owns the dialogs and
 * navigation.
 */
package com.torvotro.postermaker.postermaker.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvotro.postermaker.R;
import com.torvotro.postermaker.model.Snap1;
import com.torvotro.postermaker.postermaker.main.PosterCatActivity;

import java.util.ArrayList;

/**
 * A row per category: its name, "see more" and a horizontal list of its posters.
 */
public class PosterSnapAdapter extends RecyclerView.Adapter<PosterSnapAdapter.ViewHolder> {
    /**
     * addSnap does not notify the RecyclerView, so snaps added after the list is shown need a
     * notify call from the caller.
     */
    private final ArrayList<Snap1> mSnaps = new ArrayList<>();
    private final PosterCatActivity activity;

    public PosterSnapAdapter(PosterCatActivity activity) {
        this.activity = activity;
    }

    public void addSnap(Snap1 snap) {
        mSnaps.add(snap);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // final so the click listener below can capture the row's own snap.
        final Snap1 snap = mSnaps.get(position);
        holder.tvSnapName.setText(snap.getText());
        holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects moves made after
                // binding; it is NO_POSITION (-1) for a row that has been removed.
                activity.itemClickSeeMoreAdapter(holder.getAdapterPosition(), snap.getText());
            }
        });
        // Each bind gives the inner list a fresh layout manager and adapter, so a recycled row
        // shows only the new category's posters.
        holder.rvSnap.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The same cells as the "see more" grid; closing the dialog from a row does nothing.
        holder.rvSnap.setAdapter(new SeeMorePosterListAdapter(snap.getCatId(), snap.getPosterList(), activity));
    }

    @Override
    public int getItemCount() {
        return mSnaps.size();
    }

    /**
     * Looks up the row's three views once per inflated row instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSnapName, tvSeeMore;
        RecyclerView rvSnap;

        ViewHolder(View itemView) {
            super(itemView);
            tvSnapName = itemView.findViewById(R.id.tv_snap_name);
            tvSeeMore = itemView.findViewById(R.id.tv_see_more);
            rvSnap = itemView.findViewById(R.id.rv_snap);
        }
    }
}
