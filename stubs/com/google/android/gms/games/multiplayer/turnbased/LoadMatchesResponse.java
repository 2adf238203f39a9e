// Stand-in for Play games' loaded turn-based matches.
package com.google.android.gms.games.multiplayer.turnbased;

/**
 * Empty, unlike Play games' response, which holds invitations and matches grouped by turn.
 */
public class LoadMatchesResponse {
}
