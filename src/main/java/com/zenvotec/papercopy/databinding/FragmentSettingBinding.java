/*
 * Binds the fragment_setting layout, a ScrollView root holding three AppCompatTextView views,
 * three CheckBulletButton views and a TextView, and exposes all seven as final fields. Both
 * inflate overloads end in bind, which resolves the seven ids in a fixed order. bind constructs
 * the object only when every one is found, and otherwise throws a NullPointerException naming the
 * first missing id. Nothing is reassigned after construction.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;
import com.zenvotec.papercopy.view.CheckBulletButton;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose return type is narrowed to ScrollView so callers
   * get the concrete root without casting.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The three button fields are typed as AppCompatTextView, so the layout must declare those ids
   * with that class or a subclass; another type fails with ClassCastException at the lookup.
   */
  @NonNull
  public final AppCompatTextView buttonPrivacyPolicy;

  @NonNull
  public final AppCompatTextView buttonShowInstructions;

  @NonNull
  public final AppCompatTextView buttonShowTutorial;

  /**
   * The three CheckBulletButton fields share a type, so bind cannot detect two of their ids being
   * swapped in the layout.
   */
  @NonNull
  public final CheckBulletButton settingAlwaysShowLockButton;

  @NonNull
  public final CheckBulletButton settingAutoHideActions;

  @NonNull
  public final CheckBulletButton settingSavePhotoToGallery;

  @NonNull
  public final TextView textVersion;

  /**
   * Private, so bind is the only entry point and every argument has already been checked non-null.
   */
  private FragmentSettingBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView buttonPrivacyPolicy,
      @NonNull AppCompatTextView buttonShowInstructions,
      @NonNull AppCompatTextView buttonShowTutorial,
      @NonNull CheckBulletButton settingAlwaysShowLockButton,
      @NonNull CheckBulletButton settingAutoHideActions,
      @NonNull CheckBulletButton settingSavePhotoToGallery, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.buttonPrivacyPolicy = buttonPrivacyPolicy;
    this.buttonShowInstructions = buttonShowInstructions;
    this.buttonShowTutorial = buttonShowTutorial;
    this.settingAlwaysShowLockButton = settingAlwaysShowLockButton;
    this.settingAutoHideActions = settingAutoHideActions;
    this.settingSavePhotoToGallery = settingSavePhotoToGallery;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached with parent used for layout params, then added by hand when
    // attachToParent is true. A null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each of the seven lookups. If, say, the three buttons and the first two
    // settings resolve but setting_save_photo_to_gallery does not, id holds
    // R.id.setting_save_photo_to_gallery and text_version is never looked up.
    missingId: {
      id = R.id.button_privacy_policy;
      AppCompatTextView buttonPrivacyPolicy = rootView.findViewById(R.id.button_privacy_policy);
      if (buttonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.button_show_instructions;
      AppCompatTextView buttonShowInstructions = rootView.findViewById(R.id.button_show_instructions);
      if (buttonShowInstructions == null) {
        break missingId;
      }

      id = R.id.button_show_tutorial;
      AppCompatTextView buttonShowTutorial = rootView.findViewById(R.id.button_show_tutorial);
      if (buttonShowTutorial == null) {
        break missingId;
      }

      id = R.id.setting_always_show_lock_button;
      CheckBulletButton settingAlwaysShowLockButton = rootView.findViewById(R.id.setting_always_show_lock_button);
      if (settingAlwaysShowLockButton == null) {
        break missingId;
      }

      id = R.id.setting_auto_hide_actions;
      CheckBulletButton settingAutoHideActions = rootView.findViewById(R.id.setting_auto_hide_actions);
      if (settingAutoHideActions == null) {
        break missingId;
      }

      id = R.id.setting_save_photo_to_gallery;
      CheckBulletButton settingSavePhotoToGallery = rootView.findViewById(R.id.setting_save_photo_to_gallery);
      if (settingSavePhotoToGallery == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = rootView.findViewById(R.id.text_version);
      if (textVersion == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; throws ClassCastException if rootView is not
      // a ScrollView.
      return new FragmentSettingBinding((ScrollView) rootView, buttonPrivacyPolicy,
          buttonShowInstructions, buttonShowTutorial, settingAlwaysShowLockButton,
          settingAutoHideActions, settingSavePhotoToGallery, textVersion);
    }
    // getResourceName turns the id into its package:type/entry name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, so a layout missing several views needs repeated
    // corrections to surface each one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
