/*
 * Binds the find tab's game-center layout, whose only required child is the RecyclerView rlv under
 * a FrameLayout root. inflate builds the tree, and bind returns the binding or throws a
 * NullPointerException naming rlv when that list is absent.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

/**
 * Holds the game list of R.layout.fragment_find_game_center.
 */
public final class FragmentFindGameCenterBinding implements ViewBinding {
  /**
   * FrameLayout top view; getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * No adapter or layout manager is set here; the list shows nothing until a caller supplies them.
   */
  @NonNull
  public final RecyclerView rlv;

  private FragmentFindGameCenterBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rlv) {
    this.rootView = rootView;
    this.rlv = rlv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindGameCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attaching; the caller adds getRoot, for example as a fragment's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindGameCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the layout's top view. Attaching is
    // done by hand only when attachToParent is true, with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_find_game_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindGameCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With one required child, the only possible missing-view message names rlv.
      id = R.id.rlv;
      RecyclerView rlv = ViewBindings.findChildViewById(rootView, id);
      if (rlv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentFindGameCenterBinding((FrameLayout) rootView, rlv);
    }
    // The resource name has the form package:id/rlv and ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
