// Stand-in for a participant of a Play games room or match.
package com.google.android.gms.games.multiplayer;

/**
 * Unlike Play games' Participant, no player object, match result or room connection state is kept.
 */
public class Participant {
    public static final int STATUS_JOINED = 2;

    private final String mParticipantId, mDisplayName, mPlayerId;
    private final int mStatus;

    public Participant(String participantId, String displayName, String playerId, int status) {
        mParticipantId = participantId;
        mDisplayName = displayName;
        mPlayerId = playerId;
        mStatus = status;
    }

    public String getParticipantId() {
        return mParticipantId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public int getStatus() {
        return mStatus;
    }
}
