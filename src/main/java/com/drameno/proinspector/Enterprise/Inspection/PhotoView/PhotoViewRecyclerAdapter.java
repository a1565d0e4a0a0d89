/*
 * Binds a list of SubInspection items to rows that show two trimmed labels, a tinted pin marker
 * with its row number, and a colour-coded status badge. onCreateViewHolder inflates a row and
 * SubInspectionViewHolder caches its views. onBindViewHolder fills those views and wires the row
 * tap and the navigate tap to a SubInspectionListner, which receives the whole list and the
 * position at click time. The list is held by reference and changed in place by addInspection and
 * removeInspection, each followed by the matching notify call. Two selection records are kept
 * apart: each item's checked flag and the position-keyed mSelectedItemsIds; removeSelection clears
 * both.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.Task.WorkFlowActivity;

import java.util.List;

public class PhotoViewRecyclerAdapter extends RecyclerView.Adapter<PhotoViewRecyclerAdapter.SubInspectionViewHolder> {
    private Context context;
    private SubInspectionListner subInspectionListner;
    /*High light*/
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Held by reference, as passed to the constructor, so addInspection and removeInspection
     * change the caller's list as well.
     */
    private List<SubInspection> subInspectionList;
    private LayoutInflater inflater;

    /**
     * The inflater is built once from the given context and reused for every row.
     */
    public PhotoViewRecyclerAdapter(List<SubInspection> subInspections, Context mContext, SubInspectionListner subInspectionListner) {
        this.mSelectedItemsIds = new SparseBooleanArray();
        this.subInspectionList = subInspections;
        this.context = mContext;
        this.subInspectionListner = subInspectionListner;
        inflater = LayoutInflater.from(mContext);
    }

    public SubInspectionListner getSubInspectionListner() {
        return subInspectionListner;
    }

    public List<SubInspection> getSubInspectionList() {
        return subInspectionList;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
    }

    @Override
    public SubInspectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.subinspection_layoutlist_recycler_row, parent, false);
        SubInspectionViewHolder subInspectionViewHolder = new SubInspectionViewHolder(v);
        return subInspectionViewHolder;
    }


    /**
     * Needs API 21 because Context.getDrawable(int) and Drawable.setTint are used below.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final SubInspectionViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The item is taken from getAdapterPosition(). The click listeners below pass the row's
        // adapter position at the time of the click.
        final SubInspection subInspection = subInspectionList.get(holder.getAdapterPosition());

        // Null labels are shown as empty text, so a recycled row never keeps the previous item's
        // label; non-null labels are trimmed.
        if (subInspection.getLabel1() != null) {
            String title = subInspection.getLabel1().trim();
            holder.label1TV.setText(title);
        } else {
            holder.label1TV.setText("");
        }
        if (subInspection.getLabel2() != null) {
            String desc = subInspection.getLabel2().trim();
            holder.label2TV.setText(desc);
        } else {
            holder.label2TV.setText("");
        }

        // The position is read at click time instead of using the bound position, because inserts
        // and removes can move the row after binding. NO_POSITION means the row is not currently
        // in the adapter, so the tap is dropped.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (getSubInspectionListner()  != null && current != RecyclerView.NO_POSITION) {
                    getSubInspectionListner().onItemClick(v, getSubInspectionList(), current);
                }
            }
        };
        holder.frame.setOnClickListener(clickListener);
        final View.OnClickListener onClickNavigateToLabel = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int current = holder.getAdapterPosition();
                if (getSubInspectionListner()  != null && current != RecyclerView.NO_POSITION) {
                    // The view is disabled before the callback and re-enabled 2000 ms later
                    // through a Handler on the click thread, so repeated taps in that window
                    // cannot start navigation twice.
                    v.setEnabled(false);
                    getSubInspectionListner().onNavigateToExecutionClick(v, getSubInspectionList(), current);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 2000);
                }
            }
        };
        holder.navigate.setOnClickListener(onClickNavigateToLabel);

        // The pin is tinted black by default. A pin colour that is null, blank, or the literal
        // text "null" stays black; any other trimmed value goes to Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse.
        Drawable drawable = context.getDrawable(R.drawable.pin_marker);
        drawable.setTint(Color.BLACK);
        if (subInspection.getPinColour() != null &&
                !subInspection.getPinColour().trim().equals("") &&
                !subInspection.getPinColour().trim().equals("null")) {
            drawable.setTint(Color.parseColor(subInspection.getPinColour().trim()));
        } else {
            drawable.setTint(Color.BLACK);
        }
        holder.pinMarker.setBackground(drawable);

        // The pixel size captured in the holder is restored first, because a recycled row may
        // still carry the smaller size from an earlier item. getPinRowNo() must not be null. A row
        // number longer than one character, such as "12", is drawn at 6 sp through
        // setTextSize(float); "7" keeps the captured size; a blank number leaves the text empty.
        holder.markerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.markerTextSize);
        holder.markerText.setText("");
        if (!subInspection.getPinRowNo().trim().equals("")) {
            int length = subInspection.getPinRowNo().length();
            if (length > 1) {
                holder.markerText.setTextSize(6f);
            }
            holder.markerText.setText(subInspection.getPinRowNo());
        }

        // getGroupCode() must not be null. Codes are trimmed and compared case-insensitively. A
        // code matching none of these branches clears the badge text and tint.
        if (subInspection.getGroupCode().trim().equalsIgnoreCase("NEW")) {
            holder.statusTV.setText(subInspection.getGroupDescription());
            // The badge is looked up again by id in statusTV's parent, and its background is
            // tinted with the colour resource for the code. The seven codes checked here (NEW,
            // INP, CL, RU, COM and the two WorkFlowActivity codes) each map to one colour, and all
            // of them show the group description as text.
            TextView view = ((TextView) ((View) holder.statusTV.getParent()).findViewById(R.id.inspection_statusTV));
            Drawable background = view.getBackground();
            background.setTint(context.getResources().getColor(R.color.inspectionNew));
            view.setBackground(background);
        } else if (subInspection.getGroupCode().trim().equalsIgnoreCase("INP")) {
            holder.statusTV.setText(subInspection.getGroupDescription());
            TextView view = ((TextView) ((View) holder.statusTV.getParent()).findViewById(R.id.inspection_statusTV));
            Drawable background = view.getBackground();
            background.setTint(context.getResources().getColor(R.color.inspectionInProgress));
            view.setBackground(background);
        } else if (subInspection.getGroupCode().trim().equalsIgnoreCase("CL")) {
            holder.statusTV.setText(subInspection.getGroupDescription());
            TextView view = ((TextView) ((View) holder.statusTV.getParent()).findViewById(R.id.inspection_statusTV));
            Drawable background = view.getBackground();
            background.setTint(context.getResources().getColor(R.color.inspectionClosed));
            view.setBackground(background);
        } else if (subInspection.getGroupCode().trim().equalsIgnoreCase("RU")) {
            holder.statusTV.setText(subInspection.getGroupDescription());
            TextView view = ((TextView) ((View) holder.statusTV.getParent()).findViewById(R.id.inspection_statusTV));
            Drawable background = view.getBackground();
            background.setTint(context.getResources().getColor(R.color.Pending));
            view.setBackground(background);
        } else if (subInspection.getGroupCode().trim().equalsIgnoreCase(WorkFlowActivity.DISAGREE)) {
            holder.statusTV.setText(subInspection.getGroupDescription());
            TextView view = ((TextView) ((View) holder.statusTV.getParent()).findViewById(R.id.inspection_statusTV));
            Drawable background = view.getBackground();
            background.setTint(context.getResources().getColor(R.color.Failed));
            view.setBackground(background);
        } else if (subInspection.getGroupCode().trim().equalsIgnoreCase(WorkFlowActivity.SUBMIT)) {
            holder.statusTV.setText(subInspection.getGroupDescription());
            TextView view = ((TextView) ((View) holder.statusTV.getParent()).findViewById(R.id.inspection_statusTV));
            Drawable background = view.getBackground();
            background.setTint(context.getResources().getColor(R.color.Submitted));
            view.setBackground(background);
        } else if (subInspection.getGroupCode().trim().equalsIgnoreCase("COM")) {
            holder.statusTV.setText(subInspection.getGroupDescription());
            TextView view = ((TextView) ((View) holder.statusTV.getParent()).findViewById(R.id.inspection_statusTV));
            Drawable background = view.getBackground();
            background.setTint(context.getResources().getColor(R.color.inspectionCompleted));
            view.setBackground(background);
        } else {
            holder.statusTV.setText("");
            // setTintList(null) removes any tint a previous item left on the recycled badge
            // background.
            holder.statusTV.getBackground().setTintList(null);
        }

    }

    /**
     * Counts only positions set through selectView, not items whose checked flag was set by
     * selectUnselectItem.
     */
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array. removeSelection replaces it with a new instance, so a reference
     * taken earlier stops seeing later changes.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * position may range from 0 to the list size inclusive; List.add throws
     * IndexOutOfBoundsException outside that range. Pairing it with removeInspection at the same
     * position rebinds a swiped row in place.
     */
    public void addInspection(SubInspection subInspection, int position) {
        subInspectionList.add(position, subInspection);
        notifyItemInserted(position);
    }

    /**
     * remove(int) uses the index overload, so the item at position is dropped; position must be
     * below the list size.
     */
    public void removeInspection(int position) {
        subInspectionList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Clears the checked flag on every item and drops all position keys, then rebinds every row,
     * since any of them may be showing as selected.
     */
    public void removeSelection() {
        for (int i = 0; i < subInspectionList.size(); i++) {
            SubInspection subInspection = subInspectionList.get(i);
            subInspection.setChecked(false);
        }
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }


    /**
     * Flips only the item's own checked flag and rebinds that one row; mSelectedItemsIds is left
     * unchanged.
     */
    public void selectUnselectItem(int position) {
        SubInspection subInspection = subInspectionList.get(position);
        if (subInspection.isChecked()) {
            subInspection.setChecked(false);
        } else {
            subInspection.setChecked(true);
        }
        notifyItemChanged(position);
    }


    /**
     * true stores the position and false deletes it, so the array never holds false entries. Every
     * row is rebound, not just this one.
     */
    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }


    /**
     * SparseBooleanArray.get returns false for a missing key. For example, the first toggle of
     * position 3 stores 3 → true, and the second toggle deletes the key.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    @Override
    public int getItemCount() {
        return subInspectionList.size();
    }

    /**
     * Each callback receives the adapter's whole list and the row's adapter position at the time
     * of the click.
     */
    public interface SubInspectionListner {

        void onItemClick(View view, List<SubInspection> subInspectionList, int position);

        void onItemLongClick(View view, List<SubInspection> subInspection, int position);

        void onNavigateToExecutionClick(View view, List<SubInspection> subInspection, int position);

    }

    /**
     * Finds the row's views once, when the row is inflated, and keeps them in final fields for
     * every later bind.
     */
    public class SubInspectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView label1TV, label2TV, markerText, statusTV;
        public final FrameLayout frame;
        public final LinearLayout navigate;
        public final RelativeLayout pinMarker;
        /**
         * The marker text size in pixels from the inflated layout, restored at the start of each
         * bind.
         */
        private final float markerTextSize;

        public SubInspectionViewHolder(View itemView) {
            super(itemView);
            label1TV = itemView.findViewById(R.id.subInspectionRecycler_label1TV);
            label2TV = itemView.findViewById(R.id.subInspectionRecycler_label2TV);
            frame = itemView.findViewById(R.id.frameFL);
            navigate = itemView.findViewById(R.id.navigateLL);
            ImageView imageView = itemView.findViewById(R.id.holdIV);
            markerText = itemView.findViewById(R.id.markerText);
            markerTextSize = markerText.getTextSize();
            pinMarker = itemView.findViewById(R.id.pin_markerRL);
            statusTV = itemView.findViewById(R.id.inspection_statusTV);
            // mutate() gives this row's badge background its own state, so the tint set during
            // binding does not spread to badges in other rows built from the same drawable
            // resource.
            statusTV.getBackground().mutate();
        }
    }
}
