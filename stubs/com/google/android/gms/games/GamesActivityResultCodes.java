// Stand-in for Play games' screen result codes.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    /** The player left the room from the waiting room. */
    public static final int RESULT_LEFT_ROOM = 10005;
}
