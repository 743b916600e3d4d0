/*
 * Robolectric tests for the utility helpers: user-scoped preferences, encrypted password storage,
 * same-day checks, input validation and field bindings, agreement link spans, screen navigation,
 * photo capture, phone binding, tag parsing and ROM version lookup. `setUp` nulls each singleton's
 * static `instance` by reflection and binds the SDK to the test application, so no state carries
 * over between tests. Launched screens are read back from Robolectric's record of started intents,
 * and timed work is driven by advancing the main looper clock.
 */
package com.garnorio.ccpay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.app.GameBtRebateActivity;
import com.garnorio.ccpay.app.GiftDetailActivity;
import com.garnorio.ccpay.app.MyGiftActivity;
import com.garnorio.ccpay.app.WebPageActivity;
import com.garnorio.ccpay.app.WelfareActivity;
import com.garnorio.ccpay.bean.LoginRecordBean;
import com.garnorio.ccpay.bean.ShanyanLoginBean;
import com.garnorio.ccpay.dialog.DialogManager;
import com.garnorio.ccpay.listener.UserUpdatePhoneListener;
import com.garnorio.ccpay.network.AccountServer;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.utils.phone.PhoneBindHelper;
import com.garnorio.ccpay.utils.prefs.RechargeCancelPrefs;
import com.garnorio.ccpay.utils.prefs.ZhuanfuPrefs;
import com.garnorio.ccpay.utils.tag.TagAction;
import com.garnorio.ccpay.utils.tag.TagParser;
import com.garnorio.ccpay.widget.ClickableSpanBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The application whose preference files the tests read directly to check what was stored on
     * disk.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Each listed class keeps a static field named `instance`. Setting it to null makes the
        // next `getInstance` build a fresh object. `getDeclaredField` throws
        // `NoSuchFieldException` for any class that lacks that field.
        for (Class<?> c : new Class<?>[]{SDK.class, RechargeCancelPrefs.class, ZhuanfuPrefs.class,
                PhotoCaptureManager.class, DialogManager.class, AccountServer.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Runs before any test calls `getInstance` on the prefs classes, so they are built with
        // the application already set on the SDK.
        SDK.getInstance().setApplication(app);
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Takes one recorded launch off the activity's started-intent record, or returns null when
     * none is left, so each call checks a different launch.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Advances the main looper clock and runs the tasks that come due, which is how polling and
     * timeouts are driven.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void preferencesAreScopedToTheUser() {
        RechargeCancelPrefs prefs = RechargeCancelPrefs.getInstance();
        // This first save happens before login, so it goes under the unprefixed key. After login
        // as "42", reads and writes switch to keys prefixed "42_": one order under the plain key,
        // two under the prefixed key, and the newest number is returned.
        prefs.saveCancelOrder("tn-0");
        SDK.getInstance().login("42", null);
        assertFalse(prefs.hasCancelOrder());
        prefs.saveCancelOrder("tn-1");
        prefs.saveCancelOrder("tn-2");
        SharedPreferences file = app.getSharedPreferences("ccsdkpay-preferences", Context.MODE_PRIVATE);
        assertEquals(1, file.getInt("key_exist_order_recharge_cancel", 0));
        assertEquals(2, file.getInt("42_key_exist_order_recharge_cancel", 0));
        assertEquals("tn-2", prefs.getCancelTnOrder());
        prefs.clearCancelOrder();
        assertFalse(prefs.hasCancelOrder());
        // After clearing, the order number reads as an empty string, not null.
        assertEquals("", prefs.getCancelTnOrder());
    }

    @Test
    public void zhuanfuPrefsRoundTrip() {
        SDK.getInstance().login("42", null);
        ZhuanfuPrefs prefs = ZhuanfuPrefs.getInstance();
        LoginRecordBean record = new LoginRecordBean();
        record.account = "player";
        record.loginType = 2;
        record.loginTime = 1000;
        prefs.saveLatestLoginRecord(record);
        LoginRecordBean read = prefs.getLatestLoginRecord();
        // Compared through the JSON form, so every serialized field must survive the round trip.
        assertEquals(record.toJsonString(), read.toJsonString());
        // Only one record was saved, so there is no previous one.
        assertNull(prefs.getPrevLoginRecord());
        prefs.clearLatestLoginRecord();
        assertNull(prefs.getLatestLoginRecord());

        // Removes any provider registered as "AndroidKeyStore" and adds `FakeAndroidKeyStore`, so
        // the key store the password code needs is available under the JVM.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new FakeAndroidKeyStore());
        prefs.saveAccountPassword("player", "secret");
        prefs.saveAccountPassword("other", "");
        // The raw preference file must not contain the plaintext password.
        assertFalse(app.getSharedPreferences("zhuanfu-preferences", Context.MODE_PRIVATE).getAll().toString().contains("secret"));
        assertEquals("secret", prefs.getAccountPassword("player"));
        // An empty password round-trips as empty, and a removed password also reads as empty.
        assertEquals("", prefs.getAccountPassword("other"));
        prefs.removeAccountPassword("player");
        assertEquals("", prefs.getAccountPassword("player"));

        assertFalse(prefs.isPrivacyAgreed());
        prefs.setPrivacyAgreed();
        assertTrue(prefs.isPrivacyAgreed());

        prefs.saveShanyanLogin(app, "13800000000", "tok", "name", "CMCC", "desc", "url");
        ShanyanLoginBean bean = prefs.getShanyanLogin(app);
        // `type` comes back as 1 even though the save call is given no type, so saving sets it.
        assertEquals(Arrays.asList(1, "13800000000", "tok", "name", "CMCC", "desc", "url"), Arrays.asList(bean.type,
                bean.phone, bean.token, bean.protocolName, bean.phoneOperator, bean.protocolDesc, bean.protocolUrl));
    }

    @Test
    public void visitedTodayComparesTheDate() {
        SDK.getInstance().login("42", null);
        ZhuanfuPrefs prefs = ZhuanfuPrefs.getInstance();
        assertFalse(prefs.isGiftPageVisitedToday());
        prefs.markGiftPageVisited();
        assertTrue(prefs.isGiftPageVisitedToday());
        // 24 × 3600 × 1000 = 86,400,000 ms earlier. It is written in `DateUtils.formatDate` form
        // under the user-prefixed key, which shows that the visited check compares stored date
        // strings with today's date.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        app.getSharedPreferences("zhuanfu-preferences", Context.MODE_PRIVATE).edit()
                .putString("42_key_user_gift_page", DateUtils.formatDate(yesterday)).commit();
        assertFalse(prefs.isGiftPageVisitedToday());
        // The remind time is stored as milliseconds and checked for the same calendar day.
        prefs.setDailyRewardsRemindTime(yesterday);
        assertFalse(prefs.isDailyRewardsRemindToday());
        prefs.setDailyRewardsRemindTime(System.currentTimeMillis());
        assertTrue(prefs.isDailyRewardsRemindToday());
    }

    private EditText field(String text) {
        EditText field = new EditText(activity);
        field.setText(text);
        return field;
    }

    @Test
    public void inputChecks() {
        // 6 and 16 characters pass and 17 fails. A failure colours the text 0xFFD33D3E and shows
        // the length toast.
        assertTrue(InputFieldHelper.checkPasswordLength(field("123456")));
        assertTrue(InputFieldHelper.checkPasswordLength(field("1234567890123456")));
        EditText password = field("12345678901234567");
        assertFalse(InputFieldHelper.checkPasswordLength(password));
        assertEquals(0xFFD33D3E, password.getCurrentTextColor());
        assertEquals(app.getString(R.string.lion_toast_pwd_length_error), ShadowToast.getTextOfLatestToast());

        // A six-digit code passes and five digits fail. The account check accepts 4 characters and
        // rejects 3.
        assertTrue(InputFieldHelper.checkVerificationCode(field("123456")));
        EditText code = field("12345");
        assertFalse(InputFieldHelper.checkVerificationCode(code));
        assertEquals(0xFFD33D3E, code.getCurrentTextColor());
        assertTrue(InputFieldHelper.checkAccountLength(field("abcd")));
        assertFalse(InputFieldHelper.checkAccountLength(field("abc")));
        assertEquals(app.getString(R.string.lion_toast_account_length_error), ShadowToast.getTextOfLatestToast());

        // The two phone checks differ: "129…" fails `checkPhoneNumberView` but passes
        // `checkMobileNumber`, while 10 digits fails `checkMobileNumber`.
        assertTrue(InputFieldHelper.checkPhoneNumberView(field("13912345678")));
        assertFalse(InputFieldHelper.checkPhoneNumberView(field("12912345678")));
        assertTrue(InputFieldHelper.checkMobileNumber(field("12912345678")));
        assertFalse(InputFieldHelper.isPhoneNumber(""));
        // An empty number gets its own toast and turns `Color.RED`, not the 0xFFD33D3E used by the
        // other checks.
        EditText mobile = field("");
        assertFalse(InputFieldHelper.checkMobileNumber(mobile));
        assertEquals("请输入手机号~", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, mobile.getCurrentTextColor());
        assertFalse(InputFieldHelper.checkMobileNumber(field("1391234567")));
        assertEquals("电话号码输入有误~", ShadowToast.getTextOfLatestToast());

        // Keeps the last 11 characters: "+8613812345678" has 14, so "+86" is dropped. A null input
        // gives "".
        assertEquals("13812345678", InputFieldHelper.lastElevenDigits("+8613812345678"));
        assertEquals("", InputFieldHelper.lastElevenDigits(null));
    }

    @Test
    public void fieldHelpers() {
        // The bindings are made before the text changes so that their watchers see the edit. The
        // default-colour binding turns the red text back to black on the next change, and clearing
        // hides the button with INVISIBLE rather than GONE.
        EditText edit = field("");
        View clear = new View(activity);
        InputFieldHelper.bindClearButtonVisibility(clear, edit);
        InputFieldHelper.bindClearButton(clear, edit);
        InputFieldHelper.setDefaultTextColor(edit);
        edit.setTextColor(Color.RED);
        edit.setText("abc");
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(Color.BLACK, edit.getCurrentTextColor());
        clear.performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());

        EditText password = field("secret");
        View toggle = new View(activity);
        InputFieldHelper.bindPasswordToggle(toggle, password);
        // Toggling between shown and hidden keeps the 2..4 selection, and the toggle's selected
        // state tracks each click.
        password.setSelection(2, 4);
        toggle.performClick();
        assertTrue(toggle.isSelected());
        assertEquals(2, password.getSelectionStart());
        assertEquals(4, password.getSelectionEnd());
        toggle.performClick();
        assertFalse(toggle.isSelected());

        LinearLayout container = new LinearLayout(activity);
        InputFieldHelper.bindFocusBackground(password, container);
        // The focus listener is called directly. Gaining focus selects the field and gives the
        // container the focus drawable, and losing focus restores the normal drawable.
        password.getOnFocusChangeListener().onFocusChange(password, true);
        assertTrue(password.isSelected());
        assertEquals(R.drawable.lion_shape_input_bg_focus, shadowOf(container.getBackground()).getCreatedFromResId());
        password.getOnFocusChangeListener().onFocusChange(password, false);
        assertEquals(R.drawable.lion_shape_input_bg_normal, shadowOf(container.getBackground()).getCreatedFromResId());
    }

    /**
     * Requires exactly one clickable span covering exactly [start, end), with the 《 and 》 brackets
     * at its edges. Clicking it must open `WebPageActivity` with the given title and page type.
     */
    private void assertLink(CharSequence text, int start, int end, String title, PageType type) {
        Spanned spanned = (Spanned) text;
        ClickableSpanBase[] spans = spanned.getSpans(start, end, ClickableSpanBase.class);
        assertEquals(1, spans.length);
        assertEquals(start, spanned.getSpanStart(spans[0]));
        assertEquals(end, spanned.getSpanEnd(spans[0]));
        assertEquals('《', text.charAt(start));
        assertEquals('》', text.charAt(end - 1));
        // Passes a null view, so the span's click must not depend on the view it receives.
        spans[0].onClick(null);
        Intent intent = started();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(type, intent.getSerializableExtra("page_type"));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        CharSequence login = InputFieldHelper.getLoginAgreementText(activity);
        // Span 5..11 is 6 characters including brackets, while the title extra is 8 characters, so
        // the intent's title is not taken from the visible link text. One character separates this
        // link from the next one at 12.
        assertLink(login, 5, 11, "示例用户服务协议", PageType.SERVICE_AGREEMENT);
        assertLink(login, 12, 18, "隐私政策", PageType.DEFAULT);
        CharSequence register = InputFieldHelper.getRegisterAgreementText(activity);
        assertLink(register, 5, 11, "示例用户服务协议", PageType.SERVICE_AGREEMENT);
        assertLink(register, 12, 18, "隐私政策", PageType.DEFAULT);
        CharSequence named = InputFieldHelper.getLoginAgreementTextWithName(activity, "移动认证", "");
        assertLink(named, 6, 12, "移动认证", PageType.DEFAULT);
        // 15..25 is 10 characters, which is the 8-character title plus two brackets.
        assertLink(named, 15, 25, "示例用户服务协议", PageType.SERVICE_AGREEMENT);
        CharSequence notice = InputFieldHelper.getAgreementNoticeText(activity);
        assertLink(notice, 34, 40, "示例用户服务协议", PageType.SERVICE_AGREEMENT);
        assertLink(notice, 41, 47, "隐私政策", PageType.DEFAULT);

        // For the service agreement page type, the web screen loads the URL from
        // `lion_url_service_agreement` into the WebView that forms its content root.
        Intent page = new Intent(app, WebPageActivity.class).putExtra("page_type", PageType.SERVICE_AGREEMENT);
        WebPageActivity screen = Robolectric.buildActivity(WebPageActivity.class, page).setup().get();
        assertEquals(app.getString(R.string.lion_url_service_agreement), shadowOf((WebView) content(screen)).getLastLoadedUrl());
    }

    /**
     * The first child of `android.R.id.content` is the root view the screen set as its content.
     */
    private static View content(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Builds the screen from the captured intent and reads the text of its content root, so the
     * extras it was given can be checked through what it shows.
     */
    private static String shownText(Intent intent, Class<? extends Activity> screen) {
        return ((TextView) content(Robolectric.buildActivity(screen, intent).setup().get())).getText().toString();
    }

    @Test
    public void navigatorOpensEachScreenWithItsExtras() {
        // Each `open…` call launches from the activity and is read back from that activity's
        // record.
        ActivityNavigator.openWelfare(activity);
        assertEquals("福利", shownText(started(), WelfareActivity.class));
        ActivityNavigator.openWelfareCommunity(activity);
        assertEquals("福利 · 社区", shownText(started(), WelfareActivity.class));
        ActivityNavigator.openGiftDetail(activity, "g1");
        assertEquals("礼包 g1", shownText(started(), GiftDetailActivity.class));
        ActivityNavigator.openMyGift(activity);
        assertEquals("我的礼包", shownText(started(), MyGiftActivity.class));
        // This launch starts from the application context, so it must carry
        // `FLAG_ACTIVITY_NEW_TASK` and is read from the application's record instead.
        ActivityNavigator.openGameRebate(app, "7", "Game", 1);
        Intent rebate = shadowOf(app).getNextStartedActivity();
        assertTrue((rebate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("返利 Game (7) 1", shownText(rebate, GameBtRebateActivity.class));
    }

    @Test
    public void photoCaptureReencodesAndTellsListenersNewestFirst() throws Exception {
        // With storage reported as emulated, the photo file can be created before the camera is
        // started.
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        MyGiftActivity screen = Robolectric.setupActivity(MyGiftActivity.class);
        PhotoCaptureManager manager = PhotoCaptureManager.getInstance();
        final List<String> told = new ArrayList<>();
        for (final String name : new String[]{"first", "second"}) {
            // Listeners are added in the order "first", "second", and the assertion below expects
            // them notified in reverse.
            manager.addListener(new FileSavedListener() {
                @Override
                public void onFileSaved(File file) {
                    told.add(name);
                }
            });
        }
        manager.startCamera(screen);
        ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
        // Request code 1532 is also passed back in `onCameraResult`. The output extra is a file
        // Uri whose file already exists when the camera starts.
        assertEquals(1532, forResult.requestCode);
        Intent capture = forResult.intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra("output")).getPath());
        assertTrue(photo.exists());

        // Result data is null, so the manager works from the output file. A progress dialog shows
        // while it waits. After 3 s the file is still empty and nobody is told. Once a PNG is
        // written, one more second is enough for both listeners, the dialog closes, and the file
        // is rewritten with different bytes.
        manager.onCameraResult(screen, 1532, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(3);
        assertTrue(told.isEmpty());
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        byte[] png = Files.readAllBytes(photo.toPath());
        idle(1);
        assertEquals(Arrays.asList("second", "first"), told);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Arrays.equals(png, Files.readAllBytes(photo.toPath())));

        // This capture's file is never written. Within 12 s the manager gives up: no listener is
        // called, the file-failure toast appears and the dialog closes.
        manager.startCamera(screen);
        manager.onCameraResult(screen, 1532, Activity.RESULT_OK, null);
        idle(12);
        assertEquals(2, told.size());
        assertEquals(app.getString(com.garnorio.ccpay.R.string.lion_toast_community_create_file_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Makes `startActivity` throw when no activity resolves the intent, so the camera launch
        // fails and the unavailable toast is shown.
        shadowOf(app).checkActivities(true);
        manager.startCamera(screen);
        assertEquals(app.getString(com.garnorio.ccpay.R.string.lion_toast_camera_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneBinding() {
        final List<String> told = new ArrayList<>();
        UserUpdatePhoneListener listener = new UserUpdatePhoneListener() {
            @Override
            public void onUserUpdatePhoneResult(boolean success, String source) {
                told.add(success + " " + source);
            }
        };
        // A dialog registered with `DialogManager`. A successful bind is expected to close it
        // along with the newest dialog.
        AlertDialog sdkDialog = new AlertDialog.Builder(activity).create();
        DialogManager.getInstance().showDialog(sdkDialog);
        SDK.getInstance().login("u1", null);
        // The first bind for u1 stores the phone, shows the bound toast and calls the listener
        // once with "true bind".
        new PhoneBindHelper().bindPhone(activity, "13800000000", "123456", listener, "bind");
        assertEquals("13800000000", SDK.getInstance().getPhone());
        assertEquals(app.getString(R.string.lion_toast_phone_is_bind), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("true bind"), told);
        assertFalse(sdkDialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Binding the same number again for u1 only shows the verify toast. As u2, the toast names
        // u1 as the owner. Logged out, a login-required toast is shown. The listener stays at one
        // call throughout.
        new PhoneBindHelper().bindPhone(activity, "13800000000", "123456", listener, "bind");
        assertEquals(app.getString(R.string.lion_toast_phone_verify_success), ShadowToast.getTextOfLatestToast());
        SDK.getInstance().login("u2", null);
        new PhoneBindHelper().bindPhone(activity, "13800000000", "123456", listener, "bind");
        assertEquals("该手机号已绑定账号u1~", ShadowToast.getTextOfLatestToast());
        SDK.getInstance().logout();
        new PhoneBindHelper().bindPhone(activity, "13900000000", "123456", listener, "bind");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, told.size());
    }

    @Test
    public void tagsParseAndOpen() {
        List<TagAction> tags = new ArrayList<>();
        // Tags are stripped and their inner text kept, the user tag's text gains "@", and the
        // unclosed "<d" stays literal.
        String shown = TagParser.parseTags("a<url=http://x.cn>link</url>b<subject_id=3>S</subject_id>"
                + "<gift_id=9>G</gift_id><user_id=5>N</user_id>c<d", tags);
        assertEquals("alinkbSG@Nc<d", shown);
        // End-exclusive ranges in the shown text "alinkbSG@Nc<d": "link" 1..5, "S" 6..7, "G" 7..8,
        // "@N" 8..10.
        int[][] ranges = {{1, 5}, {6, 7}, {7, 8}, {8, 10}};
        Intent[] opened = new Intent[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            assertArrayEquals(ranges[i], new int[]{tags.get(i).start, tags.get(i).end});
            // Each tag opens one screen, captured right after it is opened. The url tag becomes
            // ACTION_VIEW on its link, and the others carry their id and title extras.
            tags.get(i).open(activity);
            opened[i] = started();
        }
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals(Uri.parse("http://x.cn"), opened[0].getData());
        assertEquals("SubjectActivity S 3", shortName(opened[1]) + " " + opened[1].getStringExtra("title") + " " + opened[1].getStringExtra("id"));
        assertEquals("GiftDetailActivity 9", shortName(opened[2]) + " " + opened[2].getStringExtra("gift_id"));
        assertEquals("UserActivity @N 5", shortName(opened[3]) + " " + opened[3].getStringExtra("title") + " " + opened[3].getStringExtra("id"));
    }

    private static String shortName(Intent intent) {
        // The short class name is given relative to the package, for example
        // ".app.SubjectActivity", so dropping ".app." leaves the bare class name.
        return intent.getComponent().getShortClassName().substring(".app.".length());
    }

    @Test
    public void romVersionTakesTheFirstKeyPresent() {
        // An empty value counts as absent, so with every listed key blanked the lookup falls back
        // to "unknown".
        for (String key : SystemInfoUtils.ROM_VERSION_KEYS) {
            ShadowSystemProperties.override(key, "");
        }
        assertEquals("unknown", SystemInfoUtils.getRomVersion());
        // Both keys are set, and the second one's value is returned. That key therefore comes
        // earlier in the lookup order, or "ro.build.id" is not consulted.
        ShadowSystemProperties.override("ro.build.id", "AB1");
        ShadowSystemProperties.override("ro.vivo.os.build.display.id", "Funtouch");
        assertEquals("Funtouch", SystemInfoUtils.getRomVersion());
    }
}
