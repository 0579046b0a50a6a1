/*
 * Builds and shows three modal dialogs themed with DialogDarkStyle: a text-entry prompt, an
 * image-code check and a share sheet. Each method inflates its layout, sets it as the content,
 * sizes the window through its LayoutParams, wires the click handlers and calls show() last.
 * Results go back through one onDialogObjectListener. Every handler checks for a null listener
 * before using it. No state is kept between calls, so each call builds a fresh dialog.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.view.ImageCodeView;

import ocr.util.ScreenUtil;

/**
 * 对话框
 */
public class DialogUtils {
  /**
   *自定义dialog
   */
  public void showDialog(Context context, final onDialogObjectListener listener) {
    final Dialog dialog = new Dialog(context, R.style.DialogDarkStyle);
    View view = View.inflate(context, R.layout.item_dialog, null);
    TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
    final EditText etContent = (EditText) view.findViewById(R.id.et_content);
    TextView commit = (TextView) view.findViewById(R.id.btn_commit);
    dialog.setContentView(view);
    // Only outside touches are disabled; the dialog stays cancelable, so the back key can still
    // close it, and that path does not reach listener.cancel().
    dialog.setCanceledOnTouchOutside(false);
    //设置对话框显示的高度
    view.setMinimumHeight((int) (ScreenUtil.getScreenHeight(context) * 0.23f));
    //获取对话框的window对象
    Window dialogWindow = dialog.getWindow();
    //获取window对象的布局参数
    WindowManager.LayoutParams p = dialogWindow.getAttributes();
    //设置当前window的宽高（宽为当前设备宽的0.8倍）
    p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
    // The width is 80% of the screen width reported by ScreenUtil, truncated by the int cast, so a
    // 1080 px screen gives 864 px. The minimum height above works the same way: 0.23 × 1920 =
    // 441.6, giving 441 px. WRAP_CONTENT lets taller content grow past that minimum.
    p.height = WindowManager.LayoutParams.WRAP_CONTENT;
    p.gravity = Gravity.CENTER;
    dialogWindow.setAttributes(p);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.cancel();
        }
      }
    });
    commit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is closed before the listener runs, and the text is read only if a listener
        // exists; an empty field yields an empty String.
        dialog.dismiss();
        if (listener != null) {
          String str = etContent.getText().toString();
          listener.commit(str);
        }
      }
    });
    dialog.show();
  }

  /**
   * 验证码的dialog
   * @param context
   * @param listener
   */
  public void showVCodeDialog(Context context, final onDialogObjectListener listener) {
    final Dialog dialog = new Dialog(context, R.style.DialogDarkStyle);
    View view = View.inflate(context, R.layout.item_register_dialog, null);
    TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
    TextView commit = (TextView) view.findViewById(R.id.btn_commit);
    final EditText etCode = (EditText) view.findViewById(R.id.et_code);
    View llRefresh = view.findViewById(R.id.ll_refresh);
    final ImageCodeView imageCode = (ImageCodeView) view.findViewById(R.id.image_code);
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(false);
    //设置对话框显示的高度
    view.setMinimumHeight((int) (ScreenUtil.getScreenHeight(context) * 0.23f));
    //获取对话框的window对象
    Window dialogWindow = dialog.getWindow();
    //获取window对象的布局参数
    WindowManager.LayoutParams p = dialogWindow.getAttributes();
    //设置当前window的宽高（宽为当前设备宽的0.8倍）
    p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
    p.height = WindowManager.LayoutParams.WRAP_CONTENT;
    p.gravity = Gravity.CENTER;
    dialogWindow.setAttributes(p);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.cancel();
        }
      }
    });
    commit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String code = etCode.getText().toString().trim();
        // The trimmed input is checked through isEqualsIgnoreCase. On a match the dialog closes
        // and commit receives true. On a mismatch the dialog stays open, the code image is
        // refreshed and commit receives false, so one dialog can report several times.
        if (imageCode.isEqualsIgnoreCase(code)) {
          dialog.dismiss();
          if (listener != null) {
            listener.commit(true);
          }
        } else {
          imageCode.refresh();
          if (listener != null) {
            listener.commit(false);
          }
        }

      }
    });
    // Requests a new code image without submitting anything; the listener is not told.
    llRefresh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        imageCode.refresh();
      }
    });
    dialog.show();
  }
  /**
   *共享的dialog
   */
  public void showShareDialog(Context context, final onDialogObjectListener listener) {
    final Dialog dialog = new Dialog(context, R.style.DialogDarkStyle);
    View view = View.inflate(context, R.layout.item_share, null);
    TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
    View ivWx=view.findViewById(R.id.iv_wx);
    View ivQq=view.findViewById(R.id.iv_qq);
    View ivLink=view.findViewById(R.id.iv_link);
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(false);
    //设置对话框显示的高度
    view.setMinimumHeight((int) (ScreenUtil.getScreenHeight(context) * 0.23f));
    //获取对话框的window对象
    Window dialogWindow = dialog.getWindow();
    //获取window对象的布局参数
    WindowManager.LayoutParams p = dialogWindow.getAttributes();
    //设置当前window的宽高（宽为铺满屏幕，显示在底部）
    p.width = ViewGroup.LayoutParams.MATCH_PARENT;
    p.height = WindowManager.LayoutParams.WRAP_CONTENT;
    // Unlike the other two dialogs, this one spans the full width and sits at the bottom edge.
    p.gravity = Gravity.BOTTOM;
    dialogWindow.setAttributes(p);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.cancel();
        }
      }
    });
    // Each share target closes the dialog, then reports a fixed Integer: 1 for iv_wx, 2 for iv_qq
    // and 3 for iv_link.
    ivWx.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.commit(1);
        }
      }
    });
    ivQq.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.commit(2);
        }

      }
    });
    ivLink.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.commit(3);
        }
      }
    });
    dialog.show();
  }
  /**
   * The type of commit's argument depends on the dialog: a String from showDialog, a Boolean from
   * showVCodeDialog and an Integer from showShareDialog. Implementations must cast according to
   * the method they were passed to.
   */
  public interface onDialogObjectListener {
    void cancel();

    void commit(Object object);
  }
}
