/*
 * Each subclass instance adds itself to one shared static list when it is constructed, and runAll
 * calls execute on every instance in the order they were created.
 */
package app.util;

import java.util.ArrayList;

public abstract class ActionRegistry {
	public static final ArrayList instances;

	static {
		instances = new ArrayList();
	}

	public ActionRegistry() {
		super();
		instances.add(this);
	}

	public static void runAll() {
		for (ActionRegistry action : (ArrayList<ActionRegistry>) instances) {
			action.execute();
		}
	}

	public abstract void execute();
}
