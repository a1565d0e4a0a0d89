/*
 * Holds one onboarding screen: a title, a subtitle, an image string and a gotoLogin flag. Values
 * come from the constructor or from Gson reading the remote config array, where SerializedName
 * maps "image_string" onto imageString.
 */
package com.drameno.proinspector.FirebaseUtil.model;

import com.google.gson.annotations.SerializedName;

public class OnboardingModel {
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("image_string")
    private String imageString;
    /**
     * Without SerializedName, Gson matches the JSON key "gotoLogin" exactly, and the field keeps
     * false when that key is absent.
     */
    private boolean gotoLogin;

    public OnboardingModel(String title, String subtitle, String imageString, boolean gotoLogin) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageString = imageString;
        this.gotoLogin = gotoLogin;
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

    public boolean isGotoLogin() {
        return gotoLogin;
    }

    public void setGotoLogin(boolean gotoLogin) {
        this.gotoLogin = gotoLogin;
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
