/*
 * Binds the activity_tutorial layout, whose root view is itself the FragmentContainerView. getRoot
 * and container therefore return the same object. bind does no id lookup, unlike the other
 * bindings here; it only checks for null and casts.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView container;

  private ActivityTutorialBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Explicit check, because with no findViewById call a null root would otherwise first fail at
    // the cast-free constructor assignment without a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive this same reference. A root of any other type throws ClassCastException
    // here rather than the missing-view NullPointerException the other bindings use.
    FragmentContainerView container = (FragmentContainerView) rootView;
    return new ActivityTutorialBinding((FragmentContainerView) rootView, container);
  }
}
