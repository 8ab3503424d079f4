/*
 * Reads the huangliyj_category table of the bundled jixiongyj database on a background task and
 * groups each category name under its category type. It then orders the groups by a fixed ranking
 * and hands them to CategoryView.showCategories. doInBackground builds an AlmanacCategoryData
 * whose data list holds one DataBean per type, titled with the type and carrying that type's
 * names. onPostExecute delivers the result through deliverSuccess.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlmanacCategoryData;
import com.tx.txalmanac.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryListPresenter extends BasePresenter<CategoryView> implements CategoryPresenter {
    public void loadCategories(final int number) {
        ThreadUtils.runInBackground(new BackgroundTask<Integer, AlmanacCategoryData>() {
            @Override
            public AlmanacCategoryData doInBackground(Integer param) {
                DatabaseManager manager = new DatabaseManager();
                SQLiteDatabase db = manager.openDatabase("jixiongyj.db", R.raw.jixiongyj);
                Cursor cursor = manager.queryTable(db, "huangliyj_category", new String[]{"category_type", "category_name"}, null);
                // Keyed by category type. Each list keeps its names in cursor row order, but the
                // map itself has no defined key order.
                Map<String, List<String>> categorysMap = new HashMap<>();
                try {
                // The first row of a type creates its list and later rows append to it, so
                // duplicate names are kept.
                while (cursor.moveToNext()) {
                    String category_type = cursor.getString(cursor.getColumnIndex("category_type"));
                    String category_name = cursor.getString(cursor.getColumnIndex("category_name"));
                    List<String> categoryName = categorysMap.get(category_type);
                    if (categoryName == null) {
                        categoryName = new ArrayList<>();
                        categoryName.add(category_name);
                        categorysMap.put(category_type, categoryName);
                    } else {
                        categoryName.add(category_name);
                    }
                }
                } finally {
                    // Closed in finally so that a read failure still releases the cursor.
                    cursor.close();
                }
                AlmanacCategoryData almanacs = new AlmanacCategoryData();
                final List<AlmanacCategoryData.DataBean> categoryDatas = new ArrayList<>();
                for (Map.Entry<String, List<String>> entry : categorysMap.entrySet()) {
                    AlmanacCategoryData.DataBean bean = new AlmanacCategoryData.DataBean();
                    // Fixed display order of the known category groups
                    if ("常用".equals(entry.getKey())) {
                        bean.setSorted(0);
                    } else if ("婚姻".equals(entry.getKey())) {
                        bean.setSorted(1);
                    } else if ("生活".equals(entry.getKey())) {
                        bean.setSorted(2);
                    } else if ("工商".equals(entry.getKey())) {
                        bean.setSorted(3);
                    } else if ("建筑".equals(entry.getKey())) {
                        bean.setSorted(4);
                    } else if ("祭祀".equals(entry.getKey())) {
                        bean.setSorted(5);
                    }
                    // Any type outside the six known names keeps DataBean's default sorted value.
                    bean.setTitle(entry.getKey());
                    bean.setDetail(entry.getValue());
                    categoryDatas.add(bean);
                }
                // Sorts in ascending rank, so 常用 (0) comes before 婚姻 (1). Collections.sort is
                // stable, so groups with equal ranks stay in HashMap iteration order, which is
                // unspecified.
                Collections.sort(categoryDatas, new Comparator<AlmanacCategoryData.DataBean>() {
                    @Override
                    public int compare(AlmanacCategoryData.DataBean o1, AlmanacCategoryData.DataBean o2) {
                        return o1.getSorted() - o2.getSorted();
                    }
                });
                almanacs.setData(categoryDatas);
                return almanacs;
            }

            @Override
            public void onPostExecute(AlmanacCategoryData result) {
                // Hands the finished, sorted data to the view.
                deliverSuccess(result);
            }

            private void deliverSuccess(final AlmanacCategoryData result) {
                view.showCategories(result);
            }
        });
    }


}
