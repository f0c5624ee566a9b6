/*
 * Wraps the list_item_photo layout so callers reach its root ConstraintLayout, its image view and
 * its layout_album container through typed fields instead of repeated lookups. The inflate
 * overloads build the view tree and hand it to bind, which resolves both children once and fails
 * fast if either is absent. bind can also be called directly on a tree inflated elsewhere.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;

public final class ListItemPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout layoutAlbum;

  private ListItemPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout layoutAlbum) {
    this.rootView = rootView;
    this.image = image;
    this.layoutAlbum = layoutAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to the
    // parent without attaching; attachment happens only in the next step, when requested.
    View root = inflater.inflate(R.layout.list_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run image first, then layout_album, so if both are missing only image is named in
    // the exception.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_album;
      ConstraintLayout layoutAlbum = (ConstraintLayout) rootView.findViewById(id);
      if (layoutAlbum == null) {
        break missingId;
      }

      // The cast requires the given root itself to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown even though both children were found.
      return new ListItemPhotoBinding((ConstraintLayout) rootView, image, layoutAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
