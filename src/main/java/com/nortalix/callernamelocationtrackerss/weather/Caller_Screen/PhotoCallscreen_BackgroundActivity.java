/*
 * Lets the user pick a call-screen background, either from the images bundled under the "theme"
 * assets folder or from the gallery. Either choice is decoded to a bitmap and written to one
 * private JPEG file by saveImageToInternalStorage. That file's path and the choice's source are
 * then stored through Preference. A grid pick opens the preview screen through showFullAd, which
 * may show an interstitial ad first. A gallery pick finishes the activity with RESULT_OK. The ad
 * counters live in per-key SharedPreferences files, so their state outlasts this activity.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter.Background_Adapter;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter.PhotoCallscreen_MyBgAdapter;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PhotoCallscreen_BackgroundActivity extends AppCompatActivity {

    /**
     * Entries are asset-relative paths such as "theme/a.jpg", built by populateGrid; grid position
     * N maps to entry N, both for the adapter and for clicks.
     */
    private ArrayList<String> ThumbList;
    private PhotoCallscreen_MyBgAdapter adapter;
    private GridView rcvbg;
    public Preference mPreference;

    private int width;
    private int height;
    private LinearLayout ivmore;
    private String assetFolder = "theme";
    private String[] bglist;
    public Uri savedImagePath;
    /**
     * Holds the bitmap decoded by the last grid click; it is not reset between clicks.
     */
    public Bitmap image;
    public Context context;
    public InputStream imageStream = null;

    static AdRequest adRequest;
    private InterstitialAd goInterstitialAd;

    /**
     * Copy of the stored "homellvideoCount" countdown that decides whether showFullAd shows an ad.
     */
    int homellvideoCount = 0;
    /**
     * Copy of the stored "adaMaCount" index (0, 1 or 2) that picks the next ad unit.
     */
    int adaMaCount = 0;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_callscreen_background);
        // The full-screen flag is applied to the window after the layout has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Kept so the item-click listener can reach the asset manager.
        context = this;

        TemplateView adBannar = findViewById(R.id.my_template1);
        new AdService().nativeBannerAds(this, adBannar);

        TemplateView rect_banner = findViewById(R.id.my_template);
        new AdService().rect_adservice(this, rect_banner);

        ivmore = findViewById(R.id.ivoption);
        rcvbg = this.findViewById(R.id.rcvbg);
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        ivmore.setVisibility(View.VISIBLE);

        // Opens the home screen without finishing this activity, so this screen stays on the back
        // stack.
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoCallscreen_BackgroundActivity.this, PhotoCallscreen_HomeActivity.class);
                startActivity(intent);
            }
        });

        ivmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back in onActivityResult under request code 20.
                openGallery();
            }
        });

        bglist = null;
        ThumbList = null;

        adapter = null;
        mPreference = new Preference(this);
        // Must run before the adapter is built, because ThumbList is null until populateGrid fills
        // it; if listing fails, the grid is empty.
        populateGrid(assetFolder);
        rcvbg.setAdapter(new Background_Adapter(ThumbList, this));
        rcvbg.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Below API 17 nothing is decoded, so image keeps its earlier value, null on a
                // first click, and the save then returns null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        // On IOException the catch only logs, so image keeps whatever an earlier
                        // click decoded.
                        imageStream = context.getAssets().open(ThumbList.get(position));
                        image = BitmapFactory.decodeStream(imageStream);
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                savedImagePath = saveImageToInternalStorage(PhotoCallscreen_BackgroundActivity.this, image);
                // A failed save records nothing and opens nothing.
                if (savedImagePath == null) return;
                // Asset picks store the asset path under "bgTheme" and false under "boolTheme";
                // gallery picks store the content URI and true instead.
                mPreference.setString("bgThemePath", String.valueOf(savedImagePath));
                mPreference.setString("bgTheme", ThumbList.get(position));
                mPreference.setBoolean("boolTheme", false);
                mPreference.setBoolean("defaultCheck", true);
                // The result is set, but the activity is not finished here; the preview is started
                // on top of it.
                setResult(Activity.RESULT_OK);
                // The preview receives the asset-relative path under "OffLineUri"; showFullAd may
                // show an ad first, or start nothing when offline.
                showFullAd(new Intent(PhotoCallscreen_BackgroundActivity.this, PhotoCallscreen_BackgroundPreviewActivity.class).putExtra("OffLineUri", ThumbList.get(position)));
            }
        });

    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 20);
    }

    /**
     * Lists the given assets folder and prefixes each name with the folder, e.g. "bg1.jpg" in
     * "theme" becomes "theme/bg1.jpg", in the order the asset manager returns them.
     */
    private void populateGrid(String req) {
        ThumbList = new ArrayList<>();
        ThumbList.clear();
        try {
            String[] assets = getResources().getAssets().list(req);
            if (assets != null)
                for (int i = 0; i < assets.length; ++i) {
                    ThumbList.add(req + '/' + assets[i]);
                }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every save overwrites the single tempImage.jpg in the private directory from getDir, which
     * the platform names with an "app_" prefix. The result is a bare file path with no scheme, or
     * null when the bitmap is null or the write fails.
     */
    public Uri saveImageToInternalStorage(Context context, Bitmap bitmap) {
        // The directory is resolved from this activity; the context argument is not read.
        ContextWrapper cw = new ContextWrapper(this);
        // The directory name is the app_name string followed by "tempSave", kept private with
        // MODE_PRIVATE.
        File directory = cw.getDir(getResources().getString(R.string.app_name) + "tempSave", Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Asset and gallery picks share this one file name, so each save replaces the last saved
        // background.
        File mypath = new File(directory, "tempImage.jpg");
        // A null bitmap leaves the previous copy in place.
        if (bitmap == null) return null;
        try (FileOutputStream fos = new FileOutputStream(mypath)) {
            // JPEG at quality 100; a false return from compress means nothing usable was written,
            // so null is returned.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) return null;
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Uri.parse(mypath.getAbsolutePath());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20 with RESULT_OK is handled; a cancelled pick leaves this screen open
        // unchanged.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            // The MediaStore DATA column holds a filesystem path for the picked content URI, which
            // decodeFile can then read.
            String[] filepath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), filepath, null, null, null);
            if (cursor != null) {
                // The path is taken from the first row of the query result.
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(filepath[0]));
                cursor.close();
                savedImagePath = saveImageToInternalStorage(PhotoCallscreen_BackgroundActivity.this, BitmapFactory.decodeFile(path));
                // An image that cannot be decoded or saved is not recorded; the screen stays open.
                if (savedImagePath == null) return;
                mPreference.setString("bgThemePath", String.valueOf(savedImagePath));
                // The picker's content URI is stored as the source and true as "boolTheme", unlike
                // the asset branch.
                mPreference.setString("bgTheme", String.valueOf(data.getData()));
                mPreference.setBoolean("boolTheme", true);
                mPreference.setBoolean("defaultCheck", true);
                setResult(Activity.RESULT_OK);
                // Gallery picks finish straight away, with no preview and no ad.
                finish();
            } else {
                // A null cursor means the URI could not be queried; the screen closes with
                // RESULT_CANCELED and a no-image toast.
                setResult(Activity.RESULT_CANCELED);
                finish();
                Toast.makeText(PhotoCallscreen_BackgroundActivity.this, getString(R.string.no_image), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * super is not called, so Back opens the home screen and leaves this activity on the stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(PhotoCallscreen_BackgroundActivity.this, PhotoCallscreen_HomeActivity.class));
    }

    /**
     * Each key gets its own SharedPreferences file named after the key, and commit writes it
     * synchronously before returning.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }


    /**
     * Reads the value SavePreferences wrote under the same key, or 0 when none has been stored.
     */
    private int showPreferences(String key) {
        SharedPreferences prefs = getSharedPreferences(key, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; "connecting" counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * When offline, only a toast is shown and the given intent is never started.
     */
    public void showFullAd(Intent intent) {
        if (isOnline()) {
            // The request is kept in a static field so the fallback load in the failure callback
            // can reuse it.
            adRequest = new AdRequest.Builder().build();
            // An interstitial is shown only once every "adsCounter" calls; otherwise the intent starts directly
            homellvideoCount = showPreferences("homellvideoCount");
            String homellCount = AdManager.AdsshowPreferences(this, "adsCounter");
            // Worked example with adsCounter = 3: call 1 finds count 0, stores 3 and loads an ad;
            // calls 2 to 4 store 2, 1, 0 and start the intent directly; call 5 loads an ad again.
            // So an ad appears once every adsCounter + 1 calls; a stored count above adsCounter
            // loads an ad too. adsCounter must hold a decimal integer string, or parseInt throws.
            int value = Integer.parseInt(homellCount);
            if (homellvideoCount <= value && homellvideoCount != 0) {
                SavePreferences("homellvideoCount", homellvideoCount -= 1);
                startActivity(intent);
            } else {
                // Resets the countdown to adsCounter, so the next adsCounter calls skip the ad.
                SavePreferences("homellvideoCount", homellvideoCount = value);
                // The progress dialog is shown after the asynchronous load has been queued. It is
                // dismissed in the dismissed, failed-to-show and load-failed paths.
                final Dialog startdialog = new Dialog(this);
                startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Rotates through the three configured ad units
                adaMaCount = showPreferences("adaMaCount");
                String adName = null;
                if (adaMaCount == 0) {
                    SavePreferences("adaMaCount", adaMaCount = adaMaCount + 1);
                    adName = AdManager.AdsshowPreferences(this, "int1");

                } else if (adaMaCount == 1) {
                    SavePreferences("adaMaCount", adaMaCount = adaMaCount + 1);
                    adName = AdManager.AdsshowPreferences(this, "int2");

                } else if (adaMaCount == 2) {
                    SavePreferences("adaMaCount", adaMaCount = 0);
                    adName = AdManager.AdsshowPreferences(this, "int3");

                } else {
                    adName = "ca-app-pub-3940256099942544/1033173712";
                }

                // The load is asynchronous; the target intent starts only from the callbacks, not
                // from this method.
                InterstitialAd.load(this, adName, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The ad is shown as soon as it loads, over this activity and under
                        // nothing else.
                        goInterstitialAd = interstitialAd;
                        if (goInterstitialAd != null) {
                            goInterstitialAd.show(PhotoCallscreen_BackgroundActivity.this);
                        }
                        // The callback is attached after show(), inside the load callback. The
                        // target screen starts when the ad is closed or fails to show.
                        goInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The target screen starts first and the progress dialog is then
                                // closed.
                                startActivity(intent);
                                if (startdialog.isShowing()) {
                                    startdialog.dismiss();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failure to show takes the same path as a dismissal, so the
                                // target screen still opens.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared once the ad is on screen, so the check after load cannot
                                // show it again.
                                goInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The target screen opens at once; the fallback ad below, when it loads,
                        // is shown over it.
                        startActivity(intent);
                        String adName = null;
                        // The fallback shares the "adaMaCount" index with the first load, so one
                        // click can advance it twice, e.g. from 0 to 2.
                        adaMaCount = showPreferences("adaMaCount");
                        if (adaMaCount == 0) {
                            SavePreferences("adaMaCount", adaMaCount = adaMaCount + 1);
                            adName = AdManager.AdsshowPreferences(PhotoCallscreen_BackgroundActivity.this, "back_int1");
                        } else if (adaMaCount == 1) {
                            SavePreferences("adaMaCount", adaMaCount = adaMaCount + 1);
                            adName = AdManager.AdsshowPreferences(PhotoCallscreen_BackgroundActivity.this, "back_int2");
                        } else if (adaMaCount == 2) {
                            SavePreferences("adaMaCount", adaMaCount = 0);
                            adName = AdManager.AdsshowPreferences(PhotoCallscreen_BackgroundActivity.this, "back_int3");
                        } else {
                            adName = "ca-app-pub-3940256099942544/1033173712";
                        }

                        // This load sets no full-screen callback, so its dismissal starts nothing.
                        InterstitialAd.load(PhotoCallscreen_BackgroundActivity.this, adName, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                goInterstitialAd = interstitialAd;
                                if (goInterstitialAd != null) {
                                    goInterstitialAd.show(PhotoCallscreen_BackgroundActivity.this);
                                }
                                // No callback clears this ad, so it is dropped once shown.
                                goInterstitialAd = null;
                            }
                        });

                        // Closes the progress dialog on the load-failed path, after the fallback
                        // load is queued.
                        if (startdialog.isShowing()) {
                            startdialog.dismiss();
                        }
                    }
                });
                // The new load has not reported yet; this shows only an ad still referenced from
                // an earlier load.
                if (goInterstitialAd != null) {
                    goInterstitialAd.show(PhotoCallscreen_BackgroundActivity.this);
                }
                // requestWindowFeature has to run before setContentView, or Android throws.
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                startdialog.setContentView(R.layout.custom_progressdialog);
                startdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The dialog cannot be closed by Back or by touch; only the ad callbacks above
                // dismiss it.
                startdialog.setCancelable(false);
                startdialog.setCanceledOnTouchOutside(false);
                startdialog.show();
            }
        } else {
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_SHORT).show();
        }
    }

}
