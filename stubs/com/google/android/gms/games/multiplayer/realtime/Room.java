// Stand-in for a Play games real-time room.
package com.google.android.gms.games.multiplayer.realtime;

import android.text.TextUtils;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play games' Room, this stub has no status, creator or auto-match data, only an id and
 * participants.
 */
public class Room {
    private final String mRoomId;
    private final List<Participant> mParticipants;

    public Room(String roomId, List<Participant> participants) {
        mRoomId = roomId;
        mParticipants = participants;
    }

    public String getRoomId() {
        return mRoomId;
    }

    /** A new list each call. */
    public ArrayList<Participant> getParticipants() {
        return new ArrayList<>(mParticipants);
    }

    /** The participant id of the given player in this room; null when the player is not in it. */
    public String getParticipantId(String playerId) {
        for (Participant participant : mParticipants) {
            if (TextUtils.equals(participant.getPlayerId(), playerId)) {
                return participant.getParticipantId();
            }
        }
        return null;
    }
}
