/*
 * Binds one queue row's layout to typed references: delete and play-now buttons plus text views
 * for code, index, singer and title. inflate builds item_remote_queue and hands it to bind, which
 * can also be called on an existing row view. bind must find all six children before the private
 * constructor runs, so every public field is non-null, and the row's root has to be a
 * LinearLayout.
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

public final class ItemRemoteQueueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnQueueDelete;

  @NonNull
  public final Button btnQueuePlayNow;

  @NonNull
  public final TextView tvQueueCode;

  @NonNull
  public final TextView tvQueueIndex;

  @NonNull
  public final TextView tvQueueSinger;

  @NonNull
  public final TextView tvQueueTitle;

  /**
   * Only bind calls this, after all six lookups have passed; the stored views are final for the
   * binding's lifetime.
   */
  private ItemRemoteQueueBinding(@NonNull LinearLayout rootView, @NonNull Button btnQueueDelete,
      @NonNull Button btnQueuePlayNow, @NonNull TextView tvQueueCode,
      @NonNull TextView tvQueueIndex, @NonNull TextView tvQueueSinger,
      @NonNull TextView tvQueueTitle) {
    this.rootView = rootView;
    this.btnQueueDelete = btnQueueDelete;
    this.btnQueuePlayNow = btnQueuePlayNow;
    this.tvQueueCode = tvQueueCode;
    this.tvQueueIndex = tvQueueIndex;
    this.tvQueueSinger = tvQueueSinger;
    this.tvQueueTitle = tvQueueTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, leaving the row
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply the row's layout parameters without adding the row;
    // attaching is done by the if below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_remote_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteQueueBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // The labelled block ends at the first view not found; with only btnQueueDelete present, the
    // break happens at btnQueuePlayNow and id is left at R.id.btnQueuePlayNow.
    missingId: {
      id = R.id.btnQueueDelete;
      Button btnQueueDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnQueueDelete == null) {
        break missingId;
      }

      id = R.id.btnQueuePlayNow;
      Button btnQueuePlayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnQueuePlayNow == null) {
        break missingId;
      }

      id = R.id.tvQueueCode;
      TextView tvQueueCode = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueCode == null) {
        break missingId;
      }

      id = R.id.tvQueueIndex;
      TextView tvQueueIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueIndex == null) {
        break missingId;
      }

      id = R.id.tvQueueSinger;
      TextView tvQueueSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueSinger == null) {
        break missingId;
      }

      id = R.id.tvQueueTitle;
      TextView tvQueueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueTitle == null) {
        break missingId;
      }

      return new ItemRemoteQueueBinding((LinearLayout) rootView, btnQueueDelete, btnQueuePlayNow,
          tvQueueCode, tvQueueIndex, tvQueueSinger, tvQueueTitle);
    }
    // Only the break path gets here; the variable shares the label's name, which Java allows
    // because labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
