/*
 * Runs the game-side integration under Robolectric in the order a game would. The listener is set
 * first so every result reaches the printouts, the application proxy is attached and created, SDK
 * parameters are set before the activity is built, and the activity is handed to initSDK before
 * its lifecycle starts. The test then logs in through two dialogs, submits role data, pays,
 * requests real-name authentication, logs out, and exits through a back press and a confirming
 * dialog, ending with the proxy's terminate call.
 */
package example;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;

import com.selvabex.sdk.KApplication;
import com.selvabex.sdk.KPay;
import com.selvabex.sdk.KSDK;
import com.selvabex.sdk.PayParams;
import com.selvabex.sdk.UserExtraData;
import com.selvabex.sdk.YFYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's part, run under Robolectric: the framework's proxy and lifecycle calls, then login,
 * role data, a payment, real-name authentication, logout and exit, printing what the game hears.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    /**
     * Idles the main looper so posted dialogs are shown, then returns the latest one Robolectric
     * recorded; that can be an earlier dialog if no new one appeared, or null if none ever did.
     */
    static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Clicks a button, then idles so the work the click posts runs before the caller continues.
     */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        YFYSDK.getInstance().setSDKListener(new YFYSDK.SDKListener() {
            public void onResult(int code, String msg) { System.out.println("game: onResult " + code + " " + msg); }
            public void onLoginResult(String result) { System.out.println("game: onLoginResult " + result); }
            public void onLogout() { System.out.println("game: onLogout"); }
        });

        KApplication proxy = new KApplication();
        proxy.onProxyAttachBaseContext(app);
        proxy.onProxyCreate();
        proxy.onProxyConfigurationChanged(new Configuration());

        YFYSDK.getInstance().setSDKParams(Collections.singletonMap("appId", "1001"));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        // controller.get gives the built activity before setup runs onCreate and the other
        // starting callbacks, so initSDK sees the activity before GameActivity forwards them.
        KSDK.getInstance().initSDK(controller.get());
        controller.setup();
        GameActivity activity = controller.get();

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        KSDK.getInstance().login();
        // The first dialog is confirmed with its positive button; the second holds an EditText
        // with android.R.id.edit for the user name.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog login = dialog();
        ((EditText) login.findViewById(android.R.id.edit)).setText("player1");
        click(login, DialogInterface.BUTTON_POSITIVE);

        UserExtraData role = new UserExtraData();
        role.roleID = "r1";
        role.roleName = "Hero";
        role.roleLevel = "12";
        role.serverID = 3;
        role.serverName = "S3";
        KSDK.getInstance().submitExtraData(role);
        System.out.println("role data sent");

        PayParams params = new PayParams();
        // The pay data is a JSON string of the order, product, amount and role info, matching the
        // role submitted above (r1, server 3).
        params.setYfyResult("{\"orderId\":\"o-1\",\"productName\":\"60 gems\",\"currentMoney\":\"6\","
                + "\"playUserInfo\":{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":12,\"moneyNum\":6,\"serverId\":3}}");
        KPay pay = new KPay();
        System.out.println("pay supported: " + pay.isSupportMethod("pay"));
        pay.pay(params);

        KSDK.getInstance().realNameRegister();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        KSDK.getInstance().logout();
        // Logging out brings up a dialog again; its showing flag is printed, and it is dismissed
        // so the back press below starts with no dialog open.
        System.out.println("login offered again: " + dialog().isShowing());
        dialog().dismiss();

        activity.onBackPressed();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        System.out.println("activity finishing: " + activity.isFinishing()
                + ", process ended: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
        proxy.onProxyTerminate();
    }
}
