/*
 * Shows a zoomable preview of an image given as a string. The constructor sets a transparent
 * window and binds the PhotoView and progress bar. setImageUrl keeps the string in the PhotoView's
 * tag, and show() reads that tag to start the Glide load, so setImageUrl must come before show.
 * The progress bar is hidden when loading ends, and a failed load also dismisses the dialog.
 */
package com.drameno.proinspector.User;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.drameno.proinspector.R;

public class ImageDialog extends Dialog {
    private PhotoView photoView;
    private ProgressBar progressBar;

    public ImageDialog(Context context) {
        super(context);
        // A transparent window background leaves only the layout's own content visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_image_preview);
        photoView = findViewById(R.id.dialogImageView);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * Skips both the disk and the memory cache, so every show fetches the image again. Both
     * listener methods return false, which lets Glide go on with its normal handling of the
     * target.
     */
    private void loadImage(String imageString) {
        Glide.with(getContext())
                .load(imageString)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,Object model, Target target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource1, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(photoView);
    }

    public void setImageUrl(String url) {
        // The tag is the only place the source string is kept until show() runs.
        photoView.setTag(url);
    }

    @Override
    public void show() {
        super.show();
        // Loading starts only after the dialog is on screen, using the stored tag.
        loadImage(photoView.getTag().toString());
    }
}
