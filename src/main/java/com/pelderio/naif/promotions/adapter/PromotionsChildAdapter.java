/*
 * Binds a list of Super promotion items into promotions_child_row rows, each showing a title over
 * an attachment image with a progress bar. Tapping a row opens the item's URL in whatever app the
 * system picks. The list is kept by reference, and its size is the item count.
 */
package com.pelderio.naif.promotions.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelderio.naif.R;
import com.pelderio.naif.promotions.https.models.wrappers.Super;
import com.pelderio.naif.utilities.UIUtility;

import java.util.List;

public class PromotionsChildAdapter extends RecyclerView.Adapter<PromotionsChildAdapter.ViewHolder>{

    /**
     * Held as passed in, not copied; getItemCount and every bind read it directly.
     */
    List<Super> superPromotionsList;
    Context context;


    public PromotionsChildAdapter(List<Super> superPromotionsList, Context context) {
        this.superPromotionsList = superPromotionsList;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotions_child_row, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.titleTextView.setText(superPromotionsList.get(position).getTitle());


        // The image is loaded only when there is an attachment whose URL is neither empty nor
        // null. Otherwise a null url cancels any load still pending into this reused view and
        // shows the placeholder.
        if (superPromotionsList.get(position).getAttachment() != null
                && !UIUtility.isEmptyOrNull(superPromotionsList.get(position).getAttachment().getUrl())) {


            UIUtility.setImageWithProgress(holder.backgroundImageView, superPromotionsList.get(position).getAttachment().getUrl(), R.drawable.home_slider_placeholder, holder.progressBar);
        } else {
            UIUtility.setImageWithProgress(holder.backgroundImageView, null, R.drawable.home_slider_placeholder, holder.progressBar);
        }




        /*Applying Click Listener on each row of Recycler View*/

        holder.child_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_VIEW lets the system choose an app for the URL; if none can handle
                    // it, ActivityNotFoundException is caught and printed and the tap does
                    // nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(superPromotionsList.get(position).getUrl()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return superPromotionsList.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binds don't search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImageView;
        public TextView titleTextView;
        public RelativeLayout child_RelativeLayout;
        public ProgressBar progressBar;


        public ViewHolder(View itemView) {
            super(itemView);

            backgroundImageView = (ImageView) itemView.findViewById(R.id.superImageView);
            titleTextView = (TextView) itemView.findViewById(R.id.superTextView);
            child_RelativeLayout = (RelativeLayout) itemView.findViewById(R.id.child_RelativeLayout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }
}
