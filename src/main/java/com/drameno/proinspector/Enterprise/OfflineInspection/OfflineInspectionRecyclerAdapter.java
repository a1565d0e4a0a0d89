/*
 * Renders offline inspections as cards in a RecyclerView, colouring each card by its status and
 * filling its labels, progress, schedule time and date from the Inspection it is bound to.
 * onBindViewHolder drives each card: it picks one status colour and hands it to setLayout, which
 * tints the icon, status text, backgrounds and upload button. It then fills the text fields and
 * wires the delete and upload buttons to the OfflineInspectionListener. The product icon is looked
 * up through CommonSQLAdapter and decoded from Base64 when stored there. The inspection list lives
 * in a static field, so every adapter instance reads the list given to the most recent
 * constructor, and setTime must run before setDate because setDate reads the time field to decide
 * how to split the date.
 */
package com.drameno.proinspector.Enterprise.OfflineInspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.utils.InspectionHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter over a list of Inspection objects; each card is inflated from
 * R.layout.offline_insp_list_card_view and its views are cached in an OfflineInspectionViewHolder.
 */
public class OfflineInspectionRecyclerAdapter extends RecyclerView.Adapter<OfflineInspectionRecyclerAdapter.OfflineInspectionViewHolder> {

    /**
     * Static, so it is shared by all instances of this adapter; getItemCount and onBindViewHolder
     * read it by position, and it must not be null.
     */
    private static List<Inspection> inspList;
    private final LayoutInflater inflater;
    private final OfflineInspectionListener inspectionListener;
    private final Context context;
    private final StringConstants stringConstants;
    private final CommonSQLAdapter commonSQLAdapter;

    /**
     * Stores the list in the shared static field and keeps the context for inflating, resource
     * lookups and the icon query; the listener may be null, in which case button clicks do
     * nothing.
     */
    public OfflineInspectionRecyclerAdapter(List<Inspection> inspList, Context context, OfflineInspectionListener inspectionListener) {
        OfflineInspectionRecyclerAdapter.inspList = inspList;
        this.context = context;
        this.inspectionListener = inspectionListener;
        inflater = LayoutInflater.from(context);
        stringConstants = new StringConstants();
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so changes to that list appear only after
        // the adapter is notified.
        return inspList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OfflineInspectionRecyclerAdapter.OfflineInspectionViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // holder.technicianId must be set before setLayout runs, because setLayout reads it to
        // choose the second label's colour; holder.color set here is overwritten by setLayout with
        // whichever colour the chain below picks.
        Inspection insp = inspList.get(position);
        holder.color = BaseFunction.parseColor(insp.getStatusColor());
        holder.technicianId = insp.getTechnicianId();


        // An explicit status colour wins over every status code; otherwise the first matching
        // status in this chain picks a resource colour, and any status not listed gets the
        // completed colour. Example: no status colour and status NEW gives R.color.inspectionNew.
        if(null != insp.getStatusColor() && !insp.getStatusColor().equals("")){
            setLayout(holder, holder.color, inspList.get(position).isExpand());
        }
        else if(CompleteScreenHelper.isStatus(insp, "NEW")){
            setLayout(holder, context.getResources().getColor(R.color.inspectionNew), inspList.get(position).isExpand());
        } else if(CompleteScreenHelper.isStatus(insp, "INP")){
            setLayout(holder, context.getResources().getColor(R.color.inspectionInProgress), inspList.get(position).isExpand());
        } else if (CompleteScreenHelper.isStatus(insp, "CAN")){
            setLayout(holder, context.getResources().getColor(R.color.inspectionCancel), inspList.get(position).isExpand());
        } else if (CompleteScreenHelper.isStatus(insp, "RO")){
            setLayout(holder, context.getResources().getColor(R.color.inspectionReopen), inspList.get(position).isExpand());
        } else if(insp.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)){
            setLayout(holder, context.getResources().getColor(R.color.inspectionReadytoUpload), inspList.get(position).isExpand());
        } else if (CompleteScreenHelper.isStatus(insp, "SH") ){
            setLayout(holder, context.getResources().getColor(R.color.inspectionScheduled), inspList.get(position).isExpand());
        } else if (CompleteScreenHelper.isStatus(insp, "PL")){
            setLayout(holder, context.getResources().getColor(R.color.inspectionPlanned), inspList.get(position).isExpand());
        } else if(CompleteScreenHelper.isStatus(insp, "CL")){
            setLayout(holder, context.getResources().getColor(R.color.inspectionClosed), inspList.get(position).isExpand());
        } else if(CompleteScreenHelper.isStatus(insp, "TER")){
            setLayout(holder, context.getResources().getColor(R.color.inspectionTerminate), inspList.get(position).isExpand());
        } else if(CompleteScreenHelper.isStatus(insp, "CER")){
            setLayout(holder, context.getResources().getColor(R.color.inspectionCertificate), inspList.get(position).isExpand());
        }  else {
            setLayout(holder, context.getResources().getColor(R.color.inspectionCompleted), inspList.get(position).isExpand());
        }

