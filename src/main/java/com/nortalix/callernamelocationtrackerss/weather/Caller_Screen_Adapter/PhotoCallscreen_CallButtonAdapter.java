/*
 * Shows call-button images from assets in a two-column grid of fixed-size cells and marks the one
 * saved under the preference key in Constant.scall. The constructor computes the cell size once
 * from the screen width. Each bind sizes the cell, compares the row's asset URI with setTheme(),
 * and loads the image with Glide.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nortalix.callernamelocationtrackerss.weather.Constant;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;

import java.util.ArrayList;

public class PhotoCallscreen_CallButtonAdapter extends RecyclerView.Adapter<PhotoCallscreen_CallButtonAdapter.MyViewHolder> {
    private Activity activity;
    private ArrayList<String> asset_path;
    float screenDensity;
    int cellWidth;
    int cellHeight;

    Preference mPreference;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout loutSelected;
        CardView relmain;
        RelativeLayout parentLyt;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivcallitem);
            loutSelected = itemView.findViewById(R.id.loutSelected);
            relmain = itemView.findViewById(R.id.relcallitem);
            parentLyt = itemView.findViewById(R.id.parentLyt);
        }
    }


    public PhotoCallscreen_CallButtonAdapter(Activity activity, ArrayList<String> asset_path) {
        this.activity = activity;
        this.asset_path = asset_path;
        mPreference = new Preference(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenDensity = activity.getResources().getDisplayMetrics().density;
        // Two cells share the screen width minus 48dp. For example, 1080px at density 3 gives
        // (1080 - 144) / 2 = 468px.
        cellWidth = (int) ((displayMetrics.widthPixels - screenDensity * 48) / 2);
        // Height keeps a 507:750 width-to-height ratio: 468 * 750 / 507 = 692 after integer
        // division.
        cellHeight = cellWidth * 750 / 507;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Applied on every bind, so each cell gets the computed size in place of the layout params
        // it was inflated with.
        holder.parentLyt.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth, cellHeight));

        holder.loutSelected.setVisibility(View.GONE);
        String uri = "file:///android_asset/" + asset_path.get(position);
        if (setTheme().equals(uri)) {
            holder.loutSelected.setVisibility(View.VISIBLE);
        }
        Glide.with(activity).load(Uri.parse(uri)).into(holder.imageView);


    }

    @Override
    public int getItemCount() {
        return asset_path.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.callerscreen_callbtn_row, parent, false);

        return new MyViewHolder(itemView);
    }


    /**
     * Reads the saved choice under Constant.scall and defaults to the first asset's URI, so
     * position 0 is marked when nothing is saved. asset_path must therefore be non-empty.
     */
    public String setTheme() {
        String scall = Constant.scall;

        Log.i("CallButton_v1 : " , " Adapter : "+scall);
        return mPreference.getString(scall, "file:///android_asset/" + asset_path.get(0));
    }
}
