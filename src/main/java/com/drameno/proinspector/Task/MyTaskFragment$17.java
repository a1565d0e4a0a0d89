/*
 * A click handler that shows a short toast, then opens the inspection screen when an entity is
 * chosen, or otherwise clicks the entity view.
 */
package com.drameno.proinspector.Task;

import android.view.View;
import android.widget.Toast;

class MyTaskFragment$17 implements View.OnClickListener {
    public final MyTaskFragment this$0;

    public MyTaskFragment$17(MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(this.this$0.getActivity(), "MyInspection", Toast.LENGTH_SHORT).show();
        // Integer.parseInt throws on a non-numeric id; an id of zero or below counts as no entity.
        if (Integer.parseInt(MyTaskFragment.getEntityId(this.this$0)) > 0) {
            MyTaskFragment.openMyInspection(this.this$0);
        } else {
            MyTaskFragment.getEntityView(this.this$0).callOnClick();
        }
    }
}
