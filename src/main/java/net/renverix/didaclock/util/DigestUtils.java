/*
 * Hashes strings with MD5 or SHA-256 into lowercase hex, and builds a request signature by joining
 * the native key string with an optional query part and body, hashing that with SHA-256 and then
 * hashing the hex result with MD5. Any failure, including a null input, is printed and yields
 * null.
 */
package net.renverix.didaclock.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class DigestUtils {

    /**
     * 根据原始的String生成MD5
     */
    public static String md5(String origin){
        String digest = null;
        try{
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] buffer = digester.digest(origin.getBytes());
            digest = toHexString(buffer);
        }catch(Exception e){
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * 根据原始的String生成SHA-256
     */
    public static String sha256(String origin){
        String digest = null;
        try{
            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            byte[] buffer = digester.digest(origin.getBytes());
            digest = toHexString(buffer);
        }catch(Exception e){
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * 生成签名：密钥、参数和body拼接后先做SHA-256，再做MD5
     * @param signPostfix 拼接在"&"之后的参数
     * @param bodys body值
     */
    public static String buildSignature(String signPostfix, String bodys) {
        StringBuilder signatureSB = new StringBuilder(HttpUtils.getKeyString());
        if (!TextUtils.isEmpty(signPostfix)) {
            signatureSB.append("&").append(signPostfix);
        }
        if (!TextUtils.isEmpty(bodys)) {
            signatureSB.append("&body=").append(bodys);
        }
        // When hashing succeeds the result is always 32 hex characters; for key K, postfix a=1 and
        // body {} the hashed text is K&a=1&body={}.
        return md5(sha256(signatureSB.toString()));
    }

    private static String toHexString(byte[] b) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Java bytes are signed, so adding 256 maps -1 to 255 ("ff"); values below 16 get a
            // leading zero, so 10 prints as "0a" and every byte yields exactly two digits.
            int v = b[i];
            if (v < 0)
                v += 256;
            if (v < 16)
                stringBuilder.append("0");
            stringBuilder.append(Integer.toHexString(v));
        }
        return stringBuilder.toString();
    }

}
