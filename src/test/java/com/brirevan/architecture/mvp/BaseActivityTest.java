package com.brirevan.architecture.mvp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.architecture.mvp.core.MvpPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO};

    public static class Screen extends BaseActivity {
        final BasePresenter<Screen> presenter = new BasePresenter<>();

        @Override
        public MvpPresenter createPresenter() {
            return presenter;
        }

        @Override
        public MvpPresenter getPresenter() {
            return presenter;
        }
    }

    private final List<String> answers = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onPartPermissionDenied(List<String> hasPermissions, List<String> unPermissions) {
            answers.add("has " + hasPermissions + " un " + unPermissions);
        }
    };

    @Test
    public void heldPermissionsAnswerGrantedWithoutAsking() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        shadowOf(screen.getApplication()).grantPermissions(PERMISSIONS);

        screen.requestPermission(PERMISSIONS, callback);

        assertEquals(List.of("granted"), answers);
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void askedPermissionsSplitIntoGrantedAndDenied() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        screen.requestPermission(PERMISSIONS, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(List.of("has [" + PERMISSIONS[0] + "] un [" + PERMISSIONS[1] + "]"), answers);
    }

    @Test
    public void askedPermissionsAllGrantedAnswerGranted() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        screen.requestPermission(PERMISSIONS, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // a late second result for the same request is not answered again
        screen.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{-1, -1});

        assertEquals(List.of("granted"), answers);
    }
}
