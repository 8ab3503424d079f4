/*
 * Shows one note that arrives as the "alarmBean" extra: its title, a creation-time line, and its
 * rich content. The content is split into segments on an IO thread and rebuilt on the main thread
 * as text, image and audio views, in the order the segments arrive. Tapping an inline image opens
 * BigImageActivity at that image's index, and audio taps go to onRichTextReady. Attached files
 * either open as images or play through AlarmCancelHelper. Editing goes through
 * AddBianqianActivity with request code 28; a successful edit is passed back as RESULT_OK and this
 * screen closes. The loading dialog shown in initViews is dismissed only when the segment stream
 * completes or fails, and the stream is unsubscribed in onDestroy.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.listener.OnItemClickListener;
import com.sendtion.xrichtext.RichTextView;
import com.sendtion.xrichtext.AudioItem;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.utils.AlarmCancelHelper;
import com.tx.txalmanac.utils.HtmlImageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BianqianDetailActivity extends PlayAudioActivity implements OnItemClickListener<FileAddBean> {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * Set once in initData from the "alarmBean" extra. initViews and every handler dereference it,
     * so the activity needs that extra to be present.
     */
    AlarmBean alarmBean;

    @BindView(R.id.tv_content)
    RichTextView mRichTextView;

    @Override
    public int getLayoutId() {
        return 2131427368;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }

    @Override
    public void initViews() {
        mIvRight.setImageResource(2131493042);
        mTvTitle.setText(alarmBean.getTitle());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmBean.getCreateTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Calendar.MONTH is zero-based, hence the +1 above, so month index 2 prints as 3. %02d
        // pads the time, so hour 9 and minute 7 print as 09:07. The category name follows between
        // # marks.
        String times = String.format("%1$d年%2$d月%3$d日 %4$02d:%5$02d #%6$s#", year, month, day, hour, minute, alarmBean.getCategoryName());
        mTvTime.setText(times);

        // Dismissed only by the observer in loadContent, on completion or on error.
        LoadingDialogUtils.show(this);

        mRichTextView.setOnRtImageClickListener(new RichTextView.OnRtImageClickListener() {
            @Override
            public void onRtImageClick( String url) {
                // The position passed to BigImageActivity is the tapped url's index among all
                // image urls extracted from the note's HTML. Nothing opens when the content or the
                // url is empty.
                String content = alarmBean.getContent();
                if (!TextUtils.isEmpty(content)) {
                    List<String> imagePaths = HtmlImageUtils.getImageUrls(content, true);
                    if (!TextUtils.isEmpty(url)) {
                        int index = imagePaths.indexOf(url);
                        Intent intentImage = new Intent(BianqianDetailActivity.this, BigImageActivity.class);
                        intentImage.putExtra("position", index);
                        // This cast succeeds only if getImageUrls returns an ArrayList, which
                        // putStringArrayListExtra requires.
                        intentImage.putStringArrayListExtra("images", (ArrayList<String>) imagePaths);
                        startActivity(intentImage);
                    }
                }
            }
        });

        mRichTextView.setOnRtAudioClickListener(new RichTextView.OnRtAudioClickListener() {
            @Override
            public void onRtAudioClick(AudioItem item) {
                onRichTextReady(item);
            }
        });
        // Posting to the view's message queue defers the clear and load until initViews has
        // returned, including super.initViews below.
        mRichTextView.post(new Runnable() {
            @Override
            public void run() {
                //加载内容
                mRichTextView.clearAllLayout();
                loadContent(alarmBean.getContent());
            }
        });

        super.initViews();
    }

    /**
     * Builds an Observable whose subscribe work is emitSegments. subscribeOn(io) runs the HTML
     * splitting off the main thread, and observeOn(mainThread) delivers each segment to the view
     * there. onBackpressureBuffer holds segments that have not yet been consumed. The Subscription
     * is kept so onDestroy can stop delivery.
     */
    void loadContent(final String content) {
        subscription = rx.Observable.create(new rx.Observable.OnSubscribe<String>() {

            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                emitSegments(subscriber, content);
            }
        }).onBackpressureBuffer().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<String>() {

            @Override
            public void onCompleted() {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss();
                ToastUtils.show(BianqianDetailActivity.this, "解析错误：文件不存在或已损坏");
            }

            @Override
            public void onNext(String url) {
                // A segment counts as media only when it contains both "<img" and "src="; anything
                // else is added as text. Every view is appended at getLastIndex, so views appear
                // in the order the segments were emitted.
                if (url.contains("<img") && url.contains("src=")) {
                    String imagePath = HtmlImageUtils.extractFirstImageSrc(url);
                    LogUtils.log("dh", "bianqian detail onNext imagePath:" + imagePath);
                    // A src containing ';' is read as an audio clip in the form
                    // path;name;duration. For example, "a.mp3;clip;3000" gives path a.mp3, name
                    // clip and duration 3000. If there are fewer than three parts or the duration
                    // is not a number, the exception is swallowed. The setters already called keep
                    // their values, and the item is still added.
                    if(imagePath.contains(";")) {
                        String[] paths  = imagePath.split(";");
                        AudioItem item = new AudioItem();
                        try {
                            item.setPath(paths[0]);
                            item.setName(paths[1]);
                            item.setDuration(Long.valueOf(paths[2]));

                        }catch (Exception e) {

                        }

                        mRichTextView.addAudioViewAtIndex(mRichTextView.getLastIndex(), item);
                    } else {
                        mRichTextView.addImageViewAtIndex(mRichTextView.getLastIndex(), imagePath);
                    }
                } else {
                    mRichTextView.addTextViewAtIndex(mRichTextView.getLastIndex(), (CharSequence) url);
                }
            }
        });
    }

    /**
     * Runs on the IO thread. It emits each segment from splitHtmlImages in order and then
     * completes. Any exception while splitting or emitting becomes onError, which dismisses the
     * dialog and shows the parse-error toast.
     */
    void emitSegments(rx.Subscriber<? super String> subscriber, String content){
        try {
            List<String> segments = HtmlImageUtils.splitHtmlImages(content);
            for (int i = 0; i < segments.size(); i++) {
                subscriber.onNext(segments.get(i));
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }



    /**
     * Type 1 opens the image viewer and type 2 plays the file's path; any other type does nothing.
     */
    @Override
    public void onItemClick(FileAddBean data) {
        if (data.getType() == 1) {
            // Collects only type-1 paths, in file order, and records where the tapped path falls
            // among them. Example: files [image A, audio B, image C] with C tapped give images [A,
            // C] and position 1. If no path matches, the position stays 0.
            ArrayList<String> images = new ArrayList<>();
            int index = 0;
            List<FileAddBean> files = alarmBean.getFileList();
            for (int i = 0; i < files.size(); i++) {
                FileAddBean bean = files.get(i);
                if (bean.getType() == 1) {
                    images.add(bean.getPath());
                    if (data.getPath().equals(bean.getPath())) {
                        index = images.size() - 1;
                    }
                }
            }

            Intent intent = new Intent(this, BigImageActivity.class);
            intent.putStringArrayListExtra("images", images);
            intent.putExtra("position", index);
            startActivity(intent);
        } else if (data.getType() == 2) {
            AlarmCancelHelper.getInstance(this).play(data.getPath());
        }
    }

    /**
     * Only layout_add is handled here; request code 28 is matched in onActivityResult.
     */
    @OnClick({R.id.layout_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add:
                Intent intent = new Intent(this, AddBianqianActivity.class);
                intent.putExtra("alarmBean", alarmBean);
                startActivityForResult(intent, 28);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful edit the note shown here is out of date. This screen reports
        // RESULT_OK to its caller and closes instead of reloading.
        if (requestCode == 28) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Assigned in loadContent, so it is null until the posted load has run; hence the check below.
     */
    private Subscription subscription;
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Behaves like the anonymous image listener in initViews, but holds the activity in an
     * explicit field.
     */
    static class ImageClickListener implements RichTextView.OnRtImageClickListener {

        final BianqianDetailActivity activity;

        ImageClickListener(BianqianDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRtImageClick(String url) {
            String content = this.activity.alarmBean.getContent();
            if (!TextUtils.isEmpty(content)) {
                List<String> imagePaths = HtmlImageUtils.getImageUrls(content, true);
                if (!TextUtils.isEmpty(url)) {
                    int index = imagePaths.indexOf(url);
                    Intent intentImage = new Intent(this.activity, BigImageActivity.class);
                    intentImage.putExtra("position", index);
                    intentImage.putStringArrayListExtra("images", (ArrayList<String>) imagePaths);
                    this.activity.startActivity(intentImage);
                }
            }
        }
    }

    /**
     * Forwards each item it receives to the activity's onRichTextReady.
     */
    static class AudioClickListener implements RichTextView.OnRtAudioClickListener {
        final BianqianDetailActivity activity;

        AudioClickListener(BianqianDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRtAudioClick(AudioItem item) {
            this.activity.onRichTextReady(item);
        }
    }

    /**
     * Performs the same steps as the Runnable posted in initViews.
     */
    static class LoadContentTask implements Runnable {
        final BianqianDetailActivity activity;

        LoadContentTask(BianqianDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Content loading starts only here, after mRichTextView.clearAllLayout(), on the view's message queue.
         */
        public void run() {
            this.activity.mRichTextView.clearAllLayout();
            this.activity.loadContent(this.activity.alarmBean.getContent());
        }
    }

    /**
     * Raw Observer counterpart of the anonymous observer in loadContent. onNext casts each item to
     * String, so it must only be subscribed to a stream of strings.
     */
    static class SegmentObserver implements Observer {
        final BianqianDetailActivity activity;

        SegmentObserver(BianqianDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
            LoadingDialogUtils.dismiss();
        }

        @Override
        public void onError(Throwable throwable) {
            LoadingDialogUtils.dismiss();
            ToastUtils.show(this.activity, "解析错误：文件不存在或已损坏");
        }

        @Override
        public void onNext(Object o) {
            showContent((String)o);
        }

        /**
         * Applies the same segment-to-view rules as the anonymous onNext: an img src with ';'
         * becomes audio, one without ';' becomes an image, and anything else becomes text.
         */
        public void showContent(String url) {
            if (url.contains("<img") && url.contains("src=")) {
                String imagePath = HtmlImageUtils.extractFirstImageSrc(url);
                LogUtils.log("dh", "bianqian detail onNext imagePath:" + imagePath);
                if (imagePath.contains(";")) {
                    String[] paths  = imagePath.split(";");
                    AudioItem item = new AudioItem();
                    try {
                        item.setPath(paths[0]);
                        item.setName(paths[1]);
                        item.setDuration(Long.valueOf(paths[2]).longValue());

                    }catch (Exception e) {

                    }

                    this.activity.mRichTextView.addAudioViewAtIndex(this.activity.mRichTextView.getLastIndex(), item);
                } else {
                    this.activity.mRichTextView.addImageViewAtIndex(this.activity.mRichTextView.getLastIndex(), imagePath);
                }
            } else {
                this.activity.mRichTextView.addTextViewAtIndex(this.activity.mRichTextView.getLastIndex(), (CharSequence) url);
            }
        }
    }

    /**
     * Raw OnSubscribe that passes the subscriber to emitSegments along with the content captured
     * at construction.
     */
    static class SegmentOnSubscribe implements Observable.OnSubscribe {
        final BianqianDetailActivity activity;
        final String content;

        SegmentOnSubscribe(BianqianDetailActivity activity, String content) {
            this.activity = activity;
            this.content = content;
        }

        @Override
        public void call(Object o) {
            emit((Subscriber)o);
        }

        public void emit(Subscriber<? super String> subscriber) {
            this.activity.emitSegments(subscriber, this.content);
        }
    }
}
