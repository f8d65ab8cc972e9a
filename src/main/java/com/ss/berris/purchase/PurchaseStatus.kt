package com.ss.berris.purchase

/** The purchase prompt reports the same outcomes as a single purchase. */
typealias PurchaseStatus = PurchaseResult
