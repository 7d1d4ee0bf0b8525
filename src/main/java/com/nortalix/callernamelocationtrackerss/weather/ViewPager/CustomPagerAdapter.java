/*
 * Pages a list of PagerModel banners. Each page inflates custom_viewpager and shows the model's
 * drawable, and a tap opens a web page in a Custom Tab bound to one browser package. The page view
 * itself is the key returned by instantiateItem, which is why isViewFromObject compares by
 * identity and destroyItem casts the key back to a View to remove it. The page count is the list
 * size read on each call, so the pager must be notified when the list changes. The destination is
 * picked by comparing the model's drawable id with a fixed set of resource ids.
 */
package com.nortalix.callernamelocationtrackerss.weather.ViewPager;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.nortalix.callernamelocationtrackerss.weather.R;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    /**
     * Used to inflate pages, resolve the toolbar colour and launch tabs.
     */
    private Context context;
    /**
     * Stored by reference, so later edits by the caller change what getCount and instantiateItem
     * see.
     */
    private ArrayList<PagerModel> pagerModelArrayList;

    public CustomPagerAdapter(Context context, ArrayList<PagerModel> pagerModelArrayList) {
        this.context = context;
        this.pagerModelArrayList = pagerModelArrayList;
    }

    @Override
    public int getCount() {
        // With an empty list the pager instantiates no pages.
        return pagerModelArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated layout as the page key, so identity is the match
        // the pager needs.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // position runs from 0 to getCount() - 1; this model is captured by the click listener
        // below, so each page keeps its own destination.
        PagerModel pagerModel = pagerModelArrayList.get(position);

        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false so the layout is attached exactly once, by addView below, while
        // container still supplies the parent's layout params.
        View layout = inflater.inflate(R.layout.custom_viewpager, container, false);

        ImageView imageView = layout.findViewById(R.id.imageView);
        // Ids come in pairs that share a URL, so each of five destinations is reached from two
        // banners; an id outside the ten listed makes the tap do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a model whose image id is R.drawable.pred77 fails the first five
                // comparisons, matches the sixth and opens the same page as pred22.
                if (pagerModel.getImageid() == R.drawable.gamezop33){
                    // Each branch builds the same tab: a purple_500 toolbar, then an intent
                    // restricted to one browser package, so opening it depends on that package
                    // being installed.
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    //toolbar color
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // Setting the package after build() still applies, because launchUrl starts
                    // this same wrapped intent.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse("https://www.gamezop.com/?id=GAMEZOP_PUBLISHER_ID"));
                } else if (pagerModel.getImageid() == R.drawable.gamezop88){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    //toolbar color
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse("https://www.gamezop.com/?id=GAMEZOP_PUBLISHER_ID"));
                } else if (pagerModel.getImageid() == R.drawable.atme55){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    //toolbar color
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse("https://www.atmegame.com/?utm_source=Cash-CounterS&utm_medium=Cash-Counter"));
                } else if (pagerModel.getImageid() == R.drawable.atme1010){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    //toolbar color
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse("https://www.atmegame.com/?utm_source=Cash-CounterS&utm_medium=Cash-Counter"));
                }   else if (pagerModel.getImageid() == R.drawable.pred22){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    //toolbar color
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse("https://460.win.predchamp.com/"));
                } else if (pagerModel.getImageid() == R.drawable.pred77){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    //toolbar color
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse("https://460.win.predchamp.com/"));
                } else if (pagerModel.getImageid() == R.drawable.quiz11){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    //toolbar color
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse("https://quizzop.com/?id=QUIZZOP_PUBLISHER_ID"));
                } else if (pagerModel.getImageid() == R.drawable.quiz66){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    //toolbar color
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse("https://quizzop.com/?id=QUIZZOP_PUBLISHER_ID"));
                } else if (pagerModel.getImageid() == R.drawable.play_win44){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    //toolbar color
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse("https://460.win.qureka.com/"));
                } else if (pagerModel.getImageid() == R.drawable.play_win99){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    //toolbar color
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse("https://460.win.qureka.com/"));
                }



            }
        });

        // The drawable shown is the same id the listener compares against, so the picture and the
        // destination always correspond.
        imageView.setImageResource(pagerModel.getImageid());

        // The pager requires instantiateItem to add the page to container itself before returning
        // its key.
        container.addView(layout);


        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the layout returned by instantiateItem for this position, so removing it
        // undoes that addView.
        container.removeView((View) object);
    }
}
