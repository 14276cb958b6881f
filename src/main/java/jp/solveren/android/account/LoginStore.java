/*
 * Stores login details in the app's default SharedPreferences and reads them back as a UserInfo.
 * setUser AES-encrypts the password-slot value into "epassword", and getUser decrypts it, falling
 * back to the plain "password" entry when none exists. setProfile writes profile fields under
 * separate keys that getUser never reads.
 */
package jp.solveren.android.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.zalrenix.user.PremiumStatus;
import jp.zalrenix.user.UserInfo;
import jp.zalrenix.user.UserInfoImpl;
import jp.zalrenix.user.UserProfile;
import jp.zalrenix.user.UserProvider;

/**
 * ログイン情報をSharedPreferencesに保存するUserProviderです。
 */
@Deprecated
public class LoginStore implements UserProvider {

	/**
	 * {@link Context}。
	 */
	private final Context context;

	/**
	 * コンストラクタ。
	 * @param context {@link Context}
	 */
	public LoginStore(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		} else {
			this.context = context;
		}
	}

	/**
	 * 文字列を暗号化します。
	 * @param in 暗号化対象の文字列
	 * @return 暗号化した文字列
	 */
	private final String encrypt(String in){
		// The key is rebuilt from the default charset on each call, and decrypt builds the same
		// one; both must match for stored values to read back.
		final SecretKeySpec KEY_SPEC = new SecretKeySpec(new String("AES_KEY_16_BYTES").getBytes(), "AES");
	    try{
	      byte[] blob = in.getBytes();
	      Cipher c = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
	      c.init(Cipher.ENCRYPT_MODE, KEY_SPEC);

	      byte[] ret = new byte[c.getOutputSize(blob.length)];
	      int   len = c.update(blob, 0, blob.length, ret, 0);
	      c.doFinal(ret, len);

	      // Output is URL-safe Base64 with a trailing "==" removed, the form decrypt later gets
	      // from "epassword".
	      return new String(Base64.encode(ret, Base64.URL_SAFE)).replaceFirst("==$", "");
	    }
	    catch(Exception e){
	      // Any crypto failure becomes unchecked, so getUser and setUser propagate it instead of
	      // returning or saving a partial value.
	      throw new RuntimeException(e);
	    }
	}

	/**
	 * 文字列を複号化します。
	 * @param in 暗号化されている文字列
	 * @return 複号化した文字列
	 */
	private final String decrypt(String in){
		final SecretKeySpec KEY_SPEC = new SecretKeySpec(new String("AES_KEY_16_BYTES").getBytes(), "AES");
	    try{
	      byte[] base64 = Base64.decode(in, Base64.URL_SAFE);
	      Cipher c = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
	      c.init(Cipher.DECRYPT_MODE, KEY_SPEC);

	      // getOutputSize is only an upper bound, so dec can be longer than the plaintext, and its
	      // unused tail stays zero.
	      byte[] dec = new byte[c.getOutputSize(base64.length)];
	      int   len = c.update(base64, 0, base64.length, dec, 0);
	      c.doFinal(dec, len);

	      int i = 0;
	      // Stops at the first zero byte, e.g. 5 plaintext bytes in a 16-byte buffer give i = 5; a
	      // zero byte inside the text also ends it.
	      for(; i < dec.length && dec[i] != '\0'; i++);

	      byte[] fixdec = new byte[i];
	      System.arraycopy(dec, 0, fixdec, 0, i);
	        
	      return new String(fixdec);
	    }
	    catch(Exception e){
	      throw new RuntimeException(e);
	    }
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public UserInfo getUser() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);

		String pass = null;
		// The plain "password" entry is used only when no encrypted value exists.
		String password = settings.getString("epassword", null);
		String deprecated_password = settings.getString( "password", "" );

		if( password != null ){
			pass = decrypt(password);
		}else{
			pass = deprecated_password;
		}
			
		// An unset login_ok is passed to PremiumStatus.fromValue as -1.
		return new UserInfoImpl(
				settings.getString("mailaddress", ""),
				pass,
				PremiumStatus.fromValue(settings.getInt("login_ok", -1)));

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setUser(UserInfo user) {
		SharedPreferences keyval = PreferenceManager.getDefaultSharedPreferences(this.context);
		SharedPreferences.Editor edit = keyval.edit();
		edit.putString("mailaddress", user.getNickname());
		// Since "epassword" is always written, getUser decrypts from then on instead of falling
		// back.
		edit.putString("epassword", encrypt(user.getThumbnailUrl()));
		// Without a status the old login_ok value is kept, not cleared.
		if (user.getPremiumStatus() != null) {
			edit.putInt("login_ok", user.getPremiumStatus().getValue());
		}
		edit.commit();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setProfile(UserProfile profile) {
		if (profile != null) {
			final SharedPreferences kvs = PreferenceManager.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor edit = kvs.edit();
			// The profile value must be a Long; a null fails on unboxing and another type on the
			// cast, before anything is committed.
			edit.putLong("user_id", (Long) profile.value().getValue());
			edit.putString("user_nickname", profile.getNickname());
			edit.putString("user_icon_url", profile.getThumbnailUrl());
			edit.putBoolean("user_premium", profile.isPremium());
			edit.commit();
		}
	}
}
