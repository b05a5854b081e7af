/*
 * Callback that reports that no face was detected.
 */
package com.evrifen.instabeauty;

public interface NoFaceDetectedListener {
    void onNoFaceDetected();
}
