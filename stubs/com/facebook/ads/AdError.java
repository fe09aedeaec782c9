// Stand-in for Facebook Audience Network's AdError: the stand-in's ads never fail, so none is made.
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
