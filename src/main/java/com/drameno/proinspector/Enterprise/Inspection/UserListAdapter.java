/*
 * Generic RecyclerView adapter that shows items of any type as cards, either with checkboxes in
 * multiple mode or with a highlighted card for items whose id is in selectedList in single mode.
 * The caller supplies data with setList and callbacks with setListener. Each holder copies the
 * listener when it is created, and onBindViewHolder copies the mode into the holder before calling
 * bind. Results go back through UserListListener: onSetName on every bind, onClick for a tap in
 * single mode, and onCheckBox for each checkbox state change. The id compared against selectedList
 * depends on the item's runtime class, tested with instanceof in bind.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.ChangeUser.model.ChangeUser;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Vertical;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;

public class UserListAdapter<T> extends RecyclerView.Adapter<UserListAdapter.UserListHolder<T>> {

    private List<T> tList;
    private UserListListener listener;
    /**
     * Ids of the items shown as selected. They are compared as ints or, for Entity and Object
     * items, as their decimal strings.
     */
    public List<Integer> selectedList;
    /**
     * True for checkbox multi-selection, false for single highlight selection.
     */
    public boolean isMultiple;

    @Override
    public UserListHolder<T> onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_list_layout, parent, false);

        UserListHolder microTaskHolder = new UserListHolder<T>(view);
        // The listener is copied once per holder, so setListener must be called before holders are
        // created. A later call does not reach existing holders.
        microTaskHolder.listener = listener;
        microTaskHolder.userTV = view.findViewById(R.id.userNameTV);
        microTaskHolder.checkBox = view.findViewById(R.id.checkBox);
        microTaskHolder.selectImage = view.findViewById(R.id.selectIV);
        microTaskHolder.cardView = view.findViewById(R.id.userlistCV);

        final UserListHolder holder = microTaskHolder;
        microTaskHolder.userTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multiple mode, a tap on the name flips the checkbox, which then reaches
                // onCheckBox through the checked-change listener below, so tapping the text and
                // tapping the box have the same effect.
                if (holder.isMultiple) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                } else {
                    holder.listener.onClick(holder.item);
                }
            }
        });

        microTaskHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This runs for every change of checked state, including the setChecked calls made
                // inside bind, so onCheckBox can fire during binding as well as on user taps.
                holder.listener.onCheckBox(holder.item,isChecked);
            }
        });

        return microTaskHolder;
    }

    /**
     * Only stores the values and does not notify observers, so the caller must refresh the
     * adapter. It must be called before the adapter is attached, because getItemCount reads
     * tList.size().
     */
    public void setList(List<T> tList,boolean isMultiple,List<Integer> selectedList) {
        this.tList = tList;
        this.isMultiple = isMultiple;
        this.selectedList = selectedList;
    }

    public void setListener(UserListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull UserListHolder<T> holder, int position) {
        T item = tList.get(position);
        // The mode is copied to the holder here because its click listener reads
        // holder.isMultiple, not the adapter field.
        holder.isMultiple = isMultiple;
        holder.bind(item, isMultiple,selectedList);
    }

    @Override
    public int getItemCount() {
        return tList.size();
    }

    public static class UserListHolder<T> extends RecyclerView.ViewHolder {

        public TextView userTV;
        public AppCompatCheckBox checkBox;
        public ImageView selectImage;
        public CardView cardView;
        public UserListListener listener;
        /**
         * Result of the single-mode id match. It drives the card colours and the check icon.
         */
        private boolean isSelected;
        /**
         * Typed as Object so the click listeners set up in onCreateViewHolder can pass it back
         * without knowing T.
         */
        public Object item;
        private boolean isMultiple;

        public UserListHolder(View itemView) {
            super(itemView);
        }

        public void bind(T t, boolean isMultiple, List<Integer> selectedList) {
            this.item = t;

            AppCompatCheckBox checkBox = this.checkBox;

            // In multiple mode, only ActivityUsers items get a visible checkbox. Every other type
            // hides it, and card styling is not changed in this mode.
            if (isMultiple) {
                checkBox.setVisibility(View.VISIBLE);

                if (t instanceof ActivityUsers) {
                    ActivityUsers checklist = (ActivityUsers) t;

                    if (selectedList != null && !selectedList.isEmpty()) {
                        // The item's own isChecked flag is also rewritten here. Example: with
                        // selected ids [5, 7], an item with employee id 7 and flag 0 is unchecked
                        // at i = 0, then checked with flag 1 at i = 1 and the loop stops. An item
                        // with id 9 and flag 1 stays checked.
                        for (int i = 0; i < selectedList.size(); i++) {

                            if (checklist.getEmployeeId() ==  selectedList.get(i)) {
                                checkBox.setChecked(true);
                                checklist.setIsChecked(1);
                                break;

                            } else {
                                if (checklist.getIsChecked() == 1) {
                                    checkBox.setChecked(true);
                                } else {
                                    checkBox.setChecked(false);
                                    checklist.setIsChecked(0);
                                }
                            }
                        }

                    } else {
                        // Without selected ids, the checkbox simply mirrors the item's stored
                        // flag.
                        if (checklist.getIsChecked() == 1) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                } else {
                    checkBox.setVisibility(View.GONE);
                }

            } else {
                checkBox.setVisibility(View.GONE);
                userTV.setClickable(true);
                // Reset for each bind, so an item whose type matches none of the branches below is
                // drawn unselected.
                isSelected = false;

                if (t instanceof Entity) {
                    Entity checklist = (Entity) t;
                    // An Entity whose id is "-1" stays selected only when selectedList is non-null
                    // but empty. A non-empty list replaces this value with the loop's result, and
                    // a null list sets it to false.
                    isSelected = checklist.getEntityId().equals("-1");
                    if(selectedList != null){

                        for(int i= 0; i < selectedList.size(); i++) {

                            // Entity ids are strings, so each selected int is converted to text
                            // before comparison. For example, 42 matches the id "42".
                            if (checklist.getEntityId().equals(String.valueOf(selectedList.get(i)))) {
                                isSelected = true;
                                break;
                            } else {
                                isSelected = false;
                            }
                        }

                    } else {
                        isSelected = false;
                    }

                } else if (t instanceof Checklist) {
                    Checklist checklist = (Checklist) t;

                    if (selectedList != null) {

                        // As in each branch below, the loop stops at the first match, so the
                        // result is true exactly when some selected id equals the item's id. The
                        // else assignments do not change that outcome.
                        for (int i = 0; i < selectedList.size(); i++) {

                            if (checklist.getChecklistId() == selectedList.get(i)) {
                                isSelected = true;
                                break;
                            } else {
                                isSelected = false;
                            }
                        }
                    } else {
                        isSelected = false;
                    }
                } else if (t instanceof ActivityUsers) {

                    ActivityUsers checklist = (ActivityUsers) t;

                    if (selectedList != null) {

                        for (int i = 0; i < selectedList.size(); i++) {

                            if (checklist.getEmployeeId() == selectedList.get(i)) {
                                isSelected = true;
                                break;
                            } else {
                                isSelected = false;
                            }
                        }
                    } else {

                        isSelected = false;
                    }
                }else if (t instanceof Lookup) {

                    Lookup checklist = (Lookup) t;

                    if (selectedList != null) {

                        for (int i = 0; i < selectedList.size(); i++) {

                            if (checklist.getValue() == selectedList.get(i)) {
                                isSelected = true;
                                break;
                            } else {
                                isSelected = false;
                            }
                        }
                    } else {

                        isSelected = false;
                    }
                } else if (t instanceof com.drameno.proinspector.Enterprise.Object.Object) {

                    com.drameno.proinspector.Enterprise.Object.Object checklist = (com.drameno.proinspector.Enterprise.Object.Object) t;

                    if (selectedList != null) {

                        for (int i = 0; i < selectedList.size(); i++) {

                            // Object ids are also strings and are compared the same way as Entity
                            // ids.
                            if (checklist.getObjectId().equals(String.valueOf(selectedList.get(i)))) {
                                isSelected = true;
                                break;
                            } else {
                                isSelected = false;
                            }
                        }
                    } else {

                        isSelected = false;
                    }
                } else if (t instanceof BillOfMaterials) {

                    BillOfMaterials checklist = (BillOfMaterials) t;

                    if (selectedList != null) {

                        for (int i = 0; i < selectedList.size(); i++) {

                            if (checklist.getId() == selectedList.get(i)) {
                                isSelected = true;
                                break;
                            } else {
                                isSelected = false;
                            }
                        }
                    } else {

                        isSelected = false;
                    }
                } else if (t instanceof Vertical) {

                    Vertical checklist = (Vertical) t;

                    if (selectedList != null) {

                        for (int i = 0; i < selectedList.size(); i++) {

                            if (checklist.getId() == selectedList.get(i)) {
                                isSelected = true;
                                break;
                            } else {
                                isSelected = false;
                            }
                        }
                    } else {

                        isSelected = false;
                    }
                } else if (t instanceof Enterprise) {

                    Enterprise checklist = (Enterprise) t;

                    if (selectedList != null) {

                        for (int i = 0; i < selectedList.size(); i++) {

                            if (checklist.getEnterpriseId() == selectedList.get(i)) {
                                isSelected = true;
                                break;
                            } else {
                                isSelected = false;
                            }
                        }
                    } else {

                        isSelected = false;
                    }
                } else if (t instanceof ChangeUser) {

                    ChangeUser checklist = (ChangeUser) t;

                    if (selectedList != null) {

                        for (int i = 0; i < selectedList.size(); i++) {

                            if (checklist.getEmployeeId() == selectedList.get(i)) {
                                isSelected = true;
                                break;
                            } else {
                                isSelected = false;
                            }
                        }
                    } else {

                        isSelected = false;
                    }
                }

                // Selected cards get the primary colour, white text and the check icon. Others get
                // white with black text and no icon. Both branches set the radius, so recycled
                // views never keep the other style's corners.
                if (isSelected) {
                    cardView.setCardBackgroundColor(cardView.getContext().getResources().getColor(R.color.colorPrimary));
                    selectImage.setVisibility(View.VISIBLE);
                    userTV.setTextColor(userTV.getContext().getResources().getColor(R.color.white));
                    cardView.setRadius(10);
                } else {

                    cardView.setCardBackgroundColor(cardView.getContext().getResources().getColor(R.color.white));
                    selectImage.setVisibility(View.GONE);
                    userTV.setTextColor(userTV.getContext().getResources().getColor(R.color.black));
                    cardView.setRadius(10);

                }
            }

            // Called on every bind in both modes, so the caller fills in the row text. This
            // requires a non-null listener.
            listener.onSetName(this, t);
        }
    }

    public interface UserListListener<T> {

        /**
         * Called from bind after selection state is applied, with the holder so the caller can set
         * its views.
         */
        void onSetName(UserListHolder<T> teachersHolder, T t);

        /**
         * Reports each checkbox state change in multiple mode, including changes made while
         * binding.
         */
        void onCheckBox(T t, boolean isChecked);

        /**
         * Reports a tap on the name in single mode, with the bound item.
         */
        void onClick(T t);
    }
}
