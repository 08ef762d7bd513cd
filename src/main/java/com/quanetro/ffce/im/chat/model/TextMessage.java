/*
 * Builds a text chat message from an SDK message, from a single string, or from the server's chat
 * history bodies, and shows it as a single text view in the bubble. The shown text is the summary,
 * which joins the text of every text element in order and ignores elements of any other kind.
 */
package com.quanetro.ffce.im.chat.model;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.im.chat.adapters.ChatAdapter;
import com.quanetro.ffce.im.chatdetail.ChatResultBean;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.util.List;

/**
 * 文本消息
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String s) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
    }

    /**
     * 服务器聊天记录中的一条文本消息，每段内容一个文本元素。
     */
    public TextMessage(List<ChatResultBean.MsgBodyBean> msgBody) {
        message = new TIMMessage();
        for (ChatResultBean.MsgBodyBean body : msgBody) {
            TIMTextElem elem = new TIMTextElem();
            // A body with no content or null text still adds an empty element, so there is one
            // element for each body.
            String text = body.getMsgContent() == null ? null : body.getMsgContent().getText();
            elem.setText(text == null ? "" : text);
            message.addElement(elem);
        }
    }

    @Override
    public void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        // 自己的气泡白字，对方的黑字
        boolean self = isSelfType == -1 ? isSelf() : isSelfType == TYPE_SELF;
        // Created on the application context rather than the context passed in, at 16sp.
        TextView text = new TextView(MyApplication.getAppContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(MyApplication.getAppContext().getResources().getColor(self ? R.color.white : R.color.black));
        text.setText(getSummary());
        getBubbleView(viewHolder).addView(text);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        // Example: the elements "Hi", an image and " there" give "Hi there".
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }

    @Override
    public void save() {
    }
}
