/*
 * Calls Xutils directly and records what reaches its callback. keep() returns a callback that
 * fills the shared reply array, and each test polls reply[0] until it is non-null. A test clears
 * reply[0] before a second request so that the poll waits for the new answer.
 */
package com.ralvotia;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.utils.Xutils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request helper that every job goes through: the server's envelope, failures, the list form. */
public class XutilsTest extends AppTest {

    /**
     * Slots 0 to 3 hold status, message, data and total; slot 4 records whether the callback ran
     * on the main looper.
     */
    private final Object[] reply = new Object[5];

    private Xutils.XCallBack keep() {
        return (IsSucess, message, data, total) -> {
            reply[0] = IsSucess;
            reply[1] = message;
            reply[2] = data;
            reply[3] = total;
            reply[4] = Looper.myLooper() == Looper.getMainLooper();
        };
    }

    @Test
    public void envelopeReachesCallbackOnMainThread() {
        Xutils.getInstance().postNoToken("http://app.freight.example/Home/GetProvince", null, keep());
        waitFor(() -> reply[0] != null);
        assertEquals(1, reply[0]);
        assertTrue((Boolean) reply[4]);
        // The data arrives as a JSON array string, whose first row must have a name field.
        assertFalse(JSON.parseArray((String) reply[2]).isEmpty());
        assertTrue(JSON.parseArray((String) reply[2]).getJSONObject(0).containsKey("name"));
    }

    @Test
    public void failuresAnswerZeroWithMessage() {
        // a path the server doesn't know
        Xutils.getInstance().post("https://api.example/Home/NoSuchPath", null, keep());
        waitFor(() -> reply[0] != null);
        assertEquals(0, reply[0]);
        assertTrue(((String) reply[1]).contains("/Home/NoSuchPath"));
        // a host that can't be reached
        reply[0] = null;
        // The .invalid top-level name never resolves, so this call fails at the network.
        Xutils.getInstance().post("http://unreachable.invalid/Home/GetProvince", null, keep());
        waitFor(() -> reply[0] != null);
        assertEquals(0, reply[0]);
        assertEquals("网络请求失败，请检查网络连接", reply[1]);
        assertNull(reply[2]);
        assertTrue((Boolean) reply[4]);
    }

    @Test
    public void listFormShowsTheHiddenList() {
        // The list starts GONE, and the list form must make it visible again after a success and
        // after a failure alike.
        PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
        list.setVisibility(View.GONE);
        Xutils.getInstance().postNoToken(list, "http://app.freight.example/Home/GetProvince", null, keep());
        waitFor(() -> reply[0] != null);
        assertEquals(View.VISIBLE, list.getVisibility());

        reply[0] = null;
        list.setVisibility(View.GONE);
        Xutils.getInstance().postNoToken(list, "http://unreachable.invalid/x", null, keep());
        waitFor(() -> reply[0] != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        // After the failure the list shows no footer.
        assertFalse(list.isFooterShown());
    }
}
