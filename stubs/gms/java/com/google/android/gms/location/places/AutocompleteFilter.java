// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.location.places;

/** Narrows a search; the code passes none, so it carries nothing. */
public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
