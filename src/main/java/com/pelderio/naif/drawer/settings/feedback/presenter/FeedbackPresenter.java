/*
 * Feedback logic between the screen and the HomeApi service. The constructor builds a HomeApi
 * client from the token TokenModelImpl returns and, when MasjidModelImpl yields a masjid with a
 * logo, passes its URL to the view. sendFeedback validates the field and enqueues the request with
 * a FeedbackCallback, which later calls onSendFeedbackSuccess or onSendFeedbackFailed. Both of
 * those hide the progress overlay that sendFeedback showed.
 */
package com.pelderio.naif.drawer.settings.feedback.presenter;

import android.widget.EditText;

import com.pelderio.naif.R;
import com.pelderio.naif.changeislamiccenter.http.models.repos.MasjidModelImpl;
import com.pelderio.naif.changeislamiccenter.http.models.wrappers.MasjidWrapper;
import com.pelderio.naif.commons.http.ICAClient;
import com.pelderio.naif.drawer.settings.feedback.contract.Presenter;
import com.pelderio.naif.drawer.settings.feedback.contract.View;
import com.pelderio.naif.drawer.settings.http.callback.FeedbackCallback;
import com.pelderio.naif.drawer.settings.http.model.FeedbackWrapper;
import com.pelderio.naif.home.http.api.HomeApi;
import com.pelderio.naif.persistent.db.token.TokenModelImpl;
import com.pelderio.naif.services.context.ContextService;

import retrofit2.Call;

public class FeedbackPresenter implements Presenter {

    private HomeApi homeClient;
    private View feedbackView;
    private MasjidModelImpl masjidModel;

    public FeedbackPresenter(View view) {

        feedbackView = view;
        // FeedbackActivity creates a new presenter on every resume, so the token is read again
        // each time.
        homeClient = ICAClient.getInstance(new TokenModelImpl().getAuthenticationToken()).getRetrofit().create(HomeApi.class);
        masjidModel = new MasjidModelImpl();
        MasjidWrapper masjid = masjidModel.getMasjidInfo();
        // Only a stored masjid with a success body and a logo shows that logo.
        if (masjid != null && masjid.getSuccess() != null && masjid.getSuccess().getLogo() != null) {
            view.setMasjidDetails(masjid.getSuccess().getLogo().getUrl());
        }
    }


    @Override
    public void sendFeedback(EditText feedback_editText) {

        // Only a fully empty string is rejected; whitespace such as "  " passes and is sent as is.
        if (feedback_editText.getText().toString().equals("")) {
            feedback_editText.setError(ContextService.getInstance().getContext().getString(R.string.err_field));
        } else {
            Call<FeedbackWrapper> feedbackCall = homeClient.sendFeedback(feedback_editText.getText().toString());
            // Retrofit on Android delivers the callback on the main thread, so it cannot run
            // before showProgressBar below returns.
            feedbackCall.enqueue(new FeedbackCallback(this));
            feedbackView.showProgressBar();
        }
    }

    @Override
    public void onSendFeedbackSuccess(FeedbackWrapper feedback) {

        // The toast is shown before finishing; a Toast stays on screen after its activity
        // finishes.
        feedbackView.showMessage(ContextService.getInstance().getContext().getString(R.string.thank_you_feedback));
        feedbackView.hideProgressBar();
        feedbackView.finishActivity();

    }

    @Override
    public void onSendFeedbackFailed(String message) {

        feedbackView.hideProgressBar();
        feedbackView.showMessage(message);

    }
}
