/*
 * Checks generated view bindings under Robolectric. Each binding is inflated through one of its
 * inflate overloads with a themed inflater, and assertAllBound then reflects over its public
 * instance fields, requiring each one to hold a non-null View. A second test removes one view from
 * an inflated layout and expects bind to throw a NullPointerException whose message is that view's
 * full resource name.
 */
package com.sy277.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;
import com.sy277.app.databinding.FragmentMeBinding;
import com.sy277.app.databinding.ItemEnterBinding;
import com.sy277.app.databinding.ItemGameFirstNormalBinding;
import com.sy277.app.databinding.ItemGameNormalBinding;
import com.sy277.app.databinding.ItemVideoPageBinding;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each given binding inflates its layout and binds every view; a missing view fails naming its id. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  /**
   * AppTheme is applied through the wrapper so that layouts which resolve theme attributes can
   * inflate; both tests share this inflater.
   */
  private final LayoutInflater inflater = LayoutInflater.from(
      new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));

  @Test
  public void everyGivenBindingBindsAllViews() throws Exception {
    // Container used only by the overloads that take a parent; it is never attached to a window.
    FrameLayout parent = new FrameLayout(inflater.getContext());
    assertAllBound(FragmentMeBinding.inflate(inflater));
    assertAllBound(ItemEnterBinding.inflate(inflater));
    // With attachToParent false, the root gets layout params from parent but is not added to it.
    assertAllBound(ItemGameFirstNormalBinding.inflate(inflater, parent, false));
    assertAllBound(ItemGameNormalBinding.inflate(inflater));
    // With attachToParent true, the root is added to parent, which the assertSame below confirms.
    ItemVideoPageBinding video = ItemVideoPageBinding.inflate(inflater, parent, true);
    assertAllBound(video);
    assertSame(parent, video.getRoot().getParent());
  }

  @Test
  public void missingViewFailsNamingItsId() {
    // Inflated without a parent so that the tree can be edited before binding.
    View root = inflater.inflate(R.layout.item_enter, null, false);
    View vip = root.findViewById(R.id.tvVip);
    ((ViewGroup) vip.getParent()).removeView(vip);
    try {
      ItemEnterBinding.bind(root);
      // Reached only if bind accepted a tree without tvVip.
      fail("bind must fail without tvVip");
    } catch (NullPointerException e) {
      assertEquals("Missing required view with ID: com.sy277.app:id/tvVip", e.getMessage());
    }
  }

  /**
   * Static fields are skipped because they are not per-instance views. A binding that exposes no
   * view fields fails, rather than passing with nothing checked.
   */
  private static void assertAllBound(ViewBinding binding) throws IllegalAccessException {
    assertNotNull(binding.getRoot());
    int fields = 0;
    for (Field f : binding.getClass().getFields()) {
      if (Modifier.isStatic(f.getModifiers())) continue;
      // The cast assumes that every public instance field is a View; a field of any other type
      // would throw ClassCastException here.
      View v = (View) f.get(binding);
      // The field name is the assertion message, so a null view reports which field it was.
      assertNotNull(f.getName(), v);
      fields++;
    }
    assertTrue(binding.getClass().getSimpleName() + " has views", fields > 0);
  }
}
