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
        assertEquals(otpSentTo(MOBILE), PreferenceConnector.readString(otp, PreferenceConnector.OTP, ""));

        click(otp, R.id.tv_resend_otp);
        idleUntil(() -> stub.messages(MOBILE).size() == 2);
        assertEquals(otpSentTo(MOBILE), PreferenceConnector.readString(otp, PreferenceConnector.OTP, ""));
    }

    @Test
    public void storedOtpIsClearedAfterTenMinutesAndThenAcceptsNothing() {
        Activity otp = otpScreen(complainScreen(), ACCOUNT);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(otpSentTo(MOBILE), PreferenceConnector.readString(otp, PreferenceConnector.OTP, ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("", PreferenceConnector.readString(otp, PreferenceConnector.OTP, ""));

        click(otp, R.id.proceed);
        assertEquals("Please enter correct otp", snackbarText(otp));
        assertTrue(stub.registrations().isEmpty());
    }
}
