/*
 * Retrofit callback for the feedback request that turns each outcome into exactly one presenter
 * call. A 2xx response passes its body to onSendFeedbackSuccess. A non-2xx response passes the
 * text NetworkUtility extracts from its error body to onSendFeedbackFailed. A transport failure is
 * mapped by exception type to a localized message.
 */
package com.pelderio.naif.drawer.settings.http.callback;

import com.pelderio.naif.R;
import com.pelderio.naif.drawer.settings.feedback.contract.Presenter;
import com.pelderio.naif.drawer.settings.feedback.presenter.FeedbackPresenter;
import com.pelderio.naif.drawer.settings.http.model.FeedbackWrapper;
import com.pelderio.naif.services.context.ContextService;
import com.pelderio.naif.utilities.NetworkUtility;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackCallback implements Callback<FeedbackWrapper> {


    private Presenter presenter;

    /**
     * Takes the concrete FeedbackPresenter but keeps it as the Presenter interface.
     */
    public FeedbackCallback(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<FeedbackWrapper> call, Response<FeedbackWrapper> response) {
        if (response.isSuccessful()) {
            // body() can be null for an empty 2xx reply; FeedbackPresenter's success handler does
            // not read it.
            FeedbackWrapper feedback = response.body();
            presenter.onSendFeedbackSuccess(feedback);
        } else {
            presenter.onSendFeedbackFailed(NetworkUtility.extractErrorBody(response.errorBody(), 0));
        }


    }

    @Override
    public void onFailure(Call<FeedbackWrapper> call, Throwable throwable) {
        // These three exception types do not extend one another, so the test order does not change
        // the chosen message.
        if (throwable instanceof ConnectException) {
            presenter.onSendFeedbackFailed(ContextService.getInstance().getContext().getResources().getString(R.string.err_internet_not_found));
        } else if (throwable instanceof SocketTimeoutException) {
            presenter.onSendFeedbackFailed(ContextService.getInstance().getContext().getResources().getString(R.string.err_went_wrong));
        } else if (throwable instanceof SSLHandshakeException) {
            presenter.onSendFeedbackFailed(ContextService.getInstance().getContext().getResources().getString(R.string.err_device_time));
        } else {
            // Only this fallback prints the stack trace; a timeout gets the same message without
            // it.
            presenter.onSendFeedbackFailed(ContextService.getInstance().getContext().getResources().getString(R.string.err_went_wrong));
            throwable.printStackTrace();
        }
    }
}
