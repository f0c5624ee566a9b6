/*
 * Binds view_purchase_item, exposing a buy button, an icon image, and title and description text
 * views under a ConstraintLayout root. inflate builds the tree, attaching it to the parent only on
 * request, and passes the root to bind. bind locates the four children in a fixed order. It either
 * returns a binding whose fields are all non-null or throws an exception naming the first missing
 * id. The binding holds view references only and keeps no other state.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;

public final class ViewPurchaseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonBuy;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  private ViewPurchaseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonBuy, @NonNull AppCompatImageView imageIcon,
      @NonNull TextView textDescription, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.imageIcon = imageIcon;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is created with no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_purchase_item, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is button_buy, image_icon, text_description, text_title; if the description and title
    // are both absent, the two earlier lookups succeed and the exception names text_description.
    missingId: {
      id = R.id.button_buy;
      AppCompatButton buttonBuy = (AppCompatButton) rootView.findViewById(id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.image_icon;
      AppCompatImageView imageIcon = (AppCompatImageView) rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = (TextView) rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must itself be a ConstraintLayout or
      // the cast fails.
      return new ViewPurchaseItemBinding((ConstraintLayout) rootView, buttonBuy, imageIcon,
          textDescription, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
