/*
 * Dagger factory for MainThreadImpl; create returns one shared factory held in a nested class,
 * while get and newInstance build a new MainThreadImpl on every call.
 */
package com.alretra.dortanix.weather.data;

import dagger.internal.Factory;

public final class MainThreadImpl_Factory implements Factory<MainThreadImpl> {
  @Override
  public MainThreadImpl get() {
    return newInstance();
  }

  public static MainThreadImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainThreadImpl newInstance() {
    return new MainThreadImpl();
  }

  private static final class InstanceHolder {
    private static final MainThreadImpl_Factory INSTANCE = new MainThreadImpl_Factory();
  }
}
