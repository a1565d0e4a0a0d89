/*
 * Binds a list of NotificationDetails into RecyclerView rows showing a title, a message, a
 * status-coloured icon and a day/month label. The caller supplies the list and a Context through
 * setNotificationDetailsList, and a click callback through setListener. onCreateViewHolder passes
 * that callback into each NotificationHolder, and onBindViewHolder hands each item and its
 * position to setMessage. setMessage compares an item's date with the previous item's date, so
 * consecutive rows that share a date form one group under a single visible date.
 */
package com.drameno.proinspector.PushNotification;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    /**
     * Read by position in onBindViewHolder and for the previous row in setMessage; it stays null
     * until setNotificationDetailsList runs, so that call must come before the adapter is
     * attached.
     */
    private List<NotificationDetails> notificationDetailsList;
    public Context context;
    /**
     * Each holder captures this when it is created, so setListener must run before rows are
     * created for them to use the new listener.
     */
    public NotificationListener notificationListener;

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = InspectionHelper.inflate(parent, R.layout.notification_list_item, parent, false);
        return new NotificationHolder(view, notificationListener);

    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        // The position is passed along because grouping depends on the item just before this one.
        holder.setMessage(notificationDetailsList.get(position),position);

    }

    @Override
    public int getItemCount() {
        return notificationDetailsList.size();
    }

    /**
     * The list is kept by reference. No change notification is sent here. The context stored here
     * is the one convertDpToPx reads for screen density.
     */
    public void setNotificationDetailsList(List<NotificationDetails> notificationDetailsList,Context context) {
        this.notificationDetailsList = notificationDetailsList;
        this.context = context;
    }
    public void setListener(NotificationListener mListener) {
        this.notificationListener = mListener;
    }
    public class NotificationHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView messageView;
        public final NotificationAdapter.NotificationListener listener;
        public final ImageView statusIcon;
        /**
         * Replaced on every bind, so a click reports the item this recycled row currently shows;
         * clicks before the first bind are ignored.
         */
        public NotificationDetails notification;
        public final TextView dateView,monthView;
        public final LinearLayout containerLayout;
        public final LinearLayout dateLayout;
        public final Context context;

        public NotificationHolder(View v, NotificationAdapter.NotificationListener listener) {
            super(v);
            this.context = v.getContext();

            this.listener = listener;
            titleView = v.findViewById(R.id.notificationMessage_TitleTV);
            messageView = v.findViewById(R.id.notificationMessage_BodyTV);
            statusIcon = v.findViewById(R.id.notificationMessage_StatusIV);
            TextView imageView = v.findViewById(R.id.notificationMessage_ExtraTV);
            dateLayout = v.findViewById(R.id.dateLL);
            dateView  = v.findViewById(R.id.dateTV);
            monthView = v.findViewById(R.id.monthTV);
            containerLayout = v.findViewById(R.id.layoutLL);
            LinearLayout adapterLayout = v.findViewById(R.id.adapterViewLL);
            // Only the container row is clickable, and the click is dropped if no listener was
            // set.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && notification != null)
                        listener.onClickNotification(notification);
                }
            });
        }

        public void setMessage(NotificationDetails notificationDetails, int position) {
            this.notification = notificationDetails;
            String title = notification.getTitle();
            titleView.setText(title);
            messageView.setText(notification.getMessage());
            int getColor;
            // Status "R", in any letter case, gets the border colour on the icon and the secondary
            // text colour on the title; any other value gets the primary colour on both. Status
            // must not be null.
            if(notification.getStatus().equalsIgnoreCase("R")){
                getColor = ContextCompat.getColor(context, R.color.recyclerBorder);
                titleView.setTextColor(context.getResources().getColor(R.color.secondary_text));
            }
            else{
                getColor = ContextCompat.getColor(context, R.color.colorPrimary);
                titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getColor,
                    PorterDuff.Mode.SRC_IN);

            // Both a colour filter and a tint go onto the icon's existing background; if it has no
            // background, the icon keeps its colour.
            Drawable drawable =  statusIcon.getBackground();

            if(drawable!=null) {
                drawable.setColorFilter(colorFilter);
                DrawableCompat.setTint(drawable, getColor);
                statusIcon.setBackground(drawable);
            }
            // The date needs a hyphen: "12-05" gives day "12" and month "05", while a date without
            // one throws when the second part is read.
            String dateArray[] =notification.getNotificationDate().split("-");
            String date = dateArray[0];
            String month = dateArray[1];
            dateView.setText(date);
            monthView.setText(month);
            // Fresh params on every bind, and every branch resets margins, padding and visibility,
            // so a recycled row never keeps its previous item's layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first row shows its date and icon with no top margin.
            if(position==0){
                params.topMargin = convertDpToPx(0f);
                params.bottomMargin = convertDpToPx(5f);
                params.leftMargin = convertDpToPx(7f);
                containerLayout.setLayoutParams(params);
                dateView.setPadding(0,0,0,0);
                dateView.setIncludeFontPadding(false);
                monthView.setPadding(0,0,0,0);
                monthView.setIncludeFontPadding(false);
                statusIcon.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.VISIBLE);
                notification.getNotificationDate();
            }
            else if(notificationDetailsList.get(position-1).getNotificationDate().equals(notification.getNotificationDate())){
                params.topMargin = convertDpToPx(5f);
                params.bottomMargin = convertDpToPx(5f);
                params.leftMargin = convertDpToPx(7f);
                containerLayout.setLayoutParams(params);
                dateView.setPadding(0,0,0,0);
                dateView.setIncludeFontPadding(false);
                monthView.setPadding(0,0,0,0);
                monthView.setIncludeFontPadding(false);
                dateLayout.setVisibility(View.INVISIBLE);
                statusIcon.setVisibility(View.INVISIBLE);
            }
            else{
                // A new date starts a group, set apart by a 30dp top margin.
                params.topMargin = convertDpToPx(30f);
                params.bottomMargin = convertDpToPx(5f);
                params.leftMargin = convertDpToPx(7f);
                containerLayout.setLayoutParams(params);
                dateView.setPadding(0,0,0,0);
                dateView.setIncludeFontPadding(false);
                monthView.setPadding(0,0,0,0);
                monthView.setIncludeFontPadding(false);
                statusIcon.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.VISIBLE);
                notification.getNotificationDate();
            }
        }
    }

    public interface NotificationListener {
        void onClickNotification(NotificationDetails inspectionDetails);
    }
    /**
     * Multiplies by screen density and rounds, e.g. 7dp at density 1.5 is 10.5, giving 11px; it
     * needs the context from setNotificationDetailsList.
     */
    public int convertDpToPx(float dp){
        return Math.round(dp*(context.getResources().getDisplayMetrics().density));
    }
}
