/*
 * Builds and shows the app's modal dialogs: the privacy consent prompt, the first-favorite tip,
 * the playback-error prompt, a two-button confirm dialog, a rename box and the add-to-playlist or
 * download pickers. Each builder inflates a layout, wires its buttons to caller-supplied listeners
 * and, for most dialogs, sizes the window in dp through DevicesUtils.dipToPx before calling
 * show(). The dialog is returned so callers can dismiss it later. The nested interfaces are the
 * callback contracts these builders report back through.
 */
package com.music.vozee.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.ui.popwindow.NewAddDownloadDialog;
import com.music.vozee.ui.popwindow.NewAddPlayListDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {
    private static View adView;

    /**
     * Shows a non-dismissable-by-outside-touch consent dialog. Agree and cancel dismiss it and
     * call onYesClick or onNoClick, while the privacy link only calls onPrivacyClick and leaves
     * the dialog open. The listener must be non-null.
     */
    public static void showSplashDialog(Context context, final PrivacyClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = View.inflate(context, R.layout.dialog_splash, null);
        builder.setView(contentView);

        final AlertDialog dialog = builder.create();
        // An uncolored ColorDrawable is transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog and counts as declining. Returning false lets the key
                // also reach the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    listener.onNoClick();
                }
                return false;
            }
        });
        contentView.findViewById(R.id.tv_privacy)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPrivacyClick();
                    }
                });
        contentView.findViewById(R.id.iv_agree)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onYesClick();
                    }
                });
        contentView.findViewById(R.id.iv_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onNoClick();
                    }
                });

        dialog.show();
    }

    /**
     * Returns null without showing anything when the context is null. The list is cast to
     * ArrayList when the playlist is opened, so callers must pass an ArrayList.
     */
    public static Dialog showFavDialog(final Context context, final List<SongList> list) {
        if (context != null) {
            final Dialog dialog = new Dialog(context, R.style.NoBackGroundDialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View popView = LayoutInflater.from(context).inflate(R.layout.first_fav_pop, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(popView);
            final TextView tips = popView.findViewById(R.id.tv_to_fav_song);
            TextView title = popView.findViewById(R.id.tv_title);
            title.setText(context.getString(R.string.first_fav_dialog_tip));
            TextView ok = popView.findViewById(R.id.tv_ok);
            tips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // Opens the favorites playlist only when the shared favorite playlist and its
                    // song list are loaded. Otherwise the tap just closes the dialog.
                    if (null != DataSource.favoritePlayList && DataSource.favoritePlayList.songs != null) {
                        UIHelper.gotoPlayList(context, context.getString(R.string.myfavoritesongs), (ArrayList<SongList>) list, 8);
                    }
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is fixed at 293 by 173 dp, converted to pixels using the rounding in
            // dipToPx.
            lp.width = (int) DevicesUtils.dipToPx(context, 293); // 宽度
            lp.height = (int) DevicesUtils.dipToPx(context, 173); // 高度
            dialogWindow.setAttributes(lp);
            dialog.show();
            return dialog;
        } else {
            return null;
        }
    }

    /**
     * Both listeners must be non-null. Each is called before the dialog is dismissed, so it still
     * sees the dialog showing. Only the width is fixed, and the height comes from the layout.
     */
    public static Dialog showPlayErrayDialog(final Context context, View.OnClickListener nextlistener, View.OnClickListener ok_listener) {
        if (context != null) {
            final Dialog dialog = new Dialog(context, R.style.NoBackGroundDialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View popView = LayoutInflater.from(context).inflate(R.layout.dialog_paly_error, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(popView);
            TextView title = popView.findViewById(R.id.tv_title);
            TextView title_t = popView.findViewById(R.id.tv_title_t);
            title.setText(context.getString(R.string.play_failed));
            title_t.setText(LanguageStringUtils.newInstance().getMyString("string140"));
            TextView next = popView.findViewById(R.id.tv_next);
            next.setText(context.getString(R.string.play_next_error));
            TextView ok = popView.findViewById(R.id.tv_ok);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextlistener.onClick(v);
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ok_listener.onClick(v);
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) DevicesUtils.dipToPx(context, 293); // 宽度
            dialogWindow.setAttributes(lp);
            dialog.show();
            return dialog;
        } else {
            return null;
        }
    }


    /**
     * With isInverse false, the confirm button gets the cancel-style background and white text,
     * and cancel gets the highlighted style. isInverse true swaps them. The click listeners are
     * attached as given, so this method never dismisses the dialog; the caller must dismiss it
     * through the returned Dialog.
     */
    public static Dialog showSignOutDialog(Context context, String title,
                                           boolean isInverse,
                                           String content,
                                           String cancel_str,
                                           String ok_str,
                                           final View.OnClickListener ok_click, final View.OnClickListener cancel_click) {
        if (context != null) {
            final Dialog dialog = new Dialog(context, R.style.NoBackGroundDialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View popView = LayoutInflater.from(context).inflate(R.layout.sigin_out_dialog_layout, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(popView);
            TextView ok = popView.findViewById(R.id.tv_sure);
            ok.setText(ok_str);
            TextView cancel = popView.findViewById(R.id.tv_cancel);
            cancel.setText(cancel_str);
            TextView tips = popView.findViewById(R.id.tv_tip);
            tips.setText(content);
            TextView title_view = popView.findViewById(R.id.tv_title);
            // With a title, the message is left-aligned under it. Without one, the title is
            // removed and the message is centered, which is why the height below shrinks from 180
            // to 145 dp.
            if (!TextUtils.isEmpty(title)) {
                title_view.setText(title);
                title_view.setVisibility(View.VISIBLE);
                tips.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                tips.setGravity(Gravity.CENTER);
                title_view.setVisibility(View.GONE);
            }
            if (!isInverse) {
                cancel.setBackgroundResource(R.drawable.siginout_ok_bg);
                ok.setBackgroundResource(R.drawable.siginout_cancel_bg);
                ok.setTextColor(context.getResources().getColor(R.color.white));
                cancel.setTextColor(context.getResources().getColor(R.color.c6f6f6f));
            } else {
                ok.setBackgroundResource(R.drawable.siginout_ok_bg);
                ok.setTextColor(context.getResources().getColor(R.color.c6f6f6f));

                cancel.setBackgroundResource(R.drawable.siginout_cancel_bg);
                cancel.setTextColor(context.getResources().getColor(R.color.white));
            }
            ok.setOnClickListener(ok_click);
            cancel.setOnClickListener(cancel_click);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) DevicesUtils.dipToPx(context, 293); // 宽度
            if (TextUtils.isEmpty(title)) {
                lp.height = (int) DevicesUtils.dipToPx(context, 145); // 高度
            } else {
                lp.height = (int) DevicesUtils.dipToPx(context, 180); // 高度
            }
            dialogWindow.setAttributes(lp);
            dialog.show();
            return dialog;
        } else {
            return null;
        }
    }

    /**
     * Title-less variant that always uses the inverse button styling.
     */
    public static Dialog showSignOutDialog(Context context,
                                           String content,
                                           String cancel_str,
                                           String ok_str,
                                           final View.OnClickListener ok_click, final View.OnClickListener cancel_click) {
        return showSignOutDialog(context,null,true,content,cancel_str,ok_str,ok_click,cancel_click);
    }

    /*---------------------------------------------------------------------------------
     * function show with edittext dialog
     *---------------------------------------------------------------------------------
     */
    public static androidx.appcompat.app.AlertDialog getWithEditTextDialog(Context context, int iTitleRes, String sDefaultString, int iPosBtnRes, int nBtnRes, final IRenameInterfaces listener) {
        // Concatenating with "" turns a null default into the text "null". The cursor is then
        // placed after the last character.
        final EditText et = new EditText(context);
        et.setText(sDefaultString + "");
        et.setCursorVisible(true);
        et.setSingleLine(true);

        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        et.setSelection((sDefaultString + "").length());

        // The EditText padding of 30 and 10 is in pixels, not dp. Either button also closes the
        // dialog through AlertDialog's default behavior after the listener runs.
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(iTitleRes)
                .setView(et, 30, 10, 30, 10)
                .setPositiveButton(iPosBtnRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPosClickListener(et.getText().toString());
                        }
                    }
                })
                .setNegativeButton(nBtnRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNegClickListener(dialog);
                        }
                    }
                })
                .create();
        dialog.show();
        // The buttons are only available once the dialog is shown, so they are recolored after
        // show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

        return dialog;
    }

    /**
     * Callbacks for getWithEditTextDialog: the positive button receives the current text, and the
     * negative button receives the dialog.
     */
    public interface IRenameInterfaces {
        void onPosClickListener(String sName);

        void onNegClickListener(DialogInterface dialog);
    }

    public interface IClickListener {
        void onClickListener(View v);
    }

    public interface DialogClickListener {
        void onYesClick();

        void onNoClick();
    }

    /**
     * Adds the privacy-link tap to the yes/no callbacks used by showSplashDialog.
     */
    public interface PrivacyClickListener extends DialogClickListener {
        void onPrivacyClick();
    }

    /**
     * Creates a fresh picker for the given songs on each call and shows it. The which value is
     * passed through to the dialog unchanged.
     */
    public static void showAddtoPlayList(Context context, List<SongList> true_list, int which) {
        final NewAddPlayListDialog dialog = new NewAddPlayListDialog(context, true_list, which);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showAddtoDownload(Context context, List<SongList> true_list, int which) {
        final NewAddDownloadDialog dialog = new NewAddDownloadDialog(context, true_list, which);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Same as the overload above, but also hands the listener to the download dialog.
     */
    public static void showAddtoDownload(Context context, List<SongList> true_list, int which, DownLoadListener listener) {
        final NewAddDownloadDialog dialog = new NewAddDownloadDialog(context, true_list, which, listener);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface DownLoadListener {
        void onPosClickListener();
    }

}
