package com.adsmogo.adapters;

/**
 * The custom-event ad platforms an app can plug into the mediation SDK.
 */
public enum AdsMogoCustomEventPlatformEnum {
}
