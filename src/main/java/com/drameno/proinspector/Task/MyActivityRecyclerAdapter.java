/*
 * Shows a list of inspections as RecyclerView rows and sends each row's user actions to a
 * MyActivityListener. onCreateViewHolder inflates a row and MyTaskViewHolder looks up its views.
 * onBindViewHolder fills them from the Inspection at that position: status colour, product image,
 * label texts, offline indicator and checked overlay. It also wires the row, "view details" and
 * "more" popup menu clicks. Access levels and translated titles for that menu are read from the
 * SQL adapters each time the menu opens. The list is shared with the caller and changed in place
 * by addInspection, refreshItem and removeInspection, each followed by the matching notify call.
 */
package com.drameno.proinspector.Task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Translation;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Each click handler asks the holder for its current adapter position instead of using the bound
 * position, so rows that moved after an insert or removal still report the right index.
 */
public class MyActivityRecyclerAdapter extends RecyclerView.Adapter<MyActivityRecyclerAdapter.MyTaskViewHolder> {
    //Variable Declaration

    public final LoginWebServices webServices;
    /**
     * Backing list passed in by the caller; this adapter adds, removes and mutates its elements
     * directly rather than working on a copy.
     */
    private List<Inspection> myActivityList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Selected positions for the selectView/toggleSelection path; keys are positions as given by
     * the caller. It is separate from each Inspection's checked flag, which is what
     * onBindViewHolder actually draws.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    public final MyActivityListener listener;
    private StringConstants stringConstants;
    private InspectionSQLAdapter sqlAdapter;
    private CommonSQLAdapter commonSQLAdapter;
    /**
     * When false, the "generate report" popup item is always hidden, whatever the inspection's
     * status.
     */
    private boolean generateReport;
    /**
     * Builds its web service client and gets both SQL adapter singletons once here, so every bind
     * and popup reuses the same instances.
     */
    public MyActivityRecyclerAdapter(List<Inspection> myActivityList, boolean generateReport, Context context, MyActivityListener listener) {
        this.myActivityList = myActivityList;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        webServices = new LoginWebServices(context, "");
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        stringConstants = new StringConstants();
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        this.generateReport = generateReport;

    }
    /**
     * Returns true only when the inspection has a positive product id, a menu row exists for that
     * id, and that row's schedule type is "A", compared ignoring case. Any other case returns
     * false.
     */
    private boolean checkScheduleType(Inspection inspection) {
        boolean scheduleType=false;
        if(inspection.getProductID()>0){
            MenuList menuList = commonSQLAdapter.getMenu(inspection.getProductID(),"0");
            if(menuList!=null && menuList.getProductId()==inspection.getProductID()){
                scheduleType=menuList.getScheduleType().equalsIgnoreCase("A");
            }
        }
        return scheduleType;
    }
    /**
     * Chooses the product icon in priority order. First comes the menu row's cached Base64 bitmap,
     * or a download of its URL when the menu has a URL. Next come the inspection's own Base64
     * bitmap, then the inspection's URL, then a fixed drawable chosen by the menu code. A missing
     * menu row gets the tinted generic icon.
     */
    private void setImage(ImageView image, long productID,String imageUrl, String bitMapImage) {

        // Recycled views may still carry the previous row's tint and pending request tag, so both
        // are reset before a new image is chosen.
        image.clearColorFilter();
        image.setTag(R.id.productIV, null);
        // Looked up per bind; the inspection's own bitmap and URL are only reached when this row
        // exists and has an empty image URL.
        MenuList menuList = CommonSQLAdapter.getInstance(context).getMenu(productID, "0");
        if(menuList!=null){
            // The loading drawable stays visible until the decode below or the asynchronous
            // download replaces it.
            if(!menuList.getImageUrl().isEmpty()){
                image.setImageResource(R.drawable.loading);
                // A cached Base64 image skips the network entirely. A blank or whitespace-only
                // string counts as absent and triggers a download of the menu URL instead.
                if (menuList.getBitmapImage() != null && !menuList.getBitmapImage().trim().isEmpty()) {
                    try {
                        byte[] decodeString = Base64.decode(menuList.getBitmapImage(), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                        image.setImageBitmap(decodedByte);
                    } catch (Exception e) {
                        String error = e.getMessage();
                    }
                }
                else {
                    final Object requestTag = new Object();
                    image.setTag(R.id.productIV, requestTag);
                    webServices.getImage(menuList.getImageUrl(), new LoginWebServices.LoginWebServicesCommunicator() {
                        @Override
                        public void onLoggedIn(User user, List<Enterprise> enterprises) {

                        }

                        @Override
                        public void returnVerticalListEnterprise(List<Enterprise> enterprises) {

                        }

                        // The callback for this request treats clientDpReturned and
                        // onUserDpReturned the same way.
                        @Override
                        public void clientDpReturned(Bitmap bitmap) {
                            // Compares by reference, so only the exact token stored for this
                            // request lets the result through.
                            if (image.getTag(R.id.productIV) != requestTag) {
                                return;
                            }
                            // A null bitmap from the download falls back to the generic group icon
                            // tinted with the primary colour using MULTIPLY.
                            if (bitmap != null) {
                                image.setImageBitmap(bitmap);
                            } else {
                                image.setImageResource(R.drawable.group);
                                image.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                            }
                        }

                        // Same handling as clientDpReturned: drop results for stale tags,
                        // otherwise show the bitmap or the tinted fallback.
                        @Override
                        public void onUserDpReturned(Bitmap bitmap) {
                            if (image.getTag(R.id.productIV) != requestTag) {
                                return;
                            }
                            if (bitmap != null) {
                                image.setImageBitmap(bitmap);
                            } else {
                                image.setImageResource(R.drawable.group);
                                image.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                            }

                        }
                        @Override
                        public void translationResponse(List<Translation> translations, int translationCount, int startIndex) {

                        }
                        @Override
                        public void EnterpriseSettingsReturned(int count, boolean isOffline, boolean isNoGPS, boolean isUserDefinedGPS, boolean hideDrawingCollaboration, String get_dbTime) {

                        }

                        @Override
                        public void returnPasswordChangeResult(String errorMsg) {

                        }
                        @Override
                        public void returnValidateKeyResult(String category, String errorMsg) {

                        }
                        @Override
                        public void onDynamicMenuListsReturned(List<MenuList> menuLists) {

                        }
                    });
                }
            }
            else if (bitMapImage != null && !bitMapImage.equals("")) {
                // Reached only when the menu row has an empty image URL. The inspection's own
                // Base64 image is decoded synchronously on the calling thread.
                try {
                    byte[] decodeString = Base64.decode(bitMapImage, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                    image.setImageBitmap(decodedByte);
                } catch (Exception e) {
                    String error=e.getMessage();
                }
            }
            else if (imageUrl != null && !imageUrl.equals("")) {
                // Same stale-request guard as the menu URL download: a new token is tagged on the
                // view and checked in each callback.
                final Object requestTag = new Object();
                image.setTag(R.id.productIV, requestTag);
                webServices.getImage(imageUrl, new LoginWebServices.LoginWebServicesCommunicator() {
                    @Override
                    public void onLoggedIn(User user, List<Enterprise> enterprises) {

                    }

                    @Override
                    public void returnVerticalListEnterprise(List<Enterprise> enterprises) {

                    }

                    @Override
                    public void clientDpReturned(Bitmap bitmap) {
                        if (image.getTag(R.id.productIV) != requestTag) {
                            return;
                        }
                        if (bitmap != null) {
                            image.setImageBitmap(bitmap);
                        } else {
                            image.setImageResource(R.drawable.group);
                            image.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                        }
                    }

                    @Override
                    public void onUserDpReturned(Bitmap bitmap) {
                        if (image.getTag(R.id.productIV) != requestTag) {
                            return;
                        }
                        if (bitmap != null) {
                            image.setImageBitmap(bitmap);
                        } else {
                            image.setImageResource(R.drawable.group);
                            image.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                        }

                    }
                    @Override
                    public void translationResponse(List<Translation> translations, int translationCount, int startIndex) {

                    }
                    @Override
                    public void EnterpriseSettingsReturned(int count, boolean isOffline, boolean isNoGPS, boolean isUserDefinedGPS, boolean hideDrawingCollaboration, String get_dbTime) {

                    }

                    @Override
                    public void returnPasswordChangeResult(String errorMsg) {

                    }
                    @Override
                    public void returnValidateKeyResult(String category, String errorMsg) {

                    }
                    @Override
                    public void onDynamicMenuListsReturned(List<MenuList> menuLists) {

                    }
                });
            } else if (menuList.getMenuCode().equalsIgnoreCase("INSPECTION")) {
                // No image data is available, so the icon is picked from the menu code, ignoring
                // case. INSPECTION and SITEWALK share the tinted group icon, and a code not listed
                // here leaves the image unchanged.
                image.setImageResource(R.drawable.group);
                image.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            } else if (menuList.getMenuCode().equalsIgnoreCase("TASK")) {
                image.setImageResource(R.drawable.mytask);
            } else if (menuList.getMenuCode().equalsIgnoreCase("REPORTS")) {
                image.setImageResource(R.drawable.report);
            } else if (menuList.getMenuCode().equalsIgnoreCase("ENTITY")) {
                image.setImageResource(R.drawable.entity);
            }else if (menuList.getMenuCode().equalsIgnoreCase("OBJECT")) {
                image.setImageResource(R.drawable.object);
            } else if(menuList.getMenuCode().equalsIgnoreCase("SITEWALK")) {
                image.setImageResource(R.drawable.group);
                image.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }
        }else{
            // No menu row exists for this product id, so the inspection's own image fields are not
            // consulted at all.
            image.setImageResource(R.drawable.group);
            image.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

    }

    /**
     * positionInList must lie between 0 and the list size inclusive, otherwise List.add throws
     * IndexOutOfBoundsException. Only the inserted row is notified, so other rows keep their
     * holders.
     */
    public void addInspection(Inspection inspection, int positionInList) {
        myActivityList.add(positionInList, inspection);
        notifyItemInserted(positionInList);
    }

    @Override
    public int getItemCount() {
        return myActivityList.size();
    }

    /**
     * Counts only entries set via selectView; rows checked through selectUnselectItem are not
     * included.
     */
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array, not a copy, so changes made by the caller affect this adapter's
     * selection state.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Copies the fresh values onto the existing list element instead of replacing it. Any code
     * holding that Inspection, such as click handlers captured at bind time, sees the new values.
     */
    public void refreshItem(int position, Inspection inspection) {
        Inspection item = myActivityList.get(position);
        item.setActivityProgress(inspection.getActivityProgress());
        item.setActivityStatus(inspection.getActivityStatus());
        item.setBpmDefId(inspection.getBpmDefId());
        item.setChecklistID(inspection.getChecklistID());
        // A null execution id, or the literal text "null", keeps the current value. For example, a
        // refresh carrying "null" leaves an existing id in place.
        if (inspection.getExecutionID() != null && !inspection.getExecutionID().equalsIgnoreCase("null")) {
            item.setExecutionID(inspection.getExecutionID());
        }
        item.setInspLabel1(inspection.getInspLabel1());
        item.setInspLabel2(inspection.getInspLabel2());
        item.setInspLabel3(inspection.getInspLabel3());
        item.setInspLabel4(inspection.getInspLabel4());
        item.setInspLabel5(inspection.getInspLabel5());
        item.setInspLabel6(inspection.getInspLabel6());
        item.setObjectID(inspection.getObjectID());
        item.setProductID(inspection.getProductID());
        item.setProjectId(inspection.getProjectId());
        item.setStatusId(inspection.getStatusId());
        item.setActivityStatusId(inspection.getActivityStatusId());
        item.setCreateUserId(inspection.getCreateUserId());
        item.setOfflineModified(inspection.isOfflineModified());
        item.setOffline(inspection.isOffline());
        item.setForceDownload(inspection.isForceDownload());
        item.setIsOfflineCreated(inspection.getIsOfflineCreated());
        item.setSiteWalk(inspection.isSiteWalk());
        item.setApproval(inspection.isApproval());
        item.setInspectionStartDate(inspection.getInspectionStartDate());
        item.setDateDuration(inspection.getDateDuration());
        item.setParentScheduleId(inspection.getParentScheduleId());
        item.setWbsSelectedParentString(inspection.getWbsSelectedParentString());
        item.setWbsSelectedString(inspection.getWbsSelectedString());
        // The item is passed as a payload, but only the two-argument onBindViewHolder is
        // overridden, so RecyclerView rebinds the whole row.
        notifyItemChanged(position, item);

    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. Only that row is animated
     * out.
     */
    public void removeInspection(int position) {
        myActivityList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Clears both selection mechanisms: every Inspection's checked flag and the position map. Then
     * it rebinds all rows so overlays and tick icons disappear.
     */
    public void removeSelection() {
        for (int i = 0; i < myActivityList.size(); i++) {
            Inspection selected = myActivityList.get(i);
            selected.setChecked(false);
        }
        // Replaced with a new instance rather than cleared, so an array obtained earlier from
        // getSelectedIds keeps its old entries.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();


    }

    /**
     * Flips the checked flag stored on the Inspection itself. The next bind of that row shows or
     * hides the overlay and tick from this flag.
     */
    public void selectUnselectItem(int position) {
        Inspection selected = myActivityList.get(position);
        if (selected.isChecked()) {
            selected.setChecked(false);
        } else {
            selected.setChecked(true);
        }
        notifyItemChanged(position);


    }

    /**
     * A true value records the position; false removes it, so the map only ever holds true
     * entries. Every row is rebound afterwards, not just this one.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray.get returns false for a missing key, so an unselected position becomes
     * selected and a selected one is removed.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Resets every visual property that varies by row (alpha, colour, image, label visibility,
     * indicators, overlay) because holders are recycled between inspections.
     */
    @Override
    public void onBindViewHolder(MyTaskViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        // This Inspection is captured by the click handlers below, so menu actions act on the
        // object bound here even if the row's position later changes.
        Inspection inspection = myActivityList.get(position);
        // String.valueOf turns a null status into the text "null". No branch matches that, so it
        // falls through to the in-progress colour.
        String shortStatus = String.valueOf(inspection.getActivityStatus());
        // Restores full opacity first; otherwise a holder dimmed for a NEW or CL row would stay
        // dimmed when reused.
        holder.detailLayout.setAlpha(1f);
        // An explicit status colour wins over the status code. Color.parseColor throws
        // IllegalArgumentException for text that is not a recognised colour format.
        if(inspection.getStatusColor()!=null && !inspection.getStatusColor().equals("")){
            holder.statusColorView.setBackgroundColor(Color.parseColor(inspection.getStatusColor()));
        }
        else {
            // NEW and CL rows are drawn at half opacity unless the inspection was created offline
            // (flag value 1).
            if (shortStatus.trim().equalsIgnoreCase("NEW")) {
                if(inspection.getIsOfflineCreated() != 1){
                    holder.detailLayout.setAlpha(0.5f);
                }
                InspectionStatusHelper.setStatusBackground(context,holder.statusColorView,R.color.activityNew);
            } else if (shortStatus.trim().equalsIgnoreCase("INP")) {
                InspectionStatusHelper.setStatusBackground(context,holder.statusColorView,R.color.activityInProgress);
            } else if (shortStatus.trim().equalsIgnoreCase("CAN")) {
                InspectionStatusHelper.setStatusBackground(context,holder.statusColorView,R.color.activityCancelled);
            } else if (shortStatus.trim().equalsIgnoreCase("RO")) {
                InspectionStatusHelper.setStatusBackground(context,holder.statusColorView,R.color.activityReopened);
            } else if (shortStatus.trim().equalsIgnoreCase("CL")) {
                // The closed colour resource is applied directly as a background drawable instead
                // of through InspectionStatusHelper.
                holder.statusColorView.setBackground(context.getResources().getDrawable(R.color.activityClosed));
                if(inspection.getIsOfflineCreated() != 1){
                    holder.detailLayout.setAlpha(0.5f);
                }
            } else if (shortStatus.trim().equalsIgnoreCase("RS")) {
                InspectionStatusHelper.setStatusBackground(context,holder.statusColorView,R.color.activityReadytoStart);
            } else {
                // Any status code not matched above, including the "null" text, uses the
                // in-progress colour.
                InspectionStatusHelper.setStatusBackground(context,holder.statusColorView,R.color.activityInProgress);
            }
        }
        // Runs on every bind, so a row that scrolls back into view may start a new download when
        // no Base64 image is cached.
        setImage(holder.productImage, inspection.getProductID(), inspection.getImageUrl(), inspection.getBitmapImage());
        String label8Text = inspection.getInspLabel8();
        // Label 8's text goes into the holder's label1 view, and label 1's text into label8
        // further down.
        TextView label8 = holder.label1;
        if (label8Text != null && !inspection.getInspLabel8().trim().isEmpty() && !inspection.getInspLabel8().equals("null")) {
            label8.setText(inspection.getInspLabel8().trim());
            label8.setVisibility(View.VISIBLE);
        } else {
            // The first two label slots use INVISIBLE, so they keep their space. The remaining
            // labels use GONE and collapse when empty, null or the text "null".
            label8.setVisibility(View.INVISIBLE);
        }
        String label2Text = inspection.getInspLabel2();
        TextView label2 = holder.label2;
        if (label2Text != null && !inspection.getInspLabel2().trim().isEmpty() && !inspection.getInspLabel2().equals("null")) {
            label2.setText(inspection.getInspLabel2().trim());
            label2.setVisibility(View.VISIBLE);
        } else {
            label2.setVisibility(View.INVISIBLE);
        }

        String label3Text = inspection.getInspLabel3();
        TextView label3 = holder.label3;
        if (label3Text != null && !inspection.getInspLabel3().trim().isEmpty() && !inspection.getInspLabel3().equals("null")) {
            label3.setText(inspection.getInspLabel3().trim());
            label3.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the view from layout, so the row height shrinks when these labels are
            // absent.
            label3.setVisibility(View.GONE);
        }
        String label4Text = inspection.getInspLabel4();
        TextView label4 = holder.label4;
        if (label4Text != null && !inspection.getInspLabel4().trim().isEmpty() && !inspection.getInspLabel4().equals("null")) {
            label4.setText(inspection.getInspLabel4().trim());
            label4.setVisibility(View.VISIBLE);
        } else {
            label4.setVisibility(View.GONE);
        }
        String label5Text = inspection.getInspLabel5();
        TextView label5 = holder.label5;
        if (label5Text != null && !inspection.getInspLabel5().trim().isEmpty() && !inspection.getInspLabel5().equals("null")) {
            label5.setText(inspection.getInspLabel5().trim());
            label5.setVisibility(View.VISIBLE);
        } else {
            label5.setVisibility(View.GONE);
        }

        String labelText6 = inspection.getInspLabel6();
        TextView labelTextView6 = holder.label6;
        if (labelText6 != null && !inspection.getInspLabel6().trim().isEmpty() && !inspection.getInspLabel6().equals("null")) {
            labelTextView6.setText(inspection.getInspLabel6().trim());
            labelTextView6.setVisibility(View.VISIBLE);
        } else {
            labelTextView6.setVisibility(View.GONE);
        }
        String labelText7 = inspection.getInspLabel7();
        TextView labelTextView7 = holder.label7;
        if (labelText7 != null && !inspection.getInspLabel7().trim().isEmpty() && !inspection.getInspLabel7().equals("null")) {
            labelTextView7.setText(inspection.getInspLabel7().trim());
            labelTextView7.setVisibility(View.VISIBLE);
        } else {
            labelTextView7.setVisibility(View.GONE);
        }
        String labelText1 = inspection.getInspLabel1();
        // Mirror of the label 8 swap at the top: label 1's text is shown in the holder's label8
        // view.
        TextView labelTextView1 = holder.label8;
        if (labelText1 != null && !inspection.getInspLabel1().trim().isEmpty() && !inspection.getInspLabel1().equals("null")) {
            labelTextView1.setText(inspection.getInspLabel1().trim());
            labelTextView1.setVisibility(View.VISIBLE);
        } else {
            labelTextView1.setVisibility(View.GONE);
        }

        // Ignores taps on a holder that has been removed or is not yet laid out, where
        // getAdapterPosition returns NO_POSITION.
        View.OnClickListener viewDetailsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not taken from the bind-time position parameter, so inserts
                // and removals since binding are accounted for.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onClickDetails(adapterPosition, inspection);
                }
            }
        };

        holder.viewDetailsText.setOnClickListener(viewDetailsListener);

        // Builds a new PopupMenu on every tap. Visibility and titles therefore reflect the current
        // access levels and translations rather than values cached at bind time.
        View.OnClickListener moreOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block repeated taps for a second
                holder.moreText.setEnabled(false);
                // The no-argument Handler uses the calling thread's looper, here the UI thread.
                // The button is re-enabled after 1000 ms even if the menu is still open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.moreText.setEnabled(true);
                    }
                }, 1000);
                ContextThemeWrapper conLibrary = new ContextThemeWrapper(context, R.style.MorePopupMenu);
                PopupMenu popupMenu = new PopupMenu(conLibrary, holder.moreText);
                popupMenu.getMenuInflater().inflate(R.menu.menu_more, popupMenu.getMenu());
                // Access levels are read from the database on each tap. A missing record or a view
                // permission other than 1 hides the item.
                PiAccessLevel piAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Edit_Inspection");

