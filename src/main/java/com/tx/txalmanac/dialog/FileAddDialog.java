/*
 * Bottom sheet with camera, file and album rows that stands apart from the base dialogs: it finds
 * its views by id, anchors the window at the bottom at full width with a zoom animation, and
 * forwards each tap to an ActionListener after dismissing. Camera maps to onStart2, file to
 * onStop2 and album to onRefresh. With no listener set, a tap only dismisses. setFileVisibility
 * shows or hides the file row and its divider together.
 */
package com.tx.txalmanac.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tx.txalmanac.R;
import com.tx.txalmanac.header.ActionListener;

public class FileAddDialog extends Dialog {

  private TextView tvCamera;

  private TextView tvFile;

  private TextView tvAlbum;

  private Context context;

  /**
   * The listener is read at click time, so one set after show still receives taps.
   */
  ActionListener listener;
  private View divider;

  public void setListener(ActionListener listener) {
    this.listener = listener;
  }

  public FileAddDialog(Context context) {
    super(context, R.style.MyDialog);
    this.context = context;

    initView(context);
  }

  private void initView(Context context) {
    setContentView(R.layout.dialog_file_add);
    setCanceledOnTouchOutside(true);

    tvCamera = (TextView) findViewById(R.id.tv_camera);
    tvFile = (TextView) findViewById(2131297425);
    tvAlbum = (TextView) findViewById(R.id.tv_album);
    divider = findViewById(2131297731);

    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.dialog_animZoom);
    WindowManager.LayoutParams params = window.getAttributes();
    // With bottom gravity, MATCH_PARENT makes the sheet span the screen width, and the height
    // wraps the rows.
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);

    tvCamera.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) {
          listener.onStart2();
        }
      }
    });

    tvFile.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) {
          listener.onStop2();
        }
      }
    });

    tvAlbum.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) {
          listener.onRefresh();
        }
      }
    });

  }

  /**
   * Takes View.VISIBLE, INVISIBLE or GONE; the divider gets the same value, so no lone separator
   * is left behind.
   */
  public void setFileVisibility(int visibility) {
    tvFile.setVisibility(visibility);
    divider.setVisibility(visibility);
  }
}
