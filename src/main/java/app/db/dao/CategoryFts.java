package app.db.dao;

/**
 * Entity of the CategoryFts table: the FTS4 index over the Name column of Categories.
 * AppDbSchemaDelegate creates it and the triggers that keep it in step with Categories.
 */
public final class CategoryFts {
}
