/*
 * Shows one row per id in actUserIds, each with a name and a round profile picture. The name and
 * picture come from the ActivityUsers of the first Activity in activityList, matched by employee
 * id. setDetails swaps both lists and redraws every row. A private helper can also load a picture
 * by URL through Glide when the network is up, and falls back to the holder's default bitmap.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.imageview.ShapeableImageView;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;

import java.util.List;

public class ProfileImageAdapter extends RecyclerView.Adapter<ProfileImageAdapter.ViewHolder> {
    private Context context;
    private List<Activity> activityList;
    private List<Integer> actUserIds;

    /**
     * Both lists are kept by reference. actUserIds sets the row count, and activityList must hold
     * at least one Activity whenever a row is bound.
     */
    public ProfileImageAdapter(Context context, List<Activity> activityList, List<Integer> actUserIds) {
        this.context = context;
        this.activityList = activityList;
        this.actUserIds = actUserIds;
    }

    /**
     * Static so the inner ViewHolder can reach the outer adapter's context when it builds its
     * default bitmap.
     */
    public static Context getContext(ProfileImageAdapter adapter) {
        return adapter.context;
    }

    @androidx.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.profile_image_recycler_view, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, int position) {
        int userId = actUserIds.get(position);
        // Holders are recycled, so the name and image are reset first; without this, a row with no
        // matching user would still show the previous user.
        holder.nameText.setText("");
        BaseFunction.setDefaultUserImage(context, holder.profileImage, false);
        // Only index 0 is searched, and a null user list leaves the defaults. The break keeps the
        // first match. For example, with actUserIds [7, 12] and users with ids [12, 7], position 0
        // matches the second user.
        if (activityList.get(0).getActivityUsers() != null) {
            for (int i = 0; i < activityList.get(0).getActivityUsers().size(); i++) {

                if (userId == activityList.get(0).getActivityUsers().get(i).getEmployeeId()) {
                    holder.nameText.setText(activityList.get(0).getActivityUsers().get(i).getEmployeeName());
                    String base64Image = activityList.get(0).getActivityUsers().get(i).getUserImageBase64();
                    ShapeableImageView imageView = holder.profileImage;
                    // A null or empty string gets the default image rather than a decode attempt.
                    if (base64Image != null && !base64Image.isEmpty()) {
                        BaseFunction.setRoundedImageFromBase64(context, base64Image, imageView);
                    } else {
                        BaseFunction.setDefaultUserImage(context, imageView, false);
                    }
                    break;
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return actUserIds.size();
    }

    /**
     * Both lists are replaced together so that each position and its lookup stay in step, and
     * every row is rebound.
     */
    public void setDetails(List<Activity> activityList, List<Integer> actUserIds) {
        this.activityList = activityList;
        this.actUserIds = actUserIds;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ShapeableImageView profileImage;
        public final Bitmap defaultBitmap;

        public ViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.userTV);
            profileImage = itemView.findViewById(R.id.profileImageView);
            // Built once per holder from the default_user drawable, for use as the fallback in
            // setUserImage.
            defaultBitmap = BaseFunction.drawableToBitmap(ContextCompat.getDrawable(getContext(ProfileImageAdapter.this), R.drawable.default_user));
        }
    }

    private void setUserImage(ViewHolder holder, int idShlokUi) {
        // Offline gives the default bitmap without any request.
        boolean isOnline = BaseFunction.checkNetworkConnection(context);
        if (isOnline) {
            // Clearing first cancels any earlier request on this view, so a late result can't
            // overwrite it.
            Glide.with(context).clear(holder.profileImage);
            Glide.with(context)
                    .asBitmap()
                    .load(BaseFunction.getUserImageUrl(context, idShlokUi))
                    .apply(RequestOptions.circleCropTransform().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            holder.profileImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // If loading the image failed, set the default bitmap.
                            holder.profileImage.setImageBitmap(holder.defaultBitmap);
                        }
                    });
        } else {
            // If the device is offline, set the default bitmap.
            holder.profileImage.setImageBitmap(holder.defaultBitmap);
        }
    }
}
