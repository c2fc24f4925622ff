// Stand-in for the ad mediation's custom-platform enum: this stand-in has no custom platforms.
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
