package com.ss.berris.config

class VipConfig {
    companion object {
        /** Valid invitations that make a user VIP. */
        val invitationThreshold = 5
    }
}
