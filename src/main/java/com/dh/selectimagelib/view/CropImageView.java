/*
 * Shows a bitmap fitted into the view with a crop frame the user drags, or resizes by a corner,
 * and then cuts the matching region from the full-size bitmap. layoutImage computes one scale and
 * offset shared by matrix, imageRect and cropRect, so a view coordinate maps back to a bitmap
 * pixel by subtracting imageRect's origin and dividing by scale. onTouchEvent picks a mode on
 * ACTION_DOWN and applies it on each ACTION_MOVE, keeping cropRect inside imageRect.
 * setImageBitmap, setCircle and any size change all reset the frame.
 */
package com.dh.selectimagelib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 显示整张图片并叠加可拖动、可从四角缩放的裁剪框；circle 时裁剪框为正方形并画圆形参考线
 */
public class CropImageView extends View {
    /**
     * Touch modes chosen on ACTION_DOWN: NONE ignores the gesture, MOVE drags the whole frame and
     * RESIZE moves one corner.
     */
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    private Bitmap bitmap;
    private boolean circle;
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Path maskPath = new Path();
    private final float touchRange;
    private final float minSize;
    /**
     * View pixels per bitmap pixel; used both to draw the image and to map cropRect back in
     * getCroppedBitmap.
     */
    private float scale = 1f;

    private int mode = NONE;
    private float lastX, lastY;
    /**
     * 缩放时固定不动的对角
     */
    private float anchorX, anchorY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The corner hit radius is 24dp and the smallest frame side is 48dp, converted to pixels;
        // e.g. density 3 gives 72 and 144 px.
        touchRange = 24 * density;
        minSize = 48 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        maskPaint.setColor(0x99000000);
        // With EVEN_ODD, the area covered by both the image rect and the crop shape is left
        // unfilled, so only the area around the frame is dimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        layoutImage();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * 图片居中等比缩放到视图内，裁剪框取居中的正方形
     */
    private void layoutImage() {
        // The view size is 0 before the first layout; onSizeChanged calls this again once the size
        // is known.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // The smaller ratio makes the whole image fit; e.g. a 2000x1000 bitmap in a 1000x1000 view
        // gives scale 0.5, an image area of 1000x500, and dy 250.
        scale = Math.min((float) getWidth() / bw, (float) getHeight() / bh);
        float dx = (getWidth() - bw * scale) / 2;
        float dy = (getHeight() - bh * scale) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        imageRect.set(dx, dy, dx + bw * scale, dy + bh * scale);
        // A square at 80% of the shorter side; in the example above size is 400, so cropRect spans
        // 300..700 on both axes.
        float size = Math.min(imageRect.width(), imageRect.height()) * 0.8f;
        cropRect.set(imageRect.centerX() - size / 2, imageRect.centerY() - size / 2,
                imageRect.centerX() + size / 2, imageRect.centerY() + size / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        // Rebuilt on every draw because cropRect changes while the user drags.
        maskPath.reset();
        maskPath.addRect(imageRect, Path.Direction.CW);
        if (circle) {
            maskPath.addOval(cropRect, Path.Direction.CW);
        } else {
            maskPath.addRect(cropRect, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
        // The square border is drawn in both modes; circle mode adds the oval inside it.
        canvas.drawRect(cropRect, borderPaint);
        if (circle) {
            canvas.drawOval(cropRect, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false with no bitmap lets the touch go to other views.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the interior, so a touch near a corner resizes the
                // frame instead of moving it.
                mode = NONE;
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                        {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
                for (float[] corner : corners) {
                    if (Math.abs(x - corner[0]) < touchRange && Math.abs(y - corner[1]) < touchRange) {
                        mode = RESIZE;
                        // The anchor is the opposite corner, which stays fixed; e.g. grabbing the
                        // top-left corner anchors the bottom-right one.
                        anchorX = corner[0] == cropRect.left ? cropRect.right : cropRect.left;
                        anchorY = corner[1] == cropRect.top ? cropRect.bottom : cropRect.top;
                        break;
                    }
                }
                if (mode == NONE && cropRect.contains(x, y)) {
                    mode = MOVE;
                }
                lastX = x;
                lastY = y;
                // For a touch outside the frame this returns false, so the view gets no further
                // events from that gesture.
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // The step is clamped so the frame stops at the image edges: dx lies between
                    // the room on the left (zero or negative) and the room on the right.
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(x - lastX, imageRect.right - cropRect.right));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(y - lastY, imageRect.bottom - cropRect.bottom));
                    cropRect.offset(dx, dy);
                } else if (mode == RESIZE) {
                    resizeTo(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // UP, CANCEL and any other action end the gesture.
            default:
                mode = NONE;
                return true;
        }
    }

    /**
     * 以 anchor 为对角把裁剪框拉到 (x, y)，不小于 minSize、不超出图片
     */
    private void resizeTo(float x, float y) {
        // The finger position is first clamped into the image.
        float cx = Math.max(imageRect.left, Math.min(x, imageRect.right));
        float cy = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
        // Width and height are the finger's distances from the anchor, but never less than
        // minSize.
        float w = Math.max(minSize, Math.abs(cx - anchorX));
        float h = Math.max(minSize, Math.abs(cy - anchorY));
        // 不超出图片边界
        w = Math.min(w, cx < anchorX ? anchorX - imageRect.left : imageRect.right - anchorX);
        h = Math.min(h, cy < anchorY ? anchorY - imageRect.top : imageRect.bottom - anchorY);
        if (circle) {
            // Circle mode keeps the frame square by taking the smaller side; the edge clamps above
            // still hold because this can only shrink a side.
            w = h = Math.min(w, h);
        }
        // The frame extends from the anchor toward whichever side the finger is on; e.g. anchor
        // (700,700) and finger (200,250) give w 500 and h 450, the circle mode squares that to
        // 450, and left and top become 250.
        float left = cx < anchorX ? anchorX - w : anchorX;
        float top = cy < anchorY ? anchorY - h : anchorY;
        cropRect.set(left, top, left + w, top + h);
    }

    /**
     * 裁剪框对应的原图区域
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // Maps view coordinates back to bitmap pixels; in the layout example a frame at left 300,
        // top 300 gives (300-0)/0.5 = 600 and (300-250)/0.5 = 100.
        int left = Math.max(0, Math.round((cropRect.left - imageRect.left) / scale));
        int top = Math.max(0, Math.round((cropRect.top - imageRect.top) / scale));
        // Width and height are capped so the region stays inside the bitmap even when rounding
        // pushes it past the edge.
        int width = Math.min(bitmap.getWidth() - left, Math.round(cropRect.width() / scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(cropRect.height() / scale));
        // At least 1x1, because createBitmap throws on a width or height of zero.
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }
}
