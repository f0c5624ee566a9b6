/*
 * Binds the views of the fragment_tracer layout to typed fields, so callers reach each widget
 * without doing their own lookups. A caller either uses inflate, which builds the view tree from
 * the layout and hands its root to bind, or calls bind directly on a tree that already exists.
 * bind looks up each required ID in a fixed order and throws at the first one that is absent;
 * otherwise it passes every view it found to the private constructor. The resulting object only
 * holds references into that tree and creates or changes no view itself.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvotec.papercopy.R;
import com.sdsmdg.harjot.crollerTest.Croller;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and every public
 * field is final and set once.
 */
public final class FragmentTracerBinding implements ViewBinding {
  /**
   * This is the same object as layoutRoot, because bind casts the root for both instead of looking
   * layout_root up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bgBlack;

  @NonNull
  public final FrameLayout bgBlue;

  @NonNull
  public final FrameLayout bgWhite;

  @NonNull
  public final AppCompatImageButton buttonBackColor;

  @NonNull
  public final AppCompatImageButton buttonBrightness;

  @NonNull
  public final AppCompatImageButton buttonClose;

  @NonNull
  public final AppCompatImageButton buttonFloatingLock;

  @NonNull
  public final AppCompatImageButton buttonLock;

  @NonNull
  public final AppCompatImageButton buttonMinimizeActionbar;

  @NonNull
  public final AppCompatImageButton buttonRecenter;

  @NonNull
  public final AppCompatImageButton buttonRotateLeft;

  @NonNull
  public final AppCompatImageButton buttonRotateRight;

  @NonNull
  public final AppCompatImageButton buttonZoom;

  /**
   * The field is typed as the Croller class, so the layout must declare that class or a subclass
   * at croller_brightness; any other view type there makes the assignment in bind fail with
   * ClassCastException.
   */
  @NonNull
  public final Croller crollerBrightness;

  @NonNull
  public final TextInputEditText editZoomLevel;

  @NonNull
  public final ConstraintLayout layoutActionbar;

  @NonNull
  public final LinearLayoutCompat layoutActions;

  @NonNull
  public final ConstraintLayout layoutBackgroundColors;

  @NonNull
  public final TextInputLayout layoutEditZoomLevel;

  @NonNull
  public final FrameLayout layoutFloatingLock;

  @NonNull
  public final FrameLayout layoutNotification;

