/*
 * Lets the user view or pick a place on a Google Map and, when the caller asks, returns the chosen
 * addresses. onCreate reads start coordinates, a GetAddress flag and an existing address from the
 * intent, replaces the coordinates with the geocoded address when one is found, and requests the
 * map; onMapReady pins the start point, reverse-geocodes it and opens a bottom sheet with the
 * address. Each map tap moves the single pin, looks up the tapped place and reopens the sheet; the
 * sheet's button marks the location as used and leaves through onBackPressed, which hands back
 * foundAddresses.
 */
package com.drameno.proinspector;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapViewActivity extends AppCompatActivity implements OnMapReadyCallback {

    public static List<String> datas;
    /**
     * Holds only the first Address from the latest tap that found one.
     */
    public static List<Address> locationdatafinal;
    /**
     * Only index 1, the normal map type, is read.
     */
    private final int[] TYPESOfMAPS = {GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_NONE};
    private GoogleMap mMap;
    private double lat;
    private double longi;
    private boolean getAddress;
    private String existingAddress;
    /**
     * Raw List written by both geocoding helpers and by map taps; whichever lookup ran last
     * decides what onBackPressed returns.
     */
    public List foundAddresses;
    private BottomSheetDialog addressBottomDialog;
    private StringConstants stringConstants;
    private String addressLine;
    /**
     * Marker icons need a bitmap, so the vector is drawn at its intrinsic size onto an ARGB_8888
     * canvas. The context argument is not read; the drawable comes from the application context.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(getApplicationContext(), vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    /**
     * Set by the sheet's button or enableUseLocation and cleared by onBackPressed once the
     * addresses are attached.
     */
    private boolean isUseLocation = false;

    private void openBottomDialog(String address) {
        // A new sheet is built on every call, so any open one is dismissed first to keep only one
        // on screen.
        if (addressBottomDialog != null && addressBottomDialog.isShowing())
            addressBottomDialog.dismiss();
        addressBottomDialog = new BottomSheetDialog(this);
        addressBottomDialog.setContentView(R.layout.mapviewaddress_bottom_fragment);
        if (!addressBottomDialog.isShowing())
            addressBottomDialog.show();
        // Views are looked up after setContentView; the text shown is the given address, which may
        // be null or empty when no lookup succeeded.
        TextView selectedAddressTV = addressBottomDialog.findViewById(R.id.selectedAddressTV);
        TextView addressHeaderTextView = addressBottomDialog.findViewById(R.id.addressHeadingTV);
        Button saveLocationButton = addressBottomDialog.findViewById(R.id.saveLocationBT);
        selectedAddressTV.setText(address);
        BaseFunction.translateTextView(this, addressHeaderTextView, "SC036_lbl_SelectLocation");
        BaseFunction.translateButton(this, saveLocationButton, "SC036_btn_UseLocation");
        // The flag is set before onBackPressed runs, so the result carries foundAddresses.
        saveLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isUseLocation = true;
                addressBottomDialog.dismiss();
                onBackPressed();
            }
        });
    }
    /**
     * Asks for up to five addresses and returns the first line of the first; foundAddresses is
     * replaced only when results exist. No result gives null while an IOException gives the empty
     * string, so callers see two different no-address values.
     */
    public String getAddressFromLocation(LatLng latLng) {
        String address1;
        Geocoder geocoder = new Geocoder(this);
        address1 = "";
        try {
            List<Address> foundAddresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 5);
            if (foundAddresses != null && foundAddresses.size() != 0) {
                if (foundAddresses.size() > 0) {
                    this.foundAddresses = foundAddresses;
                    address1 = foundAddresses.get(0).getAddressLine(0);
                }
            } else
                return null;
        } catch (IOException ex) {
            return address1;
        }
        return address1;
    }


    /**
     * Forward-geocodes strAddress to up to five matches and returns the first one's coordinates,
     * storing the matches in foundAddresses; no match or an IOException returns null and leaves
     * foundAddresses unchanged.
     */
    public LatLng getLocationFromAddress(String strAddress) {
        Geocoder coder = new Geocoder(this);
        List<Address> address;
        LatLng p1 = null;
        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address != null && address.size() != 0) {
                if (address.size() > 0) {
                    foundAddresses = address;
                    Address location = address.get(0);
                    p1 = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        } catch (IOException ignored) {
        }

        return p1;
    }

    public static void setSelectedAddressLine(MapViewActivity mapViewActivity, String addressLine) {
        mapViewActivity.addressLine =addressLine ;
    }

    @Override
    public void onBackPressed() {
        if (getAddress) {
            Intent intent = new Intent();
            if (isUseLocation) {
                isUseLocation = false;
                intent.putParcelableArrayListExtra(stringConstants.SELECTED_ADDRESS, (ArrayList<? extends Parcelable>) foundAddresses);
            }
            // Code 55 is sent whenever GetAddress was set, even after a plain back press; only a
            // used location adds the SELECTED_ADDRESS extra, so that extra's presence is what
            // separates the two cases.
            setResult(55, intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_map_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appToolBar);
        stringConstants = new StringConstants();
        String title = BaseFunction.translateMessages(this, "SC036_lbl_SelectLocation");
        // Falls back to the bundled string when no translation is available.
        if (title.isEmpty())
            title = getResources().getString(R.string.SC036_lbl_SelectLocation);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // Show the up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        if (getIntent() != null) {
            // Missing extras default to 0.0, so without them or a geocodable address the map opens
            // at latitude 0, longitude 0.
            lat = getIntent().getDoubleExtra(stringConstants.Latitude, 0.0);
            longi = getIntent().getDoubleExtra(stringConstants.Longitude, 0.0);
            getAddress = getIntent().getBooleanExtra(stringConstants.GetAddress, false);
            existingAddress = getIntent().getStringExtra(stringConstants.ETAddress);
        }

        // A geocoded existing address wins over the passed coordinates; it also fills
        // foundAddresses, which the reverse lookup in onMapReady later overwrites if it finds
        // anything.
        if (existingAddress != null && !existingAddress.isEmpty()) {
            LatLng location = getLocationFromAddress(existingAddress);
            if (location != null) {
                lat = location.latitude;
                longi = location.longitude;
            }
        }
        LinearLayout footerLayout = (LinearLayout) findViewById(R.id.footerLayout);

        // setPadding takes pixels, so the top gap is 16 px whatever the screen density.
        footerLayout.setPadding(footerLayout.getPaddingLeft(), 16, footerLayout.getPaddingRight(), footerLayout.getPaddingBottom());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later, so mMap, and getMap, stay null until then.
        mapFragment.getMapAsync(this);

    }

    public static GoogleMap getMap(MapViewActivity mapViewActivity) {
        return mapViewActivity.mMap;
    }

    @Override
    public void onMapReady(GoogleMap googlemap) {
        mMap = googlemap;
        mMap.setMapType(TYPESOfMAPS[1]);
        LatLng sydney = new LatLng(lat, longi);
        // Reverse lookup of the start point; its first line becomes the sheet's text and what
        // later marker clicks show.
        addressLine = getAddressFromLocation(sydney);
        mMap.clear(); //clear old markers
        // Only the my-location layer needs a location permission; the pin, bottom sheet and
        // click listeners are added either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
        // Final and reused: the tap listener moves this same options object and adds it again
        // after clearing the map.
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(sydney);
        markerOptions.icon(bitmapDescriptorFromVector(this, R.drawable.ic_map_pin_with_logo));
        mMap.addMarker(markerOptions);

        // Zoom 16 is used here and again for taps.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16));
        openBottomDialog(addressLine);

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false lets the map also run its default marker handling, which moves
                // the camera to the marker.
                showAddressDialog(MapViewActivity.this,getSelectedAddressLine(MapViewActivity.this));
                return false;
            }
        });

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // Clearing first leaves exactly one pin, at the tapped point.
                getMap(MapViewActivity.this).clear();
                markerOptions.position(point);
                markerOptions.icon(createMarkerIcon(MapViewActivity.this,MapViewActivity.this));
                getMap(MapViewActivity.this).addMarker(markerOptions);
                getMap(MapViewActivity.this).animateCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
                Geocoder geocoder;
                geocoder = new Geocoder(MapViewActivity.this, Locale.getDefault());
                try {
                    // Only one result is requested. foundAddresses takes whatever the lookup
                    // returns, empty or null included, in which case the block below is skipped
                    // and neither datas nor the sheet is refreshed.
                    foundAddresses = geocoder.getFromLocation(point.latitude, point.longitude, 1);
                    if (foundAddresses != null && foundAddresses.size() > 0) {
                        String postal = ((Address) foundAddresses.get(0)).getAddressLine(0);
                        String postal1 = (((Address) foundAddresses.get(0)).getAddressLine(1));
                        String city = (((Address) foundAddresses.get(0)).getLocality());
                        String countryId = (String.valueOf(foundAddresses));
                        String country = (((Address) foundAddresses.get(0)).getAdminArea());
                        String country1 = (((Address) foundAddresses.get(0)).getCountryName());
                        String state = ((Address) foundAddresses.get(0)).getPostalCode();
                        String state1 = ((Address) foundAddresses.get(0)).getPostalCode();
                        String name = (((Address) foundAddresses.get(0)).getFeatureName());
                        // These locals shadow the lat field, so a tap does not change the
                        // activity's start coordinates.
                        String lat = String.valueOf(((Address) foundAddresses.get(0)).getLatitude());
                        String lon = String.valueOf(((Address) foundAddresses.get(0)).getLongitude());

                        datas = new ArrayList<>();
                        datas.add(postal);
                        datas.add(postal1);
                        datas.add(city);
                        datas.add(countryId);
                        datas.add(country);
                        datas.add(country1);
                        datas.add(state);
                        datas.add(state1);
                        datas.add(name);
                        datas.add(lat);
                        datas.add(lon);

                        locationdatafinal = new ArrayList<>();
                        locationdatafinal.add((Address) foundAddresses.get(0));
                        // Stores the tapped address line so a later marker click shows it rather
                        // than the start address.
                        setSelectedAddressLine(MapViewActivity.this,((Address) foundAddresses.get(0)).getAddressLine(0));
                        showAddressDialog(MapViewActivity.this,getSelectedAddressLine(MapViewActivity.this));
                    }
                } catch (IOException ignored) {
                    // No address for the tapped place: the earlier place's is not kept for "use
                    // location" or the sheet.
                    foundAddresses = new ArrayList<Address>();
                    setSelectedAddressLine(MapViewActivity.this, "");
                    showAddressDialog(MapViewActivity.this, getSelectedAddressLine(MapViewActivity.this));
                }
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first activity supplies the method and the second is passed as the context, which that
     * method does not read.
     */
    public static BitmapDescriptor createMarkerIcon(MapViewActivity mapViewActivity,MapViewActivity mapViewActivity1) {
        return mapViewActivity.bitmapDescriptorFromVector(mapViewActivity1,R.drawable.ic_map_pin_with_logo);
    }

    /**
     * Sets the same flag the sheet's button sets.
     */
    public static void enableUseLocation(MapViewActivity mapViewActivity) {
        mapViewActivity.isUseLocation =true ;
    }

    public static String getSelectedAddressLine(MapViewActivity mapViewActivity) {
        return mapViewActivity.addressLine ;
    }

    public static void showAddressDialog(MapViewActivity mapViewActivity, String selectedAddressLine) {
        mapViewActivity.openBottomDialog(selectedAddressLine);
    }
}
