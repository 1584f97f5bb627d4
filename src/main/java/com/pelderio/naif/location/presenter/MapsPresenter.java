/*
 * Requests a route from the user's position to a masjid and forwards the first leg's duration and
 * distance text, split on spaces, to the view. Each request also computes and stores the
 * straight-line distance between the two points. After the first request, later calls only go out
 * while that stored distance exceeds 10 metres. Coordinates arrive as "lat,lng" strings and are
 * kept split in fields that the success handler reads, so getDistanceThroughApi must run before
 * any response is handled.
 */
package com.pelderio.naif.location.presenter;

import android.location.Location;

import com.pelderio.naif.home.http.model.wrappers.Distance.DistanceGoogleWrapper;
import com.pelderio.naif.home.http.model.wrappers.Distance.Leg;
import com.pelderio.naif.home.http.model.wrappers.Distance.Route;
import com.pelderio.naif.location.contracts.Presenter;
import com.pelderio.naif.location.contracts.View;
import com.pelderio.naif.location.http.Callbacks.DistanceCallback;
import com.pelderio.naif.location.http.api.DistanceAPI;
import com.pelderio.naif.location.http.client.DistanceGoogleClient;
import com.pelderio.naif.utilities.UIUtility;
import com.pelderio.naif.utilities.UnitLocale;

public class MapsPresenter implements Presenter {
    private View mapsView;
    private DistanceAPI distanceClient;
    private String[] userLatLng;
    private String[] masjidLatLng;
    private String[] pointFirstLatLng;
    private String[] pointSecondLatLng;
    /**
     * Set to false only once a first request is actually sent. Without a network it stays true,
     * and the next call tries the first branch again.
     */
    boolean isFirstCall=true;
    private float distanceUserMasjid;

    public MapsPresenter(View mapsView) {
        this.mapsView=mapsView;
        // The API service is created once per presenter from the shared Retrofit client.
        this.distanceClient = DistanceGoogleClient.getInstance().getRetrofit().create(DistanceAPI.class);
    }
    @Override
    public void onDistanceAPISuccess(DistanceGoogleWrapper wrapper) {
        // An empty route list produces no view update; otherwise only routes[0].legs[0] is read.
        if(wrapper.getRoutes().size()>0){
            wrapper.setUserLat(userLatLng[0]);
            wrapper.setUserLng(userLatLng[1]);
            String durationGoogle=wrapper.getRoutes().get(0).getLegs().get(0).getDuration().getText();
            // A text such as "12 mins" splits into ["12","mins"], and the view receives the parts
            // in this array form.
            String durationTextSplitted[]=durationGoogle.split(" ");
            String distanceGoogle=wrapper.getRoutes().get(0).getLegs().get(0).getDistance().getText();
            String distanceTextSplitted[]=distanceGoogle.split(" ");
            mapsView.setDataWithService(wrapper,durationTextSplitted,distanceTextSplitted);
        }

    }

    @Override
    public void getDistanceThroughApi(String userLatLng,String masjidLatLng) {
        // Splitting on "," gives [lat, lng].
        this.userLatLng=userLatLng.split(",");
        String metric;
        // The units query value follows the measuring system of the default locale.
        if(UnitLocale.getDefault()==UnitLocale.Metric)
            metric = UnitLocale.Metric.getMetric();
        else
            metric = UnitLocale.Imperial.getImperial();

        if (this.isFirstCall) {
            if (UIUtility.isNetworkAvailable()) {
                distanceClient.getDirectionalRoute(metric, userLatLng, masjidLatLng, "YOUR_GOOGLE_API_KEY").
                        enqueue(new DistanceCallback(this));
                pointFirstLatLng=this.userLatLng;
                // The distance is recomputed only after the check, so the 10 m test on a later
                // call uses the distance stored by the previous request, not the current position.
                this.calculateDistance(this.userLatLng,masjidLatLng);
                this.isFirstCall = false;
            }
        } else {
            // Only ask for a new route while the user is still more than 10 m from the masjid
            if (this.distanceUserMasjid > 10) {
                if (UIUtility.isNetworkAvailable()) {
                    distanceClient.getDirectionalRoute(metric, userLatLng, masjidLatLng, "YOUR_GOOGLE_API_KEY").
                            enqueue(new DistanceCallback(this));
                    pointFirstLatLng=this.userLatLng;
                    this.calculateDistance(this.userLatLng,masjidLatLng);
                }
            }
        }
    }
    /**
     * Also overwrites masjidLatLng. Both points are parsed as doubles, so a non-numeric part
     * throws NumberFormatException. Location.distanceTo gives metres, for example about 111000 for
     * points one degree of latitude apart.
     */
    private float calculateDistance(String pointA[],String pointBString){
        masjidLatLng=pointBString.split(",");
        Location locationA = new Location("point A");
        locationA.setLatitude(Double.parseDouble(pointA[0]));
        locationA.setLongitude(Double.parseDouble(pointA[1]));
        Location locationB = new Location("point B");
        locationB.setLatitude(Double.parseDouble(masjidLatLng[0]));
        locationB.setLongitude(Double.parseDouble(masjidLatLng[1]));
        this.distanceUserMasjid=locationA.distanceTo(locationB);
        return this.distanceUserMasjid;
    }

    @Override
    public void onDistanceAPIFailure(String message) {

    }
}
