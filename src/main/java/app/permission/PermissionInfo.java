/*
 * Shares one process-wide JSON object, empty when created, through a static field.
 */
package app.permission;

import org.json.JSONObject;

/**
 * Table that the ad listeners read, and leave unused, before they handle a loaded ad.
 */
public abstract class PermissionInfo {
    public static final JSONObject permissionTable = new JSONObject();
}
