/*
 * Saves the editor's result and hands it back to the caller. A non-cancelable loading dialog is
 * shown, and the work is posted 100 ms later through a Handler on the clicking thread, so the
 * dialog can appear before the encoding starts. When disabledFlag is set, the layout is captured
 * from its drawing cache, recompressed, Base64-encoded and spliced into editedImageList at the
 * adapter's position point; matching entries are appended to attachedImages. Every editedImageList
 * entry is then re-encoded into StoreData in the img array. That array replaces
 * Add_Attachment_Activity.tempImageValueList before the activity finishes with result code 103.
 */
package com.drameno.proinspector.PhotoEditor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Add_Attachment_Activity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.R;
import com.drameno.proinspector.login.model.StoreData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

class PhotoEditorActivity$12 implements View.OnClickListener {
  public final PhotoEditorActivity activity;

  public PhotoEditorActivity$12(PhotoEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    PhotoEditorActivity.setImageLoadingProgress(this.activity, new ProgressDialog(this.activity));
    String messageToShow = BaseFunction.translateMessages(PhotoEditorActivity.getAppContext(this.activity), "lbl_Loading");
    if (messageToShow.isEmpty())
      messageToShow = this.activity.getResources().getString(R.string.lbl_Loading); 
    PhotoEditorActivity.getImageLoadingProgress(this.activity).setMessage("" + messageToShow);
    PhotoEditorActivity.getImageLoadingProgress(this.activity).setCancelable(false);
    PhotoEditorActivity.getImageLoadingProgress(this.activity).show();
    (new Handler()).postDelayed(new Runnable() {
          @Override
          public void run() {
            try {
              Intent intent;
              PhotoEditorActivity.runUpdateRecyclerViewImage(activity);
              // When editedImageList is null, the whole save path is skipped, including setResult
              // and finish.
              if (activity.editedImageList != null) {
                if (activity.disabledFlag) {
                  // Destroying the cache before enabling it makes getDrawingCache render the
                  // layout as it is now, with its drawing and text layers, rather than return an
                  // earlier capture.
                  PhotoEditorActivity.getDrawLayoutRL(activity).destroyDrawingCache();
                  PhotoEditorActivity.getDrawLayoutRL(activity).setDrawingCacheEnabled(true);
                  Bitmap bitmap = PhotoEditorActivity.getDrawLayoutRL(activity).getDrawingCache();
                  if (!PhotoEditorActivity.getTempImageDir(activity).exists())
                    PhotoEditorActivity.getTempImageDir(activity).mkdir(); 
                  // The capture goes through a temporary JPEG file so it can be read back either
                  // at full size or through CompressBitmapImage, which takes a file path and
                  // target sizes of 816 by 612.
                  File file = new File(PhotoEditorActivity.getTempImageDir(activity) + "/TempImage.jpeg");
                  Bitmap photo = null;
                  try {
                    FileOutputStream ostream = new FileOutputStream(file.getAbsolutePath());
                    // Quality 60 in quality mode and 50 otherwise; this applies only to the
                    // intermediate file, which is deleted below.
                    if (PhotoEditorActivity.isQualityImage(activity)) {
                      bitmap.compress(Bitmap.CompressFormat.JPEG, 60, ostream);
                    } else {
                      bitmap.compress(Bitmap.CompressFormat.JPEG, 50, ostream);
                    } 
                    ostream.close();
                  } catch (IOException fNFE) {
                  } 
                  ByteArrayOutputStream stream = new ByteArrayOutputStream();
                  if (PhotoEditorActivity.isQualityImage(activity)) {
                    photo = BitmapFactory.decodeFile(file.getAbsolutePath());
                  } else {
                    CompressBitmapImage compressAssets = new CompressBitmapImage(PhotoEditorActivity.getAppContext(activity));
                    photo = compressAssets.compressImage(file.getAbsolutePath(), 816.0F, 612.0F);
                  } 
                  // keep the drawing cache when the temp file could not be read back
                  if (photo != null)
                    bitmap = photo;
                  if (file.exists())
                    file.delete(); 
                  // Quality mode rescales through resizeToScreen and encodes at 95; the other mode
                  // encodes at 50. Base64 DEFAULT flags are used here and for every decode below,
                  // so the strings round-trip.
                  if (PhotoEditorActivity.isQualityImage(activity)) {
                    bitmap = PhotoEditorActivity.resizeToScreen(activity, bitmap);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                  } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                  } 
                  byte[] byte_arr = stream.toByteArray();
                  String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                  ExecutionImages executionimages = new ExecutionImages();
                  executionimages.setImageBase64String(image_str);
                  // The edited image goes back into the slot that the adapter marks with its
                  // position point, and the same index drives the splice below.
                  PhotoEditorActivity.setPosition(activity, PhotoEditorActivity.getRecyclerAdapter(activity).getPositionPoint());
                  PhotoEditorActivity.getRecyclerAdapter(activity).addImageAfterEdit(PhotoEditorActivity.getPosition(activity), executionimages);
                  try {
                    // towerList holds the old editedImageList while a fresh list is built. The
                    // loop copies each old entry by index and puts image_str at position instead.
                    // Example: old list [a, b, c] with position 1 gives [a, new, c].
                    ArrayList towerList = new ArrayList();
                    towerList.add(activity.editedImageList);
                    activity.editedImageList = new ArrayList();
                    for (int i = 0; i < ((ArrayList)towerList.get(0)).size(); i++) {
                      if (PhotoEditorActivity.getPosition(activity) == i) {
                        activity.attachedImages.add(image_str);
                        activity.editedImageList.add(image_str);
                        continue;
                      } 
                      // In quality mode, each other image is decoded, resized and re-encoded at 95
                      // before it is appended to attachedImages, while editedImageList keeps the
                      // original string. In the other mode both lists get the string unchanged.
                      if (PhotoEditorActivity.isQualityImage(activity)) {
                        byte[] encodeByte = Base64.decode(((ArrayList<String>)towerList.get(0)).get(i), Base64.DEFAULT);
                        Bitmap assingBitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                        assingBitmap = PhotoEditorActivity.resizeToScreen(activity, assingBitmap);
                        assingBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream1);
                        byte[] byte_arr1 = stream1.toByteArray();
                        String image_str1 = Base64.encodeToString(byte_arr1, Base64.DEFAULT);
                        activity.attachedImages.add(image_str1);
                        activity.editedImageList.add(((ArrayList<String>)towerList.get(0)).get(i));
                        continue;
                      } 
                      activity.attachedImages.add(((ArrayList<String>)towerList.get(0)).get(i));
                      activity.editedImageList.add(((ArrayList<String>)towerList.get(0)).get(i));
                    } 
                  } catch (Exception e) {
                    // A failure in the splice shows as a toast, and saving goes on with whatever
                    // editedImageList holds at that point.
                    Toast.makeText(PhotoEditorActivity.getAppContext(activity), e.toString(), Toast.LENGTH_SHORT).show();
                  } 
                } 
                // storeData ends as the last image encoded, and that is what travels in the Image
                // extra. With an empty list it stays null.
                StoreData storeData = null;
                int j;
                for (j = 0; j < activity.editedImageList.size(); j++) {
                  // Each stored string is decoded and encoded again: through resizeToScreen at 95
                  // in quality mode, or at 50 otherwise.
                  byte[] encodeByte = Base64.decode((String) activity.editedImageList.get(j), Base64.DEFAULT);
                  Bitmap assingBitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                  ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                  if (PhotoEditorActivity.isQualityImage(activity)) {
                    assingBitmap = PhotoEditorActivity.resizeToScreen(activity, assingBitmap);
                    assingBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream1);
                  } else {
                    assingBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream1);
                  } 
                  byte[] byte_arr1 = stream1.toByteArray();
                  String image_str1 = Base64.encodeToString(byte_arr1, Base64.DEFAULT);
                  storeData = new StoreData();
                  storeData.setStoreString(image_str1);
                  // Entries are appended to the activity's img array, which is not cleared here,
                  // so it keeps anything added earlier.
                  PhotoEditorActivity.getImgArray(activity).add(storeData);
                } 
                intent = new Intent();
                // The shared static list is cleared and then replaced by the img array reference,
                // so Add_Attachment_Activity reads the same list object that was filled above.
                Add_Attachment_Activity.tempImageValueList.clear();
                Add_Attachment_Activity.tempImageValueList = PhotoEditorActivity.getImgArray(activity);
                Objects.requireNonNull(PhotoEditorActivity.getStringConstants(activity));
                intent.putExtra("Image", storeData);
                Objects.requireNonNull(PhotoEditorActivity.getStringConstants(activity));
                intent.putExtra("AnswerID", PhotoEditorActivity.getAnswerId(activity));
                Objects.requireNonNull(PhotoEditorActivity.getStringConstants(activity));
                intent.putExtra("RepeatOrder", PhotoEditorActivity.getRepeatOrder(activity));
                Objects.requireNonNull(PhotoEditorActivity.getStringConstants(activity));
                intent.putExtra("RepeatLevelOrder", PhotoEditorActivity.getRepeatLevelOrder(activity));
                Objects.requireNonNull(PhotoEditorActivity.getStringConstants(activity));
                intent.putExtra("IsImageResponse", PhotoEditorActivity.isImageResponse(activity));
                Objects.requireNonNull(PhotoEditorActivity.getStringConstants(activity));
                intent.putExtra("AttachmentImageControlName", PhotoEditorActivity.getAttachmentControlName(activity));
                // Result code 103 carries these extras back to the activity that started the
                // editor.
                activity.setResult(103, intent);
                activity.finish();
                // The dialog is cancelled after finish(), because finish() only schedules the
                // teardown.
                if (PhotoEditorActivity.getImageLoadingProgress(activity).isShowing())
                  PhotoEditorActivity.getImageLoadingProgress(activity).cancel(); 
              } 
            } catch (Exception e) {
              // On any error the dialog is dismissed, and the activity stays open with no result
              // set.
              PhotoEditorActivity.getImageLoadingProgress(activity).dismiss();
            } 
          }
        },  100L);
  }
}
