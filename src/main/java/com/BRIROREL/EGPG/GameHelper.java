/*
 * Signs the player in by connecting the chosen clients one at a time. Each connect call is
 * answered through onConnected or onConnectionFailed, and onConnected moves on to the next
 * unconnected client until all are connected, when the listener hears of success. An automatic
 * start never shows a resolution screen. A sign-in the user asked for does show one, and restarts
 * the whole chain when the screen comes back with RESULT_OK. The invitation id and turn-based
 * match from the connection hint are cleared before each chain and kept for the caller to read.
 * setup must run before onStart or any sign-in, because the listener and the client list are
 * filled there.
 */
package com.BRIROREL.EGPG;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.appstate.OnStateLoadedListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the requested Play services clients, reports sign-in to its listener, and routes the
 * results of the games screens. It is also the app-state listener, and forwards its answers.
 */
public class GameHelper implements GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener, OnStateLoadedListener {

    /** Sign-in events, the app-state answers, and the results of the games screens. */
    public interface GameHelperListener extends OnStateLoadedListener {
        void onSignInFailed();

        void onSignInSucceeded();

        void onSignOutComplete();

        void onInvitationFromInboxAccepted(int resultCode, Intent result);

        void onMultiPlayersSelectedSuccessful(int resultCode, Intent result);

        void onWaitingRoomResponse(int resultCode, Intent result);

        void onLookAtTurnBasedMatchesResponse(int resultCode, Intent result);

        void onTurnBasedMultiplayersSelected(int resultCode, Intent result);
    }

    // The client flags and request codes that GPGSActivity declares.
    static final int CLIENT_GAMES = 1, CLIENT_APPSTATE = 4;
    /**
     * onActivityResult dispatches on these codes; any other request code falls to its default
     * branch and is ignored.
     */
    static final int RC_RESOLVE = 5000, RC_INVITATION_INBOX = 10001, RC_SELECT_PLAYERS = 10000,
            RC_WAITING_ROOM = 10002, RC_TURN_BASED_SELECT_PLAYERS = 20000, RC_LOOK_AT_MATCHES = 20001;

    private Activity mActivity;
    private GameHelperListener mListener;
    private GamesClient mGamesClient;
    private AppStateClient mAppStateClient;
    /**
     * Clients in setup order, games before app state; connectNextClient and isSignedIn walk the
     * list in that order.
     */
    private final List<GooglePlayServicesClient> mClients = new ArrayList<GooglePlayServicesClient>();

    /**
     * Read in onConnectionFailed to choose between showing a resolution screen (true) and
     * reporting failure at once (false).
     */
    private boolean mUserInitiatedSignIn = false;
    /**
     * Both this and mTurnBasedMatch are filled from the connection hint in onConnected and reset
     * by connect, so they hold only what the latest sign-in brought.
     */
    private String mInvitationId;
    private TurnBasedMatch mTurnBasedMatch;

    private boolean mDebugLog = false;
    private String mDebugTag = "GameHelper";

    public GameHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Call before onStart. The flags combine bitwise: CLIENT_GAMES | CLIENT_APPSTATE is 5, and
     * since 5 & 1 and 5 & 4 are both non-zero, both clients are made; 0 makes none, and isSignedIn
     * then stays false.
     */
    public void setup(GameHelperListener listener, int clientsToUse) {
        mListener = listener;
        if ((clientsToUse & CLIENT_GAMES) != 0) {
            mGamesClient = new GamesClient(mActivity, this, this);
            mClients.add(mGamesClient);
        }
        if ((clientsToUse & CLIENT_APPSTATE) != 0) {
            mAppStateClient = new AppStateClient(mActivity, this, this);
            mClients.add(mAppStateClient);
        }
    }

    /** Automatic sign-in: a failure is reported, no resolution screen is shown. */
    public void onStart(Activity activity) {
        // The activity is replaced here because resolution screens are started from it.
        mActivity = activity;
        // Clears any earlier user-initiated flag, so a failure during automatic sign-in reaches
        // onSignInFailed instead of opening a screen.
        mUserInitiatedSignIn = false;
        connect();
    }

    public void beginUserInitiatedSignIn() {
        // When already connected, success is reported again without reconnecting, so the listener
        // hears it once per call.
        if (isSignedIn()) {
            mListener.onSignInSucceeded();
            return;
        }
        mUserInitiatedSignIn = true;
        connect();
    }

    private void connect() {
        // Cleared first so a hint from an earlier sign-in can't outlive this one; onConnected
        // fills them again.
        mInvitationId = null;
        mTurnBasedMatch = null;
        connectNextClient();
    }

