/*
 * Robolectric tests that drive KSDK, YFYSDK and `KPay` in a game activity and check what reaches
 * CCPaySdk and what the game's listener is told. Listener callbacks are recorded as strings in
 * `game`, and calls that reach CCPaySdk are read back from log messages under its tag. Dialog
 * helpers idle the main looper, then act on the newest AlertDialog. `login` walks the agreement
 * dialog and then the name dialog. `setUp` resets all four singletons, and `start` must run before
 * any SDK call, because it calls `initSDK` on the activity and then runs its lifecycle.
 */
package com.selvabex.sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.SDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import example.GameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KSDKTest {
    /**
     * Each listener callback is added here in order, as "code msg", "login <json>" or "logout", so
     * tests check positions and counts.
     */
    private final List<String> game = new ArrayList<>();
    private ActivityController<GameActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Nulling each static `instance` makes `getInstance` build fresh objects, so the listener
        // set below belongs to this test's YFYSDK.
        for (Class<?> c : new Class<?>[]{KSDK.class, YFYSDK.class, CCPaySdk.class, SDK.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        YFYSDK.getInstance().setSDKListener(new YFYSDK.SDKListener() {
            public void onResult(int code, String msg) { game.add(code + " " + msg); }
            public void onLoginResult(String result) { game.add("login " + result); }
            public void onLogout() { game.add("logout"); }
        });
        // Built but not yet created, so `initSDK` can be given the activity before its lifecycle
        // starts.
        controller = Robolectric.buildActivity(GameActivity.class);
    }

    /**
     * Params must be set before `initSDK`. Without them, init registers nothing and CCPaySdk logs
     * no "init". `setup` then runs create, start and resume, and those calls are forwarded.
     */
    private GameActivity start(boolean withParams) {
        if (withParams) {
            YFYSDK.getInstance().setSDKParams(Collections.singletonMap("appId", "1"));
        }
        KSDK.getInstance().initSDK(controller.get());
        return controller.setup().get();
    }

    private static AlertDialog dialog() {
        // Idles first so that a dialog posted by the last call is showing before the newest one is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void click(int which) {
        dialog().getButton(which).performClick();
        // Idles again so that work posted by the click, such as the next dialog, runs before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects, in log order, the messages logged under the "CCPaySdk" tag, each of which names a
     * call that reached it.
     */
    private static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CCPaySdk")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Agrees, has the permission and types the name into the login dialog. */
    private void login(String name) {
        // With the permission already granted, no permission request stops the flow. The first
        // positive click agrees, and the second confirms the name typed into the input dialog's
        // edit field.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        KSDK.getInstance().login();
        click(DialogInterface.BUTTON_POSITIVE);
        ((EditText) dialog().findViewById(android.R.id.edit)).setText(name);
        click(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void applicationProxyReachesSdkAfterBase() {
        KApplication app = new KApplication();
        app.onProxyAttachBaseContext(RuntimeEnvironment.getApplication());
        // The base context is attached before the SDK receives the application, and the SDK keeps
        // the proxy application itself, not its base.
        assertSame(RuntimeEnvironment.getApplication(), app.getBaseContext());
        assertSame(app, SDK.getInstance().getApplication());
        app.onProxyCreate();
        app.onProxyConfigurationChanged(new Configuration());
        app.onProxyTerminate();
        assertEquals(java.util.Arrays.asList("attachBaseContext", "onCreate(Application)",
                "onConfigurationChanged(Application)", "onTerminate"), sdkCalls());
    }

    @Test
    public void initRegistersCallbackAndForwardsLifecycle() {
        start(true);
        // Init reports code 53 with an empty message.
        assertEquals(Collections.singletonList("53 "), game);
        // A new intent is forwarded as "handleIntent", and `onActivityResult` is called on YFYSDK
        // directly because it has no controller step.
        controller.newIntent(new Intent()).configurationChange(new Configuration());
        YFYSDK.getInstance().onActivityResult(1, 0, null);
        controller.pause().stop().restart().destroy();
        List<String> calls = sdkCalls();
        for (String call : new String[]{"init", "onCreate", "onStart", "onResume", "handleIntent", "onConfigurationChanged",
                "onActivityResult", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(call, calls.contains(call));
        }
    }

    @Test
    public void initWithoutParamsRegistersNothing() {
        start(false);
        assertTrue(game.isEmpty());
        assertFalse(sdkCalls().contains("init"));
    }

    @Test
    public void loginGivesTheGameTheUser() throws Exception {
        start(true);
        login("player1");
        // `game.get(0)` is the init "53 ", and `game.get(1)` is the login result, whose JSON
        // follows the "login " prefix.
        JSONObject user = new JSONObject(game.get(1).substring("login ".length()));
        assertEquals("player1", user.getString("userName"));
        assertEquals(SDK.getInstance().getUserId(), user.getString("uid"));
        assertFalse(user.getString("token").isEmpty());
        assertTrue(sdkCalls().contains("showFloating"));

        KSDK.getInstance().login();
        // A second login only shows a toast and sends the game nothing, so the size stays 2.
        assertEquals("已登录,请不要重复登录~", ShadowToast.getTextOfLatestToast());
        assertEquals(2, game.size());
    }

    @Test
    public void loginFailureCancelAndDisagree() {
        GameActivity activity = start(true);
        // An empty name reports "5 请输入账号". The next login is agreed to, then cancelled on the name
        // dialog, which reports "5 取消登录".
        login("");
        KSDK.getInstance().login();
        click(DialogInterface.BUTTON_POSITIVE);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(java.util.Arrays.asList("53 ", "5 请输入账号", "5 取消登录"), game);

        // Declining the agreement dialog finishes the activity and sends no event.
        KSDK.getInstance().login();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionStartsNoLogin() {
        start(true);
        KSDK.getInstance().login();
        click(DialogInterface.BUTTON_POSITIVE);
        AlertDialog privacy = dialog();
        // A denial for request code 2000 leaves the same agreement dialog on screen and starts no
        // login.
        controller.get().onRequestPermissionsResult(2000, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(privacy, dialog());
        assertFalse(SDK.getInstance().isLogin());
    }

    @Test
    public void logoutReachesTheGameOncePerSession() {
        start(true);
        login("player1");
        // Logout shows the login dialog again. A `switchLogin` while logged out adds no second
        // "logout", and only after a new login does the next switch add one.
        KSDK.getInstance().logout();
        assertFalse(SDK.getInstance().isLogin());
        assertTrue(dialog().isShowing());
        KSDK.getInstance().switchLogin();
        assertEquals(1, Collections.frequency(game, "logout"));

        click(DialogInterface.BUTTON_POSITIVE);
        ((EditText) dialog().findViewById(android.R.id.edit)).setText("player2");
        click(DialogInterface.BUTTON_POSITIVE);
        KSDK.getInstance().switchLogin();
        assertEquals(2, Collections.frequency(game, "logout"));
    }

    @Test
    public void backKeyShowsExitAndConfirmEndsApp() {
        GameActivity activity = start(true);
        // Back only opens the exit dialog. Confirming finishes the activity, kills the process and
        // logs "killApp".
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(sdkCalls().contains("killApp"));
    }

    private static PayParams params(String text) {
        PayParams params = new PayParams();
        params.setYfyResult(text);
        return params;
    }

    @Test
    public void payPassesTheGameFields() {
        start(true);
        login("player1");
        // `roleLevel` "x" is not a number and becomes 0. The order array is orderId, "",
        // productName, currentMoney, "".
        new KPay().pay(params("{\"orderId\":\"o1\",\"productName\":\"gems\",\"currentMoney\":\"6\",\"playUserInfo\":"
                + "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"x\",\"serverId\":3,\"moneyNum\":6,\"vip\":\"2\"}}"));
        assertEquals(java.util.Arrays.asList("o1", "", "gems", "6", ""), java.util.Arrays.asList(CCPaySdk.getInstance().getPayOrder()));
        PlayUserInfo info = CCPaySdk.getInstance().getPayInfo();
        assertEquals("r1", info.roleID);
        assertEquals(0, info.roleLevel);
        assertEquals(3, info.serverID);
        assertEquals(6, info.moneyNum);
        assertEquals("2", info.vip);
        // With no result code set on CCPaySdk, the game ends with code 11.
        assertEquals("11 支付失败", game.get(game.size() - 1));
    }

    @Test
    public void payResultCodesMapToGameResults() {
        start(true);
        login("player1");
        // Pairs of {CCPaySdk result code, game code}: 200→10, 202→11, 203→33, 204→11.
        int[][] codes = {{200, 10}, {202, 11}, {203, 33}, {204, 11}};
        for (int[] code : codes) {
            CCPaySdk.getInstance().setPayResultCode(code[0]);
            new KPay().pay(params("{\"playUserInfo\":{}}"));
            assertTrue(game.get(game.size() - 1).startsWith(code[1] + " "));
        }
        int before = game.size();
        // Code 500 maps to nothing, so the game receives no event.
        CCPaySdk.getInstance().setPayResultCode(500);
        new KPay().pay(params("{\"playUserInfo\":{}}"));
        assertEquals(before, game.size());
    }

    @Test
    public void payIsDroppedOnBadInput() {
        start(true);
        // Paying before login shows a toast and the login dialog, and no order is made.
        new KPay().pay(params("{\"playUserInfo\":{}}"));
        assertEquals("请登录后操作~", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        login("player1");
        int seen = game.size();
        // A non-numeric `moneyNum`, a missing `playUserInfo` and non-JSON text each send one
        // failure and create no order.
        new KPay().pay(params("{\"playUserInfo\":{\"moneyNum\":\"abc\"}}"));
        new KPay().pay(params("{\"orderId\":\"o2\"}"));
        new KPay().pay(params("not json"));
        assertNull(CCPaySdk.getInstance().getPayOrder());
        assertEquals(seen + 3, game.size());
        assertEquals("11 支付失败", game.get(game.size() - 1));
        // Empty text still reports code 11, but with an empty message.
        new KPay().pay(params(""));
        assertEquals("11 ", game.get(game.size() - 1));
        assertTrue(new KPay().isSupportMethod("pay"));
        assertFalse(new KPay().isSupportMethod("exit"));
    }

    @Test
    public void submitExtraDataSendsTheRole() {
        start(true);
        // Null is ignored, so no role data reaches CCPaySdk.
        KSDK.getInstance().submitExtraData(null);
        assertNull(CCPaySdk.getInstance().getExtraData());
        UserExtraData role = new UserExtraData();
        role.roleID = "r1";
        role.roleLevel = "12";
        role.serverName = "S1";
        role.partyName = "guild";
        KSDK.getInstance().submitExtraData(role);
        PlayUserInfo info = CCPaySdk.getInstance().getExtraData();
        assertEquals(12, info.roleLevel);
        assertEquals("S1", info.serverName);
        assertEquals("guild", info.partyName);
        // A non-numeric level becomes 0 while the other fields are still sent.
        role.roleLevel = "twelve";
        KSDK.getInstance().submitExtraData(role);
        info = CCPaySdk.getInstance().getExtraData();
        assertEquals(0, info.roleLevel);
        assertEquals("r1", info.roleID);
    }

    @Test
    public void realNameShowsTheResult() {
        start(true);
        // Before login only the failure toast is shown. After login the toast carries the auth
        // status, ending in "userAuthStatus:1".
        KSDK.getInstance().realNameRegister();
        assertEquals("认证失败~", ShadowToast.getTextOfLatestToast());
        login("player1");
        KSDK.getInstance().realNameRegister();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("认证成功"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("userAuthStatus:1"));
    }
}
