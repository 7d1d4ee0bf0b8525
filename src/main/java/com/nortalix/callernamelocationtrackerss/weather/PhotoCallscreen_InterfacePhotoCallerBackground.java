/*
 * Callback contract for a contact list: onRow reports a row's view and its position, and
 * onAllCheck hands over a list of Contact objects.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import android.view.View;

import com.nortalix.callernamelocationtrackerss.weather.Contact.Contact;

import java.util.ArrayList;

public interface PhotoCallscreen_InterfacePhotoCallerBackground {
    interface OnSelectAllCheck {
        void onRow(View view, int pos);

        void onAllCheck(ArrayList<Contact> contacts);
    }
}
