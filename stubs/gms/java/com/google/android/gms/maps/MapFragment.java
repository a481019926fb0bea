// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.maps;

/** Framework-fragment map; the code only looks one up to remove it, and never adds one. */
public class MapFragment extends android.app.Fragment {
}
