/*
 * Binds the fragment_tutorial layout: a skip button plus two included sub-layouts, whose own
 * bindings come from FragmentTutorialStep1Binding.bind and FragmentTutorialStep2Binding.bind.
 * inflate builds the tree and calls bind, which checks the IDs in order and throws with the
 * resource name of the first one that is missing.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zenvotec.papercopy.R;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSkip;

  /**
   * This is a nested binding for the view at step_1, and its fields reach the children of that
   * sub-tree.
   */
  @NonNull
  public final FragmentTutorialStep1Binding step1;

  @NonNull
  public final FragmentTutorialStep2Binding step2;

  private FragmentTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSkip, @NonNull FragmentTutorialStep1Binding step1,
      @NonNull FragmentTutorialStep2Binding step2) {
    this.rootView = rootView;
    this.buttonSkip = buttonSkip;
    this.step1 = step1;
    this.step2 = step2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.button_skip;
      MaterialButton buttonSkip = rootView.findViewById(id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.step_1;
      // The view is found as a plain View because only its sub-tree matters here; the nested bind
      // below does the typed lookups.
      View step1 = rootView.findViewById(id);
      if (step1 == null) {
        break missingId;
      }
      // The nested bind runs before step_2 is checked, so a missing child inside step_1 is
      // reported first. Its root cast also means the view at step_1 must be a ConstraintLayout.
      FragmentTutorialStep1Binding binding_step1 = FragmentTutorialStep1Binding.bind(step1);

      id = R.id.step_2;
      View step2 = rootView.findViewById(id);
      if (step2 == null) {
        break missingId;
      }
      FragmentTutorialStep2Binding binding_step2 = FragmentTutorialStep2Binding.bind(step2);

      return new FragmentTutorialBinding((ConstraintLayout) rootView, buttonSkip, binding_step1,
          binding_step2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
