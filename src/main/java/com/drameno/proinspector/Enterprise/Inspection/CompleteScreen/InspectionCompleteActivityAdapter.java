/*
 * Feeds a two-tab pager on the inspection completion screen. The constructor copies the inspection
 * settings into fields and resolves the tab titles, then getItem packs those fields into argument
 * Bundles for a result fragment at position 0 and a recommendation fragment at position 1.
 * instantiateItem and destroyItem keep a sparse map from position to a weak reference of the live
 * fragment, in step with what the base FragmentPagerAdapter creates and tears down. All state is
 * fixed at construction, since no method shown changes it, so the fragments receive the values
 * passed to the constructor.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.lang.ref.WeakReference;

public class InspectionCompleteActivityAdapter extends FragmentPagerAdapter {

    /**
     * Maps page position to its fragment, added in instantiateItem and dropped in destroyItem.
     * Weak references mean an entry never keeps a released fragment from being garbage collected.
     */
    private final SparseArray<WeakReference<Fragment>> instantiatedFragment = new SparseArray<>();

    private String[] tabsTitle;
    private StringConstants stringConstants;
    private long inspectionId;
    private String executionId;
    private InspectionCompleteInfo inspectionCompleteInfo;
    private String productName;
    private String objectName;
    private long projectId;
    private boolean isShowInspResult;
    private boolean isShowTimeSummary;
    private boolean isShowInspectionSummary;
    private boolean isShowRecomendation;
    private String inspectionCode;
    private String actType = "";
    private boolean isAccept = false;
    private boolean isReportSubmission = false;
    private boolean isAllowClone;
    private long reviewActivityId;
    private long activityId;
    private boolean disAgree = false;
    private String acceptLevelDescription;
    private String rejectLevelDescription;
    private Inspection inspectionData;
    private boolean isShowResult = false;
    private boolean isSignNotMandatory = false;
    private boolean commentMandatory = false;
    private String tabDisId;
    private int checklistID =0;
    private boolean hasBpmId = false;
    private String objectId;
    private boolean isApproverMode = false;
    private boolean isReviewAll = false;


    public InspectionCompleteActivityAdapter(FragmentManager fm, Context context, InspectionCompleteInfo objInspectionCompleteInfo, long iInspectionId, long iProjectId, String sExecutionId, String sObjectName, String sProductName, boolean bShowInspResult, boolean bShowTimeSummary, boolean bShowInspectionSummary, boolean bShowRecommendation, String sInspectionCode, String sActType, boolean bDisAgree, boolean bShowResult, long lActivityId,boolean bAllowClone, long lReviewActivityId, boolean bIsReportSubmission, String sAcceptLevel, String sRejectLevel,Inspection inspectionData, boolean bIsSignNotMandatory,  boolean commentMandatory, String tabDispIds, int iChecklistId, boolean hasBpmId, boolean bIsApproverMode, String Objectid) {
        super(fm);

        executionId = sExecutionId;

        inspectionCompleteInfo = objInspectionCompleteInfo;
        inspectionId = iInspectionId;
        productName = sProductName;
        projectId = iProjectId;
        objectName = sObjectName;
        stringConstants = new StringConstants();

        // Titles start from the bundled string array. getPageTitle indexes it directly by
        // position, so it needs at least two entries for the two pages.
        tabsTitle = context.getResources().getStringArray(R.array.CompleteScreenTabHeading);
        isShowRecomendation = bShowRecommendation;
        isShowInspectionSummary = bShowInspectionSummary;
        isShowTimeSummary = bShowTimeSummary;
        isShowInspResult = bShowInspResult;
        inspectionCode = sInspectionCode;
        actType = sActType;
        disAgree = bDisAgree;
        isShowResult = bShowResult;
        activityId  = lActivityId;
        isAllowClone = bAllowClone;
        reviewActivityId = lReviewActivityId;
        isReportSubmission = bIsReportSubmission;
        acceptLevelDescription = sAcceptLevel;
        rejectLevelDescription = sRejectLevel;
        this.inspectionData = inspectionData;
        isSignNotMandatory = bIsSignNotMandatory;
        this.commentMandatory = commentMandatory;
        tabDisId = tabDispIds;
        checklistID = iChecklistId;
        this.hasBpmId = hasBpmId;
        this.objectId = Objectid;
        this.isApproverMode = bIsApproverMode;
        String resultTitle, recommendTitle;
        // Translated labels replace the first two titles, and an empty translation falls back to
        // the app's own string. Any exception, for example from the translation call or from an
        // array shorter than two, is swallowed. The titles already written are kept, so a failure
        // on the second title still leaves the first one translated.
        try {
            resultTitle = BaseFunction.translateMessages(context, "SC009_lbl_Result");
            if (resultTitle.isEmpty()) {
                resultTitle = context.getString(R.string.SC009_lbl_Result);
            }
            recommendTitle = BaseFunction.translateMessages(context, "SC009_lbl_Recommended");
            if (recommendTitle.isEmpty()) {
                recommendTitle = context.getString(R.string.SC009_lbl_Recommended);
            }
            tabsTitle[0] = resultTitle;
            tabsTitle[1] = recommendTitle;
        } catch (Exception e) {
            //error in translation
        }

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the base class detaches the fragment, so the map never
        // points at a page the pager has already released.
        instantiatedFragment.remove(position);
        super.destroyItem(container, position, object);
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The pager only asks for positions below getCount, so position is 0 or 1 here.
        return tabsTitle[position];
    }
    @Override
    public int getCount() {
        // Fixed at two pages to match the two cases in getItem. Raising it without adding a case
        // would make getItem return null for the new page.
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class first looks for a fragment already attached under this pager's tag and
        // calls getItem only when none is found. The fragment recorded here may therefore be a
        // restored instance rather than a new one.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        instantiatedFragment.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by the base adapter only when no fragment exists yet for the position. Each call
        // builds a new fragment whose state comes solely from its argument Bundle, so these keys
        // must match the ones the fragments read.
        switch (position) {

            case 0:

                InspectionCompleteResultFragment objInspectionCompleteResultFragment;
                objInspectionCompleteResultFragment = new InspectionCompleteResultFragment();
                Bundle ifs = new Bundle();
                // Both tabs get the same identifiers and display flags. The result tab also
                // receives sign-off, workflow, clone and acceptance-level settings. Keys are
                // case-sensitive strings.
                ifs.putParcelable("ObjInspectionCompleteInfo", inspectionCompleteInfo);
                ifs.putLong("InspectionID", inspectionId);
                ifs.putLong("ProjectId", projectId);
                ifs.putString("ExecutionId", executionId);
                ifs.putString("ObjectName", objectName);
                ifs.putString("ProductName", productName);
                ifs.putBoolean("IsShowInspResult", isShowInspResult);
                ifs.putBoolean("IsShowInspectionSummary", isShowInspectionSummary);
                ifs.putBoolean("IsShowRecommendation", isShowRecomendation);
                ifs.putBoolean("IsShowTimeSummary", isShowTimeSummary);
                ifs.putString("InspectionCode", inspectionCode);
                ifs.putString("ActType", actType);
                ifs.putBoolean("DisAgree", disAgree);
                ifs.putBoolean("IsSignRequired", isSignNotMandatory);
                ifs.putBoolean("IsCommentRequired", commentMandatory);
                ifs.putBoolean("IsReportSubmission", isReportSubmission);
                ifs.putBoolean("IsAllowClone", isAllowClone);
                ifs.putLong("ActivityId", activityId);
                ifs.putLong("ReviewActivityId", reviewActivityId);
                // putParcelable requires Inspection to be Parcelable, and the same applies to
                // InspectionCompleteInfo above. Both objects travel inside the Bundle.
                ifs.putParcelable("INSPECTION", inspectionData);
                ifs.putString("TabDisplayPositions", tabDisId);
                ifs.putInt("ChecklistId", checklistID);
                ifs.putBoolean("HasBPMId", hasBpmId);
                ifs.putString("ObjectID", objectId);
                ifs.putBoolean("Approve", isApproverMode);
                ifs.putString("AcceptLevelDescription", acceptLevelDescription);
                ifs.putString("RejectLevelDescription", rejectLevelDescription);




                // Arguments are set before the fragment is returned, so the FragmentManager can
                // hand the same values to the fragment when it recreates it.
                objInspectionCompleteResultFragment.setArguments(ifs);

                return objInspectionCompleteResultFragment;
            case 1:

                InspectionCompleteRecommendedFragement objInspectionCompleteRecommendedFragement;
                objInspectionCompleteRecommendedFragement = new InspectionCompleteRecommendedFragement();

                // The recommendation tab gets a smaller Bundle, with no activity, review,
                // checklist, object or acceptance-level values.
                Bundle ifs2 = new Bundle();
                ifs2.putParcelable("ObjInspectionCompleteInfo", inspectionCompleteInfo);
                ifs2.putLong("InspectionID", inspectionId);
                ifs2.putLong("ProjectId", projectId);
                ifs2.putString("ExecutionId", executionId);
                ifs2.putString("ObjectName", objectName);
                ifs2.putString("ProductName", productName);
                ifs2.putBoolean("IsShowInspResult", isShowInspResult);
                ifs2.putBoolean("IsShowInspectionSummary", isShowInspectionSummary);
                ifs2.putBoolean("IsShowRecommendation", isShowRecomendation);
                ifs2.putBoolean("IsShowTimeSummary", isShowTimeSummary);
                ifs2.putString("InspectionCode", inspectionCode);
                ifs2.putBoolean("HasBPMId", hasBpmId);
                ifs2.putBoolean("Approve", isApproverMode);
                objInspectionCompleteRecommendedFragement.setArguments(ifs2);
                return objInspectionCompleteRecommendedFragement;

        }


        // Reached only for positions outside 0 and 1, which getCount stops the pager from
        // requesting.
        return null;
    }
}
