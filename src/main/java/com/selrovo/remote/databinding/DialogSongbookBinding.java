/*
 * Binds the songbook dialog's layout to typed references: a search field, clear and close buttons,
 * two tab buttons, a RecyclerView and two text labels. Callers get an instance from inflate, which
 * builds dialog_songbook and passes it to bind, or from bind on a view that already exists. bind
 * finds every required child by id before it calls the private constructor, so each public field
 * is set once and is never null. The layout root must be a LinearLayout.
 */
package com.selrovo.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrovo.remote.R;

public final class DialogSongbookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearSearch;

  @NonNull
  public final Button btnCloseSongbook;

  @NonNull
  public final Button btnTabAllSongs;

  @NonNull
  public final Button btnTabMtv;

  @NonNull
  public final EditText etSearchQuery;

  @NonNull
  public final RecyclerView rvSongbook;

  @NonNull
  public final TextView tvSongbookCount;

  @NonNull
  public final TextView tvSongbookTitle;

  /**
   * Private, so an instance exists only after bind has found all eight child views; every field is
   * final and keeps the view given here.
   */
  private DialogSongbookBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearSearch,
      @NonNull Button btnCloseSongbook, @NonNull Button btnTabAllSongs,
      @NonNull Button btnTabMtv, @NonNull EditText etSearchQuery, @NonNull RecyclerView rvSongbook,
      @NonNull TextView tvSongbookCount, @NonNull TextView tvSongbookTitle) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.btnCloseSongbook = btnCloseSongbook;
    this.btnTabAllSongs = btnTabAllSongs;
    this.btnTabMtv = btnTabMtv;
    this.etSearchQuery = etSearchQuery;
    this.rvSongbook = rvSongbook;
    this.tvSongbookCount = tvSongbookCount;
    this.tvSongbookTitle = tvSongbookTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSongbookBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root stays detached and gets no layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSongbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at this point; attaching happens below by hand,
    // so attachToParent true with a null parent makes parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_songbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSongbookBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and the first null breaks out of this block. For example, if
    // both clear and close buttons are found but btnTabAllSongs is absent, id still holds
    // R.id.btnTabAllSongs and the remaining views are never searched.
    missingId: {
      id = R.id.btnClearSearch;
      Button btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnCloseSongbook;
      Button btnCloseSongbook = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSongbook == null) {
        break missingId;
      }

      id = R.id.btnTabAllSongs;
      Button btnTabAllSongs = ViewBindings.findChildViewById(rootView, id);
      if (btnTabAllSongs == null) {
        break missingId;
      }

      id = R.id.btnTabMtv;
      Button btnTabMtv = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMtv == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      EditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.rvSongbook;
      RecyclerView rvSongbook = ViewBindings.findChildViewById(rootView, id);
      if (rvSongbook == null) {
        break missingId;
      }

      id = R.id.tvSongbookCount;
      TextView tvSongbookCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSongbookCount == null) {
        break missingId;
      }

      id = R.id.tvSongbookTitle;
      TextView tvSongbookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongbookTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new DialogSongbookBinding((LinearLayout) rootView, btnClearSearch, btnCloseSongbook,
          btnTabAllSongs, btnTabMtv, etSearchQuery, rvSongbook, tvSongbookCount, tvSongbookTitle);
    }
    // Reached only by a break, with id holding the missing view's id; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
