/*
 * Binds the view_check_bullet layout, whose root is a FrameLayout, exposing the bullet FrameLayout
 * and the bullet_frame LinearLayoutCompat found inside it. inflate creates the tree and defers to
 * bind. bind checks each child in turn and throws a NullPointerException naming the first id it
 * cannot find, so a returned binding holds non-null views.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;

public final class ViewCheckBulletBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bullet;

  @NonNull
  public final LinearLayoutCompat bulletFrame;

  private ViewCheckBulletBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bullet,
      @NonNull LinearLayoutCompat bulletFrame) {
    this.rootView = rootView;
    this.bullet = bullet;
    this.bulletFrame = bulletFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckBulletBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckBulletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that bind receives the inflated root; when
    // LayoutInflater attaches the view itself, it returns the parent instead.
    View root = inflater.inflate(R.layout.view_check_bullet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckBulletBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bullet;
      FrameLayout bullet = (FrameLayout) rootView.findViewById(id);
      if (bullet == null) {
        break missingId;
      }

      // Reached only after bullet was found; if bullet_frame is absent, id now holds
      // R.id.bullet_frame and the message names that resource.
      id = R.id.bullet_frame;
      LinearLayoutCompat bulletFrame = (LinearLayoutCompat) rootView.findViewById(id);
      if (bulletFrame == null) {
        break missingId;
      }

      return new ViewCheckBulletBinding((FrameLayout) rootView, bullet, bulletFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
