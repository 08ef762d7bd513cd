// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMMessage): a message kept in memory by the
// stand-in TIMManager / TIMConversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private final String msgId = UUID.randomUUID().toString();
    TIMConversation conversation;
    String sender = "";
    boolean self = true;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    /** Seconds since the epoch. */
    long time = System.currentTimeMillis() / 1000;

    /** The SDK's internal record of the message; time() is the timestamp in seconds. */
    public final Msg msg = new Msg();

    public class Msg {
        public long time() {
            return time;
        }
    }

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation != null ? conversation : new TIMConversation(TIMConversationType.Invalid, "");
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return TIMFriendshipManager.findProfile(sender);
    }

    /** Only group messages carry a member card; the stand-in keeps no groups. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long timestamp() {
        return time;
    }

    public boolean remove() {
        if (conversation != null) {
            conversation.messages.remove(this);
        }
        status = TIMMessageStatus.HasDeleted;
        return true;
    }

    void prepareElements() {
        for (TIMElem elem : elements) {
            if (elem instanceof TIMImageElem) {
                ((TIMImageElem) elem).prepareImages();
            } else if (elem instanceof TIMVideoElem) {
                ((TIMVideoElem) elem).prepareVideo(self);
            } else if (elem instanceof TIMSoundElem) {
                ((TIMSoundElem) elem).prepareSound(self);
            }
        }
    }

    /** A line of text for notifications. */
    String summary() {
        StringBuilder sb = new StringBuilder();
        for (TIMElem elem : elements) {
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            } else {
                sb.append('[').append(elem.getType().name()).append(']');
            }
        }
        return sb.toString();
    }
}
