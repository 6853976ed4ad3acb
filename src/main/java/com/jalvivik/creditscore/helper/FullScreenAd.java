/*
 * Callback that passes a boolean fullscreen state to its implementer.
 */
package com.jalvivik.creditscore.helper;

public interface FullScreenAd {
    public void fullscreen(boolean isFullscreen);
}
