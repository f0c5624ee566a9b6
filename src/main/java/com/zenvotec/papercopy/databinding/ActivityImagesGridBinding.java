/*
 * Wraps the inflated activity_images_grid layout and exposes its ConstraintLayout root plus twelve
 * views as typed final fields, so callers need no lookups of their own. Both inflate overloads end
 * in bind. bind resolves each id under the root in a fixed order and constructs the object only
 * when every view is found. Otherwise it throws a NullPointerException naming the first id it
 * could not find. After construction nothing changes, so one instance can be held for the life of
 * the view tree it wraps.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;

public final class ActivityImagesGridBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers get the concrete root without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonViewType;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final AppCompatImageView iconNav;

  @NonNull
  public final AppCompatImageView imageButtonHideAds;

  @NonNull
  public final AppCompatImageView imageButtonSettings;

  @NonNull
  public final AppCompatImageView imageButtonTakePhoto;

  @NonNull
  public final FrameLayout layoutAdsContainer;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final FrameLayout layoutFooterContainer;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final CoordinatorLayout snack;

  @NonNull
  public final AppCompatTextView textCurrentViewType;

  /**
   * Private, so bind is the only entry point and every argument has already been checked non-null
   * and found under rootView.
   */
  private ActivityImagesGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonViewType, @NonNull FragmentContainerView container,
      @NonNull AppCompatImageView iconNav, @NonNull AppCompatImageView imageButtonHideAds,
      @NonNull AppCompatImageView imageButtonSettings,
      @NonNull AppCompatImageView imageButtonTakePhoto,
      @NonNull FrameLayout layoutAdsContainer, @NonNull FrameLayout layoutBottom,
      @NonNull FrameLayout layoutFooterContainer, @NonNull FrameLayout overlay,
      @NonNull CoordinatorLayout snack, @NonNull AppCompatTextView textCurrentViewType) {
    this.rootView = rootView;
    this.buttonViewType = buttonViewType;
    this.container = container;
    this.iconNav = iconNav;
    this.imageButtonHideAds = imageButtonHideAds;
    this.imageButtonSettings = imageButtonSettings;
    this.imageButtonTakePhoto = imageButtonTakePhoto;
    this.layoutAdsContainer = layoutAdsContainer;
    this.layoutBottom = layoutBottom;
    this.layoutFooterContainer = layoutFooterContainer;
    this.overlay = overlay;
    this.snack = snack;
    this.textCurrentViewType = textCurrentViewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * derived from a parent.
   */
  @NonNull
  public static ActivityImagesGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, and the view is added by hand below. A
   * non-null parent therefore still supplies layout params even when not attaching.
   */
  @NonNull
  public static ActivityImagesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_images_grid, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException, since
      // addView is called on parent unconditionally in this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView itself and its descendants, so rootView must be the layout's
   * top view or an ancestor of every bound id.
   */
  @NonNull
  public static ActivityImagesGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is written before each lookup so that on break it still holds the id whose lookup failed.
    // For example, if only overlay is absent, the first nine lookups pass and id equals
    // R.id.overlay when control leaves the block.
    missingId: {
      id = R.id.button_view_type;
      LinearLayout buttonViewType = rootView.findViewById(R.id.button_view_type);
      if (buttonViewType == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon_nav;
      AppCompatImageView iconNav = rootView.findViewById(R.id.icon_nav);
      if (iconNav == null) {
        break missingId;
      }

      id = R.id.image_button_hide_ads;
      AppCompatImageView imageButtonHideAds = rootView.findViewById(R.id.image_button_hide_ads);
      if (imageButtonHideAds == null) {
        break missingId;
      }

      id = R.id.image_button_settings;
      AppCompatImageView imageButtonSettings = rootView.findViewById(R.id.image_button_settings);
      if (imageButtonSettings == null) {
        break missingId;
      }

      id = R.id.image_button_take_photo;
      AppCompatImageView imageButtonTakePhoto = rootView.findViewById(R.id.image_button_take_photo);
      if (imageButtonTakePhoto == null) {
        break missingId;
      }

      id = R.id.layout_ads_container;
      FrameLayout layoutAdsContainer = rootView.findViewById(R.id.layout_ads_container);
      if (layoutAdsContainer == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = rootView.findViewById(R.id.layout_bottom);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_footer_container;
      FrameLayout layoutFooterContainer = rootView.findViewById(R.id.layout_footer_container);
      if (layoutFooterContainer == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = rootView.findViewById(R.id.overlay);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.snack;
      CoordinatorLayout snack = rootView.findViewById(R.id.snack);
      if (snack == null) {
        break missingId;
      }

      id = R.id.text_current_view_type;
      AppCompatTextView textCurrentViewType = rootView.findViewById(R.id.text_current_view_type);
      if (textCurrentViewType == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, which happens when bind is handed a view other than
      // this layout's root.
      return new ActivityImagesGridBinding((ConstraintLayout) rootView, buttonViewType, container,
          iconNav, imageButtonHideAds, imageButtonSettings, imageButtonTakePhoto,
          layoutAdsContainer, layoutBottom, layoutFooterContainer, overlay, snack,
          textCurrentViewType);
    }
    // getResourceName turns the numeric id into its package:type/entry form for a readable
    // message, and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported because the block stops at the first null;
    // correcting the layout may then expose the next missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
