/*
 * Shows Base64-encoded images in a RecyclerView, one per row: each row inflates the images_list
 * layout, and its holder decodes the string at that position into a bitmap for its ImageView. The
 * list must be set through setImageList before rows are counted or bound.
 */
package com.drameno.proinspector.Task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;

import java.util.List;

/**
 * Images adapter class
 */

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImagesHolder> {
    private ImageListener listener;
    public interface ImageListener{
        public void onClickCancel(int pos);
    }
    private List<String> imageList;
    @Override
    public ImagesHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.images_list, viewGroup, false);
        return new ImagesHolder(view);
    }

    /**
     * set images
     */
    public void setImageList(List<String> imageList) {
        // The list is kept by reference, not copied, so later changes the caller makes to it are
        // what counting and binding see.
        this.imageList = imageList;
    }

    /**
     * image listener
     */
    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ImagesHolder viewHolder, final int i) {
        viewHolder.setImage(imageList.get(i));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ImagesHolder extends RecyclerView.ViewHolder{
        public final ImageView imageView;

        public ImagesHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageIV);
        }

        /**
         * set image from a Base64 string
         */
        public void setImage(String image){
            // Base64 text that cannot be decoded makes Base64.decode throw
            // IllegalArgumentException.
            byte[] imageAsBytes = Base64.decode(image, Base64.DEFAULT);
            Bitmap b =BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            // The decoder returns null when the bytes are not an image; the ImageView then keeps
            // whatever it showed before.
            if(b != null) {
                imageView.setImageBitmap(b);
            }
        }
    }
}
