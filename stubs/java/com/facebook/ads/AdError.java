package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdError: why an ad did not load. */
public class AdError {
    /**
     * Holds only a message; the real AdError also carries a code, read with getErrorCode.
     */
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
