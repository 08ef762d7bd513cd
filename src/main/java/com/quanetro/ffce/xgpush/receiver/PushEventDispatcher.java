/*
 * Process-wide registry that fans integer push actions out to ActionListener objects.
 * MessageReceiver calls notifyListeners with 0 or 1, and each registered listener gets the code in
 * the order it was added.
 */
package com.quanetro.ffce.xgpush.receiver;

import java.util.ArrayList;
import java.util.List;

public class PushEventDispatcher {

    private static PushEventDispatcher instance;

    private List<ActionListener> listeners = new ArrayList<ActionListener>();

    /**
     * Double-checked locking: the class lock is taken only while the instance is still null.
     */
    public static PushEventDispatcher getInstance() {
        if(instance == null) {
            synchronized(PushEventDispatcher.class) {
                if (instance == null) {
                    instance = new PushEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are kept. A listener added twice is called twice per action until it is removed
     * twice.
     */
    public void addListener(ActionListener listener){
        listeners.add(listener);
    }

    public void removeListener(ActionListener listener){
        listeners.remove(listener);
    }

    /**
     * Listeners run on the calling thread, and null entries are skipped. onAction must not add or
     * remove listeners, because changing the ArrayList during this loop makes its iterator throw
     * ConcurrentModificationException.
     */
    public void notifyListeners(int action){
        if(null != listeners) {
            for(ActionListener listener : listeners) {
                if(listener != null)
                    listener.onAction(action);
            }
        }
    }

}
