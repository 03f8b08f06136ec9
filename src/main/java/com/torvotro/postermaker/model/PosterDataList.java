/*
 * Gson target for one entry of the poster/list reply: a category's id and name with its posters.
 * Gson leaves a field null when the reply has no key of that name.
 */
package com.torvotro.postermaker.model;

import java.util.ArrayList;

/**
 * A category with its posters.
 */
public class PosterDataList {
    private String cat_id;
    private String cat_name;
    private ArrayList<PosterThumb> poster_list;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public ArrayList<PosterThumb> getPoster_list() {
        return poster_list;
    }
}
