/*
 * Each test builds the activity through Robolectric and usually signs in first with a device
 * account added through the AccountManager shadow. It then calls the activity's Unity-facing
 * methods and checks the last line logged on each tag, or compares line counts to prove that
 * nothing was sent. Screen results are fed back by taking the next started activity, checking its
 * request code and handing it a result, which the activity's onActivityResult receives.
 * Robolectric resets its shadows and ShadowLog between tests, so each test starts with an empty
 * log and no account.
 */
package com.BRIROREL.EGPG;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.WindowManager;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Drives GPGSActivity as Robolectric launches it, with the real GameHelper and the stand-ins in
 * stubs/. What reaches GPGManager is read on tag "Unity", what reaches the servers on tag
 * "GamesClient"; the servers' answers are played by calling the listener the activity handed over.
 */
@RunWith(RobolectricTestRunner.class)
public class GPGSActivityTest {
    /**
     * The account that addAccount registers. Its name becomes the player's name, and room() gives
     * p1 this same value; the participants test expects p1 as the player's own participant id.
     */
    private static final String ME = "ann@example.com";
    private GPGSActivity game;

    /**
     * The stub connect looks accounts up by this type and takes the first one, so without this
     * call sign-in fails.
     */
    private void addAccount() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(ME, "com.google"));
    }

    private void launch(Intent intent) {
        // setup() takes the activity through create, start and resume before returning it.
        game = Robolectric.buildActivity(GPGSActivity.class, intent).setup().get();
    }

    /**
     * Order matters: the account must exist before Connect. The intent is fixed at launch because
     * the connection hint is read from the activity's intent extras.
     */
    private void signIn(Intent intent) {
        addAccount();
        launch(intent);
        game.Connect();
    }

    private void signIn() {
        signIn(new Intent());
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Last line on tag Unity, or null when nothing was logged; the tests compare whole call
     * strings such as GPGManager.onSignInFailed().
     */
    private static String unity() {
        List<String> lines = log("Unity");
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    private static String server() {
        List<String> lines = log("GamesClient");
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    /** The next screen started, which must be for this request code. */
    private Intent screen(int requestCode) {
        // Takes and removes the oldest started-for-result screen from Robolectric's queue, so
        // consecutive calls see consecutive screens.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private void answer(int requestCode, int resultCode, Intent data) {
        // receiveResult answers with the request code the screen was started with, and screen
        // checks that code first.
        shadowOf(game).receiveResult(screen(requestCode), resultCode, data);
    }

    /** Me as p1, p2 joined, p3 only invited. */
    private static Room room() {
        // Only p1 and p2 have STATUS_JOINED. The tests below expect p3 to be left out of
        // GetParticipants, of the peer counts and of reliable send-to-all.
        return new Room("r1", Arrays.asList(new Participant("p1", "Ann", ME, Participant.STATUS_JOINED),
                new Participant("p2", "Bob", "bob", Participant.STATUS_JOINED),
                new Participant("p3", "Cy", "cy", 1)));
    }

    private static Invitation invitation(String id) {
        return new Invitation(id, new Participant("p2", "Bob", "bob", Participant.STATUS_JOINED));
    }

    @Test
    public void startCreatesHelperWithBothClientsAndKeepsScreenOn() {
        launch(new Intent());
        assertNotNull(game.getGamesClient());
        assertNotNull(game.getAppStateClient());
        // Checked by mask: the activity must set FLAG_KEEP_SCREEN_ON on its window.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNull(unity());
    }

    @Test
    public void connectSignsInWithTheDeviceAccount() {
        signIn();
        assertEquals("GPGManager.onSignInSucceeded(" + ME + ")", unity());
        assertTrue(game.isSignedIn());
        // The whole server log after sign-in: exactly two listener registrations, in this order.
        assertEquals(Arrays.asList("registerInvitationListener()", "registerMatchUpdateListener()"), log("GamesClient"));
    }

    @Test
    public void connectWithoutAccountFailsWithoutResolutionScreen() {
        launch(new Intent());
        game.Connect();
        assertEquals("GPGManager.onSignInFailed()", unity());
        // Connect must not start a resolution screen, even though the stub's SIGN_IN_REQUIRED
        // failure is resolvable.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void signInResolutionOkAfterAccountAddedSignsIn() {
        launch(new Intent());
        // SignIn is the user-started path. With no account it opens the account chooser under 5000
        // (RC_RESOLVE) and reports nothing yet.
        game.SignIn();
        assertNull(unity());
        addAccount();
        // The account is added before answering, so the reconnect that RESULT_OK triggers
        // succeeds.
        answer(5000, Activity.RESULT_OK, null);
        assertEquals("GPGManager.onSignInSucceeded(" + ME + ")", unity());
        // Already signed in, so the second SignIn reports success again, which makes two Unity
        // lines.
        game.SignIn();
        assertEquals(2, log("Unity").size());
    }

    @Test
    public void signInResolutionCancelledFails() {
        launch(new Intent());
        game.SignIn();
        // A cancelled chooser reaches onSignInFailed through GameHelper's RC_RESOLVE branch.
        answer(5000, Activity.RESULT_CANCELED, null);
        assertEquals("GPGManager.onSignInFailed()", unity());
    }

    @Test
    public void signOutDisconnects() {
        signIn();
        game.SignOut();
        assertEquals("signOut()", server());
        assertEquals("GPGManager.onSignOutComplete()", unity());
        assertFalse(game.isSignedIn());
    }

    @Test
    public void servicesCheckAndPlayerDetails() {
        signIn();
        // No com.google.android.gms package is installed yet, so the check answers
        // SERVICE_MISSING, which is 1. Installing the package below turns the answer into SUCCESS,
        // which is 0.
        assertEquals(1, game.isGooglePlayServicesAvailable());
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(game.getPackageManager()).installPackage(services);
        assertEquals(0, game.isGooglePlayServicesAvailable());
        // The player's display name is the account name.
        assertEquals(ME, game.GetPlayerDetails().getDisplayName());
    }

    @Test
    public void achievements() {
        signIn();
        game.ShowAchievements();
        // 5001 is the request code the activity uses for these screens; GameHelper ignores it when
        // the result comes back.
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screen(5001).getAction());
        game.UnlockAchievement("a1");
        game.IncrementAchievement("a2", 3);
        game.RevealAchievement("a3");
        List<String> calls = log("GamesClient");
        // Only the last three lines are compared, since sign-in already logged two registrations.
        assertEquals(Arrays.asList("unlockAchievement(a1)", "incrementAchievement(a2, 3)", "revealAchievement(a3)"),
                calls.subList(calls.size() - 3, calls.size()));
    }

    @Test
    public void leaderboards() {
        signIn();
        game.ShowLeaderboard();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", screen(5001).getAction());
        game.ShowLeaderboard("lb1");
        // This is the second screen in the queue; the first was taken by the check just above.
        assertEquals("lb1", screen(5001).getStringExtra("leaderboard_id"));
        game.SubmitScore("lb1", 42);
        assertEquals("submitScore(lb1, 42)", server());
    }

    @Test
    public void cloudSaveStoresAndLoads() {
        signIn();
        game.UpdateStateImmediate(2, "gold=7");
        // Expected format is status%key%data, with status 0 and the bytes as text.
        assertEquals("GPGManager.onStateLoaded(0%2%gold=7)", unity());
        // UpdateState answers nothing, so the line checked next comes from LoadState.
        game.UpdateState(3, "silver=1");
        game.LoadState(3);
        assertEquals("GPGManager.onStateLoaded(0%3%silver=1)", unity());
    }

    @Test
    public void cloudSaveUnknownKeyConflictAndResolve() {
        signIn();
        game.LoadState(4);
        // A key never saved gives 2002 (STATUS_STATE_KEY_NOT_FOUND) and an empty data field.
        assertEquals("GPGManager.onStateLoadedFailed(2002%4%)", unity());
        // The stub never raises a conflict, so the test calls the helper's listener method
        // directly, as the server would.
        game.mHelper.onStateConflict(5, "v1", "local".getBytes(), "server".getBytes());
        // Expected order is key%local%key%server%version, with each data array as text.
        assertEquals("GPGManager.onCloudUpdateStateConflict(5%local%5%server%v1)", unity());
        // resolveState stores the merged data and answers at once, so LoadState then returns it.
        game.ResolveConflict(5, "v1", "merged");
        game.LoadState(5);
        assertEquals("GPGManager.onStateLoaded(0%5%merged)", unity());
    }

    @Test
    public void invitations() {
        signIn();
        game.onInvitationReceived(invitation("inv1"));
        // Expected fields are the inviter's display name, the inviter's participant id and the
        // invitation id.
        assertEquals("GPGManager.onInvitationReceived(Bob%p2%inv1)", unity());
        game.AcceptInvitationToRoom("inv1");
        // Only the start of RoomConfig's text is checked; the rest of its string is left open.
        assertTrue(server().startsWith("joinRoom(RoomConfig{invitationId=inv1,"));
        game.ShowInvitations();
        // The inbox result carries the chosen invitation, which the activity then joins.
        answer(10001, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation("inv2")));
        assertTrue(server().startsWith("joinRoom(RoomConfig{invitationId=inv2,"));
    }

    @Test
    public void gameLaunchedWithInvitationJoinsItOnSignIn() {
        signIn(new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation("inv3")));
        // The join is expected as the second server call, made during sign-in itself.
        assertTrue(log("GamesClient").get(1).startsWith("joinRoom(RoomConfig{invitationId=inv3,"));
    }

    @Test
    public void realTimeGames() {
        signIn();
        game.StartQuickGame(1, 3, 6);
        // StartQuickGame(1, 3, 6) becomes min 1, max 3 and bit mask 6 in the auto-match bundle,
        // and Unity must not yet hear that the game started.
        assertEquals("createRoom(RoomConfig{invitationId=null, invitedPlayerIds=[], autoMatchCriteria="
                + "Bundle[{max_automatch_players=3, min_automatch_players=1, exclusive_bit_mask=6}]})", server());
        assertFalse(log("Unity").contains("GPGManager.onStartMultiplayerGame()"));
        // The two-argument form uses bit mask 0.
        game.StartQuickGame(2, 2);
        assertTrue(server().contains("exclusive_bit_mask=0"));
        game.InvitePlayersGame(1, 3, true);
        // The select-players result gives the invited ids and new auto-match bounds of 1 and 2,
        // which replace the 1 and 3 asked for.
        answer(10000, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(GamesClient.EXTRA_PLAYERS, new ArrayList<>(Arrays.asList("bob")))
                .putExtra(GamesClient.EXTRA_MIN_AUTOMATCH_PLAYERS, 1).putExtra(GamesClient.EXTRA_MAX_AUTOMATCH_PLAYERS, 2));
        assertTrue(server().startsWith("createRoom(RoomConfig{invitationId=null, invitedPlayerIds=[bob], autoMatchCriteria=Bundle[{max_automatch_players=2"));
        game.onRoomCreated(GamesClient.STATUS_OK, room());
        assertEquals("GPGManager.onRoomJoinedOrCreated()", unity());
        // The waiting room opened after onRoomCreated answers RESULT_OK, which starts the game in
        // Unity.
        answer(10002, Activity.RESULT_OK, null);
        assertEquals("GPGManager.onStartMultiplayerGame()", unity());
        game.onRoomConnected(GamesClient.STATUS_OK, room());
        // LeaveRoom uses the room id kept from onRoomConnected.
        game.LeaveRoom();
        assertEquals("leaveRoom(r1)", server());
        game.onLeftRoom(GamesClient.STATUS_OK, "r1");
        assertEquals("GPGManager.onLeftRoom()", unity());
    }

    @Test
    public void waitingRoomResults() {
        signIn();
        game.onJoinedRoom(GamesClient.STATUS_OK, room());
        // Joining a room opens the waiting room at once, for room r1.
        Intent waitingRoom = screen(10002);
        assertEquals("r1", waitingRoom.getStringExtra("room_id"));
        // After DismissWaitingRoom, even RESULT_OK makes the activity leave the room instead of
        // starting the game.
        game.DismissWaitingRoom();
        shadowOf(game).receiveResult(waitingRoom, Activity.RESULT_OK, null);
        assertEquals("leaveRoom(r1)", server());
        game.onRoomCreated(GamesClient.STATUS_OK, room());
        answer(10002, Activity.RESULT_CANCELED, null);
        // RESULT_CANCELED is reported to Unity as 0 here, and RESULT_LEFT_ROOM as 1 below.
        assertEquals("GPGManager.onWaitingRoomDismissed(0)", unity());
        game.onRoomCreated(GamesClient.STATUS_OK, room());
        answer(10002, GamesActivityResultCodes.RESULT_LEFT_ROOM, null);
        assertEquals("GPGManager.onWaitingRoomDismissed(1)", unity());
    }

    @Test
    public void unusedRequestCodeReachesNoCallback() {
        signIn();
        // The counts are taken before the screen opens, to show that its result changes neither
        // log.
        int unity = log("Unity").size(), server = log("GamesClient").size();
        game.ShowAchievements();
        // 5001 falls to GameHelper's default branch, so even an intent carrying an invitation and
        // a match is dropped.
        answer(5001, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation("inv1"))
                .putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, new TurnBasedMatch("m1")));
        assertEquals(unity, log("Unity").size());
        assertEquals(server, log("GamesClient").size());
        assertNull(game.GetTurnBasedMatch());
    }

    @Test
    public void roomFailuresAndPeerEvents() {
        signIn();
        // Non-zero status codes reach the failure callbacks unchanged, and no waiting room is
        // opened.
        game.onRoomCreated(6001, room());
        assertEquals("GPGManager.onRoomCreatedFailed(6001)", unity());
        game.onJoinedRoom(6002, room());
        assertEquals("GPGManager.onJoinedRoomFailed(6002)", unity());
        game.onRoomConnected(6003, room());
        assertEquals("GPGManager.onRoomConnectedFailed(6003)", unity());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        game.onPeersConnected(room(), Arrays.asList("p2"));
        // 2 is expected for both peer events: it equals the two joined participants of room(), not
        // the single id passed.
        assertEquals("GPGManager.onPeersConnected(2)", unity());
        game.onPeerLeft(room(), Arrays.asList("p3"));
        assertEquals("GPGManager.onPeerLeft(2)", unity());
        game.onRoomAutoMatching(room());
        // Auto-matching is reported to Unity the same way as a created or joined room.
        assertEquals("GPGManager.onRoomJoinedOrCreated()", unity());
        game.onDisconnectedFromRoom(room());
        assertEquals("GPGManager.onDisconnectedFromRoom()", unity());
    }

    @Test
    public void realTimeMessages() {
        signIn();
        // Sends need a room; this call stores r1 for the sends below.
        game.onConnectedToRoom(room());
        game.SendUnreliableRealTimeMessageToAll("hi all");
        assertEquals("sendUnreliableRealTimeMessageToAll(hi all, r1)", server());
        game.SendUnreliableRealTimeMessage("hi", "p2");
        assertEquals("sendUnreliableRealTimeMessage(hi, r1, p2)", server());
        game.SendReliableRealtimeMessage("sure", "p2");
        assertEquals("sendReliableRealTimeMessage(sure, r1, p2)", server());
        game.onRealTimeMessageReceived(new RealTimeMessage("p2", "move 3 4".getBytes()));
        // The sender id and the message bytes as text, separated by a space.
        assertEquals("GPGManager.onRealTimeMessageReceived(p2 move 3 4)", unity());
        game.onRealTimeMessageSent(GamesClient.STATUS_OK, 7, "p2");
        // Fields are status%token%recipient, with the token passed through as given.
        assertEquals("GPGManager.onRealTimeMessageSent(0%7%p2)", unity());
    }

    @Test
    public void messagesNeedARoomSkipOwnIdAndReachJoinedOnly() {
        signIn();
        // Baseline count; every blocked send below must leave it unchanged.
        int sent = log("GamesClient").size();
        game.SendUnreliableRealTimeMessageToAll("x");
        game.SendReliableRealtimeMessage("x", "p2");
        assertEquals(sent, log("GamesClient").size());
        game.onConnectedToRoom(room());
        // p1 is the player's own id, so sends to it are dropped too.
        game.SendUnreliableRealTimeMessage("x", "p1");
        game.SendReliableRealtimeMessage("x", "p1");
        assertEquals(sent, log("GamesClient").size());
        // Reliable send-to-all becomes one reliable message per joined participant other than the
        // player: here only p2, and not p3, who is only invited.
        game.SendReliableRealtimeMessageToAll("all");
        assertEquals(Arrays.asList("sendReliableRealTimeMessage(all, r1, p2)"), log("GamesClient").subList(sent, sent + 1));
        assertEquals(sent + 1, log("GamesClient").size());
    }

    @Test
    public void participants() {
        signIn();
        // Before any room event there are no participants, so both lookups give null.
        assertNull(game.GetParticipants());
        assertNull(game.GetParticipant("p2"));
        game.onPeerJoined(room(), Arrays.asList("p2"));
        // Only joined participants are listed, in room order.
        assertArrayEquals(new String[]{"p1", "p2"}, game.GetParticipants());
        assertEquals("p1", game.GetOwnParticipantID());
        // Lookup by id also finds invited participants; an unknown id gives null.
        assertEquals("Cy", game.GetParticipant("p3").getDisplayName());
        assertNull(game.GetParticipant("p9"));
    }

    @Test
    public void turnBasedMatches() {
        signIn();
        game.CheckTurnBasedGames();
        TurnBasedMatch match = new TurnBasedMatch("m1");
        // The match chosen in the inbox becomes the current match that the later calls act on.
        answer(20001, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, match));
        assertEquals("GPGManager.onLookAtTurnBasedMatchesResponse()", unity());
        assertSame(match, game.GetTurnBasedMatch());
        game.SendDataTurnBasedGame("board".getBytes(), "p2");
        // The turn data is logged as text, along with the match id and the next participant.
        assertEquals("takeTurn(m1, board, p2)", server());
        game.FinishTurnBasedGame();
        assertEquals("finishTurnBasedMatch(m1)", server());
        game.LeaveTurnBasedGame();
        assertEquals("leaveTurnBasedMatch(m1)", server());
        game.LeaveTurnBasedGameInTurn("p2");
        assertEquals("leaveTurnBasedMatchDuringTurn(m1, p2)", server());
        game.CancelTurnBasedGame();
        assertEquals("cancelTurnBasedMatch(m1)", server());
        game.RematchTurnBasedGame();
        assertEquals("rematchTurnBasedMatch(m1)", server());
        game.StartTurnBasedMatch(1, 2, false);
        // The result has no auto-match extras, so the config's auto-match criteria are null.
        answer(20000, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(GamesClient.EXTRA_PLAYERS, new ArrayList<>(Arrays.asList("bob"))));
        assertEquals("createTurnBasedMatch(TurnBasedMatchConfig{invitedPlayerIds=[bob], autoMatchCriteria=null})", server());
        // Here the quick match carries an auto-match bundle.
        game.QuickTurnBasedMatch(1, 1, 2);
        assertTrue(server().startsWith("createTurnBasedMatch(TurnBasedMatchConfig{invitedPlayerIds=[], autoMatchCriteria=Bundle["));
        // An initiated match replaces the current one.
        game.onTurnBasedMatchInitiated(GamesClient.STATUS_OK, new TurnBasedMatch("m2"));
        assertEquals("GPGManager.onTurnBasedMatchInitiated(0)", unity());
        assertEquals("m2", game.GetTurnBasedMatch().getMatchId());
        game.onTurnBasedMatchCanceled(GamesClient.STATUS_OK, "m2");
        assertEquals("GPGManager.onTurnBasedMatchCanceled(0%m2)", unity());
        game.onTurnBasedMatchRemoved("m2");
        assertEquals("GPGManager.onTurnBasedMatchRemoved(m2)", unity());
    }

    @Test
    public void turnBasedActionsWithoutMatchDoNothing() {
        signIn();
        // Every turn call below needs a current match; with none, they must leave the server log
        // unchanged.
        int sent = log("GamesClient").size();
        game.SendDataTurnBasedGame("board".getBytes(), "p2");
        game.FinishTurnBasedGame();
        game.LeaveTurnBasedGame();
        game.LeaveTurnBasedGameInTurn("p2");
        game.CancelTurnBasedGame();
        game.RematchTurnBasedGame();
        assertEquals(sent, log("GamesClient").size());
    }

    @Test
    public void matchPendingAtSignInIsHeld() {
        // A match in the launching intent reaches the activity through the connection hint and is
        // held after sign-in.
        signIn(new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, new TurnBasedMatch("m3")));
        assertEquals("m3", game.GetTurnBasedMatch().getMatchId());
        game.FinishTurnBasedGame();
        assertEquals("finishTurnBasedMatch(m3)", server());
    }
}
