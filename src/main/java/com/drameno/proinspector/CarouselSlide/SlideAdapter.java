/*
 * Shows a list of image entries as ViewPager pages, and attachmentScreenName decides where each
 * page's image comes from: inline Base64 from the list, a database row looked up by one of the
 * constructor ids, or a download. instantiateItem inflates the page, decodes or fetches the bitmap
 * and adds the view to the container; destroyItem removes it. Downloads run either through
 * DownLoadImageTask, which shows the shared spinner dialog once page 0 has been built, or through
 * a Volley ImageRequest whose result is also written back to the database. Clicks on the close and
 * edit icons go to the ImageListener, and close first asks for confirmation.
 */
package com.drameno.proinspector.CarouselSlide;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.github.chrisbanes.photoview.PhotoView;
import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.TaskImages;
import com.drameno.proinspector.VolleySingleton;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SlideAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Entries are Base64 image data or URL-like strings, depending on attachmentScreenName;
     * getCount and every page index read this list directly.
     */
    private List<String> sliderImagesId;
    private Context context;
    /**
     * Overwritten by each instantiateItem call, so asynchronous callbacks keep their own reference
     * to the view instead of reading this field later.
     */
    private PhotoView imageViewIV;
    private ImageListener listener;
    /**
     * Overwritten by every instantiateItem call, so it holds the index of the most recently built
     * page, which need not be the visible or clicked one; onClick passes this value to the
     * listener.
     */
    private int position;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Created only when page 0 is instantiated; while it is null, DownLoadImageTask shows no
     * dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * On the TASK screen, true means the list entry itself is the image; false means the image
     * comes from the TaskImages row for imageTaskId.
     */
    private boolean task;
    private boolean view;
    private long imageTaskId;
    private String attachmentScreenName;
    /**
     * Used only by the TransactionHistory screen, which decodes this one row for every page.
     */
    private long TransactionImagesId;
    /**
     * Key passed to getExecutionImages on the PredefinedImage screen.
     */
    private String id;

    public SlideAdapter(Context context, List<String> image, ImageListener listener, boolean task, boolean viewOnly, long imageTaskId, String attachmentScreenName, long TransactionImagesId, String id) {
        this.context = context;
        this.sliderImagesId = image;
        this.listener = listener;
        this.task = task;
        this.view = viewOnly;
        this.imageTaskId = imageTaskId;
        this.attachmentScreenName = attachmentScreenName;
        this.TransactionImagesId = TransactionImagesId;
        this.id = id;
    }

    /**
     * Builds an ImageViewFragment for the entry at position and passes it the adapter's flags; it
     * reads the list only and does not touch the pager's views.
     */
    public Fragment getItem(int position) {
        String path = sliderImagesId.get(position);
        ImageViewFragment fragment = ImageViewFragment.newInstance();
        fragment.setImage(path, position, listener, task, view, imageTaskId);
        return fragment;
    }

    @Override
    public int getCount() {
        return sliderImagesId.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.position = position;
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_image_view, container, false);

        ImageView closeIMV = (ImageView) view.findViewById(R.id.closeIV);
        imageViewIV = (PhotoView) view.findViewById(R.id.imageViewIV);
        ImageView editIMV = (ImageView) view.findViewById(R.id.editIV);
        // The same adapter instance is used later by the Volley callback to store the downloaded
        // image.
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        new StringConstants();

        // Only instantiating page 0 builds the dialog, so downloads on other pages get a spinner
        // only after page 0 exists; rebuilding page 0 replaces the dialog object.
        if (position == 0) {
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        // Both branches hide the two icons, so they stay hidden whatever the view flag is; their
        // click listeners are still attached below.
        if (this.view) {
            closeIMV.setVisibility(View.GONE);
            editIMV.setVisibility(View.GONE);
        } else {
            closeIMV.setVisibility(View.GONE);
            editIMV.setVisibility(View.GONE);
        }
        closeIMV.setOnClickListener(this);
        imageViewIV.setOnClickListener(this);
        editIMV.setOnClickListener(this);

        // A null entry leaves the page without an image, but the page is still added to the
        // container.
        if (sliderImagesId.get(position) != null) {

            // attachmentScreenName must be non-null here, or equals throws; it selects one of five
            // image sources.
            if (attachmentScreenName.equals("EntityScreen")) {
                // Base64.decode throws IllegalArgumentException on malformed input, and
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view empty.
                byte[] decodedByteArray = Base64.decode(sliderImagesId.get(position), Base64.DEFAULT);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
                imageViewIV.setImageBitmap(decodedBitmap);
            } else if (attachmentScreenName.equals("TASK")) {
                if (task) {

                    if ((sliderImagesId.get(position).contains("WEB/") && sliderImagesId.get(position).contains(":")) || sliderImagesId.get(position).contains("HTTP://")) {
                        new DownLoadImageTask(imageViewIV).execute(sliderImagesId.get(position));
                    } else {
                        byte[] decodedByteArray = Base64.decode(sliderImagesId.get(position), Base64.DEFAULT);
                        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
                        imageViewIV.setImageBitmap(decodedBitmap);
                    }
                } else {
                    // Looks up by imageTaskId, so in this mode every page shows the same stored
                    // image whatever its list entry is; a null row leaves the page empty.
                    TaskImages taskImages = sqlAdapter.getTaskImagesByID(imageTaskId);
                    if (taskImages != null) {
                        // The stored Base64 string acts as a cache: the code downloads from the
                        // image path only when it is null.
                        if (taskImages.getBase64String() == null) {
                            final PhotoView targetView = imageViewIV;
                            // The arguments 0, 0 tell Volley not to limit the bitmap size, and
                            // null keeps the default decode config.
                            ImageRequest imgRequest = new ImageRequest(taskImages.getImagePath(), new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap response) {
                                    // Volley delivers this on the main thread. It uses the view
                                    // of the page that made the request.
                                    targetView.setImageBitmap(response);

                                    // cache the downloaded image as Base64 in the local database
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // Re-encodes the image as PNG at quality 100, so the next
                                    // instantiation of this page takes the decode branch below
                                    // without a network call.
                                    String base64String = InspectionHelper.encodeImage(response, Bitmap.CompressFormat.PNG, 100, baos, Base64.DEFAULT);
                                    taskImages.setBase64String(base64String);
                                    sqlAdapter.updateTaskImages(taskImages);
                                }
                            }, 0, 0, null,
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // The page keeps no image and the row is not updated,
                                            // so the next instantiation tries the download again.
                                            Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                                        }
                                    });
                            // The request is asynchronous, so instantiateItem returns the page
                            // before the image arrives.
                            VolleySingleton.getInstance(context).getRequestQueue().add(imgRequest);
                        } else {
                            byte[] decodedByteArray = Base64.decode(taskImages.getBase64String(), Base64.DEFAULT);
                            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
                            imageViewIV.setImageBitmap(decodedBitmap);
                        }

                    }
                }
            } else if (attachmentScreenName.equals("TransactionHistory")) {
                // Every page on this screen decodes the same row for TransactionImagesId; the list
                // entry only has to be non-null.
                byte[] decodedByteArray = Base64.decode(sqlAdapter.getAllTransactionHistoryImages(TransactionImagesId).getBase64String(), Base64.DEFAULT);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
                imageViewIV.setImageBitmap(decodedBitmap);
            } else if (attachmentScreenName.equals("PredefinedImage")) {
                // Likewise uses the single id field for every page.
                byte[] decodedByteArray = Base64.decode(sqlAdapter.getExecutionImages(id).getImageBase64String(), Base64.DEFAULT);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
                imageViewIV.setImageBitmap(decodedBitmap);
            } else {
                // Matches "WEB" anywhere in an entry that also has a ":" (never present in Base64),
                // while the TASK branch requires "WEB/". Both checks are case-sensitive.
                if ((sliderImagesId.get(position).contains("WEB") && sliderImagesId.get(position).contains(":")) || sliderImagesId.get(position).contains("HTTP://")) {
                    new DownLoadImageTask(imageViewIV).execute(sliderImagesId.get(position));
                } else {
                    byte[] decodedByteArray = Base64.decode(sliderImagesId.get(position), Base64.DEFAULT);
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
                    imageViewIV.setImageBitmap(decodedBitmap);
                }
            }
        }
        // PagerAdapter requires the page to be added here; the returned view is the key checked by
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the View that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        // The text is looked up on every click, including clicks on the image itself; an empty
        // translation falls back to the string resource.
        final String msg_DeleteConfirmation = BaseFunction.translateMessages(context, "SC004_deleteConfirmation");
        String deleteConfirmation = msg_DeleteConfirmation.isEmpty() ? context.getResources().getString(R.string.deleteConfirmation) : msg_DeleteConfirmation;

        if (listener != null) {
            // Clicks on the image itself match neither id and do nothing further.
            if (view.getId() == R.id.closeIV) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The positive slot carries the No label and only dismisses; the negative slot
                // carries Yes and reports the close.
                builder.setMessage(deleteConfirmation)
                        .setPositiveButton(R.string.btn_No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.btn_Yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Reads the position field at the moment Yes is pressed, which is
                                // the last instantiated page.
                                listener.onImageClose(position);
                            }
                        });
                builder.show();

            } else if (view.getId() == R.id.editIV) {
                listener.onImageEdit(position);
            }
        }
    }

    /**
     * Implemented by the caller to remove or edit the image at a given page index.
     */
    public interface ImageListener {

        void onImageClose(int position);

        void onImageEdit(int position);
    }

    /**
     * An AsyncTask can be executed only once, so instantiateItem creates a new task for each
     * download.
     */
    public class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Captured at construction so the result lands on the page that started the download, even
         * after imageViewIV has moved to another page.
         */
        public final ImageView imageView;

        public DownLoadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        /*
            doInBackground(Params... params)
                Override this method to perform a computation on a background thread.
         */
        @Override
        public final Bitmap doInBackground(String... urls) {
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try {
                // Try-with-resources closes the stream; decodeStream returns null for data that is
                // not an image.
                try (InputStream in = new URL(urlOfImage).openStream()) {
                    logo = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) { // Catch the download exception
            }
            // On any failure logo stays null, so onPostExecute clears the image and still
            // dismisses the dialog.
            return logo;
        }

        /*
            onPostExecute(Result result)
                Runs on the UI thread after doInBackground(Params...).
         */
        @Override
        public final void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
            // All pages share one dialog, so the first download to finish dismisses it even while
            // others are still running.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            if (progressDialog != null) {
                // Uses the same translation-or-resource fallback as onClick, and runs on the UI
                // thread before the background download starts.
                final String translatedMsgContent = BaseFunction.translateMessages(context, "msg_LoadingImage");
                String messageContent = translatedMsgContent.isEmpty() ? context.getString(R.string.msg_LoadingImage) : translatedMsgContent;
                progressDialog.setMessage(messageContent);
                progressDialog.show();
            }
        }
    }
}
