/*
 * Transforms text by XOR. compose uses the key repeated to the text's length, and parse uses a
 * single byte taken from the key's last character. Applying the same XOR bytes again restores the
 * original bytes.
 */
package com.sylanix.http.util;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

/**
 * 异或字符串加密，解密
 *
 */
public class Xor {
    private static final String key="*&#13YasdM" ;  // 异或密钥
   
    Timer timer=new Timer();

    private static byte[] pass(byte b, String str) {
        byte[] bytes = null;
        try {
            // Characters outside ASCII become '?' before the XOR.
            bytes = str.getBytes("ASCII");
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ b);
            }       
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }
 
   
    /**
     * 按循环密钥逐字节异或
     * @param code 待处理字符串
     * @return 异或后的字节
     */
    public static byte[] compose(String code){
    	int strlen = code.length();
    	int keylen = key.length();
    	// The key is repeated quotient times and then cut by rem. For example, a 4-char key and a
    	// 10-char code give 4 + 4 + 2 key characters.
    	int rem = strlen % keylen;
    	int quotient = strlen / keylen;
    	String keyt = "";
    	for (int i=0;i<quotient;i++) {
    		keyt += key;
    	}
    	keyt += key.substring(0,rem);
    	
    	byte[] result = new byte[code.length()];
    	for (int i=0;i<code.length();i++) {
    		// Casting char to byte keeps only the low 8 bits, so characters above 255 lose their
    		// high bits.
    		byte b = (byte)keyt.charAt(i);
    		byte a = (byte)code.charAt(i);
    		result[i] = (byte) (b^a);
    	}
    	
    	return result;
    }
   
   
    public static byte[] parse(String code){
    	String tcode = code;
    	byte[] res = null;
    	
        int i=key.length();
        if(i>0){
            byte b=(byte)key.charAt(i-1);
            res = pass(b,tcode);
        }
    	
    	return res;
    }
}
