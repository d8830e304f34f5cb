/*
 * Serves as the base for tests that need the service. Before each test it starts a fresh
 * ServiceStub on a free local port and points AppUrl.Url and AppUrl.SmsUrl at it, and it stops the
 * stub afterwards. The helpers chain as a user would: startHome, click, next to open the started
 * screen, then pick, otpScreen and proceedWithOtp. Most helpers idle the main looper so posted
 * callbacks and network answers have run. Results are read back from the stub's recorded messages
 * and registrations and from the latest dialog or snackbar.
 */
package in.co.Zenrivo.zenrivo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.Zenrivo.zenrivo.complain.Complain_Activity;
import in.co.Zenrivo.zenrivo.database.ProblemHelper;
import in.co.Zenrivo.zenrivo.utility.AppUrl;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ServiceStub;

/**
 * Runs the app from Dashboard_Activity against the stand-in web service and SMS gateway, started
 * in-process on this machine, as a user would: typing, picking and clicking on the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubbedAppTest {

    /**
     * Account and mobile number typed in every flow. The stub's records are looked up by them.
     */
    protected static final String ACCOUNT = "1001234567";
    protected static final String MOBILE = "9876543210";

    protected ServiceStub stub;

    @Before
    public void startStub() throws Exception {
        // Port 0 asks the system for any free port, and port() is read only after start().
        stub = new ServiceStub("127.0.0.1", 0);
        stub.start();
        // AppUrl.Url is static, so it must be set before any screen builds a URL from it. Each
        // test overwrites it with its own stub's port.
        AppUrl.Url = "http://127.0.0.1:" + stub.port() + ServiceStub.SERVICE_PATH;
        AppUrl.SmsUrl = "http://127.0.0.1:" + stub.port() + ServiceStub.SMS_PATH;
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Starts the app and waits until it has brought the catalog into the local database. */
    protected Dashboard_Activity startHome() {
        Dashboard_Activity home = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        // A separate ProblemHelper, built on the home activity, queries the stored rows without
        // touching the activity's fields.
        ProblemHelper ph = new ProblemHelper(home);
        // Waits until one id from each of the three catalogs is stored. The three answers are
        // handled separately and in any order, so checking a single table would not be enough.
        idleUntil(() -> Dashboard_Activity.found(ph.checkRow("3")) && Dashboard_Activity.found(ph.checkSubRow("522"))
                && Dashboard_Activity.found(ph.checkRequestRow("52")));
        return home;
    }

    /** Waits for the screen that the given one starts, and opens it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        // peek leaves the Intent in place, so the get on the next line still receives it.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The screen class is resolved from the Intent's component, so the caller's T must
            // match it. A mismatch fails with ClassCastException at the call site.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start and resume with the started Intent, so the new screen sees
            // the same extras.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks a problem and its sub problem, by position, on a pick screen and submits the details. */
    protected Activity pick(Activity select, int spinner, int position, int subSpinner, int subPosition) {
        ((Spinner) select.findViewById(spinner)).setSelection(position);
        // Lets the selection callback fill the sub spinner before a position is chosen in it.
        idle();
        ((Spinner) select.findViewById(subSpinner)).setSelection(subPosition);
        idle();
        type(select, R.id.et_details, "Since this morning");
        return click(select, R.id.submit);
    }

    /**
     * From the start, picks the first problem (or request type) and its first sub problem, gives
     * the account and mobile number and the OTP sent, and proceeds; returns the OTP screen.
     */
    protected Activity registerFromHome(int button, int spinner, int subSpinner) {
        Activity select = next(click(startHome(), button));
        // Position 1 skips row 0, the placeholder that the pick screens refuse.
        return proceedWithOtp(next(pick(select, spinner, 1, subSpinner, 1)), ACCOUNT);
    }

    /** On Complain_Activity, gives the account and mobile number; returns the OTP screen. */
    protected Activity otpScreen(Activity complain, String account) {
        type(complain, R.id.et_ac_no, account);
        type(complain, R.id.et_mobile_no, MOBILE);
        return next(click(complain, R.id.btn_with_ac));
    }

    /** On Complain_Activity, gives the account and mobile number, and proceeds with the OTP sent. */
    protected Activity proceedWithOtp(Activity complain, String account) {
        Activity otp = otpScreen(complain, account);
        type(otp, R.id.et_otp, otpSentTo(MOBILE));
        return click(otp, R.id.proceed);
    }

    /** Complain_Activity as the complaint pick screen opens it. */
    protected static Complain_Activity complainScreen() {
        return complainScreen("Select_Complain_Activity");
    }

    /** Complain_Activity as the named pick screen opens it. */
    protected static Complain_Activity complainScreen(String from) {
        // FROM names the pick screen that opens Complain_Activity, and SUB_P_ID and DETAILS carry
        // the choice made there.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Complain_Activity.class)
                .putExtra("FROM", from).putExtra("SUB_P_ID", "11").putExtra("DETAILS", "Sparks");
        return Robolectric.buildActivity(Complain_Activity.class, intent).setup().get();
    }

    protected static String snackbarText(Activity screen) {
        // Idles first so that a snackbar shown by a posted task is already in the view tree. The
        // method returns null when no snackbar is present.
        idle();
        TextView text = screen.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks a view and returns the screen itself, for chaining. */
    protected static <T extends Activity> T click(T screen, int id) {
        screen.findViewById(id).performClick();
        // Idles so that work posted by the click, such as starting a screen or showing a dialog,
        // has run before the caller checks it.
        idle();
        return screen;
    }

    /** The OTP in the latest SMS that the gateway was asked to send to the number. */
    protected String otpSentTo(String mobile) {
        List<String> messages = stub.messages(mobile);
        // Fails the test when the stub holds no message list for the number.
        assertNotNull(messages);
        String last = messages.get(messages.size() - 1);
        // Takes the text after the last space, so the code must be the message's last word. For a
        // message ending in "is 4821" this returns 4821.
        return last.substring(last.lastIndexOf(' ') + 1);
    }

    protected static void pressOk() {
        // button1 is the dialog's positive button, which CommonDialog labels OK.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** Waits for a dialog and returns its message. */
    protected static String dialogMessage() {
        // ProgressDialogs are passed over, so a loading dialog shown while the service answers is
        // not mistaken for the result. A dismissed dialog no longer counts.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, where Volley and AQuery answer, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Runs at most 500 rounds with a 10 ms sleep each, about five seconds of wall time plus
        // idling, before failing. The sleeps give the network and stub threads time to answer.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
