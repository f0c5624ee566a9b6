/*
 * Binds the dialog_instructions layout: a LinearLayout root holding an AppCompatButton with id
 * button_dismiss and a CheckBulletButton with id checkbox_dont_show_again. Both are exposed as
 * final fields. Either inflate overload funnels into bind, which looks up the two ids in that
 * order and throws a NullPointerException naming the first one missing.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;
import com.zenvotec.papercopy.view.CheckBulletButton;

public final class DialogInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonDismiss;

  @NonNull
  public final CheckBulletButton checkboxDontShowAgain;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private DialogInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonDismiss, @NonNull CheckBulletButton checkboxDontShowAgain) {
    this.rootView = rootView;
    this.buttonDismiss = buttonDismiss;
    this.checkboxDontShowAgain = checkboxDontShowAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand below; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.dialog_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstructionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If button_dismiss is missing, id stays R.id.button_dismiss and the checkbox is never looked
    // up, so only that id appears in the message.
    missingId: {
      id = R.id.button_dismiss;
      AppCompatButton buttonDismiss = rootView.findViewById(R.id.button_dismiss);
      if (buttonDismiss == null) {
        break missingId;
      }

      id = R.id.checkbox_dont_show_again;
      CheckBulletButton checkboxDontShowAgain = rootView.findViewById(R.id.checkbox_dont_show_again);
      if (checkboxDontShowAgain == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new DialogInstructionsBinding((LinearLayout) rootView, buttonDismiss,
          checkboxDontShowAgain);
    }
    // getResourceName throws Resources.NotFoundException instead if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
