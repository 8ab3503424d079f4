/*
 * The screen first shows the profile kept in UserSession and then asks the presenter for fresh
 * user data, extended fields, binding states and the province/city/district lists. Every edit
 * shows the loading dialog, sends one presenter request and waits for a view callback. Success
 * callbacks update UserSession, local fields and views. Failure callbacks dismiss the dialog and
 * show a message through showError, or do nothing. Binding state is kept in boundOpenIds, keyed by
 * the same app ids that toggleBind, updateBindText, platformOf and the presenter callbacks pass
 * around. The WeChat login returns its code through SpUtils and is picked up in onResume.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.auth.QqAuth;
import com.dh.mysharelib.auth.WeiboAuth;
import com.dh.mysharelib.auth.WxAuth;
import com.dh.mysharelib.listener.AuthListener;
import com.tx.loginmodule.bean.ExtendItem;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.ExtendUserInfo;
import com.tx.txalmanac.bean.JsonBean;
import com.tx.txalmanac.bean.TimePickerConfig;
import com.tx.txalmanac.presenter.ExtendInfoView;
import com.tx.txalmanac.presenter.ExtendPresenter;
import com.tx.txalmanac.utils.CityPickerHelper;
import com.tx.txalmanac.utils.OnAddressSelectedListener;
import com.tx.txalmanac.utils.TimePickerHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料：头像、昵称、性别、生日、出生地、居住地，第三方账号绑定与退出登录。
 * 视图由 ModifyUserInfoActivity_ViewBinding 绑定，点击都进 onClick。
 */
public class ModifyUserInfoActivity extends BaseMVPActivity<ExtendPresenter> implements ExtendInfoView {

