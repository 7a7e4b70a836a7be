/*
 * Holds typed references to the NFC scan screen's cancel button, two instruction texts and
 * progress bar from the cashless_activity_scan_nfc layout. Both inflate overloads end in bind,
 * which looks each child up by id in a fixed order and builds the binding only when all four
 * exist. Otherwise bind throws a NullPointerException naming the first id it could not find.
 */
package com.briterio.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.wallet.R;

public final class CashlessActivityScanNfcBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout there and returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    public final Button cancelButton;

    public final TextView nfcInstructions;

    public final TextView nfcSubInstructions;

    public final ProgressBar scanProgressBar;

    private CashlessActivityScanNfcBinding(LinearLayout rootView, Button cancelButton, TextView nfcInstructions, TextView nfcSubInstructions, ProgressBar scanProgressBar) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.nfcInstructions = nfcInstructions;
        this.nfcSubInstructions = nfcSubInstructions;
        this.scanProgressBar = scanProgressBar;
    }

    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CashlessActivityScanNfcBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CashlessActivityScanNfcBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to addView below, while a non-null parent still supplies
        // layout params. When attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.cashless_activity_scan_nfc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CashlessActivityScanNfcBinding bind(@androidx.annotation.NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.cancelButton;
            // Each result is checked before the next lookup, so no later id is searched once one
            // is missing.
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.nfcInstructions;
            TextView nfcInstructions = ViewBindings.findChildViewById(rootView, id);
            if (nfcInstructions == null) {
                break missingId;
            }

            id = R.id.nfcSubInstructions;
            TextView nfcSubInstructions = ViewBindings.findChildViewById(rootView, id);
            if (nfcSubInstructions == null) {
                break missingId;
            }

            id = R.id.scanProgressBar;
            ProgressBar scanProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (scanProgressBar == null) {
                break missingId;
            }

            // Reached only when all four views were found; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new CashlessActivityScanNfcBinding((LinearLayout) rootView, cancelButton,
                    nfcInstructions, nfcSubInstructions, scanProgressBar);
        }
        // id still holds the id of the failed lookup. For example, if the cancel button was found
        // but nfcInstructions was not, the message ends with the resource name of
        // R.id.nfcInstructions.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
