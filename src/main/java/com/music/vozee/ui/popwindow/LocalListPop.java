/*
 * Shows a bottom pop-up listing the songs of a LocalPlayList. A header shows the play-mode icon
 * and the song count, next to a clear button and a close button. Clear and play-mode taps are
 * delegated to an IPlayListController, which supplies the mode to display; song-row events go to
 * the listener handed to the adapter. While shown, the pop-up listens on RxBus for
 * RemoveLocalEvent to refresh the count and rows. dismiss drops that subscription and onShow
 * restores it, so the pop-up should be displayed through onShow.
 */
package com.music.vozee.ui.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.data.bean.LocalPlayList;
import com.music.vozee.data.bean.PlayMode;
import com.music.vozee.data.event.RemoveLocalEvent;
import com.music.vozee.ui.adapter.PopLocalListAdapter;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.shapps.mintubeapp.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class LocalListPop extends PopupWindow {

    @BindView(R.id.list_play)
    RecyclerView mRlList;

    @BindView(R.id.iv_play_types)
    ImageView mIvPlayList;

    @BindView(R.id.tv_type_text)
    TextView mTvType;

    @BindView(R.id.ll_clear_ctn)
    LinearLayout mLlClearCtn;

    @BindView(R.id.ll_play_type)
    LinearLayout mLlPlayTypeCtn;

    @BindView(R.id.tv_close)
    TextView mTvClose;

    private Context context;

    private LocalPlayList playList;

    /**
     * Passed through to the adapter for row-level actions.
     */
    private PopLocalListAdapter.IPlayListListener listener;

    private IPlayListController listController;

    /**
     * Holds the RxBus subscription: filled at construction, emptied by dismiss, and refilled by
     * onShow.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    PopLocalListAdapter mAdapter;

    public LocalListPop(Context context, LocalPlayList list, PopLocalListAdapter.IPlayListListener listener) {
        // Full screen width and two thirds of screen height; the division runs first, so a height
        // of 1921 gives 1921 / 3 = 640, times 2 = 1280.
        super(DevicesUtils.getScreenWidth(context), DevicesUtils.getScreenHeight(context) / 3 * 2);
        this.context = context;
        this.playList = list;
        this.listener = listener;
        initPopView(context);
    }

    private void initPopView(Context context) {
        // With a null context nothing is inflated or bound, and the views stay null.
        if (context != null){
            View contentView = LayoutInflater.from(context).inflate(R.layout.local_playlist_pop_layout, null, false);
            // Fills the @BindView fields from the inflated layout; this must run before any of
            // those fields is used.
            ButterKnife.bind(this, contentView);
            setContentView(contentView);
            //设置弹出窗体可点击
            setTouchable(true);
            //设置弹出窗体外部可点击
            setOutsideTouchable(true);
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_list_bkg));
            initListData(context);
        }
    }

    private void initListData(Context context) {
        if (mRlList != null && context != null){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false);
            mRlList.setLayoutManager(linearLayoutManager);
            // The adapter shows playList.songs, so playList must be non-null here; the header
            // count is read from the same list.
            mAdapter = new PopLocalListAdapter(context, playList.songs);
            mRlList.setAdapter(mAdapter);
            mAdapter.setiPlayListListener(listener);
            // The header is set from the list's stored mode, and the removal listener is
            // subscribed immediately, before the pop-up is first shown.
            initPlayMode(playList.playMode);
            addRemoveListener();
        }
    }
    @OnClick({R.id.ll_clear_ctn, R.id.ll_play_type, R.id.tv_close})
    public void onPopClick(View view){
        switch (view.getId()){
            case R.id.ll_clear_ctn:
                if (listController != null) {
                    listController.onClearClickListener();
                }
                break;
            case R.id.ll_play_type:
                // Tapping the mode row does not change the mode here; it asks the controller for
                // the current mode and redraws the header. With no controller set, the tap does
                // nothing.
                if (listController != null){
                    PlayMode currentMode = listController.getCurrentPlayMode();
                    initPlayMode(currentMode);
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * Each mode sets its icon and formats its label with the song count, so LIST with 12 songs
     * fills the list string with "12". SHUFFLE takes its format string from LanguageStringUtils
     * rather than from resources. Any other mode leaves the header unchanged.
     */
    public void initPlayMode(PlayMode playMode) {
        switch (playMode) {
            case LIST:
                mIvPlayList.setImageResource(R.drawable.icon_play_order1);
                if (playList != null && playList.songs != null){
                    mTvType.setText(String.format(context.getResources().getString(R.string.list), String.valueOf(playList.songs.size())));
                }
                break;

            case SHUFFLE:
                mIvPlayList.setImageResource(R.drawable.icon_play_random1);
                if (playList != null && playList.songs != null){
                    mTvType.setText(String.format(LanguageStringUtils.newInstance().getMyString("string88"), String.valueOf(playList.songs.size())));
                }
                break;

            case SINGLE:
                mIvPlayList.setImageResource(R.drawable.icon_play_single1);
                if (playList != null && playList.songs != null){
                    mTvType.setText(String.format(context.getResources().getString(R.string.single), String.valueOf(playList.songs.size())));

                }
                break;
            default:
                break;
        }
    }

    public void setListController(IPlayListController listController) {
        this.listController = listController;
    }

    public void onShow(){
        // Re-subscribes only after a dismiss has cleared the subscription, which keeps a second
        // listener from being added, then shows the pop-up at the bottom.
        if (mAdapter != null && !mSubscriptions.hasSubscriptions()) {
            addRemoveListener();
        }
        showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // clear unsubscribes and empties the composite but keeps it usable, which lets onShow add
        // a new subscription later.
        mSubscriptions.clear();
    }

    private void addRemoveListener() {
        // Events are delivered on the main thread because the handler updates views; only
        // RemoveLocalEvent is acted on.
        Subscription subscription = RxBus.getInstance().toObservable().
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof RemoveLocalEvent){
                            // After a removal the label uses the LIST format with the adapter's
                            // count, so 5 remaining rows fill the list string with "5".
                            mTvType.setText(String.format(context.getResources().getString(R.string.list), String.valueOf(mAdapter.getItemCount())));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
        mSubscriptions.add(subscription);
    }

    /**
     * Supplied by the host: getCurrentPlayMode returns the mode to draw after a mode-row tap, and
     * onClearClickListener handles the clear row.
     */
    public interface IPlayListController {
        PlayMode getCurrentPlayMode();
        void onClearClickListener();
    }
}
