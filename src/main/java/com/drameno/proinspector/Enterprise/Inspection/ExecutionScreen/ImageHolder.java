/*
 * Binds one answer row of an inspection's execution screen: the answer's description, its
 * attachment strip, and its repeat, repeat-level and transaction controls. The constructor wires
 * every click handler once, and setImageDetails is called on each bind. setImageDetails loads the
 * parent question and group from InspectionSQLAdapter and finds the stored execution details under
 * a key built from the repeat orders, falling back to older keys when nothing matches. It then
 * fills the strip from the local image table or starts a download. The click handlers read the
 * answer, question and repeat orders at click time, so they act on whatever the last
 * setImageDetails call stored.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.AttachmentRecyclerAdapter;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ImageHolder extends RecyclerView.ViewHolder {

    /**
     * Both are replaced on each bind; questionLevel is the parent of answerLevel, read from the
     * database by its parent id.
     */
    private ChecklistConfiguration answerLevel, questionLevel;
    private AttachmentRecyclerAdapter recyclerAdapter;
    private Context context;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * repeatOrder is 0 for non-repeat questions and may be changed by the fallback lookup in
     * setImageDetails to 1 or to a stored order; every listener call passes the value at click
     * time.
     */
    private int repeatOrder,repeatLevelOrder;
    /**
     * Receives every user action from this row; the add-image and attachment callbacks call it
     * without a null check, unlike the other handlers.
     */
    private LevelAdapter.ExecutionScreenInterface listener;
    private boolean isNewInspectionMode,isViewMode,isApproverMode,isTaskRequired,isBOMRequired,refreshAfterDelete;
    private long inspectionId;
    private ExecutionDetails executionDetails;
    /**
     * lastImageId is reset to 0 on each bind and raised by setLastImageId; it is passed to each
     * onClickAddImage call.
     */
    private int lastImageId = 0,layoutColor;
    private LinearLayout attachmentLL;
    private ImageView imageIV,ncIV,commentsIV,addImageIV,bomIV;
    private TextView imageTV,ncTV,commentsTV,repeatTV,showAllTV,
            repeatLevelTV,showAllLevelTV,imageDetailTV,bomTV,transactionTV;
    private View viewLine;
    private LinearLayout imagesLayoutLL,repeatLL,repeatLevelLL,ncLL,bomLL;
    private RecyclerView imagesRV;

    /**
     * The mode flags and layout colour are fixed for the life of the holder, so a recycled holder
     * keeps the modes it was created with and only the per-answer data changes on bind.
     */
    public ImageHolder(@NonNull View itemView,long inspectionId, boolean isNewInspectionMode,
                       boolean isApproverMode, boolean isViewMode, LevelAdapter.ExecutionScreenInterface listener
            ,boolean isTaskRequired,boolean isBOMRequired,boolean refreshAfterDelete, int layoutColor) {
        super(itemView);
        this.context = itemView.getContext();
        this.inspectionId = inspectionId;
        this.isNewInspectionMode = isNewInspectionMode;
        this.isApproverMode = isApproverMode;
        this.isViewMode = isViewMode;
        this.listener = listener;
        this.isTaskRequired = isTaskRequired;
        this.isBOMRequired = isBOMRequired;
        this.refreshAfterDelete = refreshAfterDelete;

        this.layoutColor = layoutColor;

        attachmentLL = itemView.findViewById(R.id.attachmentLL);
        imageIV = itemView.findViewById(R.id.imageIV);
        imageTV = itemView.findViewById(R.id.imageTV);
        ncIV = itemView.findViewById(R.id.ncIV);
        ncTV = itemView.findViewById(R.id.ncTV);
        commentsIV = itemView.findViewById(R.id.commentsIV);
        commentsTV = itemView.findViewById(R.id.commentsTV);
        bomTV = itemView.findViewById(R.id.bomTV);
        bomIV = itemView.findViewById(R.id.bomIV);
        viewLine = itemView.findViewById(R.id.viewLine);
        repeatLL = itemView.findViewById(R.id.repeatLL);
        ncLL = itemView.findViewById(R.id.ncLL);
        bomLL = itemView.findViewById(R.id.bomLL);
        repeatTV = itemView.findViewById(R.id.repeatTV);
        showAllTV = itemView.findViewById(R.id.showAllTV);
        transactionTV = itemView.findViewById(R.id.transactionTV);
        repeatLevelLL = itemView.findViewById(R.id.repeatLevelLL);
        repeatLevelTV = itemView.findViewById(R.id.repeatLevelTV);
        showAllLevelTV = itemView.findViewById(R.id.showAllLevelTV);
        imageDetailTV = itemView.findViewById(R.id.imageDetailTV);
        imagesLayoutLL = itemView.findViewById(R.id.imagesLayoutLL);
        addImageIV = itemView.findViewById(R.id.addImageIV);
        imagesRV = itemView.findViewById(R.id.imagesRV);

        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        // The strip starts with an empty list; setImagesToAdapter later replaces its contents on
        // each bind that finds images.
        recyclerAdapter = new AttachmentRecyclerAdapter(context, new ArrayList<>(),
                isViewMode,true);

        // Deleting an attachment needs a confirmation, while tapping an image goes straight to the
        // listener; both reuse onClickAddImage with the third argument false.
        recyclerAdapter.setListener(new AttachmentRecyclerAdapter.AttachmentListener() {
            @Override
            public void onCLickDelete(int position) {

                // Each label is looked up through translateMessages first, and the bundled string
                // resource is used only when that returns an empty string.
                String deleteConfirmation = BaseFunction.translateMessages(context, "SC004_deleteConfirmation");
                if (deleteConfirmation.isEmpty()) {
                    deleteConfirmation = context.getResources().getString(R.string.deleteConfirmation);
                }
                String yes = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                if (yes.isEmpty()) {
                    yes = context.getResources().getString(R.string.SC000_btn_Yes);
                }
                String no = BaseFunction.translateMessages(context, "SC000_btn_No");
                if (no.isEmpty()) {
                    no = context.getResources().getString(R.string.SC000_btn_No);
                }

                // The confirmation dialog is built from this row's context; "No" only dismisses
                // it, so the attachment is left untouched.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(deleteConfirmation)
                        .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The seventh argument true together with the tapped attachment
                                // position tells the listener which attachment the confirmation
                                // was for; getAdapterPosition is read when the button is pressed,
                                // not when the dialog opened.
                                listener.onClickAddImage(answerLevel,getAdapterPosition(),
                                        false,lastImageId,repeatOrder,repeatLevelOrder,true,position);
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton(no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
            }

            @Override
            public void onCLickImage() {
                // Same call as the delete path but with the seventh argument false and position 0,
                // since no particular attachment is singled out.
                listener.onClickAddImage(answerLevel,getAdapterPosition(),
                        false,lastImageId,repeatOrder,repeatLevelOrder,false,0);
            }
        });
        // Attachments scroll sideways in one row, with a divider decoration between items.
        imagesRV.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        imagesRV.addItemDecoration(new SimpleDividerItemDecoration(context));
        imagesRV.setAdapter(recyclerAdapter);

        // repeatTV and showAllTV make the same call and differ only in the fourth argument: false
        // here and true for show-all.
        repeatTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null){
                    listener.onClickRepeat(answerLevel,questionLevel,
                            getAdapterPosition(),false,repeatOrder,repeatLevelOrder);
                }

            }
        });

        // The repeat-level pair mirrors the repeat pair, but passes only the question level, not
        // the answer, to onClickRepeatLevel.
        repeatLevelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null){
                    listener.onClickRepeatLevel(questionLevel,getAdapterPosition(),
                            false,repeatOrder,repeatLevelOrder);
                }

            }
        });

        showAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null){
                    listener.onClickRepeat(answerLevel,questionLevel,
                            getAdapterPosition(),true,repeatOrder,repeatLevelOrder);
                }

            }
        });

        showAllLevelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null){
                    listener.onClickRepeatLevel(questionLevel,getAdapterPosition(),
                            true,repeatOrder,repeatLevelOrder);
                }

            }
        });

        // Transaction clicks carry only the answer and its adapter position, without the repeat
        // orders.
        transactionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClickTransaction(answerLevel,getAdapterPosition());
                }
            }
        });

        // The comments icon and its label share one handler, as do the BOM icon and its label, so
        // either tap target behaves the same.
        commentsIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComments();
            }
        });
        commentsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComments();
            }
        });

        bomIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBOM();
            }
        });

        bomTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBOM();
            }
        });

        // The add icon passes true as the third argument, which separates it from the image-tap
        // and delete paths that pass false.
        addImageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAddImage(answerLevel,getAdapterPosition(),
                        true,lastImageId,repeatOrder,repeatLevelOrder,false,0);
            }
        });

    }

    /**
     * Null-checked before forwarding; the repeat orders passed are those left by the last bind.
     */
    private void onClickBOM() {
        if (listener != null){
            listener.onClickBOM(answerLevel,getAdapterPosition(),repeatOrder,repeatLevelOrder);
        }
    }

    private void onClickComments() {
        if (listener != null){
            listener.onClickComments(answerLevel,getAdapterPosition(),repeatOrder,repeatLevelOrder);
        }
    }

    /**
     * Must be called before any click can be handled, because it sets answerLevel, questionLevel
     * and both repeat orders that the handlers read. It queries the database for the question, the
     * group and the execution details, and it may read image data for every stored image during
     * the bind.
     */
    public void setImageDetails(ChecklistConfiguration answerLevel, boolean isAllRepeatQuestionsVisible,
                                boolean isToRefresh, boolean canShowForNewInspection, boolean isTransactionRequired,
                                boolean isAllRepeatLevelQuestionVisible, boolean showRepeatLevelOnly,
                                boolean noExecutionDetailsFound, String from, long attachmentId) {

        this.answerLevel = answerLevel;
        // Reset before any images are read so that a recycled holder does not carry the previous
        // answer's highest image number into this one.
        lastImageId = 0;

        repeatLevelOrder = answerLevel.getRepeatLevelOrder();

        // The question is the answer's parent and the group is the question's parent; the group is
        // used only for the repeat-level strip and for RepeatLevelCommonHolder.
        this.questionLevel = sqlAdapter.getChecklistConfigurationDetails(answerLevel.getParentId());

        ChecklistConfiguration questionGroupLevel = sqlAdapter.getChecklistConfigurationDetails(questionLevel.getParentId());

        imageDetailTV.setText(answerLevel.getDescription());

        // In new-inspection mode the add icon is shown and usable. In every other mode the next
        // block overrides the GONE set here: the icon stays visible but greyed with allPrimaryGrey
        // and disabled.
        if (isNewInspectionMode){
            addImageIV.setVisibility(View.VISIBLE);
        }else{
            addImageIV.setVisibility(View.GONE);
        }


        if (!isNewInspectionMode) {
            if (!isNewInspectionMode){
                addImageIV.setColorFilter(context.getResources().getColor(R.color.allPrimaryGrey));
            }
            addImageIV.setEnabled(false);
            addImageIV.setVisibility(View.VISIBLE);

        }

        // Only repeat questions keep the answer's repeat order; for others the order is forced to
        // 0, which keeps the key built below free of a repeat-order suffix.
        if (questionLevel.isRepeatQuestion()){
            repeatOrder = answerLevel.getRepeatOrder();
        }else{
            repeatOrder = 0;
        }

        // All repeat, repeat-level and transaction controls, and the divider line, depend on this
        // flag; when it is false they are all hidden, whatever the question's settings.
        if (isAllRepeatQuestionsVisible){
            viewLine.setVisibility(View.VISIBLE);
            if (questionLevel != null){

                if (questionLevel.isRepeatQuestion()){
                    repeatLL.setVisibility(View.VISIBLE);

                    // A custom label is used only when the question's translation is not null, not
                    // empty and not the literal text "null"; otherwise the translated default for
                    // SC008_btn_RepeatQuestion is shown.
                    if (questionLevel.getRepeatLevelTranslation() != null && !questionLevel.getRepeatLevelTranslation().equals("")
                            && !questionLevel.getRepeatLevelTranslation().equals("null")){
                        showAllTV.setText(questionLevel.getRepeatLevelTranslation());
                    }else{
                        BaseFunction.translateTextView(context, showAllTV, "SC008_btn_RepeatQuestion");
                    }

                }else{
                    repeatLL.setVisibility(View.GONE);
                }

                // The repeat-level strip needs two things: a request for it, from the argument or
                // from the answer itself, and a group that is marked as a repeat level. Either
                // missing hides it.
                if (showRepeatLevelOnly || answerLevel.isShowRepeatLevel()){
                    if (questionGroupLevel.isRepeatLevel()){
                        repeatLevelLL.setVisibility(View.VISIBLE);

                        if (questionGroupLevel.getRepeatLevelTranslation() != null && !questionGroupLevel.getRepeatLevelTranslation().equals("")
                                && !questionGroupLevel.getRepeatLevelTranslation().equals("null")){
                            showAllLevelTV.setText(questionGroupLevel.getRepeatLevelTranslation());
                        }else{
                            BaseFunction.translateTextView(context, showAllLevelTV, "SC008_btn_RepeatLevel");
                        }

                    }else{
                        repeatLevelLL.setVisibility(View.GONE);
                    }
                } else {
                    repeatLevelLL.setVisibility(View.GONE);
                }

            }else{
                repeatLL.setVisibility(View.GONE);
                repeatLevelLL.setVisibility(View.GONE);
            }



            // The transaction link is only considered inside the visible-repeat branch, so it
            // stays hidden when isAllRepeatQuestionsVisible is false even if a transaction is
            // required.
            if (isTransactionRequired){
                transactionTV.setVisibility(View.VISIBLE);
            }else{
                transactionTV.setVisibility(View.GONE);
            }


        }else{
            repeatLL.setVisibility(View.GONE);
            repeatLevelLL.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            transactionTV.setVisibility(View.GONE);
        }


        // Builds the lookup key for this answer's execution details from the config id plus the
        // repeat orders. For example, with repeatOrder 2 and repeatLevelOrder 3 the key ends in
        // "_2_3". A repeat question with no repeat level and repeatOrder 2 ends in "_2". A repeat
        // level on a non-repeat question, where repeatOrder is 0, ends in "_0_3".
        String id = "";

        if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()){
            StringBuilder builder = new StringBuilder();
            CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
            id = builder.append("_").append(repeatOrder).append("_").append(repeatLevelOrder).toString();
        }else if (repeatLevelOrder > 0){
            StringBuilder builder = new StringBuilder();
            CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
            id = builder.append("_").append(repeatOrder).append("_").append(repeatLevelOrder).toString();
        }else if (questionLevel.isRepeatQuestion()){
            StringBuilder builder = new StringBuilder();
            CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
            id = builder.append("_").append(repeatOrder).toString();
        }else{
            // Here the return value of appendConfigId is used directly as the key, with no suffix.
            id = CompleteScreenHelper.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
        }

        // On a refresh of an answer outside any repeat level, the details already held by the
        // answer object are used and the database is not queried; every other case looks them up
        // by config id and key.
        if (isToRefresh && repeatLevelOrder == 0){
            executionDetails = answerLevel.getExecutionDetails();
        }else{
            executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), id);

        }


        // Terminating answers always show the attachment area when details exist; for other
        // answers visibility depends only on the image checks below.
        if (executionDetails != null){

            if (answerLevel.isTerminate()){
                attachmentLL.setVisibility(View.VISIBLE);
                imagesRV.setVisibility(View.VISIBLE);
            }

            // Images are first read locally. Each row's image string is fetched separately and
            // attached only when it is not null, so entries without stored data keep whatever
            // string they already had.
            if (executionDetails.isHasImages()){
                List<ExecutionImages> list = sqlAdapter.getAllExecutionImages1(executionDetails.getLocalDetailsId());
                if (list.size() > 0){

                    for (int i = 0; i < list.size(); i++){
                        String image = sqlAdapter.getExecutionImagesString(executionDetails.getLocalDetailsId(), list.get(i).getId());
                        if (image != null){
                            list.get(i).setImageBase64String(image);
                        }
                    }

                    attachmentLL.setVisibility(View.VISIBLE);
                    imagesRV.setVisibility(View.VISIBLE);
                    setImagesToAdapter(list);
                    setLastImageId(list);
                }else{

                    // The details report images but none are stored locally, so they are requested
                    // through InspectionSyncHelper with a non-cancelable progress dialog built
                    // here; the strip is updated only when the callback arrives.
                    String loadingImages = BaseFunction.translateMessages(context, "loadingImages");
                    if (loadingImages.isEmpty()) {
                        loadingImages = context.getResources().getString(R.string.loadingImages);
                    }

                    ProgressDialog loading = new ProgressDialog(context);
                    loading.setMessage(loadingImages);
                    loading.setCancelable(false);
                    InspectionSyncHelper.getInstance(context).downloadImages(executionDetails, inspectionId, loading, 0,
                            new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                                @Override
                                public void onImageDownloaded(List<ExecutionImages> list, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int which) {

                                    // The callback receives the downloaded list: an empty result
                                    // hides the attachment area, otherwise it fills the strip and
                                    // raises lastImageId exactly as the local path does.
                                    if (list.size() > 0){
                                        attachmentLL.setVisibility(View.VISIBLE);
                                        imagesRV.setVisibility(View.VISIBLE);
                                        setImagesToAdapter(list);
                                        setLastImageId(list);
                                    }else{
                                        attachmentLL.setVisibility(View.GONE);
                                        imagesRV.setVisibility(View.GONE);
                                    }
                                }

                                // The upload and task callbacks of the communicator are left empty
                                // because this download only needs the image result.
                                @Override
                                public void onTaskUploadSync(boolean flag) {

                                }

                                @Override
                                public void onTaskDownloaded(boolean flag) {

                                }
                            });

                }

            }else{
                attachmentLL.setVisibility(View.GONE);
                imagesRV.setVisibility(View.GONE);
            }
        }else{
            // When the caller says no details exist, the fallback lookups below are skipped and
            // the attachment area is simply hidden.
            if (noExecutionDetailsFound){
                attachmentLL.setVisibility(View.GONE);
                imagesRV.setVisibility(View.GONE);
            }else {
                // Nothing stored for this repeat order: try repeat order 1, then the first saved repeat of the question
                String idOld = "";
                // Same key layout as the first lookup, but with repeat order 1 fixed in place of
                // the current one; for example repeatLevelOrder 3 gives a key ending in "_1_3".
                if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                    StringBuilder builder = new StringBuilder();
                    CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
                    idOld = builder.append("_1_").append(repeatLevelOrder).toString();
                } else if (repeatLevelOrder > 0) {
                    StringBuilder builder = new StringBuilder();
                    CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
                    idOld = builder.append("_1_").append(repeatLevelOrder).toString();
                } else if (questionLevel.isRepeatQuestion()) {
                    StringBuilder builder = new StringBuilder();
                    CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
                    idOld = builder.append("_1").toString();
                } else {
                    idOld = CompleteScreenHelper.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
                }

                // With refresh set and no repeat level, this re-reads the same details object from
                // the answer that the first lookup already found null.
                if (isToRefresh && repeatLevelOrder == 0) {
                    executionDetails = answerLevel.getExecutionDetails();
                } else {
                    executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), idOld);

                }

                // A hit under the order-1 key makes this row adopt that key and repeat order, so
                // the helper holders and later clicks use order 1.
                if (executionDetails != null) {
                    id = idOld;
                    repeatOrder = 1;
                } else {
                    // Last resort: the saved execution details for this question at this repeat
                    // level are listed and the first entry is used to build another key.
                    List<ExecutionDetails> execLists = sqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, answerLevel.getParentId(), repeatLevelOrder, true);
                    if (execLists.size() > 0) {
                        String execId;
                        // With a repeat level, the key is the first entry's local details id plus
                        // "_" and the repeat level order; for example, local id X and level 3 give
                        // "X_3".
                        if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                            execId = execLists.get(0).getLocalDetailsId() + "_" + repeatLevelOrder;
                        } else if (repeatLevelOrder > 0) {
                            execId = execLists.get(0).getLocalDetailsId() + "_" + repeatLevelOrder;
                        } else if (questionLevel.isRepeatQuestion()) {
                            // For a repeat question without a repeat level, the first entry's
                            // local details id is used as the key as it is.
                            execId = execLists.get(0).getLocalDetailsId();
                        } else {
                            execId = CompleteScreenHelper.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
                        }

                        if (isToRefresh && repeatLevelOrder == 0) {
                            executionDetails = answerLevel.getExecutionDetails();
                        } else {
                            executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), execId);

                        }

                        // The repeat order is taken from the found details rather than from the
                        // answer. If this lookup also fails, id and repeatOrder keep the values
                        // computed before the fallback.
                        if (executionDetails != null) {
                            id = execId;
                            repeatOrder = executionDetails.getRepeatOrder();
                        }
                    }
                }

                // Once a fallback has found details, they are shown exactly as in the direct case:
                // terminating answers force the area visible, then local images or a download fill
                // the strip.
                if (executionDetails != null) {

                    if (answerLevel.isTerminate()) {
                        attachmentLL.setVisibility(View.VISIBLE);
                        imagesRV.setVisibility(View.VISIBLE);
                    }

                    if (executionDetails.isHasImages()) {
                        List<ExecutionImages> list = sqlAdapter.getAllExecutionImages1(executionDetails.getLocalDetailsId());
                        if (list.size() > 0) {

                            for (int i = 0; i < list.size(); i++) {
                                String image = sqlAdapter.getExecutionImagesString(executionDetails.getLocalDetailsId(), list.get(i).getId());
                                if (image != null) {
                                    list.get(i).setImageBase64String(image);
                                }
                            }

                            attachmentLL.setVisibility(View.VISIBLE);
                            imagesRV.setVisibility(View.VISIBLE);
                            setImagesToAdapter(list);
                            setLastImageId(list);
                        } else {

                            String loadingImages = BaseFunction.translateMessages(context, "loadingImages");
                            if (loadingImages.isEmpty()) {
                                loadingImages = context.getResources().getString(R.string.loadingImages);
                            }

                            ProgressDialog loading = new ProgressDialog(context);
                            loading.setMessage(loadingImages);
                            loading.setCancelable(false);
                            InspectionSyncHelper.getInstance(context).downloadImages(executionDetails, inspectionId, loading, 0,
                                    new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                                        @Override
                                        public void onImageDownloaded(List<ExecutionImages> list, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int which) {

                                            if (list.size() > 0) {
                                                attachmentLL.setVisibility(View.VISIBLE);
                                                imagesRV.setVisibility(View.VISIBLE);
                                                setImagesToAdapter(list);
                                                setLastImageId(list);
                                            } else {
                                                attachmentLL.setVisibility(View.GONE);
                                                imagesRV.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onTaskUploadSync(boolean flag) {

                                        }

                                        @Override
                                        public void onTaskDownloaded(boolean flag) {

                                        }
                                    });

                        }

                    } else {
                        attachmentLL.setVisibility(View.GONE);
                        imagesRV.setVisibility(View.GONE);
                    }
                } else {
                    // No key matched at any step, so the attachment area is hidden.
                    attachmentLL.setVisibility(View.GONE);
                    imagesRV.setVisibility(View.GONE);
                }
            }
        }

        // The transaction label is translated on every bind, whether or not the link is visible.
        BaseFunction.translateTextView(context, transactionTV, "SC008_lbl_Transaction");

        // Created with the final key, mode flags and execution details; the object is not stored,
        // so any effect comes from its constructor acting on the views passed in.
        AttachmentCommonHolder attachmentCommonHolder = new AttachmentCommonHolder(inspectionId,id,
                isNewInspectionMode,isApproverMode,isViewMode,answerLevel.isTerminate(),executionDetails,
                attachmentLL,context,imageIV,commentsIV,ncIV,bomIV,imageTV,commentsTV,ncTV,bomTV,bomLL,ncLL,
                sqlAdapter,isTaskRequired,isBOMRequired,answerLevel,layoutColor);

        // These run after AttachmentCommonHolder is built, so the image and NC icons and labels
        // end up hidden on this row, whatever that helper set them to.
        imageIV.setVisibility(View.GONE);
        imageTV.setVisibility(View.GONE);
        ncIV.setVisibility(View.GONE);
        ncTV.setVisibility(View.GONE);


        // Receives the repeat order as it stands after any fallback, so the repeat controls match
        // the details actually shown.
        RepeatCommonHolder repeatCommonHolder = new RepeatCommonHolder(answerLevel, questionLevel,
                sqlAdapter, inspectionId, executionDetails, repeatOrder, repeatTV,
                isNewInspectionMode, showAllTV, repeatLevelOrder, context,noExecutionDetailsFound);

        // Built with 0 in place of a repeat value and with refreshAfterDelete from the
        // constructor; like the other helpers it is not kept after the call.
        RepeatLevelCommonHolder  repeatLevelCommonHolder = new RepeatLevelCommonHolder(answerLevel, questionLevel,
                questionGroupLevel, sqlAdapter, inspectionId, executionDetails, repeatLevelOrder, repeatLevelTV,
                isNewInspectionMode, showAllLevelTV, context, 0, refreshAfterDelete);

    }

    /**
     * Clears the strip before adding, so a recycled holder never shows the previous answer's
     * images.
     */
    private void setImagesToAdapter(List<ExecutionImages> list) {
        recyclerAdapter.removeAllImage();
        recyclerAdapter.addItemList(list);
    }

    /**
     * Keeps lastImageId at the highest number parsed from image names. The field is reset at
     * the start of each bind and only raised here. Images without a name are skipped.
     */
    private void setLastImageId(List<ExecutionImages> imageList) {
        for (ExecutionImages images : imageList){
            if (images.getImageName() != null){
                // The name must split on "_" into at least four parts, and the fourth part, up to
                // its first dot, must be an integer; for example a name of the form a_b_c_12.jpg
                // gives 12. Otherwise the split or parseInt throws during the bind.
                int id = Integer.parseInt(images.getImageName().split("_")[3].split("\\.")[0]);
                if (id > lastImageId){
                    lastImageId = id;
                }
            }
        }
    }

}
