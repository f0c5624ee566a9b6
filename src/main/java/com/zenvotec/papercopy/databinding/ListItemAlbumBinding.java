/*
 * Binds the list_item_album layout to typed fields for an image, an inner ConstraintLayout and the
 * album-name text. inflate builds the tree and delegates to bind, which resolves the three IDs in
 * order and throws with the resource name of the first one it cannot find.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;

public final class ListItemAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  /**
   * This comes from a lookup of layout_album, so unlike the root it can be missing. It is a
   * separate object from rootView unless the root itself carries that ID.
   */
  @NonNull
  public final ConstraintLayout layoutAlbum;

  @NonNull
  public final AppCompatTextView textAlbumName;

  private ListItemAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout layoutAlbum,
      @NonNull AppCompatTextView textAlbumName) {
    this.rootView = rootView;
    this.image = image;
    this.layoutAlbum = layoutAlbum;
    this.textAlbumName = textAlbumName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAlbumBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // findViewById also tests the root itself, so an ID set on the root view would satisfy these
      // lookups.
      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_album;
      ConstraintLayout layoutAlbum = rootView.findViewById(id);
      if (layoutAlbum == null) {
        break missingId;
      }

      id = R.id.text_album_name;
      AppCompatTextView textAlbumName = rootView.findViewById(id);
      if (textAlbumName == null) {
        break missingId;
      }

      return new ListItemAlbumBinding((ConstraintLayout) rootView, image, layoutAlbum,
          textAlbumName);
    }
    // id still holds the ID whose lookup broke out of the block, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
