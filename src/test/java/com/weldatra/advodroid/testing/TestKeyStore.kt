/*
 * A security provider registered under the name "AndroidKeyStore" serves a key store and an AES
 * key generator that share one in-memory map of secret keys by alias. The generator writes each
 * key it makes under the alias its parameters name, so a later key-store lookup finds it. install
 * must run before the app asks for the store. Keys last for the whole process, and loading or
 * storing the store does nothing. Certificates are never kept.
 */
package com.weldatra.advodroid.testing

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Test support: Robolectric has no "AndroidKeyStore", which the app's encrypted preferences and
 * database key ask for at start-up. This provider keeps AES keys in memory under their aliases so
 * those calls run; the ciphers themselves stay the JDK's. Android types are read by reflection, as
 * the provider may be loaded outside Robolectric's class loader.
 */
object TestKeyStore {
    /**
     * One map shared by every Store and AesGenerator instance, so a key generated in one place is
     * found by a store opened anywhere else.
     */
    private val keys = ConcurrentHashMap<String, SecretKey>()

    fun install() {
        // The name check makes repeat calls do nothing, so a second provider with the same name is
        // never added.
        if (Security.getProvider(NAME) == null) Security.addProvider(Provider())
    }

    private const val NAME = "AndroidKeyStore"

    private class Provider : java.security.Provider(NAME, "1.0", "in-memory AndroidKeyStore for tests") {
        init {
            // The security framework creates these classes by name, so each needs a public
            // no-argument constructor.
            put("KeyStore.$NAME", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * The date is the time of the query, not the time the key was stored.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            // Only secret keys are kept; any other key type fails this cast.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) {
            keys[alias] = SecretKeySpec(key, "AES")
        }
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = Unit
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * The aliases are copied first, so later changes to the map don't affect an enumeration
         * already handed out.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var bits = 256
        private var random: SecureRandom = SecureRandom()

        override fun engineInit(random: SecureRandom) {
            this.random = random
        }

        /**
         * A size of zero or less keeps the current bits, which are 256 unless set. A spec without
         * either getter throws here.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // android.security.keystore.KeyGenParameterSpec: the alias and size it asks for.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            val size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
            if (size > 0) bits = size
            if (random != null) this.random = random
        }

        override fun engineInit(keysize: Int, random: SecureRandom) {
            // The alias from an earlier parameter init is kept, so the generated key is stored
            // only if one was set.
            bits = keysize
            this.random = random
        }

        override fun engineGenerateKey(): SecretKey {
            // Naming SunJCE means this lookup can't resolve to this provider's own AES generator.
            val generator = KeyGenerator.getInstance("AES", "SunJCE")
            generator.init(bits, random)
            val key = generator.generateKey()
            // With no alias, the key is returned but not stored.
            alias?.let { keys[it] = key }
            return key
        }
    }
}
