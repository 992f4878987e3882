/*
 * Parses one entry of the point-tasks JSON list into a record tied to the PointTasksActivity that
 * shows it. A missing or mistyped key makes the constructor throw JSONException, so no partial
 * task is built.
 */
package app.settings.ui;

import com.dorrano.superledger.ui.main.settings.PointTasksActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PointTask {

    public final int id;
    public final int points;
    public final String name;
    public final String description;
    public final String detail;
    public final PointTasksActivity activity;

    public PointTask(final PointTasksActivity act, final JSONObject task) throws JSONException {
        activity = act;
        id = task.getInt("Id");
        name = task.getString("Name");
        description = task.getString("Description");
        points = task.getInt("Points");
        task.getInt("ExtraPoints");
        detail = task.getString("Detail");
    }
}
