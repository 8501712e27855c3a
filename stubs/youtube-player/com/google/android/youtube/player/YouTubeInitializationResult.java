// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves: only the members this app calls, written from its callers.
package com.google.android.youtube.player;

/**
 * Why a thumbnail view could not be initialised. The stand-in never fails, so no caller meets
 * these values today.
 */
public enum YouTubeInitializationResult {
    NETWORK_ERROR,
    INTERNAL_ERROR
}
