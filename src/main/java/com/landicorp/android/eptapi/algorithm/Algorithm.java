/*
 * Exposes device cryptography (random bytes, 3DES, AES, SMS4, MACs, RSA and the SHA-1, SHA-256,
 * SHA-512 and SM3 digests) as static calls, each forwarding its arguments unchanged to the
 * same-named static method of IAlgorithm and returning that int result. The constants are bit
 * flags and limits that callers build the mode and key-size arguments from, and output always
 * arrives in a caller-supplied BytesBuffer.
 */
package com.landicorp.android.eptapi.algorithm;

import com.landicorp.android.eptapi.utils.BytesBuffer;

public class Algorithm {
   /**
    * The private constructor stops instances from being made, since every member is static.
    */
   private Algorithm() {}

   public static final int EM_RSA_EXP_3 = 3;
   /**
    * 65537 is 0x10001 written in decimal.
    */
   public static final int EM_RSA_EXP_10001 = 65537;
   public static final int EM_MIN_RSA_MODULUS_BITS = 508;
   public static final int EM_MAX_RSA_MODULUS_BITS = 2048;
   /**
    * Byte lengths follow from the bit limits: 2048 bits / 8 = 256 bytes, and 1024 prime bits / 8 =
    * 128 bytes.
    */
   public static final int EM_MAX_RSA_MODULUS_LEN = 256;
   public static final int EM_MAX_RSA_PRIME_BITS = 1024;
   public static final int EM_MAX_RSA_PRIME_LEN = 128;

   /**
    * Bit 0 chooses the direction (0 encrypt, 1 decrypt) and bit 8 chooses chaining (0 ECB, 0x100
    * CBC), so flags are ORed: CBC decrypt is 0x100 | 0x01 = 0x101.
    */
   public static final long EM_alg_TDESENCRYPT = 0;
   public static final long EM_alg_TDESDECRYPT = 0x01;

   public static final long EM_alg_TDESTECBMODE = 0;
   public static final long EM_alg_TDESTCBCMODE = 0x100;

   /**
    * Both parts are zero, so the default mode is 0, meaning ECB encryption.
    */
   public static final long EM_alg_TDESDEFAULTMODE = EM_alg_TDESTECBMODE | EM_alg_TDESENCRYPT;

   public static final long EM_alg_SMS4ENCRYPT = 0;
   public static final long EM_alg_SMS4DECRYPT = 0x01;

   public static final long EM_alg_SMS4TECBMODE = 0x00;
   public static final long EM_alg_SMS4TCBCMODE = 0x100;
   public static final long EM_alg_SMS4ENCRYPTMODE = 0x10000;

   public static final long EM_alg_AES_ENCRYPT = 0;
   public static final long EM_alg_AES_DECRYPT = 0x01;

   public static final long EM_alg_AES_ECBMODE = 0x00;
   public static final long EM_alg_AES_CBCMODE = 0x100;
   public static final long EM_alg_AES_MACMODE = 0x200;

   /**
    * MAC algorithm numbers 0 to 5 fit in the low byte, while the pad modes sit in bits 8 and 9, so
    * an OR keeps both: algorithm 3 with pad mode 2 gives 0x102.
    */
   public static final long EM_alg_MACALGORITHM1 = 0;
   public static final long EM_alg_MACALGORITHM2 = 1;
   public static final long EM_alg_MACALGORITHM3 = 2;
   public static final long EM_alg_MACALGORITHM4 = 3;
   public static final long EM_alg_MACALGORITHM5 = 4;
   public static final long EM_alg_MACALGORITHM6 = 5;
   public static final long EM_alg_MACALGORITHMDEFAULT = EM_alg_MACALGORITHM3;

   public static final long EM_alg_MACPADMODE1 = 0;
   public static final long EM_alg_MACPADMODE2 = 0x100;
   public static final long EM_alg_MACPADMODE3 = 0x200;
   public static final long EM_alg_MACPADMODEDEFAULT = EM_alg_MACPADMODE1;

   public static final long EM_alg_DESENCRYPTMODE = 0;

   /**
    * Writes length random bytes into result.
    */
   public static int getRandom(int length, BytesBuffer result) {
      return IAlgorithm.getRandom(length, result);
   }

   public static int TDES(long mode, byte[] key, byte[] indata, BytesBuffer outdata) {
      return IAlgorithm.TDES(mode, key, indata, outdata);
   }

   public static int calcMAC(long mode, byte[] key, byte[] indata, BytesBuffer result) {
      return IAlgorithm.calcMAC(mode, key, indata, result);
   }

   public static int AES(long mode, byte[] key, byte[] indata, BytesBuffer outdata) {
      return IAlgorithm.AES(mode, key, indata, outdata);
   }

   public static int RSAPublicCalc(RSAPublicKey key, byte[] indata, BytesBuffer outdata) {
      return IAlgorithm.RSAPublicCalc(key, indata, outdata);
   }

   public static int RSAPrivateCalc(RSAPrivateKey key, byte[] indata, BytesBuffer outdata) {
      return IAlgorithm.RSAPrivateCalc(key, indata, outdata);
   }

   /**
    * Fills key with a new pair of the given modulus size and public exponent, which are expected
    * to fall within the EM_ RSA limits above.
    */
   public static int generateRSAKey(int modulusBits, int publicExponent, RSAPrivateKey key) {
      return IAlgorithm.generateRSAKey(modulusBits, publicExponent, key);
   }

   public static int SHA1(byte[] indata, BytesBuffer outdata) {
      return IAlgorithm.SHA1(indata, outdata);
   }

   public static int SHA256(byte[] indata, BytesBuffer outdata) {
      return IAlgorithm.SHA256(indata, outdata);
   }

   public static int SHA512(byte[] indata, BytesBuffer outdata) {
      return IAlgorithm.SHA512(indata, outdata);
   }

   public static int SMS4(long mode, byte[] key, byte[] indata, BytesBuffer outdata) {
      return IAlgorithm.SMS4(mode, key, indata, outdata);
   }

   public static int SMS4CalculateMac(long mode, byte[] key, byte[] indata, BytesBuffer outdata) {
      return IAlgorithm.SMS4CalculateMac(mode, key, indata, outdata);
   }

   public static int SM3(byte[] indata, BytesBuffer outdata) {
      return IAlgorithm.SM3(indata, outdata);
   }
}
