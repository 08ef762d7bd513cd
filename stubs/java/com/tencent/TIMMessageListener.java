// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMMessageListener): hears new incoming messages.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** Returning true consumes the messages: listeners added later do not get them. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
