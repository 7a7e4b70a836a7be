/*
 * View binding for intake_activity. inflate builds the layout and binds it, and bind finds the
 * step pager and the progress indicator, throwing with the resource name of the first one missing.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveViewPager;

import com.briterio.base.R;
import com.briterio.intake.view.IntakeProgressIndicator;

/**
 * Holds the step pager and the progress indicator of intake_activity.
 */
public final class IntakeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoveViewPager viewpager;

  @NonNull
  public final IntakeProgressIndicator progressIndicator;

  private IntakeActivityBinding(@NonNull LinearLayout rootView, @NonNull NoveViewPager viewpager,
      @NonNull IntakeProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.viewpager = viewpager;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntakeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must attach the root itself, for
    // instance through setContentView.
    return bind(inflater.inflate(R.layout.intake_activity, null, false));
  }

  @NonNull
  public static IntakeActivityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so after a failed lookup it names that view in the
    // error message.
    int id = R.id.viewpager;
    NoveViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
    if (viewpager != null) {
      id = R.id.progressIndicator;
      IntakeProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator != null) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new IntakeActivityBinding((LinearLayout) rootView, viewpager, progressIndicator);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
