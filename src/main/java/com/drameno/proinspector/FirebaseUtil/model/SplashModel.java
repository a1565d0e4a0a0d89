/*
 * Holds the splash screen's title, subtitle and image string, filled by the constructor or by Gson
 * from the "splash_screen" JSON object. SerializedName ties the snake_case key "image_string" to
 * imageString, and keys missing from the JSON leave their fields null.
 */
package com.drameno.proinspector.FirebaseUtil.model;

import com.google.gson.annotations.SerializedName;

public class SplashModel{
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("image_string")
    private String imageString;

    public SplashModel(String title, String subtitle, String imageString) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageString = imageString;
    }

    public String getImageString() {
        return imageString;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
