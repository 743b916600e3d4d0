/*
 * Drives the channel SDK's helpers and two base fragments under Robolectric and prints what each
 * shows. The first test logs a user in, sets two preferences, checks a short password and a phone
 * number, clicks the privacy link inside the agreement text, opens a gift detail and a parsed user
 * tag, and binds a phone behind an open dialog; started reads back each activity that gets
 * started. The second test hosts a DemoListFragment and steps it through loaded, empty, failed and
 * retried states by setting nextResult and advancing the main looper past the fragment's 500 ms
 * delay, then hosts a DemoHoverFragment and drags its header.
 */
package example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.DialogManager;
import com.garnorio.ccpay.listener.UserUpdatePhoneListener;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.utils.ActivityNavigator;
import com.garnorio.ccpay.utils.InputFieldHelper;
import com.garnorio.ccpay.utils.phone.PhoneBindHelper;
import com.garnorio.ccpay.utils.prefs.RechargeCancelPrefs;
import com.garnorio.ccpay.utils.prefs.ZhuanfuPrefs;
import com.garnorio.ccpay.utils.tag.TagAction;
import com.garnorio.ccpay.utils.tag.TagParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The channel SDK's parts, run under Robolectric: preferences, input checks, the agreement text,
 * navigation, tags and phone binding; then a list that loads, empties, fails and retries, and a
 * two-page pager under a hovering header; printing what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkExample {

    /**
     * Pops the next intent that Robolectric recorded as started from the activity and gives its
     * short class name and extras. Each call consumes one intent, so calls must follow the starts
     * in order, and a call with nothing started throws on the null intent.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " " + intent.getExtras();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SDK.getInstance().setApplication(RuntimeEnvironment.getApplication());
        SDK.getInstance().login("10086", null);

        RechargeCancelPrefs.getInstance().saveCancelOrder("tn-1");
        ZhuanfuPrefs.getInstance().markGiftPageVisited();
        System.out.println("cancelled order: " + RechargeCancelPrefs.getInstance().getCancelTnOrder()
                + ", gift page visited today: " + ZhuanfuPrefs.getInstance().isGiftPageVisitedToday());

        EditText password = new EditText(activity);
        password.setText("123");
        // A three-character password; the latest toast shows the message the check raised, if any.
        System.out.println("password ok: " + InputFieldHelper.checkPasswordLength(password)
                + ", toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("phone 13812345678 ok: " + InputFieldHelper.isPhoneNumber("13812345678"));

        TextView agreement = new TextView(activity);
        agreement.setText(InputFieldHelper.getLoginAgreementText(activity));
        Spanned text = (Spanned) agreement.getText();
        // Takes the first clickable span overlapping characters 12 to 18 of the agreement, which
        // this test treats as the privacy link; an empty result makes [0] throw.
        ClickableSpan privacy = text.getSpans(12, 18, ClickableSpan.class)[0];
        System.out.println("agreement: " + text);
        privacy.onClick(agreement);
        System.out.println("privacy link opens: " + started(activity));

        ActivityNavigator.openGiftDetail(activity, "gift-7");
        System.out.println("gift detail opens: " + started(activity));

        List<TagAction> tags = new ArrayList<>();
        // The text holds three tags, url, gift_id and user_id, in that order; parseTags returns
        // the text to show and fills tags.
        String shown = TagParser.parseTags("看<url=https://example.com/news>新闻</url>，领<gift_id=9>礼包</gift_id>，找<user_id=5>小明</user_id>", tags);
        System.out.println("tags shown as: " + shown);
        // Index 2 is the third collected action, the user tag given the order above.
        tags.get(2).open(activity);
        System.out.println("user tag opens: " + started(activity));

        // A dialog is put up through DialogManager first, so the bind runs while one is open.
        DialogManager.getInstance().showDialog(new AlertDialog.Builder(activity).setMessage("绑定手机").create());
        new PhoneBindHelper().bindPhone(activity, "13812345678", "123456", new UserUpdatePhoneListener() {
            @Override
            public void onUserUpdatePhoneResult(boolean success, String source) {
                System.out.println("bound from " + source + ": " + success);
            }
        }, "example");
        System.out.println("bind toast: " + ShadowToast.getTextOfLatestToast() + ", phone: " + SDK.getInstance().getPhone());
    }

    /**
     * Hosts a fragment in a fresh FragmentActivity. executePendingTransactions runs the add now,
     * so the fragment's view exists on return, and idling the main looper runs tasks posted
     * meanwhile; delayed tasks still wait.
     */
    public static FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Names the given ids whose views are found under root and are VISIBLE, space separated in
     * argument order. Missing, INVISIBLE and GONE views are left out, and trim drops the trailing
     * space, giving an empty string when none show.
     */
    static String visible(View root, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                shown.append(root.getResources().getResourceEntryName(id)).append(' ');
            }
        }
        return shown.toString().trim();
    }

    /**
     * The five views that tell FooterListFragment's loading states apart, always listed in this
     * order.
     */
    public static String state(View root) {
        return visible(root, R.id.lion_loading_progress, R.id.lion_layout_listview, R.id.lion_activity_hover_layout,
                R.id.lion_loading_empty, R.id.lion_loading_info);
    }

    public static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Sends one down, one move and one up at x 10, all stamped with the same time, so the view
     * sees a single jump from fromY to toY; drag(v, 300, 100) moves 200 pixels upward.
     */
    public static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void fragments() {
        DemoListFragment list = new DemoListFragment();
        show(list);
        View root = list.getView();
        System.out.println("list shows: " + state(root) + " (loads: " + list.loads + ")");
        // DemoListFragment posts each load's result 500 ms after the load starts, so idling the
        // looper for that long delivers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView listView = (ListView) root.findViewById(R.id.lion_layout_listview);
        // The ListView count includes header and footer rows added to it, which getItemCount does
        // not.
        System.out.println("list shows: " + state(root) + " with " + list.getItemCount() + " items, "
                + listView.getCount() + " rows with the footer");
        list.nextResult = "empty";
        list.refresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("list shows: " + state(root));
        list.nextResult = "error";
        list.refresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("list shows: " + state(root) + ": "
                + ((TextView) root.findViewById(R.id.lion_loading_message)).getText());
        list.nextResult = "items";
        // Retry is clicked with nextResult back at items; the state is printed before idling, so
        // it catches what shows while the load is pending.
        root.findViewById(R.id.lion_loading_retry).performClick();
        System.out.println("retry shows: " + state(root));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // loads counts every loadData call, so it shows how many loads the refreshes and the retry
        // started.
        System.out.println("list shows: " + state(root) + " with " + list.getItemCount() + " items (loads: " + list.loads + ")");

        DemoHoverFragment hover = new DemoHoverFragment();
        show(hover);
        ViewPager pager = (ViewPager) hover.getView().findViewById(R.id.lion_layout_viewpager);
        System.out.println("pager pages: " + pager.getAdapter().getCount() + ", page A shown: " + shows(pager, "page A"));
        // Page B is selected before the drag; DemoHoverFragment's overrides note both changes in
        // events.
        pager.setCurrentItem(1);
        drag(hover.getView().findViewById(R.id.lion_activity_hover_layout), 300, 100);
        System.out.println("pager events: " + hover.events + ", hovering: " + hover.isHovering());
    }
}
