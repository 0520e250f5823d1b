/*
 * Shows the logged-in user's share code and life point count, with a heart image that depends on
 * whether any points remain, under a "复活卡" title. The status bar is white with light mode applied
 * on top. The confirm button opens a share dialog built from the user's share code, avatar and QR
 * code URL.
 */
package com.live.puzzle.ui;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.live.puzzle.R;
import com.live.puzzle.common.YuanLive;
import com.live.puzzle.http.BaseManager;
import com.live.puzzle.http.UserManager;
import com.live.puzzle.model.ShareBean;
import com.live.puzzle.model.User;
import com.live.puzzle.utils.ShareUtil;
import com.phillipcalvin.iconbutton.IconButton;

import unnamed.StatusBarUtils;

public class HPActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvInvite)
    TextView tvInvite;
    @BindView(R.id.tvHP)
    TextView tvHP;
    @BindView(R.id.btnConfirm)
    IconButton btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout and bound views exist before YuanLive adjusts
        // the window and the decor view.
        YuanLive.getInstance().initWindow(getWindow());
        YuanLive.getInstance().setStatusBarReplacer(getActivity(), getWindow().getDecorView(), true);
    }

    @Override
    protected int getStatusBarColorId() {
        return R.color.white;
    }

    @Override
    protected void setStatusBar() {
        // super applies the white color from getStatusBarColorId, and light mode is then applied
        // to the same window.
        super.setStatusBar();
        StatusBarUtils.setLightMode(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hp_new;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The texts are filled only when the user is logged in and has valid user data. Otherwise
        // the layout's defaults remain.
        if(UserManager.getIns().isLogin()
                && UserManager.getIns().isUserDataValid()){
            User user = UserManager.getIns().getUser();
            tvInvite.setText(user.getShareCode());
            tvHP.setText(user.getLifePoints() + "");

            // For example, 3 life points show the red heart, and 0 shows the plain heart.
            if(user.getLifePoints() > 0){
                tvHP.setBackgroundResource(R.drawable.live_puzzle_heart_red);
            }else{
                tvHP.setBackgroundResource(R.drawable.live_puzzle_heart);
            }
        }
    }

    @Override
    public void initTitleBar() {
        setTitle("复活卡");
    }

    @OnClick(R.id.btnConfirm)
    public void onViewClicked() {
        User user = UserManager.getIns().getUser();
        ShareBean model = new ShareBean(0, "leadpop");
        model.shareCode = user.getShareCode();
        ShareBean.ImageInfo imageModel = new ShareBean.ImageInfo();

        // The image info is attached before its fields are set. It is the same object, so the
        // later assignments still reach the share dialog.
        model.imageInfo = imageModel;
        imageModel.avatarPath = user.getAvatarUrl();
        imageModel.zxingUrl = BaseManager.getQrcodeUrl();
        imageModel.resultType = 0;

        ShareUtil.showShareShortDailog(this, model, 40010803L);
    }
}
