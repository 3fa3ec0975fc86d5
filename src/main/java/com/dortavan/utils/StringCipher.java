package com.dortavan.utils;

/**
 * Decrypts values the app stores encrypted (the promo code) with a key from ApiKeys. The cipher
 * and its key are unknown and ApiKeys.supportEmail holds no key, so nothing is decrypted here:
 * the result is always empty, which unlocks nothing.
 */

public class StringCipher {

    public static String decrypt(String cipherText, String key) {
        return "";
    }
}
