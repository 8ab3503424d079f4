/*
 * Form for a person's name, gender, birth hour, birthplace and residence. The "from" extra picks
 * the flow: 4 edits a User passed in the "user" extra, 0 returns the saved user as an activity
 * result, 1 also opens YunshiActivity, and other values post the user on EventBus and close.
 * initViews builds the hour picker and asks InputInfoPresenter for city data. onClick validates
 * the form and hands it to the presenter, whose callbacks decide what happens next. Places are
 * stored as "province-city-district" but shown without the dashes.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.StringUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.JsonBean;
import com.tx.txalmanac.bean.TimePickerConfig;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.presenter.InputInfoPresenter;
import com.tx.txalmanac.presenter.InputInfoView;
import com.tx.txalmanac.utils.CityPickerHelper;
import com.tx.txalmanac.utils.OnAddressSelectedListener;
import com.tx.txalmanac.utils.TimePickerHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class InputInfoActivity extends BaseMVPActivity<InputInfoPresenter> implements InputInfoView {
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_male)
    TextView mTvMale;
    @BindView(R.id.tv_female)
    TextView mTvFemale;
    @BindView(R.id.layout_gender)
    View mLayoutGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_birthplace)
    TextView mTvBirthPlace;
    @BindView(R.id.tv_liveplace)
    TextView mTvLivePlace;
    private TimePickerView timePicker;
    /**
     * Chosen birth time; it stays null until the picker or the edit data sets it, and saving is
     * refused while it is null.
     */
    Calendar birthCalendar;
    /**
     * 1 for male and 2 for female, the same values read from User.getGender in edit mode; the
     * default is male.
     */
    private int mGender = 1;
    /**
     * Tells the shared city picker's listener which field a selection belongs to. onClick sets it
     * just before calling showCityPicker.
     */
    boolean isSelectingBirthPlace = true;
    /**
     * Stays false until onCityDataLoaded runs; until then the place pickers only show a loading
     * toast.
     */
    private boolean cityDataLoaded = false;
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
    private int mFrom;

    /**
     * Both places hold the dash-separated form sent to the presenter, such as "P-C-D", and stay
     * empty until the user chooses a place.
     */
    String birthPlace = "";
    String livePlace = "";
    private OptionsPickerView cityPicker;
    /**
     * Set only when mFrom is 4. The edit and update paths read it, so they depend on the caller
     * supplying the "user" extra.
     */
    private User user;


    /**
     * Plain launch with no result expected. Mode 4 also needs a "user" extra, which none of these
     * start helpers add.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, InputInfoActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * The result goes back to the calling activity's onActivityResult under requestCode.
     */
    public static void start(Activity context, int from, int requestCode) {
        Intent intent = new Intent(context, InputInfoActivity.class);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the fragment's own startActivityForResult so that the result is delivered to the
     * fragment.
     */
    public static void start(Fragment fragment, int from, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), InputInfoActivity.class);
        intent.putExtra("from", from);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected InputInfoPresenter createPresenter() {
        return new InputInfoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFrom = getIntent().getIntExtra("from", 0);
        if (mFrom == 4) {
            user = (User) getIntent().getSerializableExtra("user");
        }
    }

    @Override
    public void initViews() {
        mTvTitle.setText("生辰八字");
        //时间选择器

        Calendar date = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();

        TimePickerHelper timePickerHelper = new TimePickerHelper();
        TimePickerConfig config = new TimePickerConfig();
        // The hour is picked but the minutes are not, so saved times fall on whole hours.
        config.setNeedHour(true);
        config.setNeedMinute(false);
        timePicker = timePickerHelper.showTimePicker(this, selectedDate, config, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date dates, View v) {
                date.setTime(dates);
                if (birthCalendar == null) {
                    birthCalendar = Calendar.getInstance();
                }
                // Copies the picked date, then drops seconds and milliseconds, so picking the same
                // hour twice always gives the same millis value.
                birthCalendar.setTime(dates);
                //将秒，毫秒设置为0
                birthCalendar.set(Calendar.SECOND, 0);
                birthCalendar.set(Calendar.MILLISECOND, 0);
                mTvBirthday.setText(DateUtils.format(dates, "yyyy-MM-dd HH时"));
            }
        });
        // The reply arrives in onCityDataLoaded, which unlocks the place pickers.
        mPresenter.loadCityData();
        if (mFrom == 4) {
            //修改

            mEtName.setText(user.getUsername());
            mEtName.setSelection(user.getUsername().length());
            int gender = user.getGender();
            if (gender == 1) {
                setMale();
            } else if (gender == 2) {
                setFemale();
            }
            birthCalendar = Calendar.getInstance();
            birthCalendar.setTimeInMillis(user.getTime());
            mTvBirthday.setText(DateUtils.format(birthCalendar.getTime(), "yyyy-MM-dd HH时"));
            birthPlace = user.getHomeplace();
            if (birthPlace == null) {
                birthPlace = "";
            }
            // Removes the dashes for display: "A-B-C" becomes "ABC". An empty place splits into
            // one empty piece, so the label ends up empty.
            String[] split = birthPlace.split("-");
            StringBuilder stringBuilder = new StringBuilder();
            for (String aSplit : split) {
                stringBuilder.append(aSplit);
            }
            mTvBirthPlace.setText(stringBuilder.toString());
            stringBuilder = new StringBuilder();
            livePlace = user.getDomicile();
            if (livePlace == null) {
                livePlace = "";
            }
            split = livePlace.split("-");
            for (String aSplit : split) {
                stringBuilder.append(aSplit);
            }
            mTvLivePlace.setText(stringBuilder.toString());
        }
    }

    @Override
    public void detachView() {

    }

    /**
     * Highlights the male button, clears the female one and records 1; setFemale mirrors this and
     * records 2.
     */
    private void setMale() {
        mTvMale.setBackgroundResource(R.drawable.shap_bg_item_enable);
        mTvFemale.setBackground(null);
        mTvMale.setTextColor(getResources().getColor(R.color.white));
        mTvFemale.setTextColor(getResources().getColor(R.color.color_666));
        mGender = 1;
    }

    private void setFemale() {
        mTvFemale.setBackgroundResource(R.drawable.shap_bg_item_enable);
        mTvMale.setBackground(null);
        mTvFemale.setTextColor(getResources().getColor(R.color.white));
        mTvMale.setTextColor(getResources().getColor(R.color.color_666));
        mGender = 2;
    }

    @OnClick({R.id.layout_gender, R.id.layout_birthday, R.id.layout_birthplace, R.id.layout_liveplace, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_gender:
                // Tapping anywhere on the gender row flips the choice between 1 and 2.
                if (mGender == 1) {
                    setFemale();
                } else if (mGender == 2) {
                    setMale();
                }
                break;
            case R.id.layout_birthday:
                if (timePicker != null) {
                    timePicker.show();
                }
                break;
            case R.id.layout_birthplace:
                isSelectingBirthPlace = true;
                showCityPicker();
                break;
            case R.id.layout_liveplace:
                isSelectingBirthPlace = false;
                showCityPicker();
                break;
            case R.id.tv_save:
                // Checks run in this order: not empty, isChinese, length 2 to 8, then a chosen
                // birth time. The first failure shows a toast and stops.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(this, "请输入姓名");
                } else {
                    if (!StringUtils.isChinese(name)) {
                        ToastUtils.showToast(this, "请输入中文姓名");
                    } else {
                        if (name.length() < 2) {
                            ToastUtils.showToast(this, "姓名的长度不能小于2位");
                        } else if (name.length() > 8) {
                            ToastUtils.showToast(this, "姓名长度不能大于8位");
                        } else if (birthCalendar == null) {
                            ToastUtils.showToast(this, "请选择出生时辰");
                        } else {
                            //已登录,更新用户信息
                            if (UserSession.getInstance().restoreUser()) {
                                // With a restorable session, the data goes out as a "yyyy-MM-dd
                                // HH:mm" string while a loading dialog shows. Otherwise a User
                                // object is filled locally with millis and passed to the
                                // presenter's object-based overloads, and no dialog is shown.
                                LoadingDialogUtils.showWithMessage(context, "正在保存用户信息", true);
                                String time = DateUtils.format(birthCalendar.getTime(), "yyyy-MM-dd HH:mm");
                                if (mFrom == 4) {
                                    mPresenter.updateUser(user, name, time, mGender, birthPlace, livePlace);
                                } else {
                                    mPresenter.saveUser(name, time, mGender, birthPlace, livePlace);
                                }
                            } else {
                                if (mFrom == 4) {
                                    // Mutates the User read from the intent before handing it to
                                    // updateUser.
                                    user.setUsername(name);
                                    user.setTime(birthCalendar.getTimeInMillis());
                                    user.setGender(mGender);
                                    user.setHomeplace(birthPlace);
                                    user.setDomicile(livePlace);
                                    mPresenter.updateUser(user);
                                } else {
                                    User user = new User();
                                    user.setCreateTime(System.currentTimeMillis());
                                    user.setUsername(name);
                                    // New guest users get uid 0.
                                    user.setUid(0);
                                    user.setTime(birthCalendar.getTimeInMillis());
                                    user.setGender(mGender);
                                    user.setHomeplace(birthPlace);
                                    user.setDomicile(livePlace);

                                    user.setCreateTime(System.currentTimeMillis());
                                    mPresenter.saveUser(user);
                                }
                            }
                        }


                    }
                }
                break;
        }
    }

    /**
     * Builds the picker once, only after city data has arrived, and reuses it afterwards. The
     * listener writes to whichever field isSelectingBirthPlace names at the moment of selection.
     */
    private void showCityPicker() {
        //弹出选择器
        if (!cityDataLoaded) {
            ToastUtils.showToast(this, "正在加载城市数据");
            return;
        }
        if (cityPicker == null) {
            CityPickerHelper cityPickerHelper = new CityPickerHelper();
            cityPicker = cityPickerHelper.showCityPicker(this, provinces, cities, districts, new OnAddressSelectedListener() {
                @Override
                public void onSelected(String province, String city, String district) {

                    StringBuilder builder = new StringBuilder();
                    // For example, selecting province P, city C and district D stores "P-C-D" and
                    // shows "PCD".
                    builder.append(province)
                            .append("-")
                            .append(city)
                            .append("-")
                            .append(district);
                    if (isSelectingBirthPlace) {
                        birthPlace = builder.toString();
                        mTvBirthPlace.setText(province + city + district);
                    } else {
                        livePlace = builder.toString();
                        mTvLivePlace.setText(province + city + district);
                    }
                }

            });
            //三级联动效果
            cityPicker.setPicker(provinces, cities, districts);
        }
        cityPicker.show();
    }

    /**
     * Replaces the empty lists with the loaded ones. The picker is built only after this flag is
     * set, so it always gets the loaded data.
     */
    @Override
    public void onCityDataLoaded(ArrayList<JsonBean> provinces, ArrayList<ArrayList<String>> cities, ArrayList<ArrayList<ArrayList<String>>> districts) {
        this.cityDataLoaded = true;
        this.provinces = provinces;
        this.cities = cities;
        this.districts = districts;
    }

    @Override
    public void onUserChecked(User localUser, User newUser) {
        if (localUser != null) {
            //用户已存在
            if (mFrom == 1) {
                Intent intent = new Intent(context, YunshiActivity.class);
                intent.putExtra("user", localUser);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.showToast(context, "该用户名已存在");
            }
        } else {
            //保存用户信息
            mPresenter.checkUser(newUser);
        }
    }

    @Override
    public void onSaveSuccess(User user) {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(context, "用户信息保存成功");
        onSaveFinish(user);
    }

    @Override
    public void onError(int errorType, String des) {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(context, des);
    }

    /**
     * Copies the confirmed values into the edited user and returns it. The birthday string is
     * parsed back with the same pattern that was used to format it on save.
     */
    @Override
    public void onUpdateSuccess(int uid, String name, String birthday, int gender, String birthPlace, String livePlace) {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(context, "修改成功");
        user.setUsername(name);
        user.setTime(DateUtils.parseMillis(birthday, "yyyy-MM-dd HH:mm"));
        user.setGender(gender);
        user.setHomeplace(birthPlace);
        user.setDomicile(livePlace);
        returnUser(user);
    }

    @Override
    public void onFailure(int errorType, String des) {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(context, des);
    }

    /**
     * Mode 0 hands the user back with RESULT_OK. Every other mode posts it on EventBus, mode 1
     * also opens YunshiActivity, and all modes then finish.
     */
    @Override
    public void onSaveFinish(User user) {
        if (mFrom == 0) {
            Intent intent = new Intent();
            intent.putExtra("user", user);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            EventBus.getDefault().post(user);
            if (mFrom == 1) {
                //返回选择用户，运势UI
                Intent intent = new Intent(context, YunshiActivity.class);
                intent.putExtra("user", user);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void onUpdateUserSuccess(User user) {
        ToastUtils.showToast(context, "修改成功");
        returnUser(user);
    }

    /**
     * Sends the user back to the caller with RESULT_OK and closes the screen.
     */
    private void returnUser(User user) {
        Intent intent = new Intent();
        intent.putExtra("user", user);
        setResult(RESULT_OK, intent);
        finish();
    }
}
