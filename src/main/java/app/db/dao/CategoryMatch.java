/*
 * A plain holder whose only field is read and written directly.
 */
package app.db.dao;

/**
 * One row of a category full-text search: the category found, or null when the row held none.
 */
public final class CategoryMatch {
    public Category2 category;
}
