/*
 * Registers an empty content provider for the sync account's authority. It answers every query,
 * insert and type lookup with null, and reports zero rows for delete and update.
 */
package com.tx.txalmanac.keeplive.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 同步适配器所需的空内容提供者（authority com.tx.txalmanac.account.provider），不保存数据
 */
public class TxhlAccountProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.tx.txalmanac.account.provider");

    @Override
    public boolean onCreate() {
        // true reports a successful start; there is nothing to open or load.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Zero rows affected, since no data is ever stored.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
