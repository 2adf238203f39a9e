package com.BRIROREL.EGPG;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.multiplayer.turnbased.LoadMatchesResponse;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayerListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges Google Play game services callbacks to Unity. Every event goes to the Unity object
 * "GPGManager" by UnitySendMessage, and multi-field payloads are joined with '%'. The capitalised
 * public methods are the ones called from Unity C#.
 */
public class GPGSActivity extends UnityPlayerActivity implements GameHelper.GameHelperListener, RoomUpdateListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, OnInvitationReceivedListener, TurnBasedMultiplayerListener, RealTimeReliableMessageSentListener {

    protected GameHelper mHelper;

    // Request codes for the UIs that we show with startActivityForResult:
    final int RC_RESOLVE = 5000, RC_UNUSED = 5001, RC_INVITATION_INBOX = 10001,
            RC_SELECT_PLAYERS = 10000, RC_WAITING_ROOM = 10002,
            RC_TURN_BASED_SELECT_PLAYERS = 20000, RC_LOOK_AT_MATCHES = 20001;

    // Client request flags
    public final static int CLIENT_GAMES = 1;
    /**
     * The flags are bits, so they combine with '|'. CLIENT_ALL is 1|2|4 = 7, and the default below
     * is 1|4 = 5.
     */
    public final static int CLIENT_PLUS = 2;
    public final static int CLIENT_APPSTATE = 4;
    public final static int CLIENT_ALL = 7;

    // Requested clients. By default, that's the games and app state clients.
    protected int mRequestedClients = CLIENT_GAMES | CLIENT_APPSTATE;
	
	//cloud save 
	private boolean serverOverLocalSave = true;

    // Invitation ID when we get an invitation to play a game.
    private String mIncomingInvitationId;

    //******************************************WATING ROOM
    // My participant ID in the currently active game
    private String mMyId;

    // Room ID where the currently active game is taking place; null if we're
    // not playing.
    private String mRoomId;

    // are we already playing?
    private boolean mPlaying;

    private ArrayList<Participant> mParticipants = new ArrayList<Participant>();

    private int mNumPlayers = 0;
    private int mMinNumPlayers = 0;

    /**
     * Set by DismissWaitingRoom just before finishActivity, and reset each time showWaitingRoom
     * opens the UI. onWaitingRoomResponse reads it to tell a dismissal from code apart from one by
     * the player.
     */
    private boolean mWaitRoomDismissedFromCode = false;
    //****************************************************

