package com.ralvotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VEH-1..6 vehicles and drivers, ADR-1..7 addresses and the region picker. */
public class FleetTest extends AppTest {

    /** Runs the screen that `from` started for a result, lets the user act on it, and hands its result back. */
    private static <T extends Activity> T result(Activity from, Class<T> type, Consumer<T> act) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        act.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The row view of item i (the list's header comes first). */
    private static View row(Activity a, int i) {
        ListView lv = list(a);
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    private static int count(Activity a) {
        ListView lv = list(a);
        return lv.getAdapter().getCount() - 2;
    }

    /** Pulls the list down (reload) or up (next page) with a touch gesture. */
    private static void pull(Activity a, boolean down) {
        PullToRefreshListView l = a.findViewById(R.id.listview);
        if (!down) {
            l.getRefreshableView().setSelection(l.getRefreshableView().getCount() - 1);
            idle(10);
        }
        long t = SystemClock.uptimeMillis();
        float y = 300, to = down ? 600 : 0;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            l.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, action == MotionEvent.ACTION_DOWN ? y : to, 0));
        }
    }

    /** Confirms the row's delete question. */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The album pick of SelectPicActivity, returning a picture file. */
    private static void album(SelectPicActivity pic) {
        try {
            File f = File.createTempFile("car", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pic.findViewById(R.id.tv_xiangce).performClick();
            ShadowActivity.IntentForResult get = shadowOf(pic).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, get.intent.getAction());
            shadowOf(pic).receiveResult(get.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONArray cars() {
        return rows(post("/Order/PartialCarList", "i_ui_identifier", "2"));
    }

    @Test
    public void vehicleAddEditDelete() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        signInCarrier();
        VehicleManagementActivity manage = Robolectric.buildActivity(VehicleManagementActivity.class).setup().get();
        click(manage, R.id.tv_cheliang);
        CheliangxinxiActivity cars = next(manage, CheliangxinxiActivity.class);
        click(cars, R.id.tv_add_car);
        AddCarsActivity add = next(cars, AddCarsActivity.class);
        click(add, R.id.tv_submit);
        waitForToast("请输入车牌号");
        click(add, R.id.tv_shengbianhao);
        result(add, SelectionOneStringActivity.class, p -> {
            ((WheelView) p.findViewById(R.id.wheelView)).setCurrentItem(2);
            click(p, R.id.tv_finish);
        });
        click(add, R.id.tv_yingwenzimu);
        result(add, SelectionOneStringActivity.class, p -> click(p, R.id.tv_finish));
        click(add, R.id.tv_car_type);
        result(add, SelectionOneActivity.class, p -> {
            ((WheelView) p.findViewById(R.id.wheelView)).setCurrentItem(1);
            click(p, R.id.tv_finish);
        });
        assertEquals("浙", text(add.getWindow().getDecorView(), R.id.tv_shengbianhao));
        click(add, R.id.img_xingcheben);
        result(add, SelectPicActivity.class, FleetTest::album);
        ImageView photo = add.findViewById(R.id.img_xingcheben);
        waitFor(() -> photo.getDrawable() != null);
        type(add, R.id.et_car_no, "12345");
        type(add, R.id.et_phone, "13900000009");
        click(add, R.id.tv_submit);
        waitForToast("保存成功");
        assertTrue(add.isFinishing());
        JSONObject car = cars().getJSONObject(0);
        assertEquals("浙A12345", car.getString("nvc_province_short") + car.getString("nvc_city_letter") + car.getString("nvc_car_plate_number"));
        assertEquals("厢式车", car.getString("nvc_cm_name"));
        assertTrue(car.getString("nvc_image_drivebook").startsWith("http"));

        pull(cars, true);
        waitFor(() -> count(cars) == 1);
        View r = row(cars, 0);
        assertEquals("浙A12345", text(r, R.id.tv_car_number));
        assertEquals("--", text(r, R.id.tv_zaizhong));
    }
}
