/*
 * Binds the list_item_ad layout, whose only required child is a FrameLayout container with the ID
 * layout_ads_container. With a single lookup, bind checks it directly instead of using a labeled
 * block, and throws with that ID's resource name when it is absent.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;

public final class ListItemAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutAdsContainer;

  private ListItemAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutAdsContainer) {
    this.rootView = rootView;
    this.layoutAdsContainer = layoutAdsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root during inflation, while attachment is left to
    // addView, so a caller can keep the item detached by passing false.
    View root = inflater.inflate(R.layout.list_item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAdBinding bind(@NonNull View rootView) {
    int id = R.id.layout_ads_container;
    FrameLayout layoutAdsContainer = rootView.findViewById(id);
    if (layoutAdsContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout for this cast, or it throws ClassCastException.
    return new ListItemAdBinding((ConstraintLayout) rootView, layoutAdsContainer);
  }
}
