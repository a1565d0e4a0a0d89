/*
 * Drives the new-inspection flow after the click delay. It sets the created-new and from-proceed
 * flags, clicks the image icon, then sends a synthetic tap to the activity's photoTapListener. The
 * tap position is the centre of the photo view, expressed as fractions of the displayed image
 * rectangle.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.graphics.RectF;

class CreateInspectionRunnable
        implements Runnable
{

    @Override
    public void run()
    {
        // Both flags are set before the icon click and the tap below are triggered.
        PhotoViewActivity.setInspectionCreatedNew(parent.activity, true);
        PhotoViewActivity.setFromProceed(parent.activity, true);
        PhotoViewActivity.getImgIcon(parent.activity).performClick();
        // Simulate a tap at the centre of the photo view, relative to the displayed image
        float posCenterX = (float) (PhotoViewActivity.getPhotoView(parent.activity).getWidth() / 2);
        float posCenterY = (float) (PhotoViewActivity.getPhotoView(parent.activity).getHeight() / 2);
        RectF displayRect = parent.activity.displayRect;
        if (displayRect != null)
        {
            // When the view centre lies outside the displayed image, no tap is sent at all.
            if (displayRect.contains(posCenterX, posCenterY))
            {
                // Converts pixels to fractions of the image rectangle. For example, a 1000x800
                // view gives centre (500, 400); with left 100, width 800, top 0 and height 800,
                // the tap becomes (0.5, 0.5).
                posCenterX = (posCenterX - parent.activity.displayRect.left) / parent.activity.displayRect.width();
                posCenterY = (posCenterY - parent.activity.displayRect.top) / parent.activity.displayRect.height();
                parent.activity.photoTapListener.onPhotoTap(PhotoViewActivity.getPhotoView(parent.activity), posCenterX, posCenterY);

            }
        } else{
            // Without a display rectangle the tap is sent straight at the image centre, (0.5,
            // 0.5).
            parent.activity.photoTapListener.onPhotoTap(PhotoViewActivity.getPhotoView(parent.activity), 0.5F, 0.5F);
        }
    }

    public CreateInspectionRunnable(CreateInspectionClickListener createInspectionClickListener)
    {
        parent = createInspectionClickListener;
    }

    public final CreateInspectionClickListener parent;
}
