/*
 * Exercises ConversationModel and MessageModel against the local store under Robolectric. The
 * first test saves one conversation, syncs a server list over it and searches the result, then
 * removes a row. The second test stores four messages, pages newest first, filters by content and
 * deletes a message. Both static helpers fill only the fields that the assertions read.
 */
package com.galvanex.zy.ui.model;

import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra0.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The local greenDAO store of conversations (ConversationModel) and messages (MessageModel).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {

    /**
     * Builds a conversation from the fields the sync and search checks use; the search for "7"
     * below finds exactly the two rows whose uid is 7.
     */
    private static ConversationItem conversation(long id, int uid, int sticky, int latestMsgId, int unread) {
        ConversationItem item = new ConversationItem();
        item.setId(id);
        item.setUid(uid);
        item.setIs_sticky(sticky);
        item.setLatest_msg_id(latestMsgId);
        item.setUnread_count(unread);
        return item;
    }

    /**
     * Writes a message into the store through recallMessage; the later fetches return these rows,
     * so this call is how the test seeds them.
     */
    private static void message(MessageModel model, long id, int groupId, String content) {
        MessageItem item = new MessageItem();
        item.setId(id);
        item.setGroup_id(groupId);
        item.setContent(content);
        model.recallMessage(item);
    }

    @Test
    public void syncKeepsLocalUnreadCountsAndSearchPutsStickyFirst() {
        ConversationModel model = new ConversationModel();
        model.saveConversation(conversation(1, 7, 0, 10, 5));

        // Conversation 1 comes back from the server with unread 0, but the locally saved count 5
        // survives the sync; conversation 2 is new, so its server count 2 is kept.
        List<ConversationItem> synced = model.syncConversations(Arrays.asList(
                conversation(1, 7, 0, 12, 0), conversation(2, 7, 1, 3, 2), conversation(3, 8, 0, 20, 1)))
                .toBlocking().single();
        assertEquals(5, synced.get(0).getUnread_count());
        assertEquals(2, synced.get(1).getUnread_count());

        // Sticky conversation 2 comes first although conversation 1 has the newer latest_msg_id
        // (12 against 3); conversation 3, with uid 8, is left out.
        List<ConversationItem> found = model.searchConversations("7");
        assertEquals(2, found.size());
        assertEquals(2, found.get(0).getId());
        assertEquals(1, found.get(1).getId());
        assertEquals(5, found.get(1).getUnread_count());

        // After fetchConversation(2) the same search finds one row, so this call takes
        // conversation 2 out of the store.
        model.fetchConversation(2);
        assertEquals(1, model.searchConversations("7").size());
    }

    @Test
    public void messagesPageNewestFirstBelowMaxIdAndFilterByContent() {
        MessageModel model = new MessageModel();
        message(model, 48, 9, "hello");
        message(model, 49, 9, "hi there");
        message(model, 50, 9, "bye");
        message(model, 51, 4, "hi other group");

        // The nulls apply no filter, 9 is the group and 2 the page size: ids 50 and 49 come back
        // newest first, and min_id 49 is the lowest id on the page.
        CommonListResult<MessageItem> page = model.fetchMessages(null, 9, null, 2, null, null).toBlocking().single();
        assertEquals(2, page.getItems().size());
        assertEquals(50, page.getItems().get(0).getId());
        assertEquals(49, page.getMin_id());

        // Passing min_id 49 as the bound returns only ids below it, so just 48 is left; message 51
        // never shows, because it is in group 4.
        CommonListResult<MessageItem> older = model.fetchMessages(null, 9, null, 2, page.getMin_id(), null)
                .toBlocking().single();
        assertEquals(1, older.getItems().size());
        assertEquals(48, older.getItems().get(0).getId());

        // "hi" matches "hi there" in group 9, while "hi other group" is in group 4 and stays out.
        CommonListResult<MessageItem> found = model.fetchMessages(null, 9, "hi", 10, null, null).toBlocking().single();
        assertEquals(1, found.getItems().size());
        assertEquals("hi there", found.getItems().get(0).getContent());

        // With 49 deleted nothing in group 9 matches, and an empty page reports min_id 0.
        model.deleteMessage(49);
        CommonListResult<MessageItem> none = model.fetchMessages(null, 9, "hi", 10, null, null).toBlocking().single();
        assertTrue(none.getItems().isEmpty());
        assertEquals(0, none.getMin_id());
    }
}
