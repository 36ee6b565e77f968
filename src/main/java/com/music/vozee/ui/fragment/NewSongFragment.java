/*
 * Shows a list of new songs under a chosen category, with a header above it. onViewCreated builds
 * the adapter, shows the loading pane and calls getData. The home reply fills the header (category
 * label with its id as tag, cover image, song count), refills the shared songs list behind
 * NewAdapter, and sets up to three quick category labels. Tapping a quick label, or getting a
 * category back from the picker in onActivityResult, calls loadFilderData, which fetches that
 * category and replaces only the songs and the count. Play-all and row taps turn the songs into
 * SongList items, build a PlayList and open the detail screen.
 */
package com.music.vozee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CategoryBean;
import com.music.vozee.data.bean.HomeNewBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.adapter.NewAdapter;
import com.music.vozee.ui.popwindow.PlayListsDialog;
import com.music.vozee.util.D;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewSongFragment extends SubscripBaseFragment {
    /**
     * Request code handed to the category picker; onActivityResult does not compare against it and
     * acts on any result whose intent carries a CategoryBean.DataBean extra.
     */
    private static final int REQUEST_CATEGORY = 0x110;
    @BindView(R.id.tv_songnum)
    TextView mTvSongnum;
    @BindView(R.id.ll_playall)
    LinearLayout mLlPlayAll;
    @BindView(R.id.ll_chooseall)
    LinearLayout mLlChooseAll;
    @BindView(R.id.chb_all)
    CheckBox mCkbAll;
    @BindView(R.id.edit_check)
    LinearLayout mLlEdit;
    @BindView(R.id.iv_icon)
    ImageView mIvEdtIcon;
    @BindView(R.id.tv_edit)
    TextView mTvEdts;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.ad_head)
    LinearLayout adHeadCtn;
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.layout_loading)
    View loading;
    @BindView(R.id.layout_error)
    View error;
    @BindView(R.id.main_content)
    View mMainView;
    @BindView(R.id.ll_sel)
    LinearLayout mLlSel;
    @BindView(R.id.tv_sel)
    TextView mTvSel;
    @BindView(R.id.tv_type1)
    TextView mTvType1;
    @BindView(R.id.tv_type2)
    TextView mTvType2;
    @BindView(R.id.tv_type3)
    TextView mTvType3;
    @BindView(R.id.tv_play_all)
    TextView tv_play_all;
    @BindView(R.id.v_line1)
    View vline1;
    @BindView(R.id.v_line2)
    View vline2;

    private int page = 1;
    private int pageSize = 20;
    NewAdapter mAdapter;
    /**
     * Both onSuccess overloads clear and refill this list in place and then call
     * mAdapter.notifyDataSetChanged; play-all also reads it to build its PlayList.
     */
    ArrayList<HomeNewBean.DataBean.SongsInfoBean> songs = new ArrayList<>();

    private static final String ARG_LAG = "ARG_LAG";
    String tpid;
    String it;
    /**
     * Created in onViewCreated, handed to every PlayListsDialog and fed every activity result, so
     * showOperatDialog and onActivityResult both need onViewCreated to have run first.
     */
    CallbackManager callbackManager;
    @Override
    protected int getLayoutId() {
        return R.layout.new_song_layout;
    }

    @OnClick(R.id.ll_sel)
    public void onSelClick(){
        // Passes the category id held in mTvSel's tag, which onSuccess, the quick-label clicks and
        // onActivityResult keep in step with mTvSel's text.
        UIHelper.goCategoryForResult(this, (Integer) mTvSel.getTag(), REQUEST_CATEGORY);
    }

    /**
     * Only ARG_LAG is stored. onViewCreated and the click handlers read MAIN_COME_FROM from this
     * same bundle, so for a fragment made here source falls back to 1; the bundle is required
     * because those reads call getArguments() directly.
     */
    public static NewSongFragment newInstance(String lag) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_LAG, lag);
        NewSongFragment frag = new NewSongFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void setViewText() {
        // Looks up the play-all label by key through LanguageStringUtils rather than from Android
        // resources.
        tv_play_all.setText(LanguageStringUtils.newInstance().getMyString("string102"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made before any dialog can open, because PlayListsDialog and onActivityResult both use
        // it.
        callbackManager = CallbackManager.Factory.create();
        source = getArguments().getInt("MAIN_COME_FROM", 1);
        tpid = (String) SPUtil.getData(getActivity(), "LOGIN_TPID", "");
        // SPUtil returns an Object, so it is cast to Long before the integer division turns
        // milliseconds into whole seconds; for example 5 500 ms gives "5".
        it = "" + (Long) SPUtil.getData(getActivity(), "FIRST_INSTALL_TIME", 0L) / 1000;
        // The adapter and the loading pane must be in place before getData, because the reply
        // handlers call mAdapter.notifyDataSetChanged and switch panes.
        initAdapter();
        initView();
        getData();
    }

    //加载请求数据
    private void getData() {
        // A 2xx reply goes to onSuccess, which can still show the error pane if the body has no
        // data. A non-2xx reply passes the HTTP message to onFailed. A network failure passes the
        // throwable's message; the "" + prefix turns a null message into "null".
        DataSource.getNewsDatas(new ICallback<HomeNewBean>() {

            @Override
            public void onResponse(Call<HomeNewBean> call, retrofit2.Response<HomeNewBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()){
                    HomeNewBean bean = response.body();
                    NewSongFragment.this.onSuccess(bean);
                }else{
                    NewSongFragment.this.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<HomeNewBean> call, Throwable t) {
                super.onFailure(call, t);
                NewSongFragment.this.onFailed("" + t.getMessage());
            }
        });
    }

    /**
     * Shows the error pane and logs the home event with status code 2 for the current source.
     */
    private void onFailed(String s) {
        showErrorView();
        PointEvent.youngtunes_home_sh(source, "4", 2);
    }

    /**
     * Last home reply received; play-all reads its cover for the PlayList.
     */
    private HomeNewBean bean;
    private void onSuccess(HomeNewBean bean) {
        // A null bound view means the view has been unbound, so a reply that arrives late is
        // dropped before it touches any view.
        if (mTvSel == null) return;
        showDataView();
        this.bean = bean;
        if (bean != null && bean.getData() != null) {
            HomeNewBean.DataBean data = bean.getData();
            // The header label and its tag change, and the status-1 event is logged, only when
            // left_type has a name.
            if(data!=null&&data.getLeft_type()!=null&&data.getLeft_type().getName()!=null){
                mTvSel.setText(data.getLeft_type().getName());
                mTvSel.setTag(data.getLeft_type().getId());
                PointEvent.youngtunes_home_sh(source, "4", 1, data.getLeft_type().getName());
            }
            // Cover loading errors are caught and logged so that a bad image cannot stop the
            // count, list and labels below from updating. A null cover reaches GlideUtil as the
            // string "null".
            try {
                GlideUtil.setImage(getContext(), mIvHead, data.getCover() + "");
            }catch (Exception e){e.printStackTrace();}
            D.log("---------------------->" + data.getCover());

            try {
                // A null songs_info counts as 0. The size goes into the num_songs format as a
                // string, so 12 songs gives the formatted text with "12". If formatting throws,
                // the fallback is the literal "0 songs".
                int size = data.getSongs_info()==null ? 0 :data.getSongs_info().size();
                mTvSongnum.setText(String.format(getString(R.string.num_songs), size + ""));
            }catch (Exception e){
                e.printStackTrace();
                mTvSongnum.setText("0 songs");
            }


            // The list is cleared first so it holds only this reply; a null songs_info leaves the
            // list empty.
            songs.clear();
            if (data.getSongs_info() != null) {
                songs.addAll(data.getSongs_info());
            }
            mAdapter.notifyDataSetChanged();

            // For each of the three right_index slots, a present name sets the label text and its
            // id tag; otherwise the label and its divider are hidden. Nothing here sets them back
            // to VISIBLE, so a hidden label stays hidden while the view lives.
            if(data.getRight_index()!=null&&data.getRight_index().get_$1()!=null&&data.getRight_index().get_$1().getName()!=null){
                mTvType1.setText(""+data.getRight_index().get_$1().getName());
                mTvType1.setTag(data.getRight_index().get_$1().getId());
            }else{//隐藏第一条
                mTvType1.setVisibility(View.GONE);
                vline1.setVisibility(View.GONE);
            }

            if(data.getRight_index()!=null&&data.getRight_index().get_$2()!=null &&data.getRight_index().get_$2().getName()!=null){
                mTvType2.setText(""+data.getRight_index().get_$2().getName());
                mTvType2.setTag(data.getRight_index().get_$2().getId());
            }else {//隐藏第2条
                mTvType2.setVisibility(View.GONE);
                vline2.setVisibility(View.GONE);
            }
            if(data.getRight_index()!=null&&data.getRight_index().get_$3()!=null&&data.getRight_index().get_$3().getName()!=null){
                mTvType3.setText(""+data.getRight_index().get_$3().getName());
                mTvType3.setTag(data.getRight_index().get_$3().getId());
            } else {
                // The third label has no divider of its own, so only the label is hidden.
                mTvType3.setVisibility(View.GONE);
            }
        } else {
            // The body or its data is null: the error pane is shown, but no failure event is
            // logged, unlike onFailed.
            showErrorView();
        }
    }

    private int source;

    /**
     * Shows the loading pane and makes the error pane a retry button that shows loading again and
     * re-requests the home data.
     */
    protected void initView() {
        showLoadingView();
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getData();
            }
        });
        initAdapter();
    }

    private void loadHeadAds() {
    }


    /**
     * Row listener: the more icon converts that row to a SongList and opens the playlist dialog,
     * or shows a music_not_exists toast if the conversion returns null. A row tap converts the
     * whole adapter list into a PlayList.
     */
    private void initAdapter() {
        mAdapter = new NewAdapter(getContext(), songs);
        mAdapter.setListener(new NewAdapter.IOnItemOrChildClickListener() {
            @Override
            public void addOnClickListener(View view, HomeNewBean.DataBean.SongsInfoBean songBean, int position) {
                if (view.getId() == R.id.iv_more_icon) {
                    SongList song = ShareUtils.songInfoToSongList(songBean);
                    if (song != null)
                        showOperatDialog(song);
                    else ToastAUtil.showToast(getActivity(), getString(R.string.music_not_exists));
                }
            }
            @Override
            public void onItemClickListener(View view, HomeNewBean.DataBean.SongsInfoBean songBean, int position) {

                getArguments().getInt("MAIN_COME_FROM", 1);
                SongList song = ShareUtils.songInfoToSongList(songBean);
                ArrayList<SongList> listTemp = ShareUtils.songInfoToSongList(mAdapter.getData());

                if (song!=null) {
                    PlayList playList = new PlayList();
                    playList.name = getString(R.string.news_tab);
                    // Every converted song is added from index 0 and playback starts at the tapped
                    // row; tapping the third row sets playingIndex to 2.
                    playList.addSong(listTemp, 0);
                    playList.playingIndex = position;
                    playList.prepare();
                    UIHelper.gotoDetail(getActivity(), playList, -1, 0, 1, null);
                }
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setAdapter(mAdapter);
    }
    /**
     * Each of the three show methods makes exactly one of loading, list and error visible. The
     * null checks let them run after the views are unbound.
     */
    protected void showDataView() {
        if (loading != null)
            loading.setVisibility(View.GONE);
        if (mListView != null)
            mListView.setVisibility(View.VISIBLE);
        if (error != null)
            error.setVisibility(View.GONE);
    }
    protected void showLoadingView() {
        if (loading != null)
            loading.setVisibility(View.VISIBLE);
        if (mListView != null)
            mListView.setVisibility(View.GONE);
        if (error != null)
            error.setVisibility(View.GONE);
    }

    protected void showErrorView() {
        if (loading != null)
            loading.setVisibility(View.GONE);
        if (mListView != null)
            mListView.setVisibility(View.GONE);
        if (error != null)
            error.setVisibility(View.VISIBLE);
    }

    /**
     * For a quick label, its id tag is read, that category is loaded, and the label text is copied
     * into mTvSel along with the id. If the tag was never set, the cast throws before the load,
     * and the catch logs it and leaves mTvSel unchanged.
     */
    @OnClick({R.id.ll_playall,R.id.tv_type1,R.id.tv_type2,R.id.tv_type3})
    public void onClickListeners(View v){
        switch (v.getId()){
            case R.id.tv_type1:
                try {
                    int id = (int) mTvType1.getTag();
                    loadFilderData(id);
                    mTvSel.setText(""+mTvType1.getText());
                    mTvSel.setTag(id);
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.tv_type2:
                try {
                    int id = (int) mTvType2.getTag();
                    loadFilderData(id);
                    mTvSel.setText(""+mTvType2.getText());
                    mTvSel.setTag(id);
                }catch (Exception e){e.printStackTrace();}
                break;
            case R.id.tv_type3:
                try {
                    int id = (int) mTvType3.getTag();
                    loadFilderData(id);
                    mTvSel.setText(""+mTvType3.getText());
                    mTvSel.setTag(id);
                }catch (Exception e){e.printStackTrace();}
                break;
            // Builds the PlayList from the current songs, adds the cover from the last home reply
            // when one exists, and opens the detail screen without setting a playing index.
            case R.id.ll_playall:

                getArguments().getInt("MAIN_COME_FROM", 1);
                ArrayList<SongList> listTemp = ShareUtils.songInfoToSongList(songs);

                PlayList playList = new PlayList();
                playList.name = getString(R.string.news_tab);

                if(bean!=null&&bean.getData()!=null && bean.getData().getCover()!=null) {
                    playList.cover = bean.getData().getCover();
                }
                playList.addSong(listTemp, 0);
                playList.prepare();
                UIHelper.gotoDetail(getActivity(), playList, -1, 0, 1, null);

                break;

        }
    }

    /**
     * The dialog dismisses itself once the add-to-playlist result comes back, whether or not it
     * succeeded. The show call is guarded so a dialog that is already showing is not shown again.
     */
    private void showOperatDialog(SongList songList) {
        PlayListsDialog dialog = new PlayListsDialog(getActivity(), callbackManager, songList, 0, 4);
        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean isSuccess) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAddPlayNext() {

            }

            @Override
            public void onShare() {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the callback manager first so it sees its own requests; the category
        // handling below then runs for any result intent.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            // The extra key is the nested class's simple name, "DataBean". A missing extra or a
            // null intent leaves the selection unchanged.
            CategoryBean.DataBean dataBean = (CategoryBean.DataBean) data.getSerializableExtra(CategoryBean.DataBean.class.getSimpleName());
            if (dataBean != null) {
                mTvSel.setText(dataBean.getName());
                mTvSel.setTag(dataBean.getId());
                loadFilderData(dataBean.getId());
            }
        }

    }

    /**
     * The id is sent as a string, so 7 becomes "7". Any HTTP reply switches to the data pane and
     * goes to onSuccess; a null body there ends in onFailed("empty"), which shows the error pane.
     * A network failure shows the error pane and logs the failure event.
     */
    private void loadFilderData(int id) {
        showLoadingView();
        DataSource.getPlayList("" + id, new ICallback<RecommendListData>() {
            @Override
            public void onResponse(Call<RecommendListData> call, retrofit2.Response<RecommendListData> response) {
                super.onResponse(call, response);
                NewSongFragment.this.showDataView();
                RecommendListData listData = response.body();
                NewSongFragment.this.onSuccess(listData);
            }

            @Override
            public void onFailure(Call<RecommendListData> call, Throwable t) {
                super.onFailure(call, t);
                NewSongFragment.this.showErrorView();
                NewSongFragment.this.onFailed(t.getMessage());
            }
        });
    }

    /**
     * Replaces only the songs and the count with the category's tracks, converted to SongsInfoBean
     * by ShareUtils. The cover, the header label and the quick labels keep their values from the
     * home reply.
     */
    private void onSuccess(RecommendListData recommendListData) {
        if (recommendListData!=null && recommendListData.getData()!=null && recommendListData.getData().getSongs_info()!=null) {
            List<HomeNewBean.DataBean.SongsInfoBean> songs = ShareUtils.songsToInfos(recommendListData.getData().getSongs_info());
            int size = songs == null ? 0 :songs.size();
            // getString needs an attached context and the count its bound view, so the count is
            // skipped if the reply lands after the view is gone.
            if (mTvSongnum != null)
                mTvSongnum.setText(getString(R.string.num_songs, size + ""));
            this.songs.clear();
            this.songs.addAll(songs);
            mAdapter.notifyDataSetChanged();

        }else{
            onFailed("empty");
        }
    }


    /**
     * Listens on the RxBus stream on the main thread with RxBus's default subscriber, and returns
     * the Subscription to the base class.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        o.equals("HOME_NEW_SHOW");
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

}
