package app.db.dao;

/**
 * 一个用于合并计算总额与记录数的数据类。
 */
public final class CountAmount {
    /**
     * 数量。
     */
    public int count;

    /**
     * 总额。
     */
    public double total;
}
