/*
 * Holds typed references to the named views of the fragment_me layout, so callers reach them as
 * fields instead of repeating id lookups. Both inflate calls build the view tree from
 * R.layout.fragment_me and hand its root to bind, while bind alone can wrap a tree that already
 * exists. bind looks up every id in a fixed order and calls the private constructor only when all
 * fifty-three are found, so every instance has each field set. A missing id instead ends in a
 * NullPointerException naming that id, and no partial binding is returned.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.CircleImage;

import com.sy277.app.R;

/**
 * Instances are immutable: every field is final and set once in the private constructor, which
 * only bind calls, so a binding never points at a different view tree after creation.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Root of the inflated or supplied tree, kept private and exposed through getRoot, whose
   * NestedScrollView return type narrows the View that ViewBinding declares.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Like every field below, this one is typed to match the class that bind assigns to it; a layout
   * view of another class makes that assignment in bind throw ClassCastException rather than
   * produce null.
   */
  @NonNull
  public final ConstraintLayout cl;

  /**
   * Typed as an editable text view, so callers can read what the user types from it as well as set
   * its text.
   */
  @NonNull
  public final AppCompatEditText etExchange;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final AppCompatImageView ivActive;

  @NonNull
  public final AppCompatImageView ivAd;

  /**
   * bind assigns the looked-up view to CircleImage, so the layout view with this id must be that
   * class or a subclass.
   */
  @NonNull
  public final CircleImage ivIcon;

  @NonNull
  public final AppCompatImageView ivKefu;

  @NonNull
  public final AppCompatImageView ivPlus;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivWelfareAction;

  @NonNull
  public final AppCompatTextView t1;

  @NonNull
  public final AppCompatTextView tvCS;

  @NonNull
  public final AppCompatTextView tvCZTC;

  @NonNull
  public final AppCompatTextView tvCoupon;

  @NonNull
  public final AppCompatTextView tvCouponCount;

  @NonNull
  public final AppCompatTextView tvDaibi;

  @NonNull
  public final AppCompatTextView tvDeal;

  @NonNull
  public final AppCompatTextView tvDotMessage;

  @NonNull
  public final AppCompatTextView tvDotTips;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvExchange;

  @NonNull
  public final AppCompatTextView tvExchangeRecord;

  @NonNull
  public final AppCompatTextView tvGameCard;

  @NonNull
  public final AppCompatTextView tvGuide;

  @NonNull
  public final AppCompatTextView tvJFSC;

  @NonNull
  public final AppCompatTextView tvLang;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvMobile;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvPlus;

  @NonNull
  public final AppCompatTextView tvPlusActive;

  @NonNull
  public final AppCompatTextView tvPlusStatus;

  @NonNull
  public final AppCompatTextView tvPlusT2;

  @NonNull
  public final AppCompatTextView tvReal;

  @NonNull
  public final AppCompatTextView tvRecord;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvTask;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserHomePage;

  @NonNull
  public final AppCompatTextView tvUsername;

  @NonNull
  public final AppCompatTextView tvVipCardAction;

  @NonNull
  public final AppCompatTextView tvWelfare;

  @NonNull
  public final AppCompatTextView tvWelfareAction;

  /**
   * The eight fields typed as plain View accept any view class, so bind can fail on them only
   * through a missing id, never through a wrong class.
   */
  @NonNull
  public final View vIntegral;

  @NonNull
  public final View vLeft;

  @NonNull
  public final View vMid;

  @NonNull
  public final View vPlus;

  @NonNull
  public final View vRecharge;

  @NonNull
  public final View vRight;

  @NonNull
  public final View vUserAction;

  @NonNull
  public final View vWelfare;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. The parameter
   * order must match the argument order in bind's constructor call, because most neighbouring
   * parameters share a type and a swap would still compile.
   */
  private FragmentMeBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout cl,
      @NonNull AppCompatEditText etExchange, @NonNull Guideline guideTop,
      @NonNull AppCompatImageView ivActive, @NonNull AppCompatImageView ivAd,
      @NonNull CircleImage ivIcon, @NonNull AppCompatImageView ivKefu,
      @NonNull AppCompatImageView ivPlus, @NonNull AppCompatImageView ivSetting,
      @NonNull AppCompatImageView ivWelfareAction, @NonNull AppCompatTextView t1,
      @NonNull AppCompatTextView tvCS, @NonNull AppCompatTextView tvCZTC,
      @NonNull AppCompatTextView tvCoupon, @NonNull AppCompatTextView tvCouponCount,
      @NonNull AppCompatTextView tvDaibi, @NonNull AppCompatTextView tvDeal,
      @NonNull AppCompatTextView tvDotMessage, @NonNull AppCompatTextView tvDotTips,
      @NonNull AppCompatTextView tvDownload, @NonNull AppCompatTextView tvExchange,
      @NonNull AppCompatTextView tvExchangeRecord, @NonNull AppCompatTextView tvGameCard,
      @NonNull AppCompatTextView tvGuide, @NonNull AppCompatTextView tvJFSC,
      @NonNull AppCompatTextView tvLang, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvMobile, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvPlus, @NonNull AppCompatTextView tvPlusActive,
      @NonNull AppCompatTextView tvPlusStatus, @NonNull AppCompatTextView tvPlusT2,
      @NonNull AppCompatTextView tvReal, @NonNull AppCompatTextView tvRecord,
      @NonNull AppCompatTextView tvShare, @NonNull AppCompatTextView tvTask,
      @NonNull AppCompatTextView tvTip, @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUserHomePage,
      @NonNull AppCompatTextView tvUsername, @NonNull AppCompatTextView tvVipCardAction,
      @NonNull AppCompatTextView tvWelfare, @NonNull AppCompatTextView tvWelfareAction,
      @NonNull View vIntegral, @NonNull View vLeft, @NonNull View vMid, @NonNull View vPlus,
      @NonNull View vRecharge, @NonNull View vRight, @NonNull View vUserAction,
      @NonNull View vWelfare) {
    // These assignments are the only place the final fields are set; none is checked for null here
    // because bind has already rejected every null lookup.
    this.rootView = rootView;
    this.cl = cl;
    this.etExchange = etExchange;
    this.guideTop = guideTop;
    this.ivActive = ivActive;
    this.ivAd = ivAd;
    this.ivIcon = ivIcon;
    this.ivKefu = ivKefu;
    this.ivPlus = ivPlus;
    this.ivSetting = ivSetting;
    this.ivWelfareAction = ivWelfareAction;
    this.t1 = t1;
    this.tvCS = tvCS;
    this.tvCZTC = tvCZTC;
    this.tvCoupon = tvCoupon;
    this.tvCouponCount = tvCouponCount;
    this.tvDaibi = tvDaibi;
    this.tvDeal = tvDeal;
    this.tvDotMessage = tvDotMessage;
    this.tvDotTips = tvDotTips;
    this.tvDownload = tvDownload;
    this.tvExchange = tvExchange;
    this.tvExchangeRecord = tvExchangeRecord;
    this.tvGameCard = tvGameCard;
    this.tvGuide = tvGuide;
    this.tvJFSC = tvJFSC;
    this.tvLang = tvLang;
    this.tvMessage = tvMessage;
    this.tvMobile = tvMobile;
    this.tvNickname = tvNickname;
    this.tvPlus = tvPlus;
    this.tvPlusActive = tvPlusActive;
    this.tvPlusStatus = tvPlusStatus;
    this.tvPlusT2 = tvPlusT2;
    this.tvReal = tvReal;
    this.tvRecord = tvRecord;
    this.tvShare = tvShare;
    this.tvTask = tvTask;
    this.tvTip = tvTip;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvUserHomePage = tvUserHomePage;
    this.tvUsername = tvUsername;
    this.tvVipCardAction = tvVipCardAction;
    this.tvWelfare = tvWelfare;
    this.tvWelfareAction = tvWelfareAction;
    this.vIntegral = vIntegral;
    this.vLeft = vLeft;
    this.vMid = vMid;
    this.vPlus = vPlus;
    this.vRecharge = vRecharge;
    this.vRight = vRight;
    this.vUserAction = vUserAction;
    this.vWelfare = vWelfare;
  }

  /**
   * Returns the same root view that bind received; it is never null, because bind casts and stores
   * it before any instance exists.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root's layout_ attributes are not resolved against
   * any container and the new tree is attached to nothing; the caller must add getRoot to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_me and binds it in one step. parent may be null only when attachToParent is
   * false, because a true flag with a null parent reaches parent.addView and throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent from
    // the root's XML attributes without adding the view yet, so that attaching, if wanted, happens
    // explicitly below.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // When true, the root is added with the layout params built for parent and placed after
    // parent's existing children, since addView without an index appends.
    if (attachToParent) {
      parent.addView(root);
    }
    // Always binds the newly inflated root, so a layout that lacks a required id fails here, after
    // any attach to parent has already taken place.
    return bind(root);
  }

  /**
   * Wraps an existing tree: each required id is looked up under rootView, and rootView itself must
   * be a NestedScrollView. The same tree can be bound more than once, and each call gives a new
   * binding that holds the same view objects.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Every successful lookup falls through to the next one; only the return at the end of the
    // block skips the error path below it, so reaching the code after the block means one lookup
    // returned null.
    missingId: {
      // The lookups run in field order, and the first null one decides the reported id; with both
      // tvCoupon and tvDeal missing, the chain stops at tvCoupon and never checks tvDeal.
      id = R.id.cl;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view carries the id; its generic result is cast to the declared type at this
      // assignment.
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.etExchange;
      AppCompatEditText etExchange = ViewBindings.findChildViewById(rootView, id);
      if (etExchange == null) {
        break missingId;
      }

      // The id name guide_top differs from the field name guideTop; the lookup uses the R.id
      // constant, so it is the layout's id name, not the field name, that must match.
      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.ivActive;
      AppCompatImageView ivActive = ViewBindings.findChildViewById(rootView, id);
      if (ivActive == null) {
        break missingId;
      }

      id = R.id.ivAd;
      AppCompatImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // The cast to CircleImage happens at this assignment, so a view of another class under
      // ivIcon throws ClassCastException here instead of reaching the null check.
      CircleImage ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivKefu;
      AppCompatImageView ivKefu = ViewBindings.findChildViewById(rootView, id);
      if (ivKefu == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      AppCompatImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivWelfareAction;
      AppCompatImageView ivWelfareAction = ViewBindings.findChildViewById(rootView, id);
      if (ivWelfareAction == null) {
        break missingId;
      }

      id = R.id.t1;
      AppCompatTextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.tvCS;
      AppCompatTextView tvCS = ViewBindings.findChildViewById(rootView, id);
      if (tvCS == null) {
        break missingId;
      }

      id = R.id.tvCZTC;
      AppCompatTextView tvCZTC = ViewBindings.findChildViewById(rootView, id);
      if (tvCZTC == null) {
        break missingId;
      }

      id = R.id.tvCoupon;
      AppCompatTextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tvCouponCount;
      AppCompatTextView tvCouponCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCount == null) {
        break missingId;
      }

      id = R.id.tvDaibi;
      AppCompatTextView tvDaibi = ViewBindings.findChildViewById(rootView, id);
      if (tvDaibi == null) {
        break missingId;
      }

      id = R.id.tvDeal;
      AppCompatTextView tvDeal = ViewBindings.findChildViewById(rootView, id);
      if (tvDeal == null) {
        break missingId;
      }

      id = R.id.tvDotMessage;
      AppCompatTextView tvDotMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDotMessage == null) {
        break missingId;
      }

      id = R.id.tvDotTips;
      AppCompatTextView tvDotTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDotTips == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvExchange;
      AppCompatTextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tvExchangeRecord;
      AppCompatTextView tvExchangeRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRecord == null) {
        break missingId;
      }

      id = R.id.tvGameCard;
      AppCompatTextView tvGameCard = ViewBindings.findChildViewById(rootView, id);
      if (tvGameCard == null) {
        break missingId;
      }

      id = R.id.tvGuide;
      AppCompatTextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tvJFSC;
      AppCompatTextView tvJFSC = ViewBindings.findChildViewById(rootView, id);
      if (tvJFSC == null) {
        break missingId;
      }

      id = R.id.tvLang;
      AppCompatTextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      AppCompatTextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvPlus;
      AppCompatTextView tvPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.tvPlusActive;
      AppCompatTextView tvPlusActive = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusActive == null) {
        break missingId;
      }

      id = R.id.tvPlusStatus;
      AppCompatTextView tvPlusStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusStatus == null) {
        break missingId;
      }

      id = R.id.tvPlusT2;
      AppCompatTextView tvPlusT2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusT2 == null) {
        break missingId;
      }

      id = R.id.tvReal;
      AppCompatTextView tvReal = ViewBindings.findChildViewById(rootView, id);
      if (tvReal == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      AppCompatTextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTask;
      AppCompatTextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserHomePage;
      AppCompatTextView tvUserHomePage = ViewBindings.findChildViewById(rootView, id);
      if (tvUserHomePage == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvVipCardAction;
      AppCompatTextView tvVipCardAction = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCardAction == null) {
        break missingId;
      }

      id = R.id.tvWelfare;
      AppCompatTextView tvWelfare = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfare == null) {
        break missingId;
      }

      id = R.id.tvWelfareAction;
      AppCompatTextView tvWelfareAction = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareAction == null) {
        break missingId;
      }

      id = R.id.vIntegral;
      View vIntegral = ViewBindings.findChildViewById(rootView, id);
      if (vIntegral == null) {
        break missingId;
      }

      id = R.id.vLeft;
      View vLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.vMid;
      View vMid = ViewBindings.findChildViewById(rootView, id);
      if (vMid == null) {
        break missingId;
      }

      id = R.id.vPlus;
      View vPlus = ViewBindings.findChildViewById(rootView, id);
      if (vPlus == null) {
        break missingId;
      }

      id = R.id.vRecharge;
      View vRecharge = ViewBindings.findChildViewById(rootView, id);
      if (vRecharge == null) {
        break missingId;
      }

      id = R.id.vRight;
      View vRight = ViewBindings.findChildViewById(rootView, id);
      if (vRight == null) {
        break missingId;
      }

      id = R.id.vUserAction;
      View vUserAction = ViewBindings.findChildViewById(rootView, id);
      if (vUserAction == null) {
        break missingId;
      }

      // Last required id; passing this check means all lookups succeeded and none of the
      // constructor arguments below is null.
      id = R.id.vWelfare;
      View vWelfare = ViewBindings.findChildViewById(rootView, id);
      if (vWelfare == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a NestedScrollView; any other root class throws
      // ClassCastException here, after every child lookup has already passed.
      return new FragmentMeBinding((NestedScrollView) rootView, cl, etExchange, guideTop, ivActive,
          ivAd, ivIcon, ivKefu, ivPlus, ivSetting, ivWelfareAction, t1, tvCS, tvCZTC, tvCoupon,
          tvCouponCount, tvDaibi, tvDeal, tvDotMessage, tvDotTips, tvDownload, tvExchange,
          tvExchangeRecord, tvGameCard, tvGuide, tvJFSC, tvLang, tvMessage, tvMobile, tvNickname,
          tvPlus, tvPlusActive, tvPlusStatus, tvPlusT2, tvReal, tvRecord, tvShare, tvTask, tvTip,
          tvTips, tvTitle, tvUserHomePage, tvUsername, tvVipCardAction, tvWelfare, tvWelfareAction,
          vIntegral, vLeft, vMid, vPlus, vRecharge, vRight, vUserAction, vWelfare);
    }
    // id still holds the constant assigned just before the failed lookup, and getResourceName
    // turns it into a readable name of the form package:id/entry; for example, a missing tvCoupon
    // gives a name ending in :id/tvCoupon.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved name is appended to the fixed prefix, so the message reads "Missing required
    // view with ID: " followed by that package:id/tvCoupon name; no binding is created, so callers
    // get an exception and never a half-filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
