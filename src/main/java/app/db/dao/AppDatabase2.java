package app.db.dao;

/**
 * Second name of {@link AppDatabase}: the callers that name this class reach the same static
 * database instance and helpers.
 */
public abstract class AppDatabase2 extends AppDatabase {
}
