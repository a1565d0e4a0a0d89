/*
 * Receives the radius chosen in GetRadiusDialog. It stores the radius on the map fragment,
 * switches the radius icon between red and gray, and filters the fragment's map task list again by
 * the new radius.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.R;

class MyTaskMapViewFragment$3$1 implements GetRadiusDialog.GetRadiusCommunicator {
    public final  MyTaskMapViewFragment$3 this$1;
    public MyTaskMapViewFragment$3$1( MyTaskMapViewFragment$3 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void test( String radius) {
        this.this$1.this$0.radius = radius;
        // Only the exact string "Max" shows the gray icon; any other value shows red. A null
        // radius would be stored above and then throw here.
        if (!radius.equals("Max")) {
            MyTaskMapViewFragment.getRadiusImageView( this.this$1.this$0).setImageDrawable( this.this$1.this$0.getResources().getDrawable(R.drawable.radius_red));
        }
        else {
            MyTaskMapViewFragment.getRadiusImageView( this.this$1.this$0).setImageDrawable( this.this$1.this$0.getResources().getDrawable(R.drawable.radius_gray));
        }
        MyTaskMapViewFragment.filterTasksByRadius( this.this$1.this$0, MyTaskMapViewFragment.getMapTaskList( this.this$1.this$0), this.this$1.this$0.radius);
    }
}
