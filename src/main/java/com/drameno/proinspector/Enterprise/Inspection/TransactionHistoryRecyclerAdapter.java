/*
 * RecyclerView adapter that draws one row layout in two modes chosen by screenName. In
 * "WorkFlowActivity" mode each row is a comment. In "TransactionHistoryDialog" mode, row 0 shows
 * the question and answer, and later rows show history entries with an optional attached image.
 * Each row has two bubble layouts, one for the signed-in user and one for other users; the adapter
 * compares the user id from shared preferences with the comment's employee id or the entry's
 * creator id, shows the matching bubble and hides the other. The row count follows the comments
 * list when it is non-null, otherwise the history list.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.List;

public class TransactionHistoryRecyclerAdapter extends RecyclerView.Adapter<TransactionHistoryRecyclerAdapter.TransactionHistoryViewHolder>{

    private List<TransactionHistory> transactionHistories;
    private List<TransactionHistoryImages> transactionHistoriesImages;
    /**
     * When this is non-null, it alone sets the row count and every row binds a comment; the
     * history list is then ignored.
     */
    private List<Comments> commentsList;
    private LayoutInflater inflater;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Must be "WorkFlowActivity" or "TransactionHistoryDialog" for onBindViewHolder to fill the
     * row.
     */
    private String screenName;
    /**
     * Signed-in user id, compared with each row's author to choose between the own-user and
     * other-user bubbles.
     */
    private int userId;
    public TransactionHistoryRecyclerAdapter(List<TransactionHistory> transactionHistories, List<TransactionHistoryImages> transactionHistoriesImages, List<Comments> commentsList,String screenName,Context context) {

        this.transactionHistories = transactionHistories;
        this.transactionHistoriesImages = transactionHistoriesImages;
        this.commentsList = commentsList;
        inflater = LayoutInflater.from(context);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        this.screenName = screenName;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        // The id is stored as a string under a key taken from resources; if it is absent, "0" is
        // used, and text that is not a number makes parseInt throw here.
        userId = Integer.parseInt(sharedPreferences.getString(context.getResources().getString(R.string.userID), "0"));
    }

    /**
     * Holds both bubble variants of one row, so binding can show one and hide the other without
     * further lookups.
     */
    public class TransactionHistoryViewHolder extends RecyclerView.ViewHolder{
        public final TextView questTextView, ansTextView, userImageTextView, questionTextView, answerTextView,
                commentsTextView, editedDetailsTextView;
        public final LinearLayout commentLayout;
        public final ImageView attachedImageView;
        public final RelativeLayout containerLayout;
        public final TextView userImageDiffUserTextView, questionDiffUserTextView, answerDiffUserTextView,
                commentsDiffUserTextView, editedDetailsDiffUserTextView;
        public final LinearLayout commentLayoutDiffUser;
        public final ImageView attachedImageDiffUserView;
        public final RelativeLayout diffUserContainerLayout;

        public TransactionHistoryViewHolder(View itemView) {
            super(itemView);
            questTextView = (TextView) itemView.findViewById(R.id.transactionHistory_QuestTV);
            ansTextView = (TextView) itemView.findViewById(R.id.transactionHistory_AnsTV);
            userImageTextView = (TextView) itemView.findViewById(R.id.transactionHistory_UserImageTV);
            questionTextView = (TextView) itemView.findViewById(R.id.transactionHistory_QuestionTV);
            answerTextView = (TextView) itemView.findViewById(R.id.transactionHistory_AnswerTV);
            commentsTextView = (TextView) itemView.findViewById(R.id.transactionHistory_CommentsTV);
            editedDetailsTextView = (TextView) itemView.findViewById(R.id.transactionHistory_editedDetailsTV);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.transactionHistory_CommentLayoutLL);
            attachedImageView = (ImageView) itemView.findViewById(R.id.transactionHistory_AttachedImageIV);
            containerLayout = (RelativeLayout) itemView.findViewById(R.id.transactionHistory_ContainerRL);
            userImageDiffUserTextView = (TextView) itemView.findViewById(R.id.transactionHistory_UserImageDiffUserIV);
            questionDiffUserTextView = (TextView) itemView.findViewById(R.id.transactionHistory_QuestionDiffUserTV);
            answerDiffUserTextView = (TextView) itemView.findViewById(R.id.transactionHistory_AnswerDiffUserTV);
            commentsDiffUserTextView = (TextView) itemView.findViewById(R.id.transactionHistory_CommentsDiffUserTV);
            editedDetailsDiffUserTextView = (TextView) itemView.findViewById(R.id.transactionHistory_editedDetailsDiffUserTV);
            commentLayoutDiffUser = (LinearLayout) itemView.findViewById(R.id.transactionHistory_CommentLayoutDiffUserLL);
            attachedImageDiffUserView = (ImageView) itemView.findViewById(R.id.transactionHistory_AttachedImageDiffUserIV);
            diffUserContainerLayout = (RelativeLayout) itemView.findViewById(R.id.transactionHistory_DiffUserContainerRL);
        }
    }

    /**
     * Builds up to two upper-case initials from a name. Example: "ann  lee park" splits into
     * ["ann", "lee", "park"] and gives "AL"; "ann" gives "A"; an empty name gives "".
     */
    public String ConcatenateFirstLetters (String userName)
    {
        String audienceText = "";
        if (!userName.isEmpty()) {
            // Splitting on runs of spaces keeps a double space from producing an empty middle
            // part, so the second initial comes from the next word.
            String[] splitName = userName.split(" +");
            if (splitName.length >= 2) {
                String firstCharacter = Character.toString(splitName[0].trim().charAt(0));
                String secondCharacter = Character.toString(splitName[1].trim().charAt(0));
                audienceText = firstCharacter + secondCharacter;
            } else {
                String firstCharacter = Character.toString(splitName[0].trim().charAt(0));
                audienceText = firstCharacter;
            }

            audienceText = audienceText.toUpperCase();

        }
        return audienceText;

    }

    @Override
    public int getItemCount() {
        // Comments mode counts comments; otherwise the count is the history list, which in history
        // mode already includes the duplicated header entry.
        if(commentsList!=null)
            return commentsList.size();
         else
            return transactionHistories.size();
    }

    @Override
    public void onBindViewHolder(TransactionHistoryViewHolder holder, int position) {
        // Each holder stays bound to one position. The branches below hide views without always
        // showing them again (position 0 never resets questTextView's visibility, for example), so
        // a reused row could keep views hidden for another position.
        holder.setIsRecyclable(false);

        new StringConstants();
        final TransactionHistory transactionHistory;
        final Comments comments;
        // The mode is taken from whether comments exist, so exactly one of comments and
        // transactionHistory is non-null when its list is non-null.
        if(commentsList!=null){
            transactionHistory= null;
            comments = commentsList.get(position);
        }else {
            comments=null;
            if(transactionHistories!=null)
                transactionHistory = transactionHistories.get(position);
            else
                transactionHistory=null;
        }

        // This branch dereferences comments, so this screen name needs a non-null commentsList.
        if (screenName.equals("WorkFlowActivity")) {

            // Observation text that is the literal "null" or blank counts as having no comment;
            // such rows hide both bubbles but still take up a row.
            if(!comments.getObservation().trim().equals("null") && !comments.getObservation().trim().isEmpty()) {


                holder.questTextView.setVisibility(View.GONE);
                holder.ansTextView.setVisibility(View.GONE);
                holder.attachedImageView.setVisibility(View.GONE);
                holder.answerTextView.setVisibility(View.GONE);
                holder.answerDiffUserTextView.setVisibility(View.GONE);
                holder.editedDetailsTextView.setVisibility(View.VISIBLE);
                holder.commentsTextView.setVisibility(View.GONE);
                holder.commentsDiffUserTextView.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.GONE);
                holder.commentLayoutDiffUser.setVisibility(View.GONE);
                holder.attachedImageView.setVisibility(View.GONE);
                holder.attachedImageDiffUserView.setVisibility(View.GONE);
                // The author is the signed-in user, so the own-user bubble is shown and the
                // other-user bubble hidden; the else branch does the reverse with the DiffUser
                // views.
                if (userId == comments.getEmployeeId()) {
                    holder.containerLayout.setVisibility(View.VISIBLE);
                    holder.diffUserContainerLayout.setVisibility(View.GONE);
                    holder.answerTextView.setVisibility(View.GONE);
                    if (!comments.getObservation().equals("null")) {
                        holder.questionTextView.setText(comments.getObservation());
                    } else
                        holder.questionTextView.setText("");
                    holder.userImageTextView.setText(ConcatenateFirstLetters(comments.getEmployeeName()));
                    // In comments mode the details line shows only the employee name, with no
                    // date.
                    holder.editedDetailsTextView.setText(comments.getEmployeeName());
                } else {
                    holder.diffUserContainerLayout.setVisibility(View.VISIBLE);
                    holder.containerLayout.setVisibility(View.GONE);
                    holder.answerDiffUserTextView.setVisibility(View.GONE);
                    if (!comments.getObservation().equals("null"))
                        holder.questionDiffUserTextView.setText(comments.getObservation());
                    else
                        holder.questionDiffUserTextView.setText("");
                    //Assign the user's initials to the user profile TextView
                    holder.userImageDiffUserTextView.setText(ConcatenateFirstLetters(comments.getEmployeeName()));
                    holder.editedDetailsDiffUserTextView.setText(comments.getEmployeeName());

                }

            }else{
                holder.questTextView.setVisibility(View.GONE);
                holder.ansTextView.setVisibility(View.GONE);
                holder.containerLayout.setVisibility(View.GONE);
                holder.diffUserContainerLayout.setVisibility(View.GONE);

            }

        } else if (screenName.equals("TransactionHistoryDialog"))
        {

            // Row 0 is the header: question text, plus the answer unless it is an empty string,
            // with both bubbles hidden.
            if(position == 0 && transactionHistory!=null) {
                holder.questTextView.setText(transactionHistory.getQuestionDescription());
                if (transactionHistory.getAnswerDescription().equals(""))
                    holder.ansTextView.setVisibility(View.GONE);
                else
                    holder.ansTextView.setText(transactionHistory.getAnswerDescription());

                holder.editedDetailsTextView.setVisibility(View.GONE);
                holder.containerLayout.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.GONE);
                holder.diffUserContainerLayout.setVisibility(View.GONE);
            }

            // Entry rows use transactionHistory without a null check, so they need the history
            // list, which the dialog always passes in this mode.
            if (position != 0) {
                holder.questTextView.setVisibility(View.GONE);
                holder.ansTextView.setVisibility(View.GONE);
                holder.editedDetailsTextView.setVisibility(View.VISIBLE);
                // The entry's creator is the signed-in user, so the own-user bubble is shown with
                // its comment layout; the else branch mirrors this with the DiffUser views.
                if (userId == transactionHistory.getCreatedUserID()) {
                    holder.containerLayout.setVisibility(View.VISIBLE);
                    holder.diffUserContainerLayout.setVisibility(View.GONE);
                    holder.commentLayout.setVisibility(View.VISIBLE);
                    holder.answerTextView.setVisibility(View.GONE);
                    holder.questionTextView.setText(transactionHistory.getActionType());
                    holder.commentsTextView.setText(transactionHistory.getObservation());
                    //Assign the user's initials to the user profile TextView
                    holder.userImageTextView.setText(ConcatenateFirstLetters(transactionHistory.getCreatedUser()));
                    // Details line reads "creator, creation date".
                    String createdUserDate = transactionHistory.getCreatedUser() + ", " + transactionHistory.getCreationDate();
                    holder.editedDetailsTextView.setText(createdUserDate);

                    // The placeholder starts with null Base64 text, so no match means no image.
                    // The loop keeps the last image whose question id equals this entry's service
                    // id, so with two matches the second is shown.
                    TransactionHistoryImages images = new TransactionHistoryImages();
                    if(transactionHistoriesImages.size()>0) {
                        for (int x = 0; x < transactionHistoriesImages.size(); x++) {
                            if ((transactionHistoriesImages.get(x).getQuestionId() == transactionHistory.getServiceId())) {
                                images = transactionHistoriesImages.get(x);
                            }
                        }
                    }
                    if (images!=null && images.getBase64String()!=null) {
                        if (!images.getBase64String().isEmpty()) {
                            // BitmapFactory returns null for bytes it cannot decode; the view is
                            // still made visible, and setImageBitmap(null) shows no image.
                            byte[] decodedString = android.util.Base64.decode(images.getBase64String(), android.util.Base64.DEFAULT);
                            Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            holder.attachedImageView.setVisibility(View.VISIBLE);
                            holder.attachedImageView.setImageBitmap(bmp);
                        }else
                            holder.attachedImageView.setVisibility(View.GONE);
                    }else
                        holder.attachedImageView.setVisibility(View.GONE);

                } else {
                    // Same steps as the own-user branch, written to the other-user views.
                    holder.diffUserContainerLayout.setVisibility(View.VISIBLE);
                    holder.containerLayout.setVisibility(View.GONE);
                    holder.commentLayoutDiffUser.setVisibility(View.VISIBLE);
                    holder.answerDiffUserTextView.setVisibility(View.GONE);
                    holder.questionDiffUserTextView.setText(transactionHistory.getActionType());
                    holder.commentsDiffUserTextView.setText(transactionHistory.getObservation());
                    //Assign the user's initials to the user profile TextView
                    holder.userImageDiffUserTextView.setText(ConcatenateFirstLetters(transactionHistory.getCreatedUser()));
                    String createdUserDate = transactionHistory.getCreatedUser() + ", " + transactionHistory.getCreationDate();
                    holder.editedDetailsDiffUserTextView.setText(createdUserDate);

                    // Same lookup as above: the last image whose question id equals the service id
                    // wins, and no match leaves the image hidden.
                    TransactionHistoryImages images = new TransactionHistoryImages();
                    if(transactionHistoriesImages.size()>0) {
                        for (int x = 0; x < transactionHistoriesImages.size(); x++) {
                            if ((transactionHistoriesImages.get(x).getQuestionId() == transactionHistory.getServiceId())) {
                                images = transactionHistoriesImages.get(x);
                            }
                        }
                    }
                    if (images !=null && images.getBase64String()!=null) {
                        if (!images.getBase64String().isEmpty()) {
                            byte[] decodedString = android.util.Base64.decode(images.getBase64String(), android.util.Base64.DEFAULT);
                            Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            holder.attachedImageDiffUserView.setVisibility(View.VISIBLE);
                            holder.attachedImageDiffUserView.setImageBitmap(bmp);
                        }else
                            holder.attachedImageDiffUserView.setVisibility(View.GONE);
                    }else
                        holder.attachedImageDiffUserView.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public TransactionHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout holds both bubble variants and the header views; onBindViewHolder decides
        // which ones are visible.
        View cardView = inflater.inflate(R.layout.transaction_history_layout,parent,false);
        return new TransactionHistoryViewHolder(cardView);
    }
}
