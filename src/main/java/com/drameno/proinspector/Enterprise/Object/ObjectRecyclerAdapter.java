/*
 * Shows a list of Object records in a RecyclerView, one row per list entry in list order. Each row
 * has up to three label lines taken from objLabel1 to objLabel3, plus a short-name badge built
 * from the initials of the first label. It also has a quick audit button whose text is set once,
 * when the row's holder is created. The badge is tinted with a colour picked at random from a
 * fixed six-colour list on each bind. The adapter keeps the list it is given, so changes to that
 * list appear only after the adapter is notified.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ObjectRecyclerAdapter extends RecyclerView.Adapter<ObjectRecyclerAdapter.ObjectViewHolder> {
    private List<Object> objList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Six hex colours, parsed with Color.parseColor when a badge is tinted.
     */
    private ArrayList<String> lstColors;

    public ObjectRecyclerAdapter(List<Object> objList, Context context) {
        this.objList = objList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater = LayoutInflater.from(context);
        lstColors = new ArrayList<>();
        lstColors.add("#673AB7");//deep purple
        lstColors.add("#DB4437");//Red
        lstColors.add("#0AC5AF");//Sea Green
        lstColors.add("#FF9800");//Orange
        lstColors.add("#E91E63");//Pink
        lstColors.add("#3F51B5");//blue
    }

    /**
     * Static accessor the inner ViewHolder uses to reach the adapter's context.
     */
    public static Context getContext(ObjectRecyclerAdapter adapter) {
        return adapter.context;
    }

    /**
     * Builds badge initials by splitting on runs of spaces and upper-casing the first character of
     * the first one or two words. "north plant depot" gives "NP", "depot" gives "D", and an empty
     * string gives an empty result. The only caller here passes trimmed text, so the first word is
     * never empty.
     */
    public String ConcatenateFirstLetters(String str){
        if(!str.equals("")) {
            String[] words = str.split(" +");
            int k = words.length;
            return k>=2 ?
                    (String.valueOf(words[0].trim().charAt(0))+String.valueOf(words[1].trim().charAt(0))).toUpperCase()
                    :String.valueOf(words[0].trim().charAt(0)).toUpperCase();
        }
        else
            return "";
    }

    @Override
    public int getItemCount() {
        return objList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ObjectViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool. That matters because the label lines below
        // set text only when a label is present, so a reused row would otherwise keep another
        // row's text.
        holder.setIsRecyclable(false);
        Object object = objList.get(position);
        Log.i("Holder" + position, "Success");

        // A label is shown only when it is non-null and is not the literal text "null"; otherwise
        // the line keeps whatever the inflated layout holds.
        String objLabel1 = object.getObjLabel1();
        TextView txtView1 = holder.line1TV;
        if (objLabel1 != null) {
            if (!object.getObjLabel1().equals("null")) {
                txtView1.setText(object.getObjLabel1().trim());
                String nameinshort = ConcatenateFirstLetters(object.getObjLabel1().trim());
                holder.shortNameTV.setText(nameinshort);
                final Drawable roundDrawable = ((View) holder.shortNameTV.getParent())
                        .findViewById(R.id.objectShortNameTV).getBackground();

                // mutate gives this badge its own drawable state, so tinting it does not recolour
                // other badges that share the same background resource.
                final Drawable wrappedDrawable = DrawableCompat.wrap(roundDrawable).mutate();
                // nextInt(6) picks an index from 0 to 5 anew on every bind, so the same row can
                // change colour each time it is bound.
                int tmpColor= Color.parseColor(lstColors.get(new Random().nextInt(lstColors.size())));
                DrawableCompat.setTint(wrappedDrawable, tmpColor);
                holder.shortNameTV.getBackground();
            }
        }

        String objLabel2 = object.getObjLabel2();
        TextView txtView2 = holder.line2TV;
        if (objLabel2 != null) {
            if (!object.getObjLabel2().equals("null")) {
                txtView2.setText(object.getObjLabel2().trim());
            }
        }
        String objLabel3 = object.getObjLabel3();
        TextView txtView3 = holder.line3TV;
        if (objLabel3 != null) {
            if (!object.getObjLabel3().equals("null")) {
                txtView3.setText(object.getObjLabel3().trim());
                // Only the third line is made visible here; lines one and two keep the visibility
                // the layout gives them.
                txtView3.setVisibility(View.VISIBLE);
            }
        }

        // Sizing is applied to all three lines and the button on every bind, including lines that
        // received no text.
        BaseFunction.setTextViewSize(txtView1);
        BaseFunction.setTextViewSize(txtView2);
        BaseFunction.setTextViewSize(txtView3);
        BaseFunction.setButtonSize(holder.quickAuditButton);
    }

    @Override
    public ObjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.object_list_recycler_row, parent, false);
        return new ObjectViewHolder(view);
    }


    public class ObjectViewHolder extends RecyclerView.ViewHolder {

        public final TextView line1TV;
        public final TextView line2TV;
        public final TextView line3TV;
        public final TextView shortNameTV;
        public final Button quickAuditButton;

        public ObjectViewHolder(final View view) {
            super(view);
            quickAuditButton = view.findViewById(R.id.btnQuickAudit);
            line1TV = view.findViewById(R.id.objRecycler_line1TV);
            line2TV = view.findViewById(R.id.objRecycler_line2TV);
            line3TV = view.findViewById(R.id.objRecycler_line3TV);
            shortNameTV = view.findViewById(R.id.objectShortNameTV);

            // The button is translated once per holder, at creation rather than on each bind,
            // using the adapter's context.
            BaseFunction.translateButton(getContext(ObjectRecyclerAdapter.this), quickAuditButton, "SC018_btn_QuickAudit");

        }
    }
}
