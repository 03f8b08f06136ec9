/*
 * Holds the data of one PosterSnapAdapter row: the title shown, the posters its horizontal list
 * shows, and the category id each poster tap passes on.
 */
package com.torvotro.postermaker.model;

import java.util.ArrayList;

/**
 * One row of the template browser: a category's name, id and posters.
 */
public class Snap1 {
    private int mGravity;
    private String mText;
    private ArrayList<PosterThumb> mPosterList;
    private int mCatId;

    /**
     * catId is an int here, while PosterData holds cat_id as a String.
     */
    public Snap1(int gravity, String text, ArrayList<PosterThumb> posterList, int catId) {
        mGravity = gravity;
        mText = text;
        mPosterList = posterList;
        mCatId = catId;
    }

    public String getText() {
        return mText;
    }

    public ArrayList<PosterThumb> getPosterList() {
        return mPosterList;
    }

    public int getCatId() {
        return mCatId;
    }
}
