/*
 * Dagger factory for ExecutorImpl: get pulls a main-thread executor from the provider on each call
 * and builds a new instance, so each call also makes new thread pools; newInstance builds one
 * directly without a provider.
 */
package com.alretra.dortanix.weather.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecutorImpl_Factory implements Factory<ExecutorImpl> {
  private final Provider<IMainThread> mainThreadProvider;

  public ExecutorImpl_Factory(Provider<IMainThread> mainThreadProvider) {
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public ExecutorImpl get() {
    return newInstance(mainThreadProvider.get());
  }

  public static ExecutorImpl_Factory create(Provider<IMainThread> mainThreadProvider) {
    return new ExecutorImpl_Factory(mainThreadProvider);
  }

  public static ExecutorImpl newInstance(IMainThread mainThread) {
    return new ExecutorImpl(mainThread);
  }
}
