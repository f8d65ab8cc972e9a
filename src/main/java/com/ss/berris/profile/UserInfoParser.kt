/*
 * Maps one Users record to a UserInfo by copying string fields by name and two boolean flags; the
 * stored isVIP field lands in isVIPPremium.
 */
package com.ss.berris.profile

import indi.shinado.piping.account.UserInfo
import indi.shinado.piping.saas.ISObject

/** Builds a UserInfo from a "Users" record (the fields LoginActivity.signUpUser writes); null without an objectId. */
object UserInfoParser {
    fun parse(obj: ISObject): UserInfo? {
        // A record without an objectId yields null, while the other fields are copied without
        // checks.
        val id = obj.getString("objectId") ?: return null
        return UserInfo(id, obj.getString("email"), obj.getString("name"), obj.getString("profile")).apply {
            platformId = obj.getString("platformId")
            // Points stay a string here and are not parsed into a number.
            points = obj.getString("points")
            phoneNumber = obj.getString("phone")
            invitationCode = obj.getString("invitationCode")
            language = obj.getString("language")
            location = obj.getString("location")
            isPremium = obj.getBoolean("isPremium")
            isVIPPremium = obj.getBoolean("isVIP")
        }
    }
}
