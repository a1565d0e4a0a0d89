/*
 * Shows a list in a dialog, in one of two modes chosen by the "TransactionHistoryKey" argument. In
 * "WorkFlowActivity" mode it shows the passed comments and a Proceed button, which reports the
 * stored position to the callback and closes the dialog. In "TransactionHistoryDialog" mode it
 * filters the passed transaction and image lists to one question id and hides Proceed.
 * onCreateView stores the inflated root in a field, and onActivityCreated finds its child views
 * through that field, so inflation must come first. In history mode, tapping a row wires that
 * row's image views so that a click on an image opens a carousel of the entry's images.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryDialog extends DialogFragment {

    /**
     * Root view inflated in onCreateView; every findViewById in onActivityCreated goes through it.
     */
    private View view;
    /**
     * Optional listener set by setCallBack; Proceed only notifies it when it is non-null.
     */
    private TransactionHistoryCommunicator transactionHistoryCommunicator;
    /**
     * Rows given to the adapter; in history mode the first matching entry appears twice, once as
     * the header row and once as an entry row.
     */
    private List<TransactionHistory> transactionHistories;
    /**
     * Only the history branch assigns this, so in WorkFlowActivity mode the adapter receives null
     * here.
     */
    private List<TransactionHistoryImages> transactionHistoriesImages;
    /**
     * Unfiltered lists taken from the arguments in history mode, before filtering by question id.
     */
    private List<TransactionHistory> transactionHistoryList;
    private List<TransactionHistoryImages> transactionHistoryImagesList;
    /**
     * Passed back unchanged through onClickProceed; it stays 0 unless setpos is called.
     */
    private int pos;

    /**
     * Callback the host implements to learn that Proceed was pressed, with the position given to
     * setpos.
     */
    public interface TransactionHistoryCommunicator {

        public void onClickProceed(int pos);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        // These lookups need the view field that onCreateView filled in.
        final RecyclerView transactionRecyclerView = (RecyclerView) view.findViewById(R.id.transationHistoryDialog_transactionRecyclerView);
        Button proceedTV = (Button) view.findViewById(R.id.transationHistoryDialog_ProceedTV);
        TextView headingTextView = (TextView) view.findViewById(R.id.transactionHistory_headingTV);

        Activity activity = getActivity();
        InspectionSQLAdapter.getInstance(activity);
        new StringConstants();
        final Bundle bundle = this.getArguments();
        // The arguments must carry this key; "WorkFlowActivity" and "TransactionHistoryDialog"
        // pick the two modes, and any other value leaves the list without an adapter.
        final String translationScreenName = bundle.getString("TransactionHistoryKey");
        if (translationScreenName.equals("WorkFlowActivity")) {
            headingTextView.setText(R.string.lbl_AllComments);
            BaseFunction.translateTextView(activity, headingTextView, "SC005_lbl_AllComments");
            proceedTV.setVisibility(View.VISIBLE);
            BaseFunction.translateButton(activity, proceedTV, "SC005_btn_Proceed");

            // The adapter counts rows by the comments list when it is non-null, so the comments
            // drive this mode and the activities list is only passed along.
            transactionHistories = bundle.getParcelableArrayList("ActivitiesList");
            List<Comments> comments = bundle.getParcelableArrayList("CommentsLists");

            TransactionHistoryRecyclerAdapter transactionHistoryrecyclerAdapter = new TransactionHistoryRecyclerAdapter(transactionHistories, transactionHistoriesImages, comments, translationScreenName, activity);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            transactionRecyclerView.setLayoutManager(mLayoutManager);
            transactionRecyclerView.setAdapter(transactionHistoryrecyclerAdapter);

        } else if (translationScreenName.equals("TransactionHistoryDialog")) {
            headingTextView.setText(getResources().getString(R.string.SC005_lbl_TransactionDialog));
            BaseFunction.translateTextView(activity, headingTextView, "SC023_lbl_TransactionDialog");
            proceedTV.setVisibility(View.GONE);
            // Question whose history is shown; entries and images are kept only when their
            // question id equals it.
            final int questId = bundle.getInt("QuestionID");

            transactionHistories = new ArrayList<>();
            transactionHistoriesImages = new ArrayList<>();

            // Both lists must be in the arguments, because the loops below call size() on them.
            transactionHistoryList = bundle.getParcelableArrayList("TransactionsListForExecution");
            transactionHistoryImagesList = bundle.getParcelableArrayList("TransactionsListImagesForExecution");
            List<TransactionHistory> tempHistories = new ArrayList<>();
            List<TransactionHistoryImages> tempHistoryImages = new ArrayList<>();


            //Filtering transactionHistories for selected questions
            for (int i = 0; i < transactionHistoryList.size(); i++) {
                TransactionHistory th = transactionHistoryList.get(i);
                if (th.getQuestionId() == questId) {
                    tempHistories.add(th);
                }
            }
            //Filtering transactionHistoriesImages for selected questions
            for (int i = 0; i < transactionHistoryImagesList.size(); i++) {
                TransactionHistoryImages th = transactionHistoryImagesList.get(i);
                if (th.getQuestionId() == questId) {
                    tempHistoryImages.add(th);
                }
            }

            // When no entry matches, no adapter is set and the list stays empty.
            if (tempHistories.size() > 0) {
                // The first entry is added twice: once as the question/answer header row
                TransactionHistory TransactionFirstElementHistory = tempHistories.get(0);
                transactionHistories.add(TransactionFirstElementHistory);

                // Example: matches A and B give [A, A, B]; the adapter draws position 0 as the
                // question and answer header and positions 1 and 2 as A's and B's entries, so
                // every match still gets its own row.
                transactionHistories.addAll(tempHistories);
                transactionHistoriesImages.addAll(tempHistoryImages);

                // Passing null comments makes the adapter count rows by transactionHistories and
                // bind them by position.
                TransactionHistoryRecyclerAdapter transactionHistoryrecyclerAdapter = new TransactionHistoryRecyclerAdapter(transactionHistories, transactionHistoriesImages, null, translationScreenName, activity);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                transactionRecyclerView.setLayoutManager(mLayoutManager);
                transactionRecyclerView.setAdapter(transactionHistoryrecyclerAdapter);
            }

        }

        // The listener is attached in both modes, but the button is only visible in
        // WorkFlowActivity mode.
        proceedTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (transactionHistoryCommunicator != null) {

                    transactionHistoryCommunicator.onClickProceed(pos);
                }

                // The dialog is dismissed whether or not a callback was set.
                getDialog().dismiss();
            }
        });

        // Row taps are acted on only in history mode; in comments mode the tap does nothing.
        transactionRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, transactionRecyclerView, new ClickListener() {
            @Override
            public void onClick(final View view, final int position) {

                if (translationScreenName.equals("TransactionHistoryDialog") && transactionHistories.size() > 0) {

                    // The position indexes the list with the duplicated first entry, so tapping
                    // the header row and tapping row 1 both pick the first entry.
                    final TransactionHistory transactionHistory = transactionHistories.get(position);

                    // Both bubble image views are looked up in the tapped row; their click
                    // listeners are set here, on a row tap, rather than in the adapter.
                    ImageView audienceOwnerImgV = (ImageView) view.findViewById(R.id.transactionHistory_AttachedImageDiffUserIV);
                    ImageView ownerImgV = (ImageView) view.findViewById(R.id.transactionHistory_AttachedImageIV);

                    audienceOwnerImgV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Both image views build the same carousel: it is keyed by the clicked
                            // view's id and the entry's service id, and it is shown under this
                            // dialog's fragment manager.
                            CarouselSlideDialog carouselSlideDialog = CarouselSlideDialog.newInstance();
                            carouselSlideDialog.setImageId(v.getId());
                            carouselSlideDialog.setTask(true);
                            carouselSlideDialog.setView(true);
                            carouselSlideDialog.setTransactionImagesId(transactionHistory.getServiceId());
                            carouselSlideDialog.setAttachmentScreenName(DynamicCheckistExecutionActivity.TRANSACTIONHISTORYSCREEN);
                            carouselSlideDialog.show(getFragmentManager(), "TransactionHistoryDialog");
                        }
                    });

                    ownerImgV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            CarouselSlideDialog carouselSlideDialog = CarouselSlideDialog.newInstance();
                            carouselSlideDialog.setImageId(v.getId());
                            carouselSlideDialog.setTask(true);
                            carouselSlideDialog.setView(true);
                            carouselSlideDialog.setTransactionImagesId(transactionHistory.getServiceId());
                            carouselSlideDialog.setAttachmentScreenName(DynamicCheckistExecutionActivity.TRANSACTIONHISTORYSCREEN);
                            carouselSlideDialog.show(getFragmentManager(), "TransactionHistoryDialog");
                        }
                    });

                }

            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position, boolean isLongClick) {
            }
        }));


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        view = layoutInflater.inflate(R.layout.transaction_history_dialog, container, false);
        // The no-title request has to come before the dialog's content is set, which is why it is
        // made while the view is created and not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onStart() {
        // The window exists by onStart, so the dialog is sized here to full width, with a height
        // that wraps its content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    /**
     * Call this before the dialog is shown for Proceed to report back.
     */
    public void setCallBack(TransactionHistoryCommunicator transactionHistoryCommunicator) {

        this.transactionHistoryCommunicator = transactionHistoryCommunicator;
    }

    /**
     * Position returned unchanged to onClickProceed.
     */
    public void setpos(int pos) {
        this.pos = pos;
    }

}
