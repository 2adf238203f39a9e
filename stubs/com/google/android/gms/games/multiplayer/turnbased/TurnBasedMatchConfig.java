// Stand-in for a Play games turn-based match configuration: it holds what its builder is given.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Unlike Play games' TurnBasedMatchConfig, this stub has no getters and no variant; stored values
 * show only through toString.
 */
public final class TurnBasedMatchConfig {
    private final ArrayList<String> mInvitedPlayerIds = new ArrayList<>();
    private Bundle mAutoMatchCriteria;

    private TurnBasedMatchConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "TurnBasedMatchConfig{invitedPlayerIds=" + mInvitedPlayerIds + ", autoMatchCriteria=" + mAutoMatchCriteria + "}";
    }

    public static final class Builder {
        private final TurnBasedMatchConfig mConfig = new TurnBasedMatchConfig();

        public Builder addInvitedPlayers(ArrayList<String> playerIds) {
            mConfig.mInvitedPlayerIds.addAll(playerIds);
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            mConfig.mAutoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public TurnBasedMatchConfig build() {
            return mConfig;
        }
    }
}
