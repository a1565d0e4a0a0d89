/*
 * Shows the MainActivity screen that matches the selected bottom navigation item. Before choosing
 * a branch, it calls prepareNavigation, copies the view's current selected id into the static
 * bottomMenuSelectedId and disables the navigation view. The home, schedule and task branches pop
 * the fragment back stack and then call their show method. The more branch does the same only when
 * more was not already recorded as selected.
 */
package com.drameno.proinspector;

import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drameno.proinspector.Enterprise.Entity.Entity;

class MainActivity$7
implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity this$0;

    public MainActivity$7(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        MainActivity.prepareNavigation(this.this$0);
        // The comparison only skips a redundant write; the result is the same as an unconditional
        // assignment.
        if (MainActivity.getBottomNavigation(this.this$0).getSelectedItemId() != MainActivity.bottomMenuSelectedId) {
            MainActivity.bottomMenuSelectedId = MainActivity.getBottomNavigation(this.this$0).getSelectedItemId();
        }
        // Disabled until the selected screen has been shown
        MainActivity.getBottomNavigation(this.this$0).setEnabled(false);
        switch (menuItem.getItemId()) {
            case R.id.navigation_home: {
                // The entity whose id equals the current entity id supplies the name for both text
                // views; if none matches, both names stay as they were.
                for (Entity entity : MainActivity.getEntityList(this.this$0)) {
                    if (entity.getEntityId().equals(MainActivity.getEntityId(this.this$0))) {
                        MainActivity.getEntityNameView(this.this$0).setText(entity.getEntityName());
                        MainActivity.getToolbarEntityNameView(this.this$0).setText(entity.getEntityName());
                        break;
                    }
                }
                this.this$0.getSupportFragmentManager().popBackStack();
                MainActivity.showHome(this.this$0);
                return true;
            }
            case R.id.navigation_more: {
                // Selecting more while bottomMenuSelectedId already holds it only re-enables the
                // navigation, so the more screen is not rebuilt.
                if (MainActivity.bottomMenuSelectedId != R.id.navigation_more) {
                    this.this$0.getSupportFragmentManager().popBackStack();
                    // showMore runs 300 ms after the back stack pop is requested, on the looper of
                    // the current thread.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            MainActivity.showMore(MainActivity$7.this.this$0, "", false);
                        }
                    }, 300L);
                    return true;
                }
                MainActivity.getBottomNavigation(this.this$0).setEnabled(true);
                return true;
            }
            case R.id.navigation_schedule: {
                this.this$0.getSupportFragmentManager().popBackStack();
                MainActivity.showSchedule(this.this$0, MainActivity.getAppPreferences(this.this$0).getString("EnableActivitydefaults", "I"));
                return true;
            }
            case R.id.navigation_task: {
                this.this$0.getSupportFragmentManager().popBackStack();
                MainActivity.showTasks(this.this$0);
                return true;
            }
        }
        // An unknown item id returns false, so the item is not marked as selected and the
        // navigation view stays disabled.
        return false;
    }
}
