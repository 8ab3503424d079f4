/*
 * Exercises SettingActivity from the 我的 tab (index 3): clearing the cache, sending feedback, the
 * about page, and the feedback screen's own checks. setUp signs out before each test, so each test
 * sets its own sign-in state. The first test writes a 3 KB file into the cache dir, expects 0K to
 * be absent until 清除缓存 is tapped, and then expects the file gone. The feedback body is checked
 * through the app's printed [feedback] line, read with Account.printed, not through a server
 * reply.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.net.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * J19: settings from the 我的 tab: the cache cleared, feedback sent to the server, the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Before
    public void setUp() throws Exception {
        Account.signedOut();
    }

    @Test
    public void settingsClearTheCacheSendFeedbackAndShowAbout() throws Exception {
        UserData user = Account.signIn("13800000191");
        MainActivity main = Host.main();
        File cached = new File(main.getCacheDir(), "page.cache");
        // Three KiB of zeros make the cache size nonzero before clearing.
        Files.write(cached.toPath(), new byte[3 * 1024]);
        Host.tab(main, 3);
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = Host.next(main);
        View root = settings.getWindow().getDecorView();
        assertNull(Host.texts(root), Host.find(root, "0K"));

        Host.tap(root, "清除缓存");
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertNotNull(Host.find(root, "0K"));
        assertFalse(cached.exists());

        Host.tap(root, "意见反馈");
        FeedbackActivity feedback = Host.next(settings);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加农历生日提醒");
        // The regex's group captures the JSON object that follows "[feedback] " in what the tap
        // prints.
        String sent = Account.printed("\\[feedback\\] (\\{.*\\})", () -> Host.tap(feedback.getWindow().getDecorView(), "提交"));
        // The toast is read only after the feedback screen finishes, so it is the success message
        // and not an earlier one.
        Host.waitFor(feedback::isFinishing);
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        JSONObject got = new JSONObject(sent);
        // The uid is sent as a string, so it is compared with the signed-in user's uid as text.
        assertEquals(String.valueOf(user.getUid()), got.getString("uid"));
        assertEquals("希望增加农历生日提醒", got.getString("content"));

        Host.tap(root, "关于我们");
        AboutActivity about = Host.next(settings);
        View page = about.getWindow().getDecorView();
        // The expected version comes from the package manager, so the check holds for any build's
        // versionName.
        assertNotNull(Host.texts(page), Host.find(page, "黄历 V" + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName));
        Host.tap(page, "微信公众号：almanac-example");
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the id after the colon is copied to the clipboard, not the 微信公众号 label.
        assertEquals("almanac-example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackWantsASignedInUserAndSomeText() throws Exception {
        // Built with no user signed in, so 意见反馈 leads to LoginActivity instead of the feedback
        // screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.tap(settings.getWindow().getDecorView(), "意见反馈");
        assertTrue(Host.next(settings) instanceof LoginActivity);

        Account.signIn("13800000192");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Host.tap(feedback.getWindow().getDecorView(), "提交");
        assertEquals("请输入你的反馈意见", ShadowToast.getTextOfLatestToast());
        // An empty submission is refused with a toast, and the screen stays open.
        assertFalse(feedback.isFinishing());
    }
}
