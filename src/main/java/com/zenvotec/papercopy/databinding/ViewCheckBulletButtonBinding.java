/*
 * Binds view_check_bullet_button, giving typed access to its ConstraintLayout root, a
 * CheckBulletView, an inner layout_button ConstraintLayout and a TextView. The inflate overloads
 * produce the view tree and pass it to bind. bind finds the three children in a fixed order and
 * stops at the first missing one. Callers can read or style the button through these fields
 * without calling findViewById themselves.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;
import com.zenvotec.papercopy.view.CheckBulletView;

public final class ViewCheckBulletButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBulletView checkBullet;

  @NonNull
  public final ConstraintLayout layoutButton;

  @NonNull
  public final TextView text;

  private ViewCheckBulletButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBulletView checkBullet, @NonNull ConstraintLayout layoutButton,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.checkBullet = checkBullet;
    this.layoutButton = layoutButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckBulletButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckBulletButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_check_bullet_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckBulletButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order is check_bullet, layout_button, text; with only text missing, for example, the
    // first two succeed and the thrown message names text.
    missingId: {
      id = R.id.check_bullet;
      // The cast expects the view with this id to be a CheckBulletView; a view of another type
      // under the same id raises ClassCastException rather than the missing-view error.
      CheckBulletView checkBullet = (CheckBulletView) rootView.findViewById(id);
      if (checkBullet == null) {
        break missingId;
      }

      id = R.id.layout_button;
      ConstraintLayout layoutButton = (ConstraintLayout) rootView.findViewById(id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ViewCheckBulletButtonBinding((ConstraintLayout) rootView, checkBullet,
          layoutButton, text);
    }
    // getResourceName turns the recorded integer id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
