/*
 * Gson fills cat_id and cat_name from the JSON keys of the same names.
 */
package com.torvotro.postermaker.model;

/**
 * A category of the poster server.
 */
public class PosterData {
    private String cat_id;
    private String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }
}
