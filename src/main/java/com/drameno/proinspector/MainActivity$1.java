/*
 * Opens a searchable entity picker when the entity field is tapped and applies the chosen entity
 * to the screen and to stored preferences. The click sorts the activity's entity list in place and
 * shows a CustomAutoCompleteView over it, with the current entity id pre-selected. The selectable
 * flag on MainActivity is cleared before the picker opens and set again from onSetName as rows are
 * bound, so repeat taps in between do nothing. A selection updates both entity labels and the
 * entity id, clears retained filters when the id differs from the saved one, notifies the
 * activity, then saves "EntityId" and "EntityPos".
 */
package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

class MainActivity$1 implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        // With an empty entity list the tap does nothing at all, not even the touch disable and
        // enable pair.
        if (MainActivity.getEntityList(this.activity).size() > 0) {
            MainActivity.disableTouch(this.activity);
            // The flag is false while a picker is already opening, which blocks a second dialog
            // from a quick double tap.
            if (MainActivity.isEntitySelectable(this.activity)) {
                MainActivity.setEntitySelectable(this.activity, false);
                MainActivity.getEntityTextView(this.activity).setClickable(false);

                // The sort works on the shared list itself, so the order shown here is also the
                // order in which "EntityPos" indices are counted below.
                Collections.sort(MainActivity.getEntityList(this.activity),
                new Comparator<Entity>() {
                    @Override
                    public int compare(Entity entity1, Entity entity2) {
                        // Passes the second entity and the lowercased name of the first to the
                        // helper, which decides the order.
                        return CompleteScreenHelper.compareEntityName(entity2,entity1.getEntityName().toLowerCase());
                    }
                });

                // Each label first tries the translated message and falls back to the bundled
                // string resource when the translation comes back empty.
                String message = BaseFunction.translateMessages(MainActivity.getContext(this.activity), "SC004_msg_SelectEntity");
                String title = message;
                if (message.isEmpty())
                    title = MainActivity.getContext(this.activity).getResources().getString(R.string.SC004_msg_SelectEntity);

                String searchMessage = BaseFunction.translateMessages(MainActivity.getContext(this.activity), "SC004_msg_SearchEntity");
                message = searchMessage;
                if (searchMessage.isEmpty())
                    message = MainActivity.getContext(this.activity).getResources().getString(R.string.SC004_msg_SearchEntity);
                // The current entity id is parsed with Integer.parseInt, so it must hold a plain
                // integer or a NumberFormatException ends the click before the picker appears.
                new CustomAutoCompleteView<>(this.activity, title, message, MainActivity.getEntityList(this.activity), true, true, false, Collections.singletonList(Integer.parseInt(MainActivity.getEntityId(this.activity))), false, 0, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                    @Override
                    public void lazyDownload(int start, int count, Object item, UserListAdapter adapter, String query, boolean flag, boolean flag1) {
                    }

                    @Override
                    public void onClick(Object item) {
                        Entity entity = (Entity)item;
                        MainActivity.getEntityTextView(activity).setText(entity.getEntityName());
                        MainActivity.getEntityTitleView(activity).setText(entity.getEntityName());
                        MainActivity.setEntityId(activity, entity.getEntityId());
                        // Compares against the saved id (default "0") before it is overwritten
                        // below; retained filters are dropped only when the entity really changed.
                        if (!MainActivity.getEntityId(activity).equalsIgnoreCase(MainActivity.getSharedPrefs(activity).getString("EntityId", "0"))) {
                            MainActivity.getFilterManager(activity).deleteFilterRetain();
                        }

                        // Runs before the new id is saved, so the saved "EntityId" still holds the
                        // previous value while onEntityChanged runs.
                        MainActivity.onEntityChanged(activity);
                        MainActivity.getSharedPrefs(activity).edit().putString("EntityId", MainActivity.getEntityId(activity)).apply();

                        // Saves the index of the entity in the sorted list; if two entries share
                        // the id, the later index is the one left stored.
                        for(int i = 0; i < MainActivity.getEntityList(activity).size(); ++i) {
                            if (entity.getEntityId().equals(MainActivity.getEntityList(activity).get(i).getEntityId())) {
                                SharedPreferences.Editor editor = MainActivity.getSharedPrefs(activity).edit();
                                Objects.requireNonNull(MainActivity.getConstants(activity));
                                editor.putInt("EntityPos", i).apply();
                            }
                        }

                    }

                    @Override
                    public void onDismiss(boolean dismissed) {
                    }

                    @Override
                    public void onSetChecked(Object item, boolean checked) {
                    }

                    @Override
                    public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
                        holder.userTV.setText(((Entity)item).getEntityName());
                        // Selection is re-enabled once rows start binding, so the field becomes
                        // tappable again while the picker is showing.
                        MainActivity.setEntitySelectable(activity, true);
                        MainActivity.getEntityTextView(activity).setClickable(true);
                    }
                });
            }

            MainActivity.enableTouch(this.activity);
        }

    }
}
