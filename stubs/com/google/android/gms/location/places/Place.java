// Stand-in for play-services-places (a Google service the registry does not serve): only the
// members the app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
