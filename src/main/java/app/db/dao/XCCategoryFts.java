package app.db.dao;

/**
 * Entity of the XCCategoryFts table: the FTS4 index over the Name and Description columns of
 * XCCategories. AppDbSchemaDelegate creates it and the triggers that keep it in step.
 */
public final class XCCategoryFts {
}