    /** Connects the first client that is not connected yet; when all are, sign-in succeeded. */
    private void connectNextClient() {
        // Connects only one client per call, and that client's onConnected calls back here. With
        // two clients the chain is games, then app state, then success. A failure stops the chain,
        // because onConnectionFailed does not return here.
        for (GooglePlayServicesClient client : mClients) {
            if (!client.isConnected()) {
                client.connect();
                return;
            }
        }
        debugLog("All clients connected.");
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The hint may be null. With two clients it is read once per client, and a later non-null
        // extra replaces an earlier one, while a missing extra keeps the earlier value.
        if (connectionHint != null) {
            Invitation invitation = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
            if (invitation != null) {
                mInvitationId = invitation.getInvitationId();
            }
            TurnBasedMatch match = connectionHint.getParcelable(Multiplayer.EXTRA_TURN_BASED_MATCH);
            if (match != null) {
                mTurnBasedMatch = match;
            }
        }
        connectNextClient();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("Connection failed: " + result.getErrorCode());
        // Only a user-started sign-in with a resolvable error shows a screen; its result comes
        // back to onActivityResult under RC_RESOLVE.
        if (mUserInitiatedSignIn && result.hasResolution()) {
            result.startResolutionForResult(mActivity, RC_RESOLVE);
        } else {
            mListener.onSignInFailed();
        }
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        switch (requestCode) {
            case RC_RESOLVE:
                // RESULT_OK restarts the chain through connect, which also clears the hint fields.
                // mUserInitiatedSignIn stays true, so a further resolvable failure shows the
                // screen again. Any other result, such as RESULT_CANCELED, reports failure.
                if (responseCode == Activity.RESULT_OK) {
                    connect();
                } else {
                    mListener.onSignInFailed();
                }
                break;
            // The remaining codes pass the result code and data on unchanged; the listener decides
            // what a cancel means.
            case RC_INVITATION_INBOX:
                mListener.onInvitationFromInboxAccepted(responseCode, intent);
                break;
            case RC_SELECT_PLAYERS:
                mListener.onMultiPlayersSelectedSuccessful(responseCode, intent);
                break;
            case RC_WAITING_ROOM:
                mListener.onWaitingRoomResponse(responseCode, intent);
                break;
            case RC_TURN_BASED_SELECT_PLAYERS:
                mListener.onTurnBasedMultiplayersSelected(responseCode, intent);
                break;
            case RC_LOOK_AT_MATCHES:
                mListener.onLookAtTurnBasedMatchesResponse(responseCode, intent);
                break;
            default:
                break;
        }
    }

    public void onStop() {
        // Disconnects every client but notifies no listener; signOut adds that notification.
        for (GooglePlayServicesClient client : mClients) {
            client.disconnect();
        }
    }

    public void signOut() {
        // The server sign-out needs a connected games client, but onStop disconnects everything
        // either way.
        if (mGamesClient != null && mGamesClient.isConnected()) {
            mGamesClient.signOut();
        }
        onStop();
        mListener.onSignOutComplete();
    }

    public boolean isSignedIn() {
        // True only when there is at least one client and every client is connected; an empty list
        // gives false even though the loop finds nothing unconnected.
        for (GooglePlayServicesClient client : mClients) {
            if (!client.isConnected()) {
                return false;
            }
        }
        return !mClients.isEmpty();
    }

    public GamesClient getGamesClient() {
        return mGamesClient;
    }

    public AppStateClient getAppStateClient() {
        return mAppStateClient;
    }

    /** The id of the invitation in the connection hint; null when none. */
    public String getInvitationId() {
        return mInvitationId;
    }

    /** The match in the connection hint; null when none. */
    public TurnBasedMatch getTurnBasedMatch() {
        return mTurnBasedMatch;
    }

    @Override
    public void onStateLoaded(int statusCode, int stateKey, byte[] localData) {
        mListener.onStateLoaded(statusCode, stateKey, localData);
    }

    @Override
    public void onStateConflict(int stateKey, String resolvedVersion, byte[] localData, byte[] serverData) {
        mListener.onStateConflict(stateKey, resolvedVersion, localData, serverData);
    }

    public void enableDebugLog(boolean enabled, String tag) {
        mDebugLog = enabled;
        mDebugTag = tag;
    }

    /**
     * Logs on the tag given to enableDebugLog, and only while logging is enabled; it is off by
     * default.
     */
    public void debugLog(String message) {
        if (mDebugLog) {
            Log.d(mDebugTag, message);
        }
    }
}
