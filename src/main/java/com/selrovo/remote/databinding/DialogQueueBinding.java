/*
 * Binds the queue dialog layout, R.layout.dialog_queue, and gives typed access to its close
 * button, the RecyclerView for the queue list and the summary TextView. Both inflate paths end in
 * bind. bind resolves btnCloseQueue, rvQueue and tvQueueSummary in that order and throws on the
 * first one absent, so a returned binding has no null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrovo.remote.R;

public final class DialogQueueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCloseQueue;

  /**
   * Only the RecyclerView itself is bound here; no adapter or layout manager is set on it in this
   * class.
   */
  @NonNull
  public final RecyclerView rvQueue;

  @NonNull
  public final TextView tvQueueSummary;

  private DialogQueueBinding(@NonNull LinearLayout rootView, @NonNull Button btnCloseQueue,
      @NonNull RecyclerView rvQueue, @NonNull TextView tvQueueSummary) {
    this.rootView = rootView;
    this.btnCloseQueue = btnCloseQueue;
    this.rvQueue = rvQueue;
    this.tvQueueSummary = tvQueueSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent itself when asked. In that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQueueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCloseQueue;
      Button btnCloseQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseQueue == null) {
        break missingId;
      }

      id = R.id.rvQueue;
      RecyclerView rvQueue = ViewBindings.findChildViewById(rootView, id);
      if (rvQueue == null) {
        break missingId;
      }

      id = R.id.tvQueueSummary;
      TextView tvQueueSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueSummary == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root is cast to LinearLayout, so a root
      // of another type throws a ClassCastException.
      return new DialogQueueBinding((LinearLayout) rootView, btnCloseQueue, rvQueue,
          tvQueueSummary);
    }
    // Example: if the layout lacked rvQueue, the chain breaks after btnCloseQueue was found, with
    // id set to R.id.rvQueue, and the message names rvQueue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
