/*
 * Binds the fragment_ad_free layout, a ScrollView root holding two PurchaseItemView views and a
 * TextView, and exposes them as final fields. Both inflate overloads end in bind, which resolves
 * the three ids in a fixed order. bind constructs the object only when all three are found, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.zenvotec.papercopy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvotec.papercopy.R;
import com.zenvotec.papercopy.view.PurchaseItemView;

public final class FragmentAdFreeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The two PurchaseItemView fields share a type and differ only by id, so bind cannot detect the
   * two ids being swapped in the layout.
   */
  @NonNull
  public final PurchaseItemView purchaseAdFree;

  @NonNull
  public final PurchaseItemView purchaseAdFreePlus;

  @NonNull
  public final TextView textHello;

  private FragmentAdFreeBinding(@NonNull ScrollView rootView,
      @NonNull PurchaseItemView purchaseAdFree, @NonNull PurchaseItemView purchaseAdFreePlus,
      @NonNull TextView textHello) {
    this.rootView = rootView;
    this.purchaseAdFree = purchaseAdFree;
    this.purchaseAdFreePlus = purchaseAdFreePlus;
    this.textHello = textHello;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached with parent used for layout params, then added by hand when
    // attachToParent is true; a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.fragment_ad_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdFreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run purchase_ad_free, purchase_ad_free_plus, text_hello. If the first two are found
    // and text_hello is not, id holds R.id.text_hello when the block is left.
    missingId: {
      id = R.id.purchase_ad_free;
      PurchaseItemView purchaseAdFree = rootView.findViewById(R.id.purchase_ad_free);
      if (purchaseAdFree == null) {
        break missingId;
      }

      id = R.id.purchase_ad_free_plus;
      PurchaseItemView purchaseAdFreePlus = rootView.findViewById(R.id.purchase_ad_free_plus);
      if (purchaseAdFreePlus == null) {
        break missingId;
      }

      id = R.id.text_hello;
      TextView textHello = rootView.findViewById(R.id.text_hello);
      if (textHello == null) {
        break missingId;
      }

      // Reached only when all three views were found; throws ClassCastException if rootView is not
      // a ScrollView.
      return new FragmentAdFreeBinding((ScrollView) rootView, purchaseAdFree, purchaseAdFreePlus,
          textHello);
    }
    // The message carries the resource name from getResourceName, which throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
