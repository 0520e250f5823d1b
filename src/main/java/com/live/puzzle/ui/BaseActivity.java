/*
 * Base for FragmentActivity screens that fixes the setup order in onCreate: set the layout from
 * getLayoutId, color the status bar on API 23 and above, bind ButterKnife views, then call
 * initViews and initTitleBar, so both can use bound fields. It also collects Disposables
 * registered through addCancelReq and cancels them through EasyHttp in onStop, and it unbinds
 * views in onDestroy. Several hooks are empty defaults for subclasses to override.
 */
package com.live.puzzle.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.live.puzzle.R;
import com.live.puzzle.utils.TimeUtil;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatusBarUtils;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * 绑定控件
     */
    protected Unbinder bind;
    /**
     * 当前类名
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * 上下文
     */
    protected Context mContext;
    protected Activity mActivity;

    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs the
     * activity.
     */
    protected Handler mHandler = new Handler();
    List<Disposable> mDisposableList = new ArrayList<>();

    /**
     * 获取当前布局ID
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 先初始化控件，后逻辑操作
     *
     * @param savedInstanceState
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * title初始化
     */
    public abstract void initTitleBar();

    public void loadData() {
    }

    public void showProgressBar() {
    }

    public void hideProgressBar() {
    }

    public void initRecyclerView() {
    }

    public void initRefreshLayout() {
    }

    /**
     * 刷新完毕
     */
    public void finishTask() {

    }

    /**
     * 比较友好的时间表示
     *
     * @param time 传入的初始时间
     * @return 相对当前的友好时间
     */
    public String toFriendlyTime(String time) {
        return TimeUtil.getFriendlyTimeSpanFromNow(time);
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Writes to the view with id tvTitle if the layout has one, and otherwise does nothing. The
     * framework title is not touched because super is not called.
     */
    @Override
    public void setTitle(CharSequence title) {
        View titleView = getViewById(R.id.tvTitle);
        if(titleView != null){
            ((TextView)titleView).setText(title);
        }
    }

    /**
     * Unchecked cast. VT is inferred from the caller's target type, so a wrong view type fails at
     * the caller's assignment.
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        return (VT) findViewById(id);
    }

    /**
     * 返回监听
     */
    public void onClickBack(View v) {
        finish();
    }


    @Override
    /**
     * 在这里，只需要关心如何初始化控件，其他，大可不必去关心
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        //绑定布局
        setContentView(getLayoutId());
        // The status bar is colored only on M and above. The color comes from getStatusBarColorId,
        // which subclasses override.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setStatusBar();
        }
        //绑定ButterKnife
        bind = ButterKnife.bind(this);
        // Runs after ButterKnife binding so that @BindView fields are already populated.
        initViews(savedInstanceState);
        //绑定TitleBar
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
    
    /**
     * activity停止时取消所有请求
     */
    @Override
    protected void onStop() {
        // Cancels registered requests each time the activity stops, not only when it is destroyed.
        cancelAllReq();
        super.onStop();
    }

    protected void setStatusBar() {
        StatusBarUtils.setColor(getWindow(), getResources().getColor(getStatusBarColorId()));
        StatusBarUtils.drawBarBackgrounds(getWindow());
    }

    protected int getStatusBarColorId() {
        return R.color.puzzle_background;
    }

    public void addCancelReq(Disposable disposable) {
        // Recreates the list if it is null, even though the field is initialized at declaration.
        if (mDisposableList == null) {
            mDisposableList = new ArrayList<>();
        }
        mDisposableList.add(disposable);
    }

    public void cancelAllReq() {
        // An empty or null list makes this a no-op.
        if (mDisposableList != null && !mDisposableList.isEmpty()) {
            for (Disposable disposable : mDisposableList) {
                EasyHttp.cancelSubscription(disposable);
            }
        }
    }
}
