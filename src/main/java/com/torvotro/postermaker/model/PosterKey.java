/*
 * Gson target for the poster/key reply; its key goes into the list requests.
 */
package com.torvotro.postermaker.model;

public class PosterKey {
    private String key;

    public String getKey() {
        return key;
    }
}
