/*
 * Shows one category's posters as cells and turns a tap into navigation. On a tap the activity's
 * dialog is closed first, then the saved video_ad_poster flag picks the target: PosterActivity's
 * opener when it is true, the sale screen otherwise. The same adapter fills both the browser's
 * horizontal rows and the "see more" grid, and catId travels with every tap.
 */
package com.torvotro.postermaker.postermaker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvotro.postermaker.R;
import com.torvotro.postermaker.model.PosterThumb;
import com.torvotro.postermaker.postermaker.main.PosterCatActivity;
import com.torvotro.postermaker.postermaker.utility.Config;

import java.util.ArrayList;

/**
 * A cell per poster of one category. A tap closes the "see more" dialog and opens the poster,
 * through openSaleActivity until a rewarded video has been watched.
 */
public class SeeMorePosterListAdapter extends RecyclerView.Adapter<SeeMorePosterListAdapter.ViewHolder> {
    /**
     * Passed unchanged with every tap, so the opened screen knows which category the poster came
     * from.
     */
    private final int catId;
    private final ArrayList<PosterThumb> posters;
    private final PosterCatActivity activity;

    public SeeMorePosterListAdapter(int catId, ArrayList<PosterThumb> posters, PosterCatActivity activity) {
        this.catId = catId;
        this.posters = posters;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PosterThumb poster = posters.get(position);
        // Two lines: the thumbnail string, then the ratio.
        holder.tvPoster.setText(poster.getPost_thumb() + "\n" + poster.getRatio());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before either screen opens, in both branches.
                activity.closeDialog();
                // GetBool returns false until the flag has been saved, so a fresh install always
                // goes to the sale screen.
                if (Config.GetBool("video_ad_poster", activity)) {
                    activity.openPosterActivity(poster.getPost_id(), catId);
                } else {
                    activity.openSaleActivity(poster.getPost_id(), catId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the size of the list passed in, which must not be null.
        return posters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPoster;

        ViewHolder(View itemView) {
            super(itemView);
            tvPoster = itemView.findViewById(R.id.tv_poster);
        }
    }
}
