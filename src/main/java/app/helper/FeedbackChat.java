/*
 * Holds one feedback chat's id, title, status and reply count, built either from a server JSON
 * object or locally with status and count both zero.
 */
package app.helper;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackChat
{
  public final long id;
  public final String title;
  public final int status;
  public int newReplied;

  public FeedbackChat(JSONObject json)
      throws JSONException
  {
    id = json.getLong("Id");
    title = json.getString("Title");
    status = json.getInt("Status");
    newReplied = json.getInt("XcdzNewReplied");
  }

  public FeedbackChat(long id, String title) {
    this.id = id;
    this.title = title;
    status = 0;
    newReplied = 0;
  }
}
