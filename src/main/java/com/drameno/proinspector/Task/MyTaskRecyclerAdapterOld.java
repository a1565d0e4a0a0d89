/*
 * Binds a list of MyTask rows into a RecyclerView in one of two row styles, fixed when the adapter
 * is built. The expanded style shows a status colour strip, a product image, six labels and an
 * overflow menu. The compact style shows six text lines and a coloured status label. Each bind
 * reads the task's status code, offline flags, progress string and checked flag to pick visuals,
 * and wires click handlers that report the row's current adapter position to MyTaskListener, which
 * does the real navigation and editing. Two selection records are kept side by side: the checked
 * flag on each MyTask, which drives the row's look, and a position-keyed SparseBooleanArray, which
 * only feeds the count and id getters.
 */
package com.drameno.proinspector.Task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Translation;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Adapter over MyTaskViewHolder; all row state lives in the MyTask objects of the list, so
 * rebinding a recycled holder must reset every view it touches.
 */
@SuppressWarnings("unused")
public class MyTaskRecyclerAdapterOld extends RecyclerView.Adapter<MyTaskRecyclerAdapterOld.MyTaskViewHolder> {

    /**
     * expandedLayout picks which half of onBindViewHolder runs, though both halves inflate the
     * same row layout; canGenerateReport is the only gate on the Generate Report menu item apart
     * from the status checks.
     */
    public final boolean expandedLayout,canGenerateReport;
    /**
     * Context used for resources, colours, translations, toasts and the popup menu theme wrapper.
     */
    private Context context;
    /**
     * Keyed by adapter position and holding only true entries, because selectView deletes a key
     * instead of storing false; size() therefore equals the number of selected positions. The keys
     * are not shifted when rows are inserted or removed.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    /**
     * May be null; every call into it below is guarded by a null check.
     */
    public final MyTaskListener listener;
    /**
     * The same list object passed to the constructor, so addInspection and removeInspection also
     * change the caller's list.
     */
    private List< MyTask > myTaskList;
    private LayoutInflater inflater;
    /**
     * -1 means no row carries the selection overlay, since adapter positions start at 0.
     */
    private int selectedPosition = -1;
    /**
     * Built with an empty second argument; in this class it is used only to fetch images.
     */
    public final LoginWebServices webServices;
    private StringConstants stringConstants;
    private InspectionSQLAdapter sqlAdapter;
    private CommonSQLAdapter commonSQLAdapter;

    /**
     * Resolves the SQL adapter singletons and the inflater once, so binding does not repeat these
     * lookups for each row.
     */
    public MyTaskRecyclerAdapterOld( List< MyTask > list, Context context, boolean useExpandedLayout,boolean canGenerateReport, MyTaskListener listener ) {
        this.myTaskList = list;
        this.context = context;
        this.expandedLayout = useExpandedLayout;
        this.listener = listener;
        this.inflater = LayoutInflater.from( context );
        this.webServices = new LoginWebServices( context , "" );
        this.sqlAdapter = InspectionSQLAdapter.getInstance( context );
        this.stringConstants = new StringConstants();
        this.commonSQLAdapter = CommonSQLAdapter.getInstance( context );
        this.canGenerateReport = canGenerateReport;
    }

