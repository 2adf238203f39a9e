// Stand-in for Play games' client and its servers. Screen methods return an Intent naming the screen;
// each call to the servers logs one line on tag "GamesClient". The servers' answers are not invented:
// they reach the listeners that the caller handed over.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayerListener;

import java.util.Arrays;
import java.util.stream.Collectors;

public class GamesClient extends GooglePlayServicesClient {
    public static final int STATUS_OK = 0, STATUS_NETWORK_ERROR_OPERATION_DEFERRED = 5;
    public static final String EXTRA_PLAYERS = "players",
            EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players",
            EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";

    public GamesClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        super(context, callbacks, failedListener);
    }

    /** The signed-in account as a Player; null while disconnected. */
    public Player getCurrentPlayer() {
        return isConnected() ? new Player(mAccount.name) : null;
    }

    public String getCurrentPlayerId() {
        return isConnected() ? mAccount.name : null;
    }

    public void signOut() {
        call("signOut");
        disconnect();
    }

    /**
     * Every server call in this stub ends here: it only logs the method and its arguments, with
     * byte arrays as text, and never calls a listener. Play services sends the request and later
     * answers through the listener passed in or set in the config.
     */
    private static void call(String method, Object... args) {
        Log.i("GamesClient", method + Arrays.stream(args)
                .map(a -> a instanceof byte[] ? new String((byte[]) a) : String.valueOf(a))
                .collect(Collectors.joining(", ", "(", ")")));
    }

    private static Intent screen(String name) {
        return new Intent("com.google.android.gms.games." + name);
    }

    private static Intent selectOpponents(String name, int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return screen(name).putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers)
                .putExtra("allow_automatch", allowAutomatch);
    }

    public Intent getAchievementsIntent() {
        return screen("SHOW_ACHIEVEMENTS");
    }

    public Intent getAllLeaderboardsIntent() {
        return screen("SHOW_LEADERBOARDS");
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        return screen("SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
    }

    public Intent getInvitationInboxIntent() {
        return screen("SHOW_INVITATIONS");
    }

    public Intent getRealTimeSelectOpponentsIntent(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return selectOpponents("SELECT_OPPONENTS_REAL_TIME", minPlayers, maxPlayers, allowAutomatch);
    }

    public Intent getRealTimeWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return screen("SHOW_REAL_TIME_WAITING_ROOM").putExtra("room_id", room.getRoomId())
                .putExtra("min_participants_to_start", minParticipantsToStart);
    }

    public Intent getMatchInboxIntent() {
        return screen("SHOW_MATCHES");
    }

    public Intent getTurnBasedSelectOpponentsIntent(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return selectOpponents("SELECT_OPPONENTS_TURN_BASED", minPlayers, maxPlayers, allowAutomatch);
    }

    public void unlockAchievement(String achievementId) {
        call("unlockAchievement", achievementId);
    }

    public void incrementAchievement(String achievementId, int numSteps) {
        call("incrementAchievement", achievementId, numSteps);
    }

    public void revealAchievement(String achievementId) {
        call("revealAchievement", achievementId);
    }

    public void submitScore(String leaderboardId, long score) {
        call("submitScore", leaderboardId, score);
    }

    /**
     * The listener is dropped here, so no invitation ever arrives from this stub; Play services
     * keeps it and calls it for each incoming invitation.
     */
    public void registerInvitationListener(OnInvitationReceivedListener listener) {
        call("registerInvitationListener");
    }

    public void registerMatchUpdateListener(TurnBasedMultiplayerListener listener) {
        call("registerMatchUpdateListener");
    }

    /**
     * Nothing comes back here; in Play services the room listener in the config is called with
     * onRoomCreated later.
     */
    public void createRoom(RoomConfig config) {
        call("createRoom", config);
    }

    public void joinRoom(RoomConfig config) {
        call("joinRoom", config);
    }

    public void leaveRoom(RoomUpdateListener listener, String roomId) {
        call("leaveRoom", roomId);
    }

    public void sendUnreliableRealTimeMessageToAll(byte[] messageData, String roomId) {
        call("sendUnreliableRealTimeMessageToAll", messageData, roomId);
    }

    public void sendUnreliableRealTimeMessage(byte[] messageData, String roomId, String recipientParticipantId) {
        call("sendUnreliableRealTimeMessage", messageData, roomId, recipientParticipantId);
    }

    public void sendReliableRealTimeMessage(RealTimeReliableMessageSentListener listener, byte[] messageData,
                                            String roomId, String recipientParticipantId) {
        call("sendReliableRealTimeMessage", messageData, roomId, recipientParticipantId);
    }

    public void createTurnBasedMatch(TurnBasedMultiplayerListener listener, TurnBasedMatchConfig config) {
        call("createTurnBasedMatch", config);
    }

    public void takeTurn(TurnBasedMultiplayerListener listener, String matchId, byte[] matchData,
                         String pendingParticipantId) {
        call("takeTurn", matchId, matchData, pendingParticipantId);
    }

    public void finishTurnBasedMatch(TurnBasedMultiplayerListener listener, String matchId) {
        call("finishTurnBasedMatch", matchId);
    }

    public void leaveTurnBasedMatch(TurnBasedMultiplayerListener listener, String matchId) {
        call("leaveTurnBasedMatch", matchId);
    }

    public void leaveTurnBasedMatchDuringTurn(TurnBasedMultiplayerListener listener, String matchId,
                                              String pendingParticipantId) {
        call("leaveTurnBasedMatchDuringTurn", matchId, pendingParticipantId);
    }

    public void cancelTurnBasedMatch(TurnBasedMultiplayerListener listener, String matchId) {
        call("cancelTurnBasedMatch", matchId);
    }

    public void rematchTurnBasedMatch(TurnBasedMultiplayerListener listener, String matchId) {
        call("rematchTurnBasedMatch", matchId);
    }
}
