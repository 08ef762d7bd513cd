/*
 * Adds a fragment to a container view in its own transaction, failing fast with a
 * NullPointerException from Preconditions when the manager or fragment is null.
 */
package com.quanetro.ffce.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.common.base.Preconditions;

public class FragmentHelper {

    public static void addFragment(@NonNull FragmentManager manager, @NonNull Fragment fragment, int containerResId) {
        Preconditions.checkNotNull(manager);
        Preconditions.checkNotNull(fragment);

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerResId, fragment);
        // commit() schedules the transaction instead of running it at once, and it throws if the
        // activity has already saved its state.
        transaction.commit();
    }
}
