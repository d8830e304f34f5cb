/*
 * Registers a service request from the home screen. It checks that the number in the closing
 * dialog is the one ServiceStub recorded, with R as its sixth character, and that the record holds
 * the chosen catalog name and the typed details.
 */
package in.co.Zenrivo.zenrivo;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class RequestTest extends StubbedAppTest {

    @Test
    public void serviceRequestIsRegisteredAndItsNumberShown() {
        registerFromHome(R.id.btn_request, R.id.spn_request, R.id.spn_sub_request);

        String number = dialogMessage();
        Map<String, String> registered = stub.registrations().get(0);
        assertEquals(registered.get("complaintNo"), number);
        assertEquals('R', number.charAt(5));
        assertEquals("Domestic connection", registered.get("Name"));
        assertEquals("Since this morning", registered.get("description"));
    }
}
