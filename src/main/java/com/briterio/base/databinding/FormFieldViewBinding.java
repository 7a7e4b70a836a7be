/*
 * Binds the form_field_view layout, which is inflated straight into a caller-supplied parent
 * rather than as a standalone view. Its single inflate therefore requires a parent, adds the
 * layout's content to it, and binds against that parent. As a result, getRoot returns the caller's
 * container and not a view created here. bind looks up the five required children under whatever
 * root it receives and throws a NullPointerException naming the first id not found.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.R;

public final class FormFieldViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorValidation;

  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final View inputLine;

  @NonNull
  public final TextView txtFieldTitle;

  private FormFieldViewBinding(@NonNull View rootView, @NonNull TextView errorValidation,
      @NonNull FrameLayout inputContainer, @NonNull EditText inputField, @NonNull View inputLine,
      @NonNull TextView txtFieldTitle) {
    this.rootView = rootView;
    this.errorValidation = errorValidation;
    this.inputContainer = inputContainer;
    this.inputField = inputField;
    this.inputLine = inputLine;
    this.txtFieldTitle = txtFieldTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the message "parent" instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. bind then searches parent,
    // which is why the return value of inflate is not used.
    inflater.inflate(R.layout.form_field_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FormFieldViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.errorValidation;
      TextView errorValidation = ViewBindings.findChildViewById(rootView, id);
      if (errorValidation == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.inputLine;
      View inputLine = ViewBindings.findChildViewById(rootView, id);
      if (inputLine == null) {
        break missingId;
      }

      id = R.id.txtFieldTitle;
      TextView txtFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldTitle == null) {
        break missingId;
      }

      // rootView is stored as given, so a binding made through inflate reports the caller's parent
      // from getRoot.
      return new FormFieldViewBinding(rootView, errorValidation, inputContainer, inputField,
          inputLine, txtFieldTitle);
    }
    // If errorValidation is missing, id still holds R.id.errorValidation and the other four
    // lookups are skipped, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