        // Uses holder.color as set by setLayout, so the icon tint matches the colour chosen above.
        setImage(holder.inspectionImage, holder.color, insp.getProductID());

        // A label is shown only when it is non-null, not the literal text "null" and not blank
        // after trimming; a value of "  A  " is displayed as "A".
        if (null != insp.getInspLabel1() && !insp.getInspLabel1().equals("null") && !insp.getInspLabel1().trim().isEmpty() && !insp.getInspLabel1().trim().isEmpty()) {
            holder.label1Text.setText(insp.getInspLabel1().trim());
            holder.label1Text.setVisibility(View.VISIBLE);
        } else {
            holder.label1Text.setVisibility(View.GONE);
        }

        if (null != insp.getInspLabel2() && !insp.getInspLabel2().equals("null") && !insp.getInspLabel2().trim().isEmpty() && !insp.getInspLabel2().trim().isEmpty() && !insp.getInspLabel2().trim().isEmpty()) {
            holder.label2Text.setText(insp.getInspLabel2().trim());
            holder.label2Text.setVisibility(View.VISIBLE);
        } else {
            // The second label becomes INVISIBLE rather than GONE, so it keeps its space in the
            // card while the other empty labels collapse.
            holder.label2Text.setVisibility(View.INVISIBLE);
        }

        if (null != insp.getInspLabel3() && !insp.getInspLabel3().equals("null") && !insp.getInspLabel3().trim().isEmpty() && !insp.getInspLabel3().trim().isEmpty() && !insp.getInspLabel3().trim().isEmpty()) {
            holder.label3Text.setText(insp.getInspLabel3().trim());
            holder.label3Text.setVisibility(View.VISIBLE);
        } else {
            holder.label3Text.setVisibility(View.GONE);
        }

        if (null != insp.getInspLabel4() && !insp.getInspLabel4().equals("null") && !insp.getInspLabel4().trim().isEmpty() && !insp.getInspLabel4().trim().isEmpty() && !insp.getInspLabel4().trim().isEmpty()) {
            holder.label4Text.setText(insp.getInspLabel4().trim());
            holder.label4Text.setVisibility(View.VISIBLE);
        } else {
            holder.label4Text.setVisibility(View.GONE);
        }

        if (null != insp.getInspLabel5() && !insp.getInspLabel5().equals("null") && !insp.getInspLabel5().trim().isEmpty() && !insp.getInspLabel5().trim().isEmpty() && !insp.getInspLabel5().trim().isEmpty()) {
            holder.label5Text.setText(insp.getInspLabel5().trim());
            holder.label5Text.setVisibility(View.VISIBLE);
        } else {
            holder.label5Text.setVisibility(View.GONE);
        }

        // The sixth label goes through userData, which may show only the part before the first
        // '|'; when it is blank both the label and its parent userLayout are hidden.
        if (null != insp.getInspLabel6() && !insp.getInspLabel6().equals("null") && !insp.getInspLabel6().trim().isEmpty() && !insp.getInspLabel6().trim().isEmpty() && !insp.getInspLabel6().trim().isEmpty()) {
            userData(holder, insp.getInspLabel6().trim());
        } else {
            holder.label6Text.setVisibility(View.GONE);
            holder.userLayout.setVisibility(View.GONE);
        }
        // The phone number is displayed untrimmed, unlike the labels; when it is missing the text
        // is cleared and its whole row collapses.
        if (null != insp.getTelephone() && !insp.getTelephone().equals("null") && !insp.getTelephone().trim().isEmpty() && !insp.getTelephone().trim().isEmpty() && !insp.getTelephone().trim().isEmpty()) {
            holder.phoneNumberText.setText(insp.getTelephone());
            holder.phoneNumberLayout.setVisibility(View.VISIBLE);
            holder.phoneNumberText.setVisibility(View.VISIBLE);
        } else {
            holder.phoneNumberText.setText("");
            holder.phoneNumberLayout.setVisibility(View.GONE);
            holder.phoneNumberText.setVisibility(View.GONE);
        }


