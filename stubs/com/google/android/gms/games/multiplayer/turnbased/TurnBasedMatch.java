// Stand-in for a Play games turn-based match; Parcelable, as it travels in intents.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike Play games' TurnBasedMatch, only the match id is kept and parcelled, with no match data,
 * status or participants.
 */
public class TurnBasedMatch implements Parcelable {
    private final String mMatchId;

    public TurnBasedMatch(String matchId) {
        mMatchId = matchId;
    }

    public String getMatchId() {
        return mMatchId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMatchId);
    }

    public static final Creator<TurnBasedMatch> CREATOR = new Creator<TurnBasedMatch>() {
        @Override
        public TurnBasedMatch createFromParcel(Parcel in) {
            return new TurnBasedMatch(in.readString());
        }

        @Override
        public TurnBasedMatch[] newArray(int size) {
            return new TurnBasedMatch[size];
        }
    };
}
