/*
 * Binds one game row layout with a ConstraintLayout root: three image views, eight text views, a
 * plain View and a ViewStub. inflate builds the row, and bind looks up the thirteen children by id
 * in declaration order. It returns a binding with all of them set, or throws a
 * NullPointerException naming the first id it cannot find. Only the stub's content is left
 * uninflated; the binding does not inflate it.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

/**
 * Holds the views of R.layout.item_jp_game. All thirteen views are required, and bind throws on
 * the first one that is missing.
 */
public final class ItemJpGameBinding implements ViewBinding {
  /**
   * Row top view; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivFree;

  /**
   * Found by R.id.name2, and bound to its own field beside tvName; the two text views are
   * separate.
   */
  @NonNull
  public final AppCompatTextView name2;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvDiscount;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvGenre;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTag1;

  @NonNull
  public final AppCompatTextView tvTag2;

  /**
   * Typed as plain View, so any view class under R.id.v satisfies the lookup.
   */
  @NonNull
  public final View v;

  /**
   * After the stub is inflated this field still points to the stub, which has left the view tree;
   * calling inflate on it again throws.
   */
  @NonNull
  public final ViewStub vsSpeed;

  /**
   * Many parameters share a type (three image views, eight text views), so the argument order in
   * bind must match this list exactly, or views land in the wrong fields without any error.
   */
  private ItemJpGameBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView iv, @NonNull AppCompatImageView ivFree,
      @NonNull AppCompatTextView name2, @NonNull AppCompatTextView tvDes,
      @NonNull AppCompatTextView tvDiscount, @NonNull AppCompatTextView tvDownload,
      @NonNull AppCompatTextView tvGenre, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvTag1, @NonNull AppCompatTextView tvTag2, @NonNull View v,
      @NonNull ViewStub vsSpeed) {
    this.rootView = rootView;
    this.icon = icon;
    this.iv = iv;
    this.ivFree = ivFree;
    this.name2 = name2;
    this.tvDes = tvDes;
    this.tvDiscount = tvDiscount;
    this.tvDownload = tvDownload;
    this.tvGenre = tvGenre;
    this.tvName = tvName;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.v = v;
    this.vsSpeed = vsSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJpGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; inside a RecyclerView the row then lacks the parent's layout
    // params, so adapters usually use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJpGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adapters pass the RecyclerView as parent with attachToParent false, because RecyclerView
    // adds item views itself. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_jp_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJpGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById returns the type the variable asks for, so a view of another class under
      // one of these ids makes the assignment throw ClassCastException instead of the missing-view
      // exception.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivFree;
      AppCompatImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.name2;
      AppCompatTextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.tvDes;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      AppCompatTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvGenre;
      AppCompatTextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTag1;
      AppCompatTextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      AppCompatTextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      // The plain View lookup accepts any class, so among the thirteen checks this one can fail
      // only by absence, never by type.
      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // A ViewStub replaces itself once inflated, so bind finds it only on a root where vsSpeed has
      // not been inflated yet.
      id = R.id.vsSpeed;
      ViewStub vsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (vsSpeed == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemJpGameBinding((ConstraintLayout) rootView, icon, iv, ivFree, name2, tvDes,
          tvDiscount, tvDownload, tvGenre, tvName, tvTag1, tvTag2, v, vsSpeed);
    }
    // Example: a row inflated without tvTag2 gives a message ending in a name of the form
    // package:id/tvTag2, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
