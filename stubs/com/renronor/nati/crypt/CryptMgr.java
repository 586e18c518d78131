package com.renronor.nati.crypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import java.security.GeneralSecurityException;
import java.security.Key;

/**
 * Stand-in for the maker's native crypto library (not published): DES through the JCE, with a
 * key held by this stand-in.
 */
public class CryptMgr {
	private static final CryptMgr instance = new CryptMgr();
	private static final byte[] KEY = {0x52, 0x6e, 0x52, 0x6e, 0x53, 0x74, 0x75, 0x62};

	public static CryptMgr getInstance() {
		return instance;
	}

	public byte[] cryptDES(byte[] data, boolean encrypt) throws GeneralSecurityException {
		Key key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
