/*
 * Binds the fragment_albums_grid layout, a ConstraintLayout root holding an AppCompatImageView
 * with id image_no_images and a RecyclerView with id list. Both inflate overloads end in bind,
 * which resolves the two ids in order and throws a NullPointerException naming the first one
 * missing. FragmentRecentImagesGridBinding uses the same two ids and types on a different layout,
 * so each class must be bound to its own layout's root.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;

public final class FragmentAlbumsGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageNoImages;

  @NonNull
  public final RecyclerView list;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private FragmentAlbumsGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageNoImages, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.imageNoImages = imageNoImages;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumsGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_albums_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumsGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If image_no_images is missing, list is never looked up and the message names image_no_images
    // even when list is absent too.
    missingId: {
      id = R.id.image_no_images;
      AppCompatImageView imageNoImages = rootView.findViewById(R.id.image_no_images);
      if (imageNoImages == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(R.id.list);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentAlbumsGridBinding((ConstraintLayout) rootView, imageNoImages, list);
    }
    // getResourceName gives the package:type/entry form of the id, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
