// Stand-in for Play services' connection result.
package com.google.android.gms.common;

import android.accounts.AccountManager;
import android.app.Activity;

public class ConnectionResult {
    public static final int SUCCESS = 0, SERVICE_MISSING = 1, SIGN_IN_REQUIRED = 4;

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** Only a missing sign-in can be resolved: by choosing or adding a Google account. */
    public boolean hasResolution() {
        return mErrorCode == SIGN_IN_REQUIRED;
    }

    /**
     * Opens the account chooser here; Play services starts the resolution's own pending intent
     * instead.
     */
    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                new String[]{GooglePlayServicesClient.ACCOUNT_TYPE}, null, null, null, null), requestCode);
    }
}
