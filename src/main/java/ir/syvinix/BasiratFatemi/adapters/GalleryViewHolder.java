/*
 * Holds the ImageView that GalleryAdapter stores in each gallery view's tag.
 */
package ir.syvinix.BasiratFatemi.adapters;

import android.widget.ImageView;

final class GalleryViewHolder {
    ImageView imageView;
}
