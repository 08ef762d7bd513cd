/*
 * Message-centre screen with two fixed entries, for system and activity messages, above a list of
 * chat conversations. Each entry has a dot whose visibility follows MessageSettings on every
 * resume. A ConversationPresenter, started in onCreate and stopped in onDestroy, sends data back
 * through the ConversationCallback methods. showConversations rebuilds the list, showLastMessage
 * updates or adds one conversation, and refreshList re-sorts the list with the newest first and
 * redraws it. Deleting an entry removes it locally, deletes it in the IM SDK and refreshes the
 * shared ConversationNotifier.
 */
package com.quanetro.ffce.im.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.common.MessageSettings;
import com.quanetro.ffce.im.chat.adapters.ConversationAdapter;
import com.quanetro.ffce.im.chat.model.Conversation;
import com.quanetro.ffce.im.chat.utils.ConversationNotifier;
import com.quanetro.ffce.im.presentation.callback.ConversationCallback;
import com.quanetro.ffce.im.presentation.presenter.ConversationPresenter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;
import com.tencent.TIMConversation;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息中心：系统消息、活动消息两个入口（有新消息时显示圆点），下面是聊天会话列表，最近的在前。
 */
public class ConversationActivity extends TranslucentBarsActivity implements ConversationCallback {

    private TopBarView topBar;
    private View systemDot;
    private View eventDot;
    private ListView listView;
    private TextView emptyText;
    /**
     * The same list instance is handed to the adapter and is only cleared and refilled, never
     * replaced, so the adapter always sees the current rows.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private ConversationPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar = (TopBarView) findViewById(R.id.top_bar);
        topBar.middleTv.setText(R.string.conversation_title);
        // Hides the top bar's message entry on this screen.
        topBar.msgView.setVisibility(View.GONE);
        systemDot = findViewById(R.id.system_msg_dot);
        eventDot = findViewById(R.id.event_msg_dot);
        listView = (ListView) findViewById(R.id.conversation_list);
        emptyText = (TextView) findViewById(R.id.conversation_empty_tv);
        findViewById(R.id.system_msg_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openSystemMessage(ConversationActivity.this);
            }
        });
        findViewById(R.id.event_msg_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openEventMessage(ConversationActivity.this);
            }
        });

        adapter = new ConversationAdapter(this, conversations);
        adapter.setDeleteListener(new ConversationAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // position indexes the sorted list the adapter shows, so the removed row is the
                // one tapped. The SDK deletion then uses that row's type and peer id.
                Conversation conversation = conversations.remove(position);
                TIMManager.getInstance().deleteConversation(conversation.getType(), conversation.getIdentify());
                refreshList();
                ConversationNotifier.getInstance().refresh();
            }
        });
        listView.setAdapter(adapter);
        // The adapter must exist before presenter.start(), because the callbacks end in
        // refreshList, which uses it.
        presenter = new ConversationPresenter(this);
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume so the dots change after returning from the message pages.
        // INVISIBLE, rather than GONE, keeps the row layout steady.
        systemDot.setVisibility(MessageSettings.isSystemMsgOn() ? View.VISIBLE : View.INVISIBLE);
        eventDot.setVisibility(MessageSettings.isActivityMsgOn() ? View.VISIBLE : View.INVISIBLE);
        // 从聊天返回时未读数已变化
        presenter.getConversation();
        ConversationNotifier.getInstance().refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    /**
     * 只列出有消息的会话，并查询对方在线状态。
     */
    @Override
    public void showConversations(List<TIMConversation> list) {
        // Rebuilt from scratch each time, and conversations without a last message are dropped,
        // e.g. 5 SDK conversations with 2 empty give 3 rows.
        conversations.clear();
        for (TIMConversation item : list) {
            Conversation conversation = new Conversation(item);
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        refreshList();
        // The online check starts after the list is shown. Its listener posts through
        // runOnUiThread, so the adapter is redrawn on the UI thread.
        new UIHelper.OnlineStatusChecker(conversations, new UIHelper.OnlineStatusChecker.OnOnlineCheckedListener() {
            @Override
            public void onOnlineChecked() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).checkOnline();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showTitle(String title) {
        topBar.middleTv.setText(title);
    }

    /**
     * 新消息：更新所在会话的最后一条消息，新会话加入列表。
     */
    @Override
    public void showLastMessage(TIMMessage msg) {
        // A null message only re-sorts and redraws the current list.
        if (msg == null) {
            refreshList();
            return;
        }
        TIMConversation timConversation = msg.getConversation();
        Conversation found = null;
        for (Conversation conversation : conversations) {
            // Matched by peer id only, and the first row with that id wins. A message with no
            // matching row starts a new conversation at the end, and the sort then moves it into
            // place.
            if (conversation.getIdentify().equals(timConversation.getPeer())) {
                found = conversation;
                break;
            }
        }
        if (found == null) {
            found = new Conversation(timConversation);
            conversations.add(found);
        }
        found.setLastMessage(msg);
        refreshList();
    }

    @Override
    public void refreshList() {
        Collections.sort(conversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // Sorts by last message time, newest first. The long difference is mapped to -1, 0
                // or 1 instead of being cast to int, which could overflow. Example: if b is newer
                // than a, diff is positive, the result is 1 and b comes first.
                long diff = b.getLastMessageTime() - a.getLastMessageTime();
                return diff > 0 ? 1 : diff < 0 ? -1 : 0;
            }
        });
        adapter.notifyDataSetChanged();
        // The empty hint shows only when no rows remain, including after the last one is deleted.
        emptyText.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGroupInfo(TIMGroupCacheInfo info) {
    }
}
