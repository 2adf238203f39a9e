// Stand-in for Play services' cloud-save client: the saved data is kept in memory by key.
package com.google.android.gms.appstate;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class AppStateClient extends GooglePlayServicesClient {
    public static final int STATUS_OK = 0, STATUS_STATE_KEY_NOT_FOUND = 2002;

    private final Map<Integer, byte[]> mStates = new HashMap<>();

    public AppStateClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        super(context, callbacks, failedListener);
    }

    public void updateState(int stateKey, byte[] data) {
        mStates.put(stateKey, data);
    }

    public void updateStateImmediate(OnStateLoadedListener listener, int stateKey, byte[] data) {
        updateState(stateKey, data);
        listener.onStateLoaded(STATUS_OK, stateKey, data);
    }

    /** A key never saved answers STATUS_STATE_KEY_NOT_FOUND with no data (null). */
    public void loadState(OnStateLoadedListener listener, int stateKey) {
        byte[] data = mStates.get(stateKey);
        if (data == null) {
            listener.onStateLoaded(STATUS_STATE_KEY_NOT_FOUND, stateKey, null);
        } else {
            listener.onStateLoaded(STATUS_OK, stateKey, data);
        }
    }

    /**
     * The resolved version is ignored here, and no conflict ever arises; in Play services it names
     * the conflicting version being resolved.
     */
    public void resolveState(OnStateLoadedListener listener, int stateKey, String resolvedVersion, byte[] resolvedData) {
        updateStateImmediate(listener, stateKey, resolvedData);
    }
}
