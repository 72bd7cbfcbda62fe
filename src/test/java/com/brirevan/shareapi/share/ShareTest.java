/*
 * Robolectric tests for the share library's parts: the scene picker's click callbacks,
 * AppLinearLayout's pressed look, what MomentShareTarget writes to a Bundle, a SerializableMap
 * surviving an Intent parcel round trip, the thumbnail and WebP helpers, and reading a video
 * duration through a shadowed MediaMetadataRetriever. Each test builds its objects on the
 * application context and idles the main looper wherever the code animates.
 */
package com.brirevan.shareapi.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.brirevan.shareapi.R;
import com.brirevan.shareapi.share.bean.SerializableMap;
import com.brirevan.shareapi.share.impl.MomentShareTarget;
import com.brirevan.shareapi.share.request.media.MediaContent;
import com.brirevan.shareapi.share.util.ImageUtil;
import com.brirevan.shareapi.share.util.MediaDurationUtil;
import com.brirevan.shareapi.share.view.AppLinearLayout;
import com.brirevan.shareapi.share.view.ChooseSceneView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachSceneReportsItsMediaTypeThenDismisses() {
        ChooseSceneView view = new ChooseSceneView(context);
        List<String> events = new ArrayList<>();
        view.setCallback(type -> events.add("type " + type));
        view.setPopWindow(() -> events.add("dismiss"));

        view.findViewById(R.id.iv_chat_scene).performClick();
        view.findViewById(R.id.iv_moment_scene).performClick();
        view.findViewById(R.id.bt_cancel_share).performClick();
        // A click from a view that is none of the three buttons acts like cancel: type 0 and then
        // dismiss.
        view.onClick(new View(context));

        // The order shows that the callback fires before the dismiss action and that every click
        // dismisses.
        assertEquals(List.of("type 1", "dismiss", "type 2", "dismiss", "type 0", "dismiss", "type 0", "dismiss"),
                events);
    }

    @Test
    public void pressFadesAndShrinksAndReleaseRestores() {
        AppLinearLayout layout = new AppLinearLayout(context);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // 150 ms of looper time lets the press animation finish before its end values of alpha 0.6
        // and scale 0.95 are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(0.6f, layout.getAlpha(), 0.001f);
        assertEquals(0.95f, layout.getScaleX(), 0.001f);

        // UP comes 200 ms after DOWN, after the press animation has finished, and the release
        // restores alpha and scale to 1.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(1f, layout.getAlpha(), 0.001f);
        assertEquals(1f, layout.getScaleY(), 0.001f);
    }

    @Test
    public void momentTargetWritesItsShareTypeAndTextMedia() {
        MomentShareTarget target = new MomentShareTarget();
        Bundle bundle = new Bundle();
        target.writeToBundle(bundle);

        assertEquals(2, bundle.getInt("_xtc_api_chat_share_type"));
        // A size of 1 means the share type is the only key written.
        assertEquals(1, bundle.size());
        assertTrue(target.getMedia() instanceof MediaContent);
    }

    @Test
    public void paramsMapSurvivesTheIntentParcel() {
        HashMap<String, String> params = new HashMap<>();
        params.put("city", "Shenzhen");
        params.put("from", "navi");
        // SerializableMap is stored as a Parcelable extra, so the round trip goes through its own
        // parcel code.
        Intent intent = new Intent().putExtra("params", new SerializableMap(params));

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed; otherwise createFromParcel would start reading at the end of
        // the written data.
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        // Bundle extras are unparceled lazily, so this class loader is the one used when
        // getParcelableExtra first reads them.
        read.setExtrasClassLoader(SerializableMap.class.getClassLoader());
        parcel.recycle();

        SerializableMap map = read.getParcelableExtra("params");
        assertEquals(params, map.getMap());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thumbnailIsASquareOf14dpOnBlack() {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Fully transparent, so the centre pixel shows only what the helper puts beneath the
        // image.
        source.eraseColor(Color.TRANSPARENT);
        Bitmap thumbnail = ImageUtil.createSquareThumbnail(context, source);

        // The expected side is 14 dp in pixels; at the default density of 1.0 that is 14 px.
        int size = Math.round(14 * context.getResources().getDisplayMetrics().density);
        assertEquals(size, thumbnail.getWidth());
        assertEquals(size, thumbnail.getHeight());
        // RGB_565 has no alpha channel, so transparency in the source cannot survive into the
        // thumbnail.
        assertEquals(Bitmap.Config.RGB_565, thumbnail.getConfig());
        assertEquals(Color.BLACK, thumbnail.getPixel(size / 2, size / 2));

        byte[] webp = ImageUtil.compressToWebp(source);
        assertTrue(webp.length > 0);
        // A WebP file is a RIFF container, so its first four bytes are the letters R, I, F and F.
        assertArrayEquals(new byte[]{'R', 'I', 'F', 'F'}, java.util.Arrays.copyOf(webp, 4));
    }

    /** Counts the retrievers released. */
    @Implements(MediaMetadataRetriever.class)
    public static class ReleaseCountingRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static, so the count covers every retriever released while this shadow is active.
         */
        static int released;

        @Implementation
        protected void release() {
            // Only counts; nothing else happens when a retriever is released.
            released++;
        }
    }

    @Test
    @Config(shadows = ReleaseCountingRetriever.class)
    public void videoDurationIsReadInMillisAndZeroWhenUnreadable() {
        // Metadata is keyed by data source, so each path gets its own answer: a number, text that
        // is not a number, and a failing setDataSource.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("/sdcard/a.mp4"),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1234");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("/sdcard/b.mp4"),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "n/a");
        // addException makes setDataSource throw the given exception for this path.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/sdcard/c.mp4"),
                new RuntimeException("setDataSource failed: status = 0x80000000"));

        assertEquals(1234L, MediaDurationUtil.getVideoDuration("/sdcard/a.mp4"));
        // A duration that does not parse as a number gives 0.
        assertEquals(0L, MediaDurationUtil.getVideoDuration("/sdcard/b.mp4"));
        // A failure while setting the source also gives 0 instead of propagating.
        assertEquals(0L, MediaDurationUtil.getVideoDuration("/sdcard/c.mp4"));
        // All three paths release their retriever, including the two that fail.
        assertEquals(3, ReleaseCountingRetriever.released);
    }
}