  /**
   * bind assigns this by casting the root view rather than by a findViewById lookup, so it can
   * never be the missing view.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayoutCompat layoutSetZoom;

  @NonNull
  public final FrameLayout layoutZoom;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FrameLayout overlayBg;

  @NonNull
  public final SubsamplingScaleImageView scaleImageView;

  @NonNull
  public final TextView textNotification;

  @NonNull
  public final TextView textZoom;

  /**
   * The argument order must match the call in bind exactly, because many parameters share a type
   * and a swapped pair would still compile but bind the wrong view.
   */
  private FragmentTracerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bgBlack,
      @NonNull FrameLayout bgBlue, @NonNull FrameLayout bgWhite,
      @NonNull AppCompatImageButton buttonBackColor, @NonNull AppCompatImageButton buttonBrightness,
      @NonNull AppCompatImageButton buttonClose, @NonNull AppCompatImageButton buttonFloatingLock,
      @NonNull AppCompatImageButton buttonLock, @NonNull AppCompatImageButton buttonMinimizeActionbar,
      @NonNull AppCompatImageButton buttonRecenter, @NonNull AppCompatImageButton buttonRotateLeft,
      @NonNull AppCompatImageButton buttonRotateRight, @NonNull AppCompatImageButton buttonZoom,
      @NonNull Croller crollerBrightness, @NonNull TextInputEditText editZoomLevel,
      @NonNull ConstraintLayout layoutActionbar, @NonNull LinearLayoutCompat layoutActions,
      @NonNull ConstraintLayout layoutBackgroundColors,
      @NonNull TextInputLayout layoutEditZoomLevel, @NonNull FrameLayout layoutFloatingLock,
      @NonNull FrameLayout layoutNotification, @NonNull ConstraintLayout layoutRoot,
      @NonNull LinearLayoutCompat layoutSetZoom, @NonNull FrameLayout layoutZoom,
      @NonNull FrameLayout overlay, @NonNull FrameLayout overlayBg,
      @NonNull SubsamplingScaleImageView scaleImageView, @NonNull TextView textNotification,
      @NonNull TextView textZoom) {
    // There are no null checks here; bind only reaches this constructor once every lookup has
    // returned a view.
    this.rootView = rootView;
    this.bgBlack = bgBlack;
    this.bgBlue = bgBlue;
    this.bgWhite = bgWhite;
    this.buttonBackColor = buttonBackColor;
    this.buttonBrightness = buttonBrightness;
    this.buttonClose = buttonClose;
    this.buttonFloatingLock = buttonFloatingLock;
    this.buttonLock = buttonLock;
    this.buttonMinimizeActionbar = buttonMinimizeActionbar;
    this.buttonRecenter = buttonRecenter;
    this.buttonRotateLeft = buttonRotateLeft;
    this.buttonRotateRight = buttonRotateRight;
    this.buttonZoom = buttonZoom;
    this.crollerBrightness = crollerBrightness;
    this.editZoomLevel = editZoomLevel;
    this.layoutActionbar = layoutActionbar;
    this.layoutActions = layoutActions;
    this.layoutBackgroundColors = layoutBackgroundColors;
    this.layoutEditZoomLevel = layoutEditZoomLevel;
    this.layoutFloatingLock = layoutFloatingLock;
    this.layoutNotification = layoutNotification;
    this.layoutRoot = layoutRoot;
    this.layoutSetZoom = layoutSetZoom;
    this.layoutZoom = layoutZoom;
    this.overlay = overlay;
    this.overlayBg = overlayBg;
    this.scaleImageView = scaleImageView;
    this.textNotification = textNotification;
    this.textZoom = textZoom;
  }

  /**
   * It narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTracerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTracerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root from the
    // parent's type. Attachment stays false and is done by addView below, so inflate returns the
    // new root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tracer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing it throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * The root passed in must be a ConstraintLayout, since it is cast for rootView and layoutRoot;
   * any other root type throws ClassCastException.
   */
  @NonNull
  public static FragmentTracerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break missingId jumps to the first statement after this block; the return at the end of
    // the block is the only way out without a break.
    missingId: {
      // If both bg_black and text_zoom are absent, only bg_black is reported, because the first
      // break ends the search.
      id = R.id.bg_black;
      // findViewById tests the root and then its descendants and returns the first match, so if an
      // ID appears twice in the layout, only the first copy found is bound.
      FrameLayout bgBlack = rootView.findViewById(id);
      if (bgBlack == null) {
        break missingId;
      }

      id = R.id.bg_blue;
      FrameLayout bgBlue = rootView.findViewById(id);
      if (bgBlue == null) {
        break missingId;
      }

      id = R.id.bg_white;
      FrameLayout bgWhite = rootView.findViewById(id);
      if (bgWhite == null) {
        break missingId;
      }

      id = R.id.button_back_color;
      AppCompatImageButton buttonBackColor = rootView.findViewById(id);
      if (buttonBackColor == null) {
        break missingId;
      }

      id = R.id.button_brightness;
      AppCompatImageButton buttonBrightness = rootView.findViewById(id);
      if (buttonBrightness == null) {
        break missingId;
      }

      id = R.id.button_close;
      AppCompatImageButton buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_floating_lock;
      AppCompatImageButton buttonFloatingLock = rootView.findViewById(id);
      if (buttonFloatingLock == null) {
        break missingId;
      }

      id = R.id.button_lock;
      AppCompatImageButton buttonLock = rootView.findViewById(id);
      if (buttonLock == null) {
        break missingId;
      }

      id = R.id.button_minimize_actionbar;
      AppCompatImageButton buttonMinimizeActionbar = rootView.findViewById(id);
      if (buttonMinimizeActionbar == null) {
        break missingId;
      }

      id = R.id.button_recenter;
      AppCompatImageButton buttonRecenter = rootView.findViewById(id);
      if (buttonRecenter == null) {
        break missingId;
      }

      id = R.id.button_rotate_left;
      AppCompatImageButton buttonRotateLeft = rootView.findViewById(id);
      if (buttonRotateLeft == null) {
        break missingId;
      }

      id = R.id.button_rotate_right;
      AppCompatImageButton buttonRotateRight = rootView.findViewById(id);
      if (buttonRotateRight == null) {
        break missingId;
      }

      id = R.id.button_zoom;
      AppCompatImageButton buttonZoom = rootView.findViewById(id);
      if (buttonZoom == null) {
        break missingId;
      }

      id = R.id.croller_brightness;
      Croller crollerBrightness = rootView.findViewById(id);
      if (crollerBrightness == null) {
        break missingId;
      }

      id = R.id.edit_zoom_level;
      TextInputEditText editZoomLevel = rootView.findViewById(id);
      if (editZoomLevel == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ConstraintLayout layoutActionbar = rootView.findViewById(id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayoutCompat layoutActions = rootView.findViewById(id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.layout_background_colors;
      ConstraintLayout layoutBackgroundColors = rootView.findViewById(id);
      if (layoutBackgroundColors == null) {
        break missingId;
      }

      id = R.id.layout_edit_zoom_level;
      TextInputLayout layoutEditZoomLevel = rootView.findViewById(id);
      if (layoutEditZoomLevel == null) {
        break missingId;
      }

      id = R.id.layout_floating_lock;
      FrameLayout layoutFloatingLock = rootView.findViewById(id);
      if (layoutFloatingLock == null) {
        break missingId;
      }

      id = R.id.layout_notification;
      FrameLayout layoutNotification = rootView.findViewById(id);
      if (layoutNotification == null) {
        break missingId;
      }

      // This step cannot break, but if the root is not a ConstraintLayout it fails here with
      // ClassCastException before any later ID is checked.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layout_set_zoom;
      LinearLayoutCompat layoutSetZoom = rootView.findViewById(id);
      if (layoutSetZoom == null) {
        break missingId;
      }

      id = R.id.layout_zoom;
      FrameLayout layoutZoom = rootView.findViewById(id);
      if (layoutZoom == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.overlay_bg;
      FrameLayout overlayBg = rootView.findViewById(id);
      if (overlayBg == null) {
        break missingId;
      }

      id = R.id.scale_image_view;
      SubsamplingScaleImageView scaleImageView = rootView.findViewById(id);
      if (scaleImageView == null) {
        break missingId;
      }

      id = R.id.text_notification;
      TextView textNotification = rootView.findViewById(id);
      if (textNotification == null) {
        break missingId;
      }

      id = R.id.text_zoom;
      TextView textZoom = rootView.findViewById(id);
      if (textZoom == null) {
        break missingId;
      }

      // rootView and layoutRoot receive the same object here.
      return new FragmentTracerBinding((ConstraintLayout) rootView, bgBlack, bgBlue, bgWhite,
          buttonBackColor, buttonBrightness, buttonClose, buttonFloatingLock, buttonLock,
          buttonMinimizeActionbar, buttonRecenter, buttonRotateLeft, buttonRotateRight, buttonZoom,
          crollerBrightness, editZoomLevel, layoutActionbar, layoutActions, layoutBackgroundColors,
          layoutEditZoomLevel, layoutFloatingLock, layoutNotification, layoutRoot, layoutSetZoom,
          layoutZoom, overlay, overlayBg, scaleImageView, textNotification, textZoom);
    }
    // The name comes back in package:type/entry form, so it ends in id/text_zoom when the
    // text_zoom lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller either gets a fully populated binding or
    // none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
