/* Stand-in for the LiteOrm library (not served by any registry): a small ORM over SQLite written from this app's calls. */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Builds a WHERE clause with '?' placeholders; the values stay separate and are bound by LiteOrm.
 * Two conditions with no operator between them are joined with AND, and an operator left dangling
 * at the end is dropped.
 */
public class WhereBuilder {
    private static final String AND = " AND ";
    private static final String OR = " OR ";

    private final Class tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    /** The clause ends with AND / OR (or is empty), so the next condition may follow directly. */
    private boolean operatorPending = true;

    public WhereBuilder(Class tableClass) {
        this.tableClass = tableClass;
    }

    /**
     * A ready-made clause such as " id =? " and its values.
     */
    public WhereBuilder(Class tableClass, String where, Object[] whereArgs) {
        this(tableClass);
        if (where != null && where.trim().length() > 0) {
            appendCondition(where.trim(), whereArgs);
        }
    }

    public static WhereBuilder create(Class tableClass) {
        return new WhereBuilder(tableClass);
    }

    public Class getTableClass() {
        return tableClass;
    }

    /** Replaces the clause with a raw one, e.g. "name = ? OR title = ?", and its values. */
    public WhereBuilder where(String where, Object... whereArgs) {
        this.where.setLength(0);
        args.clear();
        operatorPending = true;
        if (where != null && where.trim().length() > 0) {
            appendCondition(where.trim(), whereArgs);
        }
        return this;
    }

    public WhereBuilder and() {
        return appendOperator(AND);
    }

    public WhereBuilder or() {
        return appendOperator(OR);
    }

    public WhereBuilder equals(String column, Object value) {
        return appendCondition(quote(column) + "=?", value);
    }

    public WhereBuilder andEquals(String column, Object value) {
        return and().equals(column, value);
    }

    public WhereBuilder in(String column, Object... values) {
        List<Object> list = flatten(values);
        if (list.isEmpty()) {
            // IN () is not valid SQL; an empty set matches nothing.
            return appendCondition("1=0");
        }
        StringBuilder sb = new StringBuilder(quote(column)).append(" IN (");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        sb.append(')');
        return appendCondition(sb.toString(), list.toArray());
    }

    /**
     * The clause without the WHERE keyword, or null when there is no condition.
     */
    public String createWhereString() {
        String s = where.toString().trim();
        if (s.endsWith("AND")) {
            s = s.substring(0, s.length() - 3).trim();
        } else if (s.endsWith("OR")) {
            s = s.substring(0, s.length() - 2).trim();
        }
        return s.length() == 0 ? null : s;
    }

    public Object[] getArgs() {
        return args.toArray();
    }

    private WhereBuilder appendOperator(String op) {
        if (where.length() > 0 && !operatorPending) {
            where.append(op);
            operatorPending = true;
        }
        return this;
    }

    private WhereBuilder appendCondition(String condition, Object... values) {
        if (!operatorPending) {
            where.append(AND);
        }
        where.append(condition);
        operatorPending = false;
        if (values != null) {
            Collections.addAll(args, values);
        }
        return this;
    }

    private static List<Object> flatten(Object[] values) {
        List<Object> list = new ArrayList<>();
        if (values == null) {
            list.add(null);
            return list;
        }
        for (Object v : values) {
            if (v instanceof Collection) {
                list.addAll((Collection<?>) v);
            } else {
                list.add(v);
            }
        }
        return list;
    }

    static String quote(String column) {
        String c = column.trim();
        if (c.startsWith("`") || c.startsWith("\"") || c.contains(" ")) {
            return c;
        }
        return "`" + c + "`";
    }
}
