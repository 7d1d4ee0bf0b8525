/*
 * Lets the user pick contacts from the device list and hands their numbers back to the calling
 * activity, sometimes showing an interstitial ad before it closes. On create it reads a URI string
 * from the intent, places two ad views and starts LoadTask. LoadTask preselects numbers already
 * saved against that URI in the "VideoSave" preferences, loads and sorts the contacts off the main
 * thread, then binds them to a ContactAdapter. Row taps and the check-all control both edit
 * selectedContacts, the list of phone numbers that the adapter and returnSelection share. Done
 * runs showFullAd, which reads a countdown stored in preferences and either returns the selection
 * at once or first loads an ad, returning the selection when the ad closes or fails.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter.ContactAdapter;
import com.nortalix.callernamelocationtrackerss.weather.Constant;
import com.nortalix.callernamelocationtrackerss.weather.Contact.Contact;
import com.nortalix.callernamelocationtrackerss.weather.PhotoCallscreen_InterfacePhotoCallerBackground;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Helper;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class PhotoCallscreen_ContactListActivity extends AppCompatActivity {
    /**
     * Contacts shown in the list; empty until LoadTask finishes, and replaced by a new sorted list
     * in doInBackground rather than filled in place.
     */
    public ArrayList<Contact> alcontact;
    /**
     * Phone numbers, not Contact objects, of the chosen rows; shared with the adapter, preloaded
     * by LoadTask, edited by row taps and check-all, and sent back by returnSelection.
     */
    public ArrayList<String> selectedContacts = new ArrayList<>();
    public ContactAdapter adapter;
    public RecyclerView rcv;
    public ImageView checkAll;

    /**
     * Number of the row most recently tapped, set in onRow.
     */
    public String contactNumber;
    /**
     * URI string from the "SetVideoURI" extra; it decides which saved entries start checked and is
     * passed to the adapter.
     */
    public String getVideoURI;


    /**
     * Holds the interstitial between its load callback and its display; set back to null once it
     * has been shown.
     */
    private InterstitialAd goInterstitialAd;

    public Context context;
    public RelativeLayout relpbar;

    /**
     * Screen width and height in pixels, filled by forUI, and a copy of Constant.cfrom taken in
     * init.
     */
    private int width, height, from;
    private CardView loutDone;
    private LinearLayout loutCheckClick;
    private TextView header;
    /**
     * Creates the list up front so the size checks in the click handlers see an empty list, not
     * null, before the contacts load.
     */
    public PhotoCallscreen_ContactListActivity() {
        alcontact = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window; it is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_callscreen_contact_list);

        context = PhotoCallscreen_ContactListActivity.this;

        header = findViewById(R.id.my_header_text);
        loutDone = findViewById(R.id.loutDone);
        relpbar = findViewById(R.id.relpbar);
        rcv = findViewById(R.id.rcvclist);
        checkAll = findViewById(R.id.checkAll);
        loutCheckClick = findViewById(R.id.loutCheckClick);

        getVideoURI = getIntent().getStringExtra("SetVideoURI");
        TemplateView template1= findViewById(R.id.my_template1);
       new AdService().nativeBannerAds(PhotoCallscreen_ContactListActivity.this, template1);

        TemplateView template= findViewById(R.id.my_template);
      new AdService().rect_adservice(PhotoCallscreen_ContactListActivity.this, template);
        forUI();
        // init starts the asynchronous contact load, so the list stays hidden and empty until
        // LoadTask posts its result.
        init();

        loutCheckClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles: if every contact is already selected the selection is cleared,
                // otherwise it is replaced by every contact's number, so a partial selection
                // becomes full. With 10 contacts and 4 selected, one tap selects all 10 and a
                // second tap clears them.
                if (selectedContacts.size() == alcontact.size()) {
                    selectedContacts.clear();
                    checkAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_unselected));
                } else {
                    selectedContacts.clear();
                    for (int i = 0; i < alcontact.size(); i++) {
                        selectedContacts.add(alcontact.get(i).getNumber());
                    }
                    checkAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_selected));
                }
                // Redraws every row so each row's check icon matches the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        loutDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done does not return the selection directly; showFullAd decides whether an ad
                // comes first and calls returnSelection itself, either at once or after the ad.
                showFullAd();
            }
        });
    }

    private void forUI() {
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
    }

    private void init() {
        header.setText(R.string.contact_list);
        from = Constant.cfrom;
        // A vertical list in normal order, kept hidden until the adapter is set in onPostExecute.
        rcv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rcv.setVisibility(View.GONE);
        // execute runs doInBackground on a background thread, while the pre and post steps run on
        // the main thread.
        new LoadTask().execute();
    }

    /**
     * Click handler that takes the tapped view; it behaves like the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No result is set on this path, so the caller receives RESULT_CANCELED and no selection.
        finish();
    }

    /**
     * homellvideoCount mirrors the stored countdown to the next ad, and adaMaCount mirrors which
     * of the three ad unit keys comes next.
     */
    int homellvideoCount = 0;
    int adaMaCount = 0;

    /**
     * Stores one int in a preferences file named after the key itself, so each counter lives in
     * its own file. commit writes synchronously and blocks until the write is done.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reads the int back from that same per-key file and returns 0 when nothing was saved;
     * showFullAd reads 0 as "load an ad now" and as "use the first unit".
     */
    private int showPreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline; a
     * network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager connecMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connecMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Static, so all instances share one request object; it is rebuilt on each ad attempt.
     */
    static AdRequest adRequest;

    /** Done: returns the selection and closes, or asks for one when nothing is selected. */
    public void returnSelection() {
        if (selectedContacts.size() != 0) {
            Intent intent = new Intent();
            // When every contact is selected, only the flag is sent and the number list is cleared
            // rather than attached, so the caller must read CheckAllSelect true as "all contacts".
            // Otherwise the flag is false and Data_V carries the numbers.
            if (selectedContacts.size() == alcontact.size()) {
                selectedContacts.clear();
                intent.putExtra("CheckAllSelect", true);
            } else {
                intent.putExtra("CheckAllSelect", false);
                intent.putExtra("Data_V", selectedContacts);
            }
            // The result reaches the caller only because it is set before finish.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(context, "Please Select Any Contact", Toast.LENGTH_SHORT).show();
        }
    }

    public void showFullAd() {

        if (this.isOnline()) {
            adRequest = new AdRequest.Builder().build();
            homellvideoCount = this.showPreferences("homellvideoCount");
            // The ad interval arrives from AdManager as a string, and parseInt throws if it is not
            // a decimal integer.
            int adWhen = Integer.parseInt(AdManager.AdsshowPreferences(this, "adsCounter"));
            // The counter counts down on each tap; at zero an interstitial is loaded, rotating through the ad units
            if (homellvideoCount > adWhen || homellvideoCount == 0) {

                // With adWhen = 3, tap 1 finds 0, stores 3 and loads an ad. Taps 2–4 count it down
                // 3→2→1→0, and tap 5 loads again, so an ad comes every adWhen + 1 taps. A count
                // above adWhen (the setting was lowered) loads one too and starts over.
                if (homellvideoCount == 0 || homellvideoCount > adWhen) {
                    homellvideoCount = adWhen;
                    SavePreferences("homellvideoCount", homellvideoCount);
                    // Progress dialog for the ad load; it is set up and shown after the load
                    // request and dismissed when the ad closes, fails to show or fails to load.
                    final Dialog startdialog = new Dialog(PhotoCallscreen_ContactListActivity.this);
                    startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Rotation counter: a stored 0 picks int1 and stores 1, 1 picks int2 and
                    // stores 2, 2 picks int3 and stores 0, so successive loads cycle through the
                    // three keys.
                    adaMaCount = this.showPreferences("adaMaCount");
                    String int_ad = "ca-app-pub-3940256099942544/1033173712";
                    if (adaMaCount == 0) {
                        adaMaCount = 1;
                        SavePreferences("adaMaCount", adaMaCount);
                        int_ad = AdManager.AdsshowPreferences(PhotoCallscreen_ContactListActivity.this, "int1");
                    } else if (adaMaCount == 1) {
                        adaMaCount = 2;
                        SavePreferences("adaMaCount", adaMaCount);
                        int_ad = AdManager.AdsshowPreferences(PhotoCallscreen_ContactListActivity.this, "int2");
                    } else if (adaMaCount == 2) {
                        adaMaCount = 0;
                        SavePreferences("adaMaCount", adaMaCount);
                        int_ad = AdManager.AdsshowPreferences(PhotoCallscreen_ContactListActivity.this, "int3");
                    }

                    // Loading is asynchronous, so the callbacks below run later on the main
                    // thread, after the dialog further down has been shown.
                    InterstitialAd.load(this, int_ad, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            goInterstitialAd = interstitialAd;
                            if (goInterstitialAd != null) {
                                goInterstitialAd.show(PhotoCallscreen_ContactListActivity.this);
                            }
                            // This callback is set only on the primary ad. The fallback ad loaded
                            // in onAdFailedToLoad gets none; the selection is returned before it loads.
                            goInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Dismiss is guarded because the dialog may already be closed.
                                    if (startdialog.isShowing()) {
                                        startdialog.dismiss();
                                    }
                                    returnSelection();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // A failure to show is handled exactly like a dismissal, so
                                    // the dialog still closes and the selection is still returned.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Clearing the field once the ad is shown keeps the check
                                    // after the load request from showing the same ad again.
                                    goInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // The selection is returned at once; the fallback ad shows over the caller.
                            returnSelection();
                            // The same three-way rotation over the back_int keys, sharing one
                            // counter, so a failed load advances it twice: a stored 0 makes the
                            // primary load use int1, and the fallback then uses back_int2.
                            adaMaCount = showPreferences("adaMaCount");
                            String backInt = "ca-app-pub-3940256099942544/1033173712";
                            if (adaMaCount == 0) {
                                adaMaCount = 1;
                                SavePreferences("adaMaCount", adaMaCount);
                                backInt = AdManager.AdsshowPreferences(PhotoCallscreen_ContactListActivity.this, "back_int1");
                            } else if (adaMaCount == 1) {
                                adaMaCount = 2;
                                SavePreferences("adaMaCount", adaMaCount);
                                backInt = AdManager.AdsshowPreferences(PhotoCallscreen_ContactListActivity.this, "back_int2");
                            } else if (adaMaCount == 2) {
                                adaMaCount = 0;
                                SavePreferences("adaMaCount", adaMaCount);
                                backInt = AdManager.AdsshowPreferences(PhotoCallscreen_ContactListActivity.this, "back_int3");
                            }

                            InterstitialAd.load(PhotoCallscreen_ContactListActivity.this, backInt, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    goInterstitialAd = interstitialAd;
                                    if (goInterstitialAd != null) {
                                        goInterstitialAd.show(PhotoCallscreen_ContactListActivity.this);
                                    }
                                    // No callback clears this ad, so it is dropped once shown.
                                    goInterstitialAd = null;
                                }
                            });
                            // Closes the progress dialog right away; the fallback load is not
                            // waited for.
                            if (startdialog.isShowing()) {
                                startdialog.dismiss();
                            }
                        }
                    });

                    // Runs right after the load request and before any callback, so it shows only
                    // an ad still held in the field from an earlier load.
                    if (goInterstitialAd != null) {
                        goInterstitialAd.show(this);
                    }
                    startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    startdialog.setContentView(R.layout.custom_progressdialog);
                    startdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Neither the back key nor a tap outside closes the dialog; only the ad
                    // callbacks do.
                    startdialog.setCancelable(false);
                    startdialog.setCanceledOnTouchOutside(false);
                    startdialog.show();
                }
            } else {
                // Counts down toward 0; the next tap at 0 triggers the ad. The selection is returned
                // at once on this path.
                homellvideoCount--;
                SavePreferences("homellvideoCount", homellvideoCount);
                returnSelection();
            }
        } else {
            // Offline no ad can load, but the selection is still returned.
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_SHORT).show();
            returnSelection();
        }
    }

    /**
     * onPreExecute reads the saved selection and shows the spinner on the main thread,
     * doInBackground fetches and sorts the contacts, and onPostExecute binds the adapter and shows
     * the list.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            SharedPreferences sharedPreferences = getSharedPreferences("VideoSave", MODE_PRIVATE);
            Map<String, ?> allEntries = sharedPreferences.getAll();
            selectedContacts.clear();
            // Each saved entry whose value, compared as a string, equals the intent's URI has its
            // key added as selected; with a null URI nothing matches.
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                if(entry.getValue().toString().equals(getVideoURI)) {
                    selectedContacts.add(entry.getKey());
                }
            }

            rcv.setVisibility(View.GONE);
            relpbar.setVisibility(View.VISIBLE);
            // Cleared here on the main thread; doInBackground then assigns a new list rather than
            // adding to this one.
            alcontact.clear();
        }

        @Override
        public Void doInBackground(Void... params) {
            alcontact = Helper.populateContacts(context);
            // Sorts by name ignoring case, so "anna" comes before "Bob" and "Anna" equals "anna";
            // Collections.sort is stable, so equal names keep the order populateContacts gave
            // them.
            Collections.sort(alcontact, new Comparator<Contact>() {
                @Override
                public int compare(Contact o1, Contact o2) {
                    String name1 = o1.getName();
                    String name2 = o2.getName();

                    return name1.compareToIgnoreCase(name2);
                }
            });

            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The adapter gets the same alcontact and selectedContacts objects, so edits made here
            // show up when rows are redrawn.
            adapter = new ContactAdapter(context, alcontact, selectedContacts, getVideoURI, new PhotoCallscreen_InterfacePhotoCallerBackground.OnSelectAllCheck() {
                @Override
                public void onRow(View view, int pos) {
                    // The position indexes alcontact, the list the adapter shows, and only the
                    // number is kept.
                    contactNumber = alcontact.get(pos).getNumber();
                    ImageView checkContact = view.findViewById(R.id.checkContact);
                    // Toggles this row by setting its icon directly and adding or removing its
                    // number; remove drops the first matching entry.
                    if (selectedContacts.contains(contactNumber)) {
                        checkContact.setImageDrawable(getResources().getDrawable(R.drawable.ic_uncheck_row));
                        selectedContacts.remove(contactNumber);
                        Log.i("onClick", " : False");
                    } else {
                        checkContact.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked_row_fill));
                        selectedContacts.add(contactNumber);
                        Log.i("onClick", " : True");
                    }
                    // Keeps the check-all icon in step: it shows as full only when the selection
                    // count equals the contact count.
                    if (selectedContacts.size() == alcontact.size()) {
                        checkAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_selected));
                    } else {
                        checkAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_unselected));
                    }
                }
                @Override
                public void onAllCheck(ArrayList<Contact> contacts) {}
            });
            rcv.setAdapter(adapter);
            rcv.setVisibility(View.VISIBLE);
            relpbar.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when called.
     */
    public void nothing(View view) {
    }

    /**
     * Shows the progress overlay, does no background work, then hides the overlay and goes back,
     * which closes the activity.
     */
    public class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            relpbar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... params) {
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            relpbar.setVisibility(View.GONE);
            onBackPressed();
        }
    }
}
