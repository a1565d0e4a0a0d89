package com.drameno.proinspector.Task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.Enterprise.Inspection.Add_Attachment_Activity;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.login.model.StoreData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener,
        LocationService.LocationListener, Location.LocationListener {

    private ImagesAdapter imagesAdapter = new ImagesAdapter();
    private ImageView camIV;
    private RecyclerView imageRV;
    private LinearLayout imgAttachmentLL;
    private StringConstants stringConstants;
    private boolean isGps = false;
    private List<String> stringImageList = new ArrayList<>();
    private List<String> imageStrings = new ArrayList<>();
    private TaskViewPageAdapter.TaskViewPageCommunicator communicator;
    private TaskViewPageAdapter.TaskListener listener;
    private boolean isImageAvailable;
    private Context context;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 103 is tested before any request code, so an attachment result is handled
        // whichever request started it.
        if (resultCode == 103) {
            List<StoreData> imageList = new ArrayList<>();
            // Throws before any image is read if stringConstants was never assigned.
            Objects.requireNonNull(stringConstants);
            StoreData storeData = (StoreData) data.getSerializableExtra("Image");
            if (Add_Attachment_Activity.tempImageValueList != null && Add_Attachment_Activity.tempImageValueList.size() > 0) {
                // The images come from the static list on the attachment screen; clearing it after
                // copying keeps the same images from being added again on the next result.
                imageList.addAll(Add_Attachment_Activity.tempImageValueList);
                Add_Attachment_Activity.tempImageValueList.clear();
            }
            for (int i = 0; i < imageList.size(); i++) {
                String encodedImage = storeData != null ? imageList.get(i).getStoreString() : "";
                byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                String s = com.google.android.gms.location.places.ui.a_2.k(decodedByte, Bitmap.CompressFormat.PNG, 100,
                        baos, 0);

                // imageStrings holds the re-encoded images shown by the adapter, while
                // stringImageList keeps the original encoded strings in the same order.
                imageStrings.add(s);
                imagesAdapter.setImageList(imageStrings);
                imageRV.setAdapter(imagesAdapter);
                isImageAvailable = true;
                stringImageList.add(encodedImage);
                imgAttachmentLL.setVisibility(imageStrings.isEmpty() ? View.GONE : View.VISIBLE);
                // Once exactly three images are held, the camera icon is greyed.
                if (imageStrings.size() == 3) {
                    camIV.setColorFilter(getResources().getColor(R.color.gray));
                }
            }
        } else if (requestCode == 44) {
            // Request 44 returns from location settings, so the GPS provider state is checked
            // again here.
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                if (isGps) {
                    String locationPermissionMode = BaseFunction.translateMessages(getActivity(), "SC028_msg_LocationPermissionMode");
                    // An empty translation falls back to the bundled string resource; the same
                    // applies to the button label below.
                    if (locationPermissionMode.equals("")) {
                        locationPermissionMode = getResources().getString(R.string.msg_LocationPermissionMode);
                    }
                    String redirectToSettings = BaseFunction.translateMessages(getActivity(), "SC028_btn_RedirectSettings");
                    if (redirectToSettings.equals("")) {
                        redirectToSettings = getResources().getString(R.string.btn_RedirectSettings);
                    }
                    // The dialog cannot be cancelled, so the only way out is the button that opens
                    // settings.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(locationPermissionMode)
                            .setCancelable(false)
                            .setPositiveButton(redirectToSettings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onSettings();
                                }
                            })
                            .show();
                } else {
                    getLocationPermission();
                }

            } else {

                // GPS being enabled is not enough; any mode other than high accuracy shows the
                // same settings dialog.
                if (getLocationMode(context) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                    if (isGps) {
                        getLocationPermission();
                    }
                } else {
                    String locationPermissionMode = BaseFunction.translateMessages(getActivity(), "SC028_msg_LocationPermissionMode");
                    if (locationPermissionMode.equals("")) {
                        locationPermissionMode = getResources().getString(R.string.msg_LocationPermissionMode);
                    }
                    String redirectToSettings = BaseFunction.translateMessages(getActivity(), "SC028_btn_RedirectSettings");
                    if (redirectToSettings.equals("")) {
                        redirectToSettings = getResources().getString(R.string.btn_RedirectSettings);
                    }
                    new AlertDialog.Builder(getActivity())
                            .setMessage(locationPermissionMode)
                            .setCancelable(false)
                            .setPositiveButton(redirectToSettings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onSettings();
                                }
                            })
                            .show();
                }
            }
        } else if (requestCode == 201) {
            // Request 201 passes result code 5 to the caller and closes the host with a slide
            // transition.
            getActivity().setResult(5);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts run only for a TaskManagerActivity host, which must implement both interfaces
        // or a ClassCastException is thrown; with any other host, communicator and listener stay
        // null.
        if (context instanceof TaskManagerActivity) {
            communicator = (TaskViewPageAdapter.TaskViewPageCommunicator) context;
        }
        if (context instanceof TaskManagerActivity) {
            listener = (TaskViewPageAdapter.TaskListener) context;
        }

    }

}
