package example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The channel SDK's parts, run under Robolectric: preferences, input checks, the agreement text,
 * navigation, tags and phone binding, printing what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkExample {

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
        System.out.println("password ok: " + InputFieldHelper.checkPasswordLength(password)
                + ", toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("phone 13812345678 ok: " + InputFieldHelper.isPhoneNumber("13812345678"));

        TextView agreement = new TextView(activity);
        agreement.setText(InputFieldHelper.getLoginAgreementText(activity));
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan privacy = text.getSpans(12, 18, ClickableSpan.class)[0];
        System.out.println("agreement: " + text);
        privacy.onClick(agreement);
        System.out.println("privacy link opens: " + started(activity));

        ActivityNavigator.openGiftDetail(activity, "gift-7");
        System.out.println("gift detail opens: " + started(activity));

        List<TagAction> tags = new ArrayList<>();
        String shown = TagParser.parseTags("看<url=https://example.com/news>新闻</url>，领<gift_id=9>礼包</gift_id>，找<user_id=5>小明</user_id>", tags);
        System.out.println("tags shown as: " + shown);
        tags.get(2).open(activity);
        System.out.println("user tag opens: " + started(activity));

        DialogManager.getInstance().showDialog(new AlertDialog.Builder(activity).setMessage("绑定手机").create());
        new PhoneBindHelper().bindPhone(activity, "13812345678", "123456", new UserUpdatePhoneListener() {
            @Override
            public void onUserUpdatePhoneResult(boolean success, String source) {
                System.out.println("bound from " + source + ": " + success);
            }
        }, "example");
        System.out.println("bind toast: " + ShadowToast.getTextOfLatestToast() + ", phone: " + SDK.getInstance().getPhone());
    }
}
