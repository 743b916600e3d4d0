/*
 * Stores assorted user state in "zhuanfu-preferences" through a lazily created singleton. This
 * covers a floating-window notice flag, unread counts, per-account encrypted passwords, one-tap
 * login fields, the latest and previous login records as JSON, privacy consent, per-account tips,
 * a floating message and once-per-day visit marks. Keys come in three kinds: passed through
 * buildKey, prefixed with an account or user id, or plain. Page visits are stored as
 * DateUtils.formatDate strings and compared with today's string. The daily rewards reminder
 * instead stores a timestamp that DateUtils.isToday checks.
 */
package com.garnorio.ccpay.utils.prefs;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.garnorio.ccpay.bean.ShanyanLoginBean;
import com.garnorio.ccpay.bean.LoginRecordBean;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.utils.DateUtils;
import com.garnorio.ccpay.utils.LogUtils;
import com.garnorio.ccpay.utils.BasePreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class ZhuanfuPrefs extends BasePreferences {

	private static ZhuanfuPrefs instance;

	private ZhuanfuPrefs() {
	}

	@Override
	protected String getFileName() {
		return "zhuanfu-preferences";
	}

	public static ZhuanfuPrefs getInstance() {
		synchronized (ZhuanfuPrefs.class) {
			if (instance == null) {
				instance = new ZhuanfuPrefs();
			}
		}
		return instance;
	}

	/**
	 * 不再显示浮窗隐藏提示
	 */
	public void dismissFwNotice() {
		// Stores false so that shouldShowFwNotice, which defaults to true, reports the notice as
		// dismissed.
		getEditor().putBoolean(buildKey("key_fw_show_hide_notice"), false).apply();
	}

	public boolean shouldShowFwNotice() {
		return getSharedPreferences().getBoolean(buildKey("key_fw_show_hide_notice"), true);
	}

	/**
	 * 设置活动消息未读数量
	 * 
	 * @param count
	 */
	public void setActivityMsgCount(int count) {
		getEditor().putInt(buildKey("key_activity_msg_count"), count).apply();
	}

	/**
	 * 活动消息未读数量
	 * 
	 * @return
	 */
	public int getActivityMsgCount() {
		// Unread counts read as 0 when never set.
		return getSharedPreferences().getInt(buildKey("key_activity_msg_count"), 0);
	}

	/**
	 * 设置反馈消息未读数量
	 * 
	 * @param count
	 */
	public void setFeedbackMsgCount(int count) {
		getEditor().putInt(buildKey("key_feed_back_msg_count"), count).apply();
	}

	/**
	 * 反馈消息未读数量
	 * 
	 * @return
	 */
	public int getFeedbackMsgCount() {
		return getSharedPreferences().getInt(buildKey("key_feed_back_msg_count"), 0);
	}

	public void saveAccountPassword(String account, String password) {
		// A null or empty password is skipped and any earlier saved value stays. If encryption
		// returns null, nothing is written either. The key is the account plus a suffix, e.g.
		// "abc" gives "abc_key_account_password".
		if (!TextUtils.isEmpty(password)) {
			String accountPasswordKey = account + "_key_account_password";
			String encrypted = encryptPassword(password);
			if (encrypted != null) {
				getEditor().putString(accountPasswordKey, encrypted).apply();
			}
		}
	}

	public String getAccountPassword(String account) {
		String accountPasswordKey = account + "_key_account_password";
		// A missing entry reads as "", which has no ':' and so decrypts to ""; failed decryption
		// also gives "", so callers never get null.
		return decryptPassword(getSharedPreferences().getString(accountPasswordKey, ""));
	}

	/**
	 * Changing this alias makes earlier saved passwords unreadable, because a new key would be
	 * generated under the new name and the old ciphertexts would fail to decrypt.
	 */
	private static final String PASSWORD_KEY_ALIAS = "lion_account_password";

	/**
	 * Passwords are stored encrypted with an AES key that the Android Keystore keeps, as the IV and
	 * the ciphertext in Base64 joined by ':'. Without the Keystore nothing is saved.
	 */
	private static SecretKey getPasswordKey() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
		// The AndroidKeyStore provider is loaded with a null parameter, as it takes no stream or
		// password.
		keyStore.load(null);
		// Reusing the stored key keeps earlier ciphertexts decryptable; a key is generated only
		// when the alias is absent.
		if (keyStore.containsAlias(PASSWORD_KEY_ALIAS)) {
			return (SecretKey) keyStore.getKey(PASSWORD_KEY_ALIAS, null);
		}
		KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		// The key is limited to encrypting and decrypting in GCM mode without padding, matching
		// the "AES/GCM/NoPadding" transformation used below.
		generator.init(new KeyGenParameterSpec.Builder(PASSWORD_KEY_ALIAS,
				KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());
		return generator.generateKey();
	}

	private static String encryptPassword(String password) {
		try {
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// No IV is passed, so the cipher creates a fresh one for each encryption; it is read
			// back with getIV() and stored beside the ciphertext.
			cipher.init(Cipher.ENCRYPT_MODE, getPasswordKey());
			byte[] encrypted = cipher.doFinal(password.getBytes("UTF-8"));
			// Output shape is Base64(IV) + ":" + Base64(ciphertext with tag). NO_WRAP keeps each
			// part on one line, and Base64 has no ':', so the later split is exact.
			return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure in the Keystore, the cipher or the encoding yields null, which
			// saveAccountPassword treats as nothing to save.
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptPassword(String stored) {
		// The first ':' separates the IV from the ciphertext.
		int split = stored.indexOf(':');
		if (split < 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// The 128-bit tag length must match what encryption produced; the IV is rebuilt from
			// the part before ':'.
			cipher.init(Cipher.DECRYPT_MODE, getPasswordKey(),
					new GCMParameterSpec(128, Base64.decode(stored.substring(0, split), Base64.NO_WRAP)));
			return new String(cipher.doFinal(Base64.decode(stored.substring(split + 1), Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			// Bad Base64, altered data or a replaced key all fail GCM verification or decoding and
			// end here with "".
			e.printStackTrace();
			return "";
		}
	}

	public void removeAccountPassword(String account) {
		// A null or empty account is skipped rather than building a key from it.
		if (!TextUtils.isEmpty(account)) {
			String accountPasswordKey = account + "_key_account_password";
			removeKey(accountPasswordKey);
		}
	}

	/**
	 * Each value is committed synchronously and one at a time, so all six keys are on disk when
	 * the method returns; the log masks the token as ***.
	 */
	public void saveShanyanLogin(Context context, String phone, String token, String protocolName, String phoneOperator, String protocolDesc, String protocolUrl) {
		// 记录登录方式
		getEditor().putString("user_login_by_shanyan_phone", phone).commit();
		getEditor().putString("user_login_by_shanyan_token", token).commit();
		getEditor().putString("user_login_by_shanyan_protocol_name", protocolName).commit();
		getEditor().putString("user_login_by_shanyan_phone_operator", phoneOperator).commit();
		getEditor().putString("user_login_by_shanyan_protocol_url", protocolUrl).commit();
		getEditor().putString("user_login_by_shanyan_protocol_desc", protocolDesc).commit();
		LogUtils.log("ShanyanShanyan", "saveLoginByShanyanWithoutIMSI", "phone:" + phone, "token:***",
				"protocolName:" + protocolName, "phoneOperator:" + phoneOperator, "protocolDesc:" + protocolDesc,
				"protocolUrl:" + protocolUrl);
	}

	/**
	 * Rebuilds the bean from the six keys written by saveShanyanLogin, with type fixed at 1.
	 * Missing keys come back as "", so a bean is returned even when nothing was saved.
	 */
	public ShanyanLoginBean getShanyanLogin(Context context) {
		ShanyanLoginBean bean = new ShanyanLoginBean();
		bean.type = 1;
		bean.phone = getShanyanPhone(context);
		bean.token = getShanyanToken(context);
		bean.protocolName = getShanyanProtocolName(context);
		bean.phoneOperator = getShanyanPhoneOperator(context);
		bean.protocolUrl = getShanyanProtocolUrl(context);
		bean.protocolDesc = getShanyanProtocolDesc(context);
		LogUtils.log("ShanyanShanyan", "getLoginByShanyanWithoutIMSI", "phone:" + bean.phone, "token:***",
				"protocolName:" + bean.protocolName, "phoneOperator:" + bean.phoneOperator, "protocolDesc:" + bean.protocolDesc,
				"protocolUrl:" + bean.protocolUrl);
		return bean;
	}

	private String getShanyanPhone(Context context) {
		return getSharedPreferences().getString("user_login_by_shanyan_phone", "");
	}
	private String getShanyanToken(Context context) {
		return getSharedPreferences().getString("user_login_by_shanyan_token", "");
	}
	private String getShanyanProtocolName(Context context) {
		return getSharedPreferences().getString("user_login_by_shanyan_protocol_name", "");
	}
	private String getShanyanPhoneOperator(Context context) {
		return getSharedPreferences().getString("user_login_by_shanyan_phone_operator", "");
	}

	private String getShanyanProtocolUrl(Context context) {
		return getSharedPreferences().getString("user_login_by_shanyan_protocol_url", "");
	}
	private String getShanyanProtocolDesc(Context context) {
		return getSharedPreferences().getString("user_login_by_shanyan_protocol_desc", "");
	}

	/**
	 * 保存最后一次登录的相关信息
	 *
	 * @param record
	 */
	public void saveLatestLoginRecord(LoginRecordBean record) {
		// Only one latest record is kept, and each save replaces its JSON string. Nothing in this
		// method copies the old value into the previous slot.
		final String key = "key_latest_user_login_record";
		String recordString = record.toJsonString();
		getEditor().putString(key, recordString).apply();
	}

	/**
	 * 获取最后一次登录的相关信息
	 *
	 * @return
	 */
	public LoginRecordBean getLatestLoginRecord() {
		final String key = "key_latest_user_login_record";
		String recordString = getSharedPreferences().getString(key, "");
		LoginRecordBean loginRecord = null;
		// Returns null when nothing was saved or the stored text is not valid JSON.
		if (!TextUtils.isEmpty(recordString)) {
			try {
				loginRecord = new LoginRecordBean(new JSONObject(recordString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return loginRecord;
	}

	/**
	 * Only the latest record is removed; the previous record stays.
	 */
	public void clearLatestLoginRecord() {
		final String key = "key_latest_user_login_record";
		removeKey(key);
	}

	/**
	 * 保存倒数第二次登录的相关信息
	 *
	 * @param recordBean
	 */
	public void savePrevLoginRecord(LoginRecordBean recordBean) {
		final String key = "key_prev_user_login_record";
		String recordString = recordBean.toJsonString();
		getEditor().putString(key, recordString).apply();
	}

	/**
	 * 获取倒数第二次登录的相关信息
	 *
	 * @return
	 */
	public LoginRecordBean getPrevLoginRecord() {
		final String key = "key_prev_user_login_record";
		String recordString = getSharedPreferences().getString(key, "");
		// Parses the same way as getLatestLoginRecord and returns null when the record is unset or
		// invalid.
		LoginRecordBean loginRecord = null;
		if (!TextUtils.isEmpty(recordString)) {
			try {
				loginRecord = new LoginRecordBean(new JSONObject(recordString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return loginRecord;
	}
	
	/**
	 * This class only ever sets consent to true, and isPrivacyAgreed reads false until then.
	 */
	public void setPrivacyAgreed(){
		final String key = "key_privacy_permission_agree";
		getEditor().putBoolean(key, true).apply();
	}
	public boolean isPrivacyAgreed(){
		final String key = "key_privacy_permission_agree";
		return getSharedPreferences().getBoolean(key, false);
	}

	/**
	 * 标记该账号已经展示过添加成功提示
	 * 
	 * @param account
	 */
	public void markAddAuthSuccessShown(String account) {
		// The key is the account with a suffix, e.g. "u1" gives "u1_key_show_add_auth_success", so
		// each account is tracked on its own without buildKey.
		String key = account + "_key_show_add_auth_success";
		getEditor().putBoolean(key, true).apply();
	}

	/**
	 * 该账号是否展示过添加成功提示
	 * 
	 * @param account
	 * @return
	 */
	public boolean isAddAuthSuccessShown(String account) {
		String key = account + "_key_show_add_auth_success";
		return getSharedPreferences().getBoolean(key, false);
	}

	public void setFloatingMsg(String msg) {
		getEditor().putString(buildKey("key_floating_msg"), msg).apply();
	}

	public String getFloatingMsg() {
		return getSharedPreferences().getString(buildKey("key_floating_msg"), "");
	}

	public void setFloatingMsgType(int type) {
		getEditor().putInt(buildKey("key_floating_msg_type"), type).apply();
	}

	public int getFloatingMsgType() {
		// Returns -1 when no type was stored.
		return getSharedPreferences().getInt(buildKey("key_floating_msg_type"), -1);
	}

	/**
	 * 标记当前用户优惠券页面
	 */
	public void markCouponPageVisited() {
		// Stores today's date string; the matching check compares strings, so it stays true only
		// while formatDate of the current time returns the same text.
		getEditor().putString(buildKey("key_user_into_coupon_page"), DateUtils.formatDate(System.currentTimeMillis())).apply();
	}

	/**
	 * 当天已经访问过优惠券页面
	 *
	 * @return
	 */
	public boolean isCouponPageVisitedToday() {
		String dateString = getSharedPreferences().getString(buildKey("key_user_into_coupon_page"), "");
		String todayString = DateUtils.formatDate(System.currentTimeMillis());
		// Returns true only when the stored date string equals today's, so a mark from an earlier
		// day reads as not visited.
		return TextUtils.equals(todayString, dateString);
	}

	/**
	 * 标记当前用户中心页面
	 */
	public void markUserCenterVisited() {
		getEditor().putString(buildKey("key_user_center_page"), DateUtils.formatDate(System.currentTimeMillis())).apply();
	}

	/**
	 * 当天已经访问过用户中心页面
	 *
	 * @return
	 */
	public boolean isUserCenterVisitedToday() {
		String dateString = getSharedPreferences().getString(buildKey("key_user_center_page"), "");
		String todayString = DateUtils.formatDate(System.currentTimeMillis());
		return TextUtils.equals(todayString, dateString);
	}

	/**
	 * 标记当前用户返利页面
	 */
	public void markRebatePageVisited() {
		getEditor().putString(buildKey("key_user_rebate_page"), DateUtils.formatDate(System.currentTimeMillis())).apply();
	}

	/**
	 * 当天已经访问过返利页面
	 *
	 * @return
	 */
	public boolean isRebatePageVisitedToday() {
		String dateString = getSharedPreferences().getString(buildKey("key_user_rebate_page"), "");
		String todayString = DateUtils.formatDate(System.currentTimeMillis());
		return TextUtils.equals(todayString, dateString);
	}


	/**
	 * 标记当前用户礼包页面
	 */
	public void markGiftPageVisited() {
		getEditor().putString(buildKey("key_user_gift_page"), DateUtils.formatDate(System.currentTimeMillis())).apply();
	}

	/**
	 * 当天已经访问过礼包页面
	 *
	 * @return
	 */
	public boolean isGiftPageVisitedToday() {
		String dateString = getSharedPreferences().getString(buildKey("key_user_gift_page"), "");
		String todayString = DateUtils.formatDate(System.currentTimeMillis());
		return TextUtils.equals(todayString, dateString);
	}

	/**
	 * 设置每日的提示时间
	 *
	 * @param remindTime
	 */
	public void setDailyRewardsRemindTime(long remindTime) {
		// The key is prefixed with the current user id rather than passed through buildKey, so
		// each user keeps a separate reminder time, read back under the same id.
		String key = SDK.getInstance().getUserId() + "_key_welfare_daily_rewards_remind_today";
		getEditor().putLong(key, remindTime).apply();
	}


	/**
	 * 提示时间是否是当天
	 *
	 * @return
	 */
	public boolean isDailyRewardsRemindToday() {
		String key = SDK.getInstance().getUserId() + "_key_welfare_daily_rewards_remind_today";
		// Reads 0 when never set; DateUtils.isToday decides whether the stored time falls on the
		// current day.
		long remindTime = getSharedPreferences().getLong(key, 0);
		return DateUtils.isToday(remindTime);
	}

	/**
	 * 标记当前用户福利页面
	 */
	public void markWelfarePageVisited() {
		// Uses the same per-day date-string mark as the other pages, under its own key.
		getEditor().putString(buildKey("key_user_welfare_page"), DateUtils.formatDate(System.currentTimeMillis())).apply();
	}

	/**
	 * 当天已经访问过福利页面
	 *
	 * @return
	 */
	public boolean isWelfarePageVisitedToday() {
		String dateString = getSharedPreferences().getString(buildKey("key_user_welfare_page"), "");
		String todayString = DateUtils.formatDate(System.currentTimeMillis());
		return TextUtils.equals(todayString, dateString);
	}
}
