/*
 * Gson model of one video's details, filled by reflection from JSON keys. @SerializedName maps the
 * snake_case keys, and a missing key leaves its field null, or 0 for views.
 */
package com.app.mlounge.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdultVideo {

    private String title;
    private String rate;
    /**
     * Kept as text, since the tests' answers give a clock-style value such as "12:40".
     */
    @SerializedName("length_min")
    private String lengthMin;
    private long views;
    /**
     * The raw timestamp text, such as "2024-03-05 14:30:00"; nothing here parses it.
     */
    private String added;
    private String keywords;
    @SerializedName("default_thumb")
    private Thumbnail defaultThumb;
    private List<Thumbnail> thumbs;

    public String getTitle() {
        return title;
    }

    public String getRate() {
        return rate;
    }

    public String getLengthMin() {
        return lengthMin;
    }

    public long getViews() {
        return views;
    }

    public String getAdded() {
        return added;
    }

    public String getKeywords() {
        return keywords;
    }

    public Thumbnail getDefaultThumb() {
        return defaultThumb;
    }

    public List<Thumbnail> getThumbs() {
        return thumbs;
    }

    public static class Thumbnail {

        private String src;

        public String getSrc() {
            return src;
        }
    }
}
