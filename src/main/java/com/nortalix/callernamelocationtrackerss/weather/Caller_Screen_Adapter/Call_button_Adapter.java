/*
 * Lists asset images as call-button choices and marks the one whose asset URI equals the value
 * saved under the preference key in Constant.scall. getView reads each asset into a Bitmap, and
 * setTheme() supplies the saved URI. When nothing is saved, setTheme() falls back to the first
 * entry, so row 0 appears selected.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortalix.callernamelocationtrackerss.weather.Constant;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Call_button_Adapter extends BaseAdapter {
    Context mContext;
    ArrayList<String> textureList;
    Preference mPreference;

    public Call_button_Adapter(ArrayList<String> textureList, Context mContext) {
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
        AssetManager assets = this.mContext.getAssets();
        try {
            // Reset before the check so a reused row view does not keep the marker of another
            // position.
            viewHolder.loutSelected.setVisibility(View.GONE);
            if (setTheme().equals("file:///android_asset/"+this.textureList.get(i))) {
                viewHolder.loutSelected.setVisibility(View.VISIBLE);
            }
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
    }

    /**
     * The key is read from Constant.scall on each call, so changing that value switches which
     * saved choice is shown. textureList must hold at least one entry, since the default URI uses
     * index 0.
     */
    public String setTheme() {
        String scall = Constant.scall;

        Log.i("CallButton_v1 : "," Adapter : "+scall);
        return this.mPreference.getString(scall, "file:///android_asset/" + this.textureList.get(0));
    }
}
