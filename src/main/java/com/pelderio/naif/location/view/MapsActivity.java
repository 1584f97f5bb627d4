/*
 * Reads the stored masjid once in onCreate, then listens to GPS only while resumed. onResume
 * starts updates or asks for fine location permission, and onPause removes them. Each fix,
 * including the last known one at start, goes to the presenter as a "lat,lng" string together with
 * the masjid's. The presenter answers through setDataWithService.
 */
package com.pelderio.naif.location.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelderio.naif.R;
import com.pelderio.naif.changeislamiccenter.http.models.wrappers.MasjidSuccess;
import com.pelderio.naif.changeislamiccenter.http.models.wrappers.MasjidWrapper;
import com.pelderio.naif.changeislamiccenter.http.models.repos.MasjidModelImpl;
import com.pelderio.naif.commons.ui.BaseActivity;
import com.pelderio.naif.home.http.model.wrappers.Distance.DistanceGoogleWrapper;
import com.pelderio.naif.location.contracts.View;
import com.pelderio.naif.location.presenter.MapsPresenter;

/**
 * Route from the user to the chosen masjid: each position fix goes to MapsPresenter, and the
 * route's travel time and distance are shown. There is no map renderer here, so no line is drawn.
 */
public class MapsActivity extends BaseActivity implements View, LocationListener {

    /**
     * Request code matched in onRequestPermissionsResult; a result with any other code is ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    //views
    private Toolbar mapsToolbar;
    private TextView durationTextView;
    private TextView distanceTextView;

    //members
    private MapsPresenter mapsPresenter;
    /**
     * Masjid position as "lat,lng": latitude "21.4" and longitude "39.8" give "21.4,39.8".
     */
    private String masjidLatLng;
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        initViews();
        MasjidWrapper masjidInfo = new MasjidModelImpl().getMasjidInfo();
        // With no stored masjid masjidLatLng stays null, and no route is asked for.
        if (masjidInfo != null) {
            MasjidSuccess masjid = masjidInfo.getSuccess();
            masjidLatLng = masjid.getLatitude() + "," + masjid.getLongitude();
        }
        // The presenter gets this activity as its View so it can call back with results.
        mapsPresenter = new MapsPresenter(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    private void initViews() {

        mapsToolbar = (Toolbar) findViewById(R.id.maps_Toolbar);
        durationTextView = (TextView) findViewById(R.id.duration_TextView);
        distanceTextView = (TextView) findViewById(R.id.distance_TextView);
        try {
            setSupportActionBar(mapsToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
        // The toolbar's navigation button simply closes this screen.
        mapsToolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, because the user can revoke the permission while the screen is
        // paused.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            // Updates start later in onRequestPermissionsResult if the user grants the permission.
            // A refusal leaves the screen without a route.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the start in onResume, so GPS runs only while this screen is in front.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before the first result is read.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    /**
     * Reached only after the permission check in onResume or a grant in
     * onRequestPermissionsResult, hence the suppressed lint warning.
     */
    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        // A minimum time and distance of zero ask for every GPS fix, and each fix triggers a new
        // route request.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        // The cached fix, if any, gives a route at once instead of waiting for a new fix. It is
        // null when GPS has no fix yet.
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnownLocation != null) {
            onLocationChanged(lastKnownLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (masjidLatLng != null) {
            // A fix at 21.42, 39.82 is sent as the origin "21.42,39.82".
            mapsPresenter.getDistanceThroughApi(location.getLatitude() + "," + location.getLongitude(), masjidLatLng);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void setDataWithService(DistanceGoogleWrapper wrapper, String[] duration, String[] distance) {
        // Each array's parts are joined with single spaces, so {"7", "mins"} shows as "7 mins".
        durationTextView.setText(TextUtils.join(" ", duration));
        distanceTextView.setText(TextUtils.join(" ", distance));
    }

    @Override
    public void addPolyLine() {
        // No map is shown, so there is no line to draw.
    }
}
