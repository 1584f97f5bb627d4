package com.pelderio.naif.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelderio.naif.services.context.ContextService;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class UIUtility {

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ContextService.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isEmptyOrNull(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Shows the placeholder and the progress bar while Picasso loads the url; the bar hides when
     * the load ends, whether it worked or not. A null url loads nothing: it cancels any load still
     * pending into the view and shows the placeholder, without the bar.
     */
    public static void setImageWithProgress(ImageView imageView, String url, int placeholder, final ProgressBar progressBar) {
        progressBar.setVisibility(url == null ? View.GONE : View.VISIBLE);
        Picasso.with(ContextService.getInstance().getContext()).load(url).placeholder(placeholder).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
