package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.Base64Utils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.MediaScanner;
import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.decoration.SpaceItemDecoration;
import com.dh.selectimagelib.activity.ImageCropActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.ModifyUserInfoActivity;
import com.tx.txalmanac.activity.SettingActivity;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.delegate.LoginDelegate;
import com.tx.txalmanac.presenter.CsItemPresenter;
import com.tx.txalmanac.presenter.CsItemView;
import com.tx.txalmanac.utils.UiUtils;
import com.tx.txalmanac.utils.UrlDispatcher;
import com.tx.txalmanac.view.MyClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * fragment that receives presenter results through the CsItemView show methods; most of those
 * callbacks call mSmartRefreshLayout.finishRefresh() and dismiss the loading dialog before touching any views
 */
public class MyFragment extends BaseMVPFragment implements CsItemView {


    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.view_status_bar_place)
    View mViewStatusBarPlace;
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.et_signature)
    public EditText mEtSignature;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.rv_header)
    RecyclerView mRvHeader;
    private String imagePath;
    private Bitmap avatarBitmap;
    private CommonAdapter cardAdapter;
    private CommonAdapter headerAdapter;
    private BaseCSItem adItem;
    /**
     * holds the signature text; MyFragment$7 rewrites it on every text change, and
     * setEditMode(false) sends it for a restored user
     */
    String signature = "";
    /**
     * cardItems and headerItems back the two adapters and are only cleared and refilled, never
     * replaced, so the adapters and the click listeners, which index them by position, keep
     * working on the same lists
     */
    List<BaseCSItem> cardItems = new ArrayList<>();
    List<BaseCSItem> headerItems = new ArrayList<>();

    @Override
    protected Presenter createPresenter() {
        // every caller casts presenter to CsItemPresenter, so newPresenter must return that type
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // paired with unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice
        EventBus.getDefault().register(this);
        // seeded with the default text, so leaving edit mode without typing anything still has a
        // value
        signature = getResources().getString(R.string.default_signatuer);
    }

    @Override
    public void initViews(View view) {
        // the placeholder view is given the status bar's height so the content below starts under
        // the status bar
        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        layoutParams.height = UiUtils.getStatusBarHeight(mContext);
        mViewStatusBarPlace.setLayoutParams(layoutParams);
        loadUserInfo();
        // MyFragment$1 registered here reloads the items by calling the presenter again
        mSmartRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
        mSmartRefreshLayout.setOnRefreshListener(new MyFragment$1(this));
        mRvHeader.setNestedScrollingEnabled(false);
        mRvHeader.setLayoutManager(new GridLayoutManager(mContext, 4));

        // the two spacings are in dp and converted to pixels, so they scale with density; for
        // example, 20dp is 40px at density 2.0
        mRvHeader.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(mContext, 20.0F), 0, 0, DensityUtils.dp2px(mContext, 15.0F), 0));
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new GridLayoutManager(mContext, 4));

        mRv.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(mContext, 20.0F), 0, 0, DensityUtils.dp2px(mContext, 15.0F), 0));
        // both adapters wrap the same lists that showCsItems refills
        cardAdapter = new MyFragment$3(this, mContext, R.layout.item_card, cardItems);
        cardAdapter.setOnItemClickListener(new MyFragment$4(this));
        mRv.setAdapter(cardAdapter);
        headerAdapter = new MyFragment$5(this, mContext, R.layout.item_header, headerItems);
        headerAdapter.setOnItemClickListener(new MyFragment$6(this));
        mRvHeader.setAdapter(headerAdapter);
        // the dialog stays up until a presenter callback dismisses it
        LoadingDialogUtils.show(mContext);
        ((CsItemPresenter) presenter).uploadCsItem("152,157,158", "100,100,1");

        mEtSignature.addTextChangedListener(new MyFragment$7(this));
        mEtSignature.setOnEditorActionListener(new MyFragment$8(this));
        // this check only loads the items; loadUserInfo fills the name and avatar separately
        UserSession.getInstance().checkLoginState(new MyFragment$9(this));
    }

    /**
     * begin true enables the field, clears the default text and shows the keyboard; false hides
     * the keyboard, restores the default when empty and sends the signature
     */
    public void setEditMode(boolean begin) {
        mEtSignature.setEnabled(begin);
        if (!begin) {
            KeyboardUtils.hideSoftInput(mContext, mEtSignature);
            // the check uses the signature field kept by MyFragment$7, not the current EditText
            // text
            if (TextUtils.isEmpty(signature)) {
                signature = getString(R.string.default_signatuer);
                mEtSignature.setText(signature);
            }
            // nothing is sent for a logged-out user; the text stays local
            if (UserSession.getInstance().restoreUser()) {
                ((CsItemPresenter) presenter).saveSignature(signature, UserSession.getInstance().getUser().getUid());
            }
        } else {
            // the field must be focusable in touch mode before requestFocus can succeed and the
            // keyboard can attach to it
            mEtSignature.setFocusable(true);
            mEtSignature.setFocusableInTouchMode(true);
            mEtSignature.requestFocus();
            String text = mEtSignature.getText().toString();
            // the default signature is cleared before editing starts
            if (getString(R.string.default_signatuer).equals(text)) {
                // setText fires MyFragment$7, which also empties signature
                mEtSignature.setText("");
            } else {
                // for existing text, the cursor goes to the end
                mEtSignature.setSelection(mEtSignature.getText().toString().length());
            }
            KeyboardUtils.showSoftInput(mContext, mEtSignature);
        }
    }

    private void loadUserInfo() {
        // MyFragment$10 fills the name, avatar and signature state from the session
        UserSession.getInstance().checkLoginState(new MyFragment$10(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }


    /**
     * iv_avatar and profile_container behave identically: they open ModifyUserInfoActivity for a
     * restored user and start the login otherwise
     */
    @OnClick({R.id.iv_avatar, R.id.iv_edit, R.id.iv_setting, R.id.iv_ad, R.id.profile_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (UserSession.getInstance().restoreUser()) {
                    startActivity(new Intent(mContext, ModifyUserInfoActivity.class));
                } else {

                    // LoginDelegate is initialised with this context before each login start
                    LoginDelegate.getInstance().init(mContext);
                    LoginDelegate.getInstance().startDefaultLogin();
                }
                break;
            case R.id.iv_edit:
                // the enabled state of the field serves as the edit-mode flag, so each tap toggles
                // it
                boolean enabled = mEtSignature.isEnabled();
                setEditMode(!enabled);
                break;
            case R.id.iv_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.iv_ad:
                // adItem stays null until showCsItems receives a shown ad; without one, iv_ad is
                // hidden
                if (adItem != null) {
                    UrlDispatcher.openItem(mContext, adItem);
                }
                break;
            case R.id.profile_container:
                if (UserSession.getInstance().restoreUser()) {
                    startActivity(new Intent(mContext, ModifyUserInfoActivity.class));
                } else {

                    LoginDelegate.getInstance().init(mContext);
                    LoginDelegate.getInstance().startDefaultLogin();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 18 returns a picked ImageItem, 211 follows a camera shot, and 69 carries the crop
        // output; the first two both lead into the crop
        if (requestCode == 18) {
            // an image was picked
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ImageItem imgs = (ImageItem) data.getSerializableExtra("imageItem");
                    // stored because startImageCrop reads imagePath
                    imagePath = imgs.imagePath;
                    startImageCrop();
                }
            }
        } else if (requestCode == 211) {
            if (resultCode == Activity.RESULT_OK) {
                // the camera file is passed to MediaScanner before cropping
                new MediaScanner(mContext, FileUtils.getCameraPath(mContext), null);
                startImageCrop();
            }
        } else if (requestCode == 69) {
            // the cropped image is uploaded as the new avatar
            if (resultCode == Activity.RESULT_OK) {
                String output = data.getStringExtra("outputPath");
                // the previous bitmap is recycled to release its pixels; the isRecycled check
                // avoids recycling it twice
                if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
                    avatarBitmap.recycle();
                    avatarBitmap = null;
                }
                // decodeFile returns null for an unreadable file, and the upload is then skipped
                // without showing a dialog
                avatarBitmap = BitmapFactory.decodeFile(output);
                if (avatarBitmap != null) {
                    // imagePath now points to the saved file, and the Base64 upload reads that
                    // file
                    imagePath = PhotoUtil.saveBitmap(mContext, imagePath, avatarBitmap);
                    String base64 = Base64Utils.fileToBase64(imagePath);
                    // showUrl or showUrlError dismisses this dialog
                    LoadingDialogUtils.showWithMessage(mContext, "头像上传中", true);
                    ((CsItemPresenter) presenter).loadCsUrl(base64);
                }
            }
        }
    }

    private void startImageCrop() {
        // passing the fragment makes the crop result arrive in this fragment's onActivityResult
        ImageCropActivity.start(MyFragment.this, imagePath);
    }


    @Override
    public void detachView() {

    }

    protected CsItemPresenter newPresenter() {
        return new CsItemPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showUserData(UserData user) {
        mSmartRefreshLayout.finishRefresh();
        LoadingDialogUtils.dismiss();
        UserSession.getInstance().saveUser(user);
        loadUserInfo();
    }

    @Override
    public void showLoadError(int code, String msg) {
        mSmartRefreshLayout.finishRefresh();
        LoadingDialogUtils.dismiss();
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void showCsItems(ArrayList<BaseCSItem> cards, ArrayList<BaseCSItem> headers, ArrayList<BaseCSItem> ads) {
        mSmartRefreshLayout.finishRefresh();
        LoadingDialogUtils.dismiss();
        cardItems.clear();
        cardItems.addAll(cards);
        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }
        headerItems.clear();
        headerItems.addAll(headers);
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        // the ad is hidden when the list is null or empty or the first entry's isshow is "0"; only
        // the first entry is ever used
        if (ads == null || ads.size() == 0 || "0".equals(ads.get(0).getIsshow())) {
            ViewUtils.hide(new View[]{mIvAd});
        } else {
            ViewUtils.show(mIvAd);
            adItem = ads.get(0);
            ImageLoader.loadBitmap(mContext, ads.get(0).getImage(), new MyFragment$2(this));
        }
    }

    @Override
    public void showSignatureError(int code, String msg) {
        mSmartRefreshLayout.finishRefresh();
        LoadingDialogUtils.dismiss();
        ToastUtils.show(mContext, "数据获取失败");
    }

    @Override
    public void showUrl(String url) {
        LoadingDialogUtils.dismiss();
        UserSession.getInstance().setAvatar(url);
        ImageLoader.load((Activity) mContext, url, mIvAvatar);
    }

    @Override
    public void showUrlError(int code, String msg) {
        LoadingDialogUtils.dismiss();
        // a fixed message is used when the server sends none
        ToastUtils.show(mContext, TextUtils.isEmpty(msg) ? "上传头像失败" : msg);
    }

    @Override
    public void showSignature(String signature) {
        // null or empty falls back to the default; setText also updates signature through
        // MyFragment$7
        String s = TextUtils.isEmpty(signature) ? getString(R.string.default_signatuer) : signature;
        mEtSignature.setText(s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAvatar(CommonBean commonBean) {
        if (commonBean.getType() == 1) {
            mTvUsername.setText(commonBean.getNickname());
        } else if (commonBean.getType() == 2) {
            loadUserInfo();
        } else if (commonBean.getType() == 18) {
            ImageLoader.loadAvatar(mContext, mIvAvatar, commonBean.getAvatar());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // when user info was fetched the header reloads from the session; otherwise only the items
        // are reloaded, behind the dialog
        if (event.isGetUserInfoSuccess()) {
            loadUserInfo();
        } else {
            LoadingDialogUtils.show(mContext);
            ((CsItemPresenter) presenter).loadCsItems();
        }
    }

}
