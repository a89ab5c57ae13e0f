/*
 * Checks that resources resolve the way the app's classes read them: MainActivity's layout
 * inflates with header, pager and home tab, HomeShareListLoadview switches from the load-error
 * text to the end marker, EmojiProvider finds a drawable, and numeric ids written into the code
 * still resolve. Each test builds what it needs from the application or a fresh activity.
 */
package com.lantavo.smartlocker.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lantavo.bqmm.EmojiProvider;
import com.lantavo.smartlocker.android.view.refresh.HomeShareListLoadview;
import com.lantavo.smartlocker.android.view.user.UserLoginEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The resources of src/main/res as the first commit's classes read them: a screen's layout,
 * a list footer's layout, the emoji drawables of com.lantavo.bqmm.R and the ids the code
 * writes as numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void screenLayoutInflatesWithHeaderPagerAndTabs() {
        Activity activity = Robolectric.buildActivity(com.lantavo.policy.MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.main_header));
        assertTrue(activity.findViewById(R.id.view_pager) instanceof ViewPager);
        // The tab's label is compared as exact text, so the layout and its string must agree.
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tab_home)).getText().toString());
    }

    @Test
    public void listFooterShowsLoadErrorThenEnd() {
        Context context = RuntimeEnvironment.getApplication();
        HomeShareListLoadview footer = new HomeShareListLoadview(context);
        // A null argument still leaves the fail_to_load text in the tips view.
        footer.showLoadError(null);
        TextView tips = (TextView) footer.findViewById(R.id.tips);
        assertEquals(context.getString(R.string.fail_to_load), tips.getText().toString());

        // Finishing shows the end view and makes loadmore INVISIBLE, which keeps its space instead
        // of removing it as GONE would.
        footer.showLoadFinish();
        assertEquals(View.VISIBLE, footer.findViewById(R.id.end).getVisibility());
        assertEquals(View.INVISIBLE, footer.findViewById(R.id.loadmore).getVisibility());
    }

    @Test
    public void emojiAndNumericIdsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        // Only checks that the provider returns some drawable for this code point.
        assertNotNull(new EmojiProvider(context).getDrawableFromCodePoint(0x1f004));
        // ShoppingCartCommodityViewHolder's <img src='2130838160'/>, and UserLoginEditText, which
        // reads its default line colour as 0x7f080072 when its layout gives none.
        assertNotNull(context.getResources().getDrawable(2130838160));
        // There is no assertion: building the view from an empty attribute set is the check, and
        // it fails only by throwing.
        new UserLoginEditText(context, Robolectric.buildAttributeSet().build());
    }
}
