/*
 * Filters the menus it is given down to the ones shown on the home screen, binds each to a tile
 * with a title and a tinted icon, and hands taps back to a listener. setMenuList must run first:
 * it stores the listener, rebuilds the filtered list, refreshes the view and then reports the list
 * through onMenuListReady. Each holder keeps the menu last bound to it, so a tap reports the menu
 * on screen now, not the one the holder was created for.
 */
package com.drameno.proinspector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;

import java.util.ArrayList;
import java.util.List;

/**
 * The home menus as tiles (icon over title). It keeps the same menus as MenuRecyclerAdapter and
 * reports them through the same two events.
 */
public class MenuRecyclerAdapterTile extends RecyclerView.Adapter<MenuRecyclerAdapterTile.MenuTileHolder> {
    /**
     * Filtered list owned by the adapter; the caller's list is only read, never kept.
     */
    private final List<MenuList> menuLists = new ArrayList<>();
    /**
     * Read at tap time by every holder, so a new listener passed to setMenuList applies to
     * existing tiles too; while it is null, taps and the ready event are ignored.
     */
    private MenuListener listener;

    @Override
    public int getItemCount() {
        return menuLists.size();
    }

    @Override
    public MenuTileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuTileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_list_fab, parent, false));
    }

    /**
     * Drops the ENTITY, OBJECT, CHECKLIST, REPORTS, TASK and SUPPORT codes and the three static
     * display names, as the list adapter does.
     */
    public void setMenuList(List<MenuList> menuList, int count, boolean visible, boolean result, MenuListener listener, LoginWebServices loginWebServices) {
        this.listener = listener;
        menuLists.clear();
        for (MenuList menu : menuList) {
            String code = menu.getMenuCode();
            String name = menu.getDisplayName();
            // A menu is kept only if its code is not on the first list and its name is not on the
            // second, compared without case; the code, and the name whenever it is checked, must
            // not be null, since equalsIgnoreCase is called on them.
            if (!(code.equalsIgnoreCase("ENTITY") || code.equalsIgnoreCase("OBJECT") || code.equalsIgnoreCase("CHECKLIST")
                    || code.equalsIgnoreCase("REPORTS") || code.equalsIgnoreCase("TASK") || code.equalsIgnoreCase("SUPPORT"))
                    && !(name.equalsIgnoreCase("ANDRO_V3_STATICMENU_MY_INSPECTION") || name.equalsIgnoreCase("ANDRO_V3_STATICMENU_BULKAPPROVAL")
                    || name.equalsIgnoreCase("ChecklistExecutionExportPDF"))) {
                menuLists.add(menu);
            }
        }
        // The listener hears only after the adapter is refreshed, and gets the adapter's own list
        // rather than a copy.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onMenuListReady(menuLists);
        }
    }

    @Override
    public void onBindViewHolder(MenuTileHolder holder, int position) {
        MenuList menu = menuLists.get(position);
        holder.menu = menu;
        holder.titleView.setText(menu.getDisplayName());
        // Colours cycle by position: with five colours, position 7 takes colour 7 % 5 = 2.
        int color = StringConstants.MenuColorList.get(position % StringConstants.MenuColorList.size());
        holder.iconView.setImageResource(menu.getMenuCode().equalsIgnoreCase("TASK") ? R.drawable.mytask : R.drawable.group);
        holder.iconView.setColorFilter(color);
    }

    public class MenuTileHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;
        public MenuList menu;

        public MenuTileHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.menuTitleTV);
            iconView = itemView.findViewById(R.id.menuImageIV);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickMenu(menu);
                }
            });
        }
    }

    public interface MenuListener {
        void onMenuListReady(List<MenuList> menuLists);

        void onClickMenu(MenuList menuList);
    }
}
