/*
 * Looks up one row of the confirm_position table in the bundled jixiongyj.db by its xiang column
 * and shows it as a ConfirmPositionBean. A ThreadUtils background task opens the database, reads
 * at most the first matching row, closes the cursor and the database, and returns the bean.
 * onResult then passes that bean to showConfirmPosition. escapeSql doubles single quotes before
 * the value goes into the SQL literal.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.ConfirmPositionBean;
import com.tx.txalmanac.utils.DatabaseManager;

public class ConfirmPositionPresenterImpl extends BasePresenter<ConfirmPositionMvpView> implements ConfirmPositionPresenter {

    public void loadConfirmPosition(final String xiang) {
        ThreadUtils.execute(new BackgroundTask<Integer, ConfirmPositionBean>() {
            @Override
            public ConfirmPositionBean doInBackground(Integer el) {
                DatabaseManager databaseManager = new DatabaseManager();
                SQLiteDatabase database = databaseManager.openDatabase("jixiongyj.db", R.raw.jixiongyj);
                String table = "confirm_position";
                String columns[] = new String[]{"zuo", "xiang",
                        "wenchangwei", "taohuawei", "jiankangwei",
                        "caiwei", "pocaiwei", "xiaorenwei",
                        "hunbianwei", "huohaiwei"};
                // With no % wildcards, LIKE matches the whole value, ignoring case for ASCII
                // letters in SQLite. A null xiang stays null after escapeSql and is concatenated
                // as the text null.
                String whereClause = "xiang like " + "'" + escapeSql(xiang) + "'";
                Cursor cursor = databaseManager.queryTable(database, table, columns, whereClause);
                String zuo;
                String jian;
                String wenchang;
                String taohua;
                String jiankang;
                String caiwei;
                String pocai;
                String xiaoren;
                String hunbian;
                String huohai;
                // Stays null when no row matches, and showConfirmPosition then receives null.
                ConfirmPositionBean confirmPositionBean = null;
                while (cursor.moveToNext()) {


                    zuo = cursor.getString(cursor.getColumnIndex("zuo"));
                    // jian holds the xiang column value and is stored with setXiang.
                    jian = cursor.getString(cursor.getColumnIndex("xiang"));
                    wenchang = cursor.getString(cursor.getColumnIndex("wenchangwei"));
                    taohua = cursor.getString(cursor.getColumnIndex("taohuawei"));
                    jiankang = cursor.getString(cursor.getColumnIndex("jiankangwei"));
                    caiwei = cursor.getString(cursor.getColumnIndex("caiwei"));
                    pocai = cursor.getString(cursor.getColumnIndex("pocaiwei"));
                    xiaoren = cursor.getString(cursor.getColumnIndex("xiaorenwei"));
                    hunbian = cursor.getString(cursor.getColumnIndex("hunbianwei"));
                    huohai = cursor.getString(cursor.getColumnIndex("huohaiwei"));

                    confirmPositionBean = new ConfirmPositionBean();
                    confirmPositionBean.setCaiwei(caiwei);
                    confirmPositionBean.setHunbianwei(hunbian);
                    confirmPositionBean.setZuo(zuo);
                    confirmPositionBean.setXiang(jian);
                    confirmPositionBean.setWenchangwei(wenchang);
                    confirmPositionBean.setTaohuawei(taohua);
                    confirmPositionBean.setJiankangwei(jiankang);
                    confirmPositionBean.setPocaiwei(pocai);
                    confirmPositionBean.setXiaorenwei(xiaoren);
                    confirmPositionBean.setHuohaiwei(huohai);


                    // Only the first matching row is used; the loop ends after it.
                    break;
                }
                // Both the cursor and the database are closed before the bean is returned, so each
                // call opens its own connection.
                cursor.close();
                database.close();
                return confirmPositionBean;
            }

            @Override
            public void onResult(ConfirmPositionBean confirmPositionBean) {
                view.showConfirmPosition(confirmPositionBean);
            }
        });
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        // For example a'b becomes a''b, and null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}
