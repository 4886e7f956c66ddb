/*
 * Drives each screen of the app under Robolectric along the path a user takes: the splash screen's
 * Open button, then the main menu, then one menu button. Each test checks what the screen shows or
 * what it hands to the device. The static helpers click a view and create the activity it started,
 * because Robolectric only records started intents. menu() registers the SMS service first, so any
 * test that reaches Wishes through it can send. Permissions are either granted on the shared
 * application before the screen is created, or left ungranted so the screen asks; Start.cancel
 * dismisses that dialog.
 */
package meltevan.pydirajuweddinginvitation;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.SEND_SMS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Each job reached as a user reaches it: splash, Open, then the main menu's button. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Action of the intent that a permission request starts; finding it among the started intents
     * shows that the screen asked again.
     */
    static final String ASKS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Clicks the button and creates the activity that it starts. */
    static Activity click(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        // Robolectric records the started intent without creating the activity, so the helper
        // builds the activity from that intent; the intent must name its class.
        return Start.launch(shadowOf(from).getNextStartedActivity());
    }

    static Activity menu() throws Exception {
        // Registered before any screen exists, so Wishes can split and send a message in any test
        // that goes through the menu.
        Start.smsService();
        return click(Robolectric.buildActivity(Splashscreen.class).setup().get(), R.id.open);
    }

    static String font(Activity activity, int text) {
        // Reads the family name Robolectric keeps for a TextView's typeface; the tests compare it
        // with the font file name.
        return shadowOf(((TextView) activity.findViewById(text)).getTypeface()).getFontDescription().getFamilyName();
    }

    static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    @Test
    public void splashShowsItsFontAndOpenLeavesForTheMenu() throws Exception {
        Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        for (int text : new int[] {R.id.ash, R.id.weds, R.id.sha}) {
            assertEquals("BaroqueScript.ttf", font(splash, text));
        }
        assertTrue(click(splash, R.id.open) instanceof MainScreen);
        // Open finishes the splash, so back from the menu does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuStartsEachScreenAndStays() throws Exception {
        Activity menu = menu();
        assertTrue(click(menu, R.id.invitation) instanceof Invitation);
        assertTrue(click(menu, R.id.venue) instanceof Venue);
        assertTrue(click(menu, R.id.contact) instanceof Contact);
        assertTrue(click(menu, R.id.wishes) instanceof Wishes);
        // None of the buttons finishes the menu, which keeps it under each screen on the back
        // stack.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void invitationShowsItsLinesInKberry() throws Exception {
        Activity invitation = click(menu(), R.id.invitation);
        for (int line : new int[] {R.id.i1, R.id.i2, R.id.i3, R.id.i4, R.id.i5, R.id.i6}) {
            assertEquals("kberry.ttf", font(invitation, line));
        }
    }

    @Test
    public void venueHidesReceptionAndPinsMarriageInMaps() throws Exception {
        Activity venue = click(menu(), R.id.venue);
        assertEquals("Click on Marriage/Reception for Geo location", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, venue.findViewById(R.id.venue2).getVisibility());
        venue.findViewById(R.id.venue1).performClick();
        Intent maps = shadowOf(venue).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        // The geo URI carries the coordinates twice: first as the position, then URL-encoded in
        // the query (the comma as %2C) with a label in parentheses, followed by zoom level 16.
        assertEquals("geo:17.662864,82.9398787?q=17.662864%2C82.9398787(Bayyavaram)&z=16", maps.getDataString());
    }

    @Test
    public void contactCallsEachNumber() throws Exception {
        grant(CALL_PHONE);
        Activity contact = click(menu(), R.id.contact);
        // With CALL_PHONE granted before creation, the screen makes no request at all.
        assertNull(shadowOf(contact).getLastRequestedPermission());
        int[] buttons = {R.id.aphone1, R.id.aphone2, R.id.aphone3};
        // Button i dials the number ending in i + 1, so aphone1 gives tel:5550100001 and aphone3
        // gives tel:5550100003.
        for (int i = 0; i < 3; i++) {
            contact.findViewById(buttons[i]).performClick();
            Intent call = shadowOf(contact).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:555010000" + (i + 1), call.getDataString());
        }
    }

    @Test
    public void contactAsksForCallsAndLeavesOnlyOnRefusal() throws Exception {
        // With a rationale due, the screen shows its explanatory toast before asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(CALL_PHONE, true);
        Activity contact = click(menu(), R.id.contact);
        assertEquals("To make a phone call, please allow this permission", ShadowToast.getTextOfLatestToast());
        assertEquals(CALL_PHONE, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);
        Start.cancel(contact);
        // A cancelled dialog leaves the screen open; only an explicit denial closes it.
        assertFalse(contact.isFinishing());
        // Drops the request intent left from creation, so the next read sees only what the click
        // starts.
        shadowOf(contact).getNextStartedActivity();
        contact.findViewById(R.id.aphone1).performClick();
        assertEquals(ASKS, shadowOf(contact).getNextStartedActivity().getAction());
        // 23 is passed as the request code; the denial makes the screen finish.
        contact.onRequestPermissionsResult(23, new String[] {CALL_PHONE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(contact.isFinishing());
    }

    @Test
    public void wishesSendsTheWishFromTheNamedGuest() throws Exception {
        grant(SEND_SMS);
        Activity wishes = click(menu(), R.id.wishes);
        ((TextView) wishes.findViewById(R.id.smsnumber)).setText("Ravi");
        ((TextView) wishes.findViewById(R.id.smstext)).setText("Congrats");
        wishes.findViewById(R.id.sendsms).performClick();
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        // The address is fixed by the screen; the smsnumber field holds the sender's name, which
        // goes into the text as wish + " from " + name + " @App".
        assertEquals("5550100003", sms.getDestinationAddress());
        assertEquals(Arrays.asList("Congrats from Ravi @App"), sms.getParts());
        assertEquals("Please wait... sending your wishes", ShadowToast.getTextOfLatestToast());
        // The success toast is posted 2000 ms after sending: at 1999 ms the waiting toast is still
        // the latest, and one more millisecond shows the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals("Please wait... sending your wishes", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(" Wishes successfully sent to Arjun", ShadowToast.getTextOfLatestToast());
        // Four copies of a 50-character sentence plus the 15-character suffix make 215 characters,
        // more than the 160 of one GSM 7-bit message, so the text goes out in two parts that join
        // back to the whole.
        String wish = "Wishing you both a lifetime of love and laughter. ".repeat(4);
        ((TextView) wishes.findViewById(R.id.smstext)).setText(wish);
        wishes.findViewById(R.id.sendsms).performClick();
        sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals(2, sms.getParts().size());
        assertEquals(wish + " from Ravi @App", String.join("", sms.getParts()));
    }

    @Test
    public void wishesNeedsBothFieldsAndLeavesOnRefusal() throws Exception {
        Activity wishes = click(menu(), R.id.wishes);
        // Without SEND_SMS the screen asks for it as soon as it is created.
        assertEquals(SEND_SMS, shadowOf(wishes).getLastRequestedPermission().requestedPermissions[0]);
        Start.cancel(wishes);
        shadowOf(wishes).getNextStartedActivity();
        ((TextView) wishes.findViewById(R.id.smsnumber)).setText("Ravi");
        ((TextView) wishes.findViewById(R.id.smstext)).setText("Congrats");
        wishes.findViewById(R.id.sendsms).performClick();
        // After a cancelled dialog, a send asks for the permission again instead of sending.
        assertEquals(ASKS, shadowOf(wishes).getNextStartedActivity().getAction());
        grant(SEND_SMS);
        // Each pass fills only one field, the name and then the wish, and both passes must give
        // the warning toast.
        for (int filled : new int[] {R.id.smsnumber, R.id.smstext}) {
            ((TextView) wishes.findViewById(R.id.smsnumber)).setText("");
            ((TextView) wishes.findViewById(R.id.smstext)).setText("");
            ((TextView) wishes.findViewById(filled)).setText("Ravi");
            wishes.findViewById(R.id.sendsms).performClick();
            assertEquals("Please enter Name/Wishes", ShadowToast.getTextOfLatestToast());
        }
        // None of the incomplete attempts sent an SMS.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        // Denying SEND_SMS closes the screen.
        wishes.onRequestPermissionsResult(23, new String[] {SEND_SMS}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(wishes.isFinishing());
    }
}
