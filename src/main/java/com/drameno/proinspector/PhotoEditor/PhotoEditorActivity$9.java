package com.drameno.proinspector.PhotoEditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.View;

/**
 * Reset button: restores the selected image from its stored Base64 copy and drops all annotations.
 */
class PhotoEditorActivity$9 implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorActivity$9(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhotoEditorActivity photoEditorActivity = activity;

        // Check if there are images to load
        if (photoEditorActivity.attachedImages == null || photoEditorActivity.attachedImages.isEmpty()) {
            Log.e("Reset", "No images available to reset");
            return;
        }

        try {
            // Ensure the position is within bounds
        	int position = Integer.parseInt(String.valueOf(photoEditorActivity.getSelectedImagePosition()));
            // Positions outside attachedImages are logged and ignored, so no image changes.
            if (position < 0 || position >= photoEditorActivity.attachedImages.size()) {
                Log.e("Reset", "Invalid position: " + position);
                return;
            }

            // Get the Base64 string at the specified position
            String imageBase64String = (String) photoEditorActivity.attachedImages.get(position);

            // Decode the Base64 string to a byte array
            byte[] decodedString = Base64.decode(imageBase64String.toString(), Base64.DEFAULT);

            // Decode the byte array to a Bitmap
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            // Set the Bitmap to the ImageView
            photoEditorActivity.getImageViewIV().setImageBitmap(decodedBitmap);
            // Drawing, text overlays and editor text are all cleared, so the view shows the
            // unedited original.
            photoEditorActivity.getDrawView().clear();
            photoEditorActivity.getTextLayoutRL().removeAllViews();

            photoEditorActivity.getTextEditorET().setText("");
            photoEditorActivity.getTextEditorET().setVisibility(View.GONE);
            // Marks the image annotated even after a reset.
            photoEditorActivity.setImageAnnotated();
        } catch (NumberFormatException e) {
            Log.e("Reset", "Failed to parse selectedImagePosition to integer", e);
        } catch (IllegalArgumentException e) {
            Log.e("Reset", "Failed to decode Base64 string", e);
        }
    }
}
