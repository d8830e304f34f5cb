/*
 * Checks the code kept under PreferenceConnector.OTP. Each sent or resent code is stored there.
 * Ten minutes of main looper time after the latest send, it is cleared to an empty string, and
 * proceed is refused from then on.
 */
package in.co.Zenrivo.zenrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import in.co.Zenrivo.zenrivo.utility.PreferenceConnector;

import java.time.Duration;

import org.junit.Test;

public class OtpTest extends StubbedAppTest {

    @Test
    public void resendOtpSendsAndStoresANewOne() {
        Activity select = next(click(startHome(), R.id.btn_request));
        Activity otp = otpScreen(next(pick(select, R.id.spn_request, 1, R.id.spn_sub_request, 1)), ACCOUNT);
        assertEquals(otpSentTo(MOBILE), stored(otp));

        click(otp, R.id.tv_resend_otp);
        idleUntil(() -> stub.messages(MOBILE).size() == 2);
        assertEquals(otpSentTo(MOBILE), stored(otp));
    }

    @Test
    public void storedOtpIsClearedAfterTenMinutesAndThenAcceptsNothing() {
        Activity otp = otpScreen(complainScreen(), ACCOUNT);

        // After 9 minutes the code is still stored. One more minute reaches the ten-minute mark
        // and clears it.
        idleForMinutes(9);
        assertEquals(otpSentTo(MOBILE), stored(otp));
        idleForMinutes(1);
        assertEquals("", stored(otp));

        click(otp, R.id.proceed);
        assertEquals("Please enter correct otp", snackbarText(otp));
        assertTrue(stub.registrations().isEmpty());
    }

    @Test
    public void resentOtpLastsTenMinutesFromItsSending() {
        Activity otp = otpScreen(complainScreen("Select_Request_Activity"), ACCOUNT);
        // The resend at minute 9 restarts the ten minutes. At minute 11 the new code is still
        // kept, and at minute 19, ten minutes after the resend, it is cleared.
        idleForMinutes(9);
        click(otp, R.id.tv_resend_otp);
        idleUntil(() -> stub.messages(MOBILE).size() == 2);

        idleForMinutes(2);
        assertEquals(otpSentTo(MOBILE), stored(otp));
        idleForMinutes(8);
        assertEquals("", stored(otp));
    }

    private static String stored(Activity screen) {
        return PreferenceConnector.readString(screen, PreferenceConnector.OTP, "");
    }

    private static void idleForMinutes(int minutes) {
        // Advances the paused main looper's clock and runs every task posted to fire within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }
}
