/*
 * Loads a category's alarms grouped into month sections, and deletes an alarm along with an image
 * file referenced in its HTML content. loadSections does its grouping in a BackgroundErrorTask and
 * reports to the AlarmSectionView through showSections or showError. deleteAlarm removes the row
 * on an RxJava io thread, then emitParts splits the content into HTML parts that the observer
 * scans for an image path to delete.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.BackgroundErrorTask;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;
import com.tx.txalmanac.utils.HtmlImageUtils;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class AlarmSectionPresenter extends BasePresenter<AlarmSectionView> implements AlarmSectionContract {
    public void loadSections(final int categoryId, final String categoryName){
        Subscription subscription= ThreadUtils.execute(new BackgroundErrorTask<Integer,List<AlarmSectionData>>(){


            @Override
            public List<AlarmSectionData> doInBackground(Integer integer) {
                List<AlarmBean> alarms=LocalDataDao.getAlarmsByCategory(categoryId,categoryName);
                // One Calendar instance is reused to break each createTime into year and month.
                Calendar calendar= Calendar.getInstance();
                List<AlarmSectionData> res=new ArrayList<>();
                AlarmSectionData lastData=null;
                // ly and lm start at 0, which no real month (1 to 12) matches, so the first alarm
                // always opens a section and lastData is set before the else branch can run.
                int ly=0;
                int lm=0;
                for (AlarmBean ab : alarms) {
                    calendar.setTimeInMillis(ab.getCreateTime());
                    int y=calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
                    int m=calendar.get(Calendar.MONTH)+1;
                    // Only consecutive alarms with the same year and month share a section, so the
                    // grouping depends on the order LocalDataDao returns; createTimes in months 3,
                    // 3, 2 of one year give two sections holding two and one alarms, while months
                    // 3, 2, 3 would give three sections.
                    if(y!=ly||m!=lm){
                        AlarmSectionData data=new AlarmSectionData();
                        data.setList(new ArrayList<AlarmBean>());
                        data.setTime(String.format("%1$d年%2$d月",y,m));
                        data.getList().add(ab);

                        res.add(data);
                        lastData=data;
                        ly=y;
                        lm=m;
                    }else{
                        lastData.getList().add(ab);
                    }
                }
                // An empty alarm list yields an empty section list.
                return res;
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code,msg);
            }

            @Override
            public void onResult(List<AlarmSectionData> sections) {
                view.showSections(sections);
            }
        });
        addSubscription(subscription);
    }

    public void deleteAlarm(final AlarmBean bean){
        // No observeOn is applied, so the observer callbacks below run on the io thread that does
        // the deletion and splitting; onBackpressureBuffer queues parts if the observer falls
        // behind.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The row is deleted before the content is split, so if splitting fails the alarm
                // is already gone and onError only dismisses the dialog.
                LocalDataDao.deleteAlarm(bean.getId());
                emitParts(subscriber,bean.getContent());
            }

        }).onBackpressureBuffer().subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Observer<String>() {


            // The loading dialog is dismissed on completion and in onError.
            @Override
            public void onCompleted() {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.log("almanac","bianqian delete onError:"+e);
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onNext(String s) {
                String html=s;
                // Only parts containing both an img tag and a src attribute are examined; all
                // other parts are ignored.
                if(html.contains("<img")&&html.contains("src=")){
                    String imageSrc=HtmlImageUtils.extractFirstImageSrc(html);
                    LogUtils.log("almanac","bianqian detail onNext imagePath:"+imageSrc);
                    // A file is deleted only when the src contains a semicolon, using the text
                    // before the first one as the path: a src of the form a;b deletes file a, and
                    // a src without a semicolon deletes nothing.
                    if(imageSrc.contains(";")){
                        imageSrc=imageSrc.split(";")[0];
                        FileUtils.deleteFile(imageSrc);
                    }
                }

            }
        });
    }

    /**
     * Emits each HTML part in list order, then completes; any exception from splitting or emitting
     * is printed and forwarded as onError, so the observer still dismisses the loading dialog.
     */
    private void emitParts(Subscriber<? super String> subscriber,String html){
        try {
            List<String> parts = HtmlImageUtils.splitHtmlImages(html);
            for (int i = 0; i < parts.size(); i++) {
                subscriber.onNext(parts.get(i));
            }
            subscriber.onCompleted();
        }catch (Exception e){
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
