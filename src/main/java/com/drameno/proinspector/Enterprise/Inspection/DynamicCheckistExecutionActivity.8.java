package com.drameno.proinspector.Enterprise.Inspection;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import java.util.List;
import java.util.UUID;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * This activity runs a checklist inspection. It handles clicks, popup menus, spinner selections,
 * touches and custom text field events itself.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements
        View.OnClickListener,
        PopupMenu.OnMenuItemClickListener,
        AdapterView.OnItemSelectedListener,
        CustomEditText.CustomETCommunicator,
        View.OnTouchListener {
    public Context context;
    public SharedPreferences preferences;
    public Toolbar toolbar;
    public TextView titleText;
    public InspectionSQLAdapter inspectionSqlAdapter;
    public ExecutionDetails executionDetails2;
    public LinearLayout buttonContainer, questionsLayout, attachmentContainer;
    public LinearLayout.LayoutParams buttonLayoutParams, tvParams;
    public long projectId, activityId, inspectionId;
    public boolean isClicked, isRefreshing;

    /**
     * This clears the response tied to answerId on the card holding currentView and resets
     * dependent attachment views. For image answers it also opens the signature dialog to redraw,
     * save or delete the image.
     */
    private void removeView(View currentView, int indexOfChild, int answerId, String localDataId,
                            String[] myValue, int attachmentID, int parentID) {
        LinearLayout parentLayout = null;

        // The parent card sits at a different depth for each widget type: one level up for an
        // ImageView, two for Button, Spinner and DiscreteSeekBar, four for CustomEditText. Any
        // other view gets a new empty layout, so the lookup below finds nothing and no branch
        // runs.
        if (currentView instanceof Button) {
            parentLayout = (LinearLayout) currentView.getParent().getParent();
        } else if (currentView instanceof CustomEditText) {
            parentLayout = (LinearLayout) currentView.getParent().getParent().getParent().getParent();
        } else if (currentView instanceof Spinner) {
            parentLayout = (LinearLayout) currentView.getParent().getParent();
        } else if (currentView instanceof DiscreteSeekBar) {
            parentLayout = (LinearLayout) currentView.getParent().getParent();
        } else if (currentView instanceof ImageView) {
            parentLayout = (LinearLayout) currentView.getParent();
        } else {
            parentLayout = new LinearLayout(context);
        }
        // The branch below is chosen by the type of the view with answerId inside the card, not by
        // the type of the tapped view.
        View childView = parentLayout.findViewById(answerId);

        if (childView instanceof Button) {
            Button getChildButton = parentLayout.findViewById(answerId);
            if (getChildButton != null) {
                if (getChildButton.getId() == answerId) {
                    // A null color type restores blue, "true" gives green, and "false" gives red.
                    // Any other value leaves the colors unchanged.
                    String colorType = inspectionSqlAdapter.getColorType(answerId);
                    if (colorType == null) {
                        getChildButton.setBackgroundTintList(getResources().
                                getColorStateList(R.color.blue));
                        getChildButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        if (colorType.equals("true")) {
                            getChildButton.setBackgroundTintList(getResources().
                                    getColorStateList(R.color.green));
                            getChildButton.setTextColor(getResources().getColor(R.color.white));
                        } else if (colorType.equals("false")) {
                            getChildButton.setBackgroundTintList(getResources().
                                    getColorStateList(R.color.red));
                            getChildButton.setTextColor(getResources().getColor(R.color.white));
                            // The attachment section of an answer marked "false" is found by the
                            // tag "AttachmentLayout " followed by the answer id, and is shown if
                            // present.
                            String tag = "AttachmentLayout " + answerId;
                            LinearLayout attachmentLayout = attachmentContainer.findViewWithTag(tag);

                            if (attachmentLayout != null) {
                                attachmentLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (attachmentID > 0) {//remove the sub question if parent attachmentID !=0
                        deleteDependentViews(parentLayout, currentView, attachmentID, parentID);
                    }
                } else {
                    getColorType(answerId, getChildButton);
                }
            }
        } else if (childView instanceof DiscreteSeekBar) {

            // The seek bar's attachment view is reset according to its own type.
            if (attachmentID > 0) {
                View attachmentView = parentLayout.findViewById(attachmentID);
                if (attachmentView instanceof CustomEditText) {
                    ((CustomEditText) attachmentView).setText("");
                    ((CustomEditText) attachmentView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
                } else if (attachmentView instanceof Button) {

                    // A button attachment goes back to gray with black text, and its attachment
                    // section is hidden.
                    attachmentView.setBackgroundTintList(getResources().getColorStateList(R.color.grayDiabled));
                    ((Button) attachmentView).setTextColor(getResources().getColor(R.color.black));
                    hideAttachmentlayout(attachmentID);
                } else if (attachmentView instanceof Spinner) {
                    ((Spinner) attachmentView).setSelection(0);
                    setUpAddMoreIBOnResponse(indexOfChild, childView);//one time response
                    hideAttachmentlayout(attachmentID);
                } else if (attachmentView instanceof DiscreteSeekBar) {
                    //prevent from self removal
                    if (childView.getId() != attachmentView.getId()) {
                        ((DiscreteSeekBar) attachmentView).setProgress(0);
                        setUpAddMoreIBOnResponse(indexOfChild, childView);//one time response
                        hideAttachmentlayout(attachmentID);
                    }
                } else if (attachmentView instanceof ImageView) {
                    int repeatID = attachmentView.getId();
                    LinearLayout mainCardLayout = (LinearLayout) attachmentView.getParent().getParent();
                    String attachmentTag = mainCardLayout.getTag().toString();
                    String[] repeatValue = attachmentTag.split("\\_");
                    // The id is built by joining strings, not by adding numbers. For example,
                    // inspectionId 12 and repeatID 45 with card tag "q_2" give "1245_2". Without a
                    // suffix in the tag it is just "1245".
                    String localDetailsIdAttachment = inspectionId + "" + repeatID;
                    if (repeatValue.length > 1) {
                        localDetailsIdAttachment = inspectionId + "" + repeatID + "_" + repeatValue[1];
                    }
                    ExecutionImages executionImage = inspectionSqlAdapter.getExecutionImage(inspectionId,
                            localDetailsIdAttachment);
                    if (executionImage != null) {
                        // A synced image is kept and only flagged deleted. An unsynced one is
                        // removed outright, together with its execution detail row.
                        if (executionImage.isSync()) {
                            executionImage.setDeleted(true);
                            executionImage.setImageName(executionImage.getImageName());
                            inspectionSqlAdapter.updateExecutionImageDetails(executionImage);
                            ((ImageView) attachmentView).setImageBitmap(null);
                        } else {
                            inspectionSqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(localDetailsIdAttachment);
                            inspectionSqlAdapter.deleteUnsavedExecutionImages(localDetailsIdAttachment);
                            ((ImageView) attachmentView).setImageBitmap(null);
                        }
                    } else {
                        ((ImageView) attachmentView).setImageBitmap(null);
                    }
                }
            }
        } else if (childView instanceof ImageView) {
            if (currentView instanceof ImageView) {
                ImageView currentImage = (ImageView) currentView;
                currentImage.setImageBitmap(null);
            }

            if (attachmentID > 0) {
                // The card is two levels above the tapped view here.
                LinearLayout mainLayout = (LinearLayout) currentView.getParent().getParent();
                View attachmentView = mainLayout.findViewById(attachmentID);
                if (attachmentView instanceof ImageView) {
                    ((ImageView) attachmentView).setImageBitmap(null);
                }
            }
            final ImageView imageView = (ImageView) childView;
            final SignatureDialog signatureDialog = new SignatureDialog();
            ExecutionImages executionImage =
                    inspectionSqlAdapter.getExecutionImage(inspectionId, localDataId);
            if (executionImage != null) {
                Bitmap bitmap = null;
                // A null Base64 string opens the dialog with no bitmap.
                if (executionImage.getImageBase64String() != null) {
                    byte[] decodedString = Base64.decode(executionImage.getImageBase64String(), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                }
                // The stored user id is parsed as a long, defaulting to "0". A non-numeric stored
                // value throws NumberFormatException.
                signatureDialog.setDetails(Long.parseLong(preferences.getString(getResources().
                                getString(R.string.userID), "0")),
                        activityId, false, bitmap, true, false, inspectionId, 0L,
                        false);
            } else {
                signatureDialog.setDetails(Long.parseLong(preferences.getString(getResources().
                                getString(R.string.userID), "0")),
                        activityId, false, null, true, false, inspectionId, 0L,
                        false);
            }
            // These are final copies so the callback can read them after removeView has returned.
            final int finalAttachmentID = attachmentID;
            final int finalParentAttachmentID = parentID;
            final String[] finalAttachmentNameValue = myValue;
            final View finalView = currentView;
            final int finalAttachmentID1 = answerId;
            final String finalLocalDetailsId = localDataId;
            signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                @Override
                public void onDelete() {
                    ExecutionImages executionImage =
                            inspectionSqlAdapter.getExecutionImage(inspectionId, finalLocalDetailsId);
                    if (executionImage != null) {
                        if (executionImage.isSync()) {
                            executionImage.setDeleted(true);
                            executionImage.setImageName(executionImage.getImageName());
                            inspectionSqlAdapter.updateExecutionImageDetails(executionImage);
                            imageView.setImageBitmap(null);
                        } else {
                            //directly delete the record.
                            inspectionSqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(finalLocalDetailsId);
                            inspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId);
                            imageView.setImageBitmap(null);
                        }
                    }
                }

                @Override
                public void completeInspection(boolean allowDismiss, String imageString) {

                }

                @Override
                public void saveSignature(String imageString) {
                    // This shadows the outer childView. It is the tapped view, not the one found
                    // by answerId.
                    View childView = finalView;
                    if (finalAttachmentID > 0) {
                        DynamicCheckistExecutionActivity.removeDependentViews(DynamicCheckistExecutionActivity.this,
                                (LinearLayout) childView.getParent().getParent(),
                                childView, finalAttachmentID, finalParentAttachmentID);
                    }
                    String repeatOrder = String.valueOf(((LinearLayout) childView.getParent()).getTag());
                    String ques_ID = getIDOfTag(repeatOrder);
                    // This throws NumberFormatException if the id taken from the tag is not
                    // numeric.
                    int addImage_ID = Integer.parseInt(ques_ID);
                    // This uses the same string-joining scheme. For example, inspectionId 7,
                    // answerId 31 and myValue {"a","3"} give "731_3". A myValue with one element
                    // gives "731".
                    String LocalDetailsId = inspectionId + "" + finalAttachmentID1;
                    if (finalAttachmentNameValue.length > 1) {
                        LocalDetailsId = inspectionId + "" + finalAttachmentID1 + "_" + finalAttachmentNameValue[1];
                    }
                    ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.
                            getChecklistExecutionDetailsByAnswerID(finalAttachmentID1, LocalDetailsId);

                    // When no detail row exists and the signature is empty, only leftover unsaved
                    // images are dropped and nothing new is saved.
                    if (checklistExecutionDetails == null) {
                        if (imageString.equals("")) {
                            inspectionSqlAdapter.deleteUnsavedExecutionImages(LocalDetailsId);
                        } else {
                            int repeatOrderValue = 0;
                            String repeatQuestionId = "";
                            // Only repeated answers get a repeat question id. An existing id for
                            // this question and order is reused, otherwise a new UUID is made.
                            // Non-repeated answers keep an empty id and order 0.
                            if (finalAttachmentNameValue.length > 1) {
                                repeatOrderValue = Integer.parseInt(finalAttachmentNameValue[1]);
                                repeatQuestionId = inspectionSqlAdapter.getRepeatQuestionId(inspectionId, addImage_ID,
                                        Integer.parseInt(finalAttachmentNameValue[1]), 0);

                                if (repeatQuestionId.equals("")) {
                                    repeatQuestionId = String.valueOf(UUID.randomUUID());
                                }
                            }
                            // This field is overwritten on every save, so it only ever holds the
                            // most recent new detail.
                            executionDetails2 = new ExecutionDetails();
                            executionDetails2.setScheduleId(inspectionId);
                            executionDetails2.setScaleValue(0.0);
                            executionDetails2.setExecutionDetailsId(0L);
                            executionDetails2.setAnswerId(finalAttachmentID1);
                            executionDetails2.setParentId(Integer.parseInt(String.valueOf(addImage_ID)));
                            executionDetails2.setDeleted(false);
                            executionDetails2.setChanged(true);
                            executionDetails2.setHasImages(true);
                            executionDetails2.setLocalDetailsId(LocalDetailsId);
                            executionDetails2.setRepeatQuestionId(repeatQuestionId);
                            executionDetails2.setRepeatOrder(repeatOrderValue);
                            executionDetails2.setAnswerDescription(inspectionSqlAdapter.getChecklistConfigurationDescription(finalAttachmentID1));

                            // The detail row is saved before the image row that points to it by
                            // LocalDetailsId.
                            inspectionSqlAdapter.saveChecklistExecutionDetails(executionDetails2);
                            ExecutionImages images = new ExecutionImages();
                            images.setID_ExecutionDetails(0L);
                            // The detail id is not known yet, so the name uses 0. For example,
                            // inspectionId 7 and addImage_ID 31 give "7_0_31_1.png".
                            images.setImageName(inspectionId + "" + "_" + "0" + "_" + addImage_ID + "_" + "1.png");
                            images.setInspectionID(inspectionId);
                            images.setLocalDetailsId(LocalDetailsId);
                            images.setImageBase64String(imageString);
                            images.setDeleted(false);
                            images.setSync(false);
                            images.setResponseImage(true);
                            inspectionSqlAdapter.insertExecutionImages(images);
                        }
                    } else {
                        checklistExecutionDetails.setHasImages(true);
                        checklistExecutionDetails.setChanged(true);

                        //update execution details
                        inspectionSqlAdapter.updateChecklistExecutionDetails(checklistExecutionDetails);
                        //directly update or insert the images

                        ExecutionImages executionImage =
                                inspectionSqlAdapter.getExecutionImage(inspectionId, LocalDetailsId);
                        if (executionImage != null) {
                            if (!imageString.equals("")) {
                                // A synced image is flagged deleted and kept, and a new unsynced
                                // row is inserted beside it. An unsynced image is deleted and
                                // replaced. Either way the new name uses the detail's row id, such
                                // as "7_5_31_1.png".
                                if (executionImage.isSync()) {
                                    //create a new Execution images and fire to database.
                                    executionImage.setDeleted(true);
                                    executionImage.setImageName(executionImage.getImageName());
                                    inspectionSqlAdapter.updateExecutionImageDetails(executionImage);
                                    ExecutionImages images = new ExecutionImages();
                                    images.setId(checklistExecutionDetails.getId());
                                    images.setID_ExecutionDetails(checklistExecutionDetails.getExecutionDetailsId());
                                    images.setImageName(inspectionId + "" + "_" + checklistExecutionDetails.getId() + "_" + addImage_ID + "_" + "1.png");
                                    images.setInspectionID(inspectionId);
                                    images.setLocalDetailsId(LocalDetailsId);
                                    images.setImageBase64String(imageString);
                                    images.setDeleted(false);
                                    images.setSync(false);
                                    images.setResponseImage(true);
                                    inspectionSqlAdapter.insertExecutionImages(images);
                                } else {
                                    inspectionSqlAdapter.deleteUnsavedExecutionImages(LocalDetailsId);
                                    ExecutionImages images = new ExecutionImages();
                                    images.setId(checklistExecutionDetails.getId());
                                    images.setID_ExecutionDetails(checklistExecutionDetails.getExecutionDetailsId());
                                    images.setImageName(inspectionId + "" + "_" + checklistExecutionDetails.getId() + "_" + addImage_ID + "_" + "1.png");
                                    images.setInspectionID(inspectionId);
                                    images.setLocalDetailsId(LocalDetailsId);
                                    images.setImageBase64String(imageString);
                                    images.setDeleted(false);
                                    images.setSync(false);
                                    images.setResponseImage(true);
                                    inspectionSqlAdapter.insertExecutionImages(images);
                                }
                            } else {
                                executionImage.setImageName(executionImage.getImageName());
                                executionImage.setImageBase64String(imageString);
                                executionImage.setDeleted(false);
                                executionImage.setSync(false);
                                inspectionSqlAdapter.updateExecutionImageDetails(executionImage);
                            }
                        } else {
                            ExecutionImages images = new ExecutionImages();
                            images.setId(checklistExecutionDetails.getId());
                            images.setID_ExecutionDetails(checklistExecutionDetails.getExecutionDetailsId());
                            images.setImageName(inspectionId + "" + "_" + checklistExecutionDetails.getId() + "_" + addImage_ID + "_" + "1.png");
                            images.setInspectionID(inspectionId);
                            images.setLocalDetailsId(LocalDetailsId);
                            images.setImageBase64String(imageString);
                            images.setDeleted(false);
                            images.setSync(false);
                            images.setResponseImage(true);
                            inspectionSqlAdapter.insertExecutionImages(images);
                        }
                    }
                    // Only a non-empty signature is decoded and shown. An empty one leaves the
                    // image view as it is.
                    if (!imageString.equals("")) {
                        byte[] decodedString = Base64.decode(imageString, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        imageView.setImageBitmap(bitmap);
                    }
                    //check if other attachment is still there in questionlayout
                    List<ExecutionDetails> checklistExecutionDetailsList =
                            inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, LocalDetailsId);

                    // The add button for this repeated question is enabled only while at least one
                    // execution detail exists for this LocalDetailsId.
                    View attachmentButtonChild =
                            questionsLayout.findViewWithTag("RepeatQuestionAddButton" + addImage_ID);
                    if (checklistExecutionDetailsList.size() > 0) {
                        if (attachmentButtonChild != null) {
                            attachmentButtonChild.setEnabled(true);
                            attachmentButtonChild.setClickable(true);
                        }
                    } else {
                        if (attachmentButtonChild != null) {
                            attachmentButtonChild.setEnabled(false);
                            attachmentButtonChild.setClickable(false);
                        }
                    }
                }

            });
            // The dialog's callbacks run later. Everything above only prepares it.
            signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");
        }
        else if (childView instanceof CustomEditText) {
            if (attachmentID > 0) {//remove the sub question if parent attachment !=0
                deleteDependentViews(parentLayout, currentView, attachmentID, parentID);
            }
        }
        else if (childView instanceof Spinner) {
            if (attachmentID > 0) {
                deleteDependentViews(parentLayout, currentView, attachmentID, parentID);
            }
        }
    }

    /**
     * This forwards all arguments unchanged to getSliderValue on the given activity.
     */
    public static double getSliderValueOf(DynamicCheckistExecutionActivity activity, double d, double d2, int i, double d3, int i2) {
        return activity.getSliderValue(d, d2, i, d3, i2);
    }

    /**
     * isClicked stays true for about three seconds after each call. Every call starts its own
     * timer, and the first timer to finish clears the flag, even if a later call started another.
     */
    private void setIsClicked() {
        isClicked = true;
        new CountDownTimer(3000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isClicked = false;
            }

        }.start();
    }
}
