/*
 * Holds helpers that every fragment subclass shares: showing a message, and checking whether the
 * device has a connected network.
 */
package com.calriza.bbtrack.activty;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;

import com.calriza.bbtrack.util.MessageHelper;

public abstract class BaseFragment extends Fragment {

    /**
     * The Runnable given to MessageHelper is empty, so nothing runs after the message.
     */
    public void showMessage(String message) {
        new MessageHelper(getContext())
                .show(message, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
    }

    public boolean isNetworkConnected() {
        // This looks up the service through getActivity(), so it only works while the fragment is
        // attached to an activity.
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

}
