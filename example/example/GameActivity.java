/*
 * Forwards each lifecycle, intent, result, permission, focus, back and configuration callback of
 * the game's activity to the YFYSDK singleton with the same arguments, so the SDK follows the
 * activity's state. Where super is called it runs first, so the SDK hears each event after the
 * platform has handled it.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selvabex.sdk.YFYSDK;

/**
 * The game's activity: it passes each lifecycle event to the framework, as a game does.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YFYSDK.getInstance().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        YFYSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YFYSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YFYSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YFYSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YFYSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YFYSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YFYSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YFYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called here, so only the SDK handles the permission results.
        YFYSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        YFYSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back does not finish the activity by itself and what
        // follows is left to YFYSDK; PluginExample confirms a dialog after pressing back and then
        // checks isFinishing.
        YFYSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YFYSDK.getInstance().onConfigurationChanged(newConfig);
    }
}