    /**
     * Dims the view with a half-opaque black foreground (alpha 128 of 255) and clears it 300 ms
     * later. The no-argument Handler binds to the calling thread's looper, so this must run on the
     * main thread.
     */
    private void animateItemClicked( final View view){
        view.setForeground( new ColorDrawable( Color.argb( 128, 0, 0, 0 ) ) );


        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                view.setForeground( new ColorDrawable( Color.argb( 0, 0, 0, 0 ) ) );
            }
        }, 300 );
    }

    /**
     * True only when the task has a positive product id, a menu row exists whose product id
     * matches it, and that row's schedule type equals "A" ignoring case; any other case returns
     * false.
     */
    private boolean checkScheduleType(MyTask myTask){
        if (myTask.getProductId()>0){
            MenuList menuList = commonSQLAdapter.getMenu(myTask.getProductId(),"0");
            if (menuList != null && menuList.getProductId() == myTask.getProductId()){
                return menuList.getScheduleType().equalsIgnoreCase("A");
            }
        }
        return false;
    }

    /**
     * Image sources are tried in a fixed order: the menu row's cached bitmap or image URL, then
     * the task's own base64 bitmap, then the task's image URL, then a built-in drawable chosen by
     * the menu code. With no menu row at all, the tinted group icon is used.
     */
    private void setImage( final ImageView imageView, long productId, String imageUrl , String bitmapImage){

        // The menu row for the product, fetched with "0" as the second argument, as in
        // checkScheduleType.
        MenuList menuList = CommonSQLAdapter.getInstance( context ).getMenu( productId , "0");
        // A recycled ImageView may still carry the tint from an earlier fallback icon, so the
        // filter is cleared before any new image is set.
        imageView.clearColorFilter();
        // A fresh token per bind, stored as the view's tag. Network callbacks compare the tag by
        // identity: if row A starts a fetch and the view is rebound to row B before the reply, the
        // tag now holds B's token and A's late bitmap is dropped.
        final Object bindToken = new Object();
        imageView.setTag( bindToken );
        if ( menuList != null ) {

            // When the menu row has an image URL, the task's own imageUrl and bitmapImage are
            // ignored. getImageUrl is called without a null check, so a menu row must supply a
            // non-null URL.
            if ( !menuList.getImageUrl().isEmpty() ){

                // Placeholder shown until the decode or the network fetch replaces it.
                imageView.setImageResource( R.drawable.loading );

                if ( menuList.getBitmapImage() != null && !menuList.getBitmapImage().trim().isEmpty() ) {
                    try {

                        // Base64.decode throws IllegalArgumentException on malformed input, which
                        // the catch absorbs and leaves the loading drawable showing.
                        // decodeByteArray returns null for bytes it cannot decode, and
                        // setImageBitmap(null) then clears the image.
                        byte[] decodedString = Base64.decode( menuList.getBitmapImage() , Base64.DEFAULT );
                        Bitmap bitmap = BitmapFactory.decodeByteArray( decodedString, 0, decodedString.length );

                        imageView.setImageBitmap( bitmap );

                    }catch ( Exception e ){
                        e.getMessage();
                    }
                } else {
                    // Asynchronous fetch; of the communicator callbacks, only clientDpReturned and
                    // onUserDpReturned act, and both handle the result the same way.
                    this.webServices.getImage( menuList.getImageUrl() , new LoginWebServices.LoginWebServicesCommunicator() {

                        @Override
                        public void clientDpReturned( Bitmap bitmap ) {
                            // Drops the reply if the view was rebound since this fetch started.
                            if ( imageView.getTag() != bindToken ) { return; }
                            if ( bitmap != null ) {
                                imageView.setImageBitmap( bitmap );
                            } else {
                                // Fallback when no bitmap arrives: the group drawable, tinted with
                                // the primary colour using MULTIPLY.
                                imageView.setImageResource( R.drawable.group );
                                imageView.setColorFilter( ContextCompat.getColor( getContext() , R.color.colorPrimary) , PorterDuff.Mode.MULTIPLY);
                            }
                        }

                        // The remaining callbacks belong to other uses of the shared communicator
                        // interface and are left empty here.
                        @Override
                        public void onLoggedIn( User user , List< Enterprise > list ) {

                        }

                        @Override
                        public void onDynamicMenuListsReturned( List< MenuList > list ) {

                        }

                        @Override
                        public void EnterpriseSettingsReturned( int response , boolean sessionExist ,boolean myTaskTileFilter,boolean currentUserOnly,boolean myWorkTileFilter,String allTileNames) {

                        }

                        @Override
                        public void onUserDpReturned( Bitmap bitmap ) {
                            if ( imageView.getTag() != bindToken ) { return; }
                            if ( bitmap != null ) {
                                imageView.setImageBitmap( bitmap );
                            } else {
                                imageView.setImageResource( R.drawable.group );
                                imageView.setColorFilter( ContextCompat.getColor( getContext() , R.color.colorPrimary) , PorterDuff.Mode.MULTIPLY);
                            }
                        }

                        @Override
                        public void translationResponse( List< Translation > list , int loaded , int total ) {

                        }

                        @Override
                        public void returnPasswordChangeResult( String result ) {

                        }

                        @Override
                        public void returnVerticalListEnterprise( List< Enterprise > list ) {

                        }

                        @Override
                        public void returnValidateKeyResult( String result , String endpoint) {

                        }
                    } );
                }

            } else if (bitmapImage != null && !bitmapImage.equals("") ){

                // Reached only when a menu row exists without an image URL; the task's own base64
                // image is used, with the same decode and catch behaviour as the menu bitmap
                // above.
                try {
                    byte[] decodedString = Base64.decode( bitmapImage , Base64.DEFAULT );
                    Bitmap bitmap = BitmapFactory.decodeByteArray( decodedString, 0, decodedString.length );
                    imageView.setImageBitmap( bitmap );
                }catch ( Exception e ){
                    e.getMessage();
                }

            } else if ( imageUrl != null && !imageUrl.equals("") ){

                // Same fetch and stale-reply handling as the menu URL branch, but for the task's
                // own image URL; no loading placeholder is set first.
                this.webServices.getImage( imageUrl , new LoginWebServices.LoginWebServicesCommunicator() {

                    @Override
                    public void clientDpReturned( Bitmap bitmap ) {
                        // Same identity check against the bind token as above.
                        if ( imageView.getTag() != bindToken ) { return; }
                        if ( bitmap != null ){
                            imageView.setImageBitmap( bitmap );
                        } else {
                            imageView.setImageResource( R.drawable.group );
                            imageView.setColorFilter( ContextCompat.getColor( getContext() , R.color.colorPrimary) , PorterDuff.Mode.MULTIPLY);
                        }
                    }

                    @Override
                    public void onLoggedIn( User user , List< Enterprise > list ) {

                    }

                    @Override
                    public void onDynamicMenuListsReturned( List< MenuList > list ) {

                    }

                    @Override
                    public void EnterpriseSettingsReturned( int response , boolean sessionExist ,boolean myTaskTileFilter,boolean currentUserOnly,boolean myWorkTileFilter,String allTileNames) {

                    }

                    @Override
                    public void onUserDpReturned( Bitmap bitmap ) {
                        if ( imageView.getTag() != bindToken ) { return; }
                        if ( bitmap != null ){
                            imageView.setImageBitmap( bitmap );
                        } else {
                            imageView.setImageResource( R.drawable.group );
                            imageView.setColorFilter( ContextCompat.getColor( getContext() , R.color.colorPrimary) , PorterDuff.Mode.MULTIPLY);
                        }
                    }

                    @Override
                    public void translationResponse( List< Translation > list , int loaded , int total ) {

                    }

                    @Override
                    public void returnPasswordChangeResult( String result ) {

                    }

                    @Override
                    public void returnVerticalListEnterprise( List< Enterprise > list ) {

                    }

                    @Override
                    public void returnValidateKeyResult( String result , String endpoint) {

                    }
                } );

            } else if ( menuList.getMenuCode().equalsIgnoreCase( "INSPECTION" ) ){

                // With no image data from the menu or the task, the icon follows the menu code,
                // compared ignoring case. INSPECTION and SITEWALK share the tinted group icon; the
                // other codes use untinted drawables, which works because the filter was cleared
                // at the top.
                imageView.setImageResource( R.drawable.group );
                imageView.setColorFilter( ContextCompat.getColor( context , R.color.colorPrimary) , PorterDuff.Mode.MULTIPLY);

            } else if ( menuList.getMenuCode().equalsIgnoreCase( "TASK" ) ){

                imageView.setImageResource( R.drawable.mytask );

            } else if ( menuList.getMenuCode().equalsIgnoreCase( "REPORTS" ) ){

                imageView.setImageResource( R.drawable.report );

            } else if ( menuList.getMenuCode().equalsIgnoreCase( "ENTITY" ) ){

                imageView.setImageResource( R.drawable.entity );

            } else if ( menuList.getMenuCode().equalsIgnoreCase( "OBJECT" ) ){

                imageView.setImageResource( R.drawable.object );

            } else if ( menuList.getMenuCode().equalsIgnoreCase( "SITEWALK" ) ){

                imageView.setImageResource( R.drawable.group );
                imageView.setColorFilter( ContextCompat.getColor( context , R.color.colorPrimary) , PorterDuff.Mode.MULTIPLY);

            }

        } else {

            // No menu row for this product id: tinted group icon.
            imageView.setImageResource( R.drawable.group );
            imageView.setColorFilter( ContextCompat.getColor( context , R.color.colorPrimary) , PorterDuff.Mode.MULTIPLY);
        }

    }

    //## Other functions

    public void addInspection( MyTask task, int position ){

        // Valid positions run from 0 to size() inclusive; anything else throws
        // IndexOutOfBoundsException. notifyItemInserted lets RecyclerView animate the single
        // insert instead of rebinding everything.
        myTaskList.add( position , task );
        notifyItemInserted( position );

    }

    @Override
    public int getItemCount() {

        // Size of the backing list, including rows added or removed through this adapter.
        return myTaskList.size();

    }

    public int getSelectedCount(){

        // Counts positions marked through selectView or toggleSelection, not tasks whose checked
        // flag is set.
        return mSelectedItemsIds.size();

    }

    public SparseBooleanArray getSelectedIds(){

        // Returns the live array, so callers see later changes. removeSelection swaps in a new
        // instance, after which a reference obtained earlier no longer tracks the adapter.
        return mSelectedItemsIds;

    }

    @Override
    public void onDetachedFromRecyclerView( @NonNull RecyclerView recyclerView ) {

        // System.gc is only a request that the runtime may ignore; both calls run before the
        // superclass is told the adapter is detached.
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();

        super.onDetachedFromRecyclerView( recyclerView );
    }

    /**
     * Copies the fields of the given Inspection onto the existing MyTask in place, so the list
     * keeps the same object at that position.
     */
    public void refreshItem( int position , Inspection inspection ){

        MyTask inspection1 = myTaskList.get( position );
        inspection1.setActivityProgress( inspection.getActivityProgress() );
        inspection1.setActivityStatus( inspection.getActivityStatus() );
        inspection1.setBpmDefId( inspection.getBpmDefId() );
        // The checklist id and object id are parsed with no null check, so they must be numeric
        // strings here; otherwise a NumberFormatException escapes from this method.
        inspection1.setChecklistId( Long.parseLong( inspection.getChecklistID() ) );

        // The execution id can arrive as null or as the literal text "null"; in either case the
        // task keeps its previous execution id.
        if ( inspection.getExecutionID() != null && !inspection.getExecutionID().equalsIgnoreCase( "null" ) ){
            inspection1.setExecutionId( Long.parseLong( inspection.getExecutionID() ) );
        }

        // Labels are copied as they are, including a literal "null"; the bind code filters those
        // out when displaying them.
        inspection1.setLabel1( inspection.getInspLabel1() );
        inspection1.setLabel2( inspection.getInspLabel2() );
        inspection1.setLabel3( inspection.getInspLabel3() );
        inspection1.setLabel4( inspection.getInspLabel4() );
        inspection1.setLabel5( inspection.getInspLabel5() );
        inspection1.setLabel6( inspection.getInspLabel6() );
        inspection1.setObjectId( Long.parseLong( inspection.getObjectID() ) );
        inspection1.setProductId( inspection.getProductID() );
        inspection1.setProjectId( inspection.getProjectId() );
        inspection1.setStatusId( inspection.getStatusId() );
        inspection1.setActivityStatusId( inspection.getActivityStatusId() );
        inspection1.setCreatedUserId( inspection.getCreateUserId() );
        inspection1.setOfflineModified( inspection.isOfflineModified() );
        inspection1.setOffline( inspection.isOffline() );
        inspection1.setForceDownload( inspection.isForceDownload() );
        inspection1.setIsOfflineCreated( inspection.getIsOfflineCreated() );
        inspection1.setSiteWalk( inspection.isSiteWalk() );
        inspection1.setApproval( inspection.isApproval() );
        inspection1.setInspectionStartDate( inspection.getInspectionStartDate() );
        inspection1.setDateDuration( inspection.getDateDuration() );
        inspection1.setParentScheduleId( inspection.getParentScheduleId() );
        inspection1.setWbsSelectedParentString( inspection.getWbsSelectedParentString() );
        inspection1.setWbsSelectedString( inspection.getWbsSelectedString() );


        // Passing a payload does not give a partial bind here, because only the two-argument
        // onBindViewHolder is overridden; the library's payload version delegates to it, so the
        // whole row is rebound.
        notifyItemChanged( position , inspection1);
    }

    @Override
    public MyTaskViewHolder onCreateViewHolder( @NonNull ViewGroup parent , int viewType ) {

        // Both row styles inflate this one layout; attachToRoot is false because RecyclerView
        // attaches the view itself.
        View v = this.inflater.inflate( R.layout.insp_list_new , parent , false );
        return new MyTaskViewHolder( v );

    }

    public void removeInspection( int position ) {
        // Rows after the removed one shift down by one position, but neither mSelectedItemsIds nor
        // selectedPosition is adjusted to match.
        myTaskList.remove( position );
        notifyItemRemoved( position );
    }

    /**
     * Clears both selection records: the checked flag on every task and the position array. The
     * full refresh redraws every row without its overlay and tick.
     */
    public void removeSelection() {

        for(int i=0; i<myTaskList.size(); i++){
            myTaskList.get( i ).setChecked( false );
        }

        this.mSelectedItemsIds = new SparseBooleanArray();

        notifyDataSetChanged();

    }

    /**
     * Flips only the task's checked flag; mSelectedItemsIds is untouched. The rebind of this one
     * row shows or hides the dim overlay and the tick icon.
     */
    public void selectUnselectItem(int position){
        MyTask myTask = myTaskList.get( position );

        if (myTask.isChecked()){
            myTask.setChecked( false );
        } else {
            myTask.setChecked( true );
        }

        notifyItemChanged( position );
    }

    /**
     * Stores only true values, so false removes the key. onBindViewHolder reads the task's checked
     * flag rather than this array, so this changes the count and id getters while the full refresh
     * redraws rows unchanged.
     */
    public void selectView( int position , boolean value ) {
        if ( value )
            mSelectedItemsIds.put( position , value );
        else
            mSelectedItemsIds.delete( position );

        notifyDataSetChanged();
    }

    /**
     * No notify call is made, so the overlay appears on this position only the next time it is
     * bound.
     */
    public void selectionPosition( int position ){
        this.selectedPosition = position;
    }

    /**
     * SparseBooleanArray.get returns false for an absent key, so an unmarked position becomes
     * marked and a marked one is removed.
     */
    public void toggleSelection( int position ) {
        selectView( position , !mSelectedItemsIds.get( position ) );

    }

    @SuppressLint({"LongLogTag", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder( @NonNull final MyTaskViewHolder holder , @SuppressLint("RecyclerView") final int position ) {

        // Position is the bind-time index; the click handlers below re-read getAdapterPosition
        // because the row may move later.
        final MyTask myTask = myTaskList.get( position );

        // Expanded style: colour strip, product image, trimmed labels and an overflow menu.
        if ( this.expandedLayout ) {

            // An explicit status colour wins. Color.parseColor accepts forms such as "#RRGGBB" or
            // "#AARRGGBB" and throws IllegalArgumentException for other text.
            if ( myTask.getStatusColor() != null && !myTask.getStatusColor().equals("") ){

                holder.statusColorView.setBackgroundColor( Color.parseColor( myTask.getStatusColor() ) );

            } else {

                // Fallback colours are tested in this order. The ready-to-upload case compares the
                // trimmed status id with WorkFlowActivity.READYTOUPLOAD directly instead of using
                // isStatus, and any status not matched earlier gets the completed colour.
                if ( InspectionStatusHelper.isStatus( myTask , "NEW" ) ){
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionNew );
                } else if ( InspectionStatusHelper.isStatus( myTask , "INP" ) ) {
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionInProgress );
                } else if ( InspectionStatusHelper.isStatus( myTask , "CAN" ) ) {
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionCancel );
                } else if ( InspectionStatusHelper.isStatus( myTask , "RO" ) ) {
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionReopen );
                } else if ( myTask.getStatusId().trim().equalsIgnoreCase( WorkFlowActivity.READYTOUPLOAD ) ){
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionReadytoUpload );
                } else if ( InspectionStatusHelper.isStatus( myTask , "SH" ) ) {
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionScheduled );
                } else if ( InspectionStatusHelper.isStatus( myTask , "PL" ) ) {
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionPlanned );
                } else if ( InspectionStatusHelper.isStatus( myTask , "CL" ) ) {
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionClosed );
                } else if ( InspectionStatusHelper.isStatus( myTask , "TER" ) ) {
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionTerminate );
                } else if ( InspectionStatusHelper.isStatus( myTask , "CER" ) ) {
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionCertificate );
                } else {
                    InspectionStatusHelper.setStatusBackground( context , holder.statusColorView , R.color.inspectionCompleted );
                }

            }

            // Image choice depends on the product's menu row first; see setImage for the order of
            // sources.
            setImage( holder.productImage , myTask.getProductId(), myTask.getImageUrl(), myTask.getBitmapImage());

            // A label is shown only if it is non-null, not blank after trimming and not the
            // literal "null". For example, "  Site A " is shown as "Site A", while "null" hides
            // the view.
            if ( myTask.getLabel1() != null && !myTask.getLabel1().trim().isEmpty() && !myTask.getLabel1().equals("null")) {
                holder.label1Text.setText( myTask.getLabel1().trim() );
                holder.label1Text.setVisibility( View.VISIBLE );
            } else {
                holder.label1Text.setVisibility( View.GONE );
            }

            if ( myTask.getLabel2() != null && !myTask.getLabel2().trim().isEmpty() && !myTask.getLabel2().equals("null") ) {
                holder.label2Text.setText( myTask.getLabel2().trim() );
                holder.label2Text.setVisibility( View.VISIBLE );
            } else {
                // Label 2 becomes INVISIBLE rather than GONE, so it keeps its space in the layout
                // while the other empty labels collapse.
                holder.label2Text.setVisibility( View.INVISIBLE );
            }

            if ( myTask.getLabel3() != null && !myTask.getLabel3().trim().isEmpty() && !myTask.getLabel3().equals("null") ) {
                holder.label3Text.setText( myTask.getLabel3().trim() );
                holder.label3Text.setVisibility( View.VISIBLE );
            } else {
                holder.label3Text.setVisibility( View.GONE );
            }

            if ( myTask.getLabel4() != null && !myTask.getLabel4().trim().isEmpty() && !myTask.getLabel4().equals("null") ) {
                holder.label4Text.setText( myTask.getLabel4().trim() );
                holder.label4Text.setVisibility( View.VISIBLE );
            } else {
                holder.label4Text.setVisibility( View.GONE );
            }

            if ( myTask.getLabel5() != null && !myTask.getLabel5().trim().isEmpty() && !myTask.getLabel5().equals("null") ) {
                holder.label5Text.setText( myTask.getLabel5().trim() );
                holder.label5Text.setVisibility( View.VISIBLE );
            } else {
                holder.label5Text.setVisibility( View.GONE );
            }

            if ( myTask.getLabel6() != null && !myTask.getLabel6().trim().isEmpty() && !myTask.getLabel6().equals("null") ) {
                holder.label6Text.setText( myTask.getLabel6().trim() );
                holder.label6Text.setVisibility( View.VISIBLE );
            } else {
                holder.label6Text.setVisibility( View.GONE );
            }

            // A new listener is set on each bind and replaces the one from the holder's previous
            // row, so the captured myTask always matches the latest bind.
            holder.moreText.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {

                    // Disabled for one second so that a quick double tap cannot open two popups.
                    holder.moreText.setEnabled( false );

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {

                            holder.moreText.setEnabled( true );

                        }
                    } , 1000 );

                    // The theme wrapper applies the MorePopupMenu style to the popup without
                    // changing the activity's theme.
                    Context wrapper = new ContextThemeWrapper( getContext() , R.style.MorePopupMenu );
                    PopupMenu popup = new PopupMenu( wrapper , holder.moreText );
                    popup.getMenuInflater().inflate( R.menu.menu_more , popup.getMenu() );

                    // Each item is gated by an access-level row whose permissionView equals 1; a
                    // missing row (null) hides the item.
                    PiAccessLevel editAccess = getSqlAdapter().getPiAccessLevel( "ANDRO_V3_HOME_DYNAMICMENU_Edit_Inspection" );
                    InspectionStatusHelper.setMenuItemVisible( popup , R.id.menuEditInspDetails, editAccess != null && editAccess.getPermissionView() == 1 );
                    // View Activity is always hidden in this adapter, although its title is still
                    // translated below.
                    popup.getMenu().findItem( R.id.menuViewActivity ).setVisible( false );
                    PiAccessLevel reInspectionAccess = getSqlAdapter().getPiAccessLevel( "ANDRO_V3_HOME_DYNAMICMENU_Re_Inspection" );
                    // Re-inspection needs both the permission and the task's own flag; cloning
                    // below follows the same pattern.
                    InspectionStatusHelper.setMenuItemVisible( popup , R.id.menuReInspection, reInspectionAccess != null && reInspectionAccess.getPermissionView() == 1 && myTask.isReInspection());
                    PiAccessLevel cloneAccess = getSqlAdapter().getPiAccessLevel( "ANDRO_V3_HOME_DYNAMICMENU_IS_CloneInspection" );
                    InspectionStatusHelper.setMenuItemVisible( popup , R.id.menuCloneInsp, cloneAccess != null && cloneAccess.getPermissionView() == 1 && myTask.isCloneInspection() );
                    PiAccessLevel completeScreenAccess = getSqlAdapter().getPiAccessLevel( "ANDRO_V3_HOME_STATICMENU_GOTOCompleteScreen" );
                    // Go To Complete Screen needs the permission, a bpmDefId of 0, and a status
                    // that is neither CAN nor ERR.
                    InspectionStatusHelper.setMenuItemVisible( popup , R.id.menuGoToCompleteScreen, completeScreenAccess != null && completeScreenAccess.getPermissionView() == 1 && myTask.getBpmDefId() == 0
                            && !InspectionStatusHelper.isStatus(myTask,"CAN") && !InspectionStatusHelper.isStatus(myTask,"ERR") );

                    PiAccessLevel documentAccess = getSqlAdapter().getPiAccessLevel( "ANDRO_V3_HOME_STATICMENU_ProjectDocuments" );
                    InspectionStatusHelper.setMenuItemVisible( popup , R.id.menuViewDocument, documentAccess != null && documentAccess.getPermissionView() == 1 && myTask.getBpmDefId() == 0 );
                    PiAccessLevel invoiceAccess = getSqlAdapter().getPiAccessLevel( "ANDRO_V3_HOME_STATICMENU_GOTOInvoiceGeneration" );
                    // The finalization item depends on the invoice permission and the task's
                    // enableInvoice flag.
                    InspectionStatusHelper.setMenuItemVisible( popup , R.id.menuGoToFinalizationScreen, invoiceAccess != null && invoiceAccess.getPermissionView() == 1 && myTask.isEnableInvoice() );
                    // No permission lookup here: only the constructor flag plus a status other
                    // than CAN or CL.
                    InspectionStatusHelper.setMenuItemVisible( popup , R.id.menuGenerateReport , canGenerateReport && !InspectionStatusHelper.isStatus(myTask,"CAN") && !InspectionStatusHelper.isStatus(myTask,"CL") );

                    PiAccessLevel viewReportAccess = getSqlAdapter().getPiAccessLevel( "ANDRO_V3_HOME_STATICMENU_VIEWREPORT" );
                    // Set directly on the menu item rather than through the helper, with the same
                    // permissionView == 1 rule.
                    popup.getMenu().findItem( R.id.menuViewReport ).setVisible( viewReportAccess != null &&
                            viewReportAccess.getPermissionView() == 1 );

                    // Each title follows the same pattern: an empty translation result falls back
                    // to the bundled string resource. The result is compared with equals, so
                    // translateMessages must not return null here.
                    String report1 = com.drameno.proinspector.BaseFunction.translateMessages(getContext() , "SC004_menu_Generate_Report");
                    String report1New = report1.equals("")?getContext().getResources().getString( R.string.SC004_menu_Generate_Report ):report1;
                    popup.getMenu().findItem( R.id.menuGenerateReport ).setTitle( report1New );

                    String report2 = com.drameno.proinspector.BaseFunction.translateMessages(getContext() ,"SC004_menu_ViewReport");
                    String report2New = report2.equals("")?getContext().getResources().getString( R.string.SC004_menu_ViewReport ):report2;
                    popup.getMenu().findItem( R.id.menuViewReport  ).setTitle( report2New );

                    String document = com.drameno.proinspector.BaseFunction.translateMessages(getContext(),"SC004_menu_ViewDocument");
                    String documentNew = document.equals("")?getContext().getResources().getString( R.string.SC004_menu_ViewDocument ):document;
                    popup.getMenu().findItem( R.id.menuViewDocument  ).setTitle( documentNew );


                    String editInspDetails = com.drameno.proinspector.BaseFunction.translateMessages(getContext(),"SC004_menu_EditInspDetails");
                    String editInspDetailsNew = editInspDetails.equals("")?getContext().getResources().getString( R.string.SC004_menu_EditInspDetails ):editInspDetails;
                    popup.getMenu().findItem( R.id.menuEditInspDetails  ).setTitle( editInspDetailsNew );

                    String clone = com.drameno.proinspector.BaseFunction.translateMessages(getContext(),"SC004_menu_CloneInsp");
                    String cloneNew = clone.equals("")?getContext().getResources().getString( R.string.SC004_menu_CloneInsp ):clone;
                    popup.getMenu().findItem( R.id.menuCloneInsp  ).setTitle( cloneNew );

                    String viewActivity = BaseFunction.translateMessages( getContext() , "SC004_menu_ViewActivityDetails" );
                    String viewActivityNew = viewActivity.equals("")?getContext().getResources().getString( R.string.SC004_menu_ViewActivityDetails ):viewActivity;
                    popup.getMenu().findItem( R.id.menuViewActivity ).setTitle( viewActivityNew );

                    // Only the title is set for Force Download/Upload; its visibility stays as
                    // defined in menu_more.
                    String forceDownload = BaseFunction.translateMessages( getContext() , "SC004_menu_ForceDownloadUpload" );
                    String forceDownloadNew = forceDownload.equals("")?getContext().getResources().getString( R.string.SC004_menu_ForceDownloadUpload ):forceDownload;
                    popup.getMenu().findItem( R.id.menuForceDownloadUpload ).setTitle( forceDownloadNew );


                    String reInspection = BaseFunction.translateMessages( getContext() , "SC004_menu_ReInspection" );
                    String reInspectionNew = reInspection.equals("")?getContext().getResources().getString( R.string.SC004_menu_ReInspection ):reInspection;
                    popup.getMenu().findItem( R.id.menuReInspection ).setTitle( reInspectionNew );

                    String gotoCompleteScreen = BaseFunction.translateMessages( getContext() , "SC004_menu_GoToCompleteScreen" );
                    String gotoCompleteScreenNew = gotoCompleteScreen.equals("")?getContext().getResources().getString( R.string.SC004_menu_GoToCompleteScreen ):gotoCompleteScreen;
                    popup.getMenu().findItem( R.id.menuGoToCompleteScreen ).setTitle( gotoCompleteScreenNew );

                    String finalizationScreenNew = BaseFunction.translateMessages( getContext() , "SC004_menu_GoToFinalizationScreen" );
                    String finalizationScreen = finalizationScreenNew.equals("")?getContext().getResources().getString( R.string.SC004_menu_GoToFinalizationScreen ):finalizationScreenNew;
                    popup.getMenu().findItem( R.id.menuGoToFinalizationScreen ).setTitle( finalizationScreen );


                    // Force the popup to show menu icons via its internal helper
                    try {
                        // The field is located by name among PopupMenu's declared fields.
                        // setForceShowIcon is looked up as a public method on the helper's runtime
                        // class and called with true. Any failure, such as the field being absent,
                        // is swallowed and the popup simply shows without icons.
                        Field[] fields = popup.getClass().getDeclaredFields();

                        for (Field field : fields) {

                            if ("mPopup".equals(field.getName()) ) {

                                field.setAccessible(true);
                                Object menuPopupHelper = field.get(popup);
                                // Class.forName on the object's own class name returns that same
                                // runtime class.
                                Class<?> inClass = Class.forName(menuPopupHelper.getClass().getName());
                                Method setForceIcons = inClass.getMethod("setForceShowIcon", boolean.class);
                                setForceIcons.invoke(menuPopupHelper, true);
                                break;

                            }

                        }

                    } catch (Exception e) {

                    }

                    // Handles the chosen item; each branch hands the current position to the
                    // listener, which performs the action.
                    popup.setOnMenuItemClickListener( new PopupMenu.OnMenuItemClickListener() {

                        public boolean onMenuItemClick(MenuItem item) {
                            // The row may have moved since it was bound.
                            int adapterPosition = holder.getAdapterPosition();
                            // NO_POSITION means the row was removed or is in the middle of a
                            // layout change; the click is consumed and nothing happens.
                            if ( adapterPosition == RecyclerView.NO_POSITION ) { return true; }
                            switch (item.getItemId()) {

                                case R.id.menuEditInspDetails:

                                    // Editing needs schedule type "A" ignoring case, after
                                    // trimming; any other schedule type shows the
                                    // SC030_msg_AdvanceScheduleEnable toast instead.
                                    if ( myTask.getScheduleType() != null && myTask.getScheduleType().trim().equalsIgnoreCase( "A" ) ) {

                                        // A task with offline changes, or one flagged for force
                                        // download, cannot be edited here and shows the
                                        // SC030_msg_InspectionEdit toast.
                                        if ( !myTask.isOfflineModified() && !myTask.isForceDownload()) {

                                            // Status decides the edit mode: NEW gives
                                            // NEW_INSPECTION; CL, CAN or TER give IS_CLOSED; any
                                            // other status gives NOT_CLOSED. For example, "INP"
                                            // fails the NEW, CL, CAN and TER tests and reaches the
                                            // last branch.
                                            if ( InspectionStatusHelper.isStatus( myTask , "NEW" ) ) {

                                                if ( listener != null ) {
                                                    listener.editInspection( adapterPosition , EditInspectionActivity.NEW_INSPECTION );
                                                }

                                            } else if ( InspectionStatusHelper.isStatus( myTask , "CL" ) || InspectionStatusHelper.isStatus( myTask , "CAN" ) ){

                                                if ( listener != null ) {
                                                    listener.editInspection( adapterPosition , EditInspectionActivity.IS_CLOSED );
                                                }

                                            } else if ( InspectionStatusHelper.isStatus( myTask , "TER" ) || InspectionStatusHelper.isStatus( myTask , "TER" ) ) {

                                                if ( listener != null ) {
                                                    listener.editInspection( adapterPosition , EditInspectionActivity.IS_CLOSED );
                                                }

                                            } else if ( InspectionStatusHelper.isStatus( myTask , "CAN" ) || InspectionStatusHelper.isStatus( myTask , "CAN" ) ) {

                                                if ( listener != null ) {
                                                    listener.editInspection( adapterPosition , EditInspectionActivity.IS_CLOSED );
                                                }
                                            } else if ( !InspectionStatusHelper.isStatus( myTask , "CL" ) ) {

                                                if ( listener != null ) {
                                                    listener.editInspection( adapterPosition , EditInspectionActivity.NOT_CLOSED );
                                                }

                                            }

                                        } else {

                                            String editTranslate = BaseFunction.translateMessages(getContext(),"SC030_msg_InspectionEdit");
                                            String editTranslateNew = editTranslate.isEmpty()?getContext().getResources().getString( R.string.SC030_msg_InspectionEdit ):editTranslate;
                                            Toast.makeText(getContext(),editTranslateNew,Toast.LENGTH_LONG).show();

                                        }

                                    } else {

                                        String scheduleTranslate = BaseFunction.translateMessages(getContext(),"SC030_msg_AdvanceScheduleEnable");
                                        String scheduleTranslateNew = scheduleTranslate.isEmpty()?getContext().getResources().getString( R.string.SC030_msg_AdvanceScheduleEnable ):scheduleTranslate;
                                        Toast.makeText(getContext(),scheduleTranslateNew,Toast.LENGTH_LONG).show();

                                    }

                                    break;

                                case R.id.menuViewDocument:

                                    if ( listener != null ) {
                                        // The listener opens the documents; menu visibility
                                        // already required the document permission and a bpmDefId
                                        // of 0.
                                        listener.inspectionProjectDocuments( adapterPosition );
                                    }

                                    break;


                                case R.id.menuGenerateReport:

                                    // Report generation needs a network connection; without one,
                                    // the item does nothing and shows no message.
                                    if ( com.drameno.proinspector.BaseFunction.checkNetworkConnection(getContext()) ) {

                                        // Cancelled tasks get a short toast, and NEW, PL or SH
                                        // tasks a long "not started" toast. Only the remaining
                                        // statuses reach the listener, always with
                                        // isActivitySchedule false.
                                        if ( InspectionStatusHelper.isStatus( myTask , "CAN" ) ) {

                                            String cancelTranslate = com.drameno.proinspector.BaseFunction.translateMessages(getContext() , "SC004_msg_Cancelled");
                                            String cancelNew = cancelTranslate.isEmpty()?getContext().getResources().getString( R.string.SC004_msg_Cancelled ):cancelTranslate;
                                            Toast.makeText( getContext() , cancelNew , Toast.LENGTH_SHORT ).show();


                                        } else if ( InspectionStatusHelper.isStatus( myTask , "NEW" ) || InspectionStatusHelper.isStatus( myTask , "PL" ) || InspectionStatusHelper.isStatus( myTask , "SH" ) ){

                                            String translateNotStarted = com.drameno.proinspector.BaseFunction.translateMessages(getContext() , "SC023_lbl_InspectionNotStarted" );
                                            String translateNotStartedNew = translateNotStarted.isEmpty()?getContext().getResources().getString( R.string.SC023_lbl_InspectionNotStarted ):translateNotStarted;
                                            Toast.makeText( getContext() , translateNotStartedNew , Toast.LENGTH_LONG ).show();

                                        } else {

                                            if ( listener != null ) {
                                                listener.onClickGenerateReport( adapterPosition , myTask.getProjectId() , myTask.getScheduleId() , false, myTask.getBpmDefId() );
                                            }

                                        }

                                    }

                                    break;

                                case R.id.menuCloneInsp:
                                    // Cloning and re-inspection share one listener method and are
                                    // told apart only by the boolean: false here, true for
                                    // re-inspection.
                                    if (listener != null){ listener.reInspection(adapterPosition,false);}
                                    break;

                                case R.id.menuReInspection:

                                    if ( listener != null ) {
                                        listener.reInspection( adapterPosition , true );
                                    }

                                    break;

                                case R.id.menuViewReport:

                                    // Same network and status gating as Generate Report, but the
                                    // listener's onClickReport is called instead.
                                    if ( com.drameno.proinspector.BaseFunction.checkNetworkConnection( getContext() ) ) {

                                        if ( InspectionStatusHelper.isStatus( myTask , "CAN" ) ) {

                                            String cancelTranslate = com.drameno.proinspector.BaseFunction.translateMessages(getContext() , "SC004_msg_Cancelled");
                                            String cancelNew = cancelTranslate.isEmpty()?getContext().getResources().getString( R.string.SC004_msg_Cancelled ):cancelTranslate;
                                            Toast.makeText( getContext() , cancelNew , Toast.LENGTH_SHORT ).show();


                                        } else if ( InspectionStatusHelper.isStatus( myTask , "NEW" ) || InspectionStatusHelper.isStatus( myTask , "PL" ) || InspectionStatusHelper.isStatus( myTask , "SH" ) ){

                                            String translateNotStarted = com.drameno.proinspector.BaseFunction.translateMessages(getContext() , "SC023_lbl_InspectionNotStarted" );
                                            String translateNotStartedNew = translateNotStarted.isEmpty()?getContext().getResources().getString( R.string.SC023_lbl_InspectionNotStarted ):translateNotStarted;
                                            Toast.makeText( getContext() , translateNotStartedNew , Toast.LENGTH_LONG ).show();

                                        } else {

                                            if ( listener != null ) {
                                                listener.onClickReport( adapterPosition , myTask.getProjectId() , myTask.getScheduleId() , false, myTask.getBpmDefId() );
                                            }

                                        }

                                    }

                                    break;

                                case R.id.menuGoToCompleteScreen:
                                    // Visibility already limited this item to tasks with a
                                    // bpmDefId of 0 that are not cancelled or in error.
                                    if (listener !=null){listener.gotoCompleteScreen(adapterPosition);}
                                    break;

                                case R.id.menuGoToFinalizationScreen:
                                    if (listener!=null){listener.gotoFinalizationScreen(adapterPosition);}
                                    break;

                            }
                            // Returns true for every item, including ids not handled above, so the
                            // click is always treated as consumed.
                            return true;
                        }

                    });

                    // Shown only after all visibility, titles and the icon setting are applied,
                    // since the menu is built before display.
                    popup.show();

                }
            } );

        } else {

            // Compact style: a line is written only when its label is non-null and not the literal
            // "null"; otherwise the TextView is left untouched. Unlike the expanded style, text is
            // not trimmed and visibility is never changed.
            if ( myTask.getLabel1() != null && !myTask.getLabel1().equals( "null" ) )
                holder.line1Text.setText( myTask.getLabel1() );
            if ( myTask.getLabel2() != null && !myTask.getLabel2().equals( "null" ) )
                holder.line2Text.setText( myTask.getLabel2() );
            if ( myTask.getLabel3() != null && !myTask.getLabel3().equals( "null" ) )
                holder.line3Text.setText( myTask.getLabel3() );
            if ( myTask.getLabel4() != null && !myTask.getLabel4().equals( "null" ) )
                holder.line4Text.setText( myTask.getLabel4() );
            if ( myTask.getLabel5() != null && !myTask.getLabel5().equals( "null" ) )
                holder.line5Text.setText( myTask.getLabel5() );
            if ( myTask.getLabel6() != null && !myTask.getLabel6().equals( "null" ) )
                holder.line6Text.setText( myTask.getLabel6() );


            // Each status first sets the bundled string and then passes a translation key to
            // translateTextView. The background is parsed from the task's status colour, so in
            // this style the colour must be a parseable colour string for every status except
            // ready-to-upload.
            if ( InspectionStatusHelper.isStatus( myTask , "NEW" ) ) {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_New ));
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_New" );
                int color = Color.parseColor( myTask.getStatusColor() );
                holder.statusText.setBackgroundColor( color );
            } else if ( InspectionStatusHelper.isStatus( myTask , "INP" ) ) {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_Paused ));
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_InProgress" );
                int color = Color.parseColor( myTask.getStatusColor() );
                holder.statusText.setBackgroundColor( color );
            } else if ( InspectionStatusHelper.isStatus( myTask , "CAN" ) ) {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_Cancelled ));
                int color = Color.parseColor( myTask.getStatusColor() );
                holder.statusText.setBackgroundColor( color );
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_Cancel" );
            } else if ( InspectionStatusHelper.isStatus( myTask , "RO" ) ) {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_Reopen ));
                int color = Color.parseColor( myTask.getStatusColor() );
                holder.statusText.setBackgroundColor( color );
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_Reopen" );
            } else if ( myTask.getStatusId().trim().equalsIgnoreCase( WorkFlowActivity.READYTOUPLOAD )) {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_ReadyToUpload ));
                // Ready-to-upload ignores the task's status colour and uses the fixed colour
                // resource instead, loaded as a drawable.
                Drawable drawable = context.getResources().getDrawable( R.color.inspectionReadytoUpload );
                holder.statusText.setBackground( drawable );
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_ReadyToUpload" );
            } else if ( InspectionStatusHelper.isStatus( myTask , "SH" ) ) {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_Scheduled ));
                int color = Color.parseColor( myTask.getStatusColor() );
                holder.statusText.setBackgroundColor( color );
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_Scheduled" );
            } else if ( InspectionStatusHelper.isStatus( myTask , "PL" ) ) {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_Planned ));
                int color = Color.parseColor( myTask.getStatusColor() );
                holder.statusText.setBackgroundColor( color );
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_Planned" );
            } else if ( InspectionStatusHelper.isStatus( myTask , "CL" ) ) {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_Closed ));
                int color = Color.parseColor( myTask.getStatusColor() );
                holder.statusText.setBackgroundColor( color );
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_Closed" );
            } else if ( InspectionStatusHelper.isStatus( myTask , "TER" ) ) {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_Terminate ));
                int color = Color.parseColor( myTask.getStatusColor() );
                holder.statusText.setBackgroundColor( color );
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_Terminate" );
            } else if ( InspectionStatusHelper.isStatus( myTask , "CER" ) ) {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_CertificateGenerator ));
                int color = Color.parseColor( myTask.getStatusColor() );
                holder.statusText.setBackgroundColor( color );
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_CertificateGenerator" );
            } else {
                holder.statusText.setText(context.getResources().getString( R.string.SC004_lbl_Completed ));
                int color = Color.parseColor( myTask.getStatusColor() );
                holder.statusText.setBackgroundColor( color );
                BaseFunction.translateTextView( context, holder.statusText, "SC004_lbl_Completed" );
            }
        }


        // Applies to both row styles: the waiting-for-workflow label appears only for tasks
        // flagged as approval.
        if ( myTask.isApproval() ) {
            holder.waitingText.setVisibility( View.VISIBLE );
            BaseFunction.translateTextView( context, holder.waitingText, "SC004_lbl_WaitingWorkflow" );
        } else {
            holder.waitingText.setVisibility( View.GONE );
        }

        // The download icon is hidden in both branches. The upload icon appears when any offline
        // flag is set or the task was created offline (value 1).
        if ( myTask.isForceDownload() || myTask.isOffline() || myTask.isOfflineModified() || myTask.getIsOfflineCreated() == 1 ) {
            holder.downloadIcon.setVisibility( View.GONE );
            holder.uploadIcon.setVisibility( View.VISIBLE );
        } else {
            holder.downloadIcon.setVisibility( View.GONE );
            holder.uploadIcon.setVisibility( View.GONE );
        }


        // Progress is expected as "done/total": "3/10" sets max 10, progress 3 and the text
        // "3/10". Rebuilding the text from the parsed ints normalises it, so "03/10" displays as
        // "3/10". A missing slash or a non-numeric part throws from this bind.
        if (myTask.getActivityProgress() != null) {
            String progress = myTask.getActivityProgress();
            if(!progress.equals("")){

                String[] partsProgress = progress.split("/");
                int subInt = Integer.parseInt(partsProgress[0]);
                int max = Integer.parseInt(partsProgress[1]);
                holder.progressBar.setMax(max);
                holder.progressBar.setProgress(subInt);
                progress = subInt + "/" + max;
                holder.progressText.setText( progress );

                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressText.setVisibility(View.VISIBLE);

            }
        }

        // A checked task gets the half-opaque overlay and the tick; unchecked tasks have both
        // cleared, which resets recycled views.
        if ( myTask.isChecked() ){
            holder.layout.setForeground( new ColorDrawable( Color.argb( 128, 0, 0, 0 ) ) );
            holder.tickIcon.setVisibility( View.VISIBLE );
        } else {
            holder.layout.setForeground( new ColorDrawable( Color.argb( 0, 0, 0, 0 ) ) );
            holder.tickIcon.setVisibility( View.GONE );
        }



        // Fires only with a listener and a valid position. The view is disabled for one second so
        // a double tap cannot report the same row twice.
        holder.layout.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( final View view ) {

                if ( listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION ){

                    view.setEnabled( false );

                    // Uses the current adapter position rather than the bind-time one, since rows
                    // may have been inserted or removed since binding.
                    listener.onClickItem( holder.getAdapterPosition() );

                    // Checked rows are skipped because the animation ends by clearing the
                    // foreground, which would wipe the checked overlay after 300 ms.
                    if ( !myTask.isChecked() ){
                        animateItemClicked( view );
                    }

                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {

                            view.setEnabled( true );

                        }
                    } , 1000 );

                }

            }
        } );


        // Runs after the checked handling, so the selection overlay also appears on unchecked
        // rows. It compares against the bind-time position.
        if( selectedPosition == position ){

            holder.layout.setForeground( new ColorDrawable( Color.argb( 128, 0, 0, 0 ) ) );

        }
    }

    //## Getters

    private InspectionSQLAdapter getSqlAdapter() {
        // Used by the popup code to read access-level rows.
        return this.sqlAdapter;
    }

    /**
     * Public so that callbacks and the holder, which run inside this adapter, can reach the same
     * context.
     */
    public Context getContext() {
        return context;
    }

    //## Interfaces

    public interface MyTaskListener {

        /**
         * Receives the current adapter position of a tapped row.
         */
        void onClickItem( int position );

        /**
         * Called only for statuses past the not-started and cancelled checks; this adapter always
         * passes false for isActivitySchedule.
         */
        void onClickGenerateReport( int position , long projectId , long scheduleId, boolean isActivitySchedule , long bpmDefId );

        void onClickReport( int position , long projectId , long scheduleId , boolean isActivitySchedule,long bpmDefId);

        void inspectionProjectDocuments( int position );

        /**
         * The boolean is true for re-inspection and false for clone.
         */
        void reInspection( int position , boolean projectDoc );

        /**
         * Type is one of EditInspectionActivity.NEW_INSPECTION, IS_CLOSED or NOT_CLOSED, chosen
         * from the task's status.
         */
        void editInspection( int position , int type );

        void gotoCompleteScreen(int position);

        void gotoFinalizationScreen(int position);
    }

    //## View Holder

    public class MyTaskViewHolder extends RecyclerView.ViewHolder {

        /**
         * The line views are filled only by the compact branch, and the label views and colour
         * strip only by the expanded branch; the status, progress, icon and layout views are used
         * by both.
         */
        public final TextView statusText, line1Text, line2Text, line3Text, line4Text, line5Text, line6Text, waitingText,progressText;
        public final LinearLayout layout;
        public final ImageView tickIcon, downloadIcon, uploadIcon, productImage;
        public final TextView label1Text, label2Text, label3Text, label4Text, label5Text, label6Text;
        public final View statusColorView;
        public final TextView moreText;
        public final ProgressBar progressBar;

        /**
         * Inner, non-static class, so it can reach the adapter's context for translation.
         */
        public MyTaskViewHolder( View itemView ) {
            super( itemView );

            statusText = itemView.findViewById( R.id.myTasks_RecyclerRow_statusTV );
            line1Text = itemView.findViewById( R.id.myTasks_RecyclerRow_line1TV );
            ImageButton imageButton = itemView.findViewById( R.id.myTasks_RecyclerRow_offlineIB );
            line2Text = itemView.findViewById( R.id.myTasks_RecyclerRow_line2TV );
            line3Text = itemView.findViewById( R.id.myTasks_RecyclerRow_line3TV );
            line4Text = itemView.findViewById( R.id.myTasks_RecyclerRow_Line4TV );
            line5Text = itemView.findViewById( R.id.myTasks_RecyclerRow_Line5TV );
            line6Text = itemView.findViewById( R.id.myTasks_RecyclerRow_Line6TV );
            waitingText  = itemView.findViewById( R.id.myTasks_RecyclerRow_LineWaitingTV);
            layout  = itemView.findViewById( R.id.layoutLL );
            tickIcon = itemView.findViewById( R.id.tickIV );
            downloadIcon  = itemView.findViewById( R.id.downloadIV );
            uploadIcon = itemView.findViewById( R.id.uploadIV );

            label1Text = itemView.findViewById( R.id.label1TV );
            label2Text = itemView.findViewById( R.id.label2TV );
            label3Text = itemView.findViewById( R.id.label3TV );
            label4Text = itemView.findViewById( R.id.label4TV );
            label5Text = itemView.findViewById( R.id.label5TV );
            label6Text = itemView.findViewById( R.id.label6TV );

            productImage = itemView.findViewById( R.id.productIV );
            statusColorView = itemView.findViewById( R.id.viewStatusColor );

            moreText = itemView.findViewById( R.id.moreTV );
            progressBar = itemView.findViewById(R.id.inspRecycler_ProgressPB);
            progressText = itemView.findViewById(R.id.inspRecycler_ProgressTV);

            // The More text is translated once per holder, not per bind, because its text does not
            // depend on the row.
            BaseFunction.translateTextView( MyTaskRecyclerAdapterOld.this.getContext() , moreText , "SC004_menu_More" );
        }

    }
}
