/*
 * Opens an SQLite database copied out of a raw resource into the app's private files directory,
 * and runs simple table queries on it. copyDatabaseFromRaw deletes earlier database files, copies
 * the raw resource once, and returns the path, which openDatabase then opens.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.tx.txalmanac.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseManager {

    /**
     * 读取数据库文件（.db），返回SQLiteDatabase 对象
     *
     * @param path 数据库文件名
     * @param id   数据库文件的raw资源id
     * @return
     */
    public SQLiteDatabase openDatabase(String path, int id) {
        // The name passed in is handed to the copy step, and the path that step returns is opened
        // read-write, creating the file if it is absent.
        SQLiteDatabase mDatabase = null;
        String file = DatabaseManager.copyDatabaseFromRaw(MyApplication.getInstance(), path, id); //获取数据库路径
        mDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
        return mDatabase;
    }

    /**
     * 返回查询结果的游标Cursor对象
     * 表格的查询
     */
    public Cursor queryTable(SQLiteDatabase db, String tableName, String[] columns, String whereClause) {
        // The where clause is used as given, with no selection arguments, grouping or ordering.
        return db.query(tableName, columns,
                whereClause, null, null, null, null);
    }


    /**
     * 读取库中的数据库文件（.db），返回数据库文件的绝对路径
     *
     * @return 数据库文件的绝对路径
     */
    public synchronized static String copyDatabaseFromRaw(Context context, String dbName, int raw) {
        // 删除旧版本的数据库文件
        File delFile = new File(context.getFilesDir() + "/" + "jixiongyj.db");
        // jixiongyj.db is deleted only when that exact name is requested. The numbered files 0 to
        // 7 are always deleted.
        if (delFile.exists() && dbName.equals("jixiongyj.db")) {
            delFile.delete();
        }
        for (int i = 0; i < 8; i++) {
            String tableName = String.format("jixiongyj%d.db", i);
            File databaseFilename = new File(context.getFilesDir() + "/" + tableName);
            if (databaseFilename.exists()) {
                databaseFilename.delete();
            }
        }

        String f;

        // Whatever name was passed, the file used is jixiongyj8.db. It is copied only when absent,
        // so later calls return the existing path without copying.
        dbName = String.format("jixiongyj%d.db", 8);
        f = context.getFilesDir() + "/" + dbName;
        if (!(new File(f).exists())) {
            // The copy is done in 1 KB chunks until read returns nothing more.
            InputStream is = context.getResources().openRawResource(raw);
            FileOutputStream fos = null;
            try {
                fos = context.openFileOutput(dbName, Context.MODE_PRIVATE);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                is.close();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw new SQLiteException("cannot copy " + dbName, e);
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy would be taken as complete by the next call.
                new File(f).delete();
                throw new SQLiteException("cannot copy " + dbName, e);
            }
        }
        return f;
    }
}
