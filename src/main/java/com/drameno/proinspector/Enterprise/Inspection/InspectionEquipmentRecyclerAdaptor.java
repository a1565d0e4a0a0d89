/*
 * Binds a list of InspectionEquipment items to cards in a RecyclerView. Each card shows a
 * description with an optional serial, brand, model, code and valid-through text, plus spare and
 * used badges. Each bind derives all visible state from the item itself: its checked flag drives a
 * dark overlay and a tick, and its allow-to-add flag picks between normal and greyed colours.
 * Selection is tracked two ways: selectUnselectItem flips the item's checked flag and rebinds that
 * row, while selectView and toggleSelection keep a separate position-keyed set that binding does
 * not read.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.List;

public class InspectionEquipmentRecyclerAdaptor extends RecyclerView.Adapter<InspectionEquipmentRecyclerAdaptor.ViewHolder> {

    /**
     * Held by reference, so changes made to this list elsewhere need a notify call before the rows
     * update.
     */
    private List<InspectionEquipment> inspectionEquipmentList;
    private Context context;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently created
     * row view, not to any particular position.
     */
    public View lastInflatedView;
    /**
     * Keyed by adapter position. Only true entries are stored, since selectView deletes on false,
     * so its size equals the number of selected positions. Keys are not shifted when the list
     * changes.
     */
    private SparseBooleanArray mSelectedEquipment = new SparseBooleanArray();
    private LayoutInflater inflater;

    public InspectionEquipmentRecyclerAdaptor(Context context, List<InspectionEquipment> inspectionEquipmentList) {
        this.inspectionEquipmentList = inspectionEquipmentList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return inspectionEquipmentList.size();
    }

    public int getSelectedCount() {
        return mSelectedEquipment.size();
    }

    /**
     * Returns the live array, not a copy, so a caller that mutates it changes the adapter's
     * selection.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedEquipment;
    }

    /**
     * Flips the item's own checked flag, which is what onBindViewHolder reads for the overlay, and
     * rebinds just this row. It leaves mSelectedEquipment untouched.
     */
    public void selectUnselectItem(int position) {
        InspectionEquipment equipment = inspectionEquipmentList.get(position);
        equipment.setChecked(!equipment.isChecked());
        notifyItemChanged(position);
    }

    /**
     * Deleting instead of storing false keeps getSelectedCount equal to the number of selected
     * positions. No rebind is requested, so nothing on screen changes.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedEquipment.put(position, value);
        else
            mSelectedEquipment.delete(position);
    }

    public void toggleSelection(int position) {
        // An absent position reads as false, so the first toggle selects the position and the
        // second removes it.
        selectView(position, !mSelectedEquipment.get(position));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every view property is set in both branches because holders are recycled; skipping a
        // branch would let the previous row's state show through.
        InspectionEquipment equipment = inspectionEquipmentList.get(position);
        if (equipment.isSpare()) {
            holder.spareEquipmentsCard.setVisibility(View.VISIBLE);
        } else {
            holder.spareEquipmentsCard.setVisibility(View.GONE);
        }

        if (equipment.isUsed()) {
            holder.includedStatusView.setVisibility(View.VISIBLE);
        } else {
            holder.includedStatusView.setVisibility(View.GONE);
        }

        String equipmentsDisplayName = "";
        // A value counts as missing when it is null, empty or the literal text "null". The serial
        // is shown only alongside a description: description " Rope " with serial "A12" gives
        // "Rope (A12)", while a serial with no description gives an empty name.
        if (equipment.getEquipmentDescription() != null && !equipment.getEquipmentDescription().isEmpty() && !equipment.getEquipmentDescription().equals("null")) {
            equipmentsDisplayName = equipment.getEquipmentDescription().trim();
            if (equipment.getSerialNo() != null && !equipment.getSerialNo().isEmpty() && !equipment.getSerialNo().equals("null")) {
                equipmentsDisplayName = equipmentsDisplayName + " (" + equipment.getSerialNo().trim() + ")";
            }
            holder.equipmentNameView.setText(equipmentsDisplayName);
        } else {
            holder.equipmentNameView.setText("");
        }

        if (equipment.getBrand() != null && !equipment.getBrand().isEmpty() && !equipment.getBrand().equals("null")) {
            holder.brandValueView.setText(equipment.getBrand().trim());
        } else {
            holder.brandValueView.setText("");
        }

        if (equipment.getModel() != null && !equipment.getModel().isEmpty() && !equipment.getModel().equals("null")) {
            holder.modelValueView.setText(equipment.getModel().trim());
        } else {
            holder.modelValueView.setText("");
        }

        if (equipment.getCode() != null && !equipment.getCode().isEmpty() && !equipment.getCode().equals("null")) {
            holder.categoryValueView.setText(equipment.getCode().trim());
        } else {
            holder.categoryValueView.setText("");
        }

        // Shown as stored apart from trimming; no date parsing or formatting is done.
        if (equipment.getEquipmentValidThru() != null && !equipment.getEquipmentValidThru().isEmpty() && !equipment.getEquipmentValidThru().equals("null")) {
            holder.expiryDateValueView.setText(equipment.getEquipmentValidThru().trim());
        } else {
            holder.expiryDateValueView.setText("");
        }


        if (equipment.isChecked()) {
            // 0x80000000 is ARGB black at about half opacity, dimming the whole row for checked
            // items. The unchecked branch sets a fully transparent drawable to clear an overlay
            // left on a recycled holder.
            ColorDrawable cd = new ColorDrawable(0x80000000);
            holder.inspectionEquipmentLayout.setForeground(cd);
            holder.tickImage.setVisibility(View.VISIBLE);
        } else {
            ColorDrawable cd = new ColorDrawable(0x00000000);
            holder.inspectionEquipmentLayout.setForeground(cd);
            holder.tickImage.setVisibility(View.GONE);
        }

        // Items that are not allowed to add get grey tones on the row, the details area and the
        // spare badge. The check overlay set above applies either way.
        if (equipment.isAllowToAdd()) {

            holder.inspectionEquipmentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            int greyColor = context.getResources().getColor(R.color.ReferenceNoBG);
            holder.equipmentsDetailsLayout.setBackgroundColor(greyColor);
            int categoryContainerBG = context.getResources().getColor(R.color.colorPrimary);
            holder.spareEquipmentsCard.setCardBackgroundColor(categoryContainerBG);

        } else {
            holder.inspectionEquipmentLayout.setBackgroundColor(context.getResources().getColor(R.color.grayDiabled));
            int greyColor = context.getResources().getColor(R.color.grayDiabled);
            holder.equipmentsDetailsLayout.setBackgroundColor(greyColor);
            int categoryContainerBG = context.getResources().getColor(R.color.grayTextColor);
            holder.spareEquipmentsCard.setCardBackgroundColor(categoryContainerBG);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself while still
        // applying the parent's layout params.
        View view = inflater.inflate(R.layout.layout_inspection_equipment_list, parent, false);
        lastInflatedView = view;
        return new ViewHolder(view);
    }

    /**
     * A non-static inner class, so it can reach the adapter's context for resources and
     * translations.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView equipmentNameView;
        public final TextView brandValueView;
        public final TextView modelValueView;
        public final TextView categoryValueView;
        public final TextView expiryDateValueView;
        public final TextView includedStatusView;
        public final LinearLayout inspectionEquipmentLayout;
        public final LinearLayout equipmentsDetailsLayout;
        public final ImageView tickImage;
        public final CardView spareEquipmentsCard;


        /**
         * Looks up the child views once per holder. The title labels are set only here and never
         * rebound, because they do not depend on the item.
         */
        public ViewHolder(View view) {
            super(view);
            CardView equipmentCV = (CardView) view.findViewById(R.id.equipmentsCV);
            spareEquipmentsCard = (CardView) view.findViewById(R.id.spareEquipmentsCV);
            TextView spareEquipmentsTitleView = view.findViewById(R.id.spareEquipmentsTV);
            includedStatusView = (TextView) view.findViewById(R.id.includedStatusTV);
            equipmentNameView = (TextView) view.findViewById(R.id.equipmentNameTV);

            TextView brandTitleView = view.findViewById(R.id.marcaTitleTV);
            brandValueView = view.findViewById(R.id.marcaValueTV);
            TextView modelTitleView = view.findViewById(R.id.modeloTitleTV);
            modelValueView = view.findViewById(R.id.modeloValueTV);
            TextView categoryTitleView = view.findViewById(R.id.catogoriaTitleTV);
            categoryValueView = view.findViewById(R.id.catogoriaValueTV);

            TextView expiryTitleView = view.findViewById(R.id.expiryDateTitleTV);
            expiryDateValueView = view.findViewById(R.id.expiryDateValueTV);

            inspectionEquipmentLayout = (LinearLayout) view.findViewById(R.id.inspectionEquipmentLL);
            equipmentsDetailsLayout = (LinearLayout) view.findViewById(R.id.equipmentsDetailsLL);

            tickImage = (ImageView) view.findViewById(R.id.tickIV);

            // //menu translations

            if(BaseFunction.translateMessages(context,"SC040_lbl_SpareEquipment").isEmpty()){
                // Each label uses the translated text for its key when translateMessages returns a
                // non-empty string, and otherwise falls back to the bundled string resource. When
                // a translation exists, the lookup runs a second time to set the text.
                spareEquipmentsTitleView.setText(context.getResources().getString(R.string.SC040_lbl_SpareEquipment));
            }   else {
                spareEquipmentsTitleView.setText(BaseFunction.translateMessages(context,"SC040_lbl_SpareEquipment"));
            }

            if(BaseFunction.translateMessages(context,"SC040_lbl_IncludedStatus").isEmpty()){
                includedStatusView.setText(context.getResources().getString(R.string.SC040_lbl_IncludedStatus));
            }   else {
                includedStatusView.setText(BaseFunction.translateMessages(context,"SC040_lbl_IncludedStatus"));
            }

            if(BaseFunction.translateMessages(context,"SC040_lbl_Brand").isEmpty()){
                brandTitleView.setText(context.getResources().getString(R.string.SC040_lbl_Brand));
            }   else {
                brandTitleView.setText(BaseFunction.translateMessages(context,"SC040_lbl_Brand"));
            }

            if(BaseFunction.translateMessages(context,"SC040_lbl_Model").isEmpty()){
                modelTitleView.setText(context.getResources().getString(R.string.SC040_lbl_Model));
            }   else {
                modelTitleView.setText(BaseFunction.translateMessages(context,"SC040_lbl_Model"));
            }

            if(BaseFunction.translateMessages(context,"SC040_lbl_Category").isEmpty()){
                categoryTitleView.setText(context.getResources().getString(R.string.SC040_lbl_Category));
            }   else {
                categoryTitleView.setText(BaseFunction.translateMessages(context,"SC040_lbl_Category"));
            }

            if(BaseFunction.translateMessages(context,"SC040_lbl_ExpiryDate").isEmpty()){
                expiryTitleView.setText(context.getResources().getString(R.string.SC040_lbl_ExpiryDate));
            }   else {
                expiryTitleView.setText(BaseFunction.translateMessages(context,"SC040_lbl_ExpiryDate"));
            }

        }
    }
}
