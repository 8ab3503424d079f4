/*
 * Base class that fixes the setup order for fragments. onCreate forwards to onFragmentCreate. The
 * first onCreateView inflates getLayoutId(), binds views with ButterKnife, then calls the subclass
 * hooks in a set order. The root view is kept for the fragment's whole life, so the hooks run once
 * even when the view is requested again. The binding is released only in onDestroy.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * fragment基类
 * 创建时调用 onFragmentCreate；首次创建视图时绑定控件后依次调用
 * init、initPresenter、initData、readArguments、initView、initViews、onViewCreated
 */
public abstract class BaseFragment extends Fragment {
    /**
     * context and mContext hold the same Context, and mActivity and activity hold the same host
     * Activity; all four are set in onAttach.
     */
    public Context context;
    protected Context mContext;
    protected Activity mActivity;
    protected Activity activity;
    private Unbinder unbinder;
    private View rootView;

    /**
     * 公共标题栏控件，由 BaseFragment_ViewBinding 绑定，布局中没有时为 null
     */
    ImageView mIvClose;
    View mViewStatusBarPlace;
    ImageView mIvRight;
    ImageView mIvMid;
    TextView mTvTitle;
    TextView mTvRightTitle;
    TextView mTvLeftTitle;
    RelativeLayout mLayoutHeaderRight;
    RelativeLayout mLayoutHeaderLeft;
    RelativeLayout mLayoutHeader;
    LinearLayout mLayoutHeaderOuter;

    @Override
    public void onAttach(Context context) {
        // 先赋值，子类的 onAttach(Activity) 里也可用
        this.context = context;
        mContext = context;
        mActivity = getActivity();
        activity = mActivity;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 视图只创建一次，下面的回调在 fragment 的一生中只调一次；
        // 视图被销毁后再次创建时(如 ViewPager 重新 attach)直接复用
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // 绑定后再回调子类，子类里控件已可用
            unbinder = ButterKnife.bind(this, rootView);
            // readArguments comes after init, initPresenter and initData, so those three cannot
            // yet rely on fields a subclass fills from its arguments.
            init(savedInstanceState);
            initPresenter();
            initData(savedInstanceState);
            readArguments(getArguments());
            initView(rootView);
            initViews(rootView);
            // This onViewCreated(View) is the class's own hook; the framework still calls
            // Fragment.onViewCreated(View, Bundle) after this method returns.
            onViewCreated(rootView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // A cached view is first removed from any earlier container, because a View that still has
        // a parent cannot be added to a new one.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding here rather than when the view is destroyed keeps the bound fields valid
            // while the cached root view may still be shown again.
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    /**
     * fragment创建时，例如各种Manager初始化
     */
    public void onFragmentCreate(Bundle savedInstanceState) {
    }

    /**
     * 初始化
     */
    public void init(Bundle savedInstanceState) {
    }

    /**
     * 初始化presenter
     */
    protected void initPresenter() {
    }

    /**
     * 数据处理
     */
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 解析参数
     */
    public void readArguments(Bundle arguments) {
    }

    /**
     * 视图处理
     */
    public void initView(View view) {
    }

    /**
     * 视图处理
     */
    public void initViews(View view) {
    }

    /**
     * 视图创建完成
     */
    public void onViewCreated(View view) {
    }
}
