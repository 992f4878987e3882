/*
 * Holds one mutable Category2 reference, null until assigned.
 */
package app.db.dao;

public final class ItemHolder {
    public Category2 item;
}
