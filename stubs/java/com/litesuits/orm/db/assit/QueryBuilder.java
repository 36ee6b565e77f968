/* Stand-in for the LiteOrm library (not served by any registry): a small ORM over SQLite written from this app's calls. */
package com.litesuits.orm.db.assit;

/**
 * A SELECT over the table of one bean class; the conditions go through a WhereBuilder.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final WhereBuilder whereBuilder;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        this.whereBuilder = new WhereBuilder(queryClass);
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    /** A raw clause with '?' placeholders for whereArgs. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        whereBuilder.where(where, whereArgs);
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        whereBuilder.equals(column, value);
        return this;
    }

    public QueryBuilder<T> whereIn(String column, Object... values) {
        whereBuilder.in(column, values);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        whereBuilder.and();
        return this;
    }
}
