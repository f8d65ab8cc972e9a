package indi.shinado.piping.bridge;

/** Bridge from the settings screens to the launcher; Status is the one outcome an unlock dialog reports. */
public interface IConfigBridge {
    enum Status { NONE, LOADING, REWARDED, WATCHED, APPLIED, PURCHASED, FAILED, CAMPAIGN_DISPLAYED, AD_NOT_DISPLAYED }
}
