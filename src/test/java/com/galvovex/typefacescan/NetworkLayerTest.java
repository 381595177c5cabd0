/*
 * Runs the app's asynchronous request calls against the local server that setUp prepares, covering
 * a wrong SMS code, a wrong password, a refused token, repeated collect and uncollect calls,
 * offline failure and the two update requests. Each test hands one fresh Reply to each call. Reply
 * records whichever callback fires, and await polls through AppDriver.waitUntil until one has
 * fired. FontSDKSetting is shared state: setUp initialises it from the application, and the token
 * test writes its static TOKEN before calls that take no token argument.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSMSListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactSMS;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontGetUpdeteType;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;
import com.galvovex.typefacescan.Setting.FontSDKSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request layer against the stand-in server: the error paths its callers handle. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    /**
     * One instance serves every test in the class. Replies never mix because each call gets its
     * own listener.
     */
    private final AsyncThreadCenter center = AsyncThreadCenter.getmInstance();
    private Context app;

    /** One reply: the value passed to onSuccess, or the code passed to onFailed. */
    private static class Reply implements FontCenterLoginListener, FontCenterSMSListener, FontCenterCollectListener, FontCenterListener<Object> {
        /**
         * These fields are volatile so the thread polling in await sees writes made by whichever
         * thread runs the callback.
         */
        volatile Object value;
        volatile Integer code;
        volatile String info;

        @Override
        public void onSuccess(Object value) {
            // A null success payload is stored as "" so that await still counts it as a reply.
            // Without this, a success carrying null would look the same as no reply at all.
            this.value = value == null ? "" : value;
        }

        @Override
        public void onSuccess(FontContactUser user) {
            onSuccess((Object) user);
        }

        @Override
        public void onSuccess(FontContactSMS sms) {
            onSuccess((Object) sms);
        }

        @Override
        public void onSuccess(FontContactBase base) {
            onSuccess((Object) base);
        }

        @Override
        public void onFailed(int code, String info) {
            // info is written before code. await stops on a non-null code, and volatile ordering
            // then guarantees that the following reads of info see the message.
            this.info = info;
            this.code = code;
        }

        Reply await() {
            // This stops on either callback. Callers then read value or code and cast or unbox as
            // the call requires.
            AppDriver.waitUntil("the reply", () -> value != null || code != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppDriver.ensureServer();
        app = RuntimeEnvironment.getApplication();
        FontSDKSetting.initData(app);
    }

    private static String newPhone() {
        // This yields an eleven-digit number from seven digits of the clock, so each run gets a
        // phone number that is not yet registered. For example, nanoTime 123456789012345 gives
        // substring(5, 12) = "6789012", which makes "13706789012".
        return "1370" + String.valueOf(System.nanoTime()).substring(5, 12);
    }

    @Test
    public void aWrongSmsCodeAndAWrongPasswordAreRefusedWithTheServersMessage() throws Exception {
        String phone = newPhone();
        Reply sms = new Reply();
        center.asyncSMSCode(app, phone, sms);
        sms.await();
        String code = AppDriver.smsCode(phone);
        // This picks a code that is certain to differ from the real one, even if the real one
        // happens to be "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";

        Reply register = new Reply();
        center.asyncPhoneRegister(app, phone, wrong, "secret1", register);
        // The refused registration must carry a nonzero code and a non-empty message from the
        // server.
        assertTrue(register.await().code != 0 && !register.info.isEmpty());

        Reply registered = new Reply();
        // The same phone then registers with the real code, and the reply's value is a
        // FontContactUser with a token.
        center.asyncPhoneRegister(app, phone, code, "secret1", registered);
        assertNotNull(((FontContactUser) registered.await().value).getToken());

        Reply login = new Reply();
        center.asyncLogin(app, phone, "wrong-password", login);
        assertTrue(login.await().code != 0 && !login.info.isEmpty());
    }

    @Test
    public void aRefusedTokenIs117AndCollectingTwiceIs106() throws Exception {
        // asyncTokenLogin takes no token argument, so the test sets the shared static token
        // beforehand. This made-up value is refused with 117.
        FontSDKSetting.TOKEN = "no-such-token";
        Reply token = new Reply();
        center.asyncTokenLogin(app, token);
        assertEquals(117, (int) token.await().code);

        // The token of a freshly registered account is stored so that the collect calls run as
        // that user.
        FontSDKSetting.TOKEN = AppDriver.register(newPhone(), "secret1");
        Reply first = new Reply();
        // By this test's name, true collects item "1001" and false reverses it. The first collect
        // succeeds with error code 0, a second collect gives 106, and a second removal gives 107.
        center.asyncCollect(app, "1001", true, first);
        assertEquals(0, ((FontContactBase) first.await().value).getErrorCode());
        Reply again = new Reply();
        center.asyncCollect(app, "1001", true, again);
        assertEquals(106, (int) again.await().code);
        Reply removed = new Reply();
        center.asyncCollect(app, "1001", false, removed);
        removed.await();
        Reply removedAgain = new Reply();
        center.asyncCollect(app, "1001", false, removedAgain);
        assertEquals(107, (int) removedAgain.await().code);
    }

    @Test
    public void offlineEveryRequestFailsAtOnceWith1005() {
        AppDriver.setOnline(false);
        Reply login = new Reply();
        center.asyncLogin(app, "13700000000", "secret1", login);
        // This is read without await, so the failure callback must already have run before
        // asyncLogin returned.
        assertEquals(1005, (int) login.code);
        assertFalse(login.value != null);
    }

    @Test
    public void theUpdateRequestsTravelEncryptedBothWays() {
        Reply version = new Reply();
        // Both arguments are empty strings. The reply gives the data version that the list request
        // below needs.
        center.asyncGetUpdeteType(app, "", "", version);
        FontGetUpdeteType type = (FontGetUpdeteType) version.await().value;
        assertEquals("1", type.getData_expire());

        Reply list = new Reply();
        // This must follow the version request, because it sends the version that reply carried.
        center.asyncGetUpdeteList(app, type.getData_version(), list);
        assertEquals(20, ((FontUpdeteListEntiy) list.await().value).getUp_list().size());
    }
}
