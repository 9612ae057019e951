/*
 * Encrypts strings with an RSA public key read from a string resource and returns the ciphertext
 * as Base64. The key text is loaded once per instance, but it is parsed into a PublicKey on every
 * encrypt call.
 */
package com.melvarel.agentapp.v3.common.service

import android.content.Context
import android.util.Base64
import com.google.android.gms.common.util.Base64Utils
import com.melvarel.agentapp.R
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

interface RsaEncryptor {
  fun encrypt(input: String): String

  class RsaEncryptorImpl(
    private val context: Context
  ) : RsaEncryptor {

    override fun encrypt(input: String): String {

      val cipher = Cipher.getInstance("RSA")
      cipher.init(Cipher.ENCRYPT_MODE, parsePublicKey(publicKey))
      return Base64Utils.encode(cipher.doFinal(input.toByteArray()))
    }

    private val publicKeyLazy: Lazy<String> = lazy { context.getString(R.string.encrypt_public_key) }

    private val publicKey: String by publicKeyLazy

    private fun parsePublicKey(publicKey: String): PublicKey {
      val keyFactory = KeyFactory.getInstance("RSA")
      // The resource must hold Base64 of an X.509-encoded key; decoding or generatePublic throws
      // otherwise.
      val decode = Base64.decode(publicKey, Base64.NO_WRAP)
      return keyFactory.generatePublic(X509EncodedKeySpec(decode))
    }
  }

  companion object RsaEncryptorFactory {
    fun create(context: Context) = RsaEncryptorImpl(context)
  }
}
