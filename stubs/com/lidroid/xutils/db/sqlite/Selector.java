package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Stand-in for xUtils 2's Selector (the library is not served): a query of one entity class with a
 * WHERE clause (see WhereBuilder) and an ORDER BY. Raw order strings such as "dbid desc,dbid" are
 * checked to be column names with an optional asc/desc before they go into the SQL.
 */
public class Selector {

    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        return where(WhereBuilder.b(columnName, op, value));
    }

    public Selector and(String columnName, String op, Object value) {
        return and(WhereBuilder.b(columnName, op, value));
    }

    public Selector and(WhereBuilder where) {
        return join("AND", where);
    }

    public Selector or(String columnName, String op, Object value) {
        return or(WhereBuilder.b(columnName, op, value));
    }

    public Selector or(WhereBuilder where) {
        return join("OR", where);
    }

    private Selector join(String joiner, WhereBuilder where) {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        whereBuilder.append(joiner, where);
        return this;
    }

    /** Orders by a column, or by a list such as "dbid desc,dbid" (column names with asc/desc). */
    public Selector orderBy(String columnName) {
        for (String part : columnName.split(",")) {
            String[] words = part.trim().split("\\s+");
            if (words.length > 2 || (words.length == 2
                    && !words[1].equalsIgnoreCase("asc") && !words[1].equalsIgnoreCase("desc"))) {
                throw new IllegalArgumentException("bad order: " + columnName);
            }
            orderBy.add("`" + checkIdentifier(words[0]) + "`"
                    + (words.length == 2 ? " " + words[1].toUpperCase(Locale.ROOT) : ""));
        }
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add("`" + checkIdentifier(columnName) + "`" + (desc ? " DESC" : ""));
        return this;
    }

    public static String checkIdentifier(String name) {
        if (name == null || !IDENTIFIER.matcher(name).matches()) {
            throw new IllegalArgumentException("bad column name: " + name);
        }
        return name;
    }

    /** The WHERE clause without the keyword, or "" when there is none. */
    public String getWhereClause() {
        return whereBuilder == null ? "" : whereBuilder.toString();
    }

    public List<Object> getWhereArgs() {
        return whereBuilder == null ? new ArrayList<>() : whereBuilder.getArgs();
    }

    /** The ORDER BY list without the keyword, or "" when there is none. */
    public String getOrderBy() {
        return String.join(",", orderBy);
    }
}
