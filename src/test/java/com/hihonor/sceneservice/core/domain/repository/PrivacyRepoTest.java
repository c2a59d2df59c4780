/*
 * Checks PrivacyRepo.isEnabled against two inputs: the stored magichome_privacy value and whether
 * the com.hihonor.magichome package is installed in the shadow package manager. A new repo is
 * created for each check.
 */
package com.hihonor.sceneservice.core.domain.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppInfo;
import unnamed.PreferenceStore;

/** The privacy gate of start-up: the stored MagicHome agreement counts only while MagicHome is installed. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRepoTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppInfo.setContext(app);
    }

    @Test
    public void gateNeedsAgreementAndMagicHome() {
        // Per the assertion messages, 1 is stored as agreed, and 0 further down as declined.
        PreferenceStore.putInt("magichome_privacy", 1);
        assertFalse("agreed but MagicHome absent", PrivacyRepo.Companion.create(app).isEnabled());

        PackageInfo magicHome = new PackageInfo();
        magicHome.packageName = "com.hihonor.magichome";
        // A PackageInfo with only its package name set is enough to count as installed in this
        // test.
        shadowOf(app.getPackageManager()).installPackage(magicHome);
        assertTrue("agreed and MagicHome installed", PrivacyRepo.Companion.create(app).isEnabled());

        PreferenceStore.putInt("magichome_privacy", 0);
        assertFalse("declined", PrivacyRepo.Companion.create(app).isEnabled());
    }
}
