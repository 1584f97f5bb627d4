/*
 * Shows a list of Local promotions in which each row is either a single tappable card or, when the
 * item carries a Super list, a horizontal nested RecyclerView driven by PromotionsChildAdapter.
 * For example, with three items where only the second has four Super entries, rows 0 and 2 show a
 * title and image, and row 1 shows a sideways strip of four child cards. All nested lists share
 * one RecycledViewPool, so child rows that scroll out of one strip can be reused by another.
 */
package com.pelderio.naif.promotions.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelderio.naif.R;
import com.pelderio.naif.promotions.https.models.wrappers.Local;
import com.pelderio.naif.promotions.https.models.wrappers.Super;
import com.pelderio.naif.utilities.UIUtility;
import com.pelderio.naif.utilities.recyclerviewutils.CustomLinearLayoutManager;

import java.util.List;

public class PromotionsParentAdapter extends RecyclerView.Adapter<PromotionsParentAdapter.ViewHolder> {


    private Context context;
    private List<Local> promotionsList;
    /**
     * These three fields are overwritten on each bind of a nested row, so they only reflect the
     * most recent such bind; each holder's RecyclerView keeps its own adapter and layout manager.
     */
    private PromotionsChildAdapter promotionsChildAdapter;
    private CustomLinearLayoutManager lln;
    private List<Super> superList;
    /**
     * Created once per parent adapter and given to every nested RecyclerView.
     */
    RecyclerView.RecycledViewPool viewPool;


    public PromotionsParentAdapter(Context context, List<Local> promotionsList) {
        this.context = context;
        this.promotionsList = promotionsList;

        viewPool = new RecyclerView.RecycledViewPool();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotions_parent_row, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both branches set the visibility of both the card and the nested list, because a holder
        // may be reused for the other kind of item.
        if (promotionsList.get(position).getSuper() == null) {

            holder.childRecyclerView.setVisibility(RecyclerView.GONE);
            holder.parent_RelativeLayout.setVisibility(RelativeLayout.VISIBLE);

            holder.titleTextView.setText(promotionsList.get(position).getTitle());


            // Same image rule as the child rows: load only when there is an attachment with a
            // non-empty URL.
            if (promotionsList.get(position).getAttachment() != null
                    && !UIUtility.isEmptyOrNull(promotionsList.get(position).getAttachment().getUrl())) {


                UIUtility.setImageWithProgress(holder.backgroundImageView, promotionsList.get(position).getAttachment().getUrl(), R.drawable.home_slider_placeholder, holder.progressBar);
            } else {
                // A null url cancels any load still pending into this reused view and shows the
                // placeholder.
                UIUtility.setImageWithProgress(holder.backgroundImageView, null, R.drawable.home_slider_placeholder, holder.progressBar);
            }


        } else {

            holder.childRecyclerView.setRecycledViewPool(viewPool);
            holder.childRecyclerView.setVisibility(RecyclerView.VISIBLE);
            holder.parent_RelativeLayout.setVisibility(RelativeLayout.GONE);
            // A new horizontal layout manager and child adapter are made per bind, since a layout
            // manager can belong to only one RecyclerView.
            lln = new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.childRecyclerView.setLayoutManager(lln);

            superList = promotionsList.get(position).getSuper();
            promotionsChildAdapter = new PromotionsChildAdapter(superList, context);
            holder.childRecyclerView.setAdapter(promotionsChildAdapter);
            // Nested scrolling is off, so the strip does not pass its scroll movement on to an
            // enclosing scrolling parent.
            holder.childRecyclerView.setNestedScrollingEnabled(false);

        }

        // Attached for every row, but in nested rows the card layout is GONE, so taps reach it
        // only on single-card rows; the URL opened is the parent item's.
        holder.parent_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // As in the child adapter, a URL that no app can handle is caught and printed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promotionsList.get(position).getUrl()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return promotionsList.size();
    }

    /**
     * Looks up the card views and the nested list once per inflated row; both kinds of row share
     * this one layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImageView;
        public TextView titleTextView;
        public RecyclerView childRecyclerView;
        public RelativeLayout parent_RelativeLayout;
        public ProgressBar progressBar;


        public ViewHolder(View itemView) {
            super(itemView);

            backgroundImageView = (ImageView) itemView.findViewById(R.id.localImageView);
            titleTextView = (TextView) itemView.findViewById(R.id.localTextView);
            childRecyclerView = (RecyclerView) itemView.findViewById(R.id.superRecyclerView);
            parent_RelativeLayout = (RelativeLayout) itemView.findViewById(R.id.parent_RelativeLayout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }
}
