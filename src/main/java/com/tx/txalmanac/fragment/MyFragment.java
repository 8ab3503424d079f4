/*
 * Drives the user profile screen: two four-column grids of items, an optional ad image, the
 * avatar, the user name and an editable signature. initViews wires the views, asks CsItemPresenter
 * for items and checks the login state. Results come back through the CsItemView show methods,
 * which refill the shared lists and adapters. EventBus events, registered in initData and removed
 * in onDestroy, reload the header after profile changes or a login. The avatar flow runs from
 * picking or capturing an image, to the crop screen, to an upload, all through onActivityResult;
 * the signature field is shared by SignatureWatcher, setEditMode and showSignature.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.Base64Utils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.MediaScanner;
import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.dh.commonutilslib.decoration.SpaceItemDecoration;
import com.dh.selectimagelib.activity.ImageCropActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.callback.LoginStateCallback;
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


    /**
     * bound in MyFragment_ViewBinding, which also routes its clicks to onClick
     */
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
    /**
     * path of the picked image handed to the crop screen; after cropping it is replaced by the
     * path PhotoUtil.saveBitmap returns, and that file is what gets base64-encoded for upload
     */
    private String imagePath;
    /**
     * the decoded cropped avatar; the previous bitmap is recycled before a new one is decoded, so
     * only one is held at a time
     */
    private Bitmap avatarBitmap;
    private CommonAdapter cardAdapter;
    private CommonAdapter headerAdapter;
    /**
     * first ad from the last showCsItems call that displayed an ad; it stays null until then, so
     * taps on iv_ad before that do nothing
     */
    private BaseCSItem adItem;
    /**
     * holds the signature text; SignatureWatcher rewrites it on every text change, and
     * setEditMode(false) sends it for a restored user
     */
    String signature = "";
    /**
     * these list instances are the ones the adapters were built on, so showCsItems clears and
     * refills them in place, and the click listeners index into them by position
     */
    List<BaseCSItem> cardItems = new ArrayList<>();
    List<BaseCSItem> headerItems = new ArrayList<>();

    @Override
    protected Presenter createPresenter() {
        // newPresenter returns a CsItemPresenter, which every cast of presenter in this class
        // relies on
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // needed for the updateAvatar and loginSuccess subscriptions; onDestroy unregisters
        EventBus.getDefault().register(this);
        // gives signature the default text before any text change or edit toggle has run
        signature = getResources().getString(R.string.default_signatuer);
    }

    @Override
    public void initViews(View view) {
        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        // the placeholder view takes the status bar's height so the content starts below it
        layoutParams.height = UiUtils.getStatusBarHeight(mContext);
        mViewStatusBarPlace.setLayoutParams(layoutParams);
        loadUserInfo();
        // RefreshListener registered here reloads the items by calling the presenter again
        mSmartRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
        mSmartRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        mRvHeader.setNestedScrollingEnabled(false);
        mRvHeader.setLayoutManager(new GridLayoutManager(mContext, 4));

        // both grids use the same four columns and spacing
        mRvHeader.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(mContext, 20.0F), 0, 0, DensityUtils.dp2px(mContext, 15.0F), 0));
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new GridLayoutManager(mContext, 4));

        mRv.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(mContext, 20.0F), 0, 0, DensityUtils.dp2px(mContext, 15.0F), 0));
        // the adapter receives cardItems itself, not a copy, so later refills show up after
        // notifyDataSetChanged
        cardAdapter = new CardAdapter(this, mContext, R.layout.item_card, cardItems);
        cardAdapter.setOnItemClickListener(new CardClickListener(this));
        mRv.setAdapter(cardAdapter);
        headerAdapter = new HeaderAdapter(this, mContext, R.layout.item_header, headerItems);
        headerAdapter.setOnItemClickListener(new HeaderClickListener(this));
        mRvHeader.setAdapter(headerAdapter);
        // the dialog stays up until showCsItems or an error callback dismisses it
        LoadingDialogUtils.show(mContext);
        ((CsItemPresenter) presenter).uploadCsItem("152,157,158", "100,100,1");

        // installed after the adapters, so only the user's later edits and setText calls reach
        // SignatureWatcher
        mEtSignature.addTextChangedListener(new SignatureWatcher(this));
        mEtSignature.setOnEditorActionListener(new SignatureDoneListener(this));
        // a second login check whose callback also requests loadCsItems when logged in
        UserSession.getInstance().checkLoginState(new ItemsLoginCallback(this));
    }

    /**
     * true enables and focuses the field, clears the default text and shows the keyboard; false
     * disables it, hides the keyboard, puts the default back when signature is empty and saves for
     * a restored user. Example: the user deletes every character and presses done, signature is
     * "", so the default text is restored and that default is what saveSignature sends.
     */
    public void setEditMode(boolean begin) {
        mEtSignature.setEnabled(begin);
        if (!begin) {
            KeyboardUtils.hideSoftInput(mContext, mEtSignature);
            // the check uses the signature field kept by SignatureWatcher, not the current EditText
            // text
            if (TextUtils.isEmpty(signature)) {
                signature = getString(R.string.default_signatuer);
                mEtSignature.setText(signature);
            }
            // nothing is saved when no user can be restored; the user's uid is passed with the
            // text
            if (UserSession.getInstance().restoreUser()) {
                ((CsItemPresenter) presenter).saveSignature(signature, UserSession.getInstance().getUser().getUid());
            }
        } else {
            mEtSignature.setFocusable(true);
            mEtSignature.setFocusableInTouchMode(true);
            mEtSignature.requestFocus();
            String text = mEtSignature.getText().toString();
            // the default signature is cleared before editing starts
            if (getString(R.string.default_signatuer).equals(text)) {
                // setText fires SignatureWatcher, which also empties signature
                mEtSignature.setText("");
            } else {
                // keeps the existing text and places the cursor after its last character
                mEtSignature.setSelection(mEtSignature.getText().toString().length());
            }
            KeyboardUtils.showSoftInput(mContext, mEtSignature);
        }
    }

    private void loadUserInfo() {
        // UserHeaderLoginCallback fills the name, avatar and signature state from the session
        UserSession.getInstance().checkLoginState(new UserHeaderLoginCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }


    @OnClick({R.id.iv_avatar, R.id.iv_edit, R.id.iv_setting, R.id.iv_ad, R.id.profile_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // the avatar and profile_container branches are identical: a restored user goes to
                // ModifyUserInfoActivity, otherwise the login flow starts
                if (UserSession.getInstance().restoreUser()) {
                    startActivity(new Intent(mContext, ModifyUserInfoActivity.class));
                } else {

                    // init with the context comes before startDefaultLogin
                    LoginDelegate.getInstance().init(mContext);
                    LoginDelegate.getInstance().startDefaultLogin();
                }
                break;
            case R.id.iv_edit:
                // the field's enabled state doubles as the edit-mode flag, so each tap toggles it
                boolean enabled = mEtSignature.isEnabled();
                setEditMode(!enabled);
                break;
            case R.id.iv_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.iv_ad:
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
        // request 18 returns an ImageItem in the "imageItem" extra; its path becomes imagePath and
        // is cropped
        if (requestCode == 18) {
            // an image was picked
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ImageItem imgs = (ImageItem) data.getSerializableExtra("imageItem");
                    imagePath = imgs.imagePath;
                    startImageCrop();
                }
            }
        } else if (requestCode == 211) {
            if (resultCode == Activity.RESULT_OK) {
                // request 211 scans the camera path so the media store sees the new file, then
                // opens the crop screen for imagePath as it stands
                new MediaScanner(mContext, FileUtils.getCameraPath(mContext), null);
                startImageCrop();
            }
        } else if (requestCode == 69) {
            // the cropped image is uploaded as the new avatar
            if (resultCode == Activity.RESULT_OK) {
                // request 69 returns the cropped file's path in "outputPath"
                String output = data.getStringExtra("outputPath");
                if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
                    avatarBitmap.recycle();
                    avatarBitmap = null;
                }
                avatarBitmap = BitmapFactory.decodeFile(output);
                if (avatarBitmap != null) {
                    // the saved file is base64-encoded and sent through loadCsUrl; showUrl or
                    // showUrlError dismisses this dialog
                    imagePath = PhotoUtil.saveBitmap(mContext, imagePath, avatarBitmap);
                    String base64 = Base64Utils.fileToBase64(imagePath);
                    LoadingDialogUtils.showWithMessage(mContext, "头像上传中", true);
                    ((CsItemPresenter) presenter).loadCsUrl(base64);
                }
            }
        }
    }

    private void startImageCrop() {
        // started from the fragment so its result arrives in this fragment's onActivityResult
        ImageCropActivity.start(MyFragment.this, imagePath);
    }


    /**
     * intentionally empty; nothing here reacts to the view detaching
     */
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
        // hidden when ads is null or empty or the first ad's isshow is "0"; only the first ad is
        // ever used. Example: ads with a single entry whose isshow is "1" shows the image and
        // makes that entry the tap target.
        if (ads == null || ads.size() == 0 || "0".equals(ads.get(0).getIsshow())) {
            ViewUtils.hide(new View[]{mIvAd});
        } else {
            ViewUtils.show(mIvAd);
            adItem = ads.get(0);
            ImageLoader.loadBitmap(mContext, ads.get(0).getImage(), new AdBitmapTarget(this));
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
        // the session gets the new URL before the image loads, so later header reloads use it
        UserSession.getInstance().setAvatar(url);
        ImageLoader.load((Activity) mContext, url, mIvAvatar);
    }

    @Override
    public void showUrlError(int code, String msg) {
        LoadingDialogUtils.dismiss();
        // falls back to a fixed message when the server gave none
        ToastUtils.show(mContext, TextUtils.isEmpty(msg) ? "上传头像失败" : msg);
    }

    @Override
    public void showSignature(String signature) {
        // null or empty falls back to the default; setText also updates signature through
        // SignatureWatcher
        String s = TextUtils.isEmpty(signature) ? getString(R.string.default_signatuer) : signature;
        mEtSignature.setText(s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAvatar(CommonBean commonBean) {
        // type 1 updates the name text, type 2 reloads the whole header, type 18 loads the given
        // avatar; other types are ignored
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
        // on user-info success the header reloads; otherwise the loading dialog shows while items
        // are requested again
        if (event.isGetUserInfoSuccess()) {
            loadUserInfo();
        } else {
            LoadingDialogUtils.show(mContext);
            ((CsItemPresenter) presenter).loadCsItems();
        }
    }


    /**
     * pull-to-refresh handler: loadCsItems runs only for a restored user, while uploadCsItem
     * always runs with the same arguments initViews uses
     */
    static class RefreshListener implements OnRefreshListener {
        final MyFragment fragment;

        RefreshListener(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            if (UserSession.getInstance().restoreUser()) {
                ((CsItemPresenter) fragment.presenter).loadCsItems();
            }
            ((CsItemPresenter) fragment.presenter).uploadCsItem("152,157,158", "100,100,1");
        }
    }

    /**
     * receives the ad bitmap from ImageLoader.loadBitmap and sizes iv_ad to fit it
     */
    static class AdBitmapTarget extends SimpleTarget {
        final MyFragment fragment;

        AdBitmapTarget(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            showAd((Bitmap) resource, transition);
        }

        public void showAd(Bitmap resource, Transition<? super Bitmap> transition) {
            // the ad keeps the image's aspect ratio across the available width
            final int adWidth = DensityUtils.getScreenWidth(fragment.mContext) - DensityUtils.toPx(fragment.mContext, 10f);
            final int heightAlbum = BitmapUtils.getScaledHeight(adWidth, resource.getWidth(), resource.getHeight());
            // the cast requires iv_ad to sit inside a ConstraintLayout
            final ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) fragment.mIvAd.getLayoutParams();
            linearParams.height = heightAlbum;
            fragment.mIvAd.setLayoutParams(linearParams);
            fragment.mIvAd.setImageBitmap(resource);
        }
    }

    /**
     * binds each card's image and title from item_card
     */
    static class CardAdapter extends CommonAdapter<BaseCSItem> {
        final MyFragment fragment;

        CardAdapter(MyFragment fragment, Context context, int layoutId, List<BaseCSItem> datas) {
            super(context, layoutId, datas);
            this.fragment = fragment;
        }

        @Override
        protected void convert(ViewHolder holder, BaseCSItem item, int position) {
            final ImageView iv = (ImageView) holder.getView(R.id.iv);
            final TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            ImageLoader.load(mContext, item.getImage(), iv);
            tv_title.setText(item.getTitle());
        }
    }

    static class CardClickListener implements OnItemClickListener {
        final MyFragment fragment;

        CardClickListener(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // position indexes cardItems, the same list this adapter displays
            UrlDispatcher.openItem(fragment.mContext, fragment.cardItems.get(position));
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // returning false leaves long clicks unconsumed
            return false;
        }
    }

    /**
     * binds a header entry from item_header in the same way as CardAdapter
     */
    static class HeaderAdapter extends CommonAdapter<BaseCSItem> {
        final MyFragment fragment;

        HeaderAdapter(MyFragment fragment, Context context, int layoutId, List<BaseCSItem> datas) {
            super(context, layoutId, datas);
            this.fragment = fragment;
        }

        @Override
        protected void convert(ViewHolder holder, BaseCSItem item, int position) {
            final ImageView iv = (ImageView) holder.getView(2131296593);
            final TextView tv_title = (TextView) holder.getView(2131297143);
            ImageLoader.load(mContext, item.getImage(), iv);
            tv_title.setText(item.getTitle());
        }
    }

    /**
     * opens the tapped header entry through UrlDispatcher
     */
    static class HeaderClickListener implements OnItemClickListener {
        final MyFragment fragment;

        HeaderClickListener(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // position indexes headerItems, the list HeaderAdapter displays
            UrlDispatcher.openItem(fragment.mContext, fragment.headerItems.get(position));
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    /**
     * keeps fragment.signature in step with the EditText and caps it at 16 characters
     */
    static class SignatureWatcher implements TextWatcher {
        final MyFragment fragment;

        SignatureWatcher(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // every change, including programmatic setText calls, overwrites the shared signature
            fragment.signature = charSequence.toString();
            // the signature is cut to 16 characters
            if (!TextUtils.isEmpty(fragment.signature) && fragment.signature.length() > 16) {
                fragment.signature = fragment.signature.substring(0, 16);
                fragment.mEtSignature.setText(fragment.signature);
                fragment.mEtSignature.setSelection(16);
                ToastUtils.show(fragment.mContext, "个性签名长度超过限制");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * the keyboard's done key ends signature editing, which hides the keyboard and saves the text
     */
    static class SignatureDoneListener implements TextView.OnEditorActionListener {
        final MyFragment fragment;

        SignatureDoneListener(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // matches either the IME done action or an enter key press on key-down; returning true
            // consumes the event, and other actions return false
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                fragment.setEditMode(false);
                return true;
            }
            return false;
        }
    }

    /**
     * requests the items only when the user is logged in; when logged out it does nothing
     */
    static class ItemsLoginCallback extends LoginStateCallback {
        final MyFragment fragment;

        ItemsLoginCallback(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoginStateChanged(boolean isLogin) {
            if (isLogin) {
                ((CsItemPresenter) fragment.presenter).loadCsItems();
            }
        }
    }

    /**
     * fills the profile header from the session user, or resets it to the logged-out state
     */
    static class UserHeaderLoginCallback extends LoginStateCallback {
        final MyFragment fragment;

        UserHeaderLoginCallback(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoginStateChanged(boolean isLogin) {
            if (isLogin) {
                UserData user = UserSession.getInstance().getUser();
                // the name view shows the masked mobile number, not a nickname
                fragment.mTvUsername.setText(BitmapUtils.maskMobile(user.getMobile()));
                // the field stays disabled until the edit icon toggles edit mode
                fragment.mEtSignature.setEnabled(false);
                ((CsItemPresenter) fragment.presenter).loadSignature(user.getUid());
                ViewUtils.show(fragment.mIvEdit);
                // genders 1, 2 and 0 are handled the same way: the default avatar for an empty
                // URL, else the stored avatar; any other value leaves the avatar as it was
                final int gender = user.getGender();
                if (gender == 1) {
                    if (TextUtils.isEmpty(user.getAvatar())) {
                        fragment.mIvAvatar.setImageResource(R.mipmap.ic_defaultavatar);
                    } else {
                        ImageLoader.loadAvatar(fragment.mContext, fragment.mIvAvatar, user.getAvatar());
                    }
                } else if (gender == 2) {
                    if (TextUtils.isEmpty(user.getAvatar())) {
                        fragment.mIvAvatar.setImageResource(R.mipmap.ic_defaultavatar);
                    } else {
                        ImageLoader.loadAvatar(fragment.mContext, fragment.mIvAvatar, user.getAvatar());
                    }
                } else if (gender == 0) {
                    if (TextUtils.isEmpty(user.getAvatar())) {
                        fragment.mIvAvatar.setImageResource(R.mipmap.ic_defaultavatar);
                    } else {
                        ImageLoader.loadAvatar(fragment.mContext, fragment.mIvAvatar, user.getAvatar());
                    }
                }

            } else {
                // logged out: default avatar, login prompt, edit icon hidden and field disabled
                fragment.mIvAvatar.setImageResource(R.mipmap.ic_defaultavatar);
                fragment.mTvUsername.setText("登录/注册");
                ViewUtils.hide(new View[]{fragment.mIvEdit});
                fragment.mEtSignature.setEnabled(false);
                // setText fires SignatureWatcher, so fragment.signature also becomes the default text
                fragment.mEtSignature.setText(fragment.getResources().getString(R.string.default_signatuer));
            }
        }
    }
}
