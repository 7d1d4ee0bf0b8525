/*
 * Walks the caller-screen screens: the home screen's toggles, settings dialog and permission
 * prompts, the button and background pickers, the background preview's set-for-all and
 * set-for-individual choices, the contact list's selection and filter, and the previews' flash and
 * ringtone. Most taps go through the shared ad countdown. Tests therefore either stay within the
 * seeded count of 2, or call adEveryTap so every tap puts an interstitial first, and then close it
 * with AppStart.closeAd. Where a screen exposes nothing, helpers read its private state by
 * reflection.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.nortalix.callernamelocationtrackerss.weather.Activity.MainActivity;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_BackgroundActivity;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_BackgroundPreviewActivity;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_ContactListActivity;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_HomeActivity;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_MainActivity;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_PreviewActivity;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_SelectButtonActivity;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter.ContactAdapter;
import com.nortalix.callernamelocationtrackerss.weather.Contact.Contact;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The caller-screen screens and the contact filter. */
public class CallerScreenTest extends CallerCase {

    /**
     * Idles after the click, so posted work such as a started activity or a shown dialog is in
     * place before the test looks.
     */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static List<String> names(List<Contact> contacts) {
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.getName());
        }
        return names;
    }

    static View row(PhotoCallscreen_ContactListActivity list, int position) {
        // Only rows the list has laid out exist as children, which covers the short contact lists
        // these tests use.
        return list.rcv.getChildAt(position);
    }

    static int rowIcon(PhotoCallscreen_ContactListActivity list, int position) {
        return icon(row(list, position).findViewById(R.id.checkContact));
    }

    /** Every showFullAd tap shows an interstitial first. */
    static void adEveryTap() {
        // Writes the counter through Firebase's callerscreen node; the idle lets the change reach
        // the app before the next tap.
        FirebaseDatabase.getInstance().getReference("callerscreen").child("adsCounter").setValue("0");
        idle();
    }

    @Test
    public void mainStartOpensHomeAndBackLeaves() {
        PhotoCallscreen_MainActivity main = open(PhotoCallscreen_MainActivity.class, null);
        click(main, R.id.start);
        assertEquals(PhotoCallscreen_HomeActivity.class.getName(), next());
        // Back on this screen finishes it instead of opening another.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTogglesCallerIdAndOpensScreensThroughTheAdCount() {
        PhotoCallscreen_HomeActivity home = open(PhotoCallscreen_HomeActivity.class, null);
        ImageView callerId = home.findViewById(R.id.callerIdIV);
        // Caller id starts on, and each tap flips inCall and the icon together.
        assertEquals(R.drawable.ic_on1, icon(callerId));
        click(home, R.id.RLoutCallerId);
        assertFalse(pref.getBoolean("inCall"));
        assertEquals(R.drawable.ic_off1, icon(callerId));
        click(home, R.id.RLoutCallerId);
        assertTrue(pref.getBoolean("inCall"));
        assertEquals(R.drawable.ic_on1, icon(callerId));
        // the seeded count (2) lets two taps through, the third shows an ad first
        click(home, R.id.linearPreview);
        assertEquals(PhotoCallscreen_PreviewActivity.class.getName(), next());
        click(home, R.id.linearSetBG);
        assertEquals(PhotoCallscreen_BackgroundActivity.class.getName(), next());
        click(home, R.id.linearCallBtn);
        assertNull(next());
        assertTrue(AppStart.closeAd());
        assertEquals(PhotoCallscreen_SelectButtonActivity.class.getName(), next());
        home.onBackPressed();
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void settingsDialogFlipsVibrateAndFlash() {
        PhotoCallscreen_HomeActivity home = open(PhotoCallscreen_HomeActivity.class, null);
        click(home, R.id.imgSetting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView vibrate = dialog.findViewById(R.id.img_Vibrate);
        ImageView flash = dialog.findViewById(R.id.img_Flash);
        // The stored defaults are vibrate on and flash off.
        assertEquals(R.drawable.ic_on1, icon(vibrate));
        assertEquals(R.drawable.ic_off1, icon(flash));
        dialog.findViewById(R.id.lout_Vibrate).performClick();
        dialog.findViewById(R.id.lout_Flash).performClick();
        assertFalse(pref.getBoolean("vibrate"));
        assertEquals(R.drawable.ic_off1, icon(vibrate));
        assertTrue(pref.getBoolean("flash"));
        assertEquals(R.drawable.ic_on1, icon(flash));
        // a new home screen keeps what is stored
        click(open(PhotoCallscreen_HomeActivity.class, null), R.id.imgSetting);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.ic_off1, icon(dialog.findViewById(R.id.img_Vibrate)));
        assertEquals(R.drawable.ic_on1, icon(dialog.findViewById(R.id.img_Flash)));
    }

    @Test
    public void laterLaunchAsksPermissionsAndAutoStart() {
        PhotoCallscreen_HomeActivity home = open(PhotoCallscreen_HomeActivity.class, null);
        assertNull(shadowOf(home).getLastRequestedPermission());
        ShadowBuild.setManufacturer("Xiaomi");
        // This second home screen asks for the permissions under request code 100, READ_CONTACTS
        // among them. It also opens the overlay-permission settings and, for this manufacturer,
        // shows the auto-start dialog.
        home = open(PhotoCallscreen_HomeActivity.class, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        Dialog autoStart = ShadowDialog.getLatestDialog();
        assertTrue(autoStart.isShowing());
        ((CheckBox) autoStart.findViewById(R.id.skip)).setChecked(true);
        // Ticking skip before allow keeps the dialog from coming back, and allow opens the
        // manufacturer's security app.
        autoStart.findViewById(R.id.tvallow).performClick();
        assertEquals("com.miui.securitycenter", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // ticked, and with everything granted: nothing is asked or shown again
        grantAll();
        shadowOf(app).clearNextStartedActivities();
        home = open(PhotoCallscreen_HomeActivity.class, null);
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertNull(next());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deniedPermissionsAreNotAskedAgainAtOnce() {
        pref.setBoolean("disclaimShown", false);
        PhotoCallscreen_HomeActivity home = open(PhotoCallscreen_HomeActivity.class, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(100, asked.requestedPermissions, denied);
        // assertSame shows the last request is still the first one, so the result handler did not
        // ask again.
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
    }

    /** Taps, then the screen is rotated away before the loaded ad shows: the target opens, the spinner goes. */
    static void tapThenRotate(Class<? extends Activity> screen, Intent intent, int id, int position) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        // Cleared so that next() afterwards sees only what the tap and the teardown started.
        shadowOf(controller.get().getApplication()).clearNextStartedActivities();
        // A negative position means a plain click on id. Otherwise id is a grid, and position
        // serves as both the item's position and its id.
        if (position < 0) {
            controller.get().findViewById(id).performClick();
        } else {
            ((GridView) controller.get().findViewById(id)).performItemClick(null, position, position);
        }
        // The latest dialog is the loading spinner shown while the ad loads.
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Tearing the activity down, as a rotation does, leaves the loaded ad no window to show
        // over.
        controller.pause().stop().destroy();
        idle();
        assertFalse(spinner.isShowing());
    }

    @Test
    public void adThatFailsToShowStillOpensTheTarget() {
        // Every tap now shows an ad first, so each one goes through the spinner and the failed
        // show.
        adEveryTap();
        tapThenRotate(PhotoCallscreen_HomeActivity.class, null, R.id.linearCallBtn, -1);
        assertEquals(PhotoCallscreen_SelectButtonActivity.class.getName(), next());
        tapThenRotate(PhotoCallscreen_BackgroundActivity.class, null, R.id.rcvbg, 1);
        assertEquals(PhotoCallscreen_BackgroundPreviewActivity.class.getName(), next());
        // No target is asserted for the button set; only the spinner's end is checked.
        tapThenRotate(PhotoCallscreen_SelectButtonActivity.class, null, R.id.rcvcall, 2);
        contacts("1", "bob", "555");
        tapThenRotate(PhotoCallscreen_ContactListActivity.class, new Intent(), R.id.loutDone, -1);
    }

    /** The tap showed the ad and the count, stored above the setting (2), started over; stores it above again. */
    void adShownAndCountStartedOver() {
        assertTrue(AppStart.closeAd());
        assertEquals(2, Screens.pref("homellvideoCount"));
        Screens.storeCountAboveTheSetting();
    }

    @Test
    public void countAboveTheSettingShowsTheAdAndStartsOver() {
        Screens.storeCountAboveTheSetting();
        // Each of the four screens' ad taps starts from a count above the setting, shows an ad,
        // and resets the count before the next screen is tried.
        click(open(PhotoCallscreen_HomeActivity.class, null), R.id.linearPreview);
        adShownAndCountStartedOver();
        assertEquals(PhotoCallscreen_PreviewActivity.class.getName(), next());
        ((GridView) open(PhotoCallscreen_BackgroundActivity.class, null).findViewById(R.id.rcvbg)).performItemClick(null, 0, 0);
        idle();
        adShownAndCountStartedOver();
        assertEquals(PhotoCallscreen_BackgroundPreviewActivity.class.getName(), next());
        ((GridView) open(PhotoCallscreen_SelectButtonActivity.class, null).findViewById(R.id.rcvcall)).performItemClick(null, 1, 1);
        idle();
        adShownAndCountStartedOver();
        contacts("1", "bob", "555", "2", "Anna", "111");
        PhotoCallscreen_ContactListActivity list = open(PhotoCallscreen_ContactListActivity.class, new Intent());
        row(list, 0).performClick();
        click(list, R.id.loutDone);
        adShownAndCountStartedOver();
        // Done returns the list to its caller after the ad instead of opening a new screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void selectButtonSavesTheTappedSet() {
        PhotoCallscreen_SelectButtonActivity select = open(PhotoCallscreen_SelectButtonActivity.class, null);
        GridView grid = select.findViewById(R.id.rcvcall);
        // Three button sets, with the first marked as chosen before any tap.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.loutSelected).getVisibility());
        grid.performItemClick(null, 1, 1);
        idle();
        // Set index i maps to callthumb/ci.png, with callbtn/ci/0.png for accept and 1.png for
        // decline; index 1 gives the c1 paths shown.
        assertEquals("file:///android_asset/callthumb/c1.png", pref.getString(Constant.scall));
        assertEquals("file:///android_asset/callbtn/c1/0.png", pref.getString(Constant.cgreen));
        assertEquals("file:///android_asset/callbtn/c1/1.png", pref.getString(Constant.cred));
        // the mark on screen moves to the tapped set
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.loutSelected).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.loutSelected).getVisibility());
    }

    @Test
    public void backgroundPickSavesACopyAndOpensThePreview() {
        PhotoCallscreen_BackgroundActivity screen = open(PhotoCallscreen_BackgroundActivity.class, null);
        GridView grid = screen.findViewById(R.id.rcvbg);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // The picked asset is copied to a file whose path is stored, and bgTheme keeps the asset
        // name: index 0 gives theme/bg1.jpg.
        assertTrue(new File(pref.getString("bgThemePath")).length() > 0);
        assertEquals("theme/bg1.jpg", pref.getString("bgTheme"));
        assertFalse(pref.getBoolean("boolTheme"));
        assertTrue(pref.getBoolean("defaultCheck"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoCallscreen_BackgroundPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("theme/bg1.jpg", preview.getStringExtra("OffLineUri"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryImageThatDoesNotDecodeLeavesTheBackground() {
        PhotoCallscreen_BackgroundActivity screen = open(PhotoCallscreen_BackgroundActivity.class, null);
        ((GridView) screen.findViewById(R.id.rcvbg)).performItemClick(null, 0, 0);
        File saved = new File(pref.getString("bgThemePath"));
        // the picked image's row has no file path, as from a cloud gallery or on Android 10 and later
        Uri picked = Uri.parse("content://com.google.android.apps.photos.contentprovider/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{null}});
        shadowOf(app.getContentResolver()).setCursor(picked, row);
        // The result comes back under request code 20 with a uri whose only row has a null DATA,
        // so there is no file to decode.
        screen.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(picked));
        // The earlier choice, its flags and its copied file all survive, and the screen stays open
        // for another pick.
        assertEquals("theme/bg1.jpg", pref.getString("bgTheme"));
        assertFalse(pref.getBoolean("boolTheme"));
        assertTrue(saved.length() > 0);
        assertFalse(screen.isFinishing());
    }

    static PhotoCallscreen_BackgroundPreviewActivity preview() {
        return open(PhotoCallscreen_BackgroundPreviewActivity.class,
                new Intent().putExtra("OffLineUri", "theme/bg2.jpg"));
    }

    /** "Set", then the ad; closing it shows the all/individual choice. */
    static Dialog choice(PhotoCallscreen_BackgroundPreviewActivity preview) {
        // Used after adEveryTap, so this Set tap puts an ad first, which closeAd then closes.
        click(preview, R.id.btnSetForAll);
        assertTrue(AppStart.closeAd());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void setAndDoneActAtOnceOnCountdownTaps() {
        // With the seeded count of 2, neither Set nor Done shows an ad: Set opens the choice at
        // once and Done finishes the list.
        click(preview(), R.id.btnSetForAll);
        assertFalse(HubCase.adShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.loutAllContacts).isShown());
        contacts("1", "bob", "555", "2", "Anna", "111");
        PhotoCallscreen_ContactListActivity list = open(PhotoCallscreen_ContactListActivity.class, new Intent());
        row(list, 0).performClick();
        click(list, R.id.loutDone);
        assertFalse(HubCase.adShowing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void setForAllContactsNeedsThePermissionsThenSetsTheBackground() {
        adEveryTap();
        PhotoCallscreen_BackgroundPreviewActivity preview = preview();
        // Without the permissions, the all-contacts choice asks for them under code 100 and stores
        // nothing.
        choice(preview).findViewById(R.id.loutAllContacts).performClick();
        assertEquals(100, shadowOf(preview).getLastRequestedPermission().requestCode);
        assertNull(pref.getString("coloruri"));
        grantAll();
        choice(preview).findViewById(R.id.loutAllContacts).performClick();
        // Once granted, the background goes to coloruri for every caller and checkAllConService
        // turns on, so any ringing number, not only saved ones, starts the overlay.
        assertEquals("theme/bg2.jpg", pref.getString("coloruri"));
        assertTrue(pref.getBoolean("isColor"));
        assertTrue(pref.getBoolean("checkAllConService"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void setForAnIndividualSavesOneEntryPerPickedNumber() {
        adEveryTap();
        grantAll();
        contacts("1", "bob", "555", "2", "Anna", "111", "3", "carl", "777");
        PhotoCallscreen_BackgroundPreviewActivity preview = preview();
        choice(preview).findViewById(R.id.loutAnIndividual).performClick();
        // The individual choice opens the contact list for a result; the test opens that list
        // itself from the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(preview).getNextStartedActivityForResult();
        PhotoCallscreen_ContactListActivity list = open(PhotoCallscreen_ContactListActivity.class, asked.intent);
        // The list is sorted by name ignoring case, although ROWS holds bob first, so row 1 is bob
        // with 555.
        assertEquals(Arrays.asList("Anna", "bob", "carl"), names(list.alcontact));
        row(list, 1).performClick();
        click(list, R.id.loutDone);
        assertTrue(AppStart.closeAd());
        assertTrue(list.isFinishing());
        // Hands the list's result back to the preview, as the platform would on return.
        shadowOf(preview).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Exactly one entry, keyed by the picked number. Passing true as the default shows
        // checkAllConService is stored as false.
        assertEquals("{555=theme/bg2.jpg}", app.getSharedPreferences("VideoSave", 0).getAll().toString());
        assertFalse(pref.getBoolean("checkAllConService", true));
        assertEquals(app.getString(R.string.background_is_set_sucessfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactListSelectsRowsOrAllAndReturnsTheChoice() {
        adEveryTap();
        contacts("1", "bob", "555", "2", "Anna", "111");
        app.getSharedPreferences("VideoSave", 0).edit().putString("555", "u").commit();
        PhotoCallscreen_ContactListActivity list = open(PhotoCallscreen_ContactListActivity.class,
                new Intent().putExtra("SetVideoURI", "u"));
        // a number already saved for this background starts selected
        assertEquals(Arrays.asList("555"), list.selectedContacts);
        // Anna sorts before bob, so bob, who is preselected, is row 1.
        assertEquals(R.drawable.ic_checked_row_fill, rowIcon(list, 1));
        row(list, 0).performClick();
        // Selecting Anna completes the set, so the select-all box turns on by itself; deselecting
        // bob then turns it off.
        assertEquals(R.drawable.ic_checked_row_fill, rowIcon(list, 0));
        assertEquals(R.drawable.ic_check_selected, icon(list.checkAll));
        row(list, 1).performClick();
        assertEquals(R.drawable.ic_uncheck_row, rowIcon(list, 1));
        assertEquals(R.drawable.ic_check_unselected, icon(list.checkAll));
        // loutCheckClick selects everyone when not all are selected and clears everyone when they
        // are.
        click(list, R.id.loutCheckClick);
        assertEquals(2, list.selectedContacts.size());
        assertEquals(R.drawable.ic_check_selected, icon(list.checkAll));
        click(list, R.id.loutCheckClick);
        assertTrue(list.selectedContacts.isEmpty());
        // An empty Done still shows the ad first; the warning comes after it, and the list stays
        // open.
        click(list, R.id.loutDone);
        assertTrue(AppStart.closeAd());
        assertEquals("Please Select Any Contact", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        click(list, R.id.loutCheckClick);
        click(list, R.id.loutDone);
        assertTrue(AppStart.closeAd());
        assertTrue(list.isFinishing());
        // Finishing with everyone selected also sets CheckAllSelect in the result.
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("CheckAllSelect", false));
    }

    @Test
    public void doneReturnsTheSelectionWhenNoAdLoadsOrOffline() {
        adEveryTap();
        // int1 set to none makes the ad load fail, so Done finishes straight away without one.
        HubCase.setting("int1", "none");
        contacts("1", "bob", "555", "2", "Anna", "111");
        PhotoCallscreen_ContactListActivity list = open(PhotoCallscreen_ContactListActivity.class, new Intent());
        row(list, 0).performClick();
        click(list, R.id.loutDone);
        assertTrue(list.isFinishing());
        // With no active network, Done skips the ad and returns the selection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list = open(PhotoCallscreen_ContactListActivity.class, new Intent());
        row(list, 1).performClick();
        click(list, R.id.loutDone);
        assertTrue(list.isFinishing());
        // Row 1 is bob, so Data_V holds his number, 555.
        assertEquals(Arrays.asList("555"), shadowOf(list).getResultIntent().getStringArrayListExtra("Data_V"));
    }

    static List<String> filter(ContactAdapter adapter, String query) throws InterruptedException {
        boolean[] done = {false};
        // Filtering runs off the main thread, so the result is awaited through the completion
        // callback with until().
        adapter.getFilter().filter(query, count -> done[0] = true);
        until(() -> done[0]);
        // adfiltered is static on ContactAdapter, so it holds the last filter's result for
        // whichever adapter ran it.
        assertEquals(ContactAdapter.adfiltered.size(), adapter.getItemCount());
        return names(ContactAdapter.adfiltered);
    }

    @Test
    public void contactFilterKeepsMatchingNamesAndEmptyBringsAllBack() throws Exception {
        contacts("1", "carl", "1", "2", "Dan", "2", "3", "bob", "3", "4", "anna", "4");
        PhotoCallscreen_ContactListActivity list = open(PhotoCallscreen_ContactListActivity.class, new Intent());
        // Matching ignores case and looks for a substring: "AN" keeps anna and Dan, in the list's
        // sorted order, while carl and bob have no "an".
        assertEquals(Arrays.asList("anna", "Dan"), filter(list.adapter, "AN"));
        // An empty query brings back the whole sorted list.
        assertEquals(Arrays.asList("anna", "bob", "carl", "Dan"), filter(list.adapter, ""));
    }

    @Test
    public void contactFilterLeavesTheShownListToPublish() throws Exception {
        contacts("1", "carl", "1", "2", "Dan", "2", "3", "bob", "3");
        PhotoCallscreen_ContactListActivity list = open(PhotoCallscreen_ContactListActivity.class, new Intent());
        // the platform runs this part on a worker thread (Robolectric's filter runs it all at once)
        Filter filter = list.adapter.getFilter();
        Method perform = filter.getClass().getMethod("performFiltering", CharSequence.class);
        perform.setAccessible(true);
        perform.invoke(filter, "an");
        // performFiltering alone leaves the shown count at 3; only publishing the results may
        // change what the adapter shows.
        assertEquals(3, list.adapter.getItemCount());
    }

    /** What Glide was asked to load into a view (its request's model). */
    static Object glideModel(View view) throws Exception {
        // Glide keeps its request as the view's tag, and the request's private model field holds
        // what it was asked to load.
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    /** Checks the flash changes within a blink (300 ms), waits until it is on; gives the screen's camera. */
    static Camera blinkUntilOn(Activity screen) throws Exception {
        // isFlashOn is a public field, while camera is private, hence getDeclaredField and
        // setAccessible below.
        Field on = screen.getClass().getField("isFlashOn");
        boolean was = on.getBoolean(screen);
        idleFor(300);
        assertNotEquals(was, on.getBoolean(screen));
        // If the flip turned the torch off, one more 300 ms beat turns it back on: on at 0 gives
        // off at 300 and on at 600.
        idleFor(on.getBoolean(screen) ? 0 : 300);
        assertTrue(on.getBoolean(screen));
        Field camera = screen.getClass().getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(screen);
    }

    @Test
    public void previewFlashBlinksUntilTheScreenCloses() throws Exception {
        pref.setBoolean("flash", true);
        ActivityController<PhotoCallscreen_PreviewActivity> screen =
                Robolectric.buildActivity(PhotoCallscreen_PreviewActivity.class, new Intent()).setup();
        idle();
        PhotoCallscreen_PreviewActivity preview = screen.get();
        // closed while on
        Camera camera = blinkUntilOn(preview);
        // Accept finishes the screen while the torch is on, and the teardown must turn it off and
        // release the camera.
        click(preview, R.id.accept);
        screen.pause().stop().destroy();
        assertFalse(preview.isFlashOn);
        assertTrue(shadowOf(camera).isReleased());
        // A further second with no flip shows the blink timer is gone, not just paused.
        idleFor(1000);
        assertFalse(preview.isFlashOn);
    }

    @Test
    public void backgroundPreviewFlashBlinksWhileItIsShown() throws Exception {
        pref.setBoolean("flash", true);
        ActivityController<PhotoCallscreen_BackgroundPreviewActivity> screen = Robolectric.buildActivity(
                PhotoCallscreen_BackgroundPreviewActivity.class, new Intent().putExtra("OffLineUri", "theme/bg2.jpg")).setup();
        idle();
        PhotoCallscreen_BackgroundPreviewActivity preview = screen.get();
        Camera camera = blinkUntilOn(preview);
        // accept opens the background list over it
        click(preview, R.id.accept);
        // Stopping, as when accept's list covers the screen, turns the torch off and releases the
        // camera.
        screen.pause().stop();
        assertFalse(preview.isFlashOn);
        assertTrue(shadowOf(camera).isReleased());
        idleFor(1000);
        assertFalse(preview.isFlashOn);
        // Coming back starts the blink again.
        screen.restart().start().resume();
        idle();
        blinkUntilOn(preview);
    }

    @Test
    public void previewShowsTheChoiceMutesAndCloses() throws Exception {
        // Every media source reports 1000 ms with no preparation delay, so the ringtone plays at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File bg = new File(app.getFilesDir(), "bg.jpg");
        // Copies a bundled theme to a real file, since the preview decodes bgThemePath from disk.
        try (FileOutputStream out = new FileOutputStream(bg)) {
            app.getAssets().open("theme/bg1.jpg").transferTo(out);
        }
        pref.setString("bgThemePath", bg.getPath());
        pref.setBoolean("defaultCheck", true);
        pref.setString(Constant.cgreen, "file:///android_asset/callbtn/c1/0.png");
        PhotoCallscreen_PreviewActivity preview = open(PhotoCallscreen_PreviewActivity.class,
                new Intent().putExtra("incoming_number", "555"));
        // The number comes from the incoming_number extra, here without the overlay's trailing
        // space.
        assertEquals("555", ((TextView) preview.findViewById(R.id.numberTV)).getText().toString());
        ImageView theme = preview.findViewById(R.id.themeBG);
        assertEquals(bg.getPath(), shadowOf(((BitmapDrawable) theme.getDrawable()).getBitmap()).getCreatedFromPath());
        assertEquals(Uri.parse("file:///android_asset/callbtn/c1/0.png"), glideModel(preview.findViewById(R.id.accept)));
        // No decline uri is stored, so decline falls back to callbtn/c0/1.png, while accept uses
        // the stored cgreen.
        assertEquals(Uri.parse("file:///android_asset/callbtn/c0/1.png"), glideModel(preview.findViewById(R.id.decline)));
        assertTrue(preview.player.isPlaying());
        // The mute area toggles between pause and play.
        click(preview, R.id.loutMuteRingtone);
        assertFalse(preview.player.isPlaying());
        click(preview, R.id.loutMuteRingtone);
        assertTrue(preview.player.isPlaying());
        click(preview, R.id.accept);
        assertTrue(preview.isFinishing());
        // Accept finishes the screen and releases the player, leaving the field null.
        assertNull(preview.player);
        // Opened with no number, the screen also closes on decline.
        preview = open(PhotoCallscreen_PreviewActivity.class, new Intent());
        click(preview, R.id.decline);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewRingtonePausesWhileLeftAndIsReleasedAtTheEnd() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<PhotoCallscreen_PreviewActivity> screen =
                Robolectric.buildActivity(PhotoCallscreen_PreviewActivity.class, new Intent()).setup();
        MediaPlayer player = screen.get().player;
        assertTrue(player.isPlaying());
        // home key, then back to it
        screen.pause().stop();
        assertFalse(player.isPlaying());
        screen.restart().start().resume();
        assertTrue(player.isPlaying());
        // closed by the system, not by back
        screen.pause().stop().destroy();
        // END is the state after release(), so destroy released the player even though back was
        // never pressed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    static boolean choiceShowing() {
        // Finds the all/individual choice among dialogs still on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.loutAllContacts) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void setOpensTheChoiceWhenTheAdFailsToShowOrToLoad() {
        adEveryTap();
        ActivityController<PhotoCallscreen_BackgroundPreviewActivity> screen = Robolectric.buildActivity(
                PhotoCallscreen_BackgroundPreviewActivity.class, new Intent().putExtra("OffLineUri", "theme/bg2.jpg")).setup();
        screen.get().findViewById(R.id.btnSetForAll).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // rotated before the ad answers: it cannot show
        screen.pause().stop().destroy();
        idle();
        // The progress dialog is gone, and the choice opens anyway even though no ad showed.
        assertFalse(progress.isShowing());
        assertTrue(choiceShowing());
        // the next unit fails to load; the fallback ad shows over the choice
        FirebaseDatabase.getInstance().getReference("callerscreen").child("int2").setValue("none");
        idle();
        // Forgets the choice dialog left over from the first part, so choiceShowing sees only the
        // new one.
        ShadowDialog.reset();
        click(preview(), R.id.btnSetForAll);
        // Closing the fallback ad shows one did appear, even though int2 failed to load.
        assertTrue(AppStart.closeAd());
        assertTrue(choiceShowing());
    }
}
