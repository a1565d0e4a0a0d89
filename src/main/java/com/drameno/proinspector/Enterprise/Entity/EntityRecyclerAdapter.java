/*
 * Binds a list of Entity records to rows of a RecyclerView, one inflated entity_list_recycler_row
 * per item. Each row shows up to three label lines and a badge of initials taken from the first
 * label, whose background is tinted with one of six fixed colors chosen by that label's first
 * letter. The list given to the constructor is kept by reference, so getItemCount and
 * onBindViewHolder follow whatever that list holds.
 */
package com.drameno.proinspector.Enterprise.Entity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

public class EntityRecyclerAdapter extends RecyclerView.Adapter<EntityRecyclerAdapter.EntityViewHolder>{

    private List<Entity> entityList;
    private LayoutInflater inflater;
    /**
     * Six badge colors indexed by onBindViewHolder: indices 0 to 4 for the letter ranges A-E, F-J,
     * K-O, P-T and U-Z, and index 5 for any other first character.
     */
    private ArrayList<String> colorsList;
    public EntityRecyclerAdapter(List<Entity> entityList, Context context) {
        this.entityList = entityList;
        this.inflater = LayoutInflater.from(context);
        colorsList = new ArrayList<>();
        colorsList.add("#673AB7");
        colorsList.add("#DB4437");
        colorsList.add("#0AC5AF");
        colorsList.add("#FF9800");
        colorsList.add("#E91E63");
        colorsList.add("#3F51B5");
    }

    /**
     * Builds initials from the first character of the first two space-separated words, uppercased:
     * "north harbour depot" gives "NH", "depot" gives "D", an empty string gives "". Repeated
     * spaces leave empty tokens whose charAt fails inside the try and is skipped, so "a  b" gives
     * "A".
     */
    public String ConcatenateFirstLetters(String word) {
        if (!word.isEmpty()) {
            String shortText;
            String word1first = "";
            String word1second = "";

            String splitted[] = word.split(" ");
            if (splitted.length >= 2) {
                try {
                    char one = splitted[0].trim().charAt(0);
                    word1first = String.valueOf(one);
                } catch (Exception e) {
                }

                try {
                    char two = splitted[1].trim().charAt(0);
                    word1second = String.valueOf(two);
                } catch (Exception e) {

                }

                shortText = word1first + word1second;
            } else {
                shortText = String.valueOf(splitted[0].trim().charAt(0));
            }

            return shortText.toUpperCase();

        }
        return "";
    }

    @Override
    public EntityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.entity_list_recycler_row, parent, false);
        return new EntityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EntityViewHolder holder, int position) {

        // Marks the holder non-recyclable, so RecyclerView does not return it to its pool for
        // reuse at other positions.
        holder.setIsRecyclable(false);
        Entity entity = entityList.get(position);

        Log.i("Holder" + position, "Success");

        Log.i("EntityLabel1 " + position, entity.getEntityLabel1());
        // Labels holding the text "null" are skipped, leaving the row layout's own text in place.
        if (!entity.getEntityLabel1().equals("null")) {
            holder.line1TextView.setText(entity.getEntityLabel1().trim());

            String shortFirstLetter = ConcatenateFirstLetters(entity.getEntityLabel1().trim());
            holder.shortNameTextView.setText(shortFirstLetter);
            // Finds the view with the same id as shortNameTextView through its parent, and mutates
            // the wrapped background so the tint changes only this row's drawable instead of state
            // shared with other rows.
            TextView shortTextViews = (TextView) ((View) holder.shortNameTextView.getParent()).findViewById(R.id.entityShortNameTV);
            Drawable shortTextDrawable = DrawableCompat.wrap(shortTextViews.getBackground()).mutate();

          // The tint follows the trimmed label's first character: "Kestrel" starts with K, matches
          // the third range and takes index 2, while "7 Street" matches no range and takes index
          // 5.
          String shortTextDrawableWord=  String.valueOf(entity.getEntityLabel1().trim().charAt(0));

            if("abcdeABCDE".contains(shortTextDrawableWord))
            {
                DrawableCompat.setTint(shortTextDrawable,Color.parseColor(colorsList.get(0)));
            }
            else if("fghijFGHIJ".contains(shortTextDrawableWord))
            {
                DrawableCompat.setTint(shortTextDrawable,Color.parseColor(colorsList.get(1)));

            }
            else if("klmnoKLMNO".contains(shortTextDrawableWord))
            {
                DrawableCompat.setTint(shortTextDrawable,Color.parseColor(colorsList.get(2)));

            }

            else if("pqrstPQRST".contains(shortTextDrawableWord))
            {
                DrawableCompat.setTint(shortTextDrawable,Color.parseColor(colorsList.get(3)));

            } else if("uvwxyzUVWXYZ".contains(shortTextDrawableWord))
            {
                DrawableCompat.setTint(shortTextDrawable,Color.parseColor(colorsList.get(4)));

            }
            else{
                DrawableCompat.setTint(shortTextDrawable,Color.parseColor(colorsList.get(5)));

            }


        }
        if (!entity.getEntityLabel2().equals("null")) {
            holder.line2TextView.setText(entity.getEntityLabel2().trim());
        }

        // Unlike the second label, the third is hidden with GONE when empty or the text "null", so
        // it takes no space in the row.
        if (!entity.getEntityLabel3().equals("null") && !entity.getEntityLabel3().isEmpty()) {
            holder.line3TextView.setText(entity.getEntityLabel3().trim());
        } else
            holder.line3TextView.setVisibility(View.GONE);

        BaseFunction.setTextViewSize(holder.line1TextView);
        BaseFunction.setTextViewSize(holder.line2TextView);
        BaseFunction.setTextViewSize(holder.line3TextView);


    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

        // Requests a garbage collection from the runtime before passing the detach on to the
        // superclass.
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Keeps the four TextViews of one row, found once at creation, so binding does not search the
     * view tree again.
     */
    public class EntityViewHolder extends RecyclerView.ViewHolder{

        public final TextView line1TextView;
        public final TextView line2TextView;
        public final TextView line3TextView;
        public final TextView shortNameTextView;


        public EntityViewHolder(View itemView) {
            super(itemView);

            line1TextView = itemView.findViewById(R.id.entityRecycler_line1TV);
            line2TextView = itemView.findViewById(R.id.entityRecycler_line2TV);
            line3TextView = itemView.findViewById(R.id.entityRecycler_line3TV);
            shortNameTextView = itemView.findViewById(R.id.entityShortNameTV);


        }
    }
}
