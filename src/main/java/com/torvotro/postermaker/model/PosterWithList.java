/*
 * Gson target for the poster/list reply: one entry per category with its posters.
 */
package com.torvotro.postermaker.model;

import java.util.ArrayList;

public class PosterWithList {
    private ArrayList<PosterDataList> data;

    public ArrayList<PosterDataList> getData() {
        return data;
    }
}
