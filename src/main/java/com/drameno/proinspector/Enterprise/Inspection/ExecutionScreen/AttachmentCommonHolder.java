/*
 * Styles the attachment bar of one checklist item (the image, comment, NC and BOM icons with their
 * labels), choosing for each whether it is shown, enabled and in which colour. All of the work
 * happens in the constructor, which hides the bar or picks the detailed showAttachement path or
 * the showAttachementsDefault path, based on the checklist configuration and on whether execution
 * details exist. The detailed path asks the InspectionSQLAdapter for per-instance counts of
 * locally added or changed data. It passes one isChanged flag through setImage, setComments,
 * setBOM and setNC, and tints the bar background when the flag ends up true. The class keeps no
 * fields; the only shared state it reads is the static MainActivity.isTaskVisible flag.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

/**
 * Holds no state after construction: creating an instance is what applies the styling, and each
 * new instance repaints only the views it is handed.
 */
public class AttachmentCommonHolder {
    /**
     * Labels are translated first, then the bar is styled along one of two paths. configuration
     * must be non-null because getColorType or a force flag is read on every path.
     * executionDetails may be null, and that alone selects between showAttachement and
     * showAttachementsDefault. showAttachement needs details and uses themeColor;
     * showAttachementsDefault works without details and uses fixed colour resources.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AttachmentCommonHolder(long TemplateId, String SmartChecklist_Instance_ID, boolean showImage, boolean showComments, boolean showNC, boolean showBOM, ExecutionDetails executionDetails, LinearLayout layout_attachement, Context mcontext, ImageView imgImage, ImageView imgComment, ImageView imgNC, ImageView imgBOM, TextView lblImage, TextView lblComment, TextView lblNC, TextView lblBOM, LinearLayout bomLayout, LinearLayout ncLayout, InspectionSQLAdapter inspectionSQLAdapter, boolean isNCHidden, boolean isBOMVisible, ChecklistConfiguration configuration, int themeColor) {
        // Each label gets its text from a translation key. This runs before any hide decision, so
        // the labels are set even when the bar ends up GONE.
        BaseFunction.translateTextView(mcontext, lblImage, "SC008_lbl_Image");
        BaseFunction.translateTextView(mcontext, lblNC, "SC008_lbl_NC");
        BaseFunction.translateTextView(mcontext, lblComment, "SC008_lbl_Comments");
        BaseFunction.translateTextView(mcontext, lblBOM, "SC008_lbl_BOM");
        if (executionDetails != null) {
            // The bar is shown in detail in three cases: colorType is the string "true" together
            // with any force flag; colorType is "false", whatever the flags; or the item already
            // has something attached (showAttached set, images, BOM, at least one task, or a
            // non-empty observation). Example: colorType "true", no force flags and taskCount 2
            // still passes through getTaskCount() > 0.
            if ((configuration.getColorType() != null && configuration.getColorType().equals("true") && (configuration.isForceTask() || configuration.isForceAttachment() || configuration.isForcedComments())) || (executionDetails.isShowAttached()) || (configuration.getColorType() != null && configuration.getColorType().equals("false")) || executionDetails.isHasImages() || (executionDetails.isHasBOM()) || (executionDetails.getTaskCount() > 0) || (executionDetails.getObservation() != null && !executionDetails.getObservation().equals(""))) {
                showAttachement(SmartChecklist_Instance_ID, showImage, showComments, showNC, showBOM, executionDetails, layout_attachement, mcontext, imgImage, imgComment, imgNC, imgBOM, lblImage, lblComment, lblNC, lblBOM, bomLayout, ncLayout, inspectionSQLAdapter, isNCHidden, isBOMVisible, themeColor);
            } else if (!configuration.isForcedComments() && !configuration.isForceTask() && !configuration.isForceAttachment() && !executionDetails.isShowAttached() && (executionDetails.getObservation() == null || executionDetails.getObservation().equals(""))) {
                // Reached only when nothing is forced, nothing is attached and colorType is not
                // "false"; the whole bar, with all four icons, is removed from layout.
                layout_attachement.setVisibility(View.GONE);
            } else {
                // Reached when a force flag is set but colorType is neither "true" nor "false",
                // for example null with isForceTask() true and nothing attached; the detailed path
                // is used anyway.
                showAttachement(SmartChecklist_Instance_ID, showImage, showComments, showNC, showBOM, executionDetails, layout_attachement, mcontext, imgImage, imgComment, imgNC, imgBOM, lblImage, lblComment, lblNC, lblBOM, bomLayout, ncLayout, inspectionSQLAdapter, isNCHidden, isBOMVisible, themeColor);

            }
        } else {
            // Without execution details the test is narrower: forceAttachment or forcedComments
            // alone is enough, forceTask counts only with colorType "true", and colorType "false"
            // shows the bar unconditionally.
            if ((configuration.getColorType() != null && configuration.getColorType().equals("true") && configuration.isForceTask()) || configuration.isForceAttachment() || configuration.isForcedComments() || (configuration.getColorType() != null && configuration.getColorType().equals("false"))) {
                showAttachementsDefault(SmartChecklist_Instance_ID, showImage, showComments, showNC, executionDetails, layout_attachement, mcontext, imgImage, imgComment, imgNC, imgBOM, lblImage, lblComment, lblNC, lblBOM, bomLayout, ncLayout, inspectionSQLAdapter, isNCHidden, isBOMVisible);
            } else if (!configuration.isForcedComments() && !configuration.isForceTask() && !configuration.isForceAttachment()) {
                // No force flag is set and colorType is not "false", so the bar is hidden.
                layout_attachement.setVisibility(View.GONE);
            } else {
                // Reached only with forceTask true, the other two force flags false and colorType
                // neither "true" nor "false", e.g. null. As in the call above, executionDetails is
                // null here, so showAttachementsDefault takes its null-handling branches.
                showAttachementsDefault(SmartChecklist_Instance_ID, showImage, showComments, showNC, executionDetails, layout_attachement, mcontext, imgImage, imgComment, imgNC, imgBOM, lblImage, lblComment, lblNC, lblBOM, bomLayout, ncLayout, inspectionSQLAdapter, isNCHidden, isBOMVisible);

            }
        }
    }

    /**
     * Resets the image, comment and NC icons and labels to black on a white bar, then decides NC
     * and BOM visibility. NC is shown and enabled whenever MainActivity.isTaskVisible is true.
     * Otherwise it depends on executionDetails, which may be null here: at least one task shows NC
     * tinted colorPrimary, while zero tasks or null details hide and disable it. BOM visibility
     * follows isBOMVisible alone, and the BOM icon's drawable and colour are not touched here.
     */
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void defaultAttachments(ExecutionDetails executionDetails, ImageView imgImage, TextView lblImage, ImageView imgComment, TextView lblComment, ImageView imgNC, TextView lblNC, ImageView imgBOM, TextView lblBOM, LinearLayout bomLayout, LinearLayout ncLayout, LinearLayout layout_attachement, Context context, boolean isBOMVisible) {
        // applyImageAndTint is handed the drawable resource, the icon view and two colour
        // resources; whatever it returns is set as the label's text colour. The same call pattern
        // is used throughout the class.
        lblImage.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.imagem, imgImage, R.color.black, R.color.black));
        imgComment.setImageDrawable(context.getResources().getDrawable(R.drawable.chat_black));
        imgComment.setImageTintList(context.getResources().getColorStateList(R.color.black));
        lblComment.setTextColor(context.getResources().getColorStateList(R.color.black));
        imgNC.setImageDrawable(context.getResources().getDrawable(R.drawable.nc));
        imgNC.setImageTintList(context.getResources().getColorStateList(R.color.black));
        lblNC.setTextColor(context.getResources().getColorStateList(R.color.black));
        // Forces a plain white background, so no changed-state tint from showAttachement remains
        // on this bar.
        layout_attachement.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // The global flag takes precedence over the task count: with it set, NC is shown even for
        // an item with zero tasks and keeps the black colour set above.
        if (MainActivity.isTaskVisible) {
            imgNC.setVisibility(View.VISIBLE);
            lblNC.setVisibility(View.VISIBLE);
            ncLayout.setVisibility(View.VISIBLE);
            imgNC.setEnabled(true);
            imgNC.setClickable(true);
            lblNC.setEnabled(true);
            lblNC.setClickable(true);
        } else {

            if (executionDetails != null) {
                if (executionDetails.getTaskCount() > 0) {
                    imgNC.setEnabled(true);
                    imgNC.setClickable(true);
                    lblNC.setEnabled(true);
                    lblNC.setClickable(true);
                    imgNC.setVisibility(View.VISIBLE);
                    lblNC.setVisibility(View.VISIBLE);
                    ncLayout.setVisibility(View.VISIBLE);
                    imgNC.setImageDrawable(context.getResources().getDrawable(R.drawable.nc));
                    // With tasks present, the NC icon switches from the black reset above to
                    // colorPrimary.
                    imgNC.setImageTintList(context.getResources().getColorStateList(R.color.colorPrimary));
                    lblNC.setTextColor(context.getResources().getColorStateList(R.color.colorPrimary));
                } else {
                    imgNC.setVisibility(View.GONE);
                    lblNC.setVisibility(View.GONE);
                    ncLayout.setVisibility(View.GONE);
                    imgNC.setEnabled(false);
                    imgNC.setClickable(false);
                    lblNC.setEnabled(false);
                    lblNC.setClickable(false);

                }
            } else {
                // Null details are treated the same as zero tasks.
                imgNC.setVisibility(View.GONE);
                lblNC.setVisibility(View.GONE);
                ncLayout.setVisibility(View.GONE);
                imgNC.setEnabled(false);
                imgNC.setClickable(false);
                lblNC.setEnabled(false);
                lblNC.setClickable(false);
            }
        }
        if (isBOMVisible) {
            imgBOM.setVisibility(View.VISIBLE);
            lblBOM.setVisibility(View.VISIBLE);
            bomLayout.setVisibility(View.VISIBLE);
            lblBOM.setEnabled(true);
            lblBOM.setClickable(true);
            imgBOM.setEnabled(true);
            imgBOM.setClickable(true);

        } else {

            // Only visibility changes here; a hidden BOM keeps whatever enabled and clickable
            // state it had before.
            imgBOM.setVisibility(View.GONE);
            lblBOM.setVisibility(View.GONE);
            bomLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Colours the BOM icon and label and returns isChanged. The flag becomes true only when
     * bomNewlyAdded reports a positive count for this instance; otherwise the incoming value is
     * returned untouched, so a caller's earlier true is never cleared. Newly added BOM uses the
     * fixed colorPrimary resource, existing BOM uses the runtime themeColor, and no BOM falls back
     * to black. Example: isChanged false, bomNewlyAdded 0 and isHasBOM true give a theme-coloured
     * icon and a return of false.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean setBOM(ExecutionDetails executionDetails, InspectionSQLAdapter inspectionSQLAdapter, String SmartChecklist_Instance_ID, boolean isChanged, ImageView imgBOM, TextView lblBOM, Context context, int themeColor) {
        if (inspectionSQLAdapter.bomNewlyAdded(SmartChecklist_Instance_ID) > 0) {
            isChanged = true;
            lblBOM.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.ic_bom_blue, imgBOM, R.color.colorPrimary, R.color.colorPrimary));
        } else {
            if (executionDetails.isHasBOM()) {
                imgBOM.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bom_blue));
                // ColorStateList.valueOf wraps the single ARGB themeColor so the same colour
                // applies in every view state.
                imgBOM.setImageTintList(ColorStateList.valueOf(themeColor));
                lblBOM.setTextColor(ColorStateList.valueOf(themeColor));
            } else {
                lblBOM.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.ic_bom_black, imgBOM, R.color.black, R.color.black));
            }
        }
        return isChanged;
    }

    /**
     * Same contract as setBOM, but the changed state comes from executionDetails rather than the
     * database: it needs isObservationChanged true and a positive observationLength. A null
     * observation goes straight to black, and a non-null, unchanged observation with length shows
     * in themeColor. A changed but empty observation is treated like no comment: it stays black,
     * and isChanged is returned as received.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean setComments(ExecutionDetails executionDetails, boolean isChanged, ImageView imgComment, TextView lblComment, Context context, int themeColor) {
        if (executionDetails.getObservation() != null) {
            if (executionDetails.isObservationChanged() && CompleteScreenHelper.observationLength(executionDetails) > 0) {
                isChanged = true;
                lblComment.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.chat_blue, imgComment, R.color.colorPrimary, R.color.colorPrimary));
            } else {
                if (CompleteScreenHelper.observationLength(executionDetails) > 0) {
                    imgComment.setImageDrawable(context.getResources().getDrawable(R.drawable.chat_blue));
                    imgComment.setImageTintList(ColorStateList.valueOf(themeColor));
                    lblComment.setTextColor(ColorStateList.valueOf(themeColor));
                } else

                {
                    lblComment.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.chat_black, imgComment, R.color.black, R.color.black));
                }
            }
        } else {
            lblComment.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.chat_black, imgComment, R.color.black, R.color.black));
        }
        return isChanged;
    }

    /**
     * Two database checks can mark the image as changed, tried in order: imageNewlyAdded, then
     * getExecutionImagesLocalAvailable. A positive count from either returns true with the
     * colorPrimary icon. Only when both are zero does isHasImages decide between themeColor and
     * black, and then the flag passes through unchanged. Example: imageNewlyAdded 0 and a local
     * count of 3 return true even if isHasImages is false.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean setImage(ExecutionDetails executionDetails, InspectionSQLAdapter inspectionSQLAdapter, String SmartChecklist_Instance_ID, boolean isChanged, ImageView imgImage, TextView lblImage, Context context, int themeColor) {
        if (inspectionSQLAdapter.imageNewlyAdded(SmartChecklist_Instance_ID) > 0) {
            isChanged = true;
            lblImage.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.imagem, imgImage, R.color.colorPrimary, R.color.colorPrimary));
        } else {

            // Consulted only when no newly added image was counted; a positive result here paints
            // and flags exactly like the first check.
            if (inspectionSQLAdapter.getExecutionImagesLocalAvailable(SmartChecklist_Instance_ID) > 0) {
                isChanged = true;
                lblImage.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.imagem, imgImage, R.color.colorPrimary, R.color.colorPrimary));
            } else {
                if (executionDetails.isHasImages()) {
                    imgImage.setImageDrawable(context.getResources().getDrawable(R.drawable.imagem));
                    imgImage.setImageTintList(ColorStateList.valueOf(themeColor));
                    lblImage.setTextColor(ColorStateList.valueOf(themeColor));
                } else {
                    lblImage.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.imagem, imgImage, R.color.black, R.color.black));
                }
            }
        }
        return isChanged;
    }

    /**
     * Marks a change when isTaskChanged, or failing that isSubTaskChanged, returns a positive
     * count for the instance, and paints NC in colorPrimary. Otherwise a positive getTaskCount
     * paints NC in themeColor, and zero or less paints it black, leaving isChanged as passed.
     * Callers may repaint or hide NC afterwards, so this colour is not always the final one.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean setNC(ExecutionDetails executionDetails, InspectionSQLAdapter inspectionSQLAdapter, String SmartChecklist_Instance_ID, boolean isChanged, ImageView imgNC, TextView lblNC, Context context, int themeColor) {
        if (inspectionSQLAdapter.isTaskChanged(SmartChecklist_Instance_ID) > 0) {
            isChanged = true;
            lblNC.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.nc, imgNC, R.color.colorPrimary, R.color.colorPrimary));
        } else {

            if (inspectionSQLAdapter.isSubTaskChanged(SmartChecklist_Instance_ID) > 0) {
                isChanged = true;
                lblNC.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.nc, imgNC, R.color.colorPrimary, R.color.colorPrimary));
            } else {
                if (executionDetails.getTaskCount() > 0) {
                    imgNC.setImageDrawable(context.getResources().getDrawable(R.drawable.nc));
                    imgNC.setImageTintList(ColorStateList.valueOf(themeColor));
                    lblNC.setTextColor(ColorStateList.valueOf(themeColor));
                } else {
                    lblNC.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.nc, imgNC, R.color.black, R.color.black));
                }
            }
        }
        return isChanged;
    }

    /**
     * Detailed styling for an item that has execution details. executionDetails is dereferenced
     * without a null check, which the constructor guarantees by calling this only in its non-null
     * branch. The first true flag among showImage, showComments and showNC picks the branch; with
     * none set, defaultAttachments does the work.
     */
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showAttachement(String SmartChecklist_Instance_ID, boolean showImage, boolean showComments, boolean showNC, boolean showBOM, ExecutionDetails executionDetails, LinearLayout layout_attachement, Context context, ImageView imgImage, ImageView imgComment, ImageView imgNC, ImageView imgBOM, TextView lblImage, TextView lblComment, TextView lblNC, TextView lblBOM, LinearLayout bomLayout, LinearLayout ncLayout, InspectionSQLAdapter inspectionSQLAdapter, boolean isNCHidden, boolean isBOMVisible, int themeColor) {

        // Made visible before any branch is chosen, so even the defaultAttachments fallback shows
        // the bar.
        layout_attachement.setVisibility(View.VISIBLE);
        // Accumulator passed through the set* helpers. Each helper can only turn it true, so a
        // final true means at least one attachment kind reported a local change.
        boolean isChanged = false;
        if (showImage) {
            // The alternate-text check below runs after setComments and can override the comment
            // colour it produces.
            isChanged = setImage(executionDetails, inspectionSQLAdapter, SmartChecklist_Instance_ID, isChanged, imgImage, lblImage, context, themeColor);
            isChanged = setComments(executionDetails, isChanged, imgComment, lblComment, context, themeColor);
            isChanged = setBOM(executionDetails, inspectionSQLAdapter, SmartChecklist_Instance_ID, isChanged, imgBOM, lblBOM, context, themeColor);
            if (executionDetails.getAlternateText() != null) {
                // A changed alternate text with at least one non-blank character recolours the
                // comment icon to colorPrimary and marks the item changed; because of trim(), a
                // value of only spaces does not count. Otherwise setComments runs again, which
                // cannot clear a flag already set.
                if (executionDetails.isAlternateTextChanged() && executionDetails.getAlternateText().trim().length() > 0) {
                    isChanged = true;
                    lblComment.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.chat_blue, imgComment, R.color.colorPrimary, R.color.colorPrimary));
                } else {
                    isChanged = setComments(executionDetails, isChanged, imgComment, lblComment, context, themeColor);
                }
            } else {
                isChanged = setComments(executionDetails, isChanged, imgComment, lblComment, context, themeColor);
            }
            isChanged = setNC(executionDetails, inspectionSQLAdapter, SmartChecklist_Instance_ID, isChanged, imgNC, lblNC, context, themeColor);
            // Tint the attachment bar when anything was changed locally
            if (isChanged) {
                // setAlphaComponent keeps the theme's RGB and sets alpha to 30 of 255, roughly 12%
                // opacity. For example, themeColor 0xFF1976D2 becomes 0x1E1976D2, a faint wash of
                // the theme colour.
                layout_attachement.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, 30));
            } else {
                layout_attachement.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            // Image and comment entries stay enabled in this branch regardless of whether anything
            // is attached.
            imgImage.setEnabled(true);
            imgImage.setClickable(true);
            lblImage.setEnabled(true);
            lblImage.setClickable(true);
            // With the global isTaskVisible flag set, NC visibility follows isNCHidden only and
            // setNC's colour stays. Without the flag, NC appears only for items that have tasks.
            if (MainActivity.isTaskVisible) {
                if (!isNCHidden) {
                    imgNC.setEnabled(true);
                    imgNC.setClickable(true);
                    lblNC.setEnabled(true);
                    lblNC.setClickable(true);
                    imgNC.setVisibility(View.VISIBLE);
                    lblNC.setVisibility(View.VISIBLE);
                    ncLayout.setVisibility(View.VISIBLE);
                } else {

                    imgNC.setEnabled(false);
                    imgNC.setClickable(false);
                    lblNC.setEnabled(false);
                    lblNC.setClickable(false);
                    imgNC.setVisibility(View.GONE);
                    lblNC.setVisibility(View.GONE);
                    ncLayout.setVisibility(View.GONE);
                }
            } else
                {
                    // This repaint uses themeColor and replaces the colorPrimary that setNC
                    // applies for changed tasks. A changed item with tasks therefore shows the
                    // theme colour on NC, while the bar background still carries the changed tint.
                    if (executionDetails.getTaskCount() > 0) {
                    imgNC.setEnabled(true);
                    imgNC.setClickable(true);
                    lblNC.setEnabled(true);
                    lblNC.setClickable(true);
                    imgNC.setVisibility(View.VISIBLE);
                    lblNC.setVisibility(View.VISIBLE);
                    ncLayout.setVisibility(View.VISIBLE);
                    imgNC.setImageDrawable(context.getResources().getDrawable(R.drawable.nc));
                    imgNC.setImageTintList(ColorStateList.valueOf(themeColor));
                    lblNC.setTextColor(ColorStateList.valueOf(themeColor));
                } else {
                    // Zero tasks hide NC even if setNC flagged task changes; that flag has already
                    // reached the background above.
                    imgNC.setEnabled(false);
                    imgNC.setClickable(false);
                    lblNC.setEnabled(false);
                    lblNC.setClickable(false);
                    imgNC.setVisibility(View.GONE);
                    lblNC.setVisibility(View.GONE);
                    ncLayout.setVisibility(View.GONE);

                }
            }
            // BOM visibility is decided by isBOMVisible alone, independent of whether BOM exists;
            // the colour from setBOM stays.
            if (isBOMVisible) {
                imgBOM.setVisibility(View.VISIBLE);
                lblBOM.setVisibility(View.VISIBLE);
                bomLayout.setVisibility(View.VISIBLE);
                lblBOM.setEnabled(true);
                lblBOM.setClickable(true);
                imgBOM.setEnabled(true);
                imgBOM.setClickable(true);
            } else {
                imgBOM.setVisibility(View.GONE);
                lblBOM.setVisibility(View.GONE);
                bomLayout.setVisibility(View.GONE);
            }
            imgComment.setEnabled(true);
            imgComment.setClickable(true);
            lblComment.setEnabled(true);
            lblComment.setClickable(true);
        } else if (showComments) {
            isChanged = setImage(executionDetails, inspectionSQLAdapter, SmartChecklist_Instance_ID, isChanged, imgImage, lblImage, context, themeColor);
            isChanged = setComments(executionDetails, isChanged, imgComment, lblComment, context, themeColor);
            isChanged = setBOM(executionDetails, inspectionSQLAdapter, SmartChecklist_Instance_ID, isChanged, imgBOM, lblBOM, context, themeColor);
            if (executionDetails.getAlternateText() != null) {
                if (executionDetails.isAlternateTextChanged() && executionDetails.getAlternateText().trim().length() > 0) {
                    isChanged = true;
                    lblComment.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.chat_blue, imgComment, R.color.colorPrimary, R.color.colorPrimary));
                } else {
                    isChanged = setComments(executionDetails, isChanged, imgComment, lblComment, context, themeColor);
                }
            } else {
                isChanged = setComments(executionDetails, isChanged, imgComment, lblComment, context, themeColor);
            }
            isChanged = setNC(executionDetails, inspectionSQLAdapter, SmartChecklist_Instance_ID, isChanged, imgNC, lblNC, context, themeColor);
            if (isChanged) {
                layout_attachement.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, 30));
            } else {
                layout_attachement.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            imgImage.setEnabled(true);
            imgImage.setClickable(true);
            lblImage.setEnabled(true);
            lblImage.setClickable(true);
            imgNC.setEnabled(true);
            imgNC.setClickable(true);
            lblNC.setEnabled(true);
            lblNC.setClickable(true);
            if (MainActivity.isTaskVisible) {
                if (!isNCHidden) {
                    imgNC.setEnabled(true);
                    imgNC.setClickable(true);
                    lblNC.setEnabled(true);
                    lblNC.setClickable(true);
                    imgNC.setVisibility(View.VISIBLE);
                    lblNC.setVisibility(View.VISIBLE);
                    ncLayout.setVisibility(View.VISIBLE);
                } else {

                    imgNC.setEnabled(false);
                    imgNC.setClickable(false);
                    lblNC.setEnabled(false);
                    lblNC.setClickable(false);
                    imgNC.setVisibility(View.GONE);
                    lblNC.setVisibility(View.GONE);
                    ncLayout.setVisibility(View.GONE);
                }
            } else {
                if (executionDetails.getTaskCount() > 0) {
                    imgNC.setEnabled(true);
                    imgNC.setClickable(true);
                    lblNC.setEnabled(true);
                    lblNC.setClickable(true);
                    imgNC.setVisibility(View.VISIBLE);
                    lblNC.setVisibility(View.VISIBLE);
                    ncLayout.setVisibility(View.VISIBLE);
                    imgNC.setImageDrawable(context.getResources().getDrawable(R.drawable.nc));
                    imgNC.setImageTintList(ColorStateList.valueOf(themeColor));
                    lblNC.setTextColor(ColorStateList.valueOf(themeColor));
                } else {
                    imgNC.setEnabled(false);
                    imgNC.setClickable(false);
                    lblNC.setEnabled(false);
                    lblNC.setClickable(false);
                    imgNC.setVisibility(View.GONE);
                    lblNC.setVisibility(View.GONE);
                    ncLayout.setVisibility(View.GONE);

                }
            }

            if (isBOMVisible) {
                imgBOM.setVisibility(View.VISIBLE);
                lblBOM.setVisibility(View.VISIBLE);
                bomLayout.setVisibility(View.VISIBLE);
                lblBOM.setEnabled(true);
                lblBOM.setClickable(true);
                imgBOM.setEnabled(true);
                imgBOM.setClickable(true);
            } else {
                imgBOM.setVisibility(View.GONE);
                lblBOM.setVisibility(View.GONE);
                bomLayout.setVisibility(View.GONE);
            }
            imgComment.setEnabled(true);
            imgComment.setClickable(true);
            lblComment.setEnabled(true);
            lblComment.setClickable(true);
        } else if (showNC) {
            // Only existing attachments are reachable; empty ones are greyed out
            if (executionDetails.isHasImages()) {
                // The NC-only view reads existence from executionDetails alone: no database counts
                // are queried, no change flag is kept, and the bar background is forced to white
                // further down.
                imgImage.setImageDrawable(context.getResources().getDrawable(R.drawable.imagem));
                imgImage.setImageTintList(ColorStateList.valueOf(themeColor));
                lblImage.setTextColor(ColorStateList.valueOf(themeColor));
                imgImage.setEnabled(true);
                imgImage.setClickable(true);
                lblImage.setEnabled(true);
                lblImage.setClickable(true);
            } else {
                // grayDiabled is the disabled colour used for every empty attachment in this
                // branch.
                lblImage.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.imagem, imgImage, R.color.grayDiabled, R.color.grayDiabled));
                imgImage.setEnabled(false);
                imgImage.setClickable(false);
                lblImage.setEnabled(false);
                lblImage.setClickable(false);
            }
            if (executionDetails.getObservation() != null) {
                // observationLength must be positive; a non-null but empty observation is greyed
                // out like a null one.
                if (CompleteScreenHelper.observationLength(executionDetails) > 0) {
                    imgComment.setImageDrawable(context.getResources().getDrawable(R.drawable.chat_blue));
                    imgComment.setImageTintList(ColorStateList.valueOf(themeColor));
                    lblComment.setTextColor(ColorStateList.valueOf(themeColor));
                    imgComment.setEnabled(true);
                    imgComment.setClickable(true);
                    lblComment.setEnabled(true);
                    lblComment.setClickable(true);
                } else {
                    lblComment.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.chat_black, imgComment, R.color.grayDiabled, R.color.grayDiabled));
                    imgComment.setEnabled(false);
                    imgComment.setClickable(false);
                    lblComment.setEnabled(false);
                    lblComment.setClickable(false);
                }
            } else {
                lblComment.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.chat_black, imgComment, R.color.grayDiabled, R.color.grayDiabled));
                imgComment.setEnabled(false);
                imgComment.setClickable(false);
                lblComment.setEnabled(false);
                lblComment.setClickable(false);
            }
            // When NC is not hidden, its visibility is left as it was; only its colour and enabled
            // state change here.
            if (!isNCHidden) {
                if (executionDetails.getTaskCount() > 0) {
                    imgNC.setImageDrawable(context.getResources().getDrawable(R.drawable.nc));
                    imgNC.setImageTintList(ColorStateList.valueOf(themeColor));
                    lblNC.setTextColor(ColorStateList.valueOf(themeColor));
                    imgNC.setEnabled(true);
                    imgNC.setClickable(true);
                    lblNC.setEnabled(true);
                    lblNC.setClickable(true);
                } else {
                    lblNC.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.nc, imgNC, R.color.grayDiabled, R.color.grayDiabled));
                    imgNC.setEnabled(false);
                    imgNC.setClickable(false);
                    lblNC.setEnabled(false);
                    lblNC.setClickable(false);
                }
            } else {
                // A hidden NC is removed from layout even if the item has tasks.
                imgNC.setVisibility(View.GONE);
                lblNC.setVisibility(View.GONE);
                ncLayout.setVisibility(View.GONE);
                imgNC.setEnabled(false);
                imgNC.setClickable(false);
                lblNC.setEnabled(false);
                lblNC.setClickable(false);

            }
            // White regardless of local changes, since this branch does not track them.
            layout_attachement.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            if (isBOMVisible) {
                imgBOM.setVisibility(View.VISIBLE);
                lblBOM.setVisibility(View.VISIBLE);
                bomLayout.setVisibility(View.VISIBLE);
                lblBOM.setEnabled(true);
                lblBOM.setClickable(true);
                imgBOM.setEnabled(true);
                imgBOM.setClickable(true);
            } else {
                imgBOM.setVisibility(View.GONE);
                lblBOM.setVisibility(View.GONE);
                bomLayout.setVisibility(View.GONE);
            }
            // Runs after the visibility block and overrides its enabling. With isBOMVisible true
            // and isHasBOM false, BOM stays visible but grey and disabled. With isBOMVisible false
            // and isHasBOM true, it stays hidden yet enabled and theme-coloured.
            if (executionDetails.isHasBOM()) {
                imgBOM.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bom_blue));
                imgBOM.setImageTintList(ColorStateList.valueOf(themeColor));
                lblBOM.setTextColor(ColorStateList.valueOf(themeColor));
                imgBOM.setEnabled(true);
                imgBOM.setClickable(true);
                lblBOM.setEnabled(true);
                lblBOM.setClickable(true);

            } else {
                lblBOM.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.ic_bom_black, imgBOM, R.color.grayDiabled, R.color.grayDiabled));
                imgBOM.setEnabled(false);
                imgBOM.setClickable(false);
                lblBOM.setEnabled(false);
                lblBOM.setClickable(false);
            }
        } else {
            // No show flag is set, so the bar, already made visible above, gets the plain default
            // look.
            defaultAttachments(executionDetails, imgImage, lblImage, imgComment, lblComment, imgNC, lblNC, imgBOM, lblBOM, bomLayout, ncLayout, layout_attachement, context, isBOMVisible);
        }
    }

    /**
     * Called only from the constructor's branch without execution details, so executionDetails is
     * null on every call from this class. It first applies defaultAttachments, then repaints image
     * and comment black and decides NC again, with isNCHidden now taking precedence over the
     * global flag. It takes no themeColor and makes no database queries; every colour it uses is a
     * fixed resource.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showAttachementsDefault(String SmartChecklist_Instance_ID, boolean showImage, boolean showComments, boolean showNC, ExecutionDetails executionDetails, LinearLayout layout_attachement, Context context, ImageView imgImage, ImageView imgComment, ImageView imgNC, ImageView imgBOM, TextView lblImage, TextView lblComment, TextView lblNC, TextView lblBOM, LinearLayout bomLayout, LinearLayout ncLayout, InspectionSQLAdapter inspectionSQLAdapter, boolean isNCHidden, boolean isBOMVisible) {

        defaultAttachments(executionDetails, imgImage, lblImage, imgComment, lblComment, imgNC, lblNC, imgBOM, lblBOM, bomLayout, ncLayout, layout_attachement, context, isBOMVisible);
        // Repeats the black image and comment styling; the black comment tint list set by
        // defaultAttachments is kept.
        lblImage.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.imagem, imgImage, R.color.black, R.color.black));
        imgComment.setImageDrawable(context.getResources().getDrawable(R.drawable.chat_black));
        lblComment.setTextColor(context.getResources().getColorStateList(R.color.black));
        // defaultAttachments already enabled the BOM icon when it is visible, so only the label is
        // enabled again here.
        if (isBOMVisible) {
            imgBOM.setVisibility(View.VISIBLE);
            lblBOM.setVisibility(View.VISIBLE);
            bomLayout.setVisibility(View.VISIBLE);
            lblBOM.setEnabled(true);
            lblBOM.setClickable(true);
            lblBOM.setEnabled(true);
            lblBOM.setClickable(true);
        } else {
            bomLayout.setVisibility(View.GONE);
            imgBOM.setVisibility(View.GONE);
            lblBOM.setVisibility(View.GONE);
        }
        // A non-hidden NC is always shown, enabled and black, even with no tasks and with
        // isTaskVisible false. This overrides whatever defaultAttachments decided.
        if (!isNCHidden) {
            lblNC.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.nc, imgNC, R.color.black, R.color.black));
            imgNC.setVisibility(View.VISIBLE);
            lblNC.setVisibility(View.VISIBLE);
            ncLayout.setVisibility(View.VISIBLE);
            imgNC.setEnabled(true);
            imgNC.setClickable(true);
            lblNC.setEnabled(true);
            lblNC.setClickable(true);
        } else {
            // For a hidden NC, details with at least one task still show NC in colorPrimary.
            // Details with zero tasks change nothing here, so the defaultAttachments result
            // stands. Null details grey NC out and remove it.
            if (executionDetails != null) {
                if (executionDetails.getTaskCount() > 0) {
                    imgNC.setEnabled(true);
                    imgNC.setClickable(true);
                    lblNC.setEnabled(true);
                    lblNC.setClickable(true);
                    imgNC.setVisibility(View.VISIBLE);
                    lblNC.setVisibility(View.VISIBLE);
                    ncLayout.setVisibility(View.VISIBLE);
                    imgNC.setImageDrawable(context.getResources().getDrawable(R.drawable.nc));
                    imgNC.setImageTintList(context.getResources().getColorStateList(R.color.colorPrimary));
                    lblNC.setTextColor(context.getResources().getColorStateList(R.color.colorPrimary));
                }
            } else {
                // Null details hide NC even when defaultAttachments showed it because
                // isTaskVisible was set. Example: isTaskVisible true, isNCHidden true and null
                // details end with NC GONE and disabled.
                lblNC.setTextColor(CompleteScreenHelper.applyImageAndTint(context, R.drawable.nc, imgNC, R.color.grayDiabled, R.color.grayDiabled));
                imgNC.setVisibility(View.GONE);
                lblNC.setVisibility(View.GONE);
                ncLayout.setVisibility(View.GONE);
                imgNC.setEnabled(false);
                imgNC.setClickable(false);
                lblNC.setEnabled(false);
                lblNC.setClickable(false);

            }
        }

    }
}
