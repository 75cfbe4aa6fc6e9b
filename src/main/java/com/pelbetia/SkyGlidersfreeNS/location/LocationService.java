/*
 * An Android service that is also its own location listener: it can unregister itself from a
 * location manager, while every location and provider callback does nothing.
 */
package com.pelbetia.SkyGlidersfreeNS.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public final class LocationService extends Service implements LocationListener {


    protected LocationManager locationManager;


    public LocationService() {
    }




    /**
     * Does nothing while locationManager is still null; otherwise it unregisters this service from
     * every update it was registered for.
     */
    public final void stopLocationUpdates() {
        if(locationManager != null){
            locationManager.removeUpdates(LocationService.this);
        }
    }


    /**
     * Location fixes are received and discarded.
     */
    @Override
    public final void onLocationChanged(Location location) {

    }


    @Override
    public final void onProviderDisabled(String provider) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }


    /**
     * Returning null means no client can bind to this service.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }



}
