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
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import com.drameno.proinspector.DateInterface;
import com.drameno.proinspector.Date_Picker;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskManagerActivity;
import java.util.UUID;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import android.annotation.SuppressLint;
import android.util.Log;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Question;
import android.widget.ArrayAdapter;
import android.os.CountDownTimer;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import java.text.DecimalFormat;
import android.widget.Toast;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import com.drameno.proinspector.PiAccessLevel;
import android.content.DialogInterface;
import android.os.Parcelable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.Task.NonConformitiesActivity;
import com.drameno.proinspector.Task.OpenNCFragment;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.Tasks;
import java.util.Map;
import org.json.JSONArray;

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
    public List<ExecutionDetails> executionDetails;
    public InspectionSyncHelper syncHelper;
    public Inspection inspection;
    public InspectionCommonHelper commonHelper;
    public TextInputLayout textInputLayout;
    public FrameLayout frameLayout;
    public ProgressDialog progressDialog;
    public StringConstants stringConstants;

    public long inspectionId, executionId, sectionId;
    public long activityId;
    public boolean isView;
    public LinearLayout buttonContainer;
    public LinearLayout.LayoutParams tvParams;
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
    // Names used by the listener files (ExecutionListCallback, CommitClickListener and the
    // slider listeners): sqlAdapter, rootLayout and inspectionSyncHelper are set in onCreate to
    // the adapter, level container and sync helper above. The flags are only read.
    public InspectionSQLAdapter sqlAdapter;
    public LinearLayout rootLayout;
    public InspectionSyncHelper inspectionSyncHelper;
    public boolean isCompleteFlow, returnResultOnly, isSubmitting;
    public List<ExecutionDetails> executionDetailsList;
    public List<Levels> checklistData;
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
                    executionImage = images.get(0);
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
    public int checklistId2;

    /**
     * Passed to the task screen as both ViewMode and IsInspectionClosed.
     */
    public boolean viewMode;

    /**
     * Holds the last details row created when a signature is saved with no existing response.
     */
    public ExecutionDetails executionDetails2;


    public boolean hasBpmId;
    public LinearLayout.LayoutParams layoutParams;
    public Intent intent;

    /**
     * Resets one response to its unanswered state. It hides that answer's attachment row and sets
     * its icons back to black. A button is greyed out if it is the answer. An image opens the
     * signature dialog. Seek bars and text fields are cleared. Finally it refreshes the add-more
     * control and the repeat add button.
     */
    private void changeView(final View view, final int question_id, final int answerId, final String localDetailsID, final String[] repeatQuestion) {

        // The lookup uses the exact tag "AttachmentLayout " followed by the answer id, so answer
        // 12 matches "AttachmentLayout 12". When nothing is found, the icon reset is skipped.
        String tag = "AttachmentLayout " + answerId;
        final LinearLayout attachmentLayout = attachmentContainer.findViewWithTag(tag);
        LinearLayout layout1, layout2, layout3;
        if (attachmentLayout != null) {
            attachmentLayout.setVisibility(View.GONE);

            // This assumes a fixed structure: three LinearLayout children, each holding an
            // ImageView at index 0 and a TextView at index 1. Changing that layout makes these
            // casts throw ClassCastException.
            layout1 = (LinearLayout) attachmentLayout.getChildAt(0);
            ImageView imageView = (ImageView) layout1.getChildAt(0);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
            TextView textView = (TextView) layout1.getChildAt(1);
            textView.setTextColor(getResources().getColorStateList(R.color.black));

            layout2 = (LinearLayout) attachmentLayout.getChildAt(1);
            imageView = (ImageView) layout2.getChildAt(0);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
            textView = (TextView) layout2.getChildAt(1);
            textView.setTextColor(getResources().getColorStateList(R.color.black));

            layout3 = (LinearLayout) attachmentLayout.getChildAt(2);
            imageView = (ImageView) layout3.getChildAt(0);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
            textView = (TextView) layout3.getChildAt(1);
            textView.setTextColor(getResources().getColorStateList(R.color.black));
        }

        Button button = null;
        ViewGroup viewGroup = null;
        // Finds the row layout that holds the response. A CustomEditText sits three levels down
        // (row, TextInputLayout, FrameLayout, edit text), which is the same nesting the reset loop
        // below unwraps. Spinners, seek bars and images sit directly in the row. Any other view
        // gets an empty layout, so the reset loop runs zero times.
        if (view instanceof Button)
            button = (Button) view;
        else if (view instanceof CustomEditText)
            viewGroup = (LinearLayout) view.getParent().getParent().getParent();
        else if (view instanceof Spinner)
            viewGroup = (LinearLayout) view.getParent();
        else if (view instanceof DiscreteSeekBar)
            viewGroup = (LinearLayout) view.getParent();
        else if (view instanceof ImageView)
            viewGroup = (LinearLayout) view.getParent();
        else
            viewGroup = new LinearLayout(context);

        if (button != null) {
            if (button.getId() == answerId) {
                button.setBackgroundTintList(getResources().getColorStateList(R.color.grayDiabled));
                button.setTextColor(getResources().getColor(R.color.black));

                String tagName = "AttachmentLayout " + answerId;
                LinearLayout attachmentLayout2 = attachmentContainer.findViewWithTag(tagName);
                if (attachmentLayout2 != null)
                    attachmentLayout2.setVisibility(View.GONE);
            }

        } else if (view instanceof ImageView) {

            final ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(null);
            SignatureDialog dialog = new SignatureDialog();
            Bitmap bitmap = null;

            ExecutionImages executionImages = inspectionSqlAdapter.getExecutionImage(inspectionId, localDetailsID);

            if (executionImages != null) {
                if (executionImages.getImageBase64String() != null) {
                    byte[] backgroundByte = Base64.decode(executionImages.getImageBase64String(), 0);
                    bitmap = BitmapFactory.decodeByteArray(backgroundByte, 0, backgroundByte.length);
                }
                // A missing user id falls back to "0". A stored value that is not numeric makes
                // Long.parseLong throw.
                dialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, bitmap, true, false, inspectionId, 0L, false);
            } else
                dialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, null, true, false, inspectionId, 0L, false);

            dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                @Override
                public void saveSignature(String base64String) {

                    String[] repeatQuestions = repeatQuestion;
                    String repeatQuestionId = "";
                    int repeat_order = 0;
                    // The question id comes from the tag of the image's parent row. It must parse
                    // as an int, or Integer.parseInt throws.
                    int QuestionID = Integer.parseInt(getIDOfTag(String.valueOf(((LinearLayout) view.getParent()).getTag())));

                    ExecutionDetails executionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, localDetailsID);

                    if (executionDetails == null) {
                        // With no details row, an empty signature only clears unsaved images. No
                        // details or image rows are created.
                        if (base64String.equals("")) {
                            inspectionSqlAdapter.deleteUnsavedExecutionImages(localDetailsID);

                        } else {

                            // Index 1 of repeatQuestion holds the repeat order. If an id already
                            // exists for this question and order it is reused; otherwise a new
                            // UUID is assigned. With one element or fewer, the id stays "" and the
                            // order stays 0.
                            if (repeatQuestions.length > 1) {
                                repeatQuestionId = inspectionSqlAdapter.getRepeatQuestionId(inspectionId, QuestionID, Integer.parseInt(repeatQuestions[1]), 0);
                                repeat_order = Integer.parseInt(repeatQuestions[1]);

                                if (repeatQuestionId.equals("")) {
                                    UUID uuid = UUID.randomUUID();
                                    repeatQuestionId = String.valueOf(uuid);
                                }
                            }

                            executionDetails2 = new ExecutionDetails();
                            executionDetails2.setScheduleId(inspectionId);
                            executionDetails2.setScaleValue(0.0);
                            executionDetails2.setExecutionDetailsId(0L);
                            executionDetails2.setAnswerId(answerId);
                            executionDetails2.setParentId(Integer.parseInt(String.valueOf(QuestionID)));
                            executionDetails2.setDeleted(false);
                            executionDetails2.setChanged(true);
                            executionDetails2.setHasImages(true);
                            executionDetails2.setLocalDetailsId(localDetailsID);
                            executionDetails2.setRepeatQuestionId(repeatQuestionId);
                            executionDetails2.setRepeatOrder(repeat_order);
                            executionDetails2.setAnswerDescription(inspectionSqlAdapter.getChecklistConfigurationDescription(answerId));
                            inspectionSqlAdapter.saveChecklistExecutionDetails(executionDetails2);

                            ExecutionImages executionImages2 = new ExecutionImages();
                            executionImages2.setID_ExecutionDetails(0L);
                            // The details row has no id yet, so the middle part is 0. For example,
                            // inspection 45 and question 7 give "45_0_7_1.png". The other branches
                            // use executionDetails.getId() there instead, so id 3 gives
                            // "45_3_7_1.png".
                            executionImages2.setImageName(inspectionId + "_" + 0 + "_" + QuestionID + "_1.png");
                            executionImages2.setInspectionID(inspectionId);
                            executionImages2.setLocalDetailsId(localDetailsID);
                            executionImages2.setImageBase64String(base64String);
                            executionImages2.setDeleted(false);
                            executionImages2.setSync(false);
                            executionImages2.setResponseImage(true);
                            inspectionSqlAdapter.insertExecutionImages(executionImages2);

                        }

                    } else {

                        executionDetails.setHasImages(true);
                        executionDetails.setChanged(true);
                        inspectionSqlAdapter.updateChecklistExecutionDetails(executionDetails);

                        ExecutionImages executionImages2 = inspectionSqlAdapter.getExecutionImage(inspectionId, localDetailsID);
                        if (executionImages2 != null) {

                            if (!base64String.equals("")) {
                                // A synced image is not removed. Its row is flagged deleted and a
                                // new unsynced row is added. An unsynced image is dropped outright
                                // and then replaced. In both cases exactly one new unsynced image
                                // row is inserted.
                                if (executionImages2.isSync()) {
                                    executionImages2.setDeleted(true);
                                    executionImages2.setImageName(executionImages2.getImageName());
                                    inspectionSqlAdapter.updateExecutionImageDetails(executionImages2);

                                    ExecutionImages executionImages3 = new ExecutionImages();
                                    executionImages3.setId(executionDetails.getId());
                                    executionImages3.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                                    executionImages3.setImageName(inspectionId + "_" + executionDetails.getId() + "_" + QuestionID + "_1.png");
                                    executionImages3.setInspectionID(inspectionId);
                                    executionImages3.setLocalDetailsId(localDetailsID);
                                    executionImages3.setImageBase64String(base64String);
                                    executionImages3.setDeleted(false);
                                    executionImages3.setSync(false);
                                    executionImages3.setResponseImage(true);
                                    inspectionSqlAdapter.insertExecutionImages(executionImages3);
                                } else {
                                    inspectionSqlAdapter.deleteUnsavedExecutionImages(localDetailsID);
                                    ExecutionImages executionImages3 = new ExecutionImages();
                                    executionImages3.setId(executionDetails.getId());
                                    executionImages3.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                                    executionImages3.setImageName(inspectionId + "_" + executionDetails.getId() + "_" + QuestionID + "_1.png");
                                    executionImages3.setInspectionID(inspectionId);
                                    executionImages3.setLocalDetailsId(localDetailsID);
                                    executionImages3.setImageBase64String(base64String);
                                    executionImages3.setDeleted(false);
                                    executionImages3.setSync(false);
                                    executionImages3.setResponseImage(true);
                                    inspectionSqlAdapter.insertExecutionImages(executionImages3);
                                }
                            } else {
                                // An empty signature leaves the existing row in place. Its data is
                                // overwritten with "" and it is marked unsynced rather than
                                // deleted.
                                executionImages2.setImageName(executionImages2.getImageName());
                                executionImages2.setImageBase64String(base64String);
                                executionImages2.setDeleted(false);
                                executionImages2.setSync(false);
                                inspectionSqlAdapter.updateExecutionImageDetails(executionImages2);
                            }
                        } else {
                            ExecutionImages executionImages3 = new ExecutionImages();
                            executionImages3.setId(executionDetails.getId());
                            executionImages3.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                            executionImages3.setImageName(inspectionId + "_" + executionDetails.getId() + "_" + QuestionID + "_1.png");
                            executionImages3.setInspectionID(inspectionId);
                            executionImages3.setLocalDetailsId(localDetailsID);
                            executionImages3.setImageBase64String(base64String);
                            executionImages3.setDeleted(false);
                            executionImages3.setSync(false);
                            executionImages3.setResponseImage(true);
                            inspectionSqlAdapter.insertExecutionImages(executionImages3);
                        }

                    }

                    // An empty result leaves the view blank, since the bitmap was cleared before
                    // the dialog opened.
                    if (!base64String.equals("")) {
                        byte[] backgroundByte = Base64.decode(base64String, 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(backgroundByte, 0, backgroundByte.length);
                        imageView.setImageBitmap(bitmap);
                    }

                    // The repeat add button is enabled only while at least one details row exists
                    // for this localDetailsID. It is found by the tag "RepeatQuestionAddButton"
                    // plus the question id.
                    List<ExecutionDetails> executionDetailsList = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, localDetailsID);
                    Button repeatAddButton = attachmentContainer.findViewWithTag("RepeatQuestionAddButton" + QuestionID);

                    if (executionDetailsList.size() > 0) {
                        if (repeatAddButton != null) {
                            repeatAddButton.setEnabled(true);
                            repeatAddButton.setClickable(true);
                        }
                    } else {
                        if (repeatAddButton != null) {
                            repeatAddButton.setEnabled(false);
                            repeatAddButton.setClickable(false);
                        }
                    }
                }

                @Override
                public void completeInspection(boolean complete, String reason) {

                }

                // Synced images are only flagged deleted. Unsynced ones have both their details
                // and image rows removed. Nothing happens when no image is stored.
                @Override
                public void onDelete() {

                    ExecutionImages executionImages = inspectionSqlAdapter.getExecutionImage(inspectionId, localDetailsID);

                    if (executionImages != null) {

                        if (executionImages.isSync()) {
                            executionImages.setDeleted(true);
                            executionImages.setImageName(executionImages.getImageName());
                            inspectionSqlAdapter.updateExecutionImageDetails(executionImages);
                            imageView.setImageBitmap(null);
                        } else {
                            inspectionSqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(localDetailsID);
                            inspectionSqlAdapter.deleteUnsavedExecutionImages(localDetailsID);
                            imageView.setImageBitmap(null);
                        }
                    }
                }
            });
            // The dialog's callbacks run later, after changeView has returned. So the refresh at
            // the end of this method runs before any signature is saved, and saveSignature and
            // onDelete have to do their own database work and button refresh.
            dialog.show(getSupportFragmentManager(), "SignatureDialog");

        } else {
            // Seek bars go back to 0. Text fields are emptied and get the white cancel icon, which
            // the date callback also uses to mark an empty field.
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view1 = viewGroup.getChildAt(i);
                if (view1 instanceof DiscreteSeekBar) {
                    DiscreteSeekBar seekBar = (DiscreteSeekBar) view1;
                    seekBar.setProgress(0);
                    setUpAddMoreIBOnResponse(question_id, view);
                } else if (view1 instanceof TextInputLayout) {
                    FrameLayout frameLayout = (FrameLayout) ((TextInputLayout) view1).getChildAt(0);
                    EditText textView = (EditText) frameLayout.getChildAt(0);
                    textView.setText("");
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);

                    setUpAddMoreIBOnResponse(question_id, view);

                } else if (view1 instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view1;

                    int count = linearLayout.getChildCount();
                    for (int j = 0; j < count; j++) {
                        View v = linearLayout.getChildAt(j);
                    }
                }
            }
        }

        // This runs for every branch, including the signature path, before the dialog returns.
        setUpAddMoreIBOnResponse(question_id, view);

        List<ExecutionDetails> executionDetailsList = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, localDetailsID);
        Button repeatAddButton = attachmentContainer.findViewWithTag("RepeatQuestionAddButton" + question_id);

        if (executionDetailsList.size() > 0) {
            if (repeatAddButton != null) {
                repeatAddButton.setEnabled(true);
                repeatAddButton.setClickable(true);
            }
        } else {
            if (repeatAddButton != null) {
                repeatAddButton.setEnabled(false);
                repeatAddButton.setClickable(false);
            }
        }
    }

    /**
     * Opens the task screen only when no task exists yet for this answer and its configuration is
     * marked as a force task. The configuration for answer_id must exist; a null result throws at
     * isForceTask.
     */
    private void checkingForceTask(int question_id, int answer_id, int repeat_order, String taskTitle) {

        boolean goToCreateTask = false;
        ChecklistConfiguration checklistConfiguration = inspectionSqlAdapter.getChecklistConfigurationDetails(Long.parseLong(String.valueOf(answer_id)));

        Task task;

        // Tasks are keyed by the inspection id and answer id joined as text. Inspection 45 with
        // answer 12 gives "4512", and repeat order 2 gives "4512_2".
        if (repeat_order == 0)
            task = inspectionSqlAdapter.getTaskByLocalDetailsID(inspectionId + "" + answer_id);
        else
            task = inspectionSqlAdapter.getTaskByLocalDetailsID(inspectionId + "" + answer_id + "_" + repeat_order);

        if (task == null)
            goToCreateTask = true;

        if (goToCreateTask) {
            if (checklistConfiguration.isForceTask()) {
                Intent intent1 = new Intent(this, TaskManagerActivity.class);
                intent1.putExtra("InspectionID", inspectionId);
                intent1.putExtra("QuestionID", Long.valueOf(String.valueOf(question_id)));
                intent1.putExtra("AnswerID", answer_id);
                intent1.putExtra("ObjectID", objectId);
                intent1.putExtra("EntityId", entityId);
                intent1.putExtra("ViewMode", viewMode);
                intent1.putExtra("IsInspectionClosed", viewMode);
                intent1.putExtra("ProductID", productId);
                intent1.putExtra(ATTACHMENTSCREENNAME, "TASK");
                intent1.putExtra("HasBPMId", hasBpmId);
                intent1.putExtra("InitiatorDetails", initiatorDetails);
                intent1.putExtra("TaskTitle", taskTitle);
                // IsRepeatQuestion is true only for a positive repeat order. Order 0 means the
                // question is not a repeat.
                if (repeat_order > 0)
                    intent1.putExtra("IsRepeatQuestion", true);
                else
                    intent1.putExtra("IsRepeatQuestion", false);

                intent1.putExtra("RepeatOrder", repeat_order);

                // parameters for force task
                intent1.putExtra("ForceTask", true);
                intent1.putExtra("TaskType", checklistConfiguration.getTaskType());

                // Request code 5 identifies this launch when the result comes back.
                startActivityForResult(intent1, 5);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }

        }

    }

    /**
     * Input type TYPE_NULL keeps the soft keyboard from opening, so the field is filled only
     * through the picker.
     */
    private void dateComponent(View view, final int question_id, final int answerId, int repeat_order, boolean hasBpmId) {

        final EditText editText = (EditText) view;
        editText.setInputType(InputType.TYPE_NULL);
        Date_Picker date_picker = new Date_Picker();
        Bundle args = new Bundle();
        args.putString(Date_Picker.DATE_TYPE, "START_DATE_SETMINDATE");
        args.putInt(Date_Picker.MIN_DATE, 0);
        args.putInt(Date_Picker.MAX_DATE, 0);
        date_picker.setArguments(args);
        date_picker.setCallBack(new DateInterface() {
            @Override
            public void setDate(String year, String month, String date) {
                String myFormat;
                // Writes the date as day/month/year, padding single-digit parts to two digits. Day
                // 7 and month 3 give "07/03/" followed by the year. Parsing first means "03" and
                // "3" are treated the same. Input that is not numeric throws
                // NumberFormatException.
                if (Integer.parseInt(month) < 10 && Integer.parseInt(date) <= 9)
                    myFormat = "0" + Integer.parseInt(date) + "/" + "0" + Integer.parseInt(month) + "/" + Integer.parseInt(year);
                else if (Integer.parseInt(month) < 10)
                    myFormat = Integer.parseInt(date) + "/" + "0" + Integer.parseInt(month) + "/" + Integer.parseInt(year);
                else if (Integer.parseInt(date) <= 9)
                    myFormat = "0" + Integer.parseInt(date) + "/" + Integer.parseInt(month) + "/" + Integer.parseInt(year);
                else
                    myFormat = Integer.parseInt(date) + "/" + Integer.parseInt(month) + "/" + Integer.parseInt(year);

                editText.setText(myFormat);
                attachmentContainer.requestFocus();
                // Once a date is set, the field shows the active cancel icon. Cancelling keeps the
                // white icon only when the field is still empty.
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);

            }

            @Override
            public void cancelDate() {

                attachmentContainer.requestFocus();
                String dateString = editText.getText().toString();
                if (dateString.equals(""))
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
            }
        });
        date_picker.show(getFragmentManager(), "Select Date");
        String text = editText.getText().toString().trim();

        if (!text.isEmpty()) {
            // Seeds the picker with the current value, which must be in the day/month/year form
            // written above, or the split and parse fail. The month is lowered by one and the
            // parts are joined with "-", so "15/11/" plus a year becomes "15-10-" plus that year.
            String[] checkingDate = text.split("\\/");

            int month = (Integer.parseInt(checkingDate[1]) - 1);
            date_picker.setDate(checkingDate[0] + "-" + month + "-" + checkingDate[2]);
        }

    }
    public int parentId;
    public boolean isViewMode;
    public ArrayList commentList;
    public TextView questionLabel;
    public LinearLayout attachmentContainer2;
    public LinearLayout questionsLayout;

    private int deleteOtherResponseDepencies(int answerTypeLocal, int answerId, int repeatOrder, boolean isFreetext, long firstAnswerId, long secondAnswerId, boolean isDeleteAll) {
        int deletedAnswerId = deleteOtherResponse(answerTypeLocal, answerId, repeatOrder, isFreetext, firstAnswerId, secondAnswerId, isDeleteAll);
        // The image key is the inspection id and the answer id joined with no separator. For a
        // repeated question it gets "_" and the repeat order: inspection 12 with answer 5 gives
        // "125", and "125_2" at repeat order 2.
        String id = inspectionId + "" + deletedAnswerId + "";
        if (repeatOrder > 0) {
            id = inspectionId + "" + deletedAnswerId + "" + "_" + repeatOrder;
        }
        inspectionSqlAdapter.deleteExecutionImages(id);
        String Tag = "AttachmentLayout " + deletedAnswerId;
        // Rows are found by the tag "AttachmentLayout " plus the answer id. If no row is found,
        // only the stored data is removed.
        LinearLayout attachmentLayout = (LinearLayout) this.attachmentContainer.findViewWithTag(Tag);
        if (attachmentLayout != null) {
            attachmentLayout.setVisibility(View.GONE);
            // Each attachment row has three children: picture, clipboard and chat. Each child
            // holds an ImageView at index 0 and a TextView at index 1, and all are reset to the
            // black icon and black text.
            LinearLayout inner = (LinearLayout) attachmentLayout.getChildAt(0);
            ImageView imageView = (ImageView) inner.getChildAt(0);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
            TextView textView = (TextView) inner.getChildAt(1);
            textView.setTextColor(getResources().getColorStateList(R.color.black));
            inner = (LinearLayout) attachmentLayout.getChildAt(1);
            imageView = (ImageView) inner.getChildAt(0);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
            textView = (TextView) inner.getChildAt(1);
            textView.setTextColor(getResources().getColorStateList(R.color.black));
            inner = (LinearLayout) attachmentLayout.getChildAt(2);
            ImageView chatImage = (ImageView) inner.getChildAt(0);
            chatImage.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
            TextView textView2 = (TextView) inner.getChildAt(1);
            textView2.setTextColor(getResources().getColorStateList(R.color.black));
        }
        return deletedAnswerId;
    }

    private int deleteOtherResponse(int answerTypeLocal, int answerId, int repeatOrder, boolean isFreetext, long firstAnswerId, long secondAnswerId, boolean isDeleteAll) {
        // The trailing 0 is passed unchanged to deleteOtherAnswers.
        int deletedAnswerId = inspectionSqlAdapter.deleteOtherAnswers(inspectionId, answerTypeLocal, answerId, repeatOrder, isFreetext, firstAnswerId, secondAnswerId, isDeleteAll, 0);
        return deletedAnswerId;
    }

    /**
     * Static entry points that forward to the matching private method on the given activity.
     */
    public static void callChangeView(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, View view, int questionId, int answerId, String tag, String[] tagParts) {
        dynamicCheckistExecutionActivity.changeView(view, questionId, answerId, tag, tagParts);
    }

    public static boolean callIsForcedAttachment(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int answerId) {
        return dynamicCheckistExecutionActivity.isForcedAttachment(answerId);
    }

    public static boolean callIsForcedTask(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int answerId) {
        return dynamicCheckistExecutionActivity.isForcedTask(answerId);
    }

    public static void callRemoveView(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, View view, int questionId, int answerId, String tag, String[] tagParts, int firstValue, int secondValue) {
        dynamicCheckistExecutionActivity.removeView(view, questionId, answerId, tag, tagParts, firstValue, secondValue);
    }

    public static void callDeleteDependentViews(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, LinearLayout parentLayout, View view, int viewId, int answerId) {
        dynamicCheckistExecutionActivity.deleteDependentViews(parentLayout, view, viewId, answerId);
    }

    public static void callDateComponent(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, View view, int questionId, int answerId, int repeatOrder) {
        // Always passes false as the last argument of dateComponent.
        dynamicCheckistExecutionActivity.dateComponent(view, questionId, answerId, repeatOrder, false);
    }

    public static int callDeleteOtherResponseDependencies(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int answerTypeLocal, int answerId, int repeatOrder, boolean isFreetext, long firstAnswerId, long secondAnswerId, boolean isDeleteAll) {
        return dynamicCheckistExecutionActivity.deleteOtherResponseDepencies(answerTypeLocal, answerId, repeatOrder, isFreetext, firstAnswerId, secondAnswerId, isDeleteAll);

    }

    public static void callSetIsClicked(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity) {
        dynamicCheckistExecutionActivity.setIsClicked();
    }

    public static void callPopulateChecklist(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, List<Levels> levelsAnswer) {
        dynamicCheckistExecutionActivity.populateChecklist(levelsAnswer);
    }


    /**
     * Removes the stored answer and the images stored under the same detail id.
     */
    private void deleteSameResponse(int questionId, int answerId, String detailId) {
        inspectionSqlAdapter.deleteAnswersByID(inspectionId, Integer.parseInt(questionId + ""), answerId, detailId);
        inspectionSqlAdapter.deleteExecutionImages(detailId);
    }

    /**
     * Clears the stored response and refreshes the add-more control, then hides and resets the
     * attachment row. The row tagged "AttachmentLayout " plus answerId must exist here.
     */
    private void deleteDependencies(int questionId, int answerId, String detailId, View answerView) {
        deleteSameResponse(Integer.parseInt(questionId + ""), answerId, detailId);
        setUpAddMoreIBOnResponse(Integer.parseInt(questionId + ""), answerView);
        String str = "AttachmentLayout " + answerId;
        LinearLayout alTag = (LinearLayout) attachmentContainer.findViewWithTag(str);
        alTag.setVisibility(View.GONE);
        // Same three-child layout as in deleteOtherResponseDepencies.
        LinearLayout inner = (LinearLayout) alTag.getChildAt(0);
        ImageView imageView = (ImageView) inner.getChildAt(0);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
        TextView textView = (TextView) inner.getChildAt(1);
        textView.setTextColor(getResources().getColorStateList(R.color.black));
        inner = (LinearLayout) alTag.getChildAt(1);
        imageView = (ImageView) inner.getChildAt(0);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
        textView = (TextView) inner.getChildAt(1);
        textView.setTextColor(getResources().getColorStateList(R.color.black));
        inner = (LinearLayout) alTag.getChildAt(2);
        imageView = (ImageView) inner.getChildAt(0);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
        textView = (TextView) inner.getChildAt(1);
        textView.setTextColor(getResources().getColorStateList(R.color.black));

    }

    /**
     * Only hides the row; its icons and text colours stay as they were.
     */
    private void hideAttachmentlayout(int answerId) {
        String tag = "AttachmentLayout " + answerId;
        LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(tag);
        if (attachmentLayout != null) {
            attachmentLayout.setVisibility(View.GONE);
        }
    }

    private boolean isForcedAttachment(int answerId) {
        return inspectionSqlAdapter.getChecklistConfigurationDetails(answerId).isForceAttachment();
    }

    private boolean isForcedTask(int answerId) {
        return inspectionSqlAdapter.getChecklistConfigurationDetails(answerId).isForceTask();
    }

    /**
     * Null, empty and the literal string "null" all count as no pre-attached image.
     */
    private boolean isPreAttachedImage(int answerId) {
        ChecklistConfiguration config = inspectionSqlAdapter.getChecklistConfigurationDetails(answerId);
        return config != null && config.getPreAttachedImage() != null
                && !config.getPreAttachedImage().equals("")
                && !config.getPreAttachedImage().equals("null");
    }

    /**
     * Resets the widget with viewId to its empty state according to its type, then hides that
     * answer's attachment row.
     */
    private void deleteDependentViews(LinearLayout parentLayout, View answerView, int viewId, int answerId) {
        View view = (View) parentLayout.findViewById(viewId);
        if (view instanceof CustomEditText) {
            CustomEditText edt = (CustomEditText) view;
            edt.setText("");
            // A cleared text field shows the cancel drawable on its end side.
            edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
        } else if (view instanceof Button) {
            view.setBackgroundTintList(getResources().getColorStateList(R.color.grayDiabled));
            ((Button) view).setTextColor(getResources().getColor(R.color.black));
        } else if (view instanceof Spinner) {
            ((Spinner) view).setSelection(0);
        } else if (view instanceof DiscreteSeekBar) {
            ((DiscreteSeekBar) view).setProgress(0);
        } else if (view instanceof ImageView) {
            // The image key takes the repeat suffix from the grandparent's tag, after the first
            // "_". For inspection 12, image id 40 and tag "Row_3", the key is "1240_3". A tag
            // without "_" gives "1240".
            ImageView imageView = (ImageView) view;
            int id = imageView.getId();
            LinearLayout linearLayout = (LinearLayout) view.getParent().getParent();
            String Tag = linearLayout.getTag().toString();
            String str[] = Tag.split("\\_");
            String id1 = inspectionId + "" + id + "";
            if (str.length > 1) {
                id1 = inspectionId + "" + id + "" + "_" + str[1];
            }
            ExecutionImages executionImage = inspectionSqlAdapter.getExecutionImage(this.inspectionId, id1);
            if (executionImage != null) {
                // Synced images are only flagged deleted and updated, so their record stays.
                // Unsynced images have their detail row and local image rows removed outright.
                if (executionImage.isSync()) {
                    executionImage.setDeleted(true);
                    executionImage.setImageName(executionImage.getImageName());
                    inspectionSqlAdapter.updateExecutionImageDetails(executionImage);
                    imageView.setImageBitmap(null);
                } else {
                    inspectionSqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(id1);
                    inspectionSqlAdapter.deleteUnsavedExecutionImages(id1);
                    imageView.setImageBitmap(null);
                }
            } else {
                imageView.setImageBitmap(null);
            }
        }

        // Runs for every widget type, including when nothing matched viewId. It uses the parentId
        // field rather than a question id argument.
        setUpAddMoreIBOnResponse(parentId, answerView);
        hideAttachmentlayout(viewId);
    }

    /**
     * The forced-attachment flag is checked first. When both flags are set, only the attachment
     * screen opens.
     */
    private void forcedComments(final int questionId, final int answerId, final int repeatOrder, String taskTitle) {
        boolean isImage = false;
        ChecklistConfiguration config = inspectionSqlAdapter.getChecklistConfigurationDetails(Long.parseLong(answerId + ""));
        if (config.isForceAttachment()) {
            Intent intent = new Intent(this, Add_Attachment_Activity.class);
            intent.putExtra("InspectionId", inspectionId);
            intent.putExtra("QuestionId", questionId);
            intent.putExtra("Answer", answerId);
            intent.putExtra("IsViewMode", isViewMode);
            // Always false from this path.
            intent.putExtra("IsImage", isImage);
            intent.putExtra("IsRepeatQuestion", repeatOrder > 0);
            intent.putExtra("RepeatOrder", repeatOrder);
            intent.putExtra("TaskTitle", taskTitle);
            intent.putExtra("IsForceAttachment", config.isForceAttachment());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 6 is what the result handler sees for this attachment screen.
            startActivityForResult(intent, 6);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else if (config.isForceTask()) {
            checkingForceTask(questionId, answerId, repeatOrder, taskTitle);
        }
    }

    /**
     * setBackgroundTintList needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

    private void getColorType(int answerId, Button button) {
        // Null gives blue, "true" gives green and "false" gives red. Any other string leaves the
        // button's colours unchanged.
        String colorType = inspectionSqlAdapter.getColorType(answerId);
        if (colorType == null) {
            button.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
            button.setTextColor(getResources().getColor(R.color.white));
        } else if (colorType.equals("true")) {
            button.setBackgroundTintList(getResources().getColorStateList(R.color.green));
            button.setTextColor(getResources().getColor(R.color.white));
        } else if (colorType.equals("false")) {
            button.setBackgroundTintList(getResources().getColorStateList(R.color.red));
            button.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void populateAnswer(List<Answer> answers, boolean gridFlag, LinearLayout parentLayout, int questionId, boolean isRepeatQuestion, int repeatIndex, boolean isNewRepeat, int repeatOrder) {

        // Maps each answer to a local widget type. Non-free-text answers become "BT". Free text
        // "L" becomes "ST", "NS" becomes "Slider" and "S" becomes "Signature". "D", "T", "N", any
        // other code, or a null code all become "FT".
        for (Answer answer : answers) {
            if (!answer.isFreeText()) {
                answer.setAnswerTypeLocal("BT");
            } else if (answer.getFreeTextType() != null) {
                if (answer.getFreeTextType().trim().equals("D")) {
                    answer.setAnswerTypeLocal("FT");
                } else if (answer.getFreeTextType().trim().equals("L")) {
                    answer.setAnswerTypeLocal("ST");
                } else if (answer.getFreeTextType().trim().equals("T") && answer.isFreeText()) {
                    answer.setAnswerTypeLocal("FT");
                } else if (answer.getFreeTextType().trim().equals("NS") && answer.isFreeText()) {
                    answer.setAnswerTypeLocal("Slider");
                }else if (answer.getFreeTextType().trim().equals("N")) {
                    answer.setAnswerTypeLocal("FT");
                }else if (answer.getFreeTextType().trim().equals("S")) {
                    answer.setAnswerTypeLocal("Signature");
                } else {
                    answer.setAnswerTypeLocal("FT");
                }
            } else {
                answer.setAnswerTypeLocal("FT");
            }
        }


        // Group consecutive answers sharing the same local answer type
        List<List<Answer>> list = new ArrayList();
        List<Answer> ans = new ArrayList();
        if (answers.size() > 0) {
            // Every answer got a local type above, so the "null" sentinel never equals a real
            // type, and the first answer always starts the first group.
            String answerType = "null";
            for (int index = 0; index < answers.size(); index++) {
                Answer answer = answers.get(index);
                // A new group starts whenever the type changes. For example, BT, BT, FT, BT gives
                // [[BT, BT], [FT], [BT]], so non-adjacent answers of the same type are rendered
                // separately.
                if ((!answerType.equals(answer.getAnswerTypeLocal()) && !answerType.equals("null"))) {
                    list.add(ans);
                    ans = new ArrayList<>();
                    ans.add(answer);
                    answerType = answer.getAnswerTypeLocal();
                } else {
                    ans.add(answer);
                    answerType = answer.getAnswerTypeLocal();
                }
            }
            // The last open group is added after the loop. An empty answer list produces no groups
            // and no answer widgets, but the trailing controls below are still added.
            list.add(ans);
        }
        for (int index = 0; index < list.size(); index++) {

            List<Answer> group = list.get(index);
            if (group != null) {
                Answer answer = group.get(0);
                if (answer != null) {
                    if (answer.getAnswerTypeLocal() != null) {
                        // Only "BT" groups use the grid; every other type is laid out linearly
                        // with its type passed along.
                        if (answer.getAnswerTypeLocal().equals("BT")) {
                            populateAnswerInGrid(group, gridFlag, parentLayout, questionId, isRepeatQuestion, repeatIndex);
                        } else {
                            populateAnswerInLinear(group, parentLayout, answer.getAnswerTypeLocal(), questionId, isRepeatQuestion, repeatIndex);
                        }
                    }
                }
            }

        }
        // After the answers come a hidden transaction row and the repeat-question row with its
        // counter, Add and Show All buttons.
        LinearLayout.LayoutParams ab = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout labLay = new LinearLayout(context);
        labLay.setTag("TransactionLayout" + questionId);
        // The transaction row, its button, the repeat row and both repeat buttons all share
        // questionId as their view id. findViewById would return only the first of them, so each
        // also carries its own tag.
        labLay.setId(questionId);
        // One entry is added per call, so populating the same question twice adds it twice.
        commentList.add(questionId);
        labLay.setOrientation(LinearLayout.HORIZONTAL);
        labLay.setGravity(Gravity.RIGHT);
        labLay.setPadding(0, 0, 25, 0);
        labLay.setLayoutParams(ab);
        // The field is replaced on every call and ends up pointing at the button of the last
        // question populated.
        nextButton = new Button(context);
        nextButton.setId(questionId);
        nextButton.setTag("TransactionButton" + questionId);
        nextButton.setTextColor(getResources().getColor(R.color.questionHeader));
        nextButton.setTextSize(10);
        nextButton.setTypeface(Typeface.MONOSPACE);
        nextButton.setBackground(getResources().getDrawable(R.drawable.rounded_grey_button_ripple));
        // The size is fixed in pixels, 280 by 80, and does not scale with screen density.
        LinearLayout.LayoutParams buttonLayoutParamsbnxt = new LinearLayout.LayoutParams(280, 80);
        nextButton.setLayoutParams(buttonLayoutParamsbnxt);
        nextButton.setText(allTransaction);
        nextButton.setAllCaps(false);
        nextButton.setOnClickListener(this);
        labLay.addView(nextButton);
        // Starts hidden.
        labLay.setVisibility(View.GONE);
        parentLayout.addView(labLay);
        LinearLayout.LayoutParams bLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80, 1);
        LinearLayout bLay = new LinearLayout(context);
        bLay.setTag("RepeatQuestionLayout" + questionId);
        bLay.setId(questionId);
        bLay.setOrientation(LinearLayout.HORIZONTAL);
        bLay.setGravity(Gravity.RIGHT);
        bLay.setPadding(0, 2, 25, 0);
        bLay.setLayoutParams(ab);

        TextView bQuery = new TextView(context);
        bQuery.setTag("RepeatQuestionTextView" + questionId);
        bQuery.setPadding(20, 0, 0, 0);
        bQuery.setLayoutParams(bLP);

        // The number of saved repeat details drives both the counter text and the first Add button
        // state.
        List answerDetails = inspectionSqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, questionId, 0, true);
        if (answerDetails.size() > 0) {
            int count = answerDetails.size();
            // With 2 saved details, a new repeat at index 3 shows "3/3". An existing entry shows
            // its repeat order, or the index when the order is 0, over 2. With no saved details,
            // the divisor is always 1.
            if (isNewRepeat) {
                bQuery.setText((repeatIndex) + "/" + (answerDetails.size() + 1));
            } else {
                if (repeatOrder == 0) {
                    bQuery.setText((repeatIndex) + "/" + count);
                } else {
                    bQuery.setText((repeatOrder) + "/" + count);
                }

            }
        } else {
            if (repeatOrder == 0) {
                bQuery.setText((repeatIndex) + "/" + "1");
            } else {
                bQuery.setText((repeatOrder) + "/" + "1");
            }

        }
        bQuery.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));

        Button bAdd = new Button(context);
        bAdd.setId(questionId);
        bAdd.setTag("RepeatQuestionAddButton" + questionId);
        bAdd.setTextColor(getResources().getColor(R.color.questionHeader));
        bAdd.setTextSize(10);
        bAdd.setTypeface(Typeface.MONOSPACE);
        bAdd.setBackground(getResources().getDrawable(R.drawable.rounded_grey_button_ripple));
        bAdd.setText(R.string.btn_Add);
        BaseFunction.translateButton(context, bAdd, "btn_Add");
        bAdd.setAllCaps(false);
        bAdd.setLayoutParams(bLP);
        bAdd.setOnClickListener(this);

        // This is only the initial state; the lock and view-mode check below overrides it.
        if (answerDetails.size() > 0) {
            bAdd.setClickable(true);
            bAdd.setEnabled(true);
        } else {
            bAdd.setClickable(false);
            bAdd.setEnabled(false);
        }
        /*bAll*/
        Button bAll = new Button(context);
        bAll.setId(questionId);
        bAll.setTag("RepeatQuestionShowAllButton" + questionId);
        bAll.setTextColor(getResources().getColor(R.color.questionHeader));
        bAll.setTextSize(10);
        bAll.setTypeface(Typeface.MONOSPACE);
        bAll.setBackground(getResources().getDrawable(R.drawable.rounded_grey_button_ripple));
        bAll.setText(R.string.SC008_btn_RepeatQuestion);
        BaseFunction.translateButton(context, bAll, "btn_ShowAll");
        bAll.setAllCaps(false);
        bAll.setLayoutParams(bLP);
        bAll.setOnClickListener(this);

        if (answerDetails.size() > 0) {
            bAll.setOnClickListener(this);
        }

        bLay.addView(bQuery);
        bLay.addView(bAdd);
        bLay.addView(bAll);

        if (isRepeatQuestion) {
            bLay.setVisibility(View.VISIBLE);
        } else {
            bLay.setVisibility(View.GONE);
        }

        // This check runs last and decides the final state. When the question is editable, Add and
        // Show All are both enabled even with no saved details. When locked or in view mode, Add
        // is disabled and Show All keeps its default state.
        if (!isLocked && !isViewMode) {
            bAdd.setEnabled(true);
            bAdd.setClickable(true);
            bAll.setEnabled(true);
            bAll.setClickable(true);
        } else {
            bAdd.setEnabled(false);
            bAdd.setClickable(false);
        }
        parentLayout.addView(bLay);
    }
    public String nonConformityText;

    /**
     * Adds one button per answer whose free-text type is blank and which is not free text; other
     * answers add nothing in this method. Each answer's block is tagged with the parent level.
     */
    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateAnswerInGrid(List<Answer> answers, boolean fromSubLevel, LinearLayout linearLayoutAnswers, int parentLevel, boolean isChild, int parentLocalDetailId) {
        for (int j = 0; j < answers.size(); j++) {
            Answer answer = answers.get(j);
            LinearLayout answerParentLayout = new LinearLayout(context);
            answerParentLayout.setTag("AnswerLayout "+parentLevel);
            answerParentLayout.setOrientation(LinearLayout.VERTICAL);
            answerParentLayout.setPadding(32,8,32,8);
            // Child answers carry the parent's local detail id as a suffix
            String answerLocalDetailsID = String.valueOf(inspectionId)+""+answer.getAnswerId();
            if (isChild) {
                answerLocalDetailsID = String.valueOf(inspectionId)+""+answer.getAnswerId()+"_"+parentLocalDetailId;
            }
            ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answer.getAnswerId(), answerLocalDetailsID);
            // getFreeTextType() must not be null, since trim() is called on it directly.
            if (answer.getFreeTextType().trim().equals("") && !answer.isFreeText()) {
                populateButton(answerParentLayout, answer, checklistExecutionDetails, parentLocalDetailId, isChild, answerLocalDetailsID, linearLayoutAnswers);
            }
        }
        Log.i("GridLayout", answers.toString());
    }

    /**
     * Builds one widget per answer, chosen by level: "FT", "ST", "Slider" or "Signature". Any
     * other level adds nothing. The saved-details key is built the same way as in the grid
     * variant.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateAnswerInLinear(List<Answer> answers, LinearLayout linearLayoutAnswers, String level,
                                        int layoutAnswerId, boolean isChild, int parentLocalDetailId) {
        for (Answer answer : answers) {
            String answerLocalDetailsID = String.valueOf(inspectionId)+""+answer.getAnswerId();
            if (isChild) {
                answerLocalDetailsID = String.valueOf(inspectionId)+""+answer.getAnswerId()+"_"+parentLocalDetailId;
            }
            ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answer.getAnswerId(), answerLocalDetailsID);
            if (level.equals("FT")) {
                populateFreeText(answer, checklistExecutionDetails, parentLocalDetailId, isChild, answerLocalDetailsID, linearLayoutAnswers);
            } else if (level.equals("ST")) {
                populateSpinner(answer, checklistExecutionDetails, parentLocalDetailId, isChild, answerLocalDetailsID, linearLayoutAnswers);
            } else if (level.equals("Slider")) {
                populateSlider(answer, checklistExecutionDetails, parentLocalDetailId, isChild, answerLocalDetailsID, layoutAnswerId, linearLayoutAnswers);
            } else if (level.equals("Signature")) {
                populateSignature(answer, checklistExecutionDetails, parentLocalDetailId, isChild, answerLocalDetailsID, linearLayoutAnswers);
            }
        }
        Log.i("LinearLayout", answers.toString());
    }

    /**
     * Builds one answer button plus a hidden attachment row beneath it (image, non-conformity,
     * comments, predefined image), colors both from saved execution data and appends the block to
     * linearLayoutAnswers.
     */
    private void populateButton(LinearLayout answerParentLayout, Answer answer, ExecutionDetails checklistExecutionDetails, int parentLocalDetailId,
                                boolean isChild, String answerLocalDetailsID, LinearLayout linearLayoutAnswers) {
        Button button = new Button(context);
        // The button and all four attachment sub-layouts use the answer id as view id. Only the
        // tag prefix ("BT", "ImageLayout", "NonConformatiesLayout", "CommentsLayout",
        // "PredefinedImageLayout") tells them apart.
        button.setId(answer.getAnswerId());
        button.setTag("BT "+answer.getParentId());
        button.setTextColor(getResources().getColor(R.color.answerHeader));
        button.setHighlightColor(getResources().getColor(R.color.answerHeader));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.answerHeaderSize));
        button.setText(answer.getDescription());
        if(editable) {
            button.setOnClickListener(this);
        }
        // With saved details the tint follows colorType: null is blue, "true" is green, "false" is
        // red. Any other value keeps the default background and the answerHeader text color.
        // Without saved details the button is gray with black text.
        if (checklistExecutionDetails != null) {
            if (answer.getColorType() == null) {
                button.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
                button.setTextColor(getResources().getColor(R.color.white));
            } else if (answer.getColorType().equals("true")) {
                button.setBackgroundTintList(getResources().getColorStateList(R.color.green));
                button.setTextColor(getResources().getColor(R.color.white));

            } else if (answer.getColorType().equals("false")) {
                button.setBackgroundTintList(getResources().getColorStateList(R.color.red));
                button.setTextColor(getResources().getColor(R.color.white));
            }

        } else {
            button.setBackgroundTintList(getResources().getColorStateList(R.color.grayDiabled));
            button.setTextColor(getResources().getColor(R.color.black));
        }
        if(isReadOnly) {
            button.setEnabled(false);
            button.setTextColor(getResources().getColor(R.color.grayTextColor));
        }
        else {
            button.setEnabled(true);
        }
        // This check runs after the read-only branch, so a locked answer is disabled even when
        // that branch just enabled it.
        if(isLocked) {
            button.setEnabled(false);
            button.setTextColor(getResources().getColor(R.color.grayTextColor));
        }

        button.setTypeface(Typeface.MONOSPACE);
        answerParentLayout.addView(button);
        LinearLayout linearLayoutAttachments = new LinearLayout(context);
        linearLayoutAttachments.setPadding(12, 8, 12, 8);
        if (isChild) {
            // Only child answers get an id on the attachment row, and that id is the parent's
            // local detail id.
            linearLayoutAttachments.setId(parentLocalDetailId);
        }
        linearLayoutAttachments.setTag("AttachmentLayout " + answer.getAnswerId());
        linearLayoutAttachments.setOrientation(LinearLayout.HORIZONTAL);
        // The row starts hidden and is shown only by the checks at the end of this method.
        linearLayoutAttachments.setVisibility(View.GONE);
        // These params objects are shared by several views. Later gravity assignments change the
        // same instance and so affect every view that uses it.
        LinearLayout.LayoutParams linearLayoutAttachmentsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layoutAttachmentImage = new LinearLayout(context);
        layoutAttachmentImage.setLayoutParams(linearLayoutAttachmentsParams);
        layoutAttachmentImage.setId(answer.getAnswerId());
        layoutAttachmentImage.setTag("ImageLayout "+answer.getAnswerId());
        layoutAttachmentImage.setOnClickListener(this);
        layoutAttachmentImage.setOrientation(LinearLayout.HORIZONTAL);
        layoutAttachmentImage.setGravity(4);
        linearLayoutAttachmentsParams.gravity = Gravity.CENTER;
        ImageView iconLayoutImage = new ImageView(context);
        iconLayoutImage.setLayoutParams(iconLayoutParams);
        iconLayoutParams.gravity = Gravity.CENTER;
        TextView textAttachmentImage = new TextView(context);
        textAttachmentImage.setPadding(20, 0, 0, 0);
        textAttachmentImage.setLayoutParams(iconLayoutParams);
        textAttachmentImage.setText(image);
        textAttachmentImage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));
        layoutAttachmentImage.addView(iconLayoutImage);
        layoutAttachmentImage.addView(textAttachmentImage);
        LinearLayout layoutAttachmentNonConformatie = new LinearLayout(context);
        layoutAttachmentNonConformatie.setLayoutParams(linearLayoutAttachmentsParams);
        layoutAttachmentNonConformatie.setId(answer.getAnswerId());
        layoutAttachmentNonConformatie.setTag("NonConformatiesLayout "+answer.getAnswerId());
        layoutAttachmentNonConformatie.setOnClickListener(this);
        layoutAttachmentNonConformatie.setOrientation(LinearLayout.HORIZONTAL);
        layoutAttachmentNonConformatie.setGravity(4);
        linearLayoutAttachmentsParams.gravity = Gravity.CENTER;
        ImageView iconLayoutNonConformatie = new ImageView(context);
        iconLayoutNonConformatie.setLayoutParams(iconLayoutParams);
        TextView textAttachmentNonConformatie = new TextView(context);
        textAttachmentNonConformatie.setLayoutParams(iconLayoutParams);
        textAttachmentNonConformatie.setText(nonConformityText);
        textAttachmentNonConformatie.setPadding(20, 0, 0, 0);
        textAttachmentNonConformatie.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));
        layoutAttachmentNonConformatie.addView(iconLayoutNonConformatie);
        layoutAttachmentNonConformatie.addView(textAttachmentNonConformatie);
        LinearLayout layoutAttachmentObservation = new LinearLayout(context);

        layoutAttachmentObservation.setId(answer.getAnswerId());
        layoutAttachmentObservation.setTag("CommentsLayout "+answer.getAnswerId());
        layoutAttachmentObservation.setOnClickListener(this);
        layoutAttachmentObservation.setOrientation(LinearLayout.HORIZONTAL);
        layoutAttachmentObservation.setGravity(4);
        linearLayoutAttachmentsParams.gravity = Gravity.CENTER;
        ImageView iconLayoutObservation = new ImageView(context);
        iconLayoutObservation.setLayoutParams(iconLayoutParams);
        TextView textAttachmentObservation = new TextView(context);
        // This local shadows the layoutParams field; the field is left unchanged.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.gravity = 11;
        textAttachmentObservation.setLayoutParams(layoutParams);
        textAttachmentObservation.setText(comments);
        textAttachmentObservation.setPadding(20, 0, 0, 0);
        textAttachmentObservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));
        layoutAttachmentObservation.addView(iconLayoutObservation);
        layoutAttachmentObservation.addView(textAttachmentObservation);
        LinearLayout layoutPredefinedImage = new LinearLayout(context);
        linearLayoutAttachmentsParams.gravity = Gravity.CENTER;
        layoutPredefinedImage.setLayoutParams(linearLayoutAttachmentsParams);
        layoutPredefinedImage.setId(answer.getAnswerId());
        layoutPredefinedImage.setVisibility(View.GONE);
        layoutPredefinedImage.setTag("PredefinedImageLayout "+answer.getAnswerId());
        layoutPredefinedImage.setOnClickListener(this);
        layoutPredefinedImage.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams viewImageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView textPrefefinedImage = new TextView(context);
        viewImageLayoutParams.gravity = Gravity.CENTER;
        textPrefefinedImage.setLayoutParams(viewImageLayoutParams);
        viewImageLayoutParams.gravity = Gravity.CENTER;
        textPrefefinedImage.setTextColor(getResources().getColor(R.color.blue));
        textPrefefinedImage.setText(viewImage);
        textPrefefinedImage.setGravity(Gravity.CENTER_HORIZONTAL);
        textPrefefinedImage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));
        layoutPredefinedImage.addView(textPrefefinedImage);
        linearLayoutAttachments.addView(layoutAttachmentImage);
        linearLayoutAttachments.addView(layoutAttachmentNonConformatie);
        linearLayoutAttachments.addView(layoutAttachmentObservation);
        linearLayoutAttachments.addView(layoutPredefinedImage);

        if(editable) {
            updateAttachmentControlStatus(checklistExecutionDetails, iconLayoutImage, textAttachmentImage, iconLayoutObservation, textAttachmentObservation, iconLayoutNonConformatie, textAttachmentNonConformatie);
        }
        // Locked mode shows blue icons where images, an observation or tasks exist, and black
        // icons otherwise. This only happens when saved details exist. The predefined-image link
        // depends only on the answer.
        if(isLocked) {
            if (checklistExecutionDetails != null) {
                if (checklistExecutionDetails.isHasImages()) {
                    List<ExecutionImages> imagesList =
                            inspectionSqlAdapter.getExecutionAttachmentImagesList(checklistExecutionDetails.getLocalDetailsId());
                    // imagesList is used without a null check here.
                    // getExecutionAttachmentImagesList must return a list for this branch.
                    if (imagesList.size() > 0) {
                        CompleteScreenHelper.applyImageAndTextColor(this,
                                R.drawable.picture_blue, iconLayoutImage, R.color.blue, textAttachmentImage);
                    } else {
                        CompleteScreenHelper.applyImageAndTextColor(this,
                                R.drawable.picture_black, iconLayoutImage, R.color.black, textAttachmentImage);
                    }

                } else {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.picture_black, iconLayoutImage, R.color.black, textAttachmentImage);

                }
                int observationLength =
                        CompleteScreenHelper.observationLength(checklistExecutionDetails);

                if (observationLength > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.chat_blue, iconLayoutObservation, R.color.blue, textAttachmentObservation);
                } else {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.chat_black, iconLayoutObservation, R.color.black, textAttachmentObservation);
                }

                if (checklistExecutionDetails.getTaskCount() > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.clipboard_blue, iconLayoutNonConformatie, R.color.blue, textAttachmentNonConformatie);
                } else {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.clipboard_black, iconLayoutNonConformatie, R.color.black, textAttachmentNonConformatie);
                }

            }
            if (answer.getPreAttachedImageName() != null && !answer.isFreeText()) {
                layoutPredefinedImage.setVisibility(View.VISIBLE);
            } else {
                layoutPredefinedImage.setVisibility(View.GONE);
            }
        }
        // Read-only mode uses the same blue cases, but grays the empty ones instead of showing
        // them black.
        if(isReadOnly) {

            if (checklistExecutionDetails != null) {
                if (checklistExecutionDetails.isHasImages()) {
                    List<ExecutionImages> imagesList =
                            inspectionSqlAdapter.getExecutionAttachmentImagesList(checklistExecutionDetails.getLocalDetailsId());
                    if (imagesList.size() > 0) {
                        CompleteScreenHelper.applyImageAndTextColor(this,
                                R.drawable.picture_blue, iconLayoutImage, R.color.blue, textAttachmentImage);
                    } else {
                        iconLayoutImage.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
                        iconLayoutImage.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                        textAttachmentImage.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                    }

                } else {
                    iconLayoutImage.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
                    iconLayoutImage.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    textAttachmentImage.setTextColor(getResources().getColorStateList(R.color.grayDiabled));

                }
                int observationLength =
                        CompleteScreenHelper.observationLength(checklistExecutionDetails);

                if (observationLength > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.chat_blue, iconLayoutObservation, R.color.blue, textAttachmentObservation);
                } else {
                    iconLayoutObservation.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
                    iconLayoutObservation.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    textAttachmentObservation.setTextColor(getResources().getColorStateList(R.color.grayDiabled));

                }

                if (checklistExecutionDetails.getTaskCount() > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.clipboard_blue, iconLayoutNonConformatie, R.color.blue, textAttachmentNonConformatie);
                } else {
                    iconLayoutNonConformatie.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
                    iconLayoutNonConformatie.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    textAttachmentNonConformatie.setTextColor(getResources().getColorStateList(R.color.grayDiabled));

                }
                if (answer.getPreAttachedImage() != null) {
                    layoutPredefinedImage.setVisibility(View.VISIBLE);
                }
            }
            // This check always decides the final visibility in read-only mode, after the
            // preAttachedImage check above.
            if (answer.getPreAttachedImageName() != null  && !answer.isFreeText()) {
                layoutPredefinedImage.setVisibility(View.VISIBLE);
            } else {
                layoutPredefinedImage.setVisibility(View.GONE);
            }
        }

        // A second lookup by answer id, parent detail and 0. It can only switch icons to blue,
        // never back. Running it after the mode-specific styling means saved content stays marked
        // in every mode.
        ExecutionDetails executionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answer.getAnswerId()), parentLocalDetailId, 0);
        if (executionDetails != null) {
            if (executionDetails.isHasImages()) {
                List<ExecutionImages> imagesList = inspectionSqlAdapter.getExecutionAttachmentImagesList(executionDetails.getLocalDetailsId());
                if (imagesList != null && imagesList.size() > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.picture_blue, iconLayoutImage, R.color.blue, textAttachmentImage);
                }

            }
            if (executionDetails.getObservation() != null) {
                int observationLength = CompleteScreenHelper.observationLength(executionDetails);

                if (observationLength > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.chat_blue, iconLayoutObservation, R.color.blue, textAttachmentObservation);
                }
            }
        }

        // The task icon turns blue only when a task exists under the composite key and the lookup
        // above found details.
        if (inspectionSqlAdapter.getTaskByLocalDetailsID(answerLocalDetailsID) != null && executionDetails != null) {

            CompleteScreenHelper.applyImageAndTextColor(this,
                    R.drawable.clipboard_blue, iconLayoutNonConformatie, R.color.blue, textAttachmentNonConformatie);
        }

        // The row is shown when saved details have images, tasks or a non-empty observation. It is
        // also always shown for a saved answer whose colorType is "false". Nothing here hides it
        // again.
        if (checklistExecutionDetails != null) {
            if (checklistExecutionDetails.isHasImages() || checklistExecutionDetails.getTaskCount() > 0 || CompleteScreenHelper.observationLength(checklistExecutionDetails) > 0) {
                linearLayoutAttachments.setVisibility(View.VISIBLE);
            }
            if (answer.getColorType() != null) {
                if (answer.getColorType().equals("false")) {
                    linearLayoutAttachments.setVisibility(View.VISIBLE);
                }
            }

        }
        // Order matters: the attachment row sits under the button, and the block is appended after
        // any earlier answers.
        answerParentLayout.addView(linearLayoutAttachments);
        linearLayoutAnswers.addView(answerParentLayout);
    }

    /**
     * Adds each level to attachmentContainer in list order. An empty list adds nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void populateChecklist(List<Levels> levelsList) {
        for (int i = 0; i < levelsList.size(); i++) {
            populateLevel(levelsList.get(i), attachmentContainer);

        }
    }
    public ContextThemeWrapper themeContext;

    public boolean readOnly;
    /**
     * Builds one free-text answer row and appends it to answerLL. The row holds a hinted input
     * field and, below it, an attachment strip with three tappable entries: images,
     * non-conformities and comments. The strip starts hidden.
     */
    private void populateFreeText(Answer answerObj, ExecutionDetails checkListExecutionObj,int iter, boolean flag,String scheduledInspectionDetailVersionLocal, LinearLayout answerLL){

        LinearLayout newLL=new LinearLayout(context);
        newLL.setTag(newLL +" "+parentId);
        newLL.setOrientation(LinearLayout.VERTICAL);
        textInputLayout = new TextInputLayout(themeContext, null ,R.style.EditText);
        textInputLayout.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        textInputLayout.setPadding(0,8,0,8);
        textInputLayout.setBackground(getResources().getDrawable(R.drawable.custom_edittext_bg));
        textInputLayout.setLayoutParams(contentLayoutParams);
        textInputLayout.setHintTextAppearance(R.style.MyTextInputLayout);
        CustomEditText customEditText = new CustomEditText(themeContext);
        customEditText.setFocusable(false);
        customEditText.setFocusableInTouchMode(true);
        customEditText.setLayoutParams(buttonLayoutParams);
        // The answer id is also set as the id of all three attachment entries below. Ids repeat
        // within a row, so click handling has to tell the views apart by tag.
        customEditText.setId(answerObj.getAnswerId());
        // Tag format is "FT <parentId> <freeTextType>", space-separated.
        customEditText.setTag("FT" +" "+answerObj.getParentId() +" "+ answerObj.getFreeTextType());
        customEditText.setHint(answerObj.getDescription());
        customEditText.setTextSize(14.0f);
        customEditText.setPadding(16,8,0,24);
        customEditText.setHintTextColor(getResources().getColor(R.color.primary_light));
        // A null execution means nothing is saved yet, so the field stays empty and only the hint
        // shows.
        if (checkListExecutionObj !=null) {
            customEditText.setText(checkListExecutionObj.getObservation());
        }
        customEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.answerHeaderSize));
        customEditText.setTextColor(getResources().getColor(R.color.answerHeader));
        customEditText.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        // "N" gives a numeric field with a Done action, and "D" adds a trailing cancel icon. Any
        // other value, including null, leaves a plain text field.
        if ("N".equals(answerObj.getFreeTextType())){
            customEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            customEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }else if ("D".equals(answerObj.getFreeTextType())) {
            // The icon variant depends on whether a saved execution exists.
            if (checkListExecutionObj != null) {
                customEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);
            } else {
                customEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
            }
        }
        // Only editable rows report focus and touch back to this activity.
        if (editable){
            customEditText.setCustomFocusListener(this);
            customEditText.setOnTouchListener(this);
        }
        if (readOnly){
            customEditText.setEnabled(false);
            customEditText.setClickable(false);
        }else {
            customEditText.setEnabled(true);
            customEditText.setClickable(true);
        }
        // This runs after the readOnly branch, so a locked row is disabled even when readOnly is
        // false.
        if (isLocked){
            customEditText.setEnabled(false);
            customEditText.setClickable(false);
        }

        textInputLayout.setTypeface(Typeface.MONOSPACE);
        textInputLayout.addView(customEditText);

        newLL.addView(textInputLayout);

        LinearLayout attachmentlayout=new LinearLayout(context);
        LinearLayout.LayoutParams layoutViewParamsAttachment=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutViewParamsAttachment.setMargins(48,0, 48,0);
        attachmentlayout.setLayoutParams(layoutViewParamsAttachment);
        attachmentlayout.setPadding(12,8,12,8);
        // Only a call with flag set gives the strip an id (the iter value). Otherwise the strip
        // has no id and is found by its tag.
        if (flag) {
            attachmentlayout.setId(iter);
        }
        attachmentlayout.setTag("AttachmentLayout "+answerObj.getAnswerId());
        attachmentlayout.setOrientation(LinearLayout.HORIZONTAL);
        // Stays hidden unless the visibility checks near the end show it.
        attachmentlayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParamsImages=new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        // This one params object is shared by both icons and both labels of the first two entries.
        // Setting its gravity after setLayoutParams still applies to every view that uses it.
        LinearLayout.LayoutParams LAYOUT_PARAMS = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout layoutImgAttachment=new LinearLayout(context);
        layoutImgAttachment.setLayoutParams(layoutParamsImages);
        layoutImgAttachment.setId(answerObj.getAnswerId());
        layoutImgAttachment.setTag("ImageLayout "+answerObj.getAnswerId());
        layoutImgAttachment.setOnClickListener(this);
        layoutImgAttachment.setOrientation(LinearLayout.HORIZONTAL);
        layoutImgAttachment.setGravity(4);
        // layoutParamsImages is the same object given to both entries, so this gravity applies to
        // both.
        layoutParamsImages.gravity= Gravity.CENTER;
        ImageView imgLick=new ImageView(context);
        imgLick.setLayoutParams(LAYOUT_PARAMS);
        LAYOUT_PARAMS.gravity= Gravity.CENTER;
        final TextView imgText=new TextView(context);
        imgText.setPadding(20,0,0,0);
        imgText.setLayoutParams(LAYOUT_PARAMS);
        imgText.setText(image);
        imgText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.AttachmentsSize));
        layoutImgAttachment.addView(imgLick);
        layoutImgAttachment.addView(imgText);


        final LinearLayout layoutNonConformatiesAttachment=new LinearLayout(context);
        layoutNonConformatiesAttachment.setLayoutParams(layoutParamsImages);
        layoutNonConformatiesAttachment.setId(answerObj.getAnswerId());
        layoutNonConformatiesAttachment.setTag("NonConformatiesLayout "+answerObj.getAnswerId());
        layoutNonConformatiesAttachment.setOnClickListener(this);
        layoutNonConformatiesAttachment.setOrientation(LinearLayout.HORIZONTAL);
        layoutNonConformatiesAttachment.setGravity(4);
        layoutParamsImages.gravity= Gravity.CENTER;
        ImageView imgNonC=new ImageView(context);
        imgNonC.setLayoutParams(LAYOUT_PARAMS);
        TextView nonCText=new TextView(context);
        nonCText.setLayoutParams(LAYOUT_PARAMS);
        nonCText.setText(nC);
        nonCText.setPadding(20,0,0,0);
        nonCText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.AttachmentsSize));
        layoutNonConformatiesAttachment.addView(imgNonC);
        layoutNonConformatiesAttachment.addView(nonCText);

        final LinearLayout layoutcommentsttachment=new LinearLayout(context);
        layoutcommentsttachment.setId(answerObj.getAnswerId());
        layoutcommentsttachment.setTag("CommentsLayout "+answerObj.getAnswerId());
        layoutcommentsttachment.setOnClickListener(this);
        layoutcommentsttachment.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParamsComments = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        ImageView comLock = new ImageView(context);
        TextView commentText = new TextView(context);
        commentText.setText(comments);
        commentText.setPadding(20, 0, 0, 0);
        layoutParamsComments.gravity = 11;
        commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.AttachmentsSize));
        commentText.setLayoutParams(layoutParamsComments);
        layoutcommentsttachment.addView(comLock);
        layoutcommentsttachment.addView(commentText);



        attachmentlayout.addView(layoutImgAttachment);
        attachmentlayout.addView(layoutNonConformatiesAttachment);
        attachmentlayout.addView(layoutcommentsttachment);
        // Editable rows get their icon state from updateAttachmentControlStatus. The locked and
        // read-only blocks below restyle the icons for those modes.
        if (editable) {
            updateAttachmentControlStatus(checkListExecutionObj, imgLick, imgText, comLock, commentText, imgNonC, nonCText);
        }
        // In a locked row each icon is blue when its content exists (images, an observation longer
        // than zero, task count above zero) and black otherwise.
        if (isLocked && checkListExecutionObj !=null){
            if (checkListExecutionObj.isHasImages()) {

                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.picture_blue,imgLick,R.color.blue,imgText);

            } else {
                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.picture_black,imgLick,R.color.black,imgText);
            }

            if (CompleteScreenHelper.observationLength(checkListExecutionObj) > 0) {
                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.chat_blue,comLock,R.color.blue,commentText);

            } else {
                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.chat_black,comLock,R.color.black,commentText);

            }

            if (checkListExecutionObj.getTaskCount() > 0) {
                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.clipboard_blue,imgNonC,R.color.blue,nonCText);
            }
            else {
                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.clipboard_black,imgNonC,R.color.black,nonCText);
            }


        }

        // A read-only row uses the same blue-when-present rule, but absent content is drawn with a
        // gray tint instead of black. If a row is both locked and read-only, this block runs last
        // and wins.
        if (readOnly && checkListExecutionObj!= null){
            if (checkListExecutionObj.isHasImages()) {
                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.picture_blue,imgLick,R.color.blue,imgText);

            } else {
                imgLick.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
                imgLick.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                imgText.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
            }

            if (CompleteScreenHelper.observationLength(checkListExecutionObj)>0) {
                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.chat_blue,comLock,R.color.blue,commentText);

            } else {
                comLock.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
                comLock.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                commentText.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
            }

            if (checkListExecutionObj.getTaskCount() > 0) {
                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.clipboard_blue,imgNonC,R.color.blue,nonCText);
            }
            else {
                imgNonC.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
                imgNonC.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                nonCText.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
            }
        }

        // The stored record is looked up whatever the mode. It can only switch icons to blue and
        // never resets them, so it overrides the styling above.
        ExecutionDetails executionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answerObj.getAnswerId()), iter,0);
        if (executionDetails!= null ) {

            if (executionDetails.isHasImages()) {
                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.picture_blue,imgLick,R.color.blue,imgText);
            }

            if (executionDetails.getObservation() != null) {
                if (CompleteScreenHelper.observationLength(executionDetails) > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.chat_blue,comLock,R.color.blue,commentText);
                }
            }
        }

        // The clipboard icon turns blue only when both a task for this local detail id and a
        // stored execution record exist.
        if (inspectionSqlAdapter.getTaskByLocalDetailsID(scheduledInspectionDetailVersionLocal) !=null ) {
            if (executionDetails != null) {

                CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.clipboard_blue,imgNonC,R.color.blue,nonCText);

            }
        }




        // The strip is shown only when a saved execution exists and has images, tasks or an
        // observation, or when the colour type is "false". With no execution it stays hidden.
        if (checkListExecutionObj != null) {
            if (checkListExecutionObj.isHasImages()  || checkListExecutionObj.getTaskCount()> 0 ||  CompleteScreenHelper.observationLength(checkListExecutionObj) > 0)
            {
                attachmentlayout.setVisibility(View.VISIBLE);
            }
            if (answerObj.getColorType() != null) {

                if (answerObj.getColorType().equals("false")) {
                    attachmentlayout.setVisibility(View.VISIBLE);
                }
            }
        }




        newLL.addView(attachmentlayout);
        // The row is attached only after it is fully assembled.
        answerLL.addView(newLL);
    }
    /**
     * Builds a level as a header row (title plus arrow) and a question container, and appends both
     * to LL. It then fills the questions and recurses into sub-levels using this level's question
     * container as their parent, so the view nesting follows the level tree. attachmentContainer2,
     * answerContainer and defaultLayoutParams are overwritten on every call. After recursion they
     * refer to the last level built, not this one.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void populateLevel(Levels levelsObj, LinearLayout LL){
        attachmentContainer2 = new LinearLayout(context);
        attachmentContainer2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout questionContainer = new LinearLayout(context);
        questionContainer.setOrientation(LinearLayout.VERTICAL);
        attachmentContainer2.setBackgroundColor(getResources().getColor(R.color.Container_backgroundColor));
        // Tags embed the level id: "LevelContainerTag<id>" for the questions and "HeaderLevel<id>"
        // for the header. The header's view id is also the level id.
        questionContainer.setTag("LevelContainerTag"+levelsObj.getId());
        answerContainer = new LinearLayout(context);
        answerContainer.setId(levelsObj.getId());
        answerContainer.setTag("HeaderLevel"+levelsObj.getId());
        // The header row carries the click listener, so taps anywhere on it reach this activity.
        answerContainer.setOnClickListener(this);
        answerContainer.setOrientation(LinearLayout.HORIZONTAL);

        defaultLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //check the sub levels
        //Level = 0 for MainLevel
        if (levelsObj.getParentId() != 0 && levelsObj.getSubLevelSequenceNumber() == 1){

            // The first sub-level (sequence 1) is indented by 2 and later ones by 4, and they use
            // different colours. Top-level rows get no indent.
            defaultLayoutParams.setMargins( 2,4, 0,0);
            attachmentContainer2.setLayoutParams(defaultLayoutParams);
            answerContainer.setBackgroundColor(getResources().getColor(R.color.subLevelColor));
        }else if(levelsObj.getParentId() != 0 && levelsObj.getSubLevelSequenceNumber() > 1){

            defaultLayoutParams.setMargins(4, 4,0, 0);
            attachmentContainer2.setLayoutParams(defaultLayoutParams);
            answerContainer.setBackgroundColor(getResources().getColor(R.color.subLevel2Color));
        }  else {

            defaultLayoutParams.setMargins( 0, 4,0,0);
            attachmentContainer2.setLayoutParams(defaultLayoutParams);
            answerContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        TextView header = new TextView(context);
        header.setText(levelsObj.getDescription());        //checklist TextView set
        header.setTypeface(Typeface.MONOSPACE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        //check the sublevelsList



        if (levelsObj.getParentId() != 0 && levelsObj.getSubLevelSequenceNumber() == 1){
            header.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sublevelHeaderSize));
            header.setTextColor(getResources().getColor(R.color.white));
            layoutParams.setMargins(16,8,0,8);
        }else if (levelsObj.getSubLevelSequenceNumber() > 1){
            header.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sublevelHeaderSize));
            header.setTextColor(getResources().getColor(R.color.white));
            layoutParams.setMargins(16,8,0,8);
        }else {
            header.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.levelHeaderSize));
            header.setTextColor(getResources().getColor(R.color.white));
            layoutParams.setMargins(16,8,0,8);
        }

        header.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        header.setLayoutParams(layoutParams);

        // On screens shorter than 1200 px, BaseFunction resizes the header text after the size set
        // above.
        if (BaseFunction.screenHeight < 1200) {
            BaseFunction.setTextViewSize(header);
        }

        ImageButton uiButton = new ImageButton(context);

        LinearLayout.LayoutParams layoutParamsOfbutton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Tag "OpenCloseBtn<id>" lets the button be found again to swap its arrow.
        uiButton.setTag("OpenCloseBtn"+levelsObj.getId());
        uiButton.setLayoutParams(layoutParamsOfbutton);

        uiButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Not clickable, so taps on the arrow fall through to the header row's listener.
        uiButton.setClickable(false);
        uiButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
        //Adding header and open/close button
        answerContainer.addView(header);
        answerContainer.addView(uiButton);
        // The header and container are attached before any questions or sub-levels are added, so
        // the level is in LL even when it has none.
        attachmentContainer2.addView(answerContainer);
        attachmentContainer2.addView(questionContainer);
        LL.addView(attachmentContainer2);

        // flag is true only for the last question of the level. An empty list adds no questions.
        for (int questionIter=0;questionIter <levelsObj.getQuestionList().size();questionIter++){
            boolean flag=false;
            if (levelsObj.getQuestionList().size()==questionIter+1){
                flag=true;
            }
            populateQuestion(levelsObj.getQuestionList().get(questionIter),questionContainer,flag);
        }
        //Sub level populate
        if (levelsObj.getSubLevelsList() != null && levelsObj.getSubLevelsList().size() > 0){

            for (int subLevelIter = 0;subLevelIter < levelsObj.getSubLevelsList().size(); subLevelIter++){

                //Pass sub level object and question container *** Here we populate sub level with containers and questions

                populateLevel(levelsObj.getSubLevelsList().get(subLevelIter),questionContainer);
            }
        }

    }
    public boolean isCompleted;


    /**
     * Needed because setElevation and setImageTintList, used below, exist only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateQuestion(Question question, LinearLayout questionLayout, boolean isLastQuestion) {
        int repeatOrder = 0;
        // This replaces the field on every call, so after building several questions it holds only
        // the rows of the last one.
        executionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByQuestionID(inspectionId, question.getQuestionID());
        boolean isDisagreed = false;
        // A single disagree response among the saved rows is enough to switch the header to the
        // disagree colour.
        for (int i = 0; i < executionDetails.size(); i++) {
            if (executionDetails.get(i).getIsDisagreeResponse()) {
                isDisagreed = true;
            }
        }
        questionsLayout = new LinearLayout(context);
        questionsLayout.setOrientation(LinearLayout.VERTICAL);
        questionsLayout.setLayoutParams(attachmentParams);
        questionsLayout.setPadding(0, 8, 0, 8);

        // Repeat questions tag their container with the repeat order, taken from the first saved
        // row. With no saved rows the order starts at 1. For question 42 at order 3 the tag is
        // "QuestionContainer42_3". Non-repeat questions keep repeatOrder 0, which is passed on to
        // the add-more setup and to populateAnswer.
        if (question.isRepeatQuestion()) {
            List<ExecutionDetails> repeatExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOfRepeatQuestion(inspectionId, question.getQuestionID());
            if (repeatExecutionDetails.size() > 0) {
                repeatOrder = repeatExecutionDetails.get(0).getRepeatOrder();
                questionsLayout.setTag("QuestionContainer" + question.getQuestionID() + "_" + repeatExecutionDetails.get(0).getRepeatOrder());
            } else {
                repeatOrder = 1;
                questionsLayout.setTag("QuestionContainer" + question.getQuestionID() + "_" + repeatOrder);
            }
        } else {
            questionsLayout.setTag("QuestionContainer" + question.getQuestionID());
        }

        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(attachmentParams);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setTag("QuestionHeaderContainer" + question.getQuestionID());
        headerLayout.setPadding(0, 4, 0, 4);
        headerLayout.setGravity(Gravity.CENTER);

        TextView questionTV = new TextView(context);
        // questionTV, infoImageButton and addMoreButton all get the question ID as their view ID.
        // Only their tags differ, so the tags are what tell them apart.
        questionTV.setId(question.getQuestionID());
        questionTV.setTag("QuestionLayout" + question.getQuestionID());
        if (question.isMandatory()) {
            questionTV.setText(BaseFunction.buildMandatoryString(question.getDescription()));
        } else {
            questionTV.setText(question.getDescription());
        }
        questionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.questionHeaderSize));
        questionTV.setTypeface(Typeface.DEFAULT_BOLD);
        if (isDisagreed) {
            questionTV.setTextColor(getResources().getColor(R.color.disagree));
        } else {
            questionTV.setTextColor(getResources().getColor(R.color.questionHeader));
        }
        questionTV.setGravity(Gravity.LEFT | Gravity.CENTER);
        // On screens shorter than 1200 px the question text size is adjusted after the default
        // size is set, so this call must come after setTextSize.
        if(BaseFunction.screenHeight< 1200)
            BaseFunction.setTextViewSize(questionTV);
        // MATCH_PARENT with weight 1 leaves the question text the width that is left after the two
        // wrap-content buttons.
        LinearLayout.LayoutParams questionTextViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        questionTextViewParam.setMargins(16, 4, 0, 8);
        questionTV.setLayoutParams(questionTextViewParam);

        ImageButton infoImageButton = new ImageButton(context);
        LinearLayout.LayoutParams infoImageButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoImageButton.setLayoutParams(infoImageButtonParam);
        infoImageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        infoImageButton.setOnClickListener(this);
        infoImageButton.setId(question.getQuestionID());
        infoImageButton.setTag("AlertMessageBtn" + question.getQuestionID());
        infoImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_information));
        infoImageButton.setPadding(0, 0, 5, 2);

        // The info button shows only when a configuration exists and at least one of its alert
        // text or alert image is non-empty.
        ChecklistConfiguration configuration = inspectionSqlAdapter.getChecklistConfigurationDetails(question.getQuestionID());
        if (configuration != null) {
            if (configuration.getAlertText().equals("") && configuration.getAlertTextImage().equals("")) {
                infoImageButton.setVisibility(View.GONE);
            } else {
                infoImageButton.setVisibility(View.VISIBLE);

            }
        } else {
            infoImageButton.setVisibility(View.GONE);
        }

        ImageButton addMoreButton = new ImageButton(context);
        // This is the same LayoutParams instance as the info button's, so a change to it affects
        // both buttons.
        addMoreButton.setLayoutParams(infoImageButtonParam);
        addMoreButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        addMoreButton.setOnClickListener(this);
        addMoreButton.setId(question.getQuestionID());
        addMoreButton.setTag("addMoreBtn" + question.getQuestionID());
        addMoreButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_disabled));
        addMoreButton.setPadding(0, 0, 5, 2);
        setUpAddMoreIB(question.getQuestionID(), addMoreButton, repeatOrder);


        headerLayout.addView(questionTV);
        headerLayout.addView(infoImageButton);
        headerLayout.addView(addMoreButton);
        // This padding replaces the 0,4,0,4 set when the header was created.
        headerLayout.setPadding(0, 8, 0, 8);
        questionsLayout.addView(headerLayout);
        populateAnswer(question.getAnswerList(), question.isMultipleAnswers(), questionsLayout, question.getQuestionID(), question.isRepeatQuestion(), repeatOrder,false, 0);
        questionLayout.addView(questionsLayout);
        // A 2 px separator goes between questions but not after the last one.
        if (!isLastQuestion) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            textView.setPadding(0, 10, 0, 0);
            textView.setElevation(1);
            textView.setBackground(getResources().getDrawable(R.color.questionSeperator));
            questionLayout.addView(textView);
        }
    }

    /**
     * Builds one signature box per answer. Tapping it works only when editable. The stored image
     * is looked up by a key built from the inspection, the answer and, for repeat answers, the
     * repeat order.
     */
    private void populateSignature(Answer answer, ExecutionDetails ChecklistExecutionDetail, int repeatOrder, boolean isRepeatAnswer, String localDetailsId, LinearLayout signatureQuestionLayout) {
        LinearLayout signatureAnswerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(48, 0, 48, 0);
        signatureAnswerLayout.setLayoutParams(param);
        signatureAnswerLayout.setTag("SignatureLayout " + answer.getParentId());
        signatureAnswerLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams signatureImageLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300);
        ImageView signatureImageLayout = new ImageView(context);
        signatureImageLayout.setLayoutParams(signatureImageLayoutParam);
        signatureImageLayout.setBackground(getResources().getDrawable(R.drawable.custom_edittext_bg));
        signatureImageLayout.setId(answer.getAnswerId());
        signatureImageLayout.setTag("SignatureImageLayout " + answer.getAnswerId());
        String modifiedKey;

        // The key joins inspectionId and answer ID without a separator. Repeat answers add the
        // repeat order. For example, inspection 15 and answer 7 give "157", and repeat order 2
        // gives "157_2".
        modifiedKey = inspectionId + "" + answer.getAnswerId();
        if (isRepeatAnswer) {
            modifiedKey = inspectionId + "" + answer.getAnswerId() + "_" + repeatOrder;
        }
        ExecutionImages executionImage = inspectionSqlAdapter.getExecutionImage(inspectionId, modifiedKey);
        if (executionImage != null) {
            // The image is drawn only when a stored row has a Base64 string. Otherwise the 300 px
            // box shows just its background. If the bytes cannot be decoded, BitmapFactory returns
            // null and the view shows no bitmap.
            if (executionImage.getImageBase64String() != null) {
                byte[] decodedString = Base64.decode(executionImage.getImageBase64String(), Base64.DEFAULT);
                signatureImageLayout.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
            }
        }

        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParam.setMargins(0, 16, 0, 0);
        // The click listener is attached only in editable mode, so read-only signatures cannot be
        // tapped.
        if(editable) {
            signatureImageLayout.setOnClickListener(this);
        }
        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView descriptionTV = new TextView(context);
        descriptionTV.setPadding(20, 0, 0, 2);
        descriptionTV.setLayoutParams(descriptionLayoutParams);
        descriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.AttachmentsSize));
        descriptionTV.setTextColor(getResources().getColor(R.color.colorAccent));
        // A saved description takes precedence over the configured answer description.
        if (ChecklistExecutionDetail != null) {
            descriptionTV.setText(ChecklistExecutionDetail.getAnswerDescription());
        } else {
            descriptionTV.setText(answer.getDescription());
        }
        signatureAnswerLayout.addView(descriptionTV);
        signatureAnswerLayout.addView(signatureImageLayout);
        signatureQuestionLayout.addView(signatureAnswerLayout);
    }

    /**
     * Builds the slider answer and a hidden attachment row with image, non-conformity and comment
     * entries. The icon colours follow the locked and completed flags, then are overridden by
     * saved execution data.
     */
    private void populateSlider(Answer answer, ExecutionDetails checklistExecutionDetail, int repeatOrder, boolean isRepeatAnswer, String localDetailsId, int executionDetailID, LinearLayout questionsLayout) {
        LinearLayout answerLayoutContainer = new LinearLayout(context);
        answerLayoutContainer.setTag("AnswerLayout " + executionDetailID);
        answerLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        setSliderResponse(answer, answerLayoutContainer, executionDetailID, checklistExecutionDetail,localDetailsId);
        LinearLayout attachmentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(48, 0, 48, 0);
        attachmentLayout.setLayoutParams(param);
        attachmentLayout.setPadding(12, 8, 12, 8);
        if (isRepeatAnswer) {
            // Only repeat answers give the attachment row an ID, namely their repeat order.
            attachmentLayout.setId(repeatOrder);
        }
        attachmentLayout.setTag("AttachmentLayout " + answer.getAnswerId());
        attachmentLayout.setOrientation(LinearLayout.HORIZONTAL);
        attachmentLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams imageviewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout.LayoutParams imageviewParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout attachImageLayout = new LinearLayout(context);
        attachImageLayout.setLayoutParams(imageviewParam);
        attachImageLayout.setId(answer.getAnswerId());
        attachImageLayout.setTag("ImageLayout " + answer.getAnswerId());
        attachImageLayout.setOnClickListener(this);
        attachImageLayout.setOrientation(LinearLayout.HORIZONTAL);
        attachImageLayout.setGravity(4);
        // Gravity is set after setLayoutParams, but the view keeps this same params object, so it
        // still applies. imageviewParam is shared by the image and non-conformity layouts, and
        // imageviewParam1 by four views, so an edit to either one reaches every view that uses it.
        imageviewParam.gravity = Gravity.CENTER;
        ImageView imageImageView = new ImageView(context);
        imageImageView.setLayoutParams(imageviewParam1);
        imageviewParam1.gravity = Gravity.CENTER;
        TextView imageTV = new TextView(context);
        imageTV.setPadding(20, 0, 0, 0);
        imageTV.setLayoutParams(imageviewParam1);
        imageTV.setText(image);
        imageTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.AttachmentsSize));
        attachImageLayout.addView(imageImageView);
        attachImageLayout.addView(imageTV);
