package com.vallera.podifi.android.client.whitelabel.lib.utils;

import androidx.fragment.app.Fragment;

import com.vallera.podifi.android.sdk.message.MessageListener;

/**
 * Handles messages on the main thread. This matters in the case of messages to handlers which
 * modify the UI.
 */
public abstract class FragmentMessageListener<T> implements MessageListener<T> {

  public final Fragment fragment;

  public FragmentMessageListener(final Fragment fragment) {
    this.fragment = fragment;
  }

  /**
   * This is final and hands the message to the main thread, so it returns before handleMessage
   * runs.
   */
  @Override
  public final void onMessage(final T message) {
    // Hands the message to handleMessage on the main thread
    ThreadUtils.runOnMainThread(() -> handleMessage(message));
  }

  /**
   * Override this to handle messages. Work here may touch the UI because it runs on the main
   * thread.
   */
  abstract public void handleMessage(T message);

}
