package com.lantavo.smartlocker.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dravemex.sdk.ImageLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import server.ServerStandIn;
import server.TestEnvironment;

/**
 * Robolectric runs these tests with a plain android.app.Application in place of the app's own
 * application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

    private static final String PATH = "/img/avatar.bmp";
    private static final String URL = "http://img.test" + PATH;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        ImageLoader.clearMemory(app);
    }

    /**
     * Loads finish asynchronously, so the test idles until the listener has set the flag; a
     * one-element array is used because anonymous classes and lambdas can only capture effectively
     * final locals.
     */
    private static void waitFor(boolean[] done) throws Exception {
        assertTrue("no answer in time", TestEnvironment.idleUntil(() -> done[0]));
    }

    @Test
    public void anImageIsFetchedOnceThenServedFromMemory() throws Exception {
        ServerStandIn.answer(PATH, 200, TestEnvironment.image());
        final Bitmap[] loaded = new Bitmap[1];
        final boolean[] done = new boolean[1];
        // The ad SDK's image loads reach the loader through this adapter (OutsideHelpIml).
        ImageLoader.loadImage(URL, new ImageLoadingListenerAdapter(new ImageLoadListener() {
            @Override
            public void onLoadComplete(String imageUri, Bitmap loadedImage) {
                // The adapter must hand back the very URL that was asked for.
                assertEquals(URL, imageUri);
                loaded[0] = loadedImage;
                done[0] = true;
            }

            @Override
            public void onError() {
            }
        }));
        waitFor(done);
        assertNotNull(loaded[0]);
        assertEquals(2, loaded[0].getWidth());
        assertNotNull(ServerStandIn.received(PATH));

        // The same URL again: on the view at once, with no request.
        ServerStandIn.reset();
        ImageView view = new ImageView(app);
        ImageLoader.loadImage(URL, view);
        // assertSame, checked right after loadImage returns, proves the exact cached bitmap was
        // set synchronously.
        assertSame(loaded[0], ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertNull(ServerStandIn.received(PATH));

        // Once memory is cleared (leaving the app), it is fetched again.
        ImageLoader.clearMemory(app);
        ServerStandIn.answer(PATH, 200, TestEnvironment.image());
        final boolean[] again = new boolean[1];
        // The context overload with OnLoadedListener, the route used after memory was cleared; its
        // callback fires only once the fetch finishes.
        ImageLoader.loadImage(app, URL, new ImageLoader.OnLoadedListener() {
            @Override
            public void onLoad(Object model, Bitmap bitmap) {
                again[0] = true;
            }

            @Override
            public void onFail() {
            }
        });
        waitFor(again);
        assertNotNull(ServerStandIn.received(PATH));
    }

    @Test
    public void aFailedLoadShowsTheErrorImage() throws Exception {
        ServerStandIn.answer(PATH, 404, "");
        ImageView view = new ImageView(app);
        final boolean[] failed = new boolean[1];
        // The first resource is the placeholder and the second the error image; the placeholder
        // must be on the view before any answer arrives.
        ImageLoader.loadImage(app, URL, android.R.drawable.ic_menu_gallery, android.R.drawable.ic_delete, view);
        assertEquals(android.R.drawable.ic_menu_gallery, shadowOf(view.getDrawable()).getCreatedFromResId());
        // A second load of the same URL, with a listener, tells the test when the failure has
        // landed.
        ImageLoader.loadImage(URL, new ImageLoader.OnLoadedListener() {
            @Override
            public void onLoad(Object model, Bitmap bitmap) {
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        });
        waitFor(failed);
        // Checking here assumes the view's failure has been applied no later than the second
        // request's onFail.
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
