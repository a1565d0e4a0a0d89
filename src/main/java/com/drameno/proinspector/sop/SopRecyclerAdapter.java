/*
 * Binds a list of SOP document records to RecyclerView rows, showing the name, update date, entity
 * and an optional product name. For each row it looks up a locally stored copy of the same
 * document by id: in the project-document store when isFromInspection is set, and in the SOP store
 * otherwise. It then compares update dates to choose between no action, an update prompt and a
 * download button. Labels come from translations, with string resources as fallback, and the list
 * is held by reference, so callers that change it must notify the adapter.
 */
package com.drameno.proinspector.sop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.sop.model.SopData;

import java.util.List;

public class SopRecyclerAdapter extends RecyclerView.Adapter<SopRecyclerAdapter.SopViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Public and read directly by getItemCount and onBindViewHolder; its size is the row count.
     */
    public List<SopData> sopDataList;
    /**
     * Chooses which local store is queried per row and, when true, hides the download button on
     * every row.
     */
    private boolean isFromInspection;
    private CommonSQLAdapter commonSQLAdapter;
    private String updateOn;
    private String downloadedOn;

    public SopRecyclerAdapter(Context context, List<SopData> sopDataList, boolean isFromInspection) {
        this.context = context;
        this.sopDataList = sopDataList;
        this.isFromInspection = isFromInspection;
        layoutInflater = LayoutInflater.from(context);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);

        updateOn = BaseFunction.translateMessages ( context, "SC013_lbl_updatedOn" );
        downloadedOn = BaseFunction.translateMessages ( context, "SC013_lbl_downloadedOn" );
        // An empty translation falls back to the bundled string resource; the downloaded-on label
        // below works the same way.
        if (updateOn.isEmpty ())
            updateOn = context.getString ( R.string.SC013_lbl_updatedOn );

        if (downloadedOn.isEmpty ())
            downloadedOn = context.getString ( R.string.SC013_lbl_downloadedOn );
    }

    @Override
    public int getItemCount() {
        return this.sopDataList.size ( );
    }

    @Override
    public void onBindViewHolder(SopViewHolder holder, int position) {

        final SopData data = sopDataList.get ( position );

        // Queried on every bind rather than cached, so a row that is bound again after a download
        // shows the stored copy's state at that moment.
        SopData existingData = null;
        if (this.isFromInspection)
            existingData = commonSQLAdapter.getProjectDocument ( data.getDocId ( ) );
        else
            existingData = commonSQLAdapter.getSopData ( data.getDocId ( ) );
        BaseFunction.setTextViewSize ( holder.documentNameText );
        BaseFunction.setTextViewSize ( holder.updatedDateText );
        BaseFunction.setTextViewSize ( holder.entityNameText );
        BaseFunction.setTextViewSize ( holder.productNameText );
        BaseFunction.setTextViewSize ( holder.documentNameText );
        BaseFunction.setTextViewSize ( holder.statusText );

        holder.documentNameText.setText ( data.getFileName ( ) );
        holder.updatedDateText.setText ( updateOn + " " + data.getUpdateDate ( ) );
        holder.entityNameText.setText ( data.getEntityName ( ) );
        // The product name is hidden when it is null, empty or the literal text "null", which is
        // what org.json's optString yields for a JSON null. GONE also removes its space from the
        // row.
        if (data.getProductName ( ) != null && !data.getProductName ( ).equalsIgnoreCase ( "null" ) && !data.getProductName ( ).isEmpty ( )) {
            holder.productNameText.setText ( data.getProductName ( ) );
            holder.productNameText.setVisibility ( View.VISIBLE );
        } else {
            holder.productNameText.setText ( "" );
            holder.productNameText.setVisibility ( View.GONE );
        }

        if (existingData != null) {
            // Dates are compared as exact strings. When the stored copy's update text equals the
            // listed one, the local copy is current, so the new-version status and the button are
            // hidden.
            if (existingData.getUpdateDate ( ).equals ( data.getUpdateDate ( ) )) {
                holder.statusLayout.setVisibility ( View.GONE );
                holder.downloadButton.setEnabled ( false );
                holder.downloadButton.setVisibility ( View.GONE );
            } else {
                holder.statusLayout.setVisibility ( View.VISIBLE );
                holder.downloadButton.setText ( context.getString ( R.string.btn_Update ) );
                holder.downloadButton.setEnabled ( true );
                holder.downloadButton.setVisibility ( View.VISIBLE );
                BaseFunction.translateButton (context,holder.downloadButton,"SC013_btn_updateDocument");
            }

            // Shown for both current and outdated copies, since a stored copy exists either way.
            holder.downloadedDateText.setVisibility ( View.VISIBLE );
            holder.downloadedDateText.setText ( downloadedOn + " " + existingData.getDownloadedDate ( ) );
        } else {
            holder.statusLayout.setVisibility ( View.GONE );
            // INVISIBLE rather than GONE, so the row keeps the space of the downloaded-date line
            // when nothing is stored.
            holder.downloadedDateText.setVisibility ( View.INVISIBLE );
            holder.downloadButton.setText ( context.getString ( R.string.lbl_Download ) );
            holder.downloadButton.setEnabled ( true );
            holder.downloadButton.setVisibility ( View.VISIBLE );
            BaseFunction.translateButton (context,holder.downloadButton,"SC013_btn_Download");
        }

        // Runs after every branch above, so in inspection mode this overrides the visibility they
        // set.
        if (isFromInspection) {
            holder.downloadButton.setVisibility ( View.GONE );
        }
    }

    @Override
    public SopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view; RecyclerView attaches it itself.
        View view = this.layoutInflater.inflate ( R.layout.sop_recycler_list_row, parent, false );
        SopViewHolder viewHolder = new SopViewHolder ( view );
        viewHolder.statusLayout = view.findViewById ( R.id.sopListRow_StatusLL );
        viewHolder.statusText = view.findViewById ( R.id.sopListRow_StatusTV );
        viewHolder.documentNameText = view.findViewById ( R.id.sopListRow_DocmentNameTV );
        viewHolder.updatedDateText = view.findViewById ( R.id.sopListRow_UpdatedDateTV );
        viewHolder.entityNameText = view.findViewById ( R.id.sopListRow_EntityNameTV );
        viewHolder.productNameText = view.findViewById ( R.id.sopListRow_ProductNameTV );
        viewHolder.downloadedDateText = view.findViewById ( R.id.sopListRow_DownloadedDateTV );
        viewHolder.downloadButton = view.findViewById ( R.id.sopListRow_DownloadBT );

        // Status text and the default button label are set once per created holder;
        // onBindViewHolder later replaces the button text depending on the stored copy.
        BaseFunction.translateTextView (getContext(this), viewHolder.statusText, "SC013_lbl_NewVersion");
        BaseFunction.translateButton (getContext(this), viewHolder.downloadButton, "SC013_btn_Download");

        return viewHolder;
    }

    /**
     * Its view fields are filled by onCreateViewHolder, not by this constructor.
     */
    public class SopViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout statusLayout;
        public TextView statusText;
        public TextView documentNameText;
        public TextView updatedDateText;
        public TextView entityNameText;
        public TextView productNameText;
        public TextView downloadedDateText;
        public Button downloadButton;

        public SopViewHolder(View view) {
            super ( view );
        }
    }

    /**
     * Static accessor for the adapter's context, used when creating view holders.
     */
    public static Context getContext(SopRecyclerAdapter adapter)
    {
        return adapter.context;
    }
}
