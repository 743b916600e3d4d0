/*
 * Static helpers for login and registration form fields. They read and validate input such as
 * passwords, phone numbers, codes and accounts, and on failure they show a toast and recolor the
 * field before returning false. They also attach clear, password-toggle and focus listeners to
 * views. The agreement-text builders return text whose bracketed titles are red clickable spans.
 */
package com.garnorio.ccpay.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFieldHelper {
    
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    
    /**
     * Accepts 6 to 16 characters inclusive, counted without trimming so spaces count. Outside that
     * range it shows a toast and turns the text an opaque red.
     */
    public static boolean checkPasswordLength(EditText passwordField) {
        int length = passwordField.getText().toString().length();
        if (length < 6 || length > 16) {
            ToastUtils.showToast(passwordField.getContext(), passwordField.getContext().getString(R.string.lion_toast_pwd_length_error));
            passwordField.setTextColor(0xFFD33D3E);
            return false;
        }
        return true;
    }

    public static void bindClearButton(View clearButton, EditText targetEditText) {
        bindClearButtonWithListener(clearButton, targetEditText, null);
    }

    public static void bindClearButtonWithListener(View clearButton, EditText targetEditText, View.OnClickListener extraListener) {
        // The clear button is also the view to hide, so clicking it clears the field and hides the
        // button itself.
        clearButton.setOnClickListener(new ClearTextClickListener(clearButton, targetEditText, extraListener));
    }

    public static void bindClearButtonVisibility(View clearButton, EditText editText) {
        editText.addTextChangedListener(new ClearButtonVisibilityWatcher(clearButton));
    }

    public static void setDefaultTextColor(TextView textView) {
        bindTextColorWatcher(textView, Color.BLACK);
    }

    public static void bindTextColorWatcher(TextView textView, int color) {
        textView.addTextChangedListener(new TextColorWatcher(textView,color));
    }

    public static void bindFocusBackground(View textView, ViewGroup container) {
        textView.setOnFocusChangeListener(new FocusBackgroundListener(textView,container));
    }

    public static void moveCursorToEnd(EditText editText) {
        // Equal start and end collapse the selection to a caret after the last character.
        editText.setSelection(editText.getText().length(), editText.getText().length());
    }

    /**
     * Requires exactly 11 digits: a leading 1, then a digit from 3 to 9. For example, text
     * starting "12" fails, and empty text also fails the pattern.
     */
    public static boolean checkPhoneNumberView(TextView textView) {
        String phone = textView.getText().toString();
        Pattern p = Pattern.compile("^(1[3-9])\\d{9}$");
        Matcher m = p.matcher(phone);
        if (!m.matches()) {
            textView.setTextColor(Color.RED);
            ToastUtils.showToast(textView.getContext(), "电话号码输入有误~");
            return false;
        }
        return true;
    }

    /**
     * Applies the same pattern as checkPhoneNumberView without touching any view; null or empty
     * input returns false.
     */
    public static boolean isPhoneNumber(String phone) {
        if(TextUtils.isEmpty(phone)) return false;
        Pattern p = Pattern.compile("^(1[3-9])\\d{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static void bindPasswordToggle(View toggleButton, EditText passwordField) {
        toggleButton.setOnClickListener(new PasswordToggleListener(passwordField));
    }

    /**
     * Longer strings keep only their last 11 characters, so a 14-character value loses its first
     * 3. Strings of 11 or fewer come back unchanged, and null or empty input gives "".
     */
    public static String lastElevenDigits(String mobile) {
        if(TextUtils.isEmpty(mobile)){
            return "";
        }
        String lastDigits = mobile;
        if(mobile.length()>11){
            lastDigits = mobile.substring(mobile.length()- 11);
        }
        return lastDigits;
    }

    public static boolean checkVerificationCode(EditText codeField) {
        int length = codeField.getText().toString().length();
        // Only exactly 6 characters pass.
        if (length != 6) {
            ToastUtils.showToast(codeField.getContext(), codeField.getContext().getString(R.string.lion_toast_verification_code_length_error));
            codeField.setTextColor(codeField.getContext().getResources().getColor(R.color.lion_common_basic_red) );
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkAccountLength(EditText editText) {
        int length = editText.getText().toString().length();
        // Only a minimum is checked: 4 or more characters pass.
        if (length < 4) {
            ToastUtils.showToast(editText.getContext(), editText.getContext().getString(R.string.lion_toast_account_length_error));
            editText.setTextColor(Color.RED);
            return false;
        }
        return true;
    }

    /**
     * The offsets are char indices into the built text. The 5-character prefix puts the first
     * bracketed title at 5 to 11, the one-character joiner sits at 11, and the second title spans
     * 12 to 18. Changing any piece of text means recomputing them.
     */
    public static CharSequence getLoginAgreementText(Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("登录即同意");
        spannableStringBuilder.append("《用户协议》");
        // Each title gets two spans over the same range, one for the click and one for the red
        // color.
        spannableStringBuilder.setSpan(new ServiceAgreementClickSpan(context), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lion_common_basic_red)), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("及");
        spannableStringBuilder.append("《隐私政策》");
        spannableStringBuilder.setSpan(new PrivacyPolicyClickSpan(context), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lion_common_basic_red)), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Uses the same layout and offsets as getLoginAgreementText, with the registration prefix and
     * the register span classes.
     */
    public static CharSequence getRegisterAgreementText(Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("注册即同意");
        spannableStringBuilder.append("《用户协议》");
        spannableStringBuilder.setSpan(new RegisterServiceAgreementSpan(context), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lion_common_basic_red)), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("及");
        spannableStringBuilder.append("《隐私政策》");
        spannableStringBuilder.setSpan(new RegisterPrivacyPolicySpan(context), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lion_common_basic_red)), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public static CharSequence getLoginAgreementTextWithName(Context context, String agreementName, String featureName) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("登录即同意 ");
        String agreementTitle = "《" + agreementName + "》";
        // The prefix plus its trailing space is 6 characters, so the named title starts at 6. For
        // example, a 4-character name gives a 6-character title and cur_len 12.
        int cur_len = 6 + agreementTitle.length();
        spannableStringBuilder.append(agreementTitle);
        spannableStringBuilder.setSpan(new AgreementLinkSpan(context, agreementName), 6, cur_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lion_common_basic_red)), 6, cur_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the 3-character joiner. Continuing the example, start_len is 15 and the
        // 10-character service title ends at 25.
        int start_len = cur_len + 3;
        spannableStringBuilder.append(" 和 ");
        String serviceAgreement = "《示例用户服务协议》";
        int end_len = serviceAgreement.length() + start_len;
        spannableStringBuilder.append(serviceAgreement);
        spannableStringBuilder.setSpan(new ServiceAgreementSpan(context), start_len, end_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lion_common_basic_red)), start_len, end_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appended after the spans are set, so this tail has no span.
        String feature = "\n并授权示例助手获取本机号码";
        spannableStringBuilder.append(feature);

        return spannableStringBuilder;
    }

    /**
     * The lead sentence is 34 characters, so the first title spans 34 to 40, the joiner sits at
     * 40, and the second title spans 41 to 47.
     */
    public static CharSequence getAgreementNoticeText(Context context) {
        int red = context.getResources().getColor(R.color.lion_common_basic_red);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请您务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，您可阅读");
        spannableStringBuilder.append("《用户协议》");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(red), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ServiceAgreementLinkSpan(context), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("和");
        spannableStringBuilder.append("《隐私政策》");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(red), 41, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new PrivacyPolicySpan(context), 41, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("了解详细信息，如您同意，请点击“同意”开始接收我们的服务。包括但不限于：为了向您提供注册登录支付等平台服务，我们需要收集你的设备信息、操作日志等个人信息。");
        return spannableStringBuilder;
    }

    /**
     * Accepts any 11 digits starting with 1, whatever the second digit. Empty text gets its own
     * prompt before the pattern is checked.
     */
    public static boolean checkMobileNumber(TextView mobileView) {
        String mobile = mobileView.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            mobileView.setTextColor(Color.RED);
            ToastUtils.showToast(mobileView.getContext(), "请输入手机号~");
            return false;
        }
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(mobile);
        if (!m.matches()) {
            mobileView.setTextColor(Color.RED);
            ToastUtils.showToast(mobileView.getContext(), "电话号码输入有误~");
            return false;
        }
        return true;
    }

    /**
     * Only an Activity can be finishing; any other context reports false.
     */
    public static boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }
}
