/*
 * Hashing and encryption helpers: getDigest turns a string into a lowercase hex MD5. getRsaText
 * encrypts text with a Base64 X.509 RSA public key and returns the result as Base64.
 */
package com.telvivo.solrolio

import android.util.Base64

import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object EncryptionUtil {
    fun getDigest(str: String): String {
        var messageDigest: MessageDigest? = null
        try {
            messageDigest = MessageDigest.getInstance("MD5")
            messageDigest!!.reset()
            messageDigest!!.update(str.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val bytes = messageDigest!!.digest()
        val sb = StringBuffer()
        // Each of the 16 digest bytes becomes two hex digits with a leading 0 when needed, e.g.
        // byte 0x0A gives "a", padded to "0a", for 32 characters in all.
        for (i in bytes.indices) {
            if (Integer.toHexString(0xFF and bytes[i].toInt()).length == 1) {
                sb.append("0").append(Integer.toHexString(0xFF and bytes[i].toInt()))
            } else {
                sb.append(Integer.toHexString(0xFF and bytes[i].toInt()))
            }
        }
        return sb.toString()
    }

    /**
     * 公钥加密
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun getRsaText(key: String, text: String):String {
        val keyBytes = key.toByteArray()
        // The key string must be the Base64 of a DER X.509 SubjectPublicKeyInfo, as
        // X509EncodedKeySpec requires.
        val decoded = Base64.decode(keyBytes,Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance("RSA")
        val pubKey = keyFactory.generatePublic(X509EncodedKeySpec(decoded))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        // PKCS#1 padding limits the plaintext to the key size in bytes minus 11, e.g. 245 bytes
        // for a 2048-bit key. Base64.DEFAULT wraps lines and ends with a newline.
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()),Base64.DEFAULT)
    }

}
