/*
 * Gson target for the poster/categories reply; its data array becomes the category list.
 */
package com.torvotro.postermaker.model;

import java.util.ArrayList;

public class PosterCategoryList {
    private ArrayList<PosterData> data;

    public ArrayList<PosterData> getData() {
        return data;
    }
}
