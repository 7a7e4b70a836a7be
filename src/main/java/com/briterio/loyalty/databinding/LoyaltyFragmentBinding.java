/*
 * Binds the loyalty screen's layout to typed fields, so callers reach each view without repeated
 * lookups. inflate turns the layout resource into a view tree, may attach it to a parent, and
 * hands it to bind. bind looks up every required child by id in a fixed order and builds the
 * binding only once all of them are found. A missing view stops the lookup at that point and
 * raises a NullPointerException that names the resource. The root FrameLayout is exposed both
 * through getRoot and through the public rootView field.
 */
package com.briterio.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveScrollView;
import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.loyalty.R;
import com.briterio.sponsors.view.SponsorBannerView;
import com.briterio.webview.view.RichTextWebView;

/**
 * All fields are final and set only by the private constructor, so a binding can only be obtained
 * through inflate or bind.
 */
public final class LoyaltyFragmentBinding implements ViewBinding {
    /**
     * This is what getRoot returns; bind passes the same FrameLayout here and to rootView, so the
     * two always refer to one view.
     */
    private final FrameLayout rootView_;
    public final LinearLayout bioContainer;
    public final NoveScrollView container;
    public final LinearLayout contentView;
    public final TextView descriptionTitle;
    public final ImageView imgBarcode;
    public final ProgressBar loader;
    public final FrameLayout rootView;
    public final SponsorBannerView sponsorBannerView;
    public final TextView textSubtitle;
    public final TextView textTitle;
    public final Toolbar toolbar;
    public final LinearLayout toolbarContent;
    public final NoveTextView txtToolbarTitle;
    public final RichTextWebView webViewBiography;

    private LoyaltyFragmentBinding(FrameLayout rootView_, LinearLayout bioContainer, NoveScrollView container, LinearLayout contentView, TextView descriptionTitle, ImageView imgBarcode, ProgressBar loader, FrameLayout rootView, SponsorBannerView sponsorBannerView, TextView textSubtitle, TextView textTitle, Toolbar toolbar, LinearLayout toolbarContent, NoveTextView txtToolbarTitle, RichTextWebView webViewBiography) {
        this.rootView_ = rootView_;
        this.bioContainer = bioContainer;
        this.container = container;
        this.contentView = contentView;
        this.descriptionTitle = descriptionTitle;
        this.imgBarcode = imgBarcode;
        this.loader = loader;
        this.rootView = rootView;
        this.sponsorBannerView = sponsorBannerView;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
        this.toolbar = toolbar;
        this.toolbarContent = toolbarContent;
        this.txtToolbarTitle = txtToolbarTitle;
        this.webViewBiography = webViewBiography;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView_;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * container itself.
     */
    public static LoyaltyFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LoyaltyFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent; attaching is done separately below.
        View inflate = layoutInflater.inflate(R.layout.loyalty_fragment, viewGroup, false);
        // When z is true the new tree is added to viewGroup, so viewGroup must then be non-null or
        // addView throws a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LoyaltyFragmentBinding bind(View view) {
        // id is reassigned before each lookup so that, when a lookup returns null, it still holds
        // the id that failed. For example, if imgBarcode is absent, the chain stops at that check,
        // id equals R.id.imgBarcode, and the later views are never searched.
        int id = R.id.bio_container;
        // Each result is cast to the widget type that is expected, so a view of another type
        // throws ClassCastException instead of reaching the null check.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.container;
            NoveScrollView noveScrollView = (NoveScrollView) ViewBindings.findChildViewById(view, id);
            if (noveScrollView != null) {
                id = R.id.content_view;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout2 != null) {
                    id = R.id.descriptionTitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.imgBarcode;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView != null) {
                            id = R.id.loader;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                // The root is not looked up by id; the passed view is cast
                                // directly, so bind requires the layout root to be a FrameLayout.
                                FrameLayout frameLayout = (FrameLayout) view;
                                id = R.id.sponsorBannerView;
                                SponsorBannerView sponsorBannerView = (SponsorBannerView) ViewBindings.findChildViewById(view, id);
                                if (sponsorBannerView != null) {
                                    id = R.id.textSubtitle;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView2 != null) {
                                        id = R.id.textTitle;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView3 != null) {
                                            id = R.id.toolbar;
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                            if (toolbar != null) {
                                                id = R.id.toolbarContent;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (linearLayout3 != null) {
                                                    id = R.id.txt_toolbar_title;
                                                    NoveTextView noveTextView = (NoveTextView) ViewBindings.findChildViewById(view, id);
                                                    if (noveTextView != null) {
                                                        id = R.id.webViewBiography;
                                                        RichTextWebView richTextWebView = (RichTextWebView) ViewBindings.findChildViewById(view, id);
                                                        if (richTextWebView != null) {
                                                            // frameLayout is passed twice and fills both
                                                            // rootView_ and the public rootView field.
                                                            return new LoyaltyFragmentBinding(frameLayout, linearLayout, noveScrollView, linearLayout2, textView, imageView, progressBar, frameLayout, sponsorBannerView, textView2, textView3, toolbar, linearLayout3, noveTextView, richTextWebView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
