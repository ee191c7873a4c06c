/*
 * Callback run by a FancyGifDialog button before that dialog closes.
 */
package com.jalvivik.linux.spintoearn;

/**
 * Called when a FancyGifDialog button is tapped.
 */
public interface FancyGifDialogListener {
    void OnClick();
}
