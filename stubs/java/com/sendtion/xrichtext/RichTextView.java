// Stand-in for XRichText (com.sendtion:XRichText, customised build): RichTextView, the read-only rich text viewer.
package com.sendtion.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * Scrolling column of text blocks, images and audio clips, added one at a time at an index.
 * Tapping an image reports its path; tapping a clip reports the AudioItem.
 */
public class RichTextView extends ScrollView {

    public interface OnRtImageClickListener {
        void onRtImageClick(String imagePath);
    }

    public interface OnRtAudioClickListener {
        void onRtAudioClick(AudioItem item);
    }

    private final LinearLayout allLayout;
    private OnRtImageClickListener onRtImageClickListener;
    private OnRtAudioClickListener onRtAudioClickListener;

    public RichTextView(Context context) {
        this(context, null);
    }

    /**
     * Only ScrollView sees attrs here; this stub reads none of XRichText's own styling attributes,
     * so every block gets the fixed text sizes and the 10dp bottom margin set below.
     */
    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        this.onRtImageClickListener = listener;
    }

    public void setOnRtAudioClickListener(OnRtAudioClickListener listener) {
        this.onRtAudioClickListener = listener;
    }

    public void clearAllLayout() {
        allLayout.removeAllViews();
    }

    /** The index after the last block, for appending. */
    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void addTextViewAtIndex(int index, CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(text);
        allLayout.addView(textView, index, blockParams());
    }

    public void addImageViewAtIndex(int index, final String imagePath) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRtImageClickListener != null) {
                    onRtImageClickListener.onRtImageClick(imagePath);
                }
            }
        });
        allLayout.addView(imageView, index, blockParams());
        Glide.with(getContext()).load(imagePath).into(imageView);
    }

    public void addAudioViewAtIndex(int index, final AudioItem item) {
        TextView audioView = new TextView(getContext());
        audioView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        long seconds = item.getDuration() / 1000;
        String name = item.getName() == null ? "" : item.getName();
        audioView.setText(String.format(Locale.US, "\u25B6 %s  %02d:%02d", name, seconds / 60, seconds % 60));
        audioView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRtAudioClickListener != null) {
                    onRtAudioClickListener.onRtAudioClick(item);
                }
            }
        });
        allLayout.addView(audioView, index, blockParams());
    }

    private LinearLayout.LayoutParams blockParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        return params;
    }
}
