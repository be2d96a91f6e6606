package com.velnonex.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's TabSpec shadow, so a tab's intent content really starts its activity. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
