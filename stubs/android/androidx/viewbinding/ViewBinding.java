/*
 * Stand-in for androidx.viewbinding (the generated-binding runtime), which no registry here serves.
 * Only what the generated *Binding classes call.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: holds the views of one layout. */
public interface ViewBinding {
    /** The layout's outermost view. */
    @NonNull
    View getRoot();
}
