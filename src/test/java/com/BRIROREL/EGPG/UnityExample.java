/*
 * Runs one pass the way the Unity game would, with no assertions, so it fails only if a call
 * throws. The account is added before the activity is built so that Connect signs in, and every
 * later call relies on that sign-in.
 */
package com.BRIROREL.EGPG;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Unity game's part, which can't be had here: launches GPGSActivity and calls its methods
 * as the game's C# would. What reaches GPGManager (tag Unity) and the servers (tag GamesClient) is
 * printed. Run with: mvn -B test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void play() {
        // Copies every log line to standard output; without it nothing is printed.
        ShadowLog.stream = System.out;
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("ann@example.com", "com.google"));
        GPGSActivity game = Robolectric.buildActivity(GPGSActivity.class).setup().get();
        game.Connect();
        game.SubmitScore("lb1", 42);
        game.UnlockAchievement("first_win");
        game.UpdateStateImmediate(1, "gold=7");
        game.LoadState(1);
        game.StartQuickGame(1, 3);
    }
}
