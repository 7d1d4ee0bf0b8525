/*
 * Sends phone-state broadcasts and checks what the call receiver does: which rings start
 * CallerService, when the torch blinks through FlashHelper, and when both stop. It also checks
 * what the overlay the service adds shows and how it reacts to accept and decline. A ring passes
 * only with the permissions, the overlay right and the caller-id setting in place. When the
 * background is not set for all callers, only numbers saved in VideoSave pass.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
import static android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.EXTRA_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_HomeActivity;
import com.nortalix.callernamelocationtrackerss.weather.Services.CallerService;
import com.nortalix.callernamelocationtrackerss.weather.Services.FlashHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

/** The ringing call, its flash blink (FlashHelper) and its overlay. */
public class CallReceiverTest extends CallerCase {
    static final String SERVICE = CallerService.class.getName();

    @Before
    public void noServices() {
        // Drops any service started before the test, so started() sees only what the broadcast
        // under test started.
        shadowOf(app).clearStartedServices();
    }

    /** The torch and the ringing flag are statics: they outlive one test's app. */
    @After
    public void torchOff() {
        PhotoCallscreen_HomeActivity.call = false;
        FlashHelper.destroy(app);
    }

    void call(String state, String number) {
        // The number travels in the incoming_number extra; idle runs the receiver and whatever it
        // posts.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", number));
        idle();
    }

    String started() {
        // Takes from the front of the queue of started services, so repeated calls return the
        // starts in order.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void ringingStartsTheOverlayAndBlinksUntilIdle() {
        grantAll();
        pref.setBoolean("flash", true);
        // The blink toggles every 300 ms: on at once, off at 300, on again at 600.
        call(EXTRA_STATE_RINGING, "555");
        assertEquals(SERVICE, started());
        assertTrue(FlashHelper.isFlashOn);
        idleFor(300);
        assertFalse(FlashHelper.isFlashOn);
        idleFor(300);
        assertTrue(FlashHelper.isFlashOn);
        // Going idle stops the service and the torch. The further 600 ms shows the blink timer was
        // cancelled, not just caught on an off beat.
        call(EXTRA_STATE_IDLE, "555");
        assertEquals(SERVICE, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(FlashHelper.isFlashOn);
        idleFor(600);
        assertFalse(FlashHelper.isFlashOn);
    }

    @Test
    public void offHookStopsItAndARingDuringTheCallStartsNothing() {
        grantAll();
        pref.setBoolean("flash", true);
        call(EXTRA_STATE_RINGING, "555");
        shadowOf(app).clearStartedServices();
        // OFFHOOK ends the overlay and the flash just as IDLE does.
        call(EXTRA_STATE_OFFHOOK, "555");
        assertEquals(SERVICE, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(FlashHelper.isFlashOn);
        // A ring that comes while the call is answered, a waiting call, starts neither the service
        // nor the flash.
        call(EXTRA_STATE_RINGING, "777");
        assertNull(started());
        assertFalse(FlashHelper.isFlashOn);
    }

    @Test
    public void nothingStartsWithoutPermissionsOverlayOrCallerId() {
        // Each of the three rings lacks one condition: the permissions, then the overlay right,
        // then the inCall setting. Any one of them missing is enough to start nothing.
        ShadowSettings.setCanDrawOverlays(true);
        call(EXTRA_STATE_RINGING, "555");
        assertNull(started());
        grantAll();
        ShadowSettings.setCanDrawOverlays(false);
        call(EXTRA_STATE_RINGING, "555");
        assertNull(started());
        ShadowSettings.setCanDrawOverlays(true);
        pref.setBoolean("inCall", false);
        call(EXTRA_STATE_RINGING, "555");
        assertNull(started());
    }

    @Test
    public void notSetForAllOnlyASavedNumberStartsIt() {
        grantAll();
        pref.setBoolean("checkAllConService", false);
        // VideoSave maps a phone number to the background saved for it.
        app.getSharedPreferences("VideoSave", 0).edit().putString("555", "theme/bg2.jpg").commit();
        call(EXTRA_STATE_RINGING, "777");
        assertNull(started());
        call(EXTRA_STATE_RINGING, "555");
        assertEquals(SERVICE, started());
    }

    @Test
    public void aSavedNumberOrARepeatedRingBlinksOnce() {
        grantAll();
        pref.setBoolean("flash", true);
        app.getSharedPreferences("VideoSave", 0).edit().putString("555", "theme/bg2.jpg").commit();
        // The second ring at 150 ms must not start a second blink. The first blink keeps its beat,
        // off by 350 and on again by 650, whereas a blink begun at 150 would also have flipped the
        // torch at 450.
        call(EXTRA_STATE_RINGING, "555");
        assertTrue(FlashHelper.isFlashOn);
        idleFor(150);
        call(EXTRA_STATE_RINGING, "555");
        idleFor(200);
        assertFalse(FlashHelper.isFlashOn);
        idleFor(300);
        assertTrue(FlashHelper.isFlashOn);
    }

    CallerService service;

    /** Rings, then starts the service the receiver asked for; returns its overlay. */
    View overlay(String number) {
        grantAll();
        call(EXTRA_STATE_RINGING, number);
        // Creating the service is enough to add the overlay, which is then the last view in the
        // window list.
        service = Robolectric.buildService(CallerService.class, shadowOf(app).getNextStartedService()).create().get();
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    static String text(View overlay, int id) {
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }

    @Test
    public void overlayShowsAKnownCallerAndAFailedDeclineKeepsIt() {
        contacts("1", "Bob", "555");
        app.getSharedPreferences("VideoSave", 0).edit().putString("555", "theme/bg2.jpg").commit();
        View overlay = overlay("555");
        assertEquals("Bob", text(overlay, R.id.nameTV));
        // The overlay shows the number with a trailing space.
        assertEquals("555 ", text(overlay, R.id.numberTV));
        // the caller's saved background is the one the overlay keeps
        List<ShadowLog.LogItem> uri = ShadowLog.getLogsForTag("uriii");
        assertEquals("theme/bg2.jpg", uri.get(uri.size() - 1).msg);
        // the hidden endCall is gone here, as on newer Android versions: the call still rings
        overlay.findViewById(R.id.decline).performClick();
        idleFor(300);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.incomingLay).getVisibility());
        // Decline leaves the service running, so the overlay stays until the call state changes.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void overlayShowsAnUnknownNumberAndAcceptHidesIt() {
        contacts("1", "Bob", "555");
        View overlay = overlay("777");
        assertEquals("Unknown number", text(overlay, R.id.nameTV));
        assertEquals("777 ", text(overlay, R.id.numberTV));
        overlay.findViewById(R.id.accept).performClick();
        idleFor(300);
        assertEquals(View.GONE, overlay.findViewById(R.id.incomingLay).getVisibility());
        // Unlike decline, accept ends the service from inside.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void overlayShowsTheNumberItsStartCarriesAndIsNotRestarted() {
        grantAll();
        call(EXTRA_STATE_RINGING, "555");
        // the same call's second broadcast, without the number
        call(EXTRA_STATE_RINGING, null);
        // This is the queue's first start, the one that carried 555; the numberless broadcast must
        // not change what the overlay shows.
        Intent start = shadowOf(app).getNextStartedService();
        CallerService service = Robolectric.buildService(CallerService.class, start).create().get();
        // With START_NOT_STICKY, a killed service is not recreated with a null intent, so it never
        // runs without its number.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(start, 0, 1));
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        assertEquals("555 ", text(views.get(views.size() - 1), R.id.numberTV));
    }
}
