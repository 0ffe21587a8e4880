/*
 * Wraps the main screen layout, R.layout.activity_main, and holds a typed reference to each of its
 * 34 required views, so callers need no findViewById calls or casts. A caller either inflates the
 * layout through one of the two inflate methods or passes an already inflated view to bind. Both
 * routes end in bind, the only place an instance is built. bind looks the views up one at a time
 * in a fixed order and fails on the first one that is absent, so a returned binding never has a
 * null field. All fields are final and are set once in the private constructor.
 */
package com.selrovo.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrovo.remote.R;

/**
 * Implements ViewBinding, whose contract here is only getRoot. Instances come only from the static
 * methods, because the constructor is private.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top view. It is typed LinearLayout because bind casts the passed root to that
   * type, and it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApplause;

  @NonNull
  public final Button btnBgv;

  @NonNull
  public final Button btnCheer;

  /**
   * Typed LinearLayout, not Button, so click handling goes on the container. If the element type
   * in the layout changes, this field type must change with it, or the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final LinearLayout btnConnectionStatus;

  @NonNull
  public final Button btnKey0;

  @NonNull
  public final Button btnKey1;

  @NonNull
  public final Button btnKey2;

  @NonNull
  public final Button btnKey3;

  @NonNull
  public final Button btnKey4;

  @NonNull
  public final Button btnKey5;

  @NonNull
  public final Button btnKey6;

  @NonNull
  public final Button btnKey7;

  @NonNull
  public final Button btnKey8;

  @NonNull
  public final Button btnKey9;

  @NonNull
  public final Button btnKeyClear;

  @NonNull
  public final Button btnKeyDel;

  @NonNull
  public final Button btnKeyMinus;

  @NonNull
  public final Button btnKeyNormal;

  @NonNull
  public final Button btnKeyPlus;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnOpenQueue;

  @NonNull
  public final Button btnOpenSongbook;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnPlayPause;

  @NonNull
  public final Button btnReplay;

  @NonNull
  public final Button btnReserve;

  /**
   * Also a LinearLayout rather than a Button, like btnConnectionStatus, with the same need to
   * match the layout's element type.
   */
  @NonNull
  public final LinearLayout btnScanQrHeader;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final LinearLayout layoutNowPlaying;

  @NonNull
  public final TextView tvLedDigits;

  @NonNull
  public final TextView tvNowPlaying;

  @NonNull
  public final TextView tvSongPreview;

  @NonNull
  public final TextView tvStatusText;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewStatusDot;

  /**
   * Takes every view already resolved by bind and does no checks of its own. It stays private so
   * that bind, which rejects missing views, is its only caller.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnApplause,
      @NonNull Button btnBgv, @NonNull Button btnCheer, @NonNull LinearLayout btnConnectionStatus,
      @NonNull Button btnKey0, @NonNull Button btnKey1, @NonNull Button btnKey2,
      @NonNull Button btnKey3, @NonNull Button btnKey4, @NonNull Button btnKey5,
      @NonNull Button btnKey6, @NonNull Button btnKey7, @NonNull Button btnKey8,
      @NonNull Button btnKey9, @NonNull Button btnKeyClear, @NonNull Button btnKeyDel,
      @NonNull Button btnKeyMinus, @NonNull Button btnKeyNormal, @NonNull Button btnKeyPlus,
      @NonNull Button btnNext, @NonNull Button btnOpenQueue, @NonNull Button btnOpenSongbook,
      @NonNull Button btnPlay, @NonNull Button btnPlayPause, @NonNull Button btnReplay,
      @NonNull Button btnReserve, @NonNull LinearLayout btnScanQrHeader, @NonNull Button btnStop,
      @NonNull LinearLayout layoutNowPlaying, @NonNull TextView tvLedDigits,
      @NonNull TextView tvNowPlaying, @NonNull TextView tvSongPreview,
      @NonNull TextView tvStatusText, @NonNull View viewStatusDot) {
    this.rootView = rootView;
    this.btnApplause = btnApplause;
    this.btnBgv = btnBgv;
    this.btnCheer = btnCheer;
    this.btnConnectionStatus = btnConnectionStatus;
    this.btnKey0 = btnKey0;
    this.btnKey1 = btnKey1;
    this.btnKey2 = btnKey2;
    this.btnKey3 = btnKey3;
    this.btnKey4 = btnKey4;
    this.btnKey5 = btnKey5;
    this.btnKey6 = btnKey6;
    this.btnKey7 = btnKey7;
    this.btnKey8 = btnKey8;
    this.btnKey9 = btnKey9;
    this.btnKeyClear = btnKeyClear;
    this.btnKeyDel = btnKeyDel;
    this.btnKeyMinus = btnKeyMinus;
    this.btnKeyNormal = btnKeyNormal;
    this.btnKeyPlus = btnKeyPlus;
    this.btnNext = btnNext;
    this.btnOpenQueue = btnOpenQueue;
    this.btnOpenSongbook = btnOpenSongbook;
    this.btnPlay = btnPlay;
    this.btnPlayPause = btnPlayPause;
    this.btnReplay = btnReplay;
    this.btnReserve = btnReserve;
    this.btnScanQrHeader = btnScanQrHeader;
    this.btnStop = btnStop;
    this.layoutNowPlaying = layoutNowPlaying;
    this.tvLedDigits = tvLedDigits;
    this.tvNowPlaying = tvNowPlaying;
    this.tvSongPreview = tvSongPreview;
    this.tvStatusText = tvStatusText;
    this.viewStatusDot = viewStatusDot;
  }

  /**
   * The covariant return type spares callers a cast when they need the root as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the inflated root gets no layout parameters from
   * a parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it here.
   * With a null parent that addView call throws a NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters fit it, but always with false so the inflater
    // itself never attaches. Attaching is done just below, and bind then runs on the inflated root
    // rather than on parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required view under rootView in the order below. It either returns a fully
   * populated binding or throws; it never returns null or a partly filled binding.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so when a lookup fails it still holds the id that was not
    // found, and the code after the block can name it.
    int id;
    // A labelled block: each failed lookup breaks out of it, which skips the return and falls
    // through to the throw below.
    missingId: {
      id = R.id.btnApplause;
      // Example: if both btnApplause and btnNext were missing, the break happens here with id
      // equal to R.id.btnApplause. The message then names only btnApplause, because the lookups
      // after the first miss never run.
      Button btnApplause = ViewBindings.findChildViewById(rootView, id);
      if (btnApplause == null) {
        break missingId;
      }

      id = R.id.btnBgv;
      Button btnBgv = ViewBindings.findChildViewById(rootView, id);
      if (btnBgv == null) {
        break missingId;
      }

      id = R.id.btnCheer;
      Button btnCheer = ViewBindings.findChildViewById(rootView, id);
      if (btnCheer == null) {
        break missingId;
      }

      id = R.id.btnConnectionStatus;
      LinearLayout btnConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectionStatus == null) {
        break missingId;
      }

      id = R.id.btnKey0;
      Button btnKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey0 == null) {
        break missingId;
      }

      id = R.id.btnKey1;
      Button btnKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey1 == null) {
        break missingId;
      }

      id = R.id.btnKey2;
      Button btnKey2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey2 == null) {
        break missingId;
      }

      id = R.id.btnKey3;
      Button btnKey3 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey3 == null) {
        break missingId;
      }

      id = R.id.btnKey4;
      Button btnKey4 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey4 == null) {
        break missingId;
      }

      id = R.id.btnKey5;
      Button btnKey5 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey5 == null) {
        break missingId;
      }

      id = R.id.btnKey6;
      Button btnKey6 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey6 == null) {
        break missingId;
      }

      id = R.id.btnKey7;
      Button btnKey7 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey7 == null) {
        break missingId;
      }

      id = R.id.btnKey8;
      Button btnKey8 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey8 == null) {
        break missingId;
      }

      id = R.id.btnKey9;
      Button btnKey9 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey9 == null) {
        break missingId;
      }

      id = R.id.btnKeyClear;
      Button btnKeyClear = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyClear == null) {
        break missingId;
      }

      id = R.id.btnKeyDel;
      Button btnKeyDel = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyDel == null) {
        break missingId;
      }

      id = R.id.btnKeyMinus;
      Button btnKeyMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyMinus == null) {
        break missingId;
      }

      id = R.id.btnKeyNormal;
      Button btnKeyNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyNormal == null) {
        break missingId;
      }

      id = R.id.btnKeyPlus;
      Button btnKeyPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyPlus == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnOpenQueue;
      Button btnOpenQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenQueue == null) {
        break missingId;
      }

      id = R.id.btnOpenSongbook;
      Button btnOpenSongbook = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSongbook == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      Button btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnReplay;
      Button btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.btnReserve;
      Button btnReserve = ViewBindings.findChildViewById(rootView, id);
      if (btnReserve == null) {
        break missingId;
      }

      id = R.id.btnScanQrHeader;
      LinearLayout btnScanQrHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQrHeader == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      // The remaining lookups fetch the now-playing container and the LED, now-playing, preview
      // and status text views. Each of them is required in the same way as the buttons.
      id = R.id.layoutNowPlaying;
      LinearLayout layoutNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (layoutNowPlaying == null) {
        break missingId;
      }

      id = R.id.tvLedDigits;
      TextView tvLedDigits = ViewBindings.findChildViewById(rootView, id);
      if (tvLedDigits == null) {
        break missingId;
      }

      id = R.id.tvNowPlaying;
      TextView tvNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPlaying == null) {
        break missingId;
      }

      id = R.id.tvSongPreview;
      TextView tvSongPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvSongPreview == null) {
        break missingId;
      }

      id = R.id.tvStatusText;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      // This is the last lookup. A view is required only if it appears in this chain, so adding a
      // field means adding its lookup here and its argument to the constructor call below, in the
      // same position as the constructor parameter.
      id = R.id.viewStatusDot;
      View viewStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusDot == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. The cast of rootView to LinearLayout throws a
      // ClassCastException if the bound root is any other view type.
      return new ActivityMainBinding((LinearLayout) rootView, btnApplause, btnBgv, btnCheer,
          btnConnectionStatus, btnKey0, btnKey1, btnKey2, btnKey3, btnKey4, btnKey5, btnKey6,
          btnKey7, btnKey8, btnKey9, btnKeyClear, btnKeyDel, btnKeyMinus, btnKeyNormal, btnKeyPlus,
          btnNext, btnOpenQueue, btnOpenSongbook, btnPlay, btnPlayPause, btnReplay, btnReserve,
          btnScanQrHeader, btnStop, layoutNowPlaying, tvLedDigits, tvNowPlaying, tvSongPreview,
          tvStatusText, viewStatusDot);
    }
    // Turns the numeric id into its full resource name, such as com.selrovo.remote:id/btnStop,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported, so after fixing it a second missing
    // view can still fail the next bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
