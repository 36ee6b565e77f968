/*
 * A bottom popup, the full screen width and two thirds of the screen height, that shows the
 * current play queue with its play mode, song count and clear, favourite and close controls. The
 * constructor inflates and binds the layout, fills a PopPlayListAdapter from the PlayList's songs
 * and scrolls to the index the listener reports. It also subscribes to RxBus so that a
 * RemoveSongEvent refreshes the count and the list. Mode changes and clearing are delegated to an
 * IPlayListController set after construction. dismiss drops the subscription and onShow restores
 * it, so the popup should be reshown through onShow to keep the refreshes working.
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
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.PlayMode;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.RemoveSongEvent;
import com.music.vozee.ui.adapter.PopPlayListAdapter;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.shapps.mintubeapp.utils.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PlayListPop extends PopupWindow {
    @BindView(R.id.ll_play_type)
    LinearLayout mLlPlayTypeCtn;
    @BindView(R.id.iv_play_types)
    ImageView mIvPlayList;
    @BindView(R.id.tv_type_text)
    TextView mTvType;
    @BindView(R.id.ll_clear_ctn)
    LinearLayout mLlClearCtn;
    @BindView(R.id.ll_fav_ctn)
    LinearLayout mLlFavCtn;
    @BindView(R.id.list_play)
    RecyclerView mRlList;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    /**
     * Holds the RxBus subscription and is cleared on dismiss, so hasSubscriptions tells whether
     * the popup is currently listening.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    PopPlayListAdapter.IPlayListListener listListener;
    private PlayList playList;
    private Context context;

    public PlayListPop(Context context, PlayList playList, PopPlayListAdapter.IPlayListListener listListener) {
        // Integer division runs before the multiplication: a 2340 px screen gives 2340 / 3 = 780,
        // then 780 * 2 = 1560.
        super(DevicesUtils.getScreenWidth(context), DevicesUtils.getScreenHeight(context) /3*2);
        this.context = context;
        this.playList = playList;
        this.listListener = listListener;
        initPopView(context, listListener);
    }

    PopPlayListAdapter mAdapter;

    private void initPopView(Context context, PopPlayListAdapter.IPlayListListener listListener) {
        if (context != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.playlist_pop_layout, null, false);
            ButterKnife.bind(this, view);
            setContentView(view);
            setTouchable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_list_bkg));
            initListData(context, listListener);
        }
    }

    private void initListData(Context context, PopPlayListAdapter.IPlayListListener listListener) {
        if (mRlList != null && context != null) {
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mRlList.setLayoutManager(manager);
            mAdapter = new PopPlayListAdapter(context, playList.songs);
            mRlList.setAdapter(mAdapter);
            mAdapter.setiPlayListListener(listListener);
            initPlayMode(playList.playMode);
            // Subscribes before the popup is first shown; onShow will not subscribe again while
            // this subscription is active.
            addRemoveListener();
            // listListener must be non-null, since it is called here for the index to scroll to.
            mRlList.scrollToPosition(listListener.getCurrentSongIndex());

            // The favourite control appears if either stored flag is true; INVISIBLE instead of
            // GONE keeps its space in the layout.
            if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) || (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
                mLlFavCtn.setVisibility(View.VISIBLE);
            } else {
                mLlFavCtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.ll_play_type, R.id.ll_clear_ctn, R.id.ll_fav_ctn, R.id.tv_close})
    public void onPopClick(View view) {
        switch (view.getId()) {
            case R.id.ll_play_type:
                // Each control logs a different number: 1 for mode, 3 for clear, 2 for favourite
                // and 6 for close.
                PointEvent.youngtunes_song_play_listmanage_cl(1);
                // The popup does not change the mode itself; it only redraws using the mode the
                // controller returns. With no controller set, the click is logged and nothing else
                // happens.
                if (listController != null) {
                    initPlayMode(listController.getCurrentPlayMode());
                }
                break;
            case R.id.ll_clear_ctn:
                PointEvent.youngtunes_song_play_listmanage_cl(3);
                if (listController != null) {
                    listController.onClearClickListener();
                }
                break;
            case R.id.ll_fav_ctn:
                PointEvent.youngtunes_song_play_listmanage_cl(2);
                // Opens FavAndListsDialog for the queue's current song; see showMenu for when this
                // popup closes.
                showMenu(playList.getCurrentSong());
                break;
            case R.id.tv_close:
                PointEvent.youngtunes_song_play_listmanage_cl(6);
                dismiss();
                break;
        }
    }

    /**
     * Sets the icon and label for the mode, with the song count passed to the label format as
     * text, so 12 songs fill the format with "12". Any other mode leaves the views unchanged.
     */
    public void initPlayMode(PlayMode playMode) {
        switch (playMode) {
            case LIST:
                mIvPlayList.setImageResource(R.drawable.icon_play_order1);
                mTvType.setText(String.format(context.getResources().getString(R.string.list), ""+playList.songs.size()));
                break;
            case SHUFFLE:
                mIvPlayList.setImageResource(R.drawable.icon_play_random1);
                mTvType.setText(String.format(LanguageStringUtils.newInstance().getMyString("string88"), ""+playList.songs.size()));
                break;
            case SINGLE:
                mIvPlayList.setImageResource(R.drawable.icon_play_single1);
                mTvType.setText(String.format(context.getResources().getString(R.string.single), ""+playList.songs.size()));
                break;
        }
    }

    public interface IPlayListController {
        void onClearClickListener();

        PlayMode getCurrentPlayMode();
    }

    private IPlayListController listController;
    public void setListController(IPlayListController listener) {
        this.listController = listener;
    }

    /**
     * Resubscribes only when the adapter exists and no subscription is active, so reshowing after
     * a dismiss does not add a second refresh handler.
     */
    public void onShow() {
        if (mAdapter != null && !mSubscriptions.hasSubscriptions()) {
            addRemoveListener();
        }
        showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, then the RxBus subscription is dropped so later events no
        // longer update the hidden popup's views.
        super.dismiss();
        mSubscriptions.clear();
    }

    /**
     * Every RxBus event is observed on the main thread, but only a RemoveSongEvent acts on it. The
     * label is rewritten with the R.string.list format and the adapter's current item count, and
     * the list is redrawn. The work happens in doOnNext, and RxBus.defaultSubscriber receives the
     * stream.
     */
    private void addRemoveListener() {
        mSubscriptions.add(RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof RemoveSongEvent) {
                            mTvType.setText(String.format(context.getResources().getString(R.string.list), ""+mAdapter.getItemCount()));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber()));
    }

    private void showMenu(SongList songList) {
        FavAndListsDialog favListDialog = new FavAndListsDialog(context, songList, null, 3);
        favListDialog.setListener(new FavAndListsDialog.IFavOptionListener() {
            @Override
            public void onFavToPlayListSuccess(boolean isFirstDelete) {
                // The popup closes only when the dialog reports isFirstDelete as true; otherwise
                // it stays open.
                if (isFirstDelete) {
                    dismiss();
                }
            }
        });
        favListDialog.show();
    }
    
    
}
