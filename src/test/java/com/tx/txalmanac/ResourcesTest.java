package com.tx.txalmanac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;

import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.presenter.AlmanacView2;
import com.tx.txalmanac.presenter.CalendarPresenter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Resources I: the numbers the code uses for resources, and the almanac database it reads from R.raw.jixiongyj.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Numbers written into the code, with the resource each one means. */
    private static final Object[][] CODE_NUMBERS = {
            {2131558400, "raw/jixiongyj"},        // YiJiSearchPresenter, WeatherPresenter
            {2131623969, "string/app_name"},      // UrlDispatcher
            {2131427592, "layout/webviewlib_fragment_web"}, // WebViewIds.layoutWebViewId
            {2131493145, "mipmap/icon_web_back"}, // NavIconIds.backEnabledIconId
            {2131099879, "color/widget_day_text"}, // DayCellRenderer
            {2131230945, "drawable/ic_user_selected"}, // UserCreateActivity
            {2131297556, "id/tv_item_title"},     // ItemAdapter2 binding
    };

    @Test
    public void everyPinnedNumberIsItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        NodeList pins = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/public.xml")).getElementsByTagName("public");
        assertTrue(pins.getLength() > 0);
        for (int i = 0; i < pins.getLength(); i++) {
            Element pin = (Element) pins.item(i);
            int id = Integer.decode(pin.getAttribute("id"));
            String type = pin.getAttribute("type");
            String name = pin.getAttribute("name");
            assertResource(res, id, type + "/" + name);
            assertEquals(type + "/" + name, id, Class.forName("com.tx.txalmanac.R$" + type).getField(name).getInt(null));
        }
        for (Object[] number : CODE_NUMBERS) {
            assertResource(res, (Integer) number[0], (String) number[1]);
        }
    }

    /** The resource behind id has the name and type given, and its value loads as that type. */
    private static void assertResource(Resources res, int id, String typeName) throws Exception {
        assertEquals(Integer.toHexString(id), "com.tx.txalmanac:" + typeName, res.getResourceName(id));
        String type = typeName.substring(0, typeName.indexOf('/'));
        switch (type) {
            case "raw":
                try (InputStream in = res.openRawResource(id)) {
                    assertTrue(typeName, in.read() >= 0);
                }
                break;
            case "string":
                assertTrue(typeName, res.getString(id).length() > 0);
                break;
            case "color":
                res.getColor(id, null);
                break;
            case "drawable":
            case "mipmap":
                assertNotNull(typeName, res.getDrawable(id, null));
                break;
            case "layout":
            case "xml":
                res.getXml(id).close();
                break;
            default:
                break;
        }
    }

    /**
     * The home page's day message (HomeFragment.refreshCalendar → CalendarPresenter2.loadDayMessage) reads the
     * day's 宜 from huanglijx in R.raw.jixiongyj by day ganzhi and 节气月. 2024-02-08 is 壬寅, after 立春 (2-4) so in
     * 寅月 though still in the lunar 腊月: a 建 day, whose 宜 is jixiongyj.sql's row ('壬寅',1), not ('壬寅',12).
     */
    @Test
    public void homeDayMessageReadsTheDaysYiFromTheDatabase() throws Exception {
        final AtomicReference<DayMsgBean> shown = new AtomicReference<>();
        AlmanacView2 view = (AlmanacView2) Proxy.newProxyInstance(AlmanacView2.class.getClassLoader(),
                new Class<?>[]{AlmanacView2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showDayMsg")) {
                        shown.set((DayMsgBean) args[0]);
                    }
                    return null;
                });
        CalendarPresenter2 presenter = new CalendarPresenter2();
        presenter.attachView(view);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.FEBRUARY, 8);
        presenter.loadDayMessage(day);
        for (int i = 0; i < 100 && shown.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("no day message shown", shown.get());
        assertArrayEquals(new String[]{"祈福", "求嗣", "上表章", "上官赴任", "入学", "冠带", "出行"}, shown.get().getYi());
    }
}
