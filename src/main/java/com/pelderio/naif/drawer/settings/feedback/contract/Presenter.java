/*
 * Feedback presenter contract: the screen hands over the input field, and the network callback
 * reports success or failure.
 */
package com.pelderio.naif.drawer.settings.feedback.contract;

import android.widget.EditText;

import com.pelderio.naif.drawer.settings.http.model.FeedbackWrapper;

public interface Presenter {

    void sendFeedback(EditText feedback_editText);

    void onSendFeedbackSuccess(FeedbackWrapper feedback);

    void onSendFeedbackFailed(String message);

}
