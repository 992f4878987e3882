/*
 * A mutable record of an id, a title and a nullable boxed value. clone() returns an Object that
 * callers cast back to ValueRecord. Changing the copy's id leaves the original untouched.
 */
package app.db.dao;

/**
 * 带有标识、名称和数值的数据对象。
 */
public final class ValueRecord implements Cloneable {

    /**
     * 数据标识。
     */
    public long id;

    /**
     * 数据名称。
     */
    public String title;

    /**
     * 保存值。
     */
    public Double value;

    /**
     * 复制对象。
     *
     * @return 已复制的对象，失败时为 null。
     */
    @Override
    public final Object clone() {
        // Shallow copy: title and value are shared with the original object, not duplicated.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Returns null instead of throwing; since this class implements Cloneable, this branch
            // is not reached.
            return null;
        }
    }
}
