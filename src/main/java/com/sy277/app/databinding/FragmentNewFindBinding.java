/*
 * Binds the find tab: a ViewPager2, a FrameLayout container and two tab title text views, all
 * under a FrameLayout root. inflate builds the tree from the find layout. bind resolves flGame,
 * tvTabGame, tvTabVideo and vp in that order, returning a binding or throwing with the first
 * absent id. The binding switches no tabs and sets no adapter; it only exposes the views for code
 * that does.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sy277.app.R;

/**
 * Holds the views of R.layout.fragment_new_find, the find tab: the video pager, the game-center
 * container and the two tab titles.
 */
public final class FragmentNewFindBinding implements ViewBinding {
  /**
   * The root is itself a FrameLayout, separate from flGame; getRoot returns this one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found by id below the root, not the root itself, so the root and flGame are two
   * different views even though they share a type.
   */
  @NonNull
  public final FrameLayout flGame;

  @NonNull
  public final AppCompatTextView tvTabGame;

  @NonNull
  public final AppCompatTextView tvTabVideo;

  /**
   * Same R.id.vp as the pop dialog's pager; the lookup is limited to this tree, so the two never
   * mix.
   */
  @NonNull
  public final ViewPager2 vp;

  /**
   * tvTabGame and tvTabVideo share a type, so passing them in the wrong order would compile but
   * swap the tabs.
   */
  private FragmentNewFindBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flGame,
      @NonNull AppCompatTextView tvTabGame, @NonNull AppCompatTextView tvTabVideo,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.flGame = flGame;
    this.tvTabGame = tvTabGame;
    this.tvTabVideo = tvTabVideo;
    this.vp = vp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout's top view. A true attachToParent
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_new_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewFindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Looked up first, so a layout missing flGame and vp reports flGame.
      id = R.id.flGame;
      FrameLayout flGame = ViewBindings.findChildViewById(rootView, id);
      if (flGame == null) {
        break missingId;
      }

      id = R.id.tvTabGame;
      AppCompatTextView tvTabGame = ViewBindings.findChildViewById(rootView, id);
      if (tvTabGame == null) {
        break missingId;
      }

      id = R.id.tvTabVideo;
      AppCompatTextView tvTabVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTabVideo == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentNewFindBinding((FrameLayout) rootView, flGame, tvTabGame, tvTabVideo, vp);
    }
    // Example: if only the video tab title is absent, the message ends with a name of the form
    // package:id/tvTabVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
