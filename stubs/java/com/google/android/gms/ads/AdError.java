package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdError: a message saying what went wrong. */
public class AdError {
    /**
     * Holds only a message; the real AdError also has a code and a domain.
     */
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
