/*
 * Loads the image in passes: first only its size is read, then a target size within the limits is
 * worked out, then the pixels are decoded at a reduced sample size, scaled exactly to the target
 * and rotated. Working out the sample size from the gap between file size and target keeps a large
 * photo from being decoded at full size.
 */
package com.drameno.proinspector.PhotoEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads an image file reduced to fit maxHeight by maxWidth (keeping its proportions) and turned
 * upright according to its EXIF orientation. Returns null when the file cannot be decoded.
 */
public class CompressBitmapImage {

    private final Context context;

    public CompressBitmapImage(Context context) {
        this.context = context;
    }

    public Bitmap compressImage(String filePath, float maxHeight, float maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // A file that cannot be read as an image leaves these sizes non-positive, so nothing more
        // is tried.
        if (actualHeight <= 0 || actualWidth <= 0) {
            return null;
        }
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;
        // Example: 3000 wide by 4000 high with both limits 1000 gives ratio 0.75, below 1.0, so
        // the target is 750 by 1000; an image already within both limits keeps its size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                actualWidth = (int) (imgRatio * maxHeight);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                actualHeight = (int) (maxWidth / imgRatio);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }
        // Must run before the full decode, which overwrites outWidth and outHeight, the sizes the
        // sample size is based on.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(filePath, options);
        if (decoded == null) {
            return null;
        }
        // Truncation can give 0 for a very long, thin image; clamping to 1 keeps
        // createScaledBitmap from rejecting the size.
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(actualWidth, 1), Math.max(actualHeight, 1), true);
        Matrix matrix = new Matrix();
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // With the example above, 4000/1000 and 3000/750 both round to 4, so the image is
            // decoded at about a quarter of each side.
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return Math.max(inSampleSize, 1);
    }
}
