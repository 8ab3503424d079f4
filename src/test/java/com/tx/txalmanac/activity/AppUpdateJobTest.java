/*
 * Drives one update job end to end under Robolectric: from the fourth tab (index 3) the settings
 * icon opens SettingActivity, 检查更新 must open VersionUpActivity offering V3.3.0, and 立即更新 must end
 * in a started ACTION_VIEW activity for an APK. The download service is built by hand before the
 * tap, because Robolectric only records started services and does not run them. The downloaded
 * file's md5 is then compared with the server stub's copy of the same APK.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.StorageUtils;
import com.tx.appversionmanagerlib.VersionUpActivity;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J20: Settings → 检查更新 finds the server's newer version; 立即更新 downloads it, checks its md5 and installs it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

    @Test
    public void checkUpdateDownloadsTheNewVersionAndInstallsItOnceItsMd5Matches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.main();
        Host.tab(main, 3);
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = Host.next(main);
        Host.tap(settings.getWindow().getDecorView(), "检查更新");
        VersionUpActivity prompt = Host.next(settings);
        View dialog = prompt.getWindow().getDecorView();
        // The dialog's texts are the failure message, so a miss shows what the prompt actually
        // displayed.
        assertNotNull(Host.texts(dialog), Host.find(dialog, "V3.3.0"));

        // Android creates the download service the prompt started; the user allows installing the package.
        Robolectric.buildService(DownLoadService.class, shadowOf(app).getNextStartedService()).create();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Host.tap(dialog, "立即更新");
        // peek leaves the recorded start in the queue, so the get on the next line still returns
        // it.
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(StorageUtils.getDownloadDir(app), "com.tx.txalmanac_release_3.3.0.apk");
        // Only the file-name suffix is matched, so the check holds whatever scheme or path prefix
        // the install URI carries.
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/" + apk.getName()));
        // The stub path is relative and resolves from the test's working directory.
        assertEquals(FileUtils.getMd5(new File("stubs/server/data/apk/" + apk.getName())), FileUtils.getMd5(apk));
    }
}
