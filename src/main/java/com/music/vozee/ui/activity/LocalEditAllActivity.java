/*
 * Lists local music for multi-selection and saves the checked songs to a playlist. onCreate reads
 * from the intent whether to show all local music or one folder path, and passes both to the
 * presenter. The presenter answers through loadDataFinish, which refills the list that
 * MusicEditAdapter shares. The title checkbox drives select-all on the adapter, the right-hand
 * text toggles that checkbox, and a successful save in the playlist dialog closes the screen.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.LocalEditAllPresenter;
import com.music.vozee.mvp.views.ILocalEditAllView;
import com.music.vozee.ui.adapter.MusicEditAdapter;
import com.music.vozee.ui.dialogs.LocalPlayListDialog;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalEditAllActivity extends MvpActivity<LocalEditAllPresenter> implements ILocalEditAllView, CompoundButton.OnCheckedChangeListener {
    /**
     * Intent extra keys: the boolean defaults to false when absent, and the folder path is null
     * when absent.
     */
    public  static final String IS_ALL_LOCAL="IS_ALL_LOCAL";
    public  static final String PATH_FOLDER="PATH_FOLDER";

   @BindView(R.id.listview)
    RecyclerView listView;
   @BindView(R.id.cb_edit_title)
    CheckBox checkBox;
    @BindView(R.id.rl_save_to_playlist)
    View savePlayList;
    @BindView(R.id.tv_righttext)
    TextView tvRightText;
   @BindView(R.id.tv_add_list)TextView tv_add_list;
    private List<LocalMusic> datas;
    private MusicEditAdapter adapter;
    boolean isAllLocal;
    String parentPath;
    boolean isEditAll=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAllLocal=getIntent().getBooleanExtra(IS_ALL_LOCAL,false);
        parentPath=getIntent().getStringExtra(PATH_FOLDER);
        initToolBar(UiUtils.getString(R.string.editall));
        tvRightText.setText(R.string.select_all);
        tvRightText.  setVisibility(View.VISIBLE);
        datas=new ArrayList<>();
        adapter=new MusicEditAdapter(this,datas);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // The listener is attached after the box is reset, so this initial setChecked does not
        // reach the adapter.
        checkBox.setChecked(false);
        checkBox.setVisibility(View.VISIBLE);
        checkBox .setOnCheckedChangeListener(this);

        // Skipped when no presenter is set, which leaves the list empty.
        if(mvpPresenter!=null)mvpPresenter.loadDatas(isAllLocal,parentPath);
    }

    @Override
    protected LocalEditAllPresenter createPresenter() {
        return new LocalEditAllPresenter(this);
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_editall;
    }

    @OnClick({R.id.rl_save_to_playlist ,R.id.tv_righttext})
    public void onClickListener(View view){
        switch (view.getId()){
            case R.id.rl_save_to_playlist:       doSaveToPlayList(); break;
            case R.id.tv_righttext:
                // Flipping the box fires onCheckedChanged, which updates the label and the
                // adapter, so the text and the checkbox go through one path.
                checkBox.setChecked(!checkBox.isChecked());

                break;
        }
    }

    @Override
    protected void setViewText() {
        tv_add_list.setText(LanguageStringUtils.newInstance().getMyString("string159"));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId()==R.id.cb_edit_title){
            // Checked shows cancel and checks every row; unchecked shows select all and clears
            // them.
            tvRightText.setText(isChecked?R.string.cancel:R.string.select_all);
            if(adapter!=null)adapter.setCheckAlls(isChecked);

        }
    }

    @Override
    public void loadDataFinish(List<LocalMusic> data) {
        // Replaced in place because the adapter holds this same list.
        datas.clear();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void doSaveToPlayList(){

        // Nothing happens unless at least one row is checked.
        if(adapter== null||adapter.getCheckedResources()==null||adapter.getCheckedResources().size()<=0)return;
       List<   LocalMusic> list=   adapter.getCheckedResources();

        LocalPlayListDialog dialog=new LocalPlayListDialog(this,list,false);
        dialog.setListener(new LocalPlayListDialog.ISaveSuccessListener() {
            @Override
            public void saveSuccessListener(boolean isAdd) {
                // Any successful save closes the editor, whether isAdd is true or false.
                finish();


            }
        });

        if(!dialog.isShowing()){
            dialog.show();
        }

    }

}
