/*
 * Shows a full-width bottom dialog with download, more, like and report actions for one video
 * item. A download click first checks whether a finished or temporary copy already exists under
 * the computed download folder. If none exists, passionDown fetches the item's link as text, pulls
 * quoted "videoUrl" values out of it with a regex, and passes the second accepted URL to the
 * download utility once storage permission is granted. Like and report both go through
 * reportOrLike, which posts feedback, then notifies the optional IProgressListener and closes the
 * dialog. showMore decides which analytics event each click records and whether the more row and
 * its divider are visible.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.util.Config;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.DownLoadUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.VideoStream;

import retrofit2.Call;
import retrofit2.Response;

public class PassionDialog extends BaseDialog {
    @BindView(R.id.rl_more)
    RelativeLayout more;
    @BindView(R.id.divider)
    View divider;
    /**
     * Always replaced by the constructor argument; true selects the first analytics event family
     * and shows the more row.
     */
    boolean showMore = true;

    @BindView(R.id.tv_down_text)
    TextView tvDownText;
    @BindView(R.id.tv_more_text)
    TextView tvMoreText;
    @BindView(R.id.tv_like_text)
    TextView tvLikeText;
    @BindView(R.id.tv_report_text)
    TextView tvReportText;

    /**
     * The lazy group captures 1 to 500 characters after the "videoUrl":" key and stops at the
     * first following quote, so each match covers one value.
     */
    String regex = "\"videoUrl\":\"(.{1,500}?)\"";
    TabVideoBean2.DataBean dataBean;


    public PassionDialog(Context context, TabVideoBean2.DataBean dataBean, boolean showMore) {
        super(context, R.style.NoBackGroundDialog);
        this.dataBean = dataBean;
        this.showMore = showMore;
    }

    @Override
    public void setViewText() {
        tvDownText.setText(LanguageStringUtils.newInstance().getMyString("string106"));
        tvMoreText.setText(LanguageStringUtils.newInstance().getMyString("string176"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The more row and divider are hidden together, so the list shows no stray separator when
        // showMore is false.
        more.setVisibility(showMore ? View.VISIBLE : View.GONE);
        divider.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }


    /**
     * All four rows share this handler and the view ID picks the branch. With showMore the events
     * are 1 download, 2 more, 3 like and 4 report; without it they are 1 download, 2 like and 3
     * report with the video id, and more records nothing.
     */
    @OnClick({R.id.ll_down, R.id.ll_more, R.id.ll_like, R.id.ll_report})
    public void onPassionListener(View view) {
        switch (view.getId()) {
            case R.id.ll_down:
                if (showMore) {
                    PointEvent.youngtunes_home_exciting_video_cl(1);
                } else {
                    PointEvent.youngtunes_home_exciting_video_more_cl(1, dataBean.getVideo_id());
                }
                if (dataBean != null) {
                    // Only type 2 items with a non-empty link download; any other item leaves the
                    // dialog open and does nothing.
                    if (dataBean.getType() == 2 && !TextUtils.isEmpty(dataBean.getVideo_link())) {
                        // When the finished file or its temp file exists, the dialog just closes
                        // and no second download starts.
                        if (!checkHaveOrNot(context, dataBean.getName(), "MP4", false)) {
                            passionDown(dataBean.getName() + "", dataBean.getVideo_link());
                        } else {
                            dismiss();
                        }
                    }
                }
                break;
            case R.id.ll_more:
                if (showMore) {
                    PointEvent.youngtunes_home_exciting_video_cl(2);
                }
                dismiss();
                break;
            case R.id.ll_like:
                if (showMore) {
                    PointEvent.youngtunes_home_exciting_video_cl(3);
                } else {
                    PointEvent.youngtunes_home_exciting_video_more_cl(2, dataBean.getVideo_id());
                }
                if (dataBean != null) {
                    // Type 1 marks a like, and ft is 0 because a like has no reason code.
                    reportOrLike(dataBean.getVideo_id(), 1, 0);
                }
                dismiss();
                break;
            case R.id.ll_report:
                if (showMore) {
                    PointEvent.youngtunes_home_exciting_video_cl(4);
                } else {
                    PointEvent.youngtunes_home_exciting_video_more_cl(3, dataBean.getVideo_id());
                }
                // The reason code ft chosen in ReportDialog is posted as type 2. This dialog stays
                // open until reportOrLike's onFinish closes it.
                ReportDialog dialog = new ReportDialog(context);
                dialog.setListener(new ReportDialog.IReportListener() {
                    @Override
                    public void onReportListener(int ft) {
                        reportOrLike(dataBean.getVideo_id(), 2, ft);
                    }
                });
                if (!dialog.isShowing()) {
                    // Showing a dialog over a finishing activity is skipped; the return also ends
                    // the handler early.
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void show() {
        // The context must be an Activity, or this cast throws ClassCastException.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // The window spans the full screen width, sits at the bottom centre and uses the popup
        // animation.
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }


    /**
     * Optional; every use is null-checked.
     */
    IProgressListener listener;

    /**
     * The progress indicator is turned on here and turned off on each exit path of the request
     * callback.
     */
    private void passionDown(String fileName, String url) {
        if (listener != null) {
            listener.showProgress(true);
        }
        DataSource.getPorhubInfo(url, new ICallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // An empty body hides progress and leaves the dialog open.
                if (response.body() == null) {
                    if (listener != null) {
                        listener.showProgress(false);
                    }
                    return;
                }
                String html = response.body().toString().trim();
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(html);
                List<String> list = new ArrayList<>(3);
                while (matcher.find()) {
                    String match = matcher.group();
                    if (!TextUtils.isEmpty(match)) {
                        String videoUrl = match.replace("\"videoUrl\":\"", "")
                                .replace("\"", "");
                        videoUrl = videoUrl.replace("\\", "");
                        // Only https URLs containing the fixed host fragment are kept, in page
                        // order.
                        if (videoUrl.startsWith("https") && videoUrl.contains("phncdn")) {
                            LogUtil.d("===dlj===", videoUrl);
                            list.add(videoUrl);
                        }
                    }
                }
                // At least two accepted URLs are required and the second one (index 1) is used.
                // With zero or one, nothing downloads and only progress is hidden.
                if (list.size() > 1) {
                    VideoStream videoStream = new VideoStream(list.get(1), MediaFormat.MP3, "");
                    // nkey is the last 15 characters of the link; for a 40-character link that is
                    // substring(25, 40). A link of 15 or fewer characters skips the download.
                    if (url != null && url.length() > 15) {
                        String nkey = url.substring(url.length() - 15, url.length());
                        // The download starts only in the grant callback for request code 2. The
                        // dialog closes right away, whether or not permission is granted.
                        PermissionUtils.requestPermission((Activity) context, 2, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                DownLoadUtils.getInstance(App.getInstance()).downVideos2(context, fileName, nkey, videoStream);
                            }
                        });
                        dismiss();
                    }
                }
                if (listener != null) {
                    listener.showProgress(false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // The toast shows the throwable's message, or "null" when it has none, because of
                // the string concatenation.
                ToastAUtil.showToast(context, "" + t.getMessage());
                dismiss();
                if (listener != null) {
                    listener.showProgress(false);
                }
            }
        });
    }

    /**
     * 检测文件或其临时文件是否已存在
     */
    private boolean checkHaveOrNot(Context context, String videoname, String suffixs, boolean isAudio) {
        // Matches \ / : * ? " < > | and #, which are all removed from the names.
        String regSpecial1 = "[\\\\/:\\*\\?\\\"<>\\|\\#]";//特殊字符
        String fileName = videoname + "." + suffixs;
        Pattern pattern = Pattern.compile(regSpecial1);
        Matcher matcher = pattern.matcher(fileName);
        // The file name is built with its suffix and then cleaned. The folder name is cleaned
        // separately from the bare name.
        String filename2 = matcher.replaceAll("");

        Matcher matcher1 = pattern.matcher(videoname);
        String videoname2 = matcher1.replaceAll("");
        suffixs = suffixs != null ? suffixs.toUpperCase() : "MP4";
        // For name "a:b", suffix "mp4" and a video, the folder is "/ab_MP4_" plus the string138
        // label plus "/"; an audio file uses the text_audio resource instead.
        String downloadPath = "/" + videoname2 + "_" + suffixs + "_" + (isAudio ? context.getResources().getString(R.string.text_audio) : LanguageStringUtils.newInstance().getMyString("string138")) + "/";
        File file = Environment.getExternalStoragePublicDirectory(Config.getDownloadPath2(context) + downloadPath);
        File finishedFile = new File(file, filename2);
        File tempFile = new File(file, filename2 + Config.getSuffTemp());
        // A temp file counts as present, so a partial download also blocks a new one.
        return finishedFile.exists() || tempFile.exists();
    }

    public void setListener(IProgressListener listener) {
        this.listener = listener;
    }


    /**
     * Type 1 is a like and type 2 is a report with reason ft. The request is registered through
     * addSubscription.
     */
    public void reportOrLike(int id, int type, int ft) {
        addSubscription(RequestSources.postFeedBack(id, type, ft), new ApiCallback2<CommonBeans>() {
            @Override
            public void onSuccess(CommonBeans model) {
                if (type == 2) {
                    // Only a successful report clears this stored flag; a like leaves it
                    // unchanged.
                    SharedPreferencesUtil.setBoolean(context, "SHOW_PROHUB_VIDEO", false);
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onReportListener();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });

    }

    /**
     * Callbacks to the host: progress visibility around the download fetch, and notice that a like
     * or report request finished.
     */
    public interface IProgressListener {
        void showProgress(boolean show);

        void onReportListener();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_passion_more;
    }
}
