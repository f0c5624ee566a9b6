/*
 * Binds the fragment_tutorial_step_2 layout: a next button, a LottieAnimationView and three text
 * views. Callers either inflate it on its own or bind an existing tree, as FragmentTutorialBinding
 * does for its step_2 child. bind checks the five IDs in order and throws at the first one that is
 * absent.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvotec.papercopy.R;

public final class FragmentTutorialStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonStep2Next;

  /**
   * This is only a reference to the Lottie view; nothing here sets an animation or starts
   * playback.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final AppCompatTextView textPar1;

  @NonNull
  public final AppCompatTextView textPar2;

  @NonNull
  public final AppCompatTextView textStep;

  private FragmentTutorialStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonStep2Next, @NonNull LottieAnimationView lottie,
      @NonNull AppCompatTextView textPar1, @NonNull AppCompatTextView textPar2,
      @NonNull AppCompatTextView textStep) {
    this.rootView = rootView;
    this.buttonStep2Next = buttonStep2Next;
    this.lottie = lottie;
    this.textPar1 = textPar1;
    this.textPar2 = textPar2;
    this.textStep = textStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tutorial_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialStep2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The order matters for the error message: if both lottie and text_step are absent, the
      // message names lottie, the earlier lookup.
      id = R.id.button_step2_next;
      AppCompatButton buttonStep2Next = rootView.findViewById(id);
      if (buttonStep2Next == null) {
        break missingId;
      }

      id = R.id.lottie;
      // findViewById returns the first match in the sub-tree, so a duplicated ID binds only one
      // copy.
      LottieAnimationView lottie = rootView.findViewById(id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.text_par_1;
      AppCompatTextView textPar1 = rootView.findViewById(id);
      if (textPar1 == null) {
        break missingId;
      }

      id = R.id.text_par_2;
      AppCompatTextView textPar2 = rootView.findViewById(id);
      if (textPar2 == null) {
        break missingId;
      }

      id = R.id.text_step;
      AppCompatTextView textStep = rootView.findViewById(id);
      if (textStep == null) {
        break missingId;
      }

      return new FragmentTutorialStep2Binding((ConstraintLayout) rootView, buttonStep2Next, lottie,
          textPar1, textPar2, textStep);
    }
    // The resource name is in package:type/entry form, so the message ends in, for example,
    // id/text_par_2 when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
