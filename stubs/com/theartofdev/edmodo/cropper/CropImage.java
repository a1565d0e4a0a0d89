// Stand-in for the android-image-cropper library, which the registry does not serve: only the
// members the app calls. The builder starts CropImageActivity, whose result comes back as
// CROP_IMAGE_ACTIVITY_REQUEST_CODE with the cropped image's Uri or, on failure, the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Options set on ActivityBuilder travel as intent extras to CropImageActivity. getActivityResult
 * reads the result Uri and error back from the returned intent's extras, and a null intent gives
 * null.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
    static final String EXTRA_ASPECT_RATIO_X = "CROP_IMAGE_EXTRA_ASPECT_RATIO_X";
    static final String EXTRA_ASPECT_RATIO_Y = "CROP_IMAGE_EXTRA_ASPECT_RATIO_Y";
    static final String EXTRA_QUALITY = "CROP_IMAGE_EXTRA_QUALITY";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR));
    }

    public static final class ActivityResult extends CropImageView.CropResult {
        ActivityResult(Uri uri, Exception error) {
            super(uri, error);
        }
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private boolean fixAspectRatio;
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;
        private int quality = 90;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * The guidelines argument is ignored, unlike the library, which passes it on to the crop
         * screen.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * The crop shape is likewise ignored here, where the library applies it.
         */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.fixAspectRatio = true;
            return this;
        }

        public ActivityBuilder setOutputCompressQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            intent.putExtra(EXTRA_ASPECT_RATIO_X, aspectRatioX);
            intent.putExtra(EXTRA_ASPECT_RATIO_Y, aspectRatioY);
            intent.putExtra(EXTRA_QUALITY, quality);
            return intent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
