/*
 * Shows a list of Tasks as cards in one of three row layouts and reports taps on a card to a
 * TaskListener. The constructor's flags pick the layout in onCreateViewHolder and the bind branch
 * in onBindViewHolder: "today" rows get a colour strip, a product image looked up through
 * CommonSQLAdapter and up to five labels, while other rows get a coloured status text, five labels
 * and, on the "SITEWALK" screen, question/answer details and a checklist header. Selection is kept
 * in two places: a per-task selected flag, which is what bind draws on the "NC" screen, and a
 * position-keyed SparseBooleanArray that the caller reads back for counts. The adapter keeps the
 * caller's list itself, so addTask and removeTask change that list and then notify the view.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.User.MenuList;

import java.util.List;

public class NonConformitiesRecyclerAdapter extends RecyclerView.Adapter<NonConformitiesRecyclerAdapter.TasksHolder> {

    /**
     * Maps row position to true for each row chosen through toggleSelection or selectView;
     * deselected positions are deleted rather than set to false, so size() equals the number of
     * selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private List<Tasks> tasksList;
    private LayoutInflater inflater;
    private TaskListener listener;
    /**
     * Compared with "SITEWALK" and "NC" in onBindViewHolder, so it must not be null.
     */
    private String screenName;
    /**
     * isTodayList picks both the layout and the bind branch; isFromExecutionTasks only matters
     * when isTodayList is true, where it chooses between the two today layouts.
     */
    private boolean isTodayList, isFromExecutionTasks;
    private Context context;

    public NonConformitiesRecyclerAdapter(List<Tasks> tasksList, Context context, TaskListener listener, String screenName, boolean isTodayList, boolean isFromExecutionTasks)
    {
        this.tasksList = tasksList;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.screenName = screenName;
        this.isTodayList = isTodayList;
        this.isFromExecutionTasks = isFromExecutionTasks;
        this.context = context;
    }

    /**
     * Inserts into the caller's list and animates only that row; position must be from 0 to the
     * list size, or List.add throws.
     */
    public void addTask(Tasks task, int position) {
        tasksList.add(position, task);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return tasksList.size();
    }


    /**
     * Callback that receives the Tasks object bound to the card that was tapped.
     */
    public interface TaskListener {
        void onClickTask(Tasks task);
    }

    public int getSelectedCount()
    {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the adapter's own array rather than a copy, so later selection changes show through
     * it.
     */
    public SparseBooleanArray getSelectedIds()
    {
        return  mSelectedItemsIds;
    }

    /**
     * Asks the runtime to run garbage collection before the base class finishes the detach.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Clears both selection mechanisms: every task's flag and the position array, then rebinds all
     * rows so the overlays and ticks disappear.
     */
    public void removeSelection()
    {
        for(int i=0;i<tasksList.size();i++)
        {
            tasksList.get(i).setSelected(false);
        }

        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Removes from the caller's list and animates that row away; the position must be a valid
     * index or List.remove throws.
     */
    public void removeTask(int position) {
        tasksList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Flips the task's own selected flag; notifyItemChanged rebinds just that row, which on the
     * "NC" screen shows or hides the dark overlay and tick.
     */
    public void selectUnselectItem(int position)
    {
        Tasks taskList = tasksList.get(position);

        if(taskList.isSelected())
        {
            tasksList.get(position).setSelected(false);
        }
        else
        {
            tasksList.get(position).setSelected(true);
        }

        notifyItemChanged(position);
    }

    /**
     * Stores true or deletes the key, never stores false, which keeps getSelectedCount exact;
     * every visible row is rebound afterwards.
     */
    public void selectView(int position,boolean selectedValue)
    {
        if(selectedValue)
        {
            mSelectedItemsIds.put(position,selectedValue);
        }
        else
        {
            mSelectedItemsIds.delete(position);
        }

        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray.get returns false for an absent key, so the first toggle on a position
     * selects it and the second deletes it.
     */
    public void toggleSelection(int position)
    {
        boolean selectedValue = !mSelectedItemsIds.get(position);

        selectView(position,selectedValue);
    }

    @Override
    public void onBindViewHolder(TasksHolder holder, int position) {
        // Keeps RecyclerView from passing this row's views to another position, so view states a
        // branch below leaves untouched, such as checklist visibility or card margins, do not come
        // from a different task.
        holder.setIsRecyclable(false);

        final Tasks task = tasksList.get(position);
        new StringConstants();

        String labelValue;
        TextView labelTextView;


        // Today layouts fill only the colour strip, product image and the today labels; other
        // layouts fill the status text and nc labels in the else branch.
        if(this.isTodayList)
        {
            labelValue = task.getColour();
            View statusColorView = holder.statusColorView;

            // A missing colour, or the literal text "null", gives a white strip; otherwise the
            // stored hex gets a '#' prefix, so "FF0000" becomes "#FF0000". Color.parseColor throws
            // on text it cannot parse.
            if (labelValue == null || task.getColour().equals("null"))
            {
                statusColorView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else
            {
                statusColorView.setBackgroundColor(Color.parseColor("#" + task.getColour()));
            }

            ImageView productImage = holder.productImage;
            setImage(productImage, task.getProductId());


            // Each label is hidden when it is null, blank after trim, or the literal "null". The
            // holder maps them with an offset: label 2 goes to inspCodeTV and labels 3 to 5 go to
            // label2TV to label4TV.
            labelValue = task.getTaskLabel1();
            labelTextView = holder.todayLabel1;
            if (labelValue == null || task.getTaskLabel1().trim().isEmpty() || task.getTaskLabel1().equals("null"))
            {
                labelTextView.setVisibility(View.GONE);
            }
            else
            {
                labelTextView.setText(task.getTaskLabel1());
                labelTextView.setVisibility(View.VISIBLE);
            }

            labelValue = task.getTaskLabel2();
            labelTextView = holder.todayLabel2;
            if (labelValue == null || task.getTaskLabel2().trim().isEmpty() || task.getTaskLabel2().equals("null"))
            {
                labelTextView.setVisibility(View.GONE);
            }
            else
            {
                labelTextView.setText(task.getTaskLabel2());
                labelTextView.setVisibility(View.VISIBLE);
            }

            labelValue = task.getTaskLabel3();
            labelTextView = holder.todayLabel3;
            if (labelValue == null || task.getTaskLabel3().trim().isEmpty() || task.getTaskLabel3().equals("null"))
            {
                labelTextView.setVisibility(View.GONE);
            }
            else
            {
                labelTextView.setText(task.getTaskLabel3());
                labelTextView.setVisibility(View.VISIBLE);
            }

            labelValue = task.getTaskLabel4();
            labelTextView = holder.todayLabel4;
            if (labelValue == null || task.getTaskLabel4().trim().isEmpty() || task.getTaskLabel4().equals("null"))
            {
                labelTextView.setVisibility(View.GONE);
            }
            else
            {
                labelTextView.setText(task.getTaskLabel4());
                labelTextView.setVisibility(View.VISIBLE);
            }

            labelValue = task.getTaskLabel5();
            labelTextView = holder.todayLabel5;
            if (labelValue == null || task.getTaskLabel5().trim().isEmpty() || task.getTaskLabel5().equals("null"))
            {
                labelTextView.setVisibility(View.GONE);
            }
            else
            {
                labelTextView.setText(task.getTaskLabel5());
                labelTextView.setVisibility(View.VISIBLE);
            }
        }
        else
        {

            // The colour rule matches the today branch, but here it paints the background of the
            // status text instead of a separate strip.
            labelValue = task.getColour();
            labelTextView = holder.statusText;

            if (labelValue == null || task.getColour().equals("null"))
            {
                labelTextView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else
            {
                labelTextView.setBackgroundColor(Color.parseColor("#" + task.getColour()));
            }


            // Only a null status hides the text; an empty or "null" status is still shown.
            if (task.getStatus() != null)
            {
                labelTextView.setText(task.getStatus());
                labelTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                labelTextView.setVisibility(View.GONE);
            }


            // Unlike the today branch, these labels are set as they are with no visibility check,
            // so a null label simply shows as empty text.
            labelValue = task.getTaskLabel1();
            labelTextView = holder.ncLabel1Text;
            labelTextView.setText(labelValue);


            labelValue = task.getTaskLabel2();
            labelTextView = holder.ncLabel2Text;
            labelTextView.setText(labelValue);


            labelValue = task.getTaskLabel3();
            labelTextView = holder.ncLabel3Text;
            labelTextView.setText(labelValue);


            labelValue = task.getTaskLabel4();
            labelTextView = holder.ncLabel4Text;
            labelTextView.setText(labelValue);


            labelValue = task.getTaskLabel5();
            labelTextView = holder.ncLabel5Text;
            labelTextView.setText(labelValue);


            CardView cardView = holder.cardView;


            // Question/answer details and the checklist header exist only on the "SITEWALK"
            // screen; every other screen hides both in the else branch.
            if (this.screenName.equals("SITEWALK"))
            {
                LinearLayout detailsLayout = holder.detailsLayout;

                // Details appear only when both the question and the answer are present and
                // neither is the literal "null".
                if (task.getQuestion() != null && !task.getQuestion().equals("null") && task.getAnswer() != null && !task.getAnswer().equals("null"))
                {
                    TextView questionText = holder.questionText;
                    questionText.setText(task.getQuestion());

                    TextView answerText = holder.answerText;
                    answerText.setText(task.getAnswer());

                    detailsLayout.setVisibility(View.VISIBLE);

                    // The cast needs the card's parent to be a LinearLayout; setMargins takes
                    // pixels, so the side margins are 20 px whatever the screen density.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                    layoutParams.setMargins(20, 0, 20, 0);
                    cardView.setLayoutParams(layoutParams);

                }
                else
                {
                    detailsLayout.setVisibility(View.GONE);
                }

                // The checklist name works as a group header. A row with execution detail id 0
                // never shows it. The first row shows it when its id is non-zero, and a later row
                // shows it when the row above has id 0. A later row hides it when the row above
                // has the same checklist name. Example: ids 5,5,7 with names A,A,B give A visible
                // at row 0 and hidden at row 1, while row 2 matches no branch and keeps its
                // inflated state.
                TextView checkListText = holder.checklistText;

                if (task.getChecklistExecutionDetailId() == 0)
                {
                    checkListText.setText(task.getChecklist());
                    checkListText.setVisibility(View.GONE);
                }
                else if (position > 0)
                {
                    if (this.tasksList.get(position - 1).getChecklistExecutionDetailId() == 0)
                    {
                        checkListText.setText(task.getChecklist());
                        checkListText.setVisibility(View.VISIBLE);
                    }
                    else if (task.getChecklist().equals(this.tasksList.get(position - 1).getChecklist()))
                    {
                        checkListText.setText(task.getChecklist());
                        checkListText.setVisibility(View.GONE);
                    }
                }
                else if (position == 0)
                {
                    if (task.getChecklistExecutionDetailId() == 0)
                    {
                        checkListText.setText(task.getChecklist());
                        checkListText.setVisibility(View.GONE);
                    }
                    else
                    {
                        checkListText.setText(task.getChecklist());
                        checkListText.setVisibility(View.VISIBLE);
                    }
                }

            }
            else
            {
                TextView checkListText = holder.checklistText;
                LinearLayout detailsLayout = holder.detailsLayout;

                checkListText.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.GONE);
            }

            // Applied to the status and the five nc labels in the non-today layouts only; the
            // today labels do not go through it.
            BaseFunction.setTextViewSize(holder.statusText);
            BaseFunction.setTextViewSize(holder.ncLabel1Text);
            BaseFunction.setTextViewSize(holder.ncLabel2Text);
            BaseFunction.setTextViewSize(holder.ncLabel3Text);
            BaseFunction.setTextViewSize(holder.ncLabel4Text);
            BaseFunction.setTextViewSize(holder.ncLabel5Text);

        }

        // Only the "NC" screen draws selection and the download marker; on other screens both
        // icons are hidden even if a task is flagged.
        if (this.screenName.equals("NC"))
        {
            ImageView tickImageView = holder.tickImage;
            ImageView downloadImageView = holder.downloadImage;

            // Reads the task's own flag, set by selectUnselectItem, not mSelectedItemsIds, so
            // toggleSelection alone does not change this overlay.
            if (task.isSelected())
            {
                // Half-transparent black overlay marks a selected row
                ColorDrawable colorDrawable = new ColorDrawable(0x80000000);

                LinearLayout rowLayout = holder.rowLayout;
                rowLayout.setForeground(colorDrawable);
                tickImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                // A transparent foreground is set explicitly so that a rebind after deselection
                // removes the dark overlay from the row.
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

                LinearLayout rowLayout = holder.rowLayout;
                rowLayout.setForeground(colorDrawable);
                tickImageView.setVisibility(View.GONE);
            }

            // The download icon is shown for a task that was force-downloaded or created offline,
            // either of the two.
            if (task.isForceDownloaded() || task.isOfflineCreated())
            {
                downloadImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                downloadImageView.setVisibility(View.GONE);
            }
        }
        else
        {
            ImageView tickImageView = holder.tickImage;
            tickImageView.setVisibility(View.GONE);

            ImageView downloadImageView = holder.downloadImage;
            downloadImageView.setVisibility(View.GONE);
        }


        // The cardView, tickImage and downloadImage fields are used for every row, so each of the
        // three layouts must contain those ids; rowLayout is also needed on the "NC" screen.
        CardView cardView = holder.cardView;

        // The listener captures the final task from this bind, so a tap reports that object, not
        // whatever sits at the position later.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NonConformitiesRecyclerAdapter.this.listener != null) {
                    NonConformitiesRecyclerAdapter.this.listener.onClickTask(task);
                }
            }
        });

    }

    /**
     * Looks up the menu entry for productId (with "0" as the second argument). A stored Base64
     * bitmap wins; otherwise a tinted icon is used.
     */
    private  void setImage(ImageView imageView, long productId)
    {
        CommonSQLAdapter commonSQLAdapter = CommonSQLAdapter.getInstance(this.context);
        MenuList menuList = commonSQLAdapter.getMenu(productId,"0");

        if (menuList != null)
        {
            // A non-empty image URL means the product has its own picture: show the loading
            // placeholder first, then replace it with the decoded bitmap if one is stored.
            if (!menuList.getImageUrl().isEmpty())
            {
                imageView.setImageResource(R.drawable.loading);

                if (menuList.getBitmapImage() != null && !menuList.getBitmapImage().trim().isEmpty())
                {
                    // Any exception while decoding is caught and ignored, leaving the loading
                    // placeholder in place. BitmapFactory.decodeByteArray returns null for bytes
                    // it cannot decode, and setImageBitmap(null) then clears the image.
                    try
                    {
                        byte[] decodedString = Base64.decode(menuList.getBitmapImage(), android.util.Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        imageView.setImageBitmap(decodedByte);
                    }
                    catch(Exception exception)
                    {
                        exception.getMessage();
                    }
                }
                else
                {
                    // No stored bitmap falls back to the group icon, tinted with the primary
                    // colour through MULTIPLY.
                    imageView.setImageResource(R.drawable.group);
                    imageView.setColorFilter(ContextCompat.getColor(this.context,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
            }
            else
            {
                // With no image URL the icon comes from the menu code, matched case-insensitively;
                // a code outside these six leaves the image view as it was.
                if (menuList.getMenuCode().equalsIgnoreCase("INSPECTION"))
                {
                    imageView.setImageResource(R.drawable.group);
                    imageView.setColorFilter(ContextCompat.getColor(this.context,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
                else if (menuList.getMenuCode().equalsIgnoreCase("TASK"))
                {
                    imageView.setImageResource(R.drawable.mytask);
                    imageView.setColorFilter(ContextCompat.getColor(this.context,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
                else if (menuList.getMenuCode().equalsIgnoreCase("REPORTS"))
                {
                    imageView.setImageResource(R.drawable.report);
                    imageView.setColorFilter(ContextCompat.getColor(this.context,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
                else if (menuList.getMenuCode().equalsIgnoreCase("ENTITY"))
                {
                    imageView.setImageResource(R.drawable.entity);
                    imageView.setColorFilter(ContextCompat.getColor(this.context,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
                else if (menuList.getMenuCode().equalsIgnoreCase("OBJECT"))
                {
                    imageView.setImageResource(R.drawable.object);
                    imageView.setColorFilter(ContextCompat.getColor(this.context,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
                else if (menuList.getMenuCode().equalsIgnoreCase("SITEWALK"))
                {
                    imageView.setImageResource(R.drawable.group);
                    imageView.setColorFilter(ContextCompat.getColor(this.context,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
            }
        }
        else
        {
            // No menu entry for the product falls back to the same tinted group icon.
            imageView.setImageResource(R.drawable.group);
            imageView.setColorFilter(ContextCompat.getColor(this.context,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public TasksHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // The layout depends only on the two flags set in the constructor, so every row in one
        // adapter uses the same layout and viewType is not used.
        if(this.isTodayList && !this.isFromExecutionTasks)
        {
            view = inflater.inflate(R.layout.task_list_new, parent, false);
        }
        else if(this.isTodayList && this.isFromExecutionTasks)
        {
            view = inflater.inflate(R.layout.task_list_new1, parent, false);
        }
        else
        {
            view = inflater.inflate(R.layout.tasks_list_recycler_row, parent, false);
        }

        TasksHolder holder = new TasksHolder(view);
        return holder;
    }

    /**
     * Holds every view id used across the three layouts; findViewById returns null for ids a given
     * layout lacks, and bind only touches those fields in the branch that matches the layout.
     */
    public class TasksHolder extends RecyclerView.ViewHolder {


        public final LinearLayout rowLayout;

        public final TextView statusText;
        public final TextView ncLabel1Text;
        public final TextView ncLabel2Text;
        public final TextView ncLabel3Text;
        public final TextView ncLabel4Text;
        public final TextView ncLabel5Text;

        public final TextView questionText;
        public final TextView answerText;

        public final TextView checklistText;

        public final CardView cardView;

        public final LinearLayout detailsLayout;

        public final ImageView tickImage;
        public final ImageView downloadImage;

        public final TextView todayLabel1;
        public final TextView todayLabel3;
        public final TextView todayLabel4;
        public final TextView todayLabel5;
        public final TextView todayLabel2;
        public final ImageView productImage;
        public final View statusColorView;


        /**
         * Looks up all views once when the holder is built, so bind can set them without searching
         * the view tree again.
         */
        public TasksHolder(View itemView)
        {
            super(itemView);

            this.rowLayout = (LinearLayout)itemView.findViewById(R.id.taskListRow_LayoutLL);
            this.statusText = (TextView)itemView.findViewById(R.id.ncFragment_StatusTV);
            this.ncLabel1Text = (TextView)itemView.findViewById(R.id.ncFragment_Label1TV);
            this.ncLabel2Text = (TextView)itemView.findViewById(R.id.ncFragment_Label2TV);
            this.ncLabel3Text = (TextView)itemView.findViewById(R.id.ncFragment_Label3TV);
            this.ncLabel4Text = (TextView)itemView.findViewById(R.id.ncFragment_Label4TV);
            this.ncLabel5Text = (TextView)itemView.findViewById(R.id.ncFragment_Label5TV);

            this.questionText = (TextView)itemView.findViewById(R.id.questionTV);
            this.answerText = (TextView)itemView.findViewById(R.id.answerTV);
            this.checklistText = (TextView)itemView.findViewById(R.id.checklistTV);
            this.cardView = (CardView)itemView.findViewById(R.id.llLayout);
            this.detailsLayout = (LinearLayout)itemView.findViewById(R.id.layoutLL);
            this.tickImage = (ImageView)itemView.findViewById(R.id.taskListRow_TickIV);
            this.downloadImage = (ImageView)itemView.findViewById(R.id.taskListRow_DownloadIV);

            this.todayLabel1 = (TextView)itemView.findViewById(R.id.label1TV);
            this.todayLabel3 = (TextView)itemView.findViewById(R.id.label2TV);
            this.todayLabel4 = (TextView)itemView.findViewById(R.id.label3TV);
            this.todayLabel5 = (TextView)itemView.findViewById(R.id.label4TV);
            this.todayLabel2 = (TextView)itemView.findViewById(R.id.inspCodeTV);
            this.productImage = (ImageView)itemView.findViewById(R.id.productIV);
            this.statusColorView = itemView.findViewById(R.id.viewStatusColor);
        }
    }
}
