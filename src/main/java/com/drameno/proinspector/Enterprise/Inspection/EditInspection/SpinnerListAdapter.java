/*
 * Shows a generic list of items in a RecyclerView, optionally with a checkbox per row, and leaves
 * the row text to a caller-supplied SpinnerListListener. setList must supply the items and
 * setListener the callbacks before rows are created: getItemCount reads the list, and each holder
 * copies the listener when it is created. Taps on a row's details area go to onClick and checkbox
 * changes go to onCheckBox, both with the item last bound to that holder. bind decides checkbox
 * visibility and state, then asks the listener to fill the labels.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.R;

import java.util.List;

public class SpinnerListAdapter<T> extends RecyclerView.Adapter<SpinnerListAdapter.SpinnerListHolder<T>> {
    public boolean checkable;
    public List<Integer> selectedList;
    private List<T> tList;
    private SpinnerListListener listener;

    @Override
    public SpinnerListHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_list_layout, parent, false);
        final SpinnerListHolder<T> holder = new SpinnerListHolder<>(view);
        // The listener is copied at creation, so calling setListener later does not reach holders
        // that already exist.
        holder.listener = listener;

        holder.label1TV = view.findViewById(R.id.label1TV);
        holder.checkBox = view.findViewById(R.id.checkBox);
        holder.detailsLayout = view.findViewById(R.id.detailsLL);
        holder.label2TV = view.findViewById(R.id.label2TV);
        holder.label3TV = view.findViewById(R.id.label3TV);
        holder.label4TV = view.findViewById(R.id.label4TV);
        holder.label5TV = view.findViewById(R.id.label5TV);
        holder.label6TV = view.findViewById(R.id.label6TV);

        holder.label1IV = view.findViewById(R.id.label1IV);
        holder.label2IV = view.findViewById(R.id.label2IV);
        holder.label3IV = view.findViewById(R.id.label3IV);
        holder.label4IV = view.findViewById(R.id.label4IV);
        holder.label5IV = view.findViewById(R.id.label5IV);
        holder.label6IV = view.findViewById(R.id.label6IV);

        Spinner iconSpinner = view.findViewById(R.id.entitySearchSP);

        // Both handlers read holder.item at event time, so they report whatever item was most
        // recently bound to this recycled row.
        holder.detailsLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v) {
                holder.listener.onClick(holder.item);
            }
        });
        // This also fires for changes made in code, including the setChecked calls in bind, so
        // onCheckBox can run during binding.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.listener.onCheckBox(holder.item,isChecked);
            }
        });

        return holder;
    }

    /**
     * Stores the references given; selectedList holds employee ids that bind treats as checked,
     * and it may be null.
     */
    public void setList(List<T> list, boolean checkable, List<Integer> selectedList){
       this.tList = list;
       this.checkable = checkable;
       this.selectedList = selectedList;
    }

    public void setListener(SpinnerListListener listener) {
        this.listener = listener;
    }

    public interface SpinnerListListener<T>{
        void onSetName(SpinnerListHolder<T> holder, T product);

        void onClick(T product);

        void onCheckBox(T product, boolean isChecked);
    }

    /**
     * Reads tList, so setList has to have run first.
     */
    @Override
    public int getItemCount() {
        return tList.size();
    }

    @Override
    public void onBindViewHolder(SpinnerListHolder<T> holder, int position) {
        holder.bind(tList.get(position), checkable, selectedList);
    }

    public static class SpinnerListHolder<T> extends RecyclerView.ViewHolder{
        public AppCompatCheckBox checkBox;
        public TextView label1TV,label2TV,label3TV,label4TV,label5TV,label6TV;
        public ImageView label1IV,label2IV,label3IV,label4IV,label5IV,label6IV;
        public LinearLayout detailsLayout;
        public Object item;
        public SpinnerListListener listener;

        public SpinnerListHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only ActivityUsers items get a visible checkbox, and only when checkable is true; in
         * that mode the row's details area is made not clickable.
         */
        public void bind(T object, boolean checkable, List<Integer> selectedList){
            item = object;
            LinearLayout detailsLayout = this.detailsLayout;
            AppCompatCheckBox checkBox = this.checkBox;

            if(checkable){
                checkBox.setVisibility(View.VISIBLE);
                detailsLayout.setClickable(false);
                if(object instanceof ActivityUsers){
                    ActivityUsers activityUsers = (ActivityUsers)object;
                    // The box starts from the item's isChecked flag, then each selected id is
                    // tested in turn. A match checks the box, sets isChecked to 1 and stops; a
                    // miss keeps a checked item checked, or else clears the box and sets isChecked
                    // to 0. For example, employee 7 with isChecked 0 and list [3, 7] ends checked
                    // with isChecked 1, and employee 5 with isChecked 1 and list [3] stays
                    // checked.
                    if(selectedList != null){
                        checkBox.setChecked(activityUsers.getIsChecked() == 1);
                        for (int i=0; i < selectedList.size(); i++) {
                            if (activityUsers.getEmployeeId() == selectedList.get(i)) {
                                checkBox.setChecked(true);
                                activityUsers.setIsChecked(1);
                                break;
                            } else {
                                if (activityUsers.getIsChecked() == 1) {
                                    checkBox.setChecked(true);
                                } else {
                                    checkBox.setChecked(false);
                                    activityUsers.setIsChecked(0);
                                }
                            }
                        }
                    } else{
                        if (activityUsers.getIsChecked() == 1) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                }else{
                    checkBox.setVisibility(View.GONE);
                }
            }else{
                checkBox.setVisibility(View.GONE);
                detailsLayout.setClickable(true);
            }

            // Called for every row, so a listener must be set before binding.
            listener.onSetName(this,object);
        }
    }
}