    //***************************TB
    // Current turn-based match
    private TurnBasedMatch mTurnBasedMatch = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the helper.
        mHelper = new GameHelper(this);
        // set up the helper with the requested clients
        mHelper.setup(this, mRequestedClients);
        // enable debug logs (if not doing that, you can skip this line)
        enableDebugLog(true, "****************");
        // Keeps the display on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * No connection is started here. Unity must call Connect() to start the helper.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The helper is stopped only here, in onDestroy, not in onStop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        mHelper.onActivityResult(request, response, data);
    }

    protected GamesClient getGamesClient() {
        return mHelper.getGamesClient();
    }

    protected AppStateClient getAppStateClient() {
        return mHelper.getAppStateClient();
    }

    protected String getInvitationId() {
        return mHelper.getInvitationId();
    }

    protected void enableDebugLog(boolean enabled, String tag) {
        mHelper.enableDebugLog(enabled, tag);
    }

    // Sign-in, Sign out behavior
    @Override
    public void onSignInFailed() {
        UnityPlayer.UnitySendMessage("GPGManager", "onSignInFailed", "");
    }

    // Sign-in, Sign out behavior
    @Override
    public void onSignInSucceeded() {
        // Participants from any earlier room are dropped on every sign-in. The display name is
        // sent as null when no current player is available.
        mParticipants.clear();
        Player p = getGamesClient().getCurrentPlayer();
        String displayName;

        if (p == null) {
            mHelper.debugLog("mGamesClient.getCurrentPlayer() is NULL!");
            displayName = null;
        } else {
            displayName = p.getDisplayName();
        }

        UnityPlayer.UnitySendMessage("GPGManager", "onSignInSucceeded", displayName);

        // The invitation listener is registered before a pending invitation is accepted.
        getGamesClient().registerInvitationListener(this);

        // A non-null ID means an invitation is pending with the helper, and it is joined right
        // away.
        if (getInvitationId() != null) {
            acceptInviteToRoom(getInvitationId());
        }

        if (mHelper.getTurnBasedMatch() != null) {
            updateMatch(mHelper.getTurnBasedMatch());
        }
        // The match update listener is registered only after any match held by the helper has been
        // stored.
        getGamesClient().registerMatchUpdateListener(this);
    }

    // Sign-out complete callback
    @Override
    public void onSignOutComplete() {
        UnityPlayer.UnitySendMessage("GPGManager", "onSignOutComplete", "");
    }

    @Override
    public void onStateLoaded(int statusCode, int stateKey, byte[] localData) {

        if (statusCode == AppStateClient.STATUS_OK) {
            // successfully loaded data from the App State API
            String message = statusCode + "%" + stateKey + "%" + (new String(localData));
            UnityPlayer.UnitySendMessage("GPGManager", "onStateLoaded", message);
        } else {
            // error while loading from the App State API; a failed load may carry no data
            String message = statusCode + "%" + stateKey + "%" + (localData == null ? "" : new String(localData));
            UnityPlayer.UnitySendMessage("GPGManager", "onStateLoadedFailed", message);
        }

    }

    @Override
    public void onStateConflict(int stateKey, String resolvedVersion, byte[] localData, byte[] serverData) {
        // when a conflict is found, pass both versions to Unity to resolve it
        String message = stateKey + "%" + (new String(localData)) + "%" + stateKey + "%" + (new String(serverData)) + "%" + resolvedVersion;
        UnityPlayer.UnitySendMessage("GPGManager", "onCloudUpdateStateConflict", message);
    }


    //*************************ROOM
    @Override
    // we have joined the room - go to wait room
    public void onJoinedRoom(int statusCode, final Room room) {
        if (statusCode != GamesClient.STATUS_OK) {
            // The failure status code is sent to Unity as a decimal string. On success, the
            // waiting room is shown instead.
            UnityPlayer.UnitySendMessage("GPGManager", "onJoinedRoomFailed", "" + statusCode);
            return;
        }
        showWaitingRoom(room);
    }

    @Override
    // we left the room
    public void onLeftRoom(int statusCode, String roomId) {
        UnityPlayer.UnitySendMessage("GPGManager", "onLeftRoom", "");
    }

    @Override
    // we have connected to the room
    public void onRoomConnected(int statusCode, final Room room) {
        if (statusCode != GamesClient.STATUS_OK) {
            UnityPlayer.UnitySendMessage("GPGManager", "onRoomConnectedFailed", "" + statusCode);
            return;
        }

        updateRoom(room);
    }

    @Override
    // we have created the room - go to wait room
    public void onRoomCreated(int statusCode, Room room) {
        if (statusCode != GamesClient.STATUS_OK) {
            UnityPlayer.UnitySendMessage("GPGManager", "onRoomCreatedFailed", "" + statusCode);
            return;
        }
        showWaitingRoom(room);
    }

    /**
     * Callback when a realtime message arrives.
     *
     * @param message instance of com.google.android.gms.games.multiplayer.realtime.RealTimeMessage.
     */
    @Override
    // received a message from a participant
    public void onRealTimeMessageReceived(RealTimeMessage message) {
        // The payload is the sender ID, then one space, then the message bytes decoded with the
        // platform default charset. The payload may itself contain spaces, so only the first space
        // separates the two parts.
        String data = new String(message.getSenderParticipantId()) + " " + new String(message.getMessageData());
        UnityPlayer.UnitySendMessage("GPGManager", "onRealTimeMessageReceived", data);
    }

    @Override
    // a reliable message was sent to a participant
    public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId) {
        UnityPlayer.UnitySendMessage("GPGManager", "onRealTimeMessageSent", statusCode + "%" + tokenId + "%" + recipientId);
    }

    @Override
    // connected to the room - we're all set to go!
    public void onConnectedToRoom(Room room) {
        updateRoom(room);
    }

    @Override
    // room disconnected
    public void onDisconnectedFromRoom(Room room) {
        // With mRoomId null, the send methods do nothing and leaveRoom only logs.
        mRoomId = null;
        UnityPlayer.UnitySendMessage("GPGManager", "onDisconnectedFromRoom", "");
    }

    @Override
    // a peer declined the invitation
    public void onPeerDeclined(Room room, List<String> participantIds) {
        updateRoom(room);
        // The payload is the number of joined participants, not the IDs of the peers that
        // declined.
        UnityPlayer.UnitySendMessage("GPGManager", "onPeerDeclined", "" + getConnectedPeers(room));
    }

    @Override
    // a peer was invited to the room
    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
        updateRoom(room);
    }

    @Override
    // a peer joined the room
    public void onPeerJoined(Room room, List<String> participantIds) {
        updateRoom(room);
    }

    @Override
    // a peer left the room
    public void onPeerLeft(Room room, List<String> participantIds) {
        updateRoom(room);
        UnityPlayer.UnitySendMessage("GPGManager", "onPeerLeft", "" + getConnectedPeers(room));
    }

    @Override
    // peers connected to the room
    public void onPeersConnected(Room room, List<String> participantIds) {
        updateRoom(room);
        UnityPlayer.UnitySendMessage("GPGManager", "onPeersConnected", "" + getConnectedPeers(room));
    }

    @Override
    // peers disconnected from the room
    public void onPeersDisconnected(Room room, List<String> participantIds) {
        updateRoom(room);
        UnityPlayer.UnitySendMessage("GPGManager", "onPeersDisconnected", "" + getConnectedPeers(room));
    }

    @Override
    // the room is auto-matching
    public void onRoomAutoMatching(Room room) {
        updateRoom(room);
        // The same event is also sent by showWaitingRoom, so Unity can receive
        // onRoomJoinedOrCreated more than once for one room.
        UnityPlayer.UnitySendMessage("GPGManager", "onRoomJoinedOrCreated", "");
    }

    @Override
    // the room is connecting
    public void onRoomConnecting(Room room) {
        updateRoom(room);
    }

    @Override
    public void onP2PConnected(String participantId) {
    }

    @Override
    public void onP2PDisconnected(String participantId) {
    }
    //***********************ROOMEND


    //***********************INVITE
    @Override
    public void onInvitationReceived(Invitation invitation) {
        // Only the latest invitation ID is kept; each new invitation overwrites it. Format is
        // inviterName%inviterParticipantId%invitationId, so a '%' in the display name shifts the
        // fields.
        mIncomingInvitationId = invitation.getInvitationId();
        UnityPlayer.UnitySendMessage("GPGManager", "onInvitationReceived", invitation.getInviter().getDisplayName() + "%" + invitation.getInviter().getParticipantId() + "%" + mIncomingInvitationId);
    }

    @Override
    public void onInvitationRemoved(String invitationId) {
    }


    //*******************TB
    @Override
    public void onTurnBasedMatchCanceled(int statusCode ,  String matchId){
        UnityPlayer.UnitySendMessage("GPGManager", "onTurnBasedMatchCanceled", "" + statusCode + "%" + matchId);
    }

    @Override
    public void onTurnBasedMatchInitiated(int statusCode , TurnBasedMatch match){
        if (checkStatusCode(match, statusCode)) {
            updateMatch(match);
        }
        UnityPlayer.UnitySendMessage("GPGManager", "onTurnBasedMatchInitiated", ""+statusCode);
    }

    @Override
    public void onTurnBasedMatchLeft(int statusCode , TurnBasedMatch match){
        if (checkStatusCode(match, statusCode)) {
            updateMatch(match);
        }
        UnityPlayer.UnitySendMessage("GPGManager", "onTurnBasedMatchLeft", ""+statusCode);
    }

    @Override
    public void onTurnBasedMatchUpdated(int statusCode , TurnBasedMatch match){
        if (checkStatusCode(match, statusCode)) {
            updateMatch(match);
        }
        UnityPlayer.UnitySendMessage("GPGManager", "onTurnBasedMatchUpdated", ""+statusCode);
    }

    @Override
    public void onTurnBasedMatchesLoaded(int statusCode , final LoadMatchesResponse l){
    }

    @Override
    public void onTurnBasedMatchReceived(TurnBasedMatch match){
        updateMatch(match);
        UnityPlayer.UnitySendMessage("GPGManager", "onTurnBasedMatchReceived", "");
    }

    @Override
    public void onTurnBasedMatchRemoved(String matchId){
        UnityPlayer.UnitySendMessage("GPGManager", "onTurnBasedMatchRemoved", matchId);
    }



    //**********************************INTENT
    /**
     * Handle the result of the invitation inbox. If the user accepted an
     * invitation, join its room.
     */
    @Override
    public void onInvitationFromInboxAccepted(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // invitation accepted
            Invitation invitation = result.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
            acceptInviteToRoom(invitation.getInvitationId());
        }
    }

    /**
     * Handle the result of the player selection UI. We react by creating a
     * room with the selected players and the auto-match criteria, if any.
     */
    @Override
    public void onMultiPlayersSelectedSuccessful(int resultCode, Intent result) {

        if (resultCode == Activity.RESULT_OK) {
            // get the invitee list
            final ArrayList<String> invitees = result.getStringArrayListExtra(GamesClient.EXTRA_PLAYERS);

            // get the automatch criteria
            Bundle autoMatchCriteria = null;

            int minAutoMatchPlayers = result.getIntExtra(GamesClient.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
            int maxAutoMatchPlayers = result.getIntExtra(GamesClient.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

            // A minimum of 0 means auto-match was not chosen, and no criteria are built. The
            // exclusive bit mask is always 0 here.
            if (minAutoMatchPlayers > 0) {
                autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                        minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            } else {
                autoMatchCriteria = null;
            }

            // create the builder and configure it just like we do when
            // accepting invitation
            RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
            roomConfigBuilder.addPlayersToInvite(invitees);
            if (autoMatchCriteria != null) {
                roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
            }

            // build the room config and create the room
            RoomConfig roomConfig = roomConfigBuilder.build();
            getGamesClient().createRoom(roomConfig);
        }
    }

    @Override
    public void onWaitingRoomResponse(int resultCode, Intent result) {
        // The code-dismissed flag is checked before resultCode, so a waiting room closed by
        // DismissWaitingRoom always leaves the room, whatever result the UI returned. Result codes
        // other than the three listed are ignored.
        if (mWaitRoomDismissedFromCode) {
            leaveRoom();
        } else if (resultCode == Activity.RESULT_OK) {
            // (start game)
            startMultiplayerGame();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Waiting room was dismissed with the back button; let Unity decide what to do.
            UnityPlayer.UnitySendMessage("GPGManager", "onWaitingRoomDismissed", "0");
        } else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
            // player wants to leave the room.
            UnityPlayer.UnitySendMessage("GPGManager", "onWaitingRoomDismissed", "1");
        }
    }

    @Override
    public void onLookAtTurnBasedMatchesResponse(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // the match picked from the match inbox, if any
            TurnBasedMatch match = result.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);
            if (match != null) {
                updateMatch(match);
            }
            UnityPlayer.UnitySendMessage("GPGManager", "onLookAtTurnBasedMatchesResponse", "");
        }
    }

    @Override
    public void onTurnBasedMultiplayersSelected(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // get the invitee list
            ArrayList<String> invitees = result.getStringArrayListExtra(GamesClient.EXTRA_PLAYERS);

            // get the automatch criteria
            Bundle autoMatchCriteria;

            int minAutoMatchPlayers = result.getIntExtra(GamesClient.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
            int maxAutoMatchPlayers = result.getIntExtra(GamesClient.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

            // When auto-match is not chosen, null criteria are passed to the builder.
            if (minAutoMatchPlayers > 0) {
                autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                        minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            } else {
                autoMatchCriteria = null;
            }

            // build the match config
            TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
                    .addInvitedPlayers(invitees)
                    .setAutoMatchCriteria(autoMatchCriteria).build();

            // create and start a match through the turn-based API
            getGamesClient().createTurnBasedMatch(this, tbmc);
        }
    }
    //***********************INVITEEND

    /**
     * Build a RoomConfig Builder with the basic and required listeners
     */
    private RoomConfig.Builder makeBasicRoomConfigBuilder() {
        // Every room built in this class goes through this builder, so messages and status changes
        // for all rooms arrive at this activity. builder(this) makes it the room update listener
        // as well.
        return RoomConfig.builder(this)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);

    }

    private void acceptInviteToRoom(String invId) {
        // accept the invitation
        RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
        roomConfigBuilder.setInvitationIdToAccept(invId);
        getGamesClient().joinRoom(roomConfigBuilder.build());
    }

    /**
     * Resets the dismissal flag for this waiting room. Room state is recorded after the UI is
     * launched, so mRoomId is set by the time Unity receives onRoomJoinedOrCreated.
     */
    private void showWaitingRoom(Room room) {
        mWaitRoomDismissedFromCode = false;
        // For simplicity, we require everyone to join the game before we start it
        // (this is signaled by Integer.MAX_VALUE).
        Intent i = getGamesClient().getRealTimeWaitingRoomIntent(room, Integer.MAX_VALUE);

        // show waiting room UI
        startActivityForResult(i, RC_WAITING_ROOM);
        UnityPlayer.UnitySendMessage("GPGManager", "onRoomJoinedOrCreated", "");
        updateRoom(room);
    }

    // Leave the room.
    private void leaveRoom() {
        // mRoomId is cleared after leaving, so a second call only logs instead of leaving twice.
        if (mRoomId == null) {
            Log.i("************", "Trying to leave room with null id");
        } else {
            getGamesClient().leaveRoom(this, mRoomId);
            mRoomId = null;
        }
    }

    /**
     * Runs on every room event, so mRoomId, mParticipants and mMyId always reflect the latest Room
     * snapshot. mParticipants is replaced with the room's own list.
     */
    private void updateRoom(Room room) {
        // update room id
        mRoomId = room.getRoomId();

        // update participants
        mParticipants.clear();
        mParticipants = room.getParticipants();

        // update my own participant id
        mMyId = room.getParticipantId(getGamesClient().getCurrentPlayerId());
    }

    void startMultiplayerGame() //**START MULTIPLAYER GAME WHEN ALL PLAYERS ARE CONNECTED
    {
        UnityPlayer.UnitySendMessage("GPGManager", "onStartMultiplayerGame", "");
    }

    /**
     * Counts participants whose status is STATUS_JOINED. For example, 4 participants with 3 joined
     * gives 3. The count is sent to Unity as a decimal string.
     */
    int getConnectedPeers(Room room) {
        int counter = 0;
        for (Participant participant : room.getParticipants()) {
            if (Participant.STATUS_JOINED == participant.getStatus()) {
                counter++;
            }
        }
        return counter;
    }

    public void updateMatch(TurnBasedMatch match) {
        // This is the only writer of mTurnBasedMatch. It is called from the match callbacks, on a
        // status that checkStatusCode accepts where one is given, and on sign-in.
        mTurnBasedMatch = match;
    }


    private boolean checkStatusCode(TurnBasedMatch match, int statusCode) {
        switch (statusCode) {
            case GamesClient.STATUS_OK:
                return true;
            case GamesClient.STATUS_NETWORK_ERROR_OPERATION_DEFERRED:
                // This is OK; the action is stored by Google Play Services and will
                // be dealt with later.
                return true;
            default:
        }

        return false;
    }


    //#####################################
    protected boolean isSignedIn() {
        return mHelper.isSignedIn();
    }

    //check for google play Services
    public int isGooglePlayServicesAvailable() {
        // Returns the services status code, where 0 is ConnectionResult.SUCCESS. Other values tell
        // Unity why services are unusable.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
    }

    //sign in from Unity C#
    public void SignIn() {
        mHelper.beginUserInitiatedSignIn();
    }

    //sign out from Unity C#
    public void SignOut() {
        mHelper.signOut();
    }

    /**
     * This is the only place the helper is started, because onStart does not start it.
     */
    public void Connect() {
        mHelper.onStart(this);
    }

    public Player GetPlayerDetails() {
        return getGamesClient().getCurrentPlayer();
    }

    //******************************Achievements

    public void ShowAchievements() {
        // RC_UNUSED is shared by the achievements and leaderboard screens, whose results lead to
        // no action in this class.
        Intent i = getGamesClient().getAchievementsIntent();
        startActivityForResult(i, RC_UNUSED);
    }

    public void UnlockAchievement(String achievementId) {
        getGamesClient().unlockAchievement(achievementId);
    }

    public void IncrementAchievement(String achievementId, int steps) {
        getGamesClient().incrementAchievement(achievementId, steps);
    }

    public void RevealAchievement(String achievementId) {
        getGamesClient().revealAchievement(achievementId);
    }

    //*****************************Leaderboard
    public void ShowLeaderboard() {
        Intent i = getGamesClient().getAllLeaderboardsIntent();
        startActivityForResult(i, RC_UNUSED);
    }

    public void ShowLeaderboard(String leaderboardId) {
        Intent i = getGamesClient().getLeaderboardIntent(leaderboardId);
        startActivityForResult(i, RC_UNUSED);
    }

    public void SubmitScore(String leaderboardId, int score) {
        getGamesClient().submitScore(leaderboardId, score);
    }


    //***********************GoogleCloudSave
    /** State Methods **/
    public void UpdateState(int key, String value) {
        // The string is encoded with the platform default charset. onStateLoaded decodes with the
        // same default, so the round trip matches only while that charset is unchanged.
        getAppStateClient().updateState(key, value.getBytes());
    }

    public void UpdateStateImmediate(int key, String value) {
        getAppStateClient().updateStateImmediate(mHelper, key, value.getBytes());
    }

    public void LoadState(int key) {
        getAppStateClient().loadState(mHelper, key);
    }

    /**
     * resolvedVersion must be the value received in the onCloudUpdateStateConflict message for
     * this key. newData is encoded with the default charset, as in UpdateState.
     */
    public void ResolveConflict(int key, String resolvedVersion, String newData) {
        getAppStateClient().resolveState(mHelper, key, resolvedVersion,
                newData.getBytes());
    }

    //************************************INVITATIONS BASIC
    public void ShowInvitations() {
        // launch the intent to show the invitation inbox screen
        Intent intent = getGamesClient().getInvitationInboxIntent();
        startActivityForResult(intent, RC_INVITATION_INBOX);
    }

    public void StartQuickGame(int minPlayers, int maxPlayers) {
        StartQuickGame(minPlayers, maxPlayers, 0);
    }

    /**
     * RoleMask is passed as the exclusive bit mask of the auto-match criteria. The two-argument
     * overload passes 0.
     */
    public void StartQuickGame(int minPlayers, int maxPlayers, long RoleMask) {
        mNumPlayers = maxPlayers;
        // auto-match criteria to invite minPlayers - maxPlayers random opponents.
        Bundle am = RoomConfig.createAutoMatchCriteria(minPlayers, maxPlayers, RoleMask);
        // build the room config:
        RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
        roomConfigBuilder.setAutoMatchCriteria(am);
        RoomConfig roomConfig = roomConfigBuilder.build();

        // create room:
        getGamesClient().createRoom(roomConfig);
    }

    public void InvitePlayersGame(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        mNumPlayers = maxPlayers;
        // launch the player selection screen
        Intent intent = getGamesClient().getRealTimeSelectOpponentsIntent(minPlayers, maxPlayers, allowAutomatch);

        startActivityForResult(intent, RC_SELECT_PLAYERS);
    }

    public void SendUnreliableRealTimeMessageToAll(String message) { //Participant - peerID
        if (mRoomId != null) {
            getGamesClient().sendUnreliableRealTimeMessageToAll(message.getBytes(), mRoomId);
        }
    }

    public void SendUnreliableRealTimeMessage(String message, String participantId) { //Participant - peerID
        // Messages addressed to our own participant ID are not sent. Before a room exists, or
        // after it is left, the call does nothing.
        if (mRoomId != null && !TextUtils.equals(participantId, GetOwnParticipantID())) {
            getGamesClient().sendUnreliableRealTimeMessage(message.getBytes(), mRoomId, participantId);
        }
    }

    public void SendReliableRealtimeMessage(String message, String participantId) {
        if (mRoomId != null && !TextUtils.equals(participantId, GetOwnParticipantID())) {
            getGamesClient().sendReliableRealTimeMessage(this, message.getBytes(), mRoomId, participantId);
        }
    }

    /**
     * Sends one reliable message per joined participant. The own ID is skipped inside
     * SendReliableRealtimeMessage, and each send produces its own onRealTimeMessageSent callback.
     */
    public void SendReliableRealtimeMessageToAll(String message) { //Participant - peerID
        if (mParticipants != null) {
            for (int ii = 0; ii < mParticipants.size(); ii++) {
                if (Participant.STATUS_JOINED == mParticipants.get(ii).getStatus()) {
                    SendReliableRealtimeMessage(message, mParticipants.get(ii).getParticipantId());
                }
            }
        }
    }

    /**
     * Does nothing unless a room ID is held.
     */
    public void DismissWaitingRoom() {
        if (mRoomId != null) {
            // dismiss the waiting room UI
            mWaitRoomDismissedFromCode = true;
            // The flag must be set before this call, because closing the waiting room delivers its
            // result to onWaitingRoomResponse, which reads the flag.
            finishActivity(RC_WAITING_ROOM);
        }
    }

    public void LeaveRoom() {
        leaveRoom();
    }

    /**
     * Returns null, not an empty array, when no participant list is held. Otherwise it returns
     * only the IDs of joined participants, which may be an empty array.
     */
    public String[] GetParticipants() {
        if (mParticipants != null && mParticipants.size() != 0) {
            List<String> list = new ArrayList<String>();
            for (int ii = 0; ii < mParticipants.size(); ii++) {
                if (Participant.STATUS_JOINED == mParticipants.get(ii).getStatus()) {
                    list.add(mParticipants.get(ii).getParticipantId());
                }
            }
            return list.toArray(new String[]{});
        } else {
            return null;
        }
    }


    public String GetOwnParticipantID() {
        return mMyId;
    }

    /**
     * Returns null both when no list is held and when no participant has this ID.
     */
    public Participant GetParticipant(String ID) {
        if (mParticipants != null) {
            for (int ii = 0; ii < mParticipants.size(); ii++) {
                if (TextUtils.equals(mParticipants.get(ii).getParticipantId(), ID)) {
                    return mParticipants.get(ii);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public void AcceptInvitationToRoom(String ID) {
        // Accept invite when checking if app was launched by an invitation from another player.
        acceptInviteToRoom(ID);
    }

    //******************************************TURN BASED
    public void CheckTurnBasedGames() {
        // show list of pending games
        Intent intent = getGamesClient().getMatchInboxIntent();
        startActivityForResult(intent, RC_LOOK_AT_MATCHES);
    }

    public void StartTurnBasedMatch(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        // let the player pick opponents using the Google Play Games UI
        Intent intent = getGamesClient().getTurnBasedSelectOpponentsIntent(minPlayers, maxPlayers, allowAutomatch);
        startActivityForResult(intent, RC_TURN_BASED_SELECT_PLAYERS);
    }

    public void QuickTurnBasedMatch(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        // auto-match criteria to invite minAutoMatchPlayers - maxAutoMatchPlayers opponents
        Bundle am = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, exclusiveBitMask);
        // build the match config
        TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
                .setAutoMatchCriteria(am).build();

        // create and start a match through the turn-based API
        getGamesClient().createTurnBasedMatch(this, tbmc);
    }

    public void CancelTurnBasedGame() {
        // Turn-based actions do nothing until updateMatch has stored a match.
        if (mTurnBasedMatch != null) {
            getGamesClient().cancelTurnBasedMatch(this, mTurnBasedMatch.getMatchId());
        }
    }

    public void LeaveTurnBasedGame() {
        if (mTurnBasedMatch != null) {
            getGamesClient().leaveTurnBasedMatch(this, mTurnBasedMatch.getMatchId());
        }
    }

    public void LeaveTurnBasedGameInTurn(String nextParticipantId) {
        if (mTurnBasedMatch != null) {
            getGamesClient().leaveTurnBasedMatchDuringTurn(this, mTurnBasedMatch.getMatchId(), nextParticipantId);
        }
    }

    public void FinishTurnBasedGame() {
        if (mTurnBasedMatch != null) {
            getGamesClient().finishTurnBasedMatch(this, mTurnBasedMatch.getMatchId());
        }
    }

    public void SendDataTurnBasedGame(byte[] data, String nextParticipantId) {
        // If we already have a match to play, then try to start a turn!
        if (mTurnBasedMatch != null) {
            // Data is sent as given, with no encoding; nextParticipantId selects whose turn
            // follows.
            getGamesClient().takeTurn(this, mTurnBasedMatch.getMatchId(), data, nextParticipantId);
        }
    }

    public void RematchTurnBasedGame() {
        if (mTurnBasedMatch != null) {
            getGamesClient().rematchTurnBasedMatch(this, mTurnBasedMatch.getMatchId());
        }
    }

    public TurnBasedMatch GetTurnBasedMatch() {
        return mTurnBasedMatch;
    }
}
