/*
 * Helper builds the contact list the screens work with and finds the folder for downloads.
 * populateContacts makes one Contact per phone row, in the provider's order, and getHeaderList
 * returns a sorted copy of such a list, leaving its input as it was.
 */
package com.nortalix.callernamelocationtrackerss.weather.Utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract;

import com.nortalix.callernamelocationtrackerss.weather.Contact.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Helper {

    /**
     * The folder where the app keeps downloaded call videos.
     */
    public static String getDownPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * One Contact per phone number row of the contacts provider.
     */
    public static ArrayList<Contact> populateContacts(Context context) {
        ArrayList<Contact> contacts = new ArrayList<>();
        // Only the id, name and number columns are asked for, with no selection or sort, so a
        // contact with two numbers gives two Contacts with the same id and name.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor leaves the list empty instead of throwing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.add(new Contact(
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)),
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
            }
            cursor.close();
        }
        return contacts;
    }

    /**
     * A copy of the list ordered by name, ignoring case.
     */
    public static ArrayList<Contact> getHeaderList(ArrayList<Contact> contacts) {
        ArrayList<Contact> list = new ArrayList<>(contacts);
        // Collections.sort is stable, so contacts whose names match ignoring case, such as "bob"
        // and "Bob", keep the order the provider gave them.
        Collections.sort(list, new Comparator<Contact>() {
            @Override
            public int compare(Contact o1, Contact o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        return list;
    }
}
