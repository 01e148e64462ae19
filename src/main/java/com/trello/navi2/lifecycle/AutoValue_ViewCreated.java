/*
 * Immutable value pairing a required View with an optional Bundle, with equals and hashCode
 * computed over both fields; b returns the view and a returns the bundle.
 */
package com.trello.navi2.lifecycle;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class AutoValue_ViewCreated extends ViewCreated {

  private final View view;

  private final Bundle bundle;

  AutoValue_ViewCreated(
      View view,
      @Nullable Bundle bundle) {
    // Rejects a null view here, so b, equals and hashCode never dereference null.
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    this.bundle = bundle;
  }

  @Override
  @Nullable
  public Bundle a() {
    return bundle;
  }

  @NonNull
  @Override
  public View b() {
    return view;
  }

  @Override
  public String toString() {
    return "ViewCreated{"
         + "view=" + view + ", "
         + "bundle=" + bundle
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ViewCreated) {
      ViewCreated that = (ViewCreated) o;
      // Compares with any ViewCreated through its accessors; a null bundle equals only another
      // null bundle.
      return (this.view.equals(that.b()))
           && (this.bundle == null ? that.a() == null : this.bundle.equals(that.a()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two field hashes with a multiplier; a null bundle contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= view.hashCode();
    h$ *= 1000003;
    h$ ^= (bundle == null) ? 0 : bundle.hashCode();
    return h$;
  }

}
