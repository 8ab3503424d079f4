package com.tx.txalmanac.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.dh.mysharelib.share.ShareItem;
import com.tx.txalmanac.bean.ShareFileBean;

import java.io.File;

/**
 * Captures the current page, adds a QR code with two text lines in the bottom band, saves the
 * image to a file, and then shares it from onPostExecute.
 */
class DayMsgActivity$MyShareDialogListener$1 implements BackgroundTask<View, ShareFileBean> {
	final DayMsgActivity$MyShareDialogListener listener;
	final ShareItem callback;

	DayMsgActivity$MyShareDialogListener$1(DayMsgActivity$MyShareDialogListener day_msg_myshare_dialoglistener, ShareItem share_item) {
		this.listener = day_msg_myshare_dialoglistener;
		this.callback = share_item;
	}

	@Override
	public ShareFileBean doInBackground(View view) {
		// The drawing cache must be enabled before getDrawingCache is read.
		view.setDrawingCacheEnabled(true);
		Bitmap normalBitmap = Bitmap.createBitmap(view.getDrawingCache());
		Bitmap qrBitmap = BitmapFactory.decodeResource(this.listener.contextRef.get().getResources(),
				2131493184);
		int w = normalBitmap.getWidth();
		int h = normalBitmap.getHeight();
		int qrW = qrBitmap.getWidth();
		int qrH = qrBitmap.getHeight();
		Bitmap merged = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(merged);
		canvas.drawBitmap(normalBitmap, 0, 0, null);
		// The bottom band is 80dp tall, and the QR code is centred vertically in it using integer
		// division. With h=1920, advance=240 and qrH=200, y = 1680 + 20 = 1700.
		int advance = DensityUtils.dp2px(this.listener.contextRef.get(), 80);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(0xFFFFFFFF);
		int textSize = DensityUtils.dp2px(this.listener.contextRef.get(), 14);
		p.setTextSize(textSize);
		String line1 = "长按识别二维码";
		float lineWidth1 = BitmapUtils.getTextWidth(line1, p);
		String line2 = "天象黄历APP";
		float lineHeight2 = BitmapUtils.getTextHeight(line2, p);
		float y = h - advance + (advance - qrH) / 2;
		int margin = DensityUtils.dp2px(this.listener.contextRef.get(), 10);
		// The text width, the margin and the QR width are centred as one block, and x is the left
		// edge of the text. With w=1080, margin=30, lineWidth1=300 and qrW=200, x=275 and the QR
		// code starts at 605.
		float x = (w - margin - lineWidth1 - qrW) / 2.0F;
		// two text lines stacked and vertically centred beside the QR code
		canvas.drawText(line2, x, (qrH - margin - 2.0F * lineHeight2) / 2.0F + y + lineHeight2, p);
		// The second line sits one margin plus one line height below the first.
		canvas.drawText(line1, x, (qrH - margin - 2.0F * lineHeight2) / 2.0F + y + lineHeight2 + margin + lineHeight2, p);
		canvas.drawBitmap(qrBitmap, margin + (x + lineWidth1), y, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		// The cast requires the stored context to be an Activity.
		File file = FileUtils.saveBitmap((Activity) this.listener.contextRef.get(), merged);
		view.setDrawingCacheEnabled(false);
		ShareFileBean shareFile = new ShareFileBean();
		shareFile.setBitmap(merged);
		shareFile.setFile(file);
		return shareFile;
	}

	@Override
	public void onPostExecute(ShareFileBean shareFile) {
		// Closes the loading dialog shown in onFilter.
		LoadingDialogUtils.dismiss();
		if (this.listener.contextRef.get() == null || this.listener.shareApiRef.get() == null) {
			return;
		}
		BaseShareConfig config = new BaseShareConfig();
		config.setAppName(this.listener.contextRef.get().getString(2131623969));
		config.setBitmap(shareFile.getBitmap());
		config.setShareImageUrl(shareFile.getFile().getAbsolutePath());
		config.setShare_type(SHARE_TYPE.IMAGE);
		// Both references are weak; get() returns null once the share API has been released.
		this.listener.shareApiRef.get().setShareConfig(config);
		this.listener.shareApiRef.get().share(this.callback);
	}
}
