/*
 * Shows background images from assets in a two-column grid and marks the one matching the saved
 * background. The constructor fixes the cell size from the screen width. Each bind sizes the cell,
 * compares the row's asset URI with setTheme(), and loads the image with Glide. setTheme()
 * rebuilds the selection from the "bgTheme" and "boolTheme" preferences.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;

import java.util.ArrayList;

public class PhotoCallscreen_MyBgAdapter extends RecyclerView.Adapter<PhotoCallscreen_MyBgAdapter.MyViewHolder> {
    Activity activity;
    public ArrayList<String> asset_path;
    Preference mPreference;
    float screenDensity;
    int cellWidth;
    int cellHeight;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout loutSelected;
        CardView relvid;
        RelativeLayout parentLyt;


        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.vidImage);
            relvid = itemView.findViewById(R.id.relvid);
            loutSelected = itemView.findViewById(R.id.loutSelected);
            parentLyt = itemView.findViewById(R.id.parentLyt);

        }
    }


    public PhotoCallscreen_MyBgAdapter(Activity activity, ArrayList<String> asset_path) {
        this.activity = activity;
        this.asset_path = asset_path;
        mPreference = new Preference(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenDensity = activity.getResources().getDisplayMetrics().density;
        // Two cells share the screen width minus 32dp. For example, 1080px at density 3 gives
        // (1080 - 96) / 2 = 492px.
        cellWidth = (int) ((displayMetrics.widthPixels - screenDensity * 32) / 2);
        // Height is width * 900 / 720, so a width of 492 gives 615.
        cellHeight = cellWidth * 900 / 720;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.parentLyt.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth, cellHeight));

        // Hidden before the check so a recycled holder drops the marker from its previous
        // position.
        holder.loutSelected.setVisibility(View.GONE);
        if (setTheme().equals("file:///android_asset/" + asset_path.get(position))) {
            holder.loutSelected.setVisibility(View.VISIBLE);
        }
        Glide.with(activity).load(Uri.parse("file:///android_asset/" + asset_path.get(position))).into(holder.imageView);
        holder.relvid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return asset_path.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.callerscreen_backgrounditem, parent, false);

        return new MyViewHolder(itemView);
    }


    public String setTheme() {
        boolean boolTheme = mPreference.getBoolean("boolTheme");
        String bgTheme = mPreference.getString("bgTheme");
        if (bgTheme == null) {
            return "file:///android_asset/theme/bg2.jpg";
        }
        if (boolTheme) {
            return bgTheme;
        }
        return "file:///android_asset/" + bgTheme;
    }

}
