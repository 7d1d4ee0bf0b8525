/*
 * Immutable contact record: id, name and number are set once in the constructor and only read
 * through getters afterwards.
 */
package com.nortalix.callernamelocationtrackerss.weather.Contact;

public class Contact {
    private String id;
    private String name;
    private String number;

    public Contact(String id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
