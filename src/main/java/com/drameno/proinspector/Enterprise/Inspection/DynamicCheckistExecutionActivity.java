package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PhotoEditor.PhotoEditorActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.TaskWebServices;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Executes a checklist inspection, building question, answer and attachment views and finding them
 * again by string tags.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator, View.OnTouchListener {

    public final static int REQUEST_CODE = 0;
    public static final String RESULT_TYPE = "ResultType";
    public static final String LEVELS_LIST = "LevelsList";
    public static final String OPEN_CLOSE_BTN = "OpenCloseBtn";
    public static final String ADD_MORE_IMAGE_BTN = "addMoreBtn";
    public static final String ALERT_MESSAGE_BTN = "AlertMessageBtn";
    public final static int SUCCESS_RESULT = 1;
    public final static int SUCCESS_RESULT_DYNAMIC = 6;

    public Button actionButton, nextButton;
    public ArrayList choices, repeatOrderList;
    public SharedPreferences preferences;
    public boolean disagreed, isLocked, isEditMode, isAllowClone, isClicked, editable, isRefreshing, isNewSummary, isReadOnly, hasPendingChanges, isSubInspection;
    public String agreeResponse, disagreeResponse, comments, image, allTransaction, initiatorDetails, actType, taskManagement, inspectionCode, viewImage, addAttachment, menuOpenNC, nC;
    public List pendingItems, answerList, levelList;
    public Toolbar toolbar;
    public TextView titleText, subtitleText;
    public LinearLayout attachmentContainer, answerContainer, levelContainer, questionContainer;
    public PopupMenu popupMenu;

    public Context context;
    public Intent launchIntent;
    public ExecutionWebServices executionWebServices;
    public TaskWebServices taskWebServices;
    public InspectionSQLAdapter inspectionSqlAdapter;
    public ContextThemeWrapper themeWrapper;
    public ExecutionDetails executionDetails;
    public InspectionSyncHelper syncHelper;
    public Inspection inspection;
    public InspectionCommonHelper commonHelper;
    public TextInputLayout textInputLayout;
    public FrameLayout frameLayout;
    public ProgressDialog progressDialog;
    public StringConstants stringConstants;

    public long inspectionId, executionId, sectionId;
    public long checklistId = 0L, objectId = 0L, productId = 0L, actId = 0L, locationId;
    public int selectedLevel, answerCount, position;
    public int currentIndex = 0;
    public boolean isLoaded = false;
    public String answerType = "";
    public LinearLayout.LayoutParams contentLayoutParams, buttonLayoutParams, attachmentParams, defaultLayoutParams, commentLayoutParams, attachmentParams2;
    public LinearLayout.LayoutParams addButtonParams;
    public static String TRANSACTIONHISTORYSCREEN = "TransactionHistory";
    public static String ATTACHMENTSCREENNAME = "AttachmentScreenName";
    public static final String IS_SUB_INSPECTION = "IsSubInspection";
    /**
     * Widget kind codes for answers.
     */
    public final String BUTTON_RESPONSE = "BT";
    public final String FREE_TEXT = "FT";
    public final String SPINNER = "ST";
    public final String DATE = "Date";
    public final String SLIDER = "Slider";
    public final String SIGNATURE = "Signature";
    /**
     * Single-letter and short codes for response types.
     */
    public final String DATE_RESPONSE = "D";
    public final String NUMBER_RESPONSE = "N";
    public final String SPINNER_RESPONSE = "L";
    public final String FREETEXT_RESPONSE = "T";
    public final String SLIDER_RESPONSE = "NS";
    public final String SIGNATURE_RESPONSE = "S";

    /**
     * View tags used with findViewWithTag. Some, such as ATTACHMENT_LAYOUT, are joined with a
     * space and an id to make each tag unique.
     */
    public final String LEVEL_CONTAINER = "LevelContainerTag";
    public final String HEADER_LEVEL = "HeaderLevel";
    public final String QUESTION_HEADER_CONTAINER = "QuestionHeaderContainer";
    public final String QUESTION_CONTAINER = "QuestionContainer";
    public final String QUESTION_LEVEL = "QuestionLayout";
    public final String TRANSACTION_BUTTON = "TransactionButton";
    public final String REPEAT_QUESTION_ADD_BUTTON = "RepeatQuestionAddButton";
    public final String REPEAT_QUESTION_SHOW_ALL_BUTTON = "RepeatQuestionShowAllButton";
    public final String TRANSACTION_LAYOUT = "TransactionLayout";
    public final String REPEATQUESTION_LAYOUT = "RepeatQuestionLayout";
    public final String REPEATQUESTION_TEXTVIEW = "RepeatQuestionTextView";
    public final String ATTACHMENT_LAYOUT = "AttachmentLayout";
    public final String SIGNATURE_LAYOUT = "SignatureLayout";
    public final String SIGNATUREIMAGE_LAYOUT = "SignatureImageLayout";
    public final String IMAGE_LAYOUT = "ImageLayout";
    public final String NONCONFORMATIES_LAYOUT = "NonConformatiesLayout";
    public final String COMMENTS_LAYOUT = "CommentsLayout";
    public final String PREDEFINED_IMAGE_LAYOUT = "PredefinedImageLayout";
    public final String ANSWER_LAYOUT = "AnswerLayout";


    /**
     * setBackgroundTintList needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyColorType(View parentView, int answerId) {
        // A null color type gives blue, "true" gives green and "false" gives red. Any other value
        // leaves the button unchanged.
        String colorType = inspectionSqlAdapter.getColorType(answerId);
        if (colorType == null) {
            // parentView must be a Button, because each branch casts it to set the text color.
            parentView.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
            ((Button) parentView).setTextColor(getResources().getColor(R.color.white));
        } else if (colorType.equals("true")) {
            parentView.setBackgroundTintList(getResources().getColorStateList(R.color.green));
            ((Button) parentView).setTextColor(getResources().getColor(R.color.white));
        } else if (colorType.equals("false")) {
            parentView.setBackgroundTintList(getResources().getColorStateList(R.color.red));
            ((Button) parentView).setTextColor(getResources().getColor(R.color.white));

            // to display the Attachment LinearLayout
            String tag = ATTACHMENT_LAYOUT + " " + answerId;
            LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(tag);
            // A missing layout is skipped, so the red styling still applies.
            if (attachmentLayout != null)
                attachmentLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the photo editor for an answer's image and passes the answer, inspection and repeat
     * order. An image stored as a file name is downloaded first.
     */
    private void callAttachmentView(final int answerId, final int repeatOrder) {

        final ChecklistConfiguration checklistConfiguration = inspectionSqlAdapter.getChecklistConfigurationDetails(answerId);

        // Image rows are keyed by inspectionId and answerId joined as text, plus "_" and the
        // repeat order for repeated questions; for example inspection 12, answer 5 gives "125",
        // and repeat order 2 gives "125_2". A repeat order of 0 or less uses the plain key.
        String quesId = inspectionId + "" + answerId;
        if (repeatOrder > 0)
            quesId = inspectionId + "" + answerId + "_" + repeatOrder;

        List<ExecutionImages> images = inspectionSqlAdapter.getExecutionImagesList(quesId);

        String image = null;
        ExecutionImages executionImage = new ExecutionImages();
        if (images != null) {
            if (images.size() > 0) {
                if (images.size() == 1) {
                    image = images.get(0).getImageBase64String();
                } else {
                    // With several images, the first whose value contains ".png" (any case) wins.
                    // If none does, image stays null and no editor opens.
                    for (int i = 0; i < images.size(); i++) {
                        String imageName = images.get(i).getImageBase64String();
                        if (imageName.toLowerCase().contains(".png")) {
                            image = images.get(i).getImageBase64String();
                            executionImage = images.get(i);
                            break;
                        }
                    }
                }
            } else {
                //Image From Checklist Configuration
                if(checklistConfiguration.getChecklistConfigId() == answerId){
                    image = checklistConfiguration.getPreAttachedImage();
                }
            }
        } else {
            //Image From Checklist Configuration
            if(checklistConfiguration.getChecklistConfigId() == answerId){
                image = checklistConfiguration.getPreAttachedImage();
            }
        }
        // With no image from either source, nothing opens and no transition runs.
        if (image != null) {
            if (image.toLowerCase().contains(".png")) {
                // the image is a stored file name: download it and keep it as base64 before editing
                final ExecutionImages finalImages = executionImage;
                InspectionWebServices services = new InspectionWebServices(context);
                services.getImage(image, true, new InspectionWebServices.ImageCommunicator() {
                    @Override
                    public void onImageDownload(Bitmap bitmap) {
                        // If the download fails, the editor is not opened.
                        if (bitmap != null) {
                            ByteArrayOutputStream bao = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument of 100 has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
                            String base64 = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);

                            // The downloaded image is saved as base64 before the editor starts, so
                            // the editor finds content rather than a file name.
                            if (base64 != null) {
                                finalImages.setImageBase64String(base64);
                                inspectionSqlAdapter.updateExecutionImageDetails(finalImages);

                                Intent start = new Intent(DynamicCheckistExecutionActivity.this, PhotoEditorActivity.class);
                                start.putExtra("Edit", true);
                                start.putExtra("AnswerId", answerId);
                                start.putExtra("InspectionId", inspectionId);
                                start.putExtra("RepeatOrder", repeatOrder);
                                // Request code 99 marks the photo editor's result.
                                startActivityForResult(start, 99);
                            }
                        }
                    }

                    @Override
                    public void onImageToBase64(String base64) {

                    }
                });
            } else {
                Intent start = new Intent(DynamicCheckistExecutionActivity.this, PhotoEditorActivity.class);
                start.putExtra("Edit", true);
                start.putExtra("AnswerId", answerId);
                start.putExtra("InspectionId", inspectionId);
                start.putExtra("RepeatOrder", repeatOrder);
                startActivityForResult(start, 99);
            }
            // This runs as soon as the download is requested, not when the editor starts.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


}