// attach Non conformities Layout
        LinearLayout attachNonConformitiesLayout = new LinearLayout(context);
        attachNonConformitiesLayout.setLayoutParams(imageviewParam);
        // The image, non-conformity and comment layouts all share the answer ID as their view ID.
        // Their tags tell them apart in the shared click handler.
        attachNonConformitiesLayout.setId(answer.getAnswerId());
        attachNonConformitiesLayout.setTag("NonConformatiesLayout " + answer.getAnswerId());
        attachNonConformitiesLayout.setOnClickListener(this);
        attachNonConformitiesLayout.setOrientation(LinearLayout.HORIZONTAL);
        attachNonConformitiesLayout.setGravity(4);
        imageviewParam.gravity = Gravity.CENTER;
        ImageView nonConformitiesImageView = new ImageView(context);
        nonConformitiesImageView.setLayoutParams(imageviewParam1);
        TextView nonConformitiesTextView = new TextView(context);
        nonConformitiesTextView.setLayoutParams(imageviewParam1);
        nonConformitiesTextView.setText(nC);
        nonConformitiesTextView.setPadding(20, 0, 0, 0);
        nonConformitiesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.AttachmentsSize));
        attachNonConformitiesLayout.addView(nonConformitiesImageView);
        attachNonConformitiesLayout.addView(nonConformitiesTextView);
