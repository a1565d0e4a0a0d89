/*
 * Shows a list of images as swipeable pages in a full-width dialog, with a row of dots marking the
 * current page. The user can delete the shown image or add a new one from the photo editor.
 * Callers fill the fields through the setters before the view is created, because onViewCreated
 * reads them to set button visibility and to build the pager. setAdapter rebuilds the pager and
 * dots from imageList each time the list changes, and the page listener moves the filled dot.
 * Deletions, additions and closing are reported back through CauroselListener, and imageList is
 * the caller's own list, changed in place.
 */
package com.drameno.proinspector.CarouselSlide;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.PhotoEditor.PhotoEditorActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.login.model.StoreData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CarouselSlideDialog extends DialogFragment implements SlideAdapter.ImageListener, View.OnClickListener {
    /**
     * Callback to the owner: onClose gets the final list when the dialog goes away,
     * onDeleteImageReturned gets the index that was removed, and onSaveImageReturned gets the
     * Base64 string and the string returned by the encoder for an added image.
     */
    public interface CauroselListener {
        void onClose(List<String> imageList);
        void onDeleteImageReturned(int pos);
        void onSaveImageReturned(String base64String, String filePath);
    }
    private List<String> imageList;
    private boolean task;
    private boolean viewOnly;
    private long imageTaskId;
    private Context context;
    private boolean isViewMode;
    private boolean isApproverMode;
    private boolean isAdd;
    private StringConstants stringConstants;
    private CauroselListener listener;
    private ViewPager viewPager;
    private LinearLayout layout;
    /**
     * Index of the dot currently filled, so the page listener can clear it when another page is
     * selected.
     */
    private int lastPage = 0;
    /**
     * Page to open on, set by setPos; onClick overwrites it with the current page before a delete
     * or edit.
     */
    private int pos = 0;
    private String attachmentScreenName;
    private long transactionImagesId;
    private String localDetailsId;

    public CarouselSlideDialog() {
    }

    public static CarouselSlideDialog newInstance() {
        CarouselSlideDialog fragment = new CarouselSlideDialog();
        return fragment;
    }

    /**
     * Rebuilds the pager and one dot per page, fills the first dot, then moves to the requested
     * page; fromLast wins over pos. With pos outside 0..size-1 the first page is shown, so pos-1
     * after deleting page 0 gives -1 and opens page 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setAdapter(int pos, boolean fromLast){
        List images = new ArrayList<>();
        if(imageList!=null) {
            images = imageList;
        }
        else{
            // With no list set, a one-element local list is used so the pager still gets one page;
            // imageList itself stays null.
            images.add("aa");
        }
        if(images!=null && images.size()>0) {
            SlideAdapter adapter = new SlideAdapter(getActivity(), images, this, task, viewOnly, imageTaskId, attachmentScreenName, transactionImagesId, localDetailsId);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
            int count = adapter.getCount();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Old dots are removed first so the dot count matches the new page count.
            layout.removeAllViews();
            for (int i = 0; i < count; i++) {
                layout.addView(inflater.inflate(R.layout.circle_layout, null));
            }
            LinearLayout linearLayout = (LinearLayout) layout.getChildAt(0);
            ImageView imageView = linearLayout.findViewById(R.id.circleLayout_CircleIV);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.solid_circle));
            lastPage = 0;
            if (fromLast) {
                // Used after an image is appended, so the new image at index size-1 is shown.
                viewPager.setCurrentItem(images.size() - 1);
            } else {
                if (pos < 0 || pos >= images.size())
                    viewPager.setCurrentItem(0);
                else
                    viewPager.setCurrentItem(pos);
            }
        }
    }

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // Fills the dot at the new position and clears the one at lastPage.
            LinearLayout indicator = (LinearLayout) layout.getChildAt(position);
            // lastPage is reset to 0 when the dots are rebuilt. getChildAt returns null for a
            // missing dot, which this check guards.
            LinearLayout lastIndicator = (LinearLayout) layout.getChildAt(lastPage);
            if (lastIndicator != null) {
                ImageView circle1 = lastIndicator.findViewById(R.id.circleLayout_CircleIV);
                circle1.setImageDrawable(null);
            }
            ImageView circle2 = indicator.findViewById(R.id.circleLayout_CircleIV);
            circle2.setImageDrawable(getResources().getDrawable(R.drawable.solid_circle));
            lastPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 103 is handled, whatever the request code; the editor returns the image
        // as a Base64 string inside a StoreData extra.
        if(resultCode==103) {
            String i = "";
            final StoreData storeData = (StoreData) data.getSerializableExtra("Image");
            if(storeData!=null)
                i = storeData.getStoreString();
            // The Base64 string is decoded to a bitmap and re-encoded as PNG at quality 100 by
            // InspectionHelper.encodeImage, whose returned string goes to the listener as
            // filePath.
            byte[] imageByteArray = Base64.decode(i, Base64.DEFAULT);
            Bitmap img = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            String filePath = InspectionHelper.encodeImage(img, Bitmap.CompressFormat.PNG, 100, bao,0);
            // The new image is appended and the pager rebuilt with fromLast set, so it opens on
            // the new last page.
            imageList.add(i);
            setAdapter(pos+1, true);
            listener.onSaveImageReturned(i, filePath);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.activity_carousel_slide, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return fragmentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal, including the one after deleting the last image, hands the current list
        // to onClose.
        if(listener!=null)
            listener.onClose(imageList);
        dismiss();
    }

    @Override
    public void onStart() {
        // Sized before super.onStart so the dialog spans the screen width and wraps its content
        // height.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    @Override
    public void onImageClose(int pos) {
        // onDismiss reports the list through onClose.
        dismiss();
    }
    @Override
    public void onImageEdit(int pos) {

    }

    @Override
    public void onClick(View v) {
        // Current page is saved before the confirmation dialog, so the index reported to the
        // listener is the page shown when the button was pressed.
        pos = viewPager.getCurrentItem();
        // Translated text is used when available, and an empty result falls back to the bundled
        // string resource. context comes from setListener, so that must have been called first.
        String deleteConfirmation = BaseFunction.translateMessages(context,"SC004_deleteConfirmation");
        if(deleteConfirmation.isEmpty())
            deleteConfirmation = context.getResources().getString(R.string.deleteConfirmation);
        if(v.getId()==R.id.closeIV) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(deleteConfirmation).setPositiveButton(R.string.btn_Yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Removes from the caller's list in place; the pager is then rebuilt one page
                    // back, e.g. deleting page 2 of 3 leaves 2 images and opens page 1.
                    imageList.remove(viewPager.getCurrentItem());
                    if(imageList.size()>0) {
                        if(listener!=null)
                            listener.onDeleteImageReturned(pos);
                        setAdapter(pos-1, false);
                    } else {
                        // With the last image gone the dialog is dismissed, and onDismiss then
                        // reports the empty list through onClose.
                        if(listener!=null)
                            listener.onDeleteImageReturned(pos);
                        dismiss();
                    }
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.btn_No, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        else if(v.getId()==R.id.editIV) {
            // Opens the photo editor with Mode 0; its result comes back through onActivityResult,
            // which checks only the result code.
            Intent i = new Intent(getActivity(), PhotoEditorActivity.class);
            i.putExtra("Mode", 0);
            startActivityForResult(i, 100);
            getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView closeIV = view.findViewById(R.id.closeIV);
        ImageView editIv = view.findViewById(R.id.editIV);
        viewPager = view.findViewById(R.id.carouselSlide_ViewPager);
        layout = view.findViewById(R.id.carouselSlide_CircleIndicatorLL);
        stringConstants = new StringConstants();
        closeIV.setOnClickListener(this);
        editIv.setOnClickListener(this);
        // The viewOnly and isAdd checks below run afterwards and decide the final visibility of both
        // buttons.
        if(isApproverMode || isViewMode){
            editIv.setVisibility(View.GONE);
            closeIV.setVisibility(View.GONE);
        }
        // Close shows only when none of viewOnly, approver mode or view mode is set; edit shows
        // only when isAdd is set and neither approver nor view mode is.
        if(viewOnly || isApproverMode || isViewMode)
            closeIV.setVisibility(View.GONE);
        else
            closeIV.setVisibility(View.VISIBLE);
        if(isAdd && !isApproverMode && !isViewMode)
            editIv.setVisibility(View.VISIBLE);
        else
            editIv.setVisibility(View.GONE);
        // Opens on the page given by setPos, falling back to the first page when it is out of
        // range.
        setAdapter(pos, false);
    }

    public void setView(boolean b) {
        viewOnly = b;
    }

    public void setTask(boolean b) {
        task = b;
    }

    /**
     * The list is kept by reference, so deletions and additions in the dialog change the caller's
     * list.
     */
    public void setImage(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * The int id is widened to long and passed to SlideAdapter when the pager is built.
     */
    public void setImageId(int imageId) {
        this.imageTaskId = imageId;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setAttachmentScreenName(String attachmentScreenName) {
        this.attachmentScreenName = attachmentScreenName;
    }

    public void setTransactionImagesId(long transactionImagesId) {
        this.transactionImagesId = transactionImagesId;
    }

    public void setLocalDetailsId(String localDetailsId) {
        this.localDetailsId = localDetailsId;
    }

    /**
     * Also supplies the Context used to translate the delete prompt and the two modes that hide
     * the buttons.
     */
    public void setListener(Context context, boolean isViewMode, boolean isApproverMode, CauroselListener listener) {
        this.listener = listener;
        this.context = context;
        this.isViewMode = isViewMode;
        this.isApproverMode = isApproverMode;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
