/*
 * Checks that starting the app ends on the dashboard type stored in the settings.
 */
package ir.syvinix.BasiratFatemi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import ir.syvinix.BasiratFatemi.dashboards.CircularDashboardActivity;
import ir.syvinix.BasiratFatemi.dashboards.GalleryDashboardActivity;
import ir.syvinix.BasiratFatemi.dashboards.GridDashboardActivity;
import ir.syvinix.BasiratFatemi.dashboards.ListDashboardActivity;
import ir.syvinix.BasiratFatemi.dashboards.TazhibDashboardActivity;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;

import org.junit.Test;

public class StartTest extends App {

    @Test
    public void splashOpensTheDashboardThatTheSettingsName() {
        Activity dashboard = start();
        Class<?>[] types = {ListDashboardActivity.class, GridDashboardActivity.class, CircularDashboardActivity.class,
                TazhibDashboardActivity.class, GalleryDashboardActivity.class};
        // getDashboardType counts from 1, so it is shifted down by one to index the array; for
        // example, type 3 expects CircularDashboardActivity.
        assertEquals(types[new TextNormalizer(dashboard).getDashboardType() - 1], dashboard.getClass());
    }
}
