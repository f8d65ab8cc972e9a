package com.ss.berris.profile

import android.content.Context
import indi.shinado.piping.account.UserInfo
import indi.shinado.piping.saas.IFoundCallback
import indi.shinado.piping.saas.ISObject
import indi.shinado.piping.saas.SaasFactory

/** Counts the users who signed up with a user's invitation code (their "invitedBy"). */
object InvitationChecker {
    /**
     * callback(invitations, total, valid): the invitee records, the distinct accounts among them, and those
     * accounts other than the user's own.
     */
    fun checkInvitation(context: Context, user: UserInfo, callback: (Int, Int, Int) -> Unit) {
        val code = user.invitationCode
        if (code.isNullOrEmpty()) {
            callback(0, 0, 0)
            return
        }
        SaasFactory.getQuery(context, "Users").equalTo("invitedBy", code).find(object : IFoundCallback {
            override fun found(list: List<ISObject>?) {
                val accounts = list.orEmpty().map { it.getString("platformId") ?: it.getString("objectId") }.toSet()
                callback(list?.size ?: 0, accounts.size, (accounts - user.platformId).size)
            }

            override fun onFailed() = callback(0, 0, 0)
        })
    }
}
