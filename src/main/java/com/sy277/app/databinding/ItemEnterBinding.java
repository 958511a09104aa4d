/*
 * Holds typed references to five text views of the item_enter layout, whose root is a
 * LinearLayout. Both inflate calls build the tree and pass its root to bind. bind looks up each id
 * in turn and builds the binding only when all are found; otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

/**
 * Fields are final and set only through the private constructor that bind calls, so an instance
 * always refers to one fully bound tree.
 */
public final class ItemEnterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tv648;

  @NonNull
  public final AppCompatTextView tvCard;

  @NonNull
  public final AppCompatTextView tvDeal;

  @NonNull
  public final AppCompatTextView tvFuli;

  @NonNull
  public final AppCompatTextView tvVip;

  private ItemEnterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tv648,
      @NonNull AppCompatTextView tvCard, @NonNull AppCompatTextView tvDeal,
      @NonNull AppCompatTextView tvFuli, @NonNull AppCompatTextView tvVip) {
    this.rootView = rootView;
    this.tv648 = tv648;
    this.tvCard = tvCard;
    this.tvDeal = tvDeal;
    this.tvFuli = tvFuli;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in FragmentMeBinding, parent is used here only for layout params, and attaching is done
    // on the next lines; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEnterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv648;
      AppCompatTextView tv648 = ViewBindings.findChildViewById(rootView, id);
      if (tv648 == null) {
        break missingId;
      }

      id = R.id.tvCard;
      AppCompatTextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tvDeal;
      AppCompatTextView tvDeal = ViewBindings.findChildViewById(rootView, id);
      if (tvDeal == null) {
        break missingId;
      }

      id = R.id.tvFuli;
      AppCompatTextView tvFuli = ViewBindings.findChildViewById(rootView, id);
      if (tvFuli == null) {
        break missingId;
      }

      id = R.id.tvVip;
      AppCompatTextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here, after all
      // five lookups have succeeded.
      return new ItemEnterBinding((LinearLayout) rootView, tv648, tvCard, tvDeal, tvFuli, tvVip);
    }
    // id holds the last constant assigned; for example, it is R.id.tvFuli if tv648, tvCard and
    // tvDeal were found but tvFuli was not, so the message names tvFuli.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
