package com.ss.berris.purchase;

/** Outcome of buying one item; CANCELLED when the user closes the flow without buying. */
public enum PurchaseResult { PURCHASED_SINGLE, PURCHASED_VIP, CANCELLED }
