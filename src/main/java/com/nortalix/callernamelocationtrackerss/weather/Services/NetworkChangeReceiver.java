/*
 * Passes network change broadcasts on to one static listener, but only while Constant.isOnline
 * reports the device online; broadcasts while offline are dropped.
 */
package com.nortalix.callernamelocationtrackerss.weather.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortalix.callernamelocationtrackerss.weather.Constant;

public class NetworkChangeReceiver  extends BroadcastReceiver
{
    /**
     * Shared by all receiver instances. It must be set before an online broadcast arrives, because
     * onReceive calls it directly.
     */
    public static OnNetworkReadyListener mListener;
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (Constant.isOnline(context))
        {
            mListener.onNetworkDataReady();
        }
    }


    public interface OnNetworkReadyListener{
        public void onNetworkDataReady();
    }
}
