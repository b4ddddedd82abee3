/*
 * Checks under Robolectric that a CustomRelativeLayout on a live activity holds exactly one
 * WebView, which fills it and is pinned to the parent's bottom.
 */
package com.zensara.sdk.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evvinor.tebaklagu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 27, as the README's example uses it. */
@RunWith(RobolectricTestRunner.class)
public class CustomRelativeLayoutTest {

	@Test
	public void holdsOneWebViewFillingItAndAlignedToTheBottom() {
		// setup() takes the activity through create, start and resume, so the layout gets a
		// running activity as its context.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		CustomRelativeLayout layout = new CustomRelativeLayout(screen);
		screen.setContentView(layout);
		layout.getTheWebView().loadUrl("about:blank");

		WebView web = layout.getTheWebView();
		assertEquals(1, layout.getChildCount());
		assertSame(web, layout.getChildAt(0));
		assertEquals(R.attr.subtitle, web.getId());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web.getLayoutParams();
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, params.height);
		// getRules() is indexed by rule verb, and a boolean rule that is set holds
		// RelativeLayout.TRUE (-1) while an unset one holds 0.
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}
}
