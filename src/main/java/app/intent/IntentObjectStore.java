/*
 * Passes objects between components in memory instead of inside the intent: putIntoIntent files
 * the payload under a fresh random UUID and puts only that token in the intent, and takeFromIntent
 * removes and returns the payload. A null payload is skipped.
 */
package app.intent;

import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

/**
 * Stores ExtraPayload objects, passed through Intents,
 * in the app's memory until consumed.
 */
public abstract class IntentObjectStore {

    public static final HashMap pendingByUuid = new HashMap<>();
    public static final HashMap registry = new HashMap<>();

    public static ExtraPayload takeFromIntent(Intent intent) {
        if (intent == null) return null;
        Serializable token = intent.getSerializableExtra("i_uuid_b_c");
        if (!(token instanceof UUID)) return null;
        // A missing or non-UUID extra gives null, and so does a second take, because remove has
        // already deleted the entry.
        return (ExtraPayload) pendingByUuid.remove((UUID) token);
    }

    public static void putIntoIntent(ExtraPayload payload, Intent intent) {
        if (payload == null) return;
        UUID token = UUID.randomUUID();
        pendingByUuid.put(token, payload);
        intent.putExtra("i_uuid_b_c", token);
    }
}
