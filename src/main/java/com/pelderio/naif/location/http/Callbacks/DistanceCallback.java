/*
 * Turns a Retrofit directions response into exactly one presenter call. A successful response
 * passes its body on, and every other outcome passes a user-facing message instead. HTTP error
 * responses are reduced to text by a network utility. Transport failures are matched by exception
 * type to string resources, which are read through the shared context holder.
 */
package com.pelderio.naif.location.http.Callbacks;

import com.pelderio.naif.R;
import com.pelderio.naif.home.http.model.wrappers.Distance.DistanceGoogleWrapper;
import com.pelderio.naif.location.contracts.Presenter;
import com.pelderio.naif.services.context.ContextService;
import com.pelderio.naif.utilities.NetworkUtility;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DistanceCallback implements Callback<DistanceGoogleWrapper> {
    private Presenter presenter;
    public DistanceCallback(Presenter presenter) {
        this.presenter=presenter;
    }
    @Override
    public void onResponse(Call<DistanceGoogleWrapper> call, Response<DistanceGoogleWrapper> response) {
        if (response.isSuccessful()) {
            // The body is handed to the presenter without a null check.
            presenter.onDistanceAPISuccess(response.body());
        } else {
            // A non-2xx reply still counts as a response, not a failure, so its error body is
            // turned into the message here.
            presenter.onDistanceAPIFailure(NetworkUtility.extractErrorBody(response.errorBody(), 0));
        }
    }

    @Override
    public void onFailure(Call<DistanceGoogleWrapper> call, Throwable t) {
        // The checks run from specific causes to the catch-all. Any unmatched throwable gets its
        // stack trace printed and then falls back to the generic message.
        if (t instanceof ConnectException) {
            presenter.onDistanceAPIFailure(ContextService.getInstance().getContext().getResources().getString(R.string.err_internet_not_found));
        } else if (t instanceof SocketTimeoutException) {
            presenter.onDistanceAPIFailure(ContextService.getInstance().getContext().getResources().getString(R.string.err_went_wrong));
        } else if (t instanceof SSLHandshakeException) {
            // A TLS handshake failure is reported with the device-time message rather than the
            // generic one.
            presenter.onDistanceAPIFailure(ContextService.getInstance().getContext().getResources().getString(R.string.err_device_time));
        } else {
            t.printStackTrace();
            presenter.onDistanceAPIFailure(ContextService.getInstance().getContext().getResources().getString(R.string.err_went_wrong));
        }
    }
}
