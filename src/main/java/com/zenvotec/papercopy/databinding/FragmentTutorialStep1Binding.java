/*
 * Binds the fragment_tutorial_step_1 layout to typed fields for its next button, logo image and
 * text container. It can be built on its own through inflate, or through bind on an existing view,
 * which is how FragmentTutorialBinding builds it for its step_1 child.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;

public final class FragmentTutorialStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonStep1Next;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final LinearLayoutCompat layoutText;

  private FragmentTutorialStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonStep1Next, @NonNull AppCompatImageView imageLogo,
      @NonNull LinearLayoutCompat layoutText) {
    this.rootView = rootView;
    this.buttonStep1Next = buttonStep1Next;
    this.imageLogo = imageLogo;
    this.layoutText = layoutText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false in the inflater and is done by addView, so the returned root is the
    // new layout and not parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tutorial_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialStep1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // When FragmentTutorialBinding calls bind, rootView is the included step_1 view, so these
      // IDs are searched only inside that sub-tree and not in the whole tutorial layout.
      id = R.id.button_step1_next;
      AppCompatButton buttonStep1Next = rootView.findViewById(id);
      if (buttonStep1Next == null) {
        break missingId;
      }

      id = R.id.image_logo;
      AppCompatImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayoutCompat layoutText = rootView.findViewById(id);
      if (layoutText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentTutorialStep1Binding((ConstraintLayout) rootView, buttonStep1Next,
          imageLogo, layoutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