// attach Comments Layout
        LinearLayout attachCommentsLayout = new LinearLayout(context);
        attachCommentsLayout.setId(answer.getAnswerId());
        attachCommentsLayout.setTag("CommentsLayout " + answer.getAnswerId());
        attachCommentsLayout.setOnClickListener(this);
        attachCommentsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams commentslayoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        ImageView commentsImageView = new ImageView(context);
        TextView commentsTextView = new TextView(context);
        commentsTextView.setText(comments);
        commentsTextView.setPadding(20, 0, 0, 0);
        commentslayoutParam1.gravity = 11;
        commentsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.AttachmentsSize));
        commentsTextView.setLayoutParams(commentslayoutParam1);
        attachCommentsLayout.addView(commentsImageView);
        attachCommentsLayout.addView(commentsTextView);
        attachmentLayout.addView(attachImageLayout);
        attachmentLayout.addView(attachNonConformitiesLayout);
        attachmentLayout.addView(attachCommentsLayout);
        // In editable mode the icon states come from updateAttachmentControlStatus, and the locked
        // and completed blocks below may then override them.
        if (editable) {
            updateAttachmentControlStatus(checklistExecutionDetail, imageImageView, imageTV, commentsImageView, commentsTextView, nonConformitiesImageView, nonConformitiesTextView);
        }

        if (isLocked) {
            if (checklistExecutionDetail != null) {
                if (checklistExecutionDetail.isHasImages()) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.picture_blue, imageImageView, R.color.blue, imageTV);
                } else {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.picture_black, imageImageView, R.color.black, imageTV);
                }

                if (CompleteScreenHelper.observationLength(checklistExecutionDetail) > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.chat_blue, commentsImageView, R.color.blue, commentsTextView);
                } else {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.chat_black, commentsImageView, R.color.black, commentsTextView);
                }

                if (checklistExecutionDetail.getTaskCount() > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.clipboard_blue, nonConformitiesImageView, R.color.blue, nonConformitiesTextView);
                } else {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.clipboard_black, nonConformitiesImageView, R.color.black, nonConformitiesTextView);
                }
            }
        }
        // When both isLocked and isCompleted are true, this block runs second and its blue or gray
        // states replace the black ones set above.
        if (isCompleted) {
            if (checklistExecutionDetail != null) {
                if (checklistExecutionDetail.isHasImages()) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.picture_blue, imageImageView, R.color.blue, imageTV);
                } else {
                    imageImageView.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
                    imageImageView.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    imageTV.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }
                if (CompleteScreenHelper.observationLength(checklistExecutionDetail) > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.chat_blue, commentsImageView, R.color.blue, commentsTextView);
                } else {
                    commentsImageView.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
                    commentsImageView.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    commentsTextView.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }
                if (checklistExecutionDetail.getTaskCount() > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.clipboard_blue, nonConformitiesImageView, R.color.blue, nonConformitiesTextView);
                } else {
                    nonConformitiesImageView.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
                    nonConformitiesImageView.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    nonConformitiesTextView.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }
            }
        }
        // This second lookup by answer ID and repeat order can only turn icons blue, never back to
        // black or gray. So saved images or observation text override whatever the locked,
        // completed or editable paths chose.
        ExecutionDetails execution = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answer.getAnswerId()), repeatOrder, 0);
        if (execution != null) {
            if (execution.isHasImages()) {
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.picture_blue, imageImageView, R.color.blue, imageTV);
            }
            if (execution.getObservation() != null) {
                if (CompleteScreenHelper.observationLength(execution) > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.chat_blue, commentsImageView, R.color.blue, commentsTextView);
                }
            }
        }
        // The task icon turns blue only when a task exists for localDetailsId and an execution row
        // was also found for this answer above.
        if (inspectionSqlAdapter.getTaskByLocalDetailsID(localDetailsId) != null) {
            if (execution != null) {
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.clipboard_blue, nonConformitiesImageView, R.color.blue, nonConformitiesTextView);
            }
        }
        // The attachment row starts out GONE. It becomes visible only when a saved detail exists
        // and has images, tasks or observation text, or when the answer's colorType is the string
        // "false". Without a saved detail it always stays hidden, even though its icons were
        // coloured above.
        if (checklistExecutionDetail != null) {
            if (checklistExecutionDetail.isHasImages() || checklistExecutionDetail.getTaskCount() > 0 || CompleteScreenHelper.observationLength(checklistExecutionDetail) > 0) {
                attachmentLayout.setVisibility(View.VISIBLE);
            }
            if (answer.getColorType() != null && answer.getColorType().equals("false")) {
                attachmentLayout.setVisibility(View.VISIBLE);
            }
        }
        answerLayoutContainer.addView(attachmentLayout);
        questionsLayout.addView(answerLayoutContainer);
    }
    public TextView textView2;
    /**
     * Appends one vertical block to linearLayout: a caption, a spinner built from the answer's
     * free-text list, and a hidden row of three tappable attachment entries. The spinner and all
     * three entries get the same view id, the answer id, so only their tag prefixes tell them
     * apart.
     */
    private void populateSpinner(Answer answer, ExecutionDetails executionDetails, final int id, boolean isExistChecklistExecutionDetail, String uniqueId, LinearLayout linearLayout) {
        LinearLayout mainAnswers = new LinearLayout(context);
        mainAnswers.setTag(mainAnswers + " " + parentId);
        mainAnswers.setOrientation(LinearLayout.VERTICAL);

        textView2 = new TextView(themeContext);
        textView2.setText(answer.getDescription());
        textView2.setPadding(16, 8, 0, 0);
        textView2.setBackground(getResources().getDrawable(R.drawable.edittext_top_bg));
        textView2.setTextSize(10);
        textView2.setTextColor(getResources().getColor(R.color.colorAccent));
        textView2.setLayoutParams(commentLayoutParams);
        textView2.setTypeface(Typeface.MONOSPACE);

        Spinner spinner = new Spinner(themeContext);

        spinner.setLayoutParams(attachmentParams2);
        spinner.setMinimumHeight(80);
        spinner.setPadding(16, 4, 0, 16);
        spinner.setId(answer.getAnswerId());
        spinner.setTag("ST" + " " + answer.getParentId());
        spinner.setBackground(getResources().getDrawable(R.drawable.custom_spinner_bg));
        ArrayList<String> spinnerValues = splitData(answer.getFreeTextList());

        ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.spinner_layout, spinnerValues);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        spinner.setAdapter(adapter);

        // Preselects the stored observation. getPosition returns the first match, so with
        // duplicate values the first is chosen. With no match, or no stored details, the spinner
        // stays on its first item.
        if (executionDetails != null) {
            for (int i = 0; i < spinnerValues.size(); i++) {
                if (spinnerValues.get(i).equals(executionDetails.getObservation()))
                    spinner.setSelection(adapter.getPosition(spinnerValues.get(i).toString()));
            }
        }

        if (editable) {
            spinner.setOnItemSelectedListener(this);
            spinner.setOnTouchListener(this);
        }

        if (isReadOnly) {
            spinner.setEnabled(false);
            spinner.setClickable(false);
        } else {
            spinner.setEnabled(true);
            spinner.setClickable(true);
        }

        // Must come after the read-only branch, because that branch re-enables the spinner
        // whenever isReadOnly is false. Locking has to override it.
        if (isLocked) {
            spinner.setEnabled(false);
            spinner.setClickable(false);
        }

        mainAnswers.addView(textView2);
        mainAnswers.addView(spinner);

        LinearLayout linearLayoutAnswer = new LinearLayout(context);

        // This local shadows the field of the same name, so the field keeps its own value.
        LinearLayout.LayoutParams attachmentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        attachmentParams.setMargins(48, 0, 48, 0);

        linearLayoutAnswer.setLayoutParams(attachmentParams);
        linearLayoutAnswer.setPadding(12, 8, 12, 8);
        // Without an existing detail the row keeps no id, so it can only be found by its tag.
        if (isExistChecklistExecutionDetail)
            linearLayoutAnswer.setId(id);
        linearLayoutAnswer.setTag("AttachmentLayout" + " " + answer.getAnswerId());
        linearLayoutAnswer.setOrientation(LinearLayout.HORIZONTAL);

        // Hidden by default. Only the checks near the end of this method make it visible.
        linearLayoutAnswer.setVisibility(View.GONE);

        // LP1 is shared by the picture and task entries, and each has weight 1, so they split the
        // row's free width equally. The comment entry gets no weight. Because the object is
        // shared, setting the gravity after setLayoutParams still applies to both entries.
        LinearLayout.LayoutParams LP1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Shared by both icon/label pairs of the first two entries, so the centre gravity set
        // below applies to all four views.
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout attachmentsLinearLayout = new LinearLayout(context);
        attachmentsLinearLayout.setLayoutParams(LP1);

        attachmentsLinearLayout.setId(answer.getAnswerId());
        attachmentsLinearLayout.setTag("ImageLayout" + " " + answer.getAnswerId());
        attachmentsLinearLayout.setOnClickListener(this);
        attachmentsLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        attachmentsLinearLayout.setGravity(4);
        LP1.gravity = Gravity.CENTER;

        ImageView Imageview = new ImageView(context);
        Imageview.setLayoutParams(childParams);
        childParams.gravity = Gravity.CENTER;

        TextView textView = new TextView(context);
        textView.setPadding(20, 0, 0, 0);
        textView.setLayoutParams(childParams);
        textView.setText(image);
        float px = getResources().getDimension(R.dimen.AttachmentsSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);

        attachmentsLinearLayout.addView(Imageview);
        attachmentsLinearLayout.addView(textView);

        LinearLayout attachmentsLinearLayoutNonConformity = new LinearLayout(context);
        attachmentsLinearLayoutNonConformity.setLayoutParams(LP1);

        attachmentsLinearLayoutNonConformity.setId(answer.getAnswerId());
        attachmentsLinearLayoutNonConformity.setTag("NonConformatiesLayout" + " " + answer.getAnswerId());
        attachmentsLinearLayoutNonConformity.setOnClickListener(this);
        attachmentsLinearLayoutNonConformity.setOrientation(LinearLayout.HORIZONTAL);
        attachmentsLinearLayoutNonConformity.setGravity(4);
        LP1.gravity = Gravity.CENTER;

        ImageView NonConformitiesImageview = new ImageView(context);
        NonConformitiesImageview.setLayoutParams(childParams);

        TextView NonConformitiesTextView = new TextView(context);
        NonConformitiesTextView.setLayoutParams(childParams);
        NonConformitiesTextView.setText(nonConformityText);
        NonConformitiesTextView.setPadding(20, 0, 0, 0);
        float NonConformitiesPx = getResources().getDimension(R.dimen.AttachmentsSize);
        NonConformitiesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NonConformitiesPx);

        attachmentsLinearLayoutNonConformity.addView(NonConformitiesImageview);
        attachmentsLinearLayoutNonConformity.addView(NonConformitiesTextView);

        LinearLayout attachmentsLinearLayoutComments = new LinearLayout(context);
        attachmentsLinearLayoutComments.setId(answer.getAnswerId());
        attachmentsLinearLayoutComments.setTag("CommentsLayout" + " " + answer.getAnswerId());
        attachmentsLinearLayoutComments.setOnClickListener(this);
        attachmentsLinearLayoutComments.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams commentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

        ImageView ImageviewComments = new ImageView(context);

        TextView textViewComments = new TextView(context);
        textViewComments.setText(comments);
        textViewComments.setPadding(20, 0, 0, 0);
        commentParams.gravity = 11;
        float Commentspx = getResources().getDimension(R.dimen.AttachmentsSize);
        textViewComments.setTextSize(TypedValue.COMPLEX_UNIT_PX, Commentspx);
        textViewComments.setLayoutParams(commentParams);

        attachmentsLinearLayoutComments.addView(ImageviewComments);
        attachmentsLinearLayoutComments.addView(textViewComments);

        linearLayoutAnswer.addView(attachmentsLinearLayout);
        linearLayoutAnswer.addView(attachmentsLinearLayoutNonConformity);
        linearLayoutAnswer.addView(attachmentsLinearLayoutComments);

        if (editable)
            updateAttachmentControlStatus(executionDetails, Imageview, textView, ImageviewComments, textViewComments, NonConformitiesImageview, NonConformitiesTextView);

        // Locked mode shows each icon blue when its data exists and black when it does not.
        if (isLocked) {
            if (executionDetails != null) {
                if (executionDetails.isHasImages())
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.picture_blue, Imageview,R.color.blue,textView);
                else
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.picture_black, Imageview,R.color.black,textView);

                if (CompleteScreenHelper.observationLength(executionDetails) > 0)
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.chat_blue, ImageviewComments,R.color.blue,textViewComments);
                else
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.chat_black, ImageviewComments,R.color.black,textViewComments);

                if (executionDetails.getTaskCount() > 0)
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.clipboard_blue, NonConformitiesImageview,R.color.blue,NonConformitiesTextView);
                else
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.clipboard_black, NonConformitiesImageview,R.color.black,NonConformitiesTextView);
            }
        }

        // Read-only mode uses blue for present data and a grey tint for absent data. If the
        // activity is both locked and read-only, this block runs last and its colours win.
        if (isReadOnly) {
            if (executionDetails != null) {
                if (executionDetails.isHasImages())
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.picture_blue, Imageview,R.color.blue,textView);
                else {
                    Imageview.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
                    Imageview.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    textView.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }

                if (CompleteScreenHelper.observationLength(executionDetails) > 0)
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.chat_blue, ImageviewComments,R.color.blue,textViewComments);
                else {
                    ImageviewComments.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
                    ImageviewComments.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    textViewComments.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }

                if (executionDetails.getTaskCount() > 0)
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.clipboard_blue, NonConformitiesImageview,R.color.blue,NonConformitiesTextView);
                else {
                    NonConformitiesImageview.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
                    NonConformitiesImageview.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    NonConformitiesTextView.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }
            }
        }

        // A fresh database lookup for this answer. It runs in every mode and can only turn icons
        // blue, never back, so data saved after executionDetails was loaded still shows.
        ExecutionDetails details = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId,
                String.valueOf(answer.getAnswerId()), id, 0);
        if (details != null) {
            if (details.isHasImages())
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.picture_blue, Imageview,R.color.blue,textView);
            // observationLength is called only after this null check on the observation.
            if (details.getObservation() != null) {
                if (CompleteScreenHelper.observationLength(details) > 0)
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.chat_blue, ImageviewComments,R.color.blue,textViewComments);
            }
        }

        // The task icon turns blue only when a task exists for uniqueId and the database lookup
        // above also returned details.
        if (inspectionSqlAdapter.getTaskByLocalDetailsID(uniqueId) != null) {
            if (details != null)
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.clipboard_blue, NonConformitiesImageview,R.color.blue,NonConformitiesTextView);
        }

        // The row becomes visible if any attachment kind has content. With no executionDetails it
        // stays hidden, even when the database lookup above found data.
        if (executionDetails != null) {
            if (executionDetails.isHasImages())
                linearLayoutAnswer.setVisibility(View.VISIBLE);

            if (executionDetails.getTaskCount() > 0)
                linearLayoutAnswer.setVisibility(View.VISIBLE);

            if (CompleteScreenHelper.observationLength(executionDetails) > 0)
                linearLayoutAnswer.setVisibility(View.VISIBLE);

            // Also show the attachments row when the answer's color type is "false"
            if(answer.getColorType()!=null)
                if(answer.getColorType().equals("false"))
                    linearLayoutAnswer.setVisibility(View.VISIBLE);
        }

        mainAnswers.addView(linearLayoutAnswer);
        linearLayout.addView(mainAnswers);
    }

    // Calls populateAnswer with its seventh argument fixed to false
    public static void callPopulateAnswer(DynamicCheckistExecutionActivity activity, List list, boolean isExisting, LinearLayout layout, int id,
            boolean flag, int parentId, int position) {
        // The seventh argument is forced to false, so callers cannot set it.
        activity.populateAnswer(list, isExisting, layout, id, flag, parentId, false, position);
    }

    /**
     * Static bridge that reorders its arguments: deleteDependencies takes the view last, after
     * uniqueId.
     */
    public static void callDeleteDependencies(int id, int parentId, View view, DynamicCheckistExecutionActivity activity, String uniqueId) {
        activity.deleteDependencies(id, parentId, uniqueId, view);
    }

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
                            attachmentContainer.findViewWithTag("RepeatQuestionAddButton" + addImage_ID);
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

    // Set up the Slider Response - The values for min, max, interval, step count.
    private void setSliderResponse(final Answer answer, LinearLayout sectionbuttonLayout, final long parentId, ExecutionDetails executionDetails, final String rootAnswerId) {

        // The step count is the ceiling of (max - min) / interval, so a range that does not divide
        // evenly gets one extra, shorter last step. For example, min 0, max 10 and interval 3 give
        // 3.33 and stepCount 4, while interval 2 gives exactly 5.
        double multiple = (answer.getMaxValue() - answer.getMinValue()) / answer.getInterval();
        int floor = (int) multiple;
        double difference = multiple - floor;
        final int stepCount;
        if (difference != 0)
            stepCount= (int) (multiple+1);
        else
            stepCount= floor;

        // Layouts
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(48,0,0,0);
        LinearLayout.LayoutParams layoutParamsScaleValue = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsScaleValue.setMargins(16,0,0,0);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(16,0,16,0);
        LinearLayout sliderLayout = new LinearLayout(context);
        sliderLayout.setOrientation(LinearLayout.HORIZONTAL);
        sliderLayout.setLayoutParams(layoutParams);

        final LinearLayout scaleContainer = new LinearLayout(context);
        scaleContainer.setOrientation(LinearLayout.HORIZONTAL);
        scaleContainer.setBackground(getResources().getDrawable(R.drawable.bg_rect_black_white_ripple));
        scaleContainer.setLayoutParams(layoutParamsScaleValue);
        scaleContainer.setVisibility(View.GONE);

        TextView sliderDescription = new TextView(themeContext);
        sliderDescription.setPadding(48,0,18,0);

        sliderDescription.setText(answer.getDescription());
        sliderDescription.setLayoutParams(tvLayoutParams);
        sliderDescription.setTextSize(10);
        sliderDescription.setTextColor(getResources().getColor(R.color.colorAccent));

        final TextView scaleValue = new TextView(themeContext);
        scaleValue.setPadding(4,2,4,2);
        scaleValue.setLayoutParams(tvLayoutParams);
        scaleValue.setTextSize(10);
        scaleValue.setTextColor(getResources().getColor(R.color.black));

        final DiscreteSeekBar discreteSeekBar = new DiscreteSeekBar(themeContext);
        // The answer id becomes the view id, and the tag carries the parent id for lookups by tag.
        discreteSeekBar.setId(answer.getAnswerId());
        discreteSeekBar.setTag("Slider "+answer.getParentId());
        discreteSeekBar.setLayoutParams(addButtonParams);
        discreteSeekBar.setMin(0);
        // With a zero interval the step count above comes from a double division by zero and is
        // not a usable range, so the bar's maximum becomes the answer's max value itself.
        if(answer.getInterval() != 0)
            discreteSeekBar.setMax(stepCount);
        else
            discreteSeekBar.setMax((int) answer.getMaxValue());
        discreteSeekBar.setThumbColor(getResources().getColor(R.color.white), getResources().getColor(R.color.blue_color_picker));
        discreteSeekBar.setRippleColor(getResources().getColor(R.color.gray));
        discreteSeekBar.setPadding(0,2,0,2);
        discreteSeekBar.setTrackColor(getResources().getColor(R.color.colorAccent));
        discreteSeekBar.setElevation(0);

        if (executionDetails != null){
            if (answer.getMaxValue() == executionDetails.getScaleValue()){
                discreteSeekBar.setProgress(stepCount);
                scaleValue.setText(String.valueOf(executionDetails.getScaleValue()));
                scaleContainer.setVisibility(View.VISIBLE);
            }else {
                // A saved value below max is turned back into a step by counting whole intervals
                // down from max and taking the distance from stepCount. With a partial last step
                // (difference != 0) one more is taken off. For example, with min 0, max 10,
                // interval 3 and saved 6, stepCount is 4 and (10-6)/3 truncates to 1, so the
                // marker is 3 and the progress is 2. With interval 2 and saved 6 there is no
                // partial step: stepCount is 5, the count is 2 and the progress is 3.
                int sliderStepcount = (int) ((answer.getMaxValue() - executionDetails.getScaleValue()) / answer.getInterval());
                int stepCountMarker ;
                if (stepCount> sliderStepcount)
                   stepCountMarker = stepCount - sliderStepcount;
                else
                    stepCountMarker = sliderStepcount - stepCount;

                if (difference != 0)
                    discreteSeekBar.setProgress(stepCountMarker-1);
                else
                    discreteSeekBar.setProgress(stepCountMarker);

                // The scale box stays hidden unless the restored position is past the first step.
                if (stepCountMarker > 0){
                    scaleValue.setText(String.valueOf(executionDetails.getScaleValue()));
                    scaleContainer.setVisibility(View.VISIBLE);
                }

            }
        }else {
            // Without saved details, the answer's own scale value seeds the bar the same way,
            // counted back from max. A value of zero or less leaves the bar at 0 with the scale
            // box hidden.
            if (answer.getMaxValue() == answer.getScaleValue()){
                discreteSeekBar.setProgress(stepCount);
                scaleValue.setText(String.valueOf(answer.getScaleValue()));
                scaleContainer.setVisibility(View.VISIBLE);
            }else if (answer.getScaleValue() > 0) {
                int val = (int) ((answer.getMaxValue() - answer.getScaleValue()) / answer.getInterval());
                discreteSeekBar.setProgress(stepCount- val);
                if ((stepCount- val)>0){
                    scaleValue.setText(String.valueOf(answer.getScaleValue()));
                    scaleContainer.setVisibility(View.VISIBLE);
                }

            } else {
                discreteSeekBar.setProgress(0);

            }
        }

        scaleContainer.addView(scaleValue);

        sliderLayout.addView(sliderDescription);
        sliderLayout.addView(scaleContainer);

        sectionbuttonLayout.addView(sliderLayout);
        sectionbuttonLayout.addView(discreteSeekBar);


        if (editable) {

            discreteSeekBar.setEnabled(true);
            discreteSeekBar.setClickable(true);

            // transform() is never used for the label because useStringTransform() returns true.
            // transformToString() also updates the scale box beside the description, not only the
            // bubble text.
            discreteSeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                @Override
                public int transform(int value) {
                    return 0;
                }

                @Override
                public boolean useStringTransform() {
                    return true;
                }

                @Override
                public String transformToString(int value) {
                    String finalValue;
                    // Step 0 shows the min value and hides the scale box. Any later step is mapped
                    // to a value through computeSliderValue.
                    if (value > 0){

                        DecimalFormat formatter = new DecimalFormat(".##");
                        double min = answer.getMinValue();
                        double max = answer.getMaxValue();
                        int stepCount1 = stepCount;
                        double interval = answer.getInterval();
                        double calculatedValue = computeSliderValue( DynamicCheckistExecutionActivity.this, min, max, stepCount1, interval, value);
                        finalValue  = formatter.format(calculatedValue);
                        scaleValue.setText(finalValue);
                        scaleContainer.setVisibility(View.VISIBLE);
                    }else {
                        double minValue = answer.getMinValue();
                        double toTransform = 0 + minValue;
                        finalValue = String.valueOf(value + toTransform );
                        scaleContainer.setVisibility(View.GONE);
                    }

                    // ".##" gives up to two decimals, then only the first is kept, with no
                    // rounding, so 3.456 formats as "3.46" and shows as "3.4". A whole number such
                    // as 4.0 formats as "4" and has no dot.
                    if (finalValue.contains(".")){
                        String[] splitValue = finalValue.split("\\.");
                        if (splitValue[1].length()>0 ){
                            finalValue = splitValue[0] + "." + splitValue[1].substring(0,1);
                        }else {
                            finalValue =splitValue[0];
                        }
                    }

                    return finalValue;
                }});
            // This listener is attached only after the initial progress is restored above, so
            // restoring a saved value does not write it back. fromUser is not checked, so any
            // later progress change, programmatic or by touch, is saved.
            discreteSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                private String sliderValue;
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

                    if (value > 0){
                        DecimalFormat formatter = new DecimalFormat(".##");
                        double min = answer.getMinValue();
                        double max = answer.getMaxValue();
                        int stepCount1 = stepCount;
                        double interval = answer.getInterval();
                        double calculatedValue = computeSliderValue( DynamicCheckistExecutionActivity.this, min, max, stepCount1, interval, value);
                        sliderValue  = formatter.format(calculatedValue);
                        if (sliderValue.contains(".")){
                            String[] splitValue = sliderValue.split("\\.");
                            if (splitValue[1].length()>0 ){
                                sliderValue = splitValue[0] + "." + splitValue[1].substring(0,1);
                            }else {
                                sliderValue =splitValue[0];
                            }
                        }
                        scaleValue.setText(sliderValue);
                        scaleContainer.setVisibility(View.VISIBLE);
                    }else {
                        double minValue = answer.getMinValue();
                        double toTransform = 0 + minValue;
                        sliderValue = String.valueOf(value + toTransform );
                        scaleContainer.setVisibility(View.GONE);
                    }

                    // The observation is stored as "answerId|parentId|value". At progress 0 the
                    // value is the min as a plain double string, such as "0.0", without the
                    // one-decimal trimming. The repeat order is the part of rootAnswerId after
                    // "_", or 0 when there is none.
                    String[] keyParts = rootAnswerId.split("\\_");
                    int sliderRepeatOrder = keyParts.length > 1 ? Integer.parseInt(keyParts[1]) : 0;
                    String sliderRepeatId = "";
                    if (sliderRepeatOrder > 0) {
                        sliderRepeatId = inspectionSqlAdapter.getRepeatQuestionId(inspectionId, Integer.parseInt(String.valueOf(answer.getParentId())), sliderRepeatOrder, 0);
                        if (sliderRepeatId.equals(""))
                            sliderRepeatId = String.valueOf(UUID.randomUUID());
                    }
                    SaveExecutionDetailsLocal( Integer.parseInt(String.valueOf(answer.getAnswerId())),
                            Integer.parseInt(String.valueOf(answer.getParentId())),
                            answer.getAnswerId()+"|"+answer.getParentId()+"|"+sliderValue,
                            false,
                            sliderRepeatOrder,
                            sliderRepeatId);

                    // This runs after the save so the add-more button sees the response that was
                    // just written.
                    setUpAddMoreIBOnResponse(Integer.parseInt(String.valueOf(answer.getParentId())),seekBar);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });
        }
        
        // These checks run in order and each later one can only disable the bar. A locked answer
        // or one with max 0 therefore stays disabled even when readOnly is false.
        if (readOnly){
            discreteSeekBar.setEnabled(false);
            discreteSeekBar.setClickable(false);
        }else {
            discreteSeekBar.setEnabled(true);
            discreteSeekBar.setClickable(true);
        }
        
        if (isLocked) {
            discreteSeekBar.setEnabled(false);
            discreteSeekBar.setClickable(false);
        }

        if (answer.getMaxValue() == 0){
            discreteSeekBar.setEnabled(false);
            discreteSeekBar.setClickable(false);
        }


    }

    /**
     * The add-more button is enabled only once at least one response is saved. For a repeat
     * instance (repeatOrder > 0) only that instance's rows count, otherwise any row for the
     * question counts.
     */
    private void setUpAddMoreIB(int parentId, ImageButton ib, int repeatOrder) {
        if (repeatOrder > 0){
            List<ExecutionDetails> executionDetails = inspectionSqlAdapter.getChecklistExecutionDetails(inspectionId,parentId,repeatOrder,0);
            if (executionDetails.size() > 0){
                ib.setEnabled(true);
                ib.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_tint));
            }else {
                ib.setEnabled(false);
                ib.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_disabled));
            }
        }else if (inspectionSqlAdapter.getChecklistExecutionDetailsByQuestionID(inspectionId,parentId).size() > 0 ) {
            ib.setEnabled(true);
            ib.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_tint));
        } else {
            ib.setEnabled(false);
            ib.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_disabled));
        }
    }

    /**
     * The add-more button is found by walking up from the control that changed, so the casts
     * depend on the exact nesting built for each response type. For a Button, Spinner or
     * DiscreteSeekBar it goes two levels up, and for a CustomEditText four levels. The header row
     * is child 0 of that ancestor. The button sits at index 1 when the row has 2 children and at
     * index 2 when it has 3. Any other count leaves ibLeft null and nothing is updated.
     */
    private void setUpAddMoreIBOnResponse(int parentId, View view) {
        LinearLayout response;
        LinearLayout spinnerLayoutParent;
        LinearLayout spinnerLayout;
        ImageButton ibLeft = null;
        if( view instanceof Button){
            response = (LinearLayout) view.getParent();
            response = (LinearLayout) response.getParent();
            spinnerLayoutParent = (LinearLayout) response.getChildAt(0);
            if (spinnerLayoutParent.getChildCount() == 2) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(1);
            } else if (spinnerLayoutParent.getChildCount() == 3) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(2);
            }
            if(ibLeft != null){
                spinnerLayout = (LinearLayout) ibLeft.getParent();
                spinnerLayout = (LinearLayout) spinnerLayout.getParent();
                String tag = spinnerLayout.getTag().toString();
                // The tag of the header's parent carries the repeat order after an underscore, so
                // "Q_2" gives 2. A tag without an underscore means order 0, and a non-numeric part
                // after it throws NumberFormatException.
                String[] repeatQuestion = tag.split("\\_");
                int repeatOrder = 0;
                if (repeatQuestion.length > 1){
                    repeatOrder = Integer.parseInt(repeatQuestion[1]);
                }
                setUpAddMoreIB(parentId,ibLeft , repeatOrder);
            }
        }else if (view instanceof CustomEditText ){
            response = (LinearLayout) view.getParent().getParent().getParent().getParent();
            if (response.getChildAt(0) instanceof LinearLayout){
                spinnerLayoutParent = (LinearLayout) response.getChildAt(0);
                if (spinnerLayoutParent.getChildCount() == 2) {
                    ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(1);
                } else if (spinnerLayoutParent.getChildCount() == 3) {
                    ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(2);
                }
            }else {
                response = (LinearLayout) view.getParent().getParent().getParent().getParent();
                spinnerLayoutParent = (LinearLayout) response.getChildAt(0);
                if (spinnerLayoutParent.getChildCount() == 2) {
                    ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(1);
                } else if (spinnerLayoutParent.getChildCount() == 3) {
                    ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(2);
                }
            }
            if(ibLeft != null){
                spinnerLayout = (LinearLayout) ibLeft.getParent();
                spinnerLayout = (LinearLayout) spinnerLayout.getParent();
                String tag = spinnerLayout.getTag().toString();
                String[] repeatQuestion = tag.split("\\_");
                int repeatOrder = 0;
                if (repeatQuestion.length > 1){
                    repeatOrder = Integer.parseInt(repeatQuestion[1]);
                }
                setUpAddMoreIB(parentId,ibLeft , repeatOrder);
            }
        }else if (view instanceof Spinner){
            response = (LinearLayout) view.getParent();
            response = (LinearLayout) response.getParent();
            spinnerLayoutParent = (LinearLayout) response.getChildAt(0);
            if (spinnerLayoutParent.getChildCount() == 2) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(1);
            } else if (spinnerLayoutParent.getChildCount() == 3) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(2);
            }
            if(ibLeft != null){
                spinnerLayout = (LinearLayout) ibLeft.getParent();
                spinnerLayout = (LinearLayout) spinnerLayout.getParent();
                String tag = spinnerLayout.getTag().toString();
                String[] repeatQuestion = tag.split("\\_");
                int repeatOrder = 0;
                if (repeatQuestion.length > 1){
                    repeatOrder = Integer.parseInt(repeatQuestion[1]);
                }
                setUpAddMoreIB(parentId,ibLeft , repeatOrder);
            }
        } else if (view instanceof DiscreteSeekBar){
            response = (LinearLayout) view.getParent();
            response = (LinearLayout) response.getParent();
            spinnerLayoutParent = (LinearLayout) response.getChildAt(0);
            if (spinnerLayoutParent.getChildCount() == 2) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(1);
            } else if (spinnerLayoutParent.getChildCount() == 3) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(2);
            }
            if(ibLeft != null){
                spinnerLayout = (LinearLayout) ibLeft.getParent();
                spinnerLayout = (LinearLayout) spinnerLayout.getParent();
                String tag = spinnerLayout.getTag().toString();
                String[] repeatQuestion = tag.split("\\_");
                int repeatOrder = 0;
                if (repeatQuestion.length > 1){
                    repeatOrder = Integer.parseInt(repeatQuestion[1]);
                }
                setUpAddMoreIB(parentId,ibLeft , repeatOrder);
            }
        }
    }

    /**
     * "Select" is always inserted at index 0, so spinner positions are one ahead of the option
     * list. "A | B" gives ["Select", "A", "B"], and an empty string gives ["Select", ""].
     */
    private ArrayList<String> splitData(String strData){
        String[] splitData = strData.split("\\|");
        ArrayList<String> spinnerData = new ArrayList<>();
        spinnerData.add("Select");
        for (int i = 0; i < splitData.length; i++){
            spinnerData.add(splitData[i].trim());
        }

        return  spinnerData;
    }

    /**
     * The static wrappers let other classes reach this activity's private helpers through an
     * instance they hold.
     */
    public static void refreshAddMoreButton(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int parentId, View view) {
         dynamicCheckistExecutionActivity.setUpAddMoreIBOnResponse(parentId,view);
    }

    public static void applyForcedComments(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int parentId, int answerId, int repeatOrder, String flagPattern) {
        dynamicCheckistExecutionActivity.forcedComments( parentId,  answerId,  repeatOrder,  flagPattern);
    }

    // After a slider answer is saved, forced comments are asked for as after any other answer.
    public static void onAnswerSaved(DynamicCheckistExecutionActivity activity, int questionId, int answerId, int repeatOrder, String taskTitle) {
        activity.forcedComments(questionId, answerId, repeatOrder, taskTitle);
    }

    /**
     * Each icon turns blue when its data is present (images, a non-empty observation, or tasks)
     * and black otherwise. Null details reset all three to black.
     */
    private void updateAttachmentControlStatus(ExecutionDetails executionDetails, ImageView imageViewAttachments, TextView tvAttachmentItemCount, ImageView ivFileAttachment, TextView tvFileAttachment, ImageView ivTaskAttachment, TextView tvTaskAttachment){
        if (executionDetails != null){
            if (executionDetails.isHasImages()){
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.picture_blue,
                        imageViewAttachments,
                        R.color.blue,
                        tvAttachmentItemCount);

            }else {
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.picture_black,
                        imageViewAttachments,
                        R.color.black,
                        tvAttachmentItemCount);
            }
            if (CompleteScreenHelper.observationLength(executionDetails) > 0){
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.chat_blue,
                        ivFileAttachment,
                        R.color.blue,
                        tvFileAttachment);
            }else {
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.chat_black,
                        ivFileAttachment,
                        R.color.black,
                        tvFileAttachment);
            }

            if (executionDetails.getTaskCount() > 0){
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.clipboard_blue,
                        ivTaskAttachment,
                        R.color.blue,
                        tvTaskAttachment);
            }else {
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.clipboard_black,
                        ivTaskAttachment,
                        R.color.black,
                        tvTaskAttachment);
            }
        }else {
            imageViewAttachments.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
            tvAttachmentItemCount.setTextColor(getResources().getColorStateList(R.color.black));
            ivFileAttachment.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
            tvFileAttachment.setTextColor(getResources().getColorStateList(R.color.black));
            ivTaskAttachment.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
            tvTaskAttachment.setTextColor(getResources().getColorStateList(R.color.black));
        }
    }

    private void updateAttachmentView(int parentId, int answerId, ExecutionDetails executionDetails, String isMoreAttachment) {
        ExecutionDetails executionDetails1;
        // The caller's details are used when given, otherwise they are read from the database by
        // answer id.
        if (executionDetails == null){
            executionDetails1 = inspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId,isMoreAttachment);
        }else
            executionDetails1 = executionDetails;

        LinearLayout attachmentSwitch1 = attachmentContainer.findViewWithTag("AttachmentLayout "+answerId);
        LinearLayout attachmentSwitch = attachmentContainer.findViewById(parentId);
        if (attachmentSwitch1 != null){
            if (attachmentSwitch != null && attachmentSwitch1 == attachmentSwitch)
                attachmentSwitch1 = attachmentSwitch;

            LinearLayout imageLayout = attachmentSwitch1.findViewWithTag("ImageLayout "+answerId);
            LinearLayout fileLayout = attachmentSwitch1.findViewWithTag("NonConformatiesLayout "+answerId);
            LinearLayout taskLayout = attachmentSwitch1.findViewWithTag("CommentsLayout "+answerId);

            ImageView ivAttachments = (ImageView) imageLayout.getChildAt(0);
            ImageView ivFileAttachment = (ImageView) fileLayout.getChildAt(0);
            ImageView ivTaskAttachment = (ImageView) taskLayout.getChildAt(0);

            TextView tvAttachmentItemCount = (TextView) imageLayout.getChildAt(1);
            TextView tvFileAttachment = (TextView) fileLayout.getChildAt(1);
            TextView tvTaskAttachment = (TextView) taskLayout.getChildAt(1);

            // The row is hidden when no response exists, but its icons are still reset below.
            if (executionDetails1 == null){
                attachmentSwitch1.setVisibility(View.GONE);
            }
            updateAttachmentControlStatus(executionDetails1,  ivAttachments,  tvAttachmentItemCount,  ivTaskAttachment,  tvTaskAttachment,  ivFileAttachment,  tvFileAttachment);
        }
    }

    public static boolean checkPreAttachedImage(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int answerId) {
        return dynamicCheckistExecutionActivity.isPreAttachedImage(answerId);
    }

    public static void showAttachmentView(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int parentId, int answerId) {
        dynamicCheckistExecutionActivity.callAttachmentView(parentId,answerId);
    }

    public static void removeSameResponse(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int answerId, int parentId, String flagPattern) {
        dynamicCheckistExecutionActivity.deleteSameResponse(answerId,parentId, flagPattern);
    }

    public void SaveExecutionDetailsLocal(int answerId, int parentId, String answerDescription, boolean disagreeResponse, int repeatQuestionOrder, String repeatQuestionId) {

        boolean isRepeat = inspectionSqlAdapter.checkRepeatQuestion(checklistId2, parentId);

        ExecutionDetails executionDetails = new ExecutionDetails();

        // The local id is inspectionId followed directly by answerId, because the empty append
        // adds nothing. A repeat question adds "_order", so inspection 12, answer 345 and order 2
        // give "12345_2".
        if (isRepeat){
            StringBuilder sb = new StringBuilder();
            sb.append(inspectionId);sb.append("");sb.append(answerId);sb.append("_");sb.append(repeatQuestionOrder);
            String checklistExecutionDetailsId = sb.toString();
            executionDetails.setLocalDetailsId(checklistExecutionDetailsId);
            executionDetails.setRepeatQuestion(true);
            executionDetails.setRepeatOrder(repeatQuestionOrder);
            executionDetails.setRepeatQuestionId(repeatQuestionId);
        }else {
            StringBuilder sb = new StringBuilder();
            sb.append(inspectionId);sb.append("");sb.append(answerId);
            String checklistExecutionDetailsId = sb.toString();;
            executionDetails.setLocalDetailsId(checklistExecutionDetailsId);
            executionDetails.setRepeatQuestion(false);
            executionDetails.setRepeatOrder(0);
            executionDetails.setRepeatQuestionId(repeatQuestionId);
        }

        executionDetails.setScheduleId(inspectionId);
        executionDetails.setObservation(answerDescription);
        // The id is left at 0 and the row is marked changed and not deleted. The description is
        // looked up from the checklist configuration and not taken from the observation.
        executionDetails.setExecutionDetailsId(0L);
        executionDetails.setAnswerId(answerId);
        executionDetails.setParentId(parentId);
        executionDetails.setAnswerDescription(inspectionSqlAdapter.getChecklistConfigurationDescription(answerId));
        executionDetails.setDeleted(false);
        executionDetails.setChanged(true);
        executionDetails.setIsDisagreeResponse(disagreeResponse);
        inspectionSqlAdapter.saveChecklistExecutionDetails(executionDetails);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap outside the focused CustomEditText ends editing. Focus moves to
        // attachmentContainer so clearFocus() does not hand it straight to another focusable
        // field, then the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof CustomEditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    Log.d("focus", "touchevent");
                    v.clearFocus();
                    attachmentContainer.setFocusable(true);
                    attachmentContainer.setFocusableInTouchMode(true);
                    attachmentContainer.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The result is rounded to whole pixels, so 16dp at density 2.0 is 32px and 3dp at 1.5 is 5px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Tags such as "Slider 12" give "12". A tag without whitespace has no second token and throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getIDOfTag(String s) {
        String delims = "\\s+";
        String[] StringArray = s.split(delims);
        return StringArray[1];
    }

    /**
     * Returns every whitespace-separated token of the tag, the first one included.
     */
    public String[] getIDOfTag1( String s)
    {
        String delims = "\\s+";
        return s.split(delims);
    }
    /**
     * Request codes let results from the attachment and task screens be told apart.
     */
    private static final int ADD_ATTACHMENT_REQUEST_CODE = 5;
    /**
     * Result code that makes this screen hand its result to its own caller and close.
     */
    private static final int DEFAULT_RESULT_CODE = 1;
    private static final int TASK_REQUEST_CODE = 6;
    public long projectId;
    /**
     * Holds 0 or 1, and the timer resets it to 0.
     */
    public int backPressCount;
    public boolean isFirstLoad;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        attachmentContainer.requestFocus();
        if (resultCode == 103) {
            int answer = data.getExtras().getInt("AnswerId", 0);
            int repeatOrder = data.getExtras().getInt("RepeatOrder", 0);
            // local details key: inspection id + answer id, plus "_" + repeat order for repeated questions
            String key = "" + inspectionId + "" + answer;
            if (repeatOrder > 0) {
                key = inspectionId + "" + answer + "_" + repeatOrder;
            }
            ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answer, key);
            // A 103 result must carry extras with "AnswerId" and "image". An empty image on a
            // pre-attachment result skips storing and goes straight to forced comments.
            if (data.getExtras().getBoolean(stringConstants.IS_PRE_ATTACHMENT_IMAGE) && data.getExtras().get("image").toString().equals("")) {
                forcedComments(checklistExecutionDetails.getParentId(), answer, repeatOrder, "");

            } else {
                String imageBase64 = data.getExtras().get("image").toString();
                // The details row is flagged and saved before its image row is written.
                checklistExecutionDetails.setHasImages(true);
                checklistExecutionDetails.setChanged(true);
                inspectionSqlAdapter.updateChecklistExecutionDetails(checklistExecutionDetails);
                ExecutionImages executionImages = new ExecutionImages();
                executionImages.setID_ExecutionDetails(checklistExecutionDetails.getExecutionDetailsId());
                executionImages.setDeleted(false);
                executionImages.setSync(false);
                executionImages.setInspectionID(inspectionId);
                executionImages.setLocalDetailsId(checklistExecutionDetails.getLocalDetailsId());
                executionImages.setImageBase64String(imageBase64);
                executionImages.setResponseImage(true);
                // For example, inspection 12, details id 5 and parent 3 give
                // "12_5_3_PreImage.png".
                String imgName = inspectionId + "_" + checklistExecutionDetails.getId() + "_" + checklistExecutionDetails.getParentId() + "_PreImage.png";
                executionImages.setImageName(imgName);
                inspectionSqlAdapter.updateExecutionResponseImageDetails(executionImages);
                // On a pre-attachment result, forced comments follow only after the image is
                // stored.
                if (data.getExtras().getBoolean(stringConstants.IS_PRE_ATTACHMENT_IMAGE)) {
                    forcedComments(checklistExecutionDetails.getParentId(), answer, repeatOrder, "");
                }

            }
        } else if (resultCode == 8) {
            // Result 8 opens the attachment screen unless the result asks for the task screen. The
            // current details row supplies the ids when it is set.
            if (data != null) {
                if (executionDetails2 != null) {
                    parentId = executionDetails2.getParentId();
                    if (!data.getBooleanExtra("ShowTaskActivity", false)) {
                        Intent addAttachmentIntent = new Intent(DynamicCheckistExecutionActivity.this, Add_Attachment_Activity.class);
                        addAttachmentIntent.putExtra("InspectionId", inspectionId);
                        addAttachmentIntent.putExtra("QuestionId", executionDetails2.getAnswerId());
                        // Both the question and the answer extras carry the answer id here.
                        addAttachmentIntent.putExtra("Answer", executionDetails2.getAnswerId());
                        addAttachmentIntent.putExtra("ForceAttachment", false);
                        addAttachmentIntent.putExtra("ForceTask", false);
                        addAttachmentIntent.putExtra("IsViewMode", isViewMode);
                        addAttachmentIntent.putExtra("IsRepeatQuestion", executionDetails2.getRepeatOrder() > 0);
                        addAttachmentIntent.putExtra("RepeatOrder", executionDetails2.getRepeatOrder());
                        addAttachmentIntent.putExtra(stringConstants.TASK_TITLE, executionDetails2.getObservation());
                        startActivityForResult(addAttachmentIntent, ADD_ATTACHMENT_REQUEST_CODE);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else if (!data.getBooleanExtra("ShowTaskActivity", false)) {

                    // Without a current details row, the question and answer ids come from the
                    // result extras and default to 0.
                    Intent addAttachmentIntent = new Intent(DynamicCheckistExecutionActivity.this, Add_Attachment_Activity.class);
                    addAttachmentIntent.putExtra("InspectionId", inspectionId);
                    addAttachmentIntent.putExtra("QuestionId", data.getIntExtra("QuestionId", 0));
                    addAttachmentIntent.putExtra("Answer", data.getIntExtra("Answer", 0));
                    addAttachmentIntent.putExtra("ForceAttachment", false);
                    addAttachmentIntent.putExtra("ForceTask", false);
                    addAttachmentIntent.putExtra("IsViewMode", isViewMode);
                    addAttachmentIntent.putExtra("IsRepeatQuestion", data.getIntExtra("RepeatOrder", 0) > 0);
                    addAttachmentIntent.putExtra("RepeatOrder", data.getIntExtra("RepeatOrder", 0));
                    addAttachmentIntent.putExtra(stringConstants.TASK_TITLE, "");
                    startActivityForResult(addAttachmentIntent, ADD_ATTACHMENT_REQUEST_CODE);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

        } else if (resultCode == DEFAULT_RESULT_CODE) {
            Intent intent = new Intent();
            intent.putExtra("ActId", actId);
            if (data != null) {
                intent.putExtra("IsOnlineExecute", data.getBooleanExtra("IsOnline", false));
                // An online execution reports the online inspection id, which defaults to 0; an
                // offline one reports the local id.
                if (!data.getBooleanExtra("IsOnline", false)) {
                    intent.putExtra("InspectionId", inspectionId);
                } else {
                    intent.putExtra("InspectionId", data.getLongExtra("OnlineInspectionId", 0));
                }
            } else {
                // With no data, the execution counts as online, and only this path passes the
                // position.
                intent.putExtra("IsOnlineExecute", true);
                intent.putExtra("InspectionId", inspectionId);
                intent.putExtra("Pos", position);
            }

            setResult(100, intent);
            finish();

        } else if (requestCode == TASK_REQUEST_CODE) {
            if (data != null) {
                int qId = data.getIntExtra("QuestionId", 0);
                int answerID = data.getIntExtra("Answer", 0);
                int repeatOrder = data.getIntExtra("RepeatOrder", 0);
                ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answerID), repeatOrder, 0);
                String key = "" + inspectionId + "" + answerID;
                if (repeatOrder > 0) {
                    key = inspectionId + "" + answerID + "_" + repeatOrder;
                }
                Task task = inspectionSqlAdapter.getTaskByLocalDetailsID(checklistExecutionDetails.getLocalDetailsId());
                // Views are found by the tag "AttachmentLayout " plus the answer id. In each child
                // layout, index 0 must be the ImageView and index 1 the TextView, or the casts
                // below fail.
                String layoutParentTag = "AttachmentLayout " + answerID;
                LinearLayout attachmentLayout2 = attachmentContainer.findViewWithTag(layoutParentTag);
                if (attachmentLayout2 != null) {
                    attachmentLayout2.setVisibility(View.VISIBLE);
                    LinearLayout addImageLayout = attachmentLayout2.findViewWithTag("ImageLayout " + answerID);
                    LinearLayout addCommentsLayout = attachmentLayout2.findViewWithTag("CommentsLayout " + answerID);
                    LinearLayout nonConfirmitiesLayout = attachmentLayout2.findViewWithTag("NonConformatiesLayout " + answerID);
                    ImageView pictureAttachedImageView = (ImageView) addImageLayout.getChildAt(0);
                    TextView pictureAttachedTextView = (TextView) addImageLayout.getChildAt(1);
                    ImageView noteAddedImageView = (ImageView) addCommentsLayout.getChildAt(0);
                    TextView noteAddedTextView = (TextView) addCommentsLayout.getChildAt(1);
                    ImageView taskAddedImageView = (ImageView) nonConfirmitiesLayout.getChildAt(0);
                    TextView taskAddedTextView = (TextView) nonConfirmitiesLayout.getChildAt(1);


                    // The picture indicator turns blue only when the row is flagged as having
                    // images and stored images exist under the key. Otherwise it stays black.
                    if (checklistExecutionDetails.isHasImages()) {
                        if (inspectionSqlAdapter.getAttachedImages(key) != null) {
                            CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.picture_blue, pictureAttachedImageView, R.color.blue, pictureAttachedTextView);
                        } else {
                            pictureAttachedTextView.setTextColor(getResources().getColorStateList(R.color.black));
                            pictureAttachedImageView.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));

                        }
                    } else {
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.picture_black, pictureAttachedImageView, R.color.black, pictureAttachedTextView);
                    }
                    if (CompleteScreenHelper.observationLength(checklistExecutionDetails) > 0) {
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.chat_blue, noteAddedImageView, R.color.blue, noteAddedTextView);
                    } else {
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.chat_black, noteAddedImageView, R.color.black, noteAddedTextView);
                    }

                    if (task != null) {
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.clipboard_blue, taskAddedImageView, R.color.blue, taskAddedTextView);

                    } else
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.clipboard_black, taskAddedImageView, R.color.black, taskAddedTextView);

                }
                // With no task after the task screen returns, the forced-task check runs again,
                // even when the attachment layout is not on screen.
                if (task == null) {
                    checkingForceTask(qId, answerID, repeatOrder, "");
                }
            }
        } else if (requestCode == ADD_ATTACHMENT_REQUEST_CODE) {
            if (data != null) {
                int answerID = data.getIntExtra(stringConstants.ANSWER_ID, 0);
                // This local shadows the inspectionId field. The key is built from the id in the
                // result, which defaults to 0 when the extra is absent.
                long inspectionId = data.getLongExtra(stringConstants.INSPECTION_ID, 0);
                int repeatOrderNumber = data.getIntExtra(stringConstants.REPEAT_ORDER, 0);
                String key = "" + inspectionId + "" + answerID;
                if (repeatOrderNumber > 0) {
                    key = inspectionId + "" + answerID + "_" + repeatOrderNumber;
                }
                // The key string is used directly as the local details id. For example, inspection
                // 12 and answer 34 give "1234", and repeat order 2 gives "1234_2".
                Task task = inspectionSqlAdapter.getTaskByLocalDetailsID(key);
                // This path only ever sets the task indicator to blue and never resets it to
                // black.
                if (task != null && inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answerID), repeatOrderNumber, 0) != null) {
                    String layoutParentTag = "AttachmentLayout " + answerID;
                    LinearLayout attachmentLayout2 = attachmentContainer.findViewWithTag(layoutParentTag);
                    if (attachmentLayout2 != null) {
                        attachmentLayout2.setVisibility(View.VISIBLE);
                        LinearLayout nonConfirmitiesLayout = attachmentLayout2.findViewWithTag("NonConformatiesLayout " + answerID);
                        ImageView taskAddedImageView = (ImageView) nonConfirmitiesLayout.getChildAt(0);
                        TextView taskAddedTextView = (TextView) nonConfirmitiesLayout.getChildAt(1);
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.clipboard_blue, taskAddedImageView, R.color.blue, taskAddedTextView);

                    }
                }

            }
        } else if (resultCode == 9) {
            finish();
        }
        // super runs for every result, including after finish().
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // While the first load is active, back closes the fragment overlay and does not count
        // toward leaving.
        if (!isFirstLoad) {
            // a second back press within the timer window leaves the screen
            if (backPressCount == 1) {
                backPressCount = 0;
                // finish() only schedules the close, so the cleanup below still runs within this
                // call.
                finish();
                inspectionSqlAdapter.deleteTransactionHistory();
                inspectionSqlAdapter.deleteTransactionHistoryImages();
                inspectionSqlAdapter.updateAttachment(inspectionId);
                inspectionSqlAdapter.getInspectionDetailsWithProjectId(projectId);
                Inspection inspection = inspectionSqlAdapter.getInspectionDetails(inspectionId);
                if (inspection != null) {
                    // Local rows are deleted only for an inspection that was not created offline,
                    // is not force-downloaded and has no offline changes. In edit mode they are
                    // also kept when the inspection id equals the parent schedule id.
                    if (inspection.getIsOfflineCreated() != 1 && !inspection.isForceDownload() && !inspection.isOfflineModified()) {

                        if (isEditMode) {
                            if (!inspection.getInspectionID().equals(String.valueOf(inspection.getParentScheduleId()))) {
                                inspectionSqlAdapter.deleteInspectionDetailsByLocalId(inspectionId);
                                inspectionSqlAdapter.deleteInspectionDetails(inspectionId);
                                inspectionSqlAdapter.deleteChecklistExecutionDetails(inspectionId);
                                inspectionSqlAdapter.deleteAllExecutionImages(inspectionId);
                                inspectionSqlAdapter.deleteAllTaskByInspectionID(inspectionId);
                                inspectionSqlAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionId));
                            }
                        } else {
                            inspectionSqlAdapter.deleteInspectionDetailsByLocalId(inspectionId);
                            inspectionSqlAdapter.deleteInspectionDetails(inspectionId);
                            inspectionSqlAdapter.deleteChecklistExecutionDetails(inspectionId);
                            inspectionSqlAdapter.deleteAllExecutionImages(inspectionId);
                            inspectionSqlAdapter.deleteAllTaskByInspectionID(inspectionId);
                            inspectionSqlAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionId));
                        }

                        // Once this inspection's rows are gone, the workflow activity rows for the
                        // project are removed when no inspection is left under it. The local
                        // project id is used when it is non-zero, otherwise the project id.
                        List<Inspection> InspectionList = new ArrayList<>();
                        if (inspection.getLocalProjectId() != 0) {
                            InspectionList = inspectionSqlAdapter.getInspectionDetailListWithLocalProjectId(inspection.getLocalProjectId());
                        } else {
                            InspectionList = inspectionSqlAdapter.getInspectionDetailsWithProjectId(inspection.getProjectId());
                        }


                        if (isEditMode) {
                            if (!inspection.getInspectionID().equals(String.valueOf(inspection.getParentScheduleId()))) {
                                if (InspectionList.size() <= 0) {
                                    inspectionSqlAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspection.getProjectId());
                                }
                            }
                        } else {
                            if (InspectionList.size() <= 0) {
                                inspectionSqlAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspection.getProjectId());
                            }
                        }

                    }
                }

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                String msg_Exit = BaseFunction.translateMessages(context, "msg_Exit");
                // An empty translation falls back to the bundled string resource.
                if (msg_Exit.equals("")) {
                    msg_Exit = context.getResources().getString(R.string.msg_Exit);
                }
                Toast.makeText(getApplicationContext(), msg_Exit, Toast.LENGTH_LONG).show();
                backPressCount++;
                // The second press must come within 3000 ms; tick callbacks do nothing.
                new CountDownTimer(3000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {

                        // The timer is not cancelled by a second press, so after the screen has
                        // closed it still fires and clears the transaction history again.
                        backPressCount = 0;

                        inspectionSqlAdapter.deleteTransactionHistory();
                        inspectionSqlAdapter.deleteTransactionHistoryImages();
                    }
                }.start();
            }
        } else {
            isFirstLoad = false;
            actionButton.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            attachmentContainer.setVisibility(View.VISIBLE);
            // The fragment is popped at once, so the views restored above are visible right after
            // this press.
            DynamicCheckistExecutionActivity.this.getSupportFragmentManager().popBackStackImmediate();

        }

    }
	public long entityId;
	public LinearLayout containerLayout;
	public LinearLayout.LayoutParams childLayoutParams;

	/**
	 * Dispatches every click by the clicked view's tag. Each branch rebuilds or navigates from the
	 * ids held in view ids and tags.
	 */
	@Override
	public void onClick(View view) {
		Log.i("Click", "Inside Clicked");
		// Each clickable control is tagged with a kind prefix followed by its own view id, and the
		// view id carries the question or answer id. A prefix must match exactly how the tag was
		// built, including the trailing space some prefixes have. A view without a tag throws
		// here.
		if (view.getTag().equals("HeaderLevel" + view.getId())) {
			View levelHeader = (View) view.getParent();
			LinearLayout levelContainer = (LinearLayout) levelHeader.findViewWithTag("LevelContainerTag" + view.getId());
			ImageButton openCloseBtn = (ImageButton) levelHeader.findViewWithTag("OpenCloseBtn" + view.getId());
			// Only VISIBLE and GONE are toggled; an INVISIBLE container is left as it is.
			if (levelContainer.getVisibility() == View.VISIBLE) {
				levelContainer.setVisibility(View.GONE);
				openCloseBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp));
			} else if (levelContainer.getVisibility() == View.GONE) {
				levelContainer.setVisibility(View.VISIBLE);
				// This asks an ancestor of the header to bring the newly expanded header into
				// view.
				view.getParent().getParent().requestChildFocus(levelHeader, levelHeader);
				openCloseBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
			}
			Log.i("Level Clicked", view.getTag().toString());
		} else if (view.getTag().equals("addMoreBtn" + view.getId())) {
			Log.i("AddMore", view.getTag().toString());
			LinearLayout qContainer = (LinearLayout) view.getParent().getParent();
			String qContainerTag = qContainer.getTag().toString();
			// The question container tag has the form prefix + id + "_" + repeat order, as set
			// further down. For example "QuestionContainer42_3" gives qOrder 3. With no underscore
			// the order stays 0.
			String[] qContainerTagSplit = qContainerTag.split("\\_");
			int qOrder = 0;
			if (qContainerTagSplit.length > 1) {
				qOrder = Integer.parseInt(qContainerTagSplit[1]);
			}
			// The old list is emptied before the reference is replaced by the fresh query result.
			executionDetails.clear();
			executionDetails = inspectionSqlAdapter.getChecklistExecutionDetails(inspectionId, view.getId(), qOrder, 0);
			if (executionDetails.size() > 1) {
				ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.MyPopupMenu);
				popupMenu = new PopupMenu(ctw, view);
				popupMenu.setOnMenuItemClickListener(this);
				popupMenu.getMenu().add(addAttachment);
				// Only a locked inspection offers a response toggle. If any row is flagged as a
				// disagree, agree is offered; otherwise disagree is offered.
				if (isLocked) {
					boolean isHavingDisagree = false;
					for (int i = 0; i < executionDetails.size(); i++) {
						ExecutionDetails executionDetail = executionDetails.get(i);
						if (executionDetail.getIsDisagreeResponse()) {
							isHavingDisagree = true;
						}
					}
					if (isHavingDisagree) {
						popupMenu.getMenu().add(agreeResponse);
					} else {
						popupMenu.getMenu().add(disagreeResponse);
					}
				}
				popupMenu.show();
			} else {
				ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.MyPopupMenu);
				popupMenu = new PopupMenu(ctw, view);
				popupMenu.setOnMenuItemClickListener(this);
				// This branch reads the first row, so the query must return at least one row for
				// this question and order.
				ExecutionDetails executionDetailObj = executionDetails.get(0);
				// The group id carries the parent question id and the item id carries the answer
				// id, so the menu click handler can tell which answer was picked.
				popupMenu.getMenu().add(executionDetailObj.getParentId(), executionDetailObj.getAnswerId(), 0, addAttachment);
				Log.i("QuestionId", String.valueOf(executionDetailObj.getParentId()));
				if (isLocked) {
					boolean isHavingDisagree = false;
					for (int i = 0; i < executionDetails.size(); i++) {
						ExecutionDetails executionDetail = executionDetails.get(i);
						if (executionDetail.getIsDisagreeResponse()) {
							isHavingDisagree = true;
						}
					}
					if (isHavingDisagree) {
						popupMenu.getMenu().add(agreeResponse);
					} else {
						popupMenu.getMenu().add(disagreeResponse);
					}
				}
				popupMenu.show();
			}
		} else if (view.getTag().equals("TransactionButton" + view.getId())) {
			//Launch Transaction Dialog
			TransactionHistoryDialog transactionHistoryDialog = new TransactionHistoryDialog();
			Bundle bundle = new Bundle();
			// The view id is passed as the question id for the history lookup.
			bundle.putInt("QuestionId", view.getId());
			bundle.putString("TransactionHistoryKey", "TransactionHistoryDialog");
			transactionHistoryDialog.setArguments(bundle);
			transactionHistoryDialog.show(getFragmentManager(), "DynamicChecklistExecutionActivity");
		} else if (view.getTag().equals("ImageLayout " + view.getId())) {
			LinearLayout imageAddContainer = (LinearLayout) view.getParent();
			int imageAddOrder = imageAddContainer.getId();
			// A parent without an id (-1) is treated as repeat order 0, the non-repeat instance.
			if (imageAddOrder == (-1)) {
				imageAddOrder = 0;
			}
			ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(view.getId()), imageAddOrder, 0);
			Intent intent = new Intent(DynamicCheckistExecutionActivity.this, Add_Attachment_Activity.class);
			intent.putExtra("InspectionId", inspectionId);
			intent.putExtra("QuestionId", checklistExecutionDetails.getParentId());
			intent.putExtra("Answer", view.getId());
			intent.putExtra("IsViewMode", isViewMode);
			intent.putExtra("IsImage", true);
			// A repeat order above zero marks a repeated question instance.
			intent.putExtra("IsRepeatQuestion", checklistExecutionDetails.getRepeatOrder() > 0);
			intent.putExtra("RepeatOrder", checklistExecutionDetails.getRepeatOrder());
			intent.putExtra("TaskTitle", checklistExecutionDetails.getObservation());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 6 is shared by the image and comment attachment screens; the task
			// screen uses 5.
			startActivityForResult(intent, 6);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (view.getTag().equals("NonConformatiesLayout " + view.getId())) {
			LinearLayout nonConfRawColor = (LinearLayout) view.getParent();
			int tempPos = nonConfRawColor.getId();
			if (tempPos == (-1)) {
				tempPos = 0;
			}
			ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(view.getId()), tempPos, 0);
			Intent tintent = new Intent(DynamicCheckistExecutionActivity.this, TaskManagerActivity.class);
			tintent.putExtra("InspectionID", inspectionId);
			tintent.putExtra("QuestionID", Long.valueOf(checklistExecutionDetails.getParentId()));
			tintent.putExtra("ObjectID", objectId);
			tintent.putExtra("ProductID", productId);
			tintent.putExtra("EntityId", entityId);
			tintent.putExtra("AnswerID", view.getId());
			tintent.putExtra("ViewMode", isViewMode);
			tintent.putExtra("IsInspectionClosed", isViewMode);
			tintent.putExtra("InitiatorDetails", initiatorDetails);
			tintent.putExtra("HasBPMId", hasBpmId);
			tintent.putExtra("TaskTitle", "");
			tintent.putExtra(ATTACHMENTSCREENNAME, "TASK");
			tintent.putExtra("IsRepeatQuestion", checklistExecutionDetails.getRepeatOrder() > 0);
			tintent.putExtra("RepeatOrder", checklistExecutionDetails.getRepeatOrder());
			startActivityForResult(tintent, 5);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (view.getTag().equals("CommentsLayout " + view.getId())) {
			LinearLayout commentsLayout = (LinearLayout) view.getParent();
			int tempPos = commentsLayout.getId();
			if (tempPos == (-1)) {
				tempPos = 0;
			}
			ChecklistConfiguration checklistConfiguration = inspectionSqlAdapter.getChecklistConfigurationDetails(Long.parseLong(String.valueOf(view.getId())));
			ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(view.getId()), tempPos, 0);
			Intent intent = new Intent(DynamicCheckistExecutionActivity.this, Add_Attachment_Activity.class);
			intent.putExtra("InspectionId", inspectionId);
			intent.putExtra("QuestionId", checklistExecutionDetails.getParentId());
			intent.putExtra("Answer", view.getId());
			intent.putExtra("IsViewMode", isViewMode);
			intent.putExtra("IsRepeatQuestion", checklistExecutionDetails.getRepeatOrder() > 0);
			intent.putExtra("RepeatOrder", checklistExecutionDetails.getRepeatOrder());
			intent.putExtra("IsForceAttachment", checklistConfiguration.isForceAttachment());
			intent.putExtra("TaskTitle", checklistExecutionDetails.getObservation());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 6);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (view.getTag().equals("SignatureImageLayout " + view.getId())) {
			ImageView tempView = (ImageView) view;
			LinearLayout tempParentView = (LinearLayout) tempView.getParent();
			long answerID = view.getId();
			// For a signature the view id is the question id. The parent's tag holds the
			// multi-choice parent answer id.
			int questionId = Integer.parseInt(String.valueOf(answerID));
			String tempAnswerId = getIDOfTag(String.valueOf(tempParentView.getTag()));
			int multiChoiceParentAnswerID = Integer.parseInt(tempAnswerId);
			setAnswer(view, multiChoiceParentAnswerID, questionId, true, "S", 0, false, 0);
		} else if (view.getTag().equals("RepeatQuestionAddButton" + view.getId())) {
			LinearLayout mainContainer = (LinearLayout) view.getParent().getParent();
			mainContainer.getChildCount();
			LinearLayout questionHeaderLayout = (LinearLayout) mainContainer.getChildAt(0);
			ImageButton addMoreImageButton = (ImageButton) questionHeaderLayout.findViewWithTag("addMoreBtn" + view.getId());
			ImageButton alertMessageIB = (ImageButton) questionHeaderLayout.findViewWithTag("AlertMessageBtn" + view.getId());
			if (addMoreImageButton != null) {
				addMoreImageButton.setEnabled(false);
				addMoreImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_disabled));
			}
			// Index 2 is removed before index 1 so the second removal still points at the intended
			// child. The alert and add-more buttons are then appended again at the end of the
			// header.
			questionHeaderLayout.removeViewAt(2);
			questionHeaderLayout.removeViewAt(1);
			questionHeaderLayout.addView(alertMessageIB);
			questionHeaderLayout.addView(addMoreImageButton);
			// The container is cut back to its header alone, so only the new repeat's answers are
			// shown below it.
			mainContainer.removeAllViews();
			mainContainer.addView(questionHeaderLayout);
			Question question = commonHelper.getQuestion(checklistId2, view.getId());
			List<ExecutionDetails> executionDetailsList = inspectionSqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, view.getId(), 0, true);
			// The new repeat follows the last saved one
			int repeatOrder = executionDetailsList.size() > 0 ? executionDetailsList.get(executionDetailsList.size() - 1).getRepeatOrder() + 1 : 1;
			populateAnswer(question.getAnswerList(), question.isMultipleAnswers(), mainContainer, view.getId(), question.isRepeatQuestion(), repeatOrder, true, 0);
			// The tag is updated so later add-more clicks parse the new order. For example, saved
			// orders 1, 2 and 3 give repeat 4 and the tag "QuestionContainer42_4"; with nothing
			// saved the order is 1.
			mainContainer.setTag("QuestionContainer" + view.getId() + "_" + repeatOrder);
			LinearLayout repeatQuestionContainer = (LinearLayout) mainContainer.getParent();
			TextView countTV = (TextView) repeatQuestionContainer.findViewWithTag("RepeatQuestionTextView" + view.getId());
			// The new repeat is shown as the last of the total. For example, 3 saved repeats give
			// "4/4".
			countTV.setText((executionDetailsList.size() + 1) + "/" + (executionDetailsList.size() + 1));
		} else if (view.getTag().equals("RepeatQuestionShowAllButton" + view.getId())) {
			List<ExecutionDetails> executionDetailsList = inspectionSqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, view.getId(), 0, true);
			// The dialog opens only when at least one repeat is saved; otherwise the click does
			// nothing.
			if (executionDetailsList.size() > 0) {
				RepeatQuestionDialog repeatQuestionDialog = RepeatQuestionDialog.newInstance();
				repeatQuestionDialog.setDetails(checklistId2, view.getId(), inspectionId, executionDetailsList, new RepeatQuestionDialog.RepeatDialogCommunicator() {
					@Override
					public void onClickAnswerLayout(int answerIndex, int qOrder, long answerId) {
						// Here view is the clicked show-all button captured by the callback, so
						// its id is the question id.
						LinearLayout mainContainer = (LinearLayout) view.getParent().getParent();
						LinearLayout questionHeaderLayout = (LinearLayout) mainContainer.getChildAt(0);
						ImageButton addMoreImageButton = (ImageButton) questionHeaderLayout.findViewWithTag("addMoreBtn" + view.getId());
						ImageButton alertMessageIB = (ImageButton) questionHeaderLayout.findViewWithTag("AlertMessageBtn" + view.getId());
						// The alert icon is reset to the information icon whenever a saved repeat
						// is opened.
						alertMessageIB.setImageDrawable(getResources().getDrawable(R.drawable.ic_information));
						List executionDetailsList = inspectionSqlAdapter.getChecklistExecutionDetails(inspectionId, view.getId(), qOrder, 0);
						// Add-more is enabled only when the chosen repeat already has saved
						// execution rows.
						if (executionDetailsList.size() > 0) {
							if (addMoreImageButton != null) {
								addMoreImageButton.setEnabled(true);
								addMoreImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_tint));
							}
						} else {
							if (addMoreImageButton != null) {
								addMoreImageButton.setEnabled(false);
								addMoreImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_disabled));
							}
						}
						questionHeaderLayout.removeViewAt(2);
						questionHeaderLayout.removeViewAt(1);
						questionHeaderLayout.addView(alertMessageIB);
						questionHeaderLayout.addView(addMoreImageButton);
						mainContainer.removeAllViews();
						mainContainer.addView(questionHeaderLayout);
						Question question = commonHelper.getQuestion(checklistId2, view.getId());
						// The answer index selects which saved repeat is rendered into the
						// container.
						DynamicCheckistExecutionActivity.populateAnswerFrom(DynamicCheckistExecutionActivity.this, question.getAnswerList(), question.isMultipleAnswers(), mainContainer, view.getId(), question.isRepeatQuestion(), qOrder, answerIndex);
						mainContainer.setTag("QuestionContainer" + view.getId() + "_" + qOrder);
						List repeatDetailsList = inspectionSqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, answerId, 0, true);

						LinearLayout repeatQuestionContainer = (LinearLayout) view.getParent();
						TextView countTV = (TextView) repeatQuestionContainer.findViewWithTag("RepeatQuestionTextView" + view.getId());
						// The counter shows the chosen index against the number of saved repeats,
						// e.g. "2/5".
						countTV.setText(answerIndex + "/" + repeatDetailsList.size());
					}

					@Override
					public void onClickImageResponse(List<String> images) {
					}
				});
				repeatQuestionDialog.show(getSupportFragmentManager(), "RepeatQuestionDialog");
			}
		} else if (view.getTag().equals("AlertMessageBtn" + view.getId())) {
			ChecklistConfiguration checklistConfiguration = inspectionSqlAdapter.getChecklistConfigurationDetails(view.getId());
			String alertMessage = checklistConfiguration.getAlertText().trim();
			String alertImageString = checklistConfiguration.getAlertTextImage().trim();
			AlertMessageDialog alertMessageDialog = new AlertMessageDialog();
			alertMessageDialog.setContext(this);
			Bundle bundle = new Bundle();
			bundle.putInt("QuestionId", view.getId());
			bundle.putString("Description", checklistConfiguration.getDescription());
			bundle.putString("AlertMessage", alertMessage);
			bundle.putString("AlertImageString", alertImageString);
			alertMessageDialog.setArguments(bundle);
			alertMessageDialog.show(getFragmentManager(), "DynamicChecklistExecutionActivity");
		} else if (view.getTag().equals("PredefinedImageLayout " + view.getId())) {
			LinearLayout imageAddContainer = (LinearLayout) view.getParent();
			int imageAddOrder = imageAddContainer.getId();
			if (imageAddOrder == (-1)) {
				imageAddOrder = 0;
			}
			// The image key is the inspection id followed directly by the answer id, plus "_" and
			// the order for a repeat. For example, inspection 12, answer 345 and order 2 give
			// "12345_2"; order 0 gives "12345".
			String localDetailsId = inspectionId + "" + view.getId();
			if (imageAddOrder > 0) {
				localDetailsId = inspectionId + "" + view.getId() + "_" + imageAddOrder;
			}
			// A null result means no images are stored under this key.
			if (inspectionSqlAdapter.getExecutionImages(localDetailsId) != null) {
				CarouselSlideDialog carouselSlideDialog = CarouselSlideDialog.newInstance();
				carouselSlideDialog.setImageId(view.getId());
				carouselSlideDialog.setTask(true);
				carouselSlideDialog.setView(true);
				carouselSlideDialog.setTransactionImagesId(0L);
				carouselSlideDialog.setLocalDetailsId(localDetailsId);
				carouselSlideDialog.setAttachmentScreenName("PredefinedImage");
				carouselSlideDialog.show(getFragmentManager(), "DynamicChecklistExecutionActivity");
			} else {
				Toast.makeText(context, "No Image Available", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Any other tagged view is an answer choice. It uses the same argument layout as the
			// signature branch: the id parsed from the tag, then the view id, with false for not a
			// signature. If the extracted text is not an integer, parsing throws.
			setAnswer(view, Integer.valueOf(getIDOfTag(view.getTag().toString())), view.getId(), false, "", 0, false, 0);
		}
	}

    /**
     * Order matters here: the toolbar must be set as the support action bar before
     * getSupportActionBar() is used. Labels, layout params and intent extras are all set up before
     * the checklist is drawn, because drawing uses them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dynamic_checkist_execution_activity);
        toolbar = findViewById(R.id.appToolBar);

        titleText = toolbar.findViewById(R.id.appToolBar_title1TV);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleText = toolbar.findViewById(R.id.appToolBar_title1TV);
        frameLayout = findViewById(R.id.ncFrameContainer);

        context = getApplicationContext();
        stringConstants = new StringConstants();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        actionButton = (Button) findViewById(R.id.inspectionExecution_saveBtn);

        // On screens shorter than 1200 the save button text is resized.
        if (BaseFunction.screenHeight<1200) {
            BaseFunction.setTextViewSize(actionButton);
        }

        attachmentContainer = findViewById(R.id.inspectionExecution_levelContainer);

        inspectionSqlAdapter = InspectionSQLAdapter.getInstance(context);
        InspectionSqlAdapter = inspectionSqlAdapter;
        sqlAdapter = inspectionSqlAdapter;
        rootLayout = attachmentContainer;

        final ContextThemeWrapper commentETContext = new ContextThemeWrapper(context, R.style.MyCheckBoxStyle);
        final ContextThemeWrapper contextRadioButton = new ContextThemeWrapper(context, R.style.MYRadioButton);
        themeContext = new ContextThemeWrapper(context, R.style.AppTheme1);
        isClicked = false;

        commonHelper = InspectionCommonHelper.getInstance(context);
        progressDialog = new ProgressDialog(DynamicCheckistExecutionActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        preferences = getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);

        // An empty translation falls back to the bundled string resource. Every label below
        // follows the same rule.
        addAttachment = BaseFunction.translateMessages(context, "lbl_PopUpAttachment");

        if (addAttachment.equals("")) {
            addAttachment = getResources().getString(R.string.lbl_PopUpAttachment);
        }

        taskManagement = BaseFunction.translateMessages(context,"lbl_PopUpNC");
        if (taskManagement.equals("")){
            taskManagement = getResources().getString(R.string.lbl_PopUpNC);
        }

        disagreeResponse = BaseFunction.translateMessages(context, "SC008_lbl_PopUpDisagree");
        if (disagreeResponse.equals("")){
            disagreeResponse = getResources().getString(R.string.SC008_lbl_PopUpDisagree);
        }

        agreeResponse = BaseFunction.translateMessages(context, "SC008_lbl_PopUpAgree");
        if (agreeResponse.equals("")){
            agreeResponse = getResources().getString(R.string.SC008_lbl_PopUpAgree);
        }

        allTransaction = BaseFunction.translateMessages(context, "lbl_Transaction");
        if (allTransaction.equals("")){
            allTransaction = getResources().getString(R.string.lbl_Transaction);
        }

        image = BaseFunction.translateMessages(context, "lbl_Image");
        if (image.equals("")){
            image = getResources().getString(R.string.lbl_Image);
        }

        nC = BaseFunction.translateMessages(context, "lbl_NC");
        if (nC.equals("")){
            nC = getResources().getString(R.string.lbl_NC);
        }

        comments = BaseFunction.translateMessages(context, "lbl_Comments");
        if (comments.equals("")){
            comments = getResources().getString(R.string.lbl_Comments);
        }

        viewImage = BaseFunction.translateMessages(context, "lbl_ViewImage");
        if (viewImage.equals("")){
            viewImage = getResources().getString(R.string.lbl_ViewImage);
        }

        menuOpenNC = BaseFunction.translateMessages(context, "menu_OpenNC");
        if (menuOpenNC.equals("")){
            menuOpenNC = getResources().getString(R.string.menu_OpenNC);
        }

        // setMargins takes raw pixels, so these margins do not scale with screen density.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(0, 0, 0, 8);

        attachmentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        attachmentParams.setMargins(0, 8, 0, 8);

        contentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMargins(48, 16, 48, 32);

        buttonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.setMargins(4, 0, 4, 0);

        commentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentLayoutParams.setMargins(48, 16, 48, 0);

        attachmentParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        attachmentParams2.setMargins(48, 0, 48, 32);

        addButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addButtonParams.setMargins(48, 4, 48, 24);

        isRefreshing = false;
        disagreed = false;

        // get the data from intent.
        intent = getIntent();
        // ExecutionId, ObjectID and EntityId arrive as strings and are parsed to longs.
        // ExecutionId stays 0 when absent. "New" defaults to true, so the screen is editable
        // unless the caller says otherwise.
        if (intent != null) {
            inspectionId = intent.getLongExtra("InspectionID", 0);
            if (intent.getStringExtra("ExecutionId") != null) {
                executionId = Long.parseLong(intent.getStringExtra("ExecutionId"));
            }
            checklistId = intent.getIntExtra("ChecklistId", 0);
            projectId = intent.getLongExtra("ProjectId", 0);
            inspectionCode = intent.getStringExtra("InspectionCode");
            objectId = Long.parseLong(intent.getStringExtra("ObjectID"));
            entityId = Long.parseLong(intent.getStringExtra("EntityId"));
            productId = intent.getLongExtra("ProductID", 0);
            isView = intent.getBooleanExtra("View", false);
            isLocked = intent.getBooleanExtra("Approve", false);
            editable = intent.getBooleanExtra("New", true);
            isNewSummary = intent.getBooleanExtra("NewSum", false);
            actType = intent.getStringExtra("ActType");
            activityId = intent.getLongExtra("ActivityId",0);
            actId = intent.getLongExtra("ActId",0);
            initiatorDetails = intent.getStringExtra("InitiatorDetails");
            hasBpmId = intent.getBooleanExtra("HasBPMId", false);
            position = intent.getIntExtra("Pos",0);
            inspection = intent.getParcelableExtra("Inspection");
            isAllowClone = intent.getBooleanExtra("IsAllowClone", false);
            isSubInspection = intent.getBooleanExtra("IsSubInspection", false);
        }

        // View-only mode never shows the save button.
        if(isView){
            actionButton.setVisibility(View.GONE);
        }

        hasPendingChanges = true;

        // The levels list is passed to populateChecklist on every load path below.
        choices = intent.getParcelableArrayListExtra("LevelsList");
        new ArrayList<>();
        pendingItems = new ArrayList<Integer>();
        commentList = new ArrayList();
        executionWebServices = new ExecutionWebServices(DynamicCheckistExecutionActivity.this);
        taskWebServices = new TaskWebServices(this,true);
        syncHelper = InspectionSyncHelper.getInstance(context);
        inspectionSyncHelper = syncHelper;
        checklistData = choices;

        //checking and setting the title code
        if (inspectionCode != null && !inspectionCode.equals("")) {
            titleText.setText(inspectionCode);
        }

        String message = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
        if (message.equals("")) {
            message = getResources().getString(R.string.msg_ConfiguringChecklist);
        }

        // Locally stored answers take precedence. The server is asked only when nothing is stored
        // locally and the network is up.
        answerList = inspectionSqlAdapter.getOfflineChecklistExecutionDetails(inspectionId);

        if (answerList.size() > 0) {
            populateChecklist(choices);
        }
        else {
            if (BaseFunction.checkNetworkConnection(context)) {
                // The service gets both the local row id and the server inspection id.
                long localId = inspectionSqlAdapter.getInspectionId(inspectionId);
                String tempErrorMessage = BaseFunction.translateMessages(context, "errorLoadingExecution");
                final String errorMessage = tempErrorMessage.isEmpty() ? getResources().getString(R.string.errorLoadingExecution) : tempErrorMessage;

                executionWebServices.getExecutionList(localId, inspectionId, message, errorMessage, new ExecutionListCallback(DynamicCheckistExecutionActivity.this));
            }
            else {
                // Offline with nothing stored, the checklist is drawn with the empty answer list.
                populateChecklist(choices);
            }
        }
        actionButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approveChecklist(v);
            }
        });

    }
    /**
     * Called by ExecutionListCallback with the downloaded execution details. Only a non-null
     * result replaces answerList and draws the checklist.
     */
    static void bindExecutionDetails(DynamicCheckistExecutionActivity activity, List<Levels> levels) {
        if (activity.executionDetailsList != null) {
            activity.answerList = activity.executionDetailsList;
            activity.populateChecklist(levels);
        }
    }

    private void approveChecklist(View view) {
        new CommitClickListener(this).onClick(view);
    }

    static void showLoadingDialog(DynamicCheckistExecutionActivity activity) {
        activity.progressDialog.show();
    }

    /**
     * Items are addressed by position 0, 1 and 2, so the order in compare_menu must stay compare,
     * open NC, create transaction.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.compare_menu, menu);

        String compare = BaseFunction.translateMessages(context,"menu_Compare");
        if (compare.equals("")){
            compare = context.getResources().getString(R.string.menu_Compare);
        }

        String nonConfirmity = BaseFunction.translateMessages(context, "SC012_lbl_NonConfirmity");
        if (nonConfirmity.equals("")){
            nonConfirmity = context.getResources().getString(R.string.lbl_NonConfirmity);
        }

        MenuItem compareItem = menu.getItem(0);
        MenuItem openNC = menu.getItem(1);
        MenuItem createTransaction = menu.getItem(2);

        compareItem.setTitle(new SpannableString(compare));

        // Open NC is shown only when an access level exists and its view permission is 1.
        // Otherwise it is hidden.
        PiAccessLevel openNCPal = inspectionSqlAdapter.getPiAccessLevel(StringConstants.OPEN_NC);
        if (openNCPal!=null){
            if (openNCPal.getPermissionView()==1){
                openNC.setTitle(new SpannableString(menuOpenNC));
            }else {
                openNC.setVisible(false);
            }
        }else {
            openNC.setVisible(false);
        }

        // The non-conformity item appears only for site walks that have no BPM id.
        if (!hasBpmId){
            if(inspection.isSiteWalk()){
                createTransaction.setTitle(new SpannableString(nonConfirmity));
            }else {
                createTransaction.setVisible(false);
            }
        }else {
            createTransaction.setVisible(false);
        }


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * ids[1] is parsed as the question's integer id and ids[2] is the answer type code. Both come
     * from the view tag, so the tag format must stay in step with the view that built it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
                // Hidden while editing and shown again at the end of the focus-loss branch.
                actionButton.setVisibility(View.GONE);
                String[] ids = getIDOfTag1(v.getTag().toString());
                int id = v.getId();

                String editTextValue = ((EditText) v).getText().toString();
                if (answerType.equals(ids[2])) {
                    // date answers are not typed in through the keyboard
                    if (ids[2].equals("D")) {
                        ((EditText)v).setInputType(InputType.TYPE_NULL);
                    }
                    // An answer is recorded on focus only when the field's type matches the
                    // current answerType.
                    setAnswer(v, Integer.parseInt(ids[1]), id, false, ids[2], 0, false, 0);
                }


            Log.i(v.getTag().toString(), "Has Focus");
        } else {
            String editTextValue = ((EditText) v).getText().toString().trim();
            String[] ids = getIDOfTag1(v.getTag().toString());
            int id = v.getId();
            if (!editTextValue.equals("")) {

                // Four levels up is the row layout. Its tag is split on "_" and the second part is
                // the repeat counter, so tag "row_2" gives counter 2. A tag with no "_" marks a
                // non-repeated question. Changing the nesting depth of the field breaks this
                // lookup.
                LinearLayout linearLayout5 = (LinearLayout) v.getParent().getParent().getParent().getParent();
                String linearValue = linearLayout5.getTag().toString();

                String[] rowTags = linearValue.split("\\_");
                // Local detail key: inspectionId 15 and view id 7 give "157", and repeated row 2
                // gives "157_2". Saved answers and the add button state are both looked up by this
                // key.
                String localId = inspectionId+""+id;
                int repeatCounter = 0;
                String repeatId = "";
                if(rowTags.length > 1){
                    repeatCounter = Integer.parseInt(rowTags[1]);
                    localId = inspectionId+""+id+"_"+repeatCounter;
                    // Reuse the repeat id already stored for this question and counter, so all
                    // answers in one repeated row stay grouped. Only when none exists is a fresh
                    // UUID generated.
                    repeatId = inspectionSqlAdapter.getRepeatQuestionId(inspectionId, Long.parseLong(ids[1]), repeatCounter, 0);
                    if (repeatId.equals("")){
                        repeatId = String.valueOf(UUID.randomUUID());
                    }
                }

                // Saving happens only here, on focus loss with non-blank trimmed text. The
                // forced-comment check runs after the save so that it sees the new answer.
                inspectionSqlAdapter.saveFreeTextResponse(inspectionId, id, Integer.parseInt(ids[1]), editTextValue, localId, repeatCounter, repeatId);
                forcedComments(Integer.parseInt(ids[1]), id, repeatCounter , "");

                // Answer type "S" does not trigger the add-more setup.
                if(!ids[2].equals("S")){
                    setUpAddMoreIBOnResponse(Integer.parseInt(ids[1]), v);
                }

                if (v.getTag().equals("FT " + ids[1] + " " + ids[2])) {
                    String setColor = inspectionSqlAdapter.getColorType(id);
                    if(setColor != null) {
                        if(!setColor.equals("true")) {
                            if(setColor.equals("false")) {
                                String s = Integer.toString(id);
                                String id2 = "AttachmentLayout "+s;
                                LinearLayout attachmentView = (LinearLayout) attachmentContainer.findViewWithTag(id2);
                                attachmentView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // The repeated-question add button is enabled only once an answer is stored for
                // this row's key, so a new row cannot be added while the current one is empty.
                List<ExecutionDetails> justList = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId,localId);

                Button addbtn = (Button) attachmentContainer.findViewWithTag("RepeatQuestionAddButton"+ids[1]);
                if (justList.size()>0){
                    if (addbtn!=null){
                        addbtn.setEnabled(true);
                        addbtn.setClickable(true);
                    }
                }else {
                    if (addbtn!=null){
                        addbtn.setEnabled(false);
                        addbtn.setClickable(false);
                    }
                }

            }
            else {

                // Blank text is not saved. Instead, its dependencies and its attachment view are
                // cleared under the same local key. The counter is read the same way as above, but
                // no repeat id is needed.
                LinearLayout linearLayout5 = (LinearLayout) v.getParent().getParent().getParent().getParent();
                String linearValue = linearLayout5.getTag().toString();

                String[] rowTags = linearValue.split("\\_");

                String localId = inspectionId+""+id;
                if(rowTags.length > 1){
                    int repeatCounter = Integer.parseInt(rowTags[1]);
                    localId = inspectionId+""+id+"_"+repeatCounter;
                }

                deleteDependencies(Integer.parseInt(ids[1]),id,localId,v);
                updateAttachmentView(0,id,null,localId);
                if (v.getTag().equals("FT " + ids[1] + " " + ids[2])) {
                    String setColor = inspectionSqlAdapter.getColorType(id);
                    if(setColor != null) {
                        if(!setColor.equals("true")) {
                            if(setColor.equals("false")) {
                                String s = Integer.toString(id);
                                String id2 = "AttachmentLayout "+s;
                                LinearLayout attachmentView = (LinearLayout) attachmentContainer.findViewWithTag(id2);
                                attachmentView.setVisibility(View.GONE);
                            }
                        }
                    }
                }



                List<ExecutionDetails> justList = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId,localId);

                Button addbtn = (Button) attachmentContainer.findViewWithTag("RepeatQuestionAddButton"+ids[1]);
                if (justList.size()>0){
                    if (addbtn!=null){
                        addbtn.setEnabled(true);
                        addbtn.setClickable(true);
                    }
                }else {
                    if (addbtn!=null){
                        addbtn.setEnabled(false);
                        addbtn.setClickable(false);
                    }
                }

            }

            // Restored after the blur handling. In view mode it is hidden again just below.
            actionButton.setVisibility(View.VISIBLE);

            Log.i(v.getTag().toString(), "Has No Focus");
        }

        // Runs after both branches, so the button stays hidden in view mode whatever focus does.
        if (isView)
            actionButton.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menuOpenNC:
                // isFirstLoad is set only when the fragment opens, and this method never clears
                // it. While it is set, Open NC and Compare taps do nothing.
                if (!isFirstLoad) {
                    if (BaseFunction.checkNetworkConnection(context)) {
                        isFirstLoad = true;

                        // The fragment fills ncFrameContainer, so the action button and attachment
                        // container are hidden to leave it on its own.
                        actionButton.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        attachmentContainer.setVisibility(View.GONE);
                        OpenNCFragment openNCFragment = OpenNCFragment.newInstance(
                                checklistId2,
                                productId,
                                objectId,
                                entityId
                        );

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.ncFrameContainer, openNCFragment, "OpenNcFragment");
                        // Adding to the back stack lets Back pop the fragment before it leaves the
                        // activity.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    } else {
                        BaseFunction.NetworkConnectionErrorStringNew(context, 1);
                    }
                }
                break;
            case R.id.menuNC:
                // The NC list is fetched only for inspections whose offline-created flag is 0. For
                // any other inspection, this item does nothing.
                if (inspection.getIsOfflineCreated() == 0) {
                    if (BaseFunction.checkNetworkConnection(context)) {
                        String lblLoading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                        // An empty translation falls back to the bundled string resource. The
                        // dialog texts below follow the same pattern.
                        if (lblLoading.equals("")) {
                            lblLoading = context.getResources().getString(R.string.SC010_lbl_Loading);
                        }
                        taskWebServices.getProjectNCList(
                                inspection.getProjectId(),
                                PageSizeConstants.ALL_TASK_MANAGER_LIST_SCHEDULEID_SIZE,
                                0,
                                0L,
                                null,
                                lblLoading,
                                new TaskWebServices.TaskWebServiceCommunicator() {
                                    @Override
                                    public void onTaskListReturned(List<Tasks> taskList, int recordCount) {

                                    }

                                    @Override
                                    public void onGetTaskListByScheduleIdReturned(boolean isFinished, List<Task> taskList) {

                                    }

                                    @Override
                                    public void onTaskUploaded(long pendingTaskId) {

                                    }

                                    // This is the only callback here that acts. It opens the NC
                                    // screen with the returned tasks and the record count.
                                    @Override
                                    public void onInspectionsTaskReturned(List<Tasks> taskLists, int recordCount) {
                                        Intent intent;
                                        intent = new Intent(context, NonConformitiesActivity.class);
                                        intent.putExtra("InspectionID", inspection.getInspectionID());
                                        intent.putExtra("EntityId", String.valueOf(entityId));
                                        intent.putExtra("ExecutionId", inspection.getExecutionID());
                                        intent.putExtra("ObjectID", inspection.getObjectID());
                                        intent.putExtra("RecordCount", String.valueOf(recordCount));
                                        intent.putExtra("ProductID", inspection.getProductID());
                                        intent.putExtra("AttachmentScreenName", "InspectionNC");
                                        intent.putExtra("InspectionCode", inspection.getInspectionCode());
                                        intent.putExtra("ProjectId", inspection.getProjectId());
                                        // The cast requires the returned list to be an ArrayList
                                        // of Parcelable tasks, or it throws ClassCastException.
                                        intent.putParcelableArrayListExtra("TaskList", (ArrayList<? extends Parcelable>) taskLists);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }

                                    @Override
                                    public void onTaskItemReturned(Task task) {

                                    }

                                    @Override
                                    public void onGetAttributeListReturned(List<Attributes> attributesList) {

                                    }

                                    @Override
                                    public void onGetTaskInfoByIdReturned(Map<String, String> serviceInformation, List<TaskDetails> attributeDetailsList, Task task) {

                                    }
                                }
                        );

                    } else {
                        BaseFunction.NetworkConnectionErrorStringNew(context, 0);
                    }
                }
                break;
            // Compare toggles. The first tap shows the history layouts and sets isRefreshing, and
            // the next tap hides them and clears it. History comes from the local table when it
            // has rows. Otherwise it is fetched first and then read back from that table.
            case R.id.menuCompare:
                if (!isFirstLoad) {
                    if (!isRefreshing) {
                        // The flag is set before the fetch, so a second tap while waiting takes
                        // the hide branch.
                        isRefreshing = true;
                        if (inspectionSqlAdapter.transactionHistoryTablecount() != 0) {
                            pendingItems = inspectionSqlAdapter.getAllTransactionHistory();
                            for (int i = 0; i < commentList.size(); i++) {
                                for (int j = 0; j < pendingItems.size(); j++) {
                                    TransactionHistory transactionHistory = (TransactionHistory) pendingItems.get(j);
                                    String transactionLayoutTag = "TransactionLayout";
                                    // commentList entries must be Integer question ids, or the
                                    // cast fails. For question 42 the tag is
                                    // "TransactionLayout42". findViewWithTag returns null when no
                                    // view has that tag, so every matching question needs such a
                                    // layout.
                                    if ((Integer) commentList.get(i) == transactionHistory.getQuestionId()) {
                                        transactionLayoutTag = transactionLayoutTag + transactionHistory.getQuestionId();
                                        LinearLayout transactionHistoryLayout = attachmentContainer.findViewWithTag(transactionLayoutTag);
                                        transactionHistoryLayout.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        } else {
                            executionWebServices.getTransactionHistory(
                                    projectId,
                                    checklistId,
                                    checklistId2,
                                    new ExecutionWebServices.ExecutionWebServicesCommunicator() {
                                        @Override
                                        public void GetImageDataReturned(JSONArray jArrarImageData) {

                                        }

                                        @Override
                                        public void GetGetExecutionStatusCountReturned(JSONArray executionResponseArray) {

                                        }

                                        @Override
                                        public void onSignatureUploaded(boolean uploadStatus) {

                                        }

                                        @Override
                                        public void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo) {

                                        }

                                        @Override
                                        public void CommitInspectionResultReturned(boolean isCommit) {

                                        }

                                        @Override
                                        public void DeleteExecutionDetailsReturned() {

                                        }

                                        @Override
                                        public void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsList) {

                                        }

                                        @Override
                                        public void onExecutedListsRetrieved(List<Inspection> inspectionList, List<WorkflowExecutionDetails> workflowExecutionDetailsList, List<ExecutionDetails> executionDetailsList) {

                                        }

                                        @Override
                                        public void DeleteExecutionImageDataReturned(boolean success) {

                                        }

                                        @Override
                                        public void retrieveTransactionList(List<TransactionHistory> transactionHistories, List<TransactionHistoryImages> transactionHistoryImages) {

                                            // Rows are read back from the local table rather than
                                            // from the lists passed to this callback.
                                            pendingItems = inspectionSqlAdapter.getAllTransactionHistory();
                                            for (int i = 0; i < commentList.size(); i++) {
                                                for (int j = 0; j < pendingItems.size(); j++) {
                                                    TransactionHistory transactionHistory = (TransactionHistory) pendingItems.get(j);
                                                    String transactionLayoutTag = "TransactionLayout";
                                                    if ((Integer) commentList.get(i) == transactionHistory.getQuestionId()) {
                                                        transactionLayoutTag = transactionLayoutTag + transactionHistory.getQuestionId();
                                                        LinearLayout transactionHistoryLayout = attachmentContainer.findViewWithTag(transactionLayoutTag);
                                                        transactionHistoryLayout.setVisibility(View.VISIBLE);
                                                    }

                                                }
                                            }
                                        }

                                        @Override
                                        public void TaskListReturned(List<Tasks> taskList) {

                                        }
                                    }
                            );
                        }
                    } else {
                        pendingItems = inspectionSqlAdapter.getAllTransactionHistory();
                        for (int i = 0; i < commentList.size(); i++) {
                            for (int j = 0; j < pendingItems.size(); j++) {
                                TransactionHistory transactionHistory = (TransactionHistory) pendingItems.get(j);
                                String transactionLayoutTag = "TransactionLayout";
                                if ((Integer) commentList.get(i) == transactionHistory.getQuestionId()) {
                                    transactionLayoutTag = transactionLayoutTag + transactionHistory.getQuestionId();
                                    LinearLayout transactionHistoryLayout = attachmentContainer.findViewWithTag(transactionLayoutTag);
                                    transactionHistoryLayout.setVisibility(View.GONE);
                                }

                            }
                        }
                        isRefreshing = false;
                    }
                }

                break;

        }
        // The superclass is called even for items handled above.
        return super.onOptionsItemSelected(item);
    }


    //Date answers: tapping the clear icon asks to delete the chosen date
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Clearing this flag lets the next onItemSelected process a selection. While the flag is
        // true, onItemSelected ignores selections.
        hasPendingChanges = false;
        if (view instanceof CustomEditText) {
            EditText editText = (EditText) view;
            // The tag holds whitespace-separated fields, with the question id at index 1 and the
            // answer type at index 2. It needs at least three tokens, as in "Q 12 D".
            String tag = editText.getTag().toString();
            String[] tagIDs = tag.split("\\s+");
            answerType = tagIDs[2];
            if (answerType.equals("D")) {
                // TYPE_NULL keeps the soft keyboard away from date fields.
                editText.setInputType(InputType.TYPE_NULL);
                String questionId = tagIDs[1];
                int answerId = view.getId();
                String answerIdString = String.valueOf(answerId);

                String date = editText.getText().toString().trim();
                if (!date.equals("")) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // A tap counts as the clear icon when it lands within the width of the
                        // right-hand compound drawable, measured from the field's right edge. A
                        // non-empty date field must have that drawable, or this line throws.
                        if (motionEvent.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[2]
                                .getBounds().width())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setCancelable(false);
                            String deleteText = BaseFunction.translateMessages(context, "msg_AreyousuretoDeleteDate");
                            if (deleteText.equals("")) {
                                deleteText = getResources().getString(R.string.msg_AreyousuretoDeleteDate);
                            }
                            String yesText = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                            if (yesText.equals("")) {
                                yesText = getResources().getString(R.string.SC000_btn_Yes);
                            }
                            String noText = BaseFunction.translateMessages(context, "SC000_btn_No");
                            if (noText.equals("")) {
                                noText = getResources().getString(R.string.SC000_btn_No);
                            }
                            builder.setMessage(deleteText)
                                    .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The answer container is the third ancestor of the
                                            // field. Its tag may carry a repeat index after an
                                            // underscore. The key is built by string
                                            // concatenation, not addition: inspectionId 15 and
                                            // answer id 207 give "15207", or "15207_3" for repeat
                                            // 3.
                                            LinearLayout answerContainer = (LinearLayout) view.getParent().getParent().getParent();
                                            String tagName = answerContainer.getTag().toString();
                                            String[] split = tagName.split("\\_");
                                            String localDetailsId = inspectionId + answerIdString;
                                            if (split.length > 1) {
                                                localDetailsId = inspectionId + answerIdString + "_" + split[1];
                                            }
                                            DynamicCheckistExecutionActivity.deleteDependenciesFrom(Integer.parseInt(questionId), Integer.parseInt(answerIdString), view, DynamicCheckistExecutionActivity.this, localDetailsId);
                                            editText.setText("");
                                            // After clearing the date, the right icon becomes the
                                            // white cancel drawable.
                                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, (R.drawable.ic_cancel_whitedrawable), 0);
                                        }
                                    })
                                    .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            builder.show();
                            // Returning true consumes the touch, so the field's own touch handling
                            // does not also run.
                            return true;
                        }
                    }
                }
            }
        }
        return false;

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // While hasPendingChanges is true, a selection is ignored completely: nothing is saved or
        // deleted.
        if (!hasPendingChanges) {

            String questionIDString = getIDOfTag(adapterView.getTag().toString());
            int answerID = adapterView.getId();
            LinearLayout answerContainer = (LinearLayout) view.getParent().getParent().getParent();
            String tagName = answerContainer.getTag().toString();
            String[] split = tagName.split("\\_");
            int repeatID = 0;
            String repeatQuestionID = "";
            String spinnerItem = adapterView.getSelectedItem().toString();
            // The "L" answer is set before the placeholder check, so it runs both for a real
            // choice and for "Select".
            setAnswer(adapterView, Integer.parseInt(questionIDString), answerID, false, "L", 0.0, false, 0);
            // "Select" is the placeholder entry. Choosing it only deletes dependents under this
            // key and saves nothing.
            if (!spinnerItem.trim().equals("Select")) {
                if (split.length > 1) {
                    repeatID = Integer.parseInt(split[1]);
                    // A repeated instance reuses the UUID already stored for this inspection,
                    // question and repeat index. A new random UUID is made only when none is
                    // stored, so reselecting keeps one id per repeat.
                    String repeatQuestionUUIDFromDB = inspectionSqlAdapter.getRepeatQuestionId(inspectionId, Long.parseLong(questionIDString), repeatID, 0);
                    if (repeatQuestionUUIDFromDB.equals("")) {
                        repeatQuestionID = String.valueOf(UUID.randomUUID());
                    } else {
                        repeatQuestionID = repeatQuestionUUIDFromDB;
                    }
                }
                // This uses the same key rule as the date clear: 15 and 207 give "15207", and
                // "15207_2" for repeat 2.
                String localDetailsId = inspectionId + "" + answerID;
                if (split.length > 1) {
                    localDetailsId = inspectionId + "" + answerID + "_" + repeatID;
                }
                // Dependents of the previous choice are removed before the new answer is stored.
                deleteDependencies(Integer.parseInt(questionIDString), answerID, localDetailsId, adapterView);
                SaveExecutionDetailsLocal(answerID, Integer.parseInt(questionIDString), spinnerItem, false, repeatID, repeatQuestionID);
                setUpAddMoreIBOnResponse(Integer.parseInt(questionIDString), adapterView);
                String ncReference = inspectionSqlAdapter.getColorType(answerID);
                if (ncReference != null) {
                    // The attachment panel is shown only when the colour type is exactly "false".
                    // A null value, "true" or any other value leaves it unchanged. The tag has a
                    // space, as in "AttachmentLayout 207", and that layout must exist.
                    if (!ncReference.equals("true") && ncReference.equals("false")) {
                        String attachmentLayoutId = "AttachmentLayout ";
                        attachmentLayoutId = attachmentLayoutId + answerID;
                        LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(attachmentLayoutId);
                        attachmentLayout.setVisibility(View.VISIBLE);
                    }
                }
                List<com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails> listExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, localDetailsId);
                Button addNewBtn = (Button) attachmentContainer.findViewWithTag("RepeatQuestionAddButton" + questionIDString);
                // The add-repeat button is enabled only when a saved detail exists under this key.
                // A missing button is tolerated.
                if (listExecutionDetails.size() > 0) {
                    if (addNewBtn != null) {
                        addNewBtn.setEnabled(true);
                        addNewBtn.setClickable(true);
                    }
                } else {
                    if (addNewBtn != null) {
                        addNewBtn.setEnabled(false);
                        addNewBtn.setClickable(false);
                    }
                }
            } else {
                String nullDetailsId =String.valueOf(inspectionId)+""+answerID;
                if (split.length > 1) {
                    nullDetailsId = String.valueOf(inspectionId)+""+answerID + "_" + split[1];
                    repeatID = Integer.parseInt(split[1]);
                }
                // The placeholder path uses the same key rule, then applies the same button rule
                // after dependents are removed.
                deleteDependencies(Integer.parseInt(questionIDString), answerID, nullDetailsId, adapterView);
                List<com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails> listExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, nullDetailsId);
                Button addNewBtn = (Button) attachmentContainer.findViewWithTag("RepeatQuestionAddButton" + questionIDString);
                if (listExecutionDetails.size() > 0) {
                    if (addNewBtn != null) {
                        addNewBtn.setEnabled(true);
                        addNewBtn.setClickable(true);
                    }
                } else {
                    if (addNewBtn != null) {
                        addNewBtn.setEnabled(false);
                        addNewBtn.setClickable(false);
                    }
                }
            }

        }
    }

    //Popup Menu Methods
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Log.i("Menu Answer", String.valueOf(item.getItemId()));
        Log.i("QuestionID", String.valueOf(item.getGroupId()));

        // Titles are matched by text against agreeResponse and disagreeResponse, so those must
        // equal the popup titles. executionDetails holds the answers of one question.
        if (executionDetails != null) {
            if (item.getTitle().equals(disagreeResponse)) {
                if (executionDetails.size() > 0) {
                    // The first entry's parent id names the header, as in
                    // "QuestionHeaderContainer12". Its first child is the question text, and it is
                    // recoloured to match the stored flag.
                    String questionHeaderTag = "QuestionHeaderContainer" + executionDetails.get(0).getParentId();
                    LinearLayout questionHeader = (LinearLayout) attachmentContainer.findViewWithTag(questionHeaderTag);
                    TextView questiontextView = (TextView) questionHeader.getChildAt(0);
                    disagreed = true;
                    questiontextView.setTextColor(getResources().getColor(R.color.disagree));
                    inspectionSqlAdapter.updateExecutionDetailsOnAgree(inspectionId, executionDetails.get(0).getParentId(), disagreed, executionDetails.get(0).isRepeatQuestion(), executionDetails.get(0).getRepeatQuestionId());
                }

            } else if (item.getTitle().equals(agreeResponse)) {
                if (executionDetails.size() > 0) {
                    String questionHeaderTag = "QuestionHeaderContainer" + executionDetails.get(0).getParentId();
                    LinearLayout questionHeader = (LinearLayout) attachmentContainer.findViewWithTag(questionHeaderTag);
                    TextView questiontextView = (TextView) questionHeader.getChildAt(0);
                    disagreed = false;
                    questiontextView.setTextColor(getResources().getColor(R.color.questionHeader));
                    inspectionSqlAdapter.updateExecutionDetailsOnAgree(inspectionId, executionDetails.get(0).getParentId(), disagreed, executionDetails.get(0).isRepeatQuestion(), executionDetails.get(0).getRepeatQuestionId());
                }

            } else if (executionDetails.size() > 1) {
                boolean isShowAttachment = executionDetails.get(0).isShowAttached();
                for (int i = 0; i < executionDetails.size(); i++) {
                    String attachmentLayoutId = "AttachmentLayout ";
                    attachmentLayoutId = attachmentLayoutId + executionDetails.get(i).getAnswerId();
                    LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(attachmentLayoutId);
                    if (attachmentLayout != null) {
                        if (!isShowAttachment) {
                            attachmentLayout.setVisibility(View.VISIBLE);
                        } else {
                            attachmentLayout.setVisibility(View.GONE);
                        }
                    }

                }
                inspectionSqlAdapter.updateShowAttachment(inspectionId, executionDetails.get(0).getParentId(), !isShowAttachment);
            } else {
                // This path reads entry 0, so it requires at least one entry. A missing attachment
                // layout is tolerated.
                String attachmentLayoutId = "AttachmentLayout ";
                attachmentLayoutId = attachmentLayoutId + executionDetails.get(0).getAnswerId();
                LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(attachmentLayoutId);
                boolean isShowAttachment = executionDetails.get(0).isShowAttached();
                if (!isShowAttachment) {
                    if (attachmentLayout != null) {
                        attachmentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (attachmentLayout != null) {
                        attachmentLayout.setVisibility(View.GONE);
                    }
                }
                inspectionSqlAdapter.updateShowAttachment(inspectionId, executionDetails.get(0).getParentId(), !isShowAttachment);
                parentId = executionDetails.get(0).getParentId();

                if (item.getTitle().equals(disagreeResponse)) {
                    String questionHeaderTag = "QuestionHeaderContainer" + parentId;
                    LinearLayout questionHeader = (LinearLayout) attachmentContainer.findViewWithTag(questionHeaderTag);
                    TextView questiontextView = (TextView) questionHeader.getChildAt(0);
                    disagreed = true;
                    questiontextView.setTextColor(getResources().getColor(R.color.disagree));
                    inspectionSqlAdapter.updateExecutionDetailsOnAgree(inspectionId, parentId, disagreed, executionDetails.get(0).isRepeatQuestion(), executionDetails.get(0).getRepeatQuestionId());
                } else if (item.getTitle().equals(agreeResponse)) {
                    String questionHeaderTag = "QuestionHeaderContainer" + parentId;
                    LinearLayout questionHeader = (LinearLayout) attachmentContainer.findViewWithTag(questionHeaderTag);
                    TextView questiontextView = (TextView) questionHeader.getChildAt(0);
                    disagreed = false;
                    questiontextView.setTextColor(getResources().getColor(R.color.questionHeader));
                    inspectionSqlAdapter.updateExecutionDetailsOnAgree(inspectionId, parentId, disagreed, executionDetails.get(0).isRepeatQuestion(), executionDetails.get(0).getRepeatQuestionId());
                }
            }
        }

        return false;

    }
    public boolean isEditable;
    public InspectionSQLAdapter InspectionSqlAdapter;
    public TextInputLayout tIL;

    /**
     * Stores the response given through the view of a question and, where an answer already exists,
     * asks before it is replaced or removed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setAnswer(final View view, final int questionId, final int answerId, final boolean isCommentAttachmentClick, final String answerType, double doubleData, boolean isSliderFlag, int data) {
        // Every branch reads the tag of an ancestor LinearLayout and splits it on "_". An optional
        // second part is the repeat order. How far up the ancestor sits depends on the view type:
        // four parents for CustomEditText, two for Button, Spinner, DiscreteSeekBar and ImageView,
        // and one for anything else. A layout change that moves these views must keep these
        // depths.
        String LocalDetailsId = "";
        int RepeatOrder = 0;
        boolean isButton = view instanceof Button;
        String ans[];
        if (isButton) {
            ans = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
            LocalDetailsId = inspectionId + "" + answerId;
        } else if (view instanceof CustomEditText) {
            ans = ((LinearLayout) view.getParent().getParent().getParent().getParent()).getTag().toString().split("\\_");
            LocalDetailsId = inspectionId + "" + answerId;
        } else if (view instanceof Spinner) {
            ans = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
            LocalDetailsId = inspectionId + "" + answerId;
        } else if (view instanceof DiscreteSeekBar) {
            ans = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
            LocalDetailsId = inspectionId + "" + answerId;
        } else if (view instanceof ImageView) {
            ans = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
            LocalDetailsId = inspectionId + "" + answerId;
        } else {
            ans = (((LinearLayout) view.getParent()).getTag().toString().split("\\_"));
            LocalDetailsId = inspectionId + "" + answerId;
        }
        // Only ans[1] is read, and it must parse as an int or Integer.parseInt throws
        // NumberFormatException. Parts after the second are ignored.
        if (ans.length > 1) {
            RepeatOrder = Integer.parseInt(ans[1]);
            // The key is inspectionId and answerId joined as text with no separator, plus "_" and
            // the repeat order for repeated instances. For example, inspectionId 12 and answerId
            // 345 give "12345", and with tag part "2" they give "12345_2". The dialog handlers
            // rebuild this same key, so every key built here must use the same format.
            LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
        }
        // Loads the responses already stored for this question and repeat order. Whether the list
        // is empty decides between the replace/remove path and the first-answer path.
        List<ExecutionDetails> executionDetailsList = InspectionSqlAdapter.getChecklistExecutionDetails(inspectionId, questionId, RepeatOrder, 0);
        if (executionDetailsList.size() > 0) {
            boolean isAnswerAlready = false;
            // Stops at the first stored row with the same answer id. Duplicate rows for one answer
            // do not change the outcome.
            for (ExecutionDetails executionDetails : executionDetailsList) {
                if (executionDetails.getAnswerId() == answerId) {
                    isAnswerAlready = true;
                    break;
                }
            }
            // These effectively final copies exist only so the anonymous dialog listeners can
            // capture them.
            boolean isMultipleAns = InspectionSqlAdapter.CheckIsMultipleAnswerQuestion(questionId);
            String finalLocalDetailsId = LocalDetailsId;
            int finalRepeatOrder = RepeatOrder;
            // This answer is already stored for this question and repeat order. The tap is treated
            // as changing or removing it, not as a new answer.
            if (isAnswerAlready) {
                if (answerType.equals("D")) {
                    dateComponent(view, questionId, answerId, RepeatOrder, isAnswerAlready);
                } else if (view.getTag().equals("FT " + questionId + " " + answerType)) {
                    // Free-text answers need no further handling here
                } else {
                    // The spinner placeholder "Select" is compared after trimming, and it never
                    // triggers forced comments.
                    if (view.getTag().equals("ST " + questionId)) {
                        if (!((Spinner) view).getSelectedItem().toString().trim().equals("Select"))
                            forcedComments(questionId, answerId, RepeatOrder, "");
                    } else if (view.getTag().equals("Slider " + questionId)) {
                        if (!isMultipleAns) {
                            // For a single-answer slider, a match with the first stored row means
                            // the slider moved within the same answer. Any other answer id means
                            // the existing response must be replaced.
                            if (executionDetailsList.get(0).getAnswerId() == answerId) {
                                String Rep_QId = "";
                                if (ans.length > 1) {
                                    Rep_QId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                                    // A repeated instance with no stored repeat-question id gets a
                                    // new random UUID. Unrepeated questions keep the empty id.
                                    if (Rep_QId.equals(""))
                                        Rep_QId = String.valueOf(UUID.randomUUID());
                                }
                                // isSliderFlag asks whether the slider answer should be deleted.
                                // On No, the slider goes back to the progress passed in as data.
                                if (isSliderFlag) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                                    builder.setCancelable(false);
                                    String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDeleteAnswer");
                                    if (msg.equals("")) {
                                        msg = getResources().getString(R.string.msg_AreyousuretoDeleteAnswer);
                                    }
                                    String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                                    if (todoTxt_yesBtn.equals(""))
                                        todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                                    String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                                    if (todoTxt_noBtn.equals(""))
                                        todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                                    builder.setMessage(msg)
                                            .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                    callDeleteView(questionId, answerId, view, DynamicCheckistExecutionActivity.this, finalLocalDetailsId);
                                                    setUpAddMoreIBOnResponse(questionId, view);
                                                }
                                            })
                                            .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                                // Restores the slider to the progress passed in as
                                                // data when deletion is declined.
                                                public void onClick(DialogInterface dialog, int id) {
                                                    ((DiscreteSeekBar) view).setProgress(data);
                                                }
                                            });
                                    builder.show();
                                } else {
                                    // Saves the slider value for the same answer without any
                                    // prompt.
                                    InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, RepeatOrder, Rep_QId);
                                    setUpAddMoreIBOnResponse(questionId, view);
                                    forcedComments(questionId, answerId, RepeatOrder, "");
                                }
                            } else {
                                // Replacing a single-answer slider response: on Yes, the old
                                // response's dependencies and views are removed, then the new
                                // slider value is saved under the rebuilt key.
                                AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                                builder.setCancelable(false);
                                String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDelete");
                                if (msg.equals("")) {
                                    msg = getResources().getString(R.string.msg_AreyousuretoDelete);
                                }
                                String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                                if (todoTxt_yesBtn.equals(""))
                                    todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                                String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                                if (todoTxt_noBtn.equals(""))
                                    todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                                builder.setMessage(msg)
                                        .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // Recomputed inside the handler so it uses the same
                                                // key format as the outer code.
                                                String LocalDetailsId = inspectionId + "" + answerId;
                                                if (ans.length > 1) {
                                                    LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
                                                }
                                                // The forced-task check is for the answer being set,
                                                // and its result tells the cleanup how to treat
                                                // dependent tasks.
                                                boolean isTask = checkForcedTask(DynamicCheckistExecutionActivity.this, answerId);
                                                // The cleanup is told this is not a comment or
                                                // attachment click.
                                                int deleteId = callDeleteOtherResponseDependencies(DynamicCheckistExecutionActivity.this, questionId, answerId, finalRepeatOrder, isTask, entityId, productId, false);
                                                callRemoveView(DynamicCheckistExecutionActivity.this, view, parentId, answerId, LocalDetailsId, ans, deleteId, finalRepeatOrder);
                                                String Rep_QId1 = "";
                                                if (ans.length > 1) {
                                                    Rep_QId1 = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, finalRepeatOrder, 0);
                                                    if (Rep_QId1.equals(""))
                                                        Rep_QId1 = String.valueOf(UUID.randomUUID());
                                                }
                                                // The new value is saved after removal with the
                                                // captured repeat order, so the old response's
                                                // cleanup cannot affect it.
                                                InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, finalRepeatOrder, Rep_QId1);
                                                refreshAddMoreButton(DynamicCheckistExecutionActivity.this, questionId, view);
                                                forcedComments(questionId, answerId, finalRepeatOrder, "");
                                            }
                                        })
                                        .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                            // On No, the slider keeps its current position and
                                            // nothing is saved.
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });

                                builder.show();
                            }
                        } else {
                            // A slider on a question that allows several answers saves directly,
                            // unless isSliderFlag asks for deletion.
                            String Rep_QId = "";
                            if (ans.length > 1) {
                                Rep_QId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                                if (Rep_QId.equals(""))
                                    Rep_QId = String.valueOf(UUID.randomUUID());
                            }
                            // A delete request shows the confirmation; otherwise the value saves
                            // directly.
                            if (isSliderFlag) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                                builder.setCancelable(false);
                                String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDeleteAnswer");
                                if (msg.equals("")) {
                                    msg = getResources().getString(R.string.msg_AreyousuretoDeleteAnswer);
                                }
                                String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                                if (todoTxt_yesBtn.equals(""))
                                    todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                                String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                                if (todoTxt_noBtn.equals(""))
                                    todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                                builder.setMessage(msg)
                                        .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                callDeleteView(questionId, answerId, view, DynamicCheckistExecutionActivity.this, finalLocalDetailsId);
                                                setUpAddMoreIBOnResponse(questionId, view);
                                            }
                                        })
                                        .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                ((DiscreteSeekBar) view).setProgress(data);
                                            }
                                        });
                                builder.show();
                            } else {
                                InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, RepeatOrder, Rep_QId);
                                setUpAddMoreIBOnResponse(questionId, view);
                                forcedComments(questionId, answerId, RepeatOrder, "");
                            }
                        }
                    } else {
                        // Tapping an already stored answer of any other kind asks before deleting
                        // it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                        builder.setCancelable(false);
                        String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDelete");
                        if (msg.equals("")) {
                            msg = getResources().getString(R.string.msg_AreyousuretoDelete);
                        }
                        String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                        if (todoTxt_yesBtn.equals(""))
                            todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                        String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                        if (todoTxt_noBtn.equals(""))
                            todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                        builder.setMessage(msg)
                                .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        String LocalDetailsId = inspectionId + "" + answerId;
                                        if (ans.length > 1) {
                                            LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
                                        }
                                        callDeleteView(questionId, answerId, view, DynamicCheckistExecutionActivity.this, LocalDetailsId);
                                        setUpAddMoreIBOnResponse(questionId, view);
                                    }
                                })
                                .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // On No, focus moves to the attachment container and the
                                        // soft keyboard is hidden, so the text field that
                                        // triggered the tap does not keep editing. The attachment
                                        // view is shown again only for a response tap on an answer
                                        // that has a pre-attached image.
                                        attachmentContainer.setFocusable(true);
                                        attachmentContainer.setFocusableInTouchMode(true);
                                        attachmentContainer.requestFocus();
                                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        // The attachment view is shown again only for a response
                                        // tap.
                                        if (!isCommentAttachmentClick) {
                                            if (checkPreAttachedImage(DynamicCheckistExecutionActivity.this, answerId)) {
                                                showAttachmentView(DynamicCheckistExecutionActivity.this, answerId, finalRepeatOrder);
                                            }
                                        }
                                    }
                                });
                        builder.show();
                    }
                }
                // builder.show() returns at once without waiting for the user. So this runs on
                // every already-answered path before the user picks Yes or No, and the Yes
                // handlers call it again once they have deleted.
                setUpAddMoreIBOnResponse(questionId, view);
                return;
            }
            // Another answer is stored and the question allows only one, so the user must confirm
            // before the existing response and its dependencies are removed.
            if (!isMultipleAns) {
                if (view instanceof Spinner) {
                    Spinner spinner = (Spinner) view;
                    // A spinner whose selected item id is 0 returns without a prompt, so the
                    // stored answer stays in place.
                    if (spinner.getSelectedItemId() == 0) {
                        return;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                builder.setCancelable(false);
                String msg = BaseFunction.translateMessages(context, "msg_ExistingDeleteConfirmation");
                if (msg.equals("")) {
                    msg = getResources().getString(R.string.msg_ExistingDeleteConfirmation);
                }
                String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                if (todoTxt_yesBtn.equals(""))
                    todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                if (todoTxt_noBtn.equals(""))
                    todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                builder.setMessage(msg)
                        .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // When a different answer replaces the only allowed one, the
                                // observation text decides what the forced comment is pre-filled
                                // with. If the new answer forces an attachment, it starts from the
                                // task title, and the previous answer's own observation is used
                                // instead when that answer also forced an attachment. If the new
                                // answer forces a task, it takes the previous observation or the
                                // task title, depending on what the previous answer forced.
                                String observation = "";
                                String LocalDetailsId = inspectionId + "" + answerId;
                                if (ans.length > 1) {
                                    LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
                                }
                                // selectedAnswerId is the previously stored answer. Only a value
                                // above 0 is treated as a previous answer, and executionDetails is
                                // read only under that check.
                                int selectedAnswerId = InspectionSqlAdapter.getAlreadyAnswered(inspectionId, questionId, answerId, finalRepeatOrder);
                                ExecutionDetails executionDetails = InspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(selectedAnswerId), finalRepeatOrder, 0);
                                // Forced-attachment rules take priority over forced-task rules for
                                // the new answer.
                                if (checkForcedAttachment(DynamicCheckistExecutionActivity.this, answerId)) {
                                    observation = InspectionSqlAdapter.getTaskTitleForForcedComments(inspectionId, questionId, answerId, finalRepeatOrder);
                                    // A previous answer exists only when its id is above 0.
                                    if (selectedAnswerId > 0) {
                                        if (checkForcedAttachment(DynamicCheckistExecutionActivity.this, selectedAnswerId)) {
                                            if (executionDetails.getObservation() != null)
                                                observation = executionDetails.getObservation().trim();
                                        }
                                    }
                                } else if (checkForcedTask(DynamicCheckistExecutionActivity.this, answerId)) {
                                    if (selectedAnswerId > 0) {
                                        if (checkForcedAttachment(DynamicCheckistExecutionActivity.this, selectedAnswerId)) {
                                            if (executionDetails.getObservation() != null)
                                                observation = executionDetails.getObservation().trim();
                                        } else if (checkForcedTask(DynamicCheckistExecutionActivity.this, selectedAnswerId)) {
                                            observation = InspectionSqlAdapter.getTaskTitleForForcedComments(inspectionId, questionId, answerId, finalRepeatOrder);
                                        }
                                    }
                                }

                                // The cleanup returns deleteId, which callRemoveView needs, so the
                                // dependencies of the old response must be cleared before its
                                // views are removed. Any new response is saved only after both
                                // steps.
                                boolean isTask = checkForcedTask(DynamicCheckistExecutionActivity.this, answerId);
                                int deleteId = callDeleteOtherResponseDependencies(DynamicCheckistExecutionActivity.this, questionId, answerId, finalRepeatOrder, isTask, entityId, productId, isCommentAttachmentClick);
                                callRemoveView(DynamicCheckistExecutionActivity.this, view, parentId, answerId, LocalDetailsId, ans, deleteId, finalRepeatOrder);

                                // A date answer is rebuilt through callDateComponent and is not
                                // saved here.
                                if (answerType.equals("D")) {
                                    callDateComponent(DynamicCheckistExecutionActivity.this, view, questionId, answerId, finalRepeatOrder);
                                } else if (view instanceof DiscreteSeekBar) {
                                    String Rep_QId = "";
                                    if (ans.length > 1) {
                                        Rep_QId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, finalRepeatOrder, 0);
                                        if (Rep_QId.equals(""))
                                            Rep_QId = String.valueOf(UUID.randomUUID());
                                    }
                                    InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, finalRepeatOrder, Rep_QId);
                                    refreshAddMoreButton(DynamicCheckistExecutionActivity.this, questionId, view);
                                    applyForcedComments(DynamicCheckistExecutionActivity.this, questionId, answerId, finalRepeatOrder, observation);
                                } else {
                                    // This re-reads the ancestor tag on its own. Here a
                                    // non-CustomEditText always looks two parents up, and
                                    // RepeatOrder shadows the outer value for the rest of this
                                    // handler.
                                    String RepeatQuestionId = "";
                                    String ansCommentAttach[];
                                    // CustomEditText sits four parents below the tagged layout.
                                    if (view instanceof CustomEditText) {
                                        ansCommentAttach = ((LinearLayout) view.getParent().getParent().getParent().getParent()).getTag().toString().split("\\_");
                                    } else {
                                        ansCommentAttach = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
                                    }
                                    // Defaults to 0 for a question that is not repeated.
                                    int RepeatOrder = 0;
                                    if (ansCommentAttach.length > 1) {
                                        RepeatOrder = Integer.parseInt(ansCommentAttach[1]);
                                        RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                                        if (RepeatQuestionId.equals(""))
                                            RepeatQuestionId = String.valueOf(UUID.randomUUID());
                                    }
                                    // The disagree flag is taken from the first existing row, so
                                    // replacing an answer keeps the flag the question already had.
                                    boolean isDisagreeResponse = executionDetailsList.get(0).getIsDisagreeResponse();
                                    SaveExecutionDetailsLocal(answerId, questionId, "", isDisagreeResponse, RepeatOrder, RepeatQuestionId);
                                    refreshAddMoreButton(DynamicCheckistExecutionActivity.this, questionId, view);
                                    if (!isCommentAttachmentClick) {
                                        if (!view.getTag().equals("FT " + questionId + " " + answerType)) {
                                            if (checkPreAttachedImage(DynamicCheckistExecutionActivity.this, answerId)) {
                                                DynamicCheckistExecutionActivity.showAttachmentView(DynamicCheckistExecutionActivity.this, answerId, RepeatOrder);
                                            } else {
                                                applyForcedComments(DynamicCheckistExecutionActivity.this, questionId, answerId, RepeatOrder, observation);
                                            }
                                        }
                                    }
                                    // The repeat "add" button for this question is enabled only
                                    // while a response row exists under this answer's key. The
                                    // button is looked up by the tag "RepeatQuestionAddButton"
                                    // plus questionId, and a null lookup leaves nothing to update.
                                    List<ExecutionDetails> executionDetailsList = InspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, LocalDetailsId);
                                    // A null lookup means no repeat "add" button to update for
                                    // this question.
                                    Button addQuestionView = (Button) attachmentContainer.findViewWithTag("RepeatQuestionAddButton" + questionId);
                                    if (executionDetailsList.size() > 0) {
                                        if (addQuestionView != null) {
                                            addQuestionView.setEnabled(true);
                                            addQuestionView.setClickable(true);
                                        }
                                    } else {
                                        if (addQuestionView != null) {
                                            addQuestionView.setEnabled(false);
                                            addQuestionView.setClickable(false);
                                        }
                                    }
                                }
                            }
                        })
                        .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // On No, only the add-more button is refreshed and the stored
                                // answer is kept.
                                setUpAddMoreIBOnResponse(questionId, view);
                            }
                        });
                builder.show();
                // Returning here ensures a single-answer question never reaches the multi-answer
                // save below.
                return;
            }
            // From here on, the question allows several answers and this answer id is not yet
            // stored, so the answer is added alongside the existing ones.
            if (answerType.equals("D")) {
                // The date field is looked up by the answer id inside the container three parents
                // above the edit text.
                View datePicker = view instanceof CustomEditText ? ((LinearLayout) view.getParent().getParent().getParent()) : null;
                datePicker = datePicker.findViewById(answerId);
                dateComponent(datePicker, questionId, answerId, RepeatOrder, false);
                return;
            }
            // A new slider answer on a multi-answer question saves right away. Only the delete
            // request (isSliderFlag) shows a dialog, and that path returns on its own.
            if (view instanceof DiscreteSeekBar) {
                if (ans.length > 1) {
                    LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
                }
                String RepeatQuestionId_slider = "";
                if (ans.length > 1) {
                    RepeatQuestionId_slider = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                    if (RepeatQuestionId_slider.equals(""))
                        RepeatQuestionId_slider = String.valueOf(UUID.randomUUID());
                }
                // A delete request shows the confirmation and returns; the direct save below runs
                // only without it.
                if (isSliderFlag) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                    builder.setCancelable(false);
                    String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDeleteAnswer");
                    if (msg.equals("")) {
                        msg = getResources().getString(R.string.msg_AreyousuretoDeleteAnswer);
                    }
                    String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                    if (todoTxt_yesBtn.equals(""))
                        todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                    String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                    if (todoTxt_noBtn.equals(""))
                        todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                    String finalLocalDetailsId1 = LocalDetailsId;
                    builder.setMessage(msg)
                            .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    callDeleteView(questionId, answerId, view, DynamicCheckistExecutionActivity.this, finalLocalDetailsId1);
                                    setUpAddMoreIBOnResponse(questionId, view);
                                }
                            })
                            .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((DiscreteSeekBar) view).setProgress(data);
                                }
                            });
                    builder.show();
                    return;
                }
                // Saves the slider value under the key that includes the repeat order.
                InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, RepeatOrder, RepeatQuestionId_slider);
                setUpAddMoreIBOnResponse(questionId, view);
                forcedComments(questionId, answerId, RepeatOrder, "");
                return;
            }
            // The repeat-question id is reused when one is stored for this repeat order; otherwise
            // a UUID is made for the new instance.
            String RepeatQuestionId = "";
            if (ans.length > 1) {
                RepeatOrder = Integer.parseInt(ans[1]);
                RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                if (RepeatQuestionId.equals(""))
                    RepeatQuestionId = String.valueOf(UUID.randomUUID());
            }
            // The new row copies the disagree flag of the first existing row for this question.
            boolean isDisagreeResponse = executionDetailsList.get(0).getIsDisagreeResponse();
            SaveExecutionDetailsLocal(answerId, questionId, "", isDisagreeResponse, RepeatOrder, RepeatQuestionId);
            // Button colour follows the answer's colour type. Null gives blue, "true" gives green,
            // and "false" gives red and also reveals the attachment layout tagged
            // "AttachmentLayout " plus answerId. Any other value leaves the colours as they are.
            if (isButton) {
                Button button = (Button) view;
                String ColorType = InspectionSqlAdapter.getColorType(answerId);
                String TagName;
                // A null colour type gives the default blue.
                if (ColorType == null) {
                    button.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
                    button.setTextColor(getResources().getColor(R.color.white));
                } else if (ColorType.equals("true")) {
                    button.setBackgroundTintList(getResources().getColorStateList(R.color.green));
                    button.setTextColor(getResources().getColor(R.color.white));
                } else if (ColorType.equals("false")) {
                    button.setBackgroundTintList(getResources().getColorStateList(R.color.red));
                    button.setTextColor(getResources().getColor(R.color.white));
                    // Only the "false" colour type reveals the answer's attachment layout.
                    TagName = "AttachmentLayout " + answerId;
                    LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(TagName);
                    if (attachmentLayout != null) {
                        attachmentLayout.setVisibility(LinearLayout.VISIBLE);
                    }
                }
                // Only a tap on the response itself opens follow-up input. An answer with a
                // pre-attached image opens the attachment view; otherwise forced comments apply.
                if (!isCommentAttachmentClick) {
                    if (isPreAttachedImage(answerId)) {
                        callAttachmentView(answerId, RepeatOrder);
                    } else {
                        forcedComments(questionId, answerId, RepeatOrder, "");
                    }
                }
            } else if (view instanceof DiscreteSeekBar) {
                if (!isCommentAttachmentClick) {
                    if (isPreAttachedImage(answerId)) {
                        callAttachmentView(answerId, RepeatOrder);
                    } else {
                        forcedComments(questionId, answerId, RepeatOrder, "");
                    }
                }
            } else if ((view instanceof ImageView)) {
                // Signature answer: any stored image is decoded from Base64 to preload the dialog.
                // A null Base64 string gives a null bitmap, and BitmapFactory also returns null
                // for bytes it cannot decode.
                ImageView signatureImage = (ImageView) view;
                SignatureDialog signatureDialog = new SignatureDialog();
                // The stored signature is looked up by this answer's key.
                ExecutionImages executionImages = InspectionSqlAdapter.getExecutionImage(inspectionId, LocalDetailsId);
                if (executionImages != null) {
                    Bitmap bitmap = null;
                    // A null Base64 string leaves the bitmap null, so the dialog opens empty.
                    if (executionImages.getImageBase64String() != null) {
                        byte[] decodedString = Base64.decode(executionImages.getImageBase64String(), Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    }
                    // The user id is read from preferences with "0" as the default. Long.parseLong
                    // throws if the stored value is not numeric.
                    signatureDialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, bitmap, true, false, inspectionId, 0, false);
                } else {
                    signatureDialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, null, true, false, inspectionId, 0, false);
                }
                String finalLocalDetailsId3 = LocalDetailsId;
                // The dialog callbacks use the key captured at this point.
                signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                    @Override
                    public void onDelete() {
                        // A synced image is kept and flagged deleted. An unsynced image is removed
                        // together with its execution-detail row. In both cases the preview is
                        // cleared, and with no stored image nothing changes.
                        ExecutionImages executionImages = InspectionSqlAdapter.getExecutionImage(inspectionId, finalLocalDetailsId3);
                        if (executionImages != null) {
                            // Whether the image has been synced decides between flagging it
                            // deleted and removing it outright.
                            if (executionImages.isSync()) {
                                executionImages.setDeleted(true);
                                executionImages.setImageName(executionImages.getImageName());
                                InspectionSqlAdapter.updateExecutionImageDetails(executionImages);
                                signatureImage.setImageBitmap(null);
                            } else {
                                InspectionSqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(finalLocalDetailsId3);
                                InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId3);
                                signatureImage.setImageBitmap(null);
                            }
                        }
                    }

                    @Override
                    public void saveSignature(String imageBase64) {
                        // The parent id comes from the tag of the image's direct parent.
                        // getIDOfTag must return digits or Integer.parseInt throws.
                        int id = Integer.parseInt(getIDOfTag(String.valueOf(((LinearLayout) view.getParent()).getTag())));
                        // The detail row is looked up by answer id and key to choose between
                        // creating and updating.
                        ExecutionDetails executionDetail = InspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, finalLocalDetailsId3);
                        // With no detail row yet, an empty signature only clears unsaved images. A
                        // non-empty one creates a new detail row and its image together.
                        if (executionDetail == null) {
                            // An empty signature with no detail row only clears unsaved images for
                            // the key.
                            if (imageBase64.equals("")) {
                                InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId3);
                            } else {
                                String RepeatQuestionId = "";
                                int RepeatOrder = 0;
                                if (ans.length > 1) {
                                    RepeatOrder = Integer.parseInt(ans[1]);
                                    RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, Integer.parseInt(ans[1]), 0);
                                    if (RepeatQuestionId.equals(""))
                                        RepeatQuestionId = String.valueOf(UUID.randomUUID());
                                }
                                // executionDetails2 is a field, so each new signature row
                                // overwrites the one held from an earlier save.
                                executionDetails2 = new ExecutionDetails();
                                executionDetails2.setScheduleId(inspectionId);
                                executionDetails2.setScaleValue(0);
                                executionDetails2.setExecutionDetailsId(0);
                                executionDetails2.setAnswerId(answerId);
                                executionDetails2.setParentId(Integer.parseInt(String.valueOf(id)));
                                executionDetails2.setDeleted(false);
                                executionDetails2.setChanged(true);//Setting this value as TRUE for newly added entries
                                executionDetails2.setHasImages(true);
                                executionDetails2.setLocalDetailsId(finalLocalDetailsId3);
                                executionDetails2.setRepeatQuestionId(RepeatQuestionId);
                                executionDetails2.setRepeatOrder(RepeatOrder);
                                executionDetails2.setAnswerDescription(InspectionSqlAdapter.getChecklistConfigurationDescription(answerId));
                                InspectionSqlAdapter.saveChecklistExecutionDetails(executionDetails2);

                                //Saving Image also
                                ExecutionImages executionImage = new ExecutionImages();
                                executionImage.setID_ExecutionDetails(0);
                                // The image name is inspectionId, 0, the parent id and 1 joined by
                                // "_" plus ".png". For example, inspectionId 12 and id 7 give
                                // "12_0_7_1.png". The 0 matches the execution-details id that is
                                // not assigned yet.
                                executionImage.setImageName(inspectionId + "_" + "0_" + (id) + "_1" + ".png");
                                executionImage.setInspectionID(inspectionId);
                                executionImage.setLocalDetailsId(finalLocalDetailsId3);
                                executionImage.setImageBase64String(imageBase64);
                                executionImage.setDeleted(false);
                                executionImage.setSync(false);
                                executionImage.setResponseImage(true);
                                InspectionSqlAdapter.insertExecutionImages(executionImage);
                            }
                        } else {
                            // An existing detail row is always marked changed and as having
                            // images, even when the new signature is empty.
                            executionDetail.setHasImages(true);
                            executionDetail.setChanged(true);
                            InspectionSqlAdapter.updateChecklistExecutionDetails(executionDetail);
                            // The stored image decides whether the new signature replaces it or is
                            // inserted fresh.
                            ExecutionImages execImage = InspectionSqlAdapter.getExecutionImage(inspectionId, finalLocalDetailsId3);
                            if (execImage != null) {
                                // For a new non-empty signature, a synced old image is kept but
                                // flagged deleted, while an unsynced one is removed. Then a fresh
                                // image row is inserted, named with the detail's id. For example,
                                // inspectionId 12, detail id 5 and parent id 7 give
                                // "12_5_7_1.png".
                                if (!imageBase64.equals("")) {
                                    // A synced image is flagged deleted rather than removed, and a
                                    // new image row is added alongside it.
                                    if (execImage.isSync()) {
                                        execImage.setDeleted(true);
                                        execImage.setImageName(execImage.getImageName());
                                        InspectionSqlAdapter.updateExecutionImageDetails(execImage);

                                        ExecutionImages executionImage = new ExecutionImages();
                                        executionImage.setId(executionDetail.getId());
                                        executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                        executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                        executionImage.setInspectionID(inspectionId);
                                        executionImage.setLocalDetailsId(finalLocalDetailsId3);
                                        executionImage.setImageBase64String(imageBase64);
                                        executionImage.setDeleted(false);
                                        executionImage.setSync(false);
                                        executionImage.setResponseImage(true);
                                        InspectionSqlAdapter.insertExecutionImages(executionImage);
                                    } else {
                                        // Unsaved images for the key are cleared before the new
                                        // one is inserted.
                                        InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId3);
                                        ExecutionImages executionImage = new ExecutionImages();
                                        executionImage.setId(executionDetail.getId());
                                        executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                        executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                        executionImage.setInspectionID(inspectionId);
                                        executionImage.setLocalDetailsId(finalLocalDetailsId3);
                                        executionImage.setImageBase64String(imageBase64);
                                        executionImage.setDeleted(false);
                                        executionImage.setSync(false);
                                        executionImage.setResponseImage(true);
                                        InspectionSqlAdapter.insertExecutionImages(executionImage);
                                    }
                                } else {
                                    // An empty signature over an existing image stores the empty
                                    // string and marks the image unsynced, so the row stays and is
                                    // not deleted.
                                    execImage.setImageName(execImage.getImageName());
                                    execImage.setImageBase64String(imageBase64);
                                    execImage.setDeleted(false);
                                    execImage.setSync(false);
                                    InspectionSqlAdapter.updateExecutionImageDetails(execImage);
                                }
                            } else {
                                // With no stored image, the signature is inserted as a new image
                                // row.
                                ExecutionImages executionImage = new ExecutionImages();
                                executionImage.setId(executionDetail.getId());
                                executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                executionImage.setInspectionID(inspectionId);
                                executionImage.setLocalDetailsId(finalLocalDetailsId3);
                                executionImage.setImageBase64String(imageBase64);
                                executionImage.setDeleted(false);
                                executionImage.setSync(false);
                                executionImage.setResponseImage(true);
                                InspectionSqlAdapter.insertExecutionImages(executionImage);
                            }
                        }
                        // The preview is redrawn only for a non-empty signature. An empty one
                        // leaves the previous bitmap on screen.
                        if (!imageBase64.equals("")) {
                            byte[] decodedString = Base64.decode(imageBase64, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            signatureImage.setImageBitmap(bitmap);
                        }
                        // The repeat "add" button is re-evaluated after the signature is saved,
                        // from whether a row now exists under this key.
                        List<ExecutionDetails> executionDetailsList = InspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, finalLocalDetailsId3);
                        Button addQuestionView = (Button) attachmentContainer.findViewWithTag("RepeatQuestionAddButton" + questionId);
                        if (executionDetailsList.size() > 0) {
                            if (addQuestionView != null) {
                                addQuestionView.setEnabled(true);
                                addQuestionView.setClickable(true);
                            }
                        } else {
                            if (addQuestionView != null) {
                                addQuestionView.setEnabled(false);
                                addQuestionView.setClickable(false);
                            }
                        }
                    }

                    // Completing the inspection from this dialog does nothing here.
                    @Override
                    public void completeInspection(boolean isChanged, String imageBase64) {

                    }
                });
                // The dialog is shown as a fragment tagged "SignatureDialog"; the callbacks above
                // run only after the user acts in it.
                signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");

            } else if ((view instanceof CustomEditText)) {

            }
            // Runs for every multi-answer path that gets this far, including the signature path
            // before the dialog closes.
            setUpAddMoreIBOnResponse(questionId, view);
        } else {
            // No response is stored for this question and repeat order yet. A date answer goes to
            // the date field found by the answer id three parents above the edit text.
            if (answerType.equals("D")) {
                View datePicker = view instanceof CustomEditText ? ((LinearLayout) view.getParent().getParent().getParent()) : null;
                dateComponent(datePicker.findViewById(answerId), questionId, answerId, RepeatOrder, false);
            } else {
                // The repeat-question id is reused when one is stored for this repeat order;
                // otherwise a new UUID is made.
                String RepeatQuestionId = "";
                if (ans.length > 1) {
                    RepeatOrder = Integer.parseInt(ans[1]);
                    RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                    if (RepeatQuestionId.equals("")) {
                        RepeatQuestionId = String.valueOf(UUID.randomUUID());
                    }
                }
                // An "NS" answer is a slider. It saves its value directly, or asks first when
                // isSliderFlag requests deletion. On No, the progress passed in as data is
                // restored.
                if (answerType.equals("NS")) {
                    if (isSliderFlag) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                        builder.setCancelable(false);
                        String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDeleteAnswer");
                        if (msg.equals("")) {
                            msg = getResources().getString(R.string.msg_AreyousuretoDeleteAnswer);
                        }
                        String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                        if (todoTxt_yesBtn.equals(""))
                            todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                        String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                        if (todoTxt_noBtn.equals(""))
                            todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                        String finalLocalDetailsId = LocalDetailsId;
                        int finalRepeatOrder = RepeatOrder;
                        builder.setMessage(msg)
                                .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        callDeleteView(questionId, answerId, view, DynamicCheckistExecutionActivity.this, finalLocalDetailsId);
                                        setUpAddMoreIBOnResponse(questionId, view);
                                    }
                                })
                                .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                    // On No, the slider goes back to the progress passed in as
                                    // data.
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (ans.length > 1) {
                                            String RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, finalRepeatOrder, 0);
                                            if (RepeatQuestionId.equals(""))
                                                RepeatQuestionId = String.valueOf(UUID.randomUUID());
                                        }
                                        ((DiscreteSeekBar) view).setProgress(data);
                                    }
                                });
                        builder.show();
                    } else {
                        InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, RepeatOrder, RepeatQuestionId);
                        setUpAddMoreIBOnResponse(questionId, view);
                        forcedComments(questionId, answerId, RepeatOrder, "");
                    }
                } else if (view.getTag().equals("BT " + questionId)) {
                    // A button answer is saved only for a tap on the response itself. Its colour
                    // is applied either way.
                    if (!isCommentAttachmentClick) {
                        SaveExecutionDetailsLocal(answerId, questionId, "", false, RepeatOrder, RepeatQuestionId);
                        if (isPreAttachedImage(answerId)) {
                            callAttachmentView(answerId, RepeatOrder);
                        } else {
                            forcedComments(questionId, answerId, RepeatOrder, "");
                        }
                    }
                    // The colour is applied even for a comment or attachment tap.
                    applyColorType(view, answerId);
                } else if (view.getTag().equals("SignatureImageLayout " + answerId)) {
                    // The signature key is built from the tag two parents above the image. The
                    // repeat order used when saving still comes from ans.
                    ImageView signatureImage = (ImageView) view;
                    SignatureDialog signatureDialog = new SignatureDialog();
                    // The signature key uses its own read of the ancestor tag two levels up.
                    String[] ansSignature = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
                    String LocalDetailsId_Signature = inspectionId + "" + answerId;
                    if (ansSignature.length > 1) {
                        LocalDetailsId_Signature = inspectionId + "" + answerId + "_" + ansSignature[1];
                    }
                    ExecutionImages executionImages = InspectionSqlAdapter.getExecutionImage(inspectionId, LocalDetailsId_Signature);
                    if (executionImages != null) {
                        Bitmap bitmap = null;
                        if (executionImages.getImageBase64String() != null) {
                            byte[] decodedString = Base64.decode(executionImages.getImageBase64String(), Base64.DEFAULT);
                            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        }
                        signatureDialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, bitmap, true, false, inspectionId, 0, false);
                    } else {
                        signatureDialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, null, true, false, inspectionId, 0, false);
                    }

                    String finalLocalDetailsId5 = LocalDetailsId_Signature;
                    // The callbacks use the key captured from the signature layout's tag.
                    signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        @Override
                        public void onDelete() {
                            ExecutionImages executionImages = InspectionSqlAdapter.getExecutionImage(inspectionId, finalLocalDetailsId5);
                            if (executionImages != null) {
                                if (executionImages.isSync()) {
                                    executionImages.setDeleted(true);
                                    executionImages.setImageName(executionImages.getImageName());
                                    InspectionSqlAdapter.updateExecutionImageDetails(executionImages);
                                    signatureImage.setImageBitmap(null);
                                } else {
                                    InspectionSqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(finalLocalDetailsId5);
                                    InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId5);
                                    signatureImage.setImageBitmap(null);
                                }
                            }
                        }

                        @Override
                        public void saveSignature(String imageBase64) {
                            // This callback matches the one for an already-answered question, but
                            // it works on the key built from the signature layout's own ancestor
                            // tag.
                            int id = Integer.parseInt(getIDOfTag(String.valueOf(((LinearLayout) view.getParent()).getTag())));
                            ExecutionDetails executionDetail = InspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, finalLocalDetailsId5);
                            if (executionDetail == null) {
                                if (imageBase64.equals("")) {
                                    InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId5);
                                } else {
                                    String RepeatQuestionId = "";
                                    int RepeatOrder = 0;
                                    if (ans.length > 1) {
                                        RepeatOrder = Integer.parseInt(ans[1]);
                                        RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, Integer.parseInt(ans[1]), 0);
                                        if (RepeatQuestionId.equals(""))
                                            RepeatQuestionId = String.valueOf(UUID.randomUUID());
                                    }
                                    executionDetails2 = new ExecutionDetails();
                                    executionDetails2.setScheduleId(inspectionId);
                                    executionDetails2.setScaleValue(0);
                                    executionDetails2.setExecutionDetailsId(0);
                                    executionDetails2.setAnswerId(answerId);
                                    executionDetails2.setParentId(Integer.parseInt(String.valueOf(id)));
                                    executionDetails2.setDeleted(false);
                                    executionDetails2.setChanged(true);//Setting this value as TRUE for newly added entries
                                    executionDetails2.setHasImages(true);
                                    executionDetails2.setLocalDetailsId(finalLocalDetailsId5);
                                    executionDetails2.setRepeatQuestionId(RepeatQuestionId);
                                    executionDetails2.setRepeatOrder(RepeatOrder);
                                    executionDetails2.setAnswerDescription(InspectionSqlAdapter.getChecklistConfigurationDescription(answerId));
                                    InspectionSqlAdapter.saveChecklistExecutionDetails(executionDetails2);

                                    //Saving Image also
                                    ExecutionImages executionImage = new ExecutionImages();
                                    executionImage.setID_ExecutionDetails(0);
                                    executionImage.setImageName(inspectionId + "_" + "0_" + (id) + "_1" + ".png");
                                    executionImage.setInspectionID(inspectionId);
                                    executionImage.setLocalDetailsId(finalLocalDetailsId5);
                                    executionImage.setImageBase64String(imageBase64);
                                    executionImage.setDeleted(false);
                                    executionImage.setSync(false);
                                    executionImage.setResponseImage(true);
                                    InspectionSqlAdapter.insertExecutionImages(executionImage);
                                }
                            } else {
                                executionDetail.setHasImages(true);
                                executionDetail.setChanged(true);
                                InspectionSqlAdapter.updateChecklistExecutionDetails(executionDetail);
                                ExecutionImages execImage = InspectionSqlAdapter.getExecutionImage(inspectionId, finalLocalDetailsId5);
                                if (execImage != null) {
                                    if (!imageBase64.equals("")) {
                                        if (execImage.isSync()) {
                                            execImage.setDeleted(true);
                                            execImage.setImageName(execImage.getImageName());
                                            InspectionSqlAdapter.updateExecutionImageDetails(execImage);

                                            ExecutionImages executionImage = new ExecutionImages();
                                            executionImage.setId(executionDetail.getId());
                                            executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                            executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                            executionImage.setInspectionID(inspectionId);
                                            executionImage.setLocalDetailsId(finalLocalDetailsId5);
                                            executionImage.setImageBase64String(imageBase64);
                                            executionImage.setDeleted(false);
                                            executionImage.setSync(false);
                                            executionImage.setResponseImage(true);
                                            InspectionSqlAdapter.insertExecutionImages(executionImage);
                                        } else {
                                            InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId5);
                                            ExecutionImages executionImage = new ExecutionImages();
                                            executionImage.setId(executionDetail.getId());
                                            executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                            executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                            executionImage.setInspectionID(inspectionId);
                                            executionImage.setLocalDetailsId(finalLocalDetailsId5);
                                            executionImage.setImageBase64String(imageBase64);
                                            executionImage.setDeleted(false);
                                            executionImage.setSync(false);
                                            executionImage.setResponseImage(true);
                                            InspectionSqlAdapter.insertExecutionImages(executionImage);
                                        }
                                    } else {
                                        execImage.setImageName(execImage.getImageName());
                                        execImage.setImageBase64String(imageBase64);
                                        execImage.setDeleted(false);
                                        execImage.setSync(false);
                                        InspectionSqlAdapter.updateExecutionImageDetails(execImage);
                                    }
                                } else {
                                    ExecutionImages executionImage = new ExecutionImages();
                                    executionImage.setId(executionDetail.getId());
                                    executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                    executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                    executionImage.setInspectionID(inspectionId);
                                    executionImage.setLocalDetailsId(finalLocalDetailsId5);
                                    executionImage.setImageBase64String(imageBase64);
                                    executionImage.setDeleted(false);
                                    executionImage.setSync(false);
                                    executionImage.setResponseImage(true);
                                    InspectionSqlAdapter.insertExecutionImages(executionImage);
                                }
                            }
                            if (!imageBase64.equals("")) {
                                byte[] decodedString = Base64.decode(imageBase64, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                signatureImage.setImageBitmap(bitmap);
                            }
                            List<ExecutionDetails> executionDetailsList = InspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, finalLocalDetailsId5);
                            Button addQuestionView = (Button) attachmentContainer.findViewWithTag("RepeatQuestionAddButton" + questionId);
                            if (executionDetailsList.size() > 0) {
                                if (addQuestionView != null) {
                                    addQuestionView.setEnabled(true);
                                    addQuestionView.setClickable(true);
                                }
                            } else {
                                if (addQuestionView != null) {
                                    addQuestionView.setEnabled(false);
                                    addQuestionView.setClickable(false);
                                }
                            }
                        }

                        @Override
                        public void completeInspection(boolean isChanged, String imageBase64) {

                        }
                    });
                    signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");
                } else if (view.getTag().equals("ST " + questionId)) {
                    // The spinner placeholder "Select" never triggers forced comments.
                    if (!((Spinner) view).getSelectedItem().toString().trim().equals("Select"))
                        forcedComments(questionId, answerId, RepeatOrder, "");
                }
                // The key is rebuilt here because the branches above may have changed it. The add
                // button state and the attachment view both use it.
                LocalDetailsId = inspectionId + "" + answerId;
                if (ans.length > 1) {
                    LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
                }
                // Enables the repeat "add" button only while a response row exists under this key.
                List<ExecutionDetails> detailsByLocalId = InspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, LocalDetailsId);
                Button addQuestionView = (Button) attachmentContainer.findViewWithTag("RepeatQuestionAddButton" + questionId);
                if (detailsByLocalId.size() > 0) {
                    if (addQuestionView != null) {
                        addQuestionView.setEnabled(true);
                        addQuestionView.setClickable(true);
                    }
                } else {
                    if (addQuestionView != null) {
                        addQuestionView.setEnabled(false);
                        addQuestionView.setClickable(false);
                    }
                }
                // Refreshes the add-more button for this question after the first answer.
                setUpAddMoreIBOnResponse(questionId, view);
                // The attachment view is refreshed with a null third argument for this answer and
                // repeat order.
                updateAttachmentView(RepeatOrder, answerId, null, LocalDetailsId);
            }
        }
    }

    /**
     * Clearing the spinner selection needs no action.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Value of the slider at the given step; the stored scale value is kept when the step is unchanged.
     */
    private double getSliderValue(double min, double scaleValue, int i, double incrementalValue, int iteration) {
        // Keeps the stored scale value only when i equals iteration; otherwise it rebuilds the
        // value from min as min + iteration × incrementalValue. For example, min 2, increment 0.5
        // and iteration 4 give 4.0. A negative iteration skips the loop, so the method returns 0,
        // not min.
        if (i != iteration) {
            scaleValue = 0;
            // The value is built by repeated double addition, so rounding error grows with each
            // step. For example, min 0, increment 0.1 and iteration 3 give 0.30000000000000004,
            // not 0.3. Anything that compares this result exactly must allow for that.
            for (int seq = 0; seq <= iteration; seq++) {
                if (seq == 0) {
                    scaleValue = min;
                } else {
                    scaleValue = scaleValue + incrementalValue;
                }
            }
        }
        return scaleValue;
    }

    public static void deleteAnswer(int id, int parentId, View view, DynamicCheckistExecutionActivity activity, String uniqueId) {
        activity.deleteDependencies(id, parentId, uniqueId, view);
    }

    public static void deleteDependenciesFrom(int id, int parentId, View view, DynamicCheckistExecutionActivity activity, String uniqueId) {
        activity.deleteDependencies(id, parentId, uniqueId, view);
    }

    public static void callDeleteView(int id, int parentId, View view, DynamicCheckistExecutionActivity activity, String uniqueId) {
        activity.deleteDependencies(id, parentId, uniqueId, view);
    }

    public static void removeDependentViews(DynamicCheckistExecutionActivity activity, LinearLayout parentLayout, View view, int viewId, int answerId) {
        activity.deleteDependentViews(parentLayout, view, viewId, answerId);
    }

    public static double computeSliderValue(DynamicCheckistExecutionActivity activity, double d, double d2, int i, double d3, int i2) {
        return activity.getSliderValue(d, d2, i, d3, i2);
    }

    public static double calculateScaleValue(DynamicCheckistExecutionActivity activity, double d, double d2, int i, double d3, int i2) {
        return activity.getSliderValue(d, d2, i, d3, i2);
    }

    public static void populateAnswerFrom(DynamicCheckistExecutionActivity activity, List<Answer> list, boolean isExisting, LinearLayout layout, int id, boolean flag, int parentId, int position) {
        activity.populateAnswer(list, isExisting, layout, id, flag, parentId, false, position);
    }

    public static boolean checkForcedTask(DynamicCheckistExecutionActivity activity, int answerId) {
        return activity.isForcedTask(answerId);
    }

    public static boolean checkForcedAttachment(DynamicCheckistExecutionActivity activity, int answerId) {
        return activity.isForcedAttachment(answerId);
    }

    public static void refreshQuestionState(DynamicCheckistExecutionActivity activity, int parentId, View view) {
        activity.setUpAddMoreIBOnResponse(parentId, view);
    }

    public static void applyAnswer(DynamicCheckistExecutionActivity activity, View view, int questionId, int answerId, String tag, String[] tagParts) {
        activity.changeView(view, questionId, answerId, tag, tagParts);
    }
}