                if (piAccessLevel != null && piAccessLevel.getPermissionView() == 1) {
                    InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuEditInspDetails, true);
                } else {
                    InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuEditInspDetails, false);
                }
                PiAccessLevel piAccessLevel2 = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Re_Inspection");
                // Re-inspection and clone items need both the permission and the matching flag on
                // the inspection itself.
                if (piAccessLevel2 != null && piAccessLevel2.getPermissionView() == 1 && inspection.isReInspection()) {
                    InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuReInspection, true);
                } else {
                    InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuReInspection, false);
                }
                PiAccessLevel piAccessLevel3 = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_IS_CloneInspection");
                if (piAccessLevel3 != null && piAccessLevel3.getPermissionView() == 1 && inspection.isCloneInspection()) {
                    InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuCloneInsp, true);
                } else {
                    InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuCloneInsp, false);
                }
                MenuItem viewActivityItem = popupMenu.getMenu().findItem(R.id.menuViewActivity);
                viewActivityItem.setVisible(true);

                // Report generation is offered only when the adapter was built with generateReport
                // true and the status is neither CAN nor CL.
                if (generateReport && !shortStatus.trim().equalsIgnoreCase("CAN") && !shortStatus.trim().equalsIgnoreCase("CL")) {
                    InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuGenerateReport, true);;
                } else {
                    InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuGenerateReport, false);;
                }
                // Each title is first looked up through the translation store. An empty result
                // falls back to the bundled string resource of the same key.
                String genrateReportString = BaseFunction.translateMessages(context, "SC004_menu_Generate_Report");
                if(genrateReportString.equals("")){
                    genrateReportString=context.getResources().getString(R.string.SC004_menu_Generate_Report);
                }
                popupMenu.getMenu().findItem(R.id.menuGenerateReport).setTitle(genrateReportString);
                String viewReportString = BaseFunction.translateMessages(context, "SC004_menu_ViewReport");
                if(viewReportString.equals("")){
                    viewReportString=context.getResources().getString(R.string.SC004_menu_ViewReport);
                }
                popupMenu.getMenu().findItem(R.id.menuViewReport).setTitle(viewReportString);
                String editInspDetailsString = BaseFunction.translateMessages(context, "SC004_menu_EditInspDetails");
                if(editInspDetailsString.equals("")){
                    editInspDetailsString=context.getResources().getString(R.string.SC004_menu_EditInspDetails);
                }
                popupMenu.getMenu().findItem(R.id.menuEditInspDetails).setTitle(editInspDetailsString);
                String cloneInspString = BaseFunction.translateMessages(context, "SC004_menu_CloneInsp");
                if(cloneInspString.equals("")){
                    cloneInspString=context.getResources().getString(R.string.SC004_menu_CloneInsp);
                }popupMenu.getMenu().findItem(R.id.menuCloneInsp).setTitle(cloneInspString);
                String viewActivityDetailsString = BaseFunction.translateMessages(context, "SC004_menu_ViewActivityDetails");
                if(viewActivityDetailsString.equals("")){
                    viewActivityDetailsString=context.getResources().getString(R.string.SC004_menu_ViewActivityDetails);;
                }popupMenu.getMenu().findItem(R.id.menuViewActivity).setTitle(viewActivityDetailsString);
                String forceDownLoadString = BaseFunction.translateMessages(context, "SC004_menu_ForceDownloadUpload");
                if(forceDownLoadString.equals("")){
                    forceDownLoadString=context.getResources().getString(R.string.SC004_menu_ForceDownloadUpload);;
                }popupMenu.getMenu().findItem(R.id.menuForceDownloadUpload).setTitle(forceDownLoadString);
                String reInspectionString = BaseFunction.translateMessages(context, "SC004_menu_ReInspection");
                if(reInspectionString.equals("")){
                    reInspectionString=context.getResources().getString(R.string.SC004_menu_ReInspection);;
                }popupMenu.getMenu().findItem(R.id.menuReInspection).setTitle(reInspectionString);

                // Uses reflection to reach PopupMenu's internal helper and turn on its icon
                // display. Any failure, such as a field that does not exist, only leaves the menu
                // without icons.
                try {
                    Field[] fields = popupMenu.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popupMenu);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                    .getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod(
                                    "setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Menu icons are optional; ignore reflection failures
                }


                // All branches return true, marking the click as handled even when nothing further
                // happens.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        // The row may have been removed while the menu was open; in that case the
                        // selection is swallowed without calling the listener.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return true;
                        }
                        switch (id) {
                            case R.id.menuGenerateReport:
                                // The braceless if covers the whole if/else below. With no network
                                // connection, nothing else happens in this branch.
                                if (BaseFunction.checkNetworkConnection(context))
                                    if (shortStatus.trim().equalsIgnoreCase("CAN")) {
                                        String generateReportDisabled = BaseFunction.translateMessages(context, "SC004_msg_Cancelled");
                                        if (generateReportDisabled.isEmpty()) {
                                            generateReportDisabled = context.getResources().getString(R.string.SC004_msg_Cancelled);
                                        }
                                        Toast.makeText(context, generateReportDisabled, Toast.LENGTH_SHORT).show();
                                    } else {
                                        // NEW, SH and PL all count as not started. They show a
                                        // long toast instead of calling the listener, so only
                                        // started inspections reach the report callbacks.
                                        if (shortStatus.trim().equalsIgnoreCase("NEW") || shortStatus.trim().equalsIgnoreCase("SH") || shortStatus.trim().equalsIgnoreCase("PL")) {
                                            String taskNotStarted = BaseFunction.translateMessages(context, "SC023_lbl_InspectionNotStarted");
                                            if (taskNotStarted.isEmpty()) {
                                                taskNotStarted = context.getResources().getString(R.string.SC023_lbl_InspectionNotStarted);
                                            }

                                            Toast.makeText(context, taskNotStarted, Toast.LENGTH_LONG).show();
                                        } else {
                                            if (listener != null) {
                                                // Long.parseLong throws NumberFormatException if the
                                                // inspection id is null or not a decimal number.
                                                listener.onClickGenerateReport(adapterPosition, inspection.getProjectId(), Long.parseLong(inspection.getInspectionID()), inspection.getBpmDefId());
                                            }
                                        }
                                    }
                                break;
                            case R.id.menuViewReport:
                                if (BaseFunction.checkNetworkConnection(context))
                                    if (shortStatus.trim().equalsIgnoreCase("CAN")) {
                                        String viewReportDisabled = BaseFunction.translateMessages(context, "SC004_msg_Cancelled");
                                        if (viewReportDisabled.isEmpty()) {
                                            viewReportDisabled = context.getResources().getString(R.string.SC004_msg_Cancelled);
                                        }
                                        Toast.makeText(context, viewReportDisabled, Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (shortStatus.trim().equalsIgnoreCase("NEW") || shortStatus.trim().equalsIgnoreCase("SH") || shortStatus.trim().equalsIgnoreCase("PL")) {
                                            String taskNotStarted = BaseFunction.translateMessages(context, "SC023_lbl_InspectionNotStarted");
                                            if (taskNotStarted.isEmpty()) {
                                                taskNotStarted = context.getResources().getString(R.string.SC023_lbl_InspectionNotStarted);
                                            }
                                            Toast.makeText(context, taskNotStarted, Toast.LENGTH_LONG).show();
                                        } else {
                                            if (listener != null) {
                                                listener.onClickReport(adapterPosition, inspection.getProjectId(), Long.parseLong(inspection.getInspectionID()), inspection.getBpmDefId());
                                            }
                                        }
                                    }
                                break;
                            case R.id.menuEditInspDetails:
                                // Editing requires schedule type "A", compared after trimming and
                                // ignoring case. Any other or null schedule type shows the
                                // advance-schedule message.
                                if (inspection.getScheduleType() != null && inspection.getScheduleType().trim().equalsIgnoreCase("A")) {

                                    // Pending offline changes or a forced download block editing
                                    // before the status is even checked.
                                    if (inspection.isOfflineModified() || inspection.isForceDownload()) {
                                        String inspectionStatus2Check = BaseFunction.translateMessages(context, "SC030_msg_InspectionEdit");
                                        if (inspectionStatus2Check.isEmpty()) {
                                            inspectionStatus2Check = context.getResources().getString(R.string.SC030_msg_InspectionEdit);
                                        }
                                        Toast.makeText(context, inspectionStatus2Check, Toast.LENGTH_LONG).show();
                                    } else if (CompleteScreenHelper.isInspectionStatus(inspection,"NEW")) {
                                        if (listener != null) {
                                            listener.editInspection(adapterPosition, EditInspectionActivity.NEW_INSPECTION);
                                        }
                                    } else if (CompleteScreenHelper.isInspectionStatus(inspection,"CL") || CompleteScreenHelper.isInspectionStatus(inspection,"CAN")) {
                                        if (listener != null) {
                                            listener.editInspection(adapterPosition, EditInspectionActivity.IS_CLOSED);
                                        }
                                    } else if (!CompleteScreenHelper.isInspectionStatus(inspection,"CL")) {
                                        if (listener != null) {
                                            listener.editInspection(adapterPosition, EditInspectionActivity.NOT_CLOSED);
                                        }
                                    }
                                } else {
                                    String messageEdit = BaseFunction.translateMessages(context, "SC030_msg_AdvanceScheduleEnable");
                                    if (messageEdit.isEmpty()) {
                                        messageEdit = context.getResources().getString(R.string.SC030_msg_AdvanceScheduleEnable);
                                    }
                                    Toast.makeText(context, messageEdit, Toast.LENGTH_LONG).show();
                                }
                                break;
                            // Clone and re-inspection share one callback; false here means clone
                            // and true means a repeat inspection.
                            case R.id.menuCloneInsp:
                                if (listener != null) {
                                    listener.reInspection(adapterPosition, false);
                                }
                                break;
                            case R.id.menuViewActivity:
                                if (listener != null) {
                                    listener.onClickDetails(adapterPosition, inspection);
                                }
                                break;
                            case R.id.menuReInspection:
                                if (listener != null) {
                                    listener.reInspection(adapterPosition, true);
                                }
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();

            }
        };


        holder.moreText.setOnClickListener(moreOnClickListener);
        ImageView uploadIndicator = holder.uploadIcon;
        ImageView downloadIndicator = holder.downloadIcon;
        // Any offline-related flag shows the upload indicator. The download indicator is hidden in
        // both branches.
        if(inspection.isForceDownload() || inspection.isOffline() || inspection.isOfflineModified() || inspection.getIsOfflineCreated()==1){
            downloadIndicator.setVisibility(View.GONE);
            uploadIndicator.setVisibility(View.VISIBLE);
        }
        else {
            uploadIndicator.setVisibility(View.GONE);
            downloadIndicator.setVisibility(View.GONE);
        }

        ImageView tickIcon = holder.tickIcon;
        LinearLayout rowLayout = holder.rowLayout;

        if (inspection.isChecked()) {
            // Integer.MIN_VALUE as an ARGB int is 0x80000000, a black overlay with alpha 128,
            // about half opacity. It dims checked rows under the tick icon.
            rowLayout.setForeground(new ColorDrawable(Integer.MIN_VALUE));
            tickIcon.setVisibility(View.VISIBLE);
        } else {
            rowLayout.setForeground(new ColorDrawable(Color.TRANSPARENT));
            tickIcon.setVisibility(View.GONE);
        }


        // A row tap reports only the position; the listener must read the inspection from its own
        // list.
        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    // Disabling the row for 1000 ms stops a quick double tap from calling
                    // onClickItem twice.
                    v.setEnabled(false);
                    listener.onClickItem(adapterPosition);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 1000);

                }

            }
        });

    }

    /**
     * Every row uses the same layout, so viewType is ignored. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public MyTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_activity_recycler_adapter, parent, false);
        return new MyTaskViewHolder(view);


    }

    /**
     * Declared as an inner class so its constructor can use the adapter's context to translate the
     * fixed button texts.
     */
    public class MyTaskViewHolder extends RecyclerView.ViewHolder {
        public final ImageView productImage;
        public final View statusColorView;
        public final ImageView tickIcon;
        public final ImageView downloadIcon, uploadIcon;
        public final TextView label1;
        public final TextView label2;
        public final TextView label3;
        public final TextView label4;
        public final TextView label5;
        public final TextView label6;
        public final TextView label7;
        public final TextView label8;
        public final TextView moreText;
        public final TextView viewDetailsText;
        public final LinearLayout detailLayout;
        public final LinearLayout rowLayout;

        /**
         * Looks up each child view once per holder. Binds then reuse these fields instead of
         * calling findViewById on every scroll.
         */
        public MyTaskViewHolder(View v) {
            super(v);
            detailLayout = (LinearLayout) v.findViewById(R.id.detailLL);
            TextView statusTextView = (TextView) v.findViewById(R.id.myTasks_RecyclerRow_statusTV);
            TextView line1TV = (TextView) v.findViewById(R.id.myTasks_RecyclerRow_line1TV);
            ImageButton offlineIB = (ImageButton) v.findViewById(R.id.myTasks_RecyclerRow_offlineIB);
            TextView line2TV = (TextView) v.findViewById(R.id.myTasks_RecyclerRow_line2TV);
            TextView line3TV = (TextView) v.findViewById(R.id.myTasks_RecyclerRow_line3TV);
            TextView line4TV = (TextView) v.findViewById(R.id.myTasks_RecyclerRow_Line4TV);
            TextView line5TV = (TextView) v.findViewById(R.id.myTasks_RecyclerRow_Line5TV);
            TextView line6TV = (TextView) v.findViewById(R.id.myTasks_RecyclerRow_Line6TV);
            TextView labelWaitingTime = (TextView) v.findViewById(R.id.myTasks_RecyclerRow_LineWaitingTV);
            rowLayout = (LinearLayout) v.findViewById(R.id.layoutLL);
            tickIcon = (ImageView) v.findViewById(R.id.tickIV);
            downloadIcon = (ImageView) v.findViewById(R.id.downloadIV);
            uploadIcon = (ImageView) v.findViewById(R.id.uploadIV);
            label1 = (TextView) v.findViewById(R.id.label1TV);
            label2 = (TextView) v.findViewById(R.id.label2TV);
            label3 = (TextView) v.findViewById(R.id.label3TV);
            label4 = (TextView) v.findViewById(R.id.label4TV);
            label5 = (TextView) v.findViewById(R.id.label5TV);
            label6 = (TextView) v.findViewById(R.id.label6TV);
            label7 = (TextView) v.findViewById(R.id.label7TV);
            label8 = (TextView) v.findViewById(R.id.label8TV);
            productImage = (ImageView) v.findViewById(R.id.productIV);
            statusColorView = v.findViewById(R.id.viewStatusColor);
            moreText = (TextView) v.findViewById(R.id.moreTV);
            viewDetailsText = (TextView) v.findViewById(R.id.viewDetailsTV);
            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.inspRecycler_ProgressPB);
            TextView progressTextView = (TextView) v.findViewById(R.id.inspRecycler_ProgressTV);
            // Translation happens when the holder is created, not on each bind, so these two texts
            // stay as set here for the holder's lifetime.
            BaseFunction.translateTextView(context,moreText,"SC004_menu_More");
            BaseFunction.translateTextView(context,viewDetailsText,"SC000_btn_viewDetailsTV");
        }
    }

    /**
     * Callbacks from row taps and popup menu items. Each receives the adapter position current at
     * the time of the tap.
     */
    public interface MyActivityListener {
        /**
         * Called for the view-report item only when a network connection is available and the
         * status is not CAN, NEW, SH or PL. activityId is the inspection id parsed as a long.
         */
        void onClickReport(int position, long projectId, long activityId, long bpmDefId);

        /**
         * Same guards and arguments as onClickReport, called from the generate-report item.
         */
        void onClickGenerateReport(int position, long projectId, long activityId, long bpmDefId);

        /**
         * repeat is true for the re-inspection item and false for the clone item.
         */
        void reInspection(int position, boolean repeat);

        /**
         * Called from both the "view details" text and the view-activity popup item, with the
         * Inspection bound to that row.
         */
        void onClickDetails(int position, Inspection inspection);

        /**
         * Called on a row tap, at most once per 1000 ms per row view.
         */
        void onClickItem(int position);

        /**
         * status is one of EditInspectionActivity's NEW_INSPECTION, IS_CLOSED or NOT_CLOSED. It is
         * called only for schedule type "A" with no pending offline changes or forced download.
         */
        void editInspection(int position, int status);
    }

}
