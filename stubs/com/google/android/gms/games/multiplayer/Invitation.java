// Stand-in for a Play games invitation; Parcelable, as it travels in intents.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike Play games' Invitation, this stub has no creation timestamp, invitation type or variant;
 * only the id and inviter cross the parcel.
 */
public class Invitation implements Parcelable {
    private final String mInvitationId;
    private final Participant mInviter;

    public Invitation(String invitationId, Participant inviter) {
        mInvitationId = invitationId;
        mInviter = inviter;
    }

    public String getInvitationId() {
        return mInvitationId;
    }

    public Participant getInviter() {
        return mInviter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInvitationId);
        dest.writeString(mInviter.getParticipantId());
        dest.writeString(mInviter.getDisplayName());
        dest.writeString(mInviter.getPlayerId());
        dest.writeInt(mInviter.getStatus());
    }

    public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
        @Override
        public Invitation createFromParcel(Parcel in) {
            return new Invitation(in.readString(),
                    new Participant(in.readString(), in.readString(), in.readString(), in.readInt()));
        }

        @Override
        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };
}
