/*
 * Shows a list of apps, each with an icon loaded by Picasso and a title that scrolls as a marquee.
 * Each row has two tappable areas, and both open the item's link. A row slides in from the left
 * the first time its position is bound while scrolling down, tracked by lastPosition.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.MoreAppModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Moreapppage_adapter extends RecyclerView.Adapter<Moreapppage_adapter.ViewHolder> {
    Context ctx;
    ArrayList<MoreAppModel> list;
    Activity act;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;

    public Moreapppage_adapter(Context ctx, ArrayList<MoreAppModel> list) {
        this.list = list;
        this.ctx = ctx;
        // The context must be an Activity, or this cast throws ClassCastException.
        act = (Activity) ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moreapplistpage_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MoreAppModel item = this.list.get(position);

        holder.appname.setText(item.getTitle());
        holder.appname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.appname.setSingleLine(true);
        holder.appname.setMarqueeRepeatLimit(-1);
        // The view must be selected for the marquee to start scrolling. With a repeat limit of -1
        // it loops without end.
        holder.appname.setSelected(true);
        // Shows no_image while loading and on failure. fit() resizes the image to the ImageView's
        // measured size.
        Picasso.with(ctx).load(item.getAppicon()).placeholder(R.drawable.no_image).fit().error(R.drawable.no_image).into(holder.appicon);

        holder.realative_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The link is parsed as a URI and opened with ACTION_VIEW, so whichever app
                // handles that URI opens it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.getLink()));
                ctx.startActivity(intent);
            }
        });

        holder.getappbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.getLink()));
                ctx.startActivity(intent);
            }
        });

        setAnimation(holder.itemView, position);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Because lastPosition only grows, scrolling back up binds lower positions without
            // animating. For example, after rows 0 to 5 have animated, rebinding row 3 does
            // nothing.
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (this.list != null) {
            return this.list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView appicon;
        TextView appname;
        RelativeLayout realative_more;
        LinearLayout getappbutton;

        CardView rl_explore_app_single_main;

        public ViewHolder(View view) {
            super(view);
            this.appicon = view.findViewById(R.id.imglogo);
            this.appname = view.findViewById(R.id.txtname);
            this.realative_more = view.findViewById(R.id.realative_more);
            this.getappbutton = view.findViewById(R.id.getappbutton);
            this.rl_explore_app_single_main = view.findViewById(R.id.rl_explore_app_single_main);
        }

        public void onClick(View v) {

        }


    }


    /**
     * Each position gets its own view type, so holders are recycled only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
