package com.adsmogo.controller.listener;

/** The app's listener of a banner (kept by the core; the app sets none). */
public interface AdsMogoListener {
}
