/*
 * Shows a list of asset images, one per path in textureList, and marks the one that matches the
 * saved background. getView decodes each asset into a Bitmap and compares the row's asset URI with
 * setTheme(). setTheme() builds the current selection from the "bgTheme" and "boolTheme"
 * preferences read through Preference.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Background_Adapter extends BaseAdapter {
    Context mContext;
    ArrayList<String> textureList;
    Preference mPreference;

    public Background_Adapter(ArrayList<String> textureList, Context mContext) {
        this.textureList = textureList;
        this.mContext = mContext;
        mPreference = new Preference(mContext);
    }

    public int getCount() {
        return this.textureList.size();
    }

    public Object getItem(int i) {
        return this.textureList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.background_item_layout, null);
        }
        viewHolder.ivTextureItem = view.findViewById(R.id.frameid1);
        viewHolder.loutSelected = view.findViewById(R.id.loutSelected);
        viewHolder.relvid = view.findViewById(R.id.relvid);
        AssetManager assets = this.mContext.getAssets();
        try {
            // Hide the marker first, because a recycled row view may still show it from an earlier
            // position.
            viewHolder.loutSelected.setVisibility(View.GONE);
            if (setTheme().equals("file:///android_asset/" + this.textureList.get(i))) {
                viewHolder.loutSelected.setVisibility(View.VISIBLE);
            }
            // The bitmap is decoded on the calling thread. On IOException the row keeps whatever
            // image its view already had.
            InputStream stream = assets.open(this.textureList.get(i));
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            viewHolder.ivTextureItem.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    public class ViewHolder {
        ImageView ivTextureItem;
        LinearLayout loutSelected;
        CardView relvid;
    }

    public String setTheme() {
        boolean boolTheme = this.mPreference.getBoolean("boolTheme");
        String bgTheme = this.mPreference.getString("bgTheme");
        if (bgTheme == null) {
            return "file:///android_asset/theme/bg2.jpg";
        }
        if (boolTheme) {
            return bgTheme;
        }
        return "file:///android_asset/" + bgTheme;
    }
}
