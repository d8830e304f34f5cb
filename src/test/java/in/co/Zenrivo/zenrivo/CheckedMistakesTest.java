package in.co.Zenrivo.zenrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import in.co.Zenrivo.zenrivo.complain.Complain_Activity;

import org.junit.Test;

public class CheckedMistakesTest extends StubbedAppTest {

    @Test
    public void blankAccountOrMobileNumberIsRefusedWithADialog() {
        Complain_Activity complain = complainScreen();
        type(complain, R.id.et_mobile_no, MOBILE);
        click(complain, R.id.btn_with_ac);
        assertEquals("Account number and mobile number can't be blank.", dialogMessage());
        pressOk();

        type(complain, R.id.et_ac_no, ACCOUNT);
        type(complain, R.id.et_mobile_no, "");
        click(complain, R.id.btn_with_ac);
        assertEquals("Account number and mobile number can't be blank.", dialogMessage());
        assertTrue(stub.messages(MOBILE).isEmpty());
    }

    @Test
    public void wrongOtpIsRefusedWithASnackbar() {
        Complain_Activity complain = complainScreen();
        type(complain, R.id.et_ac_no, ACCOUNT);
        type(complain, R.id.et_mobile_no, MOBILE);
        Activity otp = next(click(complain, R.id.btn_with_ac));
        String sent = otpSentTo(MOBILE);
        type(otp, R.id.et_otp, sent.equals("12345") ? "54321" : "12345");
        click(otp, R.id.proceed);

        assertEquals("Please enter correct otp", snackbarText(otp));
        assertTrue(stub.registrations().isEmpty());
    }

    @Test
    public void unknownAccountNumberIsReported() {
        proceedWithOtp(complainScreen(), "999");

        assertEquals("Please check your account number", dialogMessage());
        assertTrue(stub.registrations().isEmpty());
    }
}
