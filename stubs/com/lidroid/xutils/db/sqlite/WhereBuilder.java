/*
 * Each term checks its column with Selector.checkIdentifier and its operator against OPERATORS,
 * writes the column in backticks, and adds its values to args in the order of its "?" marks, so
 * toString and getArgs only make sense together. A nested builder becomes one parenthesised term,
 * an empty one is skipped, and a null joiner starts a clause without AND or OR.
 */
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for xUtils 2's WhereBuilder (the library is not served). Builds a WHERE clause whose
 * values are all bound as "?" parameters. Operators: = != <> > < >= <= like, "in" (array or
 * collection) and "between" (two values). "=" and "!=" with a null value become IS (NOT) NULL.
 */
public class WhereBuilder {

    private static final List<String> OPERATORS = Arrays.asList(
            "=", "!=", "<>", ">", "<", ">=", "<=", "like", "in", "between");

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    /** Adds another builder as one parenthesised term, joined with AND or OR. */
    WhereBuilder append(String joiner, WhereBuilder other) {
        if (other.sql.length() == 0) {
            return this;
        }
        if (sql.length() > 0) {
            sql.append(' ').append(joiner).append(' ');
        }
        sql.append('(').append(other.sql).append(')');
        args.addAll(other.args);
        return this;
    }

    private WhereBuilder append(String joiner, String columnName, String op, Object value) {
        String column = Selector.checkIdentifier(columnName);
        String o = op == null ? "" : op.trim().toLowerCase(Locale.ROOT);
        if (!OPERATORS.contains(o)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (sql.length() > 0 && joiner != null) {
            sql.append(' ').append(joiner).append(' ');
        }
        sql.append('`').append(column).append("` ");
        if (value == null && (o.equals("=") || o.equals("!=") || o.equals("<>"))) {
            sql.append(o.equals("=") ? "IS NULL" : "IS NOT NULL");
        } else if (o.equals("in")) {
            List<Object> values = toList(value);
            sql.append("IN (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(values.get(i));
            }
            sql.append(')');
        } else if (o.equals("between")) {
            List<Object> values = toList(value);
            if (values.size() != 2) {
                throw new IllegalArgumentException("between needs two values");
            }
            sql.append("BETWEEN ? AND ?");
            args.addAll(values);
        } else {
            sql.append(o.toUpperCase(Locale.ROOT)).append(" ?");
            args.add(value);
        }
        return this;
    }

    private static List<Object> toList(Object value) {
        List<Object> list = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object o : (Iterable<?>) value) {
                list.add(o);
            }
        } else if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
        } else {
            return Collections.singletonList(value);
        }
        return list;
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
