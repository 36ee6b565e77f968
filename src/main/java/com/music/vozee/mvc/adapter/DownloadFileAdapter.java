/*
 * Shows download records in a RecyclerView. Each row is either a finished file or a download that
 * is running, stopped or failed, and an extra trailing "add a song" row appears when either of two
 * stored preference flags is on. All binding goes through setBindViewHolder, which picks the
 * finished or progress layout from each bean's type and downStatus, and may promote a bean whose
 * file exists and save it with LiteOrmHelper. Taps on the progress area go to setProgressClick,
 * which changes the bean in place, saves it, restarts it through AddDataUtils or sends a
 * STOP_OR_START intent to DownloadFileService, then rebinds the row with a payload. Other taps are
 * passed to the ViewItemClickListener along with the row position.
 */
package com.music.vozee.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.activity.SearchAddSongOrRadioActivity;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.util.List;

/**
 * Positions handed to the private helpers index downAudioList directly, except the optional
 * trailing add row, which has no bean.
 */
public class DownloadFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null from the constructor; onCreateViewHolder then takes it from the parent before
     * the holder constructor uses it.
     */
    private Context context;
    /**
     * The constructor stores the caller's list reference, so the caller sees every in-place change
     * made to its beans here.
     */
    private List<DownVideoBean> downAudioList;
    /**
     * Created lazily on the first onCreateViewHolder call and reused afterwards.
     */
    private LayoutInflater inflater;
    /**
     * Called with no null check from the holder's clicks and from the error-search path of
     * setProgressClick, so it must be set for those taps.
     */
    private ViewItemClickListener listener;
    /**
     * Only the value 1 is tested. Any other value, including the default 0, makes the add row open
     * the search screen with 4 as the third argument instead of 3.
     */
    private int musicType;

    public DownloadFileAdapter(Context context, List<DownVideoBean> datas, ViewItemClickListener listener) {
        this.context = context;
        downAudioList = datas;
        this.listener = listener;
    }

    /**
     * The add row's click handler reads this field when the row is tapped, so a new value applies
     * even to rows that are already bound.
     */
    public void setType(int musicType) {
        this.musicType = musicType;
    }

    /**
     * RecyclerView sends every bind to this overload, with an empty payload list for full binds,
     * so all binding happens here. The payload contents are ignored, and the
     * notifyItemChanged(position, 0) calls below arrive here too.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        setBindViewHolder((DownloadFileHolder) viewHolder, position);
    }

    /**
     * RecyclerView's own binding never reaches this method, because the payload overload above is
     * overridden without delegating to it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    private void setBindViewHolder(DownloadFileHolder view, int i) {
        // Holders are recycled, so the add row is hidden first. Otherwise a holder that last
        // showed the add row would keep it over a normal record.
        view.rl_add_song.setVisibility(View.GONE);
        // the extra last row is the "add a song" entry
        if ((SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) || ((boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false))) && (downAudioList == null || downAudioList.size() == i)) {
            view.rl_add_song.setVisibility(View.VISIBLE);
            view.v_child_normal.setVisibility(View.GONE);
            view.v_child_progress.setVisibility(View.GONE);
            // musicType is read when the tap happens, not when the row is bound.
            view.rl_add_song.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (musicType == 1){
                        SearchAddSongOrRadioActivity.startActivity(context, 1, 3);
                    }else {
                        SearchAddSongOrRadioActivity.startActivity(context, 1, 4);
                    }
                    PointEvent.show_local_music_cl(0, 4,
                            26, 2, "");
                }
            });
            // The return is required: the lookup below would index one past the end of the list
            // for this row.
            return;
        }
        // The next two checks keep type 6 and downStatus 8 together, so that either one being set
        // implies the other.
        DownVideoBean dto = downAudioList.get(i);
        if (dto.type == 6) {
            dto.setDownStatus(8);
        }
        if (dto.getDownStatus() == 8) {
            dto.type = 6;
        }
        // A file already on disk promotes the bean to finished before layout is chosen, so this
        // same bind shows the finished layout. For example, status 2 with the file present becomes
        // type 6 and status 8. The database save is handed to ThreadUtil.runSubThread with
        // ConflictAlgorithm.Replace.
        if (dto.getDownStatus() != 8 && new File(dto.getAddress()).exists()) {
            dto.type = 6;
            dto.setDownStatus(8);
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    LiteOrmHelper.getInstance().update(dto, ConflictAlgorithm.Replace);
                }
            });
        }
        // Status 8 selects the finished layout. Every other status selects the progress layout.
        // Exactly one of the two child views is left visible.
        if (dto.getDownStatus() == 8) {
            view.v_child_normal.setVisibility(View.VISIBLE);
            view.v_child_progress.setVisibility(View.GONE);
            setDownFileType_finish(i, view);
        } else {
            view.v_child_normal.setVisibility(View.GONE);
            view.v_child_progress.setVisibility(View.VISIBLE);
            setDownFileType_progress(i, view);
        }
    }

    /**
     * Fills the finished layout. Title, modification date, size and type all come from AppUiHelper
     * reading the file at the bean's address, not from stored bean fields.
     */
    private void setDownFileType_finish(final int i, DownloadFileHolder view) {

        DownVideoBean audio = downAudioList.get(i);
        File file = new File(audio.getAddress());
        String thumbVPath = AppUiHelper.getMydlHeadImagePath(file);
        String media_title = AppUiHelper.getMydlFileName(audio, file);
        String media_inodate = AppUiHelper.getMydlFileModifyDate(file);
        String file_size = AppUiHelper.getMydlFileSize(file);
        String media_type = AppUiHelper.getMydlType(file);
        // A local thumbnail path from AppUiHelper is used first. If that file is absent, a remote
        // image URL is built from the id as normalised by AddDataUtils.getYoutubeId. In both cases
        // song_default is passed as the fallback image.
        if (new File(thumbVPath).exists()) {
            GlideUtil.setImage(view.ivThumbVideoSuccess, thumbVPath, R.mipmap.song_default);
        } else {
            String fileURLWithoutHttps = "https://i.ytimg.com/vi/"
                    + AddDataUtils.newInstance().getYoutubeId(audio.getYoutubeId()) + "/mqdefault.jpg";
            GlideUtil.setImage(view.ivThumbVideoSuccess, fileURLWithoutHttps, R.mipmap.song_default);
        }
        // The badge is visible exactly when isRead() returns true.
        if (audio.isRead()) {
            view.tvThumbNewSuccess.setVisibility(View.VISIBLE);
        } else {
            view.tvThumbNewSuccess.setVisibility(View.GONE);
        }
        view.tvTitleSuccess.setText(media_title);
        // The video_infos resource is formatted with size, type and date, in that order.
        view.tvInfosSuccess.setText(context.getString(R.string.video_infos, file_size, media_type, media_inodate));
    }

    /**
     * Fills the progress layout. The stop label, size text and stop image are reset to hidden
     * first, for the same recycling reason as the add row, and are then reopened per case.
     */
    private void setDownFileType_progress(int i, DownloadFileHolder view) {
        DownVideoBean audio = downAudioList.get(i);
        view.ly_download_stop.setVisibility(View.GONE);
        view.tvDownSizeProgress.setVisibility(View.GONE);
        view.iv_download_stop_image.setVisibility(View.GONE);
        view.tvTitleProgress.setText(audio.getFileName());
        // The bar and the size text are tagged with the record id, so updateProgress writes to
        // them only when the tag matches the bean it is processing.
        view.progressBarProgress.setTag(audio.getYoutubeId());
        // With an empty id the bar is not set here and keeps its previous value.
        if (!TextUtils.isEmpty(audio.getYoutubeId())) {
            view.progressBarProgress.setProgress(audio.getProgress());
        }
        long downedSize = audio.getByte_downed();
        long totalSize = audio.getBytes_total();
        String downed_size_str = FileUtils.getFileSizeFormat(context, downedSize);
        String total_size_str = FileUtils.getFileSizeFormat(context, totalSize);
        view.tvDownSizeProgress.setTag(audio.getYoutubeId());
        if (view.tvDownSizeProgress.getTag() != null && view.tvDownSizeProgress.getTag().equals(audio.getYoutubeId())) {
            view.tvDownSizeProgress.setText(context.getString(R.string.down_load_size, downed_size_str, total_size_str));
        }
        // set extra info
        String uri = Uri.parse("" + audio.getAddress()).getPath();
        // The address is concatenated with "" before Uri.parse, so a null address becomes the
        // string "null" instead of throwing. getPath() keeps only the path part of the address.
        File thefile = new File(uri);
        // hqdefault.jpg is looked for in the file's folder only when the file itself exists.
        String thumUrl = "";
        if (thefile.exists()) {
            String path_p = thefile.getParentFile().getAbsolutePath();
            thumUrl = path_p + "/hqdefault.jpg";
        }
        view.ivThumbAudioProgress.setVisibility(View.GONE);
        view.ivThumbVideoProgress.setVisibility(View.VISIBLE);
        GlideUtil.setImage(view.ivThumbVideoProgress, thumUrl, R.mipmap.song_default);
        view.tvInfosProgress.setVisibility(View.VISIBLE);
        // The first four branches need videofrom other than 2 and test type 1, 7, 2 and 5. The
        // last branch takes videofrom 2 or type 3 and then switches on downStatus. For example,
        // videofrom 2 with type 1 reaches the last branch.
        if (audio.getVideofrom() != 2 && audio.type == 1) {
            view.tvInfosProgress.setTag(audio.getYoutubeId());
            // All on-screen texts in these branches come from LanguageStringUtils keys or string
            // resources, with the size line hidden.
            view.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string107"));
            view.tvDownSizeProgress.setTag(audio.getYoutubeId());
            if (view.tvDownSizeProgress.getTag() != null && view.tvDownSizeProgress.getTag().toString().equals(audio.getYoutubeId())) {
                view.tvDownSizeProgress.setVisibility(View.GONE);
            }
            view.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));
        } else if (audio.getVideofrom() != 2 && audio.type == 7) {
            // Type 7 shows the download_stop label and its image, and hides the size text and info
            // text.
            view.ly_download_stop.setVisibility(View.VISIBLE);
            view.iv_download_stop_image.setVisibility(View.VISIBLE);
            view.ly_download_stop.setText(context.getResources().getString(R.string.download_stop));
            view.tvDownSizeProgress.setVisibility(View.GONE);
            view.tvInfosProgress.setVisibility(View.GONE);
            view.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));
        } else if (audio.getVideofrom() != 2 && audio.type == 2) {
            view.tvInfosProgress.setTag(audio.getYoutubeId());
            view.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string135"));
            view.tvDownSizeProgress.setTag(audio.getYoutubeId());
            if (view.tvDownSizeProgress.getTag() != null && view.tvDownSizeProgress.getTag().toString().equals(audio.getYoutubeId())) {
                view.tvDownSizeProgress.setVisibility(View.GONE);
            }
            view.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));
        } else if (audio.getVideofrom() != 2 && audio.type == 5) {
            view.tvInfosProgress.setTag(audio.getYoutubeId());
            view.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string33"));
            view.tvDownSizeProgress.setTag(audio.getYoutubeId());
            if (view.tvDownSizeProgress.getTag() != null && view.tvDownSizeProgress.getTag().toString().equals(audio.getYoutubeId())) {
                view.tvDownSizeProgress.setVisibility(View.GONE);
            }
            // Type 5 is the only case that uses the cfc4142 colour for the info text.
            view.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.cfc4142));
            // The stored error is matched against each entry of error_type_info. If any entry is a
            // substring, string33 is shown and the method returns. If none matches, or the error
            // is null or empty, analysis_error2 is shown. For example, an error that contains the
            // second entry shows string33.
            String errorInfo = audio.error_Analytical_Info;
            if (!TextUtils.isEmpty(errorInfo)) {
                String[] errorTypes = context.getResources().getStringArray(R.array.error_type_info);
                for (int j = 0; j < errorTypes.length; j++) {
                    String errorType = errorTypes[j];
                    if (errorType == null) continue;
                    if (errorInfo.contains(errorType) || audio.error_Analytical_Info.isEmpty()) {
                        view.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string33"));
                        return;
                    }
                }
                view.tvInfosProgress.setText(R.string.analysis_error2);
            } else {
                view.tvInfosProgress.setText(R.string.analysis_error2);
            }
        } else if (audio.getVideofrom() == 2 || audio.type == 3) {
            view.tvInfosProgress.setTextColor(context.getResources().getColor(R.color.c808080));
            view.tvInfosProgress.setTag(audio.getYoutubeId());
            // Status 2 with a known total shows the speed as the getformtDownloadLength text plus
            // "/s", shows the size line, and refreshes the size and the bar through
            // updateProgress.
            if (audio.getDownStatus() == 2 && totalSize > 0L) {
                view.tvInfosProgress.setVisibility(View.VISIBLE);
                // download speed
                long downSpeed = audio.getSpeed();
                String speed_str = getformtDownloadLength(downSpeed) + "/s";
                view.tvInfosProgress.setText(speed_str);
                view.tvDownSizeProgress.setVisibility(View.VISIBLE);
                updateProgress(i, view, audio);
            } else if (audio.getDownStatus() == 8) {
                view.tvInfosProgress.setVisibility(View.VISIBLE);
                view.tvInfosProgress.setText(R.string.downloaded);
                view.tvDownSizeProgress.setVisibility(View.VISIBLE);
            } else if (audio.getDownStatus() == 1) {
                view.tvInfosProgress.setVisibility(View.VISIBLE);
                view.tvInfosProgress.setText(R.string.wait_to_down);
                view.tvInfosProgress.setVisibility(View.VISIBLE);
                view.tvDownSizeProgress.setVisibility(View.GONE);
                updateProgress(i, view, audio);
            } else if (audio.getDownStatus() == 16 || audio.getDownStatus() == 700) {
                view.tvInfosProgress.setVisibility(View.VISIBLE);
                view.tvInfosProgress.setVisibility(View.GONE);
                if (audio.error_Analytical_Info != null) {
                    if (audio.error_Analytical_Info.contains("No space left on device")) {
                        view.tvInfosProgress.setText(UiUtils.getString(R.string.device_no_space));
                        view.ly_download_stop.setText(UiUtils.getString(R.string.device_no_space));
                    } else {
                        view.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string39"));
                        view.ly_download_stop.setText(LanguageStringUtils.newInstance().getMyString("string39"));
                    }
                } else {
                    view.tvInfosProgress.setText(LanguageStringUtils.newInstance().getMyString("string39"));
                    view.ly_download_stop.setText(LanguageStringUtils.newInstance().getMyString("string39"));
                }
                view.ly_download_stop.setVisibility(View.VISIBLE);
                view.tvDownSizeProgress.setVisibility(View.GONE);
            } else if (audio.getDownStatus() == 300) {
                view.ly_download_stop.setVisibility(View.VISIBLE);
                view.iv_download_stop_image.setVisibility(View.VISIBLE);
                view.ly_download_stop.setText(context.getResources().getString(R.string.download_stop));
                view.tvDownSizeProgress.setVisibility(View.GONE);
                view.tvInfosProgress.setVisibility(View.GONE);
            } else if (audio.getDownStatus() == 500) {
                view.ly_download_stop.setVisibility(View.VISIBLE);
                view.ly_download_stop.setText(context.getResources().getString(R.string.download_net_stop));
                view.tvDownSizeProgress.setVisibility(View.GONE);
                view.tvInfosProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks a unit by size. Below 1024 the unit is B, below 1024*1024 it is KB, and otherwise MB.
     * The float value is formatted with title_balance_format2 and the unit is appended. For
     * example, 1536 gives 1.5 in KB and 3145728 gives 3.0 in MB, as rendered by that format.
     * Negative inputs fall into the B branch.
     */
    private String getformtDownloadLength(long downFileLength) {
        String downLoadLengStr;
        if (downFileLength < 1024) {
            // Dividing by 1 only converts the value to float.
            float value = downFileLength / (float) 1;
            downLoadLengStr = context.getResources().getString(R.string.title_balance_format2, value) + "B";
        } else if (1024 <= downFileLength
                && downFileLength < 1024 * 1024) {
            float value = downFileLength / (float) 1024;
            downLoadLengStr = context.getResources().getString(R.string.title_balance_format2, value) + "KB";
        } else {
            float value = downFileLength / (float) 1024 / 1024;
            downLoadLengStr = context.getResources().getString(R.string.title_balance_format2, value) + "MB";
        }
        return downLoadLengStr;
    }

    /**
     * Scans the whole list for beans whose non-null id equals downFile's id. Every match writes to
     * the same holder, so with duplicate ids the last match in list order decides the size text.
     */
    private void updateProgress(int position, DownloadFileHolder view, DownVideoBean downFile) {
        for (DownVideoBean video : downAudioList) {
            if (video.getYoutubeId() != null && downFile.getYoutubeId() != null && video.getYoutubeId().equals(downFile.getYoutubeId())) {
                long downedSize = video.getByte_downed();
                long needTotalSize = video.getBytes_total();
                String downed_size_str = FileUtils.getFileSizeFormat(context, downedSize);
                String total_size_str = FileUtils.getFileSizeFormat(context, needTotalSize);
                // current download size
                if (view.tvDownSizeProgress.getTag() != null && view.tvDownSizeProgress.getTag().toString().equals(video.getYoutubeId())) {
                    //不显示 下载 - 0B/ - 0B
                    String zero_downed_str = FileUtils.getFileSizeFormat(context, 0);
                    // The check compares formatted strings, so any sizes whose text equals the
                    // zero/zero text are skipped and the previous text stays.
                    String zeroTotalSize = FileUtils.getFileSizeFormat(context, 0);
                    String zeroSizeText = context.getString(R.string.down_load_size, zero_downed_str, zeroTotalSize);
                    String sizeText = context.getString(R.string.down_load_size, downed_size_str, total_size_str);
                    if (!sizeText.equals(zeroSizeText))
                        view.tvDownSizeProgress.setText(context.getString(R.string.down_load_size, downed_size_str, total_size_str));
                }
                // set progressbar

                Object tag = view.progressBarProgress.getTag();
                if (tag != null && tag.toString().equals(video.getYoutubeId())) {
                    // The bar only moves forward. For example, with the bar at 40 and the bean at
                    // 35, it stays at 40.
                    if (view.progressBarProgress.getProgress() <= video.getProgress()) {
                        view.progressBarProgress.setProgress(video.getProgress());
                    }
                }
            }
        }
    }

    /**
     * The branches are tried in order. Type 3 is taken only when the status is not 16, 1 or 500.
     * For example, type 3 with status 16 skips the first branch and reaches the status-16 branch,
     * which calls sendDownloadErrorService.
     */
    private void setProgressClick(View v, int position) {
        DownVideoBean vd = downAudioList.get(position);
        if (vd.type == 3
                && vd.getDownStatus() != 16
                && vd.getDownStatus() != 1 && vd.getDownStatus() != 500) {
            // If the file exists, the bean is promoted to type 6 and status 8 and saved directly
            // on the calling thread; the rebind then shows the finished layout. If the file is
            // missing, the stop/start toggle is sent to the service.
            File file = new File(vd.getAddress());
            if (file.exists()) {
                vd.type = 6;
                vd.setDownStatus(8);
                LiteOrmHelper.getInstance().update(vd, ConflictAlgorithm.Replace);
                notifyItemChanged(position, 0);
            } else {
                sendDownloadService(vd, position);
            }
        } else if (vd.type == 5) {
            // Type 5 is retried as type 1 when the error is null, empty or contains an
            // error_type_info entry. Any other error opens a search for the file name without its
            // extension and forwards the tap to the listener.
            String[] errorTypes = context.getResources().getStringArray(R.array.error_type_info);
            if (vd.error_Analytical_Info == null) {
                vd.type = 1;
                notifyItemChanged(position, 0);
                AddDataUtils.newInstance().startOneDownLoad(context, vd);
            } else {
                for (int j = 0; j < errorTypes.length; j++) {
                    String errorType = errorTypes[j];
                    if (vd.error_Analytical_Info.contains(errorType) || vd.error_Analytical_Info.isEmpty()) {
                        vd.type = 1;
                        notifyItemChanged(position, 0);
                        AddDataUtils.newInstance().startOneDownLoad(context, vd);
                        return;
                    }
                }
                UIHelper.gotoSearch(context, formatFileName(vd.fileName));
                listener.onItemViewClickListener(v, position);
            }
        } else if (vd.getDownStatus() == 16) {
            sendDownloadErrorService(vd, position);
        } else if (vd.getDownStatus() == 1) {
            sendDownloadWattingService(vd, position);
        } else if (vd.getDownStatus() == 500) {
            sendDownloadErrorService(vd, position);
        } else if (vd.type == 6) {
            vd.setDownStatus(8);
            notifyItemChanged(position, 0);
        } else if (vd.type == 1 || vd.type == 7) {
            if (vd.type == 1) {
                vd.type = 7;
                LiteOrmHelper.getInstance().update(vd, ConflictAlgorithm.Replace);
                notifyItemChanged(position, 0);
            } else {
                vd.type = 1;
                LiteOrmHelper.getInstance().update(vd, ConflictAlgorithm.Replace);
                notifyItemChanged(position, 0);
                AddDataUtils.newInstance().startAllDownload();
            }
        }
    }

    /**
     * Toggles on the bean's current status. Status 300 becomes 1, and any other status becomes
     * 300. The FileInfo is copied before the change, so the service receives the old value. For
     * example, status 2 sends 2 and leaves the bean at 300.
     */
    private void sendDownloadService(DownVideoBean vd, int position) {
        FileInfo fileInfo = getFileInfo(vd);
        if (fileInfo.status != 300) {
            vd.downStatus = 300;
            sendCommandToDownload("STOP_OR_START", fileInfo);
        } else {
            vd.downStatus = 1;
            sendCommandToDownload("STOP_OR_START", fileInfo);
        }
        notifyItemChanged(position, 0);
    }

    private void sendDownloadErrorService(DownVideoBean vd, int position) {
        FileInfo fileInfo = getFileInfo(vd);
        // Forcing 300 on the copy sends the same message that sendDownloadService sends when it
        // moves a bean from 300 to 1. The bean itself is set to 1.
        fileInfo.status = 300;
        vd.downStatus = 1;
        sendCommandToDownload("STOP_OR_START", fileInfo);
        notifyItemChanged(position, 0);
    }

    private void sendDownloadWattingService(DownVideoBean vd, int position) {
        FileInfo fileInfo = getFileInfo(vd);
        // This is only reached from the status-1 branch, so the service receives status 1 while
        // the bean moves to 300. It mirrors sendDownloadService's other direction.
        vd.downStatus = 300;
        sendCommandToDownload("STOP_OR_START", fileInfo);
        notifyItemChanged(position, 0);
    }

    /**
     * On API 26 and above, startForegroundService is used, and the service is then required to
     * call startForeground soon after it starts. Older versions use startService.
     */
    private void sendCommandToDownload(String actionName, FileInfo fileInfo) {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.putExtra("fileInfo", fileInfo);
        intent.setAction(actionName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Builds a new FileInfo on each call, so changes made to it, as in sendDownloadErrorService,
     * do not reach the bean. The path comes from getAddress2, not getAddress.
     */
    private FileInfo getFileInfo(DownVideoBean vd) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = vd.downStatus;
        fileInfo.name = vd.fileName;
        fileInfo.url = vd.downUrl;
        fileInfo.youtubeId = vd.getYoutubeId();
        fileInfo.path = vd.getAddress2();
        return fileInfo;
    }

    /**
     * Cuts at the last dot. "song.mp3" gives "song", "a.b.c" gives "a.b", and a name with no dot
     * is returned unchanged. A null name throws.
     */
    private String formatFileName(String fileName) {
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex != -1) {
            return fileName.substring(0, dotIndex);
        }
        return fileName;
    }

    /**
     * The flags are read again on every call. The extra item is the add row handled first in
     * setBindViewHolder, whose condition must stay the same as this one.
     */
    @Override
    public int getItemCount() {
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) || ((boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)))
            return downAudioList.size() + 1;
        else
            return downAudioList.size();
    }

    /**
     * There is one view type, so every row, including the add row, uses item_download_media and is
     * switched by visibility.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_download_media, parent, false);
        return new DownloadFileHolder(view);
    }

    /**
     * Holds the finished child and the progress child of the same item view. The bind code shows
     * one of them, or neither for the add row.
     */
    private class DownloadFileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout rl_cb_ctn;
        private ImageView ivThumbVideoSuccess;
        private TextView tvThumbNewSuccess;
        private TextView tvTitleSuccess;
        private TextView tvInfosSuccess;
        private ImageView ivMoreSuccess;
        private View v_child_normal;

        private View v_child_progress;
        private ImageView ivThumbVideoProgress;
        private ImageView ivThumbAudioProgress;
        private TextView tvTitleProgress;
        private TextView tvInfosProgress;
        private TextView ly_download_stop;
        private ImageView iv_download_stop_image;
        private TextView tvDownSizeProgress;
        private ProgressBar progressBarProgress;
        private RelativeLayout lyDeleteProgress;
        private LinearLayout ly_progress;
        private TextView title2;
        private View rl_add_song;

        public DownloadFileHolder(View itemView) {
            super(itemView);
            v_child_normal = itemView.findViewById(R.id.v_child_normal);
            ivThumbVideoSuccess = itemView.findViewById(R.id.iv_thumb_video);
            tvThumbNewSuccess = itemView.findViewById(R.id.tv_thumb_new);
            title2 = itemView.findViewById(R.id.title2);
            tvTitleSuccess = itemView.findViewById(R.id.tv_title);
            tvInfosSuccess = itemView.findViewById(R.id.tv_infos);
            rl_cb_ctn = itemView.findViewById(R.id.rl_cb_ctn);
            ivMoreSuccess = itemView.findViewById(R.id.item_menu_down);

            v_child_progress = itemView.findViewById(R.id.v_child_progress);
            ivThumbVideoProgress = itemView.findViewById(R.id.iv_thumb_video_ing);
            ivThumbAudioProgress = itemView.findViewById(R.id.iv_thumb_audio_ing);
            tvTitleProgress = itemView.findViewById(R.id.tv_title_ing);
            iv_download_stop_image = itemView.findViewById(R.id.iv_download_stop_image);
            ly_download_stop = itemView.findViewById(R.id.tv_download_stop);
            tvInfosProgress = itemView.findViewById(R.id.tv_infos_current);
            tvDownSizeProgress = itemView.findViewById(R.id.tv_size_down);
            progressBarProgress = itemView.findViewById(R.id.down_progress);
            lyDeleteProgress = itemView.findViewById(R.id.rl_cb_ctn_delete);
            ly_progress = itemView.findViewById(R.id.ly_progress);

            // The add row's title is set once when the holder is created, which needs context to
            // be non-null. onCreateViewHolder ensures that.
            title2.setText(context.getString(R.string.Add_a_song));
            rl_add_song = itemView.findViewById(R.id.rl_add_song);
            setViewClick();
        }

        /**
         * Four targets share this holder's onClick. The add row gets its own listener in
         * setBindViewHolder instead.
         */
        private void setViewClick() {
            v_child_normal.setOnClickListener(this);
            rl_cb_ctn.setOnClickListener(this);
            lyDeleteProgress.setOnClickListener(this);
            v_child_progress.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // rl_cb_ctn and v_child_normal pass the layout position without a NO_POSITION check.
            // The delete and progress taps use getAdapterPosition and are dropped when it returns
            // NO_POSITION, for example while the item's removal is still pending.
            int position = getLayoutPosition();
            // 这里需要得到当前View所在Item的位置Position
            switch (v.getId()) {
                case R.id.rl_cb_ctn:
                    listener.onItemViewClickListener(v, position);
                    break;
                case R.id.v_child_normal:
                    listener.onItemViewClickListener(v, position);
                    break;

                case R.id.rl_cb_ctn_delete:
                    int deletePosition = getAdapterPosition();
                    if (deletePosition != RecyclerView.NO_POSITION) {
                        listener.onItemViewClickListener(v, deletePosition);
                    }
                    break;

                case R.id.v_child_progress:
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        setProgressClick(v, adapterPosition);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Receives the tapped view and a row index. Callers can tell the target apart by the view's
     * id, including the delete area and the search fallback from setProgressClick.
     */
    public interface ViewItemClickListener {
        void onItemViewClickListener(View v, int position);
    }


}
