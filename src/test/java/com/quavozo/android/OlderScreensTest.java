/*
 * Robolectric tests for two screens that are opened only by an intent built in the test. The
 * fragment screen is reached through the intent its static helper starts from a plain host
 * activity. The image picker is started directly and answered with a content URI whose bytes the
 * shadow resolver supplies.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.quavozo.android.common.WCImageSelectActivityHelper;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.ui.activity.SelectImageActivity;
import com.quavozo.android.ui.fragment.DaiBiaoXingSubFragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Screens of older versions that an intent opens, though no screen of this version starts them. */
public class OlderScreensTest extends AppTestCase {

    @Test
    public void representativeWorksListTheParentsWorksAndOpenThem() {
        // A bare activity serves only as the context that captures the intent the helper starts.
        Activity host = start(Activity.class);
        DaiBiaoXingSubFragment.initDaiBiaoXingSubFragment(host, "201");
        DaiBiaoXingSubFragment list = start(DaiBiaoXingSubFragment.class, nextStarted(host));
        // The rows arrive from the server, so the test polls until a work of exhibition 201 is
        // shown.
        waitFor("the works of exhibition 201", () -> texts(list.findViewById(R.id.view_content)).contains("园区代表作品：光影长廊"));
        String shown = texts(list.findViewById(R.id.view_content));
        assertTrue(shown.contains("园区代表作品：城市记忆文创礼盒"));
        // A work from a different exhibition must not appear in this list.
        assertFalse(shown.contains("锦绣非遗工坊"));

        ViewGroup rows = list.findViewById(R.id.view_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("园区代表作品：光影长廊")) {
                // The click goes to each matching row's inner container view, not to the row
                // itself.
                rows.getChildAt(i).findViewById(R.id.view_container).performClick();
            }
        }
        Intent next = nextStarted(list);
        assertEquals(PortraitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("204", next.getStringExtra("id"));
    }

    @Test
    public void albumPickerHandsBackThePickedImages() throws Exception {
        SelectImageActivity picker = start(SelectImageActivity.class);
        ShadowActivity shadow = shadowOf(picker);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The picker starts a GET_CONTENT request as soon as it is created.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        Uri image = Uri.parse("content://media/external/images/1");
        // Makes the content resolver return these three bytes when the picker opens the URI.
        shadowOf(picker.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<String> paths = shadow.getResultIntent().getStringArrayListExtra(WCImageSelectActivityHelper.EXTRA_SELECT_RESULT);
        assertEquals(1, paths.size());
        // The picked image is copied to a local file, and its path is returned. Three bytes in
        // means three bytes in the file.
        assertEquals(3, Files.readAllBytes(new File(paths.get(0)).toPath()).length);
    }
}
