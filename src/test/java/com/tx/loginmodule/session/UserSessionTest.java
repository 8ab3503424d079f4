package com.tx.loginmodule.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dh.commonutilslib.SpUtils;
import com.google.gson.Gson;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.callback.LoginStateCallback;
import com.tx.loginmodule.storage.UserDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Signing in keeps the user in preferences and the single LitePal row; a new process restores it;
 * signing out clears both.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        SpUtils.init(RuntimeEnvironment.getApplication());
        UserSession.getInstance().clear();
    }

    private static boolean loginState(UserSession session) {
        final boolean[] state = {false};
        session.checkLoginState(new LoginStateCallback() {
            @Override
            public void onLoginStateChanged(boolean isLogin) {
                state[0] = isLogin;
            }
        });
        return state[0];
    }

    @Test
    public void signedInUserIsKeptRestoredAndCleared() {
        UserSession session = UserSession.getInstance();
        assertFalse(loginState(session));

        // The login reply gives the token and its absolute expiry (seconds).
        session.saveToken("token-1", 2000000000L);
        assertEquals("token-1", session.getToken());
        assertEquals(2000000000L, session.getExpiresIn());

        // Then pass.user/info, parsed as FetchUserInfoCallback does.
        UserData fetched = new Gson().fromJson("{\"uid\":7,\"username\":\"u7\",\"nickname\":\"七\","
                + "\"mobile\":\"13800000007\",\"gender\":1}", UserData.class);
        session.saveUser(fetched);

        // The token-only row of saveToken is replaced: one row, the new uid, token carried over.
        List<UserData> rows = DataSupport.findAll(UserData.class);
        assertEquals(1, rows.size());
        assertEquals(7, rows.get(0).getUid());
        assertEquals("token-1", rows.get(0).getToken());
        assertEquals(2000000000L, rows.get(0).getExpires_in());

        session.setNickname("新昵称");
        session.setAvatar("https://img.example/a.png");
        session.setGender(2);
        session.setOpenId("weixin", "wx-open");
        assertEquals(1, DataSupport.where("weixinOpenId=?", "wx-open").count(UserData.class));

        // A new process: nothing in memory, the user comes back from the database.
        session.user = null;
        assertTrue(session.restoreUser());
        UserData restored = session.getUser();
        assertEquals(7, restored.getUid());
        assertEquals("u7", restored.getUsername());
        assertEquals("新昵称", restored.getNickname());
        assertEquals("https://img.example/a.png", restored.getAvatar());
        assertEquals(2, restored.getGender());
        assertEquals("13800000007", restored.getMobile());
        assertTrue(loginState(session));

        session.clear();
        assertEquals("", session.getToken());
        assertEquals(0L, session.getExpiresIn());
        assertNull(UserDatabase.findUser());
        assertFalse(session.restoreUser());
        assertFalse(loginState(session));
    }
}
