/*
 * Callback reporting whether a native ad load succeeded, with an error message.
 */
package com.jalvivik.creditscore.helper;

public interface NativeAdViewInter {
    public void nativeloadads(boolean success, String errormsg);
}
