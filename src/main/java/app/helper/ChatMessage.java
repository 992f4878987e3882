/*
 * Holds one chat message and converts it to and from JSON with the keys ChatId, DateTime, Message
 * and Who. toJson writes exactly the keys the JSON constructor reads, so a message survives a
 * round trip.
 */
package app.helper;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessage
{
  public final long chatId;
  public final long dateTime;
  public final String message;
  public final String who;

  /**
   * Throws JSONException if any of the four keys is missing or has the wrong type.
   */
  public ChatMessage(JSONObject json)
      throws JSONException
  {
    chatId = json.getLong("ChatId");
    dateTime = json.getLong("DateTime");
    message = json.getString("Message");
    who = json.getString("Who");
  }

  public ChatMessage(long chatId, long time, String message, String who) {
    this.chatId = chatId;
    this.dateTime = time;
    this.message = message;
    this.who = who;
  }

  public final JSONObject toJson()
      throws JSONException
  {
    JSONObject json = new JSONObject();
    json.put("ChatId",   this.chatId);
    json.put("DateTime", this.dateTime);
    json.put("Message",  this.message);
    json.put("Who",      this.who);
    return json;
  }

}
