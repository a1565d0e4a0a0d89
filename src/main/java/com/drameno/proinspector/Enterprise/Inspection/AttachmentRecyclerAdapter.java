/*
 * Feeds a RecyclerView with inspection attachments, drawing each as a thumbnail from its Base64
 * string, a video frame or a placeholder, and reports taps through AttachmentListener. It keeps
 * two lists: executionImagesList is the caller's own list object and holds the items on screen,
 * while deletedImagesList collects items that were synced and then removed, or that arrived
 * already flagged as deleted. getExecutionImagesList joins both, so a caller gets the deletions
 * along with the live items. Click handlers store the tapped index in positionPoint before calling
 * the listener, which can read it back through getPositionPoint.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

public class AttachmentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference in the constructor, so addItem, removeItem and removeAllImage also
     * change the list the caller passed in.
     */
    private List<ExecutionImages> executionImagesList;
    /**
     * Index of the last tapped item, written by both click handlers and by setPositionPoint.
     */
    public int positionPoint;
    private LayoutInflater layoutInflater;
    private AttachmentListener listener;
    /**
     * Holds synced items taken off screen; these are never bound to a view but are returned first
     * by getExecutionImagesList.
     */
    private List<ExecutionImages> deletedImagesList;
    private Context context;
    /**
     * The delete button shows only when showDelete is true and isViewMode is false.
     */
    private boolean showDelete;
    private boolean isViewMode;

    private static final int IS_VIDEO = 0;
    private static final int IS_IMAGE = 1;

    public AttachmentRecyclerAdapter(Context context, List<ExecutionImages> executionImagesList, boolean isViewMode, boolean showDelete) {
        this.executionImagesList = executionImagesList;
        this.deletedImagesList = new ArrayList<>();
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.isViewMode = isViewMode;
        this.showDelete = showDelete;
    }

    /**
     * Copies only the Base64 string into the item already at position and keeps its other fields;
     * position must be a valid index.
     */
    public void addImageAfterEdit(int position, ExecutionImages executionImages) {
        executionImagesList.get(position).setImageBase64String(String.valueOf(executionImages.getImageBase64String()));
        notifyItemChanged(position);
    }

    /**
     * Appends and reports the insert at the new last index, e.g. a list of 3 grows to 4 with index
     * 3 inserted.
     */
    public void addItem(ExecutionImages executionImages) {
        executionImagesList.add(executionImages);
        notifyItemInserted(executionImagesList.size() - 1);
    }

    /**
     * Splits incoming items: those flagged deleted go to the hidden list and the rest are
     * appended, then the whole view is refreshed.
     */
    public void addItemList(List<ExecutionImages> executionImagesList) {
        for (ExecutionImages executionImages : executionImagesList) {
            if (executionImages.isDeleted()) {
                deletedImagesList.add(executionImages);
            } else {
                this.executionImagesList.add(executionImages);
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Holds the thumbnail, the video marker and the delete button for one attachment row.
     */
    public class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public final ImageView attachmentImage;
        public final ImageView videoIndicator;
        public final FrameLayout deleteContainer;

        public AttachmentViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout layout = itemView.findViewById(R.id.llLayoutAttach);
            attachmentImage = itemView.findViewById(R.id.attachmentRecycler_ImageIV);
            videoIndicator = itemView.findViewById(R.id.isVideoIV);
            deleteContainer = itemView.findViewById(R.id.deleteFL);
        }
    }

    public class AttachmentVideoViewHolder extends RecyclerView.ViewHolder {

        public final VideoView videoView;

        public AttachmentVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout layout = itemView.findViewById(R.id.llLayoutAttach);
            videoView = itemView.findViewById(R.id.attachmentRecycler_VideoVV);
        }
    }

    /**
     * The adapter only reports taps; onCLickImage gets no index, so the receiver reads
     * getPositionPoint, and onCLickDelete leaves any removal to the receiver.
     */
    public interface AttachmentListener {
        void onCLickImage();

        void onCLickDelete(int position);
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<ExecutionImages> getExecutionImagesItem() {
        return executionImagesList;
    }

    /**
     * Builds a new list with deleted items first, then visible ones; e.g. 1 deleted and 2 visible
     * give 3 entries with the deleted one at index 0.
     */
    public List<ExecutionImages> getExecutionImagesList() {
        List<ExecutionImages> executionImages = new ArrayList<>(deletedImagesList);
        executionImages.addAll(executionImagesList);
        return executionImages;
    }

    /**
     * Decodes the stored Base64 image when present; failing that, a synced item with a video path
     * gets the bundled video placeholder, and anything else gives null.
     */
    public Bitmap getImage(int position) {
        ExecutionImages executionImages = executionImagesList.get(position);
        if (executionImages.getImageBase64String() != null && !executionImages.getImageBase64String().isEmpty()) {
            byte[] decodedByteArray = Base64.decode(executionImages.getImageBase64String(), 0);
            return BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
        } else if (executionImages.isSync() && executionImages.getVideoPath() != null && !executionImages.getVideoPath().isEmpty()) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.videplayer_black_bg);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return executionImagesList.size();
    }

    /**
     * Picks the index to show after a removal: if position now equals the size, the last item was
     * removed, so it steps back one (size 3, position 3 gives 2); an empty list gives 0.
     */
    public int getNextImagePosition(int position) {
        if (executionImagesList.size() > 0) {
            if (executionImagesList.size() == position) {
                return position - 1;
            } else {
                return position;
            }
        } else {
            return 0;
        }
    }

    public int getPositionPoint() {
        return positionPoint;
    }

    public ExecutionImages getSelectedExecutionImage(int position) {
        return executionImagesList.get(position);
    }

    /**
     * Items flagged deleted get no binding. A video path is checked before the Base64 string, so a
     * video item uses the image branch only when it is synced.
     */
    public void onBindImageViewHolder(AttachmentViewHolder holder, int position) {
        ExecutionImages executionImages = executionImagesList.get(position);
        if (!executionImages.isDeleted()) {
            if (executionImages.getVideoPath() != null && !executionImages.getVideoPath().isEmpty()) {
                if (executionImages.isSync()) {
                    if (executionImages.getImageBase64String() != null && !executionImages.getImageBase64String().isEmpty()) {
                        // A Base64 string that cannot be decoded clears the thumbnail here instead
                        // of ending the bind with an exception.
                        try {
                            byte[] decodedByteArray = Base64.decode(executionImages.getImageBase64String(), 0);
                            Bitmap bitmapImage = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
                            holder.attachmentImage.setImageBitmap(bitmapImage);
                        } catch (Exception e) {
                            holder.attachmentImage.setImageBitmap(null);
                        }
                    } else {
                        // A synced video without a stored image shows the bundled frame drawable.
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoplayer_frame);
                        holder.attachmentImage.setImageBitmap(bitmap);
                    }
                    holder.videoIndicator.setVisibility(View.GONE);
                } else {
                    // An unsynced video is still on the device, so its thumbnail is read from the
                    // local file path.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(executionImages.getVideoPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                    holder.attachmentImage.setImageBitmap(bitmap);
                    holder.videoIndicator.setVisibility(View.GONE);
                }
            } else {
                // Plain images are decoded without the try block used for synced videos.
                if (executionImages.getImageBase64String() != null) {
                    byte[] decodedByteArray = Base64.decode(executionImages.getImageBase64String(), 0);
                    Bitmap bitmapImage = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
                    holder.attachmentImage.setImageBitmap(bitmapImage);
                    holder.videoIndicator.setVisibility(View.GONE);
                }
            }
            holder.attachmentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position given at bind time, then notifies the listener.
                    positionPoint = position;
                    if (listener != null)
                        listener.onCLickImage();
                }
            });

            if (showDelete && !isViewMode) {
                holder.deleteContainer.setVisibility(View.VISIBLE);
            } else {
                holder.deleteContainer.setVisibility(View.GONE);
            }
            holder.deleteContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's position at tap time and ignores taps while it has none,
                    // e.g. during a removal animation.
                    int positionToDelete = holder.getAdapterPosition();
                    if (positionToDelete == RecyclerView.NO_POSITION)
                        return;
                    positionPoint = positionToDelete;
                    if (listener != null)
                        listener.onCLickDelete(positionToDelete);
                }
            });
        }
    }

    /**
     * Points the VideoView at the item's path and keeps the screen on; playback is not started
     * here.
     */
    public void onBindVideoViewHolder(AttachmentVideoViewHolder holder, int position) {
        ExecutionImages executionImages = executionImagesList.get(position);
        if (executionImages != null && !executionImages.isDeleted()) {
            VideoView videoView = holder.videoView;
            videoView.clearAnimation();
            String videoPath = executionImages.getVideoPath();
            videoView.setVideoPath(videoPath);
            videoView.requestFocus();
            videoView.setKeepScreenOn(true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses the bind routine by the holder's class, matching what onCreateViewHolder built
        // for the view type.
        if (holder instanceof AttachmentViewHolder) {
            onBindImageViewHolder((AttachmentViewHolder) holder, position);
        } else {
            onBindVideoViewHolder((AttachmentVideoViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IS_IMAGE) {
            View view = layoutInflater.inflate(R.layout.attachment_recycler_view, parent, false);
            return new AttachmentViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.attachment_video_recycler_view, parent, false);
            return new AttachmentVideoViewHolder(view);
        }
    }

    /**
     * Empties only the visible list, which is also the caller's list; deletedImagesList is left as
     * it is.
     */
    public void removeAllImage() {

        if (executionImagesList != null && executionImagesList.size() > 0) {
            executionImagesList.clear();
        }
    }

    /**
     * Synced items are flagged deleted and kept in deletedImagesList so getExecutionImagesList
     * still reports them; unsynced items are simply dropped.
     */
    public void removeItem(int position) {
        if (executionImagesList.get(position).isSync()) {
            executionImagesList.get(position).setDeleted(true);
            deletedImagesList.add(executionImagesList.get(position));
        }
        executionImagesList.remove(position);
        notifyItemRemoved(position);
    }

    public void setListener(AttachmentListener listener) {
        this.listener = listener;
    }

    public void setPositionPoint(int positionPoint) {
        this.positionPoint = positionPoint;
    }

    // Every attachment, video included, is shown as an image item.
    @Override
    public int getItemViewType(int position) {
        return IS_IMAGE;
    }
}
