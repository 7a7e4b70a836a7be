/*
 * Binds the albums_li_item_detail layout, whose root is an AlbumItemListItem, to seven typed child
 * fields. inflate creates the tree and passes it to bind. bind looks up imgPlayIconBig,
 * imgPlayIconSmall, imgVideoIcon, infoContainer, itemDescription, itemThumbnail and itemTitle in
 * that order, and throws with the resource name of the first one it cannot find. After
 * construction every field is non-null, and getRoot returns the root typed as AlbumItemListItem,
 * so callers need no cast.
 */
package com.briterio.albums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveImageView;

import com.briterio.albums.R;
import com.briterio.albums.view.AlbumItemListItem;

public final class AlbumsLiItemDetailBinding implements ViewBinding {
  @NonNull
  private final AlbumItemListItem rootView;

  @NonNull
  public final ImageView imgPlayIconBig;

  @NonNull
  public final ImageView imgPlayIconSmall;

  @NonNull
  public final ImageView imgVideoIcon;

  @NonNull
  public final Group infoContainer;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final NoveImageView itemThumbnail;

  @NonNull
  public final TextView itemTitle;

  private AlbumsLiItemDetailBinding(@NonNull AlbumItemListItem rootView,
      @NonNull ImageView imgPlayIconBig, @NonNull ImageView imgPlayIconSmall,
      @NonNull ImageView imgVideoIcon, @NonNull Group infoContainer,
      @NonNull TextView itemDescription, @NonNull NoveImageView itemThumbnail,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.imgPlayIconBig = imgPlayIconBig;
    this.imgPlayIconSmall = imgPlayIconSmall;
    this.imgVideoIcon = imgVideoIcon;
    this.infoContainer = infoContainer;
    this.itemDescription = itemDescription;
    this.itemThumbnail = itemThumbnail;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public AlbumItemListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumsLiItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so it is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsLiItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent after inflation, so parent must then be
    // non-null; otherwise the caller does the attaching.
    View root = inflater.inflate(R.layout.albums_li_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsLiItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips construction entirely and leaves id at the value that failed, which the
    // lines after the block turn into a readable resource name.
    missingId: {
      id = R.id.imgPlayIconBig;
      ImageView imgPlayIconBig = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayIconBig == null) {
        break missingId;
      }

      id = R.id.imgPlayIconSmall;
      ImageView imgPlayIconSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayIconSmall == null) {
        break missingId;
      }

      id = R.id.imgVideoIcon;
      ImageView imgVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoIcon == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      // infoContainer is a ConstraintLayout Group found by id like any other view; it only has to
      // exist, and the views it references are not checked.
      Group infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemThumbnail;
      NoveImageView itemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (itemThumbnail == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root of another type fails
      // here with ClassCastException instead of the NullPointerException below.
      return new AlbumsLiItemDetailBinding((AlbumItemListItem) rootView, imgPlayIconBig,
          imgPlayIconSmall, imgVideoIcon, infoContainer, itemDescription, itemThumbnail,
          itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
