package adstub;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shared by the ad stand-ins (com.google.android.gms.ads, com.facebook.ads): the answer to a load
 * and the "Test ad" dialog an ad shows as.
 */
public final class TestAds {
    /** Google unit ids and Facebook placement ids that load. */
    public static final String GOOGLE = "ca-app-pub-\\d+/\\d+", FACEBOOK = "\\d+_\\d+";

    public interface Result {
        void loaded();

        void failed(String why);
    }

    /** Answers later on the main looper: an id matching form loads, anything else fails. */
    public static void load(final String id, final String form, final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only the id's shape decides the answer and no request leaves the device, unlike
                // the real SDKs, which fetch an ad over the network and can fail for lack of one.
                if (id != null && id.matches(form)) {
                    result.loaded();
                } else {
                    result.failed("No ad: id \"" + id + "\" does not match " + form);
                }
            }
        });
    }

    /** A full-screen dialog marked "Test ad" with a "Close" button; shown and closed run (posted) as it shows and closes. */
    public static void show(Context context, final Runnable shown, final Runnable closed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView label = new TextView(context);
        label.setText("Test ad");
        box.addView(label);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                shown.run();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                closed.run();
            }
        });
        dialog.show();
    }
}
