/*
 * Shows one image as a carousel page and forwards its close and edit button taps to the listener
 * with the page index. The fields come from setImage, which must be called before the view is
 * created because onViewCreated reads them. With task set, the image string is compressed and
 * shown directly. Otherwise the TaskImages row for taskImageId is read from the local database and
 * its stored Base64 is decoded, or, when none is stored, the image is downloaded from its path
 * with Volley and the result is saved back to the row.
 */
package com.drameno.proinspector.CarouselSlide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PhotoEditor.CompressBitmapImage;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.TaskImages;
import com.drameno.proinspector.VolleySingleton;

import java.io.ByteArrayOutputStream;

public class ImageViewFragment extends Fragment implements View.OnClickListener {
    private boolean task;
    private boolean viewOnly;
    private long taskImageId;
    private String image;
    private int pos;
    private ImageView imageViewIV;
    private SlideAdapter.ImageListener listener;
    private InspectionSQLAdapter sqlAdapter;

    public ImageViewFragment() {
        // Required empty public constructor
    }

    public static ImageViewFragment newInstance() {
        ImageViewFragment fragment = new ImageViewFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView closeIV = view.findViewById(R.id.closeIV);
        ImageView editIv = view.findViewById(R.id.editIV);
        sqlAdapter = InspectionSQLAdapter.getInstance(getContext());
        imageViewIV = view.findViewById(R.id.imageViewIV);
        // viewOnly hides both buttons on this page.
        if(viewOnly){
            closeIV.setVisibility(View.GONE);
            editIv.setVisibility(View.GONE);
        } else{
            closeIV.setVisibility(View.VISIBLE);
            editIv.setVisibility(View.VISIBLE);
        }
        closeIV.setOnClickListener(this);
        imageViewIV.setOnClickListener(this);
        editIv.setOnClickListener(this);
        // In task mode the image string itself is shown, compressed by CompressBitmapImage with
        // 816 and 612 as its size arguments.
        if(task) {
            CompressBitmapImage compressBitmapImage = new CompressBitmapImage(getActivity());
            Bitmap img = compressBitmapImage.compressImage(image, 816.0f, 612.0f);
            imageViewIV.setImageBitmap(img);
        }else{
            sqlAdapter = InspectionSQLAdapter.getInstance(getContext());
            TaskImages taskImages = sqlAdapter.getTaskImagesByID(taskImageId);
            // With no row for taskImageId the view is left without an image.
            if(taskImages != null){
                // With no stored Base64 the image is fetched from imagePath. On success it is
                // shown and re-encoded as PNG at quality 100. The string returned by encodeImage
                // is saved as the row's Base64 value and written back, so later views of this row
                // take the decode branch instead of downloading.
                if (taskImages.getBase64String() == null) {
                    ImageRequest imageRequest = new ImageRequest(taskImages.getImagePath(), new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            imageViewIV.setImageBitmap(response);
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            String path = InspectionHelper.encodeImage(response, Bitmap.CompressFormat.PNG, 100, out, 0);
                            taskImages.setBase64String(path);
                            sqlAdapter.updateTaskImages(taskImages);
                        }
                    }, 0, 0, null, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors without a message are dropped without a toast.
                            if (error.getMessage() != null)
                                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                    // The request goes on the shared queue; the response arrives later on the main
                    // thread and sets the bitmap then.
                    VolleySingleton.getInstance(getContext()).getRequestQueue().add(imageRequest);
                }else{
                    byte[] imageByteArray = Base64.decode(taskImages.getBase64String(), Base64.DEFAULT);
                    Bitmap img = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
                    imageViewIV.setImageBitmap(img);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing without a listener; taps on the image itself match neither id and are
        // ignored.
        if (listener!=null) {
            if (v.getId() == R.id.closeIV)
                listener.onImageClose(pos);
            else if (v.getId() == R.id.editIV)
                listener.onImageEdit(pos);
        }
    }

    /**
     * Stores everything onViewCreated needs; pos is the page index returned with each tap.
     */
    public void setImage(String image, int pos, SlideAdapter.ImageListener listener, boolean task, boolean viewOnly, long taskImageId) {
        this.image = image;
        this.pos = pos;
        this.listener = listener;
        this.task = task;
        this.viewOnly = viewOnly;
        this.taskImageId = taskImageId;
    }
}
