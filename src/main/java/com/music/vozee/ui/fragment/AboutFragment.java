/*
 * Shows the about screen. When the activity is created, it fills the version label and logs a show
 * event. Clicks on the bound views, which the generated binding class wires up, are routed by view
 * id to the policy, service-terms and update actions. A separate single-choice dialog reads and
 * writes the "SUPER_VIP_TEST" preference, keeping the picked index in a field that its two click
 * listeners share.
 */
package com.music.vozee.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.mvc.activity.SimpleWebViewActivity;
import com.music.vozee.ui.activity.SimpleBackPage;
import com.music.vozee.ui.activity.SimplePageActivity;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.music.vozee.util.VersionUtil;

/**
 * 显示关于界面
 *
 */
public class AboutFragment extends BaseFragment{

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.privacy)
    View policy;
    @BindView(R.id.checkupdate)
    View mUpdate;
    private int count = 0;
    private int countVIP = 0;
    @BindView(R.id.img_logo)
    ImageView imgLogo;

    @OnClick({R.id.tv,R.id.img_logo})
    public void onOpenBackGroundPlay(View view) {
        view.getId();
    }
    long mPreTime = 0;

    /**
     * Index last tapped in the super-vip dialog; it starts at 1, the item listener sets it and the
     * confirm listener saves it.
     */
    int choosed = 1;
    private AlertDialog showSuperVip() {
        // Stored choice, defaulting to index 1 when nothing was saved; it becomes the pre-checked
        // item.
        int choose = (int)SPUtil.getData(UiUtils.getContext(), "SUPER_VIP_TEST", 1);
        final String[] choise = getResources().getStringArray(R.array.back_choices);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.super_vip)
                .setCancelable(false)
                .setSingleChoiceItems(choise, choose, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosed = which;
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // -1 means no item is selected, so the stored choice is kept instead of
                        // indexing the array with -1.
                        if (choosed == -1) {
                            choosed = choose;
                        }
                        SPUtil.saveData(getContext(),"SUPER_VIP_TEST",choosed);
                        // choosed indexes choise, so it must be below the array length; for
                        // example, index 2 shows the tip text followed by the third label.
                        ToastAUtil.showToast(getContext(), getResources().getString(R.string.choose_super_vip_tip) + choise[choosed]);


                    }
                }).setNegativeButton(R.string.cancel, null).create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prefixes the version name with "V", so a version name of 2.3 shows as "V2.3".
        tv_version.setText("V" + VersionUtil.getVersionName(getContext()));
        PointEvent.youngtunes_about_sh();
    }

    @OnClick({R.id.privacy, R.id.checkupdate, R.id.privacy2})
    public void onClickAction(View view) {
        // Dispatches by view id; privacy and checkupdate log the codes "1" and "2", and privacy2
        // logs nothing.
        switch (view.getId()) {
            case R.id.privacy:
                PointEvent.youngtunes_about_cl("1");
                UIHelper.gotoPolicy(getActivity());
                break;
            case R.id.privacy2:
                Intent intent2 = new Intent(getActivity(), SimpleWebViewActivity.class);
                // The web page's address comes from the Service string resource and is passed
                // under the "BUNDLE_URL" extra.
                intent2.putExtra("BUNDLE_URL",getActivity().getResources().getString(R.string.Service));
                getActivity().startActivity(intent2);
                break;
            case R.id.checkupdate:
                PointEvent.youngtunes_about_cl("2");
                break;
        }
    }

    /**
     * Opens the simple page host with the POLICY page value under "BUNDLE_KEY_PAGE" and a bundle
     * titled with the bold app name under "BUNDLE_KEY_ARGS".
     */
    private void gotoPolicy(Context context) {
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", getString(R.string.app_name_bold));
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.POLICY.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id the binding class looks up, or binding fails.
        return R.layout.fragment_about;
    }


    @Override
    protected void setViewText() {

    }
}
