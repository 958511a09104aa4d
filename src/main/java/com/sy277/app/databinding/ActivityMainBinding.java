/*
 * Looks up the main layout's tab bar, two drag float views and fragment container once and keeps
 * them in final fields. inflate inflates R.layout.activity_main without attaching it, adds it to
 * the parent only when asked, and passes the root to bind. bind finds each view by id and builds
 * the holder, or throws an error naming the first id that is missing.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;
import com.sy277.v26.widget.BottomNavigationLayout;
import com.sy277.v26.widget.DragFloatView;

/**
 * Holds the views of R.layout.activity_main: the tab bar, the two float buttons and the container
 * the tab fragments are added to.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationLayout bnl;

  @NonNull
  public final DragFloatView dragView;

  @NonNull
  public final DragFloatView dragView1;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationLayout bnl, @NonNull DragFloatView dragView,
      @NonNull DragFloatView dragView1, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.bnl = bnl;
    this.dragView = dragView;
    this.dragView1 = dragView1;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated layout is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the layout's own root as
    // the returned view, which bind needs. Inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so it names the view being searched when a break happens.
      // For example, if bnl is found but dragView is missing, the error names dragView.
      id = R.id.bnl;
      // findChildViewById searches the children of rootView and returns null when none of them
      // carries the id.
      BottomNavigationLayout bnl = ViewBindings.findChildViewById(rootView, id);
      if (bnl == null) {
        break missingId;
      }

      id = R.id.dragView;
      DragFloatView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.dragView1;
      DragFloatView dragView1 = ViewBindings.findChildViewById(rootView, id);
      if (dragView1 == null) {
        break missingId;
      }

      // The XML id fl_container is exposed as the field flContainer; MainActivity adds fragments to
      // R.id.fl_container directly.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bnl, dragView, dragView1,
          flContainer);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here at bind time means no field is ever left null, which keeps the @NonNull fields
    // true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
