/*
 * Hosts a search screen for adding either songs or radio. A musicType of 1 means songs, and any
 * other value means radio; the type picks which fragment fills R.id.container. An empty query
 * shows the browse fragment for that type. A non-empty query submitted from the button or the
 * keyboard's search action shows a fresh result fragment for the keyword. openType from the
 * launching intent only sets the source code passed to the PointEvent calls, and every fragment
 * swap uses replace with commitAllowingStateLoss.
 */
package com.music.vozee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.ui.fragment.SearchAddMusicFragment;
import com.music.vozee.ui.fragment.SearchAddRadioFragment;
import com.music.vozee.ui.fragment.SearchRadioListAddFragment;
import com.music.vozee.ui.fragment.SearchYoutubeAddFragment;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;

public class SearchAddSongOrRadioActivity extends BaseActivity implements TextView.OnEditorActionListener {
    /**
     * Intent extra keys shared by the startActivity helpers and onCreate.
     */
    public   static  String OPENTYPE="openType";
    public   static  String MUSIC_TYPE="musicType";
    public static  String  PLAY_LIST_ID="playListId";


    @BindView(R.id.tv_cancel)
    TextView tv_gosearch;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.iv_back)
    View iv_back;

    private SearchAddMusicFragment searchAddMusicFragment;
    private SearchAddRadioFragment searchAddRadioFragment;
    private SearchYoutubeAddFragment searchYoutubeAddFragment;
    private SearchAddMusicFragment fragment;
    private SearchRadioListAddFragment searchRadioListAddFragment;
    private int openType;
    private int musicType;



    /**
     * Without extras both types read as 0, so this launch opens in radio mode and leaves source at
     * 0.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchAddSongOrRadioActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int musicType, int openType) {
        Intent intent = new Intent(context, SearchAddSongOrRadioActivity.class);
        intent.putExtra(OPENTYPE, openType);
        intent.putExtra(MUSIC_TYPE, musicType);
        context.startActivity(intent);
    }
    public static void startActivity(Context context,int musicType,int openType,String playListId) {
        Intent intent = new Intent(context, SearchAddSongOrRadioActivity.class);
        intent.putExtra(OPENTYPE, openType);
        intent.putExtra(PLAY_LIST_ID, playListId);
        intent.putExtra(MUSIC_TYPE, musicType);
        context.startActivity(intent);
    }

    @Override
    protected void setViewText() {
        et_search.setHint(LanguageStringUtils.newInstance().getMyString("string105"));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_add_song_or_radio;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras read as 0 when absent.
        openType=getIntent().getIntExtra(OPENTYPE,0);
        musicType=getIntent().getIntExtra(MUSIC_TYPE,0);
        // Maps openType 1, 2, 3 and 4 to tracking sources 5, 4, 1 and 2; any other openType leaves
        // source at its default of 0.
        if(openType==1){
            source = 5;
        }else if(openType==2){
            source = 4;
        }else if(openType==3){
            source = 1;
        }else if(openType==4){
            source=2;
        }
        initView();
    }

    /**
     * Tracking source derived from openType; the radio paths report 3 instead.
     */
    int source;

    private void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field returns to the browse fragment of the current type. For
                // example, deleting the last character of a music query shows
                // SearchAddMusicFragment again.
                if (s.toString().length() <= 0) {
                    if (musicType == 1) {
                        startMusicFragment();
                    } else {
                        startRadioFragment();
                    }
                }
            }
        });
        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Setting empty text fires afterTextChanged above, which performs the switch back
                // to the browse fragment.
                et_search.setText("");
            }
        });
        // Chooses the hint and the first fragment by type, using the same musicType test as the
        // text watcher and the search paths.
        if (musicType == 1) {
            et_search.setHint(LanguageStringUtils.newInstance().getMyString("string105"));
            startMusicFragment();
        } else {
            et_search.setHint(LanguageStringUtils.newInstance().getMyString("string87"));
            startRadioFragment();
        }
        tv_gosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String telStr= et_search.getText().toString();
                // An empty query changes no fragment but is still reported to PointEvent, with
                // action 3 for the button.
                if (telStr.length() > 0) {
                    if (musicType == 1) {
                        startSearchMusicFragment(telStr.toString());
                    } else {
                        startSearchRadioFragment(telStr.toString());
                    }
                }
                PointEvent.additem_search_cl(source,3,telStr,0);
            }
        });
        et_search.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The keyboard path mirrors the button except that it reports action 2 instead of
                // 3.
                String telStr= v.getText().toString();
                if (telStr.length() > 0) {
                    if (musicType == 1) {
                        startSearchMusicFragment(telStr.toString());
                    } else {
                        startSearchRadioFragment(telStr.toString());
                    }
                }
                PointEvent.additem_search_cl(source,2,telStr,0);
                break;
        }
        // Returns true for every action id, so the editor treats all of them as handled.
        return true;
    }

    private void startMusicFragment() {
        // Each browse fragment is created once and reused whenever the query becomes empty again.
        if (null == searchAddMusicFragment) {
            searchAddMusicFragment = SearchAddMusicFragment.newInstance();
        }
        FragmentTransaction typeFt = getSupportFragmentManager().beginTransaction();
        typeFt.replace(R.id.container, searchAddMusicFragment);
        // Allows the swap even after the activity's state is saved, accepting that this change may
        // not be restored.
        typeFt.commitAllowingStateLoss();
        sendPoint2(source);
    }

    private void startRadioFragment() {
        if (null == searchAddRadioFragment) {
            searchAddRadioFragment = SearchAddRadioFragment.newInstance();
        }
        FragmentTransaction typeFt = getSupportFragmentManager().beginTransaction();
        typeFt.replace(R.id.container, searchAddRadioFragment);
        typeFt.commitAllowingStateLoss();
        // Radio browsing reports source 3 regardless of openType.
        sendPoint2(3);

    }
    private void startSearchMusicFragment(String keyword) {
         // A new result fragment is built for each search so that it carries the current keyword.
         searchYoutubeAddFragment = SearchYoutubeAddFragment.newInstance(keyword);
        FragmentTransaction typeFt = getSupportFragmentManager().beginTransaction();
        typeFt.replace(R.id.container, searchYoutubeAddFragment);
        typeFt.commitAllowingStateLoss();
        sendPoint(source);
    }
    private void startSearchRadioFragment(String keyword) {
        searchRadioListAddFragment = SearchRadioListAddFragment.newInstance(keyword);
        FragmentTransaction typeFt = getSupportFragmentManager().beginTransaction();
        typeFt.replace(R.id.container, searchRadioListAddFragment);
        typeFt.commitAllowingStateLoss();
        sendPoint(3);
    }


    /**
     * sendPoint runs after a results fragment is shown and sendPoint2 after a browse fragment;
     * each passes its source through unchanged.
     */
    private void sendPoint(int source){
        PointEvent.additem_search_sh(source);
    }
    private void sendPoint2(int source){
        PointEvent.additem_searchresult_sh(source);
    }



}
