/*
 * Runs the app as a console walkthrough: start finds the launcher activity, creates it, prints the
 * visible views of the top screen, then plays each step from the steps property against that
 * screen. After each step it opens the app's own started intents as new screens and prints intents
 * meant for other apps. It also prints the last SMS and any new toast, lets two seconds of
 * main-looper time pass, and drops finished screens. The screens deque serves as the back stack,
 * with the current screen at its head. JobsTest shares the static helpers.
 */
package meltevan.pydirajuweddinginvitation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.android.internal.telephony.ISms;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start, not a test: launches the manifest's MAIN/LAUNCHER activity under Robolectric,
 * as Android's launcher does, and prints its screen. -Dsteps=open,wishes,smsnumber=Ravi,sendsms
 * then clicks a view by its id, types into a field, answers the permission dialog with allow,
 * deny or cancel, or presses back, printing what each step shows or hands to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Back stack: open pushes new screens onto the head, peek gives the current one, and finished
     * screens are removed after each step.
     */
    final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Number of toasts already printed; printToast prints only when Robolectric's count has moved
     * past it.
     */
    int toasts;

    @Test
    public void start() throws Exception {
        smsService();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity resolved for the launcher intent; setClassName then makes the
        // intent explicit, since launch reads its component.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
        open(launcher.setClassName(info.packageName, info.name));
        print(screens.peek());
        // With no steps property the split yields one empty string, which is skipped, so only the
        // first screen is printed.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) continue;
            Activity screen = screens.peek();
            System.out.println("> " + step);
            // Splits at the first '=' only, so a typed value may contain '=': "smstext=a=b" types
            // "a=b" into smstext.
            String[] field = step.split("=", 2);
            if (step.equals("back")) {
                screen.onBackPressed();
            } else if (step.equals("cancel")) {
                cancel(screen);
            } else if (step.equals("allow") || step.equals("deny")) {
                ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
                // Allow grants the requested permissions on the application before reporting the
                // result, so later checks by the screen see them.
                if (step.equals("allow")) shadowOf(app).grantPermissions(asked.requestedPermissions);
                int result = step.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result});
            } else {
                // The step names a view by its id resource name; with a value the view is typed
                // into, otherwise it is clicked.
                View view = screen.findViewById(app.getResources().getIdentifier(field[0], "id", app.getPackageName()));
                if (field.length == 2) ((TextView) view).setText(field[1]);
                else view.performClick();
            }
            // Drains every intent the step started: those whose component is in this package
            // become new screens; the rest, including implicit ones with no component such as a
            // call or a map view, are printed.
            for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (app.getPackageName().equals(started.getComponent() == null ? null : started.getComponent().getPackageName())) open(started);
                else System.out.println("Handed to the device: " + started.getAction() + " " + started.getDataString()
                        + (started.getPackage() == null ? "" : " in " + started.getPackage()));
            }
            ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
            if (sms != null) System.out.println("SMS to " + sms.getDestinationAddress() + " in " + sms.getParts().size() + " part(s): " + String.join("", sms.getParts()));
            // Cleared so the same message is not printed again after a later step.
            shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
            printToast();
            // Two seconds of main-looper time let delayed work run, such as the toast Wishes posts
            // 2000 ms after sending, which the second printToast then shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            printToast();
            // Finished screens are dropped wherever they sit in the stack; when none remain the
            // walk ends.
            screens.removeIf(Activity::isFinishing);
            if (screens.isEmpty()) {
                System.out.println("(the app is closed)");
                return;
            }
            print(screens.peek());
        }
    }

    /**
     * A stand-in for the phone's SMS service, which Robolectric leaves out, so that SmsManager can
     * split a message. Each call answers Java's default: subscription 0, no IMS. It has no binder
     * to watch, so TelephonyManager must not cache it.
     */
    static void smsService() {
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createNullProxy(ISms.class));
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", false);
    }

    /** Dismisses the permission dialog: Android then hands the activity an empty result. */
    static void cancel(Activity screen) {
        // Uses the latest request code, so the activity matches the empty result to the request it
        // made.
        shadowOf(screen).internalCallDispatchActivityResult(ReflectionHelpers.getStaticField(Activity.class, "REQUEST_PERMISSIONS_WHO_PREFIX"),
                shadowOf(screen).getLastRequestedPermission().requestCode, Activity.RESULT_CANCELED, null);
    }

    /** Creates, starts and resumes the activity that the intent names, as Android does. */
    static Activity launch(Intent intent) throws Exception {
        // The intent must name a component; its class is loaded and checked to be an Activity
        // before it is built with the intent.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    void open(Intent intent) throws Exception {
        screens.push(launch(intent));
        // Reports a permission that the screen asked for while being created, before any step can
        // answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(screens.peek()).getLastRequestedPermission();
        if (asked != null) System.out.println("Asks for " + String.join(", ", asked.requestedPermissions));
    }

    void printToast() {
        if (ShadowToast.shownToastCount() == toasts) return;
        toasts = ShadowToast.shownToastCount();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    void print(View view) {
        // Views that are not visible, and everything inside them, are left out, so a gone view
        // such as venue2 prints nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView && view.getId() != View.NO_ID) {
            String id = view.getResources().getResourceEntryName(view.getId());
            String text = ((TextView) view).getText().toString();
            if (view instanceof Button) System.out.println("[" + text + "] (" + id + ")");
            else if (view instanceof EditText) System.out.println(id + ": " + text + " (" + ((TextView) view).getHint() + ")");
            else System.out.println(text);
        }
    }
}
