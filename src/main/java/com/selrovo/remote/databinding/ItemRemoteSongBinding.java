/*
 * Binds one song row's layout to typed references: play and reserve buttons, a text view
 * tvMtvBadge, and text views for code, singer and title. Instances come from inflate, which builds
 * item_remote_song and calls bind, or from bind directly on an existing view. bind returns only
 * when all six children are found and otherwise throws, so no field is ever null.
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

public final class ItemRemoteSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnItemPlay;

  @NonNull
  public final Button btnItemReserve;

  @NonNull
  public final TextView tvMtvBadge;

  @NonNull
  public final TextView tvSongCode;

  @NonNull
  public final TextView tvSongSinger;

  @NonNull
  public final TextView tvSongTitle;

  /**
   * Reached only through bind, so each argument is a view already checked for null.
   */
  private ItemRemoteSongBinding(@NonNull LinearLayout rootView, @NonNull Button btnItemPlay,
      @NonNull Button btnItemReserve, @NonNull TextView tvMtvBadge, @NonNull TextView tvSongCode,
      @NonNull TextView tvSongSinger, @NonNull TextView tvSongTitle) {
    this.rootView = rootView;
    this.btnItemPlay = btnItemPlay;
    this.btnItemReserve = btnItemReserve;
    this.tvMtvBadge = tvMtvBadge;
    this.tvSongCode = tvSongCode;
    this.tvSongSinger = tvSongSinger;
    this.tvSongTitle = tvSongTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteSongBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row takes no container's layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done below only when asked, and a null parent
    // with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_remote_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteSongBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // Each miss breaks out at once with id set to that view's id; a row lacking tvMtvBadge, for
    // example, stops after the two buttons, so tvSongCode and the later views are skipped.
    missingId: {
      id = R.id.btnItemPlay;
      Button btnItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnItemPlay == null) {
        break missingId;
      }

      id = R.id.btnItemReserve;
      Button btnItemReserve = ViewBindings.findChildViewById(rootView, id);
      if (btnItemReserve == null) {
        break missingId;
      }

      id = R.id.tvMtvBadge;
      TextView tvMtvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMtvBadge == null) {
        break missingId;
      }

      id = R.id.tvSongCode;
      TextView tvSongCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSongCode == null) {
        break missingId;
      }

      id = R.id.tvSongSinger;
      TextView tvSongSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSongSinger == null) {
        break missingId;
      }

      id = R.id.tvSongTitle;
      TextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root view is not a LinearLayout.
      return new ItemRemoteSongBinding((LinearLayout) rootView, btnItemPlay, btnItemReserve,
          tvMtvBadge, tvSongCode, tvSongSinger, tvSongTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing view, so a layout mismatch shows up at bind time rather
    // than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
