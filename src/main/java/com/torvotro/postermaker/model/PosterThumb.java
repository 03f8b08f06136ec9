/*
 * Gson fills these from the JSON keys of the same names; SeeMorePosterListAdapter shows post_thumb
 * and ratio and passes post_id on a tap.
 */
package com.torvotro.postermaker.model;

/**
 * A poster in a category's poster_list: its id, its ratio and the thumbnail its cell shows.
 */
public class PosterThumb {
    private int post_id;
    private String ratio;
    private String post_thumb;

    public int getPost_id() {
        return post_id;
    }

    public String getRatio() {
        return ratio;
    }

    public String getPost_thumb() {
        return post_thumb;
    }
}
