/*
 * Callback that PushEventDispatcher invokes with an integer code: MessageReceiver sends 0 for
 * system messages and 1 for activity messages.
 */
package com.quanetro.ffce.xgpush.receiver;

public interface ActionListener {

    public void onAction(int action);
}
