/*
 * Feedback screen that implements the contract View. onCreate binds the layout and wires the
 * toolbar back arrow and the submit button, and a new FeedbackPresenter is created on each resume.
 * Submit checks connectivity, hides the keyboard and hands the EditText to the presenter. The
 * presenter validates it and then drives the progress overlay, toasts, logo loading and closing
 * through this class's View methods.
 */
package com.pelderio.naif.drawer.settings.feedback.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelderio.naif.R;
import com.pelderio.naif.commons.ui.BaseActivity;
import com.pelderio.naif.drawer.settings.feedback.contract.View;
import com.pelderio.naif.drawer.settings.feedback.presenter.FeedbackPresenter;
import com.pelderio.naif.services.context.ContextService;
import com.pelderio.naif.utilities.UIUtility;
import com.squareup.picasso.Picasso;

/**
 * Acts both as the presenter's View and as the submit button's click listener.
 */
public class FeedbackActivity extends BaseActivity implements View, android.view.View.OnClickListener {

    //views
    private Button feedback_submit_Button;
    private Toolbar feedbackToolbar;
    private TextView feedbackTextView;
    /**
     * Overlay passed to the inherited progress helpers while the request is in flight.
     */
    private FrameLayout progressbarFrameLayout;
    private EditText feedback_Edit_Text;

    //members
    private FeedbackPresenter feedbackPresenter;
    /**
     * Target of the masjid logo that setMasjidDetails loads with Picasso.
     */
    private ImageView iconImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        // The presenter is only set in onResume, which always runs before the user can click, so
        // onClick finds it set.
        setListeners();
    }

    private void setListeners() {

        feedbackToolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                FeedbackActivity.this.finish();
            }
        });

        feedback_submit_Button.setOnClickListener(this);
    }

    private void initViews() {

        feedbackToolbar = (Toolbar) findViewById(R.id.feedback_Toolbar);
        progressbarFrameLayout = (FrameLayout) findViewById(R.id.progressbar_FrameLayout);
        feedback_Edit_Text = (EditText) findViewById(R.id.feedback_Edit_Text);
        feedback_submit_Button = (Button) findViewById(R.id.feedback_submit_Button);
        feedbackTextView = (TextView) findViewById(R.id.feedback_TextView);
        iconImageView = (ImageView) findViewById(R.id.icon_ImageView);
        // If no action bar results, getSupportActionBar() returns null; the catch only logs it and
        // the screen carries on.
        try {
            setSupportActionBar(feedbackToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException n) {
            n.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here re-reads the token and masjid logo, so changes made elsewhere show up
        // when the user returns.
        feedbackPresenter = new FeedbackPresenter(this);
    }

    @Override
    public void showMessage(String message) {

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setMasjidDetails(String url) {
        // URLs that UIUtility.isEmptyOrNull rejects never reach Picasso, leaving the icon as laid
        // out.
        if (!UIUtility.isEmptyOrNull(url)) {
            Picasso.with(this).load(url).into(iconImageView);
        }
    }

    @Override
    public void showProgressBar() {
        showProgressBar(progressbarFrameLayout);
    }

    @Override
    public void hideProgressBar() {
        hideProgressBar(progressbarFrameLayout);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onClick(android.view.View view) {

        switch (view.getId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.feedback_submit_Button:
                // Connectivity is checked before the presenter's empty-text check, so an empty
                // field while offline shows the no-internet toast, not the field error.
                if (UIUtility.isNetworkAvailable()) {
                    hideSoftKeyboard();
                    feedbackPresenter.sendFeedback(feedback_Edit_Text);
                } else {
                    showMessage(ContextService.getInstance().getContext().getString(R.string.err_internet_not_found));
                }
                break;
        }
    }
}
