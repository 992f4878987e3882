package app.db.dao;

/**
 * Entity of the ItemsFts table: the FTS4 index over the Id, Label and Detail columns of Items.
 * AppDbSchemaDelegate creates it and the triggers that keep it in step with Items.
 */
public final class ItemFts {
}
