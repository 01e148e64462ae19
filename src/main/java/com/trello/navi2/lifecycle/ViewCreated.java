/*
 * Abstract value type pairing a View with a nullable Bundle; factory a always builds an
 * AutoValue_ViewCreated, which rejects a null view.
 */
package com.trello.navi2.lifecycle;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ViewCreated {
  public static ViewCreated a(@NonNull View view, @Nullable Bundle bundle) {
    return new AutoValue_ViewCreated(view, bundle);
  }

  @Nullable public abstract Bundle a();
  @NonNull public abstract View b();
}
