package com.ss.berris.points.events

/** The user's points changed to this total. */
data class PointsChangedEvent(val points: Int)
