package com.pelderio.naif.commons.data;

import java.util.List;

/**
 * Storage calls of one kind of cached data. Projection, selection and selectionArgs have the
 * meaning they have in SQLiteDatabase.query.
 */
public interface BaseRepo<T> {

    void add(T item);

    List<T> query(String[] projection, String selection, String[] selectionArgs);

    T queryWithoutList(String[] projection, String selection, String[] selectionArgs);

    List<T> queryAll();

    void update(T item);

    void deleteAll();

    void deleteQuery(String[] projection, String selection, String[] selectionArgs);
}
