/*
 * Shows the app's menu entries as RecyclerView rows, each with a tinted background, a translated
 * title and an icon. setMenuList filters the incoming entries into the adapter's own list, stores
 * the task count, flags, listener and web-service client, and hands the filtered list to
 * MenuListener.onMenuListReady. onBindViewHolder gives each row a color from
 * StringConstants.MenuColorList, cycling by position, and MenuHolder.setMenu draws the row. It
 * takes the icon from an embedded Base64 string, the web service or a built-in drawable, and drops
 * delayed title translations and network icon results if the holder has since been bound to
 * another entry. A row tap saves two values of the entry to shared preferences before notifying
 * the listener.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.ArrayList;
import java.util.List;

public class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuRecyclerAdapter.MenuHolder> {
    /**
     * Filtered entries shown by the adapter, rebuilt by each setMenuList call. This same list
     * object, not a copy, is handed to the listener, so a change made on either side is seen by
     * the other.
     */
    private List<MenuList> menuLists = new ArrayList<>();
    /**
     * Assigned by every MenuHolder constructor, so it stays null until the first row is created;
     * all holders then share the same preferences file.
     */
    public SharedPreferences preferences;
    private MenuListener listener;
    /**
     * Client used to fetch icons over the network; setMenuList must supply it before any row
     * reaches the network fetch in setMenu.
     */
    private LoginWebServices loginWebServices;
    /**
     * Task count for the TASK row; values of 1000 or more are written as 999+.
     */
    private int count;
    private boolean visible;
    private StringConstants stringConstants;
    private boolean isOpen;

    @Override
    public int getItemCount() {
        return menuLists.size();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_list_recycler_row, parent, false);
        return new MenuHolder(v);
    }

    /**
     * The list is cleared first, so each call keeps only the items of its own menuList. Every menu
     * code must be non-null, and display names must be non-null wherever they are checked.
     */
    public void setMenuList(List<MenuList> menuList, int count, boolean visible, boolean result, MenuListener listener, LoginWebServices loginWebServices) {
        this.listener = listener;
        this.loginWebServices = loginWebServices;
        this.count = count;
        this.visible = visible;
        this.isOpen = result;
        stringConstants = new StringConstants();
        menuLists.clear();
        int DpId_count = 0;
        for (int i = 0; i < menuList.size(); i++){
            if (menuList.get(i).getProductId() > 0){
                DpId_count = DpId_count+1;
            }
        }
        if (DpId_count > 0){
            for (int j = 0; j < menuList.size(); j++) {
                // Drops entries whose menu code is ENTITY, OBJECT, CHECKLIST, REPORTS, TASK or
                // SUPPORT, or whose display name is one of the three listed keys, all compared
                // ignoring case; every other entry is kept in input order.
                if (!(menuList.get(j).getMenuCode().equalsIgnoreCase("ENTITY") || menuList.get(j).getMenuCode().equalsIgnoreCase("OBJECT") || menuList.get(j).getMenuCode().equalsIgnoreCase("CHECKLIST") || menuList.get(j).getMenuCode().equalsIgnoreCase("REPORTS")) && !(menuList.get(j).getDisplayName().equalsIgnoreCase("ANDRO_V3_STATICMENU_MY_INSPECTION") || menuList.get(j).getDisplayName().equalsIgnoreCase("ANDRO_V3_STATICMENU_BULKAPPROVAL") || menuList.get(j).getDisplayName().equalsIgnoreCase("ChecklistExecutionExportPDF") || menuList.get(j).getMenuCode().equalsIgnoreCase("TASK") || menuList.get(j).getMenuCode().equalsIgnoreCase("SUPPORT"))) {
                    menuLists.add(menuList.get(j));
                }
            }
        } else{
            for (int j = 0; j < menuList.size(); j++) {
                if (!(menuList.get(j).getMenuCode().equalsIgnoreCase("ENTITY") || menuList.get(j).getMenuCode().equalsIgnoreCase("OBJECT") || menuList.get(j).getMenuCode().equalsIgnoreCase("CHECKLIST") || menuList.get(j).getMenuCode().equalsIgnoreCase("REPORTS")) && !(menuList.get(j).getDisplayName().equalsIgnoreCase("ANDRO_V3_STATICMENU_MY_INSPECTION") || menuList.get(j).getDisplayName().equalsIgnoreCase("ANDRO_V3_STATICMENU_BULKAPPROVAL") || menuList.get(j).getDisplayName().equalsIgnoreCase("ChecklistExecutionExportPDF") || menuList.get(j).getMenuCode().equalsIgnoreCase("TASK") || menuList.get(j).getMenuCode().equalsIgnoreCase("SUPPORT"))) {
                    menuLists.add(menuList.get(j));
                }
            }
        }

        // Runs after filtering, so the listener sees only the rows that will be shown; a null
        // listener just skips the callback.
        if (listener != null) {
            listener.onMenuListReady(menuLists);
        }
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        MenuList menuList = menuLists.get(position);
        // Colors cycle by position: with five colors, position 7 uses index 2. The cast is needed
        // because menuColors is a raw List, and an empty color list would make the modulo throw.
        holder.setMenu(menuList, (Integer) holder.menuColors.get(position % holder.menuColors.size()));
    }

    /**
     * Holds one row's views; it is built once per inflated view and rebound through setMenu as
     * rows are recycled.
     */
    public class MenuHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RelativeLayout rowLayout;
        public final ImageView iconView;
        public final Context context;
        public final List menuColors;
        public final TextView taskCountView;
        /**
         * Entry most recently bound; the click handler reads it, and the delayed callbacks compare
         * against it to detect recycling.
         */
        public MenuList menuList;

        public MenuHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            menuColors = StringConstants.MenuColorList;
            titleView = (TextView) itemView.findViewById(R.id.tvMenuTitle);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rlLayout);
            iconView = (ImageView) itemView.findViewById(R.id.ivImage);
            taskCountView = (TextView) itemView.findViewById(R.id.menulist_TaskCountTV);
            preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);


            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // commit writes synchronously, so both values are stored before
                        // onClickMenu runs and can be read by whatever it opens. The tap always
                        // acts on the entry from the latest setMenu call.
                        preferences.edit().putBoolean("dbSendforSA", menuList.getSendforScheduleAcceptance()).commit();
                        preferences.edit().putInt("dbReScheduleBD", menuList.getReScheduleBufferDays()).commit();
                        listener.onClickMenu(menuList);
                    }
                }
            });

        }


        public void setMenu(final MenuList menu, int color) {
            menuList = menu;
            // An alpha of 15 out of 255 leaves only a faint tint of the adjusted row color behind
            // the content.
            int backgroundColor = ColorUtils.setAlphaComponent(BaseFunction.adjustColorBrightness(color,true),15);
            rowLayout.setBackgroundColor(backgroundColor);
            // A non-empty translated title of 20 or more characters switches to the
            // menuNameFontChanging style; a null or empty result uses BaseFunction.setTextViewSize
            // instead.
            if (BaseFunction.checktranslateTextView(itemView.getContext(), titleView, menu.getDisplayName()) != null && !BaseFunction.checktranslateTextView(itemView.getContext(), titleView, menu.getDisplayName()).equals("")) {

                if (BaseFunction.checktranslateTextView(itemView.getContext(), titleView, menu.getDisplayName()).length() >= 20) {
                    titleView.setTextAppearance(itemView.getContext(), R.style.menuNameFontChanging);
                }

            } else {
                BaseFunction.setTextViewSize(titleView);
            }
            // An empty translation leaves the title unchanged for now and schedules one retry.
            if(!BaseFunction.translateMessages(itemView.getContext(), menu.getDisplayName()).equals("")) {
                titleView.setText(BaseFunction.translateMessages(itemView.getContext(), menu.getDisplayName()));
            }else{
                // No translation available yet; try again after a delay
                new CountDownTimer(5000, 1000) {

                    // Ticks every second but does nothing; only the single retry after five
                    // seconds matters.
                    public void onTick (long millisUntilFinished){
                    }

                    public void onFinish () {
                        // The holder may have been recycled for another entry during the five
                        // seconds, and writing now would put this entry's title on the wrong row.
                        if (menuList != menu) {
                            return;
                        }
                        String textForMenuItem= BaseFunction.translateMessages(itemView.getContext(), menu.getDisplayName());
                        // Set even if the translation is still empty; there is no further retry.
                        titleView.setText(textForMenuItem);
                    }

                }.start();
            }
            // getImageUrl must be non-null. A non-empty URL means a custom icon, and the loading
            // placeholder, tinted with the row color, shows until a bitmap arrives.
            if (!menu.getImageUrl().isEmpty()) {
                iconView.setImageResource(R.drawable.loading);
                iconView.setColorFilter(color);
                if(menu.getBitmapImage()!=null && !menu.getBitmapImage().trim().isEmpty()){
                    try {
                        // Base64.decode throws IllegalArgumentException on malformed input, which
                        // the catch swallows, leaving the placeholder; decodeByteArray instead
                        // returns null for bytes that are not an image, which clears the icon.
                        byte[] decodedString = Base64.decode(menu.getBitmapImage(), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString,0,decodedString.length);
                        iconView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }else {
                    // With no embedded image, the icon is fetched from the URL only when a
                    // connection is available; offline rows get the group icon.
                    if (BaseFunction.checkNetworkConnection(context)) {

                        // Of this communicator, only onUserDpReturned and clientDpReturned do
                        // anything; the other callbacks are left empty.
                        loginWebServices.getImage(menu.getImageUrl(), new LoginWebServices.LoginWebServicesCommunicator() {
                            @Override
                            public void translationResponse(List<Translation> translations, int status, int resultCode) {

                            }

                            @Override
                            public void onLoggedIn(User user, List<Enterprise> enterprises) {

                            }

                            @Override
                            public void returnVerticalListEnterprise(List<Enterprise> enterprises) {

                            }

                            @Override
                            public void EnterpriseSettingsReturned(int buffertime, boolean measurementUnitFlg, boolean timeDisplaySchedule, boolean resultSA, boolean resultSTS, String resultCapitalLetter) {

                            }

                            @Override
                            public void returnValidateKeyResult(String status, String eId) {

                            }

                            @Override
                            public void returnPasswordChangeResult(String status) {

                            }

                            @Override
                            public void onUserDpReturned(Bitmap decodedBytes) {
                                // Same recycling guard as the title retry: a late response for an
                                // earlier entry is discarded.
                                if (menuList != menu) {
                                    return;
                                }
                                // A null bitmap falls back to the group icon tinted with the row
                                // color.
                                if (decodedBytes != null) {
                                    iconView.setImageBitmap(decodedBytes);
                                } else {
                                    iconView.setImageResource(R.drawable.group);
                                    iconView.setColorFilter(color);
                                }
                            }

                            @Override
                            public void clientDpReturned(Bitmap clientImage) {
                                // Handled exactly like onUserDpReturned, so either callback can
                                // deliver the icon.
                                if (menuList != menu) {
                                    return;
                                }
                                if (clientImage != null) {
                                    iconView.setImageBitmap(clientImage);
                                } else {
                                    iconView.setImageResource(R.drawable.group);
                                    iconView.setColorFilter(color);
                                }
                            }

                            @Override
                            public void onDynamicMenuListsReturned(List<MenuList> menuLists) {

                            }
                        });
                    } else {
                        iconView.setImageResource(R.drawable.group);
                        iconView.setColorFilter(color);
                    }
                }
            } else {
                // Without a URL, the icon comes from the menu code; INSPECTION, SITEWALK and any
                // unlisted code all use the group icon.
                if (menu.getMenuCode().equalsIgnoreCase("INSPECTION")) {
                    iconView.setImageResource(R.drawable.group);
                    iconView.setColorFilter(color);
                } else if (menu.getMenuCode().equalsIgnoreCase("TASK")) {
                    iconView.setImageResource(R.drawable.mytask);
                    iconView.setColorFilter(color);
                    // The count badge is set to GONE in each of these branches; its text is still
                    // filled when visible is true, capped so that 1000 becomes 999+.
                    if (count == 0) {
                        taskCountView.setVisibility(View.GONE);
                    } else if (visible) {
                        taskCountView.setVisibility(View.GONE);
                        if (count >= 1000) {
                            taskCountView.setText(String.valueOf("999+"));
                        } else {
                            taskCountView.setText(String.valueOf(count));
                        }
                    } else {
                        taskCountView.setVisibility(View.GONE);
                    }
                } else if (menu.getMenuCode().equalsIgnoreCase("ENTITY")) {
                    iconView.setImageResource(R.drawable.entity);
                    iconView.setColorFilter(color);
                } else if (menu.getMenuCode().equalsIgnoreCase("OBJECT")) {
                    iconView.setImageResource(R.drawable.object);
                    iconView.setColorFilter(color);
                } else if (menu.getMenuCode().equalsIgnoreCase("SITEWALK")) {
                    iconView.setImageResource(R.drawable.group);
                    iconView.setColorFilter(color);
                } else {
                    iconView.setImageResource(R.drawable.group);
                    iconView.setColorFilter(color);
                }
            }
        }
    }

    /**
     * Callbacks to the screen hosting the menu: onMenuListReady after each setMenuList with the
     * filtered list, and onClickMenu when a row is tapped, after the preferences are saved.
     */
    public interface MenuListener {
        void onMenuListReady(List<MenuList> menuLists);

        void onClickMenu(MenuList menuList);
    }
}
