/*
 * Keeps a process-wide feedback model made of a list of chats and a map from chat id to that
 * chat's messages. getInstance creates it on first use, and execute drops the static reference so
 * the next getInstance builds an empty one.
 */
package app.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.util.ActionRegistry;
import app.util.Logger;

public final class FeedbackModel
    extends ActionRegistry
{
  public static FeedbackModel instance;

  public final ArrayList chats;
  public final HashMap messagesByChat;

  public static synchronized FeedbackModel getInstance()
  {
    if (instance == null) {
      instance = new FeedbackModel();
    }
    return instance;
  }

  public FeedbackModel()
  {
    chats = new ArrayList();
    messagesByChat = new HashMap();
  }

  /**
   * Returns the new message's index within its chat, so the first message of a chat gives 0. The
   * put stores a newly made list, with the chat id boxed as a Long key.
   */
  public final synchronized int addMessage(ChatMessage message)
  {
    long chatId = message.chatId;
    List messages = (List) this.messagesByChat.get(chatId);
    if (messages == null) {
      messages = new ArrayList();
    }
    messages.add(message);
    this.messagesByChat.put(chatId, messages);
    return messages.size() - 1;
  }

  public final FeedbackChat getChatAt(int pos)
  {
    FeedbackChat chat = null;
    // An index out of range is logged and yields null rather than throwing.
    if ((pos < 0) || (pos >= this.chats.size())) {
      Logger.warn("FeedbackModel", "getChatAt: invalid index = " + pos);
    } else {
      chat = (FeedbackChat) this.chats.get(pos);
    }
    return chat;
  }

  public final FeedbackChat findChatById(long id)
  {
    for (Iterator localIterator = this.chats.iterator(); localIterator.hasNext();) {
      FeedbackChat chat = (FeedbackChat) localIterator.next();
      if (chat.id == id) {
        return chat;
      }
    }
    return null;
  }

  @Override
  public final void execute() {
    instance = null;
  }
}
