/*
 * Screen operations the feedback presenter drives: toasts, logo, progress overlay and closing.
 */
package com.pelderio.naif.drawer.settings.feedback.contract;

public interface View {
    void showMessage(String message);

    void setMasjidDetails(String url);

    void showProgressBar();

    void hideProgressBar();

    void finishActivity();

}
