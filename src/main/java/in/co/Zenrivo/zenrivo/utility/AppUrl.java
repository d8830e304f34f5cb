package in.co.Zenrivo.zenrivo.utility;

public class AppUrl
{
    /**
     * Ends with a slash, so a path appended to it needs no leading slash.
     */
    public static String Url = "http://complaints.example/service1.svc/";

    /**
     * The SMS gateway that sends the OTP; sendOtp appends the query it sends.
     */
    public static String SmsUrl = "http://login.tingsms.com/rest/services/sendSMS/sendGroupSms";
}
