package com.velnonex.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces Robolectric's ActivityGroup shadow, so the real LocalActivityManager runs the tabs. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
