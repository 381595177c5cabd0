/*
 * Runs the user tab's collections entry with a fresh account. Signed out, the entry opens the
 * login, and the successful login goes on to the collections list, which is first empty. Two fonts
 * are then collected through the app's async network call. Touches sent by drag pull the list to
 * refresh, swipe the first row open and tap its hidden delete button, and a second refresh shows
 * the deletion held on the server. The help overlay and the remaining row's font page follow. drag
 * sends a down, up to ten moves and an up, then idles half a second so animations and replies
 * settle.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceAcitivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.CollectActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.CollectFloatActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J24 my collections: signed out, the tab's entry asks for a login and then opens the list; pull
 * to refresh, swipe a row open and delete it, the help overlay, a row opens the font.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    @Test
    public void collectionsAfterLoginPullSwipeDeleteAndHelp() throws Exception {
        Activity home = UserTab.open();
        // The account is made after the tab opens and before the entry is tapped, so the tab is
        // still signed out and asks for the login.
        String phone = AppDriver.newAccount("secret123");
        AppDriver.click(home.findViewById(R.id.center_collect));
        Activity login = AppDriver.follow(home);
        assertEquals(LoginActivity.class, login.getClass());
        AppDriver.logIn(home, login, phone, "secret123");
        Activity collect = AppDriver.follow(home);
        assertEquals("the login opened from the entry goes on to the list", CollectActivity.class, collect.getClass());
        // The list loads in the background, so the test waits for the empty mask rather than
        // reading it at once.
        AppDriver.waitUntil("the empty list", () -> collect.findViewById(R.id.collect_mask).isShown());
        assertEquals("暂无收藏", UserTab.text(collect, R.id.empty_text));

        collectOnServer(collect, "1001");   // J23 (collecting on the font pages) stands in here
        collectOnServer(collect, "1003");
        View refresh = collect.findViewById(R.id.collect_refresh);
        // A pull from 10 px below the top of the refresh layout down to 400 px, in its horizontal
        // middle, triggers the reload.
        drag(collect, refresh, refresh.getWidth() / 2f, 10, refresh.getWidth() / 2f, 400);
        RecyclerView list = collect.findViewById(R.id.collect_recyclerview);
        AppDriver.waitUntil("the pulled list", () -> list.getChildCount() == 2);
        assertEquals(List.of("云笺宋体", "青岚黑体"), names(list));

        View row = list.getChildAt(0);
        // Swipes the first row left, from 10 px inside its right edge to 10 px from its left at
        // half its height, uncovering the button behind it.
        drag(collect, row, row.getWidth() - 10, row.getHeight() / 2f, 10, row.getHeight() / 2f);
        drag(collect, row.findViewById(R.id.behind_view), 10, 10, 10, 10);   // a tap on the uncovered button
        AppDriver.waitUntil("the row gone", () -> list.getChildCount() == 1);
        assertEquals(List.of("青岚黑体"), names(list));
        drag(collect, refresh, refresh.getWidth() / 2f, 10, refresh.getWidth() / 2f, 400);
        AppDriver.idle(2000);
        // After a fresh pull and two seconds, the deleted font has not come back.
        assertEquals("deleted on the server too", List.of("青岚黑体"), names(list));

        AppDriver.click(collect.findViewById(R.id.suspend_view));
        Activity help = AppDriver.follow(collect);
        assertEquals(CollectFloatActivity.class, help.getClass());
        AppDriver.click(help.findViewById(R.id.share_close));
        assertTrue(help.isFinishing());

        // A tap on the remaining row opens its font page; that row is the font collected as 1001.
        drag(collect, list.getChildAt(0), 40, 20, 40, 20);
        Activity font = AppDriver.follow(collect);
        assertEquals(TypefaceAcitivity.class, font.getClass());
        assertEquals("1001", font.getIntent().getStringExtra("fontId"));
    }

    private static void collectOnServer(Activity context, String fontId) {
        AtomicReference<Object> reply = new AtomicReference<>();
        AsyncThreadCenter.getmInstance().asyncCollect(context, fontId, true, new FontCenterCollectListener() {
            @Override public void onSuccess(FontContactBase base) { reply.set(base); }
            @Override public void onFailed(int code, String message) { reply.set(message); }
        });
        // Either callback ends the wait; the test does not check which one answered.
        AppDriver.waitUntil("the collect", () -> reply.get() != null);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.collect_item_name)).getText().toString());
        }
        return names;
    }

    /** A finger put down at (x0, y0) of the view, moved to (x1, y1) and lifted (a tap when equal). */
    private static void drag(Activity activity, View view, float x0, float y0, float x1, float y1) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x0, at[1] + y0, 0));
        // Equal start and end points skip the moves, so down and up fall on one spot and act as a
        // tap. Otherwise ten moves 16 ms apart cover the path, for example y from 10 to 400 in
        // steps of 39.
        for (int i = 1; i <= 10 && (x0 != x1 || y0 != y1); i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    at[0] + x0 + (x1 - x0) * i / 10, at[1] + y0 + (y1 - y0) * i / 10, 0));
        }
        // The up lands on the end point 200 ms after the down.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, at[0] + x1, at[1] + y1, 0));
        AppDriver.idle(500);
    }
}
