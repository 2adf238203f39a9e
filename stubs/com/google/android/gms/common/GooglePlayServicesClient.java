// Stand-in for a Play services client's connection: it signs in with the device's first Google account.
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class GooglePlayServicesClient {
    static final String ACCOUNT_TYPE = "com.google";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    protected final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;
    /** The signed-in account; null while disconnected. */
    protected Account mAccount;

    protected GooglePlayServicesClient(Context context, ConnectionCallbacks callbacks,
                                       OnConnectionFailedListener failedListener) {
        mContext = context;
        mCallbacks = callbacks;
        mFailedListener = failedListener;
    }

    /**
     * The hint is the launching intent's extras: Play services launches a game from its
     * invitation or turn notification with the invitation or match there.
     */
    public void connect() {
        // Calls back before returning, whereas Play services connects asynchronously and calls
        // back later; here the device's first Google account is taken without any server.
        Account[] accounts = AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
            return;
        }
        mAccount = accounts[0];
        mCallbacks.onConnected(mContext instanceof Activity ? ((Activity) mContext).getIntent().getExtras() : null);
    }

    public void disconnect() {
        mAccount = null;
    }

    public boolean isConnected() {
        return mAccount != null;
    }
}
