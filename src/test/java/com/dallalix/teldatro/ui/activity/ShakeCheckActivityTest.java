/*
 * Opens the shake check screen through FunctionNavigator with function 13 and shakes it by sending
 * accelerometer events through Robolectric's sensor shadow. openFromHome builds the activity in
 * steps so a default accelerometer can be added to its SensorManager before the rest of its
 * lifecycle runs, and shake sends one strong event to the listeners registered there. The tests
 * then read the screen's texts and the backend's count of randomCheck calls.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.util.FunctionNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import backendstub.PatrolPaths;

/**
 * Shake check: home -> function 13 -> shaking the phone draws snapshots of the shops from
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ShakeCheckActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    /** The shake check screen opened from home, on a phone with an accelerometer. */
    private static ShakeCheckActivity openFromHome() throws Exception {
        // Logging in needs a user in the backend; the name is never checked.
        BackendApp.backend().store().addUser("13800000009", "shake123", "Shaker");
        HomeActivity home = Screens.logInToHome("13800000009", "shake123");
        FunctionNavigator.navigateByFunction(13, home);
        Intent intent = Screens.nextStarted(home);
        assertEquals(ShakeCheckActivity.class.getName(), intent.getComponent().getClassName());
        // Only create is run at first, because the activity's own SensorManager is reached through
        // the created activity.
        ActivityController<ShakeCheckActivity> controller = Robolectric.buildActivity(ShakeCheckActivity.class, intent).create();
        // The accelerometer is added before start and resume, so it already exists when the
        // remaining lifecycle steps run.
        shadowOf(sensors(controller.get())).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static SensorManager sensors(Context context) {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    private static void shake(ShakeCheckActivity check) {
        Sensor accelerometer = sensors(check).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // One event with 25 on the x axis and 0 on the others; the first test shows this is enough
        // for the screen to start a check.
        shadowOf(sensors(check)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 0f, 0f}).build());
    }

    @Test
    public void shakingShowsSnapshotsOfTheShopsOncePerShake() throws Exception {
        // An ordered JSONObject keeps the fields in insertion order when it is written out.
        JSONObject snapshot = new JSONObject(true);
        snapshot.put("id", 1);
        snapshot.put("shopName", "East Store");
        snapshot.put("shopId", 3);
        snapshot.put("name", "Entrance");
        PatrolPaths.data(BackendApp.backend()).snapshots.add(snapshot);
        ShakeCheckActivity check = openFromHome();

        shake(check);
        // The snapshot is shown as its shopName followed by its name in parentheses: East Store
        // and Entrance give "East Store(Entrance)".
        assertTrue(Screens.shows(check, "East Store(Entrance)"));
        // a second shake within two seconds starts no second check
        shake(check);
        // Exactly one randomCheck call after two shakes proves the second shake was ignored, not
        // merely that the screen looked the same.
        assertEquals(1, BackendApp.backend().store().callsTo("service/randomCheck.action").size());
    }

    @Test
    public void withNoSnapshotsTheCheckSaysSo() throws Exception {
        ShakeCheckActivity check = openFromHome();
        // No snapshot is added and the check is started by its button instead of a shake, so the
        // backend's answer is empty.
        check.findViewById(R.id.shake_check_btn).performClick();
        assertTrue(Screens.shows(check, check.getString(R.string.shake_check_empty)));
    }
}