    /**
     * These three ids are the keys of boundOpenIds and the appId carried by every binding
     * callback. updateBindText and platformOf treat any id that is neither the WeChat nor the QQ
     * one as Weibo.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * These are the ExtendItem keys that onExtendInfoLoaded and onExtendItemsLoaded match. Both
     * places are always uploaded together, as a pair.
     */
    private static final String KEY_BIRTH_PLACE = "birth_place";
    private static final String KEY_LIVE_PLACE = "live_place";
    /**
     * The request codes tell the two own results apart in onActivityResult. The QQ and Weibo SDK
     * results arrive through the same method and are forwarded regardless of code.
     */
    private static final int REQUEST_PICK_AVATAR = 1;
    private static final int REQUEST_NICKNAME = 2;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_birth_day)
    TextView mTvBirthDay;
    @BindView(R.id.tv_birth_place)
    TextView mTvBirthPlace;
    @BindView(R.id.tv_live_place)
    TextView mTvLivePlace;
    @BindView(R.id.tv_weixin_bind)
    TextView mTvWeixinBind;
    @BindView(R.id.tv_qq_bind)
    TextView mTvQQBind;
    @BindView(R.id.tv_weibo_bind)
    TextView mTvWeiboBind;
    @BindView(R.id.tv_uid)
    TextView mTvUid;
    @BindView(R.id.tv_male)
    TextView mTvMale;
    @BindView(R.id.tv_female)
    TextView mTvFemale;

    /**
     * appid → 已绑定账号的 openid；没有的即未绑定
     */
    private final Map<String, String> boundOpenIds = new HashMap<>();
    /**
     * These three lists stay null until onAreaDataLoaded fills them. They are index-parallel:
     * cities.get(i) belongs to provinces.get(i), and districts.get(i).get(j) belongs to that city.
     */
    private ArrayList<JsonBean> provinces;
    private ArrayList<ArrayList<String>> cities;
    private ArrayList<ArrayList<ArrayList<String>>> districts;
    /**
     * The picker is built on first use and then reused, so later selections run through the
     * listener created that first time.
     */
    private OptionsPickerView cityPicker;
    /**
     * This is set in onClick just before the picker opens and read inside the picker listener when
     * a place is chosen, so the same listener can serve both rows.
     */
    private boolean isSelectingBirthPlace;
    /**
     * These hold the last known server values. The picker listener resends the unchanged one
     * alongside the newly chosen one.
     */
    private String birthPlace = "";
    private String livePlace = "";
    /**
     * wxAuth survives between taps because onResume needs it to exchange the returned code. QQ and
     * Weibo get a fresh instance on each bind.
     */
    private WxAuth wxAuth;
    private QqAuth qqAuth;
    private WeiboAuth weiboAuth;

    @Override
    protected ExtendPresenter createPresenter() {
        return new ExtendPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        mTvTitle.setText("个人资料");
        // The session copy fills the views at once. loadUserData later replaces it through
        // onUserUpdated.
        showUser(UserSession.getInstance().getUser());
        // boundOpenIds is still empty here, so all three rows start as unbound until checkBindings
        // answers through onItemSaved.
        updateBindText(WX_APP_ID);
        updateBindText(QQ_APP_ID);
        updateBindText(WEIBO_APP_KEY);
        mPresenter.loadUserData();
        mPresenter.loadUserInfo();
        // The ids are joined with commas into one request. Each id's state comes back separately
        // through onItemSaved, or through onDeleteFailed on failure.
        mPresenter.checkBindings(WX_APP_ID + "," + QQ_APP_ID + "," + WEIBO_APP_KEY);
        // Until onAreaDataLoaded runs, showCityPicker only shows a toast.
        mPresenter.loadCityData();
    }

    private void showUser(UserData user) {
        // If there is no session user, the views keep their layout defaults.
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(user.getAvatar())) {
            mIvAvatar.setImageResource(R.mipmap.ic_defaultavatar);
        } else {
            ImageLoader.loadAvatar(this, mIvAvatar, user.getAvatar());
        }
        mTvNickname.setText(user.getNickname());
        mTvUid.setText(String.valueOf(user.getUid()));
        // 1 男 2 女，选中的一项用主题色
        int selected = getResources().getColor(R.color.colorPrimary);
        int normal = getResources().getColor(R.color.color_999999);
        mTvMale.setTextColor(user.getGender() == 1 ? selected : normal);
        mTvFemale.setTextColor(user.getGender() == 2 ? selected : normal);
        // 生日以秒保存
        if (user.getBirthday() > 0) {
            // The L suffix makes the multiplication long, so a seconds value above about 2,147,483
            // cannot overflow int. For example, 1,000,000,000 s becomes 1,000,000,000,000 ms. A
            // birthday of 0 or less leaves the text unchanged.
            mTvBirthDay.setText(DateUtils.format(user.getBirthday() * 1000L, "yyyy-MM-dd"));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_AVATAR);
                break;
            case R.id.layout_nickname:
                Intent intent = new Intent(this, EditUsernameActivity.class);
                // The nickname editor gets the current text to prefill its field. Its result comes
                // back under REQUEST_NICKNAME.
                intent.putExtra("from", 0);
                intent.putExtra("nickname", mTvNickname.getText().toString());
                startActivityForResult(intent, REQUEST_NICKNAME);
                break;
            case R.id.layout_male:
                saveGender(1);
                break;
            case R.id.layout_female:
                saveGender(2);
                break;
            case R.id.layout_birthday:
                showBirthdayPicker();
                break;
            case R.id.layout_birthplace:
                isSelectingBirthPlace = true;
                showCityPicker();
                break;
            case R.id.layout_liveplace:
                isSelectingBirthPlace = false;
                showCityPicker();
                break;
            case R.id.layout_bind_weixin:
                toggleBind(WX_APP_ID);
                break;
            case R.id.layout_bind_qq:
                toggleBind(QQ_APP_ID);
                break;
            case R.id.layout_bind_weibo:
                toggleBind(WEIBO_APP_KEY);
                break;
            case R.id.tv_logout:
                new AlertDialog.Builder(this).setMessage("确定退出登录？")
                        .setPositiveButton(getString(R.string.s_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading dialog stays up until clearAlarms reports back,
                                // either to onCountLoaded on success or to onSyncFailed.
                                LoadingDialogUtils.show(ModifyUserInfoActivity.this);
                                mPresenter.clearAlarms();
                            }
                        })
                        .setNegativeButton(getString(R.string.s_cancel), null).show();
                break;
            default:
                break;
        }
    }

    private void saveGender(int gender) {
        UserData user = UserSession.getInstance().getUser();
        // Choosing the gender that is already stored sends nothing. If there is no session user,
        // the request is always sent.
        if (user != null && user.getGender() == gender) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The int is boxed as an Integer, and onMapLoaded casts it back to Integer. Storing
        // another numeric type here would make that cast throw.
        map.put("gender", gender);
        LoadingDialogUtils.show(this);
        mPresenter.submitMap(map);
    }

    private void showBirthdayPicker() {
        // The picker opens on today, or on the stored birthday when one exists.
        Calendar selected = Calendar.getInstance();
        UserData user = UserSession.getInstance().getUser();
        if (user != null && user.getBirthday() > 0) {
            selected.setTimeInMillis(user.getBirthday() * 1000L);
        }
        TimePickerConfig config = new TimePickerConfig();
        // Only the year, month and day are picked.
        config.setNeedHour(false);
        config.setNeedMinute(false);
        new TimePickerHelper().showTimePicker(this, selected, config, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Map<String, Object> map = new HashMap<>();
                // Dividing by 1000 drops the milliseconds, so 1,500,000,000,999 ms becomes
                // 1,500,000,000 s. The value is boxed as a Long, which is what onMapLoaded casts
                // to.
                map.put("birthday", date.getTime() / 1000L);
                LoadingDialogUtils.show(ModifyUserInfoActivity.this);
                mPresenter.submitMap(map);
            }
        }).show();
    }

    private void showCityPicker() {
        // A null provinces list means onAreaDataLoaded has not run yet.
        if (provinces == null) {
            ToastUtils.show(this, "正在加载城市数据");
            return;
        }
        if (cityPicker == null) {
            cityPicker = new CityPickerHelper().showCityPicker(this, provinces, cities, districts, new OnAddressSelectedListener() {
                @Override
                public void onSelected(String province, String city, String district) {
                    // The names are joined with no separator, so "A", "B" and "C" become "ABC".
                    String place = province + city + district;
                    List<ExtendItem> items = new ArrayList<>();
                    // Both items are always sent. When the live place is being chosen, the birth
                    // place goes out with its cached value and only the live place changes. The
                    // reverse holds when the birth place is chosen.
                    items.add(new ExtendItem("出生地", KEY_BIRTH_PLACE, isSelectingBirthPlace ? place : birthPlace));
                    items.add(new ExtendItem("居住地", KEY_LIVE_PLACE, isSelectingBirthPlace ? livePlace : place));
                    LoadingDialogUtils.show(ModifyUserInfoActivity.this);
                    mPresenter.uploadExtendItems(items);
                }
            });
            cityPicker.setPicker(provinces, cities, districts);
        }
        cityPicker.show();
    }

    /**
     * 已绑定则确认后解绑，未绑定则先到第三方授权，拿到 openid 后绑定
     */
    private void toggleBind(final String appId) {
        // A non-null openId means the account is bound. Unbinding sends that openId with the
        // appId, and the result comes back to onLoginResult, or to onSaveFailed on error.
        final String openId = boundOpenIds.get(appId);
        if (openId != null) {
            new AlertDialog.Builder(this).setMessage("确定解除绑定？")
                    .setPositiveButton(getString(R.string.s_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoadingDialogUtils.show(ModifyUserInfoActivity.this);
                            mPresenter.queryFlag(openId, appId);
                        }
                    })
                    .setNegativeButton(getString(R.string.s_cancel), null).show();
            return;
        }
        if (WX_APP_ID.equals(appId)) {
            if (wxAuth == null) {
                wxAuth = new WxAuth(this, WX_APP_ID);
            }
            // 授权码由微信回调页存入 wxcode，回到本页时在 onResume 取用
            wxAuth.login();
        } else if (QQ_APP_ID.equals(appId)) {
            qqAuth = new QqAuth(this, QQ_APP_ID);
            qqAuth.login(new BindAuthListener(appId));
        } else {
            weiboAuth = new WeiboAuth(this);
            weiboAuth.login(new BindAuthListener(appId));
        }
    }

    private class BindAuthListener implements AuthListener {
        private final String appId;

        BindAuthListener(String appId) {
            this.appId = appId;
        }

        @Override
        public void onAuthComplete(String accessToken, String openId) {
            // An empty openId counts as a failed login, so no bind request is sent.
            if (TextUtils.isEmpty(openId)) {
                ToastUtils.show(ModifyUserInfoActivity.this, "授权失败");
                return;
            }
            LoadingDialogUtils.show(ModifyUserInfoActivity.this);
            // A successful bind arrives at onPairResult and a failed one at onFetchFailed.
            mPresenter.submitExtend(appId, openId);
        }
    }

    private void updateBindText(String appId) {
        TextView textView = WX_APP_ID.equals(appId) ? mTvWeixinBind
                : QQ_APP_ID.equals(appId) ? mTvQQBind : mTvWeiboBind;
        // The text reflects only the map, so every change to boundOpenIds must be followed by this
        // call.
        textView.setText(boundOpenIds.containsKey(appId) ? "已绑定" : "未绑定");
    }

    /**
     * UserSession 以平台名记 openid
     */
    private String platformOf(String appId) {
        return WX_APP_ID.equals(appId) ? "weixin" : QQ_APP_ID.equals(appId) ? "QQ" : "weibo";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, but it only acts when a code is stored and this instance
        // started the WeChat login, because that is what created wxAuth.
        String code = SpUtils.getInstance().getString("wxcode", null);
        if (!TextUtils.isEmpty(code) && wxAuth != null) {
            // The code is removed before the exchange, so each code is used once even if the
            // request fails.
            SpUtils.getInstance().remove("wxcode");
            wxAuth.requestAccessToken(WX_APP_ID, "YOUR_WX_APP_SECRET", code, new BindAuthListener(WX_APP_ID));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These are forwarded before the result check below. Otherwise the SDK callbacks would
        // miss cancelled results and results that carry no intent.
        if (qqAuth != null) {
            qqAuth.onActivityResult(requestCode, resultCode, data);
        }
        if (weiboAuth != null) {
            weiboAuth.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_NICKNAME) {
            // EditUsernameActivity 已更新会话并通知其他页面
            mTvNickname.setText(data.getStringExtra("nickname"));
        } else if (requestCode == REQUEST_PICK_AVATAR && data.getData() != null) {
            String base64 = readBase64(data.getData());
            if (base64 == null) {
                ToastUtils.show(this, "读取图片失败");
                return;
            }
            LoadingDialogUtils.showWithMessage(this, "头像上传中", true);
            // A finished upload returns the new URL to onMessage. A failure goes to
            // onRegisterFailed.
            mPresenter.fetchUrl(base64);
        }
    }

    private String readBase64(Uri uri) {
        // The whole image is read into memory and encoded at once. A null stream or any exception
        // while opening, reading or closing returns null, and the caller then shows a toast.
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
                return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } finally {
                // The stream is closed even when the read throws.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxAuth != null) {
            // Both SDK objects exist only if the user started that binding on this screen.
            wxAuth.release();
        }
        if (qqAuth != null) {
            qqAuth.logout();
        }
    }

    /**
     * The server message is shown when there is one. Otherwise the caller's fallback text is
     * shown.
     */
    private void showError(String msg, String fallback) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, TextUtils.isEmpty(msg) ? fallback : msg);
    }

    /**
     * 退出登录完成（本地数据已清除）
     */
    @Override
    public void onCountLoaded(int uid) {
        // This posts a CommonBean of type 2 on EventBus before finishing, so subscribers hear
        // about it while this screen closes.
        LoadingDialogUtils.dismiss();
        CommonBean bean = new CommonBean();
        bean.setType(2);
        EventBus.getDefault().post(bean);
        finish();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // 扩展资料取不到时保持空白
    }

    @Override
    public void onUserUpdated(UserData user) {
        // The session is updated before the views are redrawn, so later reads of UserSession, for
        // example in saveGender, see the new data.
        UserSession.getInstance().saveUser(user);
        showUser(user);
    }

    @Override
    public void onExtendInfoLoaded(ExtendUserInfo info) {
        // Without a title list, the place rows keep their defaults and the cached places stay
        // empty.
        if (info.getTitle() == null) {
            return;
        }
        for (ExtendItem item : info.getTitle()) {
            if (KEY_BIRTH_PLACE.equals(item.getKey())) {
                // The cached values are what the picker resends as the unchanged half of the pair.
                birthPlace = item.getValue();
                mTvBirthPlace.setText(birthPlace);
            } else if (KEY_LIVE_PLACE.equals(item.getKey())) {
                livePlace = item.getValue();
                mTvLivePlace.setText(livePlace);
            }
        }
    }

    /**
     * 头像上传完成，参数为新头像地址
     */
    @Override
    public void onMessage(String url) {
        LoadingDialogUtils.dismiss();
        // The session, the image and an EventBus CommonBean of type 18 carrying the URL all get
        // the new avatar.
        UserSession.getInstance().setAvatar(url);
        ImageLoader.loadAvatar(this, mIvAvatar, url);
        CommonBean bean = new CommonBean();
        bean.setType(18);
        bean.setAvatar(url);
        EventBus.getDefault().post(bean);
    }

    /**
     * 绑定查询结果：openId 为 null 表示未绑定
     */
    @Override
    public void onItemSaved(String appId, int uid, String openId) {
        // A null openId clears any earlier entry, so a repeated query cannot leave a stale
        // binding.
        if (openId != null) {
            boundOpenIds.put(appId, openId);
        } else {
            boundOpenIds.remove(appId);
        }
        updateBindText(appId);
    }

    /**
     * 绑定成功
     */
    @Override
    public void onPairResult(String appId, String openId) {
        LoadingDialogUtils.dismiss();
        boundOpenIds.put(appId, openId);
        // The session records the openId under the platform name, not the app id.
        UserSession.getInstance().setOpenId(platformOf(appId), openId);
        updateBindText(appId);
        ToastUtils.show(this, "绑定成功");
    }

    @Override
    public void onAreaDataLoaded(ArrayList<JsonBean> provinces, ArrayList<ArrayList<String>> cities, ArrayList<ArrayList<ArrayList<String>>> districts) {
        // Once these are set, showCityPicker stops showing the loading toast.
        this.provinces = provinces;
        this.cities = cities;
        this.districts = districts;
    }

    @Override
    public void onExtendItemsLoaded(List<ExtendItem> items) {
        // The place values returned here replace the cache, so the next picker upload resends
        // them.
        LoadingDialogUtils.dismiss();
        for (ExtendItem item : items) {
            if (KEY_BIRTH_PLACE.equals(item.getKey())) {
                birthPlace = item.getValue();
                mTvBirthPlace.setText(birthPlace);
            } else if (KEY_LIVE_PLACE.equals(item.getKey())) {
                livePlace = item.getValue();
                mTvLivePlace.setText(livePlace);
            }
        }
    }

    /**
     * 性别或生日已保存
     */
    @Override
    public void onMapLoaded(Map<String, Object> map) {
        LoadingDialogUtils.dismiss();
        if (map.containsKey("gender")) {
            // These casts depend on saveGender storing an Integer and showBirthdayPicker storing a
            // Long.
            UserSession.getInstance().setGender((Integer) map.get("gender"));
        }
        if (map.containsKey("birthday")) {
            UserSession.getInstance().setBirthday((Long) map.get("birthday"));
        }
        showUser(UserSession.getInstance().getUser());
    }

    /**
     * 解绑结果
     */
    @Override
    public void onLoginResult(boolean success, String openId, String appId) {
        LoadingDialogUtils.dismiss();
        if (success) {
            // The session's openId is cleared only after the server confirms.
            boundOpenIds.remove(appId);
            UserSession.getInstance().clearOpenId(platformOf(appId));
            updateBindText(appId);
            ToastUtils.show(this, "解绑成功");
        } else {
            ToastUtils.show(this, "解绑失败");
        }
    }

    @Override
    public void onRegisterFailed(int code, String msg) {
        // Each failure callback that tells the user passes its own fallback text to showError.
        // This one receives failed avatar uploads.
        showError(msg, "上传头像失败");
    }

    @Override
    public void onDeleteFailed(int code, String msg) {
        // 绑定状态查询失败时保持“未绑定”显示
    }

    @Override
    public void onSaveFailed(int code, String msg) {
        showError(msg, "解绑失败");
    }

    @Override
    public void onFetchFailed(int code, String msg) {
        showError(msg, "绑定失败");
    }

    @Override
    public void onUpdateFailed(int code, String msg) {
        showError(msg, "保存失败");
    }

    @Override
    public void onSyncFailed(int code, String msg) {
        showError(msg, "退出登录失败");
    }

    @Override
    public void onVerifyFailed(int code, String msg) {
        showError(msg, "保存失败");
    }

    @Override
    public void onSubmitFailed(int code, String msg) {
        // 取不到最新资料时显示本地会话中的资料
    }

    @Override
    public void detachView() {
    }
}
