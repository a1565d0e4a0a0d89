package com.drameno.proinspector.Task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.R;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener,
        LocationService.LocationListener, Location.LocationListener {

    private RecyclerView  imageRV;
    private ImageView  camIV;
    private LinearLayout imgAttachmentLL;

    private Context context;

    private ImagesAdapter imagesAdapter = new ImagesAdapter();
    private List<String> imageStrings = new ArrayList<>();
    private List<String> stringImageList = new ArrayList<>();


    private double latitude = 0;
    private double longitude = 0;
    private boolean isImageAvailable;


    //Broadcast Receiver to check status of GPS
    private BroadcastReceiver mGpsSwitchStateReceiver = new GpsSwitchStateReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_fragment, container, false);
    }

    /**
     * The position must be a valid index into imageStrings. After a removal the count is below the
     * cap, so the camera is re-enabled and its accent tint restored.
     */
    @Override
    public void onDeleteImageReturned(int position) {
        imageStrings.remove(position);
        imagesAdapter.setImageList(imageStrings);
        imageRV.setAdapter(imagesAdapter);
        camIV.setEnabled(true);
        camIV.setColorFilter(getResources().getColor(R.color.colorAccent));
        imgAttachmentLL.setVisibility(imageStrings.isEmpty() ? View.GONE : View.VISIBLE);
        isImageAvailable = imageStrings.size() > 0;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(mGpsSwitchStateReceiver);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String selectedBuildingStateUseUnitEvent) {
        onBackPressed();

    }


    @Override
    public void onGetLocation(double lat, double lon) {
        // A fix of exactly 0,0 is treated as no fix, so the last known location is fetched instead
        // of storing it.
        if (lat == 0 && lon == 0) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<android.location.Location>() {
                        @Override
                        public void onSuccess(android.location.Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                // This goes back through onGetLocation, so a last known location
                                // of exactly 0,0 triggers another fetch.
                                onGetLocation(location.getLatitude(), location.getLongitude());
                            } else {
                                // A null last location means there is no fix, so permission is
                                // requested again.
                                requestLocationPermission(TaskFragment.this);
                            }

                        }
                    });

        } else {
            latitude = lat;
            longitude = lon;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // PROVIDERS_CHANGED_ACTION fires when location providers such as GPS are switched on or
        // off.
        context.registerReceiver(this.mGpsSwitchStateReceiver,
                new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));


        }




    @Override
    public void onSaveImageReturned(String s, String s1) {
        // s1 feeds the displayed list and s is kept in stringImageList. Only imageStrings drives
        // the count and visibility.
        imageStrings.add(s1);
        imagesAdapter.setImageList(imageStrings);
        imageRV.setAdapter(imagesAdapter);
        isImageAvailable = true;
        stringImageList.add(s);
        imgAttachmentLL.setVisibility(imageStrings.isEmpty() ? View.GONE : View.VISIBLE);
        // Three images is the cap; the camera icon turns gray when it is reached. The icon is
        // tinted but stays enabled.
        if (imageStrings.size() == 3) {
            camIV.setColorFilter(getResources().getColor(R.color.gray));
        }

    }

    @Override
    public void onSettings() {
        // Request code 44 identifies the return from the location settings screen.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 44);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach onEvent only between onStart and onStop, delivered on the main thread. Any
        // String event closes the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


}