        // Each branch sets a resource string and then passes a translation key to
        // BaseFunction.translateTextView. This chain has no RO branch, and an inspection matched
        // by none of these checks shows the Completed text.
        if (CompleteScreenHelper.isStatus(insp, "NEW")) {
            InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_New, holder.statusText);
            BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_New");
        }
        else if (CompleteScreenHelper.isStatus(insp, "INP")) {
            InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Paused, holder.statusText);
            BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_InProgress");
        } else if (CompleteScreenHelper.isStatus(insp, "CAN")) {
            InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Cancelled, holder.statusText);
            BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Cancel");
        } else if(insp.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
            holder.statusText.setText(context.getString(R.string.SC004_lbl_ReadyToUpload));
            BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_ReadyToUpload");
        }
        else if (CompleteScreenHelper.isStatus(insp, "SH")) {
            holder.statusText.setText(context.getString(R.string.SC004_lbl_Scheduled));
            BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Scheduled");
        } else if (CompleteScreenHelper.isStatus(insp, "PL")) {
            holder.statusText.setText(context.getString(R.string.SC004_lbl_Planned));
            BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Planned");
        }else if (CompleteScreenHelper.isStatus(insp, "CL")) {
            InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Closed, holder.statusText);
            BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Closed");
        }else if (CompleteScreenHelper.isStatus(insp, "TER")) {
            InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Terminate, holder.statusText);
            BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Terminate");
        }else if (CompleteScreenHelper.isStatus(insp, "CER")) {
            InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_CertificateGenerator, holder.statusText);
            BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_CertificateGenerator");
        }
        else {
            InspectionHelper.setTextFromResource(context, R.string.SC004_lbl_Completed, holder.statusText);
            BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Completed");
        }

        // Expects activityProgress in the form current/max: "3/10" sets max 10, progress 3 and the
        // text "3/10". A value with no '/' or with non-numeric parts throws from the array index
        // or Integer.parseInt, and nothing in this method catches it.
        if (null != insp.getActivityProgress() && !insp.getActivityProgress().isEmpty()) {
            String[] progressStrings = insp.getActivityProgress().split("/");
            int currentProgress = Integer.parseInt(progressStrings[0]);
            int maxProgress = Integer.parseInt(progressStrings[1]);
            holder.progressBar.setMax(maxProgress);
            holder.progressBar.setProgress(currentProgress);
            // An explicit status colour is parsed again for the tint, otherwise holder.color from
            // setLayout is used; an IllegalArgumentException here is only printed, the tint is
            // left as it was and the bar is still shown.
            try {
                if (insp.getStatusColor() != null) {
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(BaseFunction.parseColor(insp.getStatusColor())));
                } else {
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(holder.color));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            holder.progressText.setText(currentProgress + "/" + maxProgress);

            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
        }
        // Reset on every bind because holders are reused; "00:00" is the marker setDate reads to
        // know no schedule time was applied. A schedule time that formats to exactly 00:00 is
        // therefore treated the same as none.
        holder.timeText.setText("00:00");
        if (null != insp.getScheduleTime() && !insp.getScheduleTime().isEmpty()) {
            setTime(holder, insp.getScheduleTime());
        }

        // Runs after setTime so that setDate sees the final time text.
        if (null != insp.getInsDate() && !insp.getInsDate().isEmpty()) {
            setDate(holder, insp.getInsDate());
        } else {
            holder.dateText.setText("");
        }

        // Both clicks pass the position and inspection captured when this card was bound, and the
        // listener is checked for null at click time.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inspectionListener != null) {
                    inspectionListener.onClickDelete(position, insp);
                }
            }
        });

        holder.uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inspectionListener != null) {
                    inspectionListener.onClickUpload(position, insp);
                }
            }
        });

    }

    /**
     * Parses dateString with the pattern chosen by getFormatForParsing and splits the result
     * across the two text fields depending on whether a time is already shown. On a ParseException
     * the trace is printed and both fields keep whatever text they had.
     */
    public void setDate(OfflineInspectionViewHolder holder, String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getFormatForParsing(dateString));

        try {
            Date date = simpleDateFormat.parse(dateString);

            // Without a schedule time the time field shows the day and the date field the month and year
            if (holder.timeText.getText().equals("00:00")) {
                // "dd" gives the two-digit day, e.g. the 5th shows "05" in timeText; "MMM" gives
                // the short month name in the default locale, since no Locale is passed to
                // SimpleDateFormat.
                SimpleDateFormat dateLongFormat = new SimpleDateFormat("dd");
                SimpleDateFormat dateShortFormat = new SimpleDateFormat("MMM yyyy");

                String longFormattedDate = dateLongFormat.format(date);
                String shortFormattedDate = dateShortFormat.format(date);

                holder.timeText.setText(longFormattedDate);
                holder.dateText.setText(shortFormattedDate);
            } else {
                // With a time shown, day, short month and year all go into dateText, and timeText
                // keeps the HH:mm written by setTime.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy");
                String dateString2 = simpleDateFormat2.format(date);
                holder.dateText.setText(dateString2);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }



    /**
     * Splits on a literal '|' (escaped because String.split takes a regular expression) and shows
     * the first part when there are at least two parts. Example: "A|B" shows "A", while "|B" hides
     * the row. Because split drops trailing empty parts, "A|" yields one part and the whole string
     * "A|" is shown.
     */
    public void userData(OfflineInspectionViewHolder holder, String input) {
        String[] parts = input.split("\\|");
        if (parts.length >= 2) {
            String textLabel6 = parts[0].trim();
            if (!textLabel6.isEmpty()) {
                holder.label6Text.setText(textLabel6);
                holder.label6Text.setVisibility(View.VISIBLE);
                holder.userLayout.setVisibility(View.VISIBLE); // Show the parent LinearLayout
            } else {
                holder.label6Text.setVisibility(View.GONE);
                holder.userLayout.setVisibility(View.GONE); // Hide the parent LinearLayout
            }
        } else {
            if (!input.isEmpty()) {
                holder.label6Text.setText(input);
                holder.label6Text.setVisibility(View.VISIBLE);
                holder.userLayout.setVisibility(View.VISIBLE); // Show the parent LinearLayout
            } else {
                holder.label6Text.setVisibility(View.GONE);
                holder.userLayout.setVisibility(View.GONE); // Hide the parent LinearLayout
            }
        }
    }




    /**
     * Only the presence of 'T' decides the pattern; a string in neither form throws ParseException
     * in the caller, which prints it and leaves the fields unchanged.
     */
    private static String getFormatForParsing(String dateString) {
        // Strings with a 'T' carry a time part in ISO form
        if (dateString.contains("T")) {
            return "yyyy-MM-dd'T'HH:mm:ss";
        } else {
            return "dd/MM/yyyy";
        }
    }

    /**
     * Formats the parsed time as 24-hour HH:mm; a value ending "T14:30:00" makes timeText "14:30".
     * A date-only string parses to midnight and so yields "00:00", which setDate then reads as no
     * time. On a ParseException the "00:00" set by onBindViewHolder stays.
     */
    public void setTime(OfflineInspectionViewHolder holder, String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getFormatForParsing(dateString));
        try {
            Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
            String dateString2 = simpleDateFormat2.format(date);
            holder.timeText.setText(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public OfflineInspectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the card root's layout params are honoured.
        View view = inflater.inflate(R.layout.offline_insp_list_card_view, parent, false);
        return new OfflineInspectionViewHolder(view);
    }

    /**
     * The fill is a brightness-adjusted status colour with alpha 30 out of 255, about 12% opacity,
     * applied both to progressLayout and to a rounded drawable for cardLayout. A new
     * GradientDrawable is built on each call, so the stroke of an expanded card does not stay on a
     * recycled holder that is rebound collapsed.
     */
    public void setBackgroundColor(OfflineInspectionViewHolder holder, long technicianId, int color, boolean isExpand) {
        int adjustedColor = BaseFunction.adjustColorBrightness(color, false);
        int alpha = 30;
        int colorWithAlpha = ColorUtils.setAlphaComponent(adjustedColor, alpha);

        holder.progressLayout.setBackgroundColor(colorWithAlpha);

        // Set background for cardLayout
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(colorWithAlpha);

        // Expanded cards get a 2-pixel outline in the unadjusted status colour; this width is in
        // pixels, not dp.
        if (isExpand) {
            int strokeWidth = 2;
            gradientDrawable.setStroke(strokeWidth, color);
        }

        // 20dp converted to pixels for the screen density, e.g. 40 pixels at density 2.0; the int
        // cast truncates any fraction.
        int cornerRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20,
                holder.cardLayout.getResources().getDisplayMetrics()
        );
        gradientDrawable.setCornerRadius(cornerRadius);
        holder.cardLayout.setBackground(gradientDrawable);
    }


    /**
     * Picks the product icon from the menu row for productId: a stored Base64 bitmap when the menu
     * has an image URL and non-blank bitmap data, the group icon when it has a URL but no data or
     * when no menu row is found, and a code-based default when the URL is empty.
     */
    private void setImage(ImageView inspectionImage, int statusColor, long productId) {
        MenuList menu = commonSQLAdapter.getMenu(productId, "0");
        if (menu != null) {
            if (!menu.getImageUrl().isEmpty()) {
                // The loading drawable stays if decoding throws, because the exception is caught
                // and only its message is read.
                inspectionImage.setImageResource(R.drawable.loading);
                if (null != menu.getBitmapImage() && !menu.getBitmapImage().trim().isEmpty()) {
                    try {
                        byte[] decodedString = Base64.decode(menu.getBitmapImage(), Base64.DEFAULT);
                        inspectionImage.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    inspectionImage.setImageResource(R.drawable.group);
                    inspectionImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                    setDefaultLogo(inspectionImage, menu);
            }
        } else {
            inspectionImage.setImageResource(R.drawable.group);
            inspectionImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
        // Applied last on every path; the single-argument setColorFilter uses SRC_ATOP mode and
        // replaces any MULTIPLY filter set above, so the icon ends up drawn in the status colour.
        inspectionImage.setColorFilter(statusColor);
    }

    /**
     * Chooses a drawable by menu code, compared ignoring case; a code matching none of the
     * branches leaves the image and its filter as they were.
     */
    private void setDefaultLogo(ImageView organizationImage, MenuList menu) {
        if (menu.getMenuCode().equalsIgnoreCase("INSPECTION")) {
            organizationImage.setImageResource(R.drawable.group);
            organizationImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else if (menu.getMenuCode().equalsIgnoreCase("inspection")) {
            organizationImage.setImageResource(R.drawable.mytask);
            organizationImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else if (menu.getMenuCode().equalsIgnoreCase("REPORTS")) {
            organizationImage.setImageResource(R.drawable.report);
            organizationImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else if (menu.getMenuCode().equalsIgnoreCase("ENTITY")) {
            organizationImage.setImageResource(R.drawable.entity);
            organizationImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else if (menu.getMenuCode().equalsIgnoreCase("OBJECT")) {
            organizationImage.setImageResource(R.drawable.object);
            organizationImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else if (menu.getMenuCode().equalsIgnoreCase("SITEWALK")) {
            organizationImage.setImageResource(R.drawable.group);
            organizationImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

    }

    /**
     * Applies one status colour to every coloured part of the card and records it in holder.color
     * for the later steps of the bind. Cards assigned to a technician other than the active user
     * show the second label in black; a technicianId of 0 or below keeps the status colour.
     */
    private void setLayout(OfflineInspectionViewHolder holder, int color, boolean isExpand) {
        holder.color = color;
        holder.inspectionImage.setColorFilter(color);
        holder.statusText.setTextColor(color);
        if (holder.technicianId > 0 && holder.technicianId != MainActivity.ACTIVE_USER_ID) {
            holder.label2Text.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.label2Text.setTextColor(color);
        }

        setBackgroundColor(holder, holder.technicianId, color, isExpand);
        setUploadButtonBackgroundColor(holder.uploadButton, color);

        // The day block gets its own solid rectangle in the full status colour, with no alpha or
        // brightness change.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);

        float topLeftRadius = BaseFunction.convertDpToPixels(context, 20);
        float bottomLeftRadius = BaseFunction.convertDpToPixels(context, 20);
        float topRightRadius = 0;
        float bottomRightRadius = 0;

        // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. This array therefore rounds the top-left and bottom-left corners by 20dp
        // and leaves the other two square.
        drawable.setCornerRadii(new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        });
        holder.dayLayout.setBackground(drawable);
    }

    /**
     * Recolours only the GradientDrawable layer with id background_shape inside a RippleDrawable
     * background; any other background is left untouched, and the ripple colour itself is not
     * changed.
     */
    private void setUploadButtonBackgroundColor(Button uploadButton, int backgroundColor) {
        Drawable background = uploadButton.getBackground();
        if (background instanceof RippleDrawable) {
            RippleDrawable rippleDrawable = (RippleDrawable) background;
            Drawable layerDrawable = rippleDrawable.findDrawableByLayerId(R.id.background_shape);
            if (layerDrawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable;
                gradientDrawable.setColor(backgroundColor);
            }
        }
    }

    /**
     * Receives the card button clicks along with the card position and the bound Inspection.
     */
    public interface OfflineInspectionListener {
        void onClickDelete(int position, Inspection inspection);
        void onClickUpload(int position, Inspection inspection);
        void uploadAllInspections(List<Inspection> inspList);
    }


    /**
     * Caches the card views so binding does not search the layout again; color and technicianId
     * are per-bind state written by onBindViewHolder and setLayout. Being an inner class, it reads
     * the adapter's context.
     */
    public class OfflineInspectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds -1 until the first bind; onBindViewHolder replaces it before anything reads it.
         */
        public int color = -1;
        public long technicianId;
        public final TextView statusText, label1Text, label2Text, label3Text, label4Text,
                label5Text, label6Text, phoneNumberText, dateText, timeText, progressText;
        public final Button deleteButton, uploadButton;
        public final LinearLayout cardLayout, progressLayout, phoneNumberLayout, userLayout;
        public final RelativeLayout dayLayout;
        public final ImageView inspectionImage;
        public final ProgressBar progressBar;

        public OfflineInspectionViewHolder(@NonNull View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.inspRecycler_statusTV);
            label1Text = itemView.findViewById(R.id.label1TV);
            label2Text = itemView.findViewById(R.id.label2TV);
            label3Text = itemView.findViewById(R.id.label3TV);
            label4Text = itemView.findViewById(R.id.label4TV);
            label5Text = itemView.findViewById(R.id.label5TV);
            label6Text = itemView.findViewById(R.id.label6TV);
            phoneNumberText = itemView.findViewById(R.id.phoneNumberTV);
            dateText = itemView.findViewById(R.id.dateTV);
            timeText = itemView.findViewById(R.id.timeTV);
            progressText = itemView.findViewById(R.id.progressTV);
            cardLayout = itemView.findViewById(R.id.ll_layout);
            progressLayout = itemView.findViewById(R.id.progressLL);
            phoneNumberLayout = itemView.findViewById(R.id.phoneNumberLL);
            userLayout = itemView.findViewById(R.id.userLL);
            dayLayout = itemView.findViewById(R.id.dayLL);
            inspectionImage = itemView.findViewById(R.id.inspection_IV);
            progressBar = itemView.findViewById(R.id.progressPB);
            FrameLayout frameLayout = itemView.findViewById(R.id.frameFL);
            deleteButton = itemView.findViewById(R.id.deleteBtn);
            uploadButton = itemView.findViewById(R.id.uploadBtn);
            // Button labels are translated once when the holder is created, not on each bind, as
            // they do not depend on the inspection.
            BaseFunction.translateButton(context, deleteButton, "SC043_lbl_Delete");
            BaseFunction.translateButton(context, uploadButton, "SC043_lbl_Upload");
        }
    }
}
