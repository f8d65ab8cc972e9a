package com.ss.berris.profile

import java.security.SecureRandom

class InvitationCodeGenerator {
    companion object {
        private const val ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        private val random = SecureRandom()

        /** A new 8-character invitation code without look-alike characters. */
        fun generate(): String = String(CharArray(8) { ALPHABET[random.nextInt(ALPHABET.length)] })
    }
}
