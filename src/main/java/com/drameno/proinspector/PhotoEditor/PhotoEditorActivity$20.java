/*
 * Handles one activity result for PhotoEditorActivity: the constructor stores the activity, result
 * code, request code and returned Intent, and run() branches on them. Request 101 covers a camera
 * capture, a single picked image, a multi-pick through ClipData, or a video. Each image is
 * decoded, compressed to JPEG, Base64-encoded and added to the recycler adapter; then the
 * adapter's entries are copied onto attachedImages and editedImageList and runAddMultipleImage is
 * called. Request 105 compresses a recorded video, and the crop request decodes and saves the
 * cropped image. At the end, or on any exception, the loading dialog is closed.
 */
package com.drameno.proinspector.PhotoEditor;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.R;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

class PhotoEditorActivity$20 implements  Runnable
{
    public final PhotoEditorActivity activity;
    public final int resultCode;
    public final int requestCode;
    /**
     * May be null: the 101 branch treats a null Intent as a capture already saved at
     * getCurrentImagePath.
     */
    public final Intent data;

    public PhotoEditorActivity$20(
            PhotoEditorActivity activity,
            int resultCode,
            int requestCode,
            Intent data) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public void run()
    {
        PhotoEditorActivity photoEditorActivity = activity;

        // Any exception below only dismisses the loading dialog. A failed decode therefore adds no
        // image and, except for a captured image, shows no message.
        try {
            // Every other code goes to the cancel/error branch further down.
            if (resultCode == Activity.RESULT_OK) {
                // Request 101 serves both the camera and the picker. The Intent tells which one
                // answered: it is null, carries a single URI other than the current path, carries
                // ClipData, or carries none of these.
                if (requestCode == 101) {
                    // Image capture
                    photoEditorActivity.setImageLoaded(true);
                    Bitmap bitmap = null;
                    // 80 is the JPEG quality for the 816 by 612 compressed path; each full-size
                    // branch raises it to 100.
                    int quality = 80;
                    // With no Intent, the image is read straight from getCurrentImagePath.
                    if (data== null) {
                        try {
                            if (!photoEditorActivity.isQualityImage()) {
                                CompressBitmapImage bitMap = new CompressBitmapImage(photoEditorActivity.getAppContext());
                                // The file is scaled down through CompressBitmapImage with 816 and
                                // 612 as the size arguments; the full-quality branch decodes the
                                // file as it is.
                                bitmap = bitMap.compressImage(photoEditorActivity.getCurrentImagePath(), 816.0f, 612.0f);
                            } else {
                                bitmap = BitmapFactory.decodeFile(photoEditorActivity.getCurrentImagePath());
                                quality = 100;
                            }
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // If bitmap is null, compress throws a NullPointerException, which the
                            // catch below turns into the not-found toast.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                            byte[] imageBytes = baos.toByteArray();
                            // Base64.DEFAULT wraps the encoded text with line breaks.
                            String imageBase64String = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                            ExecutionImages executionImages = new ExecutionImages();
                            executionImages.setImageBase64String(imageBase64String);
                            photoEditorActivity.getRecyclerAdapter().addItem(executionImages);
                            // The new item goes into the adapter first, and then every item the
                            // adapter now holds is copied onto both lists in adapter order.
                            // Example: with two items already in the adapter, one capture makes
                            // the loop append three strings to each list.
                            List<ExecutionImages> executionImagesList = photoEditorActivity.getRecyclerAdapter().getExecutionImagesList();
                            for (int i=0; i < executionImagesList.size(); i++)
                            {
                                photoEditorActivity.attachedImages.add(executionImagesList.get(i).getImageBase64String());
                                photoEditorActivity.editedImageList.add(executionImagesList.get(i).getImageBase64String());
                            }
                            // fromCamera and position 0 are set before runAddMultipleImage, which
                            // is the last step of every image path.
                            photoEditorActivity.setFromCamera(true);
                            photoEditorActivity.setPosition(0);
                            photoEditorActivity.runAddMultipleImage();
                        }
                        catch (Exception e) {
                            // The translated msg_ImageNotFound text is used; the string resource
                            // is used only when the translation comes back empty.
                            Log.i("BitmapError:", String.valueOf(e.getMessage()), e);
                            String text = BaseFunction.translateMessages(photoEditorActivity.getAppContext(), "msg_ImageNotFound");
                            if (text.isEmpty())
                                text = photoEditorActivity.getResources().getString(R.string.msg_ImageNotFound);
                            Toast.makeText(photoEditorActivity.getAppContext(), text, Toast.LENGTH_SHORT).show();
                        }

                    } else if (data.getData() != null && !data.getData().toString().contains(photoEditorActivity.getCurrentImagePath())) {
                        // A URI path containing .mp4 or video is handled as a recorded video, not
                        // as an image.
                        if (data.getData() != null
                                &&
                                (data.getData().getPath().contains(".mp4") || data.getData().getPath().contains("video"))) {

                            // Compress video
                            if (null != photoEditorActivity.getTempVideoPath() && null != photoEditorActivity.getOutputVideoPath()) {
                                // Runs only when both the temp and output video URIs are set;
                                // otherwise the result is dropped with no message.
                                photoEditorActivity.compressVideoFor(photoEditorActivity.getTempVideoPath().getPath(), photoEditorActivity.getOutputVideoPath().getPath());
                            }

                        } else if (photoEditorActivity.isEnableEdit()) {
                            // getPath turns the picked URI into a file path, so that the same
                            // decode steps as a capture can read it. This branch sets fromCamera
                            // to false.
                            photoEditorActivity.setCurrentImagePath(photoEditorActivity.getPath(data.getData(),photoEditorActivity.getAppContext()));

                            if (!photoEditorActivity.isQualityImage())
                            {
                                CompressBitmapImage bitMap = new CompressBitmapImage(photoEditorActivity.getAppContext());
                                bitmap = bitMap.compressImage(photoEditorActivity.getCurrentImagePath(), 816.0f, 612.0f);
                            }
                            else
                            {
                                bitmap = BitmapFactory.decodeFile(photoEditorActivity.getCurrentImagePath());
                                quality = 100;
                            }
                            ByteArrayOutputStream  baos= new  ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG,
                                    quality, baos);
                            byte [] imageBytes =  baos.toByteArray();
                            String imageBase64String = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                            ExecutionImages executionImages = new ExecutionImages();
                            executionImages.setImageBase64String(imageBase64String);
                            photoEditorActivity.getRecyclerAdapter().addItem(executionImages);
                            List<ExecutionImages> executionImagesList = photoEditorActivity.getRecyclerAdapter().getExecutionImagesList();
                            for (int i=0; i < executionImagesList.size(); i++)
                            {
                                photoEditorActivity.attachedImages.add(executionImagesList.get(i).getImageBase64String());
                                photoEditorActivity.editedImageList.add(executionImagesList.get(i).getImageBase64String());
                            }
                            photoEditorActivity.setFromCamera(false);
                            photoEditorActivity.setPosition(0);
                            photoEditorActivity.runAddMultipleImage();
                        } else {
                            // Without editing enabled, the image is sent to the crop screen
                            // instead. Its result comes back under
                            // CROP_IMAGE_ACTIVITY_REQUEST_CODE and is handled further down.
                            photoEditorActivity.setCurrentImagePath(String.valueOf(data.getData()));
                            CropImage.activity(Uri.parse(photoEditorActivity.getCurrentImagePath())).start(photoEditorActivity);
                        }
                    } else if (photoEditorActivity.isEnableEdit()) {
                        // Reached only with editing enabled, when data is non-null and its single
                        // URI is either absent or contains getCurrentImagePath; with editing off,
                        // this case adds nothing. A multi-select result arrives as ClipData.
                        if (data.getClipData() != null) {
                            ClipData mClipData = data.getClipData();
                            // Cap rule: if the Nc count is zero or negative, take the picked items
                            // up to getAttachmentImageCount. Otherwise take the Nc count, or
                            // fewer when fewer items were picked.
                            // Example: 7 picked, limit 5, Nc 0 gives 5 images and a toast.
                            int attachmentCount = photoEditorActivity.getAttachmentImageCountForNc();
                            int attachmentCountVal = 0;
                            if (attachmentCount <= 0) {
                                if (mClipData.getItemCount() > photoEditorActivity.getAttachmentImageCount())
                                    attachmentCountVal = photoEditorActivity.getAttachmentImageCount();
                                else
                                    attachmentCountVal = data.getClipData().getItemCount();
                            } else {
                                // Example: Nc 3 with 2 picked gives min(3, 2) = 2 images and no
                                // toast, and the activity's attachment limit is set to 3.
                                attachmentCountVal = Math.min(photoEditorActivity.getAttachmentImageCountForNc(), mClipData.getItemCount());
                                photoEditorActivity.setAttachmentImageCount(photoEditorActivity.getAttachmentImageCountForNc());
                            }
                            // Only the first attachmentCountVal items are decoded; the rest are
                            // skipped and reported by the toast below.
                            for (int i = 0; i < attachmentCountVal; i++) {
                                photoEditorActivity.setCurrentImagePath(photoEditorActivity.getPath(data.getClipData().getItemAt(i).getUri(),photoEditorActivity.getAppContext()));

                                if (!photoEditorActivity.isQualityImage())
                                {
                                    CompressBitmapImage bitMap = new CompressBitmapImage(photoEditorActivity.getAppContext());
                                    bitmap = bitMap.compressImage(photoEditorActivity.getCurrentImagePath(), 816.0f, 612.0f);
                                    // quality is reset to 80 for each compressed item, so a 100
                                    // left by an earlier item does not carry over.
                                    quality = 80;
                                }
                                else
                                {
                                    bitmap = BitmapFactory.decodeFile(photoEditorActivity.getCurrentImagePath());
                                    quality = 100;
                                }
                                ByteArrayOutputStream  baos= new  ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG,
                                        quality, baos);
                                byte [] imageBytes =  baos.toByteArray();
                                String imageBase64String = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                                ExecutionImages executionImages = new ExecutionImages();
                                executionImages.setImageBase64String(imageBase64String);
                                // Items go into the adapter one at a time; the two lists are
                                // filled once after the loop, from the whole adapter.
                                photoEditorActivity.getRecyclerAdapter().addItem(executionImages);
                            }

                            List<ExecutionImages> executionImagesList = photoEditorActivity.getRecyclerAdapter().getExecutionImagesList();
                            for (int i = 0; i < executionImagesList.size(); i++) {
                                photoEditorActivity.attachedImages.add(executionImagesList.get(i).getImageBase64String());
                                photoEditorActivity.editedImageList.add(executionImagesList.get(i).getImageBase64String());
                            }
                            photoEditorActivity.setFromCamera(false);
                            // After the loop, the current path points back at the first picked
                            // item, not at the last one decoded.
                            photoEditorActivity.setCurrentImagePath(photoEditorActivity.getPath(data.getClipData().getItemAt(0).getUri(),photoEditorActivity.getAppContext()));

                            photoEditorActivity.setPosition(0);

                            if (mClipData.getItemCount() > attachmentCountVal) {
                                String strValueAttachment = BaseFunction.translateMessages(photoEditorActivity.getAppContext(), "SC015_lbl_imageCountValidate");
                                if (strValueAttachment.isEmpty())
                                    strValueAttachment = photoEditorActivity.getAppContext().getResources().getString(R.string.SC015_lbl_imageCountValidate);
                                // Shown only when items were dropped. The label is followed by a
                                // space and the number kept, for example the label then 5.
                                Toast.makeText(photoEditorActivity.getAppContext(), strValueAttachment + " " + attachmentCountVal, Toast.LENGTH_LONG).show();
                            }
                            photoEditorActivity.runAddMultipleImage();
                        }
                        else if (data.getData() != null)
                        {
                            // A single URI that contains getCurrentImagePath lands here, because
                            // the earlier branch excluded it. It is decoded like a pick but
                            // flagged with fromCamera true.
                            photoEditorActivity.setCurrentImagePath(photoEditorActivity.getPath(data.getData(),photoEditorActivity.getAppContext()));

                            if (!photoEditorActivity.isQualityImage())
                            {
                                CompressBitmapImage bitMap = new CompressBitmapImage(photoEditorActivity.getAppContext());
                                bitmap = bitMap.compressImage(photoEditorActivity.getCurrentImagePath(), 816.0f, 612.0f);
                            }
                            else
                            {
                                bitmap = BitmapFactory.decodeFile(photoEditorActivity.getCurrentImagePath());
                                quality = 100;
                            }
                            ByteArrayOutputStream  baos= new  ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG,
                                    quality, baos);
                            byte [] imageBytes =  baos.toByteArray();
                            String imageBase64String = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                            ExecutionImages executionImages = new ExecutionImages();
                            executionImages.setImageBase64String(imageBase64String);
                            photoEditorActivity.getRecyclerAdapter().addItem(executionImages);
                            List<ExecutionImages> executionImagesList = photoEditorActivity.getRecyclerAdapter().getExecutionImagesList();
                            for (int i=0; i < executionImagesList.size(); i++)
                            {
                                photoEditorActivity.attachedImages.add(executionImagesList.get(i).getImageBase64String());
                                photoEditorActivity.editedImageList.add(executionImagesList.get(i).getImageBase64String());
                            }
                            photoEditorActivity.setFromCamera(true);
                            photoEditorActivity.setPosition(0);
                            photoEditorActivity.runAddMultipleImage();
                        }else
                        {
                            // Neither ClipData nor a URI: the image already at getCurrentImagePath
                            // is decoded, as for a null Intent.
                            if (!photoEditorActivity.isQualityImage())
                            {
                                CompressBitmapImage bitMap = new CompressBitmapImage(photoEditorActivity.getAppContext());
                                bitmap = bitMap.compressImage(photoEditorActivity.getCurrentImagePath(), 816.0f, 612.0f);
                            }
                            else
                            {
                                bitmap = BitmapFactory.decodeFile(photoEditorActivity.getCurrentImagePath());
                                quality = 100;
                            }
                            ByteArrayOutputStream  baos= new  ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG,
                                    quality, baos);
                            byte [] imageBytes =  baos.toByteArray();
                            String imageBase64String = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                            ExecutionImages executionImages = new ExecutionImages();
                            executionImages.setImageBase64String(imageBase64String);
                            photoEditorActivity.getRecyclerAdapter().addItem(executionImages);
                            List<ExecutionImages> executionImagesList = photoEditorActivity.getRecyclerAdapter().getExecutionImagesList();
                            for (int i=0; i < executionImagesList.size(); i++)
                            {
                                photoEditorActivity.attachedImages.add(executionImagesList.get(i).getImageBase64String());
                                photoEditorActivity.editedImageList.add(executionImagesList.get(i).getImageBase64String());
                            }
                            photoEditorActivity.setFromCamera(true);
                            photoEditorActivity.setPosition(0);
                            photoEditorActivity.runAddMultipleImage();
                        }
                    }
                } else if (requestCode == 105) {
                    // Request 105 only compresses the recorded video, and only when both video
                    // URIs are set; no image is added.
                    if (null != photoEditorActivity.getTempVideoPath() && null != photoEditorActivity.getOutputVideoPath()) {
                        photoEditorActivity.compressVideoFor(photoEditorActivity.getTempVideoPath().getPath(), photoEditorActivity.getOutputVideoPath().getPath());
                    }
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // Cropped image result
                    final Uri resultUri = CropImage.getActivityResult(data).getUri();
                    Bitmap croppedBitmap = null;
                    // try-with-resources closes the stream. If the URI can't be opened, the
                    // exception reaches the outer catch; if the data can't be decoded,
                    // decodeStream yields null, and that null is what saveImageToFileFor receives.
                    try (InputStream inputStream = photoEditorActivity.getContentResolver().openInputStream(resultUri)) {
                        croppedBitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    // Only a non-null URI updates the current path and is handed to
                    // handleCroppedImageFor; setImageAnnotated runs either way.
                    Uri uri = photoEditorActivity.saveImageToFileFor(croppedBitmap);
                    if (uri!= null) {
                        photoEditorActivity.setCurrentImagePath(photoEditorActivity.getPath(uri, photoEditorActivity.getAppContext()));
                        photoEditorActivity.handleCroppedImageFor(uri);
                    }
                    photoEditorActivity.setImageAnnotated();
                }
            } else if (requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE || resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop library's error result: the error is only printed.
                if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // getActivityResult reads the crop library's result from data.
                    final Throwable cropError = CropImage.getActivityResult(data).getError();
                    if (cropError != null) {
                        cropError.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // On RESULT_CANCELED the temp and output video files are deleted before
                    // the screen closes.
                    if (photoEditorActivity.getVideoPathUri()!= null && photoEditorActivity.getVideoPathUri().getPath()!= null) {
                        // The guard checks getVideoPathUri, while the files removed come from
                        // getTempVideoPath and getOutputVideoPath; each file is deleted only if it
                        // exists.
                        File f = new File(photoEditorActivity.getTempVideoPath().getPath());
                        if (f.exists())
                            f.delete();
                        f = new File(photoEditorActivity.getOutputVideoPath().getPath());
                        if (f.exists())
                            f.delete();
                    }
                    photoEditorActivity.finish();
                }
                else
                {
                    // Any other non-OK code closes the screen without deleting any files.
                    photoEditorActivity.finish();
                }
            }
            // A crop result that is neither OK nor the crop error code matches no branch above, so
            // the screen stays open and only this step runs. cancel is called only while the
            // dialog is showing.
            if(photoEditorActivity.getImageLoadingProgress().isShowing())
                photoEditorActivity.getImageLoadingProgress().cancel();
        }
        catch (Exception e)
        {
            photoEditorActivity.getImageLoadingProgress().dismiss();
        }

    }
}
