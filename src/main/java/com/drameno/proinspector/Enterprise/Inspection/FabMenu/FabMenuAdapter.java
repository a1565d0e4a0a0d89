/*
 * Supplies RecyclerView rows from a list of MenuList items given through setMenuLists.
 * onCreateViewHolder inflates menu_list_fab through InspectionHelper and wraps it in a
 * FabMenuHolder, and onBindViewHolder passes the item at each position to that holder's
 * setDetails.
 */
package com.drameno.proinspector.Enterprise.Inspection.FabMenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.R;
import com.drameno.proinspector.User.MenuList;

import java.util.List;

public class FabMenuAdapter extends RecyclerView.Adapter<FabMenuAdapter.FabMenuHolder> {

    /**
     * Raw-typed and null until setMenuLists runs, so setMenuLists must be called before the
     * RecyclerView asks for getItemCount.
     */
    public List menuLists;
    @Override
    public int getItemCount() {
        return menuLists.size();
    }

    @NonNull
    @Override
    public FabMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = InspectionHelper.inflate(parent, R.layout.menu_list_fab, parent, false);
        FabMenuHolder viewHolder = new FabMenuHolder(itemView);
        return viewHolder;
    }

    public class FabMenuHolder extends RecyclerView.ViewHolder {

        public FabMenuHolder(@NonNull View itemView) {
            super(itemView);
            TextView menuTitleTV = (TextView) itemView.findViewById(R.id.menuTitleTV);
            ImageView menuImageIV = (ImageView) itemView.findViewById(R.id.menuImageIV);

        }

        public void setDetails(MenuList menuList) {

        }
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list are what the adapter
     * reads.
     */
    public void setMenuLists(List<MenuList> menuLists)
    {
        this.menuLists=menuLists;
    }

    @Override
    public void onBindViewHolder(@NonNull FabMenuHolder holder, int position) {
        // The cast is needed because menuLists is a raw List.
        MenuList menuList= (MenuList) menuLists.get(position);
        holder.setDetails(menuList);
    }

}
