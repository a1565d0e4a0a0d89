/*
 * Binds a list of additional signature entries to RecyclerView rows, each showing a description, a
 * mandatory marker, the signer, a date and a signature image fetched by URL. A downloaded image is
 * shown only if the row still holds the same URL, and every successful download is also stored
 * locally as Base64 PNG under the signature code. Tapping a row, or the first bind of a one-item
 * list, opens a non-cancelable bottom sheet. When the sheet finishes, the adapter fetches all
 * signatures again, merges them into its own list by code, redraws, and hands the chosen code's
 * URL to the result fragment.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.AdditionalSignatureDetails;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionSignatureDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class SignatureListAdapter extends RecyclerView.Adapter<SignatureListAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter keeps this list object and openSignatureBottomFragment updates its entries in
     * place after the sheet finishes; its size also decides whether the sheet opens by itself.
     */
    private List<AdditionalSignatureDetails> signatureList;
    public long inspectionId , activityId;
    private FragmentManager fragmentManager;
    private Object SignatureBottomFragement;
    private ExecutionWebServices executionWebServices;
    private long executionID;
    private int serviceTypeId;
    private InspectionSQLAdapter sqlAdapter=null;
    private Bitmap signatureImage=null;
    private boolean viewMode;
    /**
     * Once set, it stays true for the lifetime of this adapter.
     */
    private boolean singleSheetOpened;
    private InspectionCompleteResultFragment inspectionCompleteResultFragment;
    private InspectionWebServices inspectionWebServices;

    /**
     * Creates its own web service helpers and takes the shared SQL adapter instance.
     * inspectionCompleteResultFragment may be null; finished signatures are then only merged and
     * redrawn.
     */
    public SignatureListAdapter(Context context, List<AdditionalSignatureDetails> signatureList, long inspectionId, FragmentManager fragmentManager, long executionID, int serviceTypeId, long activityId, boolean viewMode,InspectionCompleteResultFragment inspectionCompleteResultFragment) {
        this.context = context;
        this.signatureList = signatureList;
        this.inspectionId = inspectionId;
        this.fragmentManager=fragmentManager;
        this.executionID = executionID;
        executionWebServices = new ExecutionWebServices(context);
        inspectionWebServices=new InspectionWebServices(context);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        this.serviceTypeId=serviceTypeId;
        this.activityId = activityId;
        this.viewMode = viewMode;
        this.inspectionCompleteResultFragment = inspectionCompleteResultFragment;
    }

    public SignatureListAdapter() {
    }

    @NonNull
    @Override
    public SignatureListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.signature_rv_layout, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return signatureList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull SignatureListAdapter.ViewHolder viewHolder, final int position) {
        final AdditionalSignatureDetails details = signatureList.get(position);

        if (details.isMandatory()) {
            viewHolder.mandatory.setVisibility(View.VISIBLE);

        } else {
            viewHolder.mandatory.setVisibility(View.GONE);

        }

        // A row counts as signed only when it has a creation date and a URL that is neither empty
        // nor the text null; the same test gates the download below. A non-empty modified date is
        // shown in preference to the creation date.
        if (!details.getCreationDate().equals("") && !details.getUrl().equals("null") && !details.getUrl().isEmpty()) {
            viewHolder.modifiedDate.setVisibility(View.VISIBLE);
            if (!details.getModifiedDate().equals("")) {
                viewHolder.modifiedDate.setText(details.getModifiedDate());
            }
            else
                viewHolder.modifiedDate.setText(details.getCreationDate());
        } else {
            viewHolder.modifiedDate.setVisibility(View.GONE);
        }
        // The inspector's own signature, code TEC in any letter case, gets a translated label; an
        // empty translation falls back to the bundled string resource.
        if (!details.getCode().equalsIgnoreCase("TEC")) {
            viewHolder.description.setText(details.getDescription());
        }
        else {
            String inspectorSignature = BaseFunction.translateMessages(context,"SC009_lbl_InspectorSignature");
            if(inspectorSignature.isEmpty()){
                inspectorSignature = context.getResources().getString(R.string.SC009_lbl_InspectorSignature);
            }
            viewHolder.description.setText(inspectorSignature);
        }

        // Skips names that are missing or that arrived as the text null.
        if (details.getSignedBy() != null && !details.getSignedBy().equals("null"))
            viewHolder.signedBy.setText(details.getSignedBy());
        // The recycled holder is reset first, to the placeholder image and no tag. An unsigned row
        // then cannot keep the previous row's picture, and an older download for this holder will
        // find a tag that does not match.
        viewHolder.signatureImage.setImageResource(R.drawable.ic_placeholder);
        viewHolder.signatureImage.setTag(null);
        if (!details.getCreationDate().equals("") && !details.getUrl().equals("null") && !details.getUrl().isEmpty()) {
            final String url = details.getUrl();
            viewHolder.signatureImage.setTag(url);
            executionWebServices.downloadSignatureImage(url, 0, new ExecutionWebServices.SignatureCommunicator() {
                @Override
                public void onSignatureImageDownload(Bitmap bitmap, int pos) {
                    // The holder may have been rebound to another entry while the download ran.
                    // Comparing the captured URL with the current tag tells whether this result
                    // still belongs to this row.
                    boolean stillBound = url.equals(viewHolder.signatureImage.getTag());
                    if (bitmap != null) {
                        if (stillBound) {
                            viewHolder.signatureImage.setVisibility(View.VISIBLE);
                            viewHolder.signatureImage.setImageBitmap(bitmap);
                        }
                        // Caching runs even when the row has moved on, so the local copy is
                        // written for every bitmap that arrives.
                        signatureImage = bitmap;
                        String stringSigXML = BitMapToString(bitmap);
                        sqlAdapter.updateSignaturelocal(stringSigXML, details.getCode());
                    } else if (stillBound) {
                        viewHolder.signatureImage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onGetExecutionSignatures(List<ExecutionSignatureDetails> execSignatureDetails) {

                }
            });

        }
        // Each bind replaces the listener, so a click opens the sheet for the entry that is bound
        // now.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSignatureBottomFragment(details);
            }
        });
        // With exactly one signature the sheet opens by itself on the first bind only, so a rebind
        // such as notifyDataSetChanged after the sheet finishes does not open it again.
        if( signatureList.size()==1 && !singleSheetOpened){
            singleSheetOpened = true;
            openSignatureBottomFragment(details);
        }
    }

    /**
     * Turns a server timestamp into display form by replacing every T with a space and cutting at
     * the first dot, so 'xTy.z' becomes 'x y'. Text without a dot comes back with only the
     * replacement applied.
     */
    private String dateFunction(String dateToBeFormatted) {
        String formattedDate = dateToBeFormatted;
        formattedDate = formattedDate.replace("T", " ");
        if (formattedDate.contains(".")) {
            int length = formattedDate.indexOf('.');
            return formattedDate.substring(0, length);
        } else {
            return formattedDate;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView description, signedBy, modifiedDate,mandatory;
        private ImageView signatureImage;
        private View mView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            signatureImage = itemView.findViewById(R.id.signatureImageIV);
            description = itemView.findViewById(R.id.signatureDescriptionTV);
            signedBy = itemView.findViewById(R.id.signatureSignedByTV);
            modifiedDate = itemView.findViewById(R.id.signatureSignedDateTV);
            mandatory = itemView.findViewById(R.id.signature_MandatoryTV);
            mView = itemView;
        }
    }

    /**
     * Builds a new sheet on every call. Because setCancelable(false) is set, it closes only
     * through its own controls. The execution id is narrowed to int for the sheet.
     */
    private void openSignatureBottomFragment(final AdditionalSignatureDetails details) {

        SignatureBottomFragment requirementBottomFragment = SignatureBottomFragment.newInstance(context);
        requirementBottomFragment.setSignatureDetails(details, (int) this.executionID,activityId,this.viewMode);
        requirementBottomFragment.setCancelable(false);
        requirementBottomFragment.setCallBack(new SignatureBottomFragment.BottomFragmentCommunicator() {
            @Override
            public void onFinish(final String selectedCode) {
                // After the sheet finishes, the full signature list is fetched from the server
                // again instead of being patched locally.
                inspectionWebServices.getAdditonalSignatures(serviceTypeId, executionID,activityId, new InspectionWebServices.GetAdditionalSignaturesCommunicator() {
                    @Override
                    public void onGetAdditionalSignatures(List<AdditionalSignatureDetails> signatureList) {
                        String signaturePath="";
                        // Merges by trimmed code into the adapter's own entries, so the list
                        // object the RecyclerView holds stays the same. Dates sent as the text
                        // null keep the old value, while signer and URL are overwritten on every
                        // match. Server entries with no local match are ignored.
                        for (AdditionalSignatureDetails detail : SignatureListAdapter.this.signatureList) {
                            for (AdditionalSignatureDetails cDetail : signatureList) {
                                if (detail.getCode().trim().equals(cDetail.getCode().trim())) {
                                    if (!cDetail.getCreationDate().equals("null"))
                                        detail.setCreationDate(dateFunction(cDetail.getCreationDate()));

                                    if (!cDetail.getModifiedDate().equals("null"))
                                        detail.setModifiedDate(dateFunction(cDetail.getModifiedDate()));
                                    detail.setSignedBy(cDetail.getSignedBy());
                                    detail.setUrl(cDetail.getUrl());
                                }
                                // This code match ignores letter case and does no trimming, unlike
                                // the merge above. If nothing matches, signaturePath stays empty.
                                if (selectedCode.equalsIgnoreCase(cDetail.getCode())) {
                                    signaturePath = cDetail.getUrl();
                                }
                            }
                        }
                        // Redraws every row so the merged signer, date and URL show and new
                        // downloads start.
                        notifyDataSetChanged();
                        // The fragment is called only after the merge, so it receives the
                        // refreshed URL.
                        if(inspectionCompleteResultFragment!=null)
                        inspectionCompleteResultFragment.getSignedImageBasedonCode(selectedCode, signaturePath);
                    }
                });
            }

            @Override
            public void onGoBack() {

            }
        });
        requirementBottomFragment.show(fragmentManager, "SignatureBottomFragment");
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value has no effect. Base64.DEFAULT output
     * contains line breaks, and the returned string keeps them.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

}
