// Stand-in for a Play games room configuration: it holds what its builder is given.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Unlike Play games' RoomConfig, this stub has no getters and no variant; what the builder stores
 * shows only through toString.
 */
public final class RoomConfig {
    private RoomUpdateListener mRoomUpdateListener;
    private RealTimeMessageReceivedListener mMessageReceivedListener;
    private RoomStatusUpdateListener mRoomStatusUpdateListener;
    private String mInvitationId;
    private final ArrayList<String> mInvitedPlayerIds = new ArrayList<>();
    private Bundle mAutoMatchCriteria;

    private RoomConfig() {
    }

    public static Builder builder(RoomUpdateListener listener) {
        Builder builder = new Builder();
        builder.mConfig.mRoomUpdateListener = listener;
        return builder;
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    @Override
    public String toString() {
        return "RoomConfig{invitationId=" + mInvitationId + ", invitedPlayerIds=" + mInvitedPlayerIds
                + ", autoMatchCriteria=" + mAutoMatchCriteria + "}";
    }

    public static final class Builder {
        private final RoomConfig mConfig = new RoomConfig();

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            mConfig.mMessageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            mConfig.mRoomStatusUpdateListener = listener;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            mConfig.mInvitationId = invitationId;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            mConfig.mInvitedPlayerIds.addAll(playerIds);
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            mConfig.mAutoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public RoomConfig build() {
            return mConfig;
        }
    }
}
