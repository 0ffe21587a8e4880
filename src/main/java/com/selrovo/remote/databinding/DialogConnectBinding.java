/*
 * Binds the connection dialog layout, R.layout.dialog_connect, and exposes its two buttons as
 * final fields on a LinearLayout root. inflate creates the view and hands it to bind. bind looks
 * up btnAutoScan and then btnScanQr, and throws a NullPointerException naming the first one that
 * is absent, so a returned binding always has both.
 */
package com.selrovo.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrovo.remote.R;

public final class DialogConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAutoScan;

  @NonNull
  public final Button btnScanQr;

  private DialogConnectBinding(@NonNull LinearLayout rootView, @NonNull Button btnAutoScan,
      @NonNull Button btnScanQr) {
    this.rootView = rootView;
    this.btnAutoScan = btnAutoScan;
    this.btnScanQr = btnScanQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only supplies layout parameters, and when attachToParent
    // is true it must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAutoScan;
      Button btnAutoScan = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoScan == null) {
        break missingId;
      }

      id = R.id.btnScanQr;
      Button btnScanQr = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQr == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with a ClassCastException if bind is given a root
      // of another type.
      return new DialogConnectBinding((LinearLayout) rootView, btnAutoScan, btnScanQr);
    }
    // id still holds the id of the failed lookup, because each lookup assigns it first.
    // getResourceName turns that id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
