/*
 * Shows a list of inspections in a RecyclerView, with two ways of filling each row that are chosen
 * once by the isNewScreen constructor flag. In the new-screen mode a row shows a status colour
 * strip, a product image, six labels and a "more" popup menu. Each menu item is shown only when a
 * permission record from InspectionSQLAdapter allows it and the inspection's own flags agree.
 * Otherwise a row shows a translated status label and five text lines. Both modes then set the
 * sync icons, the "done/total" progress, the checked overlay and the row click, and every user
 * action goes out through InspectionListListener. Selection is tracked in three separate places:
 * each Inspection's checked flag, a SparseBooleanArray of positions, and a single highlighted
 * selectedPosition.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.User.MenuList;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class InspectionRecyclerAdapterOld extends RecyclerView.Adapter<InspectionRecyclerAdapterOld.InspectionViewHolder> {

    /**
     * Static, so each new adapter replaces the list that every instance of this class reads. The
     * add, remove and refresh methods change this list in place and then send the matching notify
     * call.
     */
    private static List<Inspection> inspList;
    private LayoutInflater inflater;
    /**
     * May be null. Each callback in this class is guarded by a null check, so with no listener the
     * rows still bind and clicks do nothing.
     */
    public final InspectionListListener listener;
    /**
     * Fixed at construction. onBindViewHolder branches on it for every row, and both branches fill
     * different views of the same inflated layout.
     */
    private boolean isNewScreen;
    private Context context;
    /**
     * Keyed by adapter position. selectView deletes a key instead of storing false, so size()
     * equals the number of selected positions.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    /**
     * -1 never matches a real position, so no row gets the highlight until selectionPosition is
     * called.
     */
    private int selectedPosition = -1;
    private InspectionSQLAdapter sqlAdapter;
    private StringConstants stringConstants;

    private CommonSQLAdapter commonSQLAdapter;
    /**
     * Controls the Generate Report menu item directly, in place of a permission record.
     */
    private boolean generateCertficate;


    /**
     * Resolves the inflater and the two database singletons once, so binding a row does not look
     * them up again. The list is kept by reference, not copied.
     */
    public InspectionRecyclerAdapterOld(List<Inspection> inspList, Context context, boolean isNewScreen, boolean generateCertficate, InspectionListListener listener) {
        this.inspList = inspList;
        this.isNewScreen = isNewScreen;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.sqlAdapter = InspectionSQLAdapter.getInstance(context);
        this.stringConstants = new StringConstants();
        this.commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        this.generateCertficate = generateCertficate;

    }
    /**
     * Briefly darkens a tapped row. The ARGB colour #60000000 is black at alpha 0x60 (96 of 255,
     * about 38%). After 300 ms a Handler on the current thread's looper sets a fully transparent
     * foreground again.
     */
    private void animateItemClicked(final View itemView) {
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#60000000"));
        itemView.setForeground(drawable);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ColorDrawable drawable = new ColorDrawable(Color.parseColor("#00000000"));
                itemView.setForeground(drawable);
            }
        }, 300L);
    }
    /**
     * The position must be in 0..size(); otherwise List.add throws before the notify call.
     * notifyItemInserted rebinds only the new row, and later rows shift down by one.
     */
    public void addInspection(Inspection insp, int position) {
        inspList.add(position, insp);
        notifyItemInserted(position);
    }

    /**
     * Returns true only when the product ID is positive, a menu row is found for it with the same
     * product ID, and that row's schedule type equals "A" ignoring case. For example, productID 0
     * returns false without querying the database.
     */
    private boolean checkScheduleType(Inspection insp){
        if(insp.getProductID() > 0){
            MenuList item = commonSQLAdapter.getMenu(insp.getProductID(),"0");
            if(item != null && item.getProductId() == insp.getProductID()){
                return  item.getScheduleType().equalsIgnoreCase("A");
            }
        }
        return false;
    }
    @Override
    public int getItemCount() {
        // Counts the shared static list, so any change made to it outside this class must be
        // followed by a notify call.
        return inspList.size();
    }

    @Override
    public InspectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is used in both modes. attachToRoot is false because RecyclerView adds
        // the row view itself.
        View view = inflater.inflate(R.layout.insp_list_new, parent, false);
        InspectionViewHolder holder = new InspectionViewHolder(view);

        return holder;
    }


    /**
     * Picks the row icon from the product's menu record. With no record, the default group icon is
     * used. A record with an image URL first shows a loading placeholder, then a Base64-decoded
     * bitmap if one is stored, or else the group icon. A record without a URL picks a drawable by
     * its menu code. Each icon path tints the icon with colorPrimary in MULTIPLY mode.
     */
    private void setImage(ImageView imageView, long productID){
        MenuList item = CommonSQLAdapter.getInstance(context).getMenu(productID, "0");
        if(item != null){
            if(!item.getImageUrl().isEmpty()){
                imageView.setImageResource(R.drawable.loading);
                if (item.getBitmapImage() != null && !item.getBitmapImage().trim().isEmpty()) {
                    // A Base64 format error is caught here, so the loading placeholder set just
                    // above stays in place.
                    try {
                        byte[] decodedString = Base64.decode(item.getBitmapImage(), Base64.DEFAULT);
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                } else {
                    imageView.setImageResource(R.drawable.group);
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
            } else if(item.getMenuCode().equalsIgnoreCase("INSPECTION")){
                imageView.setImageResource(R.drawable.group);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            } else if(item.getMenuCode().equalsIgnoreCase("inspection")){
                imageView.setImageResource(R.drawable.mytask);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            } else if(item.getMenuCode().equalsIgnoreCase("REPORTS")){
                imageView.setImageResource(R.drawable.report);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            } else if(item.getMenuCode().equalsIgnoreCase("ENTITY")){
                imageView.setImageResource(R.drawable.entity);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            } else if(item.getMenuCode().equalsIgnoreCase("OBJECT")) {
                imageView.setImageResource(R.drawable.object);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            } else if(item.getMenuCode().equalsIgnoreCase("SITEWALK")) {
                imageView.setImageResource(R.drawable.group);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }
        } else {
            imageView.setImageResource(R.drawable.group);
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Static accessor to the adapter's context, called from the anonymous listeners and from the
     * view holder below.
     */
    public static Context getContext(InspectionRecyclerAdapterOld appCompatActivity) {
        return appCompatActivity.context;
    }

    /**
     * Binds the row at the given position. The mode-specific part comes first, then shared steps
     * that both modes need. Every view that is shown or hidden is set in both directions, because
     * a recycled holder keeps whatever state the previous row left on it. The position parameter
     * is captured by the popup menu listeners and stays as it was at bind time.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final InspectionViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Inspection insp = inspList.get(position);
        // Translated before the branch but used only in the old-screen branch, where an empty
        // translation falls back to the string resource.
        String Lbl_Ready = BaseFunction.translateMessages(context, "SC004_lbl_Ready");
        if (isNewScreen) {

            // A non-empty status colour from the inspection wins. It must be a form
            // Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB". Otherwise the first
            // matching status code picks a colour resource, and any status that matches nothing
            // gets the completed colour.
            if (insp.getStatusColor() != null && !insp.getStatusColor().equals("")) {
                holder.statusColorView.setBackgroundColor(Color.parseColor(insp.getStatusColor()));
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "NEW")) {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionNew);
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "INP")) {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionInProgress);
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "CAN")) {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionCancel);
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "RO")) {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionReopen);
            } else if (insp.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionReadytoUpload);
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "SH")) {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionScheduled);
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "PL")) {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionPlanned);
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "CL")) {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionClosed);
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "TER")) {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionTerminate);
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "CER")) {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionCertificate);
            } else {
                InspectionStatusHelper.applyStatusColor(context, holder.statusColorView, R.color.inspectionCompleted);
            }
            setImage(holder.productImage, insp.getProductID());

            // Each label is shown only when it is not null, not blank and not the literal text
            // "null". For example, "  Site A " shows as "Site A", and "null" hides the view.
            TextView line1TV = holder.label1Text;
            if (insp.getInspLabel1() != null && !insp.getInspLabel1().trim().isEmpty() && !insp.getInspLabel1().equals("null")) {
                line1TV.setText(insp.getInspLabel1().trim());
                line1TV.setVisibility(View.VISIBLE);
            } else {
                line1TV.setVisibility(View.GONE);
            }
            TextView line2TV = holder.label2Text;
            if (insp.getInspLabel2() != null && !insp.getInspLabel2().trim().isEmpty() && !insp.getInspLabel2().equals("null")) {
                line2TV.setText(insp.getInspLabel2().trim());
                line2TV.setVisibility(View.VISIBLE);
            } else {
                // Label 2 uses INVISIBLE instead of GONE, so its space stays reserved in the
                // layout while the other empty labels collapse.
                line2TV.setVisibility(View.INVISIBLE);
            }
            TextView line3TV = holder.label3Text;
            if (insp.getInspLabel3() != null && !insp.getInspLabel3().trim().isEmpty() && !insp.getInspLabel3().equals("null")) {
                line3TV.setText(insp.getInspLabel3().trim());
                line3TV.setVisibility(View.VISIBLE);
            } else {
                line3TV.setVisibility(View.GONE);
            }
            TextView line4TV = holder.label4Text;
            if (insp.getInspLabel4() != null && !insp.getInspLabel4().trim().isEmpty() && !insp.getInspLabel4().equals("null")) {
                line4TV.setText(insp.getInspLabel4().trim());
                line4TV.setVisibility(View.VISIBLE);
            } else {
                line4TV.setVisibility(View.GONE);
            }
            TextView line5TV = holder.label5Text;
            if (insp.getInspLabel5() != null && !insp.getInspLabel5().trim().isEmpty() && !insp.getInspLabel5().equals("null")) {
                line5TV.setText(insp.getInspLabel5().trim());
                line5TV.setVisibility(View.VISIBLE);
            } else {
                line5TV.setVisibility(View.GONE);
            }

            TextView line6TV = holder.label6Text;
            if (insp.getInspLabel6() != null && !insp.getInspLabel6().trim().isEmpty() && !insp.getInspLabel6().equals("null")) {
                line6TV.setText(insp.getInspLabel6().trim());
                line6TV.setVisibility(View.VISIBLE);
            } else {
                line6TV.setVisibility(View.GONE);
            }


            // The menu is rebuilt on every tap, so permission records and inspection flags are
            // read fresh each time.
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Disables the button for one second so that a quick double tap cannot open
                    // two popups.
                    holder.moreText.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.moreText.setEnabled(true);


                        }
                    }, 1000L);

                    // Wraps the adapter context in the MorePopupMenu style so the popup takes that
                    // theme.
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), R.style.MorePopupMenu);
                    PopupMenu popupMenu = new PopupMenu(wrapper, holder.moreText);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_more, popupMenu.getMenu());


                    // permission for edit inspection
                    PiAccessLevel piAccessLevelEdit = getSqlAdapter(InspectionRecyclerAdapterOld.this).getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Edit_Inspection");
                    // Each permission record is fetched by key on every tap. An item is visible
                    // only when the record exists and its permissionView is exactly 1. A missing
                    // record hides the item.
                    if (piAccessLevelEdit != null && piAccessLevelEdit.getPermissionView() == 1) {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuEditInspDetails, true);
                    } else {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuEditInspDetails, false);
                    }
                    // View Activity is always hidden here, although its title is still set further
                    // down.
                    popupMenu.getMenu().findItem(R.id.menuViewActivity).setVisible(false);

                    // permission for re-inspection
                    PiAccessLevel piAccessLevelReInspection = getSqlAdapter(InspectionRecyclerAdapterOld.this).getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_Re_Inspection");
                    // Re-inspection also needs the inspection's own isReInspection flag, so a
                    // permitted user still sees no item for inspections that do not allow it.
                    if (piAccessLevelReInspection != null && piAccessLevelReInspection.getPermissionView() == 1 && insp.isReInspection()) {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuReInspection, true);
                    } else {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuReInspection, false);
                    }

                    // permission for clone-inspection
                    PiAccessLevel piAccessLevelCloneInspection = getSqlAdapter(InspectionRecyclerAdapterOld.this).getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_IS_CloneInspection");
                    if (piAccessLevelCloneInspection != null && piAccessLevelCloneInspection.getPermissionView() == 1 && insp.isCloneInspection()) {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuCloneInsp, true);
                    } else {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuCloneInsp, false);
                    }

                    // permission for complete-screen
                    PiAccessLevel piAccessLevelComplete = getSqlAdapter(InspectionRecyclerAdapterOld.this).getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_GOTOCompleteScreen");
                    // Go to Complete Screen needs the permission, a bpmDefId of 0, and a status
                    // other than CAN or ERR. For example, a permitted user with bpmDefId 0 and
                    // status INP sees it, while the same user with status CAN does not.
                    if (piAccessLevelComplete != null && piAccessLevelComplete.getPermissionView() == 1 && insp.getBpmDefId() == 0) {
                        if (CompleteScreenHelper.isInspectionStatus(insp, "CAN") || CompleteScreenHelper.isInspectionStatus(insp, "ERR")) {
                            InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuGoToCompleteScreen, false);
                        } else {
                            InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuGoToCompleteScreen, true);
                        }
                    } else {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuGoToCompleteScreen, false);
                    }

                    // permission for view project document
                    PiAccessLevel piAccessLevelComplete_ProjectDocuments = getSqlAdapter(InspectionRecyclerAdapterOld.this).getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_ProjectDocuments");
                    // Project documents require bpmDefId 0 in addition to the permission.
                    if (piAccessLevelComplete_ProjectDocuments != null && piAccessLevelComplete_ProjectDocuments.getPermissionView() == 1 && insp.getBpmDefId() == 0) {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuViewDocument, true);
                    } else {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuViewDocument, false);
                    }

                    // permission for finalization screen
                    PiAccessLevel piAccessLevelComplete_InvoiceGeneration = getSqlAdapter(InspectionRecyclerAdapterOld.this).getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_GOTOInvoiceGeneration");
                    // The finalization item depends on isEnableInvoice as well as the
                    // invoice-generation permission.
                    if (piAccessLevelComplete_InvoiceGeneration != null && piAccessLevelComplete_InvoiceGeneration.getPermissionView() == 1 && insp.isEnableInvoice()) {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuGoToFinalizationScreen, true);
                    } else {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuGoToFinalizationScreen, false);
                    }

                    // generate certificate permission check
                    if (isGenerateCertficate(InspectionRecyclerAdapterOld.this) && (!CompleteScreenHelper.isInspectionStatus(insp, "CAN") && !CompleteScreenHelper.isInspectionStatus(insp, "CL"))) {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuGenerateReport, true);
                    } else {
                        InspectionStatusHelper.setMenuItemVisible(popupMenu, R.id.menuGenerateReport, false);
                    }

                    // permission for view report
                    PiAccessLevel piAccessLevelViewReport = getSqlAdapter(InspectionRecyclerAdapterOld.this).getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_VIEWREPORT");
                    // Sets visibility through findItem directly rather than through
                    // InspectionStatusHelper, so this line throws if menu_more lacks
                    // menuViewReport.
                    if (piAccessLevelViewReport != null && piAccessLevelViewReport.getPermissionView() == 1) {
                        popupMenu.getMenu().findItem(R.id.menuViewReport).setVisible(true);
                    } else {
                        popupMenu.getMenu().findItem(R.id.menuViewReport).setVisible(false);
                    }

                    // Each title is taken from the translation table by key, and the bundled
                    // string resource is used when the translation comes back empty. The same
                    // pattern repeats for every item below.
                    String Lbl_Generate_Report = BaseFunction.translateMessages(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), "SC004_menu_Generate_Report");
                    if (Lbl_Generate_Report.equals("")) {
                        Lbl_Generate_Report = InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_menu_Generate_Report);
                    }
                    popupMenu.getMenu().findItem(R.id.menuGenerateReport).setTitle(Lbl_Generate_Report);


                    String Lbl_View_Report = BaseFunction.translateMessages(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), "SC004_menu_ViewReport");
                    if (Lbl_View_Report.equals("")) {
                        Lbl_View_Report = InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_menu_ViewReport);
                    }
                    popupMenu.getMenu().findItem(R.id.menuViewReport).setTitle(Lbl_View_Report);


                    String Lbl_View_Document = BaseFunction.translateMessages(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), "SC004_menu_ViewDocument");
                    if (Lbl_View_Document.equals("")) {
                        Lbl_View_Document = InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_menu_ViewDocument);
                    }
                    popupMenu.getMenu().findItem(R.id.menuViewDocument).setTitle(Lbl_View_Document);

                    String Lbl_SC004_menu_EditInspDetails = BaseFunction.translateMessages(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), "SC004_menu_EditInspDetails");
                    if (Lbl_SC004_menu_EditInspDetails.equals("")) {
                        Lbl_SC004_menu_EditInspDetails = InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_menu_EditInspDetails);
                    }
                    popupMenu.getMenu().findItem(R.id.menuEditInspDetails).setTitle(Lbl_SC004_menu_EditInspDetails);

                    String Lbl_SC004_menu_CloneInsp = BaseFunction.translateMessages(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), "SC004_menu_CloneInsp");
                    if (Lbl_SC004_menu_CloneInsp.equals("")) {
                        Lbl_SC004_menu_CloneInsp = InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_menu_CloneInsp);
                    }
                    popupMenu.getMenu().findItem(R.id.menuCloneInsp).setTitle(Lbl_SC004_menu_CloneInsp);

                    String Lbl_SC004_menu_ViewActivityDetails = BaseFunction.translateMessages(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), "SC004_menu_ViewActivityDetails");
                    if (Lbl_SC004_menu_ViewActivityDetails.equals("")) {
                        Lbl_SC004_menu_ViewActivityDetails = InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_menu_ViewActivityDetails);
                    }
                    popupMenu.getMenu().findItem(R.id.menuViewActivity).setTitle(Lbl_SC004_menu_ViewActivityDetails);

                    String Lbl_SC004_menu_ForceDownloadUpload = BaseFunction.translateMessages(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), "SC004_menu_ForceDownloadUpload");
                    if (Lbl_SC004_menu_ForceDownloadUpload.equals("")) {
                        Lbl_SC004_menu_ForceDownloadUpload = InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_menu_ForceDownloadUpload);
                    }
                    popupMenu.getMenu().findItem(R.id.menuForceDownloadUpload).setTitle(Lbl_SC004_menu_ForceDownloadUpload);

                    String Lbl_SC004_menu_ReInspection = BaseFunction.translateMessages(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), "SC004_menu_ReInspection");
                    if (Lbl_SC004_menu_ReInspection.equals("")) {
                        Lbl_SC004_menu_ReInspection = InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_menu_ReInspection);
                    }
                    popupMenu.getMenu().findItem(R.id.menuReInspection).setTitle(Lbl_SC004_menu_ReInspection);

                    String goToCompleteScreen = BaseFunction.translateMessages(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), "SC004_menu_GoToCompleteScreen");
                    if (goToCompleteScreen.equals("")) {
                        goToCompleteScreen = InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_menu_GoToCompleteScreen);
                    }
                    popupMenu.getMenu().findItem(R.id.menuGoToCompleteScreen).setTitle(goToCompleteScreen);

                    String goToFinalizationScreen = BaseFunction.translateMessages(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), "SC004_menu_GoToFinalizationScreen");
                    if (goToFinalizationScreen.equals("")) {
                        goToFinalizationScreen = InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_menu_GoToFinalizationScreen);
                    }
                    popupMenu.getMenu().findItem(R.id.menuGoToFinalizationScreen).setTitle(goToFinalizationScreen);


                    // force the popup to show menu icons
                    try {
                        Field[] fields = popupMenu.getClass().getDeclaredFields();
                        for (Field field : fields) {
                            if ("mPopup".equals(field.getName())) {
                                field.setAccessible(true);
                                Object menuPopupHelper = field.get(popupMenu);
                                // Resolves the helper's class by its own name, which gives the
                                // runtime class of the object read from the field.
                                Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                                Method setForceIcons =
                                        classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                                setForceIcons.invoke(menuPopupHelper, true);
                                break;
                            }
                        }
                    } catch (Exception e) {

                    }

                    // Every branch returns true, so each click is treated as handled, including
                    // ids that reach the default case.
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                // Does nothing while offline. Online, a cancelled inspection gets
                                // a short toast, and NEW, SH or PL gets a long "not started"
                                // toast. Only other statuses reach the listener. For example,
                                // status INP with a network connection calls onClickGenerateReport
                                // with the bind-time position.
                                case R.id.menuGenerateReport:
                                    if(BaseFunction.checkNetworkConnection(getContext(InspectionRecyclerAdapterOld.this))) {
                                        if (CompleteScreenHelper.isInspectionStatus(insp, "CAN")) {
                                            String InspectionCancel = BaseFunction.translateMessages(getContext(InspectionRecyclerAdapterOld.this), "SC004_msg_Cancelled");
                                            if (InspectionCancel.isEmpty())
                                                InspectionCancel = getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_msg_Cancelled);
                                            Toast.makeText(getContext(InspectionRecyclerAdapterOld.this), InspectionCancel, Toast.LENGTH_SHORT).show();
                                        } else if (CompleteScreenHelper.isInspectionStatus(insp, "NEW") || CompleteScreenHelper.isInspectionStatus(insp, "SH") || CompleteScreenHelper.isInspectionStatus(insp, "PL")) {
                                            String InspectionNotStarted = BaseFunction.translateMessages(getContext(InspectionRecyclerAdapterOld.this), "SC023_lbl_InspectionNotStarted");
                                            if (InspectionNotStarted.isEmpty())
                                                InspectionNotStarted = getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC023_lbl_InspectionNotStarted);
                                            Toast.makeText(getContext(InspectionRecyclerAdapterOld.this), InspectionNotStarted, Toast.LENGTH_LONG).show();
                                        } else if (listener != null) {
                                            listener.onClickGenerateReport(position, insp.getProjectId(), Long.valueOf(insp.getInspectionID()), insp.getIsAllowShareReport(), insp.getBpmDefId());
                                        }
                                    }
                                    break;
                                // Uses the same network and status gating as Generate Report, but
                                // reports through onClickReport.
                                case R.id.menuViewReport:
                                    if(BaseFunction.checkNetworkConnection(getContext(InspectionRecyclerAdapterOld.this))){
                                        if (CompleteScreenHelper.isInspectionStatus(insp, "CAN")) {
                                            String InspectionCancel = BaseFunction.translateMessages(getContext(InspectionRecyclerAdapterOld.this), "SC004_msg_Cancelled");
                                            if (InspectionCancel.isEmpty())
                                                InspectionCancel = getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC004_msg_Cancelled);
                                            Toast.makeText(getContext(InspectionRecyclerAdapterOld.this), InspectionCancel, Toast.LENGTH_SHORT).show();
                                        } else if (CompleteScreenHelper.isInspectionStatus(insp, "NEW") || CompleteScreenHelper.isInspectionStatus(insp, "SH") || CompleteScreenHelper.isInspectionStatus(insp, "PL")) {
                                            String InspectionNotStarted = BaseFunction.translateMessages(getContext(InspectionRecyclerAdapterOld.this), "SC023_lbl_InspectionNotStarted");
                                            if (InspectionNotStarted.isEmpty())
                                                InspectionNotStarted = getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC023_lbl_InspectionNotStarted);
                                            Toast.makeText(getContext(InspectionRecyclerAdapterOld.this), InspectionNotStarted, Toast.LENGTH_LONG).show();
                                        } else if (listener != null) {
                                            listener.onClickReport(position, insp.getProjectId(), Long.valueOf(insp.getInspectionID()), insp.getIsAllowShareReport(), insp.getBpmDefId());
                                        }
                                    }
                                    break;
                                case R.id.menuEditInspDetails:
                                    // Editing is allowed only for schedule types "A" or "A2",
                                    // trimmed and ignoring case. A null or other type shows the
                                    // advance-schedule toast instead.
                                    if (((insp.getScheduleType() != null) && ((insp.getScheduleType().trim().equalsIgnoreCase("A") || insp.getScheduleType().trim().equalsIgnoreCase("A2"))))) {
                                        // An inspection with local changes or a pending forced
                                        // download cannot be edited; a toast explains this and the
                                        // listener is not called.
                                        if (insp.isOfflineModified() || insp.isForceDownload()) {
                                            String Lbl_InspectionEdit = BaseFunction.translateMessages(getContext(InspectionRecyclerAdapterOld.this), "SC030_msg_InspectionEdit");
                                            if (Lbl_InspectionEdit.isEmpty())
                                                Lbl_InspectionEdit = getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC030_msg_InspectionEdit);
                                            Toast.makeText(getContext(InspectionRecyclerAdapterOld.this), Lbl_InspectionEdit, Toast.LENGTH_LONG).show();
                                        } else {
                                            // Maps status to an edit mode, and the first match
                                            // wins. NEW gives NEW_INSPECTION; CL, CAN or TER give
                                            // IS_CLOSED; any other status gives NOT_CLOSED. For
                                            // example, INP falls through to the last check and
                                            // opens in NOT_CLOSED mode.
                                            if (CompleteScreenHelper.isInspectionStatus(insp, "NEW")) {
                                                if (listener != null) {
                                                    listener.editInspection(position, EditInspectionActivity.NEW_INSPECTION);
                                                }
                                            } else if (CompleteScreenHelper.isInspectionStatus(insp, "CL") || CompleteScreenHelper.isInspectionStatus(insp, "CAN")) {
                                                if (listener != null) {
                                                    listener.editInspection(position, EditInspectionActivity.IS_CLOSED);
                                                }
                                            } else if (CompleteScreenHelper.isInspectionStatus(insp, "TER") || CompleteScreenHelper.isInspectionStatus(insp, "TER")) {
                                                if (listener != null) {
                                                    listener.editInspection(position, EditInspectionActivity.IS_CLOSED);
                                                }
                                            } else if (CompleteScreenHelper.isInspectionStatus(insp, "CAN") || CompleteScreenHelper.isInspectionStatus(insp, "CAN")) {
                                                if (listener != null) {
                                                    listener.editInspection(position, EditInspectionActivity.IS_CLOSED);
                                                }
                                            } else if (!CompleteScreenHelper.isInspectionStatus(insp, "CL")) {
                                                if (listener != null) {
                                                    listener.editInspection(position, EditInspectionActivity.NOT_CLOSED);
                                                }
                                            }
                                        }
                                    } else {
                                        String Advance_Schedule = BaseFunction.translateMessages(getContext(InspectionRecyclerAdapterOld.this), "SC030_msg_AdvanceScheduleEnable");
                                        if (Advance_Schedule.isEmpty())
                                            Advance_Schedule = getContext(InspectionRecyclerAdapterOld.this).getResources().getString(R.string.SC030_msg_AdvanceScheduleEnable);

                                        Toast.makeText(getContext(InspectionRecyclerAdapterOld.this), Advance_Schedule, Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                // Clone and re-inspection share one callback, told apart by the
                                // boolean: false for clone and true for re-inspection.
                                case R.id.menuCloneInsp:
                                    if (listener != null) {
                                        listener.reInspection(position, false);
                                    }
                                    break;
                                case R.id.menuReInspection:
                                    if (listener != null) {
                                        listener.reInspection(position, true);
                                    }
                                    break;
                                case R.id.menuViewDocument:
                                    if (listener != null) {
                                        listener.inspectionProjectDocuments(position);
                                    }
                                    break;
                                case R.id.menuGoToCompleteScreen:

                                    if (listener != null) {
                                        listener.gotoCompleteScreen(position);
                                    }

                                    break;
                                case R.id.menuGoToFinalizationScreen:
                                    if (listener != null) {
                                        listener.gotoFinalizationScreen(position);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    });

                    // Shown only after every visibility and title has been set, so the user never
                    // sees the menu mid-update.
                    popupMenu.show();
                }
            });
        } else {
            // Old-screen mode. The progress bar is disabled because it only displays progress
            // here.
            holder.progressBar.setEnabled(false);
            if (Lbl_Ready.isEmpty()) {
                Lbl_Ready = context.getResources().getString(R.string.SC004_lbl_Ready);
            }
            // Each status branch writes a bundled string first, then hands the view and a
            // translation key to translateTextView. Each branch then colours the status view with
            // insp.getStatusColor(), which Color.parseColor throws on if it is null or not a valid
            // colour.
            if (CompleteScreenHelper.isInspectionStatus(insp, "NEW")) {
                InspectionHelper.setTextFromResource(context,R.string.SC004_lbl_New,holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_New");
                // Looks up the view with the status text's own id within its parent, so the colour
                // goes on that view.
                TextView tv = ((View) holder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                tv.setBackgroundColor(Color.parseColor(insp.getStatusColor()));

            } else if (CompleteScreenHelper.isInspectionStatus(insp, "INP")) {
                InspectionHelper.setTextFromResource(context,R.string.SC004_lbl_Paused,holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_InProgress");
                TextView tv = ((View) holder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                tv.setBackgroundColor(Color.parseColor(insp.getStatusColor()));
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "CAN")) {
                InspectionHelper.setTextFromResource(context,R.string.SC004_lbl_Cancelled,holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Cancel");
                TextView tv = ((View) holder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                tv.setBackgroundColor(Color.parseColor(insp.getStatusColor()));
            } else if (CompleteScreenHelper.isInspectionStatus(insp, Lbl_Ready)) {
                holder.statusText.setText(context.getString(R.string.SC004_lbl_ReadyToUpload));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_ReadyToUpload");
                TextView tv = ((View) holder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                tv.setBackgroundColor(Color.parseColor(insp.getStatusColor()));
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "SH")) {
                holder.statusText.setText(context.getString(R.string.SC004_lbl_Scheduled));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Scheduled");
                TextView tv = ((View) holder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                tv.setBackgroundColor(Color.parseColor(insp.getStatusColor()));
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "PL")) {
                holder.statusText.setText(context.getString(R.string.SC004_lbl_Planned));
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Planned");
                TextView tv = ((View) holder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                tv.setBackgroundColor(Color.parseColor(insp.getStatusColor()));
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "CL")) {
                InspectionHelper.setTextFromResource(context,R.string.SC004_lbl_Closed,holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Closed");
                TextView tv = ((View) holder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                tv.setBackgroundColor(Color.parseColor(insp.getStatusColor()));
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "TER")) {
                InspectionHelper.setTextFromResource(context,R.string.SC004_lbl_Terminate,holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Terminate");
                TextView tv = ((View) holder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                tv.setBackgroundColor(Color.parseColor(insp.getStatusColor()));
            } else if (CompleteScreenHelper.isInspectionStatus(insp, "CER")) {
                InspectionHelper.setTextFromResource(context,R.string.SC004_lbl_CertificateGenerator,holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_CertificateGenerator");
                TextView tv = ((View) holder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                tv.setBackgroundColor(Color.parseColor(insp.getStatusColor()));
            } else {
                InspectionHelper.setTextFromResource(context,R.string.SC004_lbl_Completed,holder.statusText);
                BaseFunction.translateTextView(context, holder.statusText, "SC004_lbl_Completed");
                TextView tv = ((View) holder.statusText.getParent()).findViewById(R.id.inspRecycler_statusTV);
                tv.setBackgroundColor(Color.parseColor(insp.getStatusColor()));
            }

            // Logs each successful old-mode bind, tagged with the row position.
            Log.i("Holder" + position, "Success");


            // Lines are set only when the value is not null and not the literal text "null".
            // Unlike the new mode, blank values are still set, and no view is hidden.
            TextView line1TV = holder.line1Text;
            if (insp.getInspLabel1() != null && !insp.getInspLabel1().equals("null")) {
                line1TV.setText(insp.getInspLabel1().trim());
            }
            TextView line2TV = holder.line2Text;
            if (insp.getInspLabel2() != null && !insp.getInspLabel2().equals("null")) {
                line2TV.setText(insp.getInspLabel2().trim());
            }
            TextView line3TV = holder.line3Text;
            if (insp.getInspLabel3() != null && !insp.getInspLabel3().equals("null")) {
                line3TV.setText(insp.getInspLabel3().trim());
            }

            if (insp.getInspLabel4() != null && !insp.getInspLabel4().equals("null")) {
                String line4Val = insp.getInspLabel4().trim();
                holder.line4Text.setText(line4Val);
            }
            if (insp.getInspLabel5() != null && !insp.getInspLabel5().equals("null")) {
                String line5Val = insp.getInspLabel5().trim();
                holder.line5Text.setText(line5Val);
            }
            // Applies the shared text-size setting to all five lines and the status label after
            // their text is set.
            BaseFunction.setTextViewSize(line1TV);
            BaseFunction.setTextViewSize(line2TV);
            BaseFunction.setTextViewSize(line3TV);
            BaseFunction.setTextViewSize(holder.line4Text);
            BaseFunction.setTextViewSize(holder.line5Text);
            BaseFunction.setTextViewSize(holder.statusText);
        }

        // The first true flag wins. A forced download, an offline inspection, offline changes and
        // an offline-created record all show the upload icon and hide the download icon. Only an
        // inspection with none of these flags has both icons hidden.
        if (insp.isForceDownload()) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.uploadIcon.setVisibility(View.VISIBLE);
        } else if (insp.isOffline()) {
            holder.uploadIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
        } else if (insp.isOfflineModified()) {
            holder.uploadIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
        } else if (insp.getIsOfflineCreated() == 1) {
            holder.uploadIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
        }
        else {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.uploadIcon.setVisibility(View.GONE);
            // animate(false) hides both icons again, which repeats the two lines above.
            holder.animate(false);
        }
        // Expects "done/total" with integer parts. For example, "3/10" gives a max of 10, a
        // progress of 3 and the text "3/10". A value without "/" throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException. Null
        // or empty hides both views.
        if(insp.getActivityProgress()!=null && !insp.getActivityProgress().isEmpty()) {
            String[] progressValue = insp.getActivityProgress().split("/");
            int progress = Integer.parseInt(progressValue[0]);
            int total = Integer.parseInt(progressValue[1]);
            holder.progressBar.setMax(total);
            holder.progressBar.setProgress(progress);
            String progText = progress + "/" + total;
            holder.progressText.setText(progText);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
        }

        // A checked row gets a half-opaque black overlay (#80000000, alpha 128 of 255) and the
        // tick icon. Both are cleared otherwise, so a recycled holder does not keep the previous
        // row's selection look.
        if (insp.isChecked()) {
            ColorDrawable drawable = new ColorDrawable(Color.parseColor("#80000000"));
            holder.itemLayout.setForeground(drawable);
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            ColorDrawable drawable = new ColorDrawable(Color.parseColor("#00000000"));
            holder.itemLayout.setForeground(drawable);
            holder.tickIcon.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reads the position at click time rather than using the bound one, so moves since
                // binding are reflected. NO_POSITION, for a row being removed, skips the click.
                final int currentPosition = holder.getAdapterPosition();
                if (listener != null && currentPosition != RecyclerView.NO_POSITION) {

                    // The row stays disabled for one second, which blocks repeated taps while the
                    // listener reacts.
                    v.setEnabled(false);
                    listener.onClickItem(currentPosition);
                    // Checked after onClickItem runs, so a listener that selects the row through
                    // selectUnselectItem suppresses the click flash.
                    if (!insp.isChecked()) {
                        animateItemClicked(v);
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);

                        }
                    }, 1000L);
                }
            }
        });
        // Applied last, so the highlight overrides the clear foreground set above for unchecked
        // rows. The tick icon is not affected.
        if (selectedPosition == position) {
            ColorDrawable drawable = new ColorDrawable(Color.parseColor(  "#80000000"));
            holder.itemLayout.setForeground(drawable);
        }
    }

    /**
     * Copies fresh values into the existing Inspection object rather than replacing it. Fields not
     * listed here, such as the checked flag and the status colour, keep their old values. The
     * position must be valid for the list. The payload passed to notifyItemChanged is not read by
     * this class's two-argument onBindViewHolder, so the row is fully rebound.
     */
    public void refreshItem(int position, Inspection insp) {
        Inspection ins = inspList.get(position);
        ins.setActivityProgress(insp.getActivityProgress());
        ins.setActivityStatus(insp.getActivityStatus());
        ins.setBpmDefId(insp.getBpmDefId());
        ins.setChecklistID(insp.getChecklistID());
        // ExecutionID is overwritten only when the incoming value is set and is not the text
        // "null", so a missing value never erases an existing one.
        if(insp.getExecutionID() != null && !insp.getExecutionID().equalsIgnoreCase("null")){
            ins.setExecutionID(insp.getExecutionID());
        }
        // EntityId follows the same rule without the "null"-text check: only a non-null value
        // replaces the stored one.
        if(insp.getEntityId() != null){
            ins.setEntityId(insp.getEntityId());
        }
        ins.setInspLabel1(insp.getInspLabel1());
        ins.setInspLabel2(insp.getInspLabel2());
        ins.setInspLabel3(insp.getInspLabel3());
        ins.setInspLabel4(insp.getInspLabel4());
        ins.setInspLabel5(insp.getInspLabel5());
        ins.setInspLabel6(insp.getInspLabel6());
        ins.setObjectID(insp.getObjectID());
        ins.setProductID(insp.getProductID());
        ins.setProjectId(insp.getProjectId());
        ins.setStatusId(insp.getStatusId());
        ins.setActivityStatusId(insp.getActivityStatusId());
        ins.setOfflineModified(insp.isOfflineModified());
        ins.setOffline(insp.isOffline());
        ins.setForceDownload(insp.isForceDownload());
        ins.setIsOfflineCreated(insp.getIsOfflineCreated());
        ins.setLocalScheduleId(insp.getLocalScheduleId());
        ins.setLocalProjectId(insp.getLocalProjectId());
        ins.setSiteWalk(insp.isSiteWalk());
        ins.setWbsSelectedParentString(insp.getWbsSelectedParentString());
        ins.setWbsSelectedString(insp.getWbsSelectedString());
        ins.setIsDefaultWBSSelection(insp.getIsDefaultWBSSelection());
        // Triggers a rebind of this row only, so the status colour, labels, icons and progress all
        // reflect the copied values.
        notifyItemChanged(position,ins);
    }
    /**
     * Removes by index, so later rows shift up by one. An out-of-range index throws before the
     * notify call.
     */
    public void removeInspection(int position) {
        inspList.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Clears both selection stores: every checked flag, and a fresh sparse array. selectedPosition
     * is left unchanged. notifyDataSetChanged rebinds every row so the overlays and ticks
     * disappear.
     */
    public void removeSelection() {
        for (int i = 0; i < inspList.size(); i++) {
            Inspection insp = inspList.get(i);
            insp.setChecked(false);
        }
        // Replaces the array instead of clearing it, so a reference obtained earlier from
        // getSelectedIds stops reflecting later selections.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }
    /**
     * Flips the checked flag that onBindViewHolder reads, then rebinds just that row to update the
     * overlay and tick.
     */
    public void selectUnselectItem(int position) {
        Inspection insp = inspList.get(position);
        if (insp.isChecked()) {
            insp.setChecked(false);
        } else {
            insp.setChecked(true);
        }
        notifyItemChanged(position);
    }
    /**
     * Only stores true values; false removes the key, so getSelectedCount counts selected
     * positions exactly. Every row is rebound afterwards.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }
    /**
     * Sets the highlighted row without any notify call, so the highlight appears only when that
     * row is next bound.
     */
    public void selectionPosition(int position) {
        selectedPosition = position;
    }
    public void toggleSelection(int position) {
        // SparseBooleanArray.get returns false for a missing key, so the first toggle of a
        // position selects it and the second removes it.
        selectView(position, !mSelectedItemsIds.get(position));
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Runtime.gc is only a request, and the virtual machine may ignore it.
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }
    public int getSelectedCount() {
        // Counts the position-keyed array only. Rows marked through each Inspection's checked flag
        // are not included.
        return mSelectedItemsIds.size();
    }
    public SparseBooleanArray getSelectedIds() {
        // Returns the live array, not a copy, so later selectView calls change what the caller
        // holds until removeSelection swaps in a new array.
        return mSelectedItemsIds;
    }

    /**
     * onClickItem gets the holder's current adapter position; the other callbacks receive the
     * adapter position captured when the row was bound. reInspection's first argument is that
     * position too.
     */
    public interface InspectionListListener {
        void onClickItem(int position);
        /**
         * Called only when the network check passes and the status is neither cancelled nor NEW,
         * SH or PL. onClickReport below is gated the same way.
         */
        void onClickGenerateReport(int position, long projectID, long instInstanceId, boolean isAllowShareReport, long bpmDefId);
        void onClickReport(int position, long projectID, long inspInstanceId, boolean isAllowShareReport, long bpmDefId);
        /**
         * type is one of EditInspectionActivity.NEW_INSPECTION, IS_CLOSED or NOT_CLOSED, chosen
         * from the inspection's status in the menu handler.
         */
        void editInspection(int position, int type);
        void inspectionProjectDocuments(int position);
        void gotoFinalizationScreen(int position);
        /**
         * isReInspection is false when the call comes from the clone menu item and true when it
         * comes from the re-inspection item.
         */
        void reInspection(int instance, boolean isReInspection);
        void gotoCompleteScreen(int position);
    }

    /**
     * Static accessors that take an adapter instance and read its private fields. The popup
     * listener calls getSqlAdapter and isGenerateCertficate this way.
     */
    public static StringConstants getStringConstants(InspectionRecyclerAdapterOld inspectionRecyclerAdapter) {
        return inspectionRecyclerAdapter.stringConstants;
    }

    public static InspectionSQLAdapter getSqlAdapter(InspectionRecyclerAdapterOld inspectionRecyclerAdapter) {
        return inspectionRecyclerAdapter.sqlAdapter;
    }

    public static boolean isGenerateCertficate(InspectionRecyclerAdapterOld inspectionRecyclerAdapter) {
        return inspectionRecyclerAdapter.generateCertficate;
    }
    /**
     * Plays the same 300 ms darkening flash as a row tap on any view passed in.
     */
    public static void animateClick(InspectionRecyclerAdapterOld inspectionRecyclerAdapter, View itemView) {
        inspectionRecyclerAdapter.animateItemClicked(itemView);
    }

    /**
     * Looks up every view of insp_list_new once, when the holder is created, including the views
     * for both display modes. Each row binding then only sets values on these final references.
     */
    public class InspectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView statusText, line1Text, line2Text, line3Text, line4Text, line5Text, progressText;
        public final LinearLayout itemLayout;
        public final ImageView tickIcon, downloadIcon, uploadIcon, productImage;
        public final TextView label1Text, label2Text, label3Text, label4Text, label5Text, label6Text;
        public final View statusColorView;
        public final ProgressBar progressBar;
        public final TextView moreText;

        public InspectionViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.inspRecycler_statusTV);
            line1Text = (TextView) itemView.findViewById(R.id.inspRecycler_line1TV);
            line2Text = (TextView) itemView.findViewById(R.id.inspRecycler_line2TV);
            line3Text = (TextView) itemView.findViewById(R.id.inspRecycler_line3TV);
            line4Text = (TextView) itemView.findViewById(R.id.inspRecycler_line4TV);
            line5Text = (TextView) itemView.findViewById(R.id.inspRecycler_line5TV);
            progressBar = (ProgressBar) itemView.findViewById(R.id.inspRecycler_ProgressPB);
            progressText = (TextView) itemView.findViewById(R.id.inspRecycler_ProgressTV);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layoutLL);
            tickIcon = (ImageView) itemView.findViewById(R.id.tickIV);
            downloadIcon = (ImageView) itemView.findViewById(R.id.downloadIV);
            uploadIcon = (ImageView) itemView.findViewById(R.id.uploadIV);
            label1Text = (TextView) itemView.findViewById(R.id.label1TV);
            label2Text = (TextView) itemView.findViewById(R.id.label2TV);
            label3Text = (TextView) itemView.findViewById(R.id.label3TV);
            label4Text = (TextView) itemView.findViewById(R.id.label4TV);
            label5Text = (TextView) itemView.findViewById(R.id.label5TV);
            label6Text = (TextView) itemView.findViewById(R.id.label6TV);
            productImage = (ImageView) itemView.findViewById(R.id.productIV);
            statusColorView = itemView.findViewById(R.id.viewStatusColor);
            moreText = (TextView) itemView.findViewById(R.id.moreTV);
            // Translated once per holder rather than per bind, so the "more" label does not change
            // when the holder is recycled.
            BaseFunction.translateTextView(InspectionRecyclerAdapterOld.getContext(InspectionRecyclerAdapterOld.this), moreText, "SC004_menu_More");
        }

        /**
         * With true, swaps in the upload drawable and attaches a linear vertical slide from one
         * parent height below to the resting spot. The slide takes one second per cycle and
         * restarts endlessly, since -1 is Animation.INFINITE. With false, hides both sync icons;
         * this adapter only calls it with false.
         */
        public void animate(boolean start) {
            if (start) {
                uploadIcon.setImageResource(R.drawable.upload);
                Animation anim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                anim.setDuration(1000L);
                anim.setRepeatCount(-1);
                anim.setRepeatMode(Animation.RESTART);
                anim.setInterpolator(new LinearInterpolator());
                uploadIcon.setAnimation(anim);
            } else {
                downloadIcon.setVisibility(View.GONE);
                uploadIcon.setVisibility(View.GONE);
            }

        }
    }
}
