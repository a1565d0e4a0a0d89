/*
 * Mutable holder with one getter and setter per field. HelpAndSupportDialog reads only the
 * description and the bitmap; the logo URL is carried alongside.
 */
package com.drameno.proinspector.visioneanscanner;

import android.graphics.Bitmap;

/**
 * One help-and-support contact: its text, its logo address and the logo once loaded.
 */
public class HelpAndSupportModel {
    private String supportDescription;
    private String supportLogoURL;
    /**
     * Null until a logo is set; the dialog then shows the entry's text without an image.
     */
    private Bitmap supportLogoBitmap;

    public String getSupportDescription() {
        return supportDescription;
    }

    public void setSupportDescription(String supportDescription) {
        this.supportDescription = supportDescription;
    }

    public String getSupportLogoURL() {
        return supportLogoURL;
    }

    public void setSupportLogoURL(String supportLogoURL) {
        this.supportLogoURL = supportLogoURL;
    }

    public Bitmap getSupportLogoBitmap() {
        return supportLogoBitmap;
    }

    public void setSupportLogoBitmap(Bitmap supportLogoBitmap) {
        this.supportLogoBitmap = supportLogoBitmap;
    }
}
