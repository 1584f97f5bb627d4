/*
 * Shows the privacy policy or the terms and conditions page in a WebView, chosen by the boolean
 * "isPrivacy" intent extra that SettingsActivity sets. onCreate binds the views, wires the toolbar
 * back arrow to finish and sets up the WebView clients. Only then does it set the title and load
 * the matching page. Load errors appear as toasts.
 */
package com.pelderio.naif.drawer.settings.termsncons.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.pelderio.naif.R;
import com.pelderio.naif.commons.ui.BaseActivity;
import com.pelderio.naif.services.context.ContextService;

public class TermsAndConditionsActivity extends BaseActivity {

    //views
    private Toolbar termsToolbar;
    private WebView terms_webView;
    /**
     * Carries the page title, since initViews turns off the toolbar's own title.
     */
    private TextView toolbar_Title_TextView;

    //members
    boolean isPrivacy = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);

        initViews();
        setListener();
        // Clients are set before loadUrl below, so the first load already reports progress and
        // errors.
        setUpWebview();

        // A missing extra reads as false, so opening this screen without it shows the terms page.
        isPrivacy = getIntent().getBooleanExtra("isPrivacy", false);
        if (isPrivacy) {
            toolbar_Title_TextView.setText(ContextService.getInstance().getContext().getString(R.string.privacy_policy));
            // Pages load live; SettingsActivity checks connectivity before opening this screen.
            terms_webView.loadUrl("https://www.vendor.example/privacy-policy/");
        } else {
            toolbar_Title_TextView.setText(ContextService.getInstance().getContext().getString(R.string.terms_con));
            terms_webView.loadUrl("https://www.vendor.example/terms-and-conditions/");
        }

    }

    private void setUpWebview() {
        terms_webView.getSettings().setJavaScriptEnabled(true);
        // Captured for the anonymous client, where this refers to the WebChromeClient.
        final Activity activity = this;
        terms_webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Activities and WebViews measure progress with different scales.
                // The progress meter will automatically disappear when we reach 100%
                activity.setProgress(progress * 100);
            }
        });
        terms_webView.setWebViewClient(new WebViewClient() {
            // This older overload still receives main-frame errors on newer API levels, because
            // the framework's default for the request-based overload forwards them here.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(TermsAndConditionsActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setListener() {
        termsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {

        termsToolbar = (Toolbar) findViewById(R.id.terms_toolbar);
        terms_webView = (WebView) findViewById(R.id.terms_webView);
        toolbar_Title_TextView = (TextView) findViewById(R.id.toolbar_Title_TextView);
        try {
            setSupportActionBar(termsToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
    }
}
