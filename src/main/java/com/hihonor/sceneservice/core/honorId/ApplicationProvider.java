/*
 * Function0 that looks up the Android Application in Koin, used as the initializer for Kotlin
 * lazy. It asks the component's own scope when the component is a KoinScopeComponent, otherwise
 * the root scope of its Koin instance, and requests Application with no qualifier and no
 * parameters.
 */
package com.hihonor.sceneservice.core.honorId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import android.app.Application;


public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {

  public final KoinComponent koinProvider;

  public ApplicationProvider(KoinComponent koinProvider) {
    super(0);
    this.koinProvider = koinProvider;
  }

  @Override
  public final Object invoke() {
    KoinComponent koinProvider = this.koinProvider;
    return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
  }
}
