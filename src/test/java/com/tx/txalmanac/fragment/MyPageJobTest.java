/*
 * Checks the 我的 tab and the nickname editor against the local server. The first test signs a user
 * in through Account.signIn before MainActivity starts, then goes from the tab to
 * ModifyUserInfoActivity and on to EditUsernameActivity. At the end it asks the server for the
 * user's info, to see that the new nickname is stored there. The second test builds the editor on
 * its own and checks its input rules.
 */
package com.tx.txalmanac.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.EditUsernameActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.ModifyUserInfoActivity;
import com.tx.txalmanac.net.Account;
import com.tx.txalmanac.utils.LocalDataDao;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J18: the 我的 tab of a signed-in user: its signature, and the nickname edited on the profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobTest {

    /**
     * Each test starts from a fresh process state with no session.
     */
    @Before
    public void setUp() throws Exception {
        Account.signedOut();
    }

    @Test
    public void myTabShowsTheUserKeepsTheSignatureAndTheNicknameEditReachesTheServer() throws Exception {
        UserData user = Account.signIn("13800000181");
        MainActivity main = Host.main();
        Host.tab(main, 3);
        View my = main.getWindow().getDecorView();
        // The mobile 13800000181 shows masked as 138****0181, keeping the first three and last
        // four digits.
        assertNotNull(Host.texts(my), Host.find(my, "138****0181"));

        // The signature: the pen, the text, the keyboard's done key.
        main.findViewById(R.id.iv_edit).performClick();
        EditText signature = main.findViewById(R.id.et_signature);
        signature.setText("今天也要加油");
        // The done key stores the signature locally under the user's uid and disables the field
        // again.
        signature.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.settle();
        assertFalse(signature.isEnabled());
        assertEquals("今天也要加油", LocalDataDao.getSignature2(user.getUid()));

        Host.tap(my, "138****0181");
        ModifyUserInfoActivity profile = Host.next(main);
        Host.tap(profile.getWindow().getDecorView(), "昵称");
        EditUsernameActivity edit = Host.next(profile);
        ((EditText) edit.findViewById(R.id.et_content)).setText("小明同学");
        // Pressing back submits the nickname; the test waits for the screen to finish and then
        // expects the 修改成功 toast.
        edit.findViewById(R.id.iv_back).performClick();
        Host.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Host.texts(my), Host.find(my, "小明同学"));
        // The user info is read again from the server, so the check covers the stored nickname and
        // not only the screen.
        Account.Answer info = Account.answer(callback -> LoginApi.getUserInfo(32, callback));
        assertEquals("小明同学", new JSONObject(info.data).getString("nickname"));
    }

    @Test
    public void nicknameMustBeGivenAndAtMostTenHanzi() throws Exception {
        Intent intent = new Intent().putExtra("from", 0).putExtra("nickname", "");
        EditUsernameActivity edit = Robolectric.buildActivity(EditUsernameActivity.class, intent).setup().get();
        EditText nickname = edit.findViewById(R.id.et_content);
        // A nickname of spaces alone counts as none given.
        nickname.setText("  ");
        edit.findViewById(R.id.iv_back).performClick();
        Host.settle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Eleven hanzi, one more than the limit of ten.
        nickname.setText("一二三四五六七八九十一");
        edit.findViewById(R.id.iv_back).performClick();
        Host.settle();
        assertEquals("昵称长度不能超过10个汉字", ShadowToast.getTextOfLatestToast());
        // Neither rejected input closes the editor.
        assertFalse(edit.isFinishing());
    }
}
